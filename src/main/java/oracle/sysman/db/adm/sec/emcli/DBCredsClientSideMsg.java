package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * Base (English) help texts of the database account verbs on the client side (update_db_password,
 * get_db_account, get_db_profile, update_db_account_status). The inventories load it by name
 * ("oracle.sysman.db.adm.sec.emcli.DBCredsClientSideMsg"); the locale bundles beside it carry the
 * same keys.
 */
public class DBCredsClientSideMsg extends ListResourceBundle
{

    private static final Object[][] contents = {
    {"DBCREDS_HELP_GROUP", "Credential Verbs - Oracle Database"} ,
    {"DBACCNT_MGMT_HELP_GROUP", "Account Management Verbs - Oracle Database"} ,
    {"UPDATE_DB_PASSWORD_SUMMARY", "\t\t  -- Updates the target password change in the EM credential subsystem and changes it in the target database"},
    {"UPDATE_DB_PASSWORD_USAGE",
    "  emcli update_db_password\n" +
    "        -target_name=\"tname\"\n" +
    "        -user_name=\"user_name\"\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-role=SYSDBA]\n" +
    "        [-unlock=\"yes/no\" default \"yes\" ]\n" +
    "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"DBNamedCreds:unamedcreds\" or \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n" +
    "        [-change_all_references=\"yes/no\" default \"yes\"]\n" +
    "        [-copy_password_file=\"yes/no\" default \"no\" ]\n" +
    "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" or \"HostName:hname;HostNamedCreds=hnamedcreds\" or \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n" +
    "        [-change_at_target=\"yes/no\" default \"yes\" ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "  [ ] indicates that the parameter is optional. \n" +
    "\n" +
    "  Description:\n" +
    "    Updates the new target database password in the EM credential subsystem and " +
    "propagates the monitoring and collection credentials to the management agents. \n" +
    "\n" +
    "  Options:\n" +
    "    -target_name\n" +
    "        Name of the target. \n" +
    "    -user_name\n" +
    "        Name of the database user. user_name is case sensitive. \n" +
    "    -target_type\n" +
    "        Type of the target. The possible target types for this verb are:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        The default value of this argument is oracle_database\n" +
    "    -change_all_references\n" +
    "        Whether the password is changed in all references of the user name in Enterprise Manager.\n" +
    "        Possible values: \n" +
    "          yes - Update all references to this password in EM. \n" +
    "           no - Update the password of the logged-in user only.\n" +
    "        The default value of this option is YES. \n" +
    "    -change_at_target\n" +
    "        Whether the password is changed both in the target database and in Enterprise Manager. \n" +
    "        Possible values: \n" +
    "          yes - Change the password in the target database. \n" +
    "           no - Update the password in Enterprise Manager only. \n" +
    "        The default value of this option is YES. \n" +
    "    -role\n" +
    "       Role of the database user. \n" +
    "    -unlock\n" +
    "       Whether the user is unlocked. Possible values: \n" +
    "          yes - Unlock the user. \n" +
    "           no - Do not try to unlock the user. \n" +
    "         The default value of this option is YES; it is used only when the connect_as option is given. \n" +
    "    -connect_as\n" +
    "        Connect to the target database as. This option lets the user change the password of another user without connecting as that user. It must be given in one of these formats:\n" +
    "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
    "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "        When this option is not given, the user changes its own password. \n" +
    "    -copy_password_file\n" +
    "        Whether the password file is copied to the instances of a RAC database or to the standby databases of a Data Guard configuration when needed. host_creds must be given when this option is yes. \n" +
    "        Possible values: \n" +
    "             yes - Copy the password file. \n" +
    "              no - Do not try to copy the password file. \n" +
    "          The default value of this option is NO. \n" +
    "     -host_creds \n" +
    "         The host credentials used to copy the password file. \n" +
    "         Credentials of several hosts can be given in the format \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" or \"HostNamedCreds=hnamedcreds\")+ \n" +
    "    -input_file\n" +
    "        Use this option to hide the passwords. Give the path of the file that holds the old and the new passwords. Each path goes with a tag that the password options refer to. \n" +
    "    -validate_only\n" +
    "        Whether the given options are only validated, without running the actions. \n" +
    "            yes - Validate the given options. Run no action. Show all validation errors on the console. \n" +
    "             no - Run the actions as the given options say. \n" +
    "            The default value of this option is NO. \n" +
    "\n" +
    "  Note: when the verb runs, you are prompted \n" +
    "        for these values without echo:\n" +
    "        -old_password \n" +
    "        -new_password \n" +
    "        -retype_new_password\n" +
    "        This keeps the password off the command line \n" +
    "\n" +
    " Examples \n" +
    "    See the following examples:\n" +
    "  Example 1:\n" +
    "     This example updates the password of the user Admin1 of the target myDB in all EM credential references, but not on the target. \n" +
    "    emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "\n" +
    "  Example 2:\n" +
    "      This example changes the password of the user Admin1 of the target myDB by the user itself on the target and updates all EM credential references. \n" +
    "    emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -change_at_target=yes\n" +
    "\n" +
    "  Example 3:\n" +
    "     This example changes the password of sys of the target database by the user itself on the target, copies the password file to the instances and updates all EM credential references.\n" +
    "    emcli update_db_password\n" +
    "          -user_name=sys\n" +
    "          -target_name=database\n" +
    "          -role=sysdba\n" +
    "          -change_at_target=yes\n" +
    "          -copy_password_file=yes\n" +
    "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n" +
    "\n" +
    "  Example 4:\n" +
    "     This example changes the password of Admin1 of the target myDB on the target with the named credentials SYS_myDB and updates all EM credential references.\n" +
    "     emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -change_at_target=yes\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n"
    },
    {"SHOW_DBACCOUNT_HELP_GROUP", "Database Account Display Verbs - Oracle Database"} ,

    {"SHOW_DB_ACCOUNT_SUMMARY", "\t\t  -- Shows the details of database accounts, such as user name, profile, account status, authentication type and expiry date, for the given search criteria"},
    {"SHOW_DB_ACCOUNT_USAGE",
    "  emcli get_db_account\n" +
    "        -target_name=\"tname\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        [-user_name=\"user_name\"]\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-profile=profile default \"\"]\n" +
    "        [-account_status=account_status default \"\" ]\n" +
    "        [-authentication_type=auth_type default \"\"]\n" +
    "        [-expire_in_hours=hours default 0] \n" +
    "        [-limit_rows=limit_rows default 25 ]\n" +
    "        [-noheader]\n" +
    "        [-script | -format=\n" +
    "                           [name:<pretty|script|csv>];\n" +
    "                           [column_separator:\"column_sep_string\"];\n" +
    "                           [row_separator:\"row_sep_string\"];\n" +
    "        ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "  [ ] indicates that the parameter is optional. \n" +
    "\n" +
    "  Description:\n" +
    "    Shows the details of database accounts, such as user name, profile, account status, " +
    "authentication type and expiry date, for the given search criteria \n" +
    "\n" +
    "  Options:\n" +
    "    -target_name\n" +
    "        Name of the target. \n" +
    "    -user_name\n" +
    "        User names to search for. Several user names can be given, separated by semicolons (;). The default value of this option is an empty string, and all users are shown. user_name is case sensitive. \n" +
    "    -target_type\n" +
    "        Type of the target. The possible target types for this verb are:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        The default value of this argument is oracle_database\n" +
    "    -profile\n" +
    "        Profile of the database accounts to search for. The default value of this option is an empty string; users with any profile are shown. \n" +
    "    -account_status\n" +
    "        Account status to search for. The default value of this option is an empty string; users with any account status are shown. \n" +
    "    -authentication_type\n" +
    "        Authentication type to search for. The default value of this option is an empty string; users with any authentication type are shown. \n" +
    "   -expire_in_hours \n" +
    "        Give this option to get all users that expire within the given hours \n" +
    "    -limit_rows\n" +
    "       Maximum number of rows shown. The default value of this option is 25. \n" +
    "    -script\n" +
    "        This option is the same as -format=\"name:script\". \n" +
    "    -format\n" +
    "        Format specification (default: -format=\"name:pretty\"). \n" +
    "        -format=\"name:pretty\" prints the output table in a readable format, not meant to be parsed by scripts. \n" +
    "        -format=\"name:script\" sets the default column separator to a tab and the default row separator to a newline. Column and row separator strings can be given to change these defaults. \n" +
    "        -format=\"name:csv\" sets the column separator to a comma and the row separator to a newline. \n" +
    "    -noheader\n" +
    "        Shows the output table without column headers. \n" +
    "    -connect_as\n" +
    "        How to connect to the target database. It must be given in one of these formats:\n" +
    "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
    "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Use this option to hide the passwords. Give the path of the file that holds connect_as. Each path goes with a tag that the options refer to. \n" +
    "    -validate_only\n" +
    "        Whether the given options are only validated, without running the actions. \n" +
    "            yes - Validate the given options. Run no action. Show all validation errors on the console. \n" +
    "             no - Run the actions as the given options say. \n" +
    "            The default value of this option is NO. \n" +
    "\n" +
    " Output \n" +
    "  Output columns: User Name Profile Account Status Authentication Type \n" +
    "\n" +
    " Examples \n" +
    " See the following examples: \n" +
    "  Example 1:\n" +
    "    Use this example to get the details of the user Admin1 on the database myDB with the named credentials SYS_myDB. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n" +
    "  Example 2:\n" +
    "     Use this example to get the details of all accounts that match the given search criteria, connecting as a sysdba user. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -profile=DEFAULT\n" +
    "          -account_status=OPEN\n" +
    "          -authentication_type=PASSWORD\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n" +
    "  Example 3:\n" +
    "      Use this example to get the details of 100 accounts of the target myDB with the named credentials TEST_myDB_Creds owned by the EM user TEST_EM_USER. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "          -limit_rows=100\n" +
    "\n"
    },

    {"SHOW_DBPROFILE_HELP_GROUP", "Database Profile Display Verbs - Oracle Database"} ,

    {"SHOW_DB_PROFILE_SUMMARY", "\t\t  -- Shows the details of database profiles, such as profile, resource name, resource type and limit, for the given search criteria"},
    {"SHOW_DB_PROFILE_USAGE",
    "  emcli get_db_profile\n" +
    "        -target_name=\"tname\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-profile=profile default \"\"]\n" +
    "        [-resource=resource default \"\" ]\n" +
    "        [-limit_rows=limit_rows default 25] \n" +
    "        [-noheader]\n" +
    "        [-script | -format=\n" +
    "                           [name:<pretty|script|csv>];\n" +
    "                           [column_separator:\"column_sep_string\"];\n" +
    "                           [row_separator:\"row_sep_string\"];\n" +
    "        ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "   [ ] indicates that the parameter is optional. \n" +
    "\n" +
    "  Description:\n" +
    "    Shows the details of database profiles, such as profile, resource name, resource type and limit, for the given search criteria \n" +
    "\n" +
    "  Options:\n" +
    "    -target_name\n" +
    "        Name of the target. \n" +
    "    -profile\n" +
    "        Profiles to search for. Several profiles can be given, separated by semicolons (;). The default value of this option is an empty string, and all profiles are shown. The profile is case sensitive. \n" +
    "    -target_type\n" +
    "        Type of the target. The possible target types for this verb are:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        The default value of this argument is oracle_database\n" +
    "    -resource\n" +
    "        Resource name of the database profiles to search for. The default value of this option is an empty string. Profiles with a matching resource name are shown. \n" +
    "    -limit_rows\n" +
    "       Maximum number of rows shown. The default value of this option is 25. \n" +
    "    -script\n" +
    "        This option is the same as -format=\"name:script\". \n" +
    "    -format\n" +
    "        Format specification (default: -format=\"name:pretty\"). \n" +
    "        -format=\"name:pretty\" prints the output table in a readable format, not meant to be parsed by scripts. \n" +
    "        -format=\"name:script\" sets the default column separator to a tab and the default row separator to a newline. Column and row separator strings can be given to change these defaults. \n" +
    "        -format=\"name:csv\" sets the column separator to a comma and the row separator to a newline. \n" +
    "    -noheader\n" +
    "        Shows the output table without column headers. \n" +
    "    -connect_as\n" +
    "        Connect to the target database as. This option must be given in one of these formats:\n" +
    "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" +
    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Use this option to hide the passwords. Give the path of the file that holds connect_as. Each path goes with a tag that the options refer to. \n" +
    "    -validate_only\n" +
    "        Whether the given options are only validated, without running the actions. \n" +
    "            yes - Validate the given options. Run no action. Show all validation errors on the console. \n" +
    "             no - Run the actions as the given options say. \n" +
    "            The default value of this option is NO. \n" +
    "\n" +
    " Output \n" +
    "  Output columns: Profile Resource Name Resource Type Limit \n" +
    "\n" +
    " Examples \n" +
    "   See the following examples:\n" +
    "  Example 1:\n" +
    "    Use this example to get the details of all resources of the profile DEFAULT with the named credentials SYS_myDB. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -profile=DEFAULT\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n" +
    "  Example 2:\n" +
    "     Use this example to get the details of one resource of the profile DEFAULT with sysdba credentials. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -profile=DEFAULT\n" +
    "          -resource=CONNECT_TIME\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n" +
    "  Example 3:\n" +
    "     Use this example to get 100 profile resource details of the target myDB with the named credentials TEST_myDB_Creds owned by the EM user TEST_EM_USER. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "          -limit_rows=100\n" +
    "\n"
    },

    {"UPDATE_DBACCNT_HELP_GROUP", "Database Account Status Update Verbs - Oracle Database"} ,

    {"UPDATE_DBACCNT_SUMMARY", "\t\t  -- Updates the status of a database account to one of: LOCKED, OPEN, EXPIRED and LOCKED & EXPIRED"},
    {"UPDATE_DBACCNT_USAGE",
    "  emcli update_db_account_status\n" +
    "        -target_name=\"tname\"\n" +
    "        -user_name=\"user_name\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        -action=action\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "    [ ] indicates that the parameter is optional. \n" +
    "\n" +
    "  Description:\n" +
    "    Updates the status of a database account to one of: LOCKED, OPEN, EXPIRED, and LOCKED & EXPIRED \n" +
    "\n" +
    "  Options:\n" +
    "    -target_name\n" +
    "        Name of the target. \n" +
    "    -user_name\n" +
    "        Name of the database user. user_name is case sensitive. \n" +
    "    -action\n" +
    "        Action to perform. The possible values of this option are:\n" +
    "        LOCK : locks the account. \n" +
    "        UNLOCK : unlocks the account. \n" +
    "        EXPIRE : expires the account. \n" +
    "        LOCK_AND_EXPIRE : locks and expires the account. \n" +
    "        UNLOCK_AND_EXPIRE : unlocks and expires the account. \n" +
    "    -target_type\n" +
    "        Type of the target. The possible target types for this verb are:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        The default value of this argument is oracle_database\n" +
    "    -connect_as\n" +
    "        Account used to connect to the target database. It must be given in one of these two formats: \n" +
    "          -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Use this option to hide the passwords. Give the path of the file that holds connect_as. Each path goes with a tag that the options refer to. \n" +
    "    -validate_only\n" +
    "        Whether the given options are only validated, without running the actions. \n" +
    "            yes : validate the given options. Run no action. Show all validation errors on the console. \n" +
    "             no : run the actions as the given options say. \n" +
    "            The default value of this option is NO. \n" +
    "\n" +
    "  Examples \n" +
    "     Below are three examples of the update_db_account_status verb. \n" +
    "  Example 1:\n" +
    "     This example locks the account Admin1 on the target database myDB with the named credentials SYS_myDB. \n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=LOCK\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n" +
    "  Example 2:\n" +
    "      This example unlocks the account Admin1 on the target database myDB as SYSDBA. \n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=UNLOCK\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n" +
    "  Example 3:\n" +
    "       This example unlocks the account Admin1 on the target database myDB with the named credentials TEST_myDB_Creds of the EM user TEST_EM_USER. \n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=UNLOCK\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "\n"
    }
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
