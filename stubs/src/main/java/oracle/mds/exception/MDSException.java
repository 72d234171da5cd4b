// Stand-in for the MDS exception oracle.mds.exception.MDSException (the metadata services are not available here).
package oracle.mds.exception;

public class MDSException extends Exception {
    public MDSException() { super(); }
    public MDSException(String message) { super(message); }
    public MDSException(String message, Throwable cause) { super(message, cause); }
}
