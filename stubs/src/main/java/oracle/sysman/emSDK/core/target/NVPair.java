// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.NVPair (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class NVPair {

    public NVPair(String str, String str2) {
    }

    public String getName() {
        return null;
    }

    public String getValue() {
        return null;
    }
}
