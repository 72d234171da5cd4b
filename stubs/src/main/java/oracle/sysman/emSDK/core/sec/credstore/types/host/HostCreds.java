// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.host;

public class HostCreds {

    public static oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds createHostCreds(String str, String str2) {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds createHostCreds(String str, String str2, String str3, String str4, String str5) {
        return null;
    }

    public String getPrivtype() {
        return null;
    }

    public HostCreds(java.util.Vector<oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute> vector) {
    }
}
