// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredsExtraInfo {
}
