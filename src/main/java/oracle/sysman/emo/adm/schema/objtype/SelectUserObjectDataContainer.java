/*
 * Holds one picker row, pairing an owner schema with a type name as read from sys.dba_types.
 */
package oracle.sysman.emo.adm.schema.objtype;

public class SelectUserObjectDataContainer {
    private String schemaValue = null;
    private String objectValue = null;

    public SelectUserObjectDataContainer(String schema_value, String object_value) {
        schemaValue = schema_value;
        objectValue = object_value;
    }

    public String getSchemaValue() {
        return schemaValue;
    }

    public String getObjectValue() {
        return objectValue;
    }

    /**
     * Orders rows by schema, then by object name. For example, ("HR","B") comes before
     * ("SCOTT","A"), and ("HR","A") comes before ("HR","B").
     */
    public int compareTo(SelectUserObjectDataContainer obj) {
        String schema1 = schemaValue;
        String object1 = objectValue;
        String schema2 = obj.getSchemaValue();
        String object2 = obj.getObjectValue();
        int test = schema1.compareTo(schema2);
        if (test == 0) {
            return object1.compareTo(object2);
        } else
            return test;
    }
}
