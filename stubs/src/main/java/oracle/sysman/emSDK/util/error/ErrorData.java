// Stand-in for the management server SDK class oracle.sysman.emSDK.util.error.ErrorData (the server is not available here).
package oracle.sysman.emSDK.util.error;

public class ErrorData {

    public ErrorData(boolean flag, String str, String str2, Object value, String str3, String str4, String str5, String str6) {
    }
}
