/*
 * Builds the detail view of one SQL statement in a SQL performance analysis task by comparing its
 * before and after runs. init first runs dbms_sqlpa.report_analysis_task, which returns an XML
 * report as a CLOB, and parses it into m_report. initGeneral and initSingleExecStats then read the
 * statement's text, findings, plan hashes and per-statistic impact rows from that report. In
 * replay mode, plan hashes come from two SQL tuning sets and per-plan statistics are also built.
 * Last, initExecPlans builds before and after plan trees from the plan views. The call order
 * matters because each step reads fields that the earlier steps set.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.io.IOException;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.spia.xml.Findings;
import oracle.sysman.emo.perf.bean.spia.xml.Fnd;
import oracle.sysman.emo.perf.bean.spia.xml.Plan;
import oracle.sysman.emo.perf.bean.spia.xml.Plans;
import oracle.sysman.emo.perf.bean.spia.xml.Report;
import oracle.sysman.emo.perf.bean.spia.xml.ReportHandler;
import oracle.sysman.emo.perf.bean.spia.xml.Stat;
import oracle.sysman.emo.perf.bean.spia.xml.Stats;
import oracle.sysman.emo.perf.bean.sql.SQLDetail;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * SPIASQLDetail is a subclass of SQLDetail containing SPIA specific data/functions
 * Takes in sql id and task name 
 */
public class SPIASQLDetail extends SQLDetail {
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.perf.bean.spia");
	
	/**
	 * Task name and owner are passed through BeanUtils.prepForSQL as the task_name and task_owner
	 * arguments of the report procedure.
	 */
	private String m_SPIATaskName;
	private String m_SPIATaskOwner;
	
	/**
	 * Contains overall data/methods calls on initialization for SPIASQLDetail
	 * @param conn JDBC connection to the database
	 * @exception Exception j2ee exception
	 */
	@Override
	public void init(EMConnection conn) throws Exception {
        // Both ids are required: the object id selects the report from the procedure, and the sql
        // id locates the statement's object inside that report.
        if (m_sqlId == null || m_objectId == null) {
            throw new Exception("SQL id is null");
        }

        // initSQLDetail must run first because it sets m_report, which the next steps read;
        // initGeneral sets m_taskId, the plan ids and the hash lists, which initPerPlanStats and
        // initExecPlans need.
        initSQLDetail(conn);
		initGeneral(conn);
		initSingleExecStats(conn);
		// Per-plan statistics are built only in replay mode, where initGeneral has filled both
		// hash lists from the tuning set queries.
		if (m_isDBReplay)
		    initPerPlanStats();

		initExecPlans(conn);
	}
	
	
	/**
	 * Call REPORT_ANALYSIS_TASK PL/SQL procedure and parse the report
	 * @param conn JDBC connection to the database
	 * @exception SQLException database error
	 * @exception SAXException report parsing error
	 * @exception IOException report reading error
	 */
	private void initSQLDetail(EMConnection conn) 
			throws SQLException, SAXException, IOException {

		OracleCallableStatement stmt = null;
		// When a comparison execution name is set, the second statement form is used and the name
		// is bound as a sixth argument; otherwise the procedure picks its own execution.
		String execName = getComparisonName();
		Reader ir = null;
		CLOB clob = null;
		try {
			if (execName == null || execName.length() == 0) {
				stmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, object_id => ?); END;");
			}
			else {
		     stmt = (OracleCallableStatement) conn.prepareCall("BEGIN ? := dbms_sqlpa.report_analysis_task(task_owner => ?, task_name => ?, type => ?, object_id => ?, execution_name =>?); END;");
			}
			// Parameter 1 receives the report as a CLOB, and the type argument "XML" asks for the
			// XML form that ReportHandler parses.
			stmt.registerOutParameter(1, java.sql.Types.CLOB); 
			stmt.setString(2, BeanUtils.prepForSQL(m_SPIATaskOwner));
			stmt.setString(3, BeanUtils.prepForSQL(m_SPIATaskName));
			stmt.setString(4, "XML");
			stmt.setString(5, m_objectId);
			if (execName != null && execName.length() > 0) {
				stmt.setString(6, execName);
		    }
			stmt.execute();
			// The character stream is opened here, before the statement is closed in the finally
			// block, and is read in the parsing block below.
			clob = (CLOB)stmt.getCLOB(1);
			ir = clob.getCharacterStream();
		} 
		finally {
			JDBCUtil.close(stmt);
		}
		
		try {
			org.xml.sax.InputSource mis = new org.xml.sax.InputSource(ir);
			m_report = ReportHandler.parseReport(mis);
		}
		finally {
			// The nested finally frees a temporary CLOB even when closing the reader throws.
			try {
				if (ir != null)
					ir.close();
			}
			finally {
				if (clob != null && clob.isTemporary())
					clob.freeTemporary();
			}
		}
	}
	
	/**
	 * Gets data from report
	 * @param conn JDBC connection to the database
	 * @exception Exception general exception
	 */
	private void initGeneral(EMConnection conn) throws Exception {

		// With no report, every derived field keeps its initial value, including empty findings
		// strings and null hash lists.
		if (m_report == null)
			return;
		m_taskId = m_report.getHead().getTask().getId();
		oracle.sysman.emo.perf.bean.spia.xml.Object obj = m_report.getBody().getObjectBySqlId(m_sqlId); 
		// If the report has no object for this sql id, the method returns before the hash lists
		// are created, so they stay null.
		if (obj == null)
			return;

		m_parsingSchema = obj.getSql().getPropertyValue("schema");
		m_execFrequency = obj.getSql().getPropertyValue("frequency");
		m_sqlText = obj.getSql().getPropertyValue("text");
		Findings findings = obj.getFindings();
		if (findings != null) {
			// Each finding category is joined into one string with single spaces, and a separator
			// is added only once the string has non-blank text; for example, messages "A" then "B"
			// give "A B". The same pattern repeats for SYMPTOM, ERROR and INFORMATION.
			ArrayList fnds = findings.getFnds("PROBLEM");
			if (fnds != null) {
				for (Iterator itr = fnds.iterator(); itr.hasNext();) {
					Fnd fnd = (Fnd)itr.next();
					if (m_problemFindings.trim().length() > 0)
						m_problemFindings += " ";
					m_problemFindings += fnd.getMessage();
				}
			}
			fnds = findings.getFnds("SYMPTOM");
			if (fnds != null) {
				for (Iterator itr = fnds.iterator(); itr.hasNext();) {
					Fnd fnd = (Fnd)itr.next();
					if (m_symptomFindings.trim().length() > 0)
						m_symptomFindings += " ";
					m_symptomFindings += fnd.getMessage();
				}
			}
			fnds = findings.getFnds("ERROR");
			if (fnds != null) {
				for (Iterator itr = fnds.iterator(); itr.hasNext();) {
					Fnd fnd = (Fnd)itr.next();
					if (m_errorFindings.trim().length() > 0)
						m_errorFindings += " ";
					m_errorFindings += fnd.getMessage();
				}
			}
			fnds = findings.getFnds("INFORMATION");
			if (fnds != null) {
				for (Iterator itr = fnds.iterator(); itr.hasNext();) {
					Fnd fnd = (Fnd)itr.next();
					if (m_informationFindings.trim().length() > 0)
						m_informationFindings += " ";
					m_informationFindings += fnd.getMessage();
				}
			}
		}


	    // These lists start empty, so the non-replay path without a plans element still gives
	    // empty lists; the replay path appends its rows to them.
	    m_planHashListBefore = new ArrayList(5);
	    m_planHashListAfter = new ArrayList(5);

	    if (!m_isDBReplay) {
	        Plans plans = obj.getPlans();
	        if (plans != null) {
	            m_planHashListBefore = plans.getPlanHashs("before");
	            m_planHashListAfter = plans.getPlanHashs("after");
	            // Each single-plan flag stays true unless a side has more than one plan hash; for
	            // example, two before hashes set m_singlePlanBefore to false.
	            if (m_planHashListBefore.size() > 1) {
	                m_singlePlanBefore = false;
	            }
	            // A non-null plan id from the report makes initExecPlan read dba_advisor_sqlplans
	            // by task and plan id, not the tuning set plans.
	            Plan plan = plans.getPlan("before");
	            if (plan != null) {
	                m_planIdBefore = plan.getId();
	                m_planHashValueBefore = plan.getHash();
	            }
	            if (m_planHashListAfter.size() > 1) {
	                m_singlePlanAfter = false;
	            }
	            plan = plans.getPlan("after");
	            if (plan != null) {
	                m_planIdAfter = plan.getId();
	                m_planHashValueAfter = plan.getHash();
	            }
	        }
	    } else {
	        // populate m_planHashValueBefore, m_planHashValueAfter
	        // populate m_planHashListBefore, m_planHashListAfter
	        ResultSet rset = null;
	        PreparedStatement stmt = null;
	        // The same query runs twice, with m_firstSTS for the before list and m_secondSTS for
	        // the after list; plan ids are not set here, so initExecPlan later reads the tuning
	        // set plans.
	        String sql = "SELECT plan_hash_value FROM dba_sqlset_statements WHERE sqlset_id = ? and sql_id = ?";
	        
	        stmt = conn.prepareStatement(sql);
	        stmt.setInt(1,  m_firstSTS);
	        stmt.setString(2, m_sqlId);
	        try {
	            rset = stmt.executeQuery();
	            while (rset.next()) {
	                String planHash = rset.getString(1);
	                m_planHashListBefore.add(planHash); 
	            }
	        }
	        finally {
	            JDBCUtil.close(stmt, rset);
	        }
	        
	        ResultSet rset2 = null;
            PreparedStatement stmt2 = null;
            stmt2 = conn.prepareStatement(sql);
            stmt2.setInt(1, m_secondSTS);
            stmt2.setString(2, m_sqlId);
            try {
                rset2 = stmt2.executeQuery();
                while (rset2.next()) {
                    m_planHashListAfter.add(rset2.getString(1));
                } 
            }
            finally {
                JDBCUtil.close(stmt2, rset2);
            }
            
            // The first row of each list becomes the displayed hash; the query has no ORDER BY, so
            // which hash comes first follows the row order the database returns.
            if (m_planHashListBefore.size() > 1) {
                m_singlePlanBefore = false;
            }
            if (m_planHashListBefore.size() > 0) {
                m_planHashValueBefore = (String)m_planHashListBefore.get(0);
            }
            if (m_planHashListAfter.size() > 1) {
                m_singlePlanAfter = false;
            }
            if (m_planHashListAfter.size() > 0) {
                m_planHashValueAfter = (String)m_planHashListAfter.get(0);
            }
        } 
	}
	
	/**
	 * Gets SPIA data from the SqlDetail report
	 * @param conn JDBC connection to the database
	 * @exception Exception general exception
	 */
	private void initSingleExecStats(EMConnection conn) throws Exception {
		
		if (m_report == null)
			return;
		
		oracle.sysman.emo.perf.bean.spia.xml.Object obj = m_report.getBody().getObjectBySqlId(m_sqlId); 
		Stats stats = obj.getStats();
		// The workload threshold ("sts") and the per-SQL threshold ("sql") come from the report
		// head's compare section; a missing or empty value counts as 0.
		String threshold1 = m_report.getHead().getCompare().getThresholdValue("sts");
		String threshold2 = m_report.getHead().getCompare().getThresholdValue("sql");
		float stsThreshold= (threshold1 == null || threshold1.equals("")) ? 0 : Float.parseFloat(threshold1);
		float sqlThreshold= (threshold2 == null || threshold2.equals("")) ? 0 : Float.parseFloat(threshold2);
		m_singleExecStats = new ArrayList(5);
		if (stats == null)
			return;
		for (Iterator itr = stats.getStats().iterator(); itr.hasNext(); ) {
			Stat s = (Stat)itr.next();
			String name = s.getName();
			
			// schema_name is skipped because each row here is treated as numeric data.
			if ("schema_name".equals(name))
				continue;

			// A missing impact or value becomes NaN; if either impact percentage is NaN, the row
			// gets showImage FALSE instead of a trend image.
			float netImpactOnWorkloadPct = (s.getWImp() == null) ? Float.NaN : Float.parseFloat(s.getWImp()); 
			float valueBefore = (s.getB().getValue() == null || s.getB().getValue().equals("")) ? Float.NaN : Float.parseFloat(s.getB().getValue());  
			float valueAfter = (s.getA().getValue() == null || s.getA().getValue().equals("")) ? Float.NaN : Float.parseFloat(s.getA().getValue());  
			float netImpactOnSQLPct = (s.getSImp() == null) ? Float.NaN : Float.parseFloat(s.getSImp()); 
			String img = "/em/images/database/spia/unchanged.gif";
			Boolean showImage = Boolean.TRUE;
			// The image is chosen only when both impacts are numbers. Example with sts threshold 2
			// and sql threshold 5: impacts -3 and -6 give decrease, 3 and 6 give increase, and 1
			// and 6 match neither branch, so the row keeps the unchanged image. Both impacts at 0
			// always show unchanged.
			if ( !Float.isNaN(netImpactOnWorkloadPct) && !Float.isNaN(netImpactOnSQLPct)) 
			{
				if ( netImpactOnWorkloadPct==0 && netImpactOnSQLPct==0 )
				{
					// Show Unchanged image
					img = "/em/images/database/spia/unchanged.gif";
				}
				else if ( netImpactOnWorkloadPct <= 0-stsThreshold && netImpactOnSQLPct <= 0-sqlThreshold ) {
					// Show Decrease image
					img = "/em/images/database/spia/decrease.gif";
				}
				else if ( netImpactOnWorkloadPct >= stsThreshold && netImpactOnSQLPct >= sqlThreshold ) {
					// Show Increase image
					img = "/em/images/database/spia/increase.gif";
				}
			}
			else {
				showImage = Boolean.FALSE;
			}
			
			// NaN values are kept as boxed Float.NaN, so the row always has seven entries in the
			// order given for m_singleExecStats.
			Object[] singleExecStat = {img, name, new Float(netImpactOnWorkloadPct), new Float(valueBefore), new Float(valueAfter), new Float(netImpactOnSQLPct), showImage}; 
			m_singleExecStats.add(singleExecStat);
		}
	}
	
	/**
	 * Builds execution plans from the DB tables
	 * @param conn JDBC connection to the database
	 * @exception Exception general exception
	 */
	public void initExecPlans(EMConnection conn) throws Exception {
		// Each plan uses the id and hash that initGeneral chose, and a side is null when its query
		// returns no rows.
		m_execPlanBefore = initExecPlan(conn, m_taskId, m_planIdBefore, m_planHashValueBefore, m_firstSTS);
		m_execPlanAfter = initExecPlan(conn, m_taskId, m_planIdAfter, m_planHashValueAfter, m_secondSTS);
	}

	/**
	 * Builds exactly 20 slots: indices 0–9 hold before plans and indices 10–19 hold after plans,
	 * so any hashes past ten on a side are dropped. Example: 3 before and 2 after hashes fill
	 * slots 0–2 and 10–11, and every other slot is an empty list. A filled slot holds the hash,
	 * then as Floats the statistics other than schema_name, cost and rows, in report order.
	 */
	private void initPerPlanStats() {
        if (m_report == null)
            return;

        oracle.sysman.emo.perf.bean.spia.xml.Object obj = m_report.getBody().getObjectBySqlId(m_sqlId); 
        Stats stats = null;
        String planHashValue;
        int maxAllow = 10;
        int size1 = m_planHashListBefore.size();
        int size2 = m_planHashListAfter.size();
        
        m_perPlanStats = new ArrayList(maxAllow * 2);
        for (int i = 0; i < maxAllow * 2; i++) {
            stats = null;
            planHashValue = "";
            if (i < size1 && i < maxAllow) {
                planHashValue = (String)m_planHashListBefore.get(i);
                stats = obj.getPlans().getPlan("before", planHashValue).getStats();
            }
            else if (maxAllow - 1 < i && i < size2 + maxAllow) {
                planHashValue = (String)m_planHashListAfter.get(i - maxAllow);
                stats = obj.getPlans().getPlan("after", planHashValue).getStats();
            }
            
            ArrayList planStats = new ArrayList(7);
            if (stats != null) {
                planStats.add(planHashValue);
                for (Iterator itr = stats.getStats().iterator(); itr.hasNext(); ) {
                    Stat s = (Stat)itr.next();
                    String name = s.getName();    
                    if ("schema_name".equals(name) || "cost".equals(name) || "rows".equals(name))
                        continue;

                    float value = (s.getValue() == null || s.getValue().equals("")) ? Float.NaN : Float.parseFloat(s.getValue());  
                    planStats.add(new Float(value)); 
                }
            }
            m_perPlanStats.add(planStats);
        }
	}
	
	/**
	 * JDBC query to build execution plan
	 * @param conn JDBC connection to the database
	 * @param taskId the SPIA task id
	 * @param planId the id for a plan, may be null
	 * @param planHashValue the hash value of an SQL plan  
	 * @param sts SQL tuning set id
	 * @exception Exception general exception
	 */
	private ExecutionPlan initExecPlan(EMConnection conn, String taskId, String planId, String planHashValue, int sts) throws Exception {
		// The source table depends on planId. When it is null, plans come from dba_sqlset_plans,
		// using the given tuning set id in replay mode or the report's sqlset id otherwise. When
		// planId is set, plans come from dba_advisor_sqlplans for the task. The method returns
		// null when no rows match.
		ExecutionPlan execPlan = null;
		ResultSet rset = null;
		PreparedStatement stmt = null;
		if (planId == null) 
		{
			int stsId = 0;
		    if (m_isDBReplay)
		        stsId = sts;
		    else
		        stsId = Integer.parseInt(m_report.getHead().getSqlset().getId());
		    
			// nvl turns a missing cost or cardinality into -1. ORDER BY id makes each parent step
			// arrive before its children, which getPlanSteps needs when it looks up the parent.
			String sql = "SELECT id, parent_id, operation, options, nvl(cost, -1), nvl(cardinality, -1), object_owner, object_name, access_predicates " +  
						"FROM dba_sqlset_plans " +
						"WHERE sqlset_id = :1 and sql_id = :2 and plan_hash_value = :3 " +
						"ORDER BY id";
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, stsId);
			stmt.setString(2, m_sqlId);
			stmt.setString(3, planHashValue);
		}
		else
		{
			String sql = "SELECT id, parent_id, operation, options, nvl(cost, -1), nvl(cardinality, -1), object_owner, object_name, access_predicates " +  
						"FROM dba_advisor_sqlplans " +
						"WHERE task_id = :1 and plan_id = :2 and plan_hash_value = :3 " +
						"ORDER BY id";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, taskId);
			stmt.setString(2, planId);
			stmt.setString(3, planHashValue);
		}
		try {
			rset = stmt.executeQuery();
			// The cursor is placed on the first row here, because getPlanSteps is a do/while loop
			// that reads the current row before it advances.
			if (rset.next()) {
				SqlPlanStepEntity rootStep;
				
				// Tuning set plans (rootFlag false) get a synthetic root in slot 0; the advisor
				// plans rely on their own id 0 row.
				if (planId == null) {
				    rootStep = getPlanSteps(rset, false);
				}
				else {
				    rootStep = getPlanSteps(rset, true);
				}
				if (rootStep != null) {
				    execPlan = new ExecutionPlan(planHashValue);
				    execPlan.setExecutionPlanSteps(rootStep);
				}
			}
		} 
		finally 
		{
			JDBCUtil.close(stmt, rset);
		}
		return execPlan;
	}

	/**
	 * Builds plan steps from result set
	 * @param rset result set from JDBC query
	 * @return plan steps for given execution plan
	 * @exception Exception general exception
	 */
	private SqlPlanStepEntity getPlanSteps(ResultSet rset, boolean rootFlag) throws Exception {
		// Plan rows become a tree. parents is indexed by step id, each non-root row is attached to
		// the step stored at its parent_id, and the step whose id is 0 becomes the returned root.
		SqlPlanStepEntity step = null;
		SqlPlanStepEntity rootStep = null;
		ArrayList parents = new ArrayList(10);
		
		if (!rootFlag) {
		    // The synthetic root has id 0, an empty operation and cost and cardinality -1; a real
		    // id 0 row later replaces it both as rootStep and in parents slot 0.
		    step = new SqlPlanStepEntity(null, 0, ""); 
		    rootStep = step;
		    step.setCost(-1L);
		    step.setCardinality(-1L);
		    parents.add(rootStep);
		}
		do {	
			int id = rset.getInt(1);
			String operation = rset.getString(3);
			if (id == 0) {
				step = new SqlPlanStepEntity(null, id, operation);
				rootStep = step;
			} else {
				int parentId = rset.getInt(2);
				// parent_id must index a step already stored; a null gap entry or an index past
				// the list end would have no parent step to attach to.
				SqlPlanStepEntity parent = (SqlPlanStepEntity)parents.get(parentId);
				step = new SqlPlanStepEntity(null, parent, id, operation);
			} 
			step.setOptions(rset.getString(4));
			step.setCost(rset.getLong(5));
			step.setCardinality(rset.getLong(6));
			step.setObjectOwner(rset.getString(7));
			step.setObjectName(rset.getString(8));
			step.setAccessPredicates(rset.getString(9));
			int parentCount = parents.size();
			// Gaps in ids are padded with nulls so list index equals step id. Example: with size 2
			// and id 4, nulls go in slots 2 and 3, then the step goes in slot 4. An id already in
			// range overwrites its slot.
			if (id >= parentCount) { 
				while (parentCount++ < id)
					parents.add(null);						
				parents.add(step);						
			} else {
				parents.set(id, step);
			}
		} while (rset.next());
		
		return rootStep;
	}
	
	/**
	 * Bean method to set SQL id
	 */
	@Override
	public void setSqlId(String sqlId) {
		m_sqlId = sqlId;
	}

	/**
	 * Bean method to set object id
	 */
	public void setObjectId(String objectId) {
		m_objectId = objectId;
	}
	
	/**
	 * Bean method to set name of the SPIA task
	 */
    public void setSPIATaskName(String SPIATaskName)
    {
        this.m_SPIATaskName = SPIATaskName;
    }
    
	/**
	 * Bean method to get name of the SPIA task
	 */
    public String getSPIATaskName()
    {
        return this.m_SPIATaskName;
    }
    
	/**
	 * Bean method to set SPIA Task owner
	 */
    public void setSPIATaskOwner(String SPIATaskOwner)
    {
        this.m_SPIATaskOwner = SPIATaskOwner;
    }
    
	/**
	 * Bean method to get SPIA Task owner
	 */
    public String getSPIATaskOwner()
    {
        return this.m_SPIATaskOwner;
    }

    /**
     * Bean method to set Comparison execution name
     */
    public void setComparisonName(String comparisonName)
    {
        this.m_comparisonName = comparisonName;
    }
    
    /**
     * Bean method to get Comparison execution name
     */
    public String getComparisonName()
    {
        return this.m_comparisonName;
    }
    
	/**
	 * Bean method to get SQL id
	 */
	@Override
	public String getSqlId() {
		return m_sqlId;
	}

	/**
	 * Bean method to get object id to get the report
	 */
    public String getObjectId() {
        return m_objectId;
    }

	/**
	 * Bean method to set SPIA report
	 */
	public void setReport(Report r) {
		// init replaces any report set here, because initSQLDetail always assigns m_report from
		// the procedure output.
		m_report = r;
	}

	/**
	 * Bean method to get parsing schema
	 */
	public String getParsingSchema() {
		return m_parsingSchema;
	}

	/**
	 * Bean method to get execution frequency for the sql statement
	 */
	public String getExecFrequency() {
		return m_execFrequency;
	}

	/**
	 * Bean method to get sql text for this sql id
	 */
	@Override
	public String getSqlText() {
		return m_sqlText;
	}

	/**
	 * Bean method to get single execution stats 
	 */
	public ArrayList getSingleExecStats() {
		return m_singleExecStats;
	}
	
	/**
	 * Bean methods relating specifically to findings
	 */
	public boolean getShowPlanChangeAnalysisHeader(){
    // The plan change analysis header shows when any of the four finding categories has non-blank
    // text.
    return 
         getShowProblemFindings() ||
    		 getShowSymptomFindings() ||
         getShowErrorFindings() ||
         getShowInformationFindings();
	}
	
	public boolean getShowProblemFindings(){
		// Text made only of whitespace counts as no findings.
		return m_problemFindings != null && m_problemFindings.trim().length() > 0;
	}
	
	public String getProblemFindings() {
		return m_problemFindings;
	}
	
	public boolean getShowSymptomFindings(){
		return m_symptomFindings != null && m_symptomFindings.trim().length() > 0;
	}
	
	public String getSymptomFindings() {
		return m_symptomFindings;
	}
	
	public boolean getShowErrorFindings(){
		return m_errorFindings != null && m_errorFindings.trim().length() > 0;
	}
	
	public String getErrorFindings() {
		return m_errorFindings;
	}
	
	public boolean getShowInformationFindings(){
		return m_informationFindings != null && m_informationFindings.trim().length() > 0;
	}
	
	public String getInformationFindings() {
		return m_informationFindings;
	}

	/**
	 * Bean methods relating to SPIA execution plans
	 */
	public String getPlanHashValueBefore() {
		return m_planHashValueBefore;
	}

	public String getPlanHashValueAfter() {
		return m_planHashValueAfter;
	}

	public void setPlanHashValueBefore(String hash) {
		m_planHashValueBefore = hash;
	}
	
	public void setPlanHashValueAfter(String hash) {
		m_planHashValueAfter = hash;
	}
	
	public ArrayList getPlanHashListBefore() {
		return m_planHashListBefore;
	}

	public ArrayList getPlanHashListAfter() {
		return m_planHashListAfter;
	}

	public boolean getSinglePlanBefore() {
		return m_singlePlanBefore;
	}

	public boolean getSinglePlanAfter() {
		return m_singlePlanAfter;
	}
	
	public ExecutionPlan getExecPlanBefore() {
		return m_execPlanBefore;
	}
	
	public ExecutionPlan getExecPlanAfter() {
		return m_execPlanAfter;
	}

	public void setIsDBReplay(boolean value) {
	    m_isDBReplay = value;
	}
	
	public boolean getIsDBReplay() {
	    return m_isDBReplay;
	}
	
	public ArrayList getPerPlanStats() {
	    return m_perPlanStats;
	}
	
	/**
	 * Member field declarations
	 */
    private String m_comparisonName = null;

	/**
	 * Task id read from the report head; it keys the dba_advisor_sqlplans query.
	 */
	private String m_taskId;
	private String m_sqlId;
	private String m_objectId;
	private Report m_report;
	private String m_parsingSchema;
	private String m_execFrequency;
	private String m_sqlText;
	private ArrayList m_singleExecStats;		// image, metric name, net impact on workload (%), value before change, value after change, net impact on SQL (%), show image flag
	/**
	 * Twenty lists filled by initPerPlanStats in replay mode only; each is empty or holds a hash
	 * followed by Float values.
	 */
	private ArrayList m_perPlanStats;
	
	/**
	 * The findings strings start empty rather than null, so the appends in initGeneral never
	 * produce the text "null".
	 */
	private String m_problemFindings=new String();
	private String m_symptomFindings=new String();
	private String m_errorFindings=new String();
	private String m_informationFindings=new String();
	
	private String m_planIdBefore;
	private String m_planIdAfter;
	private String m_planHashValueBefore;
	private String m_planHashValueAfter;
	/**
	 * Null until initGeneral reaches the statement's plan data; the replay path appends the tuning
	 * set rows to these lists.
	 */
	private ArrayList m_planHashListBefore;
	private ArrayList m_planHashListAfter;
	/**
	 * Stays true unless more than one plan hash is found for that side.
	 */
	private boolean m_singlePlanBefore = true;
	private boolean m_singlePlanAfter = true;
	private ExecutionPlan m_execPlanBefore;
	private ExecutionPlan m_execPlanAfter;

	/**
	 * Tuning set ids for the before and after sides, used in replay mode by both the hash queries
	 * and the plan queries; they default to 0.
	 */
	private int m_firstSTS = 0;
	private int m_secondSTS = 0;
	/**
	 * Replay mode takes plan hashes and plans from the tuning sets and builds per-plan statistics;
	 * otherwise plan data comes from the report's plans element.
	 */
	private boolean m_isDBReplay = false;
	
	public static final String DEST_URL = "/console/database/instance/SPIASqlDetail";		// URL of this web page
}
