// Stand-in for a query condition of the metadata services (the metadata services are not available here): a test on document names.
package oracle.mds.query;

public interface Condition {
    boolean matches(String documentPath);
}
