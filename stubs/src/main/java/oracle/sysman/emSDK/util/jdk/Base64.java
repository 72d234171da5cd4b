// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.Base64 (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class Base64 {

    public Object decode(java.io.StringReader stringReader, java.io.ByteArrayOutputStream byteArrayOutputStream) {
        return null;
    }

    public String encode(String str) {
        return null;
    }
}
