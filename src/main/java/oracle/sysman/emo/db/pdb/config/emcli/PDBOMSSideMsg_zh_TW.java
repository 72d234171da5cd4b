/*
 * Supplies the Traditional Chinese (zh_TW) wording for the same PDB messages as
 * PDBOMSSideMsg_zh_CN, using an identical key set in the same order. When ResourceBundle.getBundle
 * is asked for this base name with the zh_TW locale, it loads this class by its suffix and reads
 * the pairs from getContents. After that, callers fetch each message by key. The static table is
 * the only state, and all instances share it. If a key is added to one Chinese bundle and not the
 * other, lookups in the other fall back along its parent chain instead.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle the class supplies data only, and the superclass provides key lookup,
 * caching of the built map and parent fallback.
 */
public class PDBOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Rows are {key, value} pairs of Unicode-escaped Strings, and the keys must stay exactly as the
   * callers spell them, since lookup is by exact string match. The argument index, not the
   * position in the text, decides where each value goes. In INVALID_PRIV_CREDS, {1} appears before
   * {0} in the wording, yet the second argument passed still fills {1} and the first fills {0}.
   * Keys such as PDB_NAME_INVALID or VERSION_ERROR have no placeholder, so any arguments given to
   * them are simply unused. SMF_WARNINGS_IGNORE_NOTE embeds a literal <br> tag, which only acts as
   * a line break where the text is rendered as HTML.
   */
  static final Object[][] contents =
  {
    { "PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED" , "\u8ACB\u6307\u5B9A `-pdbTemplateNameInSWLIB` \u53C3\u6578." },
    { "PDB_TEMP_STAGING_LOCATION_REQUIRED" , "\u8ACB\u6307\u5B9A `-tempStagingLocation` \u53C3\u6578." },
    { "NOT_VALID_TEMPLATE_TYPE" , "\u4E0D\u662F `-unplugPDBTemplateType` \u7684\u6709\u6548\u503C. \u6709\u6548\u503C\u70BA ARCHIVE\u3001RMAN \u53CA XML." },
    { "INVALID_CDB_TARGET" , "\u6307\u5B9A\u7684 CDB \u76EE\u6A19\u540D\u7A31 {0} \u4E0D\u662F Enterprise Manager \u4E2D\u7684\u6709\u6548\u76EE\u6A19." },
    { "PDB_NOT_VALID_FOR_CDB" , "\u6307\u5B9A\u7684 PDB \"{0}\" \u4E0D\u662F CDB \"{1}\" \u4E2D\u7684\u6709\u6548 PDB." },
    { "UNABLE_TO_RETRIEVE_HOST_NAME" , "\u7121\u6CD5\u8B58\u5225\u57F7\u884C\u6307\u5B9A\u4E4B CDB \u7684\u4E3B\u6A5F\u540D\u7A31." },
    { "UNABLE_TO_RETRIEVE_HOST_CREDS" , "\u7121\u6CD5\u8B58\u5225\u63D0\u4F9B\u7684\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599." },
    { "PDB_ARCHIVE_PARAMS_REQUIRED" , "\u8ACB\u6307\u5B9A `-pdbArchiveLocation` \u53C3\u6578." },
    { "PDB_FILE_SET_REQUIRED" , "\u8ACB\u6307\u5B9A `-pdbDatabackup` \u8207 `-pdbMetadataFile` \u53C3\u6578" },
    { "PDB_XML_REQUIRED" , "\u8ACB\u6307\u5B9A `-pdbMetadataFile` \u53C3\u6578." },
    { "PDB_ON_ASM" , "\u6307\u5B9A\u7684 PDB \u4F4D\u65BC ASM \u4E0A. \u5C0D\u65BC ASM \u4E0A\u7684 PDB, `-unplugPDBTemplateType` \u53EA\u80FD\u5305\u542B RMAN \u6216 XML \u503C." },
    { "SUBMITTED" , "\u5DF2\u9806\u5229\u9001\u51FA\u5EFA\u7ACB\u8CC7\u6599\u5EAB\u5DE5\u4F5C. \u7A0B\u5E8F\u57F7\u884C ID \u70BA: " },
    { "DELETE_PDB_SUBMITTED" , "\u5DF2\u9806\u5229\u9001\u51FA\u522A\u9664\u8CC7\u6599\u5EAB\u5DE5\u4F5C. \u7A0B\u5E8F\u57F7\u884C ID \u70BA: " },
    { "SMF_WARNINGS_FOUND" , "Snap Clone \u8B66\u544A: " },
    { "SMF_WARNINGS_IGNORE" , "\u82E5\u8981\u5FFD\u7565\u9019\u4E9B\u8B66\u544A\u4E26\u7E7C\u7E8C\u9032\u884C\u522A\u9664, \u8ACB\u91CD\u65B0\u9001\u51FA\u542B\u6709 `-ignoreStorageWarnings` \u7684\u547D\u4EE4." },
    { "SMF_WARNINGS_IGNORE_NOTE" , "\u6CE8\u610F: \u5982\u679C\u522A\u9664\u6240\u9078\u300C\u4EE5 Snap Clone \u8907\u88FD\u7684 PDB\u300D\u6642\u51FA\u73FE\u4EFB\u4F55\u95DC\u806F\u7684\u8B66\u544A, \u800C\u60A8\u9078\u64C7\u7E7C\u7E8C\u9032\u884C\u4F5C\u696D, <br>\u5247\u5132\u5B58\u4E0D\u6703\u7531\u5132\u5B58\u4F3A\u670D\u5668\u56DE\u6536, \u800C\u662F\u5FC5\u9808\u5F9E\u300C\u5132\u5B58\u8A3B\u518A\u300D\u9801\u9762\u624B\u52D5\u6E05\u9664." },
    { "PDB_NAME_INVALID" , "\u7121\u6548\u7684 PDB \u540D\u7A31" },
    { "UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS", "\u7121\u6CD5\u8B58\u5225\u63D0\u4F9B\u7684\u6388\u6B0A\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599." },
    { "PROFILE_NAME_NOT_SPECIFIED", "\u8ACB\u6307\u5B9A `-profileName` \u53C3\u6578." },
    { "PROFILE_URN_NOT_SPECIFIED", "\u8ACB\u6307\u5B9A `-profileURN` \u53C3\u6578." },
    { "INVALID_CDB_HOST_CREDS", "\u66FF\u76EE\u6A19 CDB \u6307\u5B9A\u7684\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599 {0} \u7121\u6548." },
    { "INVALID_CDB_TARGET_CREDS", "\u66FF\u76EE\u6A19 CDB \u6307\u5B9A\u7684\u8B49\u660E\u8CC7\u6599 {0} \u7121\u6548." },
    { "INVALID_SRC_CDB_HOST_CREDS", "\u66FF\u4F86\u6E90 CDB \u6307\u5B9A\u7684\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599 {0} \u7121\u6548." },
    { "INVALID_CDB_SRC_CREDS", "\u66FF\u4F86\u6E90 CDB \u6307\u5B9A\u7684\u8B49\u660E\u8CC7\u6599 {0} \u7121\u6548." },
    { "INVALID_PRIV_CREDS", "\u66FF\u4E3B\u6A5F {1} \u6307\u5B9A\u7684\u6388\u6B0A\u8B49\u660E\u8CC7\u6599 {0} \u7121\u6548." },
    { "PRIV_CREDS_REQUIRED", "\u5FC5\u9808\u4F7F\u7528 `cdbHostPrivCreds` \u624D\u80FD\u522A\u9664\u4EE5 Snap Clone \u8907\u88FD\u7684\u78C1\u789F\u5340." },
    { "INVALID_PDBADMIN_CREDS", "\u6307\u5B9A\u7684 PDB \u7BA1\u7406\u54E1\u8B49\u660E\u8CC7\u6599 {0} \u7121\u6548." },
    { "PROFILE_LOCATION_NOT_SPECIFIED", "\u8ACB\u6307\u5B9A `-profileLocation` \u53C3\u6578." },
    { "PROFILE_NAME_EXISTS", "\u5728\u300C\u8EDF\u9AD4\u7A0B\u5F0F\u5EAB\u300D\u4E2D\u5DF2\u7D93\u6709\u6307\u5B9A\u7684\u8A2D\u5B9A\u6A94\u540D\u7A31 `{0}`. \u8ACB\u8F38\u5165\u5176\u4ED6\u540D\u7A31." },
    { "INVALID_PROFILE_URN", "\u7121\u6548\u7684\u8A2D\u5B9A\u6A94 URN" },
    { "PROFILE_LOCATION_ORACLE_OWNED", "\u7121\u6CD5\u5BEB\u5165\u6307\u5B9A\u7684\u8A2D\u5B9A\u6A94\u4F4D\u7F6E `{0}. \u8ACB\u63D0\u4F9B\u5176\u4ED6\u7684\u4F4D\u7F6E." },
    { "PDB_NOT_UP_ERROR", "\u6307\u5B9A\u7684\u4F86\u6E90 PDB {0} \u672A\u958B\u555F. " },
    { "VERSION_MISMATCH", "\u8A2D\u5B9A\u6A94\u4E2D\u7684 PDB \u7248\u672C {0} \u8207\u76EE\u6A19 CDB \u7248\u672C {1} \u4E0D\u7B26" },
    { "VERSION_ERROR", "\u64F7\u53D6\u8CC7\u6599\u5eab\u7248\u672C\u6642\u767C\u751F\u932F\u8AA4" },
    { "PROFILE_NAME_NOT_VALID", "\u5BE6\u9AD4\u540D\u7A31\u4E0D\u53EF\u5305\u542B \"/\" \u5B57\u5143" },
    { "CLONE_VERSION_MISMATCH", "\u4F86\u6E90 PDB \u7248\u672C {0} \u8207\u76EE\u6A19 CDB \u7248\u672C {1} \u4E0D\u7B26" }
  };
  /**
   * Hands back the static array directly, so callers share it. A change made through the returned
   * reference would alter the messages for every bundle instance built from this class afterwards.
   */
  public Object[][] getContents()
  {
    // Every value is a String, so getString on any key here succeeds without a ClassCastException,
    // and getObject returns that same String.
    return contents;
  }
}
