// Stand-in for the management server SDK interface oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener (the server is not available here).
package oracle.sysman.emSDK.view.cnfdlg;

public interface AdvConfirmationDlgListener {
    default void clearSelection() { }
}
