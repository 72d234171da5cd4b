/*
 * Simplified Chinese text for the data migration submission messages, chosen by ResourceBundle for
 * zh_CN.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_zh_CN extends ListResourceBundle{
  /**
   * SUBMITTED places {0}, the instance name, and {1}, the execution GUID, before the noun they
   * describe, but argument order is unchanged.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "正在提交数据传输过程..."},
    {"SUBMITTED", "已成功提交实例名为 \"{0}\" 且 execution_guid=\"{1}\" 的数据传输部署过程"},
    {"INPUT_FILE_NOT_PRESENT", "提交数据移植作业时, 含有属性的输入文件是必需的。"},
    {"ERROR_IN_SUBMISSION", "提交数据移植作业时出错。"},
    {"MANDATORY_PROPERTY_MISSING", " 是必需属性。"},
    {"SWLIB_NOT_SET_UP", "  未设置软件库。数据传输要求配置软件库。"},
    {"DEST_HOST_CRED_NOT_SSH", "如果主机位于 Oracle Cloud 上, 则目标主机身份证明应为 SSH 密钥身份证明。"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
