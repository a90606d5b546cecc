package trainserver;

/**
 * Stand-in server paths: courseware, videos, notes.
 */
class PrepareApi {

    static void register(final StubServer s) {
    }
}
