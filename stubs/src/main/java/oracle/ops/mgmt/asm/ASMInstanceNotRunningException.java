// SKELETON stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceNotRunningException.
package oracle.ops.mgmt.asm;

public class ASMInstanceNotRunningException extends Exception {
    private static final long serialVersionUID = 1L;

    public ASMInstanceNotRunningException() {
    }

    public ASMInstanceNotRunningException(String message) {
        super(message);
    }

    public ASMInstanceNotRunningException(String message, Throwable cause) {
        super(message, cause);
    }

    public ASMInstanceNotRunningException(Throwable cause) {
        super(cause);
    }
}
