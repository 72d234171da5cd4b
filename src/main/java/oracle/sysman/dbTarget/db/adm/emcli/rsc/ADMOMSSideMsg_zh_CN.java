/*
 * Supplies Simplified Chinese texts for the ADM command verbs under the same keys as the pt_BR and
 * zh_TW bundles, through java.util.ListResourceBundle, which reads the contents table from
 * getContents on first lookup.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Data ADM messages for verbs
 */

public class ADMOMSSideMsg_zh_CN extends ListResourceBundle{
  
  /**
   * Values such as ADM_TARGET_ASSOCS_SUCCESSFUL_MSG keep {0} and {1} as literal text because the
   * bundle does no substitution, so the caller must put the target in {0} and the ADM name in {1}.
   */
  static final Object[][] contents = {
    {"ADM_HELP_GROUP", "数据 adm 命令动词"},

    {"ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE"},

    {"ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY"},

    {"ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE"},

    {"ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY"},

    {"LIST_ADM_USAGE", "LIST_ADM_USAGE"},

    {"LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY"},
    
    {"ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED"}, 
    
    {"ADM_EXPORT_MODEL_SUCESSFUL_MSG", "导出成功"},
    {"ADM_IMPORT_MODEL_SUCESSFUL_MSG", "导入成功"},
    {"LIST_ADM_MODEL_SUCESSFUL_MSG", "如下所列:"},

    {"ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN"},
    
       /*
       - message associate with ADM application 
    */
    {"ADM_DB_ASSOCS_ERROR_MSG", "错误: 数据库关联失败。"},
    {"ADM_DB_ASSOCS_SUCCESSFUL_MSG", "数据库关联成功。" },
    {"ADM_TARGET_ASSOCS_SUCCESSFUL_MSG", "目标{0}已成功关联到 ADM {1}。"},
    {"ADM_MODEL_ERROR_MESSAGE", "错误: ADM 模型名称已存在。"},
    {"NO_ADM_EXIST", "错误: ADM 不存在。"},
    {"APPLICATION_SUITE_HEADER", "应用程序套件"},
    {"ADM_HEADER", "ADM 名称"},
    {"TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "数据库目标无效。可能是由于以下原因之一: 目标不是 Enterprise" +
      " Manager 监视的有效目标; 没有查看目标的权限; 或者未授权在数据库中使用此功能。请指定有效的数据库目标名称。"},
      {"TARGET_HEADER", "目标名称"},
      

  };

  @Override
  public Object[][] getContents() {
    return (contents);
  }

}
