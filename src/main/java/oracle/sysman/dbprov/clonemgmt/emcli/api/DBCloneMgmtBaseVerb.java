/*
 * Common base for the clone-management command verbs. initialize stores the repository connection,
 * parsed inputs, user, message bundle and locale in protected fields for subclasses. execute
 * relies on those fields, so it must come after initialize, and it picks one of three modes from
 * the input flags.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.api;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.api.DBCloneMgmtVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.bean.DBCloneMgmtInputsBean;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class DBCloneMgmtBaseVerb implements DBCloneMgmtVerb
{
    protected Connection m_reposConn = null;
    protected DBCloneMgmtInputsBean m_inputsBean = null;
    protected String m_emUser = null;
    protected ResourceBundle m_rb = null;
    protected Locale m_locale = null;

    protected final Logger s_log = Logger.getLogger(this.getClass());

    public void initialize(Connection reposConn, DBCloneMgmtInputsBean inputsBean, String emUser, ResourceBundle rb, Locale locale) throws Exception
    {
        this.m_reposConn = reposConn;
        this.m_inputsBean = inputsBean;
        this.m_emUser = emUser;
        this.m_rb = rb;
        this.m_locale = locale;
    }

    public void execute(PrintStream out, PrintStream err) throws Exception
    {
        // Usage takes precedence over printing properties, and the verb only runs, through
        // executeVerb from the implemented interface, when neither flag is set.
        if (m_inputsBean.isVerbUsage())
            describeVerbUsage(out);
        else if (m_inputsBean.isPrintProperties())
            printInputProperties(out);
        else
            executeVerb(out, err);
    }

    public abstract void printInputProperties(PrintStream out) throws Exception;
    public abstract void describeVerbUsage(PrintStream out);
}
