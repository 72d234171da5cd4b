/*
 * Supplies the Japanese text for the same database clone messages, keyed identically to the
 * Italian bundle. ResourceBundle.getBundle picks this class for a Japanese locale through its _ja
 * suffix. Lookup works the same way: ListResourceBundle loads these pairs from getContents and
 * falls back to the parent bundle for any key not listed here.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents is written here, and getBundle creates the instance through the implicit public
 * no-argument constructor.
 */
public class DBCloneOMSSideMsg_ja extends ListResourceBundle
{
  /**
   * The argument index, not its position in the text, decides what is substituted.
   * NO_NAMED_CREDENTIALS_SET puts {1}, the user, before {0}, the credential name, so with the
   * arguments "CRED1" and "admin" the user admin still appears first. NO_CREDENTIALS_SET shows {0}
   * without the quotes the Italian text uses. ERROR_CLONE_JOB_SUBMISSION ends in a colon where the
   * Italian ends in a space, which keeps any text placed after it apart.
   * UNABLE_TO_SET_PROPERTY_VALUE wraps {0} in doubled apostrophes, which MessageFormat renders as
   * single ones.
   */
  static final Object[][] contents =
                                    {{"PARSING_CMD_LINE_ARGS", "コマンドライン引数の解析中..."},
                                     {"VALIDATING_PARAMS", "パラメータの検証中..."},
                                     {"JOB_PREPARATION", "データベースのクローン・ジョブの発行の準備中..."},
                                     {"JOB_SUBMISSION", "クローン・ジョブ{0}は正常に発行されました。ジョブ実行ID: {1}"},
                                     {"SYNTAX_ERROR_CLONE_TYPE", "構文エラー: clone_typeは\"DUPLICATE\"、\"STAGING\"または\"EXISTING_BACKUP\"である必要があります。"},
                                     {"SYNTAX_ERROR_SOURCE_STAGING_AREA", "構文エラー: source_staging_areaは、\"clone_type\"が\"STAGING\"の場合にのみ指定できます。"},
                                     {"SYNTAX_ERROR_INVALID_STORAGE_TYPE", "構文エラー: storage_typeはASMまたはFILE_SYSTEMである必要があります。"},
                                     {"DEFAULT_JOB_DESC", "Enterprise Managerコマンドライン・インタフェースを介して発行されたジョブのクローンを作成します。"},
                                     {"NO_CREDENTIALS_SET", "エラー: ターゲット{0}のデータベースまたはホストの優先資格証明を取得できません。"},
                                     {"NO_WIN_SVC_CREDENTIALS_SET", "警告: Windowsサービス・ホスト・ターゲット\"{0}\"の優先資格証明を取得できません。"},
                                     {"NO_NAMED_CREDENTIALS_SET", "エラー: ユーザー{1}に名前付き資格証明{0}を取得できません。"},
                                     {"INVALID_CRED_TYPE", "エラー: 資格証明タイプ\"{1}\"の資格証明\"{0}\"が無効です。"},
                                     {"SYNTAX_ERROR_NO_ASM_CREDS", "構文エラー: asm_inst_creds_nameがstorage_type=ASMに対して指定されていません。"},
                                     {"SYNTAX_ERROR_NO_DATABASE_AREA", "構文エラー: dest_recovery_areaが指定されている場合はdest_database_areaを指定する必要があります。"},
                                     {"SYNTAX_ERROR_LISTENER_NAME_PORT", "構文エラー: dest_listener_nameとdest_listener_portを一緒に指定する必要があります。"},
                                     {"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "構文エラー: パラメータdest_listener_nameおよびdest_listener_portはdest_listener_selection=GRID_INFRAに対して有効ではありません。"},
                                     {"ERROR_CLONE_JOB_SUBMISSION", "クローン・データベース・ジョブの発行中にエラーが発生しました:"},
                                     {"ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "エラー: パラメータsource_staging_areaに無効な値が指定されています。指定したパスは、読取り専用Oracleホーム内にあります。読取り専用Oracleホーム外にあるディレクトリを指定してください。"},
                                     {"ERROR_STAGING_AREA_INSIDE_ROOH", "エラー: パラメータdest_staging_areaに無効な値が指定されています。指定したパスは、読取り専用Oracleホーム内にあります。読取り専用Oracleホーム外にあるディレクトリを指定してください。"},
                                     {"ERROR_DATABASE_AREA_INSIDE_ROOH", "エラー: パラメータdest_database_areaに無効な値が指定されています。指定したパスは、読取り専用Oracleホーム内にあります。読取り専用Oracleホーム外にあるディレクトリを指定してください。"},
                                     {"ERROR_RECOVERY_AREA_INSIDE_ROOH", "エラー: パラメータdest_recovery_areaに無効な値が指定されています。指定したパスは、読取り専用Oracleホーム内にあります。読取り専用Oracleホーム外にあるディレクトリを指定してください。"},
                                     {"SYNTAX_ERROR_POINT_IN_TIME", "構文エラー: pitr_dateとpitr_scnを同時に指定しないでください。"},
                                     {"SYNTAX_ERROR_ENCRYPTION_MODE", "構文エラー: encryption_modeを\"WALLET\"、\"PASSWORD\"または\"DUAL\"に指定する必要があります。"},
                                     {"SYNTAX_ERROR_BACKUPS_CREDS", "構文エラー: db_backups_creds_nameをencryption_mode=PASSWORDまたはencryption_mode=DUALに指定する必要があります。"},
                                     {"SYNTAX_ERROR_MEMORY_MANAGEMENT", "構文エラー: memory_managementは\"AUTO\"または\"AUTO_SHARED\"である必要があります。"},
                                     {"SYNTAX_ERROR_NO_TOTAL_MEMORY", "構文エラー: total_memory_sizeをAUTO memory_managementに指定する必要があります。"},
                                     {"SYNTAX_ERROR_NO_SGA_PGA_MEMORY", "構文エラー: sga_sizeとpga_sizeをAUTO_SHARED memory_managementに指定する必要があります。"},
                                     {"CANNOT_ADD_ARCHIVE_LOG_DEST", "エラー: 10以上のアーカイブ・ログの保存先は指定できません。"},
                                     {"SYNTAX_ERROR_BACKUPS_LOCATION", "構文エラー: are_backups_on_dest_hostは、必ずdb_backups_locationと一緒に指定する必要があります。"},
                                     {"UNABLE_TO_PARSE_DATA_FILE", "エラー: 入力データ・ファイルを解析できません。"},
                                     {"INVALID_REFRESH_OPTION", "エラー: リフレッシュ・オプションは、完全なクローン・データベースにのみ適用されます。"},
                                     {"UNABLE_TO_SET_PROPERTY_VALUE", "エラー: プロパティ''{0}''に値を設定できません。"},
                                     {"INVALID_PROFILE_OPTION", "エラー: リフレッシュ・オプションでは、プロファイル作成はサポートされていません。"},
                                     {"DUPLICATE_NOT_SUPPORTED_PRE_11G", "Recovery Manager重複オプションはデータベース・バージョン11.1.0.0以上でのみサポートされます。"}
                                    };

  /**
   * As in the Italian bundle, ListResourceBundle uses this to build its lookup table, and a null
   * key or value in the array makes that load throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Every call returns the one static array created when the class initializes.
    return contents;
  }
}
