package trainserver;

/**
 * Stand-in server paths: profile, binding phone or email, skills.
 */
class ProfileApi {

    static void register(final StubServer s) {
    }
}
