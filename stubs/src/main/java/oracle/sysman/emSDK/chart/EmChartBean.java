// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartBean (the server is not available here).
package oracle.sysman.emSDK.chart;

/**
 * Captures the request cached when the bean is built and derives the dynamic-update path, session
 * (never created) and first-value query parameters from it, all null without a request; only the
 * title setter keeps its value, every other setter here ignores its argument.
 */
public class EmChartBean extends oracle.cabo.ui.beans.BaseWebBean {
    public static final String AXISMAX_ATTR = "AXISMAX_ATTR";
    public static final String INTERVALTIMESEC_ATTR = "INTERVALTIMESEC_ATTR";
    public static final String NUMBANDSSELECTED_ATTR = "NUMBANDSSELECTED_ATTR";
    public static final String SELECTEDMAXDATE_ATTR = "SELECTEDMAXDATE_ATTR";
    public static final String SELECTEDMINDATE_ATTR = "SELECTEDMINDATE_ATTR";
    public static final String XAXISMAX_ATTR = "XAXISMAX_ATTR";
    public static final String XAXISMIN_ATTR = "XAXISMIN_ATTR";
    /** The request the chart was made in, which its dynamic updates are served in the context of (null outside a request). */
    private final javax.servlet.http.HttpServletRequest m_request = oracle.sysman.emSDK.svlt.ServletRequestCache.getInstance().getServletRequest();
    public EmChartBean() { super("emChart"); }
    private String m_title;
    public void addIndexedChild(Object child) { if (child instanceof oracle.cabo.ui.UINode) addIndexedChild((oracle.cabo.ui.UINode) child); }
    public String getDynamicUpdateCtxPath() { return m_request == null ? null : m_request.getContextPath() + m_request.getServletPath(); }
    public java.util.Map getDynamicUpdateCtxQueryParams() {
        if (m_request == null) return null;
        java.util.Map<String, String> params = new java.util.HashMap<>();
        m_request.getParameterMap().forEach((k, v) -> params.put(k, v.length == 0 ? null : v[0]));
        return params;
    }
    public javax.servlet.http.HttpServletRequest getDynamicUpdateRequest() { return m_request; }
    public javax.servlet.http.HttpSession getDynamicUpdateSession() { return m_request == null ? null : m_request.getSession(false); }
    public String getTitle() { return m_title; }
    public void setAxisMax(String a0) { }
    public void setAxisMin(String a0) { }
    public void setCallDynamicUpdateMethod(boolean a0) { }
    public void setChartFormat(String a0) { }
    public void setChartType(String a0) { }
    public void setDynamicUpdateMethod(String a0, String a1, String a2) { }
    public void setDynamicUpdateProperty(String a0, Object a1) { }
    public void setFill(String a0) { }
    public void setHeight(String a0) { }
    public void setLegendPosition(String a0) { }
    public void setLegendVisible(String a0) { }
    public void setOrientation(String a0) { }
    public void setSeriesColorsAutomatic(String a0) { }
    public void setSvgUpdateFrequency(String a0) { }
    public void setTimeGranularity(String a0) { }
    public void setTitle(String a0) { m_title = a0; }
    public void setTitleVisible(String a0) { }
    public void setWidth(String a0) { }
    public void setYAxisLabel(String a0) { }
    public void setYAxisNumberFormat(java.text.NumberFormat a0) { }
    public void setYAxisWidth(String a0) { }
}
