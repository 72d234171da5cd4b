/*
 * Supplies Simplified Chinese text for the same credential and account management keys, and
 * ResourceBundle.getBundle selects this class for the zh_CN locale by its name suffix. The static
 * contents table reaches ListResourceBundle through getContents. Callers look messages up by key
 * and fill the numbered arguments themselves. Keys absent here are searched in the parent bundle
 * chain.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * 数据库身份证明和用户帐户管理的简体中文消息
 */
public class DBCredsOMSSideMsg_zh_CN extends ListResourceBundle {
  /**
   * Rows are {key, text}, and the numbers after the keys are array positions 0 to 46. Arguments
   * are bound by index rather than by position in the text, so TARGET_DOES_NOT_EXIST_ERR places
   * {1}, the target type, before {0}, the name. With the arguments "db1" and "oracle_database" it
   * reads 错误: 类型为 "oracle_database" 并且名称为 "db1" 的目标不存在. The Chinese characters are written
   * literally, so javac must read this source with a matching encoding such as UTF-8.
   */
  private static final Object[][] contents = {
    {"NEED_PRIV_DBUSER_ADMIN",  //0
     "EM 用户需要{0}权限才能管理数据库用户帐户。"},
    {"NEED_PRIV_CREATE_JOB",    //1
     "EM 用户需要{0}权限才能提交执行指定操作的 EM 作业。"},
    {"NEED_PRIV_UPDATE_MONCREDS", //2
     "EM 用户需要{0}权限才能更新监视身份证明。"},
    {"NEED_PRIV_UPDATE_CREDS",    //3
     "EM 用户需要{0}权限才能更新已命名身份证明。"},
    {"NEED_PRIV_CONNECT_TARGET",  //4
     "EM 用户需要{0}权限才能连接到目标。"},
    {"ONLY_CHANGE_REF",           //5
     "仅请求更新 EM 身份证明系统中的身份证明, 未请求在目标上进行更新:"},
    {"INVALID_KEY_VAL_ERR",       //6
     "错误: 对于要更新的给定目标, EM 身份证明系统中不存在用户名或密钥。"},
    {"TARGET_DOES_NOT_EXIST_ERR", //7
     "错误: 类型为 \"{1}\" 并且名称为 \"{0}\" 的目标不存在"},
    {"INVALID_OLD_PASSWORD",      //8
     "错误: 为用户或关键字值 \"{0}\" 输入的旧口令不正确 "},
    {"INSUFFICIENT_PRIV_ALLREF",  //9
     "错误: 用户没有更新口令的所有引用所需的足够权限。所需权限: \"{0}\" "} ,
    {"CHANGE_DBPASSWORD_SUCCESS", //10
     "已成功提交了作业来更改 Enterprise Manager 中和目标数据库上的口令: \"{0}\" \n执行 \"emcli get_jobs -job_id={1}\" 可检查作业状态。\n在作业主页上搜索作业名称 \"{2}\" 可检查作业执行详细信息。"},
    {"UPDATE_DBPASSWORD_SUCCESS", //11
     "已成功提交了作业以在 EM 中更新数据库 \"{0}\" 的更改后的口令。\n执行 \"emcli get_jobs -job_id={1}\" 可检查作业状态\n在作业主页中搜索作业名 \"{2}\"可查看执行步骤详细信息。"},
    {"RETYPE_DBPASSWORD_ERR",     //12
     "错误: -retype_new_password 与 -new_password 不匹配"},
    {"VERIFY_OLD_NEW_PASSWORD",   //13
     "错误: -old_password 与 -new_password 相同。"},
    {"UNSUPPORTED_TARGET_TYPE",   //14
     "错误: 不支持可插入数据库的口令更改。"},
    {"UNSUPPORTED_USER_CHANGE_PASSWORD",//15
     "错误: 不支持 SYS 用户在目标上更改口令"},
    {"UPDATE_AT_PARENT",          //16
     "无法在实例级别更新口令。更新目标{0}的口令。"},
    {"SYS_SHOULDBE_AS_SYSDBA_ERR",//17
     "错误: SYS 应当作为 SYSDBA 或 SYSOPER 连接。请使用 -role 参数指定角色。"},
    {"INVALID_PARAMS_REASON_ERR", //18
     "错误: 一个或多个参数无效: \"{0}\""},
    {"EITHER_CONNECTAS_OLDPWD", //19
     "错误: 应当提供参数 -old_password 或 -connect_as。如果同时提供了 old_password 和 connect_as, 那么 connect_as 将用于目标连接。"},
    {"INVALID_CONNECT_AS", //20
     "错误: 提供的参数 -connect_as 无效。该参数应当按照以下格式提供: DBUserName:***;DBPassword:***;DBRole:*** 或 DBUserName:***;DBPassword:*** 或 DBNamedCreds:*** 或 DBCredsOwner:***;DBNamedCreds:***"},
    {"MISSING_UNLOCK_DBPASSWORD_ERR",   //21
     "错误: 未提供参数 -new_password。"},
    {"OLD_PASSWORD_CHANGE_REF",   //22
     "错误: 未提供参数 -old_password。"},
    {"MISSING_NEWPASSWORD_ERR",   //23
     "错误: 未提供参数 -new_password。"},
    {"NO_ACTION_TOPERF",          //24
     "错误: 未指定操作。"},
    {"MISSING_HOST_CREDS",        //25
     "错误: 必须提供主机身份证明才能跨实例复制口令文件。"},
    {"INVALID_HOST_CREDS",        //26
     "错误: 提供的参数 -host_creds 无效。该参数应当按照以下格式提供: HostName:***;HostUserName:***;HostPassword:*** 或 HostName:***;HostNamedCreds:**** 或 HostName:****;HostCredsOwner:*****;HostNamedCreds:*****"},
    {"UNABLE_TO_UPDATE_PASSWORDFILE",// 27
     "错误: 因为无法在 SHARED 模式下更新口令文件, 变更用户将失败"},
    {"MISSING_HOST_CREDS_FOR_HOST", // 28
     "错误: 必须提供以下主机的主机身份证明才能复制口令文件: {0}"},
    {"INVALID_HOST_CREDS_FOR_HOST", //29
     "错误: 以下主机的主机身份证明无效: {0}"},
    {"VALIDATION_SUCCESS", //30
     "成功!! 指定的所有选项均有效, 并且操作可无故障执行。"},
    {"NOPERM_TOCOPYFROM", //31
     "错误: 无法从主机{0}复制口令文件。请检查指定主机用户对该文件的读取权限。"},
    {"NOPERM_TOCOPYTO", //32
     "错误: 无法将口令文件复制到主机{0}。请检查指定主机用户对该目录的执行权限。"},
    {"CONNECTAS_MUST_MSG", //33
     "错误: 必须提供 -connect_as 参数。"},
    {"USERS_NORECORDS_FOUND_MSG", //34
     "未找到用户 {0} 的记录"},
    {"PROFILES_NORECORDS_FOUND_MSG", //35
     "未找到概要文件{0}的记录"},
    {"UNSUPPORTED_ACTION_MSG", //36
     "错误: 已指定不支持的操作。"},
    {"USERNAME_NOT_SQLNAME", //37
     "错误: 指定的用户名不是简单的 sql 名称。"},
    {"ACCOUNT_STATUS_UPDATED", //38
     "成功!! 已更新{0}的帐户状态。"},
    {"USERNAME", //39
     "用户名"},
    {"PROFILE", //40
     "概要文件"},
    {"ACCOUNT_STATUS", //41
     "帐户状态"},
    {"AUTHENTICATION_TYPE", //42
     "验证类型"},
    {"RESOURCE_NAME", //43
     "资源名称"},
    {"RESOURCE_TYPE", //44
     "资源类型"},
    {"LIMIT", //45
     "限制"},
    {"EXPIRY_DATE", //46
     "失效日期"}
  };

  /**
   * Implements the ListResourceBundle hook from which the superclass builds its lookup. Text is
   * normally read through getString rather than by calling this method.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static table itself rather than a copy.
    return contents;
  }
}
