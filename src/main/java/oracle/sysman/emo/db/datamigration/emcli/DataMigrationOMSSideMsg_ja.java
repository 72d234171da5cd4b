/*
 * Japanese text for the data migration submission messages, served by ResourceBundle for ja
 * locales.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_ja extends ListResourceBundle{
  /**
   * Here MANDATORY_PROPERTY_MISSING and SWLIB_NOT_SET_UP carry no leading spaces, unlike most
   * other locales of these messages.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "データの転送プロシージャの発行中..."},
    {"SUBMITTED", "データ転送デプロイメント・プロシージャはインスタンス名: \"{0}\"およびexecution_guid=\"{1}\"で正常に発行されました"},
    {"INPUT_FILE_NOT_PRESENT", "プロパティのある入力ファイルはデータ移行ジョブの発行に必須です。"},
    {"ERROR_IN_SUBMISSION", "データ移行ジョブの発行中にエラーが発生しました。"},
    {"MANDATORY_PROPERTY_MISSING", "必須プロパティです。"},
    {"SWLIB_NOT_SET_UP", "ソフトウェア・ライブラリが設定されていません。データ転送を行うには、ソフトウェア・ライブラリが構成されている必要があります。"},
    {"DEST_HOST_CRED_NOT_SSH", "ホストがOracle Cloud上にある場合、宛先ホスト資格証明はSSHキー資格証明である必要があります。"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
