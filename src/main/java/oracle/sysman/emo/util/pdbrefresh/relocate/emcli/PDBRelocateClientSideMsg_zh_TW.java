/*
 * Supplies the Traditional Chinese (Taiwan) help text that EMCLI shows for two verbs: relocating a
 * pluggable database from one container database to another, and completing the cleanup after a
 * relocation. The class holds a fixed table of key/value pairs, and ListResourceBundle reads that
 * table through getContents the first time a key is looked up. The _zh_TW suffix is what lets the
 * standard ResourceBundle lookup pick this class over other locale variants for the same base
 * name. Nothing here runs any logic beyond returning the table.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * This class provides resources for help messages for client i.e. EMCLI
 */
public class 

PDBRelocateClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. The help-group key names the verb group, and each verb then
   * has a SUMMARY key (a one-line description) and a USAGE key. Lookups succeed only when a
   * caller's key matches one of these strings exactly; ResourceBundle.getString throws
   * MissingResourceException for any key absent here and in every parent bundle. A null key or
   * value makes ListResourceBundle throw NullPointerException when it builds its table. If a key
   * appeared twice, the later row would replace the earlier one. The usage texts are built by
   * joining literals, using \n for line breaks and \t for indentation levels: one tab for option
   * names, two for option descriptions and three for input-file properties. Option flags, property
   * names such as SRC_CDB_CRED, allowed values such as <Y | N> and the sample emcli command lines
   * stay in their untranslated form because users type them exactly as shown. Only the descriptive
   * text around them is localized.
   */
  static final Object[][] contents =
  {
    { "PDB_RELOCATE_HELP_GROUP",            "搬移可插拔資料庫動詞" },

    // Help messages

    { "PDB_RELOCATE_SUMMARY",             "-- 將可插拔資料庫從一個容器資料庫搬移至另一個容器資料庫" },

    { "PDB_RELOCATE_USAGE",               "emcli relocate_pdb\n" +
                                                     "\t-pdb_target_name=\"pluggable database target name\"\n" +
                                                     "\t-input_file=\"path of the input file\"\n" + 
                                                     "\n" +
                                                     "描述:\n" + 
                                                     "\t將可插拔資料庫從一個容器資料庫搬移至另一個容器資料庫的動詞\n" + 
                                                     "\n" + 
                                                     "選項:\n" + 
                                                     "\t-pdb_target_name\n" + 
                                                     "\t\t可插拔資料庫目標的名稱.\n" + 

                                                     "\t-input_file\n" + 
                                                     "\t\t包含輸入特性的檔案路徑.\n" + 
                                                     "\t\t\tSRC_CDB_CRED = SYSDBA 來源容器資料庫證明資料 (格式 - CRED_NAME:OWNER).\n" + 
                                                     "\t\t\tSRC_HOST_CRED = 來源容器資料庫主機證明資料 (格式 - CRED_NAME:OWNER).\n" +  
                                                     "\t\t\tSRC_WALLET_PWD = 來源容器資料庫 TDE 公事包密碼.\n" + 
                                                     "\t\t\tSRC_WORK_DIR = 來源主機上可插拔資料庫備份的暫存位置.\n" + 
                                                     "\t\t\tAVAILABILITY = 可插拔資料庫搬移模式. 允許的值 - <MAXIMUM | NORMAL>.\n" + 
                                                     "\t\t\tDEST_PDB_NAME = 目的地可插拔資料庫的名稱.\n" + 
                                                     "\t\t\tDEST_PDB_DISPLAY_NAME = 目的地可插拔資料庫的顯示名稱.\n" + 
                                                     "\t\t\tDEST_CDB_TARGET_NAME = 目的地容器資料庫目標名稱.\n" + 
                                                     "\t\t\tDEST_CDB_TARGET_TYPE =  目的地容器資料庫目標類型.\n" + 
                                                     "\t\t\tDEST_CDB_CRED = SYSDBA 目的地容器資料庫證明資料 (格式 - CRED_NAME:OWNER).\n" + 
                                                     "\t\t\tDEST_HOST_CRED = 目的地容器資料庫主機證明資料 (格式 - CRED_NAME:OWNER).\n" + 
                                                     "\t\t\tDEST_WALLET_PWD = 目的地容器資料庫 TDE 公事包密碼.\n" + 
                                                     "\t\t\tDB_LINK_NAME = 現有資料庫連結的名稱.\n" +
                                                     "\t\t\tDEST_WORK_DIR = 目的地主機上可插拔資料庫備份的暫存位置.\n" +
                                                     "\t\t\tIS_BKP_LOC_SHARED = 指示備份暫存位置是否在來源與目的地主機之間共用的旗標. 允許的值 - <Y | N>.\n" +
                                                     "\t\t\tSTORAGE_LOCATION = 搬移之可插拔資料庫的目的地資料檔位置.\n" +
                                                     "\t\t\tUSE_SAME_STORAGE_LOCATION = 指示是否應在目的地使用同一個來源資料檔儲存位置的旗標. 允許的值 - <Y | N>.\n" +
                                                     "\t\t\tSTORAGE_MAX_SIZE = 要供屬於搬移之可插拔資料庫的所有表格空間使用的儲存大小.\n" +
                                                     "\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = 所有可插拔資料庫共用之預設暫時表格空間中的儲存大小.\n" +
                                                     "\t\t\tLOGGING_TYPE =  搬移之可插拔資料庫的日誌記錄屬性. 允許的值 - <LOGGING | NO_LOGGING>.\n" +
                                                     "\t\t\tEXCLUDE_STANDBYS = 指示是否應將搬移之可插拔資料庫從所有待命容器資料庫排除的旗標. 允許的值 - <Y | N>.\n" +
                                                     "\t\t\tCUSTOM_PRE_SCRIPT_URN = 軟體程式庫中要在搬移可插拔資料庫前執行之命令檔的 URN.\n" +
                                                     "\t\t\tCUSTOM_POST_SCRIPT_URN = 軟體程式庫中要在搬移可插拔資料庫後執行之命令檔的 URN.\n" +
                                                     "\t\t\tPOST_SQL_SCRIPT_URN = 軟體程式庫中要在搬移可插拔資料庫後執行之 SQL 命令檔的 URN.\n" +
                                                     "\t\t\tRUN_POST_SQL_USER = 將執行後續 SQL 命令檔的使用者名稱.\n" +
                                                     "\t\t\tRUN_POST_SQL_PWD = 將執行後續 SQL 命令檔的使用者密碼. \n" + 
                                                     "\n" + 
                                                     "範例:\n" + 
                                                     "\t送出搬移可插拔資料庫 \"PRODCDB_SALES\" 的程序.\n" + 
                                                     "\temcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n" },

    //-- complete post relocation cleanup jobs 

     // Help messages

    { "COMPLETE_POST_PDB_REL_SUMMARY",             "-- 完成後續可插拔資料庫搬移" },

    { "COMPLETE_POST_PDB_REL_USAGE",               "emcli complete_post_pdb_relocation\n" +
                                                     "\t-pdb_target_name=\"source pluggable database target name\"\n" +
                                                     "\t-input_file=\"path of the input file\"\n" + 
                                                     "\n" +
                                                     "描述:\n" + 
                                                     "\t執行清除作業並以最佳可用性模式完成可插拔資料庫搬移的動詞.\n" +
                                                     "\n" + 
                                                     "選項:\n" + 
                                                     "\t-pdb_target_name\n" + 
                                                     "\t\t來源可插拔資料庫目標的名稱.\n" + 

                                                     "\t-input_file\n" + 
                                                     "\t\t包含輸入特性的檔案路徑.\n" + 
                                                     "\t\t\tSRC_CDB_CRED = SYSDBA 來源容器資料庫證明資料 (格式 - CRED_NAME:OWNER).\n" + 
                                                     "\t\t\tSRC_HOST_CRED = 來源容器資料庫主機證明資料 (格式 - CRED_NAME:OWNER).\n" +  
                                                     "\n" + 
                                                     "範例:\n" + 
                                                     "\t完成以最佳可用性模式搬移之可插拔資料庫目標 \"PRODCDB_GEN\" 的搬移後動作.\n" + 
                                                     "\temcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n" }
   };


  /**
   *  This method returns the strings for this bundle
   *
   *@return    Strings
   */
  protected  Object[][]  getContents()
  {
    // Returns the shared static array itself rather than a copy. ListResourceBundle calls this
    // method once, when it first builds its internal lookup map, and then serves every later
    // getString or getObject from that map. This means the text users see depends on the array's
    // contents at that first call. Changing a row after the bundle has loaded would not show up in
    // later lookups from the same cached bundle instance.
    return  contents;
  }
}
