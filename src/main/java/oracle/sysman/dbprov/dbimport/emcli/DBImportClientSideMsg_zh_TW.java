package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese messages, used for the zh_TW locale. Keys must match the other locale
 * bundles, and the command syntax in the usage example stays literal.
 */
public class DBImportClientSideMsg_zh_TW extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "資料庫匯入工作動詞"},
        {"DBImport_SUMMARY" , "-- 將資料匯入資料庫"},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
         "\t-inputFile=\"包含將資料匯入資料庫所需之特性的檔案.\"\n"+
         "\t描述:\n"+
         "\t\t將資料從匯出傾印匯入指定的資料庫目標.\n"+
         "\t選項:\n"+
         "\t\t-inputFile\n"+
         "\t\t\t包含將資料匯入資料庫所需之特性的檔案位置.\n\n"+
         "\t 範例:\n"+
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
        // Returns the shared static array, which the bundle turns into its key map on the first
        // lookup.
        return contents;
    }

} //End of class DBImportClientSideMsg_zh_TW
