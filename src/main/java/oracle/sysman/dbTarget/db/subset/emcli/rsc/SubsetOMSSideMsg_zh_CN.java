/*
 * Supplies Simplified Chinese texts for the data subset messages, and getBundle selects this
 * ListResourceBundle for the zh_CN locale. For keys it lacks, lookup falls back to a _zh bundle if
 * one exists and then to the base bundle. Texts come from the table below through getContents and
 * are found by exact key.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

public class SubsetOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * The Chinese literals need a matching source encoding at compile time. A repeated key keeps its
   * last row, and a null key or text makes the first lookup throw.
   */
  static final Object[][] contents = { 
    // DataSubset help verbs
    {"SUBSET_HELP_GROUP", "数据子集命令动词"}, 
 
    {"SUBSET_EXCEPTION_THROWN", "内部错误"}, 
    {"SUBSET_RESPONSE_FAILED", "失败: HTTP 错误代码: "},
 
    {"DEFINITION_HEADER", "子集名称"}, 
    {"ADM_HEADER", "ADM 名称"},
    {"TARGET_HEADER", "目标名称"},
    {"TARGET_TYPE_HEADER", "目标类型"},
    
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
    
    {"DEFINITION_NOT_FOUND", "未找到子集定义。"},

    {"REFER_TO_LOGS","内部错误: 有关详细信息, 请查看日志文件"}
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
