/*
 * Supplies the Traditional Chinese (Taiwan) text for a command-line client's subset commands, as
 * key and value pairs that the standard Java resource bundle machinery reads. The static table
 * holds short prompts, error messages and one-line summaries, plus long multi-line usage texts for
 * importing dump files, importing and exporting subset definitions, listing subset definitions and
 * generating a subset. The only method hands that table to ListResourceBundle, which builds its
 * lookup table from it. Callers then fetch each string by key, and keys absent here fall back to
 * the parent bundle in the same family.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Because the class name is a base name plus the _zh_TW suffix, ResourceBundle.getBundle selects
 * it when the requested locale is Chinese with the Taiwan region. It inherits getString, getObject
 * and key listing from ListResourceBundle, so its one overridden method is all it adds. A key that
 * is not in this table is not an error at this level: lookup moves on to the parent bundle, for
 * example the base-named class without a locale suffix if one is on the classpath. A
 * MissingResourceException is raised only when no bundle in the chain has the key.
 */
public class SubsetClientSideMsg_zh_TW extends ListResourceBundle
{
    /**
     * Each inner array is a pair: element zero is the lookup key as a String, and element one is
     * the text returned for it. Keys must match character for character the keys used by callers,
     * so renaming one here silently falls through to the parent bundle. The usage texts are joined
     * with plus signs at compile time into one constant string each, with embedded newline and tab
     * characters. Those characters are kept exactly when the text is printed, so changing the
     * indentation here changes the help layout. The summary texts also begin with tab characters.
     */
    static final Object[][] contents = {
        {"SUBSET_HELP_GROUP","資料子集動詞"},
        {"FILE_READ_ERROR","錯誤: 無效的目錄路徑."},
        {"ABSOLUTE_FILE_ERROR","錯誤: 檔案路徑必須為絕對路徑."},
        {"EXPORT_SUCCESS","已順利匯出子集定義"},
        {"FILE_NOT_FOUND","錯誤: 指定位置沒有檔案."},
        {"INVALID_PATH","錯誤: 無效的檔案路徑"},
        {"INVALID_XML_FILE","錯誤: 無效的檔案. 只允許副檔名為 .xml 的檔案名稱."},
        {"ENCRYPTION_PASSWORD","輸入加密密碼: "},
        {"CONFIRM_ENCRYPTION_PASSWORD","確認加密密碼 "},
        {"SEED_PASSWORD","輸入原始內建值密碼 "},
        {"EMPTY_FILE_CONTENT","錯誤: 檔案不可以空白."},
        {"ERROR","錯誤"},

        {"SUBSET_EXPORT_DUMP_USAGE","SUBSET_EXPORT_DUMP_USAGE"},
        {"SUBSET_EXPORT_DUMP_SUMMARY","SUBSET_EXPORT_DUMP_SUMMARY"},

        {"SUBSET_INPLACE_DELETE_USAGE","SUBSET_INPLACE_DELETE_USAGE"},
        {"SUBSET_INPLACE_DELETE_SUMMARY","SUBSET_INPLACE_DELETE_SUMMARY"},

        {"SUBSET_IMPORT_DUMP_SUMMARY","\t\t\t\t-- 將傾印檔匯入指定的目標資料庫中."},
        {"SUBSET_IMPORT_DUMP_USAGE","emcli import_subset_dump\n" +
         "    -target_name=<目標資料庫>\n" +
         "    -target_type=<目標資料庫類型>\n" +
         "    [-db_cred_name=<資料庫證明資料名稱>]\n" +
         "    [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA> ]\n" +
         "    [-host_cred_name=<主機證明資料名稱>]\n" +
         "    [-subset_directory=<資料庫目錄物件名稱> ]\n" +
         "    [-custom_directory_path=<自訂目錄路徑>]\n" +
         "    [-use_external_directory]\n" +
         "    [-external_directory=<外部目錄物件名稱>]\n" +
         "    [-export_file_name=<匯出的傾印檔名稱>]\n" +
         "    [-max_imp_threads=<匯入繫線數目上限>]\n" +
         "    [-encrypted_dump_file]\n" +
         "    [-encryption_password=<加密密碼>]\n" +
         "    [-import_type=<ALL | DATA_T_L| DATA_A_L> ]\n" +
         "    [-tablespace_map=<表格空間對應>]\n" +
         "    [-schema_remap_option=<DROP | RETAIN>]\n" +
         "    [-schema_map=<綱要對應>]\n" +
         "    [-log_file_name=<日誌檔名稱>]\n" +
         "    [-job_name=<工作名稱>]\n" +
         "    [-job_description=<工作描述>]\n" +
         "    [-oid_transform]\n" +
         "\n\n" +
         "描述:\n" +
         " 將傾印檔匯入指定的目標資料庫中.\n" +
         "\n" +
         "選項:\n" +
         "    -target_name\n" +
         "                現有目標資料庫的名稱.\n" +
         "    -target_type\n" +
         "                目標的類型. 目標類型的可能值包括 'oracle_database'、'rac_database' 和 'oracle_pdb'.\n" +
         "    -db_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中用以連線所選目標資料庫的現有證明資料名稱.\n" +
         "    -db_pref_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中的偏好證明資料名稱.\n" +
         "                此參數的有效值包括:\n" +
         "                        1. DBCredsNormal: oracle_database 目標的預設一般證明資料集.\n" +
         "                        2. DBCredsSYSDBA: oracle_database 目標的 SYSDBA 證明資料集.\n" +
         "                使用者必須提供 db_pref_cred_name 或 db_cred_name 的值.\n" +
         "    -host_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中用以存取目標主機的現有主機證明資料名稱.\n" +
         "                如果未指定值, 此目標的偏好主機證明資料集會用來存取目標主機.\n" +
         "    -subset_directory\n" +
         "                儲存傾印檔的資料庫目錄.\n" +
         "                例如: DATA_PUMP_DIR\n" +
         "    -custom_directory_path\n" +
         "                目標主機上使用者指定的傾印檔所在目錄位置.\n" +
         "                例如: /scratch/user/subset_dir\n" +
         "                使用者必須提供 subset_directory 或 custom_directory_path 的值.\n" +
         "    -use_external_directory\n" +
         "                用以啟用外部目錄 (叢集/共用檔案系統或 ASM) 以加速匯入處理作業的旗標.\n" +
         "                如果設定此參數, 使用者必須提供 external_directory 的值\n" +
         "    -external_directory\n" +
         "                可加速主機存取的外部目錄位置 (叢集/共用檔案系統或 ASM) 物件.\n" +
         "                例如: DATA_PUMP_DIR\n" +
         "    -export_file_name\n" +
         "                要匯入的傾印檔名稱. 如未指定, 預設值為 EXPDAT%U.DMP.\n" +
         "    -max_imp_threads\n" +
         "                匯入繫線數目上限. 如未指定, 預設值為 1.\n" +
         "    -encrypted_dump_file\n" +
         "                如果在匯出作業期間指定加密密碼, 則必須設定此參數.\n" +
         "                如果設定此旗標, 使用者必須提供加密密碼的值.\n" +
         "    -encryption_password\n" +
         "                在匯入作業期間解密加密資料的密碼.\n" +
         "                指定的密碼必須與匯出作業期間指定的密碼相同.\n" +
         "                如果設定 encrypted_dump_file 旗標, 但未指定此參數的值, 系統會提示使用者輸入加密密碼.\n" +
         "                為了保護作業的安全, 建議您不要將密碼儲存於命令檔, 而是在系統提示時輸入密碼 (這兩者效果一樣).\n" +
         "    -import_type\n" +
         "                此參數用來驅動匯入作業.\n" +
         "                此參數的有效值包括:\n" +
         "                        1. ALL: 匯入描述資料和資料兩者.\n" +
         "                        2. DATA_T_L: 將會移除預先存在之表格內的資料. 會使用匯入來源中的資料來取代這些資料.\n" +
         "                        3. DATA_A_L: 要匯入之表格內所含的資料將會附加至預先存在的表格結束處.\n" +
         "                此參數的預設值為 ALL.\n" +
         "    -tablespace_map\n" +
         "                這是將一個表格空間的資料重新對應至另一個表格空間的必要參數.\n" +
         "                例如:\n" +
         "                        -tablespace_map=\"source_tbsp1:target_tbsp1;source_tbsp2:target_tbsp2\"\n" +
         "    -schema_remap_option\n" +
         "                此參數決定是要刪除還是保留目的地綱要中的原始表格.\n" +
         "    -schema_map\n" +
         "                這是將一個綱要的資料重新對應至另一個綱要的必要參數.\n" +
         "                例如\n" +
         "                        -schema_map=\"source_schema1:target_schema1;source_schema2:target_schema2\"\n" +
         "    -log_file_name\n" +
         "                日誌檔名稱. 如未指定, 預設值為 IMPORT.LOG\n" +
         "    -oid_transform\n" +
         "                匯出的 OID 預設會在建立表格或類型時匯入.\n" +
         "                設定此旗標以建立新的 OID.\n" +
         "                這在部分物件已存在資料庫中但需要複製的複本時非常有用. 不過, 選取此選項會導致指向表格的 REF 資料欄發生損壞.\n" +
         "    -job_name\n" +
         "                匯入子集傾印作業工作名稱.\n" +
         "    -job_description\n" +
         "                工作描述.\n" +
         "\n\n" +
         "輸出:\n" +
         "        成功/錯誤訊息以及工作名稱 (如果適用).\n" +
         "\n" +
         "範例:\n" +
         "	emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
         "		將 DATA_PUMP_DIR 目錄中的傾印 (E.dmp) 匯入至目標 sample_database.\n" +
         "		\n" +
         "	emcli import_subset_dump -export_file_name=E.dmp -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
         "		使用偏好的資料庫和主機證明資料, 將 DATA_PUMP_DIR 目錄中的傾印 (E.dmp) 匯入至目標 sample_database.\n" +
         "			\n" +
         "		\n" +
         "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -oid_transform\n" +
         "		將 DATA_PUMP_DIR 檔案目錄中的傾印 (E.dmp) 匯入至已啟用 oid 轉換的目標 sample_database.\n" +
         "		\n" +
         "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -encrypted_dump_file\n" +
         "		將 DATA_PUMP_DIR 目錄中的加密資料傾印 (E.dmp) 匯入至目標 sample_database. 系統會在此處提示使用者輸入 encryption_password.	\n" +
         "		\n" +
         "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
         "		將 DATA_PUMP_DIR 檔案目錄中的傾印 (E.dmp) 匯入至具有綱要對應的目標 sample_database.\n" +
         "		\n" +
         "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -custom_directory_path=\\scratch\\user\\custom_dir -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
         "		將自訂目錄位置 (\\scratch\\user\\custom_dir) 中的傾印 (E.dmp) 匯入至具有綱要對應的目標 sample_database.\n" +
         "			\n" +
         "			\n" +
         "		\n"},

        {"SUBSET_IMPORT_MODEL_SUMMARY","			--從指定的 XML 檔案匯入子網路定義."},
        {"SUBSET_IMPORT_MODEL_USAGE","emcli import_subset_definition\n" +
         "   -adm_name=<應用程式資料模型名稱>\n" +
         "   -subset_name=<子集定義名稱>\n" +
         "   -target_name=<目標資料庫名稱>\n" +
         "   -target_type=<目標類型>\n" +
         "   [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
         "   [-db_cred_name=<資料庫證明資料名稱>]\n" +
         "   -file=<匯入檔案>\n" +
         "   [-description=<描述>]\n" +
         "   [-job_name=<工作名稱>]\n" +
         "   [-job_description=<工作描述>]\n" +
         "\n" +
         "描述:\n" +
         " 從指定的 XML 檔案匯入子集定義.\n" +
         "\n" +
         "選項:\n" +
         "        -adm_name\n" +
         "                應用程式資料模型 (ADM) 名稱.\n" +
         "        -subset_name\n" +
         "                匯入的子集定義名稱.\n" +
         "        -target_name\n" +
         "                目標資料庫名稱.\n" +
         "        -target_type\n" +
         "                目標的類型. 目標類型的可能值包括 'oracle_database'、'rac_database' 和 'oracle_pdb'.\n" +
         "        -db_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中用以連線所選目標資料庫的現有證明資料名稱.\n" +
         "        -db_pref_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中的偏好證明資料名稱.\n" +
         "                此參數的有效值包括:\n" +
         "                        1. DBCredsNormal: oracle_database 目標的預設一般證明資料集.\n" +
         "                        2. DBCredsSYSDBA: oracle_database 目標的 SYSDBA 證明資料集.\n" +
         "                使用者必須提供 db_pref_cred_name 或 db_cred_name 的值.\n" +
         "        -file\n" +
         "                XML 格式檔案的完整檔案名稱.\n" +
         "        -description\n" +
         "                匯入的子集定義描述\n" +
         "        -job_name\n" +
         "                匯入子集定義作業的工作名稱.\n" +
         "        -job_description\n" +
         "                工作描述.\n" +
         "\n" +
         "輸出:\n" +
         "    成功/錯誤訊息與工作名稱 (適用時).\n" +
         "\n" +
         "範例:\n" +
         "   emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred=cred -target_name=sample_database -target_type=oracle_database\n" +
         "      從 /scratch/samples/HR_subset.xml 路徑中的 XML 檔案匯入子集定義\n" +
         "      \n" +
         "    emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred_name=DBCredsNormal  -target_name=sample_database -target_type=oracle_database\n" +
         "      使用偏好的資料庫一般證明資料, 從 /scratch/samples/HR_subset.xml 路徑中的 XML 檔案匯入子集定義.  "},

        {"SUBSET_EXPORT_MODEL_SUMMARY","			-- 將指定的子集定義匯出為指定目錄路徑中的 XML 檔案."},
        {"SUBSET_EXPORT_MODEL_USAGE","emcli export_subset_definition\n" +
         "   -subset_name=<Subset definition Name>\n" +
         "   [-file_name=<File name>]\n" +
         "   [-directory=<Directory path>]\n" +
         "\n" +
         "\n" +
         "描述:\n" +
         " 將指定的子集定義匯出為指定目錄位置中的 XML 檔案.\n" +
         "\n" +
         "選項:\n" +
         "   -subset_name\n" +
         "        要匯出的子集定義名稱.\n" +
         "   -file_name\n" +
         "        儲存之匯出檔案的檔案名稱.\n" +
         "        若未指定 file_name, 則會以子集定義名稱儲存. \n" +
         "        如果指定檔案名稱但沒有副檔名, 則會使用 '.xml' 作為預設副檔名. \n" +
         "   -directory\n" +
         "        儲存匯出檔案的目錄位置.\n" +
         "        若未指定目錄, 則檔案會儲存至目前的目錄. \n" +
         "\n" +
         "輸出:\n" +
         "    匯出成功或錯誤訊息\n" +
         "\n" +
         "範例:\n" +
         "   emcli export_subset_definition -subset_name=HR_Subset\n" +
         "      將名稱為 HR_Subset 的子集定義匯出為目前目錄中的 XML 檔案.\n" +
         "   emcli export_subset_definition -directory=/scratch/subset -subset_name=HR_Subset -file_name=HR_Subset_Export\n" +
         "      將名稱為 HR_Subset 的子集定義匯出為 /scratch/subset 目錄路徑中名稱為 HR_Subset_Export 的 XML 檔案."},

        {"LIST_SUBSET_DEFINITIONS_SUMMARY","			--取得子集定義、ADM 和目標名稱的清單"},
        {"LIST_SUBSET_DEFINITIONS_USAGE","emcli list_subset_definitions\n" +
         "   [-subset_name=<子集定義名稱篩選>]\n" +
         "   [-adm_name=<應用程式資料模型篩選>]\n" +
         "   [-target_name=<目標名稱篩選>]\n" +
         "   [-string_match]\n" +
         "   [-script | -format=[name:<pretty|script|csv>];\n" +
         "                      [column_separator:\"column_sep_string\"];\n" +
         "                      [row_separator:\"row_sep_string\"];\n" +
         "   ]\n" +
         "   [-noheader]\n" +
         "\n" +
         "描述:\n" +
         "  取得子集定義、ADM 和目標名稱的清單.\n" +
         "\n" +
         "選項:\n" +
         "  -subset_name\n" +
         "    子集定義名稱的篩選. 可以是完整值或樣式相符 (%).\n" +
         "  -adm_name\n" +
         "    應用程式資料模型 (ADM) 名稱的篩選. 可以是完整值或樣式相符 (%).\n" +
         "  -target_name\n" +
         "    資料庫目標名稱的篩選. 可以是完整值或樣式相符 (%).\n" +
         "  -string_match\n" +
         "    使用字串完全相符方式比對子集定義名稱、目標名稱和 ADM 名稱.\n" +
         "  -script\n" +
         "    此選項等同於 -format='name: script'\n" +
         "  -format\n" +
         "    格式設定 (預設值為 -format=\"name: pretty\").\n" +
         "    -format=\"name:pretty\" 以可讀格式列印輸出表格, 不適用於命令檔剖析.\n" +
         "    -format=\"name:script\" 將預設資料欄區隔符號設定為定位字元, 以及將預設資料列區隔符號設定為換行字元.\n" +
         "    -format=\"name:csv\" 將資料欄區隔符號設定為逗號, 以及將資料列區隔符號設定為換行字元.\n" +
         "  -noheader\n" +
         "    如果指定此選項, 將不會列印資料欄標頭.\n" +
         "\n" +
         "輸出資料欄:\n" +
         "    子集定義、ADM 名稱、目標名稱\n" +
         "\n" +
         "範例:\n" +
         "   emcli list_subset_definitions\n" +
         "      列出所有子集定義.\n" +
         "\n" +
         "   emcli list_subset_definitions -subset_name=hr_subset -string_match\n" +
         "      列出名稱為 hr_subset 的子集定義\n" +
         "\n" +
         "   emcli list_subset_definitions  -subset_name=credit_card%\n" +
         "      列出名稱開頭為 credit_card 的所有子集定義\n" +
         "\n" +
         "   emcli list_subset_definitions -adm_name=EBS_GL -string_match\n" +
         "      列出以應用程式資料模型 EBS_GL 為基礎的所有子集定義\n" +
         "\n" +
         "   emcli list_subset_definitions -target_name=testdb -string_match\n" +
         "      列出在名稱為 testdb 的資料庫上建立的所有子集定義\n" +
         "\n" +
         "   emcli list_subset_definitions -target_name=test%\n" +
         "      列出在名稱開頭為 test 的資料庫上建立的所有子集定義\n" +
         "\n" +
         "   emcli list_subset_definitions -subset_name=credit% -target_name=test%\n" +
         "      列出名稱開頭為 credit 且在名稱開頭為 test 的資料庫上建立的所有子集定義\n" +
         "\n" +
         "   emcli list_subset_definitions -noheader\n" +
         "      列出所有子集定義, 但不包含資料欄標頭.\n"},

        {"GENERATE_SUBSET_SUMMARY","				--使用指定的子集定義和目標資料庫來產生子集."},
        {"GENERATE_SUBSET_USAGE","emcli generate_subset\n" +
         "  -subset_name=<子集定義名稱>\n" +
         "  -target_name=<目標名稱>\n" +
         "  -target_type=<目標類型>\n" +
         "  [-in_place_delete]\n" +
         "  [-full_database_export]\n" +
         "  [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
         "  [-db_cred_name=<資料庫證明資料名稱>]\n" +
         "  [-host_cred_name=<主機證明資料名稱>]\n" +
         "  [-rule_parameters=<規則參數>]\n" +
         "  [-subset_directory=<資料庫目錄物件名稱> ]\n" +
         "  [-custom_directory_path=<自訂目錄路徑>]\n" +
         "  [-use_external_directory]\n" +
         "  [-external_directory=<外部目錄物件名稱>]\n" +
         "  [-export_file_name=<匯出檔案名稱>]\n" +
         "  [-max_file_size=<檔案大小上限 (MB)>]\n" +
         "  [-max_threads=<繫線數目上限>]\n" +
         "  [-compress_dump_file=<壓縮傾印>]\n" +
         "  [-encrypt_dump_file]\n" +
         "  [-encryption_password=<加密密碼>]\n" +
         "  [-confirm_encryption_password=<加密密碼確認>]\n" +
         "  [-seed_flag]\n" +
         "  [-seed_password=<原始內建值密碼>]\n" +
         "  [-log_file_name=<日誌檔名稱>]\n" +
         "  [-job_name=<工作名稱>]\n" +
         "  [-job_description=<工作描述>]\n" +
         "  [-is_non_prod_env]\n" +
         "\n" +
         "描述:\n" +
         "  使用指定的子集定義和目標資料庫來產生子集\n" +
         "\n" +
         "選項:\n" +
         "        -subset_name\n" +
         "                可產生子集的現有子集定義名稱.\n" +
         "        -target_name\n" +
         "                 目標資料庫名稱.\n" +
         "        -target_type\n" +
         "                目標的類型. 目標類型的可能值包括 'oracle_database'、'rac_database' 和 'oracle_pdb'.\n" +
         "        -in_place_delete\n" +
         "                此旗標決定產生子集作業. 預設作業是將資料匯出至傾印檔.\n" +
         "                設定此旗標以刪除來自指定目標的資料.\n" +
         "        -full_database_export\n" +
         "                此旗標決定子集傾印檔案內容. 預設作業是匯出子集定義中表格的子集資料.\n" +
         "                設定此旗標可匯出完整資料庫與子集資料.\n" +
         "        -db_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中用以連線所選目標資料庫的現有證明資料名稱.\n" +
         "        -db_pref_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中的偏好證明資料名稱.\n" +
         "                此參數的有效值包括:\n" +
         "                        1. DBCredsNormal: oracle_database 目標的預設一般證明資料集.\n" +
         "                        2. DBCredsSYSDBA: oracle_database 目標的 SYSDBA 證明資料集.\n" +
         "                使用者必須提供 db_pref_cred_name 或 db_cred_name 的值.\n" +
         "        -host_cred_name\n" +
         "                儲存在 Enterprise Manager 儲存區域中用以存取目標主機的現有主機證明資料名稱.\n" +
         "                如果未指定值, 此目標的偏好主機證明資料集會用來存取目標主機.\n" +
         "        -rule_parameters\n" +
         "                將值對應至規則參數名稱.\n" +
         "                如果任何規則參數遺漏值, 則必須指定此參數的值. 不過, 使用此選項也可以覆寫指定的值.\n" +
         "                例如\n" +
         "                        -rule_parameters=\"department_id_param:80;order_id_param:2400\"\n" +
         "        -subset_directory\n" +
         "                儲存傾印和日誌檔的目錄位置物件名稱.\n" +
         "                例如: DATA_PUMP_DIR\n" +
         "        -custom_directory_path\n" +
         "                目標主機上儲存傾印和日誌檔的使用者指定目錄位置.\n" +
         "                例如: /scratch/user/subset_dir\n" +
         "                使用者必須提供 subset_directory 或 custom_directory_path 的值.\n" +
         "        -use_external_directory\n" +
         "                用以啟用外部目錄 (叢集/共用檔案系統或 ASM) 以加速匯出傾印的旗標.\n" +
         "                如果設定此參數, 使用者必須提供 external_directory 的值\n" +
         "        -external_directory\n" +
         "                外部目錄 (叢集/共用的檔案系統或 ASM) 可加速匯出傾印\n" +
         "                例如: DATA_PUMP_DIR\n" +
         "        -export_file_name\n" +
         "                儲存傾印檔的檔案名稱. 如未指定, 預設值為 EXPDAT%U.DMP.\n" +
         "                使用者可以在檔案名稱中使用 '%U', 以萬用字元表示一組傾印檔\n" +
         "        -max_file_size\n" +
         "                檔案大小上限 (MB). 如未指定, 預設值為 100.\n" +
         "        -max_threads\n" +
         "                為匯出作業建立的繫線數目上限. 如未指定, 預設值為 1.\n" +
         "        -compress_dump_file\n" +
         "                用以在匯出作業期間啟用資料壓縮的旗標.\n" +
         "        -encrypt_dump_file\n" +
         "                用以在匯出作業期間啟用資料加密的旗標.\n" +
         "        -encryption_password\n" +
         "                在匯出作業期間加密資料的密碼金鑰.\n" +
         "                如果設定 encrypt_dump_file 旗標, 但未指定此參數的值, 系統會提示使用者輸入加密密碼.\n" +
         "                為了保護作業的安全, 建議您不要將密碼儲存於命令檔, 而是在系統提示時輸入密碼 (這兩者效果一樣).\n" +
         "        -confirm_encryption_password\n" +
         "                確認 encryption_password.\n" +
         "                此參數的值必須與 encryption_password 相同.\n" +
         "                如果設定 encrypt_dump_file 旗標, 但未指定此參數的值, 系統會提示使用者確認加密密碼.\n" +
         "                為了保護作業的安全, 建議您不要將密碼儲存於命令檔, 而是在系統提示時輸入密碼 (這兩者效果一樣).\n" +
         "        -seed_flag\n" +
         "                此旗標表示子集定義包含一或多個遮罩定義, 且任何遮罩定義包含替代或加密格式.\n" +
         "        -seed_password\n" +
         "                如果子集定義包含一或多個遮罩定義, 且任何遮罩定義包含替代或加密格式, 則使用此原始內建值字串.\n" +
         "                如果設定 seed_flag, 但未指定此參數的值, 系統會提示使用者輸入原始內建值密碼.\n" +
         "                原始內建值可以是任何文字字串.\n" +
         "                為了保護作業的安全, 建議您不要將密碼儲存於命令檔, 而是在系統提示時輸入密碼 (這兩者效果一樣).\n" +
         "        -log_file_name\n" +
         "                儲存日誌檔的檔案名稱. 預設值為 EXPDAT.LOG\n" +
         "        -is_non_prod_env\n" +
         "                確認指定的資料庫不是生產環境資料庫. 此參數是就地刪除選項的必要項目.\n" +
         "        -job_name\n" +
         "                產生子集工作名稱.\n" +
         "        -job_description\n" +
         "                工作描述.\n" +
         "\n" +
         "輸出:\n" +
         "     成功/錯誤訊息以及工作名稱 (如果適用).\n" +
         "\n" +
         "範例:\n" +
         "	emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
         "        將資料匯出至傾印檔的範例.\n" +
         "        \n" +
         "	emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR\n" +
         "        使用偏好的資料庫和主機證明資料將資料匯出至傾印檔的範例. 如果使用偏好的主機證明資料, 就不需要指定任何參數.\n" +
         "        \n" +
         "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database -custom_directory_path=/scratch/user/custom_location -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal \n" +
         "        將資料匯出至使用者指定位置之傾印檔的範例.  \n" +
         "    \n" +
         "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR -rule_parameters=\"department_id:80;order_id:2400\"\n" +
         "        使用規則參數將資料匯出至傾印檔的範例.               \n" +
         "            \n" +
         "	emcli generate_subset -subset_name=hr_subset -target_name=sample_database -encryption_password  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
         "        將資料匯出至已啟用加密之傾印檔的範例. 系統會在此處提示使用者輸入 encryption_password 和 confirm_encryption_password.  \n" +
         "\n" +
         "	emcli generate_subset -subset_name=hr_subset -target_name=sample_database -target_type=oracle_database -db_cred_name=db_cred -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -in_place_delete -is_non_prod_env\n" +
         "        刪除指定目標資料庫中資料的範例. 若要刪除目標資料庫中的資料, 只需要設定 in_place_delete 和 is_non_prod_env 旗標 (如範例所示).\n" +
         "\n"
        }
    };
    
    /**
     * ListResourceBundle calls this method when it first needs a key, loads every pair into its
     * own map, and answers later lookups from that map. If a key appears twice, the pair loaded
     * later replaces the earlier one, so the entry lower in the table wins. A null key or a null
     * value in any pair makes that loading step throw a NullPointerException instead of skipping
     * the pair. For that reason each pair in the table must hold two non-null elements.
     */
    @Override
    public Object[][] getContents()
    {
        // This returns the static table itself rather than a copy, so every instance of the bundle
        // shares one array. The base class reads it only while building its lookup map. Edits to
        // this table therefore take effect only after the class is recompiled, and are not seen by
        // a bundle instance that has already loaded its map.
        return contents;
    }
}
