/*
 * Gives Traditional Chinese help texts for the CMAN emcli verbs in a static key and value table,
 * which getContents passes to ListResourceBundle; that class builds its lookup map from the table
 * on first use. getBundle picks this class for the locale zh_TW, which is the value of
 * Locale.TRADITIONAL_CHINESE.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * A row added here needs the same key in the other tables of this package to be found in every
   * locale. A row whose value is not a String would make getString throw ClassCastException for
   * that key, though getObject would still return it.
   */
  static final Object m_contents[][] = {
                { "HELP_GROUP",                        "CMAN 動詞" },                                   
                { "CMAN_CONTROL_SUMMARY",              "\t\t\t\t-- 依據使用者傳送的 -target_control_option 參數值, 啟動或關閉連線管理程式."
},
                { "CMAN_CONTROL_USAGE",                           "cman_control\n" + 
                                                                "\n" +
 
"語法\n" + 
 
"\n" + 
 
"emcli cman_control\n" + 
 
"\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n" + 
 
"\t-target_password=<Target connection manager password>\n" + 
 
"\n" + 
 
"描述\n" + 
 
"\n" + 
 
"啟動/關閉連線管理程式.\n" + 
 
"\n" + 
 
"先決條件:\n" + 
 
"\n" + 
 
"- 主機上必須設定「連線管理程式」.\n" + 
 
"- 連線管理程式必須新增至 EM:\n" + 
 
"- 必須已經為新增的資料庫設定偏好主機和資料庫證明資料.\n" + 
 
"\n" + 
 
"選項\n" + 
 
"\n" + 
 
"-target_control_option\n" + 
 
" 啟動/關閉選項.\n" + 
 
"\n" + 
 
"-target_name\n" + 
 
"  現有目標連線管理程式的名稱.\n" + 
 
"\n" + 
 
"-target_password\n" + 
 
"  標的密碼.\n" + 
 
"\n" + 
 
"- 輸出:\n" + 
 
"  成功/錯誤訊息.\n" + 
 
"\n" + 
 
"範例:\n" + 
 
"\n" + 
 
"下列範例會關閉連線管理程式.\n" + 
 
"\n" + 
 
"emcli cman_control\n" + 
 
"\t-target_control_option=shutdown\n" + 
 
"\t-target_name=cman_test\n" + 
 
"\t-target_password=welcome\n" + 
 
"\n" + 
"\n" + "\n" + "" }
   , { "CMAN_LIST_SERVICES_SUMMARY",              "\t\t\t\t-- 列出由連線管理程式提供服務的資料庫" }, 
                 { "CMAN_LIST_SERVICES_USAGE", 
                               "cman_list_services\n" + 
 
"\n" + 
 
"語法\n" + 
 
"\n" + 
 
"emcli cman_list_services \n" + 
 
"\t-target_name=<cman_name>\n" + 
 
"\t-target_password=<password>\n" + 
 
"\n" + 
 
"描述\n" + 
 
"\n" + 
 
" 列出由連線管理程式提供服務的所有資料庫.\n" + 
 
"\n" + 
 
"先決條件:\n" + 
 
"\n" + 
 
"- 主機上必須設定「連線管理程式」.\n" + 
 
"- 連線管理程式必須新增至 EM:\n" + 
 
"- 資料庫必須由連線管理程式提供服務.\n" + 
 
"\n" + 
 
"選項\n" + 
 
"\n" + 
 
"-target_name\n" + 
 
"  現有目標連線管理程式的名稱.\n" + 
 
"\n" + 
 
"-target_password\n" + 
 
"  目標的密碼.\n" + 
 
"\n" + 
 
"輸出\n" + 
 
"\n" + 
 
"由連線管理程式提供服務的資料庫清單/錯誤訊息.\n" + 
 
"\n" + 
 
"範例\n" + 
 
"\n" + 
 
"emcli cman_list_services \n" + 
 
"\t-target_name=cman_test\n" + 
 
"\t-target_password=welcome\n" + 
 
"\n" + 
 
"\n" + 
 
"\n" + 
"\n" + 
"" }

                };

  /**
   * Returns the table itself; ListResourceBundle reads it when the first key is requested.
   */
  public Object[][] getContents()
    {
      return m_contents;
    }
}
