/*
 * Holds the editable fields of an alias: the inherited name, the referenced name and the context
 * DN. It converts them from and back into ServiceAlias objects. It also looks up, for each context
 * DN, the names an alias may refer to, caching each list so the data store is read once per
 * context until the next initialize.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.net.common.dataStore.DataStore;
import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.dataStore.LDAPDataStore;
import oracle.net.common.dataStore.LDAPNetServiceHandler;
import oracle.net.common.dataStore.NetServiceDataStorer;
import oracle.net.common.netObject.NetObject;
import oracle.net.common.netObject.NetObjectException;
import oracle.net.common.netObject.ServiceAlias;
import oracle.sysman.emSDK.admObj.Attributes;

import org.apache.log4j.Category;

public class AliasAttributes extends Attributes
{

	private static final Category s_log = Category.getInstance("emo.net.config.srvc");
	private String m_aliasedName;
	private String m_oracleContext;
	/**
	 * Cache from context DN to an array of referable names. Each initialize and initializeCreate
	 * creates a new empty cache, so the lists are fetched again after that.
	 */
	private Hashtable m_aliasedNames;

	/**
	 * Constructor.
	 */
	public AliasAttributes()
	{
	}

	/**
	 * Prepares a new alias: a seed alias passes through initialize to set the fields and the
	 * cache, then the name is blanked so the user must enter one. Exceptions are logged and not
	 * rethrown.
	 */
	public void initializeCreate() throws NetObjectException
	{
		try
		{
			if (s_log.isDebugEnabled())
				s_log.debug("AliasAttributes.initializeCreate: ");

			// The placeholder name is only needed to build the object and is cleared just below.
			ServiceAlias alias = new ServiceAlias("change_alias_name", "", "");

			initialize(alias);
			alias.setName("");
			this.name = alias.getName();
			m_aliasedNames = new Hashtable();

		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug(e);
				s_log.debug("Exception in AliasAttributes.initializeCreate-->" + e.getMessage());
			}
		}
	}

	/**
	 * Initializes the parameters with the specified net service.
	 *
	 * @param service
	 *            the service to initialize fields from.
	 * @throws NetObjectException
	 *             if an error occurs.
	 */
	public void initialize(NetObject service) throws NetObjectException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("AliasAttributes.initialize: = " + service.getName());

		// Objects that are not a ServiceAlias leave every field, the cache included, unchanged.
		if (service instanceof ServiceAlias)
		{
			ServiceAlias alias = (ServiceAlias) service;
			if (s_log.isDebugEnabled())
				s_log.debug("Create new Alias");

			m_aliasedName = alias.getAliasedName();
			m_oracleContext = alias.getOracleContextDN();
			name = alias.getName();
			m_aliasedNames = new Hashtable();
		}
		if (s_log.isDebugEnabled())
			s_log.debug("AliasAttributes.initialize: OUT");
	}

	public String getAliasedName()
	{
		return m_aliasedName;
	}

	public void setAliasedName(String value)
	{
		m_aliasedName = value;
	}

	public String getOracleContextDN()
	{
		return m_oracleContext;
	}

	public void setOracleContextDN(String value)
	{
		m_oracleContext = value;
	}

	public ServiceAlias getAlias()
	{
		// Built again on each call from the current fields, so later edits do not change an alias
		// already returned.
		return new ServiceAlias(this.name, m_aliasedName, m_oracleContext);
	}

	public String[] getAliasedNames(DataStore ds)
	{
		// On a cache miss, an LDAP store that is also a NetServiceDataStorer enumerates the config
		// objects under the context and keeps each CN. A DataStoreException returns an empty array
		// without caching it, so the next call tries again.
		String[] names = (String[]) m_aliasedNames.get(m_oracleContext);

		if (names == null)
		{
			// initialize names based on m_oracleContext
			try
			{
				if (ds instanceof LDAPDataStore)
				{
					LDAPDataStore ldapDS = (LDAPDataStore) ds;
					ArrayList namesList = new ArrayList();

					if (ldapDS instanceof NetServiceDataStorer)
					{
						String next = null;

						LDAPNetServiceHandler netServiceHandler = (LDAPNetServiceHandler) ldapDS.getNetServiceHandler();
						String[] services = netServiceHandler.enumConfigObjects(m_oracleContext);
						for (int i = 0; i < services.length; i++)
						{
							namesList.add(ldapDS.getCN(services[i]));
						}
					}
					names = new String[namesList.size()];
					namesList.toArray(names);
				}
			}
			catch (DataStoreException e)
			{
				if (s_log.isDebugEnabled())
					s_log.debug("Exception in AliasAttributes.getAliasedNames-->" + e.getMessage());
				return new String[0];
			}
			// Stores that are not LDAP leave names null. An empty array is cached instead, so
			// later calls skip the lookup.
			if (names == null)
				names = new String[0];
			m_aliasedNames.put(m_oracleContext, names);
		}

		return names;
	}

}
