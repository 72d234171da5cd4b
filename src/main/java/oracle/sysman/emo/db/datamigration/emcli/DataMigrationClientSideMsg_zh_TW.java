/*
 * Supplies Traditional Chinese help text as a ListResourceBundle: a static table holds the help
 * group name, one-line summary and full usage text, and getContents hands it to ResourceBundle,
 * which picks this class by its _zh_TW suffix.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair; the long usage value is a single constant, because
   * concatenated literals are joined at compile time.
   */
  static final Object[][] contents = {
      {
          "DATAMIGRATION_HELP_GROUP", "資料重新整理複製資料庫工作動詞"},
      { "DATAMIGRATION_SUMMARY", "-- 將資料從來源主機傳輸至目的地主機"},
      { "DATAMIGRATION_USAGE",
          "emcli data_transfer\n"+
          "\t-inputFile=\"File containing properties required for transferring data.\"\n"+
          "\t描述:\n"+
          "\t\t將來源的資料傳輸至目標\n"+
          "\t選項:\n"+
          "\t\t-inputFile\n"+
          "\t\t\t其中包含傳輸資料所需之特性的檔案位置.\n"+
          "\t\t\t此工作的必要特性包括: \n"+
          "\t\t\t\tSOURCE_LOCATION = 資料在來源主機的位置.\n"+
          "\t\t\t\tSRC_HOST = 包含資料的來源主機.\n"+
          "\t\t\t\tSRC_HOST_CREDS = 資料所在之主機的證明資料. 如果來源主機位於 Oracle Cloud, 則值必須是「主機 SSH 證明資料」.\n"+
          "\t\t\t\tDEST_HOST = 資料應當複製至的目的地主機.\n"+
          "\t\t\t\tDEST_HOST_CREDS = 資料複製之目的地主機的證明資料. 如果目的地主機位於 Oracle Cloud, 則值必須是「主機 SSH 證明資料」.\n"+
          "\t\t\t\tDEST_LOCATION = 目的地主機上應當複製資料的位置.\n"+
          "\n"+ 
          "\t 範例:\n"+
          "\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props" }
        };

 public Object[][] getContents()
 {
   return contents;
 }
}
