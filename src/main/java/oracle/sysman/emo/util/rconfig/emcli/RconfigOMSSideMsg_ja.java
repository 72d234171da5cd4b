/*
 * Supplies Japanese text for the twelve messages about converting a database to RAC, as a
 * list-backed resource bundle that ResourceBundle.getBundle selects for a Japanese locale by the
 * _ja suffix of the class name.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

public class RconfigOMSSideMsg_ja extends ListResourceBundle
{
  /**
   * Each row pairs a key with its message, and RCONFIG_JOB_SUBMITTED keeps {0} and {1} as
   * placeholders, which this bundle returns unfilled.
   */
  static final Object[][] contents = { { "CLUSTER_HOST_LIST_REQUIRED", "構文エラー: クラスタ・ホストのリストが必要です"} , 
                                       { "INVALID_TARGET", "無効なデータベース・ターゲット"} , 
                                       { "REQUIRED_SERVERPOOL", "サーバープール・リストを指定します"} ,
                                   	   { "INVALID_CONFIG_TYPE", "構成タイプに指定された値が無効です。有効な値はADMIN_MANAGEDまたはPOLICY_MANAGEDのいずれかです"} ,
                                   	   { "INVALID_NAMED_HOST_CREDS", "無効なホスト資格証明"} ,
                                   	   { "INVALID_NAMED_DB_CREDS", "無効なデータベース資格証明"} ,
                                   	   { "SOURCEDB_NOT_CONNECTABLE", "ソース・データベースに接続できません。"} ,
                                   	   { "RCONFIG_JOB_SUBMITTED", "データベースをRACに移行するジョブ{0}は正常に発行されました。ジョブ実行ID: {1}"} ,
                                   	   { "JOB_SUBMISSION_FAILED", "データベースをRACに移行するジョブを発行できません"} ,
                                   	   { "JOB_PREPARE_FAILED", "ジョブの準備中にエラーが発生しました"} ,
                                   	   { "NOT_A_CLUSTER", "データベース・ホストはクラスタの一部ではありません"},
                                   	   { "SOURCEDB_NOT_IN_ARCHIVE_MODE ", "データベースはアーカイブ・ログ・モードではありません。-suspendAfterCopyはソース・データベースがアーカイブ・ログ・モードの場合にのみ使用できます。"}
  } ;

  /**
   * ListResourceBundle calls this to build its key table, and a key not listed here falls back to
   * the parent bundle, if there is one.
   */
  public Object[][] getContents()
  { 
    return contents;
  }

}
