// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.ui;

public class ProcedureUIManager {

    /** The console's procedure activity page, the procedures submitted (a faces page, named as its procedure tracking page is). */
    public String getProcedureActivityURL(javax.servlet.ServletContext servletContext) {
        return oracle.sysman.emSDK.svlt.EMServletUtil.getFacesContextUrl(servletContext) + "/core-jobs-procedureActivity";
    }

    /** The console's page that tracks the execution, as the console's own pages link it (core-jobs-procedureExecutionTracking). */
    public String getExecutionTrackingURL(String str, javax.servlet.ServletContext servletContext) {
        return new oracle.sysman.emSDK.core.job.procedure.ProcedureManager().getExecutionTrackingURL(str, servletContext);
    }

    /** The procedure's interview pages are the management server's: refused. */
    public oracle.sysman.emSDK.svlt.PageForward launchInterview(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams) {
        throw new UnsupportedOperationException("The interview of procedure " + str + " runs in the management server's pages, which are not available here");
    }

    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams) {
    }

    /** The console's procedure library page (see ProcedureManager.getProcedureManagerURL). */
    public String getProcedureManagerURL(javax.servlet.ServletContext servletContext) {
        return new oracle.sysman.emSDK.core.job.procedure.ProcedureManager().getProcedureManagerURL(servletContext);
    }

    /** The interview of the inner procedure, embedded in the one the configuration is for, with the parameters given. */
    public InterviewContext createInnerInterviewContext(javax.servlet.http.HttpServletRequest request, oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration, InterviewParams params, String procedureName) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return new InterviewContext(configuration, params, true);
    }

    public void launchEmbeddedInterview(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration, String procedureName, javax.servlet.http.HttpServletRequest request, InterviewParams params) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }
}
