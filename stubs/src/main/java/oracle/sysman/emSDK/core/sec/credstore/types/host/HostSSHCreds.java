// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.host;

public class HostSSHCreds extends BaseHostCreds {
    public static final String SSH_PUB_KEY = "SSH_PUB_KEY";
    public static final String SSH_PVT_KEY = "SSH_PVT_KEY";

    public HostSSHCreds() { super("HostSSHCreds", null); }

    public String getPrivateKey() { return getString(SSH_PVT_KEY); }
}
