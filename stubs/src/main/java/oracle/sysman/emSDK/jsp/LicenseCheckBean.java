// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.LicenseCheckBean (the server is not available here).
package oracle.sysman.emSDK.jsp;

public class LicenseCheckBean extends oracle.cabo.ui.beans.BaseWebBean {
    public LicenseCheckBean() { super("licenseCheck"); }
    public void addIndexedChild(Object child) { if (child instanceof oracle.cabo.ui.UINode) addIndexedChild((oracle.cabo.ui.UINode) child); }
}
