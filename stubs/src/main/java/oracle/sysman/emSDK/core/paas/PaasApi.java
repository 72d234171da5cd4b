// Stand-in for the management server SDK class oracle.sysman.emSDK.core.paas.PaasApi (the server is not available here).
package oracle.sysman.emSDK.core.paas;

public class PaasApi {

    /**
     * Whether the target was created through the self service (PaaS) portal. The portal records its targets in its own
     * repository tables; the repository here has none of them (no PaaS infrastructure is set up), so no target is one.
     */
    public static boolean isPaasTarget(String str, java.sql.Connection connection) {
        return false;
    }
}
