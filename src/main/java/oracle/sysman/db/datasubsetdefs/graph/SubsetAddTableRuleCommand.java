/*
 * Runs as a job command that adds one subset rule. It reads the rule's fields from the string
 * parameter map and opens a target connection from the job's stored credentials plus a repository
 * connection. It then fills a SubsetRule and hands it to a SubsetGraph inside one graph
 * transaction. When a global rule id is given, that global rule is first removed from the graph
 * and from the db_dsm_rules table, then added back and inserted again after the new rule. Progress
 * and errors go to the job output, and the finally block rolls back and cleans up on failure
 * before closing both connections.
 */
package oracle.sysman.db.datasubsetdefs.graph;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.datasubsetdefs.SubsetPojoUtil;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;

import org.apache.log4j.Category;

/**
 * <code>SubsetAddTableRuleCommand</code> command executor for adding a subset rule.
 *
 */
public class SubsetAddTableRuleCommand implements CommandExecutor
{
	/**
     * Logger for tracing.
     */
    private static final Category s_log = Category.getInstance(SubsetAddTableRuleCommand.class);
    
    /**
     * Status stays NOT_INITIALIZED until the commit succeeds; the finally block treats every value
     * other than SUCCESS_CREATE_RULE as a failure and rolls back.
     */
    private static int NOT_INITIALIZED = -1;
    private static int SUCCESS_CREATE_RULE = 2 ;
	private static int ERROR_CREATE_RULE = 23 ;
	private static int ERROR_RULE_EXISTS = 24 ;
	private static String SQL_DELETE_RULE      = "delete from db_dsm_rules where rule_id = ? and dsm_id = ? ";
    /**
     * Loaded once when the class is initialized, using the locale of the execution context current
     * at that moment, and shared by every later call.
     */
    private static ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",EMExecutionContext.getExecutionContext().getLocale());
    /**
     * @see CommandExecutor#executeCommand(String, HashMap, CommandManager)
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {   
    	SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("CREATE_RULE_START",m_bundle),manager);
        // The first element starts at 4 and is changed to 5 only after the commit succeeds, so any
        // caught exception leaves 4 in place; the second element is not changed here.
        int [] returnedArray = {4,0};
        // These numeric parses run before the try block, so a missing or non-numeric parameter
        // throws NumberFormatException out of executeCommand instead of being reported as an error
        // status.
        int globalRuleId = Integer.parseInt(((String)commandParameters.get("globalRuleId")));
        int ddrmId = Integer.parseInt(((String)commandParameters.get("ddrmId"))); 
		int dsmId = Integer.parseInt(((String)commandParameters.get("dsmId"))); 
		String targetGuid = (String)commandParameters.get("targetGuid");
		int ruleId = Integer.parseInt((String)commandParameters.get("ruleId"));
		String ruleType = (String)commandParameters.get("ruleType");
		String targetName = (String)commandParameters.get("targetName");
		String targetType = (String)commandParameters.get("targetType");
		String userName = null;
	    String password = null;
	    String role = null;
		String schemaName = (String)commandParameters.get("schemaName");
		String appShortName = (String)commandParameters.get("appShortName");
		String tableName = (String)commandParameters.get("tableName");
		String tableType = (String)commandParameters.get("tableType");
		String subsetType = (String)commandParameters.get("subsetType");
		int rowPct = Integer.parseInt(((String)commandParameters.get("rowPct")));
		String whereClause = (String)commandParameters.get("whereClause");
		String partitionClause = (String)commandParameters.get("partitionClause");
		String subPartitionClause = (String)commandParameters.get("subPartitionClause");
		int whereClausePct= Integer.parseInt(((String)commandParameters.get("whereClausePct")));
		String ruleScope = (String)commandParameters.get("ruleScope");
		String guid = (String) commandParameters.get("guid");
		
		s_log.debug("Got a request for SubsetAddTableRuleCommand with following Params:\n");
		s_log.debug("globalRuleId    :"+globalRuleId+"\n");
		s_log.debug("ddrmId    :"+ddrmId+"\n");
		s_log.debug("dsmId     :"+dsmId+"\n");
		s_log.debug("targetGuid:"+targetGuid+"\n");
		s_log.debug("ruleId    :"+ruleId+"\n");
		s_log.debug("ruleType  :"+ruleType+"\n");
		s_log.debug("targetName:"+targetName+"\n");
		s_log.debug("targetType:"+targetType+"\n");
		s_log.debug("schemaName:"+schemaName+"\n");
		s_log.debug("appShortName  :"+appShortName+"\n");
		s_log.debug("tableName     :"+tableName+"\n");
		s_log.debug("tableType     :"+tableType+"\n");
		s_log.debug("subsetType    :"+subsetType+"\n");
		s_log.debug("rowPct        :"+rowPct+"\n");
		s_log.debug("whereClause   :"+whereClause+"\n");
		s_log.debug("partitionClause    :"+partitionClause+"\n");
		s_log.debug("subPartitionClause    :"+subPartitionClause+"\n");
		s_log.debug("whereClausePct:"+whereClausePct+"\n");
		int status = NOT_INITIALIZED;
		SubsetGraph subsetGraph = null;
		Connection targetConn = null;
		Connection reposConn = null;
		SubsetRule subsetRule = null;
		
		
		try 
		{ 
		     Target target = new Target(targetName, targetType);
			 EMCredentialReference credRef = manager.getCredentialReference("dbCreds", target);
			 if (credRef.getCredReferenceType() == 
	                EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
	        {
	            // need to set target name on reference
	            EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
	            refset.setTargetName(targetName);
	        }
	        EMCredential cred = credRef.getCredential();
	        userName = new String(cred.getAttributeValue("DBUserName"));
	        password = new String(cred.getAttributeValue("DBPassword"));
	        role = new String(cred.getAttributeValue("DBRole"));
	        // first create a target connection
	        targetConn = getTargetConnection(targetType,targetName,userName,password,role);
	        reposConn = SubsetPojoUtil.getRepositoryConnection();
	    	// Rule type, subset type and scope are converted with enum valueOf, so the parameters
	    	// must match a constant name exactly, such as TABLE_RULE or WHERE_CLAUSE; an unknown
	    	// name throws IllegalArgumentException, which the generic catch reports as
	    	// ERROR_CREATE_RULE.
	    	subsetRule = new SubsetRule();
	    	subsetRule.setRuleId(ruleId);
	    	subsetRule.getRuleType();
	    	subsetRule.setRuleType(SubsetRule.RuleType.valueOf(ruleType));
	    	subsetRule.setSchemaName(schemaName);
	    	subsetRule.setAppShortName(appShortName);
	    	subsetRule.setTableName(tableName);
	    	subsetRule.setTableType(tableType);
	    	subsetRule.getSubsetType();
	    	subsetRule.setSubsetType(SubsetRule.SubsetType.valueOf(subsetType));
	    	subsetRule.setRowPct(rowPct);
	    	subsetRule.setWhereClause(whereClause);
	    	subsetRule.setPartitionClause(partitionClause);
	    	subsetRule.setSpartitionClause(subPartitionClause);
	    	subsetRule.setWhereClauseRowPct(whereClausePct);
	    	subsetRule.getRuleScope();
	    	subsetRule.setRuleScope(SubsetRule.RuleScope.valueOf(ruleScope));
	    	// The graph is built only after both connections are open; from here on a failure is
	    	// undone through the graph in the finally block.
	    	subsetGraph = new SubsetGraph(ddrmId, dsmId, targetGuid, reposConn, targetConn);
			subsetGraph.startTransaction();
			// A globalRuleId of -1 means no global rule is involved; any other value removes that
			// rule from the graph and the repository table before the new rule is added, and
			// global_rule tells the graph which case applies.
			if(globalRuleId != -1)
			{
		    	subsetGraph.deleteRule(globalRuleId);
		    	deleteModelRule(globalRuleId,dsmId,reposConn); //delete this global rule
		    	subsetGraph.global_rule = true;
			}
			else 
			{
		    	subsetGraph.global_rule = false;
			}
	
		subsetGraph.addRule(subsetRule);
		
		// The removed global rule is added back under the same id as a GLOBAL_RULE with scope
		// NONE, all rows and 100 for both percentages, then written to the table with matching
		// values.
		if(globalRuleId != -1)
		{
			//also add back this global rule
			SubsetRule graphRule = new SubsetRule();		
			graphRule.setRuleId(globalRuleId);
			graphRule.setRuleType(SubsetRule.RuleType.GLOBAL_RULE);			
			graphRule.setRuleScope(SubsetRule.RuleScope.NONE);
			graphRule.setSubsetType(SubsetRule.SubsetType.ALL_ROWS);
			graphRule.setRowPct(100);
			graphRule.setWhereClauseRowPct(100);		
			subsetGraph.addRule(graphRule);
			//also persist 
			persistGraphRule(reposConn,graphRule,dsmId);
		}
		// Status becomes success only after the commit, so a commit failure still triggers
		// rollback and cleanup.
		subsetGraph.commitTransaction();
		status = SUCCESS_CREATE_RULE;
		returnedArray[0] = 5;	
		SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SUCCESS_CREATE_RULE_MSG",m_bundle),manager);
		} catch(SubsetException e)
		{
			status = ERROR_RULE_EXISTS;
			
			SubsetExecUtils.writeOutput("ERROR:"+e.getMessage(),manager);
		} catch(SQLException e)
		{
			status = ERROR_CREATE_RULE;			
			SubsetExecUtils.writeOutput("ERROR:"+e.getMessage(),manager);
		} catch(Exception e)
		{
			status = ERROR_CREATE_RULE;			
			SubsetExecUtils.writeOutput("ERROR:"+e.getMessage(),manager);
		}
		finally{
			if (subsetGraph != null)
			{				
				if (status != SUCCESS_CREATE_RULE) //failed case
				{
					try
					{
					// After rollback, cleanUpRule runs its own committed transaction to remove the
					// new rule id; errors here are written to the output and not rethrown, so the
					// connections below are still closed.
					subsetGraph.rollbackTransaction();
					if(subsetRule != null)
					{
						cleanUpRule(subsetGraph, subsetRule.getRuleId());
					}
					}catch(Exception e)
					{
						SubsetExecUtils.writeOutput("ERROR:"+e.getMessage(),manager);
					}
				}

				// The repository connection is released through the graph when the graph was built,
				// and closed directly below otherwise.
				subsetGraph.closePrivRepConn();
			}
			else if (reposConn != null)
			{
				JDBCUtil.close(reposConn);
			}
			// The target connection is closed in every outcome, whether or not a graph was built.
			if(targetConn != null)
				
				JDBCUtil.close(targetConn);
		}
        return returnedArray;
    }
    /**
     * Builds credentials from the user name, password and role and asks the shared
     * DBConnectionFactory for a connection to the named target; auto-commit is turned off so
     * statements on it take effect only when committed explicitly.
     */
    public Connection getTargetConnection(String targetType,String targetName,String username,String password,String role) throws Exception
    {
    	DBCreds creds = DBCreds.createDBCreds(username, password, role);
		DBConnectionFactory factory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
		Connection connection = null;
		
			connection= factory.createConnection(targetName, targetType, creds);	
				connection.setAutoCommit(false);
				
		
		return connection;
    }
    /**
	 * delete this rule from model
	 * @param ruleId
	 * @param dsmId
	 * @param conn
	 * @return true once the delete statement has run
	 * @throws SQLException
	 */
	public static boolean deleteModelRule (int ruleId, int dsmId, Connection conn) throws SQLException
	{
		// Returns true whenever executeUpdate completes, including when no row matched ruleId and
		// dsmId; a SQL error propagates instead, after the statement is closed.
		boolean ruleDeleted=false;
		PreparedStatement stmt = null;
		try
		{
			stmt = conn.prepareStatement(SQL_DELETE_RULE);
			stmt.setInt(1, ruleId);
			stmt.setInt(2, dsmId);
			stmt.executeUpdate();
			ruleDeleted = true;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return ruleDeleted;
	}
	/**
	 * persist this global rule
	 * @param conn
	 * @param graphRule
	 * @param dsmId
	 * @throws SQLException
	 */
	private void persistGraphRule(Connection conn,SubsetRule graphRule,int dsmId) throws SQLException
	{
		// Rule type and scope are stored as enum ordinals, here 3 for GLOBAL_RULE and 2 for NONE,
		// so reordering those enums changes what is written; the other columns get fixed all-rows
		// values and table rule type 0.
		final String INSERT_DSD_RULE = "insert into DB_DSM_RULES (" +
				"DSM_ID,RULE_ID,RULE_TYPE,RULE_SCOPE,CLAUSE,ROW_PERCENT,CL_ROW_PERCENT,TABLE_RULE_TYPE,TABLE_NAME,APPL_SHORT_NAME" +
				")values (?,?,?,?,?,?,?,?,?,?)";
		PreparedStatement stmt = null;
		try
		{
			stmt = conn.prepareStatement(INSERT_DSD_RULE);
			stmt.setInt(1,dsmId);
			stmt.setInt(2,graphRule.getRuleId());
			stmt.setInt(3,SubsetRule.RuleType.GLOBAL_RULE.ordinal() );			
			stmt.setInt(4,SubsetRule.RuleScope.NONE.ordinal());
			stmt.setString(5,"All Rows");
			stmt.setInt(6,100);
			stmt.setInt(7,100);			
			stmt.setInt(8,0);
			stmt.setString(9,"All Tables");
			stmt.setString(10,"All Applications");
			stmt.executeUpdate();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		
	}
	/**
	 * Runs a separate transaction on the graph, started after the main one was rolled back, and
	 * removes the rule id through both deleteRule and deleteSubsetRule before committing.
	 */
	private void cleanUpRule(SubsetGraph sg,int ruleId) throws SQLException
	{
		sg.startTransaction();
		sg.deleteRule(ruleId);
		sg.deleteSubsetRule(ruleId);
		sg.commitTransaction();
	}
}
