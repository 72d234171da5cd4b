/*
 * Supplies the simplified-Chinese (zh_CN) texts of the messages used when validating and
 * submitting a database-creation request, as a Java ListResourceBundle whose rows pair a message
 * key such as PARAMS_MISSING or SUBMITTED with its localized text. The class keeps no per-instance
 * state: getContents hands the JDK one static table, and ListResourceBundle builds its lookup map
 * from it the first time any key is requested. After that, getString or getObject return the text
 * for a key, or throw MissingResourceException when neither this bundle nor any parent bundle set
 * by getBundle holds the key.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _zh_CN suffix on its base name, so a request
 * for Locale zh_CN loads it. Keys absent here are looked up in the parent chain that getBundle
 * links in, so renaming the class or its package breaks that resolution.
 */
public class DBCreateOMSSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * Kept public and parameterless because ResourceBundle.getBundle creates bundle classes
   * reflectively through a no-argument constructor. Without it, loading this class fails and
   * getBundle falls back to another candidate bundle or throws MissingResourceException.
   */
  public DBCreateOMSSideMsg_zh_CN()
  {
  }

  /**
   * ListResourceBundle calls this lazily, once, on the first lookup and copies each row into its
   * own map, so changes to the table after that first lookup are not seen. Every row must hold a
   * non-null String key and a non-null value, or that first lookup throws NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, the same reference on every call.
    return contents;
  }

  static final Object contents[][] = {
    {
      "PARAMS_MISSING", "\u7F3A\u5C11\u5FC5\u9700\u7684\u53C2\u6570\u3002"
    }, {
      "INVALID_NAMED_HOST_CREDS", "\u4E3B\u673A\u8EAB\u4EFD\u8BC1\u660E\u65E0\u6548"
    }, {
      "INVALID_NAMED_DB_CREDS", "\u6570\u636E\u5E93\u8EAB\u4EFD\u8BC1\u660E\u65E0\u6548"
    }, {
      "SUBMITTED", "\u5DF2\u6210\u529F\u63D0\u4EA4\u4E86\u521B\u5EFA\u6570\u636E\u5E93\u4F5C\u4E1A\u3002\u8FC7\u7A0B\u6267\u884C ID \u4E3A: "
    }, {
      "SUBMIT_ERROR", "\u63D0\u4EA4\u521B\u5EFA\u6570\u636E\u5E93\u4F5C\u4E1A\u65F6\u51FA\u9519\u3002"
    }, {
      "ERROR", "\u9519\u8BEF"
    }, {
      "SERVERPOOL_REQD", "\u6307\u5B9A\u8981\u521B\u5EFA\u7B56\u7565\u7BA1\u7406\u7684\u6570\u636E\u5E93\u7684\u670D\u52A1\u5668\u6C60\u3002"
    }, {
      "SERVERPOOL_INVALID", "\u670D\u52A1\u5668\u6C60\u540D\u79F0\u4E0D\u80FD\u4E3A Generic \u6216 Free\u3002"
    }, {
      "SPECIFY_CLUSTER", "\u4E3A\u521B\u5EFA RAC \u6570\u636E\u5E93\u6307\u5B9A\u96C6\u7FA4\u540D\u79F0\u3002"
    }, {
      "SPECIFY_HOST", "\u4E3A\u521B\u5EFA\u6570\u636E\u5E93\u6307\u5B9A\u4E3B\u673A\u540D\u3002"
    }, {
      "INVALID_HOST", "\u6307\u5B9A\u7684\u4E3B\u673A\u76EE\u6807\u4E0D\u5B58\u5728\u3002"
    }, {
      "VERSION_NOT_DETERMINED", "\u65E0\u6CD5\u786E\u5B9A Oracle \u4E3B\u76EE\u5F55\u7248\u672C\u3002"
    }, {
      "INVALID_HOST_CRED", "\u6307\u5B9A\u7684\u4E3B\u673A\u76EE\u6807\u8EAB\u4EFD\u8BC1\u660E\u4E0D\u5B58\u5728\u3002"
    }, {
      "SPECIFY_SERVICE", "\u4E3A RAC One Node \u6570\u636E\u5E93\u6307\u5B9A\u670D\u52A1\u540D\u3002"
    }, {
      "INVALID_DB_CRED", "\u4E3A{0}\u7528\u6237\u6307\u5B9A\u7684\u6570\u636E\u5E93\u8EAB\u4EFD\u8BC1\u660E\u4E0D\u5B58\u5728\u3002"
    }, {
      "VERSION_MISMATCH", "\u6A21\u677F\u7248\u672C\u4E0E Oracle \u4E3B\u76EE\u5F55\u7248\u672C\u4E0D\u517C\u5BB9\u3002\u8BF7\u6307\u5B9A\u4E0E\u6B64 Oracle \u4E3B\u76EE\u5F55\u517C\u5BB9\u7684\u6A21\u677F\u3002"
    }, {
      "INVALID_CLUSTER", "\u6307\u5B9A\u7684\u96C6\u7FA4\u540D\u79F0\u65E0\u6548\u3002\u6CA1\u6709\u4E0E\u6B64\u96C6\u7FA4\u76EE\u6807\u5173\u8054\u7684\u4E3B\u673A\u3002"
    }, {
      "SWLIB_PARAMS_REQUIRED", "\u6307\u5B9A `-templateStageLocation` \u53C2\u6570"
    }, {
      "SWLIB_PARAMS_REQUIRED_PDB", "\u6307\u5B9A `-sourcePDBTempStagingLocation` \u53C2\u6570"
    }, {
      "INVALID_GLOBAL_DB_NAME", "\u5168\u5C40\u6570\u636E\u5E93\u540D\u65E0\u6548"
    }, {
      "INVALID_DB_UNIQUE_NAME", "\u6570\u636E\u5E93\u540D\u65E0\u6548"
    }, {
      "INVALID_SID_NAME", "\u65E0\u6548\u7684 SID"
    }, {
      "NO_DB_PLUGIN", "\u672A\u90E8\u7F72\u4EFB\u4F55 Oracle \u6570\u636E\u5E93\u63D2\u4EF6"
    }, {
      "SID_ALREADY_EXISISTING", "\u4E3B\u673A\u4E0A\u5DF2\u5B58\u5728\u5177\u6709\u6307\u5B9A SID \u7684\u6570\u636E\u5E93\u3002"
    }, {
      "DB_NAME_ALREADY_EXISISTING", "\u96C6\u7FA4\u4E2D\u5DF2\u5B58\u5728\u5177\u6709\u6307\u5B9A\u5168\u5C40\u6570\u636E\u5E93\u540D\u7684\u6570\u636E\u5E93"
    }, {
      "INVALID_NEW_LISTENER_PARAMETER", "\u65B0\u76D1\u542C\u7A0B\u5E8F\u53C2\u6570\u65E0\u6548\u3002"
    }, {
      "INVALID_NEW_LISTENER", "\u65B0\u76D1\u542C\u7A0B\u5E8F\u540D\u79F0\u6216\u7AEF\u53E3\u5DF2\u88AB\u4E3B\u673A\u4E0A\u7684\u67D0\u4E2A\u76D1\u542C\u7A0B\u5E8F\u4F7F\u7528\u3002"
    }, {
      "INVALID_NEW_SERVERPOOL_PARAMETER", "\u670D\u52A1\u5668\u6C60\u53C2\u6570\u65E0\u6548\u3002"
    }, {
      "NEW_SERVERPOOL_EXISTING_SERVERPOOL", "\u65B0\u670D\u52A1\u5668\u6C60\u4E0D\u80FD\u4E0E '-serverPoolList' \u9009\u9879\u4E00\u8D77\u6307\u5B9A, \u53CD\u4E4B\u4EA6\u7136\u3002"
    }, {
      "INVALID_EXISTING_SERVERPOOL", "\u8BE5\u670D\u52A1\u5668\u6C60\u540D\u79F0\u4E0D\u5B58\u5728\u3002\u8BF7\u8FDB\u884C\u66F4\u6539, \u5982\u679C\u8981\u521B\u5EFA\u540D\u79F0, \u8BF7\u4F7F\u7528 `-newServerPool` \u9009\u9879\u3002"
    }, {
      "INVALID_NEW_SERVERPOOL", "\u8BE5\u65B0\u670D\u52A1\u5668\u6C60\u540D\u79F0\u5DF2\u5B58\u5728\u3002\u8BF7\u8FDB\u884C\u66F4\u6539\u5E76\u91CD\u65B0\u8FD0\u884C\u3002"
    }, {
      "NEW_SERVERPOOL_CARDINALITY_INVALID", "\u670D\u52A1\u5668\u6C60\u57FA\u6570\u5FC5\u987B\u4E3A\u5927\u4E8E 0 \u5E76\u4E14\u5C0F\u4E8E\u6216\u7B49\u4E8E\u96C6\u7FA4\u4E2D\u4E3B\u673A\u76EE\u6807\u6570\u7684\u6709\u6548\u6B63\u6574\u6570\u3002"
    }, {
      "NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC", "\u57FA\u6570\u5FC5\u987B\u4E3A\u5927\u4E8E 0 \u7684\u6709\u6548\u6B63\u6574\u6570"
    }, {
      "INVALID_NODE", "\u6307\u5B9A\u7684\u8282\u70B9\u540D\u79F0\u4E0D\u5B58\u5728"
    }, {
      "INVALID_CUST_VAR", "\u5B9A\u5236\u53D8\u91CF\u58F0\u660E\u9519\u8BEF\u3002\u8BF7\u9A8C\u8BC1\u5E76\u91CD\u65B0\u63D0\u4EA4\u3002\u7528\u6CD5: name=value,..."
    }, {
      "INVALID_OPTION_CUST_VARS", "\u7248\u672C 12.1.0.1.0 \u4E0D\u652F\u6301\u5B9A\u5236\u53D8\u91CF\u3002"
    }, {
      "PDB_ARCHIVE_PARAMS_REQUIRED", "\u5F52\u6863\u4F4D\u7F6E\u65E0\u6548"
    }, {
      "SOURCE_PDB_REQUIRED", "\u9700\u8981\u6E90 PDB"
    }, {
      "SOURCE_PDB_CREDS_REQUIRED", "\u9700\u8981\u6E90 PDB \u8EAB\u4EFD\u8BC1\u660E"
    }, {
      "PDB_FILE_LOCATION_REQUIRED", "\u9700\u8981 PDB \u6587\u4EF6\u76EE\u6807\u4F4D\u7F6E"
    }, {
      "PDB_FILE_SET_REQUIRED", "\u9700\u8981 PDB \u6587\u4EF6\u96C6\u4F4D\u7F6E"
    }, {
      "MAX_PDB_COUNT_EXCEEDED", "CDB \u4E2D\u5141\u8BB8\u7684\u6700\u5927 PDB \u6570\u4E3A 252\u3002{0}\u5DF2\u5177\u6709 {1} \u4E2A PDB\u3002"
    }, {
      "PDB_COUNT_ERROR", "PDB \u6570\u5E94\u662F 1 \u5230 252 \u4E4B\u95F4\u7684\u6B63\u6574\u6570"
    }, {
      "PDB_NAME_ERROR", "PDB \u540D\u79F0\u5FC5\u987B\u81F3\u5C11\u5305\u542B 1 \u4E2A\u5B57\u7B26, \u81F3\u591A\u5305\u542B 30 \u4E2A\u5B57\u7B26, \u5E94\u4EE5\u5B57\u6BCD\u5B57\u7B26\u5F00\u5934\u4E14\u53EA\u80FD\u5305\u542B\u5B57\u6BCD\u5B57\u7B26, \u6570\u5B57\u6216\u8005 '_' \u5B57\u7B26\u3002"
    }, {
      "PDB_NAME_EXISTS_ERROR", "\u540D\u79F0\u4E3A \"{0}\" \u7684\u53EF\u63D2\u5165\u6570\u636E\u5E93\u5DF2\u5B58\u5728"
    }, {
      "PDB_GDB_NAME_MATCH", "\u53EF\u63D2\u5165\u6570\u636E\u5E93\u540D\u4E0D\u80FD\u4E0E\u5BB9\u5668\u6570\u636E\u5E93\u540D\u76F8\u540C\u3002"
    }, {
      "PDB_ADMIN_CREDS_REQUIRED", "\u5982\u679C\u4F7F\u7528 DEFAULT \u9009\u9879\u521B\u5EFA\u65B0 PDB, \u5219\u9700\u8981 PDB \u7BA1\u7406\u8EAB\u4EFD\u8BC1\u660E\u3002"
    }, {
      "INVALID_CDB_TARGET", "CDB \u76EE\u6807\u540D\u79F0\u65E0\u6548: {0}"
    }, {
      "PDB_XML_REQUIRED", "\u9700\u8981 sourcePDBMetadataFile \u9009\u9879\u3002"
    }, {
      "CDB_NOT_OMF", "\u6E90 CDB \u4E0D\u662F OMF\u3002\u4EC5\u5F53\u6E90 CDB \u4E3A OMF \u65F6, \u624D\u80FD\u4F7F\u7528 useOMF\u3002"
    }, {
      "SAME_AS_SOURCE_NOT_FOR_MULTI_PDB", "sameAsSource \u9009\u9879\u4E0D\u80FD\u7528\u4E8E\u591A\u4E2A PDB\u3002"
    }, {
      "SWLIB_NO_ATTACHMENT_ERROR", "\u4F7F\u7528\u8F6F\u4EF6\u5E93 (SWLIB) \u4E2D\u7684\u5143\u6570\u636E\u6587\u4EF6\u521B\u5EFA\u53EF\u63D2\u5165\u6570\u636E\u5E93\u65F6, \u9700\u8981\u5C06\u6A21\u677F\u6DFB\u52A0\u4E3A SWLIB \u7EC4\u4EF6\u7684\u9644\u4EF6\u3002"
    }, {
      "DUMP_TYPE_REQUIRED", "\u5982\u679C UNPLUGGED_PDB \u6E90\u81EA\u6587\u4EF6\u7CFB\u7EDF, \u5219\u9700\u8981 unpluggedPDBType"
    }, {
      "INVALID_DUMP_TYPE", "unpluggedPDBType \u7684\u503C\u65E0\u6548\u3002\u6709\u6548\u503C\u4E3A ARCHIVE, RMAN \u548C XML\u3002"
    }, {
      "INVALID_SRC_PDB", "\u65E0\u6CD5\u6807\u8BC6\u6E90 PDB \u7684 CDB: {0}"
    }, {
      "MOUNT_POINT_PREFIX_REQUIRED", "\u8BF7\u6307\u5B9A `-mountPointPrefix` \u53C2\u6570\u3002"
    }, {
      "WRITABLE_SPACE_REQUIRED", "\u8BF7\u6307\u5B9A `-writableSpace` \u53C2\u6570\u3002"
    }, {
      "PRIV_HOST_CREDS", "\u8BF7\u6307\u5B9A `-privHostCreds` \u53C2\u6570\u3002"
    }, {
      "INVALID_PDB_TARGET", "\u65E0\u6CD5\u4F7F\u7528 Snap Clone \u514B\u9686\u6307\u5B9A\u7684 PDB, \u56E0\u4E3A\u6CA1\u6709\u4E3A\u5B83\u542F\u7528 Snap Clone\u3002"
    }, {
      "SRC_CDB_HOST_CREDS_REQUIRED", "\u8BF7\u6307\u5B9A `-srcCDBHostCreds` \u53C2\u6570\u3002"
    }, {
      "SWLIB_TEMPLATE_PARSE_ERROR", "\u6A21\u677F\u6587\u4EF6\u65E0\u6548\u3002\u63D0\u53CA\u7684\u6A21\u677F\u672A\u91C7\u7528\u9884\u671F\u683C\u5F0F\u3002"
    }, {
      "SRC_CDB_HOST_CREDS_REQUIRED", "\u8BF7\u6307\u5B9A `-srcCDBHostCreds` \u53C2\u6570\u3002"
    }, {
      "CDB_PDB_OPTIONS_ERROR", "CDB \u76F8\u5173\u9009\u9879\u4E0D\u80FD\u7528\u4E8E\u6240\u8FF0\u6A21\u677F\u3002\u8BF7\u8FD0\u884C\u4E0D\u5E26\u8FD9\u4E9B\u9009\u9879\u7684 emcli\u3002\n \u5982\u679C\u6570\u636E\u5E93\u6A21\u677F\u5305\u542B CDB/PDB \u4FE1\u606F, \u5219\u9ED8\u8BA4\u60C5\u51B5\u4E0B\u5C06\u521B\u5EFA\u5B83\u4EEC\u3002"
    }, {
      "PDB_INVALID_OPTION", "\u53EA\u6709\u5728\u6307\u5B9A\u4E86 -isCDB \u9009\u9879\u65F6, \u624D\u80FD\u6307\u5B9A -createDefaultPDB \u9009\u9879\u3002"
    }, {
      "MULTI_PDB_NOT_SUPPORTED", "\u5982\u679C\u6307\u5B9A\u4E86 -moveDatafiles \u9009\u9879, \u5219\u65E0\u6CD5\u521B\u5EFA\u591A\u4E2A\u63D2\u63A5\u5F0F\u6570\u636E\u5E93\u3002"
    }, {
      "EXCLUDE_STANDBYS_NOT_APPLICABLE", "\u53EA\u6709\u5F53\u6307\u5B9A\u4E86 -moveDatafiles \u9009\u9879\u65F6, -excludeStandbys \u9009\u9879\u624D\u9002\u7528\u3002"
    }, {
      "MEM_MGMT_TOTAL_MEM_REQUIRED", "\u6307\u5B9A \"-memoryMgmtTotalMemory\" \u53C2\u6570"
    }, {
      "MEM_MGMT_TOTAL_SGA_REQUIRED", "\u6307\u5B9A \"-memoryMgmtTotalSga\" \u53C2\u6570"
    }, {
      "MEM_MGMT_TOTAL_PGA_REQUIRED", "\u6307\u5B9A \"-memoryMgmtTotalPga\" \u53C2\u6570"
    }, {
      "MEM_MGMT_TYPE_INVALID", "memoryMgmtType \u7684\u503C\u65E0\u6548\u3002\u6709\u6548\u503C\u4E3A MANUAL\u3001AMM \u548C ASMM\u3002"
    }
  };
}
