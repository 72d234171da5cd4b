// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMViewDefImpl extends oracle.jbo.server.ViewDefImpl {

    public EMViewDefImpl(String str) {
        super(str);
    }

    public EMViewDefImpl() {
    }
}
