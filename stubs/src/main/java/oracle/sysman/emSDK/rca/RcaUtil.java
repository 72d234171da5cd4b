// Stand-in for the management server SDK class oracle.sysman.emSDK.rca.RcaUtil (the server is not available here).
package oracle.sysman.emSDK.rca;

public class RcaUtil {

    /**
     * How many services the target's failure impacts: the server's root cause analysis works it out from
     * the services' models and their evaluations, which are not here: refused.
     */
    public static int getServicesImpacted(oracle.sysman.emSDK.core.util.jdbc.EMConnection conn, String targetName, String targetType) {
        throw new UnsupportedOperationException("The root cause analysis of services is not available here: the services "
            + "impacted by " + targetType + " " + targetName + " are not known");
    }
}
