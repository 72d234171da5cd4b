/*
 * Supplies the Simplified Chinese texts for the same message keys as the other locale variants, so
 * getBundle picks it for the zh_CN locale. getContents exposes the static table below, and
 * ListResourceBundle turns it into the map that getString reads. Placeholders such as {0} are
 * filled by the caller with its arguments.
 */
package oracle.sysman.si.exadata.jobs.cmd;

import java.util.ListResourceBundle;

/**
 *    NAME
 *      ExadataAdminMsg_zh_CN.java
 *
 *    DESCRIPTION
 *      Resource Bundle - ExadataAdminMsg*.java. holds messages for Exadata Administration
 */
public class ExadataAdminMsg_zh_CN extends ListResourceBundle
{
  /**
   * The keys must match those of the other locale variants exactly, while only the texts differ.
   * Placeholder positions may move to suit Chinese word order. In AGENT_NOT_AVAIL_FOR_TARGET, {1}
   * comes before {0}, so with the arguments ("cell01", "host") the target type prints first, as in
   * "无法提取host类型的目标cell01的代理详细信息". The argument order callers pass therefore stays the same as for
   * the Portuguese text. Rows need non-null keys and values, since ListResourceBundle rejects
   * nulls when it loads them.
   */
  static final Object[][] contents =
    {
        { "ERROR"                             , "错误"},
        { "IB_ADMIN"                          , "Infiniband 网络管理"},
        { "IB_ADMIN_JOB"                      , "Infiniband 管理作业"},
        { "NO_TARGETS_FETCHED"                , "没有为所选目标类型提取目标"},
        { "NO_TARGET_SELECTED"                , "未选择目标"},
        { "INVALID_TARGET_TYPE"               , "所选目标类型无效"},
        { "OP_NOT_SUPPORTED_NGZ"              , "非全局区域上不支持此操作"},
        { "SELECT_ATLEAST_ONE_TARGET"         , "请至少选择一个目标"},
        { "PLEASE_SELECT_TARGET"              , "请选择目标"},
        { "PLEASE_SELECT_TARGET_TYPE"         , "请选择目标类型"},
        { "PLEASE_SELECT_VALUE_FOR"           , "请选择{0}的值"},
        { "USE_BACK_OR_SUBMIT"                , "此步骤不允许停止正在使用的培训。请使用“上一步”或“提交”按钮"},
        { "PLEASE_SELECT_COMMAND"             , "请选择要运行的命令"},
        { "NO_COMMAND_SELECTED"               , "没有选择要运行的命令"},
        { "CREDS_INSTRUCTION"                 , "选择或输入所选目标的身份证明。这些身份证明将在提交管理操作时使用"},
        { "MULTI_CREDS_INSTRUCTION"           , "选择或输入所选目标的身份证明。这些身份证明将在提交管理操作时使用"},
        { "MULTI_CREDS_CREATE_INSTRUCTION"    , "输入用于没有首选身份证明的目标的新身份证明"},
        { "ENTER_CREDENTIALS"                 , "请输入身份证明"},
        { "TARGET_PREF_CREDS_UNAVAIL"         , "选定的首选身份证明的一个或多个目标没有值。请输入要使用的身份证明值"},
        { "CRED_VALIDATION_EXCEPTION"         , "验证身份证明时出现异常错误"},
        { "JOB_SUBMIT_FAILED"                 , "作业提交失败"},
        { "JOB_SUBMIT_PASSED"                 , "作业提交成功"},
        { "JOB_SUBMITTING"                    , "提交作业"},
        { "OPERATION_COMPLETED"               , "操作已完成"},
        { "ILLEGAL_CHARS_CMD"                 , "出现错误 - 用户输入的命令为 - {0}。命令不能包含以下任意非法字符 - | (竖线); (分号)"},
        { "ODD_SINGLE_QUOTES"                 , "出现错误 - 用户输入的命令为 - {0}。命令中的单引号不匹配。"},
        { "ENTER_CMD_STEP"                    , "命令"},
        { "SELECT_CREDS_STEP"                 , "管理员身份证明"},
        { "SCHEDULE_JOB_STEP"                 , "调度"},
        { "SUMMARY_JOBSUBMIT_STEP"            , "概要"},
        { "JOB_STATUS_STEP"                   , "作业状态"},
        { "SELECT_TARGET"                     , "选择目标"},
        { "PORT"                              , "端口"},
        { "CLEAR_ERROR_CNTRS"                 , "清除错误计数器"},
        { "CLEAR_PERF_CNTRS"                  , "清除性能计数器"},
        { "ENABLE_SWITCH_PORT"                , "启用端口"},
        { "DISABLE_SWITCH_PORT"               , "禁用端口"},
        { "SWITCH_LED_OFF"                    , "关闭 LED"},
        { "SWITCH_LED_ON"                     , "打开 LED"},
        { "SWITCH_LOCATOR_LED_OFF"            , "关闭定位器 LED"},
        { "SWITCH_LOCATOR_LED_ON"             , "打开定位器 LED"},
        { "GREEN"                             , "绿色"},
        { "WHITE"                             , "白色"},
        { "YELLOW"                            , "黄色"},
        { "AMBER"                             , "琥珀色"},
        { "SETUP_SNMP_SUBSCRIPTION"           , "设置 SNMP 订阅"},
        { "ILOM_ADMIN_CREDENTIALS_NEEDED"     , "所选操作需要 ILOM 管理员身份证明才能执行。"},
        { "ADMIN_JOB_SUBMITTED_SUCCESSFULLY"  , "已成功提交管理作业 {0}"},
        { "COMMAND_RUN_SUCCESSFULLY"          , "命令 \"{0}\" 已成功执行"},
        { "PROVIDE_ILOM_ADMIN_PWD"            , "请为 ILOM 管理员用户提供口令"},
        { "COMMAND_PARAM_EMPTY"               , "传递的命令为空。"},
        { "TARGET_NAME_PARAM_EMPTY"           , "传递的目标名称为空。"},
        { "TARGET_TYPE_PARAM_EMPTY"           , "传递的目标类型为空。"},
        { "TARGET_ADDR_PARAM_EMPTY"           , "传递的目标地址为空。"},
        { "SSH_PORT_PARAM_EMPTY"              , "传递的 Ssh 端口为空。"},
        { "INVALID_TARGET_TYPE_FOR_ADMIN"     , "目标类型{0}对管理操作无效。"},
        { "USERNAME_OR_PASSWORD_MISSING"      , "缺少用户名或口令。"},
        { "NOT_VALID_CELLCLI_CMD"             , "命令不是有效的 cellcli 命令 - {0}"},
        { "INVALID_IB_CMD_FOR_IBSW"           , "不允许在 infiniband 交换机上运行以下 Infiniband 操作 - {0}"},
        { "INVALID_IB_CMD_FOR_HOST"           , "不允许在主机上运行以下 Infiniband 操作 - {0}"},
        { "ILLEGAL_CHARS_USER_NAME"           , "出现错误 - 用户名参数值为{0}。用户名不应包含反斜杠, 正斜杠, 竖线或分号"},
        { "NOT_VALID_SSH_PORT"                , "SSH 端口 - {0}不是数值"},
        { "AGENT_NOT_AVAIL_FOR_TARGET"        , "无法提取{1}类型的目标{0}的代理详细信息"},
        { "COMMAND_EXECUTED_SUCCESSFULLY"     , "命令已成功执行。"},
        { "EXEC_RESULT_FOR_COMMAND"           , "命令 \"{0}+\" 的执行输出为 "},
        { "UNABLE_TO_FETCH_SWITCH_ALERT_RULE" , "无法提取用于设置 IB 交换机 SNMP 订阅的免费警报规则"},
        { "SEARCH_AND_SELECT_AGENT"           , "搜索和选择: 代理"},
        { "INVALID_AGENT_URL"                 , "给定的代理 URL 无效"},
        { "INVALID_COMMUNITY_STRING"          , "给定的团体字符串无效"},
        { "SNMP_COMM_STRING"                  , "SNMP 团体字符串"},
        { "SESSIONS_EXHAUSTED"                , "IB 交换机 ILOM 上已耗尽最大会话数。请清理任何必要的会话并重试。"},
        { "LED"                               , "废弃"},
    };

  /**
   * Returns the message key/value pairs of this bundle.
   *
   * @return - Object[][]
   */
  @Override
  public Object[][] getContents() 
  {
    // Returns the static array without copying it. ListResourceBundle loads it once into its own
    // lookup map on first use.
    return contents;
  }
}
