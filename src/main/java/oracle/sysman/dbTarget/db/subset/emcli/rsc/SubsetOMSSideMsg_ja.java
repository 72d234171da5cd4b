/*
 * Supplies Japanese texts for the data subset messages, and getBundle selects this
 * ListResourceBundle for the Japanese locale from its _ja suffix. It reads the rows through
 * getContents once and looks texts up by exact key, passing missing keys to the parent bundle.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so the only thing it adds is the table that getContents
 * returns.
 */
public class SubsetOMSSideMsg_ja extends ListResourceBundle
{
  /**
   * The Japanese texts sit directly in the string literals, so the file must be compiled with a
   * source encoding that keeps these characters intact. The keys are the same 21 as in the other
   * locales.
   */
  static final Object[][] contents = { 
    // DataSubset help verbs
    {"SUBSET_HELP_GROUP", "データ・サブセット動詞"}, 
    {"SUBSET_EXCEPTION_THROWN", "内部エラー"}, 
    {"SUBSET_RESPONSE_FAILED", "失敗: HTTPエラー・コード: "},

    {"DEFINITION_HEADER", "サブセット名"}, 
    {"ADM_HEADER", "ADM名"},
    {"TARGET_HEADER", "ターゲット名"},
    {"TARGET_TYPE_HEADER", "ターゲット・タイプ"},
    
    {"SUBSET_IMPORT_DUMP_USAGE",          "SUBSET_IMPORT_DUMP_USAGE"},
    {"SUBSET_IMPORT_DUMP_SUMMARY",        "SUBSET_IMPORT_DUMP_SUMMARY"},
    {"SUBSET_IMPORT_MODEL_USAGE",         "SUBSET_IMPORT_MODEL_USAGE"},
    {"SUBSET_IMPORT_MODEL_SUMMARY",       "SUBSET_IMPORT_MODEL_SUMMARY"},
    {"SUBSET_EXPORT_DUMP_USAGE",          "SUBSET_EXPORT_DUMP_USAGE"},
    {"SUBSET_EXPORT_DUMP_SUMMARY",        "SUBSET_EXPORT_DUMP_SUMMARY"},
    {"SUBSET_EXPORT_MODEL_USAGE",         "SUBSET_EXPORT_MODEL_USAGE"},
    {"SUBSET_EXPORT_MODEL_SUMMARY",       "SUBSET_EXPORT_MODEL_SUMMARY"},
    {"SUBSET_INPLACE_DELETE_USAGE",       "SUBSET_INPLACE_DELETE_USAGE"},
    {"SUBSET_INPLACE_DELETE_SUMMARY",     "SUBSET_INPLACE_DELETE_SUMMARY"},
    {"SUBSET_PRODUCTION_ENV",             "SUBSET_PRODUCTION_ENV"},
    {"SUBSET_EXPORT_MODEL_SUCESSFUL_MSG", "SUBSET_EXPORT_MODEL_SUCESSFUL_MSG"},
    
    {"DEFINITION_NOT_FOUND", "サブセット定義が見つかりません。"},

    {"REFER_TO_LOGS","内部エラー: 詳細はログ・ファイルを参照してください"}
  };

    /**
     * gets the contents in the string bundle
     * @return a <code>Object[][]</code> value
     */
    public Object[][] getContents()
    {
      return contents;
    }
}
