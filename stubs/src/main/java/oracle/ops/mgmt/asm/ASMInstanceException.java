// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceException (the library is not available here).
package oracle.ops.mgmt.asm;

public class ASMInstanceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ASMInstanceException() {
    }

    public ASMInstanceException(String message) {
        super(message);
    }

    public ASMInstanceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ASMInstanceException(Throwable cause) {
        super(cause);
    }
}
