// Stand-in for the MDS exception oracle.mds.persistence.DocumentExistsException (the metadata services are not available here).
package oracle.mds.persistence;

public class DocumentExistsException extends oracle.mds.exception.MDSException {
    public DocumentExistsException() { super(); }
    public DocumentExistsException(String message) { super(message); }
}
