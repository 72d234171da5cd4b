/*
 * Supplies the Simplified Chinese text for the database-delete submission messages, which
 * ResourceBundle.getBundle selects for the zh_CN locale. getContents returns the static key/text
 * table for ListResourceBundle to index by key.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_zh_CN extends ListResourceBundle
{
   public DBDeleteOMSSideMsg_zh_CN ()
   {
   }

   /**
    * A key absent from this table would be looked up in the parent bundle, if any, rather than
    * failing here.
    */
   static final Object[][] contents =
   { 
    { "SUBMITTING"                  , "正在提交删除数据库过程..."  },
    { "SUBMITTED"                   , "部署过程已成功提交"  },
    { "INPUT_FILE_NOT_PRESENT"      , "提交删除作业时, 含有属性的输入文件是必需的。"  },
    { "ERROR_IN_SUBMISSION"         , "提交删除数据库作业时出错。"  },
    { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS 是必需属性。"  },
    { "HOST_CREDS_NOT_VALID"        , "提供的 HOST_CREDS 无效。"  },
    { "ROOT_CREDS_NOT_VALID"        , "提供的 ROOT_CREDS 无效。"  },
    { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID 是必需属性。"  },
    { "UNABLE_TO_GET_TARGET_DETAILS" , "使用 TARGET_GUID 获取目标详细信息时出错。"  },
    { "CANNOT_DELETE_DATABASE"      , "由于从此数据库中创建了克隆, 无法删除它。您必须先删除克隆, 然后再删除此数据库。"  }
   };


   public Object[][] getContents()
   {
       return contents;
   }

}
