// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMPrefCredHandler {

    public String getTargetType() {
        return null;
    }
}
