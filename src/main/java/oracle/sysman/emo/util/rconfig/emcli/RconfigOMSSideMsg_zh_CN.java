/*
 * Supplies Simplified Chinese text for the RAC conversion messages, as a ListResourceBundle that
 * ResourceBundle.getBundle selects for the zh_CN locale through the suffix of the class name.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

public class RconfigOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * There are twelve key and message rows, and any filling of {0} and {1} in RCONFIG_JOB_SUBMITTED
   * happens outside this bundle, which stores the pattern text as written.
   */
  static final Object[][] contents = { { "CLUSTER_HOST_LIST_REQUIRED", "语法错误: 需要集群主机列表"} , 
                                       { "INVALID_TARGET", "数据库目标无效"} , 
                                       { "REQUIRED_SERVERPOOL", "指定服务器池列表"} ,
                                   	   { "INVALID_CONFIG_TYPE", "配置类型的指定值无效。有效值为 ADMIN_MANAGED 或 POLICY_MANAGED"} ,
                                   	   { "INVALID_NAMED_HOST_CREDS", "主机身份证明无效"} ,
                                   	   { "INVALID_NAMED_DB_CREDS", "数据库身份证明无效"} ,
                                   	   { "SOURCEDB_NOT_CONNECTABLE", "无法连接到源数据库。"} ,
                                   	   { "RCONFIG_JOB_SUBMITTED", "已成功提交将数据库转换为 RAC 的作业{0}。作业执行 ID: {1}"} ,
                                   	   { "JOB_SUBMISSION_FAILED", "无法提交将数据库转换为 RAC 的作业"} ,
                                   	   { "JOB_PREPARE_FAILED", "作业准备期间出错"} ,
                                   	   { "NOT_A_CLUSTER", "数据库主机不包含在集群中"},
                                   	   { "SOURCEDB_NOT_IN_ARCHIVE_MODE ", "数据库未处于归档日志模式下。只有在源数据库处于归档日志模式下时, 才能使用 -suspendAfterCopy。"}
  } ;

  /**
   * A lookup for a key absent from these rows continues to the parent bundle and ends in a
   * MissingResourceException if no bundle has it.
   */
  public Object[][] getContents()
  { 
    return contents;
  }

}
