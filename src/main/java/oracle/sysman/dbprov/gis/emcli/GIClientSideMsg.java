/*
 * Supplies the help and summary text for the db_software_maintenance, switch_gridinfrastructure
 * and switch_database command-line verbs as a ListResourceBundle. Loading the class runs the
 * static initializer of contents, which calls each of the three private text builders once and
 * stores the returned strings beside their keys. The first time the bundle is queried,
 * ListResourceBundle calls getContents and builds its key lookup from those rows. Every later
 * lookup returns the strings captured when the class loaded. Each builder joins only string
 * literals, so the help text is fixed at compile time and the order in which the builders run does
 * not matter.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the verbs registered in GIClientSideInventory. Each key here must match,
 * character for character, an NLSKey name used there. A key that is missing from contents cannot
 * be resolved at lookup.
 */
public class GIClientSideMsg extends ListResourceBundle
{
  /**
   * This field is public, static and not final, so any code can reassign it at run time. It is not
   * one of the rows in contents, so a value stored here never reaches a bundle lookup.
   */
  public static String helpStr = "";

  private static final String TAB = "\t";

  /**
   * ListResourceBundle turns this array into its lookup table the first time the bundle is used.
   * It returns the shared static array itself, not a copy.
   */
  @Override
  protected Object[][] getContents()
  {
    // The table has seven rows. For each switch verb, the USAGE key and the SUMMARY key hold the
    // same string, so an edit in getSwitchGISummary or getSwitchDatabaseSummary shows up in both
    // lookups. SOFTWARE_MAINTENANCE_USAGE holds an empty string, which still counts as a present
    // value, so looking it up returns that string instead of throwing MissingResourceException.
    // When ListResourceBundle builds its lookup it throws NullPointerException for a null key or
    // value, so every row needs a non-null key and a non-null value.
    return contents;
  }

  //----------------------------------------------------
  //            LOCALIZABLE STRINGS
  //----------------------------------------------------
  static Object[][] contents = {
    {
      "SOFTWARE_MAINTENANCE_HELP_GROUP", "Software maintenance Verb Group"
    },
    {
      "SOFTWARE_MAINTENANCE_SUMMARY", getSummary()
    },
    {
      "SOFTWARE_MAINTENANCE_USAGE", ""
    },
    {"SWITCH_GRIDINFRASTRUCTURE_USAGE", getSwitchGISummary()},
    {"SWITCH_GRIDINFRASTRUCTURE_SUMMARY",  getSwitchGISummary()},

    {"SWITCH_DATABASE_USAGE", getSwitchDatabaseSummary()},
    {"SWITCH_DATABASE_SUMMARY", getSwitchDatabaseSummary()}
   };

 
  /**
   * Help text for switch_gridinfrastructure. It shows two forms: one driven by an input file, and
   * one driven by target names, where -target_type is cluster or has and -target_name may list
   * several clusters separated by commas. The text is returned exactly as written. Tabs and
   * newlines are embedded directly, so the layout depends on these literals.
   */
  private static String getSwitchGISummary()
  {
    // Only string literals are joined here, so the whole expression is a compile-time constant.
    // javac folds it into one interned string, and every call returns that same instance. The text
    // has two blocks. In the first block, -input_file_loc starts a line indented by five spaces,
    // and each of the other options starts on a line that begins with a tab. In the second block,
    // -target_name takes one name such as CLUSTERN1 or several names joined by commas. The
    // credentials in the examples use the NAME:OWNER form, as in ORACLE_USER:EM_USER. The closing
    // \n\n leaves one blank line after the second example.
    return "emcli switch_gridinfrastructure:  switches grid infrastructure\n" +
        "     -input_file_loc=<path of input file> \n" + 
        "\t -dest_oh=<path of Oracle home with target patch configuration> \n" +
        "\t -host_creds=<Oracle home owner host credential>\n" + 
        "\t -privilege_creds=<Named credential with root privileges>\n" + 
        "\n"+
        "\t If the target type, destination Oracle home path and credentials are consistent across\n"+
        "multiple grid infrastructures, users can perform the switch without a response file. This simpler\n"+
        "format can also be used if the operation involves one cluster/siha:\n" +
        "\n emcli switch_gridinfrastructure \n" +
        "    -target_name=<cluster target name>[,<cluster target name2]* \n" +
        "\t-target_type=<cluster/has> \n" +
        "\t-dest_oh=< path of Oracle home with target patch configuration > \n" +
        "\t-host_creds=<Normal Named Host credential> \n" + 
        "\t-privilege_creds=<Named credential with root privileges>\n"  +
        " \n Example:\n" + 
        "1. emcli switch_gridinfrastructure -target_name=CLUSTERN1 -target_type=cluster -dest_oh=/u01/app/oracle/12.1.0.2.5 -host_creds=ORACLE_USER:EM_USER -privilege_creds=ORACLE_PRIV_USER:EM_USER\n" +
        "2. emcli switch_gridinfrastructure -target_name=SIHAN1 -target_type=has -dest_oh=/u01/app/oracle/12.1.0.2.5 -host_creds=ORACLE_USER:EM_USER -privilege_creds=ORACLE_PRIV_USER:EM_USER\n\n";
  }

  /**
   * Help text for switch_database. It has the same two forms as the grid infrastructure text, but
   * with oracle_database or rac_database as the target type. The second literal in the closing
   * example starts with a space, so the concatenated example line reads
   * "...-target_type=rac_database -dest_oh=...".
   */
  private static String getSwitchDatabaseSummary()
  {
    // Like the grid infrastructure text, this is one constant expression, so the joining happens
    // at compile time and each call returns the same interned string. Through the privilege_creds
    // option of the second form, the two texts match line for line except for the verb name, the
    // noun, the target-name placeholder and the allowed target types, so the two help outputs
    // share one layout. There is a single example, for a rac_database target named RACDB, and like
    // the other switch text it ends with \n\n.
    return "emcli switch_database:  switches database\n" +
        "     -input_file_loc=<path of input file> \n" + 
        "\t -dest_oh=<path of Oracle home with target patch configuration> \n" +
        "\t -host_creds=<Oracle home owner host credential>\n" + 
        "\t -privilege_creds=<Named credential with root privileges>\n" + 
        "\n"+
        "\t If the target type, destination Oracle home path and credentials are consistent across\n"+
        "multiple databases, users can perform the switch without a response file. This simpler\n"+
        "format can also be used if the operation involves one database:\n" +
        "\n emcli switch_database \n" +
        "    -target_name=<DB target name>[,<DB target name2]* \n" +
        "\t-target_type=<oracle_database/rac_database> \n" +
        "\t-dest_oh=< path of Oracle home with target patch configuration > \n" +
        "\t-host_creds=<Normal Named Host credential> \n" + 
        "\t-privilege_creds=<Named credential with root privileges>\n"  +
        " \n Example:\nemcli switch_database -target_name=RACDB -target_type=rac_database" +
        " -dest_oh=/u01/app/oracle/12.1.0.2.5 -host_creds=ORACLE_USER:EM_USER -privilege_creds=ORACLE_PRIV_USER:EM_USER\n\n";

    }


  
  
  /**
   * Help text for the db_software_maintenance verb, listing each sub-operation with its parameters
   * and examples. It is built fresh on every call, but it is only called while contents is being
   * initialized, so the text in the bundle is fixed once the class loads. Options in square
   * brackets are shown as optional, and the rest as required.
   */
  private static String getSummary()
  {
     // Every operand is a string literal, so the return value is a compile-time constant that
     // javac folds into one interned string, and each call returns that same string. A constant
     // string in a class file must fit in 65535 bytes of modified UTF-8, so added text that pushes
     // it past that size fails compilation. Sixteen sub-operations follow, separated by \n\n. Each
     // one has a header line, parameter lines with the optional ones in brackets, and examples.
     // Some indents come from the end of the previous literal: the start_schedule literal ends
     // with a newline and a run of spaces, and those spaces indent the drain_timeout line. The
     // last literal ends with a single \n.
     return " emcli db_software_maintenance\n\n" + 
              "    createSoftwareImage:                     Creates a new Software image given the oracle home. The createSoftwareImage verb takes either data(a txt file) or getInputVariableList from the commandline.\n" +
              "            [data= \"data\"    Path of the input file]\n" + 
              "                Variables to be specified in the input file:\n" +
              "                  IMAGE_ID - Id of an existing gold image (Optional)\n" +
              "                  IMAGE_NAME - Image Name. To be specified if the image id is not provided.\n" + 
              "                  IMAGE_DESCRIPTION - Image Description. To be specified if the image id is not provided.\n" +
              "                  IMAGE_NOTES - Notes for the gold image profile component.\n" + 
              "                  REF_TARGET_NAME - Target name of the oracle home.\n" + 
              "                  IMAGE_SWLIB_LOC - Location of the gold image profile component to be created in the software library.\n" + 
              "                  REF_GI_CREDENTIALS - Named credentials of the reference grid oracle home with format <Cred name>:<Cred Owner>.\n" +
              "                  REF_HOST_CREDENTIALS - Named credentials of the reference database oracle home with format <Cred name>:<Cred Owner>.\n" +
              "                  WORKING_DIRECTORY - Working directory.\n" + 
              "                  STORAGE_TYPE_FOR_SWLIB - Software library storage type. Possible values - OmsShared, AgentShared, Nfs.\n" + 
              "                  STORAGE_NAME_FOR_SWLIB - Storage name of the software library.\n" + 
              "                  VERSION_NAME - Version Name.\n" + 
              "            [getInputVariableList= \"getInputVariableList\"    Gives the list of variables to be specified in the input file.]\n" +
              "     Example: To get the list of all the parameters to be passed inside the data file, run the following command\n" +
              "       emcli db_software_maintenance -createSoftwareImage -getInputVariableList=true\n" + 
              "     Example: To create a new image and a version, use the following example.\n" +
              "       emcli db_software_maintenance -createSoftwareImage -input_file=\"data:/home/user/input_rac\"\n" +
              "         Where the contents of the input_rac file are:\n" +
              "           IMAGE_NAME=SI12clinux86_64\n" +
              "           IMAGE_DESCRIPTION=Gold Image for 12c db\n" +
              "           REF_TARGET_NAME=OraDB12Home1_11_dbhost01.example_1111\n" +      
              "           IMAGE_SWLIB_LOC=Oracle Home Provisioning Profiles/12.2.0.1.0/linux_x64\n" +
              "           REF_HOST_CREDENTIALS=NC_HOST_CREDS:SYSMAN\n" +
              "           WORKING_DIRECTORY=/tmp\n" + 
              "           STORAGE_TYPE_FOR_SWLIB=OmsShared\n" + 
              "           STORAGE_NAME_FOR_SWLIB=swlib\n" + 
              "           VERSION_NAME=Version1\n" + 
              "     Example: To create a new version alone into an existing image, use the following example\n" +
              "       emcli db_software_maintenance -createSoftwareImage -input_file=\"data:/home/user/input_rac\"\n" +
              "         Where the contents of the input_rac file are:\n" +
              "           IMAGE_ID=3D1236T567P0A1R2A3S7B89E0E5313B2F0X\n" +
              "           REF_TARGET_NAME=OraDB12Home2_11_dbhost01.example_1111\n" +      
              "           IMAGE_SWLIB_LOC=Oracle Home Provisioning Profiles/12.1.0.2.0/linux_x64\n" +
              "           REF_HOST_CREDENTIALS=NC_HOST_CREDS:SYSMAN\n" +
              "           WORKING_DIRECTORY=/tmp\n" + 
              "           STORAGE_TYPE_FOR_SWLIB=OmsShared\n" + 
              "           STORAGE_NAME_FOR_SWLIB=swlib\n" + 
              "           VERSION_NAME=Version2\n\n" +
              "    createVersion:                   Creates a new version in an existing image using an existing software library component.\n" +
              "            version_name= \"version_name\"    Name of the version\n" +
              "            image_id= \"image_id\"    Id of an existing gold image\n" +
              "            external_id= \"external_id\"    External Id of the version e.g it will be the URN of the Software library gold image\n" +
              "            status= \"status\"    Status of the version e.g. DRAFT, ACTIVE, CURRENT, RESTRICTED\n" +
              "     Example:\n" +
              "\temcli db_software_maintenance -createVersion -version_name=\"Version1\" -image_id=\"3D1236T567P0A1R2A3S7B89E0E5313B2F0X\" -external_id=\"oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_OracleDB:0191172464DD36B6E05313B2F00AB90A:0.1\" -status=CURRENT\n\n" +
              "    updateVersionStatus:                   Updates status of the image version.\n" +
              "            version_id= \"version_id\"    Id of the version\n" +
              "            status= \"status\"    Status of the version e.g. DRAFT, ACTIVE, CURRENT, RESTRICTED\n" +
              "     Example:\n" +
              "        emcli db_software_maintenance -updateVersionStatus -version_id=A1B5F14FD55D7B89E05313B2F00A739F -status=CURRENT\n\n" +
              "    searchImage:                     Seaches the image based on the filters provided. Use '%' for wildcard.\n" +
              "            [name_pattern= \"name_pattern\"    Provide the name pattern]\n" +
              "            [version_pattern= \"version_pattern\"    Provide the version pattern]\n" +
              "            [description_pattern= \"description_pattern\"    Provide the version pattern]\n"  +
              "            [owner= \"owner\"    Provide the owner name]\n"  +
              "            [target_type= \"target_type\"    Provide the target type]\n" +
              "            [platform_id= \"platform_id\"    Provide the platform id e.g. 226 for Linux x86_64]\n" +
              "     Example:\n" +
              "          emcli db_software_maintenance -searchImage -name_pattern=\"%GI%\" \n" +
              "          emcli db_software_maintenance -searchImage -platform_id=\"226\" \n\n" +
              "    deleteImage:                     Deletes an Image.\n" +
              "            image_id= \"image_id\"    Id of the gold image to be deleted.\n" +
              "\t     [reportOnly=\"true/false\" Prints information of the image that is a candidate for deletion. Using this option will NOT delete the image.]\n"+
              "     Example:\n" +
              "        emcli db_software_maintenance -deleteImage -image_id=\"3D1236T567P0A1R2A3S7B89E0E5313B2F0X\" \n\n" +
              "    deleteVersion:                     Deletes a version.\n" +
              "            version_id= \"version_id\"    Id of the version to be deleted.\n" +
              "            [reportOnly=\"true/false\" Prints information of the version that is a candidate for deletion. Using this option will NOT delete the image.]\n"+
              "     Example:\n" +
              "        emcli db_software_maintenance -deleteVersion -version_id=\"A1B5F14FD55D7B89E05313B2F00A739F\" \n\n" +
              "    getVersions:                     Returns the list of the versions for the given image.\n" +
              "            image_id= \"image_id\"    Id of the gold image.\n" +
              "            [version_status= \"version_status\"    Status filter for the version.]\n" +
              "            [columnName=\"<column name>\"   It is an optional comma-separated list parameter that can be used to limit the number of columns in the output. Supported values are  version_id, version_name.]\n" + 
              "     Example:\n"  +
              "        emcli db_software_maintenance -getVersions -image_id=\"3D1236T567P0A1R2A3S7B89E0E5313B2F0X\" -version_status=CURRENT \n\n" +
              "    getImages:                       Returns the list of image present in system.\n" +
              "            [columnName=\"<column name>\"   It is an optional comma-separated list parameter that can be used to limit the number of columns in the output. Supported values are image_id, image_name, image_version, and image_description.]\n" + 
              "            [all   It is an optional parameter that can be used to list all the images available in the system. Without -all option the getImages verb list \"READY\" status images only.]\n" + 
              "     Example:\n" +
              "        emcli db_software_maintenance -getImages\n\n" +
              "    describeImage:        To view the content (patches/bugs) of an image. It shows the current version of the given image by default, unless a specific version_id is provided.\n" +
              "            image_id= \"image_id\" Id of the gold image.\n" +
              "            [version_id= \"version_id\"    Version id of the image.]\n" +
              "            [bugs= \"true/false\"    Flag to list down the bug details along with the patch details for the image.]\n" +
              "     Example:\n" +
              "         emcli db_software_maintenance -describeImage -image_id=3D1236T567P0A1R2A3S7B89E0E5313B2F0X -version_id=A1B5F14FD55D7B89E05313B2F00A739F\n\n" +
              "    checkApplicability:        This step verifies if the image can be used to patch a specified database target. This is done by comparing the bug fixes available in the current Oracle home of the database target and the image. This is only applicable for update usecase but not for upgrade use cases.\n" +
              "            image_id= \"image_id\" Id of the gold image.\n" +
              "            target_list= \"target_list\"    Comma seperated target list. Example DB1,DB2,DB3.\n" +
              "            target_type= \"target_type\"    Target type.\n" +
              "     Example:\n" +
              "         emcli db_software_maintenance -checkApplicability -target_list=DB1 -target_type=oracle_database -image_id=3D1236T567P0A1R2A3S7B89E0E5313B2F0X \n\n" +
              "    getImageSubscriptions:           Returns the list of subscribed targets.\n" +
              "            image_id= \"image_id\"    Id of the gold image.\n" +
              "     Example:\n" +
              "        emcli db_software_maintenance -getImageSubscriptions -image_id=\"3D1236T567P0A1R2A3S7B89E0E5313B2F0X\"\n\n" +
              "    subscribeTarget:        Creates new target subscription\n" +
              "            [target_name= \"target_name\"    Name of the target. One of the parameter(target_name or target_list) is mandatory. If both are specified, then target_list will be honoured. ]\n" +
              "            [target_list= \"target_list\"    Comma seperated target list.Example DB1,DB2,DB3]\n" +
              "            target_type= \"target_type\"    Target type\n" +
              "            [parent_target_name= \"parent_target_name\"    Parent target name ]\n" +
              "            [parent_target_type= \"parent_target_type\"    Parent target type]\n" +
              "            image_id= \"image_id\"    Id of the gold image\n" +
              "            [version_id= \"version_id\"    Name of the version]\n" +
              "      Example:\n" +
              "        emcli db_software_maintenance -subscribeTarget -target_name=\"DB1\" -target_type=\"oracle_database\" -image_id=3D1236T567P0A1R2A3S7B89E0E5313B2F0X\n\n" +
              "    unsubscribeTarget:        Unsubscribes target\n" +
              "            target_name= \"target_name\"    Name of the target.\n" +
              "            target_type= \"target_type\"    Target type.\n" +
              "            image_id= \"image_id\"    Id of the gold image.\n" +
              "     Example:\n" +
              "        emcli db_software_maintenance -unsubscribeTarget -target_name=\"DB1\" -target_type=\"oracle_database\" -image_id=3D1236T567P0A1R2A3S7B89E0E5313B2F0X\n\n" +
              "    getTargetSubscriptions:           Returns the list of subscriptions for the given target\n" +
              "            target_name= \"target_name\"    Name of the target.\n" +
              "            target_type= \"target_type\"    Target type.\n" +
              "            [image_type= \"image_type\"    Image type.]\n" +
              "     Example:\n" +
              "         emcli db_software_maintenance -getTargetSubscriptions -target_name=\"DB1\" -target_type=\"oracle_database\" \n\n" +
              "    getSubscriptionsForContainer:    Return the subscriptions for the container target.\n" +
              "            image_id= \"image_id\"    Id of the gold image.\n" +
              "            target_name= \"target_name\"    Name of the target.\n" +
              "            target_type= \"target_type\"    Target type.\n" +
              "     Example:\n" +
              "        emcli db_software_maintenance -getSubscriptionsForContainer  -target_name=\"DB1\" -target_type=\"oracle_database\" -image_id=3D1236T567P0A1R2A3S7B89E0E5313B2F0X\n\n" +
              "    performOperation:    Creates a new database  maintenance operation.\n" +
              "\t \tname=\"<name>\"    \t\tName of the operation.\n" +
              " \t \t[description=\"<description>\"   \t\tDescription of the operation]\n" +
              "\t\tpurpose=\"<operation_purpose>\"  \t\tPurpose of the maintenance window. Possible values are DEPLOY_DB_SOFTWARE, DEPLOY_RAC_SOFTWARE, DEPLOY_SIHA_SOFTWARE, DEPLOY_GI_SOFTWARE, UPDATE_DB, UPDATE_GI, UPDATE_SIHA, UPDATE_RACDB,ROLLBACK_DB,ROLLBACK_GI,ROLLBACK_SIHA,ROLLBACK_RACDB,CLEANUP, CLEANUP_SOFTWARE,MIGRATE_LISTENER.\n" +
              "\t \t[reportOnly=\"<true/false>\"               \tThis is used in case of CLEANUP / CLEANUP_SOFTWARE where the user wishes to know information about the list of Oracle Homes that are candidates for deletion, but does not want to perform the actual cleanup operation.]\n" +
              "\t \t[workDir=\"<work_directory_location>\"   \tWork directory location.]\n" +
              " \t        [start_schedule=\"<start_schedule>\"      \tStart Schedule for the operation in format  \"start_time:yyyy/mm/dd HH:mm\". For Example: -start_schedule=\"start_time:2020/10/30 02:30\"]\n             " +
              "[drain_timeout=timeout   specify the time, in seconds, allowed to complete the resource draining action. By default, this parameter is not set. Supported only for UPDATE_RAC usecases only ]\n" + 
              "\t \t[input_file=\"data:<file_location>\"            Input data for the maintenance action. This is mandatory parameter for deploy software (DEPLOY_DB_SOFTWARE, DEPLOY_RAC_SOFTWARE, DEPLOY_SIHA_SOFTWARE, DEPLOY_GI_SOFTWARE) purpose ]\n" +
              "                     Variables that can be specified in the input file:\n" +
              "                        NEW_ORACLE_HOME_LIST =<New oracle home location>  This is mandatory for DEPLOY_*_SOFTWARE purposes\n" +
              "                        SKIP_PREREQUISITE_CHECKS=<true/false>    It will skip the prerequisite checks if sets \"true\", Default value is false.\n" +
              "                        SKIP_CVU_CHECK=<true/false>    It will skip the CVU checks if sets \"true\", Default value is false.\n" +
              "                        PREREQS_ONLY=<true/false>    It will only executed the prereqs  if sets \"true\", Default value is false.\n" +
              "                        workingDir=<working dir location in the host> .\n" +
              "                        CUSTOM_PRE_SCRIPTS_URN=<Custom pre script URN from software library> This is to execute custom script before starting the operation.\n" +
              "                        CUSTOM_POST_SCRIPTS_URN=<Custom post script URN from software library> This is to execute custom script after the operation\n" +
              "                        enableDG=<true/fasle>    This flag is to enable the Data Guard, if the database is managed by Data Guard. Default value is false.\n" +
              "                        disableDG=<true/fasle>    This flag is to disable the Data Guard, if the database is managed by Data Guard. Default value is false.\n" +
              "                        STANDBY_START_OPTION=<OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY>    It describes the start option for the standby database after patching. This flag can be passed while updating standby database.\n" +
              "                        primary_dbhost_creds=<Named credentials for the primary database host in format CREDENTIAL_NAME:OWNER> This is required when we enable the Data Gaurd from the standby database \n" +
              "             \ttarget_type=\"<target_type>\"            \tTarget type. The possible target types are oracle_database,rac_database,has,cluster.\n" +
              "\t\ttarget_list=\"<target_list>\"            \tComma seperated target list. Example DB1,DB2,DB3.\n" +
              "\t \t[normal_credential=\"<cred_name:cred_owner>\"\tNormal host credential in format CREDENTIAL_NAME:OWNER. For Example: NC_HOST_CREDS:SYSMAN.]\n" +
              "\t        [privilege_credential=\"<cred_name:cred_owner>\"\tPrivilege host credential in format CREDENTIAL_NAME:OWNER. For Example: HOST_PRIV:SYSMAN.]\n" +
              "        \t[sql_seq=\"<sql_seq>\"\t\t\t\tSequence of CPU/PSU/EXA.]\n" +
              "\t \t[rolling=\"<true/false>\"\t\t\t\tFlag to indicate if the patches can be applied in rolling mode or not.Default value is 'true'.]\n" +
              "\t \t[node_list=\"<node_list>\"\t\t\tComma sepearted list of hosts where the patching needs to be run for givn RAC database.Example rac_node1,rac_node2.]\n" +
              "\t \t[startupDBAfterSwitch=\"<true/false>\"\tFlag to indicate if databases need to be started after the update operation.This operation is applicable only if the purpose is UPDATE_GI.]\n" +
              " \t \t[dataguard_role=\"<primary/standby>\"\tFlag to indicate the role of databases.Value should be \"primary\" for Primary databases and \"standby\" for Standby databases.This flag should be used only with UPDATE_RACDB or UPDATE_DB purposes.]\n" +
              "\t \t[startupAfterSwitch=\"<true/false>\"\tFlag to indicate if databases need to be started after the update operation.This flag should be used only with UPDATE_RACDB or UPDATE_DB purposes.]\n" +
              "\t \t[skipSwitchDatabase=\"<true/false>\"\tFlag to indicate if the switch of database needs to be skipped in the update operation.This is to be used in standby cases where the standby database was left in shutdown state during the previous update.]\n" +
              "\t \t[startupDatabase=\"<true/false>\"\t\tFlag to indicate if databases need to be started in this update operation.This flag should be used only with UPDATE_RACDB or UPDATE_DB purposes for standby databases in conjunction with 'skipSwitchDatabase' flag.]\n" +
              "\t \t[ignoreStandbyPrereq=\"<true/false>\"\tWhile updating a primary database, this flag disables verification check whether all the standby databases are on the same image version to which primary is being moved. The default value is false]\n" +
              "\t \t[standbyAutoDeploy=\"<true/false>\"\t        Flag to indicate if deploy function needs to be run for standby databases.Default value is true.]\n" +
              "\t \t[blackoutguid=\"<true/false>\"\t\tBlackout guid to be passed to perform operation of UPDATE_RACDB purpose.This is to be used only in case parameter node_list is passed.When passed, the update procedure will not create a new blackout on the database instance and will end the blackout for the passed blackoutguid.]\n" +
              "               [force=\"<true/false>\"                         Flag used in migrate listener operation to ignore some pre-requisites and continue with the job submission.]\n" +
              "               [windows_sec_credentials=\"<cred_name:cred_owner>\" Credentials used only for Windows, in migrate listener and update operations, to provide a username and password to the configuration commands that require it.]\n" +
              "               [procedure_name_prefix=\"<procedure_name_prefix>\"   This is an optional parameter. It is used to provide a custom name for the deployment procedure Instance name. The supported operations are DEPLOY, UPDATE, CLEANUP and ROLLBACK.]\n" +
              "               [non_rolling=\"<true/false>\"   By default, rollback is performed on all nodes. If the non_rolling back flag is enabled, you can select the list of nodes (using the node_list command) that are to be rolled back.]\n" +
              "\t\tExample 1:\n" +
              "\t\t   emcli db_software_maintenance -performOperation -name=\"Update SIDB\" -purpose=UPDATE_DB -target_type=oracle_database -target_list=\"DB1\"  -normal_credential=\"NC_HOST_CREDS:SYSMAN\" -privilege_credential=\"HOST_PRIV:SYSMAN\"\n"+ 
              "               Example 2:\n" +
              "\t\t   emcli db_software_maintenance -performOperation -name=\"Deploy DB Software\" -purpose=DEPLOY_DB_SOFTWARE -target_type=oracle_database -target_list=\"DB1\"  -normal_credential=\"NC_HOST_CREDS:SYSMAN\" -privilege_credential=\"HOST_PRIV:SYSMAN\" -input_file=\"data:/u01/deploy_software.prop\"\n" +
              "                 Where the contents of the /u01/deploy_software.prop\n"+
              "                   NEW_ORACLE_HOME_LIST=/u01/dbhome_1\n";          
  }
  

}
