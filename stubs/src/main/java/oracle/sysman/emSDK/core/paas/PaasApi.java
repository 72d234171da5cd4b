// Stand-in for the management server SDK class oracle.sysman.emSDK.core.paas.PaasApi (the server is not available here).
package oracle.sysman.emSDK.core.paas;

public class PaasApi {

    public static boolean isPaasTarget(String str, java.sql.Connection connection) {
        return false;
    }
}
