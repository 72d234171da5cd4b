// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.ui;

public interface EMTestCredsViewBean {

    default oracle.sysman.emSDK.core.sec.credstore.EMTestContext getContext() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }
}
