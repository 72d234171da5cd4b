// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

public class TrustCreds extends oracle.sysman.emSDK.core.sec.credstore.EMCredential {
    private final java.io.InputStream trustStore;

    /** A trust store credential: target type, credential type, trust store content, store password. */
    public TrustCreds(String targetType, String credTypeName, java.io.InputStream trustStore, char[] storePassword)
            throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        super(credTypeName, targetType);
        this.trustStore = trustStore;
        setAttributeValue("TRUSTSTORE_PASSWORD", storePassword);
    }

    public java.io.InputStream getTrustStore() {
        return trustStore;
    }
}
