// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.DisconnectedException (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class DisconnectedException extends Exception {
    public DisconnectedException() {
        super();
    }

    public DisconnectedException(String message) {
        super(message);
    }

    public DisconnectedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DisconnectedException(Throwable cause) {
        super(cause);
    }

    public oracle.sysman.emSDK.svlt.PageForward getConnectPageForward() {
        return connectPageForward;
    }

    private oracle.sysman.emSDK.svlt.PageForward connectPageForward;

    public void setConnectPageForward(oracle.sysman.emSDK.svlt.PageForward pageForward) {
        this.connectPageForward = pageForward;
    }
}
