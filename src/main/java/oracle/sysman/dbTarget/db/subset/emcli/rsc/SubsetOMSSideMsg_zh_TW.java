/*
 * Supplies Traditional Chinese (Taiwan) text for the subset command verbs as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class by its zh_TW name suffix and calls getContents once.
 * From then on it answers getString(key) from those pairs, and any key missing here falls back to
 * a parent bundle in the locale chain.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

public class SubsetOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each row is {key, value}, and a null key or value makes the first lookup throw
   * NullPointerException. Several rows use their own key as the value, so a lookup for them
   * returns the key text itself.
   */
  static final Object[][] contents = {
    {"SUBSET_HELP_GROUP", "\u8cc7\u6599\u5b50\u96c6\u52d5\u8a5e"},
    {"SUBSET_EXCEPTION_THROWN", "\u5167\u90E8\u932F\u8AA4"},
    {"SUBSET_RESPONSE_FAILED", "\u5931\u6557 : HTTP \u932f\u8aa4\u4ee3\u78bc : "},
    {"DEFINITION_HEADER", "\u5b50\u96c6\u540d\u7a31"},
    {"ADM_HEADER", "ADM \u540D\u7A31"},
    {"TARGET_HEADER", "\u76EE\u6A19\u540D\u7A31"},
    {"TARGET_TYPE_HEADER", "\u76EE\u6A19\u985E\u578B"},
    {"SUBSET_IMPORT_DUMP_USAGE", "SUBSET_IMPORT_DUMP_USAGE"},
    {"SUBSET_IMPORT_DUMP_SUMMARY", "SUBSET_IMPORT_DUMP_SUMMARY"},
    {"SUBSET_IMPORT_MODEL_USAGE", "SUBSET_IMPORT_MODEL_USAGE"},
    {"SUBSET_IMPORT_MODEL_SUMMARY", "SUBSET_IMPORT_MODEL_SUMMARY"},
    {"SUBSET_EXPORT_DUMP_USAGE", "SUBSET_EXPORT_DUMP_USAGE"},
    {"SUBSET_EXPORT_DUMP_SUMMARY", "SUBSET_EXPORT_DUMP_SUMMARY"},
    {"SUBSET_EXPORT_MODEL_USAGE", "SUBSET_EXPORT_MODEL_USAGE"},
    {"SUBSET_EXPORT_MODEL_SUMMARY", "SUBSET_EXPORT_MODEL_SUMMARY"},
    {"SUBSET_INPLACE_DELETE_USAGE", "SUBSET_INPLACE_DELETE_USAGE"},
    {"SUBSET_INPLACE_DELETE_SUMMARY", "SUBSET_INPLACE_DELETE_SUMMARY"},
    {"SUBSET_PRODUCTION_ENV", "SUBSET_PRODUCTION_ENV"},
    {"SUBSET_EXPORT_MODEL_SUCESSFUL_MSG", "SUBSET_EXPORT_MODEL_SUCESSFUL_MSG"}, 
    {"DEFINITION_NOT_FOUND", "\u627e\u4e0d\u5230\u5b50\u96c6\u5b9a\u7fa9."},
    {"REFER_TO_LOGS", "\u5167\u90e8\u932f\u8aa4: \u8acb\u53c3\u95b1\u65e5\u8a8c\u6a94\u77ad\u89e3\u8a73\u7d30\u8cc7\u8a0a"}};
    
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, and ListResourceBundle reads it once into its own
    // table.
    return contents;
  }
}
