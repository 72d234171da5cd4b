// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceNotRunningException (the library is not available here).
package oracle.ops.mgmt.asm;

public class ASMInstanceNotRunningException extends RuntimeException {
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
