/*
 * Supplies the Traditional Chinese text for the help-group title, the summary line and the usage
 * text of validate_server_generated_alerts. It uses the same three keys as the other locale
 * bundles. ResourceBundle.getBundle chooses it for the zh_TW locale from the _zh_TW class-name
 * suffix. The base class then builds its key table from getContents and serves getString from it.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Keys here must be spelled identically to the other locale classes. Otherwise getString for this
 * locale falls through to the parent chain, and it throws MissingResourceException if no bundle
 * holds the key.
 */
public class DBSvrGenAlertMetClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Rows follow the {String key, value} shape with no nulls, which the base class requires when it
   * loads them. The summary keeps its leading two tabs and space. The usage string is built from
   * literals at compile time, with \n separating lines and the command syntax and examples left
   * untranslated.
   */
  private static final Object[][] contents = { 
          { "SVRGENMET_HELP_GROUP", "伺服器產生的警示度量動詞" },
          {  "VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY", "		 伺服器產生的警示度量動詞" },
          {  "VALIDATE_SVR_GEN_ALERT_METRICS_USAGE", " emcli validate_server_generated_alerts\n" + 
	  		"     [-group=\"group_name\" [-fix] [-verbose]]\n" + 
	  		"     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" + 
	  		"     [-help]\n" + 
	  		"\n" + 
	  		"  版本: 1\n" + 
	  		"\n" + 
	  		"  描述:\n" + 
	  		"     此動詞可用來比較及同步 Enterprise Manager 與目標資料庫之間,\n" + 
	  		"     資料庫伺服器所產生的警示度量臨界值. 可以指定\n" + 
	  		"     一或多個特定資料庫目標或一個 Enterprise Manager 群組\n" + 
	  		"     來執行此動詞. 如果指定的是群組, 比較和同步作業\n" + 
	  		"     將針對群組和其所有子群組中的全部資料庫目標執行.\n" + 
	  		"     此動詞會針對因不同步而產生警示度量臨界值的每個伺服器\n" + 
	  		"     產生一個資料列. 每個資料列將包含度量名稱、物件名稱、\n" + 
	  		"     EM 和目標資料庫中的嚴重性和警告性臨界值等詳細資訊. 每個值\n" + 
	  		"     將以逗號區隔開來. 可使用 -verbose 選項取得不同步之臨界值的\n" + 
	  		"     詳細報表.\n" + 
	  		"     此動詞可藉由指定 -fix 選項, 同步 EM 與目標資料庫之間的\n" + 
	  		"     臨界值. 同步化會使用 EM 作為來源. EM 中伺服器產生的\n" + 
	  		"     警示度量臨界值將會在進行同步作業期間植入目標\n" + 
	  		"     資料庫.\n" + 
	  		"\n" + 
	  		"  選項:\n" + 
	  		"     -fix: 同步 Enterprise Manager 與指定資料庫目標之間的伺服器產生的警示度量臨界值.\n" + 
	  		"     -group: Enterprise Manager 群組的名稱.\n" + 
	  		"     -help:  顯示說明訊息.\n" + 
	  		"     -targets: 目標名稱與目標類型組. 此選項與 -group 選項互斥.\n" + 
	  		"     -verbose: 提供不同步之臨界值的詳細報表.\n" + 
	  		"\n" + 
	  		"  注意事項:\n" + 
	  		"     - 此動詞可能會因為不存在的物件而無法將某些度量植入目標資料庫. 例如不存在的表格空間\n" + 
	  		"     - 命令的預設輸出格式為使用逗號區隔的值 (CSV)\n" + 
	  		"\n" + 
	  		"  範例:\n" + 
	  		"     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" + 
	  		"        比較 'ProdGroup' 群組中所有有效目標的臨界值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" + 
	  		"        比較並修正 'ProdGroup' 群組中所有有效目標的臨界值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" + 
	  		"        個別比較 Enterprise Manager 與 'ProdDb' (包括 RAC 執行處理) 及 'TestDb' 之間的臨界值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" + 
	  		"        個別比較並修正 Enterprise Manager 與目標資料庫 'ProdDb' 和 'TestDb' 之間的臨界值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -help\n" + 
	  		"        顯示此訊息" } };
  /**
   * Returns the static array without copying. The base class invokes this lazily and only once per
   * bundle instance, when the first key is looked up.
   */
  @Override
  public Object[][] getContents() { return contents; }
}
