package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * Holds one snapshot of top SQL statements and the buffer-get and disk-read totals summed over
 * them. It is not a real snapshot until initSnapshot has run, and before that getSqlObjects
 * returns null.
 */
public class TopSqlSnapshot {

     /**
     *  timestamp of this snapshot
     */
    private Timestamp   m_snapshotTimestamp = null;

    /**
     *  total number of buffer gets across all SQLs in this snapshot
     */
    private long        m_totalBufferGets = 0;

    /**
     *  total number of disk reads across all SQLs in this snapshot
     */
    private long        m_totalDiskReads = 0;

    /**
     *   array list to contain top sql entities
     */
    private ArrayList   m_sqlObjects = null;
    
    /**
     * indicate whether this object represent a real snapshot 
     *  if the sql object is not initialized, this will be "false"
     *  otherwise it is "true"
     */
    private boolean     m_bRealSnaspht = false;

    /**
     * default constructor
     */
    public TopSqlSnapshot() {
        // do nothing
    }

    /**
     *  getter method for timestamp
     */
    public Timestamp getSnapshotTimestamp() {
        return  m_snapshotTimestamp;
    }

     /**
     *  get total buffer gets for the snapshot 
     */
    public long getTotalBufferGets() {
        return m_totalBufferGets;
    }

    /**
     *  get disk reads for the snapshot 
     */
    public long getTotalDiskReads() {
        return m_totalDiskReads;
    }

    /**
     * get array list representing sql objects in the snapshot
     */
    public ArrayList getSqlObjects() {
        return m_sqlObjects;
    }
    
    /* 
     * check whether this represents a real snapshot 
     */
    public boolean isRealSnapshot() {
        return m_bRealSnaspht;
    }

    /**
     *  method to initialize TopSqlSnapshot object using MetricResult object 
     *  returned from repository
     */
    public void initSnapshot(MetricResult result) {

         // initialize top sqls from metric result
        initTopSqls(result);

        // sort sql objects
        Collections.sort(m_sqlObjects, SqlEntityComparator.getSqlEntityComparator());
        
        // this is now a real snapshot
        m_bRealSnaspht = true;

    }

    /**
     * method to set the timestamp for the snapshot should be called before 
     * initSnapshot method call. 
     * @param timestampStr should be in format "yyyy-mm-dd hh:mm:ss.fffffffff"
     * or "yyyy-mm-dd hh:mm:ss.f...". 
     */
    public void setTimestamp(String timestampStr){
        // Timestamp.valueOf throws IllegalArgumentException when the string is not in the JDBC
        // escape format, and it throws a NullPointerException on null.
        m_snapshotTimestamp = java.sql.Timestamp.valueOf(timestampStr);
    }

    /**
     * helper method to initialize top sql list. 
     */
    protected void initTopSqls(MetricResult result) {

        // This assigns a fresh list but does not reset the totals, so a second initSnapshot on the
        // same object adds both rows' gets and reads on top of the first run's totals.
        m_sqlObjects = new ArrayList();
        Vector rows = result.getValueRows();
        // When there are no value rows, the list stays empty, the totals stay at zero and the
        // snapshot is still marked real afterwards.
        int size = rows.size();

        for (int i=0; i<size; i++) {

            ValueRow row = (ValueRow)rows.elementAt(i);
            SqlEntity sqlObj = createSqlObject(row);

            m_sqlObjects.add(sqlObj);
        }

    }
    
    /**
     * helper method to consolidate the statistics for duplicated nested sql statement
     * 
     * NOTE: This is not used now. Callers of this method should add a parameter
     *       to indicate whether the nested sub-sql's statistics should be accounted for. 
     * 
     */
    private void RollUpStatistics() {
        // This relies on the list already being sorted, so that rows with the same hash value and
        // address sit next to each other.
        int     size = m_sqlObjects.size();
        SqlEntity   preSql = null;
        String      hashValue;
        String      address;

        // The loop walks backwards so that removing the later duplicate at i+1 never shifts an
        // index that is still to be visited.
        for (int i=size-1; i>=0; i--) {

            SqlEntity  sql = (SqlEntity)m_sqlObjects.get(i);
            
            hashValue = sql.getHashValue();
            address = sql.getAddress();
           
            // Compared to preSql, which is never assigned in the loop and stays null, so this
            // branch cannot be taken as written.
            if ( preSql != null  &&
                 hashValue.equals(preSql.getHashValue())  &&
                 address.equals(preSql.getAddress())) {
                    
                // update the statistics
                if (sql.getSharableMem() < preSql.getSharableMem()) {
                    // For sharable memory the larger value is kept, while every other counter
                    // below is summed.
                    sql.setSharableMem(preSql.getSharableMem());
                }
                sql.setExecutions(sql.getExecutions()+preSql.getExecutions());
                sql.setParseCalls(sql.getParseCalls()+preSql.getParseCalls());
                sql.setDiskReads(sql.getDiskReads()+preSql.getDiskReads());
                sql.setBufferGets(sql.getBufferGets()+preSql.getBufferGets());
                sql.setRowsProcessed(sql.getRowsProcessed()+preSql.getRowsProcessed());
                sql.setSorts(sql.getSorts()+preSql.getSorts());
                sql.setCpuTime(sql.getCpuTime() +preSql.getCpuTime());
                sql.setElapsedTime(sql.getElapsedTime() +preSql.getElapsedTime());

                // remove this sql entity
                m_sqlObjects.remove(i+1);
                
            }
        }
    }

    /**
     *  helper method to create a sql entity object using value 
     *  row returned from repository. This assumes that the structure
     *  of the ValueRow object is the same as the one returned from 
     *  the query for TOP_SQLS collector.
    */
    private SqlEntity createSqlObject(ValueRow row) {

        // retrieve sql identifier information
        String  address = row.getValue("sqlAddress");
        String  hashValue = row.getValue("sqlHashValue");
        // The child number is cast from the numeric value, so any fractional part is truncated.
        int     childNum = (int)row.getNumValue("sqlChildNumber");

        // create sql entity
        SqlEntity   sql = new SqlEntity(address, hashValue, childNum);

        // set the sql text
        sql.setSqlText(row.getValue("sqlText"));

        // set disk reads and buffer gets
        sql.setDiskReads(row.getNumValue("sqlDisk"));
        // The value is cast to long before it is stored. The disk-read value above is passed
        // straight through without a cast.
        sql.setBufferGets((long)row.getNumValue("sqlBuffer"));

        // update disk reads and buffer gets
        m_totalBufferGets += sql.getBufferGets();
        // Each total is read back through the entity's getter, so it sums whatever the setter
        // stored.
        m_totalDiskReads += sql.getDiskReads();
  
        // set various statistics
        sql.setExecutions((long)row.getNumValue("sqlExec"));
        sql.setSharableMem((long)row.getNumValue("sqlShareableMem"));
        sql.setParsingUserId((int)row.getNumValue("sqlParsingUser"));
        sql.setSorts((int)row.getNumValue("sqlSorts"));
        sql.setParseCalls((long)row.getNumValue("sqlParses"));
        sql.setModule(row.getValue("sqlModule"));
        sql.setApplication(row.getValue("sqlApplication")); 
        sql.setCommandType((int)row.getNumValue("sqlCommandType"));
        sql.setParsingSchemaId((int)row.getNumValue("sqlParsingSchema"));
        sql.setRowsProcessed((long)row.getNumValue("sqlRowsProcessed"));
        sql.setOpenVersions((int)row.getNumValue("sqlOpenVersions"));
        
        String planHashStr = row.getValue("sqlPlanHashValue");
        long   planHashValue = -1;
        // A null or unparsable plan hash leaves the sentinel value -1. Any exception from the
        // parse is swallowed.
        try { if ( planHashStr != null) planHashValue = Long.parseLong(planHashStr); } catch(Exception e) {}
        sql.setPlanHashValue(planHashValue);
        
        sql.setCpuTime(row.getNumValue("sqlCpuTime"));
        sql.setElapsedTime(row.getNumValue("sqlElapsedTime"));
        
        // Every numeric column is read through getNumValue and then narrowed, so a value beyond
        // the int or long range wraps or is clamped by the cast.
        sql.setSqlTextLength((int)row.getNumValue("sqlTextLength"));   
        return sql;
    }

}
