// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.DynamicLink (the server is not available here).
package oracle.sysman.emSDK.nav;

public class DynamicLink {

    public DynamicLink(oracle.sysman.emSDK.intg.URLGenerator uRLGenerator) {
    }

    private String name;

    public void setName(String str) {
        this.name = str;
    }

    public void setProperty(String str, String str2) {
    }
}
