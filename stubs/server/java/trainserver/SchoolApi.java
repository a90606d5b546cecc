package trainserver;

/**
 * Stand-in server paths: schools, news, certification, feedback, version, logout.
 */
class SchoolApi {

    static void register(final StubServer s) {
    }
}
