// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.ui;

/** The handler of a target type's preferred credentials, registered for the type (EMCredTypeMetadataService.registerPrefCredHandler). */
public class EMPrefCredHandler {

    /**
     * The target type the server's preferred credentials page made the handler for; that page is not here and no
     * handler is made for a type, so none.
     */
    public String getTargetType() {
        return null;
    }
}
