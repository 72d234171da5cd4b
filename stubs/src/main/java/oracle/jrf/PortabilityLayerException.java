// Stand-in for the vendor library class oracle.jrf.PortabilityLayerException (the library is not available here).
package oracle.jrf;

public class PortabilityLayerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PortabilityLayerException() {
    }

    public PortabilityLayerException(String message) {
        super(message);
    }

    public PortabilityLayerException(String message, Throwable cause) {
        super(message, cause);
    }

    public PortabilityLayerException(Throwable cause) {
        super(cause);
    }
}
