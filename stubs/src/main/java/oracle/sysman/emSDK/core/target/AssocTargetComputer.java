// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.target.AssocTargetComputer (the server is not available here).
package oracle.sysman.emSDK.core.target;

public interface AssocTargetComputer {
}
