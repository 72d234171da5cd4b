// Stand-in for the vendor library class oracle.cluster.database.StartOptions (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.database;

public class StartOptions {

    public static final StartOptions MOUNT = new StartOptions();
}
