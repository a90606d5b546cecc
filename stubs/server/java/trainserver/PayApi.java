package trainserver;

/**
 * Stand-in server paths: orders, payment, tickets, check-in, VIP.
 */
class PayApi {

    static void register(final StubServer s) {
    }
}
