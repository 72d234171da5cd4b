// Stand-in for the class oracle.mds.core.MDSReference of the metadata services (the metadata services are not available here): names a metadata document by its path.
package oracle.mds.core;

public class MDSReference {
    private final String path;

    public MDSReference(String path) { this.path = path; }

    public String getPath() { return path; }

    public String toString() { return path; }
}
