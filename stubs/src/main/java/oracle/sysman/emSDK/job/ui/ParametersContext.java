// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.ParametersContext (the server is not available here).
package oracle.sysman.emSDK.job.ui;

/**
 * What the job pages hand a job type's parameters page: the user's action on the job (a new job, "createNew",
 * for the context made with no arguments), the job the page works on (none for a new one), the display mode and
 * the page's attributes, as set.
 */
public class ParametersContext {
    private final java.util.Map<String, Object> attributes = new java.util.HashMap<>();
    private final String uiAction;
    private final String sourceJobId;
    private final int displayMode;

    public ParametersContext() { this("createNew", null, 0); }
    /** The context of the action on the job (its id) in the display mode. */
    public ParametersContext(String uiAction, String sourceJobId, int displayMode) {
        this.uiAction = uiAction;
        this.sourceJobId = sourceJobId;
        this.displayMode = displayMode;
    }
    public Object getAttribute(String name) { return attributes.get(name); }
    public int getDisplayMode() { return displayMode; }
    /** The job's large parameter, as the job manager reads it; refused to update (the job system's own). */
    public oracle.sql.CLOB getLargeParameter(java.sql.Connection a0, String a1, String a2, boolean a3) throws java.sql.SQLException {
        return a3 ? oracle.sysman.emSDK.job.JobManager.instance().getLargeParameterForUpdate(a0, a1, null, a2)
                  : oracle.sysman.emSDK.job.JobManager.instance().getLargeParameter(a0, a1, null, a2);
    }
    public String getSourceJobId() { return sourceJobId; }
    public Object getUIAction() { return uiAction; }
    public void setAttribute(String name, String value) { attributes.put(name, value); }
}
