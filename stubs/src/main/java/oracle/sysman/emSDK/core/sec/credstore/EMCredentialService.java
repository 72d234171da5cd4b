// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialService (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialService {

    public String createCredential(java.sql.Connection connection, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo eMCredentialInfo, oracle.sysman.emSDK.core.sec.credstore.EMCredential dBCreds) {
        return null;
    }

    public String getCredentialId(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getCredentialReference(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getMonitoringCredential(java.sql.Connection connection, String str, String str2, String str3) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public String saveCredentialReference(java.sql.Connection connection, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> searchNamedCredentials(String str, String str2, String str3, String str4, java.util.List<String> list, String str5) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new java.util.ArrayList<>();
    }

    public void setPreferredCredential(java.sql.Connection connection, String str, String str2, String str3, String str4, String str5) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }


    public java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> searchNamedCredentials(String str, String str2, String str3, Object value, java.util.List<String> list) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new java.util.ArrayList<>();
    }

    public void setMonitoringCredential(java.sql.Connection connection, String str, String str2, String str3, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential) {
    }

    public void updateCredential(java.sql.Connection connection, String str, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo eMCredentialInfo, oracle.sysman.emSDK.core.sec.credstore.EMCredential eMCredential) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }

    public java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> searchNamedCredentials(String str, String str2, String str3, String str4, Object value, Object value2, oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria eMCredFilterCriteria) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new java.util.ArrayList<>();
    }

    public enum CredSetType {
        Monitoring, Preferred;
    }

    public void deleteCredential(java.sql.Connection connection, boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }
    public java.util.List<oracle.sysman.emSDK.core.target.NVPair> findCredSetNamesNLS(String targetType, String authTargetType, oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.CredSetType setType) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException { return null; }
    public void deleteCredential(java.sql.Connection conn, String credGuid) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException { }
    public java.util.List<String> findCredSetNames(String targetType, String authTargetType, oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.CredSetType setType) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException { return new java.util.ArrayList<>(); }
}
