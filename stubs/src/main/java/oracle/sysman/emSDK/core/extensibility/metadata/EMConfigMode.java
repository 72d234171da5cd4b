// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.metadata;

public class EMConfigMode {

    public static final String UPGRADE = "UPGRADE";
}
