/*
 * Holds the English help text for the database profile commands as a list resource bundle keyed by
 * plain strings. DbProfileClientSideInventory builds each NLSKey from this class's fully qualified
 * name and a key, so the class name and every key here must stay in step with that code. Each of
 * the six verbs it registers has a summary row and a usage row. One more row, asked for by the
 * literal DBPROFILE_HELP_GROUP, titles the help group they share.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * Lookup and locale fallback come from the ListResourceBundle base class, which finds this class
 * by the name the inventory passes as msgclass, so moving or renaming the class means changing
 * that string too. Of the verbs described here, only create_dbprofile is registered with the
 * file-argument verb class, which matches its -input_file option; the other five use the plain
 * remote verb class.
 */
public class DbProfileClientSideMsg extends ListResourceBundle{
    
    
    /**
     * Returns the static array itself, not a copy, and the base class reads it to build its
     * key-to-text table. A row with a null key or null text makes that load fail with a
     * NullPointerException.
     */
    protected Object[][] getContents () {
        return contents;
    }
    
    /**
     * Thirteen rows: the help group title, then a summary and a usage text for each verb. Keys are
     * literals, not DbProfileClientSideMsgID constants, so renaming a constant leaves its row here
     * unchanged. The inventory asks for DESCRIBE_PROFILE keys for describe_dbprofile_input and
     * UPDATE_PROFILE keys for edit_dbprofile, so verbs and rows are paired only by key, not by
     * verb name. Summaries start with a tab and two dashes, and the usage literals hold raw tab
     * characters and newlines that form the text's layout, so editing that whitespace changes the
     * help text itself.
     */
    static Object[][] contents={
        {
           "DBPROFILE_HELP_GROUP",
            "Database Profile Job Verb"
        },
        {
        /*
         * Summary and usage text for each database profile verb
         */ 
        "CREATE_DBPROFILE_SUMMARY" , 
        "	-- Create Database Profile"
        },
        {
        "CREATE_DBPROFILE_USAGE" , 
        "emcli create_dbprofile\n" +
        "	 -input_file=data:\"absolute file path\"\n" + 
        "	 [-schedule=\n" +
        "	 	 [frequency:interval|weekly|monthly|yearly];\n" +
        "	 	 start_time:yy-MM-dd HH:mm;\n" +
        "	 	 end_time:yy-MM-dd HH:mm;\n" +
        "	 	 [repeat:#m];\n" +
        "	 	 [months:#,#,#,...];\n" +
        "	 	 [days:#,#,#,...];\n" +
        "	 	 [tz:{timezone ID}];\n" +
        "	 	 [grace_period:xxx];\n" +
        "	 ]\n" +
        "	 [-purge_policy=DAYS|SNAPSHOTS: number]\n" + 
        "\n" +
        "Description\n" +
        "	 Creates a new Database Profile\n" +
        "\n" +
        "Options\n" +
        "	 -input_file\n" +
        "	     This is a property file which completely describes the type of profile that will be created and the options used\n" +
        "	     Please use \"emcli help describe_dbprofile_input\" for help with populating values for property file\n" +
        "\n" +
        "	 -schedule\n" +
        "	     frequency: Frequency type with which the Database Profile will be created. It can be interval(in minutes), weekly, monthly or yearly\n" +
        "	     start_time: Denotes the starting time of Database Profile Component creation in the format yy-MM-dd HH:mm\n" +
        "	     end_time: Denotes the end time of Database Profile Component Creation Repetition in the format yy-Mm-dd HH:mm\n" +
        "	     repeat: Repetition rate at which Database Profile will be created. If the frequency is interval, then repeat will be in minutes\n" +
        "	     months: Number of months after which repetition of Database Profile Component Creation will occur\n" +
        "	     days: Number of days after which repetition of Database Profile Component Creation will occur\n" +
        "	     tz: Time Zone ID for example tz:America/New_York\n" +
        "	     grace_period: A period of time in minutes that defines the maximum permissible delay when attempting to create a Database Profile. If the job system cannot start the execution within a time period equal to the scheduled time + grace period, it will set the create Database Profile to be skipped.By default, grace period is indefinite\n" +
        "\n" +
        "	 -purge_policy\n" +
        "	     You can purge the collected data based on number of days or count of snapshots.If we do not specify purge_policy, it is defaulted to NONE. Allowed values: DAYS, SNAPSHOT\n" +
        "	     DAYS specify the number of days after which the data component should be purged.\n" +
        "	     SNAPSHOT specify the count or number of data components, after which older data will be purged\n" +
        "\n"+
        "Exit Codes\n" +
        "	 0 On success\n" +
        "	  Non-zero value means verb processing was not successful.\n" +
        "\n" +
        "Example\n" +
        "	 emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n" +
        "	     Creates a new Database profile based on property file \"profile.txt\" with the specified schedule and purge policy.\n" +
        ""
        },
        {
        "DESCRIBE_PROFILE_SUMMARY" , 
        "	-- Describe Database Profile Input"
        },
        {
        "DESCRIBE_PROFILE_USAGE" , 
        "emcli describe_dbprofile_input\n" + 
        "	 [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]\n" +
        "\n" +
        "Description\n" +
        "	 Lists and describes all Database Profile creation input variables.\n" +
        "\n" +
        "Options\n" +
        "	 -data_mode\n" +
        "	     Data Mode for which the Database Profile needs to be submitted.\n" +
        "\n" + 
        "Exit Codes\n" +
        "	 0 On success\n" +
        "	  Non-zero value means verb processing was not successful.\n" +
        "\n" +
        "Example\n" +
        "	 emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n" +
        "	     Lists all input variables required for creating snapshot db profile.\n" +
        ""
        },
        {
        "DELETE_PROFILE_SUMMARY" , 
        "	-- Delete Database Profile"
        },
        {
        "DELETE_PROFILE_USAGE" , 
        "emcli delete_dbprofile\n" + 
        "	 -comp_loc=\"Database Profile component location and name in software library\"\n" +
        "	 [-version=\"Database Profile component version name\"]\n" +
        "\n" +
        "Description\n" +
        "	 Deletes an existing Database Profile Component\n" +
        "\n" +
        "Options\n" +
        "	 -comp_loc\n" +
        "	     It is a combination of Database Profile Component location and name\n" +
        "	 -version\n" +
        "	     Database Profile component version name\n" +
        "\n" +
        "Exit Codes\n" +
        "	 0 On success\n" +
        "	  Non-zero value means verb processing was not successful.\n" +
        "\n" +
        "Example\n" +
        "	 emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n" +
        "	     Deletes Database profile component with profile name: \"RMAN_Profile\", version: \"RMAN_Backup_10_04_14_12_40_PM\"  and location: \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n" +
        ""
        },
        {
        "LIST_PROFILES_SUMMARY" , 
        "	-- List Database Profiles"
        },
        {
        "LIST_PROFILES_USAGE" , 
        "emcli list_dbprofiles [-details]\n" +
        "\n" +
        "Description\n" +
        "	 Lists all the database profiles.\n" +
        "\n" +
        "Options\n" +
        "	 -details\n" +
        "	     Shows more details for each database profile.\n" +
        "\n" +
        "Exit Codes\n" +
        "	 0 On success\n" +
        "	  Non-zero value means verb processing was not successful.\n" +
        "\n" +
        "Example\n" +
        "	 emcli list_dbprofiles -details\n" +
        "\n" +
        "	 Output:\n" +
        "	     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n" +
        "	     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n" +
        "	     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n" +
        "	     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n" +
        "	     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n" +
        "	     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n" +
        "\n" +
        "	 Lists all the existing database profiles in detail.\n"
        },
        {
        "UPDATE_PROFILE_SUMMARY" , 
        "	-- Edit Profile Schedule and Purge Policy"
        },
        {
        "UPDATE_PROFILE_USAGE" , 
        "emcli edit_dbprofile\n" + 
        "	 -comp_loc=\"Database Profile component location in software library\"\n" +
        "	 [-schedule=\n" +
        "	 	 [NONE]|[frequency:interval|weekly|monthly|yearly];\n" +
        "	 	 start_time:yy-MM-dd HH:mm;\n" +
        "	 	 end_time:yy-MM-dd HH:mm;\n" +
        "	 	 [repeat:#m];\n" +
        "	 	 [months:#,#,#,...];\n" +
        "	 	 [days:#,#,#,...];\n" +
        "	 	 [tz:{timezone ID}];\n" +
        "	 	 [grace_period:xxx];\n" +
        "	 ]\n" +
        "	 [-purge_policy=\n" +
        "	 	 DAYS|SNAPSHOTS: number]\n" +
        "\n" +
        "[-version=\n" +
        "	 	 SNAPSHOT NAME: name of the snapshot\n" +
        "\n" +
        "-retain=\n" +
        "	 	 forever| bypolicy ]\n" +
        "\n" +
        "]\n" +
        "\n" +
        "Description\n" +
        "	 Edits the schedule and purge policy of an existing Database Profile\n" +
        "\n" +
        "Options\n" +
        "	 -comp_loc\n" +
        "	     It is a combination of Database Profile location and name\n" +
        "\n" +
        "	 -schedule\n" +
        "	     frequency: Frequency type with which the Database Profile will be created. It can be interval(in minutes), weekly, monthly or yearly\n" +
        "	     start_time: Denotes the starting time of Database Profile Component creation in the format yy-MM-dd HH:mm\n" +
        "	     end_time: Denotes the end time of Database Profile Component Creation Repetition in the format yy-MM-dd HH:mm\n" +
        "	     repeat: Repetition rate at which Database Profile will be created. If the frequency is interval, then repeat is in minutes\n" +
        "	     months: Number of months after which repetition of Database Profile Component Creation will occur\n" +
        "	     days: Number of days after which repetition of Database Profile Component Creation will occur\n" +
        "	     tz: Time Zone ID for example tz:America/New_York\n" +
        "	     grace_period: A period of time in minutes that defines the maximum permissible delay when attempting to create a Database Profile. If the job system cannot start the execution within a time period equal to the scheduled time + grace period, it will set the create Database Profile to be skipped.By default, grace period is indefinite\n" +
        "\n" +
        "	 -purge_policy\n" +
        "	     You can purge the collected data based on number of days or count of snapshots.If we do not specify purge_policy, then it is defaulted to NONE. ALlowed values: DAYS; SNAPSHOT\n" +
        "	     DAYS specify the number of days after which the data component should be purged.\n" +
        "	     SNAPSHOT specify the count or number of data components, after which older data will be purged\n" +
        "	-version\n" +
        "	    Version Name of the backup required for the modification of the retention policy. This along with retain option is used only to modify retention policy for a particular version of the profile.\n" +
        "	-retain\n" +
        "	    Set forever to keep the snapshot out of purge policy and to keep the profile forever.\n" +
        "	    Set  bypolicy to keep the snapshot under the purge policy.\n" +
        "\n" +
        "Exit Codes\n" +
        "	 0 On success\n" +
        "	  Non-zero value means verb processing was not successful.\n" +
        "\n" +
        "Examples :\n" +
        "	 emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n" +
        "	     Edits the schedule and purge policy of Database profile whose name is \"RMAN_Profile\" and location is \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n" +
        "\n" +
        "	 emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" -version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n" +
        "	     Sets the snapshot with name 'Snapshot_11_08_2016_06_14_01_AM' as retain forever and never would be purged."
        },
        {
        "REFRESH_PROFILE_SUMMARY" , 
        "	-- Refresh Single Profile"
        },
        {
        "REFRESH_PROFILE_USAGE" , 
        "emcli refresh_dbprofile\n" + 
        "	 -comp_loc=\"Database Profile component location in software library\"\n" +
        "\n" +
        "Description\n" +
        "	 Creates a new snapshot under the specified Database Profile\n" +
        "\n" +
        "Options\n" +
        "	 -comp_loc\n" +
        "	     It is a combination of Database Profile Component location and name\n" +
        "\n" +
        "Exit Codes\n" +
        "	 0 On success\n" +
        "	  Non-zero value means verb processing was not successful.\n" +
        "\n" +
        "Example\n" +
        "	 emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n" +
        "	     Creates a new snapshot of Database profile with name \"RMAN_Profile\" and location \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n" +
        ""
        }
    };

}
