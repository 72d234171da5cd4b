/*
 * Public fields carry a Database Vault summary filled by DVHomeInitializer; counts stay strings,
 * empty by default, and m_lastUpdatedTime holds epoch milliseconds.
 */
package oracle.sysman.emo.adm.security.dv;

import oracle.sysman.emSDK.admObj.Attributes;

public class DVHomeAttributes extends Attributes 
{
	public String	m_status;		 //ENABLED or DISABLED
	public String	m_enabledSince = "";
	public String	m_activeRealmCount = "";
	public String	m_activeCommandRuleCount = "";
	public String 	m_nonActiveRealmCount = "";
	public String	m_nonActiveCommandRuleCount = "";
	public String	m_violationsInLast24Hrs = "";
	public String	m_instanceName;
	public String	m_host;
	public long		m_lastUpdatedTime;
}
