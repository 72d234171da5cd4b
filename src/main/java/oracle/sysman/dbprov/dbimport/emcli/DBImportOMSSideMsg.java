/*
 * Supplies the English texts for the dbimport verb's messages, keyed by the constants in
 * DBImportOMSSideMsgID; ResourceBundle.getBundle finds this bundle by its class name and the
 * command's locale.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg extends ListResourceBundle {

    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its text; a key missing here makes getString throw
     * MissingResourceException.
     */
    static final Object[][] contents =
    {
          {DBImportOMSSideMsgID.SUBMITTING, "Submitting database import procedure..."},
       {DBImportOMSSideMsgID.SUBMITTED, "Deployment procedure submitted successfully"},
       {DBImportOMSSideMsgID.INPUT_FILE_NOT_PRESENT,"Input file with properties is mandatory submit a import job."},
       {DBImportOMSSideMsgID.ERROR_IN_SUBMISSION, "Error occurred while submitting import database job."},
       {DBImportOMSSideMsgID.HOST_CREDS_NOT_PRESENT, "HOST_CREDS is a mandatory property."},
       {DBImportOMSSideMsgID.TARGET_GUID_NOT_PRESENT, "DB_TARGET_GUID is a mandatory property."},
       {DBImportOMSSideMsgID.UNABLE_TO_GET_TARGET_DETAILS, "Error getting Target details using TARGET_GUID."}
    };
}
