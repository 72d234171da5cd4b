/*
 * Provides the Japanese help group label, summary and usage page for the data-transfer command as
 * a ListResourceBundle. ResourceBundle reads the static table through getContents on first lookup.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Unlike most of the other locale tables, the summary has no space after the leading --.
   * Property names and the command example remain in English.
   */
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "データベースのデータ・リフレッシュ・クローニングのジョブ動詞"}, 
            {"DATAMIGRATION_SUMMARY", "--ソース・ホストから宛先ホストへのデータの転送"},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"データを転送するために必要なプロパティを含むファイル。\"\n\t説明:\n\t\tソースからターゲットにデータを移動します\n\tオプション:\n\t\t-inputFile\n\t\t\tデータを転送するために必要なプロパティを含むファイルの場所。\n\t\t\tこのジョブに必要な必須のプロパティは、次のとおりです: \n\t\t\t\tSOURCE_LOCATION = ソース・ホストにおけるデータの場所。\n\t\t\t\tSRC_HOST = データを含むソース・ホスト。\n\t\t\t\tSRC_HOST_CREDS = データがあるホストの資格証明。ソース・ホストがOracle Cloud上にある場合、これはホストSSH資格証明である必要があります。\n\t\t\t\tDEST_HOST = データがコピーされる宛先ホスト。\n\t\t\t\tDEST_HOST_CREDS = データのコピー先ホストの資格証明。宛先ホストがOracle Cloud上にある場合、これはホストSSH資格証明である必要があります。\n\t\t\t\tDEST_LOCATION = データがコピーされる宛先ホスト上の場所。\n\n\t 例:\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }
