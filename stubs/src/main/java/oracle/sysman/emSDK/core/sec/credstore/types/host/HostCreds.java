// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds (the server is not available here).
// A host credential: the attribute values it is given (HostUserName, HostPassword, ...).
package oracle.sysman.emSDK.core.sec.credstore.types.host;

import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;

public class HostCreds extends BaseHostCreds {
    public static final String PASSWORD = "HostPassword";
    private static final String HOST_USERNAME = "HostUserName";

    public HostCreds() { super("HostCreds", null); }

    public HostCreds(Vector<EMCredentialAttribute> attrs) { super("HostCreds", attrs); }

    public static HostCreds createHostCreds(String username, String password) {
        HostCreds c = new HostCreds();
        c.setString(HOST_USERNAME, username);
        c.setString(PASSWORD, password);
        return c;
    }

    public static HostCreds createHostCreds(String username, String password, String privType, String runAs, String profile) {
        HostCreds c = createHostCreds(username, password);
        c.setString("PRIVTYPE", privType);
        c.setString("RUNAS", runAs);
        c.setString("PROFILE", profile);
        return c;
    }

    public String getPassword() { return getString(PASSWORD); }

    public String getUsername() { return getString(HOST_USERNAME); }

    public String getPrivtype() { return getString("PRIVTYPE"); }
}
