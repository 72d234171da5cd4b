// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.pkcs.KeyCreds (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

public class KeyCreds {

    public KeyCreds(String str, String str2, java.io.InputStream inputStream, char[] chars, char[] chars2, String str3) {
    }
}
