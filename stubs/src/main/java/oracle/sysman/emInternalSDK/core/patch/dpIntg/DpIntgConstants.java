// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.dpIntg.DpIntgConstants (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

public class DpIntgConstants {
}
