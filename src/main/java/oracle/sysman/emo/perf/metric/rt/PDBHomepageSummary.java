/*
 * Supplies DbHomeSummary with two SQL variants for PDB uptime in hours and version, and builds the
 * home summary data as an eight-entry list. getHomeSummaryData fills entries 0 and 1 through the
 * inherited initUptimeAndVersionSql, or with nulls when no direct connection is available, pads
 * entries 2 to 7 with null, and stores the single MetricResult as a one-element history before
 * returning it.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <b>Class PDBHomepageSummary </b><br>
 * <b>Description :  Pluggable Database Homepage Summary: uptime and version
 */

public class PDBHomepageSummary extends  DbHomeSummary
{
    private static final Logger m_log = Logger.getLogger(PDBHomepageSummary.class);
    public static final String DB_HOME_PROP = "Name";

    @Override 
    public  String uptimeAndVersionSql ()
    {

        // Uptime is the difference between now and the open time in days, times 24 and rounded, so
        // a PDB open 2.5 days reports 60; version is the newest SERVER row of dba_registry_history
        // as version.id, or the v$instance version if there is none.
        return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)  uptime_hours, " +
            "(select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
            "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) version from v$pdbs,v$instance" ;
    }

    @Override 
    public  String uptimeAndVersionSql12102UP ()
    {    
        // Same uptime, with the version read straight from v$instance.
        return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)  uptime_hours, " +
            "version version from v$pdbs,v$instance" ;
    } 
    
    @Override    
    protected MetricResult getHomeSummaryData() throws Exception
    {
        if (m_log.isFinerEnabled())
        {
            m_log.entering(PDBHomepageSummary.class.getName(), "getData", new Object[] { "in Thread: "+ getCollectorThread().getName() });
        }
        
        MetricResult metricResult = new MetricResult();
        
        PreparedStatement stmt = null;  
        ResultSet rs = null;
        Connection connection = null; 
        
        
        try
        {
            
            ArrayList result = new ArrayList();

            if(isDBTargetAccessAvailable()){
               
                connection = (Connection)getCollectorThread().getConnection();
            
                // The two nulls keep the list at size two, since add(2, …) below throws
                // IndexOutOfBoundsException on a shorter list.
                if ( connection != null){
                    initUptimeAndVersionSql(connection, result);
                }
                else {
                    // no connection: uptime and version stay empty
                    result.add(null);
                    result.add(null);
                }
            }
            else {
                // On the agent path the connection is still null when passed on.
                initUptimeAndVersionSql(connection, result);
            }

            
            // placeholder values for the remaining summary entries
            result.add(2,null);
            
            result.add(3,null);
            result.add(4,null);
            result.add(5,null);
            result.add(6,null);
            result.add(7,null);

            metricResult.setDataObject(result);
        }
        
        catch (Exception e)
        {
            // The error is only logged; the MetricResult still goes into the history, without a
            // data object if the failure came before it was set.
            m_log.severe("ERROR in DbHomeSummary.getData():", e);
        }
        finally
        {
            JDBCUtil.close(connection, stmt, rs);
        }

        Vector<MetricResult> history = new Vector<MetricResult>(1);
        history.add(metricResult);
        
        setMetricHistory(history);
        
        return metricResult;
    }

}
