// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.model.data;

/** A signed-in session with the support site; its cookies are kept under the store id. */
public class MOSSession {
    private final String userName;
    private final Object cookieStoreId;

    public MOSSession(String userName, Object cookieStoreId) {
        this.userName = userName;
        this.cookieStoreId = cookieStoreId;
    }

    public String getUserName() { return userName; }
    public Object getCookieStoreId() { return cookieStoreId; }
}
