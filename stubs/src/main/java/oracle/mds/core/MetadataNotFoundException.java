// Stand-in for the MDS exception oracle.mds.core.MetadataNotFoundException (the metadata services are not available here).
package oracle.mds.core;

public class MetadataNotFoundException extends oracle.mds.exception.MDSException {
    private final boolean stale;

    public MetadataNotFoundException() { this(null, false); }
    public MetadataNotFoundException(String message) { this(message, false); }

    public MetadataNotFoundException(String message, boolean stale) {
        super(message);
        this.stale = stale;
    }

    public boolean isStale() { return stale; }
}
