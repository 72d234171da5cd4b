/*
 * Supplies the Traditional Chinese text for the database-delete submission messages, which
 * ResourceBundle.getBundle selects for the zh_TW locale. getContents returns the static key/text
 * table for ListResourceBundle to turn into its lookup.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_zh_TW extends ListResourceBundle
{
   public DBDeleteOMSSideMsg_zh_TW ()
   {
   }

   static final Object[][] contents =
   { 
    { "SUBMITTING"                  , "正在送出刪除資料庫程序..."  },
    { "SUBMITTED"                   , "已順利送出部署程序"  },
    { "INPUT_FILE_NOT_PRESENT"      , "必須要有包含特性的輸入檔案才能送出刪除工作."  },
    { "ERROR_IN_SUBMISSION"         , "送出刪除資料庫工作時發生錯誤."  },
    { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS 是必要特性."  },
    { "HOST_CREDS_NOT_VALID"        , "提供的 HOST_CREDS 無效."  },
    { "ROOT_CREDS_NOT_VALID"        , "提供的 ROOT_CREDS 無效."  },
    { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID 是必要特性."  },
    { "UNABLE_TO_GET_TARGET_DETAILS" , "使用 TARGET_GUID 取得目標詳細資訊時發生錯誤."  },
    { "CANNOT_DELETE_DATABASE"      , "有數個複製從此資料庫建立, 因此無法刪除此資料庫. 您必須先刪除複製才能刪除此資料庫."  }
   };


   public Object[][] getContents()
   {
       // Returns the same static array on each call, not a copy, for ListResourceBundle to read
       // when it builds the lookup.
       return contents;
   }

}
