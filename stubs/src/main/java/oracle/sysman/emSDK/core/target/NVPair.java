// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.NVPair (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class NVPair {
    private final String name;
    private final String value;

    public NVPair(String str, String str2) {
        name = str;
        value = str2;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
