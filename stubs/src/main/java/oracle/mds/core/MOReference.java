// Stand-in for the class oracle.mds.core.MOReference of the metadata services (the metadata services are not available here): a reference to a metadata object by name.
package oracle.mds.core;

public class MOReference {
    private final MOName name;

    public MOReference(String path) { this.name = new MOName(new MDSReference(path)); }

    public MOName getMOName() { return name; }

    public String getAbsoluteName() { return name.getAbsoluteName(); }

    public String toString() { return name.toString(); }
}
