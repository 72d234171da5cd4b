/*
 * Supplies Traditional Chinese (Taiwan) text for a database-discovery command-line verb: usage
 * help, option descriptions, progress messages and result or error messages, each found by a fixed
 * English key. The standard ResourceBundle lookup loads this table when a caller asks for the
 * bundle in the zh_TW locale. A key missing here is then looked up in the less specific parent
 * bundles. Values containing {0} are patterns with a single argument slot, which the caller fills
 * in at format time.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix on the class name is how ResourceBundle.getBundle matches this class to the
 * Chinese (Taiwan) locale. Renaming the class or changing its package breaks that match, and
 * lookups silently fall back to another locale's text.
 */
public class DBDiscoveryOMSSideMsg_zh_TW extends ListResourceBundle
{

	/**
	 * Each inner array is one pair: a String key first, then its translated value. Keys must match
	 * the ones the calling code uses in every locale's bundle, so only the values should be
	 * translated. A null key or value makes ListResourceBundle throw NullPointerException while it
	 * builds its table. When a key appears twice, the later pair replaces the earlier one. If a
	 * value is passed through java.text.MessageFormat, a single quote starts quoted text. For
	 * example, '*' in the file-format help would be printed without its quotes, so adding a
	 * placeholder to such a string means doubling its quotes.
	 */
	static final Object[][] contents = 

		{ 
    		{
    		 "SUCCESSFUL_PROMOTION_MSG",
  		   "已順利在 {0} 上新增下列目標:"
  		},
  		{
        "DB_DISCOVERY_EXAMPLE",
        "emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote> <-add_missing_cluster> <-check>"  		   
      },
      {
        "DB_DISCOVERY_FILE_KEY_OPTION",
         "此檔案包含必須用來新增資料庫的偏好設定.\n\n檔案將分組為不同區塊, 每個區塊有專屬的特定主機/叢集.\n每個輸入區塊的每一行都應該要有主機/叢集名稱、資料庫證明資料及目標類型.\n另外, 每個輸入區塊也可包含尋找提示, 例如尋找逾時、資料庫狀態等.\n輸入區塊以空白行區隔.\n\n資料庫證明資料會指定為資料庫名稱, 證明資料(使用者名稱、密碼、角色) 組.\n如果您想為指定主機上的所有資料庫指定通用的資料庫證明資料,\n則可指定 '*' 而非資料庫名稱.\n\n目標類型可指定為:\n\ta) 'rac_database' (若是 RAC 資料庫) 或\n\tb) 'oracle_database' (若是「單一執行處理」資料庫).\n\nASM 證明資料可以下列格式指定:\nasm_creds=Username,Password,Role\n\n目標也可新增至群組. 應針對此項提供 'group_names'\n群組名稱以逗號區隔. 可以下列格式提供:\ngroup_names=Group Name 1,Group Name 2,Group Name 3:\n\n新增/升級的目標名稱可以加上格式如下的前置碼/字尾:\ndb_name_prefix=Prefix pattern\ndb_name_suffix=Suffix pattern\n\n若要儲存目標特性(全域/使用者新增的特性), 可以透過以下的輸入:\nglobal_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\nuser_added_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n\n**提供主機名稱時的輸入檔案結構:\n	<host_name=Host Machine Name>\n	<db_creds=Target Name:Username,Password,Role>\n	<target_type=Target Type -optional>\n	<discovery_hints - optional>\n   <asm_creds=Username,Password,Role -optional>\n   <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n   <db_name_prefix=Prefix pattern -optional>\n   <db_name_suffix=Suffix pattern -optional>\n	<global_props=Property 1 Name: Property 1 Value -optional>\n	<user_added_props=Property 1 Name: Property 1 Value  -optional>\n	\n	例如, 檔案內容可以是 (檔案中有 2 個輸入區塊):\n	-----------------\n	host_name=host1.example\n	db_creds=db1:user1,password,role1\n	db_creds=db2:user2,password,role1\n	target_type=oracle_database\n   asm_creds=user3,password,role2\n   group_names=group1,group2\n\n	host_name=host2.example\n	db_creds=*:user1,password,role1\n	target_type=rac_database\n	db_status=up\n	db_name_prefix=prefix_\n   db_name_suffix=_suffix\n   global_props=Comment:Test,Contact:4444,Cost Center:CC\n	  \n**提供叢集名稱時的輸入檔案結構:\n	<cluster_name=Name of the Cluster>\n	<db_creds=Target Name:Username,Password,Role>\n	<target_type=Target Type -optional>\n	<discovery_hints - optional>\n   <asm_creds=Username,Password,Role -optional>\n   <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n   <db_name_prefix=Prefix pattern -optional>\n   <db_name_suffix=Suffix pattern -optional>\n	<global_props=Property 1 Name: Property 1 Value -optional>\n	<user_added_props=Property 1 Name: Property 1 Value  -optional>\n	\n	例如, 檔案內容可以是 (檔案中有 2 個輸入區塊):\n	-----------------\n	cluster_name=cluster1\n	db_creds=db1:user1,password,role1\n	db_creds=db2:user2,password,role2\n	target_type=oracle_database\n   asm_creds=user3,password,role2\n   group_names=group1,group2\n\n	cluster_name=cluster2\n	db_creds=*:user1,password,role1\n	target_type=rac_database\n	db_status=up\n   db_name_prefix=prefix_\n   db_name_suffix=_suffix\n	global_props=Comment:Test,Contact:4444,Cost Center:CC\n"
      },
      {
       "DEBUG_OPTION",
       "在詳細資訊模式下執行動詞, 以進行除錯."
      },
      {
       "PROMOTE_OPTION",
       "升級 NYM 目標."
      },
      {
       "ADD_CLUSTER_OPTION",
       "當提到的主機有效但未新增對應的叢集時, 請新增叢集."
      },
      {
       "DISCOVER_CHECK_OPTION",
       "執行尋找並顯示結果. 這不會新增目標."
      },
      {
       "NO_PROMOTE_MSG",
        "未在 {0} 上新增任何目標"
      },
      {
       "DISCOVERY_FAILURE_MESSAGE",
       "尋找失敗. 請檢查動詞用法和輸入檔案格式."
      },
      {
       "DB_DISCOVERY_VERB_DESCR",
       "尋找、新增或升級「單一執行處理」、RAC 及可插拔資料庫和其相關的目標\n (依據在輸入檔案中提供的偏好設定). \n"
      },
      {
       "RQRD_PARAMS_FAIL_MSG",
       "檔案內容空白或未提供必要的參數. 提供的檔案內容:\n{0}\n\n請查看動詞說明以尋找動詞用法."
      },
      {
       "CLS_FOR_RACDB",
       "提供叢集名稱以新增 RAC 資料庫"
      },
      {
 	    "PROMOTED_TARGETS_MSG",
 		  "已順利在 {0} 上升級下列目標:"
 	  },
 		{
 		  "CONN_FAILURE_MSG",
 		  "無法在 {0} 上建立下列目標的連線. 不過, 將會持續新增它們:"
 		},
 		{
 		  "WRONG_CREDS_MSG",
 		  "因為證明資料錯誤, 無法在 {0} 上新增下列目標, 請指定正確的證明資料, 然後再試一次:"
 		},
 		{
 		  "VERB_USAGE_ERROR",
 		  "用法錯誤..\n  emcli discover_db\n        -input_file=db_discovery_file:\"<fully qualified path of db_discovery_file.txt>\"\n        [-debug] [-promote] [-add_missing_cluster] [-check]\n\n執行 'emcli help discover_db' 以取得其他範例.\n "
 		},
 		{
 		  "INPUT_FILE_ERROR",
 		  "處理檔案內容時發生錯誤. \n輸入檔案的預期格式如下: \n host_name=<host_name> \n db_creds=<db_name>:<user_name>,<password>,<role> \ntarget_type=<target_type> \n<discovery_hints> \n  或  \ncluster_name=<cluster_name> \n db_creds=<db_name>:<user_name>,<password>,<role> \ntarget_type=<target_type> \n<discovery_hints> \n\n -> 目標類型是選擇性參數. \n-> db_creds 中的 <db_name> 是選擇性參數. \n-> 尋找提示是選擇性的, 可指定為: discovery_timeout=<time>. \n"
 		},
 		{
 		  "VERB_PROGRESS_MSG",
 		  "正在尋找和新增/升級目標, 請稍候..."
 		},
     {
       "CLOUD_DB_DISCOVERY_EXAMPLE",
       "    emcli add_cloud_db_target -credentials=\"UserName:dbsnmp;password:dbsnmp;Role:Normal\" \n -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n -zip_file_location=\"/emcli/mywallet.zip\" -service_name=\"tp\""
     },
     {
     	"CLOUD_DB_DISCOVERY_VERB_DESCR",
       "尋找自治式雲端資料庫並將其升級至 EM"
     }
    };
	 
	/**
	 * ListResourceBundle calls this method once, on the first lookup. It copies the pairs into its
	 * own lookup table and serves every later getString call from that table.
	 */
	@Override
	protected Object[][] getContents()  {
    // The shared static array is returned as is rather than copied.
    return contents;
	}
}
