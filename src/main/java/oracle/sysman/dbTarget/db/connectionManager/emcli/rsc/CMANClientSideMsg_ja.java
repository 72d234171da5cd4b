/*
 * Provides the Japanese help strings for the connection manager verbs under the same five keys as
 * the other locales, and is chosen by ResourceBundle.getBundle for a Japanese locale of the
 * CMANClientSideMsg family.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Relies on ListResourceBundle for getString, getKeys and fallback to the parent bundle.
 */
public class CMANClientSideMsg_ja extends ListResourceBundle
{
  /**
   * The values hold non-ASCII text, so the source must be compiled with an encoding that keeps
   * these characters intact. The option names, placeholders and example commands remain in ASCII,
   * and the summaries keep the four tabs and double dash used by every locale.
   */
  static final Object m_contents[][] =
  {
      { "HELP_GROUP" , "CMAN動詞" },
      { "CMAN_CONTROL_SUMMARY", "\t\t\t\t--ユーザーが-target_control_optionパラメータで渡した値に応じて接続マネージャを起動または停止します。"},
      
        {"CMAN_CONTROL_USAGE",
                        "cman_control\n\n" +
                        "構文\n\n" +
                        "emcli cman_control\n\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n\t-target_password=<ターゲット接続マネージャのパスワード>\n\n" +
                        "説明\n\n" +
                        "接続マネージャを起動/停止します。\n\n" +
                        "前提条件:\n\n" +
                        "- 接続マネージャをホストに構成する必要があります。\n" +
                        "- 接続マネージャをEMに追加する必要があります。\n" +
                        "- 追加されるデータベースに優先ホストおよびデータベース資格証明がすでに設定されている必要があります。\n\n" +
                        "オプション\n\n" +
                        "-target_control_option\n 起動/停止オプション。\n\n" +
                        "-target_name\n  既存のターゲット接続マネージャの名前。\n\n" +
                        "-target_password\n  ターゲットのパスワード。\n\n" +
                        "- 出力:\n  成功/エラー・メッセージ。\n\n" +
                        "例:\n\n次の例は接続マネージャを停止します。\n\n" +
                        "emcli cman_control\n\t-target_control_option=shutdown\n\t-target_name=cman_test\n\t" +
                        "-target_password=welcome\n\n\n\n"
        },
      
      
      
      { "CMAN_LIST_SERVICES_SUMMARY", "\t\t\t\t--接続マネージャによって処理されるデータベースをリストします"},

                      { "CMAN_LIST_SERVICES_USAGE",
                        "cman_list_services\n\n" +
                        "構文\n\n" +
                        "emcli cman_list_services \n\t-target_name=<cman_name>\n\t-target_password=<password>\n\n" +
                        "説明\n\n " +
                        "接続マネージャによって処理されるすべてのデータベースをリストします。\n\n" +
                        "前提条件:\n\n" +
                        "- 接続マネージャをホストに構成する必要があります。\n" +
                        "- 接続マネージャをEMに追加する必要があります。\n" +
                        "- データベースが接続マネージャによって処理される必要があります。\n\n" +
                        "オプション\n\n" +
                        "-target_name\n  既存のターゲット接続マネージャの名前。\n\n" +
                        "-target_password\n  ターゲットのパスワード\n\n" +
                        "出力\n\n接続マネージャによって処理されるデータベースのリスト/エラー・メッセージ。\n\n" +
                        "例\n\n" +
                        "emcli cman_list_services \n\t-target_name=cman_test\n\t-target_password=welcome\n\n\n\n\n"
        },

        
        
    };

  /**
   * ListResourceBundle reads this once to build its key map before the first lookup is answered.
   */
  public Object[][] getContents()
  {
    // The shared static table is returned.
    return m_contents;
  }
}
