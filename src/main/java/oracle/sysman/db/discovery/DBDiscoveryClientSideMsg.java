/*
 * Supplies the English help texts for the discover_db and add_cloud_db_target verbs as a
 * ListResourceBundle. DBDiscoveryClientSideInventory names this class by its fully qualified name
 * when it builds each verb's usage and summary keys and the help-group display key. A
 * ResourceBundle lookup of this class reaches the table through getContents. Each key is a
 * constant from DBDiscoveryClientSideMsgID whose value equals its own name, so a key added to the
 * inventory needs a matching row here and a constant there. ResourceBundle.getString throws
 * MissingResourceException for a key with no row.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Public no-argument constructor; ResourceBundle.getBundle creates bundle classes through such a
 * constructor, so it has to stay public and parameterless.
 */
public class DBDiscoveryClientSideMsg extends ListResourceBundle
{
  
  /**
   * Constructor of DBDiscoveryClientSideMsg
   */
  public DBDiscoveryClientSideMsg()
  {
    /**
     * No constructor required as a part of this contract
     */
  }


  /**
   * ListResourceBundle calls this to build its lookup table from the key/text pairs. Row order
   * does not affect which text a key yields, as long as every key is distinct.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so a caller that changed its rows
    // would change them for every instance.
    return contents;
  }

  /**
   * Six key/text rows, three per verb: a help-group title, a summary starting with a tab and two
   * dashes, and a usage text. Each usage text is one literal whose \n escapes break lines and
   * whose \t escapes mix with spaces, so its indentation depends on the terminal's tab width. The
   * discover_db text describes an input file of blocks, one per host or cluster, separated by an
   * empty line. A db_creds line such as *:user1,password,role1 gives one credential to every
   * database on that host, as in the server-b.example block.
   */
  static final Object[][] contents =
  {
    {DBDiscoveryClientSideMsgID.DB_DISCOVER_PUSH_HELP_GROUP,
     "Discover and Push to Agents Verbs"
    },

    {DBDiscoveryClientSideMsgID.DB_DISCOVER_PUSH_SUMMARY,
     "\t  -- Discover Oracle DB"
    },

    {DBDiscoveryClientSideMsgID.DB_DISCOVER_PUSH_USAGE,
"  Syntax\n         Standard Mode\n          emcli discover_db\n                -db_discovery_file=\"db_discovery_file\"\n                [-debug]\n                [-promote]\n                [-add_missing_cluster]\n                [-check]\n\n         Interactive or Script Mode\n          discover_db(\n                db_discovery_file=\"db_discovery_file\"\n                [,debug=True/False]\n                [,promote=True/False]\n                [,add_missing_cluster=True/False]\n                [,check=True/False]\n                )\n\n  Description\n    Used to discover and add or promote Single Instance, RAC and Pluggable Databases along with their associated targets,\n     as per the preferences provided in the input file.\n\n  Options\n    -db_discovery_file\n        This file contains the preferences using which the database will be added.\n\n        The file is to be organized into blocks, with each block specific to a particular host/cluster.\n        Each input block will have host/cluster name, database credentials, target type on each line.\n        As an option each input block can also have discovery hints like discovery time-out, database status etc.\n        Input blocks are separated by an empty line.\n\n        Database credentials are given as database name, credentials(username, password, role) pairs.\n        If the user wants to specify common database credentials for all the databases on a given host then\n        a '*' can be given instead of database name.\n\n        target type can be given as:\n                a) 'rac_database' in case of a rac database or\n                b) 'oracle_database' in case of a Single Instance database.\n\n         ASM credentials can be given as follows:\n         asm_creds=Username,Password,Role\n\n         Targets can also be added to groups. 'group_names' should be provided for this\n         Group names are separated by commas. They can be provided as follows:\n         group_names=Group Name 1,Group Name 2,Group Name 3\n\n         The names of targets that get added/promoted can be added with prefix/suffix as follows:\n\t      db_name_prefix=Prefix pattern\n\t      db_name_suffix=Suffix pattern\n\n         The target properties(global/user added properties) can be saved by giving the input as follows:\n\t      global_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n\t      user_added_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n\n        **Structure of the Input file when host name is provided:\n                <host_name=Host Machine Name>\n                <db_creds=Target Name:Username,Password,Role>\n                <target_type=Target Type -optional>\n                <discovery_hints - optional>\n                <asm_creds=Username,Password,Role -optional>\n                <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n\t\t      <db_name_prefix=Prefix pattern -optional>\n\t\t      <db_name_suffix=Suffix pattern -optional>\n\t\t      <global_props=Property 1 Name: Property 1 Value -optional>\n\t\t      <user_added_props=Property 1 Name: Property 1 Value  -optional>\n\n                For example, the contents of the file can be (2 blocks of input in the file):\n                -----------------\n                host_name=server-a.example \n                db_creds=db1:user1,password,role1\n                db_creds=db2:user2,password,role1\n                target_type=oracle_database\n                asm_creds=user3,password,role2\n                group_names=group1,group2\n\n                host_name=server-b.example\n                db_creds=*:user1,password,role1\n                target_type=rac_database\n                db_status=up\n                db_name_prefix=prefix_\n                db_name_suffix=_suffix\n\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC\n                  \n        **Structure of the Input file when cluster name is provided:\n                <cluster_name=Name of the Cluster>\n                <db_creds=Target Name:Username,Password,Role>\n                <target_type=Target Type -optional>\n                <discovery_hints - optional>\n                <asm_creds=Username,Password,Role -optional>\n                <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n                <db_name_prefix=Prefix pattern -optional>\n                <db_name_suffix=Suffix pattern -optional>\n\t\t      <global_props=Property 1 Name: Property 1 Value -optional>\n\t\t      <user_added_props=Property 1 Name: Property 1 Value  -optional>\n\n                For example, the contents of the file can be (2 blocks of input in the file):\n                -----------------\n                cluster_name=cluster1\n                db_creds=db1:user1,password,role1\n                db_creds=db2:user2,password,role2\n                target_type=oracle_database\n                asm_creds=user2,password,role2\n                group_names=group1,group2\n\n                cluster_name=cluster2\n                db_creds=*:user1,password,role1\n                target_type=rac_database\n                db_status=up\n                db_name_prefix=prefix_\n                db_name_suffix=_suffix\n\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC\n    -debug\n        The option to enter if debug is on/off\n    -promote\n        The option can be used to promote targets obtained from auto discovery.\n    -add_missing_cluster\n        Adds the cluster in case the mentioned host is valid and the corresponding cluster is not added.\n    -check\n        Runs discovery and shows the results, but doesn't add the targets.\n\n  Exit Codes\n      0  On success\n         Non-zero value means verb processing was not successful.\n\n  Examples\n    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n\n   Since\n        12.1.0.4.0.0 version.\n"
    },
	
	{DBDiscoveryClientSideMsgID.CLOUD_DB_DISCOVER_PUSH_HELP_GROUP,
     "Discover and Push to Agents Verbs"
    },

    {DBDiscoveryClientSideMsgID.CLOUD_DB_DISCOVER_PUSH_SUMMARY,
     "\t  -- Discover Oracle Cloud DB"
    },

    {DBDiscoveryClientSideMsgID.CLOUD_DB_DISCOVER_PUSH_USAGE,
"  Syntax\n          emcli add_cloud_db_target\n                -name=\"target_name\"\n                -type=\"target_type\"\n                -host=\"agent_host\"\n                -zip_file_location=\"cred_file_zip_location\"\n                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"\n                -wallet_password=\"wallet_password\"\n                [-service_name=\"tns_service_name\"]\n                [-is_dedicated=\"is_dedicated\"]\n\n  Description\n    Used to add a cloud Autonomous database target to EM when user provides a valid credential zip file.\n\n  Exit Codes\n      0  On success\n         Non-zero value means verb processing was not successful.\n\n  Examples\n    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n -host=\"dbnode.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n\n    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n -host=\"dbnode.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""
    } 
	
  };
}
