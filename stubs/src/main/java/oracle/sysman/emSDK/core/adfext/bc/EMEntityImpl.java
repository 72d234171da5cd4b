// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMEntityImpl extends oracle.jbo.server.EntityImpl {

    public void lock() {
    }



}
