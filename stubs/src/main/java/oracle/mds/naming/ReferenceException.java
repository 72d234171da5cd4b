// Stand-in for the MDS exception oracle.mds.naming.ReferenceException (the metadata services are not available here).
package oracle.mds.naming;

public class ReferenceException extends oracle.mds.exception.MDSException {
    public ReferenceException() { super(); }
    public ReferenceException(String message) { super(message); }
}
