package trainserver;

/**
 * Stand-in server paths: ads, training lists, live lists.
 */
class MainApi {

    static void register(final StubServer s) {
    }
}
