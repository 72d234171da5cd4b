package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
   Defines the message keys that are internationalized for the db clone management VERB.

   The ListResourceBundle pattern requires the code to do a look up at runtime to know
   which message is to be shown to the user. The messages names will be 
   assigned strings instead of ID's.

   The values for the key will be used during the usage lookups and emcli VERB
   help.  This file does not take arguments to the different Strings, the maintainer
   will be required to code those arguments of the runtime values,

  @see DBCloneMgmtClientSideInventory
*/
public class DBCloneMgmtClientSideMsg extends ListResourceBundle
{
   /**
    * ResourceBundle.getBundle creates bundle classes by reflection, so a public no-argument
    * constructor must stay.
    */
   public DBCloneMgmtClientSideMsg()
   {
      super();
   }

   /**
      Returns the array of string values for the key into the map.
    */
   public Object[][] getContents() 
   {
      return contents;
   }
	
   /**
    * Each row is a key and value pair. Keys must be unique and match the literals used in
    * DBCloneMgmtClientSideInventory and the constants in DBCloneMgmtClientSideMsgID.
    * ListResourceBundle reads this array when the bundle is first used, so its values act as fixed
    * text. The usage text lists every command and option by hand, so adding a command to the verb
    * also needs an entry here, both in the command list and under Commands.
    */
   static final Object[][] contents = new Object[][] 
   {


      // Help Group String
      {"DBCLONEMGMT_HELP_GROUP", "Database Clone Management Verb"},

	  {"DBCLONEMGMT_SUMMARY", "-- Database clone life cycle management" },
	  {"DBCLONEMGMT_USAGE", 
				 ("emcli db_clone_management <command> <options>"
				   + "\n\n\t<command>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |"
				   + "\n\t            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |"
				   + "\n\t            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |"
				   + "\n\t            -listDatabaseBackups | -listDatabaseSnapshots}"
				   + "\n\n\t<options>: -target_name=\"database target name\""
				   + "\n\t           -target_type=\"database target type - <oracle_database | rac_database>\""
				   + "\n\t           [-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"]"
				   + "\n\t           {-input_file=\"path of the input file\" |"
				   + "\n\t            -print_properties=\"print properties for the input file\"}"
				   + "\n\n\tType \"emcli db_clone_management <command> -usage\" for detailed verb usage."
				   + "\n\nDescription:"
				   + "\n\tVerb for database clone life cycle management."
				   + "\n\nCommands:"
				   + "\n\t-createFullClonePDB"
				   + "\n\t\tCreate a full clone pluggable database.\n"
				   + "\t-createFullClone"
				   + "\n\t\tCreate a full clone database."
				   + "\n\t-createTestMaster"
				   + "\n\t\tCreate a Test Master database."
				   + "\n\t-createCloneDB"
				   + "\n\t\tCreate a CloneDB database."
				   + "\n\t-createSnapClone"
				   + "\n\t\tCreate a Snap Clone database."
				   + "\n\t-createSnapshotClone"
				   + "\n\t\tCreate an Exadata Sparse clone database."
				   + "\n\t-enableTestMaster"
				   + "\n\t\tEnable a database as Test Master."
				   + "\n\t-disableTestMaster"
				   + "\n\t\tDisable a database as Test Master."
				   + "\n\t-refreshDatabase"
				   + "\n\t\tRefresh a database from its source."
				   + "\n\t-deleteDatabase"
				   + "\n\t\tDelete a database and remove the target from Enterprise Manager."
				   + "\n\t-listClones"
				   + "\n\t\tList the clones of a database."
				   + "\n\t-listTestMasters"
				   + "\n\t\tList Test Master databases."
				   + "\n\t-listDatabaseBackups"
				   + "\n\t\tList RMAN backup and image profiles of a database."
				   + "\n\t-listDatabaseSnapshots"
				   + "\n\t\tList snapshot profiles of a database."
				   + "\n\nOptions:"
				   + "\n\t-target_name"
				   + "\n\t\tName of the database target. This mandates the presence of -target_type."
				   + "\n\t-target_type"
				   + "\n\t\tType of the database target. Possible values: "
				   + "\n\t\t\t- \"oracle_database\" for a Single Instance database."
				   + "\n\t\t\t- \"rac_database\" for a RAC database."
				   + "\n\t-clone_type"
				   + "\n\t\tType of clone. Possible values: "
				   + "\n\t\t\t- \"LIVE\" to perform a live clone."
				   + "\n\t\t\t- \"POINT_IN_TIME\" to perform a prior point in time clone."
				   + "\n\t-input_file"
				   + "\n\t\tPath of the file containing input properties."
				   + "\n\nHelp:"
				   + "\n\t-print_properties"
				   + "\n\t\tPrint the input properties required for database clone procedures. This mandates the presence of -target_name and -target_type."
				   + "\n\t-usage"
				   + "\n\t\tOption to show detailed usage of the verb.\n")
	}
  };
};
