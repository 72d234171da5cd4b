// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMExchangeException (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.ClientException;

public class TMExchangeException extends ClientException {
    public TMExchangeException() {
    }

    public TMExchangeException(String message) {
        super(message);
    }

    public TMExchangeException(Throwable cause) {
        super(cause);
    }

    public TMExchangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
