/*
 * Shared string keys for database data-provisioning components. The groups are target property
 * names, component entity property names, source-type values, and the component property names
 * under which database details and the DataMap are stored. DataProvComponent reads and writes
 * DataMap as a list of entries addressed "[[0]]", "[[1]]" and so on. Each entry holds a
 * variableName and a variableValue key.
 */
package oracle.sysman.db.provisioning.model.beans.dataprov;

public class DataProvComponentConstants
{
      // constants for component properties.
      //target properties.
      public static final String TGT_PROP_VERSION = "DBVersion";
      public static final String TGT_PROP_ORACLE_HOME = "OracleHome";
      public static final String TGT_PROP_SID = "SID";
      public static final String TGT_PROP_PORT = "Port";
      public static final String TGT_PROP_DBNAME = "DBName";
      public static final String TGT_PROP_DBDOMAIN = "DBDomain";
      public static final String TGT_PROP_ARCHIVE_LOG = "log_archive_mode";
      
      //component entity property.
      public static final String COMP_ENT_PROP_SOURCE_TYPE = "sourceType";
      public static final String COMP_ENT_PROP_BACKUP_MODE = "backupMode";
      public static final String COMP_ENT_PROP_CREATION_DATE = "creationDate";

      //available Source Types
	  public static final String SOURCE_TYPE_VAL_TP = "ThinProvision";
	  public static final String SOURCE_TYPE_VAL_RMAN = "RMAN";
	  public static final String SOURCE_TYPE_VAL_DNFS = "DNFS";

      
      //component properties.
      public static final String COMP_PROP_DB_TARGET_NAME = "DBTargetName";
      public static final String COMP_PROP_DB_TARGET_TYPE = "DBTargetType";
      /**
       * Same text as TGT_PROP_DBNAME. COMP_PROP_DB_VERSION and COMP_PROP_DB_ORACLE_HOME likewise
       * equal their TGT_PROP counterparts, so a key alone does not show which group it came from.
       */
      public static final String COMP_PROP_DB_NAME = "DBName";
      public static final String COMP_PROP_DB_ARU_ID = "DBAruID";
      public static final String COMP_PROP_DB_SID = "DBSID";
      public static final String COMP_PROP_DB_LISTENER_PORT = "LsnrPort";
      public static final String COMP_PROP_DB_VERSION = "DBVersion";
      public static final String COMP_PROP_DB_HOST = "RefHost";
      public static final String COMP_PROP_DB_ORACLE_HOME = "OracleHome";
      public static final String COMP_PROP_DB_ARCHIVE_MODE = "ArchiveLogMode";
      public static final String COMP_PROP_DB_ORACLE_BASE = "OracleBase";
      /**
       * copyDataMapValuesToConfigProps skips null keys but writes null values, and
       * copyDataMapValuesFromConfig reads them back the same way.
       */
      public static final String COMP_PROP_DATA_MAP = "DataMap";
      public static final String COMP_PROP_DATA_MAP_VARNAME = "variableName";
      public static final String COMP_PROP_DATA_MAP_VARVALUE = "variableValue";
      public static final String COMP_PROP_DB_HOST_GUID = "RefHostGUID";

}
