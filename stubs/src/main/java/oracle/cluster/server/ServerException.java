// Stand-in for the vendor library class oracle.cluster.server.ServerException (the library is not available here).
package oracle.cluster.server;

public class ServerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServerException() {
    }

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServerException(Throwable cause) {
        super(cause);
    }
}
