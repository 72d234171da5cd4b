// Stand-in for the vendor clusterware API type oracle.cluster.database.DatabaseType; the kind of a registered database.
package oracle.cluster.database;

public enum DatabaseType {
    SIDB, RAC, RACONENODE
}
