// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.comm.TMCommException (the server is not available here).
package oracle.sysman.emSDK.agent.comm;

import oracle.sysman.emSDK.agent.ClientException;

public class TMCommException extends ClientException {
    public TMCommException() {
    }

    public TMCommException(String message) {
        super(message);
    }

    public TMCommException(Throwable cause) {
        super(cause);
    }

    public TMCommException(String message, Throwable cause) {
        super(message, cause);
    }
}
