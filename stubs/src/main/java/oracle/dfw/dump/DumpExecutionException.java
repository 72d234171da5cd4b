// Stand-in for the vendor library class oracle.dfw.dump.DumpExecutionException (a dump that could not run).
package oracle.dfw.dump;

public class DumpExecutionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DumpExecutionException() {
    }

    public DumpExecutionException(String message) {
        super(message);
    }

    public DumpExecutionException(String message, Throwable cause) {
        super(message, cause);
    }

    public DumpExecutionException(Throwable cause) {
        super(cause);
    }
}
