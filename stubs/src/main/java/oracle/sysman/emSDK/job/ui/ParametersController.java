// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.ParametersController (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class ParametersController {
    public ParametersController() {}
    public String[] getCustomRequiredParameters(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.job.ui.ParametersContext a1) { return new String[0]; }
    public void initializeActualParameters(java.sql.Connection a0, javax.servlet.http.HttpServletRequest a1, java.util.Map a2, oracle.sysman.emSDK.job.ui.ParametersContext a3) throws java.sql.SQLException, java.io.IOException { }
    public void postSubmit(javax.servlet.http.HttpServletRequest a0, java.sql.Connection a1, oracle.sysman.emSDK.job.ui.ParametersContext a2, String a3, java.util.Map a4) throws java.sql.SQLException { }
    public oracle.sysman.emSDK.svlt.PageForward prepareData(oracle.sysman.emSDK.page.seg.PageSegmentContext a0) { return null; }
    public void setActualParameters(oracle.sysman.emSDK.page.seg.PageSegmentContext a0, java.util.Map a1, java.util.Map a2, java.util.List a3, oracle.sysman.emSDK.job.ui.ParametersContext a4) throws org.xml.sax.SAXException { }
    public void setDisplayParameters(oracle.sysman.emSDK.page.seg.PageSegmentContext a0, java.util.Map a1, java.util.Map a2, oracle.sysman.emSDK.job.ui.ParametersContext a3) { }
    public void validate(oracle.sysman.emSDK.page.seg.PageSegmentContext a0) { }

    /** The job parameters posted with the segment's request, one per request parameter. */
    public oracle.sysman.emSDK.job.dtd.Parameter[] getAllParameters(oracle.sysman.emSDK.page.seg.PageSegmentContext ctx) {
        javax.servlet.http.HttpServletRequest request = (ctx == null) ? null : ctx.getHttpServletRequest();
        if (request == null) {
            return new oracle.sysman.emSDK.job.dtd.Parameter[0];
        }
        java.util.List<oracle.sysman.emSDK.job.dtd.Parameter> params = new java.util.ArrayList<>();
        java.util.Map<String, String[]> map = request.getParameterMap();
        for (java.util.Map.Entry<String, String[]> e : map.entrySet()) {
            String[] v = e.getValue();
            Object value = (v == null || v.length == 0) ? null : (v.length == 1 ? v[0] : v);
            params.add(new oracle.sysman.emSDK.job.dtd.Parameter(e.getKey(), value));
        }
        return params.toArray(new oracle.sysman.emSDK.job.dtd.Parameter[0]);
    }

    /** Marks the segment's parameters as invalid: a message per parameter name and one for the page. */
    public void setValidationErrorForParameters(oracle.sysman.emSDK.page.seg.PageSegmentContext ctx,
                                                java.util.Map<String, String> messagesPerParameter, String message) {
        if (ctx != null) {
            ctx.setAttribute("parameterValidationErrors", messagesPerParameter);
            ctx.setAttribute("parameterValidationMessage", message);
        }
    }
}
