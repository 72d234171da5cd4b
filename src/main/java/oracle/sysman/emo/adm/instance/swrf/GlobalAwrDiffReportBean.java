/*
 * Builds an AWR compare-period report by adding a second period to the inherited single-period
 * report bean. Each period keeps pending parameters (m_newPara, m_newPara2) and a copy from the
 * last successful run (m_oldPara, m_oldPara2). isNewReport compares the two sets, and runAwrReport
 * validates both snapshot ranges, calls a DBMS_WORKLOAD_REPOSITORY diff function and copies
 * pending to last-run through copyPara. In central AWR mode the second period may come from
 * another database, so its LOV sources are built lazily over a central connection keyed on dbid2,
 * and changing dbid2 discards them.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Objects;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GlobalAwrDiffReportBean extends GlobalAwrReportBean implements
        AwrReportConst 
{

    /**
     * LOV type keys for the second period; the LOV getters compare lovType against these to choose
     * between the inherited first-period source and this class's second-period source.
     */
    public static final String LOVTYPE_BEGIN_SS_2 = "beginSS2";
    public static final String LOVTYPE_END_SS_2 = "endSS2";
    public static final String LOVTYPE_BASELINE_2 = "baseline2";
    public static final String LOVTYPE_INSTANCE_2 = "instance2";
    public static final String LOVTYPE_DB_TARGET_NAME_2 = "dbTargetName2";
    /**
     * Pending second-period parameters edited through the setters ending in 2.
     */
    protected ReportParameters m_newPara2;
    /**
     * Second-period parameters as of the last successful runAwrReport; only copyPara writes them.
     */
    protected ReportParameters m_oldPara2;
    /**
     * Second-period LOV caches, built only in central AWR mode; null means not yet built or
     * discarded by a dbid2 change.
     */
    private SnapshotsLOVUIDS snapshotsLOVUIDS2;
    private InstancesLOVUIDS instanceLOVUIDS2;
    private BaselinesLOVUIDS baselineLOVUIDS2;
    private String dbTargetName2;
    private String dbTargetType2;
    private Long dbid2;

    private CawrDblisLOVUIDS cawrDblistLOVUIDS;
    private boolean m_showInstances;
    private boolean m_showInstances2;

    /**
     * Both second-period parameter sets are created here, so the second-period accessors throw
     * NullPointerException if called before init.
     */
    protected void init(EMConnection conn) throws Exception {
        super.init(conn);
        this.m_newPara2 = new ReportParameters();
        this.m_oldPara2 = new ReportParameters();
    }

    public String getHeader() {
        return getString("AWR_DIFF_REPORT");
    }

    /**
     * The -1 snapshot value is shown as empty by getBeginSS2 and getEndSS2 and is rejected by
     * runAwrReport.
     */
    private void resetLovValues2() {
        // reset BeginSS/EndSS/Baseline for the second instance to default values
        setBeginSS2("-1");
        setEndSS2("-1");
        setBaseline2(null);
        setInstanceNames2(null);       
    }

    /**
     * Resets the second period before the inherited first-period values.
     */
    public void resetLovValues() {
        resetLovValues2();
        super.resetLovValues();
    }


    /**
     * Created on first request and then reused, since nothing here clears it.
     */
    public CawrDblisLOVUIDS getCawrDblistLOVDS() {
        if (cawrDblistLOVUIDS == null)
            cawrDblistLOVUIDS = new CawrDblisLOVUIDS();

        return cawrDblistLOVUIDS;
    }

    /**
     * Set instance number(s) string for second instance
     */
    public void setInstanceNames2(String instanceNames) {
        m_newPara2.setInstanceNames(instanceNames);
    }

    public String getInstanceNames2() {
        return m_newPara2.getInstanceNames();
    }

    /**
     * Set the input type of the report for the second instance
     */
    public void setInputType2(int inputType) {
        m_newPara2.setInputType(inputType);
    }
    
    public int getInputType2() {
        return m_newPara2.getInputType();
    }    

    /**
     * Get baseline name for second instance
     * 
     * @return baseline name
     */
    public String getBaseline2() {
        return m_newPara2.getBaseline();
    }

    /**
     * Set baseline name
     * 
     */
    public void setBaseline2(String baseline) {
        m_newPara2.setBaseline(baseline);
    }

    /**
     * Get start snapshot id for the second instance
     * 
     * @return start snapshot id
     */
    public String getBeginSS2() {
        // Snapshot ids of zero or below, including the -1 reset value, are shown as an empty
        // string.
        return m_newPara2.getBeginSS() <= 0 ? "" : new Integer(m_newPara2
                .getBeginSS()).toString();
    }

    /**
     * Set start snapshot id
     * 
     */
    public void setBeginSS2(String beginSS) {
        // new Integer(String) parses the text, so null, empty or non-numeric input throws
        // NumberFormatException before anything is stored.
        m_newPara2.setBeginSS(new Integer(beginSS));
    }

    /**
     * Get end snapshot id for second instance
     * 
     * @return end snapshot id
     */
    public String getEndSS2() {
        return m_newPara2.getEndSS() <= 0 ? "" : new Integer(m_newPara2
                .getEndSS()).toString();
    }

    /**
     * Set end snapshot id for second instance
     * 
     */
    public void setEndSS2(String endSS) {
        m_newPara2.setEndSS(new Integer(endSS));
    }

    /**
     * Objects.equals treats two nulls as equal. Only a real change discards the cached
     * second-period LOVs and resets its snapshot, baseline and instance inputs, so setting the
     * same id again keeps the user's choices.
     */
    public void setDbid2(Long dbid2) {
        if (!Objects.equals(this.dbid2, dbid2)) {
            this.dbid2 = dbid2;
            clearPrevDbidData();
        }
    }

    public Long getDbid2() {
        return this.dbid2;
    }

    public void setDbTargetName2(String dbTargetName) {
        this.dbTargetName2 = dbTargetName;
    }

    /**
     * A null or blank name falls back to the first period's target and, through setDbid2, to
     * m_cawrMappedDbID; if that id differs from the current dbid2, this getter also clears the
     * second-period LOVs and inputs.
     */
    public String getDbTargetName2() {

        if ((this.dbTargetName2 == null)
                || this.dbTargetName2.trim().equals("")) {
            this.dbTargetName2 = getTargetName();
            setDbid2(this.m_cawrMappedDbID);

        }
        return this.dbTargetName2;
    }
    
    private void clearPrevDbidData() {
        snapshotsLOVUIDS2 = null;
        baselineLOVUIDS2 = null;
        instanceLOVUIDS2 = null;
        resetLovValues2();
    }

    /**
     * True when either period's pending parameters differ from the last successful run or no
     * report is held; a failed run nulls m_report, so the next call returns true.
     */
    public boolean isNewReport() {
        return !m_newPara.equals(m_oldPara) || !m_newPara2.equals(m_oldPara2)
                || m_report == null;
    }

    /**
     * Runs AWR Report
     * 
     * @return AWR Report string 
     */
    public String runAwrReport() {
        // Returns null on success, with the report in m_report. Validation failures return a
        // bundle message directly, and other failures return the enhanced exception text.
        String result = null;
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        EMConnection conn = null;
        EMConnection cawrConn = null;
        try {
            conn = getConnection();

            // In central mode every query, including the first period's, runs on the central AWR
            // connection.
            if (this.isCentralAWR) {
                cawrConn = CAWRUtils.getCentralAWRConnection();
                conn = cawrConn;

            }

            // calculate real beginSS, endSS and Instance Names
            // the dbid for first period remains unchanged
            long dbid = getDbID();

            // calSnapshots resolves the pending input into concrete snapshot ids for this
            // connection and dbid; the checks below use the resolved ids.
            m_newPara.calSnapshots(conn, dbid, getAWRView());
            int beginSS = m_newPara.getBeginSS();
            int endSS = m_newPara.getEndSS();

            String instanceNumbers = null;
            
            ResourceBundle rb = ResourceBundle.getBundle(
                    AdvisorTasksMsg.class.getName(), getLocale());

            // Each period's snapshot ids are validated according to that period's own input
            // type.
            if(m_newPara.getInputType() == 1)
            {
                // For input type 1, begin 120 and end 110 returns INVALID_COMAPRE_SNAPSHOT_ID, and
                // begin 0 returns INVALID_NEGATIVE_SNAPSHOT_ID.
                if ((beginSS <= 0) || (endSS <= 0)) 
                {
                     m_report = null;
                     return  rb.getString("INVALID_NEGATIVE_SNAPSHOT_ID");        		
                } 

                if(beginSS >= endSS)
                {
                     m_report = null;
                     return  rb.getString("INVALID_COMAPRE_SNAPSHOT_ID");                               
                }
            }
            
            // For any input type, a resolved id of 0 or -1 becomes an exception, so the catch
            // block builds the message.
            if ((beginSS == 0) || (endSS == 0) || (beginSS == -1) || (
                    endSS == -1)) {
                String msg = "invalidSnapshot";
                throw new Exception(msg);
            }

            instanceNumbers = m_newPara.getInstanceNumbers(conn, dbid, 
                    super.getTargetName(), super.getTargetType());

            // calculate real beginSS2, endSS2 and Instance Names for the second
            // instance
	          // the dbid for second period is equal to the dbid1 in non-centralized AWR. 
            long dbid1 = this.getDbID();
            // Outside central mode both periods read the same database.
            long dbid2 = dbid1;

            if (this.isCentralAWR) {
                // getDbid2 returns a Long; a null is unboxed here, and the NullPointerException
                // goes to the catch block.
                dbid2 = this.getDbid2();

            }

            m_newPara2.calSnapshots(conn, dbid2, getAWRView());
            int beginSS2 = m_newPara2.getBeginSS();
            int endSS2 = m_newPara2.getEndSS();

            String instanceNumbers2 = null;

            if(m_newPara2.getInputType() == 1)
            {
                if ((beginSS2 <= 0) || (endSS2 <= 0)) 
                {
                     m_report = null;
                     return  rb.getString("INVALID_NEGATIVE_SNAPSHOT_ID");        		
                } 

                if(beginSS2 >= endSS2)
                {
                     m_report = null;
                     return  rb.getString("INVALID_COMAPRE_SNAPSHOT_ID");                               
                }
            }
            
            
            if ((beginSS2 == 0) || (endSS2 == 0) || (beginSS2 == -1) || (
                    endSS2 == -1)) {
                String msg = "invalidSnapshot";
                throw new Exception(msg);
            }

            // check the instance numbers with respect to the dbid2
                instanceNumbers2 = m_newPara2.getInstanceNumbers(conn, dbid2,dbTargetName2,dbTargetType2);

            if (s_log.isDebugEnabled()) {
                s_log.debug("Is Central AWR Enabled - " + this.isCentralAWR);
                s_log.debug("Compare Period Report - comparison parameters 1 ="
                        + dbid + "/" + beginSS + "/" + endSS + "/" +
                        instanceNumbers);
                s_log.debug(
                        "Compare Period Report - comparison parameters 2 ="
                                + dbid2 + "/" + beginSS2 + "/" + endSS2 + "/" +
                                instanceNumbers2);
            }

            boolean isRac1 = false;
            boolean isRac2 = false;
                        
            if(this.isCentralAWR){
            	isRac1 = m_newPara.isRac(conn, dbid1);
            	isRac2 = m_newPara2.isRac(conn, dbid2);
            }
            else{
            	isRac1 = m_newPara.isRac();
            	isRac2 = m_newPara2.isRac();           
            }
            
            
            
            // The single-instance function is used only when neither period is RAC. It takes
            // instance numbers as integers, defaulting to defaultInstancenum when null, so each
            // string must then hold one number or new Integer throws. Otherwise the global
            // function receives the instance strings unchanged.
            if ((!isRac1) &&(!isRac2)){
                sqlStmt = conn.prepareStatement(
                        "select output from table(dbms_workload_repository.awr_diff_report_html(?, ?, ?, ?, ?, ?, ?, ?))");
                sqlStmt.setInt(2, (instanceNumbers == null) ? defaultInstancenum : new Integer(
    					instanceNumbers).intValue());                 
                sqlStmt.setInt(6,
                        instanceNumbers2 == null ? defaultInstancenum
                                : new Integer(instanceNumbers2).intValue());                
            }
            else {
            	sqlStmt = conn.prepareStatement("select output from table(dbms_workload_repository.awr_global_diff_report_html(?, ?, ?, ?, ?, ?, ?, ?))");            	
            	sqlStmt.setString(2, instanceNumbers);
            	sqlStmt.setString(6, instanceNumbers2);
            }
            
            // Both functions share one bind order: dbid, instance, begin and end of the first
            // period in positions 1 to 4, then the same for the second period in 5 to 8.
            sqlStmt.setLong(1, dbid1);
            sqlStmt.setInt(3, beginSS);
            sqlStmt.setInt(4, endSS);
            sqlStmt.setLong(5, dbid2);
            sqlStmt.setInt(7, beginSS2);
            sqlStmt.setInt(8, endSS2);

            resultSet = sqlStmt.executeQuery();
            // Each row is one line of HTML output; a null row becomes a single space so the line
            // is still written.
            m_report = new StringBuffer();
            while (resultSet.next()) {
                String s = resultSet.getString(1);
                if (s == null) {
                    s = " ";
                }
                m_report.append(s).append("\n");
            }
            // Both periods' parameters are recorded only after the whole report was read, so
            // isNewReport stays true after any failure.
            copyPara();
        } catch (Exception e) {
            m_report = null;
            s_log.error(e, e);
            result = AdvisorTasksController.enhanceMessage(e.getMessage(), 
                    "8.0", getLocale());
        } finally {
            // Closes the central connection (null outside central mode), the statement and the
            // result set; the connection from getConnection is not closed here.
            JDBCUtil.close(cawrConn, sqlStmt, resultSet);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Compare Period Report generation completed");
        }

        return result;
    }


    /**
     * After the inherited first-period copy, copies the second period's snapshot range and AWR
     * location, plus a new String of its instance names.
     */
    protected void copyPara() {
        super.copyPara();
        m_oldPara2.setBeginSS(m_newPara2.getBeginSS());
        m_oldPara2.setEndSS(m_newPara2.getEndSS());
        m_oldPara2.setAWRLoc(m_newPara2.getAWRLoc());
        if (m_newPara2.getInstanceNames() == null)
            m_oldPara2.setInstanceNames(null);
        else
            m_oldPara2.setInstanceNames(new String(m_newPara2
                    .getInstanceNames()));
    }

    /**
     * Unlike getBeginSS2, these return the raw id, so a reset value shows as -1.
     */
    public String getBeginSSString()
    {
	return (new Integer(m_newPara.getBeginSS())).toString();
    }
    
    public String getEndSSString()
    {
	return (new Integer(m_newPara.getEndSS())).toString();
    }
	    
    public String getBeginSS2String()
    {
	return (new Integer(m_newPara2.getBeginSS())).toString();
    }
    
    public String getEndSS2String()
    {
	return (new Integer(m_newPara2.getEndSS())).toString();
    }    

    /**
     * Sets the snapshot LOV data source for the second period.
     */
    public void setSnapshotsLOVUIDS2(SnapshotsLOVUIDS snapshotsLOVUIDS2) {
        this.snapshotsLOVUIDS2 = snapshotsLOVUIDS2;
    }

    /**
     * Returns the snapshot LOV data source for the current LOV type.
     */
    public SnapshotsLOVUIDS getSnapshotsLOVUIDS() {
        // Dispatches on lovType: the first-period keys go to the inherited source, the
        // second-period keys to getSnapshotsLOVUIDS2, and any other type yields null.
        SnapshotsLOVUIDS retval = null;

        if ("beginSS".equals(lovType) || "endSS".equals(lovType)) {
            retval = super.getSnapshotsLOVUIDS();
        } else if (LOVTYPE_BEGIN_SS_2.equals(lovType) || LOVTYPE_END_SS_2.equals(
                lovType)) {
            retval = getSnapshotsLOVUIDS2();
        }

        return retval;
    }

    /**
     * Returns the snapshot LOV data source for the second period.
     */
    public SnapshotsLOVUIDS getSnapshotsLOVUIDS2() {
        // in central mode the snapshots are read from the CAWR db
        if (!this.isCentralAWR)
            return super.getSnapshotsLOVUIDS();

        // Built on first use. If refreshSnapShots fails, it logs and leaves the field null, so
        // this call returns null and the next call retries. A null dbid2 is unboxed at this call
        // and throws NullPointerException.
        if (this.snapshotsLOVUIDS2 == null) {
            this.refreshSnapShots(this.dbid2);
        }
        return this.snapshotsLOVUIDS2;
    }

    /**
     * Opens its own central AWR connection and closes it in finally, whether or not the data
     * source was built.
     */
    private void refreshSnapShots(long dbid2) {

        EMConnection cawrConn = null;
        try {
            cawrConn = CAWRUtils.getCentralAWRConnection();
            this.snapshotsLOVUIDS2 = new SnapshotsLOVUIDS(cawrConn, dbid2,
                    this.getDbTargetName2(), this.getDbTargetType2(), 
                    this.isCentralAWR, getAWRView());
        } catch (Exception e) {
            s_log.error("Error occurred while refreshing the snapshots for second period in central AWR mode", e);
        } finally {
            JDBCUtil.close(cawrConn);

        }
    }    

    /**
     * Same lovType dispatch as getSnapshotsLOVUIDS, applied to baselines.
     */
    public BaselinesLOVUIDS getBaselineLOVUIDS() {
        BaselinesLOVUIDS retval = null;

        if ("baseline".equals(lovType)) {
            retval = super.getBaselineLOVUIDS();
        } else if (LOVTYPE_BASELINE_2.equals(lovType)) {
            retval = getBaselineLOVUIDS2();
        }

        return retval;
    }


    /**
     * Sets the baseline LOV data source for the second period.
     */
    public void setBaselineLOVUIDS2(BaselinesLOVUIDS baselineLOVUIDS2) {
        this.baselineLOVUIDS2 = baselineLOVUIDS2;
    }

    /**
     * Returns the baseline LOV data source for the second period.
     */
    public BaselinesLOVUIDS getBaselineLOVUIDS2() {
        // Outside central mode the second period shares the first period's database, so the
        // inherited baseline source is returned.
        if (!this.isCentralAWR)
            return super.getBaselineLOVUIDS();

        // Lazily built and retried on the next call after a failure, like the snapshot source.
        if (this.baselineLOVUIDS2 == null) {
            this.refreshBaseline(this.dbid2);

        }
        return baselineLOVUIDS2;

    }

    private void refreshBaseline(long dbid2) {

        EMConnection cawrConn = null;
        try {
            cawrConn = CAWRUtils.getCentralAWRConnection();
            this.baselineLOVUIDS2 = new BaselinesLOVUIDS(cawrConn, dbid2, getAWRView());
        } catch (Exception e) {
            s_log.error("Error occurred while refreshing the baselines for second period in central AWR mode", e);
        } finally {
            JDBCUtil.close(cawrConn);
        }
    }

    /**
     * get instance LOV
     */
    public InstancesLOVUIDS getInstanceLOVUIDS() {
        // Same lovType dispatch, applied to instances.
        InstancesLOVUIDS retval = null;

        if ("instance".equals(lovType)) {
            retval = super.getInstanceLOVUIDS();
        } else if (LOVTYPE_INSTANCE_2.equals(lovType)) {
            retval = getInstanceLOVUIDS2();
        }

        return retval;
    }


    /**
     * Sets the instance LOV data source for the second period.
     */
    public void setInstanceLOVUIDS2(InstancesLOVUIDS instanceLOVUIDS2) {
        this.instanceLOVUIDS2 = instanceLOVUIDS2;
    }

    /**
     * Returns the instance LOV data source for the second period.
     */
    public InstancesLOVUIDS getInstanceLOVUIDS2() {

        // in central mode the instances are read from the CAWR db
        if (!this.isCentralAWR)
            return super.getInstanceLOVUIDS();

        if (this.instanceLOVUIDS2 == null) {
            this.refreshInstance(this.dbid2);
        }

        return instanceLOVUIDS2;
    }

    private void refreshInstance(long dbid2) {

        EMConnection cawrConn = null;
        try {
            cawrConn = CAWRUtils.getCentralAWRConnection();
            // The instance list uses the second period's range and baseline as displayed strings,
            // so an unset range is passed as empty strings. The list is cached afterwards and is
            // rebuilt only after a dbid2 change or a setInstanceLOVUIDS2 call.
            this.instanceLOVUIDS2 = new InstancesLOVUIDS(cawrConn, 
                    dbid2, getBeginSS2(), getEndSS2(), getBaseline2());
        } catch (Exception e) {
            s_log.error("Error occurred while refreshing the instances for second period in central AWR mode", e);
        } finally {
            JDBCUtil.close(cawrConn);
        }
    }

    public void setDbTargetType2(String dbTargetType2) {
        this.dbTargetType2 = dbTargetType2;

    }

    /**
     * A blank type falls back to the first period's target type and is stored for later calls.
     */
    public String getDbTargetType2() {
        if ((this.dbTargetType2 == null) || this.dbTargetType2.trim().equals(
                "")) {
            this.dbTargetType2 = getTargetType();
        }
        return this.dbTargetType2;
    }
    
    /**
     * Plain flags for each period, set and read from outside; nothing in this class reads them.
     */
    public boolean getShowInstances() {
		return m_showInstances;
	}
	public void setShowInstances(boolean showInstances) {
		m_showInstances = showInstances;
	}
	public boolean getShowInstances2() {
		return m_showInstances2;
	}
	public void setShowInstances2(boolean showInstances2) {
		m_showInstances2 = showInstances2;
	}
}
