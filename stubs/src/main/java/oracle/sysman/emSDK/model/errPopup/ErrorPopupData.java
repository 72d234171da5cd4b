// Stand-in for the management server SDK class oracle.sysman.emSDK.model.errPopup.ErrorPopupData (the server is not available here).
package oracle.sysman.emSDK.model.errPopup;

public class ErrorPopupData {

    public ErrorPopupData(String str, String str2, String str3, Object value, Throwable throwable, java.util.Locale locale) {
    }
}
