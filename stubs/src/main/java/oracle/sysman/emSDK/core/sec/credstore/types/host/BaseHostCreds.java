// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.host;

public class BaseHostCreds {

    public String getCredTypeName() {
        return null;
    }

    public String getUsername() {
        return null;
    }
}
