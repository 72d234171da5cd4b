// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.targetUI.Constants (the server is not available here).
package oracle.sysman.emSDK.core.targetUI;

public interface Constants {
}
