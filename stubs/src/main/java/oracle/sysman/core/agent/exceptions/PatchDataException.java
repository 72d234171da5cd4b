// Stand-in for the management agent class oracle.sysman.core.agent.exceptions.PatchDataException (the agent is not available here).
package oracle.sysman.core.agent.exceptions;

public class PatchDataException extends Exception {
    public PatchDataException(String message) { super(message); }

    public PatchDataException(String message, Throwable cause) { super(message, cause); }

    public PatchDataException(Throwable cause) { super(cause); }
}
