/*
 * Keeps an in-memory, index-addressed list of named service entries read from a DataStore (a file
 * store or an LDAP directory), and keeps a subclass-supplied ServicesUI in step as entries are
 * searched, added, changed or removed. reinitialize binds a context, locale and store, then either
 * runs search or starts from an empty list; both paths end in populateUI followed by searchDone.
 * search filters the store's database services, net services and aliases by the criteria in the
 * subclass's NetObjectSearch. Each entry is a StoredNetObject that holds only a name and a class
 * code until its object is first needed, then loads it through the matching handler and caches it.
 * saveService writes one entry back, and header, title and description texts are built lazily from
 * resource bundles.
 */
package oracle.sysman.emo.net.config.srvc;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.net.common.dataStore.DBServiceDataStorer;
import oracle.net.common.dataStore.DBServiceHandler;
import oracle.net.common.dataStore.DataStore;
import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.dataStore.FileDataStore;
import oracle.net.common.dataStore.LDAPDataStore;
import oracle.net.common.dataStore.NetObjectHandler;
import oracle.net.common.dataStore.NetServiceDataStorer;
import oracle.net.common.dataStore.NetServiceHandler;
import oracle.net.common.dataStore.ServiceAliasDataStorer;
import oracle.net.common.dataStore.ServiceAliasHandler;
import oracle.net.common.dataStore.ServiceDataStorer;
import oracle.net.common.dataStore.ServiceHandler;
import oracle.net.common.netObject.AddressList;
import oracle.net.common.netObject.DBService;
import oracle.net.common.netObject.NetObject;
import oracle.net.common.netObject.NetService;
import oracle.net.common.netObject.Service;
import oracle.net.common.netObject.ServiceAlias;
import oracle.net.config.Config;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.util.ServiceNameFeature;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

import org.apache.log4j.Category;

/**
 * Subclasses supply the search criteria through getNetObjectSearch and the view through
 * getServicesUI. The methods that load or change the list call back into that view, so
 * getServicesUI must return a usable object before reinitialize, add, remove or setServiceObject
 * run.
 */
public abstract class Services
{
    /**
     * Nearly every debug call is wrapped in isDebugEnabled, so the concatenated message strings
     * are only built when debug logging is on.
     */
    static final private Category s_log = Category.getInstance("emo.net.config.srvc");

    /**
     * Public codes for the three deep-search fields (host, SID and service name); the methods of
     * this class do not read them.
     */
    public static final int HOST = 0;
    public static final int SID = 1;
    public static final int SERVICE_NAME = 2;

    /**
     * Class codes stored in StoredNetObject.m_class. getHandler maps each code to the matching
     * handler of the data store, and a code outside 0 to 3 yields no handler.
     */
    public static final int SERVICE_CLASS = 0;
    public static final int NETSERVICE_CLASS = 1;
    public static final int DBSERVICE_CLASS = 2;
    public static final int ALIAS_CLASS = 3;

    /**
     * Set only by the context-taking reinitialize. The store-only reinitialize leaves it as it
     * was, so getTNSAdmin and getOracleHome return null until a context has been given.
     */
    private WebConfigContext m_context = null;

    /**
     * search may replace this with a new LDAP store when the selected directory context changes,
     * so callers should read getDataStore again after a search rather than keep an older
     * reference.
     */
    protected DataStore m_dataStore;
    /**
     * List of StoredNetObject; position i is the index used by getNameAt, getServiceAt and friends
     * and reported to the UI. It stays null until loadData first runs, so the count and lookup
     * methods need a prior reinitialize or loadData.
     */
    private ArrayList m_netServices;
    /**
     * This class only resets this field to null in reinitialize.
     */
    private ArrayList m_existingNames;
    /**
     * Cached header and description; null means they are rebuilt on the next get, and reinitialize
     * clears both so a new locale or store changes the wording.
     */
    private String m_header;
    private String m_desc;

    /**
     * May be null. getLocale fills it with the default locale on demand, but populateUI and the
     * header, title and description builders read the field directly.
     */
    protected Locale m_locale;
    /**
     * Held for callers through getSearchID and setSearchID; search takes its filter as an argument
     * and does not read this field.
     */
    protected String m_SearchID;

    /**
     * Creates an empty holder; reinitialize must run before any list method is used.
     */
    protected Services() {
    }

    /**
     * The store is taken from the context only when its service-name feature is a
     * ServiceNameFeature; otherwise null is passed. With a null store every instanceof test in
     * getSearchResult fails, so the search that always follows here yields an empty list.
     */
    public void reinitialize(WebConfigContext context, Locale locale) throws DataStoreException
    {
        ServiceNameFeatureInterface serviceNameFeatureInterfaceObj = context.getServiceNameFeatureInterface();
        DataStore dataStore = null;
        if (serviceNameFeatureInterfaceObj instanceof ServiceNameFeature) {
        	dataStore = ((ServiceNameFeature)serviceNameFeatureInterfaceObj).getDataStore();
        }
        reinitialize(context, dataStore, locale, true);
    }
    /**
     * A null context returns at once, before anything is reset, leaving the previous locale, store
     * and list in place.
     */
    public void reinitialize(WebConfigContext context, DataStore dataStore, Locale locale, boolean bLoad) throws DataStoreException
    {
        if (s_log.isDebugEnabled() ) { s_log.debug("Services:reinitialize IN"); }
        m_context = context;
        if (m_context == null)
        {
            return;
        }
        m_locale = locale;
        m_header = null;
        m_desc = null;

        // Both branches store the same reference; the cast in the first only asserts the LDAP
        // type.
        if (dataStore instanceof LDAPDataStore) {
            s_log.debug(" devuser : services :reinitialize m_dataStore value= " + m_dataStore);
            s_log.debug(" devuser : services :reinitialize dataStore value= " + dataStore);

            m_dataStore = (LDAPDataStore)dataStore;
        } else {
            m_dataStore = dataStore;
        }
        m_existingNames = null;
        // bLoad chooses between querying the store now and starting with an empty list that
        // callers fill through add.
        if (bLoad) {
        	search(null);
        } else {
        	loadData(null);
        }
        if (s_log.isDebugEnabled() ) { s_log.debug("Services:reinitialize OUT"); }
    }

    /**
     * The store is asked directly, not the in-memory list, so an entry that was added but not yet
     * saved is not found here.
     */
    public boolean exists(String name)
    {
        boolean bExists = false;
        // The handlers are checked in turn, net services, then database services, then aliases,
        // then services, and the first one that reports the name stops the search. Any exception
        // is rethrown unchecked, so an error is not mistaken for "not found".
        try {
            if (m_dataStore instanceof NetServiceDataStorer)
            {
                NetServiceHandler nsHandler = ((NetServiceDataStorer)m_dataStore).getNetServiceHandler();
                bExists = nsHandler.exists(name);
            }

            if (!bExists && (m_dataStore instanceof DBServiceDataStorer) ) {
                DBServiceHandler dbHandler = ((DBServiceDataStorer)m_dataStore).getDBServiceHandler();
                bExists = dbHandler.exists(name);
            }

            if (!bExists && (m_dataStore instanceof ServiceAliasDataStorer) ) {
                ServiceAliasHandler saHandler = ((ServiceAliasDataStorer)m_dataStore).getServiceAliasHandler();
                bExists = saHandler.exists(name);
            }

            if (!bExists && (m_dataStore instanceof ServiceDataStorer) ) {
                ServiceHandler sHandler = ((ServiceDataStorer)m_dataStore).getServiceHandler();
                bExists = sHandler.exists(name);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return bExists;
    }

	/**
	 * A DataStoreException from the subclass is swallowed and null returned, so callers must
	 * handle a null result.
	 */
	public NetObjectSearch getSearchObject() {
		try {
			return getNetObjectSearch();
		}
		catch (DataStoreException e) {
			return null;
		}
	}
    /**
     * Supplies the criteria read by getSearchResult and the context used by writeLDAPEntry.
     */
    abstract protected NetObjectSearch getNetObjectSearch() throws DataStoreException;

    /**
     * A null argument becomes a new empty list; otherwise the given list itself becomes the
     * backing list, so later add and remove calls change the caller's list as well.
     */
    public void loadData(ArrayList netServices) throws DataStoreException
    {
		if (netServices == null) {
			netServices = new ArrayList();
		}
        m_netServices = netServices;

        // The view is populated first and only then told that the search is done, so searchDone
        // sees the new list and count.
        populateUI();
        getServicesUI().searchDone();
    }

	/**
	 * Replaces the whole list. The searchID argument narrows only the net service results;
	 * database services and aliases are filtered by the NetObjectSearch criteria alone.
	 */
	public void search(String searchID) throws DataStoreException
	{
		loadData(getSearchResult(searchID));
	}

    /**
     * Builds a fresh list of unloaded entries in the order database services, net services,
     * aliases, each in its handler's enumeration order. Any exception on the way, including the
     * authentication failure below, is caught at the end and rethrown as a DataStoreException, and
     * the partly built list is dropped.
     */
    private ArrayList getSearchResult(String searchID) throws DataStoreException
    {
        if (s_log.isDebugEnabled() ) { s_log.debug("Services:loadNames IN"); }

        ArrayList netServices = new ArrayList();

		try {
            if (m_dataStore instanceof LDAPDataStore)
            {
                // An unauthenticated LDAP store is refused before any criteria are read or the
                // store is touched.
                if (!((LDAPDataStore)m_dataStore).isAuthenticated() )
                {
                    throw new DataStoreException("NO AUTHENTICATION");
                }
            }

			NetObjectSearch netObjectSearch = getNetObjectSearch();

			int selectedNaming = netObjectSearch.getNamingType();
			int nameOption = netObjectSearch.getNameCriteriaOptionType();
			String nameValue = netObjectSearch.getNameCriteria();
			String selContext = netObjectSearch.getContext();

			// A deep search runs when any of the SID, service name or host criteria is non-blank;
			// each candidate that passes the name test is then loaded and compared field by field.
			// The criteria object must return non-null strings here, because trim is called on
			// each.
			boolean bDeepSearch = false;
			if ( (netObjectSearch.getSid().trim().length() > 0) ||
				 (netObjectSearch.getServiceName().trim().length() > 0) ||
				 (netObjectSearch.getHost().trim().length() > 0) )
			{
				bDeepSearch = true;
			}

			if (s_log.isDebugEnabled() )  { s_log.debug("bDeepSearch=" + bDeepSearch); }
			if (s_log.isDebugEnabled() )  { s_log.debug("selectedNaming=" + selectedNaming); }
			if (s_log.isDebugEnabled() )  { s_log.debug("nameOption=" + nameOption); }
			if (s_log.isDebugEnabled() )  { s_log.debug("nameValue=" + nameValue); }
			if (s_log.isDebugEnabled() )  { s_log.debug("selContext=" + selContext); }

			if (m_dataStore instanceof LDAPDataStore)
			{
				LDAPDataStore ldapDataStore = (LDAPDataStore)m_dataStore;
				// The comparison is exact and case-sensitive. For example, a selected context of
				// cn=oraclecontext against a store on cn=OracleContext counts as a change;
				// convertDefaultContext then rewrites it to cn=OracleContext and a new store is
				// built on that context.
				if (!ldapDataStore.getOracleContext().equals(selContext) )
				{
					if (s_log.isDebugEnabled() ) {
						s_log.debug("New context= " + selContext);
						s_log.debug("Old context= " + ldapDataStore.getOracleContext());
						s_log.debug("Servers:");
						String[] servers = ldapDataStore.getDirectoryServers();
						for(int i=0; i<servers.length; i++) {
							s_log.debug("Servers[" + i + "] =" + servers[i]);
						}
						s_log.debug("Type = " + ldapDataStore.getDirectoryType());
					}

					selContext = convertDefaultContext(selContext);

					int authType = ldapDataStore.getAuthType();
					String[] creds = ldapDataStore.getCredentials();
					// The replacement store keeps the servers, directory type, auth type and
					// credentials of the old one, and from here on it is the store used by every
					// other method.
					m_dataStore = new LDAPDataStore(ldapDataStore.getDirectoryServers(), ldapDataStore.getDirectoryType(), selContext);
                    ((LDAPDataStore)m_dataStore).setAuthInfo(authType, creds);
				}
			}
			if (m_dataStore != null) {
				// Refreshed before enumerating, so the results reflect the store's current
				// contents rather than a cached view.
				m_dataStore.refresh();
			}

			String next;
			StoredNetObject storedNetObject = null;

			// selectedNaming is tested against the values 4, 2 and 1 for database services, net
			// services and aliases. The search adds only these three kinds; SERVICE_CLASS entries
			// reach the list only through add.
			if (NetObjectSearch.isNamingSelected(selectedNaming, 4))
            {
				if (s_log.isDebugEnabled() ) { s_log.debug("Adding DB_SERVICE");}

				if (m_dataStore instanceof DBServiceDataStorer)
				{
					DBServiceHandler dbHandler = ((DBServiceDataStorer)m_dataStore).getDBServiceHandler();
					for (Enumeration e=dbHandler.enumConfigObjects(); e.hasMoreElements() ;)
					{
						// Each enumerated element is reduced to its string form, which becomes the
						// entry's name and the key later passed to the handler's getElement.
						next = e.nextElement().toString();
						// The cheap name test runs first, so only name matches are loaded for the
						// deep search.
						if (NetObjectSearch.matchesSearchCriteria(next, nameValue, nameOption) )
						{
	                        storedNetObject = new StoredNetObject(next, DBSERVICE_CLASS);

							if (bDeepSearch)
							{
								// A rejected entry is skipped. An accepted one has already loaded
								// and cached its object during the check, so later reads of it do
								// not hit the store again.
								if (!storedNetObject.matchesDeepSearch(netObjectSearch, m_dataStore) )
								{
									continue;
								}
							}

							if (s_log.isDebugEnabled() )  { s_log.debug("Add:DBSERVICE_CLASS: " + next); }

							netServices.add(storedNetObject);
						}
					}
				}
			}

            if ( (NetObjectSearch.isNamingSelected(selectedNaming, 2))
				&& (m_dataStore instanceof NetServiceDataStorer) )
			{
				NetServiceHandler nsHandler = ((NetServiceDataStorer)m_dataStore).getNetServiceHandler();
				if (s_log.isDebugEnabled() ) { s_log.debug("Adding NET_SERVICE m_dataStore="+m_dataStore+" nsHandler="+nsHandler); }

				for (Enumeration e=nsHandler.enumConfigObjects(); e.hasMoreElements() ;)
				{
					next = e.nextElement().toString();

					if (s_log.isDebugEnabled() ) { s_log.debug("next="+next); }

                    if (s_log.isDebugEnabled() ) { s_log.debug("Calling matchesSearchCriteria: nameValue="+nameValue+" nameOption="+nameOption); }
                    if (NetObjectSearch.matchesSearchCriteria(next, nameValue, nameOption) )
					{
                        storedNetObject = new StoredNetObject(next, NETSERVICE_CLASS);

                        if (s_log.isDebugEnabled() ) { s_log.debug("Checking deep search"); }

						if (bDeepSearch)
						{
							if (!storedNetObject.matchesDeepSearch(netObjectSearch, m_dataStore) )
							{
								continue;
							}
						}

						if (s_log.isDebugEnabled() )  { s_log.debug("Add:NETSERVICE_CLASS: " + next); }

						// An extra case-insensitive substring filter. For example, searchID Prod
						// keeps sales_prod, because prod occurs in it, and drops sales_dev; a null
						// or empty searchID keeps every match.
						if (searchID == null || searchID.equals("")) {
							netServices.add(storedNetObject);
                        } else {
							if (next.toLowerCase().indexOf(searchID.toLowerCase()) != -1) {
		                        netServices.add(storedNetObject);
							}
						}
                    }
                }
            }

            if (NetObjectSearch.isNamingSelected(selectedNaming, 1)
				&& (m_dataStore instanceof ServiceAliasDataStorer) )
            {
				ServiceAliasHandler saHandler = ((ServiceAliasDataStorer)m_dataStore).getServiceAliasHandler();
				for (Enumeration e=saHandler.enumConfigObjects(); e.hasMoreElements() ;)
				{
					next = e.nextElement().toString();

					// Aliases are filtered by name only, with no deep search and no searchID
					// filter.
					if (NetObjectSearch.matchesSearchCriteria(next, nameValue, nameOption) )
					{
                        storedNetObject = new StoredNetObject(next, ALIAS_CLASS);
						netServices.add(storedNetObject);
                    }
                }
            }

            if (s_log.isDebugEnabled() ) { s_log.debug("Services:loadNames OUT"); }
            return netServices;
		}
		catch (Exception e)
		{
            if (s_log.isDebugEnabled() ) { s_log.debug("Exception in search()= "+e.getMessage(), e); }

            throw new DataStoreException(e);
		}
    }

    /**
     * Falls back to the platform default locale and stores it, so later reads of m_locale also see
     * a value.
     */
    public Locale getLocale() {
        if (m_locale == null) {
        	m_locale = Locale.getDefault();
        }
		return m_locale;
    }

	/**
	 * Passes the raw m_locale, which may still be null, to the view.
	 */
	protected void populateUI() throws DataStoreException
	{
		getServicesUI().populate(m_locale);
	}

	/**
	 * Decides between the directory and local wording in getHeader and getDescription.
	 */
	public boolean isDirectoryServerServices()
	{
		return (m_dataStore instanceof LDAPDataStore);
	}

	/**
	 * Returns only the first configured server; getDirectoryServers returns them all. Every
	 * directory getter below returns null, or -1 for the auth type, when the store is not LDAP.
	 */
	public String getDirectoryServer()
	{
		if (m_dataStore instanceof LDAPDataStore)
		{
			LDAPDataStore ldapDS = (LDAPDataStore)m_dataStore;
			return ldapDS.getDirectoryServers()[0];
		}
		return null;
	}

	public String[] getDirectoryServers()
	{
		if (m_dataStore instanceof LDAPDataStore)
		{
			LDAPDataStore ldapDS = (LDAPDataStore)m_dataStore;
			return ldapDS.getDirectoryServers();
		}
		return null;
	}

	/**
	 * Returns the first element of the credential array.
	 */
	public String getDirectoryUser()
	{
		if (m_dataStore instanceof LDAPDataStore)
		{
			LDAPDataStore ldapDS = (LDAPDataStore)m_dataStore;
			return ldapDS.getCredentials()[0];
		}
		return null;
	}

	public String getDirectoryType()
	{
		if (m_dataStore instanceof LDAPDataStore)
		{
			LDAPDataStore ldapDS = (LDAPDataStore)m_dataStore;
			return ldapDS.getDirectoryType();
		}
		return null;
	}

	public String[] getDirectoryCredentials()
	{
		if (m_dataStore instanceof LDAPDataStore)
		{
			LDAPDataStore ldapDS = (LDAPDataStore)m_dataStore;
			return ldapDS.getCredentials();
		}
		return null;
	}

	public int getDirectoryAuthType()
	{
		if (m_dataStore instanceof LDAPDataStore)
		{
			LDAPDataStore ldapDS = (LDAPDataStore)m_dataStore;
			return ldapDS.getAuthType();
		}
		return -1;
	}

	public DataStore getDataStore()
	{
		return m_dataStore;
	}

	/**
	 * Requires the list to exist, meaning loadData has run.
	 */
	public int getServicesCount()
	{
		if (s_log.isDebugEnabled() ) { s_log.debug("Services:getServicesCount: "  + m_netServices.size() ); }
		return m_netServices.size();
	}

	/**
	 * Reads only the stored name, so it never touches the store; i must be in 0 to count-1, or the
	 * list throws IndexOutOfBoundsException.
	 */
	public String getNameAt(int i)
	{
		if (s_log.isDebugEnabled() ) { s_log.debug("Services:getNameAt: " + i + " =" + m_netServices.get(i) ); }
		StoredNetObject storedNetObject = (StoredNetObject)m_netServices.get(i);
        return storedNetObject.m_name;
    }

	/**
	 * Loads the object if needed. Load failures are swallowed in getNetService, so null comes back
	 * both for an unreadable entry and for one that is neither a net service nor a database
	 * service; getSidAt and getHostsAt behave the same way.
	 */
	public String getServiceNameAt(int i)
	{
		StoredNetObject storedNetObject = (StoredNetObject)m_netServices.get(i);
        return storedNetObject.getServiceName(m_dataStore);
    }

	public String getSidAt(int i)
	{
		StoredNetObject storedNetObject = (StoredNetObject)m_netServices.get(i);
        return storedNetObject.getSid(m_dataStore);
    }

	public String[] getHostsAt(int i)
	{
		StoredNetObject storedNetObject = (StoredNetObject)m_netServices.get(i);
        return storedNetObject.getHosts(m_dataStore);
    }

	/**
	 * Unlike the field getters above, this one lets a load failure propagate as
	 * DataStoreException.
	 */
	public NetObject getServiceAt(int i) throws DataStoreException {
		if (s_log.isDebugEnabled() ) { s_log.debug("Services:getServiceAt: " + i + " =" + m_netServices.get(i) ); }

		StoredNetObject storedNetObject = (StoredNetObject)m_netServices.get(i);
		return storedNetObject.getObject(m_dataStore);
    }

	/**
	 * Finds the entry by case-insensitive name and replaces its cached object and class code, then
	 * tells the view which index changed. Nothing is written to the store here; saveService does
	 * that. An unknown name does nothing.
	 */
	public void setServiceObject(NetObject netObj) throws Exception
	{
		StoredNetObjectInfo storedNetObjectInfo = getStoredObjectInfo(netObj.getName());
		if (storedNetObjectInfo != null)
		{
			StoredNetObject storedNetObject = storedNetObjectInfo.storedObject;

			if (storedNetObject != null) {
				storedNetObject.setObject(netObj);
			}
            getServicesUI().itemChangedAt(storedNetObjectInfo.index);
        }
	}

	/**
	 * Returns the first entry whose name matches ignoring case, loading it if needed. The debug
	 * line also loads it, but the object is cached, so both calls return the same instance.
	 */
	public NetObject getServiceObject(String name) throws DataStoreException {
		if (s_log.isDebugEnabled() ) { s_log.debug("Services:getNetObject: " + name ); }

		StoredNetObjectInfo storedNetObjectInfo = getStoredObjectInfo(name);
		if (storedNetObjectInfo != null)
		{
			StoredNetObject storedNetObject = storedNetObjectInfo.storedObject;

			if (storedNetObject != null) {
				if (s_log.isDebugEnabled() ) { s_log.debug("FOUND ="+storedNetObject.getObject(m_dataStore) ); }
				return storedNetObject.getObject(m_dataStore);
			}
        }

        if (s_log.isDebugEnabled() ) { s_log.debug("Services:getNetObject: NOT FOUND"); }

		return null;
	}

	/**
	 * The store entry is deleted first; if that throws, the list and the view stay unchanged. The
	 * list removal then finds the very entry returned by the lookup, and the view is told the
	 * index it had before removal. An unknown name does nothing.
	 */
	public void remove(String name) throws DataStoreException
	{
		if (s_log.isDebugEnabled() ) { s_log.debug("Services:delete: " + name ); }

		StoredNetObjectInfo storedNetObjectInfo = getStoredObjectInfo(name);
		if (storedNetObjectInfo != null)
		{
			StoredNetObject storedNetObject = storedNetObjectInfo.storedObject;

			if (storedNetObject != null)
			{
				storedNetObject.remove(m_dataStore);
				m_netServices.remove(storedNetObject);

            	getServicesUI().removeItemAt(storedNetObjectInfo.index);
			} else {
				if (s_log.isDebugEnabled() ) { s_log.debug("Services: NOT FOUND"); }
			}
        }
	}

	/**
	 * Linear scan where the first case-insensitive match wins. For example, with entries A and b,
	 * the name B yields index 1. A null name matches nothing, because equalsIgnoreCase returns
	 * false for null.
	 */
	private StoredNetObjectInfo getStoredObjectInfo(String name)
	{
		if (s_log.isDebugEnabled() ) { s_log.debug("Services:getStoredObjectInfo: " + name); }

		int size = m_netServices.size();

		for (int i=0; i<size; i++)
		{
			StoredNetObject storedNetObject = (StoredNetObject)m_netServices.get(i);
			if (storedNetObject.m_name.equalsIgnoreCase(name) )
			{
				if (s_log.isDebugEnabled() ) { s_log.debug("Services: FOUND "); }

				return new StoredNetObjectInfo(storedNetObject, i);
			}
		}

        if (s_log.isDebugEnabled() ) { s_log.debug("Services: NOT FOUND"); }

		return null;
	}

	/**
	 * Appends in memory only; the store is written by saveService. Names are not checked for
	 * duplicates, so adding an existing name creates a second entry that name lookups never reach,
	 * since the earlier one is found first.
	 */
	public void add(NetObject netObject) throws Exception
	{
		if (s_log.isDebugEnabled() ) { s_log.debug("Services:add: " + netObject); }

		StoredNetObject storedNetObj = new StoredNetObject(netObject);
		m_netServices.add(storedNetObj);

		getServicesUI().itemAdded();
	}

	/**
	 * Pairs an entry with its list index at the moment of lookup; the index is only valid until
	 * the list changes.
	 */
	class StoredNetObjectInfo
	{
		StoredNetObject storedObject;
		int index;

		StoredNetObjectInfo(StoredNetObject object, int index)
		{
			storedObject = object;
			this.index = index;
		}
	}

	/**
	 * A list entry that loads its NetObject lazily from the store given on each call. It is
	 * cleared again when removed through remove.
	 */
	public class StoredNetObject
	{
		String m_name;
		int m_class;
		NetObject m_loadedObject;

		/**
		 * Starts already loaded, with the class code taken from the object's type.
		 */
		public StoredNetObject(NetObject netObj)
		{
			setObject(netObj);
		}

		/**
		 * Starts unloaded; the object is fetched on the first getObject call.
		 */
		public StoredNetObject(String name, int classID)
		{
			m_name = name;
			m_class = classID;
			m_loadedObject = null;
		}

		/**
		 * Loads at most once while loading succeeds. If the handler returns null, the entry stays
		 * unloaded and every later call asks the store again.
		 */
		public NetObject getObject(DataStore dataStore) throws DataStoreException
		{
			if (!isLoaded() )
			{
				load(dataStore);
			}

			return m_loadedObject;
		}

		/**
		 * The type checks run in the order NetService, Service, DBService, ServiceAlias, and the
		 * first match wins. If none matches, m_class keeps its earlier value, which for a newly
		 * built entry is the int default 0, SERVICE_CLASS.
		 */
		public void setObject(NetObject netObj)
		{

			if (netObj instanceof NetService)
			{
				m_class = NETSERVICE_CLASS;
			}
			else if ((Object)netObj instanceof Service)
			{
				m_class = SERVICE_CLASS;
			}
			else if (netObj instanceof DBService)
			{
				m_class = DBSERVICE_CLASS;
			}
            else if (netObj instanceof ServiceAlias)
            {
                m_class = ALIAS_CLASS;
            }

			m_name = netObj.getName();
			m_loadedObject = netObj;
		}

		boolean isLoaded()
		{
			return (m_loadedObject != null);
		}

		private void load(DataStore dataStore) throws DataStoreException
		{
			if (s_log.isDebugEnabled() ) { s_log.debug("StoredNetObject:load: " + m_name ); }

			NetObjectHandler handler = getHandler(dataStore);
			if (handler != null) {
				if (s_log.isDebugEnabled() ) { s_log.debug("Before get Element: handler = " + handler ); }

				// The entry's name is the key passed to the handler.
				m_loadedObject = handler.getElement(m_name);
                if (s_log.isDebugEnabled() ) { s_log.debug("StoredNetObject:loaded"); }
			} else {
                if (s_log.isDebugEnabled() ) { s_log.debug("DB hander null"); }
				// Reached when getHandler finds no handler, which happens for a class code outside
				// 0 to 3.
				throw new DataStoreException("DB hander null");
			}
		}

		/**
		 * The store is cast to the interface for this entry's class; a store that does not
		 * implement it throws ClassCastException here rather than returning null.
		 */
		private NetObjectHandler getHandler(DataStore dataStore) throws DataStoreException
		{
			Object o = null;

			if (m_class == NETSERVICE_CLASS)
			{
				o = ((NetServiceDataStorer)dataStore).getNetServiceHandler();
			}
			else if (m_class == SERVICE_CLASS)
			{
				o = ((ServiceDataStorer)dataStore).getServiceHandler();
			}
			else if (m_class == DBSERVICE_CLASS)
			{
				o = ((DBServiceDataStorer)dataStore).getDBServiceHandler();
			}
            else if (m_class == ALIAS_CLASS)
            {
                o = ((ServiceAliasDataStorer)dataStore).getServiceAliasHandler();
            }

			return (NetObjectHandler)o;
        }

		/**
		 * Deletes from the store by name and drops the cached object, so a later getObject would
		 * try to load it again.
		 */
		public void remove(DataStore dataStore) throws DataStoreException
		{
			NetObjectHandler handler = getHandler(dataStore);
			if (handler != null) {
				handler.removeElement(m_name);
				m_loadedObject = null;
			} else {
				throw new DataStoreException("DB hander null");
			}
		}

		/**
		 * Any load error becomes null. A DBService yields its wrapped NetService; aliases and
		 * other types yield null, which makes the deep search reject them and the SID, service
		 * name and host getters return null.
		 */
		private NetService getNetService(DataStore dataStore)
		{
		    NetObject netObj = null;
		    try {
			    netObj = getObject(dataStore);
			} catch (Exception e) {
			}

			NetService netService = null;

			if (netObj != null)
			{
    			if (netObj instanceof NetService)
    			{
    				netService = (NetService)netObj;
    			}
    			else if (netObj instanceof DBService)
    			{
    				netService = ((DBService)netObj).getNetService();
    			}
			}

            return netService;
		}

		public String getSid(DataStore dataStore)
		{
			return getSid(getNetService(dataStore));
		}

		public String getServiceName(DataStore dataStore)
		{
            return getServiceName(getNetService(dataStore));
	    }

		public String[] getHosts(DataStore dataStore)
		{
            return getHosts(getNetService(dataStore));
	    }

		// SID is returned by calling getFirstDescription getConnectData getSID method
		public String getSid(NetService netService)
		{
			if (netService != null)
			{
				return netService.getFirstDescription().getConnectData().getSID();
			}

	        return null;
	    }

		// SERVICE_NAME is returned by calling getFirstDescription getConnectData getSERVICE_NAME method
		public String getServiceName(NetService netService)
		{
			if (netService != null)
			{
				return netService.getFirstDescription().getConnectData().getSERVICE_NAME();
			}
	        return null;
	    }
	    /* HOST is taken from the address list of the first description.
	     * The address list can have multiple entries of the same or of
	     * different protocol types; only TCP and TCPS entries supply a HOST.
	     */
	    public String[] getHosts(NetService netService)
	    {
			if (s_log.isDebugEnabled() ) { s_log.debug("StoredNetObject.getHosts, netService=[" + netService+"]"); }

	    	if (netService == null)
	    	   return null;

	    	AddressList addresses = netService.getFirstDescription().getAddressList();

			int size = addresses.getNumAddresses();
			if (s_log.isDebugEnabled() ) { s_log.debug("addresses size=[" + size+"]"); }
			String prot = null;
			oracle.net.common.addr.Address addr = null;
            boolean bOneMatch = false;
            ArrayList hostList =  new ArrayList ();
                 
	    	// Protocol names are compared exactly and case-sensitively. For example, addresses TCP
	    	// with host a, then IPC, then TCPS with host b give the array [a, b].
	    	for (int i=0; i<size; i++)
	    	{
	            addr = addresses.getAddressAt(i);
	            prot = addr.getProtocol();
				if (s_log.isDebugEnabled() ) { s_log.debug("Analyzing address=[" + addr.toString()+"]"); }

	            if (prot.equals("TCP") || prot.equals("TCPS"))
	            {
		     	   hostList.add(addr._getParameter("HOST"));
              			if (s_log.isDebugEnabled() ) { s_log.debug("Added Host=[" + (addr._getParameter("HOST"))+"]"); }
	            }
			}

	 	    // When no address qualifies, null is returned rather than an empty array.
	 	    if (hostList.size()>0) {
				String[] hosts = new String[hostList.size()];
			   	hostList.toArray(hosts);
	      		return hosts;
	      	}

   			return null;
		}

		/**
		 * Every non-blank criterion must match, and blank ones are skipped. For the host, one
		 * matching address host is enough. For example, with a blank SID criterion, a service name
		 * criterion and a host criterion db1, the entry passes only if its service name matches
		 * and at least one TCP or TCPS host matches db1.
		 */
		public boolean matchesDeepSearch(NetObjectSearch netObjectSearch, DataStore dataStore) throws DataStoreException
		{
			if (s_log.isDebugEnabled() ) { s_log.debug("StoredNetObject:matchesDeepSearch IN="+m_name); }

			NetService netService = getNetService(dataStore);
			// An entry with no net service behind it, whether from a load failure or an alias,
			// never passes a deep search.
			if (netService == null) return false;

			String name = netObjectSearch.getSid();
			if (s_log.isDebugEnabled() ) { s_log.debug("sid=[" + name+ "]"); }
			String value = null;

			if (name.trim().length() > 0)
			{
				value = getSid(netService);
                if (s_log.isDebugEnabled() ) { s_log.debug("Service sid =[" + value+ "]"); }
                if (s_log.isDebugEnabled() ) { s_log.debug("sid Option=[" + netObjectSearch.getSidOptionType()+ "]"); }

				if (!NetObjectSearch.matchesSearchCriteria(value, name, netObjectSearch.getSidOptionType()) )
					return false;
			}

			name = netObjectSearch.getServiceName();

			if (s_log.isDebugEnabled() ) { s_log.debug("getServiceName=[" + name+ "]"); }
			if (name.trim().length() > 0)
			{
				value = getServiceName(netService);
                if (s_log.isDebugEnabled() ) { s_log.debug("Service ServiceName =[" + value+ "]"); }
				if (s_log.isDebugEnabled() ) { s_log.debug("ServiceName Option=[" + netObjectSearch.getServiceNameOptionType()+ "]"); }

				if (!NetObjectSearch.matchesSearchCriteria(value, name, netObjectSearch.getServiceNameOptionType()) )
					return false;
			}

	        name = netObjectSearch.getHost();
			if (s_log.isDebugEnabled() ) { s_log.debug("getHost=[" + name+ "]"); }

			if (name.trim().length() > 0) {
				boolean bOneMatch = false;

				String[] hosts = getHosts(netService);

				if(hosts != null) {
					int size = hosts.length;
					for(int i=0; i<size; i++) {
						value = hosts[i];

						if (s_log.isDebugEnabled() ) {
							s_log.debug("Service Host =[" + value + "]");
							s_log.debug("Host Option=[" + netObjectSearch.getHostOptionType() + "]");
						}

						if (NetObjectSearch.matchesSearchCriteria(value, name, netObjectSearch.getHostOptionType()) ) {
							bOneMatch = true;
							if (s_log.isDebugEnabled() ) { s_log.debug("One match found"); }
							break;
						}
					}
				}

                // A net service with no TCP or TCPS host fails any non-blank host criterion.
                if(!bOneMatch) {
                    return false;
                }
	        }

            if (s_log.isDebugEnabled() ) { s_log.debug("StoredNetObject:matchesDeepSearch OUT with TRUE"); }
			return true;
        }
	}

	/**
	 * Only file and LDAP stores are written, and any other store type does nothing. All exceptions
	 * become a ContextException that carries only the original message.
	 */
	public void saveService(WebIOHandler ioHandler, String name) throws ContextException {
		try {
            if (s_log.isDebugEnabled()) { s_log.debug("In Services.saveService:  save service ="+name); }
			if (m_dataStore instanceof FileDataStore)
			{
    			if (s_log.isDebugEnabled()) { s_log.debug("Saving a file data store"); }
    			// With a file store, the object goes to the net service handler whatever its type.
    			// The whole configuration is then saved through the context, even when name is
    			// null or not in the list.
    			NetServiceHandler handler = ((FileDataStore)m_dataStore).getNetServiceHandler();
    			if (name != null) {
    				NetObject netObject = getServiceObject(name);
    				if (netObject != null) {
    					handler.addElement(netObject);
    				}
    			}

    			if (s_log.isDebugEnabled()) { s_log.debug("In Services:  saved service"); }
                m_context.saveConfig(ioHandler);
			} else if (m_dataStore instanceof LDAPDataStore) {
                if (s_log.isDebugEnabled()) { s_log.debug("Saving a LDAPDataStore"); }
                // An LDAP save writes only this one entry; a name not in the list saves nothing.
                NetObject netObject = getServiceObject(name);
                if (netObject != null) {
                    writeLDAPEntry(netObject);
                }
            }
		} catch (Exception e) {
			throw new ContextException(e.getMessage());
		}
	}

    /**
     * Points the store at the current search context before writing, so the entry lands in that
     * context.
     */
    private void writeLDAPEntry(NetObject svc) throws DataStoreException
    {
    	NetObjectSearch netObjectSearch = getNetObjectSearch();
    	String selContext = netObjectSearch.getContext();

        ((LDAPDataStore) m_dataStore).setOracleContext(selContext);

        if (s_log.isDebugEnabled()) { s_log.debug("Saving NetObject :"+svc); }
        if (svc == null) {
        	return;
        }
	    Object o = null;

        // Type checks run in the order ServiceAlias, NetService, Service, DBService. An object
        // matching none is silently skipped, and addElement is followed by save so the change is
        // persisted at once.
        if (svc instanceof ServiceAlias) {
            o = ((LDAPDataStore)m_dataStore).getServiceAliasHandler();
            if (s_log.isDebugEnabled()) { s_log.debug("Saving a Alias"); }
        } else if (svc instanceof NetService) {
            o = ((LDAPDataStore)m_dataStore).getNetServiceHandler();
            if (s_log.isDebugEnabled()) { s_log.debug("Saving a Net Service="+((NetService)svc).toFormattedString()); }
        } else if ((Object)svc instanceof Service) {
            o = ((LDAPDataStore)m_dataStore).getServiceHandler();
            if (s_log.isDebugEnabled()) { s_log.debug("Saving a Service"); }
        } else if (svc instanceof DBService) {
            o = ((LDAPDataStore)m_dataStore).getDBServiceHandler();
            if (s_log.isDebugEnabled()) { s_log.debug("Saving a DBService"); }
        }
        if (o != null) {
            ((NetObjectHandler)o).addElement(svc);
            ((NetObjectHandler)o).save();
            if (s_log.isDebugEnabled()) { s_log.debug("Saved!!"); }
        }
	}

    /**
     * Inserts the header from getHeader as the single argument of the TITLE pattern.
     */
    public String getTitle() {
        String args[] = new String[1];
        args[0] = getHeader();

 	    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(),m_locale).getString("TITLE"), args);
	}

	public void setDescription(String value)
	{
		m_desc = value;
	}

    /**
     * Built once and cached. The directory wording is fixed text; the local wording takes
     * getTNSAdmin as its only argument, which MessageFormat prints as the word null when no
     * context is set, unlike getHeader, which substitutes an empty string.
     */
    public String getDescription() {
		if (m_desc == null) {
			if (isDirectoryServerServices()) {
				m_desc = ResourceBundle.getBundle(ServiceMsg.class.getName(),m_locale).getString("LDAP_SERVICES_HDR_DESC");
			}
			else {
				String args[] = new String[1];
				args[0] = getTNSAdmin();
				m_desc = MessageFormat.format(ResourceBundle.getBundle(ServiceMsg.class.getName(),m_locale).getString("LOCAL_SERVICES_HDR_DESC"), args);
			}
		}

		return m_desc;
	}

    /**
     * Never returns null; an unset search ID reads as an empty string.
     */
    public String getSearchID() {
        if (s_log.isDebugEnabled() ) { s_log.debug("!!!!!!!! getSearchID() : "+m_SearchID); }
        return (m_SearchID == null ? "" : m_SearchID);
    }

	public void setSearchID(String search) {
	    m_SearchID = search;
        if (s_log.isDebugEnabled() ) { s_log.debug("!!!!!!!! setSearchID() : "+m_SearchID); }
    }

	public void setHeader(String header)
	{
		m_header = header;
	}

	/**
	 * Cached until setHeader or a reinitialize. The pattern gets two arguments: the naming label
	 * (directory or local naming) and getTNSAdmin, or an empty string when that is null. The
	 * resource key is chosen by the store type.
	 */
	public String getHeader()
	{
		if (m_header == null) {
			String naming = null;
			String headerID = null;
			if (isDirectoryServerServices()) {
				naming = ResourceBundle.getBundle(NetMsg.class.getName(),m_locale).getString("LDAP");
				headerID = "LDAP_SERVICES_HDR";
			}
			else {
				naming = ResourceBundle.getBundle(NetMsg.class.getName(),m_locale).getString("LOCAL_NAMING");
				headerID = "TNSNAMES_SERVICES_HDR";
			}

			String args[] = new String[2];
			args[0] = naming;
			String tnsAdmin = getTNSAdmin();
			if (tnsAdmin != null) {
				args[1] = tnsAdmin;
			}
			else {
				args[1] = "";
			}
			m_header = MessageFormat.format(ResourceBundle.getBundle(ServiceMsg.class.getName(),m_locale).getString(headerID), args);
		}

		return m_header;
	}

	/**
	 * Selection state lives in the view, not in this class.
	 */
	public int getSelectedIndex()
	{
		ServicesUI ds = getServicesUI();
		return ds.getSelectedIndex();
	}

	public void setSelectedIndex(int index)
	{
		ServicesUI ds = getServicesUI();
		ds.setSelectedIndex(index);
	}

	public abstract ServicesUI getServicesUI();

	public String getTNSAdmin()
	{
        if (m_context != null) {
            return m_context.getTNSAdmin();
        } else {
            return null;
        }
    }

    public String getOracleHome() {
        if (m_context != null) {
            return m_context.getOracleHome();
        } else {
            return null;
        }
    }

    /**
     * Binds only a store, with no context: the locale becomes the platform default, m_context
     * keeps whatever it held before, and m_existingNames is not reset, unlike in the
     * context-taking overload.
     */
    public void reinitialize(DataStore dataStore, boolean bLoad) throws DataStoreException {
        m_dataStore  	= dataStore;
        m_locale 	= Locale.getDefault();
        m_header = null;
        m_desc = null;
        if (bLoad) {
          search(null);
        } else {
          loadData(null);
        }
    }

    /**
     * Only a case-insensitive match of cn=oraclecontext is rewritten, to cn=OracleContext; any
     * other value is returned unchanged. selContext must not be null.
     */
    public static String convertDefaultContext(String selContext) {
        if (selContext.equalsIgnoreCase("cn=oraclecontext") )
        {
            if (s_log.isDebugEnabled() ) { s_log.debug("Updating correct sel context from =[" + selContext + "] to =["); }
            selContext = "cn=OracleContext";
            if (s_log.isDebugEnabled() ) { s_log.debug(selContext + "]"); }
        }
        return selContext;
    }

    /**
     * Command-line exercise. args[0] is a configuration file read by Config and args[1] the name
     * of a new net service. It builds a directory store, adds and saves that service, searches
     * again, and prints every net service, alias and database service found.
     */
    public static void main2(String[] args) {
        DataStore m_dataStore = null;
        Vector m_existingNetServiceNames = new Vector();

        boolean ldapEnabled = true;

        try  {
            InputStream ldapStream = new FileInputStream(args[0]);
            String[] credentials = {"cn=orcladmin", "<password>"};
            Config netConfig = new Config(null, 7, credentials, new InputStreamReader(ldapStream));
            m_dataStore = new LDAPDataStore(netConfig.getDirectoryServers(), netConfig.getDirectoryType(), "cn=OracleContext", netConfig.getConnectionTimeout());

            ((LDAPDataStore)m_dataStore).setAuthInfo(7, credentials);
            LDAPDataStore ldapDataStore = (LDAPDataStore)m_dataStore;
            String selContext = "cn=oraclecontext";

            // The store is rebuilt on the rewritten context only when the current context is
            // non-empty.
            if (!ldapDataStore.getOracleContext().equals("") )
            {
                String[] oracleContexts = ldapDataStore.getOracleContexts("", ldapDataStore.getDirectoryServers()[0], ldapDataStore.getDirectoryType() );
                System.out.println("Contexts:");
                for(int i=0; i<oracleContexts.length; i++) {
                    System.out.println("Contexts[" + i + "] =" + oracleContexts[i]);
                }

                System.out.println("New context= " + selContext);
                System.out.println("Old context= " + ldapDataStore.getOracleContext());
                System.out.println("Servers:");
                String[] servers = ldapDataStore.getDirectoryServers();
                for(int i=0; i<servers.length; i++) {
                    System.out.println("Servers[" + i + "] =" + servers[i]);
                }
                System.out.println("Type = " + ldapDataStore.getDirectoryType());

                if (selContext.equalsIgnoreCase("cn=oraclecontext") )
                {
                    System.out.print("Updating correct sel context from =[" + selContext + "] to =[");
                    selContext = "cn=OracleContext";
                    System.out.println(selContext + "]");
                }

                int authType = ldapDataStore.getAuthType();
                String[] creds = ldapDataStore.getCredentials();
                m_dataStore = new LDAPDataStore(ldapDataStore.getDirectoryServers(), ldapDataStore.getDirectoryType(), selContext);
                ((LDAPDataStore)m_dataStore).setAuthInfo(authType, creds);
            }
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
            ldapEnabled = false;
        }

        if (ldapEnabled)
        {
            try
            {
                Services services = new NetServices();
                System.out.println("Adding new service");

                NetServiceAttributes netServiceAttr = new NetServiceAttributes();
                netServiceAttr.initialize(new NetService(args[1], "(DESCRIPTION = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = dbhost.example)(PORT = 1521)) (LOAD_BALANCE = yes)) (CONNECT_DATA = (SERVICE_NAME = emrel14)) )"));
                // Starts from an empty list, so add then saveService write just the new entry.
                services.reinitialize(m_dataStore, false);
                NetObject newSrvc = netServiceAttr.getNetObject();
                services.add(newSrvc);
                System.out.println("added " + newSrvc.getName() + "=" + ((NetService)newSrvc).toFormattedString());
                services.saveService(null, newSrvc.getName());
                System.out.println("Search AGAIN");

                services.reinitialize(m_dataStore, true);
                System.out.println("Total NetServices= " + services.getServicesCount());
                Object service;
                for(int i=0; i<services.getServicesCount(); i++) {
                    try {
                        System.out.println("Checking Object NetService at = " + i);
                        service = services.getServiceAt(i);

                        System.out.println("NetService at = [" + i + "]=" + service);
                        if ((service instanceof NetService) ){
                            NetService netService = (NetService)service;
                            System.out.println(netService.getName() + "=" + netService.toFormattedString());
                        }
                    } catch (Exception e) {
                        System.out.println("Error loading service=" + services.getNameAt(i));
                    }
                }

                services = new AliasServices();
                services.reinitialize(m_dataStore, true);
                System.out.println("Total Aliases = " + services.getServicesCount());
                for(int i=0; i<services.getServicesCount(); i++) {
                    try {
                        service = services.getServiceAt(i);

                        System.out.println("Object ServiceAlias at = [" + i + "]=" + service);
                        if ((service instanceof ServiceAlias) ){
                            ServiceAlias alias = (ServiceAlias)service;
                            System.out.println(alias.getName() + "= getAliasedName() = " + alias.getAliasedName() + "= getOracleContextDN() = " + alias.getOracleContextDN());
                        }
                    } catch (Exception e) {
                        System.out.println("Error loading service=" + services.getNameAt(i));
                        e.printStackTrace();
                    }
                }

                services = new DBServices();
                services.reinitialize(m_dataStore, true);
                System.out.println("Total DBServices = " + services.getServicesCount());
                for(int i=0; i<services.getServicesCount(); i++) {
                    try {
                        service = services.getServiceAt(i);

                        System.out.println("Object DBService at = [" + i + "]=" + service);
                        if ((service instanceof DBService) ){
                            DBService dbService = (DBService)service;
                            NetService netService = dbService.getNetService();

                            System.out.println(netService.getName() + "=" + netService.toFormattedString());
                        }
                    } catch (Exception e) {
                        System.out.println("Error loading service=" + services.getNameAt(i));
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception =" + e.getMessage());
            }
        }
    }

    /**
     * Runs unitTest with the command-line arguments.
     */
    public static void main(String[] args) {
        unitTest(args);
    }

    /**
     * Same store setup as main2, but it keeps the store's own context and then runs testLDAP. It
     * needs at least two arguments, since both are printed first.
     */
    public static void unitTest(String[] args) {
        DataStore m_dataStore = null;
        Vector m_existingNetServiceNames = new Vector();

        boolean ldapEnabled = true;

        System.out.println("DEBUG main : arg 0 is " + args[0]);
        System.out.println("DEBUG main : arg 1 is " + args[1]);

        try  {
            InputStream ldapStream = new FileInputStream(args[0]);
            String[] credentials = {"cn=orcladmin", "<password>"};
            Config netConfig = new Config(null, 7, credentials, new InputStreamReader(ldapStream));
            m_dataStore = new LDAPDataStore(netConfig.getDirectoryServers(), netConfig.getDirectoryType(), "cn=OracleContext", netConfig.getConnectionTimeout());

            ((LDAPDataStore)m_dataStore).setAuthInfo(7, credentials);
            LDAPDataStore ldapDataStore = (LDAPDataStore)m_dataStore;
            // selContext is the store's current context, so the rebuilt store points at the same
            // context.
            String selContext = ldapDataStore.getOracleContext();

            if (!ldapDataStore.getOracleContext().equals("") )
            {
                int authType = ldapDataStore.getAuthType();
                String[] creds = ldapDataStore.getCredentials();
                m_dataStore = new LDAPDataStore(ldapDataStore.getDirectoryServers(), ldapDataStore.getDirectoryType(), selContext);
                ((LDAPDataStore)m_dataStore).setAuthInfo(authType, creds);
            }
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
            ldapEnabled = false;
        }

        if (ldapEnabled)
        {
            testLDAP(m_dataStore, args);
        }
    }

    /**
     * Lists every net service by name, loading each through getServiceObject, then every alias and
     * every database service through fresh subclasses. A failure on one entry is printed and the
     * loop continues with the next.
     */
    public static void testLDAP(DataStore m_dataStore, String[] args)
    {
        try
        {
            Services services = new NetServices();
            NetServiceAttributes netServiceAttr = new NetServiceAttributes();
            netServiceAttr.initialize(new NetService(args[1], "(DESCRIPTION = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = dbhost.example)(PORT = 1521)) (LOAD_BALANCE = yes)) (CONNECT_DATA = (SERVICE_NAME = emrel14)) )"));
            // Loading an empty list and then calling search(null) has the same effect as
            // reinitialize with bLoad true.
            services.reinitialize(m_dataStore, false);
            NetObject newSrvc = netServiceAttr.getNetObject();

            System.out.println("Search AGAIN");
            services.search(null);
            System.out.println("Total NetServices= " + services.getServicesCount());
            Object service;
            for(int i=0; i<services.getServicesCount(); i++) {
                try {
                    String name = services.getNameAt(i);
                    System.out.println("Checking Object NetService  = " + name);
                    service = services.getServiceObject(name);

                    System.out.println("NetService at = [" + i + "]=" + service);
                    if ((service instanceof NetService) ){
                        NetService netService = (NetService)service;
                        System.out.println(netService.getName() + "=" + netService.toFormattedString());
                    }
                } catch (Exception e) {
                    System.out.println("Error loading service=" + services.getNameAt(i) + " exception-->\n" + e);
                    e.printStackTrace();
                }
            }

            services = new AliasServices();
            services.reinitialize(m_dataStore, true);
            System.out.println("Total Aliases = " + services.getServicesCount());
            for(int i=0; i<services.getServicesCount(); i++) {
                try {
                    service = services.getServiceAt(i);

                    System.out.println("Object ServiceAlias at = [" + i + "]=" + service);
                    if ((service instanceof ServiceAlias) ){
                        ServiceAlias alias = (ServiceAlias)service;
                        System.out.println(alias.getName() + "= getAliasedName() = " + alias.getAliasedName() + "= getOracleContextDN() = " + alias.getOracleContextDN());
                    }
                } catch (Exception e) {
                    System.out.println("Error loading service=" + services.getNameAt(i));
                    e.printStackTrace();
                }
            }

            services = new DBServices();
            services.reinitialize(m_dataStore, true);
            System.out.println("Total DBServices = " + services.getServicesCount());
            for(int i=0; i<services.getServicesCount(); i++) {
                try {
                    service = services.getServiceAt(i);

                    System.out.println("Object DBService at = [" + i + "]=" + service);
                    if ((service instanceof DBService) ){
                        DBService dbService = (DBService)service;
                        NetService netService = dbService.getNetService();

                        System.out.println(netService.getName() + "=" + netService.toFormattedString());
                    }
                } catch (Exception e) {
                    System.out.println("Error loading service=" + services.getNameAt(i));
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exception =" + e.getMessage());
        }
    }
}
