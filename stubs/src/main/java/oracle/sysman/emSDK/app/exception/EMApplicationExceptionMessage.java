// Stand-in for the management server SDK class oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage (the server is not available here).
package oracle.sysman.emSDK.app.exception;

public class EMApplicationExceptionMessage {

    public EMApplicationExceptionMessage(String str, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage2) {
    }

    public EMApplicationExceptionMessage(String str, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage2, Object value) {
    }
}
