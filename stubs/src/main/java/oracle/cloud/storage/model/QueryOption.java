// Stand-in for the vendor library class oracle.cloud.storage.model.QueryOption (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cloud.storage.model;

public class QueryOption {

    public static final int PREFIX = 0;
}
