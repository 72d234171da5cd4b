// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMEntityDefImpl extends oracle.jbo.server.EntityDefImpl {
}
