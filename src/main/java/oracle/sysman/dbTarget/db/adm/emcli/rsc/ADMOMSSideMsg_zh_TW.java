/*
 * Supplies Traditional Chinese texts for the ADM command verbs under the same keys as the pt_BR
 * and zh_CN bundles, so a caller's key works unchanged whichever of these locales
 * ResourceBundle.getBundle selects.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Data ADM messages for verbs
 */

public class ADMOMSSideMsg_zh_TW extends ListResourceBundle{
  
  /**
   * Keys are matched exactly and case-sensitively. The pieces of the long
   * TARGET_NAME_AND_TYPE_DOES_NOT_EXIST text are joined with + at compile time into one constant
   * string, so the output has no break where the pieces meet.
   */
  static final Object[][] contents = {
    {"ADM_HELP_GROUP", "資料 ADM 動詞"},

    {"ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE"},

    {"ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY"},

    {"ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE"},

    {"ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY"},

    {"LIST_ADM_USAGE", "LIST_ADM_USAGE"},

    {"LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY"},

    {"ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED"}, 
    
    {"ADM_EXPORT_MODEL_SUCESSFUL_MSG", "匯出成功"},
    {"ADM_IMPORT_MODEL_SUCESSFUL_MSG", "匯入成功"},
    {"LIST_ADM_MODEL_SUCESSFUL_MSG", "清單如下:"},

    {"ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN"},
    
       /*
       - message associate with ADM application 
    */
    {"ADM_DB_ASSOCS_ERROR_MSG", "錯誤:「資料庫關聯」失敗."},
    {"ADM_DB_ASSOCS_SUCCESSFUL_MSG", "「資料庫關聯」成功." },
    {"ADM_TARGET_ASSOCS_SUCCESSFUL_MSG", "目標 {0} 已順利關聯至 ADM {1}."},
    {"ADM_MODEL_ERROR_MESSAGE", "錯誤:「ADM 模型」名稱已經存在."},
    {"NO_ADM_EXIST", "錯誤: 沒有 ADM."},
    {"APPLICATION_SUITE_HEADER", "應用程式整合軟體"},
    {"ADM_HEADER", "ADM 名稱"},
    {"TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "資料庫目標無效. 這可能是由下列其中一個原因造成: 目標不是 Enterprise"+" Manager 所監督的有效目標; 您沒有目標的檢視權限; 或資料庫未獲授權使用這項功能. 請指定有效的資料庫目標名稱."},
      {"TARGET_HEADER", "目標名稱"}, 
      

  };

  @Override
  public Object[][] getContents() {
    return (contents);
  }

}
