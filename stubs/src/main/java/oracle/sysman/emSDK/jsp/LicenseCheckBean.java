// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.LicenseCheckBean (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.jsp;

public class LicenseCheckBean {
    public LicenseCheckBean() {}
    public void addIndexedChild(Object a0) { }
}
