// SKELETON stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceRunningException.
package oracle.ops.mgmt.asm;

public class ASMInstanceRunningException extends Exception {
    private static final long serialVersionUID = 1L;

    public ASMInstanceRunningException() {
    }

    public ASMInstanceRunningException(String message) {
        super(message);
    }

    public ASMInstanceRunningException(String message, Throwable cause) {
        super(message, cause);
    }

    public ASMInstanceRunningException(Throwable cause) {
        super(cause);
    }
}
