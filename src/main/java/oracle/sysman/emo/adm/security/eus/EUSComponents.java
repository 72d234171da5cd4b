/*
 * Reads and configures Enterprise User Security components in a directory through one stored OID
 * connection. The constructor fills a per-type count for a fixed list of five component types, and
 * callers read the list and counts by shared index. For one chosen type, a fresh
 * EUSComponentsUtility supplies either a search property map or the matching rows, which are
 * wrapped in an EUSComponentsDataSource. The realm's default database-to-OID authentication
 * mechanism is read and written through EUSRealmManager, using the connection's realm and
 * directory context.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.naming.NoPermissionException;

import oracle.security.eus.esm.EUSRealmManager;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.util.logging.Log4jLogger;

public class EUSComponents
{
	OIDConnection _oidConnection = null;

	/**
	 * Order here fixes the indices: entry i of eusDistinctComponentsCount holds the count for
	 * entry i of this array.
	 */
	EUSComponentType[] eusDistinctComponents = {EUSConstants.EUS_DOMAIN_COMPONENT_TYPE,
																EUSConstants.EUS_DATABASE_COMPONENT_TYPE,
																EUSConstants.EUS_USER_COMPONENT_TYPE,
																EUSConstants.EUS_GROUP_COMPONENT_TYPE,
																EUSConstants.EUS_REALM_COMPONENT_TYPE};
	int[] eusDistinctComponentsCount = new int[eusDistinctComponents.length];

	EUSComponentsDataSource eusComponentsDS = null;

	private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSComponents");

	public EUSComponents(OIDConnection oidConnection)
	{
		_oidConnection = oidConnection;
		getDistinctComponentsCount();
	}

	public EUSComponentType[] getDistinctComponents()
	{
		return eusDistinctComponents;
	}

	public int[] getComponentsCount()
	{
		return eusDistinctComponentsCount;
	}

	protected void getDistinctComponentsCount()
	{
		for (int i = 0; i < eusDistinctComponents.length; i++)
		{
			eusDistinctComponentsCount[i] = getComponentCount(eusDistinctComponents[i]);
		}
	}
	
	/**
	 * Returns 0 for every type as written, so each count stays 0 unless a subclass overrides this
	 * protected method.
	 */
	protected int getComponentCount(EUSComponentType componentType)
	{
		return 0;
	}

	/**
	 * Each call builds a new utility and fetches rows matching searchProperties; the returned data
	 * source holds the rows but has no table rows until populate is called.
	 */
	public EUSComponentsDataSource getComponents(EUSComponentType componentType, Map searchProperties, Locale locale)
		throws EntDBSecEUSException
	{
		EUSComponentsUtility utility = new EUSComponentsUtility(componentType,_oidConnection);
		List componentsData = utility.getData(searchProperties);
		return new EUSComponentsDataSource(componentType, locale, componentsData);
	}
	
	public Map getSearchProperties(EUSComponentType componentType) throws EntDBSecEUSException
	{
		Map searchProperties = new HashMap();
		EUSComponentsUtility utility = new EUSComponentsUtility(componentType,_oidConnection);
		utility.getSearchProperties(searchProperties);
		return searchProperties;
	}
	public String getDefaultDBToOIDAuthMechanism () throws EntDBSecEUSException
	{
		String sDBOIDAuthMechanism = "";
		try
		{
			String sRealmName = _oidConnection.getRealm();
			EUSRealmManager realmManager = new EUSRealmManager();
			sDBOIDAuthMechanism = realmManager.getDBOIDAuth(_oidConnection.getDirContext(),
				sRealmName);
		}
		catch (NoPermissionException noPermException)
		{
			// A permission denial is only logged, so the caller gets the empty initial value
			// instead of an exception; any other failure is logged and wrapped in
			// EntDBSecEUSException.
			s_log.error(noPermException);
		}
		catch (Exception e)
		{
			s_log.error(e);
			throw new EntDBSecEUSException(e);
		}
		return sDBOIDAuthMechanism;
		
	}
	
	public void setDefaultDBToOIDAuthMechanism(String sAuthenticationType) throws EntDBSecEUSException
	{
		try
		{
			String sRealmName = _oidConnection.getRealm();
			EUSRealmManager realmManager = new EUSRealmManager();
			realmManager.setDBOIDAuth(_oidConnection.getDirContext(),sRealmName,sAuthenticationType);
		}
		catch (Exception e)
		{
			// Unlike the getter, no failure is swallowed here, so a permission denial is also
			// thrown as EntDBSecEUSException.
			s_log.error(e);
			throw new EntDBSecEUSException(e);
		}
	}
}
