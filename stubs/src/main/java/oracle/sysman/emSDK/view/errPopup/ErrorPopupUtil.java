// Stand-in for the management server SDK class oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil (the server is not available here).
package oracle.sysman.emSDK.view.errPopup;

public class ErrorPopupUtil {

    public static void showErrorPopup(oracle.sysman.emSDK.model.errPopup.ErrorPopupData errorPopupData) {
    }
}
