/*
 * Supplies the Traditional Chinese (Taiwan) messages for the migrate_db and
 * get_sample_migration_xml command-line verbs: full usage pages, one-line summaries, error texts
 * and a success prefix. A single static table of key/value pairs is handed to the standard
 * ListResourceBundle machinery through getContents. Callers reach it through a ResourceBundle
 * lookup with a zh_TW locale rather than by building the class themselves. Entries are found only
 * by their exact key strings, so a caller asking for a key with different spelling or case gets no
 * value from this table.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix on the class name is what lets ResourceBundle.getBundle choose this class when
 * the requested locale is Chinese (Taiwan). The class is created by reflection, which needs a
 * public no-argument constructor; here that is the implicit one.
 */
public class ConsolidateDbClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each row is a two-element {key, value} pair. ListResourceBundle copies the rows into its own
   * map the first time any key is asked for, so a null key or value fails at that moment with a
   * NullPointerException, and if a key appeared twice the later row would win. The usage values
   * are multi-line texts joined by concatenation, with tabs and newlines kept as they are for
   * console output. Placeholders such as <Mapping XML file path> and the sample JSON are printed
   * exactly as written. XML_SAVE_SUCCESS and INTERNAL_ERROR end in a colon, so they read as a
   * lead-in to whatever text follows them.
   */
  public static Object[][] contents = {
    {"MOVE_DB_USAGE", "語法:\n\n" +
      "emcli migrate_db\n" +
      "\t-file=<Mapping XML file or JSON file for migrating into autonomous database>\n" +
      "\t[-exec_mode=<Execution Mode>] \n" +
      "\t[-ignore_pre_req]\n" +
      "       [-cleanup]\n" +
      "\n   \n" +
      "描述:\n\n" +
      "使用傳送到命令作為輸入之 XML 檔案中定義的來源與目的地對應, 送出執行資料庫合併的部署程序. 此檔案也表示應使用下列何種移轉方法:\n\n" +
      "* 資料保全實體待命 (停止工作時間最短)\n" +
      "* RMAN 複製\n" +
      "* 資料汲取 (完整或綱要) 匯出和匯入 (跨平台)\n" +
      "* 完整可傳輸匯出和匯入 (停止工作時間最短, 跨平台)\n" +
      "\n" +
      "\n" +
      " \n" +
      "選項:\n" +
      "  \t-file\n" +
      "  \t\t內含來源與目的地資料庫對應之 XML 檔案的絕對路徑.\n" +
      "\n" +
      "  \t\t執行 get_sample_migration_xml 即可建立含有對應和所選移轉方法的範例 XML 檔案.\n" +
      "  \t\t\n" +
      "               若要將以資料汲取為基礎的移轉送出至雲端, 請改用以下範例 json 而不要使用 XML:\n" +
      "\t\t\t\t{\n" +
      "\t\t\t\t\t\"action\": \"MIGRATE or VALIDATE\",\n" +
      "\t\t\t\t\t\"type\": \"DATAPUMP\",\n" +
      "\t\t\t\t\t\"source\":[{\n" +
      "\t\t\t\t\t\t\"databaseInfo\":{\n" +
      "\t\t\t\t\t\t\t\"targetName\":\"<target name>\",\r\n" +
      "\t\t\t\t\t\t\t\"targetType\":\"<target type>\",\r\n" +
      "\t\t\t\t\t\t\t\"dbCredName\":\"<database credential name>:<credential owner>\",\n" +
      "\t\t\t\t\t\t\t\"hostCredName\":\"<host credential name>:<credential owner>\"\n" +
      "\t\t\t\t\t\t},\n" +
      "\t\t\t\t\t\t\"export\":{ \n" +
      "\t\t\t\t\t\t\t\"args\":{\n" +
      "\t\t\t\t\t\t\t\t\"LOGTIME\":\"ALL\", \n" +
      "\t\t\t\t\t\t\t\t\"METRICS\":\"YES\", \n" +
      "\t\t\t\t\t\t\t\t\"COMPRESSION\":\"ALL\", \n" +
      "\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n" +
      "\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"YES\", \n" +
      "\t\t\t\t\t\t\t\t\"PARALLEL\":\"1\", \n" +
      "\t\t\t\t\t\t\t\t\"directory\":\"<Dump directory for storing the export backup>\",\n" +
      "\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n" +
      "\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n" +
      "\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n" +
      "\t\t\t\t\t\t\t\t\"--More Args--\"\n" +
      "\t\t\t\t\t\t\t}\n" +
      "\t\t\t\t\t\t},\n" +
      "\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n" +
      "\t\t\t\t\t\t\"swlib\":{  ------> Optional\n" +
      "\t\t\t\t\t\t\t\"name\":\"<swlib entity name>\",\n" +
      "\t\t\t\t\t\t\t\"desc\":\"<swlib entity description>\",\n" +
      "\t\t\t\t\t\t\t\"location\":\"Database Provisioning Profiles/<database version>/<operating system>\"\n" +
      "\t\t\t\t\t\t}\r\n" +
      "\t\t\t\t\t}]\n" +
      "\t\t\t\t}\n" +
      "               若要送出移轉至自治式資料庫工作的清除作業:\n" +
      "\t\t\t\t{\n" +
      "\t\t\t\t\t\"executionId\":\"<execution id of the failed procedure>\"\n" +
      "\t\t\t\t}\n" +
      "\t-exec_mode\n" +
      "\t\t只能在移轉方法為 ONLINE_DATAGUARD 時使用, 如下所示:\n\n" +
      "* FULL: 在同一個工作中執行所有移轉步驟, 使用者無法控制停止工作時間. 例如, 在同一個工作中執行資料庫待命、轉換成 RAC 以及待命切換步驟\n\n" +
      "* PRE_DOWNTIME: 執行不需關閉資料庫的所有步驟. 例如, 在同一個工作中執行資料庫待命和轉換成 RAC 步驟.\n\n" +
      "若使用此模式, 在順利完成目前的工作後, 必須使用相同的輸入檔案和 exec_mode 選項 DOWNTIME 重新執行移轉工作.\n\n" +
      "* DOWNTIME: 執行需要停止工作的所有步驟. 例如, 在工作中執行切換步驟.\n\n" +
      "若使用此模式, 會預先假設所有停止工作時間前步驟都已在指定 PRE_DOWNTIME exec_mode 選項的工作中順利執行.\n\n" +
      "若未指定 exec_mode, 則預設為 FULL.\n" +
      "\t\t\t\t   \t\t\n" +
      "\t-ignore_pre_req\n" +
      "   \t\t忽略所有先決條件 XML 驗證.       \n" +
      "    \n" +
      "輸出資料欄:\n" +
      "    程序名稱\n" +
      "\n" +
      "\n" +
      "範例:\n" +
      "\t\n" +
      "       下列命令會起始一個未指定執行模式的移轉. 若移轉方法為 ONLINE_DATAGUARD, 執行模式會預設為 FULL.\n\n" +
      "\t\t\temcli  migrate_db -file=<Mapping XML file path.>\n" +
      "\t\t\t\n" +
      "\t下列命令會起始一個使用 PRE_DOWNTIME 執行模式的移轉. \n" +
      "\t\t\t\n" +
      "\t\t\t\t\temcli  migrate_db -file=<Mapping XML file path> -exec_mode=\"PRE_DOWNTIME\"\n" +
      "\t\t\t\t\t\n" +
      "下列命令會起始一個使用 DOWNTIME 執行模式的移轉.\n" +
      "\t\t\t\t\temcli  migrate_db -file=<Mapping XML file path> -exec_mode=\"DOWNTIME\"\n" +
      "\t\t\t\t\n" +
      "\t\t\t\n" +
      "\t下列命令會起始一個未指定執行模式的移轉, 並且忽略所有先決條件 XML 驗證.\n\n" +
      "\t\t\temcli  migrate_db -file=<Mapping XML file path> -ignore_pre_req\n" },
    {"MOVE_DB_SUMMARY", "\t\t\t\t-- 在指定的目錄位置產生具有來源與目的地資料庫對應的範例 XML 檔案."},
    {"GET_SAMPLE_XML_USAGE", 
      "語法\n\n" +
      "emcli get_sample_migration_xml\n"+
      "   -migration_type=<Migration Type>\n"+
      "   [-file_name=<File name>]\n"+
      "   [-directory=<Directory path>]\n\n\n\n"+
      "描述\n\n\n" +
      "在指定的目錄位置產生一個範例 XML 移轉檔案, 此檔案會依據所選的移轉方法顯示來源與目的地對應.\n\n" + 
      "選項\n\n\n" +
      "   -migration_type\n" +
      "        資料庫移轉類型. 允許的值包括 ONLINE_DATAGUARD、ONLINE_TTS、RMAN_CLONE、OFFLINE_DATAPUMP\n" +
      "        \n" +
      "        \n" +
      "   -file_name\n" +
      "       範例移轉檔案的名稱. 若未指定副檔名, 則預設為 xml. 若未指定檔案名稱, 則預設為 SampleMigrationXML.xml. \n" +  
      "   -directory\n" +
      "        儲存範例檔案的位置. 若未指定目錄, 則預設為目前的目錄.\n\n" +
      "輸出:\n" +
      "    成功或錯誤訊息\n\n\n" +
      "範例\n\n" +
      "       下列範例會在目前的目錄中產生一個名為 SampleMigrationXML.xml 的 XML 移轉檔案. 此範例移轉使用「資料保全」移轉方法.\n\n" +
      "   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n" +
      "     \n" +
      "      下列範例會在 /scratch/aime 目錄中產生一個名為 DataguardMapping.xml 的 XML 移轉檔案. 此範例移轉使用「資料保全」移轉方法.\n\n" +
      "   emcli get_sample_migration_xml -directory=/scratch/aime -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n"},
      {"GET_SAMPLE_XML_SUMMARY", "\t\t\t\t--在指定的目錄位置產生具有來源與目的地資料庫對應的範例 XML 檔案."},
      {"FILE_NAME_EMPTY", "錯誤: 檔案名稱不可空白."},
      {"FILE_DOES_NOT_EXISTS", "錯誤: 指定的位置沒有檔案."},
      {"FILE_READ_ERROR", "錯誤: 檔案讀取錯誤."},
      {"MOVE_DB_HELP_GROUP", "移轉資料庫動詞"},
      {"XML_SAVE_SUCCESS", "已順利儲存對應 XML 檔案. 檔案位置: "},
      {"INTERNAL_ERROR", "內部錯誤:"}
      
      
      
  } ;

  /**
   * ListResourceBundle calls this, not application code. For example, getString("FILE_NAME_EMPTY")
   * on a zh_TW bundle triggers the one-time load from this table and returns the Traditional
   * Chinese error for an empty file name.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returning the same static table on every call is enough, because the superclass reads it
    // once and then answers from its own map of the entries.
    return contents;
  }
}
