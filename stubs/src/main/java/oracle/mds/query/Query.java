// Stand-in for the class oracle.mds.query.Query of the MDS metadata services (the framework is not available here).
package oracle.mds.query;

public interface Query {
}
