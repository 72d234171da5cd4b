// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.host;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;

public class BaseHostCreds extends EMCredential {
    public static final String USERNAME = "USERNAME";

    public BaseHostCreds() { super("HostCreds", "host"); }

    protected BaseHostCreds(String credTypeName, List<EMCredentialAttribute> attrs) {
        super(credTypeName, "host", attrs);
    }

    public String getUsername() { return getString(USERNAME); }
    public String getEffectiveUser() { return getString("RUNAS") != null ? getString("RUNAS") : getUsername(); }
}
