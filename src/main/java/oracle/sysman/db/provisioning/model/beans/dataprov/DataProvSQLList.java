/*
 * Column names, table names and SELECT statements for reading one database's files, tablespaces
 * and users from the repository views. Each query takes a single bind parameter, the target name.
 * Each also limits rows to target types oracle_database or rac_database, so other target types
 * return nothing.
 */
package oracle.sysman.db.provisioning.model.beans.dataprov;

public class DataProvSQLList
{
   //column names.
   public static final String COL_FILE_NAME = "FILE_NAME";
   /**
    * These match the selected columns, so result rows can be read by these names.
    */
   public static final String COL_TABLESPACE_NAME = "TABLESPACE_NAME";
   public static final String COL_USERNAME = "USERNAME";

   //Table names.
   public static final String TABLE_MGMT_DB_DATAFILES  = "MGMT$DB_DATAFILES";
   public static final String TABLE_MGMT_DB_REDOLOGS  = "MGMT$DB_REDOLOGS";
   public static final String TABLE_MGMT_DB_TABLESPACES  = "MGMT$DB_TABLESPACES";
   public static final String TABLE_MGMT_DB_USERS  = "MGMT$DB_USERS";
   
   //get datafile list.
   public static final String GET_DATA_FILE_LIST_SQL  = "select FILE_NAME from mgmt$db_datafiles where target_name=? and (target_type='oracle_database' or target_type='rac_database')";
   
   //get redolog file list
   public static final String GET_REDO_LOG_LIST_SQL  = "select FILE_NAME from mgmt$db_redologs where target_name=? and (target_type='oracle_database' or target_type='rac_database')";
   
   /**
    * Returns every tablespace. The next query adds CONTENTS='TEMPORARY' so that only temporary
    * tablespaces come back.
    */
   public static final String GET_TABLESPACE_LIST_SQL = "select TABLESPACE_NAME from MGMT$DB_TABLESPACES where target_name=? and (target_type='oracle_database' or target_type='rac_database')";
   public static final String GET_TEMP_TABLESPACE_LIST_SQL = "select TABLESPACE_NAME from MGMT$DB_TABLESPACES where target_name=?  and  CONTENTS='TEMPORARY' and (target_type='oracle_database' or target_type='rac_database')";
   
   //get all user names except the reserved users : 'SYSTEM','SYS','DBSNMP'
   public static final String GET_ALL_DB_USERS = "select USERNAME from mgmt$db_users where target_name=? and (target_type='oracle_database' or target_type='rac_database') and USERNAME NOT IN ('SYSTEM','SYS','DBSNMP') ";

}
