/*
 * Builds PL/SQL text of dbms_scheduler.define_chain_rule and drop_chain_rule calls for a chain's
 * rules, naming the chain as quoted schema and quoted name joined by a dot. getCreateSQL emits one
 * define call per current rule. getEditSQL compares current rules with the original ones by rule
 * name: new or changed rules get a define call, and original rules whose names no longer appear
 * get a drop call, with all drops placed after all defines. getDropSQLs returns null.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

import org.apache.log4j.Category;

public class ChainRulesSQLGenerator extends DBObjectSQLGenerator
{
  private static Category logger = Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");

  public ChainRulesSQLGenerator()
	{
	}

	public Vector getDropSQLs(DBObject object)
	{
		return null;
	}
	
	public String getCreateSQL( BaseAdminObject object )
	{
    StringBuffer strbuf = new StringBuffer();

    ChainRules rules = (ChainRules) object;
    Chain chain= (Chain) rules.getParentAdminObject();
    String chainName = BeanUtils.addQuotes( chain.getSchemaName() ) + "." + BeanUtils.addQuotes( chain.getName() );
    ChainRulesAttributes current = (ChainRulesAttributes) rules.getCurrentAttributes();

    List ruleList = current.getRuleList();

    int size = ruleList.size();
    for ( int i = 0; i < size; i++ )
    {
      ChainRuleAttributes rule = (ChainRuleAttributes) ruleList.get(i);
      appendRuleCreateSQL( strbuf, rule, chainName );
    }
    logger.debug("string is " + strbuf.toString());

    return strbuf.toString();
	}

  private void appendRuleCreateSQL( StringBuffer strbuf, ChainRuleAttributes rule, String chainName )
  {
    String ruleName = rule.getRuleName();
    String cond = rule.getCondition();
    String action = rule.getRuleAction();
    String comm = rule.getComment();

    //validate ruleName
    validateSimpleSQLName(ruleName);
    // The name is validated before any text is appended, even when it will not be written into the
    // call.
    strbuf.append("  sys.dbms_scheduler.define_chain_rule( \n" );
    strbuf.append("     chain_name => '" + chainName + "',\n");
    // Condition, comment and action go inside single-quoted literals, so their quotes are escaped;
    // the rule name is written unescaped and relies on validateSimpleSQLName.
    strbuf.append("     condition => '" + BeanUtils.escapeQuote(cond)  + "',\n");
    if (ruleName != null && !ruleName.equals(""))
    {
			// The name is passed only when the flag is exactly "FALSE"; a TRUE or unset flag omits
			// rule_name, which keeps System_Assigned_ placeholders out of the call.
			if ("FALSE".equals(rule.getSystemGeneratedFlag()))
        strbuf.append("     rule_name => '" + ruleName + "',\n");
    }
    // A null or empty comment leaves out the comments argument.
    if ( comm != null && !comm.equals(""))
      strbuf.append("     comments => '"  + BeanUtils.escapeQuote(comm) + "',\n");
    // The action is the last argument and closes the call with ");".
    strbuf.append("     action => '" + (action == null ? action : BeanUtils.escapeQuote(action)) + "');\n");

  }

  private void appendRuleDropSQL( StringBuffer strbuf, String ruleName, String chainName )
  {
    // Nothing is emitted for a null or empty name.
    if ( ruleName != null && !ruleName.equals(""))
    {
      //validate ruleName
      validateSimpleSQLName(ruleName);
      strbuf.append("  sys.dbms_scheduler.drop_chain_rule( \n" );
      strbuf.append("     chain_name => '" + chainName + "',\n");
      strbuf.append("     rule_name => '" + ruleName + "');\n");
    }
  }


  public String getEditSQL( BaseAdminObject object )
  {
    StringBuffer strbuf = new StringBuffer();
    ChainRules obj = (ChainRules) object;
    Chain chain = (Chain) obj.getParentAdminObject();
    String chainName = BeanUtils.addQuotes( chain.getSchemaName()) + "." + BeanUtils.addQuotes( chain.getName());
    ChainRulesAttributes current = (ChainRulesAttributes) obj.getCurrentAttributes();
    ChainRulesAttributes original = (ChainRulesAttributes) obj.getOriginalAttributes();

    HashMap rulesMap = new HashMap();
    List rulesOrig = original.getRuleList();
    ChainRuleAttributes rule;

    // Keyed by rule name; if two original rules share a name, the later one replaces the earlier
    // in the map.
    for (Iterator it = rulesOrig.iterator(); it.hasNext();)
    {
      rule = (ChainRuleAttributes) it.next();
      rulesMap.put(rule.getRuleName(), rule);
    }

    List rulesCurr = current.getRuleList();

    for (Iterator it = rulesCurr.iterator(); it.hasNext();)
    {
      ChainRuleAttributes ruleCurrent = (ChainRuleAttributes) it.next();
      String ruleName = ruleCurrent.getRuleName();
      Object ruleOrig = rulesMap.get( ruleName );
      if (ruleOrig == null)
      {
        appendRuleCreateSQL( strbuf, ruleCurrent, chainName );
      }
      else if ( !ruleCurrent.equals ( ruleOrig ))
      {
        appendRuleCreateSQL( strbuf, ruleCurrent, chainName );
      }
      // Removing each matched name leaves only originals missing from the current list; e.g.
      // originals A, B and current A, C give a define for C (and for A if changed) followed by a
      // drop of B.
      rulesMap.remove ( ruleName );
    }
    //loop hashtable, left one will drop
    for (Iterator it = rulesMap.keySet().iterator(); it.hasNext();)
    {
        String ruleName = (String) it.next();
        appendRuleDropSQL( strbuf, ruleName, chainName );
    }
    logger.debug("editsql string is " + strbuf.toString());

    return strbuf.toString();
  }
}
