// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.host;

public class BaseHostCreds {

    public boolean getCredTypeName() {
        return false;
    }

    public boolean getUsername() {
        return false;
    }
}
