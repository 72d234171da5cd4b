// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class BaselinePageView {

    public String getHelpTopic() {
        return null;
    }

    public static final String m_helpTopic = "m_helpTopic";
    public void setRelatedLinks(oracle.sysman.emSDK.nav.Link[] links) { }
}
