/*
 * Supplies the Japanese texts for the migrate_db_target_from_tcp_to_tcps command as a
 * ListResourceBundle: results, errors, option help and usage output. ResourceBundle.getBundle
 * selects this class for a Japanese locale, and lookups use the same string keys as the other
 * locale bundles.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

public class DBTgtMigrateOMSSideMsg_ja extends ListResourceBundle 
{
  /**
   * Each row pairs a key with its text. ListResourceBundle loads every row into its lookup table
   * on first use and throws NullPointerException if any key or value is null. Numbered
   * placeholders are filled from caller arguments in order. For example, CONN_FAILURE_MSG takes
   * the port as {0}, the protocol as {1} and the connection error text as {2}. VERB_EXAMPLE stays
   * untranslated command syntax.
   */
  static final Object[][] contents =
    {
        {"SUCCESS_MESSAGE" , "ターゲットはポート、プロトコルを{0}、{1}で正常に保存されました" },
        {"VERB_FAILURE_MESSAGE" , "動詞: {0}の処理中にエラーが発生しました" },
        {"INVALID_INPUT" , "ファイルで無効な入力: {0}が指定されました。動詞のヘルプを確認してください。" },
        {"TGT_NOT_EXISTS" , "指定されたターゲット{0} : {1}は管理対象ターゲットではありません。" },
        {"CWALLET_NOT_EXISTS" , "指定されたcwalletファイルは{0}に存在しません。" },
        {"SWALLET_NOT_EXISTS" , "指定されたswalletファイルは{0}に存在しません。" },
        {"CONN_FAILURE_MSG" , "ポート、プロトコルに{0}、{1}を使用するターゲットの接続テストが失敗しました。\n接続エラー・メッセージ: {2}" },
        {"PROP_FAILURE_MSG" , "エージェントの構成プロパティの更新が失敗しました。 {0}。\n" },  
        {"END_POINTS_ERR" , "エンドポイントの取得でエラーが発生しました: {0}" },
		{ "VERB_EXAMPLE"    ,
          "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>" +
	"  -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""
        },
		{ "INPUT_FILE_KEY_OPTION", "入力ファイルには\"target_name\"および\"target_type\"を次のように指定する必要があります。 \n  " +
                                "target_name=db1 \n  target_type=rac_database \n"},
		{ "WALLET_LOC_KEY_OPTION", "エージェント側のプロパティを更新するために、ウォレットの場所を指定するオプション。 \n"},
		{ "WALLET_PASSWD_KEY_OPTION", "エージェント側のプロパティを更新するために、ウォレットのパスワードを指定するオプション。\n"},
		{ "WALLET_TYPE_KEY_OPTION", "エージェント側のプロパティを更新するために、ウォレット・ファイルのタイプを指定するオプション。 \n"},
		{ "TARGET_NAME_KEY_OPTION", "ターゲット名を指定するオプション。 \n"},
		{ "TARGET_TYPE_KEY_OPTION", "ターゲット・タイプを指定するオプション \n"},
		{ "DEBUG_OPTION", "デバッグのオン/オフを入力するオプション。 \n"},
		{ "VALIDATE_OPTION", "移行の検証のみを実行するオプション。 \n"},
        { "VERB_DESCR", "モニタリング構成を保護するために、DBターゲットの移行に使用します \n" },
        {"VERB_USAGE_ERROR", "動詞使用エラー ..\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"ターゲット名\" \n        -target_type=\"ターゲット・タイプ\" \n        -wallet_location=\"<ウォレットの完全修飾されたパス>\" \n        -wallet_password=\"ウォレット・パスワード\" \n        -wallet_type=\"ウォレット・ファイル・タイプ\" \n        [-debug] \n\n詳細な例については'emcli help migrate_db_target_from_tcp_to_tcps'を実行してください。\n "},
        {"INPUT_FILE_ERROR" , "ファイルの内容の処理でエラーが発生しました。 \n" },
		{ "NO_TGT_MIGRATE" , "ターゲットは移行されていなく、成功した接続が見つかりません。"}
    };
   
  
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static table, so the keys and texts are defined once for the class rather
    // than once for each bundle instance.
    return contents;
  }
  
}
