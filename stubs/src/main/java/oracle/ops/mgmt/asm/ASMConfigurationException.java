// SKELETON stand-in for the vendor library class oracle.ops.mgmt.asm.ASMConfigurationException.
package oracle.ops.mgmt.asm;

public class ASMConfigurationException extends Exception {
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
