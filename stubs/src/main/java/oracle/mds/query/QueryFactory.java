// Stand-in for the class oracle.mds.query.QueryFactory of the MDS metadata services (the framework is not available here).
package oracle.mds.query;

public class QueryFactory {
}
