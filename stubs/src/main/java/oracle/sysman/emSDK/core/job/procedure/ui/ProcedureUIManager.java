// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

public class ProcedureUIManager {

    public String getProcedureActivityURL(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public String getExecutionTrackingURL(String str, javax.servlet.ServletContext servletContext) {
        return null;
    }

    public oracle.sysman.emSDK.svlt.PageForward launchInterview(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams) {
        return null;
    }

    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams) {
    }

    public String getProcedureManagerURL(javax.servlet.ServletContext servletContext) {
        return null;
    }
}
