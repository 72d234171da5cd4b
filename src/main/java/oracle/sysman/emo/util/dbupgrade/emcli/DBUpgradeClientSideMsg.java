/*
 * Holds the English text for the upgrade_database verb as a list resource bundle: a help group
 * title, a one-line summary and a long usage page. DBUpgradeClientSideInventory names this class
 * by its full string name and builds NLSKeys from the constants in DBUpgradeClientSideMsgID. The
 * class name, its package and the three keys must therefore stay in line with that method;
 * renaming one side alone leaves the key pointing at nothing. Adding a message means adding a
 * constant to the ID class and an entry here.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

/**
 * The DBUpgradeClientSideMsg contains the messages that are used for 
 * doing the inventory.
 *
 */
public class DBUpgradeClientSideMsg extends ListResourceBundle
{
  /**
   * Overrides getContents
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the static table itself, not a copy, on every call. ListResourceBundle reads it
    // when it first needs a lookup and loads each pair into its own map. There, a null key or
    // value causes a NullPointerException, and a key listed twice keeps only its later value. Each
    // row here must therefore have a distinct non-null string key and a non-null value.
    return contents;
  }

  /**
   * The usage value is one constant string joined from many literals, so each piece must carry its
   * own spaces and line breaks. The option lines mix tabs with runs of spaces, so their alignment
   * when printed depends on the terminal's tab width. Square brackets mark optional arguments, and
   * nesting shows a dependency, as with -ignoreWarnings inside -precheck. In the example command,
   * the literal ending in -newOracleHome= joins directly to the next, so the path stays attached
   * to its option, while later pieces end in a space. Nothing in this class checks the options it
   * describes.
   */
  final static Object[][] contents = {
    {DBUpgradeClientSideMsgID.DBUPGRADE_HELP_GROUP, "Upgrade Database Job Verbs" },
    {DBUpgradeClientSideMsgID.DBUPGRADE_SUMMARY, " -- Upgrade a database"}, 
    {DBUpgradeClientSideMsgID.DBUPGRADE_USAGE, 
     "  emcli upgrade_database \n" +
     "\t\t  -dbTargetName=\"EM database target to be upgraded\"\n" +
     "\t\t  -dbTargetType=\"EM database target type (oracle_database/rac_database)\"\n" +
     "\t\t  -newOracleHome=\"New Oracle Home\"\n" +
     "\t\t  -hostCreds=\"Named credentials for Oracle Home owner\"\n" +
     "\t\t  -sysdbaCreds=\"Named credentials for SYSDBA user\"\n" +
     "\t\t  [-precheck=\"Perform pre-requisite checks (YES/NO/ONLY)\"\n" +
     "\t\t       [-ignoreWarnings \"Ignore the warnings from precheck\"]]\n" +
     "\t\t  [-diagnosticDest=\"Diagnostic destination full path\"]\n" +
     "\t\t  [-disableArchiveLogMode \"Disable the archive logging during upgrade\"]\n" +
     "\t\t  [-recompileInvalidObjects \"Recompile the invalid objects after upgrade\"]\n"+
     "                [[-restoreSettingsOnly] | [-backupLocation=\"Backup location full path\"]]\n" +
     "\t\t  [-listeners=\"Comma-separated list of listeners (name:port[:NEW]) to register upgraded database\"]\n" + 
     "                 [-scriptsFromSoftwareLibrary \"The custom scripts are from the Software Library\"]\n" +
     "\t\t  [-beforeUpgradeCustomScript=\"Custom SQL file name with full path or, in the case of Software Library, the entity URN of the component with the script to run before upgrade\"\n" +
     "                      [-continueOnScriptError \"Ignore errors from custom script execution and continue\"]]\n" + 
     "\t\t  [-afterUpgradeCustomScript=\"Custom SQL file name with full path or, in the case of Software Library, the entity URN of the component with the script to run after upgrade\"]\n" +
     "\t\t  [-noBlackout \"Do not blackout the database target during upgrade\"]\n"+
     "      Description:\n"+
     "        Upgrade a database.\n\n" +
     "      Options:\n"+
     "      -dbTargetName\n"+
     "         Enterprise Manager target name of the database to be upgraded. Versions 10.2.0.4 and above are supported for upgrade.\n"+
     "      -dbTargetType\n"+
     "         Target type of the database. \"oracle_database\" for single instance database, \"rac_database\" for a cluster database.\n"+
     "      -newOracleHome\n"+
     "         New Oracle Home directory full path. Upgrade to 11g Release 2 and later is supported. Does not support database downgrade.\n"+
     "      -hostCreds\n"+
     "         Named host credentials of the user who owns the Oracle Home installation. Should have necessary privileges on the database files to be upgraded.\n"+
     "      -sysdbaCreds\n"+
     "         Named database credentials having SYSDBA privileges on the database to be upgraded.\n"+
     "      -precheck\n"+
     "         Option to run pre-requisite checks during the upgrade job.\n"+
     "            Valid values:\n"+
     "            - YES: Run pre-requisite checks and proceed to database upgrade if there are no errors during pre-requisite checks.\n"+
     "            - NO: Proceed to the database upgrade directly. Do not run pre-requisite checks.\n"+
     "            - ONLY: Run pre-requisite checks only. Do not upgrade the database.\n"+
     "         Defaulted to YES.\n"+
     "      -ignoreWarnings\n"+
     "         Option to ignore the warnings if any during pre-requisite checking and proceed with upgrade. Used only when precheck is set to YES, ignored otherwise.\n"+
     "         Does not ignore errors.\n"+
     "      -diagnosticDest\n"+
     "         Full directory path for Oracle trace and diagnostic files for the upgraded database. By default ORACLE_BASE is used as the location.\n"+
     "      -disableArchiveLogMode\n"+
     "         Option to disable archive logging during database upgrade.\n"+
     "      -recompileInvalidObjects\n"+
     "         The upgrade process may invalidate the objects in the database. You can choose to recompile invalid objects at the end of upgrade.\n"+
     "         This increases the upgrade time but minimizes subsequent latencies caused by on-demand automatic recompilation at runtime. \n"+
     "      -restoreSettingsOnly\n"+
     "         Reverts only the configuration changes made during the upgrade if upgrade fails. You can restore the database outside the upgrade using your custom restore strategy. \n"+
     "         Choose this option if you already have a custom backup and restore strategy for this database. In case of upgrade failure this setting will be used. \n"+
     "      -backupLocation\n"+
     "         Full directory path to backup the database.\n"+
     "         Performs a full backup of the database. A script will be created to restore the database. All files will be placed in the specified backup location.\n"+
     "         Reverts all the changes made during upgrade if upgrade fails.\n"+
     "      -listeners\n"+
     "         Comma-separated list of listener name and port (name1:port1,name2:port2) to register the upgraded database. Specify at least one listener in the case of single instance database target. These listeners should be configured in the new Oracle Home or TNS_ADMIN location. Additionally, you may choose to create a new listener in the new Oracle Home by specifying :NEW (name1:port1:NEW).\n"+
     "      -scriptsFromSoftwareLibrary\n"+
     "         Use this option to specify the custom scripts from Software Library components. The parameters 'beforeUpgradeCustomScript' and 'afterUpgradeCustomScript' will be interpreted as entity URNs of the components that contain the scripts.\n"+
     "      -beforeUpgradeCustomScript\n"+
     "         Full file path of the custom SQL script to be run before the database upgrade.\n"+
     "      -continueOnScriptError\n"+
     "         Ignore non-zero exit code on execution of custom SQL script and continue the upgrade job.\n"+
     "      -afterUpgradeCustomScript\n"+
     "         Full file path of the custom SQL script to be run after the successful database upgrade.\n"+
     "      -noBlackout\n"+
     "         Blackout will suspend monitoring of the database target from Enterprise Manager, which is the default behaviour during database upgrade.\n"+
     "         Use this option if you don't want to blackout the database target.\n\n"+
     "       Examples:\n"+
     "       emcli upgrade_database -dbTargetName=test1 -dbTargetType=oracle_database -newOracleHome="+
              "/u01/app/oracle/product/11.2.0/dbhome_2 -hostCreds=HOST_CREDS -sysdbaCreds=SYSDBA_CREDS "+
              "-precheck=YES -ignoreWarnings -disableArchiveLogMode -beforeUpgradeCustomScript=/home/user1/sqlfiles/script1.sql "+
              "-continueOnScriptError -afterUpgradeCustomScript=/home/user1/sqlfiles/script2.sql "+
              "-diagnosticDest=/u01/app/oracle -recompileInvalidObjects -noBlackout \n\n"
    }
      };
}
