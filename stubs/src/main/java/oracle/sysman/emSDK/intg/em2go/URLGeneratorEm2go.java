// Stand-in for the management server SDK class oracle.sysman.emSDK.intg.em2go.URLGeneratorEm2go (the server is not available here).
package oracle.sysman.emSDK.intg.em2go;

public class URLGeneratorEm2go extends oracle.sysman.emSDK.intg.URLGenerator {

    public static URLGeneratorEm2go getInstance(String str, Object value, String str2, boolean flag) {
        return new URLGeneratorEm2go();
    }

    public void addRequestParam(String str, String str2) {
    }
}
