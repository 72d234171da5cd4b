/*
 * Chinese message texts for the zh_CN locale of the ConsolidateDbOMSSideMsg bundle, chosen by
 * ResourceBundle.getBundle from language and country.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * Key-text rows read by ListResourceBundle through getContents; keys match the other locales.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","错误: 文件内容不能为空。"},
    {"INVALID_EXEC_MODE", "错误: 执行模式无效。"},
    {"MIGRATION_TYPE_EMPTY", "错误: 移植类型不能为空。"},
    {"INVALID_MIGRATION_TYPE", "错误: 移植类型无效。允许的值有 ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
    {"INTERNAL_ERROR", "内部错误: 有关详细信息, 请查看日志文件"},
    {"SUBMIT_ERR_MSG", "提交云移植作业时出错"},
    {"INVALID_PAYLOAD_FILE_LOC", "有效负载文件位置无效"},
    {"INVALID_PAYLOAD_FILE_READ", "输入有效负载读取异常错误"},
    {"INVALID_PAYLOAD_FILE_PARSE", "cloud_migrate 命令动词的命令语法分析失败"}

  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
