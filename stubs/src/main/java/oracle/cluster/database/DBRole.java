// Stand-in for the vendor library class oracle.cluster.database.DBRole (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.database;

public class DBRole {

    public static final DBRole LOGICAL_STANDBY = new DBRole();

    public static final DBRole PHYSICAL_STANDBY = new DBRole();

    public static final DBRole SNAPSHOT_STANDBY = new DBRole();
}
