/*
 * Path pieces and URL template placeholders for the data source endpoints. They are built by
 * joining strings.
 */
package oracle.sysman.db.provisioning.model.datasource;

public class DataSourceConstants {

    public static final String DBHOME_ENTRY_POINT = "db";

    /**
     * Joins to "db/datasource". DATASOURCE_URL_PARAM becomes "{datasource}", and
     * TARGET_GUID_URL_PARAM becomes "{targetguid}".
     */
    public static final String DATASOURCE_DB_ENTRY_POINT = DBHOME_ENTRY_POINT
            + "/datasource";
    public static final String DATA_SOURCE_NAME   = "datasource";
    public static final String DATASOURCE_URL_PARAM = "{" + DATA_SOURCE_NAME + "}";
    
    public static final String TARGET_GUID        = "targetguid";
    public static final String TARGET_GUID_URL_PARAM = "{"+TARGET_GUID+"}";
  
}
