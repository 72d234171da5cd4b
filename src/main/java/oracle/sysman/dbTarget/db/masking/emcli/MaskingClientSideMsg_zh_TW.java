/*
 * Supplies the Traditional Chinese (Taiwan) text for the masking command-line verbs. It covers
 * syntax and runtime error messages, output column headers, a help group label, and a one-line
 * summary plus a full usage text for each verb. The class is a ListResourceBundle, so callers
 * never invoke it directly: ResourceBundle.getBundle finds it by the _zh_TW suffix on the base
 * name, and the inherited lookup methods read the key/value table through getContents. All state
 * is the single static table, shared by every instance, and text is fetched by key through
 * getString or getObject.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/**
 * Because the class name is the base name plus _zh_TW, a getBundle request for the zh_TW locale
 * picks this class ahead of the zh and base candidates, which become its parents when they exist.
 * A key not found in this table is searched for in those parents. A MissingResourceException is
 * thrown only if no bundle in the chain holds the key. The inherited handleGetObject and getKeys
 * do the work of lookup, drawing on getContents, so nothing else here has to be overridden.
 */
public class MaskingClientSideMsg_zh_TW extends ListResourceBundle
{
   /**
    * Kept public and without arguments because the default ResourceBundle.Control creates a
    * class-based bundle reflectively through its nullary constructor. Removing it, adding
    * parameters or narrowing its access would stop getBundle from instantiating this locale's
    * bundle. The body is empty since all data lives in the static table.
    */
   public MaskingClientSideMsg_zh_TW()
   {
   }

   private static final Object[][] contents =
   {

      {"INVALID_XML_FILE", "語法錯誤: 無效的檔案. 只允許副檔名為 .xml 的檔案名稱."},
      {"INVALID_SQL_FILE", "語法錯誤: 無效的檔案. 只允許副檔名為 .sql 的檔案名稱."},
      {"INVALID_PATH", "語法錯誤: 不允許使用相對路徑. 不可在 -path 引數中指定檔案名稱. 請改為使用 -file."},
      {"BOTH_PATH_FILE_MISSING", "語法錯誤 : 遺漏必要的引數.  必須提供 '-path' 或 '-file'."},
      {"BOTH_PATH_FILE_SPECIFIED", "語法錯誤: '-path' 和 '-file' 引數互斥. 只能提供其中一個引數."},
      {"FILE_READ_ERROR", "錯誤: 無法讀取指定的檔案 :"},
      {"DEFINITION_NOT_FOUND", "錯誤: 找不到遮罩定義."},
      {"RETRIEVE_DATA_FAILED", "錯誤: 無法擷取指定之遮罩定義的資料."},
      {"EXPORT_SUCCESS", "已順利完成匯出遮罩定義 "},
      {"EXPORT_FAILED", "錯誤: 匯出遮罩定義失敗."},
      {"SAVE_SCRIPT_SUCCESS", "已順利完成儲存遮罩命令檔."},
      {"IMPORT_FAILED", "錯誤: 匯入遮罩定義失敗."},
      {"SCRIPT_NOT_GENERATED", "錯誤: 未產生指定之遮罩定義的遮罩命令檔."},
      {"BOTH_PARAMS_CREDS_SPECIFIED", "語法錯誤: '-parameters' 和 '-credential_name' 引數互斥. 只能提供其中一個引數."},
      {"BOTH_PARAMS_HOST_CREDS_SPECIFIED", "語法錯誤: '-parameters'、'-host_preferred_creds' 和 '-host_cred_name' 引數互斥. 只能提供其中一個引數."},
      {"BOTH_PARAMS_DB_CREDS_SPECIFIED", "語法錯誤: '-parameters'、'-db_preferred_creds' 和 '-db_cred_name' 引數互斥. 只能提供其中一個引數."},
      {"INVALID_PDP_TYPE", "語法錯誤: 無效的 PDP 類型. 有效值為 NONE、SUDO 與 POWERBROKER."},
      {"INVALID_PDP_PARAMS", "語法錯誤: 無效的 PDP 參數. 為 SUDO 與 RUNAS 指定 RUNAS 參數, 為 POWERBROKER 指定 PROFILE 參數."},
      {"BOTH_NAME_LOCATION_REQUIRED", "語法錯誤: 必須指定 '-script_file_name' 和 'script_file_location' 引數. 若未指定, 將使用預設值."},
      {"MISSING_SEED_STRING", "語法錯誤: 遺漏必要的 -encryption_key 引數. 使用「替代」格式的遮罩定義必須要有加密金鑰. 加密金鑰可以是任何文字字串."},
      {"MISSING_HOST_CREDS", "語法錯誤: 遺漏主機證明資料. 請使用 '-host_preferred_creds'、'-host_cred_name' 或 '-parameters' 引數提供主機證明資料."},
      {"MISSING_DB_CREDS", "語法錯誤: 遺漏資料庫證明資料. 請使用 '-db_preferred_creds'、'-db_cred_name' 或 '-parameters' 引數提供資料庫證明資料."},
      {"IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED", "語法錯誤: 使用 In-Export 時, 無法指定自訂表格空間選項"},
      {"NEW_TBPS_CUST_TBPS_ERR", "錯誤: 無法在 TABLESPACE OR OBJECT_TO_MOVE 選項指定 CREATE_NEW_TABLESPACE 選項"},
      {"CUST_TBPS_OBJ_MOVE_ERR", "錯誤: 指定表格空間名稱"},
      {"DEFINITION_HEADER", "DEFINITION"},
      {"ADM_HEADER", "APPLICATION DATA MODEL"},
      {"TARGET_HEADER", "TARGET"},
      {"STATUS_HEADER", "STATUS"},
      {"MASKING_HELP_GROUP", "遮罩動詞"},
      {"LIST_DEFINITIONS_SUMMARY", "\t\t  -- 取得遮罩定義清單、相關的目標以及它們的命令檔狀態"},
      {"LIST_DEFINITIONS_USAGE",
          "  emcli list_masking_definitions\n" +
          "     [-definition_name=masking_defn_name_filter]\n" +
          "     [-adm_name=application_data_model_filter]\n" +
          "     [-target_type=target_type_filter]\n" +
          "     [-target_name=target_name_filter]\n" +
          "     [-string_match]\n" +
          "     [-script | -format=[name:<pretty|script|csv>];\n" +
          "                        [column_separator:\"column_sep_string\"];\n" +
          "                        [row_separator:\"row_sep_string\"];\n" +
          "     ]\n" +
          "     [-noheader]\n"+
          "\n" +
          "[ ] 代表此為選擇性參數\n"+
          "\n" +
          "  描述:\n" +
          "    根據各種條件傳回遮罩定義清單.\n"+
          "\n" +
          "  選項:\n" +
          "    -definition_name\n" +
          "      遮罩定義名稱. 可以是完整值或樣式相符 (%).\n" +
          "    -adm_name\n" +
          "      應用程式資料模型 (ADM) 名稱. 可以是完整值或樣式相符 (%).\n" +
          "    -target_name\n" +
          "      資料庫目標名稱. 可以是完整值或樣式相符 (%).\n" +
          "    -target_type\n" +
          "      資料庫目標類型. 可以是 oracle_database 或 rac_database.\n" +
          "    -string_match \n" +
          "      使用字串完全相符的方式來比對 target_name 和 definition_name.\n" +
          "    -script\n" +
          "      此選項等同於 -format=name: script\n" +
          "    -format\n" +
          "      格式設定 (預設值為 -format=\"name:pretty\").\n" +
          "      -format=\"name:pretty\" 以可讀格式列印輸出表格, 不適用於命令檔剖析.\n" +
          "      -format=\"name:script\" 將預設資料欄區隔符號設成 tab, 以及將預設資料列區隔符號設成換行. 可指定資料欄和資料列區隔符號字串來變更這些預設值.\n" +
          "      -format=\"name:csv\" 將資料欄區隔符號設成逗點, 以及將資料列區隔符號設成換行.\n" +
          "      -format=\"name:script;column_separator:column_sep_string\" 以 column_sep_string 區隔動詞輸出中的資料欄. 資料列以換行字元區隔.\n" +
          "      -format==\"name:script;row_separator:row_sep_string\" 以 row_sep_string 區隔動詞輸出中的資料列. 資料欄以 tab 字元區隔.\n" +
          "\n"+
          "    -noheader\n"+
          "      不列印資料欄標頭.\n"+
          "\n"+
          "  輸出資料欄:\n" +
          "      遮罩定義、資料庫、狀態\n" +
          "\n"+
          "範例:\n"+
          "\n"+
          "下列範例列出所有遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions\n" +
          "\n"+
          "下列範例列出名稱為 mask_hr_data 的遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions -definition_name=mask_hr_data\n" +
          "\n" +
          "下列範例列出名稱開頭為 credit_card 的所有遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions  -definition_name=credit_card%\n" +
          "\n"+
          "下列範例列出以名為 EBS_GL 之 ADM 為基礎的所有遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions -adm_name=EBS_GL\n" +
          "\n"+
          "下列範例列出在名稱為 testdb 的資料庫中建立的全部遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions -target_name=testdb\n" +
          "\n"+
          "下列範例列出在名稱開頭為 test 的資料庫中建立的所有遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions -target_name=test%\n" +
          "\n"+
          "下列範例列出名稱為 mask_hr_data 且在 testdb 資料庫中建立的遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions -definition_name=mask_hr_data -target_name=testdb\n" +
          "\n"+
          "下列範例列出名稱開頭為 credit 且在名稱開頭為 test 的資料庫中建立的所有遮罩定義:\n"+
          "\n"+
          "     emcli list_masking_definitions -definition_name=credit% -target_name=test%\n" +
          "\n"+
          "下列範例列出所有遮罩定義但不列印資料欄標頭:\n"+
          "\n"+
          "     emcli list_masking_definitions -noheader \n"
      },
      {"REASSOCIATE_DEFINITION_SUMMARY", "\t\t  -- 重新將現有遮罩定義關聯至另一個資料庫目標."},
      {"REASSOCIATE_DEFINITION_USAGE",
          "  emcli reassoc_masking_definition \n" +
          "     -definition_name=masking_definition_name\n" +
          "     -target_name=database_target_name\n" +
          "     -target_type=database_target_type\n" +
          "     [-parameters=name1:value1;name2:value2;...]\n" +
          "     [-credential_name=credential_name]\n" +
          "     [-input_file=parameter_tag:file_path]\n" +
          "\n"+
          "[ ] 代表此為選擇性參數\n" +
          "\n" +
          "  描述:\n"+
          "    重新關聯現有遮罩定義與另一個資料庫目標.\n" +
          "\n"+
          "  選項:\n"+
          "   -definition_name\n" +
          "     遮罩定義名稱.\n"+
          "   -target_name\n" +
          "     要與遮罩定義相關聯的新資料庫目標名稱.\n" +
          "   -target_type\n" +
          "     要與遮罩定義相關聯的新資料庫目標類型.\n" +
          "   -parameters\n" +
          "     名稱-值組清單, 代表連線至資料庫執行處理所需的證明資料. 支援的參數為 'db_username'、'db_password' 和 'db_role'.\n" +
          "   -credential_name\n" +
          "     資料庫證明資料的名稱. 未指定 \"db_username\" 和 \"db_password\" 參數時, 這是必要參數.\n" +
          "   -input_file\n" +
          "     此選項和 'parameters' 選項搭配使用, 允許使用者在不同檔案中儲存參數值, 例如使用者名稱和密碼. 此選項會指定標記與本機檔案路徑之間的對應. 指定標記是為了代替 'parameters' 選項中的特定參數值. 標記不可以包含冒號 (:) 或分號 (;).\n"+
          "\n"+
          "如需 -input_file 參數 (包括程式碼範例) 的完整資訊請參閱 Command Line Interface Guide 中的 \"-input_file Syntax Guidelines\".\n"+
          "\n"+
          "  輸出:\n"+
          "    成功/失敗訊息與詳細資訊.\n"+
          "\n"+
          "  範例:\n"+
          "\n" +
          "下列範例重新建立遮罩定義 mask_hr_data 和新資料庫目標 testdb2 及目標類型 testtype2 的關聯:\n"+
          "\n"+
          "    emcli reassoc_masking_definition\n"+
          "    -definition_name=mask_hr_data\n"+
          "    -target_name=testdb2\n" +
          "    -target_type=testtype2\n" +
          "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n" +
          "\n" +
          "下列範例重新建立遮罩定義 mask_hr_data 和新資料庫目標 testdb2 及目標類型 testtype2 的關聯. 資料庫密碼是從 pwd.txt 檔案讀取:\n"+
          "\n" +
          "     emcli reassoc_masking_definition\n" +
          "     -definition_name=mask_hr_data\n" +
          "     -target_name=testdb2\n" +
          "     -target_type=testtype2\n" +
          "     -parameters=\"db_username:system;db_password:PWD_FILE;db_role:SYSDBA\"\n"+
          "     -input_file=\"PWD_FILE:pwd.txt\" \n"+                 
          "\n" +
          "下列範例重新建立遮罩定義 mask_hr_data 和新資料庫目標 testdb2 及目標類型 testtype2 的關聯. 從偏好的證明資料集 DBCredsNormal 讀取證明資料:\n"+
          "\n" +
          "    emcli reassoc_masking_definition\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -target_name=testdb2\n" +
          "    -target_type=testtype2\n" +
          "\n"+
          "下列範例重新建立遮罩定義 mask_hr_data 和新資料庫目標 testdb2 及目標類型 testtype2 的關聯. 從具名證明資料 DB_NC 讀取資料庫證明資料:\n"+
          "\n" +
          "    emcli reassoc_masking_definition\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -target_name=testdb2\n" +
          "    -target_type=testtype2\n" +
          "    -credential_name=DB_NC\n"
      },
      {"GENERATE_DEFINITION_SUMMARY", "\t\t  -- 產生遮罩命令檔並儲存於儲存區域中"},
      {"GENERATE_DEFINITION_USAGE",
          "  emcli generate_masking_script \n" +
          "     -definition_name=masking definition name \n" +
          "     [-parameters=\"name1:value1;name2:value2;...\"] \n" +
          "     [-credential_name=cred_name]\n" +
          "     [-input_file=parameter_tag:file_path]\n" +
          "     [-generate_export=Y|N]\n"+
          "     [-generate_mask=Y|N]\n"+
          "     [-script | -format=[name:<pretty|script|csv>]; \n"+
          "                        [column_separator:column_sep_string]; \n"+
          "                        [row_separator:row_sep_string];\n"+
          "     ]\n" +          
          "\n"+
          "[ ] 代表此為選擇性參數\n"+
          "\n"+
          "  描述:\n"+
          "    根據指定的遮罩定義產生遮罩命令檔.\n"+
          "\n"+
          "  選項:\n"+
          "    -definition_name\n" +
          "      遮罩定義的名稱.\n"+
          "    -parameters\n" +
          "      代表連線至資料庫執行處理所需使用之證明資料的名稱-值組清單. 支援的參數包括 db_username、db_password 以及 db_role.\n" +
          "    -credential_name\n" +
          "      資料庫證明資料的名稱. 未指定 db_username 和 db_password 參數時, 這是必要參數.\n" +
          "    -input_file\n" +
          "      與 'parameters' 選項搭配使用. 可讓您將參數值 (例如使用者名稱和密碼) 儲存在不同檔案中. 此選項指定標記與本機檔案路徑之間的對應. 指定標記是為了代替 'parameters' 選項的特定參數值. 可以指定多個 -input_file 參數, 結果將包含所有檔案的組合. 標記不可包含冒號 (:) 或分號 (;).\n"+
          "\n"+          
          "如需 -input_file 參數 (包括程式碼範例) 的完整資訊, 請參閱  Command Line Interface Guide 中的 \"-input_file Syntax Guidelines\".\n"+
          "\n"+
          "    -generate_export\n"+
          "      指定是否要產生使用「Oracle 資料汲取」從指定的來源資料庫匯出遮罩資料的命令檔.  請提供 Y 或 N.\n"+
          "    -generate_mask\n"+
          "      指定是否要產生在指定 (非生產環境) 資料庫中以遮罩資料就地取代機密資料的命令檔.  請提供 Y 或 N.\n"+
          "    -script\n" +
          "      此選項等同於 -format='name: script'.\n" +
          "    -format\n" +
          "      格式設定 (預設為 -format=\"name:pretty\").\n" +
          "      format=\"name:pretty\" 以不是供命令檔剖析的可讀格式列印輸出表格.\n" +
          "      format=\"name:script\" 將預設資料欄區隔符號設為 Tab, 將預設資料列區隔符號設為換行. 您可以指定資料欄和資料列區隔符號字串來變更這些預設值.\n" +
          "      format=\"name:csv\" 將資料欄區隔符號設為逗號, 將資料列區隔符號設為換行.\n" +
          "      -format=\"name:script;column_separator:column_sep_string\" 以 <column_sep_string> 區隔動詞輸出中的資料欄. 資料列以換行字元區隔.\n" +
          "      -format=\"name:script;row_separator:row_sep_string\" 以 <row_sep_string> 區隔動詞輸出中的資料列. 資料欄以 Tab 字元區隔.\n" +          
          "\n"+  
          "  輸出 :\n"+
          "    成功或錯誤訊息與影響報告 (若產生的話).\n" +
          "\n" +
          "範例:\n"+
          "\n"+
          "下列範例會產生名稱為 mask_hr_data 之遮罩定義的命令檔:\n"+
          "\n"+
          "    emcli generate_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n" +
          "\n"+
          "下列範例會產生名稱為 mask_hr_data 之遮罩定義的命令檔. 資料庫密碼從 pwd.txt 檔案讀取:\n" +
          "\n"+
          "    emcli generate_masking_script\n" +
          "    -definition_name=mask_hr_data\n"+           
          "    -parameters=PWD_FILE\n"+
          "    -input_file=\"PWD_FILE:pwd.txt\"\n"+
          "\n"+
          "下列範例會從具名證明資料 DB_NC 讀取資料庫證明資料, 並產生名稱為 mask_hr_data 之遮罩定義的遮罩命令檔:\n" +
          "\n"+
          "    emcli generate_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -credential_name=DB_NC\n"
      },
      {"SAVE_SCRIPT_SUMMARY",
          "\t\t  -- 將產生的遮罩命令檔儲存至指定的路徑."
      },
      {"SAVE_SCRIPT_USAGE",
          "  emcli save_masking_script \n"+
          "     -definition_name=masking_definition_name\n"+
          "     [-path=file_path]\n"+
          "     [-file=file_name]\n"+
          "      \n"+
          "[ ] 表示此為選擇性參數\n"+
          "      \n"+
          "  描述:\n" +
          "   將已經產生的遮罩命令檔儲存至指定的路徑或檔案.\n"+
          "        \n"+
          "  選項:\n"+
          "   -definition_name\n"+
          "     遮罩定義名稱. \n"+
          "   -path\n" +
          "     儲存遮罩命令檔之檔案名稱的路徑. 檔案名稱將由系統自動產生. 選項 -path 和 -file 互斥. 僅允許絕對路徑.\n"+
          "   -file\n" +
          "     儲存遮罩命令檔的檔案名稱. 檔案名稱必須包含絕對路徑. 必須指定 -path 或 -file 選項.  \n"+
          "  輸出 :\n"+
          "    成功或錯誤訊息.\n" +
          "        \n"+
          "  範例:\n"+
          "\n"+
          "下列範例將名稱為 mask_hr_data 之定義的遮罩命令檔儲存至 /tmp 目錄:\n"+
          "\n"+
          "    emcli save_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -path=/tmp/\n" +
          "\n"+
          "下列範例將名稱為 mask_hr_data 之定義的遮罩命令檔儲存至 /tmp/abc.sql:\n"+
          "\n"+
          "    emcli save_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -file=/tmp/abc.sql\n"
      },
      {"IMPORT_DEFINITION_SUMMARY",
          "\t\t  -- 從指定的檔案匯入遮罩定義."
      },
      {"IMPORT_DEFINITION_USAGE",
          "  emcli import_masking_definition\n" +
          "     -file=import_file_name\n" +
          "     -definition_name = masking_definition_name\n" +
          "     -adm_name = application_data_model_name\n" +
          "     -target_name = db_name\n" +
          "     -target_type = db_type\n" +
          "       \n" +          
          "[ ] 代表此為選擇性參數\n" +
          "       \n"+                   
          "  描述:\n" +
          "   從指定的 XML 檔案匯入遮罩定義.\n" +
          "     \n"+
          "  選項:\n"+
          "   -file\n" +
          "     XML 格式的遮罩定義完整檔案名稱.\n" +
          "   -definition_name\n"+
          "      要匯入之遮罩定義的名稱. 預設為 XML 檔案中的定義名稱.\n" +
          "   -adm_name\n" +
          "      相關「應用程式資料模型」的名稱. 預設為 XML 檔案中的 ADM 名稱.\n" +
          "   -target_name\n" +
          "      目標資料庫名稱. 預設為 XML 檔案中的資料庫名稱.\n" +
          "   -target_type\n" +
          "      資料庫類型名稱. 預設為 XML 檔案中的資料庫類型.\n" +
          "   \n"+
          "  輸出 :\n"+
          "    成功或錯誤訊息.\n"+
          "   \n"+
          "  Examples:\n" +
          "\n"+
          "下列範例從 hr_mask.xml 檔案匯入遮罩定義:\n"+
          "\n"+
          "    emcli import_masking_definition\n" +
          "       -file=/tmp/hr_mask.xml\n" +
          "\n" +
          "下列範例從 hr_mask.xml 檔案匯入遮罩定義, 同時指定了定義名稱、ADM 名稱、目標資料庫以及資料庫類型:\n"+
          "\n"+
          "    emcli import_masking_definition\n" +
          "       -file=/tmp/hr_mask.xml -definition_name='hr mask' -adm_name='hr adm' -target_name=TestDb -target_type=oracle_database\n"
      },
      {"EXPORT_DEFINITION_SUMMARY",
          "\t\t  -- 將遮罩定義匯出至指定的路徑."
      },
      {"EXPORT_DEFINITION_USAGE",
          "  emcli export_masking_definition\n"+
          "     -definition_name=masking_definition_name\n"+
          "     [-path=file_path]\n"+
          "     [-file=file_name]\n"+
          "     \n"+
          "[ ] 代表此為選擇性參數\n"+
          "     \n"+
          "  描述:\n" +
          "    以 XML 格式匯出遮罩定義.\n"+
          "    \n"+
          "  選項:\n"+
          "   -definition_name\n"+
          "     要匯出的遮罩定義名稱.\n"+
          "   -path\n" +
          "     要儲存匯出之檔案的位置. 檔案名稱由系統自動產生. -path 和 -file 互斥. 僅允許絕對路徑. 如果沒有指定路徑, 檔案將儲存在目前的目錄中.\n"+
          "   -file\n" +
          "     匯出之檔案的檔案名稱. 檔案名稱必須包括絕對路徑. -path 和 -file 互斥. 如果沒有指定檔案名稱, 將以遮罩定義名稱儲存檔案. 若未指定副檔名, 預設設為 .xml.\n"+
          "     \n"+
          "  輸出資料欄:\n"+
          "    成功/錯誤訊息.\n"+
          "   \n"+
          "  範例:\n"+
          "\n"+
          "下列範例會將遮罩定義 mask_hr_data 匯出成指定路徑中的 XML 檔案:\n" +
          "\n"+
          "    emcli export_masking_definition\n" +
          "      -definition_name=mask_hr_data\n" +
          "      -path=/tmp/ \n" +
          "\n"+
          "下列範例會將遮罩定義 mask_hr_data 匯出成名稱為 abc.xml 的 XML 檔案:\n" +
          "\n"+
          "    emcli export_masking_definition\n" +
          "      -definition_name=mask_hr_data\n" +
          "      -file=/tmp/abc.xml \n"
      },
      {"SUBMIT_JOB_SUMMARY",
          "\t\t\t  -- 送出遮罩工作, 顯示工作 ID 和執行 ID \n"
      },
      {"SUBMIT_JOB_USAGE",
          "  emcli submit_masking_job\n"+
          "    -definition_name=masking_definition_name\n"+
          "    -target_name=database_target_name\n"+
          "    -target_type=database_target_type\n"+
          "    [-encryption_key=encryption_key_string]\n"+
          "    [-create_new_tablespace]\n"+
          "    [-tablespace_name=暫時物件的表格空間名稱] \n"+
          "    [-objects_to_move=ALL 代表將暫時物件和 $DMASK 表格搬移至自訂表格空間] \n"+
          "    [-host_preferred_creds=preferred_credentials_name]\n"+
          "    [-host_cred_name=credential_name]\n"+
          "    [-db_preferred_creds=preferred_credentials_name]\n"+
          "    [-db_cred_name=credential_name]\n"+
          "    [-parameters=name1:value1;name2:value2;...]\n"+
          "    [-script_file_location=script_file_location]\n"+
          "    [-script_file_name=script_file_name]\n"+
          "    [-input_file=PWD_FILE_TAG:credentials_file_name]\n"+          
          "    [-submit_mask=Y|N]\n"+
          "    [-submit_export=Y|N]\n"+
          "    [-full_database_export]\n"+
          "    [-parameters_dump=\"name1:value1;name2:value2;...\"] \n" +
          "    [-script | -format=[name:<pretty|script|csv>];\n" +
          "                       [column_separator:\"column_sep_string\"];\n" +
          "                       [row_separator:\"row_sep_string\"];\n" +
          "    ]\n" +
          "\n"+
          "[ ] 代表此為選擇性參數\n" +
          "\n" +
          "  描述:\n"+
          "    送出遮罩工作, 顯示工作 ID 和執行 ID.\n" +
          "\n"+
          "  選項:\n"+
          "    -definition_name\n"+
          "      遮罩定義名稱. \n"+
          "    -target_name\n"+
          "      要遮罩的資料庫目標名稱.\n"+
          "    -target_type\n"+
          "      要遮罩的資料庫目標類型.\n"+
          "    -encryption_key\n"+
          "      如果遮罩定義使用替代格式, 則必須指定加密金鑰.\n"+
          "    -create_new_tablespace\n"+
          "      指定使用者是否要為所有間歇性物件建立壓縮表格空間的布林值旗標.\n"+
          "    -tablespace_name\n"+
          "      暫時表格空間名稱 (若不同於預設值).\n"+
          "    -objects_to_move\n"+
          "      如果 objects_to_move 設為 ALL, 則對應、暫存與 $DMASK 表格將會儲存於自訂表格空間中. 如果未指定, 對應與暫存表格會儲存在自訂表格空間中, $DMASK 表格則儲存於預設表格空間中.\n"+
          "    -host_preferred_creds\n"+
          "      用來連線資料庫主機的偏好證明資料類型, 可以是 HostCredsNormal 或 HostCredsPriv.\n"+
          "    -host_cred_name\n"+
          "      用來連線資料庫主機的「證明資料名稱」.\n"+
          "    -db_preferred_creds\n"+
          "      用來連線資料庫執行處理的偏好證明資料類型, 可以是 DBCredsNormal 或 DBCredsSYSDBA.\n"+
          "    -db_cred_name\n"+
          "      用來連線資料庫執行處理的「證明資料名稱」.\n"+
          "    -parameters\n"+
          "      名稱-值組清單, 代表連線至資料庫執行處理所需的證明資料. 支援的參數為 'db_username'、'db_password'、'db_role'、'db_cred_name'、'host_username'、'host_password' 以及 'host_cred_name'. 若為 PDP, 請指定下列額外參數: 'PDP'、'RUNAS' 以及 'PROFILE'. 'PROFILE' 選項僅適用於 PowerBroker.\n"+
          "    -script_file_location\n"+
          "      將複製並執行 SQL 命令檔的位置. 若未指定, 將預設為 $ORACLE_HOME/dbs.\n"+
          "    -script_file_name\n"+
          "      儲存遮罩 SQL 命令檔的命令檔檔案名稱. 若未指定, 將自動產生名稱.\n"+
          "    -input_file\n"+
          "      此選項和 'parameters' 選項搭配使用, 可讓您在不同檔案中儲存參數值, 例如使用者名稱和密碼. input_file 選項會指定標記與本機檔案路徑之間的對應. 指定標記是為了代替 parameters 選項中的特定參數值. 您可以指定多個 -input_file 參數. 結果將包含所有檔案的組合.\n" +
          "\n"+ 
          "如需 -input_file 參數的完整資訊 (包括程式碼範例), 請參閱 Command Line Interface Guide 中的 \"-input_file Syntax Guidelines\".\n"+
          "\n"+          
          "    -submit_mask\n"+
          "      指定是否要在指定的 (非生產環境) 資料庫中以遮罩資就地取代機密資料. 回答 Y 或 N.\n"+
          "    -submit_export\n"+
          "      指定是否要使用「Oracle 資料汲取」從指定的資料庫匯出遮罩的資料. 回答 Y 或 N.\n"+
          "    -full_database_export\n"+
          "      指定是要匯出完整資料庫與遮罩資料, 還是只要匯出遮罩資料的布林值旗標.  預設作業是匯出遮罩定義中表格的遮罩資料.\n"+
          "    -parameters_dump\n"+
          "      若要覆寫與匯出選項有關的參數, 請指定 name:value 組.\n"+
          "    -script\n"+
          "      此選項等同於 -format=\"name:script\"\n" +
          "    -format\n" +
          "      格式設定 (預設為 -format=\"name:pretty\").\n" +
          "      -format=\"name:pretty\" 以不是用於命令檔剖析的可讀格式列印輸出表格.\n" +
          "      -format=\"name:script\" 將預設資料欄區隔符號設為 tab, 將預設資料列區隔符號設為換行. 您可以指定資料欄和資料列區隔符號字串來變更這些預設值.\n" +
          "      -format=\"name:csv\" 將資料欄區隔符號設成逗號, 以及將資料列區隔符號設成換行.\n" +
          "      -format=\"name:script;column_separator:column_sep_string\" 以 <column_sep_string> 區隔動詞輸出中的資料欄. 資料列以換行字元區隔.\n" +
          "      -format=\"name:script;row_separator:row_sep_string\" 以 <row_sep_string> 區隔動詞輸出中的資料列. 資料欄以 tab 字元區隔.\n" +
          "\n"+
          "  輸出資料欄:\n"+
          "    工作 ID 和執行 ID\n"+
          "\n"+
          "  範例:\n"+
          "\n"+        
          "下列範例送出名稱為 email1 的遮罩定義之遮罩工作, 並傳回工作 ID 和執行 ID:\n"+
          "\n"+
          "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"db_username:sys;db_password:password;db_role:SYSDBA;db_cred_name:DBCREDS;host_username:test;host_password:password;host_cred_name:HOSTCREDS\" \n" +
          "\n"+
          "下列範例送出名稱為 email1 的遮罩定義之遮罩工作, 並傳回工作 ID 和執行 ID. 其假設預設證明資料設為 DBCredsNormal:\n"+
          "\n"+
          "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database \n" +
          "\n"+
          "下列範例送出名稱為 email1 的遮罩定義之遮罩工作, 並傳回工作 ID 和執行 ID. 其由 host_creds.txt 及 db_creds.txt 檔案中取得證明資料:\n"+
          "\n"+
          "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"HOST_CREDS;DB_CREDS\" -input_file=HOST_CREDS:host_creds.txt -input_file=DB_CREDS:db_creds.txt\n" +
          "\n"+
          "也可以在一個檔案中指定這兩種證明資料, 但只使用一個 -input_file 標記. 若必須使用 PDP, 您必須提供 parameters/input_file 中的值, 如下所示:\n"+
          "\n"+
          "SUDO\n"+
          "\n"+
          "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:SUDO;RUNAS:user1\n"+
          "\n"+
          "POWERBROKER\n"+
          "\n"+
          "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:POWERBROKER;RUNAS:user1;PROFILE:profile\n"+
          "\n"+
          "下列範例送出名稱為 email2 的遮罩定義之遮罩工作, 並傳回工作 ID 和執行 ID. 其使用指定的資料庫證明資料 DB_NC 及指定的主機證明資料 HOST_NC. 由於遮罩定義使用替代格式, 因此範例中包括了加密金鑰 abcd. 指定的值會覆寫預設的命令檔檔案與位置:\n"+
          "\n"+
          "    emcli submit_masking_job -definition_name=email2 -target_name=testdb  -target_type=oracle_database -db_cred_name=DB_NC -host_cred_name=HOST_NC -encryption_key=abcd -script_file_location=/tmp -script_file_name=email1.sql\n"
        }

   };

   /**
    * Called by the ListResourceBundle base class, which turns the returned pairs into its key map
    * the first time a key or the key set is requested on this instance. Later lookups use that map
    * rather than walking the array again. Because lookup is by key through that map, the order of
    * rows in the table does not affect which text a caller receives.
    */
   public Object[][] getContents()
   {
      // Returns the static array itself, so every instance of this bundle hands the same rows to
      // the base class. If the table were empty, every key would be resolved through the parent
      // bundles instead.
      return contents;
   }

}
