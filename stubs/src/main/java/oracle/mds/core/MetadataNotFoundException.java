// Stand-in for the MDS exception oracle.mds.core.MetadataNotFoundException (the metadata services are not available here).
package oracle.mds.core;

public class MetadataNotFoundException extends oracle.mds.exception.MDSException {
    public MetadataNotFoundException() { super(); }
    public MetadataNotFoundException(String message) { super(message); }
}
