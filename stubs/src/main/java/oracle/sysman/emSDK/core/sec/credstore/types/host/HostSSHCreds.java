// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.host;

public class HostSSHCreds {

    public String getPrivateKey() {
        return null;
    }
}
