/*
 * Traditional Chinese (zh_TW) help texts for the emcli create_clone verb, chosen by
 * ResourceBundle.getBundle for the zh_TW locale.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_zh_TW extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "資料重新整理複製資料庫工作動詞"},
          {"DBCREATECLONE_SUMMARY", "-- 複製資料庫"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"含有複製資料庫所需之特性的檔案.\"\n\t"+
	     "描述:\n\t\t" +
	     "建立新的複製資料庫.\n\t" +
	     "選項:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "含有複製資料庫所需特性之檔案的位置" +".\n\n"+
	     "\t 範例:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle reads this array to map the three keys to their texts when first asked.
    return contents;
  }
}
