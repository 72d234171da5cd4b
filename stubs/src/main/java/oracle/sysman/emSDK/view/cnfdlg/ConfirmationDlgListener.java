// Stand-in for the management server SDK interface oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener (the server is not available here).
package oracle.sysman.emSDK.view.cnfdlg;

public interface ConfirmationDlgListener {
    default Object getModel() { return null; }
    default void handleConfirmation(javax.faces.event.ActionEvent event) { }
}
