// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.ClientException (the server is not available here).
package oracle.sysman.emSDK.agent;

public class ClientException extends Exception {
    public ClientException() {
    }

    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getErrMsg() {
        return getMessage();
    }
}
