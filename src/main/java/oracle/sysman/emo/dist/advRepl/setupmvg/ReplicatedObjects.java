/*
 * Holds the settings for one object to be replicated into the materialized view group. These are
 * its name, schema and type, snapshot options, column list, where clause, storage settings and
 * optional refresh group. MVGSetupSQLGenerator reads these values to build its statements; nothing
 * here checks or converts them.
 */
package oracle.sysman.emo.dist.advRepl.setupmvg;

public class ReplicatedObjects
{
    private String repObject, repSchema, repType,columnDetails;

    /**
     * The four flags start false, so by default the snapshot gets REFRESH COMPLETE, no WITH ROWID,
     * no FOR UPDATE and min_communication FALSE. Storage and refresh group start null. Storage
     * must be set before a table's snapshot is built, while a null refresh group skips the refresh
     * step.
     */
    public ReplicatedObjects(String repObject, String repSchema, String repType)
    {
        this.repObject = repObject;
        this.repSchema = repSchema;
        this.repType = repType;
    }

    private boolean rowID, minCommunication, updateable, fastRefresh;
    /**
     * Starts empty, not null, so the generator adds no WHERE clause by default.
     */
    private String whereClause = "";

    //Storage Clause
    private StorageSettingsBean storageClause;

    //Add To Refresh Group
    private String refreshGroup;


    //Getters Setters
    public void setRepObject(String value)
    {
        this.repObject = value;
    }

    public String getRepObject()
    {
        return repObject;
    }

    public void setRepSchema(String value)
    {
        this.repSchema = value;
    }

    public String getRepSchema()
    {
        return repSchema;
    }

    public void setRepType(String value)
    {
        this.repType = value;
    }

    /**
     * The generator compares this case-insensitively with "Table" to choose which statements to
     * build.
     */
    public String getRepType()
    {
        return repType;
    }

    public String getColumnDetails()
    {
        return columnDetails;
    }

    public void setColumnDetails(String columnDetails)
    {
        this.columnDetails = columnDetails;
    }


    public void setRowID(boolean rowID)
    {
        this.rowID = rowID;
    }

    public boolean isRowID()
    {
        return rowID;
    }

    public void setMinCommunication(boolean minCommunication)
    {
        this.minCommunication = minCommunication;
    }

    public boolean isMinCommunication()
    {
        return minCommunication;
    }

    public void setUpdateable(boolean updateable)
    {
        this.updateable = updateable;
    }

    public boolean isUpdateable()
    {
        return updateable;
    }

    public void setFastRefresh(boolean fastRefresh)
    {
        this.fastRefresh = fastRefresh;
    }

    public boolean isFastRefresh()
    {
        return fastRefresh;
    }



    public void setWhereClause(String value)
    {
        this.whereClause = value;
    }

    public String getWhereClause()
    {
        return whereClause;
    }

    public void setStorageClause(StorageSettingsBean storageClause)
    {
        this.storageClause = storageClause;
    }

    public StorageSettingsBean getStorageClause()
    {
        return storageClause;
    }

    public void setRefreshGroup(String value)
    {
        this.refreshGroup = value;
    }

    public String getRefreshGroup()
    {
        return refreshGroup;
    }


}
