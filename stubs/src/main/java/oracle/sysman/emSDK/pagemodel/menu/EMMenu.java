// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.menu.EMMenu (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

public class EMMenu {
}
