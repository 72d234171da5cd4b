/*
 * Runs Data Vault rule operations against DVSYS over a caller-supplied EMConnection: listing every
 * rule or those whose name matches a LIKE pattern, creating and deleting rules through DBMS_MACADM
 * procedures, finding the rule sets that contain a rule, and checking whether a name is taken.
 * Each method prepares its own statements and closes them in finally, leaving the connection
 * itself open for the caller. The two rule queries select identical columns and map them the same
 * way into RuleModel objects. Only deleteRule commits or rolls back; createRule leaves the
 * transaction to the connection's settings.
 */
package oracle.sysman.db.dv.model.rules;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class RuleService
{

    private static final Log4jLogger s_log =
        Log4jLogger.getInstance(RuleService.class);

 /**
  * JDBC escape syntax for a stored procedure call; the two parameters are rule name then rule
  * expression, bound by position.
  */
 public static final String SQL_CREATE = "{ call dvsys.dbms_macadm.create_rule( ?,?)}";
 public static final String SQL_DELETE = "{ call dvsys.dbms_macadm.delete_rule(?) }";
 /**
  * Joins rule-set membership to rule sets so each row also carries the rule set's description;
  * ordered by rule set name.
  */
 public static final String FIND_USAGE_SQL = "SELECT R.RULE_SET_ID#, R.RULE_SET_NAME,RS.DESCRIPTION FROM DVSYS.DV$RULE_SET_RULE R, DVSYS.DV$RULE_SET RS WHERE R.RULE_SET_ID#=RS.ID# AND R.RULE_ID# = ? ORDER BY R.RULE_SET_NAME ASC";
    /**
     * The (+) outer join keeps rules that belong to no rule set, and NVL turns their missing count
     * into 0, so a rule in two rule sets gets RS_COUNT 2 and an unused rule gets 0. UPDATE_DATE is
     * cast to TIMESTAMP so getTimestamp can read it.
     */
    public static final String SEARCH_RULES_SQL = "SELECT R.ID#,R.NAME,R.RULE_EXPR,R.VERSION,R.CREATED_BY,R.CREATE_DATE,R.UPDATED_BY,CAST(R.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, NVL(RSR.RS_COUNT,0) AS RS_COUNT FROM DVSYS.DV$RULE R,(SELECT RULE_ID#, COUNT(RULE_SET_NAME) as RS_COUNT FROM DVSYS.DV$RULE_SET_RULE GROUP BY RULE_ID#) RSR  WHERE RSR.RULE_ID#(+) = R.ID# AND R.NAME LIKE ? ORDER BY R.NAME ASC";
    public static final String RULES_LIST_SQL = "SELECT R.ID#,R.NAME,R.RULE_EXPR,R.VERSION,R.CREATED_BY,R.CREATE_DATE,R.UPDATED_BY,CAST(R.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, NVL(RSR.RS_COUNT,0) AS RS_COUNT FROM DVSYS.DV$RULE R,(SELECT RULE_ID#, COUNT(RULE_SET_NAME) as RS_COUNT FROM DVSYS.DV$RULE_SET_RULE GROUP BY RULE_ID#) RSR  WHERE RSR.RULE_ID#(+) = R.ID# ORDER BY R.NAME ASC";
 /**
  * Looks a rule up by both name and expression, used after creation because the create procedure
  * returns no id.
  */
 public static final String RULE_ID = "SELECT ID# FROM DVSYS.DV$RULE WHERE NAME=? AND RULE_EXPR=?";
 public static final String IS_RULE_EXISTS_SQL = "SELECT NAME FROM DVSYS.DV$RULE WHERE NAME=?";

 /**
  * Returns an empty list when DV$RULE has no rows; any exception is logged at debug level and
  * rethrown unchanged.
  */
 public static List<RuleModel> getAllRules(EMConnection conn) throws Exception
 {
 PreparedStatement pStatement = null;
 ResultSet rs = null;
 List<RuleModel> ruleList = new ArrayList<RuleModel>();
 try{
 pStatement =
           conn.prepareStatement(RULES_LIST_SQL);
  rs= pStatement.executeQuery();
while (rs.next())
{
    RuleModel rule = new RuleModel();
		System.out.println("rule is"+rule);
		System.out.println("rule name is "+rs.getString("NAME"));
		rule.setId(rs.getLong("ID#"));
		rule.setName(rs.getString("NAME")); 
		rule.setRuleExpr(rs.getString("RULE_EXPR")); 
		rule.setVersion(rs.getLong("VERSION")); 
		rule.setCreatedBy(rs.getString("CREATED_BY")); 
		rule.setCreateDate(rs.getDate("CREATE_DATE")); 
		rule.setUpdatedBy(rs.getString("UPDATED_BY")); 
		rule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE")); 
		rule.setRulesetCount(rs.getInt("RS_COUNT"));
		ruleList.add(rule);
	} 
	}  
catch (Exception e)
{
		s_log.debug("SQLException in getRuleList" + e);
		throw(e);
} 
finally
{
	JDBCUtil.close(pStatement,rs);
}
return ruleList;
 }
 
 /**
  * The returned flag is the value of execute(), which JDBC makes true only when the first result
  * is a ResultSet; failures surface as exceptions instead.
  */
 public static boolean  createRule(EMConnection conn, RuleModel rule) throws SQLException,Exception{


 	boolean result = false;
 	CallableStatement callStmt = null;
        PreparedStatement pstmt=null;
 	ResultSet rs = null;
 try
  {
 	callStmt = conn.prepareCall(SQL_CREATE);
 	callStmt.setString(1, rule.getName());
 	callStmt.setString(2, rule.getRuleExpr());
 	// No commit follows here, unlike deleteRule, so whether the new rule persists depends on the
 	// connection's commit mode or a later commit by the caller.
 	result = callStmt.execute();
        // Reads back the generated ID# into the passed RuleModel; if no row matches, the model's
        // id is left as it was.
        pstmt= conn.prepareStatement(RULE_ID);
        pstmt.setString(1, rule.getName());
        pstmt.setString(2,rule.getRuleExpr());
         rs= pstmt.executeQuery();
	 if(rs.next()){
		 rule.setId(rs.getLong("ID#"));
	 }
     } catch(SQLException sqle)
       {
      	sqle.printStackTrace();
      	throw(sqle);
       }catch(Exception e)
         {
 	    e.printStackTrace();
          throw(e);
         } 
finally	
{
	if(callStmt != null) callStmt.close();
   if(pstmt != null) pstmt.close();
   if(rs != null) rs.close();
	
}
return result;
 }

 	 /**
 	  * Commits immediately after the delete call; on any exception the connection is rolled back
 	  * before the exception is rethrown.
 	  */
 	 public static boolean deleteRule(EMConnection conn, String ruleName) throws SQLException,Exception {  

   	 boolean result = false;
 	 CallableStatement callStmt = null;
     try
     {
 	 callStmt = conn.prepareCall(SQL_DELETE);
 	 callStmt.setString(1, ruleName);
 	 result = callStmt.execute();
 	 conn.commit();
     } 
 catch(SQLException sqle)
     {
  		conn.rollback();
 		sqle.printStackTrace();
	    throw(sqle);
     }
 catch(Exception e)
     {
 	  	conn.rollback();
 	  	e.printStackTrace();
         throw(e);
     }

 	finally	
{  	JDBCUtil.close(callStmt);

} 
 	return result;
 	
 	}


 	/**
 	 * Returns an empty list when no rule set contains the rule; a null ruleId fails with
 	 * NullPointerException when unboxed for setLong, before any query runs.
 	 */
 	public static List<RulesetModel> getRulesetsUsingRule (EMConnection conn,Long ruleId) throws SQLException
 {
 List<RulesetModel> appliedRulesetList = new ArrayList<RulesetModel>();
 PreparedStatement pStatement = null;
 ResultSet rs = null;
 try{
 	pStatement =
           conn.prepareStatement(FIND_USAGE_SQL);
   	 pStatement.setLong(1,ruleId);
 
  	rs = pStatement.executeQuery();
  	while(rs.next())
  {
      RulesetModel ruleset = new RulesetModel();
      ruleset.setId(rs.getLong("RULE_SET_ID#"));
      ruleset.setName(rs.getString("RULE_SET_NAME"));
      ruleset.setDescription(rs.getString("DESCRIPTION"));
      appliedRulesetList.add(ruleset);
  }

 }
 catch(SQLException e)
 {
 	s_log.debug("Exception in getRulesetsUsingRule" +e);
	throw(e);
 	
 }
 finally
 {
	 JDBCUtil.close(pStatement,rs);
	 
 }
 return appliedRulesetList;
 }
 /**
  * Convenience overload that delegates using the model's id.
  */
 public static List<RulesetModel> getRulesetsUsingRule (EMConnection conn, RuleModel ruleId) throws SQLException
 {
 	return getRulesetsUsingRule(conn,ruleId.getId());
 }

 /**
  * Reads only the "name" entry; a missing key yields null and a non-String value throws
  * ClassCastException.
  */
 public static List<RuleModel> getFilteredRules(EMConnection conn, Map filterCriteria) throws SQLException 
 {
 	return getFilteredRules(conn, (String)filterCriteria.get("name"));
 }

 /**
  * The criteria is a SQL LIKE pattern, so the caller supplies wildcards: "AUD%" matches every rule
  * name starting with AUD, while a name without % or _ matches only exactly.
  */
 public static List<RuleModel> getFilteredRules(EMConnection conn, String ruleNameCriteria) throws SQLException 
 {
 	
        PreparedStatement pStatement = null;
        ResultSet rs = null;
       List<RuleModel> ruleList = new ArrayList<RuleModel>();
         s_log.debug("ruleNameCriteria is " + ruleNameCriteria);
       try    {
        pStatement =
           conn.prepareStatement(SEARCH_RULES_SQL);
         
        pStatement.setString(1,ruleNameCriteria);
                  
  
        rs = pStatement.executeQuery();
       
        while(rs.next())
       {
       
		RuleModel rule = new RuleModel();		
		rule.setId(rs.getLong("ID#"));
		rule.setName(rs.getString("NAME"));
	        s_log.debug("Search results included rule " + rule.getName());
		rule.setRuleExpr(rs.getString("RULE_EXPR"));
		rule.setVersion(rs.getLong("VERSION"));
		rule.setCreatedBy(rs.getString("CREATED_BY"));
		rule.setCreateDate(rs.getDate("CREATE_DATE"));
		rule.setUpdatedBy(rs.getString("UPDATED_BY"));
		rule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
		rule.setRulesetCount(rs.getInt("RS_COUNT"));
		ruleList.add(rule);
	} 
	}  
catch (SQLException e)
{
	s_log.debug("Exception in getFilteredRules" + e);
	throw(e);
}
finally
{
	JDBCUtil.close(pStatement,rs);

}
	return ruleList;
 }
 /**
  * Matches the name exactly; any exception is logged and swallowed, so a database error makes this
  * return false as if the name were free.
  */
 public static boolean isAlreadyPresent(EMConnection conn,String name){
 	boolean result = false;
	PreparedStatement pStatement = null;
 	ResultSet rs = null;
 try{
 		pStatement = conn.prepareStatement(IS_RULE_EXISTS_SQL);
 		pStatement.setString(1, name);
 		rs = pStatement.executeQuery();
 	if (rs != null && rs.next())
 			result = true;
 	}
 catch(Exception e){
 		s_log.error("Exception While checking whether the rule exists :" + e.getMessage());				
				}
 finally	
{	
	JDBCUtil.close(pStatement,rs);

}
	return result;
		
}
 }
