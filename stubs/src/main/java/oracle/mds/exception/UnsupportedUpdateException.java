// Stand-in for the MDS exception oracle.mds.exception.UnsupportedUpdateException (the metadata services are not available here).
package oracle.mds.exception;

public class UnsupportedUpdateException extends oracle.mds.exception.MDSException {
    public UnsupportedUpdateException() { super(); }
    public UnsupportedUpdateException(String message) { super(message); }
}
