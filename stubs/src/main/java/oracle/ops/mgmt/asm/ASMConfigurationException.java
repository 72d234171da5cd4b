// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASMConfigurationException (the library is not available here).
package oracle.ops.mgmt.asm;

public class ASMConfigurationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ASMConfigurationException() {
    }

    public ASMConfigurationException(String message) {
        super(message);
    }

    public ASMConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ASMConfigurationException(Throwable cause) {
        super(cause);
    }
}
