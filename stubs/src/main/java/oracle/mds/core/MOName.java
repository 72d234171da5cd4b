// Stand-in for the name of a metadata object of the metadata services (the metadata services are not available here): the full name of a document.
package oracle.mds.core;

public class MOName {
    private final MDSReference reference;

    public MOName(MDSReference reference) { this.reference = reference; }

    public MDSReference getMDSReference() { return reference; }

    public String getAbsoluteName() { return reference.getPath(); }

    public String toString() { return reference.getPath(); }
}
