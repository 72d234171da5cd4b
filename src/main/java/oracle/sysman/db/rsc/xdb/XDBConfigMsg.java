/*
 * Supplies the English display text for the XDB configuration screens: parameter-table column
 * headers, section headers, field labels, tooltips, empty-table notices and save confirmations for
 * the main, MIME, mapping, welcome-file and NFS pages. The class name has no locale suffix, so
 * ResourceBundle.getBundle treats it as the base bundle and falls back to it for any locale that
 * lacks a more specific one. The static contents table is its only state. ListResourceBundle reads
 * that table through getContents on the first lookup, so no setup call is needed before getString
 * or getObject. The key constants are inherited from the implemented interface, which lets each
 * row name them unqualified. Some texts are split across paired keys, such as the two
 * session-timeout info rows, where the first part ends in a space.
 */
package oracle.sysman.db.rsc.xdb;

import java.util.ListResourceBundle;

/**
 * Message bundle for the XDB configuration pages. Keys come from XDBConfigMsgID. Some rows use raw
 * strings instead, and callers must pass exactly the same text.
 */
public class XDBConfigMsg extends ListResourceBundle implements XDBConfigMsgID
{

  /**
   * Public, and returns the static table itself, not a copy. ListResourceBundle copies the rows
   * into its own lookup once, on first use. After that, changes to this array are not seen by a
   * bundle that is already loaded.
   */
  public Object[][] getContents()
  {
    // Lookups resolve against these rows. For example, getString(XDBCONFIG_FTPPORT) returns "FTP
    // Port", and getString("XDBCONFIG_STATIC_PARAMTOKEN") returns "*", the same marker that opens
    // the static-parameter and dynamic-parameter notices. A key with no row here makes getString
    // throw MissingResourceException rather than return null, so a misspelled raw-string key fails
    // at the call instead of showing blank text.
    return contents;
  }

  /**
   * Rows are {key, text}. Every key and text must be non-null, or loading the bundle fails. A
   * repeated key keeps only one text. Concatenated literals such as the XDBCONFIG_PAGEINFO row
   * join at compile time into one constant string.
   */
  static final Object[][] contents =
  {
    {XDBCONFIG_TITLE,"XDB Configuration"},
    {"XDBCONFIG_PAGEDESC","The parameters listed here are used by the Oracle XML DB Protocol Server. Only dynamic parameters are editable."},
    {NOPARAMETERSFOUND,"No XDB Configuration Parameters found"},
    {XDBPARAMTABLE_COL_BASIC,"Basic"},
    {XDBPARAMTABLE_COL_CATEGORY,"Category"},
    {XDBPARAMTABLE_COL_DEFAULT,"Default"},
    {XDBPARAMTABLE_COL_DYNAMIC,"Dynamic"},
    {XDBPARAMTABLE_COL_HELP,"Help"},
    {XDBPARAMTABLE_COL_NAME,"Name"},
    {XDBPARAMTABLE_COL_REVISIONS,"Revisions"},
    {XDBPARAMTABLE_COL_TYPE,"Type"},
    {XDBPARAMTABLE_COL_VALUE,"Value"},
    {XDBCONFIG_PAGEINFO,"The configuration parameters listed here are from the XML Database Resource "+ "/xdbConfig.xml for configuring the Oracle XML DB protocol server."},
      {NFS_PARAMETERS_PAGEINFO,"This page configures access controls on the server to export paths. To configure NFS on client machine talk to your OS administrator. All fields in this page are required."},
    {XDBCONFIG_DYNAMICPARAM_INFO,"* indicates parameters that need a database restart for the changes to take effect."},
    {XDBCONFIG_COMMONPROTOCOLS_HDR,"Common Parameters for FTP, HTTP, and WebDAV Protocols"},
    {XDBCONFIG_FTPPROTOCOL_HDR,"FTP Protocol Parameters"},
    {XDBCONFIG_HTTPPROTOCOL_HDR,"HTTP Protocol Parameters"},
    {XDBCONFIG_RELATEDLINKS,"Related Links"},
    {XDBCONFIG_MIMEMAPPINGS,"Mime Mappings"},
    {XDBCONFIG_OTHERMAPPINGS,"Language, Encoding and Character Set Mappings"},
    {XDBCONFIG_NFS_PARAMETERS,"NFS Protocol Parameters"},
    {XDBCONFIG_WELCOMELIST,"Welcome File List"},
    {XDBCONFIG_SESSION_POOL_SIZE,"Session Pool Size"},
    {XDBCONFIG_SESSPOOLSIZE_INFO,"Number of Sessions in Pool"},
    {XDBCONFIG_CALLTIMEOUT,"Call Timeout (sec)"},
    {XDBCONFIG_SESSIONTIMEOUT,"Session Timeout (sec)"},
    {XDBCONFIG_SESSIONTIMEOUT_INFO_1,"Default value to be used if protocol "},
    {XDBCONFIG_SESSIONTIMEOUT_INFO_2,"specific value is not available"},
    {XDBCONFIG_DEFLOCKTIMEOUT,"Default Lock Timeout (sec)"},
    {XDBCONFIG_FTPPORT,"FTP Port"},
    {XDBCONFIG_HTTPPORT,"HTTP Port"},
    {XDBCONFIG_HTTPPROTOCOL,"HTTP Protocol"},
    {XDBCONFIG_HTTP2PORT,"HTTPS Port"},
    {DISABLE_HTTP2,"Disable HTTPS Port & Protocol"},
    {XDBCONFIG_HTTP2PROTOCOL,"HTTPS Protocol"},
    {XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT,"FTP Port, HTTP Port, and HTTPS Port"},
    {XDBCONFIG_HTTP2PORT_HTTP2PROTOCOL_INFO,"To disable HTTPS Port, input blank values for both HTTPS Port and HTTPS Protocol."},
    {XDBCONFIG_SERVERNAME,"Server Name"},
    {XDBCONFIG_MAXHDRSIZE,"Maximum Header Size (KB)"},
    {XDBCONFIG_MAXREQBODY,"Maximum Request Body Size (MB)"},
    {XDBCONFIG_MAXREQBODY_INFO,"Data beyond this size is ignored"},
    {XDBCONFIG_DEFCHARSET,"Default URL Character Set"},
    {XDBCONFIG_DEFCHARSET_INFO_1,"Default URL Character Set used"},
    {XDBCONFIG_DEFCHARSET_INFO_2,"if not specified in request"},
    {"XDBCONFIG_STATIC_PARAMMSG","* indicates parameters, if changed, must restart the database to take effect."},
    {"XDBCONFIG_STATIC_PARAMTOKEN","*"},
    {"XDBCONFIG_NOUPDATE_MSG","You do not have update permissions to modify "+ "the XDB configuration."},
    {XDBCONFIG_MIMEMAP_INFO,"These MIME-types are used when an XML Database Resource does not have "+ "a MIME-type defined."},
    {XDBCONFIG_EXTENSION,"Extension"},
    {XDBCONFIG_MIMEMAP_MIMETYPE,"MIME-type"},
    {XDBCONFIG_REMOVE,"Remove"},
    {XDBCONFIG_ADD5ROWS,"Add 5 Rows"},
    {XDBCONFIG_DELETE,"Delete"},
    {XDBCONFIG_NOMAPPINGS_FOUND,"No Mappings Found."},
    {XDBCONFIG_NOFILES_FOUND,"No Files Found."},
    {XDBCONFIG_LANGMAP_HEADER,"Language"},
    {XDBCONFIG_ENCODMAP_HEADER,"Encoding"},
    {XDBCONFIG_CHARSET_HEADER,"Character Set"},
    {XDBCONFIG_LANGMAP_LANG,"Language"},
    {XDBCONFIG_MAP_INFO,"These mappings are used when an XML Database Resource does not have a mapping defined."},
    {XDBCONFIG_LANGMAP_INFO,"These language mappings are used when an XML Database Resource does not have a language defined."},
    {XDBCONFIG_ENCODMAP_INFO,"These encoding mappings are used when an XML Database Resource does not have an encoding defined."},
    {XDBCONFIG_ENCODMAP_ENCODING,"Encoding"},
    {XDBCONFIG_CHARSET_INFO,"These character set mappings are used when an XML Database Resource does not have a character set defined."},
    {XDBCONFIG_CHARMAP_CHARSET,"Character Set"},
    {ALL_NFS_PARAMETERS,"All NFS Parameters"},
    {DISABLE_NFS_PARAMETERS,"Disable"},
    {ENABLE_NFS_PARAMETERS,"Enable"},
    {NFS_COMMON_PARAMETERS,"Common Parameters"},
    {NFS_PORT,"NFS Port"},
    {NFS_PROTOCOL,"NFS Protocol"},
    {NFS_LISTENER,"NFS Listener"},
    {NFS_LOG_FILE_PATH,"Log File Path"},
    {NFS_LOG_LEVEL,"Log Level"},
    {READ_ONLY,"read-only"},
    {READ_WRITE,"read-write"},
    {NO_CLIENTS_FOUND,"No NFS Clients Found."},
    {NO_EXPORT_PATHS_FOUND,"No NFS Export Paths Found."},
    {ADD_ROW,"Add Row"},
    {NFS_PORT_TOOL_TIP,"Port number used by the NFS Server for exporting XDB paths. Default value is '2046'"},
    {NFS_PROTOCOL_TOOL_TIP,"The protocol used by NFS server for exporting paths. Default value is 'tcp'"},
    {NFS_LISTENER_TOOL_TIP,"Specify name of NFS Listener. Default value is 'local_listener'."},
    {NFS_LOG_FILE_PATH_TOOL_TIP,"Log File Path"},
    {NFS_LOG_LEVEL_TOOL_TIP,"Log Level"},
    {NFS_SUB_NET_TOOL_TIP,"Client Subnet - subnet (in conjunction with a netmask) which specifies a client group for this export."},
    {NFS_DNS_NAME_TOOL_TIP,"Client DNS Name - dns name (in conjunction with a netmask) which specifies a client group for this export."},
    {NFS_ADDRESS_TOOL_TIP,"Client IP Address - ip address (in conjunction with a netmask) which specifies a client group for this export."},
    {NFS_NETMASK_TOOL_TIP,"Subnet Mask - a netmask to be applied to a client address in order to determine whether the client belongs to the client group that is specified for this export path."},
    {NFS_PATH_TOOL_TIP,"Export Path -  the path to the desired folder on the NFS server that will be exported to the client. This path will determine a subtree of the filesystem to be visible to the client via NFS."},
    {NFS_MODE_TOOL_TIP,"Mode of Export - defines the access rights to the sub-filesystem being exported."},
    {ELEMENT_NAME_TIP,"Specify the grouping type, which can be either a subnet, DNS name or IP address used to identify the client who are allowed to see XDB nfs export paths."},
    {ELEMENT_VALUE_TIP,"Specify either Subnet mask, DNS Name or IP address value to identify the client groups who are allowed to see XDB nfs export paths.  DNS name can be any valid address like \"server.example\".  IP address, subnet mask are of the form [0-255].[0-255].[0-255].[0-255] or valid IPv6 format."},
    {NFS_PARAMETERS_SAVE,"NFS Parameters have been modified successfully"},
    {NFS_CLIENTS_HEADER,"NFS Clients Group"},
    {NFS_CLIENTS_INFO,"Specified the group of clients who are allowed to see the XDB paths exported through NFS."},
    {NFS_SUB_NET,"Client Subnet"},
    {NFS_DNS_NAME,"Client DNS Name"},
    {NFS_ADDRESS,"Client IP Address"},
    {ELEMENT_NAME,"Type"},
    {ELEMENT_VALUE,"Address"},
    {NFS_NETMASK,"Subnet Mask"},
    {NFS_EXPORT_PATHS_HEADER,"NFS Export Paths"},
    {NFS_EXPORT_PATHS_INFO,"Specify the list of XDB paths that will be visible to clients through NFS."},
    {NFS_PATH,"Export Path"},
    {NFS_MODE,"Mode of Export"},
    {XDBCONFIG_WELCOMEFILENAME,"File Name"},
    {XDBCONFIG_WELCOMEFILE_INFO,"List of welcome files used by the server."},
    {XDBCONFIG_WELCOMEFILEADD,"Add Welcome File"},
    {XDBCONFIG_MAINPAGESAVE, "XDB Configuration has been modified successfully"},
    {XDBCONFIG_MIMEPAGESAVE, "Mime mappings have been modified successfully"},
    {XDBCONFIG_OTHERMAPPAGESAVE, "Mappings have been modified successfully"},
    {XDBCONFIG_WELCOMEFILESAVE, "Welcome files have been modified successfully"},
    {XDBCONFIG_NOCHANGES, "No changes have been made"},
    {NFS_DISABLE_SUCCESS,"NFS Parameters have been disabled successfully"}
  };

  
  }
