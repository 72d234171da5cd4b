/*
 * Supplies the English texts for the DBServiceOMSSideMsgID keys as a list resource bundle. The
 * verbs load it by this class name and read entries through MessageUtil. The {0} in the rename
 * error is a placeholder for an argument.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return m_contents;
    }

    /**
     * Each key must equal a DBServiceOMSSideMsgID constant, since lookups use those constants.
     */
    private static final Object m_contents[][] =
    {
        {
        	DBServiceOMSSideMsgID.COULDNT_FIND_DB_SYSTEM, "Couldn't find matching DB System"
        },
        {
        	DBServiceOMSSideMsgID.COULDNT_FIND_DB_SERVICE_TARGET, "Couldn't find DB Service target based on provided DB unique name"
        },
        {
        	DBServiceOMSSideMsgID.SUCCESS_CREATE_DB_SERVICE_TARGET, "Successfully created DB Service target"
        },
        {
        	DBServiceOMSSideMsgID.RENAME_PDB_SUCCESS, "Successfully renamed Pluggable Database"
        },
        {
        	DBServiceOMSSideMsgID.RENAME_PDB_FAILURE, "Failed to rename Pluggable Database"
        },
        {
        	DBServiceOMSSideMsgID.INCORRECT_INPUT_DET, "Incorrect input"
        },
        {
        	DBServiceOMSSideMsgID.RENAME_PDB_CDB_ERR, "Exception while renaming Pluggable Database on Container Database : {0}"
        }
    };

}
