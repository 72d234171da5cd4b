/*
 * Supplies the Japanese text for the database-delete submission messages, which
 * ResourceBundle.getBundle loads for a Japanese locale. getContents returns the static key/text
 * table, and ListResourceBundle indexes it by key.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_ja extends ListResourceBundle
{
   public DBDeleteOMSSideMsg_ja ()
   {
   }

   /**
    * The strings hold non-ASCII characters directly, so the source must be compiled with a
    * matching encoding such as UTF-8 for the text to come out intact.
    */
   static final Object[][] contents =
   { 
     { "SUBMITTING"                  , "データベースの削除プロシージャの発行中..."  },
     { "SUBMITTED"                   , "デプロイメント・プロシージャは正常に発行されました"  },
     { "INPUT_FILE_NOT_PRESENT"      , "プロパティのある入力ファイルは削除ジョブの発行に必須です。"  },
     { "ERROR_IN_SUBMISSION"         , "データベースの削除ジョブの発行中にエラーが発生しました。"  },
     { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDSは必須プロパティです。"  },
     { "HOST_CREDS_NOT_VALID"        , "指定したHOST_CREDSは無効です。"  },
     { "ROOT_CREDS_NOT_VALID"        , "指定したROOT_CREDSは無効です。"  },
     { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUIDは必須プロパティです。"  },
     { "UNABLE_TO_GET_TARGET_DETAILS" , "TARGET_GUIDを使用したターゲット詳細の取得中にエラーが発生しました。"  },
     { "CANNOT_DELETE_DATABASE"      , "データベースから作成されたクローンが存在するため、そのデータベースを削除できません。このデータベースを削除する前にクローンを削除する必要があります。"  }
   };


   public Object[][] getContents()
   {
       return contents;
   }

}
