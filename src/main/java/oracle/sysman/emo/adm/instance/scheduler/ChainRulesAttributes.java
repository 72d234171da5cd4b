/*
 * Holds a chain's rules as a Vector of ChainRuleAttributes that the data source, initializer and
 * SQL generator read and change in place.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class ChainRulesAttributes extends ComponentAttributes
{

    private Vector m_ruleList;

	public ChainRulesAttributes()
	{
        m_ruleList = new Vector();
	}

    /**
     * Copies each rule into a new Vector so the clone's list can change without touching this one;
     * rules whose name equals the empty string are left out of the copy.
     */
    public Object clone()
	{
        ChainRulesAttributes attr = null;
        attr = (ChainRulesAttributes) super.clone();

        attr.setRuleList( new Vector() );
        for ( int i = 0; i < m_ruleList.size(); i++)
		{
            ChainRuleAttributes rule = (ChainRuleAttributes) m_ruleList.elementAt(i);
            if (!"".equals(rule.getRuleName()))
                attr.getRuleList().addElement( rule.clone() );
		}

        return attr;
	}

    public Vector getRuleList()
	{
        return m_ruleList;
	}

    public void setRuleList( Vector list )
	{
        m_ruleList = list;
	}

    public void addRule( ChainRuleAttributes oneAttr )
    {
        m_ruleList.addElement( oneAttr );
    }

    public void removeAllRules()
    {
        m_ruleList.removeAllElements();
    }

}
