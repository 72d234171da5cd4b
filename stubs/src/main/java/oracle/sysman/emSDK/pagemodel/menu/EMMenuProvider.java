// Stand-in for the management server SDK interface oracle.sysman.emSDK.pagemodel.menu.EMMenuProvider (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

public interface EMMenuProvider {
}
