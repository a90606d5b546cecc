package trainserver;

/**
 * Stand-in server paths: log in, register, verify codes, passwords, teacher users.
 */
class LoginApi {

    static void register(final StubServer s) {
    }
}
