/*
 * Supplies the English texts for the delete verb as a list resource bundle keyed by
 * DBDeleteOMSSideMsgID; getContents hands back the shared static table rather than building a new
 * array.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

/**
 * Provides messages for the database deletion verb.
 *
 */
public class DBDeleteOMSSideMsg extends ListResourceBundle
{
    /**
     * The public no-argument constructor lets ResourceBundle.getBundle create this bundle from its
     * class name.
     */
    public DBDeleteOMSSideMsg()
    {
        super();
    }

    /**
     * Each row of the table pairs a key with its text; a key with no row makes a getString lookup
     * for it throw MissingResourceException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Provides a list of message resource identifiers and their corresponding values.
     *
     */
    static final Object[][] contents =
    {
        { DBDeleteOMSSideMsgID.SUBMITTING, "Submitting delete database procedure..." },
        { DBDeleteOMSSideMsgID.SUBMITTED, "Deployment procedure submitted successfully"},
        { DBDeleteOMSSideMsgID.INPUT_FILE_NOT_PRESENT, "Input file with properties is mandatory submit a delete job."},
        { DBDeleteOMSSideMsgID.ERROR_IN_SUBMISSION, "Error occurred while submitting delete database job."},
        { DBDeleteOMSSideMsgID.HOST_CREDS_NOT_PRESENT, "HOST_CREDS is a mandatory property."},
        { DBDeleteOMSSideMsgID.HOST_CREDS_NOT_VALID, "HOST_CREDS provided is not valid."},
        { DBDeleteOMSSideMsgID.ROOT_CREDS_NOT_VALID, "ROOT_CREDS provided is not valid."},
        { DBDeleteOMSSideMsgID.TARGET_GUID_NOT_PRESENT, "DB_TARGET_GUID is a mandatory property."},
        { DBDeleteOMSSideMsgID.UNABLE_TO_GET_TARGET_DETAILS, "Error getting Target details using TARGET_GUID."},
        { DBDeleteOMSSideMsgID.CANNOT_DELETE_DATABASE, "The database cannot be deleted since there are clones created from it. You must delete the clones before deleting this database."},
    };
}
