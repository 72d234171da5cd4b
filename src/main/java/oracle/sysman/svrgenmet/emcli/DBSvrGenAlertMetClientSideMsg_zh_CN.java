/*
 * Supplies the Simplified Chinese text for the same three keys as the other locale bundles: the
 * help-group title, the summary line and the usage text for validate_server_generated_alerts.
 * ResourceBundle.getBundle selects it for the zh_CN locale by its class-name suffix, and the base
 * class turns the getContents pairs into a key lookup table.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Key spellings must match the other locale classes exactly. A key missing here is looked up in
 * the parent chain during getString, and if no bundle has it, a MissingResourceException is
 * thrown.
 */
public class DBSvrGenAlertMetClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Same layout as the other bundles: String keys with non-null values, and a summary value that
   * begins with two tabs and a space. The usage text is one concatenated string whose syntax
   * lines, option names and example commands stay in their untranslated form.
   */
  private static final Object[][] contents = { 
		  { "SVRGENMET_HELP_GROUP", "服务器生成的预警度量命令动词" },
          {"VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY", "		 服务器生成的预警度量命令动词" },
          { "VALIDATE_SVR_GEN_ALERT_METRICS_USAGE", " emcli validate_server_generated_alerts\n" +
	  		"     [-group=\"group_name\" [-fix] [-verbose]]\n" + 
	  		"     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" + 
	  		"     [-help]\n" + 
	  		"\n" + 
	  		"  版本: 1\n" + 
	  		"\n" + 
	  		"  说明:\n" + 
	  		"     此命令动词可用于在 Enterprise Manager 与目标数据库之间\n" + 
	  		"     比较和同步数据库服务器生成的预警度量阈值。此命令动词\n" + 
	  		"     可以通过指定一个或多个特定数据库目标或\n" + 
	  		"     Enterprise Manager 组来运行。如果指定了组, 则将对\n" + 
	  		"     组及其所有子组中的所有数据库目标运行比较和同步操作。\n" + 
	  		"     命令动词为每个未同步的服务器生成的预警度量阈值生成一行。\n" + 
	  		"     每行将包括 EM 和目标数据库中的度量名称, 对象名称,\n" + 
	  		"     严重阈值及警告阈值等详细信息。使用逗号分隔\n" + 
	  		"     每个值。使用 -verbose 选项可以获取未同步阈值的\n" + 
	  		"     详细报告。\n" + 
	  		"     命令动词可通过指定 -fix 选项用于在 EM 与目标数据库之间\n" + 
	  		"     同步阈值。同步操作使用 EM 作为数据的来源。EM 中服务器\n" + 
	  		"     生成的预警度量阈值将在同步操作期间推送到\n" + 
	  		"     目标数据库。\n" + 
	  		"\n" + 
	  		"  选项:\n" + 
	  		"     -fix: 在 Enterprise Manager 与指定的数据库目标之间同步服务器生成的预警度量阈值。\n" + 
	  		"     -group: Enterprise Manager 组的名称。\n" + 
	  		"     -help: 显示帮助消息。\n" + 
	  		"     -targets: 目标名称, 目标类型对。此消息与 -group 选项互斥。\n" + 
	  		"     -verbose: 提供未同步阈值的详细报告。\n" + 
	  		"\n" + 
	  		"  注:\n" + 
	  		"     - 由于对象不存在, 命令动词可能会无法将某些度量推送到目标数据库。例如, 不存在的表空间\n" + 
	  		"     - 命令的默认输出格式为逗号分隔值 (CSV)\n" + 
	  		"\n" + 
	  		"  示例:\n" + 
	  		"     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" + 
	  		"        比较 'ProdGroup' 组中所有有效目标的阈值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" + 
	  		"        比较和修复 'ProdGroup' 组中所有有效目标的阈值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" + 
	  		"        分别比较 Enterprise Manager 与 'ProdDb' (包括 RAC 实例) 和 'TestDb' 之间的阈值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" + 
	  		"        分别比较和修复 Enterprise Manager 与目标数据库 'ProdDb' 和 'TestDb' 之间的阈值\n" + 
	  		"\n" + 
	  		"     emcli validate_server_generated_alerts -help\n" + 
	  		"        显示本消息" } };
  /**
   * Passes the shared array straight to the base class, which reads it once, on the first lookup
   * for this bundle instance.
   */
  @Override
  public Object[][] getContents() { return contents; }
}
