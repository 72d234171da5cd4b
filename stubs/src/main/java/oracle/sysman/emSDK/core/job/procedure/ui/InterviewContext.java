// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

/**
 * The interview of a procedure that the user fills in: the configuration being filled, the parameters the interview
 * was launched with, and whether it runs embedded in another procedure's interview (then its variables are shown,
 * locks may be changed), as made.
 */
public class InterviewContext {
    private final oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration;
    private final InterviewParams params;
    private final boolean embedded;

    public InterviewContext(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration, InterviewParams params, boolean embedded) {
        this.configuration = configuration;
        this.params = params;
        this.embedded = embedded;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration getConfiguration() {
        return configuration;
    }

    public oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams getInterviewParams() {
        return params;
    }

    /** Ends the interview: saves the configuration when asked, as the procedure manager saves one. */
    public void finishInterview(boolean flag) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        if (flag) {
            saveProcedureConfiguration();
        }
    }

    public boolean isEmbedded() {
        return embedded;
    }

    /** An embedded interview may change the locks of the variables it is handed. */
    public boolean isLockModifiable() {
        return embedded;
    }
    public void saveProcedureConfiguration() throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        new oracle.sysman.emSDK.core.job.procedure.ProcedureManager().saveProcedureConfiguration(configuration);
    }
    /** An embedded interview shows the variables of the procedure it configures. */
    public boolean isVariablesInterviewVisible() { return embedded; }
}
