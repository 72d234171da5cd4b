/*
 * Loads a chain's rules from the all_scheduler_chain_rules dictionary view, matching the chain's
 * schema as owner and its name, into the rule container of the given chain attributes. Existing
 * rules are cleared before rows are added, so the list ends up holding the query result in row
 * order. Any SQLException becomes an AdminObjectException carrying the driver message, and the
 * statement and result set are closed whether or not loading succeeds.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

public class ChainRulesInitializer extends EMObjectInitializer
{
	private Category logger = Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");
	public ChainRulesInitializer()
	{
	}

	public void initialize(Attributes attribute, EMConnection con)
			throws AdminObjectException
	{
		ChainAttributes chainAttr = (ChainAttributes) attribute;
		ChainRulesAttributes ruleAttr = chainAttr.getRuleAttrs();
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			// Bind positions follow the placeholders: owner first, then chain name.
			int i = 1;
			logger.debug(this.getClass().getName() + " schema: " + chainAttr.getSchemaName());
			logger.debug(this.getClass().getName() + " name: " + chainAttr.name);
			stmt = con.prepareStatement("SELECT rule_name, condition, action, comments "
					+ "FROM all_scheduler_chain_rules WHERE owner = ? AND chain_name = ?");
			stmt.setString( i++, chainAttr.getSchemaName() );
			stmt.setString( i++, chainAttr.name );
			result = stmt.executeQuery();
			ChainRuleAttributes rule;
			// Clearing comes after the query has run, so a query that throws leaves the old rules
			// in place.
			ruleAttr.removeAllRules();
			while ( result.next() )
			{
				rule = this.initializeRuleAttributes (result, con);
				ruleAttr.addRule (rule);
				logger.debug(this.getClass().getName() + " rule added");
			}
			logger.debug(this.getClass().getName() + " initialized successfully");
		}
		catch ( SQLException e )
		{
			throw new AdminObjectException("Failed initialize ChainRules object: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

  private ChainRuleAttributes initializeRuleAttributes (ResultSet rs,
                                                        EMConnection con)
      throws SQLException
  {
    ChainRuleAttributes rule = new ChainRuleAttributes();
    // Columns are read in SELECT order: name, condition, action, comments; only the name is passed
    // through prepForDisplay.
    int i = 1;

    rule.setRuleName( BeanUtils.prepForDisplay(rs.getString(i++)));
    rule.setCondition( rs.getString(i++));
    rule.setRuleAction( rs.getString(i++));
    rule.setComment( rs.getString(i++));

    return rule;
  }
}
