/*
 * Korean (ko) help texts for the emcli create_clone verb under three keys.
 * ResourceBundle.getBundle picks this class for a Korean locale.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_ko extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "데이터 새로고침 데이터베이스 복제 작업 동사"},
          {"DBCREATECLONE_SUMMARY", "-- 데이터베이스 복제"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"데이터베이스 복제에 필요한 속성을 포함하는 파일\"\n\t"+
	     "설명:\n\t\t" +
	     "새로 복제된 데이터베이스를 생성합니다.\n\t" +
	     "옵션:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "데이터베이스 복제에 필요한 속성을 포함하는 파일의 위치입니다" +".\n\n"+
	     "\t 예제:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle uses this {key, value} array to answer getString for the three keys.
    return contents;
  }
}
