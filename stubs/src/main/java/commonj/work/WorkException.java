// Stand-in for the CommonJ work API exception commonj.work.WorkException; work could not be scheduled.
package commonj.work;

public class WorkException extends Exception {
    private static final long serialVersionUID = 1L;

    public WorkException(String message) {
        super(message);
    }

    public WorkException(String message, Throwable cause) {
        super(message, cause);
    }
}
