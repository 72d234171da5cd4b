/*
 * Simplified Chinese (zh_CN) help texts for the emcli create_clone verb, answered by
 * ResourceBundle.getBundle for the zh_CN locale.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "数据刷新克隆数据库作业命令动词"},
          {"DBCREATECLONE_SUMMARY", "-- 克隆数据库"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"包含克隆数据库时所需属性的文件。\"\n\t"+
	     "说明:\n\t\t" +
	     "创建新克隆数据库。\n\t" +
	     "选项:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "包含克隆数据库时所需属性的文件位置" +"。\n\n"+
	     "\t 示例:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // The usage text ends sentences with the ideographic full stop, and \n and \t set its
    // indentation levels.
    return contents;
  }
}
