// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.job.procedure.configuration.Target (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public interface Target {

    void addCredential(String str, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference eMCredentialReference) throws oracle.sysman.emSDK.core.job.cred.exception.CredentialException ;

    java.util.Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference> getCredentials();

    String getName();

    oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject getProperty(String str) ;

    String getType();

    void setName(String str);

    void setType(String str);

    default java.util.Set<String> getPropertyNames() {
        return new java.util.HashSet<>();
    }

    default void setProperty(String str, oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject value) throws oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException {
    }
}
