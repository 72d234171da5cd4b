/*
 * Japanese (ja) help texts for the emcli create_clone verb under three keys.
 * ResourceBundle.getBundle picks this class for a Japanese locale.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_ja extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "データベースのデータ・リフレッシュ・クローニングのジョブ動詞"},
          {"DBCREATECLONE_SUMMARY", "-- データベースのクローニング"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"データベースのクローニングに必要なプロパティを含むファイル。\"\n\t"+
	     "説明:\n\t\t" +
	     "新規クローン・データベースを作成します。\n\t" +
	     "オプション:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "データベースのクローニングに必要なプロパティを含むファイルの場所" +"。\n\n"+
	     "\t 例:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // The usage text ends its sentences with the ideographic full stop and keeps tab-based
    // indentation for headings and options.
    return contents;
  }
}
