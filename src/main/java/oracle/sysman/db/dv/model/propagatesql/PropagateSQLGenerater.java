/*
 * Acts as the top generator that owns a list of child generators and delegates every step to them.
 * populateRecords passes the whole id map to a PropagatePolicySQLGenerater only, while
 * populateAllRecords builds five children for policies, realms, command rules, rule sets and
 * rules, each populated from the same connection. generateSQL joins the children's output in list
 * order, and isUserDefinedObjectNamesAbsent is true only if every child reports no clash.
 */
package oracle.sysman.db.dv.model.propagatesql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;

public class PropagateSQLGenerater extends AbstractDVSQLGenerater{
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagateSQLGenerater.class);
	
	@Override
	public void populateRecords(Connection conn, HashMap idsMap) throws SQLException {
		// Any earlier children are dropped; the policy child receives the id map unchanged.
		this.childSQLGenerators = new ArrayList<DVSQLGenerater>();
		
		DVSQLGenerater policySQLGenerator = new PropagatePolicySQLGenerater();
		policySQLGenerator.populateRecords(conn, idsMap);
		this.childSQLGenerators.add(policySQLGenerator);
	}

	@Override
	public void populateAllRecords(Connection conn) throws SQLException {
		// Children are added in this order, and generateSQL emits them in the same order, so rule
		// set SQL comes before rule SQL in the output.
		this.childSQLGenerators = new ArrayList<DVSQLGenerater>();
		
		DVSQLGenerater policySQLGenerator = new PropagatePolicySQLGenerater();
		policySQLGenerator.populateAllRecords(conn);
		this.childSQLGenerators.add(policySQLGenerator);
		
		DVSQLGenerater realmSQLGenerator = new PropagateRealmSQLGenerater();
		realmSQLGenerator.populateAllRecords(conn);
		this.childSQLGenerators.add(realmSQLGenerator);
		
		DVSQLGenerater cmdRuleSQLGenerator = new PropagateCmdRuleSQLGenerater();
		cmdRuleSQLGenerator.populateAllRecords(conn);
		this.childSQLGenerators.add(cmdRuleSQLGenerator);
		
		DVSQLGenerater rulesetSQLGenerator = new PropagateRuleSetSQLGenerater();
		rulesetSQLGenerator.populateAllRecords(conn);
		this.childSQLGenerators.add(rulesetSQLGenerator);
		
		DVSQLGenerater ruleSQLGenerator = new PropagateRuleSQLGenerater();
		ruleSQLGenerator.populateAllRecords(conn);
		this.childSQLGenerators.add(ruleSQLGenerator);
		
		
	}

	@Override
	public StringBuffer generateSQL(boolean sqlplusSepcificFormat) {
		StringBuffer propogateSQL = new StringBuffer();
		for(DVSQLGenerater generator:this.childSQLGenerators){
			propogateSQL.append(generator.generateSQL(sqlplusSepcificFormat));
		}
		return propogateSQL;
	}

	@Override
	public boolean isUserDefinedObjectNamesAbsent(Connection conn)
	{
		boolean bUserDefinedObjectNamesAbsent = true;
		for (DVSQLGenerater generator : this.childSQLGenerators)
		{
			// After the first child reports a clash, the && short-circuits and later children are
			// not asked.
			bUserDefinedObjectNamesAbsent = (bUserDefinedObjectNamesAbsent && generator.isUserDefinedObjectNamesAbsent(conn));
		}
		return bUserDefinedObjectNamesAbsent;
	}
	

}
