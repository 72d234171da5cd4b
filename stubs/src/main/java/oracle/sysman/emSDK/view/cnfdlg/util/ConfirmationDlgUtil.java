// Stand-in for the management server SDK class oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil (the server is not available here).
package oracle.sysman.emSDK.view.cnfdlg.util;

public class ConfirmationDlgUtil {

    public static void showConfirmationDlg(oracle.sysman.emSDK.model.cnfdlg.ConfirmationData confirmationData, String str) {
    }
}
