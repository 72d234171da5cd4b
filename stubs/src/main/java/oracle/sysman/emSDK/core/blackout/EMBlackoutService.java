// Stand-in for the management server SDK class oracle.sysman.emSDK.core.blackout.EMBlackoutService (the server is not available here).
package oracle.sysman.emSDK.core.blackout;

public class EMBlackoutService {

    public void createBlackout(java.sql.Connection connection, oracle.sysman.emSDK.core.blackout.model.EMBlackout eMBlackout) {
    }

    public oracle.sysman.emSDK.core.blackout.model.EMBlackout createBlackoutInstance() {
        return null;
    }

    public oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity createSelectedEntityInstance() {
        return null;
    }

    public static oracle.sysman.emSDK.core.blackout.EMBlackoutService getInstance() {
        return null;
    }

    public Object stopBlackout(java.sql.Connection connection, String str, String str2, Object value) {
        return null;
    }
}
