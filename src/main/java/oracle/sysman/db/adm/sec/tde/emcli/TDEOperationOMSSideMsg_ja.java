/*
 * Supplies Japanese message text for TDE keystore and tablespace operations as a
 * ListResourceBundle, which the standard ResourceBundle lookup selects for a Japanese locale by
 * the _ja suffix. Each message is found by a fixed string key, and many texts carry numbered
 * placeholders that callers fill with arguments.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents is needed; ListResourceBundle builds its key lookup from that array and answers
 * getString and getObject from it.
 */
public class TDEOperationOMSSideMsg_ja extends ListResourceBundle
  implements TDEOperationOMSSideMsgID
{
  /**
   * Each inner pair is key then text, and every key and text must be non-null, or
   * ListResourceBundle throws a NullPointerException when it builds its lookup. Keys are meant to
   * be unique; a repeated key would silently replace the earlier pair. Placeholder order differs
   * between entries. In the tablespace job successes, {0} is the job and {1} the tablespace. In
   * the failures, {0} is the reason and {1} the tablespace. In TARGET_DOES_NOT_EXIST_ERR, {0} is
   * the name and {1} the type. In FETCH_KEYSTORE_DETAILS_SUCCESS, {0} is status, {1} type and {2}
   * location, each on its own line via \n. Entries such as TARGET_NAME map to their own key text,
   * so a lookup returns the key unchanged.
   */
  private static final Object[][] contents = { { "KEYSTORE_CHANGE_PASSWORD_SUCCESS", "キーストア・パスワードの変更に成功しました" }, { "KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR", "キーストア・パスワードの変更操作はDB 12.1以降のバージョンでサポートされます。" }, { "KEYSTORE_BACKUP_DB_VERSION_ERROR", "バックアップ・キーストア操作はDB 12.1以降のバージョンでサポートされます。" }, { "KEYSTORE_BACKUP_SUCCESS", "キーストアは正常にバックアップされました" }, { "KEYSTORE_BACKUP_ERROR", "キーストア・バックアップの作成中にエラーが発生しました" }, { "KEYSTORE_BACKUP_ERROR_WITH_LOCATION", "指定されたバックアップ場所\"{0}\"でキーストア・バックアップを作成中にエラーが発生しました" }, { "INVALID_TARGET_FOR_WALLET_BACKUP", "キーストアのバックアップはルート・コンテナまたはスタンドアロン・インスタンスでのみ許可されます" }, { "NO_DETAILS_AVAILABLE", "エントリが見つかりません" }, { "TARGET_NAME", "TARGET_NAME"}, { "TARGET_TYPE", "TARGET_TYPE"}, { "KEYSTORE_STATUS", "KEYSTORE_STATUS"}, { "KEYSTORE_TYPE", "KEYSTORE_TYPE"}, { "KEYSTORE_LOCATION", "KEYSTORE_LOCATION"}, { "TABLESPACE_NAME", "名前" }, { "TABLESPACE_STATUS", "ステータス" }, { "TABLESPACE_ENC_ALGO", "アルゴリズム" }, { "INVALID_TARGET_NAME", "ターゲット名\"{0}\"が無効です。" }, { "INVALID_TARGET_TYPE", "ターゲット・タイプ\"{0}\"が無効です。" }, { "INVALID_TDE_OPERATION", "TDE操作\"{0}\"が無効です。" }, { "INVALIDE_TABLESPACE_NAME", "表領域名\"{0}\"が無効です。" }, { "INVALIDE_ALGORITHM_NAME", "アルゴリズム値\"{0}\"が無効です。" }, { "INVALIDE_KEEP_OPTION_VALUE", "保存オプション値が無効です。有効なオプションは、'yes'または'no'です" }, { "INVALIDE_TS_ENCRYPTED_OPTION_VALUE", "暗号化オプション値が無効です。有効なオプションは、'yes'または'no'です" }, { "NO_ENCRYPTED_TS_MSG", "指定されたターゲット・データベースに暗号化された表領域が見つかりません" }, { "NO_UNENCRYPTED_TS_MSG", "指定されたターゲット・データベースに暗号化されていない表領域が見つかりません" }, { "INVALID_WALLET_PASSWORD", "無効なウォレット・パスワードです。" }, { "ENCRYPT_TS_ONLINE_SUCCESS", "TDEオンライン機能を使用して表領域\"{1}\"を暗号化するDBMSジョブ{0}が正常に発行されました。"}, { "DECRYPT_TS_ONLINE_SUCCESS", "TDEオンライン機能を使用して表領域\"{1}\"を復号化するDBMSジョブ{0}が正常に発行されました。"}, { "REKEY_TS_ONLINE_SUCCESS", "TDEオンライン機能を使用して表領域\"{1}\"をキー更新するDBMSジョブ{0}が正常に発行されました。"}, { "FINISH_TS_ONLINE_SUCCESS", "TDEオンライン機能を使用して表領域\"{1}\"で以前に実行された操作を終了するDBMSジョブ{0}が正常に発行されました。"}, { "ENCRYPT_TS_OFFLINE_SUCCESS", "TDEオフライン機能を使用して表領域\"{1}\"を暗号化するDBMSジョブ{0}が正常に発行されました。"}, { "DECRYPT_TS_OFFLINE_SUCCESS", "TDEオフライン機能を使用して表領域\"{1}\"を復号化するDBMSジョブ{0}が正常に発行されました。"}, { "MAKE_TS_OFFLINE_SUCCESS", "オフラインで表領域\"{1}\"を配置するDBMSジョブ{0}が正常に発行されました。"}, { "MAKE_TS_ONLINE_SUCCESS", "オンラインで表領域\"{1}\"を配置するDBMSジョブ{0}が正常に発行されました。"}, { "FETCH_KEYSTORE_DETAILS_SUCCESS", "キーストア詳細は次のとおりです。 \n ステータス: {0} \n タイプ: \"{1}\" \n 場所: \"{2}\" " }, { "OPEN_KEYSTORE_SUCCESS", "キーストアを正常に開きました。" }, { "CLOSE_KEYSTORE_SUCCESS", "キーストアを正常に閉じました。" }, { "REKEY_MASTER_KEY_SUCCESS", "キー更新操作は正常に実行されました。" }, { "ENCRYPT_TS_ONLINE_ERROR", "TDEオンライン機能を使用して表領域\"{1}\"を暗号化するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "DECRYPT_TS_ONLINE_ERROR", "TDEオンライン機能を使用して表領域\"{1}\"を復号化するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "REKEY_TS_ONLINE_ERROR", "TDEオンライン機能を使用して表領域\"{1}\"をキー更新するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "FINISH_TS_ONLINE_ERROR", "TDEオンライン機能を使用して表領域\"{1}\"で以前に実行された操作を終了するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "ENCRYPT_TS_OFFLINE_ERROR", "TDEオフライン機能を使用して表領域\"{1}\"を暗号化するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "DECRYPT_TS_OFFLINE_ERROR", "TDEオフライン機能を使用して表領域\"{1}\"を復号化するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "MAKE_TS_OFFLINE_ERROR", "オフラインで表領域\"{1}\"を配置するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "MAKE_TS_ONLINE_ERROR", "オンラインで表領域\"{1}\"を配置するDBMSジョブの発行が\"{0}\"により失敗しました。"}, { "FETCH_KEYSTORE_DETAILS_ERROR", "キーストア詳細のフェッチ中にエラーが発生しました。" }, { "OPEN_KEYSTORE_ERROR", "キーストアを開く際にエラーが発生しました。" }, { "CLOSE_KEYSTORE_ERROR", "キーストアを閉じる際にエラーが発生しました。" }, { "REKEY_MASTER_KEY_ERROR", "キー更新操作は正常に終了しませんでした。" }, { "NEED_PRIV_CONNECT_TARGET", "EMユーザーには、ターゲットに接続するために{0}権限が必要です。" }, { "TARGET_DOES_NOT_EXIST_ERR", "エラー: タイプ\"{1}\"の\"{0}\"という名前のターゲットは存在しません"}, { "UNSUPPORTED_TARGET_TYPE", "エラー: 指定したターゲット・タイプに現在EMCLIサポートがありません。" }, { "SYS_SHOULDBE_AS_SYSDBA_ERR", "エラー : SYSはSYSDBAとして接続する必要があります。-role引数を使用してロールを指定してください。" }, { "INVALID_PARAMS_REASON_ERR", "エラー: 1つ以上のパラメータが無効です : \"{0}\""}, { "GENERIC_ERROR", "エラー: \"{0}\""}, { "INVALID_CONNECT_AS", "エラー: 指定した引数-connect_asは無効です。次のいずれかの形式で指定する必要があります : DBUserName:***;DBPassword:***;DBRole:***またはDBUserName:***;DBPassword:***またはDBNamedCreds:***またはDBCredsOwner:***;DBNamedCreds:***" }, { "VALIDATION_SUCCESS", "成功。指定したすべてのオプションは有効で、操作は失敗なしで実行できます。" }, { "CONNECTAS_MUST_MSG", "エラー: -connect_as argumentを指定する必要があります。" }, { "UNSUPPORTED_ACTION_MSG", "エラー: サポート範囲外の処理が指定されました。" }, { "USERNAME_NOT_SQLNAME", "エラー: 指定したユーザー名は単純なSQL名ではありません。" }, { "RESOURCE_NAME", "リソース名" }, { "RESOURCE_TYPE", "リソース・タイプ" } };

  /**
   * ListResourceBundle calls this when it first needs a lookup and reuses the result for later
   * calls.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, so a caller that changes it would change the
    // messages for every user of this class.
    return contents;
  }
}
