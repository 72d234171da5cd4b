/*
 * Supplies the Simplified Chinese (zh_CN) texts for the database migration command messages as a
 * ListResourceBundle. ResourceBundle lookup with a zh_CN locale finds this class by its name
 * suffix. Each message is a two-element row of key and text in one static table, which getContents
 * hands to the base class. Keys not found here are looked up in the parent bundle.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * 
 * This class represents resource bundle for the DBMigration module Messages
 *
 */

public class DBMigrateOMSSideMsg_zh_CN extends ListResourceBundle
{

    /**
     * Keys must match those used by the other locale bundles. Placeholders such as {0} and {1} are
     * filled by argument index, not by where they appear in the text. So INCOMPATIBLE_DBS puts
     * argument 1 before argument 0 in the sentence, and MIGRATION_JOB_SUBMITTED needs two
     * arguments: the job and the execution ID.
     */
    static final Object[][] contents =
    {
      // MessageID      MessageString    
       {"INVALID_CREDS",              "{0} 的身份证明无效。身份证明格式 - <身份证明名称>:<身份证明所有者>" },
       {"INVALID_CREDS_FORMAT",       "无效的身份证明格式，身份证明格式应为 <身份证明名称>:<身份证明所有者>" },
       {"PARSING_PARAMS_MESSAGE",     "对参数进行语法分析。" },
       {"PARAMS_INVALID",             "参数无效。" },             
       {"MANDATORY_PARAMS_MISSING",   "缺少一个或多个必需参数。" },
       {"INVALID_TARGET_TYPE",        "数据库的目标类型无效: {0}" },
       {"INVALID_TARGET",             "{0}是无效的目标" },        
       {"VERSION_FETCH_ERROR",        "无法提取目标的版本: {0}" },
       {"INVALID_NAMED_DB_CREDS",   "数据库的数据库身份证明无效: {0}" },       
       {"MIGRATION_JOB_SUBMITTED",    "已成功提交移植作业{0}。作业执行 ID: {1}" }, 
       {"JOB_SUBMISSION_FAILED",      "无法提交数据库移植作业" },
       {"MIGRATION_TYPE_INVALID",     "migrationMethod 属性的值无效。该属性应为 Datapump 或 PLUG_AS_PDB。" }, 
       {"INVALID_PRECHECK_VALUE",     "precheck 属性的值无效。该属性应当为 YES/NO/ONLY 之一。" },
       {"CONN_NOT_FOUND",             "连接到{0}时出错" },
       {"INVALID_IGNORE_WARN_VALUE",  "ignoreWarning 属性的值无效。应为 YES/NO 之一。" }, 
       {"DB_STATUS_INVALID",          "目标的数据库状态验证失败: {0}" }, 
       {"INCOMPATIBLE_DBS",           "数据库: {1} 与要移植的 CDB: {0} 不兼容" },   
       {"INVALID_NAMED_HOST_CREDS",   "主机的主机身份证明无效: {0}" }, 
       {"MIGRATION_JOB_DESC",         "使用 emcli 将数据库{0}作为 PDB 移植到 CDB {1}中。" },
       {"INVALID_CDB_WALLET_PWD",     "CDB Wallet 口令错误: " },   
       {"ENCRYPTION_PWD_REQ",         "\"{0}\" 已对表空间进行加密, 为加密/解密转储文件提供加密口令。"},
       {"CDB_WALLET_PWD_REQ",         "\"{0}\" 已对表空间进行加密, 必须提供 CDB wallet 口令才能在新 PDB 上打开 wallet。" },
       {"INVALID_USEOMF_VALUE",       "useOmf 属性的值无效。它应是 Y/N 之一。" },
       {"INVALID_CREATE_AS_CLONE_VALUE",  "createAsClone 属性的值无效。它应是 Y/N 之一。" },
       {"OMF_LOC_NOT_SET",            "OMF 目标文件位置未在 CDB 中设置。" },
       {"INVALID_OBJECT_EXISTS_ACTION_VALUE", "objectExistsAction 的值无效。它应为 SKIP/REPLACE 之一" }
    };
    
    /**
     * Returns the message table of this bundle.
     */

    @Override
    public Object[][] getContents()
    {
        // The base class reads this table when a key is first looked up and builds its own key
        // lookup from it.
        return contents;
    }
}
