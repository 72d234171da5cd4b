/*
 * Loads per-PDB metric values for one container database target into a single map keyed by PDB
 * name. Every loader fills and returns that same map, so calling several loaders in turn merges
 * their columns into the same PDBMetricVals entries. Each loader gets a repository connection from
 * the security context, runs one query from DbHomeResourceContainerSQLList with the target name
 * and type, and stores each row's value under its metric column name. getPdbsCpuCount also adds up
 * PDB CPU allocations in totalCPU and reads the CDB's core count into cpuCores. A failed query is
 * logged and swallowed, so the map keeps whatever rows were merged before the error.
 */
package oracle.sysman.db.homepage.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbHomeResourcesContainersMetric {

    private String m_targetName    = null;
    private String m_targetType    = null;
    /**
     * Package-visible and replaceable through setPdbMetricValMap; loaders write into whichever map
     * this refers to at call time.
     */
    HashMap<String,PDBMetricVals> pdbMetricValMap=null;
    /**
     * Sum of the positive PDB CPU allocation values read by getPdbsCpuCount; nothing resets it, so
     * a second call adds the same values again.
     */
    private float totalCPU=0;
    /**
     * Stays -1 until the CDB core count query returns a row.
     */
    private int cpuCores=-1;
    public DbHomeResourcesContainersMetric(String target, String type){
        m_targetName = target;
        m_targetType = type;
        pdbMetricValMap = new HashMap<String,PDBMetricVals>();
       
    }
    
    /**
     * Runs the CpuUsed query, which averages the waitcnt group over the last hour, and merges each
     * row's average into the PDB's entry under its column name.
     */
    public HashMap<String,PDBMetricVals> getCpuData()
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      String pdbName=null;
      String metric_column=null;
      float metric_value=0;
      float metric_value1=0;
      int count=0;
      EMConnection repConn = null;
      
      try {
          repConn = (EMConnection)EMSecurityContext.getConnection();
          stmt  = repConn.prepareStatement(DbHomeResourceContainerSQLList.GetPdbContainers_CpuUsed_SQL);
          stmt.setString(1, m_targetName);
          stmt.setString(2, m_targetType);
          result = stmt.executeQuery();
          while (result.next()) {
              String entityName = result.getString(1);
              PDBMetricVals pdbMetricVal = pdbMetricValMap.get(entityName);
              // A PDB not yet in the map gets a new entry; the put below is what adds it, and for
              // an existing entry the put just stores the same object again.
              if(pdbMetricVal == null){
                  pdbMetricVal = new PDBMetricVals();     
              }
              
              pdbMetricVal.setMetricColVal(result.getString(2),result.getFloat(3));
              pdbMetricValMap.put(entityName, pdbMetricVal);
          }
      }    
      catch (Exception e) {
        e.printStackTrace();
        m_log.severe("DbHomeResourcesContainersMetric.getCPUAndIOData()", e);
      }
      finally {
        // Runs whether or not the query failed, so the statement and result set are closed in both
        // cases.
        JDBCUtil.close(stmt, result);
        result = null;
        stmt = null;
      }
      return pdbMetricValMap;
    }
    
    /**
     * Merges the per-PDB storage sums, read from the latest values over the last two days, into
     * the shared map. A PDB already loaded by an earlier loader gets the new columns added to its
     * entry, and the info log notes that.
     */
    public HashMap<String,PDBMetricVals> getStorageUsedAndAllocData(){
        PreparedStatement stmt = null;
        ResultSet result = null;
        String pdbName=null;
        String metric_column=null;
        float metric_value=0;
        float metric_value1=0;
        int count=0;
        EMConnection repConn = null;
        
        try {
            repConn = (EMConnection)EMSecurityContext.getConnection();
            stmt  = repConn.prepareStatement(DbHomeResourceContainerSQLList.GetPdbContainers_Storage_SQL);
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            result = stmt.executeQuery();
            while (result.next()) {
                String entityName = result.getString(1);
                PDBMetricVals pdbMetricVal = pdbMetricValMap.get(entityName);
                if(pdbMetricVal == null){
                    pdbMetricVal = new PDBMetricVals();     
                }else{
                    m_log.info("getStorageUsedAndAllocData entity name already exists else part:"+entityName);
                }
                
                pdbMetricVal.setMetricColVal(result.getString(2),result.getFloat(3));
                pdbMetricValMap.put(entityName, pdbMetricVal);
            }
        }    
        catch (Exception e) {
          e.printStackTrace();
          m_log.severe("DbHomeResourcesContainersMetric.getCPUAndIOData()", e);
        }
        finally {
          JDBCUtil.close(stmt, result);
          result = null;
          stmt = null;
        }
        return pdbMetricValMap;
    }
    
    /**
     * Merges the hourly I/O request and byte rate averages into the shared map; only the first
     * three result columns are read, so the group name in the fourth is not kept.
     */
    public HashMap<String,PDBMetricVals> getIORequestAndByteData(){
        PreparedStatement stmt = null;
        ResultSet result = null;
        String pdbName=null;
        String metric_column=null;
        float metric_value=0;
        float metric_value1=0;
        int count=0;
        EMConnection repConn = null;
        
        try {
            repConn = (EMConnection)EMSecurityContext.getConnection();
            stmt  = repConn.prepareStatement(DbHomeResourceContainerSQLList.GetPdbContainers_IO_SQL);
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            result = stmt.executeQuery();
            while (result.next()) {
                String entityName = result.getString(1);
                PDBMetricVals pdbMetricVal = pdbMetricValMap.get(entityName);
                if(pdbMetricVal == null){
                    pdbMetricVal = new PDBMetricVals();     
                }else{
                    m_log.info("getIORequestAndByteData entity name already exists else part:"+entityName);
                }
                
                pdbMetricVal.setMetricColVal(result.getString(2),result.getFloat(3));
                pdbMetricValMap.put(entityName, pdbMetricVal);
            }
        }    
        catch (Exception e) {
         
          m_log.severe("DbHomeResourcesContainersMetric.getIORequestAndByteData()", e);
        }
        finally {
          JDBCUtil.close(stmt, result);
          result = null;
          stmt = null;
        }
        return pdbMetricValMap;
    }
    
    /**
     * Works in two steps: it merges the PDB CPU allocation counts into the map and adds them to
     * totalCPU, then reads the CDB core count into cpuCores.
     */
    public HashMap<String,PDBMetricVals> getPdbsCpuCount(){
        PreparedStatement stmt = null;
        ResultSet result = null;
        String pdbName=null;
        String metric_column=null;
        float metric_value=0;
        float metric_value1=0;
        int count=0;
        EMConnection repConn = null;
        
        try {
            repConn = (EMConnection)EMSecurityContext.getConnection();
            stmt  = repConn.prepareStatement(DbHomeResourceContainerSQLList.GetPdbContainers_CpuCount_SQL);
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            result = stmt.executeQuery();
            while (result.next()) {
                String entityName = result.getString(1);
                String metricName = result.getString(2);
                float metricVal = result.getFloat(3);
                // Only positive counts are stored or added; for example, rows of 2, 0 and 4 store
                // the 2 and the 4 and raise totalCPU by 6.
                if(metricVal>0){
                    PDBMetricVals pdbMetricVal = pdbMetricValMap.get(entityName);
                    if(pdbMetricVal == null){
                        pdbMetricVal = new PDBMetricVals();     
                    }else{
                        m_log.info("getPdbsCpuCount entity name already exists else part:"+entityName);
                    }    
                    pdbMetricVal.setMetricColVal(metricName,metricVal);
                    pdbMetricValMap.put(entityName, pdbMetricVal);
                    totalCPU = totalCPU + metricVal;
                }
            }
        }    
        catch (Exception e) {
          m_log.severe("DbHomeResourcesContainersMetric.getPdbsCpuCount()", e);
        }
        finally {
          JDBCUtil.close(stmt, result);
          result = null;
          stmt = null;
        }
        // Reuses the connection from the first step; if that step failed before getting one,
        // repConn is null and the resulting exception is caught and logged here.
        try{
            stmt  = repConn.prepareStatement(DbHomeResourceContainerSQLList.GetCdb_CpuCount_SQL);
            stmt.setString(1, m_targetType);
            stmt.setString(2, m_targetName);
            result = stmt.executeQuery();
            // Only the first row is read; with no row, cpuCores keeps its previous value, which is
            // -1 on a fresh object.
            if (result.next()) {
                int cpuCount = result.getInt(1);
                setCpuCores(cpuCount);
            }
        }    
        catch (Exception e) {
          m_log.severe("DbHomeResourcesContainersMetric.getPdbsCpuCount()", e);
        }
        finally {
          JDBCUtil.close(stmt, result);
          result = null;
          stmt = null;
        }
        
        return pdbMetricValMap;
    }

    public void setPdbMetricValMap(HashMap<String,PDBMetricVals> pdbMetricValMap) {
        this.pdbMetricValMap = pdbMetricValMap;
    }

    public HashMap<String,PDBMetricVals> getPdbMetricValMap() {
        return pdbMetricValMap;
    }
    /**
     * One logger, named dbhome.ui, shared by all instances.
     */
    private static final Logger m_log = Logger.getLogger("dbhome.ui");
    public void setTotalCPU(float totalCPU) {
        this.totalCPU = totalCPU;
    }

    public float getTotalCPU() {
        return totalCPU;
    }

    public void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    public int getCpuCores() {
        return cpuCores;
    }

}
