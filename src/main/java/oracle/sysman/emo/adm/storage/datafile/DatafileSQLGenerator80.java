/*
 * Rejects temp files for 8.0 databases in both the create and header-edit paths by throwing a
 * RuntimeException, and hands every other case unchanged to the shared datafile generator.
 */
package oracle.sysman.emo.adm.storage.datafile;

import oracle.sysman.emSDK.admObj.BaseAdminObject;

public class DatafileSQLGenerator80 extends DatafileSQLGenerator
{
    private static DatafileSQLGenerator80 s_instance = null;
    /**
     * Creates one shared instance on first use; the null check is not synchronized, so two first
     * calls at the same time may each build one.
     */
    public static DatafileSQLGenerator getInstance()
    {
        if(s_instance == null)
            s_instance = new DatafileSQLGenerator80();
        return s_instance;
    }

    public String getCreateSQL(BaseAdminObject object)
    {
        if(((Datafile)object).isTempDatafile())
            throw new RuntimeException("8.0 database does not support TEMPFILE.");
        return super.getCreateSQL(object);
    }

    protected String getEditDatafileHeader(boolean p_bIsTempFile, String fileName)
    {
        if(p_bIsTempFile)
            throw new RuntimeException("8.0 database does not support TEMPFILE.");
        else
            return super.getEditDatafileHeader(p_bIsTempFile, fileName);
    }
}
