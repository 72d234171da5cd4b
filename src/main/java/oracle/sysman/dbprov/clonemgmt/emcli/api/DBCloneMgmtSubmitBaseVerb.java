/*
 * Submits a deployment procedure for submit-style verbs. executeVerb gets the procedure name from
 * the subclass, builds an instance name from a prefix and the user, gathers properties through a
 * verb-specific handler, and submits them with the optional schedule. It then prints the execution
 * GUID and a follow-up status command. Property-printing mode lists the inputs for the same verb
 * name instead, and setSchedule must be called before execute for a schedule to take effect.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.api;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Map;

import oracle.sysman.dbprov.clonemgmt.handler.DbCloneMgmtHandlerFactory;
import oracle.sysman.dbprov.clonemgmt.handler.DbCloneMgmtPropPrinter;
import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtPropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.sch.Schedule;

public abstract class DBCloneMgmtSubmitBaseVerb extends DBCloneMgmtBaseVerb
{
    /**
     * Stays null unless setSchedule is called, and is passed as-is to submitDp.
     */
    private Schedule m_schedule;

    public void executeVerb(PrintStream out, PrintStream err) throws Exception
    {
        // fetch dp name via abstract method
        String dpName = fetchDpName();

        // submit only if dp name is set
        if (!DbCloneMgmtUtil.isNullOrEmpty(dpName))
        {
            // generate dp instance name
            String dpInstanceName = DbCloneMgmtUtil.generateDpInstName(fetchDpInstanceNamePrefix(), super.m_emUser);

            // submit dp and fetch guid
            String executionGuid = DbCloneMgmtUtil.submitDp(super.m_reposConn, dpName, dpInstanceName, fetchProperties(err), m_schedule);

            // show submit message
            MessageFormat msgFmt = new MessageFormat(super.m_rb.getString("SUBMIT_DP_CONFIRMATION"), super.m_locale);
            // Argument 0 of the confirmation message is the instance name and argument 1 is the
            // execution GUID.
            Object[] arg = { dpInstanceName, executionGuid };
            out.println(msgFmt.format(arg));

            out.println(m_rb.getString("TRACK_DP_EXECUTION"));
            // The suggested command reuses the same GUID to query this run's status.
            out.println("emcli get_instance_status -exec="+executionGuid+" -xml -details -showJobOutput");
        }
    }

    protected abstract String fetchDpName();
    protected abstract String fetchInnerDpName();
    protected abstract String fetchDpInstanceNamePrefix();
    protected abstract String fetchVerbName();

    /**
     * Handler errors are printed on err and turned into an exception, so executeVerb submits
     * nothing for invalid input. The properties map is returned only when no errors were
     * collected.
     */
    protected Map<String, Object> fetchProperties(PrintStream err) throws Exception
    {
        // get handler factory instance
        DbCloneMgmtHandlerFactory handlerFactory = DbCloneMgmtHandlerFactory.getInstance();
        // get handler object for associated module to populate data
        DbCloneMgmtPropHandler handler = handlerFactory.getHandler(super.m_reposConn, super.m_locale, super.m_emUser, fetchVerbName());

        //fillup map
        handler.populateMap(super.m_inputsBean.getTargetName(), super.m_inputsBean.getTargetType(),
                super.m_inputsBean.getCloneType(), super.m_inputsBean.getInputFile(), fetchInnerDpName());

        // validate errors
        if (handler.getErrors() != null && !handler.getErrors().isEmpty())
        {
            err.println(super.m_rb.getString("CHECK_ERRORS"));
            DbCloneMgmtUtil.printErrMessages(handler.getErrors(), err);
            throw new Exception(super.m_rb.getString("PROPS_ERROR_CORRECTION"));
        }

        // return map
        return handler.getPropertiesMap();
    }

    @Override
    public void printInputProperties(PrintStream out) throws Exception
    {
        DbCloneMgmtPropPrinter printer = new DbCloneMgmtPropPrinter();
        printer.printToConsole(super.m_reposConn, out, super.m_locale, fetchVerbName(), super.m_inputsBean.getTargetName(),
                super.m_inputsBean.getTargetType(), super.m_inputsBean.getCloneType());
    }

    public void setSchedule(Schedule m_schedule)
    {
        this.m_schedule = m_schedule;
    }

    public Schedule getSchedule()
    {
        return m_schedule;
    }
}
