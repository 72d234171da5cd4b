/*
 * Japanese message texts for the ConsolidateDbOMSSideMsg bundle, picked by
 * ResourceBundle.getBundle for the ja locale.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_ja extends ListResourceBundle
{

  /**
   * Only the second column is translated; keys stay identical across locales so callers look up
   * the same names.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","エラー: ファイル・コンテンツは空にできません。"},
    {"INVALID_EXEC_MODE", "エラー: 実行モードが無効です。"},
    {"MIGRATION_TYPE_EMPTY", "エラー: 移行タイプは空にできません。 "},
    {"INVALID_MIGRATION_TYPE", "エラー:無効な移行タイプ。使用可能な値はONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMPです"},
    {"INTERNAL_ERROR", "内部エラー: 詳細はログ・ファイルを参照してください"},
    {"SUBMIT_ERR_MSG", "クラウド移行ジョブの発行中にエラーが発生しました"},
    {"INVALID_PAYLOAD_FILE_LOC", "ペイロード・ファイルの場所が無効です"},
    {"INVALID_PAYLOAD_FILE_READ", "入力ペイロード読取りの例外"},
    {"INVALID_PAYLOAD_FILE_PARSE", "cloud_migrate動詞コマンドの解析に失敗しました"}
  };

  /**
   * Returns the shared array.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
