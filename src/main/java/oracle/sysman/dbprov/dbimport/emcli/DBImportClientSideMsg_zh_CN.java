package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese messages, used for the zh_CN locale. Keys and the emcli command text stay
 * untranslated, so lookups and the example command work as in other locales.
 */
public class DBImportClientSideMsg_zh_CN extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "数据库导入作业命令动词"},
        {"DBImport_SUMMARY" , "-- 将数据导入数据库"},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
        "\t-inputFile=\"包含将数据导入数据库时所需属性的文件。\"\n"+
        "\t说明:\n"+
        "\t\t将数据从导出转储导入指定的数据库目标。\n"+
        "\t选项:\n"+
        "\t\t-inputFile\n"+
        "\t\t\t包含将数据导入数据库时所需属性的文件位置。\n\n"+
        "\t 示例:\n"+
        "\t\t emcli dbimport -inputFile=/u01/files/dbimport.props"},
    };

    /**
     * Method for returning the contents.
     *
     * @return The contents for this ResourceBundle
     */
    @Override
    public Object[][] getContents()
    {
        // The array is read once and cached. Keys absent here resolve through the parent bundle.
        return contents;
    }
} //End of class DBImportClientSideMsg_zh_CN
