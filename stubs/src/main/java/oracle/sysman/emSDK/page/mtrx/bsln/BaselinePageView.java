// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class BaselinePageView {

    protected String m_helpTopic;

    private oracle.cabo.ui.data.MessageData results;
    private oracle.cabo.ui.data.DataObject pageState;
    private String bundleName;
    private java.util.Locale locale;
    private String contextPath;

    public BaselinePageView() { }

    // The subclass's _initialize() runs once the view holds what it was given.
    public BaselinePageView(oracle.cabo.ui.data.MessageData results, oracle.cabo.ui.data.DataObject pageState, String bundleName, java.util.Locale locale, String contextPath) {
        this.results = results;
        this.pageState = pageState;
        this.bundleName = bundleName;
        this.locale = locale;
        this.contextPath = contextPath;
        _initialize();
    }

    protected void _initialize() {
    }

    public String getHelpTopic() {
        return m_helpTopic;
    }

    public Object getResults() {
        return results;
    }

    public oracle.cabo.ui.data.DataObject getPageState() {
        return pageState;
    }

    /** The page's target, as its results hold it (target). */
    public String getTargetName() {
        return results == null ? null : (String) results.selectValue(null, "target");
    }

    public String getTargetType() {
        return results == null ? null : (String) results.selectValue(null, "type");
    }

    public void setRelatedLinks(oracle.sysman.emSDK.nav.Link[] links) { }
}
