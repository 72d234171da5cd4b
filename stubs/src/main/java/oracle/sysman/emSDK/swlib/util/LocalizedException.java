// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.util.LocalizedException (the server is not available here).
package oracle.sysman.emSDK.swlib.util;

public class LocalizedException extends RuntimeException {
    public LocalizedException() {}
}
