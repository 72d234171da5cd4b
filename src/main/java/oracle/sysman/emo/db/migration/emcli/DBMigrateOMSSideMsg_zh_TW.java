/*
 * Supplies the Traditional Chinese (zh_TW) versions of the same migration messages, with the same
 * keys as the zh_CN bundle, so callers can switch locale without changing keys. ResourceBundle
 * lookup selects this class for a zh_TW locale by its name suffix. ListResourceBundle turns the
 * static table from getContents into key lookups and falls back to the parent bundle for absent
 * keys.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * 
 * This class represents resource bundle for the DBMigration module Messages
 *
 */

public class DBMigrateOMSSideMsg_zh_TW extends ListResourceBundle
{

    /**
     * Each row is a key and then its text. A text containing {0} expects the caller to pass that
     * argument. INVALID_CDB_WALLET_PWD has no placeholder and ends in a colon and space.
     * INCOMPATIBLE_DBS refers to {1} first because arguments are matched by index, not by
     * position.
     */
    static final Object[][] contents =
    {
      // MessageID      MessageString    
       {"INVALID_CREDS",              "{0} 的證明資料無效. 證明資料格式 - <證明資料名稱>:<證明資料擁有者>" },
       {"INVALID_CREDS_FORMAT",       "證明資料格式無效, 證明資料的格式應為 - <證明資料名稱>:<證明資料擁有者>" },
       {"PARSING_PARAMS_MESSAGE",     "剖析引數." },           
       {"PARAMS_INVALID",             "無效參數." },             
       {"MANDATORY_PARAMS_MISSING",   "遺漏一或多個必要的參數." },
       {"INVALID_TARGET_TYPE",        "資料庫的目標類型無效 : {0}" },
       {"INVALID_TARGET",             "{0} 是無效的目標" },        
       {"VERSION_FETCH_ERROR",        "無法擷取目標版本 : {0}" },
       {"INVALID_NAMED_DB_CREDS",     "資料庫的資料庫證明資料無效 : {0}" },       
       {"MIGRATION_JOB_SUBMITTED",    "已順利送出移轉工作 {0}. 工作執行 ID: {1}" }, 
       {"JOB_SUBMISSION_FAILED",      "無法送出資料庫移轉工作" },
       {"MIGRATION_TYPE_INVALID",     "無效的 migrationMethod 屬性值. 應該為 Datapump 或 PLUG_AS_PDB." }, 
       {"INVALID_PRECHECK_VALUE",     "無效的前置檢查屬性值. 應該為 YES/NO/ONLY 的其中一個." },
       {"CONN_NOT_FOUND",             "連線 {0} 時發生錯誤" },
       {"INVALID_IGNORE_WARN_VALUE",  "ignoreWarning 屬性值無效. 應為 YES/NO 其中之一." }, 
       {"DB_STATUS_INVALID",          "目標的資料庫狀態驗證失敗 : {0}" }, 
       {"INCOMPATIBLE_DBS",           "資料庫 {1} 與 CDB {0} 不相容, 無法移轉" },   
       {"INVALID_NAMED_HOST_CREDS",   "主機的主機證明資料無效 : {0}" }, 
       {"MIGRATION_JOB_DESC",         "使用 emcli 將資料庫 {0} 當作 PDB 移轉至 CDB {1}." },
       {"INVALID_CDB_WALLET_PWD",     "CDB 公事包密碼錯誤: " },   
       {"ENCRYPTION_PWD_REQ",         "\"{0}\" 有加密的表格空間, 可提供加密密碼以加密/解密傾印檔."},
       {"CDB_WALLET_PWD_REQ",         "\"{0}\" 有加密的表格空間, 需要有 CDB 公事包密碼才能開啟新 PDB 上的公事包." },
       {"INVALID_USEOMF_VALUE",       "useOmf 屬性的值無效, 應為 Y/N 其中之一." },
       {"INVALID_CREATE_AS_CLONE_VALUE",  "createAsClone 屬性的值無效, 應為 Y/N 其中之一." },
       {"OMF_LOC_NOT_SET",            "為在 CDB 上設定 OMF 目的地檔案位置." },
       {"INVALID_OBJECT_EXISTS_ACTION_VALUE", "objectExistsAction 的值無效. 此值應該是 SKIP/REPLACE 其中之一" }
    };
    
    /**
     * Returns the message table of this bundle.
     */

    @Override
    public Object[][] getContents()
    {
        // Returns the shared static table itself, the same array on every call; ListResourceBundle
        // reads it when a key is first looked up.
        return contents;
    }
}
