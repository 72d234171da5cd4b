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

    public InterviewContext createInnerInterviewContext(javax.servlet.http.HttpServletRequest request, oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration, InterviewParams params, String procedureName) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public void launchEmbeddedInterview(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration, String procedureName, javax.servlet.http.HttpServletRequest request, InterviewParams params) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }
}
