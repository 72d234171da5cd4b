// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException (the server is not available here).
package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.ClientException;

public class NoSuchTargetException extends ClientException {
    public NoSuchTargetException() {
    }

    public NoSuchTargetException(String message) {
        super(message);
    }

    public NoSuchTargetException(String message, Throwable cause) {
        super(message, cause);
    }
}
