// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Status (the server is not available here).
package oracle.sysman.emSDK.job.model;

public enum Status {
    ACTION_REQUIRED, COMPLETED, COMPLETED_WITH_ERRORS, EXECUTING, FAILED, SCHEDULED, SKIPPED, STOPPED, SUSPENDED_USER;
    public static oracle.sysman.emSDK.job.model.Status get(Object a0) { return null; }
    public static java.util.EnumSet<oracle.sysman.emSDK.job.model.Status> getAllTerminalStates() { return null; }
    public int getCode() { return 0; }
    public Object getDetail() { return null; }
    public String getName() { return null; }
    public String getString() { return null; }
    public String getString(java.util.Locale a0) { return null; }
}
