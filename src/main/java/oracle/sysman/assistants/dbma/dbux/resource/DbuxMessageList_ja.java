/*
 * Supplies Japanese text for the upgrade assistant's pre-upgrade checks, RAC checks, storage and
 * option checks and restore steps, as a java.util.ListResourceBundle keyed by constant strings
 * such as TIMEZONE_MISMATCH or RAC_UPGRADE_CHECK_SHORT. ResourceBundle.getBundle selects this
 * class for a Japanese locale because of the _ja suffix on the base name. It then calls
 * getContents to build its key-to-value lookup from the static table. A key absent here is looked
 * up in the parent bundle of the chain, so keys must be spelled exactly as callers request them.
 * Several values carry {0} or {1} markers that the caller fills in before display.
 */
package oracle.sysman.assistants.dbma.dbux.resource;

import java.util.ListResourceBundle;

/**
The resource bundle for dbua ja
*/
public class DbuxMessageList_ja extends ListResourceBundle
{
	
  /**
   * Overrides ListResourceBundle's getContents().
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle calls this when it
    // first needs a key and loads every row into its lookup map. Each row must therefore hold a
    // non-null String key and a non-null value, or loading fails with an exception. Because the
    // outer array and its rows are mutable, a caller that alters the returned array changes what
    // any later load reads.
    return contents;
  }  // getContents()


  /**
   * Each row is {key, value}. Values are compile-time concatenations of string literals, so
   * re-splitting a literal across lines changes nothing at run time as long as the + signs stay.
   * Many long messages pair with a brief title under the same key plus _SHORT, and checks add
   * _SUCCESS, _SUCCEED or _ERROR keys. Values such as RAC_UPGRADE_CHECK_VER_NOT_MATCH expect
   * arguments in {0}, {1} order. If such a value is passed through java.text.MessageFormat, a
   * literal single quote has to be doubled. PERCENT_PROGRESS ends in a newline, and
   * COMPONENT_SCRIPT_MISSING ends in ': ' rather than a full stop.
   */
  static final Object[][] contents =
		{
		/*-----------------------------------------------------------
			TIMEZONE WARNING
		  ----------------------------------------------------------*/
		{ 	"TIMEZONE_MISMATCH",    "11gR2 Oracle\u30db\u30fc\u30e0\u306e\u30bf\u30a4\u30e0\u30be\u30fc\u30f3\u30fb" +
		                            "\u30d5\u30a1\u30a4\u30eb\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u304c\u30a2" +
		                            "\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3057\u3066\u3044\u308b\u30c7\u30fc" +
		                            "\u30bf\u30d9\u30fc\u30b9\u306e\u30bf\u30a4\u30e0\u30be\u30fc\u30f3\u30fb" +
		                            "\u30d5\u30a1\u30a4\u30eb\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u3088\u308a" +
		                            "\u53e4\u3044\u3067\u3059\u3002\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092" +
		                            "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u524d\u306b\u3001" +
		                            "\u30bd\u30fc\u30b9\u306eOracle\u30db\u30fc\u30e0\u3067\u4f7f\u7528\u3057" +
		                            "\u3066\u3044\u308b\u30d0\u30fc\u30b8\u30e7\u30f3\u3068\u540c\u3058\u30d0" +
		                            "\u30fc\u30b8\u30e7\u30f3\u306e\u30bf\u30a4\u30e0\u30be\u30fc\u30f3\u30fb" +
		                            "\u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb\u3092\u542b\u307811gR2 Oracle" +
		                            "\u30db\u30fc\u30e0\u306b\u30d1\u30c3\u30c1\u3092\u9069\u7528\u3057\u307e" +
		                            "\u3059\u3002" },
		/*-----------------------------------------------------------
		  RDBMS_UTILITY_NOT_PRESENT
		  ----------------------------------------------------------*/
		{  "RDBMS_UTILITY_NOT_PRESENT",   "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u524d\u306e\u691c\u8a3c\u3092" +
				                      "\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3002\u5fc5\u8981\u306a\u30d5" +
				                      "\u30a1\u30a4\u30eb{0}\u304c\u3042\u308a\u307e\u305b\u3093\u3002\u6307\u5b9a" +
				                      "\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb\u304c\u5b58\u5728\u3059\u308b" +
				                      "\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3001\u691c\u8a3c\u3092\u518d\u5ea6" +
				                      "\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
		{  "RDBMS_UTILITY_NOT_PRESENT_SHORT", "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u524d\u306e\u691c\u8a3c" +
				                              "\u30c4\u30fc\u30eb\u304c\u3042\u308a\u307e\u305b\u3093" },
		/*-----------------------------------------------------------
		  COMPONENT_SCRIPT_MISSING
		  ----------------------------------------------------------*/
		{   "COMPONENT_SCRIPT_MISSING",   "\u6b21\u306e\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306f\u3001" +
				                          "\u5bfe\u5fdc\u3059\u308b\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb" +
				                          "\u30b9\u30af\u30ea\u30d7\u30c8\u304c\u306a\u3044\u305f\u3081\u306b\u30a2" +
				                          "\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093: " },

		{   "COMPONENT_SCRIPT_MISSING_SHORT", "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u30a2\u30c3\u30d7" +
				                              "\u30b0\u30ec\u30fc\u30c9\u30fb\u30b9\u30af\u30ea\u30d7\u30c8\u304c" +
				                              "\u3042\u308a\u307e\u305b\u3093" },
		{   "COMPONENT_TOBE_SKIPPED",     "\u3053\u308c\u3089\u306e\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u3092" +
		                                  "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u5834\u5408\u306f" +
		                                  "\u3001\u6700\u521d\u306bOUI\u3092\u4f7f\u7528\u3057\u3066\u30b3\u30f3\u30dd" +
		                                  "\u30fc\u30cd\u30f3\u30c8\u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb" +
		                                  "\u3057\u3066\u304b\u3089\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
		                                  "\u30fb\u30a2\u30b7\u30b9\u30bf\u30f3\u30c8\u3092\u518d\u5ea6\u5b9f\u884c" +
		                                  "\u3057\u307e\u3059\u3002" },

		{  "COMPONENT_TOBE_SKIPPED_NOTE", "\u6ce8\u610f: \u7121\u8996\u3059\u308b\u3068\u3001\u524d\u8ff0\u306e" +
			                              "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306f\u30a2\u30c3\u30d7\u30b0" +
			                              "\u30ec\u30fc\u30c9\u51e6\u7406\u306e\u5bfe\u8c61\u3068\u306f\u307f\u306a" +
			                              "\u3055\u308c\u307e\u305b\u3093\u3002" },

		/*-----------------------------------------------------------
		  DIP_USER_PRESENT
		  ----------------------------------------------------------*/
		{ "DIP_USER_PRESENT",  "\u30e6\u30fc\u30b6\u30fc\u540dDIP\u306f\u3001" +
				             "\u540c\u3058\u540d\u524d\u306e\u5fc5\u9808\u30c7" +
				             "\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30e6\u30fc" +
				             "\u30b6\u30fc\u3068\u7af6\u5408\u3057\u3066\u3044" +
				             "\u307e\u3059\u3002\u7af6\u5408\u3092\u89e3\u6c7a" +
				             "\u3059\u308b\u306b\u306f\u3001\u30e6\u30fc\u30b6" +
				             "\u30fc\u3092\u524a\u9664\u3057\u3001\u5225\u306e" +
				             "\u540d\u524d\u306e\u30e6\u30fc\u30b6\u30fc\u3092" +
				             "\u4f5c\u6210\u3057\u3066\u3001\u30a2\u30c3\u30d7" +
				             "\u30b0\u30ec\u30fc\u30c9\u3092\u7d9a\u884c\u3057" +
				             "\u3066\u304f\u3060\u3055\u3044\u3002 " },
		{ "DIP_USER_PRESENT_SHORT", "DIP\u30e6\u30fc\u30b6\u30fc\u306e\u7af6\u5408" },

		/*-----------------------------------------------------------
		  CLUSTER_DATABASE
		  ----------------------------------------------------------*/
		{ 	"CLUSTER_DATABASE",    "cluster_database\u30d1\u30e9\u30e1\u30fc\u30bf" +
		                           "\u306f\u3001\u73fe\u5728TRUE\u306b\u8a2d\u5b9a" +
		                           "\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u30a2" +
		                           "\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3092\u5b9f" +
		                           "\u884c\u3059\u308b\u524d\u306bFALSE\u306b\u8a2d" +
		                           "\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a" +
		                           "\u307e\u3059\u3002" },
        	{ "CLUSTER_DATABASE_SHORT", "\u30d1\u30e9\u30e1\u30fc\u30bf" +
        		                        "'cluster_database'\u304cTRUE\u3067\u3059" },

		/*-----------------------------------------------------------
		  DBLINKS_WITH_PASSWORDS
		  ----------------------------------------------------------*/
		{ "DBLINKS_WITH_PASSWORDS", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb" +
		                            "\u30ea\u30f3\u30af\u306b\u306f\u30d1\u30b9" +
		                            "\u30ef\u30fc\u30c9\u304c\u542b\u307e\u308c" +
		                            "\u3066\u3044\u307e\u3059\u3002\u30a2\u30c3" +
		                            "\u30d7\u30b0\u30ec\u30fc\u30c9\u4e2d\u3001" +
		                            "\u30d1\u30b9\u30ef\u30fc\u30c9\u306f\u6697" +
		                            "\u53f7\u5316\u3055\u308c\u307e\u3059\u3002" +
		                            "\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u542b" +
		                            "\u307e\u308c\u308b\u30c7\u30fc\u30bf\u30d9" +
		                            "\u30fc\u30b9\u30fb\u30ea\u30f3\u30af\u3092" +
		                            "\u30c0\u30a6\u30f3\u30b0\u30ec\u30fc\u30c9" +
		                            "\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c" +
		                            "\u3066\u3044\u307e\u305b\u3093\u3002" },
		{ "DBLINKS_WITH_PASSWORDS_SHORT", "\u30d1\u30b9\u30ef\u30fc\u30c9\u3092" +
				                          "\u542b\u3080\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30ea\u30f3\u30af" },
		/*-----------------------------------------------------------
		  CDC_CHANGE_SOURCE
		  ----------------------------------------------------------*/

		{ "CDC_CHANGE_SOURCE", "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
				               "\u306e\u524d\u306bCDC\u306e\u30bd\u30fc\u30b9" +
				               "\u3092\u5909\u66f4\u3057\u3066\u304f\u3060" +
				               "\u3055\u3044\u3002" },
		{ "CDC_CHANGE_SOURCE_SHORT", "CDC\u30bd\u30fc\u30b9\u306e\u5909\u66f4" },

		/*-----------------------------------------------------------
          DESUPPORTED_CHARSET_AL24UTFFSS
          ----------------------------------------------------------*/
		{ "DESUPPORTED_CHARSET_AL24UTFFSS", "AL24UTFFSS Unicode\u30ad\u30e3\u30e9" +
				                            "\u30af\u30bf\u30fb\u30bb\u30c3\u30c8" +
			                                "\u306f\u3001\u30b5\u30dd\u30fc\u30c8" +
			                                "\u3055\u308c\u306a\u304f\u306a\u308a" +
			                                "\u307e\u3057\u305f\u3002\u65e2\u5b58" +
			                                "\u306e\u30c7\u30fc\u30bf\u30d9\u30fc" +
			                                "\u30b9\u306e\u30a2\u30c3\u30d7\u30b0" +
			                                "\u30ec\u30fc\u30c9\u306e\u8a73\u7d30" +
			                                "\u306f\u3001\u300eOracle Database" +
			                                "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc" +
			                                "\u30c9\u30fb\u30ac\u30a4\u30c9\u300f" +
			                                "\u3092\u53c2\u7167\u3057\u3066\u304f" +
			                                "\u3060\u3055\u3044\u3002"},
		{ "DESUPPORTED_CHARSET_AL24UTFFSS_SHORT", "AL24UTFFSS unicode\u30ad" +
				"\u30e3\u30e9\u30af\u30bf\u30fb\u30bb\u30c3\u30c8\u306f\u30b5" +
				"\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093" },

		/*-----------------------------------------------------------
          UNSUPPORTED_NCHAR_NCLOB
          ----------------------------------------------------------*/
		{ "NCHAR_TYPE_NOT_SUPP", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067" +
				                 "\u3001\u7121\u52b9\u306aNCHAR\u578b\u3092" +
				                 "\u4f7f\u7528\u3057\u3066\u3044\u307e\u3059" +
				                 "\u3002NCHAR\u306e\u30c7\u30fc\u30bf\u578b" +
				                 "(NCHAR\u3001NVARCHAR2\u304a\u3088\u3073" +
				                 "NCLOB)\u306f\u3001Unicode\u30ad\u30e3" +
				                 "\u30e9\u30af\u30bf\u30fb\u30bb\u30c3" +
				                 "\u30c8\u306e\u30a8\u30f3\u30b3\u30fc\u30c7" +
				                 "\u30a3\u30f3\u30b0(UTF8\u304a\u3088\u3073" +
				                 "AL16UTF16)\u306e\u307f\u306b\u9650\u5b9a" +
				                 "\u3055\u308c\u3066\u3044\u307e\u3059\u3002" +
				                 "\u30e6\u30fc\u30b6\u30fc\u8868\u306eNCHAR" +
				                 "\u5217\u3092\u3001\u4ed6\u306e\u30b5\u30dd" +
				                 "\u30fc\u30c8\u3055\u308c\u3066\u3044\u308b" +
				                 "\u578b\u306b\u5909\u66f4\u3059\u308b\u8a73" +
				                 "\u7d30\u306f\u3001\u300eOracle Database" +
				                 "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
				                 "\u30fb\u30ac\u30a4\u30c9\u300f\u3092\u53c2" +
				                 "\u7167\u3057\u3066\u304f\u3060\u3055\u3044" +
				                 "\u3002"},
		{ "NCHAR_TYPE_NOT_SUPP_SHORT", "\u7121\u52b9\u306aNCHAR\u30bf\u30a4" +
				                        "\u30d7\u304c\u4f7f\u7528\u3055\u308c" +
				                        "\u3066\u3044\u307e\u3059" },

		/*-----------------------------------------------------------
		  WMSYS_REPLICATION_PRESENT
		  ----------------------------------------------------------*/
		{ "WMSYS_REPLICATION_PRESENT", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9" +
		                               "\u5185\u306bwmsys.wm$replication_table" +
		                               "\u304c\u3042\u308a\u307e\u3059\u3002" +
		                               "\u65b0\u3057\u3044\u30d0\u30fc\u30b8\u30e7" +
		                               "\u30f3\u306b\u30a2\u30c3\u30d7\u30b0\u30ec" +
		                               "\u30fc\u30c9\u3059\u308b\u524d\u306b\u3001" +
		                               "\u30ec\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7" +
		                               "\u30f3\u30fb\u30b5\u30dd\u30fc\u30c8\u3092" +
		                               "\u524a\u9664\u3057\u3066\u304f\u3060\u3055" +
		                               "\u3044\u3002\u6b21\u306e\u30b3\u30de\u30f3" +
		                               "\u30c9\u3092\u5b9f\u884c\u3057\u3066\u304f" +
		                               "\u3060\u3055\u3044: EXECUTE" +
									   " dbms_wm.DropReplicationSupport;" },
		{ "WMSYS_REPLICATION_PRESENT_SHORT", "\"wmsys.wm$replication_table\"\u304c\u3042\u308a\u307e\u3059" },

		/*-----------------------------------------------------------
		  CONNECT_ROLE_IN_USE
		  ----------------------------------------------------------*/
		{ "CONNECT_ROLE_IN_USE", "CONNECT\u30ed\u30fc\u30eb\u306b\u4ed8\u4e0e" +
		                         "\u3055\u308c\u308b\u30c7\u30d5\u30a9\u30eb" +
		                         "\u30c8\u6a29\u9650\u306f\u3001\u30bb\u30ad" +
		                         "\u30e5\u30ea\u30c6\u30a3\u4e0a\u306e\u7406" +
		                         "\u7531\u306b\u3088\u308a\u8efd\u6e1b\u3055" +
		                         "\u308c\u307e\u3057\u305f\u3002\u305d\u306e" +
		                         "\u305f\u3081\u3001\u30a2\u30c3\u30d7\u30b0" +
		                         "\u30ec\u30fc\u30c9\u306e\u5f8c\u3001CONNECT" +
		                         "\u30ed\u30fc\u30eb\u3092\u6301\u3064\u30e6" +
		                         "\u30fc\u30b6\u30fc\u306b\u306f\"CREATE SESSION\"" +
		                         "\u6a29\u9650\u3057\u304b\u3042\u308a\u307e\u305b" +
		                         "\u3093\u3002\u4ee5\u524d\u306b\u63a5\u7d9a\u30ed" +
		                         "\u30fc\u30eb\u3067\u4e0e\u3048\u3089\u308c\u3066" +
		                         "\u3044\u305f\u3059\u3079\u3066\u306e\u6a29\u9650" +
		                         "\u3092\u30e6\u30fc\u30b6\u30fc\u304c\u4fdd\u6301" +
		                         "\u3067\u304d\u308b\u3088\u3046\u306b\u3059\u308b" +
		                         "\u306b\u306f\u3001\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc" +
		                         "\u30c9\u5f8c\u306b\u624b\u52d5\u3067\u4ed8\u4e0e\u3059\u308b" +
		                         "\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
		{ "CONNECT_ROLE_IN_USE_SHORT", "\"CONNECT\"\u30ed\u30fc\u30eb\u306f\u4f7f\u7528\u4e2d\u3067\u3059" },

		/*-----------------------------------------------------------
		  Invalid Objects existence
		  ----------------------------------------------------------*/
		{ "INVALID_OBJECTS_EXIST", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b" +
		                           "\u7121\u52b9\u306a\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c" +
		                           "\u3042\u308a\u307e\u3059\u3002"},
		{ "INVALID_OBJECTS_EXIST_1", "\u7121\u52b9\u306aSYS/SYSTEM\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e" +
			                         "\u30ea\u30b9\u30c8\u306f\u3001registry$sys_inv_objs\u306b\u66f8\u304d" +
			                         "\u8fbc\u307e\u308c\u3066\u3044\u307e\u3059\u3002SYS/SYSTEM\u4ee5\u5916" +
			                         "\u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u30ea\u30b9\u30c8\u306f" +
			                         "\u3001registry$nonsys_inv_objs\u306b\u66f8\u304d\u8fbc\u307e\u308c\u3066" +
			                         "\u3044\u307e\u3059\u3002"},
		{ "INVALID_OBJECTS_EXIST_2", "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u304c\u539f\u56e0\u3067" +
			                         "\u65b0\u3057\u304f\u7121\u52b9\u306b\u306a\u3063\u305f\u30aa\u30d6\u30b8" +
			                         "\u30a7\u30af\u30c8\u3092\u8b58\u5225\u3059\u308b\u306b\u306f\u3001" +
			                         "utluiobj.sql\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002"},
		{ "INVALID_OBJECTS_EXIST_SHORT", "\u7121\u52b9\u306a\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u5b58\u5728\u3057\u307e\u3059" },

		/*-----------------------------------------------------------
		  SSL_USERS_EXIST
		  ----------------------------------------------------------*/
		{ "SSL_USERS_EXIST", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b" +
		                     "\u306f\u3001\u30b0\u30ed\u30fc\u30d0\u30eb\u306b\u8a8d\u8a3c\u3055\u308c" +
		                     "\u305f\u30e6\u30fc\u30b6\u30fc\u304c\u7d44\u307f" +
		                     "\u8fbc\u307e\u308c\u3066\u3044\u307e\u3059\u3002" +
		                     "SSL\u30e6\u30fc\u30b6\u30fc\u306b\u30a2\u30c3\u30d7" +
		                     "\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u306b\u306f" +
		                     "\u3001\u300eOracle Database" +
		                     "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb" +
		                     "\u30ac\u30a4\u30c9\u300f\u3092\u53c2" +
		                     "\u7167\u3057\u3066\u304f\u3060\u3055" +
		                     "\u3044\u3002"

		},
		{ "SSL_USERS_EXIST_SHORT", "\u3053\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u306fSSL\u30e6\u30fc\u30b6\u30fc\u304c\u5b58\u5728\u3057\u307e\u3059" },

		/*-----------------------------------------------------------
		  WITH_TIME_ZONES_EXIST
		  ----------------------------------------------------------*/
		{ "WITH_TIME_ZONES_EXIST", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b" +
		                     "\u306f\u3001\u66f4\u65b0\u6e08\u30bf\u30a4\u30e0" +
		                     "\u30be\u30fc\u30f3\u60c5\u5831\u306e\u5f71\u97ff" +
		                     "\u3092\u53d7\u3051\u308bTIMESTAMP WITH TIME ZONE" +
		                     "\u30c7\u30fc\u30bf\u578b\u304c\u7d44\u307f" +
		                     "\u8fbc\u307e\u308c\u3066\u3044\u307e\u3059\u3002" +
		                     "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30a2" +
		                     "\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b" +
		                     "\u524d\u306b\u3001\u300eOracle Database" +
		                     "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb" +
		                     "\u30ac\u30a4\u30c9\u300f\u3092\u53c2" +
		                     "\u7167\u3057\u3001\u5f71\u97ff\u3092\u53d7" +
		                     "\u3051\u308b\u5217\u3092\u78ba\u8a8d\u3057\u3066" +
		                     "\u304f\u3060\u3055\u3044\u3002"

		},
		/*-----------------------------------------------------------
		  STALE_STATISTICS
		  ----------------------------------------------------------*/
		{ "STALE_STATISTICS", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b" +
		                     "\u53e4\u3044\u30aa\u30d7\u30c6\u30a3\u30de\u30a4" +
		                     "\u30b6\u7d71\u8a08\u304c\u542b\u307e\u308c\u3066" +
		                     "\u3044\u307e\u3059\u3002\u30c7\u30fc\u30bf\u30d9" +
		                     "\u30fc\u30b9\u3092\u30a2\u30c3\u30d7\u30b0\u30ec" +
		                     "\u30fc\u30c9\u3059\u308b\u524d\u306b\u3001" +
		                     "\u300eOracle Database" +
		                     "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb" +
		                     "\u30ac\u30a4\u30c9\u300f\u3092\u53c2" +
		                     "\u7167\u3057\u3001\u7d71\u8a08\u3092\u66f4\u65b0" +
		                     "\u3059\u308b\u969b\u306e\u6307\u793a\u3092\u78ba" +
		                     "\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"

		},
		{ "STALE_STATISTICS_SHORT", "\u53e4\u3044\u7d71\u8a08\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093" },
		/*-----------------------------------------------------------
		  ULTRASEARCH_DATA
		  ----------------------------------------------------------*/
		{ "ULTRASEARCH_DATA", "Ultra Search\u306f\u3001" +
			                      "11.2\u3067\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c" +
			                      "\u3066\u3044\u306a\u3044\u305f\u3081\u3001" +
			                      "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u4e2d" +
			                      "\u306b\u81ea\u52d5\u7684\u306b\u524a\u9664" +
			                      "\u3055\u308c\u307e\u3059\u3002Ultra Search" +
			                      "\u30c7\u30fc\u30bf\u3092\u4fdd\u6301\u3059\u308b" +
			                      "\u5fc5\u8981\u304c\u3042\u308b\u5834\u5408\u306f" +
							"\u3001\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
							"\u524d\u306b\u30b3\u30fc\u30eb\u30c9\u30fb\u30d0" +
							"\u30c3\u30af\u30a2\u30c3\u30d7\u3092\u624b\u52d5" +
							"\u3067\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055" +
							"\u3044\u3002"
		},
		{ "ULTRASEARCH_DATA_SHORT", "Ultra Search\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093" },
		/*-----------------------------------------------------------
		  VERSION_MISMATCH
		  ----------------------------------------------------------*/
		{ "VERSION_MISMATCH", "\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u30fb\u30d0" +
			                      "\u30fc\u30b8\u30e7\u30f3\u304c\u30c7\u30a3\u30af" +
			                      "\u30b7\u30e7\u30ca\u30ea\u30fb\u30d0\u30fc\u30b8" +
			                      "\u30e7\u30f3\u3068\u4e00\u81f4\u3057\u307e\u305b" +
			                      "\u3093\u3002\u3053\u308c\u306f\u3001\u305d\u306e" +
			                      "\u30ea\u30ea\u30fc\u30b9\u3078\u306e\u30d1" +
			                      "\u30c3\u30c1\u304c\u30c7\u30fc\u30bf\u30d9\u30fc" +
			                      "\u30b9\u306b\u9069\u7528\u3055\u308c\u3066\u3044" +
			                      "\u306a\u3044\u5834\u5408\u306b\u8d77\u3053\u308a" +
			                      "\u307e\u3059\u3002\u3053\u306e\u7af6\u5408\u3092" +
			                      "\u89e3\u6c7a\u3059\u308b\u306b\u306f\u3001\u30a2" +
			                      "\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u51e6\u7406" +
			                      "\u306e\u958b\u59cb\u524d\u306bcatpatch.sql\u3092" +
			                      "\u30bd\u30fc\u30b9\u306eOracleHome/rdbms/admin/" +
			                      "\u304b\u3089\u5b9f\u884c\u3057\u3066\u304f\u3060" +
			                      "\u3055\u3044\u3002"
		},
		{ "VERSION_MISMATCH_SHORT", "\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u30fb\u30d0" +
			                            "\u30fc\u30b8\u30e7\u30f3\u304c\u30c7\u30a3\u30af" +
			                            "\u30b7\u30e7\u30ca\u30ea\u30fb\u30d0\u30fc\u30b8" +
			                            "\u30e7\u30f3\u3068\u4e00\u81f4\u3057\u307e\u305b" +
			                            "\u3093" },
		/*-----------------------------------------------------------
		  OCM_USER_PRESENT
		  ----------------------------------------------------------*/
		{ "OCM_USER_PRESENT", "\"ORACLE_OCM\"\u30e6\u30fc\u30b6\u30fc\u304c\u30c7" +
			                  "\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u5b58\u5728\u3057" +
			                  "\u307e\u3059\u3002\u3053\u308c\u306f\u3001Oracle Configuration " +
			                  "Manger\u304c\u4f7f\u7528\u3059\u308b\u5185\u90e8" +
			                  "\u30a2\u30ab\u30a6\u30f3\u30c8\u3067\u3059\u3002" +
			                  "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30a2" +
			                  "\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b" +
			                  "\u524d\u306b\u3053\u306e\u30e6\u30fc\u30b6\u30fc" +
			                  "\u3092\u524a\u9664\u3059\u308b\u3053\u3068\u3092" +
			                  "\u304a\u85a6\u3081\u3057\u307e\u3059\u3002"
		},
		{ "OCM_USER_PRESENT_SHORT", "\"ORACLE_OCM\"\u30e6\u30fc\u30b6\u30fc\u304c\u5b58\u5728\u3057\u307e\u3059" },
		/*-----------------------------------------------------------
		  INVALID_WARNING_ID
		  ----------------------------------------------------------*/
		{ "INVALID_WARNING_ID", "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			                    "\u30fb\u30a2\u30b7\u30b9\u30bf\u30f3\u30c8" +
			                    "\u306f\u3001\u4e00\u90e8\u306e\u30a2\u30c3\u30d7" +
			                    "\u30b0\u30ec\u30fc\u30c9\u524d\u30c1\u30a7\u30c3" +
			                    "\u30af\u4e8b\u9805\u306e\u8b58\u5225\u306b\u5931" +
			                    "\u6557\u3057\u307e\u3057\u305f\u3002\u3053\u308c" +
			                    "\u3089\u306e\u30c1\u30a7\u30c3\u30af\u4e8b\u9805" +
			                    "\u3092\u78ba\u8a8d\u3059\u308b\u306b\u306f\u3001" +
			                    "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u51e6" +
			                    "\u7406\u3092\u958b\u59cb\u3059\u308b\u524d\u306b" +
			                    "\u3001utlu112i.sql\u309211g OracleHome/rdbms/admin" +
			                    " dir\u304b\u3089\u5b9f\u884c\u3057\u3066\u304f\u3060" +
			                    "\u3055\u3044\u3002"
		},

        /*-----------------------------------------------------------
	  PERCENTAGE PROGRESS
	  ----------------------------------------------------------*/
		{ "PERCENT_PROGRESS", "{0}\u5b8c\u4e86 \n" },

		/*-----------------------------------------------------------
		  EM PRESENT
		  ----------------------------------------------------------*/
		{"EM_PRESENT", "Enterprise Manager Database Control\u30ea\u30dd" +
			            "\u30b8\u30c8\u30ea\u304c\u30c7\u30fc\u30bf\u30d9" +
			            "\u30fc\u30b9\u306b\u5b58\u5728\u3057\u307e\u3059\u3002Enterprise " +
			            "Manager Database Control\u306e\u76f4\u63a5" +
			            "\u306e\u30c0\u30a6\u30f3\u30b0\u30ec\u30fc\u30c9" +
			            "\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066" +
			            "\u3044\u307e\u305b\u3093\u3002\u30a2\u30c3\u30d7" +
			            "\u30b0\u30ec\u30fc\u30c9\u524d\u306b\u300eOracle " +
			            "Database " +
			            "11g\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			            "\u30fb\u30ac\u30a4\u30c9\u300f\u3092\u53c2\u7167\u3057" +
			            "\u3001Enterprise Manager\u30c7\u30fc" +
			            "\u30bf\u3092\u4fdd\u5b58\u3059\u308b\u969b\u306e" +
			            "\u6307\u793a\u3092\u78ba\u8a8d\u3057\u3066\u304f" +
			            "\u3060\u3055\u3044\u3002"},
        {"EM_PRESENT_SHORT", "EM\u30ea\u30dd\u30b8\u30c8\u30ea\u304c\u5b58\u5728\u3057\u307e\u3059"},
		/*-----------------------------------------------------------
		  NACL OBJECTS EXIST
		  ----------------------------------------------------------*/
		{"NACL_OBJECTS_EXIST", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af" +
					 "\u30fb\u30d1\u30c3\u30b1\u30fc\u30b8\u306b\u4f9d" +
					 "\u5b58\u3059\u308b\u30aa\u30d6\u30b8\u30a7\u30af" +
					 "\u30c8\u3092\u6301\u3064\u30b9\u30ad\u30fc\u30de" +
					 "\u304c\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b" +
					 "\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002" +
					 "\u300eOracle Database " +
					 "11g\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
					 "\u30fb\u30ac\u30a4\u30c9\u300f" +
					 "\u3092\u53c2\u7167" +
					 "\u3057\u3001\u30cd\u30c3\u30c8\u30ef\u30fc" +
					 "\u30afACL\u3092\u69cb" +
					 "\u6210\u3059\u308b\u969b\u306e\u6307\u793a\u3092" +
					 "\u78ba\u8a8d\u3057" +
					 "\u3066\u304f\u3060\u3055\u3044\u3002"},
		{"NACL_OBJECTS_EXIST_SHORT", "\u4f9d\u5b58\u3059\u308b\u30cd\u30c3\u30c8\u30ef\u30fc\u30afACL\u304c\u5b58\u5728\u3057\u307e\u3059"},
		/*---------------------------------------------------------------------
         * Purge recyclebin
         *-----------------------------------------------------------------------*/
	{"PURGE_RECYCLEBIN", "\u3054\u307f\u7bb1\u306b\u30aa\u30d6\u30b8\u30a7" +
		"\u30af\u30c8\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002" +
		"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092" +
		"\u30a2\u30c3\u30d7\u30b0" +
		"\u30ec\u30fc\u30c9\u3059\u308b\u524d\u306b\u3054\u307f\u7bb1" +
		"\u3092\u7a7a\u306b\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e" +
		"\u3059\u3002SQLPLUS" +
		"\u3067" +
		"\"PURGE " +
		"DBA_RECYCLEBIN\"" +
		"\u30b3\u30de\u30f3\u30c9" +
		"\u3092\u5b9f\u884c\u3057\u3066\u304b\u3089\u3001\u30a2\u30c3" +
		"\u30d7\u30b0\u30ec\u30fc\u30c9\u3092\u7d9a\u884c\u3057\u3066\u304f" +
		"\u3060\u3055\u3044\u3002"},
	{"PURGE_RECYCLEBIN_SHORT", "\u3054\u307f\u7bb1\u306f\u7a7a\u3067\u306f\u3042\u308a\u307e\u305b\u3093"},
		/*-----------------------------------------------------------
		  Old time zones is being used
		  ----------------------------------------------------------*/
		{"OLD_TIME_ZONES_EXIST",
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u3001" +
			"\u53e4\u3044\u30d0\u30fc\u30b8\u30e7\u30f3" +
			"\u306e\u30bf\u30a4\u30e0\u30be\u30fc\u30f3" +
			"\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u4f7f" +
			"\u7528\u3055\u308c\u3066\u3044\u307e\u3059" +
			"\u3002" +
			"DBMS_DST" +
			"\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u4f7f" +
			"\u7528\u3057\u3066\u30c7\u30fc\u30bf\u30d9" +
			"\u30fc\u30b9\u306e\u30bf\u30a4\u30e0\u30be" +
			"\u30fc\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb" +
			"\u306b\u30d1\u30c3\u30c1\u3092\u9069\u7528" +
			"\u3057\u3001\u6700\u65b0\u30d0\u30fc\u30b8" +
			"\u30e7\u30f3\u306e\u30bf\u30a4\u30e0\u30be" +
			"\u30fc\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb" +
			"\u3092\u8a18\u9332\u3057\u307e\u3059\u3002"},
		{"OLD_TIME_ZONES_EXIST_SHORT",
			"\u53e4\u3044\u30bf\u30a4\u30e0\u30be\u30fc" +
			"\u30f3\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3"},
		/*-----------------------------------------------------------
		  DBMS UTILITY - New Time zones error
		  ----------------------------------------------------------*/
		{"NEW_TIME_ZONES_EXIST",
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067" +
			"\u306f11g\u30ea\u30ea\u30fc\u30b92" +
			" (11.2) Oracle" +
			"\u30db\u30fc\u30e0\u3088\u308a\u65b0\u3057" +
			"\u3044\u30bf\u30a4\u30e0\u30be\u30fc\u30f3" +
			"\u30fb\u30d5\u30a1\u30a4\u30eb\u30fb\u30d0" +
			"\u30fc\u30b8\u30e7\u30f3\u304c\u4f7f\u7528" +
			"\u3055\u308c\u3066\u3044\u307e\u3059\u3002" +
			"11g\u30ea\u30ea\u30fc\u30b92" +
			" (11.2) Oracle" +
			"\u30db\u30fc\u30e0" +
			"\u306e\u30bf\u30a4\u30e0\u30be\u30fc" +
			"\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb\u30fb" +
			"\u30d0\u30fc\u30b8\u30e7\u30f3\u306b\u30d1" +
			"\u30c3\u30c1\u3092\u9069\u7528\u3057\u3001" +
			"\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			"\u3059\u308b\u30c7\u30fc\u30bf\u30d9\u30fc" +
			"\u30b9\u306e\u30d0\u30fc\u30b8\u30e7\u30f3" +
			"\u3068\u4e00\u81f4\u3059\u308b\u3088\u3046" +
			"\u306b\u3057\u3066\u304f\u3060\u3055\u3044" +
			"\u300211g\u30ea\u30ea\u30fc\u30b92" +
			" (11.2) Oracle" +
			"\u30db\u30fc\u30e0\u306b\u30d1\u30c3\u30c1" +
			"\u304c\u9069\u7528\u3055\u308c\u3066\u3044" +
			"\u306a\u3044\u5834\u5408\u3001\u30a2\u30c3" +
			"\u30d7\u30b0\u30ec\u30fc\u30c9\u306f\u4e2d" +
			"\u65ad\u3055\u308c\u307e\u3059\u3002"},
		{"NEW_TIME_ZONES_EXIST_SHORT", "\u65b0\u3057\u3044\u30bf\u30a4\u30e0\u30be\u30fc\u30f3\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3"},
		/*-----------------------------------------------------------
		  DBMS UTILITY - Refreshes
		  ----------------------------------------------------------*/
		{"REFRESHES_EXIST",
			"\u30ea\u30d5\u30ec\u30c3\u30b7\u30e5\u4e2d" +
			"\u306e\u30de\u30c6\u30ea\u30a2\u30e9\u30a4" +
			"\u30ba\u30c9\u30fb\u30d3\u30e5\u30fc\u304c" +
			"\u3042\u308a\u307e\u3059\u3002\u30a2\u30c3" +
			"\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b" +
			"\u524d\u306b\u3001\u30de\u30c6\u30ea\u30a2" +
			"\u30e9\u30a4\u30ba\u30c9\u30fb\u30d3\u30e5" +
			"\u30fc\u306e\u30ea\u30d5\u30ec\u30c3\u30b7" +
			"\u30e5\u304c\u3059\u3079\u3066\u5b8c\u4e86" +
			"\u3057\u3066\u3044\u308b\u3053\u3068\u3092" +
			"\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055" +
			"\u3044\u3002"},
		{"REFRESHES_EXIST_SHORT", "\u30ea\u30d5\u30ec\u30c3\u30b7\u30e5\u4e2d\u306e\u30de\u30c6\u30ea\u30a2\u30e9\u30a4\u30ba\u30c9\u30fb\u30d3\u30e5\u30fc\u304c\u3042\u308a\u307e\u3059"},
		/*-----------------------------------------------------------
		  UTL File - needing recovery
		  ----------------------------------------------------------*/
		{"FILES_NEED_RECOVERY",
			"\u30e1\u30c7\u30a3\u30a2\u30fb\u30ea\u30ab" +
			"\u30d0\u30ea\u304c\u5fc5\u8981\u306a\u30d5" +
			"\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e" +
			"\u3059\u3002\u30a2\u30c3\u30d7\u30b0\u30ec" +
			"\u30fc\u30c9\u3059\u308b\u524d\u306b\u3001" +
			"\u30e1\u30c7\u30a3\u30a2\u30fb\u30ea\u30ab" +
			"\u30d0\u30ea\u304c\u5fc5\u8981\u306a\u30d5" +
			"\u30a1\u30a4\u30eb\u304c\u306a\u3044\u3053" +
			"\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f" +
			"\u3060\u3055\u3044\u3002"},
		{"FILES_NEED_RECOVERY_SHORT", "\u30d5\u30a1\u30a4\u30eb\u3067\u306f\u30e1\u30c7\u30a3\u30a2\u30fb\u30ea\u30ab\u30d0\u30ea\u304c\u5fc5\u8981\u3067\u3059"},
		/*-----------------------------------------------------------
		  UTL File - Backup mode
		  ----------------------------------------------------------*/
		{"FILES_BACKUP_MODE",
			"\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30fb" +
			"\u30e2\u30fc\u30c9\u306e\u30d5\u30a1\u30a4" +
			"\u30eb\u304c\u3042\u308a\u307e\u3059\u3002" +
			"\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			"\u3059\u308b\u524d\u306b\u3001\u30d0\u30c3" +
			"\u30af\u30a2\u30c3\u30d7\u30fb\u30e2\u30fc" +
			"\u30c9\u306e\u30d5\u30a1\u30a4\u30eb\u304c" +
			"\u306a\u3044\u3053\u3068\u3092\u78ba\u8a8d" +
			"\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
		{"FILES_BACKUP_MODE_SHORT", "\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30fb\u30e2\u30fc\u30c9\u306e\u30d5\u30a1\u30a4\u30eb"},
		/*-----------------------------------------------------------
		  Unresolved Transactions
		  ----------------------------------------------------------*/
		{"2PC_TXN_EXIST",
			"\u89e3\u6c7a\u3055\u308c\u3066\u3044\u306a" +
			"\u3044\u672a\u51e6\u7406\u306e\u5206\u6563" +
			"\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7" +
			"\u30f3\u304c\u3042\u308a\u307e\u3059\u3002" +
			"\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			"\u3059\u308b\u524d\u306b\u3001\u672a\u51e6" +
			"\u7406\u306e\u5206\u6563\u30c8\u30e9\u30f3" +
			"\u30b6\u30af\u30b7\u30e7\u30f3\u3092\u89e3" +
			"\u6c7a\u3057\u3066\u304f\u3060\u3055\u3044" +
			"\u3002"},
		{"2PC_TXN_EXIST_SHORT", "\u89e3\u6c7a\u3055\u308c\u3066\u3044\u306a\u3044\u5206\u6563\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3\u304c\u5b58\u5728\u3057\u307e\u3059"},
		/*-----------------------------------------------------------
		  Sync Standby Database
		  ----------------------------------------------------------*/
		{"SYNC_STANDBY_DB",
			"\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			"\u3059\u308b\u524d\u306b\u3001\u30b9\u30bf" +
			"\u30f3\u30d0\u30a4\u30fb\u30c7\u30fc\u30bf" +
			"\u30d9\u30fc\u30b9\u3092\u540c\u671f\u3057" +
			"\u3066\u304f\u3060\u3055\u3044\u3002"},
		{"SYNC_STANDBY_DB_SHORT", "\u30b9\u30bf\u30f3\u30d0\u30a4\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u540c\u671f"},
		/*-----------------------------------------------------------
		  Hidden Parameters
		  ----------------------------------------------------------*/
		{"HIDDEN_PARAMS",
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b" +
			"\u306f\u975e\u8868\u793a\u306e\u521d\u671f" +
			"\u5316\u30d1\u30e9\u30e1\u30fc\u30bf\u304c" +
			"\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u307e" +
			"\u3059\u3002" +
			"\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			"\u524d\u306b\u3001\u975e\u8868\u793a\u306e" +
			"\u521d\u671f\u5316\u30d1\u30e9\u30e1\u30fc" +
			"\u30bf\u3092\u3059\u3079\u3066\u524a\u9664" +
			"\u3059\u308b\u3053\u3068\u3092\u304a\u85a6" +
			"\u3081\u304a\u3081\u3057\u307e\u3059\u3002" +
			"\u3053\u308c\u3089\u306e\u30d1\u30e9\u30e1" +
			"\u30fc\u30bf\u306f\u3001\u3053\u306e\u30a2" +
			"\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306e" +
			"\u4e00\u90e8\u3068\u3057\u3066\u81ea\u52d5" +
			"\u7684\u306b\u524a\u9664\u3055\u308c\u307e" +
			"\u3059\u3002"},
		{"HIDDEN_PARAMS_SHORT", "\u975e\u8868\u793a\u30d1\u30e9\u30e1\u30fc\u30bf"},

		/*-----------------------------------------------------------
		  Event setting for error codes
		  ----------------------------------------------------------*/
		{"NON_DEFAULT_EVENTS",
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b" +
			"EVENT\u307e\u305f\u306f_TRACE_EVENT\u521d" +
			"\u671f\u5316\u30d1\u30e9\u30e1\u30fc\u30bf" +
			"\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044" +
			"\u307e\u3059\u3002\u30a2\u30c3\u30d7\u30b0" +
			"\u30ec\u30fc\u30c9\u524d\u306b\u5b9a\u7fa9" +
			"\u6e08\u306e\u30a4\u30d9\u30f3\u30c8\u3092" +
			"\u78ba\u8a8d\u3059\u308b\u3053\u3068\u3092" +
			"\u304a\u85a6\u3081\u3057\u307e\u3059\u3002" +
			"\u3053\u308c\u3089\u306e\u30d1\u30e9\u30e1" +
			"\u30fc\u30bf\u306f\u3001\u30a2\u30c3\u30d7" +
			"\u30b0\u30ec\u30fc\u30c9\u4e2d\u3082\u4fdd" +
			"\u6301\u3055\u308c\u307e\u3059\u3002"},
		{"NON_DEFAULT_EVENTS_SHORT", "\u30c7\u30d5\u30a9\u30eb\u30c8\u4ee5\u5916\u306e\u30a4\u30d9\u30f3\u30c8"},
		/*-----------------------------------------------------------
		  Stats not gathered
		  ----------------------------------------------------------*/
		{"GATHER_STATS", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30a2\u30c3" +
			"\u30d7\u30b0\u30ec\u30fc\u30c9\u524d\u306b\u30c7\u30a3\u30af\u30b7\u30e7" +
			"\u30ca\u30ea\u7d71\u8a08\u3092\u53ce\u96c6" +
			"\u3059\u308b\u3053\u3068\u3092\u304a\u85a6" +
			"\u3081\u3057\u307e\u3059\u3002\u30c7\u30fc" +
			"\u30bf\u30d9\u30fc\u30b9\u3092\u30a2\u30c3" +
			"\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b" +
			"\u524d\u306b\u3001\u300eOracle Database" +
			"\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9" +
			"\u30fb\u30ac\u30a4\u30c9\u300f\u3092\u53c2" +
			"\u7167\u3057\u3001\u7d71\u8a08\u3092\u66f4" +
			"\u65b0\u3059\u308b\u969b\u306e\u6307\u793a" +
			"\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060" +
			"\u3055\u3044\u3002"},
		{"GATHER_STATS_SHORT", "\u7d71\u8a08\u306e\u53ce\u96c6"},
		/*-----------------------------------------------------------
		  DV Enabled
		  ----------------------------------------------------------*/
		{"DV_ENABLED_ERROR",
			"\u6b21\u306eOracle" +
			"\u30db\u30fc\u30e0" +
			"\u306eDatabase " +
			"Vault" +
			"\u30aa\u30d7\u30b7" +
			"\u30e7\u30f3\u304c" +
			"\u6709\u52b9\u3067" +
			"\u3059: \"{0}\"" +
			"\u3002\u30a2" +
			"\u30c3\u30d7\u30b0" +
			"\u30ec\u30fc\u30c9" +
			"\u306e\u524d\u306b" +
			"\u3053\u306e\u30aa" +
			"\u30d7\u30b7\u30e7" +
			"\u30f3\u3092\u7121" +
			"\u52b9\u306b\u3059" +
			"\u308b\u5fc5\u8981" +
			"\u304c\u3042\u308a" +
			"\u307e\u3059\u3002"},
		/*-----------------------------------------------------------
                               OLS Disabled
        ----------------------------------------------------------*/
		{"OLS_DISABLED_ERROR",
		"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306bOracle" +
		" Label Security\u304c\u542b\u307e\u308c\u3066\u3044\u307e" +
		"\u3059\u304c\u3001\u65b0\u898fOracle\u30db\u30fc\u30e0\u3067" +
		"Oracle Label Security\u30aa\u30d7\u30b7\u30e7\u30f3\u304c" +
		"\u6709\u52b9\u306b\u306a\u3063\u3066\u3044\u307e\u305b\u3093\u3002" +
		"Oracle\u30d0\u30a4\u30ca\u30ea\u3068Oracle Label Security" +
		"\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u518d\u30ea\u30f3\u30af\u3059" +
		"\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" +
		"\u518d\u30ea\u30f3\u30af\u3057\u306a\u3044\u5834\u5408\u3001Oracle Label Security" +
		"\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306f\u30a2\u30c3\u30d7" +
		"\u30b0\u30ec\u30fc\u30c9\u6642\u306b\u30b9\u30ad\u30c3\u30d7\u3055\u308c\u307e\u3059\u3002"},
		/*-----------------------------------------------------------
		  UNDOTBS2 size
		  ----------------------------------------------------------*/
		{"UNDOTBS2_SPACE",
			"UNDOTBS2" +
			"\u8868\u9818\u57df" +
			"\u5185\u306e\u9818" +
			"\u57df({0}" +
			"\u30d0\u30a4\u30c8)" +
			"\u306f\u30a2\u30c3" +
			"\u30d7\u30b0\u30ec" +
			"\u30fc\u30c9\u3092" +
			"\u5b9f\u884c\u3059" +
			"\u308b\u305f\u3081" +
			"\u306b\u5341\u5206" +
			"\u3067\u306a\u3044" +
			"\u53ef\u80fd\u6027" +
			"\u304c\u3042\u308b" +
			"\u305f\u3081\u3001" +
			"DBUA\u3092\u8d77\u52d5" +
			"\u3059\u308b\u524d" +
			"\u306bUNDOTBS\u8868" +
			"\u9818\u57df\u5185" +
			"\u306e\u9818\u57df" +
			"\u3092\u62e1\u5f35" +
			"\u3059\u308b\u3053" +
			"\u3068\u3092\u304a" +
			"\u85a6\u3081\u3057" +
			"\u307e\u3059\u3002" +
			"\u7d9a\u884c\u3057" +
			"\u307e\u3059\u304b\u3002"},
		/*-----------------------------------------------------------
		  DMSYS schema
		  ----------------------------------------------------------*/
		{"REMOVE_DMSYS",
				"DMSYS\u30b9\u30ad\u30fc\u30de\u304c\u30c7\u30fc\u30bf" +
				"\u30d9\u30fc\u30b9\u306b\u5b58\u5728\u3057\u307e\u3059" +
				"\u3002\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3092" +
				"\u5b9f\u884c\u3059\u308b\u524d\u306b\u3001DMSYS\u30b9" +
				"\u30ad\u30fc\u30de\u3068\u305d\u306e\u95a2\u9023\u3059" +
				"\u308b\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u30c7" +
				"\u30fc\u30bf\u30d9\u30fc\u30b9\u304b\u3089\u524a\u9664" +
				"\u3059\u308b\u3053\u3068\u3092\u304a\u85a6\u3081\u3057" +
				"\u307e\u3059\u3002\u300eOracle " +
				"Data Mining\u7ba1\u7406\u8005\u30ac" +
				"\u30a4\u30c9\u300f\u3092\u53c2\u7167\u3057\u3001\u3053" +
				"\u306e\u30bf\u30b9\u30af\u306e\u5b9f\u884c\u65b9\u6cd5" +
				"\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044" +
				"\u3002"
		},
		{"REMOVE_DMSYS_SHORT", "DMSYS\u30b9\u30ad\u30fc\u30de\u304c\u5b58\u5728\u3057\u307e\u3059"},
		/*-----------------------------------------------------------
		  DBMS LDAP dependencies
		  ----------------------------------------------------------*/
		{ "DBMS_LDAP_DEPENDENCIES_EXIST",    "DBMS_LDAP\u30d1\u30c3\u30b1\u30fc\u30b8\u306b\u4f9d\u5b58\u3059\u308b" +
												 "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u6301\u3064\u30b9\u30ad\u30fc" +
												 "\u30de\u304c\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u542b\u307e\u308c" +
												 "\u3066\u3044\u307e\u3059\u3002" +
												 "\u300eOracle Database 11g" +
												 "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb\u30ac\u30a4\u30c9" +
												 "\u300f\u3092\u53c2\u7167\u3057\u3001" +
												 "\u30cd\u30c3\u30c8\u30ef\u30fc\u30afACL\u3092\u69cb\u6210\u3059\u308b" +
												 "\u969b\u306e\u6307\u793a\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
		{ "DBMS_LDAP_DEPENDENCIES_EXIST_SHORT",  "DBMS LDAP\u4f9d\u5b58\u304c\u5b58\u5728\u3057\u307e\u3059" },


		/*-----------------------------------------------------------
		  PRE UPGRADE CHECK
		  ----------------------------------------------------------*/

		{"RDBMS_UTILITY_CHECK_SHORT", "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u524d\u306e\u30c4\u30fc\u30eb\u30fb\u30c1\u30a7\u30c3\u30af"},
		{"RDBMS_UTILITY_CHECK_SUCCESS", "\u8b66\u544a\u307e\u305f\u306f\u30a8\u30e9\u30fc\u306f\u3042\u308a\u307e\u305b\u3093\u3002"},
		{"COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT", "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30b9\u30af\u30ea\u30d7\u30c8\u306e\u53ef\u7528\u6027"},
		{"COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS", "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb\u30b9\u30af\u30ea\u30d7\u30c8\u304c\u3059\u3079\u3066\u5b58\u5728\u3057\u307e\u3059\u3002"},
		{"RDBMS_UTILITY_RUN_ERROR", "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u524d\u30c4\u30fc\u30eb\u306e\u5b9f\u884c\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
		{"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT", "SQL\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb\u30b9\u30af\u30ea\u30d7\u30c8{0}\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},
		{"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT", "SQL\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb\u30b9\u30af\u30ea\u30d7\u30c8\u306e\u53ef\u7528\u6027"},
		{"DATABASE_READ_ONLY_SHORT", "\u8aad\u53d6\u308a\u5c02\u7528\u30e2\u30fc\u30c9"},
		{"DATABASE_READ_ONLY", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304c\u8aad\u53d6\u308a\u5c02\u7528\u30e2\u30fc\u30c9\u3067\u30aa\u30fc\u30d7\u30f3\u3057\u3066\u3044\u307e\u3059\u3002\u5b9f\u969b\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3092\u7d9a\u884c\u3059\u308b\u524d\u306b\u3001\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u8aad\u53d6\u308a/\u66f8\u8fbc\u307f\u30e2\u30fc\u30c9\u3067\u518d\u30aa\u30fc\u30d7\u30f3\u3067\u304d\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
		{"RAC_UPGRADE_CHECK_VER_NOT_MATCH", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30ea\u30bd\u30fc\u30b9\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3{0}\u304c\u3001\u30bd\u30fc\u30b9Oracle\u30db\u30fc\u30e0\u306e\u30d0\u30fc\u30b8\u30e7\u30f3{1}\u3068\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002"},
		{"RAC_UPGRADE_CHECK_VER_SUCCEED", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30ea\u30bd\u30fc\u30b9\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3\u306e\u30c1\u30a7\u30c3\u30af\u304c\u6210\u529f\u3057\u307e\u3057\u305f\u3002"},
		{"RAC_UPGRADE_CHECK_NO_RSC", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u3001CRS\u30ea\u30bd\u30fc\u30b9\u304c\u95a2\u9023\u4ed8\u3051\u3089\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},
		{"RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER", "\u30d0\u30fc\u30b8\u30e7\u30f3{0}\u304b\u3089\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},
		{"RAC_UPGRADE_CHECK_NODE_ERROR", "RAC\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30ce\u30fc\u30c9\u306e\u691c\u8a3c\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
		{"RAC_UPGRADE_CHECK_NODE_SUCCEED", "RAC\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30ce\u30fc\u30c9\u306e\u691c\u8a3c\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002"},
		{"RAC_UPGRADE_CHECK_NO_LOCAL_SID", "RAC\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u30ed\u30fc\u30ab\u30eb\u30fb\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},
		{"RAC_UPGRADE_CHECK_LOCAL_SID_SUCCEED", "RAC\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30ed\u30fc\u30ab\u30eb\u30fb\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u69cb\u6210\u3092\u691c\u8a3c\u3057\u307e\u3057\u305f\u3002"},
		{"RAC_UPGRADE_CHECK_USER_EQUIV_ERR", "\u30e6\u30fc\u30b6\u30fc\u7b49\u4fa1\u30a8\u30e9\u30fc: {0}"},
		{"RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED", "\u30e6\u30fc\u30b6\u30fc\u7b49\u4fa1\u306e\u691c\u8a3c\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002"},
		{"RAC_UPGRADE_CHECK_CANNOT_START_RACDB", "RAC\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u307e\u305f\u306f\u305d\u306e\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u3092\u8d77\u52d5\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {0}"},
		{"RAC_UPGRADE_CHECK_RACDB_STARTED", "RAC\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u304a\u3088\u3073\u305d\u306e\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u304c\u5b9f\u884c\u3055\u308c\u3066\u3044\u307e\u3059\u3002"},
		{"RAC_UPGRADE_CHECK_SHORT", "RAC\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306e\u30c1\u30a7\u30c3\u30af"},
		{"UNEXPECTED_ERROR", "\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u306e\u305f\u3081\u64cd\u4f5c\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093: {0}"},
		{"DB_UPGRADABLE_STATUS_CHECK_SHORT", "\u30bd\u30fc\u30b9\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306e\u30b9\u30c6\u30fc\u30bf\u30b9\u30fb\u30c1\u30a7\u30c3\u30af"},
		{"DB_UPGRADABLE_STATUS_CHECK_PASSED", "\u30bd\u30fc\u30b9\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306e\u30b9\u30c6\u30fc\u30bf\u30b9\u30fb\u30c1\u30a7\u30c3\u30af\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002"},
		{"ERROR_UNSUPPORTED_SOURCE_VERSION", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3{0}\u304b\u3089\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u30d0\u30fc\u30b8\u30e7\u30f3\u306f10.2.0.4\u4ee5\u4e0a\u3067\u3042\u308b\u3053\u3068\u304c\u5fc5\u8981\u3067\u3059\u3002"},
		{"ERROR_BACKUP_RUNNING", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u304c\u9032\u884c\u4e2d\u3067\u3042\u308b\u304b\u4fdd\u7559\u4e2d\u3067\u3042\u308b\u305f\u3081\u3001\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3002"},
		{"ERROR_UPGRADE_RUNNING", "\u30b9\u30c6\u30fc\u30bf\u30b9\u304c\u300c\u30aa\u30fc\u30d7\u30f3\u79fb\u884c\u300d\u3067\u3042\u308b\u305f\u3081\u3001\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3002\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u307e\u305f\u306f\u30c0\u30a6\u30f3\u30b0\u30ec\u30fc\u30c9\u304c\u9032\u884c\u4e2d\u306e\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002"},

		{"UPGRADE_STORAGE_CHECK_SHORT", "\u8a18\u61b6\u57df\u60c5\u5831\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9"},
		{"UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR", "\u9078\u629e\u3055\u308c\u305f\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u8a2d\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002"},
		{"UPGRADE_STORAGE_CHECK_INIT_ERROR", "CompManager\u3092\u521d\u671f\u5316\u3067\u304d\u307e\u305b\u3093\u3002"},
		{"UPGRADE_STORAGE_CHECK_XML_ERROR", "upgrade.xml\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},
		{"UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR", "SpaceUsage.txt\u30d5\u30a1\u30a4\u30eb\u304c\u751f\u6210\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},

		{"DB_OPTION_CHECK_SHORT", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30aa\u30d7\u30b7\u30e7\u30f3\u30fb\u30c1\u30a7\u30c3\u30af"},
		{"DB_OPTION_CHECK_OLS_DISABLED_ERROR", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306bOracle Label Security\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u304c\u3001" +
				"\u65b0\u898fOracle\u30db\u30fc\u30e0\u3067Oracle Label Security\u30aa\u30d7\u30b7\u30e7\u30f3\u304c\u6709\u52b9\u306b\u306a\u3063\u3066\u3044\u307e\u305b\u3093\u3002" +
				"Oracle\u30d0\u30a4\u30ca\u30ea\u3068Oracle Label Security\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u518d\u30ea\u30f3\u30af\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" +
				"\u518d\u30ea\u30f3\u30af\u3057\u306a\u3044\u5834\u5408\u3001Oracle Label Security\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306f\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u6642\u306b\u30b9\u30ad\u30c3\u30d7\u3055\u308c\u307e\u3059\u3002"},
		{"DB_OPTION_CHECK_OLS_SUCCEED", "Oracle Label Security\u30c1\u30a7\u30c3\u30af\u304c\u6210\u529f\u3057\u307e\u3057\u305f\u3002"},
		{"DB_OPTION_CHECK_OLS_FOR_DV_ERROR", "\u3053\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u306fDatabase Vault\u304c\u69cb\u6210\u3055\u308c\u3066\u3044\u307e\u3059\u3002" +
				"\u3053\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u306b\u306f\u3001\u65b0\u3057\u3044Oracle\u30db\u30fc\u30e0\u3067Oracle Label Security\u304c\u6709\u52b9\u5316\u3055\u308c\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" +
				"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u524d\u306b\u65b0\u3057\u3044Oracle\u30db\u30fc\u30e0\u3067Label Secuirity\u3092\u6709\u52b9\u5316\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
		{"DB_OPTION_CHECK_DV_ENABLED_ERROR", "\u6b21\u306eOracle\u30db\u30fc\u30e0\u306eDatabase Vault\u30aa\u30d7\u30b7\u30e7\u30f3\u304c\u6709\u52b9\u3067\u3059: \"{0}\"\u3002\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306e\u524d\u306b\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u7121\u52b9\u306b\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002Database Vault\u30aa\u30d7\u30b7\u30e7\u30f3\u306f\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u5f8c\u306b\u6709\u52b9\u5316\u3067\u304d\u307e\u3059\u3002" },
		{"DB_OPTION_CHECK_DV_SUCCEED", "Database Vault\u306e\u30c1\u30a7\u30c3\u30af\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002"},

		{"DB_RESTORE_BACKUP_START", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306e\u958b\u59cb\u524d\u306b\u53d6\u5f97\u3057\u305f\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u304b\u3089\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u30ea\u30b9\u30c8\u30a2\u3057\u3001\u69cb\u6210\u306e\u5909\u66f4\u3092\u5143\u306b\u623b\u3057\u307e\u3059\u3002" },
		{"DB_RESTORE_BACKUP_END", "\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u304b\u3089\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30ea\u30b9\u30c8\u30a2\u304c\u6210\u529f\u3057\u3001\u69cb\u6210\u306e\u5909\u66f4\u304c\u5143\u306b\u623b\u3055\u308c\u307e\u3057\u305f\u3002" },
		{"DB_RESTORE_SETTINGS_START", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306e\u8a66\u884c\u4e2d\u306b\u884c\u308f\u308c\u305f\u69cb\u6210\u306e\u5909\u66f4\u3092\u5143\u306b\u623b\u3057\u3066\u3044\u307e\u3059\u3002" },
		{"DB_RESTORE_SETTINGS_END", "\u69cb\u6210\u306e\u5909\u66f4\u304c\u6b63\u5e38\u306b\u5143\u306b\u623b\u308a\u307e\u3057\u305f\u3002 " },
		{"DB_RESTORE_FAILED", "\u30ea\u30b9\u30c8\u30a2\u64cd\u4f5c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002" }
		};
}
