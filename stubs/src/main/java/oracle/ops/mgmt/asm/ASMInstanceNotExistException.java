// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceNotExistException (the library is not available here).
package oracle.ops.mgmt.asm;

public class ASMInstanceNotExistException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ASMInstanceNotExistException() {
    }

    public ASMInstanceNotExistException(String message) {
        super(message);
    }

    public ASMInstanceNotExistException(String message, Throwable cause) {
        super(message, cause);
    }

    public ASMInstanceNotExistException(Throwable cause) {
        super(cause);
    }
}
