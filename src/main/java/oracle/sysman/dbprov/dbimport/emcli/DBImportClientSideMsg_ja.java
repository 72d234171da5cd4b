package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * Japanese messages for the dbimport verb. Only the values are translated; the keys and the emcli
 * command syntax stay unchanged so lookups and the example command still work.
 */
public class DBImportClientSideMsg_ja extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "データベース・インポート・ジョブの動詞"},
        {"DBImport_SUMMARY" , "--データベースへのデータのインポート"},
        {"DBImport_USAGE" ,
         "emcli dbimport\n"+
         "\t-inputFile=\"データベースへのデータのインポートに必要なプロパティを含むファイル。\"\n"+
         "\t説明:\n"+
         "\t\t指定されたデータベース・ターゲットにエクスポート・ダンプからデータをインポートします。\n"+
         "\tオプション:\n"+
         "\t\t-inputFile\n"+
         "\t\t\tデータベースにデータをインポートするために必要なプロパティを含むファイルの場所。\n\n"+
         "\t 例:\n"+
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
        // The returned array is loaded into a map once, on the first getString call. A missing key
        // falls back to the parent bundle.
        return contents;
    }

} //End of class DBImportClientSideMsg_ja
