/*
 * Supplies the English texts for the database service emcli verbs as a resource bundle: a help
 * group title, plus a summary and a usage text for each of get_db_sys_details_from_dbname,
 * set_db_service_properties, config_db_service_target and rename_pdb. ResourceBundle calls
 * getContents to load the key/text pairs, and the keys are the ones DBServiceClientSideInventory
 * passes in its NLSKey objects. Summaries are single lines; usage texts are multi-line help with
 * embedded newlines.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass without a locale suffix, it serves as the base bundle that
 * ResourceBundle finds by this fully qualified class name.
 */
public class DBServiceClientSideMsg extends ListResourceBundle
{

    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads the rows to
     * build its key lookup.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key and its text; keys are the strings named in DBServiceClientSideMsgID, so
     * changing a key needs the same change there and in the inventory. Every summary begins with
     * two tabs, spaces and "--". Usage texts follow one layout: command syntax, Description,
     * Options, and for the last two verbs Exit Codes and Examples. Optional options of
     * config_db_service_target are in square brackets, and rename_pdb documents ONLY_EM and BOTH
     * as the -op_at values. RENAME_PDB_USAGE is joined with + from literals, which Java folds into
     * one constant string. No text has {0}-style placeholders.
     */
    private static final Object[][] contents = {
        { "DBSERVICE_HELP_GROUP", "Oracle Database as Service Verbs" },
        { "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY", "\t\t  -- Get Oracle Database System target details from DB Unique name" },
        { "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE", "emcli get_db_sys_details_from_dbname\n      -db_unique_name=\"db_unique_name\"\n\n  Description:\n    Use this verb to get Oracle Database System target details from DB Unique name\n\n  Options:\n    -db_unique_name\n        DB Unique name of database.\n\n" },
        { "SET_DB_SERVICE_PROPERTIES_SUMMARY", "\t\t  -- Set DB Service target properties" },
        { "SET_DB_SERVICE_PROPERTIES_USAGE", "emcli set_db_service_properties\n      -db_unique_name=\"db_unique_name\"\n -property_name=\"property_name\" -property_value=\"property_value\"\n  Description:\n    Use this verb to set DB Service target properties by providing db unique name of underlying db target and property name/value for service target\n\n  Options:\n    -db_unique_name\n        DB Unique name of database.\n    -property_name\n        Property name of DB Service target.\n    -property_value\n        Property value of DB Service target.\n\n" },
        { "CONFIG_DB_SERVICE_TARGET_SUMMARY", "\t\t  -- Configure DB Service target for Oracle Cloud" },
        { "CONFIG_DB_SERVICE_TARGET_USAGE", "emcli config_db_service_target\n      -database_unique_name=\"database_unique_name\"\n      -service_grp_name=\"service_grp_name\"\n      -cloud_service_name=\"cloud_service_name\"\n      -operation=\"Create\"\n      -schema_name=\"schema_name\"\n      -tablespace_name=\"tablespace_name\"\n      [-subscription_id=\"subscription_id\"]\n      [-customer_name=\"customer_name\"]\n      [-csi_number=\"csi_number\"]\n      [-connection_service_name=\"connection_service_name\"]\n      [-cloud_service_version=\"cloud_service_version\"]\n      [-l_o_b=\"l_o_b\"]\n\n  Description:\n    Use this verb to Create DB Service target for Oracle Cloud.\n\n  Options:\n    -database_unique_name\n        DBName property of Database target, on which the DB service target will be based.\n    -service_grp_name\n        DB Service target service group name. The DB service target name will be service_grp_name_cloud_service_name.\n    -cloud_service_name\n        Cloud service name.\n    -operation\n        Operation to perform on DB Service target E.g. Create.\n    -schema_name\n        Name of schema associated with DB Service Target.\n    -tablespace_name\n        Name of tablespace associated with DB Service Target.\n    -subscription_id\n        Value of Cost Center property of DB Service target.\n    -customer_name\n        Value of Contact property of DB Service target.\n    -csi_number\n        Value of Comment property of DB Service target.\n    -connection_service_name\n        Name of DB Service associated with DB Service Target.\n    -cloud_service_version\n        Cloud Service Version of DB Service target.\n    -l_o_b\n        Value of Line Of Business property of DB Service target.\n\n  Exit Codes:\n    0  On success\n       Non-zero value means verb processing was not successful.\n\n  Examples:\n    1. emcli config_db_service_target\n             -database_unique_name=\"db.example.com\"\n             -service_grp_name=\"db\"\n             -cloud_service_name=\"serv1\"\n             -operation=\"Create\"\n             -schema_name=\"HR\"\n             -tablespace_name=\"SYSTEM\"\n             -connection_service_name=\"nservice1\"\n\n      This would create db_serv1 DB Service target, with given schema, tablespace name and connection service name.\n      The db service target would be based off DB target having DBName property as db.example.com.\n\n" },
        { "RENAME_PDB_SUMMARY", "\t\t  -- Rename Pluggable Database" },
        { "RENAME_PDB_USAGE",
          "  emcli rename_pdb\n"
          + "      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n"
          + "      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n"
          + "      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n\n"
          + "  Description:\n    Use this verb to rename Pluggable Database\n\n"
          + "  Options:\n"
          + "    -from_pdb_name\n        Original name of Pluggable Database to be renamed.\n"
          + "    -to_pdb_name\n        New name of Pluggable Database to be renamed to.\n"
          + "    -parent_cdb_target\n"
          + "        Target name and type of Container database in which Pluggable database, getting renamed, is contained.\n"
          + "    -cdb_creds\n"
          + "        Enterprise Manager Credentials for Container database target.\n        Format EM_CRED_OWNER:EM_NAMED_CREDS.\n"
          + "        EM_NAMED_CREDS should have privileges to alter pluggable database\n"
          + "    -op_at\n"
          + "        Valid values are ONLY_EM and BOTH.\n"
          + "        ONLY_EM option will carry rename operation on Enterprise Manager only\n"
          + "        BOTH option will carry rename operation on Container database and Enterprise Manager\n\n"
          + "  Exit Codes:\n    0  On success\n"
          + "       Non-zero value means verb processing was not successful.\n\n"
          + "  Examples:\n    1. emcli rename_pdb\n"
          + "             -from_pdb_name=\"pdb1\"\n"
          + "             -to_pdb_name=\"pdb1new\"\n"
          + "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n\n"
          + "      This would rename pdb1 to pdb1new. pdb1 is contained within cluster database target cdb1.\n"
          + "      Would make use of named creds CDB1SYSDBA to do changes on Container database.\n"
          + "      This will also do required changes on Container database and Enterprise Manager as well.\n"

        }
    };
}
