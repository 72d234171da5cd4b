// SKELETON stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceException.
package oracle.ops.mgmt.asm;

public class ASMInstanceException extends Exception {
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
