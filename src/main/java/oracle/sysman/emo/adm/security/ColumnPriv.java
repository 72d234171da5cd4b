/*
 * Record of one column-level privilege: the privilege, the schema, object and column it applies
 * to, whether it can be granted on, and a containerAll flag.
 */
package oracle.sysman.emo.adm.security;

public class ColumnPriv
{
    public String privilege;
    public String schemaName;
    public String objectName;
    public String columnName;
    public boolean isGrantable;
    public boolean containerAll = false;
    
    public ColumnPriv()
    {
    }
    
    /**
     * Leaves containerAll at its default of false; only setContainerAll or direct field access
     * changes it.
     */
    public ColumnPriv(String privilege, String schemaName,
                      String objectName, String columnName,
                      boolean isGrantable)
    {
        this.privilege = privilege;
        this.schemaName = schemaName;
        this.objectName = objectName;
        this.columnName = columnName;
        this.isGrantable = isGrantable;
    }

    public boolean isContainerAll()
    {
        return containerAll;
    }

    public void setContainerAll(boolean containerAll)
    {
        this.containerAll = containerAll;
    }
}
