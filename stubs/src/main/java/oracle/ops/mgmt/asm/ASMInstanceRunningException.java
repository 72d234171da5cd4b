// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceRunningException (the library is not available here).
package oracle.ops.mgmt.asm;

public class ASMInstanceRunningException extends RuntimeException {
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
