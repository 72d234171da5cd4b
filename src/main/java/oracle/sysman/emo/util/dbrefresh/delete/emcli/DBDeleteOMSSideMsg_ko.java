/*
 * Supplies the Korean text for the database-delete submission messages, which
 * ResourceBundle.getBundle picks for a Korean locale. getContents returns the static table of
 * key/text rows, and ListResourceBundle builds its key lookup from it.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_ko extends ListResourceBundle
{
   public DBDeleteOMSSideMsg_ko ()
   {
   }

   /**
    * The comma after the last row is legal in a Java array initializer and adds no extra row, so
    * the table still has ten entries.
    */
   static final Object[][] contents =
   { 
     { "SUBMITTING"                  , "데이터베이스 삭제 프로시저를 제출하는 중..."  },
     { "SUBMITTED"                   , "배치 프로시저가 성공적으로 제출되었습니다."  },
     { "INPUT_FILE_NOT_PRESENT"      , "속성이 포함된 입력 파일은 삭제 작업 제출 시 필수입니다."  },
     { "ERROR_IN_SUBMISSION"         , "데이터베이스 삭제 작업을 제출하는 중 오류가 발생했습니다."  },
     { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS는 필수 속성입니다."  },
     { "HOST_CREDS_NOT_VALID"        , "제공된 HOST_CREDS가 부적합합니다."  },
     { "ROOT_CREDS_NOT_VALID"        , "제공된 ROOT_CREDS가 부적합합니다."  },
     { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID는 필수 속성입니다."  },
     { "UNABLE_TO_GET_TARGET_DETAILS" , "TARGET_GUID를 사용하여 대상 세부정보를 가져오는 중 오류가 발생했습니다."  },
     { "CANNOT_DELETE_DATABASE"      , "데이터베이스에서 생성된 복제가 있으므로 데이터베이스를 삭제할 수 없습니다. 이 데이터베이스를 삭제하기 전에 복제를 삭제해야 합니다."  },
   
   };


   public Object[][] getContents()
   {
       return contents;
   }

}
