// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomeUtil (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class HomeUtil {
}
