/*
 * Reports the open mode of each container of a CDB target as a map from container name to
 * open_mode, stored as the only metric history entry. A non-CDB target or a failed query returns
 * null without calling setMetricHistory.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class PDBInstanceStatus extends MetricCached
{   
    /**
     * Get PDB status (open_mode).
     */
    @Override
    protected MetricResult getData(Date now, Object cCtx) throws Exception
    {
        MetricResult result = new MetricResult();
        boolean isCDB = getCollectorThread().getTarget().isTargetCDB();  
        HashMap<String, String> pdbStatusData;
        
        if(isCDB == false)
            return null;

        pdbStatusData = getPDBStatusData();
        // A null map means the query failed. Returning here skips setMetricHistory rather than
        // storing an empty result.
        if (pdbStatusData == null)
            return null;
        result.setDataObject(pdbStatusData);
        Vector<MetricResult> hist = new Vector<MetricResult>(1);
        hist.add(result);
        setMetricHistory(hist);
        return result;
    }
    
    private HashMap<String, String> getPDBStatusData()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        HashMap<String, String> pdbStatusMap = null;
            
        try 
        {
            conn = (Connection) getCollectorThread().getConnection();
            pdbStatusMap = new HashMap<String, String>();
            String query;
            
            // PDB$SEED is excluded and every other v$containers row is kept. A repeated name
            // overwrites the earlier entry in the map.
            query = "select  name, open_mode from v$containers where name != 'PDB$SEED' ";
            
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            while (rs.next())
            {
                String pdbName = rs.getString("name");
                String status = rs.getString("open_mode");
                pdbStatusMap.put(pdbName, status);
            }
        } catch (SQLException sqle) {
            // On failure the return value is null, so rows read before the error are not
            // passed on as a result.
            g_log.severe("SQLException in getPDBStatusData: ", sqle);
            return null;
        }
        catch (Exception e) 
        {
            g_log.warning("Exception in getPDBStatusData:", e);
            // Any other failure also yields null, including a null connection reaching
            // prepareStatement.
            return null;
        } finally {
            // Each call takes its own connection from the collector thread and closes it here,
            // whether the query succeeded or not.
            JDBCUtil.close(conn, ps, rs);
        }
        return pdbStatusMap; 
    }

    /*
     * Cache wait period.
     */
    @Override
    protected long getDataWaitPeriod()
    {
        // Returned to MetricCached as the cache wait period. The unit is defined by that class.
        return 300L;
    }
    private static final Logger g_log             = Logger.getLogger(PDBInstanceStatus.class);
}
