package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * Korean messages for the dbimport verb. The keys match the other locales. The option name and
 * example command in the usage text stay untranslated because users type them literally.
 */
public class DBImportClientSideMsg_ko extends ListResourceBundle
{
    /**
     * The static array containing all messages.
     */
    static final Object[][] contents = {

        {"DBImport_HELP_GROUP" ,  "데이터베이스 임포트 작업 동사"},
        {"DBImport_SUMMARY" , "-- 데이터를 데이터베이스로 임포트합니다."},
        {"DBImport_USAGE" ,
         "emcli dbimport\n" +
         "\t-inputFile=\"데이터를 데이터베이스로 임포트하는 데 필요한 속성이 포함된 파일입니다.\"\n" +
         "\t설명:\n" +
         "\t\t데이터를 익스포트 덤프에서 지정된 데이터베이스 대상으로 임포트합니다.\n" +
         "\t옵션:\n" +
         "\t\t-inputFile\n" +
         "\t\t\t데이터를 데이터베이스로 임포트하는 데 필요한 속성이 포함된 파일의 위치입니다.\n\n" +
         "\t 예:\n" +
         "\t\t emcli dbimport -inputFile=/u01/files/dbimport.props"}
    };

    /**
     * Method for returning the contents.
     *
     * @return The contents for this ResourceBundle
     */
    @Override
    public Object[][] getContents()
    {
        // The same static array is returned each time. ListResourceBundle caches it after the
        // first lookup.
        return contents;
    }
} //End of class DBImportClientSideMsg_ko
