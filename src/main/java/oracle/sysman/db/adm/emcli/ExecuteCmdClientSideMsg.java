/*
 * Supplies the English text for the execute_sql verb as a Java resource bundle. The inventory
 * names this class by its qualified name and builds message keys from the constants in
 * ExecuteCmdClientSideMsgID, which the bundle resolves against the key strings in its contents
 * table. The three entries give the help group label, the one-line summary and the full usage page
 * with options and examples.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Message bundle used by the execute_sql verb. It extends ListResourceBundle
 * and implements the getContents() method.
 */
public class ExecuteCmdClientSideMsg extends ListResourceBundle
{         public Object[][] getContents() 
          { 
                // Hands back the shared static table itself rather than a copy. ListResourceBundle
                // reads it when a key is first looked up and builds its own map from it, throwing
                // NullPointerException if any key or value is null, so every row must be a
                // two-element pair with no nulls.
                return contents; 
          }
          /**
           * Each row is a key followed by its text. The keys must match the constants in
           * ExecuteCmdClientSideMsgID exactly, or the inventory's keys have nothing here to
           * resolve to. The usage value is a single string built from concatenated literals with
           * embedded newlines, so it prints with the layout written here. Its option list is the
           * only place in this code where the verb's options are spelled out, because the
           * inventory registers the verb without an argument specification.
           */
          static final Object[][] contents = 
          {

{"EXECUTE_CMD_HELP_GROUP","Execute Command Verbs"},
{"EXECUTE_CMD_SUMMARY", "\t  -- execute a sql command"},
{"EXECUTE_CMD_USAGE",
" emcli execute_sql\n"+
"       -sql=\"sql command\"\n"+
"       -targets=\"name1:type1;name2:type2;...\"\n"+
"       -credential_set_name=\"name\"\n"+
"       [-input_file=\"parameter_tag:script_file\"]\n"+
"\n"+
" Description:\n"+
"   Execute a SQL command across a set of targets.\n"+
"\n"+
" Options:\n"+
"   -sql\n"+
"      \"sql command\" is a single sql statement.\n"+
"   -targets\n"+
"      A list of target name, target type pairs.\n"+
"      The sql command will be executed across the list of targets.\n"+
"      All targets must be of type 'oracle_database', 'osm_instance', 'osm_cluster' or 'composite'.\n"+
"      If it is a group, it is expanded to all database/asm targets\n"+
"      and the sql command is executed across those targets.\n"+
"   -credential_set_name\n"+
"      The \"credential_set_name\" parameter refers to the set name of the\n"+
"      preferred credentials stored in the repository.\n"+
"      If this parameter is not present, the 'DBCredsNormal' and 'DBHostCreds'\n"+
"      are used for executing sql commands against DB targets and the 'ASMCredsSYSASM' and 'DBHostCreds' \n"+
"      are used for executing sql commands against ASM targets\n"+
"      For each target type, there are several credential sets:\n"+
"      HostCredsNormal -- default unprivileged credential set for a host target\n"+
"      HostCredsPriv   -- privileged credential set for a host target\n"+
"      DBHostCreds     -- host credential set for a database/ASM target\n"+
"      DBCredsNormal   -- default normal credential set for a database target\n"+
"      DBCredsSYSDBA   -- sysdba credential set for a database target\n"+
"      ASMCredsSYSDBA  -- default normal credential set for an ASM target\n"+
"      ASMCredsSYSASM   -- sysasm credential set for an ASM target\n"+
"      The credential set parameter can only be specified when the\n"+
"      override credential parameters such as \"[db_|host_]username\"\n"+
"      and \"[db_|host_]password\" are not present.\n"+
"      If provided, the override credential parameters must be specified\n"+
"      fully. For SQL commands, \"db_username\", \"db_password\",\n"+
"      \"db_role\", \"host_username\" and \"host_password\" must be present.\n"+
"   -input_file\n"+
"      Used with the \"-sql\" option, this\n"+
"      allows the user to load the contents of a sql script.\n"+
"      This specifies a mapping between a tag and a local file path.\n"+
"      The tag is specified in lieu of an actual sql command for the\n"+
"      the \"-sql\" option. The tag must not contain colons (:) or semi-colons (;).\n"+
"\n"+
" Examples:\n"+
"\n"+
"   emcli execute_sql\n"+
"         -sql=\"select * from sysman.mgmt_targets;\"\n"+
"         -credential_set_name=\"DBCredsSYSDBA\"\n"+
"         -targets=\"database:oracle_database;grp:composite\"\n"+
"\n"+
"   Executes the sql command against \"database:oracle_database\"\n"+
"   and database targets contained in the group 'grp'.\n"+
"   The SYSDBA preferred credentials will be used for all the targets.\n"+
"\n"+
"   emcli execute_sql\n"+
"         -sql=\"FILE\"\n"+
"         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n"+
"         -credential_set_name=\"DBCredsSYSDBA\"\n"+
"         -targets=\"database:oracle_database;grp:composite\"\n"+
"\n"+
"   Loads the contents of the script into the value of\n"+
"   option \"-sql\" and executes it against \"database:oracle_database\"\n"+
"   and database targets contained in the group 'grp'.\n"+
"   The SYSDBA preferred credentials will be used for all the targets.\n"+
"\n"+
"\n"+
"   emcli execute_sql\n"+
"         -sql=\"select * from sysman.mgmt_targets;\"\n"+
"         -credential_set_name=\"ASMCredsSYSASM\"\n"+
"         -targets=\"asm:osm_instance;grp:composite\"\n"+
"\n"+
"   Executes the sql command against \"asm:osm_instance\"\n"+
"   and ASM targets contained in the group 'grp'.\n"+
"   The SYSASM preferred credentials will be used for all the targets.\n"+
"\n"
}

};
}
