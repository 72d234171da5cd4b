// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.LicenseCheckBean (the server is not available here).
package oracle.sysman.emSDK.jsp;

public class LicenseCheckBean {
    public LicenseCheckBean() {}
    public void addIndexedChild(Object a0) { }
}
