package oracle.sysman.db.sensitivedbs.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the sensitive data discovery user interface, read through SDBUiUtils.getMessage.
 */
public class DbSensitivedbsUiMsg extends ListResourceBundle
{
    static final Object[][] contents = {
        // privilege checks before a discovery job is submitted
        {"JOB_NEED_ACCESS_PRIVS",
         "The database user does not have the EXECUTE privilege on the data discovery packages on the target database; "
         + "grant it to run the sensitive data discovery job."},
        {"JOB_NEED_DEPLOY_PRIVS",
         "The data discovery packages are not deployed on the target database, and the database user does not have the "
         + "privileges to create them; grant the CREATE privileges or deploy the packages to run the sensitive data discovery job."}};

    public Object[][] getContents()
    {
        return contents;
    }
}
