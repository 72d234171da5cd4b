/*
 * Supplies the English text for the discovery verbs as a Java resource bundle. The message keys
 * come from DBDiscoveryOMSSideMsgID, and each of its twenty keys has exactly one entry here.
 * Callers look strings up by key through ResourceBundle, which loads the table from getContents
 * once and caches it. Entries holding {0} expect one argument, such as a host or cluster name or
 * the raw file text, to be filled in by whoever formats the string. Those are the success,
 * promotion, no-target, connection-failure, wrong-credentials and empty-file messages. The bundle
 * itself returns the text unchanged.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the base class handles key lookup and locale fallback. A
 * translation would be a sibling class whose name adds a locale suffix, and it falls back to this
 * table for any key it lacks.
 */
public class DBDiscoveryOMSSideMsg extends ListResourceBundle
{
    /**
     * Called by ListResourceBundle when it first builds its lookup map. Every key must be a String
     * and no key or value may be null, otherwise loading the bundle throws. If a key appeared
     * twice, the later row would replace the earlier one in the map.
     */
    protected Object[][] getContents()
    {
	// Returns the shared static array itself rather than a copy. The base class copies the pairs
	// into its own map, so edits to the array after the bundle has loaded are not seen by lookups.
	return contents;
    }
    /**
     * Each row is a {key, text} pair. The multi-line help texts are joined with + at compile time,
     * and the newlines, tabs and spaces inside them are printed as written, so their indentation
     * is part of the message. The file-format help describes blocks separated by a blank line and
     * the keys host_name=, cluster_name=, db_creds=, target_type= and asm_creds=, which match the
     * constants in DbDiscoverVerbConstants, so changing a key there means updating this text too.
     * Example: db_creds=db1:user1,password,role1 names database db1 before the colon and gives the
     * user, password and role after it, split on commas.
     */
    final static Object[][] contents = {
    {DBDiscoveryOMSSideMsgID.SUCCESSFUL_PROMOTION_MSG, "The following targets have been added successfully on {0}:"},
    {DBDiscoveryOMSSideMsgID.DB_DISCOVERY_EXAMPLE, "emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote> <-add_missing_cluster> <-check>"},
    {DBDiscoveryOMSSideMsgID.DB_DISCOVERY_FILE_KEY_OPTION,
"This file contains the preferences that need to be used to add a database.\n" +
"\n" +
"The file is to be organized into blocks, with each block specific to a particular host/cluster.\n" +
"Each input block should have host/cluster name, database credentials, target type on each line.\n" +
"As an option each input block can also have discovery hints like discovery time-out, database status etc.\n" +
"Input blocks are separated by an empty line.\n\n" +

"Database credentials are given as database name, credentials(user name, password, role) pairs.\n" +
"If you  want to specify common database credentials for all the databases on a given host, then\n" +
"a '*' can be given instead of database name.\n\n" +

"target type can be given as:\n" +
"	a) 'rac_database' in case of a rac database or\n" +
"	b) 'oracle_database' in case of a Single Instance database.\n\n" +

"ASM credentials can be given as follows:\n" +
"asm_creds=Username,Password,Role\n\n" +

"Targets can also be added to groups. 'group_names' should be provided for this\n" +
"Group names are separated by commas. They can be provided as follows:\n" +
"group_names=Group Name 1,Group Name 2,Group Name 3:\n\n" +

"The names of targets that get added/promoted can be added with prefix/suffix as follows:\n" +
"db_name_prefix=Prefix pattern\n" +
"db_name_suffix=Suffix pattern\n\n" +

"The target properties(global/user added properties) can be saved by giving the input as follows:\n" +
"global_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n" +
"user_added_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n\n" +

"**Structure of the Input file when host name is provided:\n" +
"	<host_name=Host Machine Name>\n" +
"	<db_creds=Target Name:Username,Password,Role>\n" +
"	<target_type=Target Type -optional>\n" +
"	<discovery_hints - optional>\n" +
"   <asm_creds=Username,Password,Role -optional>\n" +
"   <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n" +
"   <db_name_prefix=Prefix pattern -optional>\n" +
"   <db_name_suffix=Suffix pattern -optional>\n" +
"	<global_props=Property 1 Name: Property 1 Value -optional>\n" +
"	<user_added_props=Property 1 Name: Property 1 Value  -optional>\n" +
"	\n" +
"	For example, the contents of the file can be (2 blocks of input in the file):\n" +
"	-----------------\n" +
"	host_name=host1.example\n" +
"	db_creds=db1:user1,password,role1\n" +
"	db_creds=db2:user2,password,role1\n" +
"	target_type=oracle_database\n" +
"   asm_creds=user3,password,role2\n" +
"   group_names=group1,group2\n\n" +
"	host_name=host2.example\n" +
"	db_creds=*:user1,password,role1\n" +
"	target_type=rac_database\n" +
"	db_status=up\n" + 
"	db_name_prefix=prefix_\n" +
"   db_name_suffix=_suffix\n" +
"   global_props=Comment:Test,Contact:4444,Cost Center:CC\n" +
"	  \n" +

"**Structure of the Input file when cluster name is provided:\n" +
"	<cluster_name=Name of the Cluster>\n" +
"	<db_creds=Target Name:Username,Password,Role>\n" +
"	<target_type=Target Type -optional>\n" +
"	<discovery_hints - optional>\n" +
"   <asm_creds=Username,Password,Role -optional>\n" +
"   <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n" +
"   <db_name_prefix=Prefix pattern -optional>\n" +
"   <db_name_suffix=Suffix pattern -optional>\n" +
"	<global_props=Property 1 Name: Property 1 Value -optional>\n" +
"	<user_added_props=Property 1 Name: Property 1 Value  -optional>\n" +
"	\n" +
"	For example, the contents of the file can be (2 blocks of input in the file):\n" +
"	-----------------\n" +
"	cluster_name=cluster1\n" +
"	db_creds=db1:user1,password,role1\n" +
"	db_creds=db2:user2,password,role2\n" +
"	target_type=oracle_database\n" +
"   asm_creds=user3,password,role2\n" +
"   group_names=group1,group2\n\n" +
"	cluster_name=cluster2\n" +
"	db_creds=*:user1,password,role1\n" +
"	target_type=rac_database\n" +
"	db_status=up\n" +
"   db_name_prefix=prefix_\n" +
"   db_name_suffix=_suffix\n" +
"	global_props=Comment:Test,Contact:4444,Cost Center:CC\n" },

{DBDiscoveryOMSSideMsgID.DEBUG_OPTION, "Runs the verb in verbose mode for debugging purposes."},

{DBDiscoveryOMSSideMsgID.PROMOTE_OPTION, "Promotes NYM targets."},

{DBDiscoveryOMSSideMsgID.ADD_CLUSTER_OPTION, "Adds the cluster when the mentioned host is valid but the corresponding cluster is not added."},

{DBDiscoveryOMSSideMsgID.DISCOVER_CHECK_OPTION, "Runs discovery and displays the results. This does not add the targets."},

{DBDiscoveryOMSSideMsgID.NO_PROMOTE_MSG, "No Targets have been added on {0}"},

{DBDiscoveryOMSSideMsgID.DISCOVERY_FAILURE_MESSAGE, "Discovery has failed. Check the verb usage and the input file format."},

{DBDiscoveryOMSSideMsgID.DB_DISCOVERY_VERB_DESCR,
"Discovers and adds or promote Single Instance, RAC and Pluggable Databases along with their associated targets,\n" +
" as per the preferences provided in the input file. \n"},

    {DBDiscoveryOMSSideMsgID.RQRD_PARAMS_FAIL_MSG, "The file content is empty or necessary parameters are not provided. Provided file content:\n{0}\n\nCheck the verb help to find the verb usage."},

    {DBDiscoveryOMSSideMsgID.CLS_FOR_RACDB, "Provide the cluster name to add a RAC database"},

{DBDiscoveryOMSSideMsgID.PROMOTED_TARGETS_MSG, "The following targets have been promoted successfully on {0}:"},

{DBDiscoveryOMSSideMsgID.CONN_FAILURE_MSG, "Connection could not be established for the following targets on {0} .However, they will continue to be added:"},

{DBDiscoveryOMSSideMsgID.WRONG_CREDS_MSG, "The following targets could not be added on {0} due to wrong credentials, Specify the correct credentials and try again :"},

    {DBDiscoveryOMSSideMsgID.VERB_USAGE_ERROR,
"Usage error..\n" +
"  emcli discover_db\n" +
"        -input_file=db_discovery_file:\"<fully qualified path of db_discovery_file.txt>\"\n" +
"        [-debug] [-promote] [-add_missing_cluster] [-check]\n\n" +
"Run 'emcli help discover_db' for more examples.\n "},

{DBDiscoveryOMSSideMsgID.INPUT_FILE_ERROR,
"An error has occurred in processing file contents. \n" +
"The expected format of the input file is as follows: \n" +
" host_name=<host_name> \n" +
" db_creds=<db_name>:<user_name>,<password>,<role> \n" +
"target_type=<target_type> \n" +
"<discovery_hints> \n" +
"  OR  \n" +
"cluster_name=<cluster_name> \n" +
" db_creds=<db_name>:<user_name>,<password>,<role> \n" +
"target_type=<target_type> \n" +
"<discovery_hints> \n\n" +
" -> Target type is an optional parameter. \n" +
"-> <db_name> in db_creds is an optional parameter. \n" +
"-> Discovery hints is optional and can be given as: discovery_timeout=<time>. \n"},

{DBDiscoveryOMSSideMsgID.VERB_PROGRESS_MSG, "Please wait while the targets are being discovered and added/promoted..."},
   {DBDiscoveryOMSSideMsgID.CLOUD_DB_DISCOVERY_EXAMPLE, 
    "    emcli add_cloud_db_target -credentials=\"UserName:dbsnmp;password:dbsnmp;Role:Normal\" \n " + 
    "-host=\"host.us.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n" +
    " -zip_file_location=\"/emcli/mywallet.zip\" -service_name=\"tp\""},
    {DBDiscoveryOMSSideMsgID.CLOUD_DB_DISCOVERY_VERB_DESCR, "Discovers and promotes Autonomous Cloud databases to EM"}
};

}
