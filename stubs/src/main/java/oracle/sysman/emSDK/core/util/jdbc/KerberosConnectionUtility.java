// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.KerberosConnectionUtility (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class KerberosConnectionUtility {

    public KerberosConnectionUtility(boolean flag) {
    }

    public Object initializeAuthenticationSubject(java.util.Properties properties) {
        return null;
    }
}
