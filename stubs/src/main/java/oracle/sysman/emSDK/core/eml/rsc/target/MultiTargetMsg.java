// Stand-in for the management server SDK class oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg (the server is not available here).
package oracle.sysman.emSDK.core.eml.rsc.target;

public class MultiTargetMsg {
}
