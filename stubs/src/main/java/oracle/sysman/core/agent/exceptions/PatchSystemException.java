// Stand-in for the management agent class oracle.sysman.core.agent.exceptions.PatchSystemException (the agent is not available here).
package oracle.sysman.core.agent.exceptions;

public class PatchSystemException extends Exception {
    public PatchSystemException(String message) { super(message); }

    public PatchSystemException(String message, Throwable cause) { super(message, cause); }

    public PatchSystemException(Throwable cause) { super(cause); }
}
