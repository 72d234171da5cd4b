// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

public class TrustCreds {

    public TrustCreds(String str, String str2, java.io.InputStream inputStream, char[] chars) {
    }
}
