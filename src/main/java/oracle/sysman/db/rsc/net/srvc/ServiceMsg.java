/*
 * Supplies the English text for a network service administration interface: column and tab labels,
 * wizard pages, search hints, import and connection-test progress messages, failover settings and
 * validation errors. Each text is stored under a fixed string key. The class extends
 * ListResourceBundle, so the standard ResourceBundle machinery calls getContents, which hands back
 * the static key/value table declared at the bottom. Callers then look up texts by key. No state
 * changes after class loading: the table is a single static array shared by every instance.
 */
package oracle.sysman.db.rsc.net.srvc;

import java.util.ListResourceBundle;

/**
 * Under the standard ResourceBundle naming scheme, this unsuffixed class is the base bundle for
 * its name. Locale-specific variants would be sibling classes whose names add a locale suffix, and
 * this class is the fallback for any key they lack. Lookups through getString or getObject on an
 * unknown key throw MissingResourceException rather than returning null.
 */
public class ServiceMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this when it first needs a value and copies each pair into its own
   * lookup map. Every row must therefore be a two-element array whose first element is a non-null
   * String key and whose second is a non-null value. A null in either slot makes that first lookup
   * fail with an exception.
   */
  public Object[][] getContents()
  {
    // The static array itself is returned, not a copy, so every bundle instance reads the same
    // table.
    return contents;
  }

  /**
   * Each row maps a key to its display text. Texts containing {0}, {1} and so on are patterns
   * whose placeholders are filled in by index by a formatter such as java.text.MessageFormat. For
   * example, formatting CREATION_MSG with the arguments "Net Service Name" and "sales" yields: Net
   * Service Name "sales" created. Escaped \" sequences put literal double quotes into the text,
   * and \n starts a new line in multi-line messages such as TEST_FAIL. A key's text is reached
   * only by its exact, case-sensitive spelling, so renaming a key here breaks any lookup that uses
   * the old name.
   */
  static final Object contents[][] = {
    { "DETAIL", "Address Detail" }, { "TYPE", "Type" },
    { "NET_SERVICE_NAME_COL", "Net Service Name" },
    { "CONNECT_DETAIL_COL", "Details" }, { "HOST_COL", "Hosts" },
    { "DEST_VALUE_COL", "Identification Value" },
    { "DEST_TYPE_COL", "Identification Type" },
    { "DB_SERVICE_NAME_COL", "Database Service Name" },
    { "ALIAS_NAME_COL", "Net Service Alias Name" },
    { "CONTEXT_COL", "Oracle Context" },
    { "REF_NAME_COL", "Referenced Service Name" },
    { "CONNECT_COL", "Destination" }, { "CONN_DETAIL_COL", "Addresses" },
    { "LDAP_LOGIN_TITLE",
      "Net Services Administration: Directory Server Login"
    },
    { "LDAP_LOGIN_DESC",
      "Enter a user name and password to connect to the directory server."
    },
    { "LDAP_SERVICES_HDR", "{0}: {1}" },
    { "TNSNAMES_SERVICES_HDR", "{0}: {1}" },
    { "NET_SERVICE_TAB", "Net Service Names" },
    { "DB_SERVICE_TAB", "Database Services" },
    { "ALIAS_TAB", "Net Service Aliases" }, { "GENERAL_TAB", "General" },
    { "ADVANCE_TAB", "Advanced" },
    { "NET_SERVICE_NAME_FIELD", "Net Service Name" },
    { "NO_NAME", "Field cannot be blank." },
    { "DB_SERVICE_NAME_FIELD", "Database Service Name" },
    { "SERVICES_HEADER", "Services" },
    { "SERVICE_DETAIL_HEADER", "Database Information" },
    { "USE_SERVICE_NAME", "Use Service Name" },
    { "SERVICE_NAME", "Service Name" },
    { "WIZ_SERVICE_NAME", "(Oracle8i or later) Service Name" },
    { "NO_VALID_SERVICE_NAME", "Specify a valid service name." },
    { "SID_FULL", "Oracle System Identifier (SID)" }, { "USE_SID", "Use SID" },
    { "SID", "SID" }, { "WIZ_SID", "(Oracle8 or previous) SID" },
    { "NO_VALID_SID",
      "Specify a valid SID. A valid SID is up to a maximum of 8 characters, including numbers."
    },
    { "CONNECTION_TYPE", "Connection Type" },
    { "DB_DEFAULT_CONN_TYPE", "Database Default" },
    { "DEDICATED_CONN_TYPE", "Dedicated Server" },
    { "SHARED_CONN_TYPE", "Shared Server" },
    { "DB_DEFAULT_CONN_TYPE_TIP",
      "Requests will be served by whatever database default is."
    },
    { "DEDICATED_CONN_TYPE_TIP",
      "Requests will be served by dedicated server."
    },
    { "SHARED_CONN_TYPE_TIP", "Request will be served by shared server." },
    { "CONN_TYPE_DESC",
      "Choose if you want a shared or dedicated server database connection."
    },
    { "SERVICE_ADDR_HEADER", "Addresses" },
    { "ADDNAL_SRVS_SETTINGS", "Addition Service Settings" },
    { "INSTANCE_NAME", "Instance Name" },
    { "SDU", "Session Data Unit Size (bytes)" },
    { "USE_FOR_HETER_SRVC", "Use for Heterogeneous Services " },
    { "RDB_SETTINGS", "Oracle Rdb Database Settings" },
    { "TYPE_OF_SRVC", "Type Of Service" },
    { "GLOBAL_DB_NAME", "Global Database Name" },
    { "RDB_DB", "Rdb Database" },
    { "SID_OR_SRVC_NAME_DESC",
      "To identify the database or service, you must provide either its service name (recommended) or the Oracle System Identifer (SID). The service name is normally its global database name, a name comprising the database name and domain name."
    },
    { "NET_SRVC_HDR_CREATE", "Create Net Service Name" },
    { "NET_SRVC_HDR_EDIT", "Edit Net Service Name: {0}" },
    { "DB_SRVC_HDR_CREATE", "Create Database Service Name" },
    { "DB_SRVC_HDR_EDIT", "Edit Database Service Name: {0}" },
    { "ALIAS_HDR_CREATE", "Create Net Service Alias" },
    { "ALIAS_HDR_EDIT", "Edit Net Service Alias: {0}" },
    { "CONNECT_DATA_PAGE_HDR_CREATE", "Create Destination" },
    { "SID_PAGE_HDR_EDIT", "Edit SID: {0}" },
    { "SERVICE_NAME_PAGE_HDR_EDIT", "Edit Service Name: {0}" },
    { "ADD_ADDRESS", "Add Address" },
    { "NO_ADDRESS", "A net service name must have at least one address." },
    { "TITLE_NET_SRVC_NAME", "Net Service Name" },
    { "TITLE_PROTOCOL", "Protocol" },
    { "TITLE_PROTOCOL_DETAILS", "Protocol Settings" },
    { "TITLE_SERVICE", "Service" },
    { "NET_SERVICE_NAME_DESC",
      "To access an Oracle database or other service across the network, you use a net service name.  This wizard will help you create a net service name. \n\nEnter the name you want to use to access the database or service.  It can be any name you choose. "
    },
    { "PROTOCOL_DESC",
      "To communicate with the database across a network, a network protocol is used.  Select the protocol used for the database you want to access. "
    },
    { "PROTOCOL_SETTINGS_HOST_DESC",
      "To communicate with the database using the TCP/IP protocol, enter the TCP/IP host name for the computer where the database is located. "
    },
    { "PROTOCOL_SETTINGS_PORT_DESC",
      "A TCP/IP port number is also required.  The port number for Oracle databases is usually 1521.  You should not normally need to specify a different port number. "
    },
    { "PROTOCOL_SETTINGS_SERVER_DESC",
      "To communicate with the database using the Named Pipes protocol, enter the the computer name where the database is located. "
    },
    { "PROTOCOL_SETTINGS_PIPE_DESC",
      "A pipe name is also required.  The pipe name for Oracle databases is usually ORAPIPE.  You should not normally need to specify a different pipe name. "
    },
    { "PROTOCOL_SETTINGS_IPC_DESC",
      "To communicate with a database on this computer using IPC, an IPC key value is required.  Enter the key value for the database you want to access. "
    },
    { "SERVICE_DESC",
      "To identify the database or service, you must provide either its service name for Oracle8i 8.1 or later releases, or the Oracle System Identifer (SID) for Oracle8 8.0 database versions. The service name for an Oracle8i or later database is normally its global database name, a name comprising the database name and domain name."
    },
    { "ADV_SEARCH_HINT",
      "The search operation can take longer time if you search by {0}, {1}, {2} or use a {3} other than {4}."
    },
    { "SIMPLE_SEARCH_HINT",
      "The search operation can take longer time if you use a {0} other than {1}."
    },
    { "NET_SERVICE_NAMING", "Net Service Naming" },
    { "NET_SERVICE_NAMING_HINT_TEXT",
      "When \"{0}\" is selected for {1}, the {2} search criteria is ignored."
    },
    { "NET_SERVICE_NAMING_HINT_TEXTS",
      "When \"{0}\" is selected for {1}, the {2} and {3} search criteria are ignored."
    },
    { "ALIAS", "Net Service Alias" },
    { "NET_SERVICE", "Net Service" },
    { "DB_SERVICE", "Database Service" },
    { "NAME", "Net Service Name" },
    { "DOMAIN", "Domain" },
    { "ORACLE_CONTEXT", "Oracle Context" },
    { "HOST_SEARCH", "Host" },
    { "SID_SEARCH", "Oracle System Identifier (SID)" },
    { "SERVICE_NAME_SEARCH", "Service Name" },
    { "DISPLAY_FORMAT", "Results Display Format" },
    { "DISPLAY_FORMAT_HINT_TEXT",
      "For faster search \"{0}\" {1} is recommended."
    },
    { "NAMES_ONLY_FORMAT", "Names Only" },
    { "DETAILED_FORMAT", "Detailed" },
    { "SUMMARY_FORMAT", "Summary" },
    { "NOT_PRESENT", "not present in naming" },
    { "ANY", "any" },
    { "CONTAINS", "contains" },
    { "MATCHES", "exactly matches" },
    { "NOT_CONTAIN", "does not contain" },
    { "NOT_MATCH", "does not match" },
    { "LESS_THAN", "less than" },
    { "LESS_THAN_EQUAL_TO", "less than or equal to" },
    { "GREATER_THAN", "greater than" },
    { "GREATER_THAN_EQUAL_TO", "greater than or equal to" },
    { "STARTS_WITH", "starts with" },
    { "NOT_START_WITH", "does not start with" },
    { "OID", "Oracle Internet Directory Server" },
    { "CHANGE_USER", "Change User" },
    { "ERROR_LOADING", "Error retrieving the entry."
    },
    { "CREATE_NET_SERVICE_NAME", "Create Net Service Name" },
    { "CREATE_ALIAS", "Create Net Service Alias" },
    { "ALIAS_NAME", "Net Service Alias Name" },
    { "ALIAS_SERVICE_HDR", "Referenced Service Detail" },
    { "ALIAS_SERVICE_DESC",
      "Following is the net service name or database service for this net service alias."
    },
    { "REF_SERVICE_NAME", "Referenced Service Name" },
    { "FAILOVER_LOAD_BALANCE_HDR",
      "Connect-time Failover and Client Load Balancing"
    },
    { "FAILOVER_LOAD_BALANCE_DESC",
      "Configure whether addresses are tried randomly or sequentially during connections to the service. This setting is applicable only if there are more than one addresses configured."
    },
    { "EACH_ADDR_IN_ORDER",
      "Try each address, in order, until one succeeds"
    },
    { "EACH_ADDR_RANDOM", "Try each address randomly, until one succeeds "
    },
    { "ONE_ADDR_RANDOM", "Try one address, selected at random "
    },
    { "EACH_ADDR_UNTIL_REACH",
      "Use each address in order until destination is reached "
    },
    { "USE_FIRST_ADDR", "Use only the first address" },
    { "NET8_OPTIONS", "Use Options Compatible with Net8 8.0 Clients" },
    { "ERROR_TITLE", "Error" }, { "UPDATE_TITLE", "Update Message" },
    { "CREATION_TITLE", "Creation Message" },
    { "DELETION_TITLE", "Deletion Message" },
    { "CREATION_MSG", "{0} \"{1}\" created " },
    { "DELETION_MSG", "{0} \"{1}\" deleted " },
    { "UPDATE_MSG", "{0} \"{1}\" updated " },
    { "ACTION_MSG", "{0} successfully." },
    { "IMPORT_SRVCS", "Import Net Service Names  To Directory Server" },
    { "NO_FILE_FOR_IMPORT",
      "No {0} file found at {1} for Net Service Names to import to Directory Server."
    },
    { "DESTINATION_DIRECTORY_HDR", "Oracle Internet Directory Server Destination"
    },
    { "CHANGE_CONTEXT", "Change Oracle Context" },
    { "IMPORT_NET_SERVICES_HDR", "Net Service Names To Import" },
    { "IMPORT", "Import" }, { "LOCAL_NAME", "Name In tnsnames.ora File" },
    { "NAME_IN_LDAP", "Name In Oracle Internet Directory Server" },
    { "SEL_NET_SERVICES_TO_ADD_HDR", "Add Net Service Names To Import" },
    { "SEL_NET_SERVICES_TO_ADD_DESC",
      "These are the Net Service Names from the tnsnames.ora file at {0}. Select the Net Service Names you want to Import."
    },
    { "NET_SERVICE_ADD_BTN_DESC",
      "Click Add to add the Net Service Names from the tnsnames.ora file."
    },
    { "NO_IMPORT_DESC",
      "Use this page to import Net Service Names in the local tnsnames.ora file to an Oracle Context in the directory server. {0}"
    },
    { "IMPORT_DESC",
      "Use this page to import Net Service Names in the local tnsnames.ora file to an Oracle Context in the directory server. The local tnsnames.ora file for this import is at {0}."
    },
    { "INVALID_NAME_FOR_LDAP",
      "A name in the directory server cannot contain the dot(.) character. Fix this."
    },
    { "DUPLICATE_NAMES",
      "There are duplicate names to import in directory server from the tnsnames.ora file. Resolve the names in the tnsnames.ora file."
    },
    { "INVALID_NAME_FOR_LDAP_KEY", "Invalid Directory Server Name" },
    { "DUPLICATE_NAMES_KEY", "Duplicate Directory Server Name" },
    { "IMPORT_OPERATION_NAME",
      "Import of net service names to directory server"
    },
    { "IMPORT_PROCESS_NAME", "Import Net Service Names To Directory Server" },
    { "IMPORT_PROCESSING_DESC",
      "Net service names import is in progress."
    },
    { "IMPORT_PROCESS_DESC", "Importing Net service names." },
    { "IMPORT_PROCESS_DETAIL",
      "Net service names selected from the local tnsnames.ora file at {0} is being imported  to the Oracle Context \"{1}\" in the directory server {2}. This may take several minutes."
    },
    { "DS_INIT_FAILED", "Could not initialize data stores." },
    { "VIEW_DETAIL", "View Details" },
    { "NSN_IMPORTED", "Net Service Name \"{0}\" imported as \"{1}\"." },
    { "IMPORT_ACTION", "Import of Net Service Names to directory" },
    { "NSN_IMPORT_FAILED",
      "Import of Net Service Name \"{0}\" failed . Details: \n{1}"
    },
    { "IMPORT_FAILED_DETAIL",
      "{0} Net Service Names could not be imported."
    },
    { "IMPORTING_DONE", "Import completed." },
    { "TEST_PROCESS_NAME", "Test Connection" },
    { "TEST_PROCESSING_DESC", "Test connection is in progress."
    },
    { "TEST_PROCESS_DESC", "Testing connection to net service name {0}."
    },
    { "TEST_CONN_BTN", "Test Connection" },
    { "CONN_TEST_HDR", "Test Connection To Net Service Name:{0}" },
    { "TEST_CONN_RESULT_TITLE", "Test Result" },
    { "TEST_SUCC_MSG", "The test was successful. See log for details."
    },
    { "TEST_FAIL_MSG", "The test failed. See log for details."
    },
    { "TEST", "Test" }, { "CONN_TEST_OUTPUT_HDR", "Log" },
    { "CONN_TEST_LOGIN_HDR", "Login Information" },
    { "CONN_TEST_LOGIN_DESC",
      "Provide username and password for the testing the connection."
    },
    { "INITIAL_TEST", "Initializing first test to use userid: {0}, password: {1}\n"
    },
    { "ATTEMPT_TEST", "Attempting to connect using userid:{0}\n"
    },
    { "TEST_SUCC", "\nThe test was successful.\n"
    },
    { "TEST_FAIL", "\nThe test did not succeed.Reason:\n{0}\n"
    },
    { "TEST_FAIL_REASON",
      "\nThere may be an error in the login credentials,or the server may not be ready for a connection. Try changing login credentials."
    },
    { "COULD_NOT_SAVE", "Entries in the next line could not be saved:"
    },
    { "COULD_NOT_SAVE_ENTRIES_MSG", "Following entries could not be saved:"
    },
    { "SAVE_TO_TNSNAMES", "Save To tnsnames.ora" },
    { "CREATING_TNSNAMES", "Creating tnsnames.ora" },
    { "CREATE_ERROR", "Error in getting data for creating a new service name."
    },
    { "INIT_ERROR", "Error in getting data for \"{0}\"." },
    { "LOCAL_SERVICES_HDR_DESC",
      "These are the local Net Service Names in tnsnames.ora file at {0}. You can test, edit, create and delete a Net Service Name."
    },
    { "LDAP_SERVICES_HDR_DESC", "Directory Services header."
    },
    { "SAVE_TO_FILE_PROCESS_NAME", "Create tnsnames.ora File" },
    { "SAVE_TO_FILE_PROCESSING_DESC", "tnsnames.ora file creation is in progress."
    },
    { "SAVE_TO_FILE_PROCESS_DESC", "Creating tnsnames.ora file for the Net Service Names."
    },
    { "SAVE_TO_FILE_PROCESS_DETAIL",
      "The tnsnames.ora file for the Net Service Names in the search result is being created. This may take several minutes."
    },
    { "SAVE_TO_FILE_DESC",
      "The tnsnames.ora file for the Net Service Names in the search result has been created. Click Save to save this file locally."
    },
    { "INCORRECT_LDAP_CREDS", "Verify that the username and password are correct."
    },
    { "MOVE_TOP", "Move To Top" }, { "MOVE_UP", "Move Up One" },
    { "MOVE_DOWN", "Move Down One" }, { "MOVE_BOTTOM", "Move To Bottom" },
    { "REORDER", "Reorder" },
    { "TAF_HEADER", "Transparent Application Failover (TAF) Settings" },
    { "TAF_BACKUP_NETSRVC", "Backup Net Service Name" },
    { "TAF_FAILOVER_TYPE", "Failover Type" },
    { "TAF_FAILOVER_METHOD", "Failover Method" },
    { "TAF_RETRIES", "Number of Retries" },
    { "TAF_TIME_DELAY", "Time Delay (Seconds)" },
    { "TAF_SESSION", "SESSION" },
    { "TAF_SELECT", "SELECT" },
    { "TAF_NONE", "NONE" },
    { "TAF_BASIC", "BASIC" },
    { "TAF_PRECONNECT",
      "PRECONNECT"
    },
    { "NET_SRVC_NAME_LOC", "Net Service Names Location" },
    { "NET_SRVC_NAME_FILE_LOC",
      "Local Naming File Location"
    },
    { "NET_SRVC_NAME_LOC_TIP",
      "Specify the directory location of tnsnames.ora file"
    },

    { "DUPLICATE_ADDRESS", "Duplicate Addresses" },
    { "DUPLICATE_ADDRESS_MSG",
      "Host and port or key is same for addresses."
    },
    { "INVALID_SDU", "Value is not a valid number." },
    { "INVALID_INSTANCE_NAME",
      "Value is not a valid instance name."
    },
    { "INVALID_GLOBAL_DB_NAME",
      "Value is not a valid global database name."
    },
    { "INVALID_RDB_DB", "Value is not a valid Rdb database name."
    },
    { "INVALID_TYPE_OF_SRVC",
      "Value is not a valid type of service."
    },
    { "INVALID_PORT", "Invalid value for a Port Number."
    },
    { "INVALID_HOST", "Invalid value for a Host Name."
    },
    { "INVALID_SEND_BUFFER",
      "Invalid value for Total Send Buffer Size (Bytes). It must be a number."
    },
    { "INVALID_RECV_BUFFER",
      "Invalid value for Total Receive Buffer Size (Bytes). It must be a number."
    },
    { "NAME_INVALID_CHARS",
      "\"{0}\" name cannot have non-ASCII characters or special characters like, \'#\',\'&\',\'.\',\'@\', \'(\',\')\',\'+\' or \'=\'. Please choose another name."
    },
    { "DELETE_NAME_INVALID_CHARS",
      "Unable to delete Net Service Name \"{0}\". Non-ASCII characters are not allowed."
    }
  };

}
