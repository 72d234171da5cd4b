// Stand-in for the management server SDK class oracle.sysman.emSDK.core.error.ErrorID (the server is not available here).
package oracle.sysman.emSDK.core.error;

public class ErrorID {

    public ErrorID(String str, int num) {
    }
}
