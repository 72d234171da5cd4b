/*
 * Reads rule sets with an ID# of 5000 or more, and the rows linking them to rules, from the DVSYS
 * views, and turns them into PL/SQL calls to DVSYS.DBMS_MACADM that recreate them. A populate
 * method must run first: it fills the ruleSets and ruleSetRulesMap row lists, and for a selection
 * it also builds a child PropagateRuleSQLGenerater for the rules those sets hold. generateSQL then
 * emits the child output, one block of CREATE_RULE_SET calls and one block of ADD_RULE_TO_RULE_SET
 * calls, in that order. isUserDefinedObjectNamesAbsent checks the target connection for rule set
 * name clashes and asks the children too.
 */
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

public class PropagateRuleSetSQLGenerater extends AbstractDVSQLGenerater
{
	  private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagateRuleSetSQLGenerater.class);
	  /**
	   * Progress messages appended during population, one per extraction step, each ending in a
	   * newline.
	   */
	  private StringBuffer sCommandOutputMsg = new StringBuffer();
	  
	  /**
	   * One HashMap per rule set row, read by column name in createRuleSetsDDL; null until a
	   * populate method runs.
	   */
	  private List<HashMap> ruleSets = null;
	  /**
	   * One HashMap per rule set to rule row, read by createRuleSetsToRulesDDL; stays as it was
	   * when populateRecords gets an empty id array.
	   */
	  private List<HashMap> ruleSetRulesMap = null;

	/* 
	 * This method uses just ruleset names and populates child sql generator objects based on that.
	 * Rules which are part of those rulesets will also be added.
	 * RuleSets to Rules Mapping will be taken for those rulesets ONLY.
	 * 
	 */
	@Override
	public void populateRecords(Connection conn, HashMap idsMap) throws SQLException {
		// ruleSets is reset before the id check, so an empty id array still leaves an empty list
		// rather than rows from an earlier call.
		this.ruleSets = new ArrayList<HashMap>();
		// The map must hold a String[] under dvRuleSetsList; an empty array skips every query and
		// leaves ruleSetRulesMap and the child generators untouched.
		String[] ids = (String[])idsMap.get("dvRuleSetsList");
		if(ids.length > 0)
		{
			List params = new ArrayList();
			params.add(ids);
			
			s_log.debug("Extracting ruleSets");
			sCommandOutputMsg.append("Extracting ruleSets\n");
			// The ids fill the IN (%s) placeholder, and ORDER BY ID# fixes the order of the later
			// CREATE_RULE_SET calls.
			populateSelectedRecords(conn, this.ruleSets, "" + 
			" SELECT NAME, DESCRIPTION, ENABLED, EVAL_OPTIONS, AUDIT_OPTIONS, " +
			"  FAIL_OPTIONS, FAIL_MESSAGE, FAIL_CODE, HANDLER_OPTIONS, HANDLER  " +
			"  FROM DVSYS.DV$RULE_SET  " +
			" WHERE ID# >= 5000 AND ID# IN (%s) order by ID# ", params);
			

			// Collects the ids of the rules joined to the selected rule sets through
			// DV$RULE_SET_RULE; DISTINCT in the query below returns a rule once even when several
			// selected sets share it.
			List<String> listRuleIds = new ArrayList<String>();
			 
			//Find all associated rules for these rule sets
			String sqlToRun =  "" +
			"SELECT DISTINCT r.id#  " +
			"FROM DVSYS.DV$RULE r,     " +
			"DVSYS.DV$RULE_SET rs,     " +
			"DVSYS.DV$RULE_SET_RULE rsr  " +					 
			"WHERE r.id# >= 5000  " +
			"AND r.id# = rsr.rule_id#  " +
			"AND rs.id# = rsr.rule_set_id#   " +
			 "AND rsr.rule_set_id# IN (%s)  "
			;
			 
			// A fresh list with the same ids is bound to this query's placeholder.
			params = new ArrayList();
			params.add(ids);
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			ResultSetMetaData rsmd = null;
			 
			 try{
				 // With a null connection the rule query is skipped and the child generator
				 // receives an empty id array.
				 if(conn!=null ) {
					// The placeholder is expanded in the SQL text before the statement is prepared
					// and the values are bound, so these calls must stay in this order.
					sqlToRun =replaceAllParams(sqlToRun,params);
					pstmt = conn.prepareStatement(sqlToRun);
					setValueForAllParams(pstmt, params);
					rs = pstmt.executeQuery();
					rsmd = rs.getMetaData();
					while( rs != null && rs.next()){
						 Long rsId= rs.getLong("ID#");
						 String rsIdStr=null;
						 if (rsId!=null) rsIdStr=String.valueOf(rsId);
						 listRuleIds.add(rsIdStr);	
					}
				 }
			 }
			 finally {
				// Statement and result set are closed even when the query throws; the exception
				// still leaves populateRecords.
				JDBCUtil.close(pstmt,rs);
			 }
			 String[] ruleIds = (String[])listRuleIds.toArray(new String[listRuleIds.size()]);
			 
			 
			 //Find all associated rule set ruleset mapping for these rule sets. Only mapping is taken specific to these rulesets, not for all rules
			 //N.B. we are not taking subset rulesets into consideration!!! Is it right? 
			 this.ruleSetRulesMap = new ArrayList<HashMap>();
			 params = new ArrayList();
			 params.add(ids);
			 s_log.debug("Extracting ruleSetRulesMap");
			 sCommandOutputMsg.append("Extracting ruleSetRulesMap\n");
			 // Only mapping rows whose RULE_SET_ID# is among the selected ids are read, so a
			 // selected rule that also belongs to an unselected rule set gets no mapping for that
			 // set.
			 populateSelectedRecords(conn, this.ruleSetRulesMap, "" + 
															" SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED " + 
															"   FROM DVSYS.DV$RULE_SET_RULE rsr " + 
			 												"  WHERE rsr.id# >= 5000 " + 
			 												"  AND rsr.RULE_SET_ID# IN (%s) " + 
			 												"  ",params);

			 
			 // Replaces any earlier children; the rule generator is the only child, and its output
			 // precedes the rule set DDL in generateSQL.
			 this.childSQLGenerators = new ArrayList<DVSQLGenerater>();
			 DVSQLGenerater ruleSQLGenerator = new PropagateRuleSQLGenerater();
			 HashMap ruleIdsMap = new HashMap();
			 // The child reads its ids under dvRulesList, not dvRuleSetsList.
			 ruleIdsMap.put("dvRulesList",ruleIds);
			 ruleSQLGenerator.populateRecords(conn, ruleIdsMap);
			 this.childSQLGenerators.add(ruleSQLGenerator);
		}
	}


	@Override
	public StringBuffer generateSQL(boolean sqlplusSepcificFormat) {
		StringBuffer propogateSQL = new StringBuffer();
		// Children come first, then rule sets, then mappings, so each ADD_RULE_TO_RULE_SET call
		// names a rule set created in the block before it.
		for(DVSQLGenerater generator:childSQLGenerators){
			propogateSQL.append(generator.generateSQL(sqlplusSepcificFormat));
		}
		propogateSQL.append(createRuleSetsDDL(sqlplusSepcificFormat));
		propogateSQL.append(createRuleSetsToRulesDDL(sqlplusSepcificFormat));
		return propogateSQL;
	}

	private StringBuffer createRuleSetsDDL(boolean sqlplusSepcificFormat) {
		StringBuffer returnString=new StringBuffer();
		// An empty or unpopulated list yields an empty buffer, so no empty BEGIN END block is
		// written.
		if (this.ruleSets != null &&  this.ruleSets.size() > 0)
		{
			for(int i=0;i<this.ruleSets.size();i++)
			{
				// The header goes before the first row and the footer after the last, so all rows
				// share one PL/SQL block; with 3 rows that is one BEGIN, three calls and one END,
				// and a single row gets both header and footer.
				if (i==0) {
					returnString.append("--Begin Creating User Defined Rule Sets.. \n");
					returnString.append("\t " + "BEGIN "+"\n");
				}

				HashMap row = this.ruleSets.get(i);
				// Slot order must match the %s order in the template below, and each column value
				// must be a String or the cast fails.
				String[] bindings = new String[10];
				bindings[0] = (String)row.get("NAME");
				bindings[1] = (String)row.get("DESCRIPTION");
				bindings[2] = (String)row.get("ENABLED");
				bindings[3] = (String)row.get("EVAL_OPTIONS");
				bindings[4] = (String)row.get("AUDIT_OPTIONS");
				bindings[5] = (String)row.get("FAIL_OPTIONS");
				bindings[6] = (String)row.get("FAIL_MESSAGE");
				bindings[7] = (String)row.get("FAIL_CODE");
				bindings[8] = (String)row.get("HANDLER_OPTIONS");
				bindings[9] = (String)row.get("HANDLER");
				
				String createDDL = doSubs("DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => %s, description => %s, enabled => %s, eval_options => %s, audit_options => %s, fail_options => %s, fail_message => %s, fail_code => %s, handler_options => %s, handler => %s)", bindings);
				returnString.append("\t \t " + createDDL + ";\n");
				
				if (i == this.ruleSets.size()-1) {
					returnString.append("\t " + "END;"+" \n");
                    returnString.append("--End Creating User Defined Rule Sets.. \n");
                    returnString.append("--@@@@@ \n");
                    // The slash line makes SQL*Plus run the block just ended.
                    if(sqlplusSepcificFormat){
                    	returnString.append("\n/\n");
                    }
                }
			}
		}
		return returnString;
	}

	
	
	private StringBuffer createRuleSetsToRulesDDL(boolean sqlplusSepcificFormat) {
		StringBuffer returnString=new StringBuffer();
		// Same block layout as createRuleSetsDDL: nothing when empty, otherwise one BEGIN END
		// around every mapping call.
		if (this.ruleSetRulesMap != null &&  this.ruleSetRulesMap.size() > 0)
		{
			for(int i=0;i<this.ruleSetRulesMap.size();i++)
			{
				if (i==0) {
					returnString.append("--Begin Creating User Defined Rules to Rule Sets Mapping.. \n");
					returnString.append("\t " + "BEGIN "+"\n");
				}

				HashMap row = this.ruleSetRulesMap.get(i);

				String[] bindings = new String[4];
				bindings[0] = (String)row.get("RULE_SET_NAME");
				bindings[1] = (String)row.get("RULE_NAME");
				// RULE_ORDER is cast to String like the other columns, so the row map must hold it
				// as a String.
				bindings[2] = (String)row.get("RULE_ORDER");
				bindings[3] = (String)row.get("ENABLED");
				

				String createDDL = doSubs("DVSYS.DBMS_MACADM.ADD_RULE_TO_RULE_SET(rule_set_name => %s, rule_name => %s, rule_order => %s, enabled => %s)", bindings);
				returnString.append("\t \t " + createDDL + ";\n");
				if (i == this.ruleSetRulesMap.size()-1) {
					returnString.append("\t " + "END;"+" \n");
                    returnString.append("--End Creating User Defined Rules to Rule Sets Mapping.. \n");
                    returnString.append("--@@@@@ \n");
                    if(sqlplusSepcificFormat) {
                    	returnString.append("\n/\n");
                    }
                }
			}
		}
		return returnString;
	}
	
	@Override
	public void populateAllRecords(Connection conn) throws SQLException {
		// Reads every rule set and every mapping row with ID# of 5000 or more, with no id filter,
		// and leaves childSQLGenerators untouched, so no rule generator is added here.
		this.ruleSets = new ArrayList<HashMap>();
		s_log.debug("Extracting all user defined ruleSets");
	    sCommandOutputMsg.append("Extracting all user defined ruleSets\n");
	    populateAllRecords(conn, this.ruleSets, "" + 
			" SELECT NAME, DESCRIPTION, ENABLED, EVAL_OPTIONS, AUDIT_OPTIONS, " +
			"  FAIL_OPTIONS, FAIL_MESSAGE, FAIL_CODE, HANDLER_OPTIONS, HANDLER  " +
			"  FROM DVSYS.DV$RULE_SET  " +
			" WHERE ID# >= 5000 order by ID# ");
	    
	    //Find the rule set to rule mappings of all user defined rule sets
		this.ruleSetRulesMap = new ArrayList<HashMap>();
		s_log.debug("Extracting ruleSetRulesMap for all user defined rulesets");
	    sCommandOutputMsg.append("Extracting ruleSetRulesMap for all user defined rulesets\n");
	    // Unlike populateRecords, this mapping query has no rule set filter.
	    populateAllRecords(conn, this.ruleSetRulesMap, "" + 
												" SELECT rsr.RULE_SET_NAME,rsr.RULE_NAME,rsr.RULE_ORDER,rsr.ENABLED " + 
												"   FROM DVSYS.DV$RULE_SET_RULE rsr " + 
												"  WHERE rsr.id# >= 5000 " +							 
												" ");
		
	}

	/**
	 * Method name: isUserDefinedObjectNamesAbsent() This method returns true if no rule set is defined with
	 * the same name in the new database, else returns false
	 * 
	 * @param conn
	 * @return
	 */
	@Override
	public boolean isUserDefinedObjectNamesAbsent(Connection conn) {
		// Starts true and turns false on a clash, on a failed query when there are names, or when
		// a child reports a clash.
		boolean bUserDefinedObjectNamesAbsent = true;

		List<String> listRuleSetNames = new ArrayList<String>();
		// ruleSets must be populated first; a null list throws here.
		for (int i = 0; i < ruleSets.size(); i++)
		{
			HashMap row = ruleSets.get(i);
			String ruleSetName = (String)row.get("NAME");
			listRuleSetNames.add(ruleSetName);
		}
		String[] ruleSetNames = (String[])listRuleSetNames.toArray(new String[listRuleSetNames.size()]);

		List params = new ArrayList();
		params.add(ruleSetNames);

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try
		{
			// ROWNUM < 2 stops after one matching row, so at most one value is read.
			String sqlToRun = " SELECT 1 FROM DVSYS.DV$RULE_SET WHERE ID#>=5000 AND NAME IN (%s) AND ROWNUM < 2 ";
			sqlToRun = replaceAllParams(sqlToRun, params);
			pstmt = conn.prepareStatement(sqlToRun);
			setValueForAllParams(pstmt, params, PARAM_TYPE.STRING);
			rst = pstmt.executeQuery();
			while (rst.next())
			{
				int doesExist = rst.getInt(1);
				if (doesExist > 0) {
					bUserDefinedObjectNamesAbsent = false;
				}
			}
		} catch (Exception e) {
			s_log.error("The exception while finding user defined ruleset names exist or not is " ,e);
			// With no names nothing can clash; otherwise an unanswered query counts as a clash.
			bUserDefinedObjectNamesAbsent = (ruleSetNames.length == 0);
		} finally {
			JDBCUtil.close(pstmt, rst);
		}
		for (DVSQLGenerater generator : childSQLGenerators)
		{
			// The && short-circuits, so once the result is false the remaining children are not
			// queried.
			bUserDefinedObjectNamesAbsent = (bUserDefinedObjectNamesAbsent && generator.isUserDefinedObjectNamesAbsent(conn));
		}
        return bUserDefinedObjectNamesAbsent;
	}
 

}
