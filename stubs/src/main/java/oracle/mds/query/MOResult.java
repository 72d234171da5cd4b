// Stand-in for the class oracle.mds.query.MOResult of the MDS metadata services (the framework is not available here).
package oracle.mds.query;

public interface MOResult {
}
