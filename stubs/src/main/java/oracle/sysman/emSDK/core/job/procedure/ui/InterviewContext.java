// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

public class InterviewContext {

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration getConfiguration() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams getInterviewParams() {
        return null;
    }

    public void finishInterview(boolean flag) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public boolean isEmbedded() {
        return false;
    }

    public boolean isLockModifiable() {
        return false;
    }
    public void saveProcedureConfiguration() throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException { }
    public boolean isVariablesInterviewVisible() { return false; }
}
