/*
 * Supplies Simplified Chinese text for the same masking message keys as a ListResourceBundle
 * chosen by the zh_CN locale suffix. Lookups return the stored strings as they are, with any {0}
 * or {1} left for the caller to fill.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

public class MaskingOMSSideMsg_zh_CN extends ListResourceBundle{
  /**
   * The "\n" in the two syntax messages puts the heading and the parameter pattern on separate
   * lines. The db_username:<value> pattern is kept untranslated in this locale.
   */
  private static final Object[][] contents = {

        { "DEFINITION_NOT_FOUND", "错误: 找不到掩码定义。" },
        { "TARGET_NOT_FOUND", "错误: 数据库目标无效。可能是由于以下原因之一: 目标不是 Enterprise Manager 监视的有效目标; 您没有查看目标的访问权限; 或者未许可在数据库中使用此功能。"},
        { "NOT_AN_ADM_ASSOCIATED_DB", "错误: 数据库目标不是掩码定义应用程序数据模型 (ADM) 的关联数据库。" },
        { "ERR_FETCHING_CREDENTIALS", "错误: 无法提取具有指定身份证明名称的身份证明。请确保该身份证明名称存在, 并且已为同一目标设置了身份证明。"},
        { "INVALID_COLUMNS", "错误: 数据库没有掩码定义中给出的列"},
        { "INVALID_PARAMETERS", "语法错误: 应按如下格式指定参数: \ndb_username:<value>;db_password:<value>;db_role:<value>"},
        { "INVALID_JOB_PARAMETERS", "语法错误: 应按如下格式指定参数:\ndb_username:<value>;db_password:<value>;db_role:<value>;db_cred_name:<value>;host_username:<value>;host_password:<value>;host_cred_name:<value>"},
        { "INVALID_CREDENTIALS", "错误: 用户名/口令无效。拒绝登录。"},
        { "REASSOCIATION_SUCCESS", "已成功重新关联掩码定义。"},
        { "PRINTING_IMPACT_REPORT", "正在输出影响报告..."},
        { "RETRIEVE_DATA_FAILED", "错误: 无法检索指定掩码定义的数据: "},
        { "IMPORT_SUCCESS", "已成功完成掩码定义导入。"},
        { "EXPORT_SUCCESS", "已成功完成掩码定义导出"},
        { "FILE_READ_ERROR", "错误: 无法读取指定的文件:"},
        { "FILE_WRITE_EROR", "错误: 无法写入指定的文件: "},
        { "EXPORT_FAILED", "错误: 未能导出掩码定义: "},
        { "IMPORT_FAILED", "错误: 未能导入掩码定义: "},
        { "SCRIPT_NOT_GENERATED", "错误: 未生成用于指定掩码定义的掩码脚本。"},
        { "SAVE_SCRIPT_SUCCESS", "已成功完成掩码脚本保存。"},

        { "IMPROPER_COLUMN_FORMAT_ERR", "错误: {0} 值的格式不正确" },
        { "INVALID_PDP_FMT", "错误: PDP {0} 对于目标 {1} 无效。" },
        { "MALFORMED_PDP_ERR", "错误: 缺少一个或多个必需的 pdp 参数。" },
        { "PROFILE_SPECIFIED_IN_SUDO", "错误: 概要文件不是 Sudo 的有效选项。"},
        { "INVALID_PDP_TYPE_FMT", "错误: PDP 选项值无效, 有效值为 {0}。" },
        { "CREDENTIAL_COL_COUNT_ERR", "错误: 指定的列数必须与身份证明集中的列数匹配"}
  };

  @Override
  public Object[][] getContents()
  {
    // Hands back the shared static array, not a copy; ResourceBundle reads it once to build its
    // key map.
    return contents;
  } //getContents
}
