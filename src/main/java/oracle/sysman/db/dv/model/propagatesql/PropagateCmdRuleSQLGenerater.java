package oracle.sysman.db.dv.model.propagatesql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class takes in command rules ids and creates command rules SQL
 *
 */

public class PropagateCmdRuleSQLGenerater extends AbstractDVSQLGenerater
{
	/**
	 * Generates DDL for user-defined command rules and, through a child generator, for the rule
	 * sets they reference.
	 */
	private final static Log4jLogger s_log = Log4jLogger.getInstance(PropagateCmdRuleSQLGenerater.class);
	private StringBuffer sCommandOutputMsg = new StringBuffer();
	private List<HashMap> cmdRules = null;
	
	/**
	   * This method populates the selected command rules object records from DV tables
	   *
	   * @param conn - The database connection object
	   * @param idsMap - The map containing object wise selected Ids
	   * @throws SQLException 
	   */
	public void populateRecords (final Connection conn, final HashMap idsMap) throws SQLException 
	{
		cmdRules = new ArrayList<HashMap>();
		// The map must contain a "dvCommandsList" array; a missing key throws NullPointerException
		// here.
		String[] ids = (String[])idsMap.get("dvCommandsList");
		
		// With no ids, cmdRules stays empty and no child generator is made, so generateSQL
		// produces nothing.
		if(ids.length>0)
		{
			List params = new ArrayList();
			params.add(ids);
			
			s_log.debug("Extracting cmdRules");
			sCommandOutputMsg.append("Extracting cmdRules\n");
			// ID# 5000 and above is the range this class treats as user-defined in every query.
			populateSelectedRecords(conn, cmdRules, 
					  " SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED"  
					+ "   FROM DVSYS.DV$COMMAND_RULE"
					+ "   WHERE ID#>=5000 and ID# IN (%s) order by ID#", params);

			List<String> listCmdRuleRuleSetsIds = new ArrayList<String>();
	    	String sqlToRun = 
				 " SELECT distinct rs.id#"
				+"   FROM DVSYS.DV$RULE_SET rs,"
				+"        DVSYS.DV$COMMAND_RULE cr"
				+"   WHERE rs.id# >= 5000"
				+"   AND rs.id# = cr.RULE_SET_ID# " 
				+"   AND cr.ID# IN (%s)  ";
	    	
	    	params = new ArrayList();
			params.add(ids);

	    	PreparedStatement pstmt = null;
	    	ResultSet rs = null;
	    	ResultSetMetaData rsmd = null;
			try
			{
		    	if(conn != null)
		        {
		    		sqlToRun = replaceAllParams(sqlToRun, params);
		    		
		    		pstmt = conn.prepareStatement(sqlToRun);
					setValueForAllParams(pstmt, params);
					
		        	rs = pstmt.executeQuery();
		        	rsmd = rs.getMetaData();
		        	while(rs.next())
		        	{
		        		// getLong returns 0 for a SQL null, so rsIdStr is never null; the ID#
		        		// column comes from a join on non-null keys.
		        		Long rsId = rs.getLong("ID#");
					    String rsIdStr = rsId != null ? String.valueOf(rsId) : null;
					    
					    listCmdRuleRuleSetsIds.add(rsIdStr);
					}
				}
			}
			finally 
			{
	            JDBCUtil.close(pstmt, rs);
			}
			
			String[] cmdRuleRuleSetsIds = listCmdRuleRuleSetsIds.toArray(new String[listCmdRuleRuleSetsIds.size()]);
			// The list is replaced instead of appended to, so calling populateRecords again does
			// not duplicate rule-set DDL.
			childSQLGenerators = new ArrayList<DVSQLGenerater>();
			PropagateRuleSetSQLGenerater rulesetSQLGenerator = new PropagateRuleSetSQLGenerater();
			HashMap cmdRuleRuleSetsIdsMap = new HashMap();
			cmdRuleRuleSetsIdsMap.put("dvRuleSetsList", cmdRuleRuleSetsIds);
			rulesetSQLGenerator.populateRecords(conn, cmdRuleRuleSetsIdsMap);
			childSQLGenerators.add(rulesetSQLGenerator);
		}
	}
	
	/**
	 * This method generates the SQL query for the Object for given set of records
	 * @param sqlplusSepcificFormat
	 * @return StringBuffer
	 */
	public StringBuffer generateSQL(boolean sqlplusSepcificFormat)
	{
		StringBuffer propogateSQL = new StringBuffer();
		// Child DDL is written first because each command rule names a rule set that must exist
		// before it is created.
		for (DVSQLGenerater generator :  childSQLGenerators)
		{
			propogateSQL.append(generator.generateSQL(sqlplusSepcificFormat));
		}
		
		propogateSQL.append(createCommandRulesDDL(sqlplusSepcificFormat));
		
		return propogateSQL;
	}

	/**
	 * Generates the SQL for creating command rules
	 * @param sqlplusSepcificFormat
	 * @return StringBuffer
	 */
	private StringBuffer createCommandRulesDDL(boolean sqlplusSepcificFormat)
	{
		StringBuffer returnString = new StringBuffer();
		if(cmdRules != null && cmdRules.size() > 0)
		{
			for(int i = 0; i<cmdRules.size(); i++)
			{
				// The BEGIN and END wrap all rules in a single PL/SQL block, opened at the first
				// row and closed at the last.
				if(i==0)
				{
					returnString.append("--Begin Creating User Defined Command Rules.. \n");
					returnString.append("\t BEGIN \n");
				}
				HashMap row = (HashMap)cmdRules.get(i);
				String bindings[] = new String[5];
				bindings[0] = (String)row.get("COMMAND");
				bindings[1] = (String)row.get("RULE_SET_NAME");
				bindings[2] = (String)row.get("OBJECT_OWNER");
				bindings[3] = (String)row.get("OBJECT_NAME");
				bindings[4] = (String)row.get("ENABLED");
				// Placeholder order must match the bindings array order: command, rule set, owner,
				// name, enabled.
				String createDDL = doSubs ("DVSYS.DBMS_MACADM.CREATE_COMMAND_RULE(command => %s, rule_set_name => %s, object_owner => %s, object_name => %s, enabled => %s)", bindings);
				returnString.append("\t \t " +createDDL+";\n");
				if(i==cmdRules.size()-1)
				{
					returnString.append("\t END; \n");
					returnString.append("--End Creating User Defined Command Rules.. \n");
					returnString.append("--@@@@@ \n");
					if (sqlplusSepcificFormat)
					{
						// The slash line is what runs the block in SQL*Plus; without it the block
						// is only buffered.
						returnString.append("\n/\n");
					}
				}
			}
		}
		return returnString;
	}

	/**
	   * This method populates all the user defined command rule object records from DV tables
	   *
	   * @param conn - The database connection object
	   * @throws SQLException 
	   */
	public void populateAllRecords (final Connection conn) throws SQLException 
	{
		// No child generators are set here, so only command rule DDL is produced on this path.
		cmdRules = new ArrayList<HashMap>();
		s_log.debug("Extracting all user defined cmdRules");
		sCommandOutputMsg.append("Extracting all user defined cmdRules\n");
    	populateAllRecords(conn, cmdRules, 
				  " SELECT COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED"  
				+ "   FROM DVSYS.DV$COMMAND_RULE"
				+ "   WHERE ID#>=5000 order by ID#");
	}

	/**
	 * This method checks for user defined object details(eg: user defined object names) for their existence in the target db
	 * @param conn
	 * @return true if user defined object details are absent
	 */
	public boolean isUserDefinedObjectNamesAbsent(final Connection conn)
	{
		boolean bUserDefinedObjectNamesAbsent = true;
		List<String> listCmdRulesDetails = new ArrayList<String>();
		StringBuffer cmdRulesPlaceholders = new StringBuffer();
		// Requires that one of the populate methods has run first; otherwise cmdRules is null and
		// this throws.
		for(int i = 0; i<cmdRules.size(); i++)
		{
			HashMap row = (HashMap)cmdRules.get(i);
			String command = (String)row.get("COMMAND");
			String object_owner = (String)row.get("OBJECT_OWNER");
			String object_name = (String)row.get("OBJECT_NAME");
			// Each rule adds one three-value tuple; its values are bound separately, in column order.
			cmdRulesPlaceholders.append(cmdRulesPlaceholders.length() > 0 ? ",(?,?,?)" : "(?,?,?)");
			listCmdRulesDetails.add(command);
			listCmdRulesDetails.add(object_owner);
			listCmdRulesDetails.add(object_name);
		}
		String[] cmdRulesDetails = listCmdRulesDetails.toArray(new String[listCmdRulesDetails.size()]);
		
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try
		{
			if (!listCmdRulesDetails.isEmpty())
			{
				String sqlToRun = " SELECT 1 FROM DVSYS.DV$COMMAND_RULE WHERE ID#>=5000" +
				 				  " AND (COMMAND,OBJECT_OWNER,OBJECT_NAME) IN (%s)"+
				 				  " AND ROWNUM < 2 ";
				sqlToRun = sqlToRun.replace("%s", cmdRulesPlaceholders.toString());

				pstmt = conn.prepareStatement(sqlToRun);
				// Each tuple value is bound as a string in its own placeholder.
				for (int j = 0; j < cmdRulesDetails.length; j++)
				{
					pstmt.setString(j + 1, cmdRulesDetails[j]);
				}
				rst = pstmt.executeQuery();
				while (rst.next())
				{
					int doesExist = rst.getInt(1);
					if(doesExist > 0)
					{
						bUserDefinedObjectNamesAbsent = false;
					}
				}
			}
		}
		catch(Exception e)
		{
			s_log.error("The exception while finding user defined cmd rule details exist or not is ", e);
			bUserDefinedObjectNamesAbsent = false;
		}
		finally
		{
			JDBCUtil.close(pstmt, rst);
		}
		
		for(DVSQLGenerater generator : childSQLGenerators)
		{
			// The loop stops consulting children once one match is found.
			bUserDefinedObjectNamesAbsent = bUserDefinedObjectNamesAbsent ? generator.isUserDefinedObjectNamesAbsent(conn) : bUserDefinedObjectNamesAbsent ;
		}
		
		return bUserDefinedObjectNamesAbsent;
	}
}
