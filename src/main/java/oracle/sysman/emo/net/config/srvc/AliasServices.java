/*
 * Services variant for aliases that builds its search object and its table model on first request
 * and returns the same instances on later calls.
 */
package oracle.sysman.emo.net.config.srvc;

import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.dataStore.LDAPDataStore;

import org.apache.log4j.Category;

public class AliasServices extends Services
{

	private static final Category s_log = Category.getInstance("emo.net.config.srvc");

	private AliasesUI m_aliasesUIDS;
	private NetObjectSearch m_netObjectSearch;

	@Override
	public NetObjectSearch getNetObjectSearch() throws DataStoreException
	{
		// Built only for an LDAP store, from the store's contexts and its current context, with
		// advanced search turned off. For any other store this returns null on every call.
		if ((m_netObjectSearch == null) && (m_dataStore instanceof LDAPDataStore))
		{
			LDAPDataStore ldapDS = (LDAPDataStore) m_dataStore;
			String oracleContexts[] = NetObjectSearch.getOrclContextsForDataStore(ldapDS);
			m_netObjectSearch = new NetObjectSearch(1, "", 16, oracleContexts, ldapDS
					.getOracleContext(), "", m_locale);
			m_netObjectSearch.setIsAdvPossible(false);
		}
		return m_netObjectSearch;
	}

	@Override
	public ServicesUI getServicesUI()
	{
		// A single AliasesUI per Services instance, created with this object as its data source.
		if (m_aliasesUIDS == null)
		{
			m_aliasesUIDS = new AliasesUI(this);
		}
		return m_aliasesUIDS;
	}
}
