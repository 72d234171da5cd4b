package oracle.sysman.emo.adm.security.dirobject;

public interface DirObjectSQLList
{
   /** Select Dir script to get just the path for a dir. */
   public final static String GET_DIR_INFO = "Select DIRECTORY_PATH path From sys.DBA_DIRECTORIES Where DIRECTORY_NAME = ? ";
   /** Create script */
   public final static String CREATE_DIR = "CREATE DIRECTORY \"%s\" AS '%s'";
   /** Drop script */
   public final static String DROP_DIR = "DROP DIRECTORY \"%s\"";
   /** Edit script 0 parameter is name and 1 param is path. */
   public final static String EDIT_DIR = "CREATE OR REPLACE DIRECTORY \"%s\" AS '%s'";
   /** Select Dir script to get all Dir objects. */
   public final static String GET_DIR_LIST = "Select DIRECTORY_NAME name, DIRECTORY_PATH path From sys.DBA_DIRECTORIES Where UPPER(DIRECTORY_NAME) like ? Order By 1";
   /** Gets the list of hotlist users for the selected Dir. */
   public final static String GET_DIR_USER_HOTLIST = "Select USER_NAME user_name From sysman.MGMT_DIROBJ_USERS_HOTLIST Where dir_name = ? and target_guid = ? order by user_name";
   /** Gets the list of ALL users for the selected Dir. */
   public final static String GET_DIR_USER_FROM_TRG = "Select grantee user_name, PRIVILEGE priv From ALL_TAB_PRIVS  Where table_name = '%s' OR grantee in (%s) order by grantee ";
   /** Gets the list of ALL users for the selected Dir. */
   public final static String GET_DIR_USER_FROM_TRG_PARAM = "Select grantee user_name, PRIVILEGE priv From ALL_TAB_PRIVS  Where table_name = ? OR grantee in (?) order by grantee ";

   public final static String REMOVE_FROM_DIR_USER_LIST = "Delete from sysman.MGMT_DIROBJ_USERS_HOTLIST where target_guid = '%s' and dir_name = '%s' and user_name in ";
   /**
    *  Parameter is list of Dir names, 'AA','BB','CC'
    */
   public final static String CLEAN_HOT_LIST = "Delete from sysman.MGMT_DIROBJ_USERS_HOTLIST where target_guid = '%s' and dir_name in ";

   /** Gets the list of DBA_USERS	using a string filter for searching */
   public final static String GET_ALL_USERS =	"SELECT UNIQUE username FROM sys.DBA_USERS WHERE username like ? order by username";

   /**
    * To be concatenate with user names and substituted
    *  with database (dir obj) name
    */
   public final static String GRANT_READ_PRIV = "GRANT READ ON DIRECTORY \"%s\" TO ";
   public final static String GRANT_WRITE_PRIV = "GRANT WRITE ON DIRECTORY \"%s\" TO ";
   public final static String REVOKE_READ_PRIV = "REVOKE READ ON DIRECTORY \"%s\" FROM ";
   public final static String REVOKE_WRITE_PRIV = "REVOKE WRITE ON DIRECTORY \"%s\" FROM ";

   public final static String ADD_TO_DIR_USER_LIST = "Insert into sysman.MGMT_DIROBJ_USERS_HOTLIST values('%s','%s', '%s')";
   public final static String GET_HOST_ORACLE_HOME_NAME = "Select host_name ,property_value,t.target_guid From sysman.mgmt_targets t, sysman.mgmt_target_properties p "+
                                                     "where t.target_guid = p.target_guid and t.target_name = '%s' and t.target_type = '%s' and p.property_name = 'OracleHome' ";
}
