// Stand-in for the vendor enterprise-user-security class oracle.security.eus.esm.EUSMapping: a user or subtree (DN) mapped
// to a database schema.
package oracle.security.eus.esm;

public class EUSMapping {
    private final String mapName;
    private final String type;
    private final String mapDn;
    private final String schema;

    public EUSMapping(String mapName, String type, String mapDn, String schema) {
        this.mapName = mapName;
        this.type = type;
        this.mapDn = mapDn;
        this.schema = schema;
    }

    public String getMapName() {
        return mapName;
    }

    public String getType() {
        return type;
    }

    public String getMapDn() {
        return mapDn;
    }

    public String getSchema() {
        return schema;
    }
}
