// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class BaselinePageView {

    public String getHelpTopic() {
        return null;
    }

    public static final String m_helpTopic = "m_helpTopic";
    public void setRelatedLinks(oracle.sysman.emSDK.nav.Link[] links) { }
    public BaselinePageView() { }
    public BaselinePageView(oracle.cabo.ui.data.MessageData results, oracle.cabo.ui.data.DataObject pageState, String bundleName, java.util.Locale locale, String contextPath) { }
}
