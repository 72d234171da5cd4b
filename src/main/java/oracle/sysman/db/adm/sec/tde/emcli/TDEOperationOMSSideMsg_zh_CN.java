/*
 * Supplies the Simplified Chinese (zh_CN) text for messages about keystore, tablespace encryption
 * and target validation operations, as a Java ListResourceBundle keyed by message ID. The
 * ResourceBundle machinery picks this class when the requested locale is zh_CN, calls getContents
 * once to build its key-to-text lookup, and then answers getString or getObject from that lookup.
 * Messages with {0}, {1} slots are patterns that callers fill in with the job number, tablespace
 * name, reason or target details. IDs left out here fall back to the parent bundle through the
 * normal locale chain.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * The class name carries the _zh_CN suffix, which is how ResourceBundle.getBundle matches it to
 * that locale, so renaming it would stop it being found. TDEOperationOMSSideMsgID is implemented
 * here but none of its members are used in this class.
 */
public class TDEOperationOMSSideMsg_zh_CN extends ListResourceBundle implements TDEOperationOMSSideMsgID
{

  /**
   * Each row is a {key, text} pair, and a key stays the same across locales while only its text
   * changes. Slot numbers follow the argument index, not their order in the sentence.
   * TARGET_DOES_NOT_EXIST_ERR puts {1}, the type, before {0}, the name. The ERROR rows put {0},
   * the reason, before {1}, the tablespace. For ENCRYPT_TS_ONLINE_SUCCESS, filling in "42" and
   * "USERS" gives a job 42 message that names tablespace "USERS". Several rows, such as
   * TARGET_NAME and KEYSTORE_STATUS, map a key to its own text, so those labels come out in
   * English. A null key or value would make ListResourceBundle throw NullPointerException when it
   * builds the lookup.
   */
  private static final Object[][] contents =
    {
      {
        "KEYSTORE_CHANGE_PASSWORD_SUCCESS",
        "已成功更改密钥库口令"
      },
      {
        "KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR",
        "从 DB 12.1 版本开始支持密钥库口令更改操作。"
      },
      {
        "KEYSTORE_BACKUP_DB_VERSION_ERROR",
        "从 DB 12.1 版本开始支持密钥库备份操作。"
      },
      {
        "KEYSTORE_BACKUP_SUCCESS",
        "密钥库已成功备份"
      },
      {
        "KEYSTORE_BACKUP_ERROR",
        "创建密钥库备份时出错"
      },
      {
        "KEYSTORE_BACKUP_ERROR_WITH_LOCATION",
        "在给定的备份位置 \"{0}\" 创建密钥库备份时出错"
      },
      {
        "INVALID_TARGET_FOR_WALLET_BACKUP",
        "仅允许在 root 容器或独立实例上执行密钥库备份"
      },
      {
        "NO_DETAILS_AVAILABLE",
        "未找到条目"
      },
      {
        "TARGET_NAME",
        "TARGET_NAME"
      },
      {
        "TARGET_TYPE",
        "TARGET_TYPE"
      },
      {
        "KEYSTORE_STATUS",
        "KEYSTORE_STATUS"
      },
      {
        "KEYSTORE_TYPE",
        "KEYSTORE_TYPE"
      },
      {
        "KEYSTORE_LOCATION",
        "KEYSTORE_LOCATION"
      },
      {
        "TABLESPACE_NAME",
        "名称"
      },
      {
        "TABLESPACE_STATUS",
        "状态"
      },
      {
        "TABLESPACE_ENC_ALGO",
        "算法"
      },
      {
        "INVALID_TARGET_NAME",
        "目标名称 \"{0}\" 无效。"
      },
      {
        "INVALID_TARGET_TYPE",
        "目标类型 \"{0}\" 无效。"
      },
      {
        "INVALID_TDE_OPERATION",
        "tde 操作 \"{0}\" 无效。"
      },
      {
        "INVALIDE_TABLESPACE_NAME",
        "表空间名称 \"{0}\" 无效。"
      },
      {
        "INVALIDE_ALGORITHM_NAME",
        "算法值 \"{0}\" 无效。"
      },
      {
        "INVALIDE_KEEP_OPTION_VALUE",
        "保留选项值无效。有效选项为: \'yes\' 或 \'no\'"
      },
      {
        "INVALIDE_TS_ENCRYPTED_OPTION_VALUE",
        "加密选项值无效。有效选项为: \'yes\' 或 \'no\'"
      },
      {
        "NO_ENCRYPTED_TS_MSG",
        "在给定的目标数据库上找不到加密的表空间"
      },
      {
        "NO_UNENCRYPTED_TS_MSG",
        "在给定的目标数据库上找不到未加密的表空间"
      },
      {
        "INVALID_WALLET_PASSWORD",
        "wallet 口令无效。"
      },
      {
        "ENCRYPT_TS_ONLINE_SUCCESS",
        "已成功提交 DBMS 作业 {0} 来使用 TDE 联机功能加密表空间 \"{1}\"。"
      },
      {
        "DECRYPT_TS_ONLINE_SUCCESS",
        "已成功提交 DBMS 作业 {0} 来使用 TDE 联机功能解密表空间 \"{1}\"。"
      },
      {
        "REKEY_TS_ONLINE_SUCCESS",
        "已成功提交 DBMS 作业 {0} 来使用 TDE 联机功能重新加密表空间 \"{1}\"。"
      },
      {
        "FINISH_TS_ONLINE_SUCCESS",
        "已成功提交 DBMS 作业 {0} 来使用 TDE 联机功能完成以前在表空间 \"{1}\" 上执行的操作。"
      },
      {
        "ENCRYPT_TS_OFFLINE_SUCCESS",
        "已成功提交 DBMS 作业 {0} 来使用 TDE 脱机功能加密表空间 \"{1}\"。"
      },
      {
        "DECRYPT_TS_OFFLINE_SUCCESS",
        "已成功提交 DBMS 作业 {0} 来使用 TDE 脱机功能解密表空间 \"{1}\"。"
      }
      ,
        { "MAKE_TS_OFFLINE_SUCCESS",
          "已成功提交 DBMS 作业 {0} 来使表空间 \"{1}\" 脱机。" },
        { "MAKE_TS_ONLINE_SUCCESS",
          "已成功提交 DBMS 作业 {0} 来使表空间 \"{1}\" 联机。" }
      ,
      {
        "FETCH_KEYSTORE_DETAILS_SUCCESS",
        "密钥库详情如下所示: \n 状态: {0} \n 类型: \"{1}\" \n 位置: \"{2}\" "
      },
      {
        "OPEN_KEYSTORE_SUCCESS",
        "已成功打开密钥库。"
      },
      {
        "CLOSE_KEYSTORE_SUCCESS",
        "已成功关闭密钥库。"
      },
      {
        "REKEY_MASTER_KEY_SUCCESS",
        "重新加密操作成功。"
      },
      {
        "ENCRYPT_TS_ONLINE_ERROR",
        "由于 \"{0}\" 使用 TDE 联机功能加密表空间 \"{1}\", 无法提交 DBMS 作业。"
      },
      {
        "DECRYPT_TS_ONLINE_ERROR",
        "由于 \"{0}\" 使用 TDE 联机功能解密表空间 \"{1}\", 无法提交 DBMS 作业。"
      },
      {
        "REKEY_TS_ONLINE_ERROR",
        "由于 \"{0}\" 使用 TDE 联机功能重新加密表空间 \"{1}\", 无法提交 DBMS 作业。"
      },
      {
        "FINISH_TS_ONLINE_ERROR",
        "由于 \"{0}\" 使用 TDE 联机功能完成以前在表空间 \"{1}\" 上执行的操作, 无法提交 DBMS 作业。"
      },
      {
        "ENCRYPT_TS_OFFLINE_ERROR",
        "由于 \"{0}\" 使用 TDE 脱机功能加密表空间 \"{1}\", 无法提交 DBMS 作业。"
      },
      {
        "DECRYPT_TS_OFFLINE_ERROR",
        "由于 \"{0}\" 使用 TDE 脱机功能解密表空间 \"{1}\", 无法提交 DBMS 作业。"
      }
      ,
        { "MAKE_TS_OFFLINE_ERROR",
          "由于 \"{0}\" 使表空间 \"{1}\" 脱机, 无法提交 DBMS 作业。" },
        { "MAKE_TS_ONLINE_ERROR",
          "由于 \"{0}\" 使表空间 \"{1}\" 联机, 无法提交 DBMS 作业。" }
      ,
      {
        "FETCH_KEYSTORE_DETAILS_ERROR",
        "提取密钥库详细信息时出错"
      },
      {
        "OPEN_KEYSTORE_ERROR",
        "打开密钥库时出错。"
      },
      {
        "CLOSE_KEYSTORE_ERROR",
        "关闭密钥库时出错。"
      },
      {
        "REKEY_MASTER_KEY_ERROR",
        "重新加密操作不成功。"
      },
      {
        "NEED_PRIV_CONNECT_TARGET",
        "EM 用户需要{0}权限才能连接到目标。"
      },
      {
        "TARGET_DOES_NOT_EXIST_ERR",
        "错误: 类型为 \"{1}\" 并且名称为 \"{0}\" 的目标不存在"
      },
      {
        "UNSUPPORTED_TARGET_TYPE",
        "错误: 给定目标类型当前没有 EMCLI 支持。"
      },
      {
        "SYS_SHOULDBE_AS_SYSDBA_ERR",
        "错误: 应当以 SYSDBA 身份连接 SYS。请使用 -role 参数指定角色。"
      },
      {
        "INVALID_PARAMS_REASON_ERR",
        "错误: 一个或多个参数无效: \"{0}\""
      },
      {
        "GENERIC_ERROR",
        "错误: \"{0}\""
      },
      {
        "INVALID_CONNECT_AS",
        "错误: 提供的参数 -connect_as 无效。该参数应当按照以下格式提供: DBUserName:***;DBPassword:***;DBRole:*** 或 DBUserName:***;DBPassword:*** 或 DBNamedCreds:*** 或 DBCredsOwner:***;DBNamedCreds:***"
      },
      {
        "VALIDATION_SUCCESS",
        "成功!! 指定的所有选项均有效, 并且操作可无故障执行。"
      },
      {
        "CONNECTAS_MUST_MSG",
        "错误: 必须提供 -connect_as 参数。"
      },
      {
        "UNSUPPORTED_ACTION_MSG",
        "错误: 已指定不支持的操作。"
      },
      {
        "USERNAME_NOT_SQLNAME",
        "错误: 指定的用户名不是简单的 sql 名称。"
      },
      {
        "RESOURCE_NAME",
        "资源名称"
      },
      {
        "RESOURCE_TYPE",
        "资源类型"
      }

    };

  /**
   * ListResourceBundle calls this when the first lookup happens and copies the pairs into its own
   * map, so later lookups do not read the array again.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array is handed out as is, with no copy made, so a caller that changed it
    // before the first lookup would change the stored messages.
    return contents;
  }

}
