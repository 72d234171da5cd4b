/*
 * Base for Data Guard compute steps, offering shared helpers on top of HAAbstractComputeStep.
 * getConfigBean builds a ConfigBean for a target through StandbyUtil using the repository
 * connection and turns each kind of failure into a ProcedureException with a localized message.
 * displayTable and handleWarnings format data into text for the job log. validateDB fails a step
 * when two database names differ, ignoring case.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.func.HAAbstractComputeStep;

public abstract class HADGAbstractComputeStep  extends HAAbstractComputeStep
{
    public static final EMLogger m_logger = new EMLogger("oracle.sysman.db.dg.HADGAbstractComputeStep");
    /**
     * Both bundles are resolved when the step object is constructed, using NLSUtil's client
     * locale; subclasses use m_dgBundle for their job-log and error messages.
     */
    protected ResourceBundle m_dgBundle = ResourceBundle.getBundle(DGMsg.class.getName(),
                                                                   NLSUtil.getClientLocale());
    protected ResourceBundle m_dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                                   NLSUtil.getClientLocale());


    protected ConfigBean getConfigBean(Target target, ServletContext context, EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef, final ResourceBundle resourceBundle) 
    throws ProcedureException
    {
        ConfigBean bean = null;
        try{
            // A null target skips the lookup, and the method returns null rather than throwing.
            if(target != null) {
                bean = StandbyUtil.prepareConfigBean(target.getName(), target.getType(),
                    dbCredRef, dbHostCredRef, context, getNormalRepConn(), resourceBundle);    
            }
        }
        catch(VxxStandbyException e) {
            // Configuration fetch failures report the target name, type and localized cause; SQL
            // and credential failures share one connection-error message, and anything else maps
            // to the unexpected-exception message.
            m_logger.error("HADGAbstractComputeStep.getConfigBean(): exception occured while retriving configuration information:  "+e.getMessage());
            throw new ProcedureException(StandbyUtil.getMessage("VERIFY_DP_CONFIGURATION_FETCH_ERROR",
                                        new String[]{target.getName(), target.getType(), e.getLocalizedMessage()}, resourceBundle));
        }
        catch(SQLException e) {
            m_logger.error("HADGAbstractComputeStep.getConfigBean(): exception occured while connecting to database: "+e.getMessage());
            throw new ProcedureException(StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",
                                                         new String[]{e.getLocalizedMessage()}, resourceBundle));
        }
        catch(EMCredentialException e) {
            m_logger.error("HADGAbstractComputeStepgetConfigBean(): exception occured while connecting to database: "+e.getMessage());
            throw new ProcedureException(StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",
                                                         new String[]{e.getLocalizedMessage()}, resourceBundle));
        }
        catch(Exception ex) {
            m_logger.error("HADGAbstractComputeStep.getConfigBean(): unexpected exception occured ",ex);
            throw new ProcedureException(StandbyUtil.getMessage("UNEXPECTED_EXCEPTION",
                                        new String[]{ex.getLocalizedMessage()}, resourceBundle));
        }
        return bean;
    }

    /**
     * The header row joins column names with single spaces and each data row joins cells with two
     * spaces, so columns are not aligned; every cell must be non-null because toString is called
     * on it.
     */
    protected void displayTable(SimpleTableUIDataSource table) {
        StringBuilder sb = new StringBuilder();
        for (String columnName : table.getColumnNames()) {
            sb.append(columnName).append(" ");
        }
        sb.append("\n");
        for(int i = 0; i < table.getRowCount(); i++) {
            for(int j = 0; j < table.getColumnCount(); j++) {
                sb.append(table.getDataAt(i, j).toString()).append("  ");
            }
            sb.append("\n");
        }
        sb.append("\n");
        writeDebugMsgToJobLog(sb.toString());
    }

    protected void validateDB(String configDBName, String inputDBName) 
    throws ProcedureException 
    {
        // configDBName must not be null; the match ignores case, so "ORCL" and "orcl" pass.
        if(!configDBName.equalsIgnoreCase(inputDBName)) {
            m_logger.error("HADGAbstractComputeStep.validateDB(): Name of the database provided does not match with the database in the dataguard configuration");
            throw new ProcedureException(m_dgBundle.getString("DP_DB_MISMATCH"));
        }
    }

    protected void handleWarnings(Hashtable<String, String> warngs, String warnMsg) {
        // A null or empty map writes nothing; otherwise the header is warnMsg or the bundle's
        // default text, followed directly by each value on its own line.
        if(warngs != null && warngs.size() > 0) {
            StringBuilder warnSB = new StringBuilder();
            warnSB.append(warnMsg != null ? warnMsg : m_dgBundle.getString("DG_DP_WARNINGS"));
            // Only values are written, not keys, in the Hashtable's unspecified key order.
            for(String key : warngs.keySet()) {
                warnSB.append(warngs.get(key)).append("\n");
            }
            writeDebugMsgToJobLog(warnSB.toString());
        }
    }


}
