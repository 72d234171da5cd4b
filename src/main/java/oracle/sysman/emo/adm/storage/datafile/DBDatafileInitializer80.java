/*
 * Variant initializer whose checkForTempFiles never queries and only sets m_bTemp to false. Its
 * static getInstance keeps a separate lazily created instance, so callers must call it through
 * this class.
 */
package oracle.sysman.emo.adm.storage.datafile;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DBDatafileInitializer80 extends DBDatafileInitializer

{
    private static DBDatafileInitializer80 s_instance = null;

    public static DBDatafileInitializer getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new DBDatafileInitializer80();
        }
        return s_instance;

    }

    @Override
    protected void checkForTempFiles(DatafileAttributes current,
                                     EMConnection conn) throws SQLException
    {
        //Cannot Determine if file is permanent or temporary here
        current.m_bTemp = false;

        return;
    }

}
