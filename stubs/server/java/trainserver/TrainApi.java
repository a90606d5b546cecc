package trainserver;

/**
 * Stand-in server paths: training detail, enrolment, comments, live rooms, honours.
 */
class TrainApi {

    static void register(final StubServer s) {
    }
}
