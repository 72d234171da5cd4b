/*
 * Supplies the Simplified Chinese (zh_CN) text for a set of PDB command messages, keyed by fixed
 * identifier strings such as INVALID_CDB_TARGET or PROFILE_NAME_EXISTS. Java's
 * ResourceBundle.getBundle selects this class by the _zh_CN suffix of its name when asked for that
 * locale, and callers then fetch each message by key. The only state is the static table below,
 * which every instance shares. Its 36 keys match those in PDBOMSSideMsg_zh_TW one for one and in
 * the same order, so both Chinese locales answer the same lookups.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The superclass turns the
 * pairs into a lookup map the first time a key is requested. A key absent here is then looked for
 * along the parent chain before getString throws MissingResourceException.
 */
public class PDBOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair, and every value is a Unicode-escaped String. The placeholders
   * {0} and {1} stay as literal text in the bundle and only receive values when a caller formats
   * the message, so INVALID_PRIV_CREDS needs two arguments. SUBMITTED and DELETE_PDB_SUBMITTED end
   * in a colon and a space, so any text appended to them reads on after a space.
   * SMF_WARNINGS_IGNORE_NOTE carries a literal <br> tag. A null key or value makes the superclass
   * throw NullPointerException while it builds its map, and a repeated key keeps only the later
   * row.
   */
  static final Object[][] contents =
  {
    { "PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED" , "\u8BF7\u6307\u5B9A `-pdbTemplateNameInSWLIB` \u53C2\u6570\u3002" },
    { "PDB_TEMP_STAGING_LOCATION_REQUIRED" , "\u8BF7\u6307\u5B9A `-tempStagingLocation` \u53C2\u6570\u3002" },
    { "NOT_VALID_TEMPLATE_TYPE" , "`-unplugPDBTemplateType` \u7684\u503C\u65E0\u6548\u3002\u6709\u6548\u503C\u4E3A ARCHIVE, RMAN, XML\u3002" },
    { "INVALID_CDB_TARGET" , "\u7ED9\u5B9A CDB \u76EE\u6807\u540D\u79F0 {0} \u4E0D\u662F Enterprise Manager \u4E2D\u7684\u6709\u6548\u76EE\u6807\u3002" },
    { "PDB_NOT_VALID_FOR_CDB" , "\u7ED9\u5B9A PDB \"{0}\" \u4E0D\u662F CDB \"{1}\" \u4E2D\u7684\u6709\u6548 PDB\u3002" },
    { "UNABLE_TO_RETRIEVE_HOST_NAME" , "\u65E0\u6CD5\u6807\u8BC6\u8FD0\u884C\u7ED9\u5B9A CDB \u7684\u4E3B\u673A\u540D\u3002" },
    { "UNABLE_TO_RETRIEVE_HOST_CREDS" , "\u65E0\u6CD5\u6807\u8BC6\u6240\u63D0\u4F9B\u7684\u4E3B\u673A\u8EAB\u4EFD\u8BC1\u660E\u3002" },
    { "PDB_ARCHIVE_PARAMS_REQUIRED" , "\u8BF7\u6307\u5B9A `-pdbArchiveLocation` \u53C2\u6570\u3002" },
    { "PDB_FILE_SET_REQUIRED" , "\u8BF7\u6307\u5B9A `-pdbDatabackup` \u548C `-pdbMetadataFile` \u53C2\u6570\u3002" },
    { "PDB_XML_REQUIRED" , "\u8BF7\u6307\u5B9A `-pdbMetadataFile` \u53C2\u6570\u3002" },
    { "PDB_ON_ASM" , "\u7ED9\u5B9A PDB \u4F4D\u4E8E ASM \u4E2D\u3002\u5BF9\u4E8E\u4F4D\u4E8E ASM \u4E0A\u7684 PDB, `-unplugPDBTemplateType` \u7684\u503C\u53EA\u80FD\u4E3A RMAN \u6216 XML\u3002" },
    { "SUBMITTED" , "\u5DF2\u6210\u529F\u63D0\u4EA4\u4E86\u521B\u5EFA\u6570\u636E\u5E93\u4F5C\u4E1A\u3002\u8FC7\u7A0B\u6267\u884C ID \u4E3A: " },
    { "DELETE_PDB_SUBMITTED" , "\u5DF2\u6210\u529F\u63D0\u4EA4\u5220\u9664\u6570\u636E\u5E93\u4F5C\u4E1A\u3002\u8FC7\u7A0B\u6267\u884C ID \u4E3A: " },
    { "SMF_WARNINGS_FOUND" , "Snap Clone \u8B66\u544A: " },
    { "SMF_WARNINGS_IGNORE" , "\u8981\u5FFD\u7565\u8FD9\u4E9B\u8B66\u544A\u5E76\u7EE7\u7EED\u5220\u9664, \u8BF7\u91CD\u65B0\u63D0\u4EA4\u5E26\u6709 `-ignoreStorageWarnings` \u7684\u547D\u4EE4\u3002" },
    { "SMF_WARNINGS_IGNORE_NOTE" , "\u6CE8: \u5982\u679C\u6709\u4EFB\u4F55\u8B66\u544A\u4E0E\u9009\u62E9\u5220\u9664\u7684 Snap Cloned PDB \u76F8\u5173\u8054\u5E76\u4E14\u60A8\u9009\u62E9\u7EE7\u7EED\u6267\u884C\u64CD\u4F5C, <br>\u5219\u5B58\u50A8\u670D\u52A1\u5668\u5C06\u4E0D\u4F1A\u56DE\u6536\u5B58\u50A8, \u9700\u8981\u4ECE\u201C\u5B58\u50A8\u6CE8\u518C\u201D\u9875\u624B\u52A8\u6E05\u9664\u3002" },
    { "PDB_NAME_INVALID" , "PDB \u540D\u79F0\u65E0\u6548" },
    { "UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS", "\u65E0\u6CD5\u6807\u8BC6\u6240\u63D0\u4F9B\u7684\u6388\u6743\u4E3B\u673A\u8EAB\u4EFD\u8BC1\u660E\u3002" },
    { "PROFILE_NAME_NOT_SPECIFIED", "\u8BF7\u6307\u5B9A `-profileName` \u53C2\u6570\u3002" },
    { "PROFILE_URN_NOT_SPECIFIED", "\u8BF7\u6307\u5B9A `-profileURN` \u53C2\u6570\u3002" },
    { "INVALID_CDB_HOST_CREDS", "\u4E3A\u76EE\u6807 CDB \u6307\u5B9A\u7684\u4E3B\u673A\u8EAB\u4EFD\u8BC1\u660E{0}\u65E0\u6548\u3002" },
    { "INVALID_CDB_TARGET_CREDS", "\u4E3A\u76EE\u6807 CDB \u6307\u5B9A\u7684\u8EAB\u4EFD\u8BC1\u660E{0}\u65E0\u6548\u3002" },
    { "INVALID_SRC_CDB_HOST_CREDS", "\u4E3A\u6E90 CDB \u6307\u5B9A\u7684\u4E3B\u673A\u8EAB\u4EFD\u8BC1\u660E{0}\u65E0\u6548\u3002" },
    { "INVALID_CDB_SRC_CREDS", "\u4E3A\u6E90 CDB \u6307\u5B9A\u7684\u8EAB\u4EFD\u8BC1\u660E{0}\u65E0\u6548\u3002" },
    { "INVALID_PRIV_CREDS", "\u4E3A\u4E3B\u673A{1}\u6307\u5B9A\u7684\u6388\u6743\u8EAB\u4EFD\u8BC1\u660E{0}\u65E0\u6548\u3002" },
    { "PRIV_CREDS_REQUIRED", "\u9700\u8981 `cdbHostPrivCreds` \u624D\u80FD\u5220\u9664 Snap Cloned \u5377\u3002" },
    { "INVALID_PDBADMIN_CREDS", "\u6307\u5B9A\u7684 PDB \u7BA1\u7406\u8EAB\u4EFD\u8BC1\u660E{0}\u65E0\u6548\u3002" },
    { "PROFILE_LOCATION_NOT_SPECIFIED", "\u8BF7\u6307\u5B9A `-profileLocation` \u53C2\u6570\u3002" },
    { "PROFILE_NAME_EXISTS", "\u8F6F\u4EF6\u5E93\u4E2D\u5DF2\u5B58\u5728\u7ED9\u5B9A\u7684\u6982\u8981\u6587\u4EF6\u540D `{0}`\u3002\u8BF7\u63D0\u4F9B\u5176\u4ED6\u540D\u79F0\u3002" },
    { "INVALID_PROFILE_URN", "\u6982\u8981\u6587\u4EF6 URN \u65E0\u6548" },
    { "PROFILE_LOCATION_ORACLE_OWNED", "\u7ED9\u5B9A\u7684\u6982\u8981\u6587\u4EF6\u4F4D\u7F6E `{0}` \u4E0D\u53EF\u5199\u3002\u8BF7\u63D0\u4F9B\u5176\u4ED6\u4F4D\u7F6E\u3002" },
    { "PDB_NOT_UP_ERROR", "\u6307\u5B9A\u7684\u6E90 PDB {0}\u672A\u6253\u5F00\u3002" },
    { "VERSION_MISMATCH", "\u6982\u8981\u6587\u4EF6\u4E2D PDB ({0}) \u7684\u7248\u672C\u4E0E\u76EE\u6807 CDB \u7248\u672C ({1}) \u4E0D\u5339\u914D" },
    { "VERSION_ERROR", "\u68C0\u7D22\u6570\u636E\u5E93\u7248\u672C\u65F6\u51FA\u9519" },
    { "PROFILE_NAME_NOT_VALID", "\u5B9E\u4F53\u540D\u4E0D\u80FD\u5305\u542B \"/\" \u5B57\u7B26" },
    { "CLONE_VERSION_MISMATCH", "\u6E90 PDB ({0}) \u7684\u7248\u672C\u4E0E\u76EE\u6807 CDB \u7248\u672C ({1}) \u4E0D\u5339\u914D" }
  };
  /**
   * Returns the shared static array itself, not a copy, so writing into the result would change
   * the text for every user of this class. The superclass reads it once per bundle instance to
   * fill its lookup map.
   */
  public Object[][] getContents()
  {
    // No locale choice happens here, because the bundle loader already picked zh_CN from the class
    // name.
    return contents;
  }
}
