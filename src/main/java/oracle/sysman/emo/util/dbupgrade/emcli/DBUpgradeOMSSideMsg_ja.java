/*
 * Provides the Japanese messages of the database upgrade command, and ResourceBundle looks them up
 * by the same keys as the other locale tables. Keys that are not found here resolve through the
 * parent bundle.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_ja extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { "PARAMS_MISSING", "必須パラメータがありません。" },
    { "INVALID_NAMED_HOST_CREDS", "無効なホスト資格証明" },
    { "INVALID_NAMED_DB_CREDS", "無効なデータベース資格証明" },
    { "INVALID_TARGET", "無効なデータベース・ターゲット。" },
    { "SOURCEDB_NOT_CONNECTABLE", "データベース・ターゲットに接続できません。" },
    {"JOB_SUBMISSION_FAILED", "データベース・アップグレード・ジョブを発行できません"},
    {"JOB_PREPARE_FAILED", "ジョブの準備中にエラーが発生しました"},
    { "PARSING_PARAMS_MESSAGE", "コマンドライン引数の解析" },	
    { "UPGRADE_JOB_SUBMITTED", "アップグレード・ジョブ{0}は正常に発行されました。ジョブ実行ID: {1}" },	
    { "INVALID_VERSION", "データベース・バージョン{0}からのアップグレードはサポートされていません。バージョンは10.2.0.4以上であることが必要です。" },
    { "INVALID_TARGET_TYPE", "データベース・ターゲット・タイプが無効です。" },
    { "VERSION_FETCH_ERROR", "Enterprise Managerリポジトリからターゲット・バージョンを取得できません。" },

    { "NO_LISTENER_ERROR", "リスナー・パラメータが指定されていません。アップグレードされたデータベースを登録するリスナーを最低1つ指定してください。"},
    { "NO_LISTENER_WARNING", "リスナーが指定されていません。Enterprise Managerは、アップグレード後にデータベースをモニターできない可能性があります。"},
    { "LISTENER_IGNORE_INFO", "リスナー・パラメータはこのジョブには適用されません。無視されます。"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
