// Stand-in for the MDS exception oracle.mds.core.MetadataExistsException (the metadata services are not available here).
package oracle.mds.core;

public class MetadataExistsException extends oracle.mds.exception.MDSException {
    public MetadataExistsException() { super(); }
    public MetadataExistsException(String message) { super(message); }
}
