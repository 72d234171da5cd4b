// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMApplicationModuleDefImpl {
}
