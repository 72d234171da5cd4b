// Stand-in for the class oracle.mds.core.MetadataObject of the MDS metadata services (the framework is not available here).
package oracle.mds.core;

public interface MetadataObject {
}
