// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMApplicationModuleImpl extends oracle.jbo.server.ApplicationModuleImpl {




    public void filterRecordsByStatus(String statusValue) {
    }
}
