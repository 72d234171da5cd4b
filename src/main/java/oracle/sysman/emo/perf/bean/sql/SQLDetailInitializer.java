package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.sql.eval.SqlEvaluator;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblem;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblemClass;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

/*
 * Initializes a single SQLDetail object. 
 * <p/>
 * When initializing the required members, <code>initSqlText(), initExplainPlan(),
 * initStatistics()</code> are called and they invoke the matching
 * <code>doInit...()</code> method of the initializer returned by
 * {@link SQLDetailInitializerFactory} for real-time or historical SQL.
 * </p>
 * @see SQLDetail
 */
public abstract class SQLDetailInitializer 
{
	// Bit mask of all the data that can be initialized
	public static final  int SQL_TEXT_INIT      = 1;
	public static final  int EXPLAIN_PLAN_INIT  = 2;
	public static final  int STATISTICS_INIT    = 4;
	public static final  int ASSESSMENT_INIT    = 8;
	public static final  int WAIT_INIT          = 16;
	public static final  int RECOMM_HIS_INIT    = 32;
	public static final  int SIGNATURES_INIT    = 64;
    public static final  int PROFILE_OUTLN_INIT = 128;
	public static final  int TUNING_RECOMM_INIT = 256;
	public static final  int SESS_ACTIVITY_INIT = 512;
	public static final  int LIST_PLAN_HASH_INIT= 1024;
	
	/**
	 * Fully initializes the <code>sqlDetail</code> object. 
	 * 
	 * @param sqlDetail     SQL detail model object to initialize
	 * @param conn
	 * @param initFlag bit mask of elements that need to be initialized
	 * @throws Exception
	 */
	public void init( SQLDetail sqlDetail, EMConnection conn, int initFlag ) throws Exception
	{
	    // The returned mask is not used; only the initFlag argument decides what gets loaded
	    // below.
	    sqlDetail.getInitFlag();

		// fetch the SQL text 
		if ( (((initFlag & SQL_TEXT_INIT) > 0) ) && (! sqlDetail.isInitialized( SQL_TEXT_INIT)) )
		{
			initSqlText( sqlDetail, conn );
			initProfOutline( sqlDetail, conn );
			initPlanBaseline( sqlDetail, conn );
		}

		// get list of plan hash for all different plans
		if (((initFlag & STATISTICS_INIT  ) > 0) || 
		        ((initFlag & EXPLAIN_PLAN_INIT) > 0)|| 
                ((initFlag & ASSESSMENT_INIT  ) > 0)||
                ((initFlag & SIGNATURES_INIT  ) > 0)  )
		{
    		// The plan hash list is loaded only once per SQLDetail unless the caller passes
    		// LIST_PLAN_HASH_INIT explicitly. Passing that bit forces a reload even when the list
    		// already exists.
    		if (((initFlag & LIST_PLAN_HASH_INIT) > 0) || (! sqlDetail.isInitialized( LIST_PLAN_HASH_INIT)) )
    		{
    			// if we are in pl/sql, just set plan_hash to 0
    			if ( ! sqlDetail.isPLSQL() )
    			{
    			    initPlanHashList( sqlDetail, conn, initFlag );
    			}
    			else
    			{
    				// A PL/SQL block has no plans of its own, so it gets a single placeholder plan
    				// hash of 0. This means later steps always find a non-empty list.
    				Long[] plans = new Long[] {new Long(0)};
    				sqlDetail.setPlanHashList(plans);			  
    			}
    		   
    			// This is marked in both branches, so a PL/SQL detail also counts as done and is
    			// not queried on the next call.
    			sqlDetail.setInitialized( LIST_PLAN_HASH_INIT );
    		}
		}

		// initialize statistics objects 
		if ( (((initFlag & STATISTICS_INIT) > 0) ) && ( (! sqlDetail.isInitialized( STATISTICS_INIT )) || sqlDetail.isRealtime()) )
		{
		    // initialize statistics if we are trying to do so for the first time or
		    // if we are trying to refresh real-time statistics
			initStatistics( sqlDetail, conn );
			// Profile/outline runs before plan baseline because initProfOutline resets the render
			// icon to false. initPlanBaseline then ORs its own result into the icon, so swapping
			// the two calls would let the profile result overwrite the baseline result.
			initProfOutline( sqlDetail, conn );
			initPlanBaseline( sqlDetail, conn );
		}

		// initialize explain plan -- includes registering it in SQL detail 
		if ( (((initFlag & EXPLAIN_PLAN_INIT) > 0)) && ( (! sqlDetail.isInitialized( EXPLAIN_PLAN_INIT ))) )
		{
		    initExplainPlan( sqlDetail, conn );
		}

		if ( (((initFlag & ASSESSMENT_INIT  ) > 0)  &&  ( (! sqlDetail.isInitialized( ASSESSMENT_INIT )))) )
		{
		    // initAssessment:assessment() can handle missing explain plan
		    initAssessment( sqlDetail, conn );
		}

		// initSignatures() needed to use SQLProfiles properly
		if ( (((initFlag & SIGNATURES_INIT  ) > 0)  &&  ( (! sqlDetail.isInitialized( SIGNATURES_INIT ))) )  )
	 	{
	 		initSignatures( sqlDetail, conn );
	 	}
		

		// TUNING_RECOMM_INIT is not checked against isInitialized, so recommendations and ADDM
		// findings are queried again on every call that passes this bit.
		if ( ( ((initFlag & TUNING_RECOMM_INIT  ) > 0)))
		{
			initTuningRecomms( sqlDetail, conn);
			initADDMFindings( sqlDetail, conn);
		}
		
        // This block is also unguarded by isInitialized, so every request with this bit reloads
        // profiles, outlines and baselines.
        if (((initFlag & PROFILE_OUTLN_INIT) > 0))
            {
            initProfOutline(sqlDetail, conn);
			initPlanBaseline( sqlDetail, conn );
            }
	}

    /**     
	 * Method to be implemented by the concrete initializer class
	 * that initializes SQL text portion of the SQL details.
     * 
     * @param sqlDetail SQL detail object to be initialized
     * @param conn
     * @throws Exception
     */
	protected abstract void doInitSqlText( SQLDetail sqlDetail, EMConnection conn ) throws Exception;
	
	/**
	 * Concrete implementation of the SQL statistics initializer. 
	 * 
     * @param sqlDetail SQL detail object to be initialized
     * @param conn
	 * @throws Exception
	 */
	protected abstract void doInitStatistics( SQLDetail sqlDetail, EMConnection conn ) throws Exception;
	
	
	/**
	 * Concrete implementation of the explain plan XML. 
	 * 
     * @param sqlDetail SQL detail object to be initialized
     * @param conn
     * @throws Exception
	 */
	protected abstract void doInitExplainPlan( SQLDetail sqlDetail, EMConnection conn ) throws Exception;

	protected abstract void initPlanHashList( SQLDetail sqlDetail, EMConnection conn , int initFlag ) throws Exception;
    
    /**
     * Fetch the SQL text. 
     * <p/>
     * The abstract method {@link #doInitSqlText(SQLDetail, EMConnection)} is
     * the one that needs to be implemented by the specific initializer.
     * This protected method calls it and takes care of fallback cases. 
     * <p/>
     * This method accounts for the following fallback scenario: 
     * <ul><li/> 
     * if the SQL text is not found in the desired source (memory/history),
     * try to find it in the other one  
     * </ul>
     * 
     * @param sqlDetail SQL detail object to be initialized
     * @param conn
     * @throws Exception exception thrown from the concrete
     * implementation if SQL text could not be fetched
     */
    protected void initSqlText( SQLDetail sqlDetail, EMConnection conn ) 
    throws Exception
    {
        // get SQL text first from desired source (memory/history)
        try 
        {
            // The factory picks the real-time or the historical initializer. That may be a
            // different object from this one, so which subclass runs depends on the detail, not on
            // this instance.
            SQLDetailInitializerFactory
                    .getSQLDetailInitializer( sqlDetail.isRealtime() )
                    .doInitSqlText( sqlDetail, conn );
        }
        // swallow exception since we are going to make another attempt to 
        // get the SQL text from the other store
		catch(Exception ex) {}
		
		// check if text was retrieved
		String sqlText = sqlDetail.getSqlText();
		// The other source is tried only when the text is null or empty. Any exception from this
		// second attempt propagates to the caller.
		if ( sqlText==null || sqlText.length() == 0 )
		{
			// no text retrieved, attempt to get it from the other source
			SQLDetailInitializerFactory
                    .getSQLDetailInitializer( !sqlDetail.isRealtime() )
                    .doInitSqlText(sqlDetail, conn );
		}
		
 		// The text is marked initialized even if both sources returned nothing. Later calls will
 		// therefore not retry, and callers must handle a null or empty text.
 		sqlDetail.setInitialized(SQL_TEXT_INIT);
    }

    /**
     * Fetch the SQL statistics.
     * <p/>
     * The abstract method {@link #doInitStatistics(SQLDetail, EMConnection)} is
     * the one that needs to be implemented by the specific initializer.
     * This protected method ensures the SQL text is initialized and calls it. 
     *
     * @param sqlDetail SQL detail object to be initialized
     * @param conn
     * @throws Exception thrown from the concrete
     * implementation if SQL statistics could not be fetched
     */
    protected void initStatistics( SQLDetail sqlDetail, EMConnection conn ) 
    throws Exception
    {
        // ensure statistics gets initialized with SQL text
        if ( ! sqlDetail.isInitialized( SQL_TEXT_INIT ) )
            initSqlText( sqlDetail, conn );
        
        SQLDetailInitializerFactory
                .getSQLDetailInitializer(sqlDetail.isRealtime())
                .doInitStatistics( sqlDetail, conn );
                    
		// only historical statistics are marked as initialized;
        // real-time statistics are fetched again on each request
        if ( ! sqlDetail.isRealtime() )
            sqlDetail.setInitialized( STATISTICS_INIT );
    }

    /**
     * Fetch the explain plan.
     * <p/>
     * The abstract method {@link #doInitExplainPlan(SQLDetail, EMConnection)} is
     * the one that needs to be implemented by the specific initializer.
     * This protected method calls it and takes care of fallback cases. 
     * <p/>
     * This method accounts for the following fallback scenario: 
     * <ul><li/> 
     * if the explain plan was not found in the desired source, attempt to
     * fetch it from the other one
     * </ul>
     * 
     * @param sqlDetail object to be initialized
     * @param conn
     * @throws Exception propagated from the real-time/ history explain plan
     * initializer
     */
    protected void initExplainPlan( SQLDetail sqlDetail, EMConnection conn )
            throws Exception
    {
        // ensure we have SQL text by now
        if ( ! sqlDetail.isInitialized( SQL_TEXT_INIT ) )
            initSqlText( sqlDetail, conn );

        // get explain plan from desired source (memory/history)
        // allow the exception to be thrown
        SQLDetailInitializerFactory
                .getSQLDetailInitializer( sqlDetail.isRealtime() )
                .doInitExplainPlan( sqlDetail, conn );

		// The other source is tried only when no plan came back. For real-time SQL, errors from
		// the fallback are swallowed; for historical SQL they propagate.
		if (sqlDetail.getExecutionPlan() == null )
        {
            // no explain plan retrieved, attempt to get it from the other source
            if (sqlDetail.isRealtime() )
            {
                // swallow the exception, we do not want customer to see it
                try {
                SQLDetailInitializerFactory
                        .getSQLDetailInitializer( !sqlDetail.isRealtime() )
                        .doInitExplainPlan( sqlDetail, conn );
                }
                catch(Exception ex) {}
            }
            else
            {
                // allow exception to be thrown in history case
                SQLDetailInitializerFactory
                        .getSQLDetailInitializer( !sqlDetail.isRealtime() )
                        .doInitExplainPlan( sqlDetail, conn );
            }
        }
		
		// The plan is flagged as initialized even if it is still null. The assessment below must
		// cope with a missing plan.
		sqlDetail.setInitialized( EXPLAIN_PLAN_INIT );		
    }

    /**
     * Initialize assessment of a SQL. 
     */
    protected void initAssessment(SQLDetail sqlDetail, EMConnection conn)
    throws Exception
    {  
        // initialize SQL text, statistics, and explain plan      
        init(sqlDetail, conn, SQL_TEXT_INIT + STATISTICS_INIT + EXPLAIN_PLAN_INIT );

        //assessment does the actual work of assessing 
        assessment(sqlDetail);

    }

    /**
     * Runs the evaluator in two passes: statistics-based classes first, then plan-based classes
     * only when plan steps exist. All findings accumulate in the SqlEntity.
     */
    private void assessment(SQLDetail sqlDetail)
	{
        // get sql entity that contains all data about the sql needed for 
        // assessment
        // create assessment results in sql entity and add to the details
        SqlEntity sql = sqlDetail.getSqlEntity();
        // Existing problems are cleared first, so repeated assessment of the same entity does not
        // accumulate duplicate findings.
        sql.removeAllSqlProblems();
        
    	// create the evaluator
	    SqlEvaluator judge = new SqlEvaluator();
                
	    // statistics based problem classes
	    judge.addProblemClass(new SqlProblemClass(2));
	    // The numeric arguments select problem classes inside SqlEvaluator. This pass uses only
	    // the classes that do not need a plan.
	    judge.addProblemClass(new SqlProblemClass(3));
	    
        // execute assesser
        Iterator problemIter = judge.evaluate(sql).iterator();
        while (problemIter.hasNext()) 
        {
            SqlProblem problem = (SqlProblem)problemIter.next();
            sql.addSqlProblem(problem);
	    }

        // The first pass's classes must be removed before the second evaluation. Otherwise their
        // problems would be reported again and added twice.
        judge.removeAllProblemClasses();
        
        // plan based problem classes are only added if a plan exists
        if ( sqlDetail.getExecutionPlan() != null &&
             sqlDetail.getExecutionPlan().getExecutionPlanSteps() != null )
        {
            // pass plan steps to the entity 
	        sql.setPlan(sqlDetail.getExecutionPlan().getExecutionPlanSteps());
	    
	        // sql.setPlan is called before these classes are added, so the plan-based classes have
	        // steps to inspect.
	        judge.addProblemClass(new SqlProblemClass(4));
	        judge.addProblemClass(new SqlProblemClass(5));
	        judge.addProblemClass(new SqlProblemClass(6));
	        judge.addProblemClass(new SqlProblemClass(7));
	        judge.addProblemClass(new SqlProblemClass(8));
	        judge.addProblemClass(new SqlProblemClass(10));
        }
	    
        // execute assesser
        Iterator iter = judge.evaluate(sql).iterator();
        while (iter.hasNext()) 
        {
            SqlProblem problem = (SqlProblem)iter.next();
            sql.addSqlProblem(problem);
	    }
	 }

    /**
     * Get SQL profile/outline signatures
     */
    protected void initSignatures( SQLDetail sqlDetail, EMConnection conn )
    throws Exception
    {
        // Initialize sql text to get signature for sql profile
        init(sqlDetail, conn, SQL_TEXT_INIT);
        // Calling init with only SQL_TEXT_INIT is a no-op for text that is already loaded, so this
        // does not recurse back into signatures.
        String sqltext = sqlDetail.getSqlText();
        // only available if the feature is enabled and sql is available
        if (sqltext == null || sqltext.length() == 0  || 
              !conn.isFeatureEnabled(0)  )
        {
            // Returning here leaves SIGNATURES_INIT unset, so later calls retry. Downstream
            // profile and outline lookups then receive whatever signatures were set before,
            // possibly null.
            return;
        }
        else
        {
            OracleCallableStatement stmt = null;
            try
            {
                // The version checks must go from newest to oldest, because 18 also satisfies the
                // 10.2 check.
                if (conn.isVersionEqualOrHigher("18"))
                {
                    // This 18+ block never assigns an outline signature, so :3 always comes back
                    // null and no outline is looked up by signature.
                    stmt = 
                            (OracleCallableStatement)conn.prepareCall( 
                                "DECLARE " +
                                        "v_sqltext CLOB := null; " +
                                        "v_sql_id  varchar(200)  := :1; " +
                                        "v_sig_sql_profile varchar(200) := null; "+
                                        "v_sig_sql_profile_force varchar(200) := null; "+
                                        "v_sig_outline_raw raw(40) := null; " + 
                                        "v_sig_outline varchar2(200) := null; " +  
                                        "BEGIN " + 
                                        "BEGIN " + 
                                        "SELECT sql_fulltext "+
                                        "INTO v_sqltext  FROM v$sql "+
                                        "WHERE sql_id = v_sql_id and rownum = 1; "+
                                        "EXCEPTION " + 
                                        "WHEN NO_DATA_FOUND THEN NULL; "+ 
                                        "WHEN OTHERS THEN " + 
                                        "RAISE; " + 
                                        "END; " +
                                        // if needed fall back to AWR
                                        "BEGIN "+
                                        "IF v_sqltext is null THEN " + 
                                        "SELECT sql_text "+ 
                                        "INTO v_sqltext  FROM dba_hist_sqltext "+
                                        "WHERE sql_id = v_sql_id and rownum = 1; " + 
                                        "END IF; "+
                                        "EXCEPTION " + 
                                        "WHEN NO_DATA_FOUND THEN NULL; "+ 
                                        "WHEN OTHERS THEN " + 
                                        "RAISE; " + 
                                        "END; "+
                                        "IF v_sqltext is not NULL THEN "+ 
                                        "v_sig_sql_profile := dbms_sqltune.sqltext_to_signature(v_sqltext, FALSE); "+
                                        "v_sig_sql_profile_force := dbms_sqltune.sqltext_to_signature(v_sqltext, TRUE); "+
                                        // no outline signature is computed here
                                        "END IF; "+ 
                                        ":2 := v_sig_sql_profile; :3 := v_sig_outline; "+
                                        // force signature is returned explicitly
                                        " :4 := v_sig_sql_profile_force; "+
                                        " END; ");
                }
                else if(conn.isVersionEqualOrHigher("10.2"))
                {
                    // In the 10.2+ block, a value_error while generating the outline signature
                    // leaves v_sig_outline null. Any other error is re-raised to the caller.
                    stmt = 
                            (OracleCallableStatement)conn.prepareCall( 
                                "DECLARE " +
                                        "v_sqltext CLOB := null; " +
                                        "v_sql_id  varchar(200)  := :1; " +
                                        "v_sig_sql_profile varchar(200) := null; "+
                                        "v_sig_sql_profile_force varchar(200) := null; "+
                                        "v_sig_outline_raw raw(40) := null; " + 
                                        "v_sig_outline varchar2(200) := null; " +  
                                        "BEGIN " + 
                                        "BEGIN " + 
                                        "SELECT sql_fulltext "+
                                        "INTO v_sqltext  FROM v$sql "+
                                        "WHERE sql_id = v_sql_id and rownum = 1; "+
                                        "EXCEPTION " + 
                                        "WHEN NO_DATA_FOUND THEN NULL; "+ 
                                        "WHEN OTHERS THEN " + 
                                        "RAISE; " + 
                                        "END; " +
                                        // if needed fall back to AWR
                                        "BEGIN "+
                                        "IF v_sqltext is null THEN " + 
                                        "SELECT sql_text "+ 
                                        "INTO v_sqltext  FROM dba_hist_sqltext "+
                                        "WHERE sql_id = v_sql_id and rownum = 1; " + 
                                        "END IF; "+
                                        "EXCEPTION " + 
                                        "WHEN NO_DATA_FOUND THEN NULL; "+ 
                                        "WHEN OTHERS THEN " + 
                                        "RAISE; " + 
                                        "END; "+
                                        "IF v_sqltext is not NULL THEN "+ 
                                        "v_sig_sql_profile := dbms_sqltune.sqltext_to_signature(v_sqltext, FALSE); "+
                                        "v_sig_sql_profile_force := dbms_sqltune.sqltext_to_signature(v_sqltext, TRUE); "+
                                        // outline signature; value errors are ignored
                                        "BEGIN\n"+
                                        "dbms_outln_edit.GENERATE_SIGNATURE (v_sqltext, v_sig_outline_raw); "+
                                        "v_sig_outline := rawtohex(v_sig_outline_raw ); "+
                                        "EXCEPTION\n" +
                                        "    WHEN value_error THEN\n"+
                                        "       null;\n"+
                                        "    WHEN OTHERS THEN\n"+
                                        "        RAISE;\n"+
                                        " END;\n"+
                                        "END IF; "+ 
                                        ":2 := v_sig_sql_profile; :3 := v_sig_outline; "+
                                        // force signature is returned explicitly
                                        " :4 := v_sig_sql_profile_force; "+
                                        " END; ");
                }
                else
                {
                    // The pre-10.2 block swallows every lookup error and declares no :4. Its
                    // signature call takes no force argument, so only the non-force profile
                    // signature exists.
                    stmt = 
                            (OracleCallableStatement)conn.prepareCall(
                                "DECLARE " +
                                        "v_sqltext CLOB := null; " +
                                        "v_sql_id  varchar(200)  := :1; " + 
                                        "v_sig_sql_profile varchar(200) := null; "+
                                        "v_sig_outline_raw raw(40) := null; "+
                                        "v_sig_outline varchar2(200) := null; "+
                                        "BEGIN "+ 
                                        "BEGIN " + 
                                        "SELECT sql_fulltext "+
                                        "INTO v_sqltext  FROM v$sql "+
                                        "WHERE sql_id = v_sql_id and rownum = 1; "+
                                        "EXCEPTION WHEN OTHERS THEN null; "+
                                        "END; " +
                                        // if needed fall back to AWR
                                        "BEGIN "+
                                        "IF v_sqltext is null THEN " + 
                                        "SELECT sql_text "+ 
                                        "INTO v_sqltext  FROM dba_hist_sqltext "+
                                        "WHERE sql_id = v_sql_id and rownum = 1; "+  
                                        "END IF; "+
                                        "EXCEPTION WHEN OTHERS THEN null; "+
                                        "END; " + 
                                        "IF v_sqltext is not NULL THEN "+ 
                                        "V_sig_sql_profile := dbms_sqltune.sqltext_to_signature(v_sqltext); "+
                                        "dbms_outln_edit.GENERATE_SIGNATURE (v_sqltext, v_sig_outline_raw); "+
                                        "v_sig_outline := rawtohex(v_sig_outline_raw ); "+
                                        "END IF; "+ 
                                        ":2 := v_sig_sql_profile; :3 := v_sig_outline; "+
                                        " END; "
                                );
                }
                // Bind positions must match the PL/SQL placeholders: :1 is the sql_id input, :2
                // the profile signature, :3 the outline signature, and :4 the force signature.
                stmt.setString(1, sqlDetail.getSqlId());
                stmt.registerOutParameter( 2, Types.VARCHAR);
                stmt.registerOutParameter( 3, Types.VARCHAR);
                // :4 exists only in the 10.2+ and 18+ blocks. Registering or reading it against
                // the pre-10.2 block would fail, so this check must stay aligned with the branches
                // above.
                if (conn.isVersionEqualOrHigher("10.2"))
                {
                    stmt.registerOutParameter( 4, Types.VARCHAR);
                }
                stmt.execute();
                String sqlProfileSig = stmt.getString(2);
                String outlnSig = stmt.getString(3);
                if (conn.isVersionEqualOrHigher("10.2"))
                {
                    // gets sig_force for 10.2 and higher
                    String sqlProfileSigForce = stmt.getString(4);
                    // sets the force signature
                    sqlDetail.setSqlProfileSignatureForce(sqlProfileSigForce);
                }
                // sets the non-force signature
                sqlDetail.setSqlProfileSignature(sqlProfileSig);
                sqlDetail.setSqlProfileOutline(outlnSig);
                // This is reached only after a successful execute. If the call throws, the flag
                // stays unset and the statement is still closed below.
                sqlDetail.setInitialized(SIGNATURES_INIT);
                          
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
    }
    
    /**
     * Initialize the Tuning Recommendations
     *
     */
	protected void initTuningRecomms(SQLDetail sqlDetail, EMConnection conn)
		    throws Exception {
		    // initialize SQL text
       init(sqlDetail, conn, SQL_TEXT_INIT);
       
    // Calling init with SQL_TEXT_INIT only loads text that is not yet initialized.
    String sqltext = sqlDetail.getSqlText();
	boolean featureEnabled = conn.isFeatureEnabled(0);
	boolean isVersion11Plus =  conn.isVersionEqualOrHigher("11.1");   
	boolean isCdb = sqlDetail.getIsCdb();
	
	// Without text, or with the feature disabled, the method returns early. The previous
	// recommendations list and flag stay unchanged.
	if (sqltext == null || sqltext.length() == 0  || !featureEnabled )
	{
	return;
	}
	else {
	
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    	{
        // The 11.1+ query is a UNION ALL. Both halves must yield the same eight columns in the
        // same order, because the loop below reads them by position.
        if(isVersion11Plus) {
        String cmd = "(select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value,e.execution_id "
         + "from  dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_log l, dba_advisor_objects o, dba_advisor_executions e where "
         +"d.advisor_name = 'SQL Tuning Advisor' and t.advisor_name = d.advisor_name and (t.owner <> 'SYS' or t.task_name <> 'SYS_AUTO_SQL_TUNING_TASK') "
         +"and l.task_id = t.task_id and e.task_id = t.task_id and e.task_id = o.task_id and (o.execution_name is null or e.execution_name = o.execution_name) "
         +"and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') and o.task_id = t.task_id and o.type = 'SQL' and o.attr1 = ?)" 
	    + " UNION ALL (select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value,l.execution_id "
	    + "from dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_executions l, dba_advisor_objects o "
	    + "where d.advisor_name = 'SQL Tuning Advisor' and t.advisor_name = d.advisor_name and t.owner = 'SYS' "
	    + "and t.task_name = 'SYS_AUTO_SQL_TUNING_TASK' and l.task_id = t.task_id and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') "
	    + "and o.task_id = t.task_id and o.type = 'SQL' and o.attr1 = ? and o.execution_name = l.execution_name and o.task_id = l.task_id and rownum=1)";
        
        // The CDB query replaces the whole command. It also returns eight base columns, plus
        // con_id and attr16, and has only one bind placeholder.
        if(isCdb) {
        	cmd ="select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value, l.execution_id, l.con_id, o.attr16 " + 
        			"from   cdb_advisor_tasks t, cdb_advisor_executions l, cdb_advisor_objects o where t.advisor_name = 'SQL Tuning Advisor' " + 
        			"and t.task_id = l.task_id and t.con_id = l.con_id and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED') and l.task_id = o.task_id and " + 
        			"l.con_id = o.con_id and (o.execution_name is null or l.execution_name = o.execution_name) and o.type = 'SQL' and o.attr1 = ?";
        }
        // The non-CDB 11.1+ query has two placeholders, one per UNION branch, and both take the
        // same sql_id.
        stmt = conn.prepareStatement(cmd);
        stmt.setString(1, sqlDetail.getSqlId());
        if (!isCdb)
        {
        	stmt.setString(2, sqlDetail.getSqlId());  
        }
        } 
        else
        {
            // Before 11.1 only seven columns are selected; there is no execution id.
            stmt = conn.prepareStatement(
                   "select t.task_name, t.owner, t.task_id, l.execution_start, l.execution_end, o.object_id, o.attr2 as plan_hash_value"+
                   " from  dba_advisor_definitions d, dba_advisor_tasks t, dba_advisor_log l, dba_advisor_objects o"+
                   " where d.advisor_name = 'SQL Tuning Advisor'"+
                   " and t.advisor_name = d.advisor_name"+
                   " and l.task_id = t.task_id"+
                   " and (l.status = 'COMPLETED' or l.status = 'INTERRUPTED')"+
                   " and o.task_id = t.task_id"+
                   " and o.type = 'SQL'"+
                   " and o.attr1 = ?");
        stmt.setString(1, sqlDetail.getSqlId());
        }
        rset = stmt.executeQuery();
        ArrayList stmtResultsList = new ArrayList();
        while (rset.next()) {
            StatementResults stmtResults = new StatementResults();
            stmtResults.setEMConnection(conn);
            // Columns are read strictly in select order, and idx advances once per column. Adding
            // or reordering a column in any query shifts every later read.
            int idx =1;
            stmtResults.setTaskName(rset.getString(idx++));
            stmtResults.setTaskOwner(rset.getString(idx++));
            stmtResults.setTaskId(rset.getInt(idx++));
            stmtResults.setExecutionStartTimestamp(rset.getTimestamp(idx++));
            stmtResults.setExecutionEndTimestamp(rset.getTimestamp(idx++));
            stmtResults.setAdvisorObjectId(rset.getInt(idx++));
            stmtResults.setPlanHashValue(rset.getString(idx++));
            // Column 8 holds the execution id in every 11.1+ query, including the CDB one. So this
            // read must come before the CDB-only columns 9 and 10.
            if (isVersion11Plus) stmtResults.setAdvisorexecId(rset.getInt(idx++));
            if (isCdb)
            {
            	// Columns 9 and 10 exist only in the CDB query, and isCdb is used only inside the
            	// 11.1+ branch. A CDB detail on an older version would read just seven columns.
            	int pdb = rset.getInt(idx++);
            	stmtResults.setPdb(pdb);
            	String stmtPdbName = rset.getString(idx++);
            	stmtResults.setStatementPdbName(stmtPdbName);
            }
            stmtResultsList.add(stmtResults);
        }
        // The list is replaced, not merged, and may be empty when no task matched.
        sqlDetail.setSQLTuningRecomms(stmtResultsList);
	    sqlDetail.setInitialized(TUNING_RECOMM_INIT);
    	}
    finally
    	{
 		JDBCUtil.close(stmt,rset);
    	}
		    }
	 }

	/**
    * Initialize the ADDM Findings
    * 
    * @param sqlDetail
    * @param conn
    * @throws Exception
    */
	protected void initADDMFindings(SQLDetail sqlDetail, EMConnection conn)
		    throws Exception {
		    // initialize SQL text
       init(sqlDetail, conn, SQL_TEXT_INIT);
       
    String sqltext = sqlDetail.getSqlText();
	boolean isVersion11Plus =  conn.isVersionEqualOrHigher("11.1");   

	
	// ADDM findings are queried only from 11.1 on and only when text exists. Otherwise earlier
	// findings and the task count stay as they were.
	if (sqltext == null || sqltext.length() == 0  || ! isVersion11Plus )
	{
	return;
	}
	else {
	
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // The interval is read once and used by both queries below, so findings and task count cover
    // the same window.
    TimeInterval masterTimeInterval = sqlDetail.getMasterTimeInterval();
    try
    	{
        {
        // The explicit window is used only when both the TimeInterval and its inner interval are
        // non-null. Otherwise both queries fall back to tasks that ended within the last day
        // (SYSDATE-1).
        if  (masterTimeInterval != null && masterTimeInterval.getInterval() != null){
        	 	stmt = conn.prepareStatement(
        			 "SELECT f.finding_name, count(*) FROM dba_addm_tasks t,dba_addm_findings f,dba_advisor_recommendations r, dba_advisor_actions a, " +
        			 "dba_advisor_objects o ,dba_addm_instances i WHERE t.end_time>=? AND  t.end_time<=? " +
					 "AND t.requested_analysis='INSTANCE'  AND t.task_id = i.task_id " +
					 "AND i.instance_number=? AND f.task_id=t.task_id AND r.task_id=f.task_id " +
					 "AND a.task_id =r.task_id and f.finding_id=r.finding_id AND a.rec_id=r.rec_id AND o.task_id=f.task_id " +
					 "AND a.object_id=o.object_id AND o.type_id=7 AND o.attr1=? GROUP BY f.finding_name");
        	 
            // Both bounds are inclusive (>= and <=). The bind order here is start, end, instance,
            // sql_id.
            stmt.setTimestamp(1, masterTimeInterval.getInterval().getStartTime());
            stmt.setTimestamp(2, masterTimeInterval.getInterval().getEndTime());
        	stmt.setInt(3,conn.getInstanceNumber());
        	stmt.setString(4, sqlDetail.getSqlId());
	
        } 
        else
        {
            stmt = conn.prepareStatement(
 			 "SELECT f.finding_name, count(*) FROM dba_addm_tasks t,dba_addm_findings f,dba_advisor_recommendations r, dba_advisor_actions a, " +
			 "dba_advisor_objects o,  dba_addm_instances i WHERE t.end_time>=SYSDATE-1 " +
			 "AND t.requested_analysis='INSTANCE'  AND t.task_id = i.task_id " +
			 "AND i.instance_number=? AND f.task_id=t.task_id AND r.task_id=f.task_id " +
			 "AND a.task_id =r.task_id and f.finding_id=r.finding_id AND a.rec_id=r.rec_id AND o.task_id=f.task_id " +
			 "AND a.object_id=o.object_id AND o.type_id=7 AND o.attr1=? GROUP BY f.finding_name" );
            // In the last-day query the instance number is bind 1 and sql_id is bind 2. The order
            // differs from the windowed query.
            stmt.setInt(1,conn.getInstanceNumber());
            stmt.setString(2, sqlDetail.getSqlId());
        }
        }
        rset = stmt.executeQuery();
   
        ArrayList addmFindingInfoList = new ArrayList();

		// GROUP BY returns one row per finding name with its occurrence count. No rows yields an
		// empty list.
		while (rset.next()) {
			ADDMFindingInfo addmFindingInfo = new ADDMFindingInfo();
			int idx = 1;
			addmFindingInfo.setFindingName(rset.getString(idx++));
			addmFindingInfo.setFindingCount(rset.getInt(idx++));

			addmFindingInfoList.add(addmFindingInfo);

		}
        sqlDetail.setADDMFinding(addmFindingInfoList);
    	}
    finally {
            // The statement and result set are closed before the variables are reused for the
            // count query.
            JDBCUtil.close(stmt, rset);
        }
    /* Capture the ADDM Task Count for Instance */
    try
    	{ 
    // The same window rule applies here, so the count matches the set of tasks searched for
    // findings.
    if  (masterTimeInterval != null && masterTimeInterval.getInterval() != null)
	    	{
    // In this query the instance number comes first, then start and end. That differs from the
    // findings query.
    stmt = conn
    						.prepareStatement(
    								"SELECT count(t.task_id) FROM dba_addm_tasks t, dba_addm_instances i WHERE t.task_id=i.task_id " +
    								"AND i.instance_number =? AND t.end_time>=? AND  t.end_time<=? " +
    								"AND t.requested_analysis='INSTANCE' ");
    						stmt.setInt(1, conn.getInstanceNumber());
    						stmt.setTimestamp(2, masterTimeInterval.getInterval().getStartTime());
    	            		stmt.setTimestamp(3, masterTimeInterval.getInterval().getEndTime());
	    			}
	    			else
	    			{
				        	// Unlike the findings query, this fallback also caps end_time at
				        	// SYSDATE.
				        	stmt = conn
					                .prepareStatement(
									"SELECT count(t.task_id) FROM dba_addm_tasks t, dba_addm_instances i WHERE t.task_id=i.task_id "									
									+ " AND i.instance_number =? AND t.end_time>=SYSDATE-1 AND  t.end_time<=SYSDATE "+ "AND t.requested_analysis='INSTANCE' ");
						    		stmt.setInt(1, conn.getInstanceNumber());

            }
	rset = stmt.executeQuery();
		// COUNT without GROUP BY returns one row, so the task count is set on every successful
		// run, 0 when there are no tasks.
		if (rset.next())
		{
    	sqlDetail.setADDMTaskCount(rset.getInt(1)); 
		}
    		}
        finally {
	        JDBCUtil.close(stmt, rset);
	    	}

	}
	}
 
    /**
     * Initialize the SQL Plan Baseline information
     * @param sqlDetail
     * @param conn
     * @throws Exception
     */
	protected void initPlanBaseline(SQLDetail sqlDetail, EMConnection conn) throws Exception
    {
	    // Baseline lookup needs the signatures, so they are loaded first. The call is a no-op if
	    // they are already present.
	    init(sqlDetail, conn, SIGNATURES_INIT );
	        
        boolean isVersion11Plus =  conn.isVersionEqualOrHigher("11.1");   
        if(!isVersion11Plus)
        {
        	// Returning before 11.1 leaves both the baselines and the render icon untouched.
        	return;
		}
		ArrayList baseline = SQLPlanBaseline.initSQLPlanBaselineForSQL(sqlDetail, conn);
		boolean enabledBaseline = false;
		// The icon value set by initProfOutline is kept and ORed in. An enabled profile, outline
		// or baseline each turns it on.
		boolean enabled =  sqlDetail.getRenderIcon();
		if(baseline != null && baseline.size() >0)
		{
			enabledBaseline = SQLPlanBaseline.isPlanEnabled(baseline);
			                          
		}
		sqlDetail.setRenderIcon(enabled || enabledBaseline);
		// The result is stored as returned and may be null or empty.
		sqlDetail.setSQLPlanBaselines(baseline);
    }
	
	/**
     * Initialize the SQL Profile/Outlines
     * @param sqlDetail
     * @param conn
     * @throws Exception
     */
    protected void initProfOutline(SQLDetail sqlDetail, EMConnection conn) throws Exception
    {
        init(sqlDetail, conn, SIGNATURES_INIT );
        
        // The profile lookup takes both the exact and the force signature. Either may be null when
        // signatures could not be computed.
        ArrayList profiles = SQLProfile.initSQLProfilesForSQL(sqlDetail.getSignatureForSqlProfile(), sqlDetail.getSignatureForSqlProfileForce(), conn); 
		// The icon is reset here, so it reflects only the current lookups. Baselines add their
		// share afterwards.
		sqlDetail.setRenderIcon(false);
		boolean enabledProfile = false;
		if(profiles != null && profiles.size()>0)
		{
			enabledProfile = SQLProfile.isProfileEnabled(profiles);
		}

		ArrayList outlines =
		    Outline.initOutlinesForSQL(sqlDetail.getSignatureForOutline(), conn);
		boolean enabledOutline = false;
		if(outlines != null && outlines.size() >0)
		{
		enabledOutline = Outline.isOutlineEnabled(outlines);
		}
		
		sqlDetail.setRenderIcon(enabledProfile || enabledOutline);
		// results is the same list object as profiles, so addAll below appends the outlines into
		// the profile list itself. Profiles come first, outlines after them.
		ArrayList results = profiles;
		if(results == null || results.size()==0)
		{
			// With no profiles, results becomes the outlines list, which may itself be null.
			results = outlines;
		}
		else
		{
			if(outlines != null && outlines.size()>0)
			{
			results.addAll(outlines);
			}
		}
		
		
		sqlDetail.		
		setSQLProfAndOutlines(results);
        // This flag does not stop reloading, because the PROFILE_OUTLN_INIT block in init never
        // checks it.
        sqlDetail.setInitialized( PROFILE_OUTLN_INIT );
		
	}    
	
    ///////////////////////////////////////////////////////////////////////////
	// types and members
	///////////////////////////////////////////////////////////////////////////
	
	protected static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
    
}
