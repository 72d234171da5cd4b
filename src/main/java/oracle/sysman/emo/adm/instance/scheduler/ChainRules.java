/*
 * Represents the rule set of a scheduler chain without holding attributes of its own: current and
 * original rule attributes are read from and written into the parent Chain's attributes. It
 * creates its initializer and SQL generator on first request and reuses them afterwards.
 * setCurrentAndOriginal makes sure both parent attribute sets carry a rule container, so the
 * getters return non-null once it has run.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class ChainRules extends ComponentDBObject
{
	private ChainRulesSQLGenerator m_SQLGenerator = null;
	private ChainRulesInitializer m_initializer = null;

	public ChainRules()
	{
	}

	public ComponentAttributes getCurrentAttributes()
	{
		Chain chain = (Chain) this.getParentAdminObject();
		return ((ChainAttributes) chain.getCurrentAttributes()).getRuleAttrs();
	}

	public ComponentAttributes getOriginalAttributes()
	{
		Chain chain = (Chain) this.getParentAdminObject();
		return ((ChainAttributes) chain.getOriginalAttributes()).getRuleAttrs();
	}

	public void setCurrentAttributes(ComponentAttributes obj)
	{
		Chain chain = (Chain) this.getParentAdminObject();
		((ChainAttributes) chain.getCurrentAttributes()).setRuleAttrs((ChainRulesAttributes) obj);
	}

	public void setOriginalAttributes(ComponentAttributes obj)
	{
		Chain chain = (Chain) this.getParentAdminObject();
		((ChainAttributes) chain.getOriginalAttributes()).setRuleAttrs((ChainRulesAttributes) obj);
	}

	public EMObjectInitializer getInitializer()
	{
		Chain chain = (Chain) this.getParentAdminObject();
		int iniType = chain.getInitializationType();
		// Rules are loaded by the initializer only when the chain's initialization type is 0; any
		// other type returns null and no rule loading happens.
		if (iniType == 0)
		{
			return this.getRulesInitializer();
		}
		return null;
	}

	public ChainRulesInitializer getRulesInitializer()
	{
		if (m_initializer == null)
		{
			m_initializer = new ChainRulesInitializer();
		}
		return m_initializer;
	}

	protected void setCurrentAndOriginal()
	{
		Chain chain = (Chain) this.getParentAdminObject();

		ChainAttributes curChainAttr =	(ChainAttributes) chain.getCurrentAttributes();
		// Fills in only missing containers; existing rule lists are left as they are.
		if (curChainAttr.getRuleAttrs() == null)
		{
			curChainAttr.setRuleAttrs(new ChainRulesAttributes());
		}

		ChainAttributes oriChainAttr =	(ChainAttributes) chain.getOriginalAttributes();
		if (oriChainAttr.getRuleAttrs() == null)
		{
			oriChainAttr.setRuleAttrs(new ChainRulesAttributes());
		}
	}

	public EMObjectSQLGenerator getSQLGenerator()
	{
		if (m_SQLGenerator == null)
			m_SQLGenerator = new ChainRulesSQLGenerator();
		return m_SQLGenerator;
	}

	public void setRuleNameAsSystemGenerated()
  {
    ChainRulesAttributes curRulesAttr =
        (ChainRulesAttributes) this.getCurrentAttributes();
    int size = curRulesAttr.getRuleList().size();
    ChainRuleAttributes currRule;
    for (int i=0; i < size; i++)
    {
      // Renames every current rule by its position, e.g. the third becomes System_Assigned_2, and
      // flags it so the SQL generator leaves its name out of define calls.
      currRule =
          (ChainRuleAttributes) curRulesAttr.getRuleList().elementAt(i);
      currRule.setRuleName("System_Assigned_"+i);
      currRule.setSystemGeneratedFlag("TRUE");
    }
  }
}
