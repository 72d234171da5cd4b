// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Status (the server is not available here).
package oracle.sysman.emSDK.job.model;

/** The states of a job or procedure execution, with the code the repository stores for each (STATUS_INTERNAL) and its text. */
public enum Status {
    ACTION_REQUIRED(21, "Action Required"), COMPLETED(5, "Succeeded"), COMPLETED_WITH_ERRORS(23, "Completed With Errors"),
    EXECUTING(2, "Running"), FAILED(4, "Failed"), SCHEDULED(1, "Scheduled"), SKIPPED(18, "Skipped"), STOPPED(8, "Stopped"),
    SUSPENDED_USER(6, "Suspended");

    private final int code;
    private final String text;

    Status(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The state of the code (a number) or name given; refused for one the job system has not. */
    public static oracle.sysman.emSDK.job.model.Status get(Object a0) {
        for (Status status : values()) {
            if (a0 instanceof Number ? status.code == ((Number) a0).intValue() : status.name().equalsIgnoreCase(String.valueOf(a0).trim())) {
                return status;
            }
        }
        throw new IllegalArgumentException("No job status " + a0);
    }

    /** The states an execution ends in. */
    public static java.util.EnumSet<oracle.sysman.emSDK.job.model.Status> getAllTerminalStates() {
        return java.util.EnumSet.of(COMPLETED, COMPLETED_WITH_ERRORS, FAILED, SKIPPED, STOPPED);
    }

    public int getCode() { return code; }

    /** The state's detail, the same object for the same state. */
    public Object getDetail() { return name(); }

    public String getName() { return name(); }

    public String getString() { return text; }

    /** The state's text; the same in every locale here. */
    public String getString(java.util.Locale a0) { return text; }
}
