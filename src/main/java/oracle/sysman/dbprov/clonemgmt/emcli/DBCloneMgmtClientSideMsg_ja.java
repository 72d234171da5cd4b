/*
 * Supplies Japanese text for the db_clone_management command-line verb as a ListResourceBundle, in
 * which a static table maps three string keys to a help group label, a one-line summary and a full
 * usage text. ResourceBundle.getBundle picks this class for a Japanese locale by its _ja suffix.
 * The bundle machinery then reads the table through getContents and answers getString lookups from
 * it, while keys absent here fall back to parent bundles in the lookup chain.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * The class name must keep the shared base name plus the _ja suffix, because
 * ResourceBundle.getBundle finds locale variants by that naming pattern; changing either part
 * stops Japanese lookups from reaching this table.
 */
public class DBCloneMgmtClientSideMsg_ja extends ListResourceBundle
{
  /**
   * Each row pairs a key with its value, and keys must match the other locale bundles exactly or
   * lookups fall through to a parent bundle. A null key or value makes ListResourceBundle throw
   * NullPointerException when it builds its map. The usage value joins many literals with + into
   * one string whose \n and \t markers set line breaks and indentation. Command and option names
   * inside it stay untranslated because users type them literally.
   */
  static final Object[][] contents = {
          { "DBCLONEMGMT_HELP_GROUP","データベース・クローンの管理動詞"},
          { "DBCLONEMGMT_SUMMARY","-- データベース・クローニング・ライフ・サイクル管理"},
          { "DBCLONEMGMT_USAGE","emcli db_clone_management <command> <options>\n\n" +
                  "\t<command>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n" +
                  "\t            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n" +
                  "\t            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n" +
                  "\t            -listDatabaseBackups | -listDatabaseSnapshots}\n\n" +
                  "\t<options>: -target_name=\"database target name\"\n" +
                  "\t           -target_type=\"database target type - <oracle_database | rac_database>\"\n" +
                  "\t           [-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"]\n" +
                  "\t           {-input_file=\"path of the input file\" |\n" +
                  "\t            -print_properties=\"print properties for the input file\"}\n\n" +
                  "\t動詞の詳細な使用方法は、\"emcli db_clone_management <command> -usage\"と入力してください。\n\n" +
                  "説明:\n" +
                  "\tデータベース・クローン・ライフ・サイクル管理用の動詞。\n\n" +
                  "コマンド:\n" +
                  "\t-createFullClonePDB\n" +
                  "\t\tフル・クローン・プラガブル・データベースを作成します。\n" +
                  "\t-createFullClone\n" +
                  "\t\tフル・クローン・データベースを作成します。\n" +
                  "\t-createTestMaster\n" +
                  "\t\tテスト・マスター・データベースを作成します。\n" +
                  "\t-createCloneDB\n" +
                  "\t\tCloneDBデータベースを作成します。\n" +
                  "\t-createSnapClone\n" +
                  "\t\tスナップ・クローン・データベースを作成します。\n" +
                  "\t-createSnapshotClone\n" +
                  "\t\tExadataスパース・クローン・データベースを作成します。\n" +
                  "\t-enableTestMaster\n" +
                  "\t\tデータベースをテスト・マスターとして有効化します。\n" +
                  "\t-disableTestMaster\n" +
                  "\t\tデータベースをテスト・マスターとして無効化します。\n" +
                  "\t-refreshDatabase\n" +
                  "\t\tデータベースをソースからリフレッシュします。\n" +
                  "\t-deleteDatabase\n" +
                  "\t\tデータベースを削除し、Enterprise Managerからターゲットを削除します。\n" +
                  "\t-listClones\n" +
                  "\t\tデータベースのクローンをリストします。\n" +
                  "\t-listTestMasters\n" +
                  "\t\tテスト・マスター・データベースをリストします。\n" +
                  "\t-listDatabaseBackups\n" +
                  "\t\tデータベースのRMANバックアップおよびイメージ・プロファイルをリストします。\n" +
                  "\t-listDatabaseSnapshots\n" +
                  "\t\tデータベースのスナップショット・プロファイルをリストします。\n\n" +
                  "オプション:\n" +
                  "\t-target_name\n" +
                  "\t\tデータベース・ターゲットの名前。これには、-target_typeを指定する必要があります。\n" +
                  "\t-target_type\n" +
                  "\t\tデータベース・ターゲットのタイプ。使用可能な値は次のとおりです: \n" +
                  "\t\t\t- \"oracle_database\": 単一のインスタンス・データベース用。\n" +
                  "\t\t\t- \"rac_database\": RACデータベース用。\n" +
                  "\t-clone_type\n" +
                  "\t\tクローンのタイプ。使用可能な値は次のとおりです: \n" +
                  "\t\t\t- \"LIVE\": ライブ・クローンを実行します。\n" +
                  "\t\t\t- \"POINT_IN_TIME\": 前のポイント・イン・タイム・クローンを実行します。\n" +
                  "\t-input_file\n" +
                  "\t\t入力プロパティを含むファイルのパス。\n\n" +
                  "ヘルプ:\n" +
                  "\t-print_properties\n" +
                  "\t\tデータベース・クローン・プロシージャに必要な入力プロパティを出力します。これには、-target_nameおよび-target_typeを指定する必要があります。\n" +
                  "\t-usage\n" +
                  "\t\t動詞の詳細な使用方法を表示するオプション。\n"
          }
  };

  /**
   * ListResourceBundle calls this to fill its lookup map, and it returns the shared static table,
   * so every instance serves the same rows.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  }



}
