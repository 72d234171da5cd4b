/*
 * Declares only String constants, and each constant's value repeats its own name, so the constant
 * and the quoted text name the same message key. Any class that implements the interface can use
 * these names without qualifying them. Interface fields are implicitly public, static and final,
 * and these are compile-time constants, so the compiler copies their values into every class that
 * reads them. Changing a value therefore needs those classes recompiled, and the new value must
 * match the key string in every bundle that supplies the text.
 */
package oracle.sysman.db.rsc.xdb;

/**
 * Message keys for the XDBConfig pages of the xdb package.
 */
public interface XDBConfigMsgID
{
    /**  XDB Configuration page */
    public static final String XDBCONFIG_TITLE                     = "XDBCONFIG_TITLE";
    /**
     * The page description and the text for an empty parameter list are separate keys from the
     * title, so each is looked up on its own.
     */
    public static final String XDBCONFIG_PAGEDESC                  = "XDBCONFIG_PAGEDESC";
    public static final String NOPARAMETERSFOUND                   = "NOPARAMETERSFOUND";

    // column names for Parameters table
    public static final String XDBPARAMTABLE_COL_NAME              = "XDBPARAMTABLE_COL_NAME";
    /**
     * Each column key is XDBPARAMTABLE_COL_ plus the column role. A new column should follow the
     * same pattern with its value equal to its name, because a bundle lookup matches the string
     * value, not the Java identifier.
     */
    public static final String XDBPARAMTABLE_COL_HELP              = "XDBPARAMTABLE_COL_HELP";
    public static final String XDBPARAMTABLE_COL_REVISIONS         ="XDBPARAMTABLE_COL_REVISIONS";
    public static final String XDBPARAMTABLE_COL_VALUE             = "XDBPARAMTABLE_COL_VALUE";
    public static final String XDBPARAMTABLE_COL_TYPE              = "XDBPARAMTABLE_COL_TYPE";
    public static final String XDBPARAMTABLE_COL_BASIC             = "XDBPARAMTABLE_COL_BASIC";
    public static final String XDBPARAMTABLE_COL_DEFAULT           = "XDBPARAMTABLE_COL_DEFAULT";
    public static final String XDBPARAMTABLE_COL_DYNAMIC           = "XDBPARAMTABLE_COL_DYNAMIC";
    public static final String XDBPARAMTABLE_COL_CATEGORY          = "XDBPARAMTABLE_COL_CATEGORY";
    // other labels
    public static final String XDBCONFIG_PAGEINFO                  = "XDBCONFIG_PAGEINFO";
    /* For NFS parameters Page */
    public static final String NFS_PARAMETERS_PAGEINFO             = "NFS_PARAMETERS_PAGEINFO";
    /**
     * The dynamic-parameter info text has its own key, apart from XDBCONFIG_PAGEINFO and
     * NFS_PARAMETERS_PAGEINFO above.
     */
    public static final String XDBCONFIG_DYNAMICPARAM_INFO         = "XDBCONFIG_DYNAMICPARAM_INFO";
    /**
     * There is one header key per protocol group: common, FTP and HTTP.
     */
    public static final String XDBCONFIG_COMMONPROTOCOLS_HDR       = "XDBCONFIG_COMMONPROTOCOLS_HDR";
    public static final String XDBCONFIG_FTPPROTOCOL_HDR           = "XDBCONFIG_FTPPROTOCOL_HDR";
    public static final String XDBCONFIG_HTTPPROTOCOL_HDR          = "XDBCONFIG_HTTPPROTOCOL_HDR";
    public static final String XDBCONFIG_RELATEDLINKS              = "XDBCONFIG_RELATEDLINKS";

    /**
     * These are keys for the MIME mapping and other mapping pages. Their field and save keys
     * appear further down.
     */
    public static final String XDBCONFIG_MIMEMAPPINGS              = "XDBCONFIG_MIMEMAPPINGS";
    public static final String XDBCONFIG_OTHERMAPPINGS               = "XDBCONFIG_OTHERMAPPINGS";
    /* For NFS parameters link */
    public static final String XDBCONFIG_NFS_PARAMETERS     = "XDBCONFIG_NFS_PARAMETERS";

    // Parameter labels
    public static final String XDBCONFIG_WELCOMELIST               = "XDBCONFIG_WELCOMELIST";
    public static final String XDBCONFIG_SESSION_POOL_SIZE         = "XDBCONFIG_SESSION_POOL_SIZE";
    public static final String XDBCONFIG_SESSPOOLSIZE_INFO         = "XDBCONFIG_SESSPOOLSIZE_INFO";
    public static final String XDBCONFIG_CALLTIMEOUT               = "XDBCONFIG_CALLTIMEOUT";
    public static final String XDBCONFIG_SESSIONTIMEOUT            = "XDBCONFIG_SESSIONTIMEOUT";
    /**
     * The session timeout help text is split across two keys, _INFO_1 and _INFO_2, and each one is
     * fetched separately. The default character set uses the same split at
     * XDBCONFIG_DEFCHARSET_INFO_1 and _INFO_2.
     */
    public static final String XDBCONFIG_SESSIONTIMEOUT_INFO_1     = "XDBCONFIG_SESSIONTIMEOUT_INFO_1";
    public static final String XDBCONFIG_SESSIONTIMEOUT_INFO_2     = "XDBCONFIG_SESSIONTIMEOUT_INFO_2";
    public static final String XDBCONFIG_DEFLOCKTIMEOUT            = "XDBCONFIG_DEFLOCKTIMEOUT";

    public static final String XDBCONFIG_FTPPORT                   = "XDBCONFIG_FTPPORT";
    public static final String XDBCONFIG_HTTPPORT                  = "XDBCONFIG_HTTPPORT";
    /**
     * The tab characters before the value only change layout; the key is still the quoted text.
     */
    public static final String XDBCONFIG_HTTPPROTOCOL			     = "XDBCONFIG_HTTPPROTOCOL";  
    public static final String XDBCONFIG_HTTP2PORT                 = "XDBCONFIG_HTTP2PORT";
    /** Value label shown when the HTTP2 listener is disabled */
    public static final String DISABLE_HTTP2			   		 =  "DISABLE_HTTP2";  
    /**
     * HTTP2 has a port key, a protocol key and the DISABLE_HTTP2 value label. DISABLE_HTTP2 lacks
     * the XDBCONFIG_ prefix, so a search by prefix will not find it.
     */
    public static final String XDBCONFIG_HTTP2PROTOCOL			 = "XDBCONFIG_HTTP2PROTOCOL";  
    
    /**
     * This single key joins three port names and is separate from the single-port keys above. Its
     * value must stay exactly this joined string to match a bundle entry.
     */
    public static final String XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT = "XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT";
    /**
     * This joined key pairs the HTTP2 port with the HTTP2 protocol, apart from the separate port
     * and protocol labels above.
     */
    public static final String XDBCONFIG_HTTP2PORT_HTTP2PROTOCOL_INFO = "XDBCONFIG_HTTP2PORT_HTTP2PROTOCOL_INFO";


    public static final String XDBCONFIG_SERVERNAME                = "XDBCONFIG_SERVERNAME";
    /**
     * Limits for header size and request body. Only the request body has an _INFO key for help
     * text.
     */
    public static final String XDBCONFIG_MAXHDRSIZE           = "XDBCONFIG_MAXHDRSIZE";
    public static final String XDBCONFIG_MAXREQBODY           = "XDBCONFIG_MAXREQBODY";
    public static final String XDBCONFIG_MAXREQBODY_INFO           = "XDBCONFIG_MAXREQBODY_INFO";
    public static final String XDBCONFIG_DEFCHARSET           = "XDBCONFIG_DEFCHARSET";
    public static final String XDBCONFIG_DEFCHARSET_INFO_1           = "XDBCONFIG_DEFCHARSET_INFO_1";
    public static final String XDBCONFIG_DEFCHARSET_INFO_2           = "XDBCONFIG_DEFCHARSET_INFO_2";
    /**
     * The static-parameter message and token are two distinct keys, so each maps to its own entry.
     */
    public static final String XDBCONFIG_STATIC_PARAMMSG             = "XDBCONFIG_STATIC_PARAMMSG";
    public static final String XDBCONFIG_STATIC_PARAMTOKEN           = "XDBCONFIG_STATIC_PARAMTOKEN";
    public static final String XDBCONFIG_NOUPDATE_MSG                = "XDBCONFIG_NOUPDATE_MSG";
    
    //MIME mapping page
    public static final String XDBCONFIG_MIMEMAP_INFO                 = "XDBCONFIG_MIMEMAP_INFO";
    /**
     * The MIME mapping table uses an extension key and a MIME type key, with separate keys for
     * remove, add and delete actions.
     */
    public static final String XDBCONFIG_EXTENSION                   = "XDBCONFIG_EXTENSION";
    public static final String XDBCONFIG_MIMEMAP_MIMETYPE        = "XDBCONFIG_MIMEMAP_MIMETYPE";
    public static final String XDBCONFIG_REMOVE                   = "XDBCONFIG_REMOVE";
    public static final String XDBCONFIG_ADD5ROWS                    = "XDBCONFIG_ADD5ROWS";   
    public static final String XDBCONFIG_DELETE                      = "XDBCONFIG_DELETE";
    /**
     * The empty-table texts for mappings and files are separate keys, so each page can show its
     * own message.
     */
    public static final String XDBCONFIG_NOMAPPINGS_FOUND                      = "XDBCONFIG_NOMAPPINGS_FOUND";
    public static final String XDBCONFIG_NOFILES_FOUND                      = "XDBCONFIG_NOFILES_FOUND";
    
    //other mapping page
    public static final String XDBCONFIG_LANGMAP_HEADER         = "XDBCONFIG_LANGMAP_HEADER";
    /**
     * There are three header keys, one each for the language, encoding and character set mappings.
     * Each group below has an _INFO key and a column key.
     */
    public static final String XDBCONFIG_ENCODMAP_HEADER       = "XDBCONFIG_ENCODMAP_HEADER";
    public static final String XDBCONFIG_CHARSET_HEADER         = "XDBCONFIG_CHARSET_HEADER";

    public static final String XDBCONFIG_LANGMAP_INFO          = "XDBCONFIG_LANGMAP_INFO";
    public static final String XDBCONFIG_LANGMAP_LANG          = "XDBCONFIG_LANGMAP_LANG";
    /**
     * XDBCONFIG_MAP_INFO is not tied to one mapping group, unlike the LANGMAP, ENCODMAP and
     * CHARSET _INFO keys around it.
     */
    public static final String XDBCONFIG_MAP_INFO              ="XDBCONFIG_MAP_INFO";
    
    public static final String XDBCONFIG_ENCODMAP_INFO      = "XDBCONFIG_ENCODMAP_INFO";
    public static final String XDBCONFIG_ENCODMAP_ENCODING  = "XDBCONFIG_ENCODMAP_ENCODING";
    
    public static final String XDBCONFIG_CHARSET_INFO        = "XDBCONFIG_CHARSET_INFO";
    public static final String XDBCONFIG_CHARMAP_CHARSET     = "XDBCONFIG_CHARMAP_CHARSET";
    

   /** NFS Parameters page labels and tool tips **/
   public static final String ALL_NFS_PARAMETERS                  = "ALL_NFS_PARAMETERS";
   /**
    * The NFS keys, along with ELEMENT_NAME, ELEMENT_VALUE, ADD_ROW, READ_ONLY and READ_WRITE, drop
    * the XDBCONFIG_ prefix. A class implementing both this interface and another that declares the
    * same field name must qualify that name, or the simple name is an ambiguous reference at
    * compile time.
    */
   public static final String DISABLE_NFS_PARAMETERS              = "DISABLE_NFS_PARAMETERS";
   public static final String ENABLE_NFS_PARAMETERS               = "ENABLE_NFS_PARAMETERS";  
   public static final String NFS_COMMON_PARAMETERS               = "NFS_COMMON_PARAMETERS";             
   public static final String NFS_PORT                            = "NFS_PORT";
   public static final String NFS_PROTOCOL                        = "NFS_PROTOCOL";
   public static final String NFS_LISTENER                        = "NFS_LISTENER";
   public static final String NFS_LOG_FILE_PATH                   = "NFS_LOG_FILE_PATH";
   public static final String NFS_LOG_LEVEL                       = "NFS_LOG_LEVEL";
   public static final String NFS_CLIENTS_HEADER                  = "NFS_CLIENTS_HEADER";
   public static final String NFS_CLIENTS_INFO                    = "NFS_CLIENTS_INFO";
   public static final String NFS_SUB_NET                         = "NFS_SUB_NET";
   public static final String NFS_DNS_NAME                        = "NFS_DNS_NAME";
   public static final String NFS_ADDRESS                         = "NFS_ADDRESS";
   /**
    * ELEMENT_NAME and ELEMENT_VALUE are different keys from XDBSchemaMsgID.ELEMENT, despite the
    * shared word.
    */
   public static final String ELEMENT_NAME                        = "ELEMENT_NAME";
   public static final String ELEMENT_VALUE                       = "ELEMENT_VALUE";  
   public static final String NFS_NETMASK                         = "NFS_NETMASK";
   public static final String NFS_PARAMETERS_SAVE                 = "NFS_PARAMETERS_SAVE";  
   public static final String NFS_EXPORT_PATHS_HEADER             = "NFS_EXPORT_PATHS_HEADER";
   public static final String NFS_EXPORT_PATHS_INFO               = "NFS_EXPORT_PATHS_INFO";  
   public static final String NFS_PATH                            = "NFS_PATH";  
   public static final String NFS_MODE                            = "NFS_MODE";
   /**
    * These are the two labels for an export path's mode column.
    */
   public static final String READ_ONLY                           = "READ_ONLY";
   public static final String READ_WRITE                          = "READ_WRITE";   
   public static final String NO_CLIENTS_FOUND                     = "NO_CLIENTS_FOUND";
   public static final String NO_EXPORT_PATHS_FOUND                = "NO_EXPORT_PATHS_FOUND";  
   public static final String ADD_ROW                             = "ADD_ROW";
   /**
    * Each NFS field key pairs with a key of the same name plus _TOOL_TIP; for example, NFS_PORT
    * pairs with NFS_PORT_TOOL_TIP.
    */
   public static final String NFS_PORT_TOOL_TIP                   = "NFS_PORT_TOOL_TIP";
   public static final String NFS_PROTOCOL_TOOL_TIP               = "NFS_PROTOCOL_TOOL_TIP"; 
   public static final String NFS_LISTENER_TOOL_TIP               = "NFS_LISTENER_TOOL_TIP"; 
   public static final String NFS_LOG_FILE_PATH_TOOL_TIP          = "NFS_LOG_FILE_PATH_TOOL_TIP"; 
   public static final String NFS_LOG_LEVEL_TOOL_TIP              = "NFS_LOG_LEVEL_TOOL_TIP"; 
   public static final String NFS_SUB_NET_TOOL_TIP                = "NFS_SUB_NET_TOOL_TIP";
   public static final String NFS_DNS_NAME_TOOL_TIP               = "NFS_DNS_NAME_TOOL_TIP";
   public static final String NFS_ADDRESS_TOOL_TIP                = "NFS_ADDRESS_TOOL_TIP";   
   public static final String NFS_NETMASK_TOOL_TIP                = "NFS_NETMASK_TOOL_TIP";   
   public static final String NFS_PATH_TOOL_TIP                   = "NFS_PATH_TOOL_TIP";
   public static final String NFS_MODE_TOOL_TIP                   = "NFS_MODE_TOOL_TIP";
   /**
    * The element tips break the pattern above: ELEMENT_NAME pairs with ELEMENT_NAME_TIP, with no
    * TOOL_ in the name.
    */
   public static final String ELEMENT_NAME_TIP                    = "ELEMENT_NAME_TIP";
   public static final String ELEMENT_VALUE_TIP                   = "ELEMENT_VALUE_TIP";   
   

    /**
     * The welcome file has a name key and an info key; its save and add action keys follow below.
     */
    public static final String XDBCONFIG_WELCOMEFILENAME              = "XDBCONFIG_WELCOMEFILENAME";
    public static final String XDBCONFIG_WELCOMEFILE_INFO             = "XDBCONFIG_WELCOMEFILE_INFO";

    /**
     * There is one save key per page: main, MIME mappings, other mappings and welcome file. NFS
     * uses NFS_PARAMETERS_SAVE instead.
     */
    public static final String XDBCONFIG_MAINPAGESAVE                 = "XDBCONFIG_MAINPAGESAVE";
    public static final String XDBCONFIG_MIMEPAGESAVE                 = "XDBCONFIG_MIMEPAGESAVE";
    public static final String XDBCONFIG_OTHERMAPPAGESAVE             = "XDBCONFIG_OTHERMAPPAGESAVE";
    public static final String XDBCONFIG_WELCOMEFILESAVE              = "XDBCONFIG_WELCOMEFILESAVE";
    public static final String XDBCONFIG_WELCOMEFILEADD               = "XDBCONFIG_WELCOMEFILEADD";
    
    /**
     * The extra spaces in the NFS_DISABLE_SUCCESS declaration below do not change the key.
     */
    public static final String XDBCONFIG_NOCHANGES             = "XDBCONFIG_NOCHANGES";
    public static final  String  NFS_DISABLE_SUCCESS         = "NFS_DISABLE_SUCCESS";
    
}
