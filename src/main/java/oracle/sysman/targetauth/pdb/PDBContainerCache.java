package oracle.sysman.targetauth.pdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;

/**
 * A helper class for managing container states. It provides various methods to update
 * the states of swtiching container as well as to get the current state.
 * @see <code>PluggableDB</code>
 */
public class PDBContainerCache
{
	private static final String ROOT_PDB_NAME = "CDB$ROOT";
	/**
	 * log instance for this class
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PDBContainerCache.class);
	private HashMap<String, Object> m_pdbMap = null;
	private HashMap<String, String> m_lastVisitedURLMap = null;
	private HashMap<String, String> m_currentURLMap = null;
	private HashMap<String, PluggableDB> m_lastVisitedPdbMap = null;
	private HashMap<String, LinkedHashMap<String, PluggableDB>> m_mostRecentVisitedPdbMap = null;
	private HashMap<String, Boolean> m_loggedInUserRoleMap = null;
	private HashMap<String, Boolean> m_containerDatabaseMap = null;
	private HashMap<String, ConsolidatedDB> m_currentParentInstanceMap = null;
	private HashMap<String, PluggableDB> m_allPdbsMap = null;
	private HashMap<String, String> m_keyMap = null;
	private HashMap<String, ConsolidatedDB> m_pdbParentMap = null;

	/**
	 * This method creates a new object if none exists in the session.
	 * @param session
	 * @return PDBContainerCache
	 */
	final public static PDBContainerCache getPDBContainerCache(HttpSession session)
	{
		// The cache lives in the HTTP session under the class name, so each user session holds its
		// own containers and history; the map fields are plain HashMaps with no locking.
		String key = PDBContainerCache.class.getName() ;
		PDBContainerCache mgr = (PDBContainerCache)session.getAttribute(key);
		if(mgr == null)
		{
			mgr = new PDBContainerCache();
			session.setAttribute(key,mgr);
		}
		return mgr;
	}

	private PDBContainerCache()
	{
		s_log.debug("Initializing new PDBContainer Cache");
	}

	/**
	 * Updates the container corresponding to the parent database of the given target.
	 * @param targetName
	 * @param targetType
	 * @param pdb
	 */
	public void setCurrentContainer(String targetName, String targetType, PluggableDB pdb) throws PDBException
	{
		s_log.debug("Entered setCurrentContainer: target=" + targetName + ", type="+targetType);

		if(pdb == null || targetName == null || targetType == null)
		{
			s_log.debug("pdb or targetName or targetType is null");
			return;
		}

		s_log.debug("Put pdb : "+ pdb.getTargetName() + " in cache.");

		if(m_pdbMap == null)
		{
			m_pdbMap = new HashMap<String, Object>();
		}

		boolean switched = false;
		try
		{
			ConsolidatedDB parentDB = TargetUtils.getParentDatabase(targetName, targetType);
			if(parentDB == null)
			{
				// A target with no parent database is not cached at all and the call returns
				// quietly.
				return;
			}

			if(!TargetAuthUtils.isUserAuthorizedForConnect(pdb.getTargetName(), pdb.getTargetType()))
			{
				s_log.debug("User does not have CONNECT_TARGET_PRIV on "+ pdb.getTargetName() + ","+pdb.getTargetType());
				// The caches are only changed after the CONNECT check passes; an unauthorized PDB
				// leaves all maps untouched.
				throw new PDBException(MessageFormat.format(ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale()).getString("NO_CONNECT_PRIV"), pdb.getTargetName()));
			}
			switched = true;

			if(switched)
			{
				String parentTargetName = parentDB.getTargetName();
				String parentTargetType = parentDB.getTargetType();

				// All per-CDB state is keyed by the parent CDB's key, so every PDB of one CDB
				// shares a single current container, last-visited entry and history.
				String cacheKey = getPDBCacheKey(parentTargetName, parentTargetType);

				m_pdbMap.put(cacheKey, pdb);

				// add the PDB in last visited PDB map
				if(m_lastVisitedPdbMap == null)
				{
					m_lastVisitedPdbMap = new HashMap<String, PluggableDB>();
				}
				m_lastVisitedPdbMap.put(cacheKey, pdb);

				if (m_mostRecentVisitedPdbMap == null)
				{
					m_mostRecentVisitedPdbMap = new HashMap<String, LinkedHashMap<String, PluggableDB>>();
				}

				LinkedHashMap<String, PluggableDB>  internalMap = m_mostRecentVisitedPdbMap.get(cacheKey);
				if(internalMap == null)
				{
					// A new per-CDB history is seeded with the CDB's default PDBs before the
					// visited PDB is added, so the list is never just the one PDB.
					internalMap = getDefaultInternalMap(parentDB);
					m_mostRecentVisitedPdbMap.put(cacheKey, internalMap);
				}
				// Putting the PDB, even one already present, moves it to the most recent end of
				// the access-ordered map, which is how a visit raises its position.
				internalMap.put(pdb.getTargetName(), pdb);

			}
		}
		catch (PDBException pe)
		{
			s_log.debug("Exception in setCurrentContainer()",pe);
			throw pe;
		}

		s_log.debug("Leaving setCurrentContainer");
	}

	/**
	 * Returns the current PDB container stored in the cache for a given target.
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public PluggableDB getCurrentContainer(String targetName, String targetType)
	{
		if(m_pdbMap != null && targetName != null && targetType != null)
		{
			return (PluggableDB)m_pdbMap.get(getPDBCacheKey(targetName, targetType));
		}
		return null;
	}

	/**
	 * Returns the last visited container stored in the cache for a given target.
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public PluggableDB getLastVisitedContainer(String targetName, String targetType)
	{
		PluggableDB pdb = null;
		if(m_lastVisitedPdbMap != null && targetName != null && targetType != null)
		{
			pdb = (PluggableDB)m_lastVisitedPdbMap.get(getPDBCacheKey(targetName, targetType));
		}
		return pdb;
	}

	/**
	 * Clears the current container of the given target from the pdb map.
	 * @param targetName
	 * @param targetType
	 */
	public void clearCurrentContainer(String targetName, String targetType) throws PDBException
	{
		s_log.debug("Entered clearCurrentContainer: target=" + targetName + ",type="+targetType);
		if(m_pdbMap != null && targetName != null && targetType != null)
		{
			m_pdbMap.remove(getPDBCacheKey(targetName, targetType));
		}
	}
	/**
	 * Should also clear the lastVisitedMap if true is passed
	 * @param targetName
	 * @param targetType
	 * @param clearLastVisitedContainer
	 */
	public void clearCurrentContainer(String targetName, String targetType, boolean clearLastVisitedContainer   ) throws PDBException
	{
		s_log.debug("Entered method clearCurrentContainer");
		clearCurrentContainer(targetName, targetType);
		if(clearLastVisitedContainer)
		{
			if(m_lastVisitedPdbMap != null && targetName != null && targetType != null)
			{
				m_lastVisitedPdbMap.remove(getPDBCacheKey(targetName, targetType));
			}
		}
	}

	/**
	 * Create a simple key for the working of map
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	private String getSimpleKey(String targetName, String targetType)
	{
		return targetName + "_" + targetType;
	}

	/**
	 * Returns the key of the parent database of the given target, or the target's own
	 * key if it has no parent. The resolved key is cached.
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	private String getPDBCacheKey(String targetName, String targetType)
	{
		// The simple key is name and type joined by an underscore, for example "sales_oracle_pdb"
		// for name "sales" and type "oracle_pdb".
		String key = getSimpleKey(targetName,targetType);
		String masterKey = null;
				
		if(m_keyMap != null)
		{
			masterKey = (String)m_keyMap.get(key);
		}
		else
		{
			m_keyMap = new HashMap<String, String>();
		}
		// A resolved key is stored in m_keyMap, so the parent lookup runs at most once per target
		// for the life of this cache; a later change of parent is not seen.
		if(masterKey == null)
		{
			masterKey = key;
			try
			{
				ConsolidatedDB cdb = TargetUtils.getParentDatabase(targetName, targetType);
				if(cdb != null)
				{
					masterKey = getSimpleKey(cdb.getTargetName(), cdb.getTargetType());
				}
				m_keyMap.put(key, masterKey);
			}
			catch (PDBException e)
			{
				s_log.debug("PDBException in getPDBCacheKey",e);
			}
		}
		return masterKey;
	}

	/**
	 * Switches the private connection to the container stored for a target in the PDB map,
	 * or to the root container if there is none or the user may not connect to it.
	 * @param targetName
	 * @param targetType
	 * @param conn
	 */
	public void switchPrivateConnToCurrentContainer(String targetName, String targetType, EMConnection conn) throws PDBException
	{
		s_log.debug("Entered method switchPrivateConnToCurrentContainer");
		PluggableDB curPDB = getCurrentContainer(targetName, targetType);
		// The stored container is re-checked for CONNECT rights on every switch; without them the
		// connection falls back to the root container instead of failing.
		if(curPDB != null && TargetAuthUtils.isUserAuthorizedForConnect(curPDB.getTargetName(), curPDB.getTargetType()))
		{
			s_log.debug("switching private connection to container " + curPDB.getName());
			switchConnectionToContainer(conn, curPDB.getName());
		}
		else
		{
			switchConnectionToContainer(conn, ROOT_PDB_NAME);
		}
		s_log.debug("Leaving method switchPrivateConnToCurrentContainer");
	}

	/**
	 * Switches the given private connection to a given container
	 * @param pdb
	 * @param conn
	 * @throws PDBException
	 */
	public void switchPrivateConnToContainer(PluggableDB pdb, EMConnection conn) throws PDBException
	{
		s_log.debug("Entered method switchPrivateConnToContainer");
		if(pdb != null && TargetAuthUtils.isUserAuthorizedForConnect(pdb.getTargetName(), pdb.getTargetType()))
		{
			String pdbName = pdb.getName();
			s_log.debug("switching private connection to container " + pdbName);
			switchConnectionToContainer(conn, pdbName);
			s_log.debug("Leaving method switchPrivateConnToContainer");
		}
		else
		{
			s_log.debug("Invalid parameter pdb or user is not logged in on target");
			throw new PDBException("Specified PDB is not accessible");
		}
	}

	/**
	 * Executes the alter session set container command for a given container.
	 * @param conn
	 * @param containerName
	 * @return
	 * @throws PDBException
	 */
	private boolean switchConnectionToContainer(EMConnection conn, String containerName) throws PDBException
	{
		s_log.debug("Entered switchConnectionToContainer: container = " + containerName);
		boolean success = false;
		PreparedStatement stmt = null;

		// With a null connection nothing is executed and false is returned rather than an
		// exception.
		if(conn != null)
		{
			try
			{
				// The container name is enquoted before it is concatenated into the ALTER SESSION
				// text, since a container name cannot be passed as a bind variable.
				containerName = SQLCheckUtil.enquoteName(containerName, false);
				String query = "alter session set container = " + containerName;
				stmt = conn.prepareStatement(query);
				stmt.execute();
				success = true;
				s_log.debug("switched connection to container " + containerName);
			}
			catch(SQLException se)
			{
				success = false;
				s_log.debug("Unable to switch container", se);
				throw new PDBException(se);
			}
			finally
			{
				EmoJDBCUtil.close(stmt);
			}
		}
		s_log.debug("Leaving switchConnectionToContainer()");
		return success;
	}

	/**
	 * Switches the target node connection to a given container.
	 * @param targetName
	 * @param targetType
	 * @param containerName
	 * @return
	 * @throws PDBException
	 */
	private boolean switchTgtConnToContainer(String targetName, String targetType,
			String containerName) throws PDBException
	{
		s_log.debug("Entered switchTgtConnToContainer: target=" + targetName +",type="+targetType + ",container="+ containerName);
		EMConnection conn = null;
		EMSecurityContext context = EMSecurityContext.getSecurityContext();
		boolean switched = true;

		// Switch the target connection
		DBMetaConnection metaConn =(DBMetaConnection)context.getTargetConnection(targetName, targetType);

		// A missing target connection counts as switched, so callers get true even though no
		// container was changed.
		if(metaConn != null)
		{
			try
			{
				conn = (EMConnection)metaConn.getDBConnection();
				switchConnectionToContainer(conn, containerName);

			}
			catch(SQLException se)
			{
				switched = false;
				s_log.debug("Unable to switch container to "+ containerName, se);
				throw new PDBException(se);
			}
		}
		else
		{
			switched = true;
		}
		s_log.debug("Leaving switchTgtConnToContainer()");
		return switched;
	}

	/**
	 * This method can be used to cache the last visited URL by User.
	 * @param targetName
	 * @param targetType
	 * @param lastVisitedURL
	 */
	public void setLastVisitedURL(String targetName, String targetType, String lastVisitedURL)
	{
		s_log.debug("Executing setLastVisitedURL for targetName : " + targetName + " targetType : " + targetType);
		if (m_lastVisitedURLMap == null)
		{
			m_lastVisitedURLMap = new HashMap<String, String>();
		}
		String key = getLastVisitedMapKey(targetName, targetType);
		m_lastVisitedURLMap.put(key, lastVisitedURL);

		s_log.debug("Exiting setLastVisitedURL()");
	}

	/**
	 * This method returns the last visited URL for a given Target.
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public String getLastVisitedURL(String targetName, String targetType)
	{
		s_log.debug("Executing getLastVisitedURL() for targetName : " + targetName + " targetType : " + targetType);
		String lastVisitedURL = null;

		if (m_lastVisitedURLMap != null)
		{
			String key = getLastVisitedMapKey(targetName, targetType);
			lastVisitedURL = (String)m_lastVisitedURLMap.get(key);
		}
		s_log.debug("Ending getLastVisitedURL()");
		return lastVisitedURL;
	}

	/**
	 * To Clear the last visited URL for a target.
	 * @param targetName
	 * @param targetType
	 */
	public void clearLastVisitedURL(String targetName, String targetType)
	{
		s_log.debug("Executing clearLastVisitedURL() for targetName : " + targetName + " targetType : " + targetType);
		if (m_lastVisitedURLMap != null)
		{
			m_lastVisitedURLMap.remove(getLastVisitedMapKey(targetName, targetType));
		}
		s_log.debug("Ending clearLastVisitedURL()");
	}

	/**
	 * Returns a String key for the Last Visited URL Map
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	private String getLastVisitedMapKey(String targetName, String targetType)
	{
		// URL maps share the parent-based key, so the last visited and current URL are held per
		// CDB, not per PDB.
		return getPDBCacheKey(targetName, targetType);
	}

	/**
	 * This method can be used to set the current URL for a Target.
	 * @param targetName
	 * @param targetType
	 * @param currentURL
	 */
	public void setCurrentURL(String targetName, String targetType, String currentURL)
	{
		s_log.debug("Executing setCurrentURL() for targetName : " + targetName + " targetType : " + targetType);
		if (m_currentURLMap == null)
		{
			m_currentURLMap = new HashMap<String, String>();
		}
		String key = getLastVisitedMapKey(targetName, targetType);
		m_currentURLMap.put(key, currentURL);
		s_log.debug("Ending setCurrentURL()");
	}

	/**
	 * Returns the current URL for a given Target.
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public String getCurrentURL(String targetName, String targetType)
	{
		s_log.debug("Executing getCurrentURL() for targetName : " + targetName + " targetType : " + targetType);
		String currentURL = null;
		if (m_currentURLMap != null)
		{
			String key = getLastVisitedMapKey(targetName, targetType);
			currentURL = m_currentURLMap.get(key);
		}
		s_log.debug("Ending getCurrentURL()");
		return currentURL;
	}

	/**
	 * It returns a list of <code>PluggableDB</code> visited by the user in the most recent order.
	 * This list is maintained by a LinkedHashMap which guarantees the order of access 
	 * through its <code>access-order</code> property. This LinkedHashMap is stored in
	 * m_mostRecentVisitedPdbMap and is filled with default PDBs of the CDB if not present yet.
	 * @param parentCdb
	 * @param maxSize
	 * @return
	 */
	public List<PluggableDB> getMostRecentVisitedList (ConsolidatedDB parentCdb, int maxSize)
	{
		List<PluggableDB> mostRecentVisitedList = Collections.emptyList();
		if(parentCdb != null)
		{
			if (m_mostRecentVisitedPdbMap == null)
			{				
				m_mostRecentVisitedPdbMap = new HashMap<String, LinkedHashMap<String,PluggableDB>>();
				
			}
			LinkedHashMap<String, PluggableDB>  internalMap = m_mostRecentVisitedPdbMap.get(getPDBCacheKey(parentCdb.getTargetName(),parentCdb.getTargetType()));
            if(internalMap == null)
			{
				internalMap = getDefaultInternalMap(parentCdb);
				m_mostRecentVisitedPdbMap.put(getPDBCacheKey(parentCdb.getTargetName(),parentCdb.getTargetType()), internalMap);
			}
			if(internalMap != null && internalMap.size()>0)
			{
				Collection<PluggableDB> internalList = internalMap.values();
				if(internalList != null && internalList.size()>0)
				{
					// put the internal list into arraylist
					ArrayList<PluggableDB> tempList = new ArrayList<PluggableDB>(internalList);
					// get the list iterator
					mostRecentVisitedList = new ArrayList <PluggableDB>();
					// Walking the access-ordered map backwards yields the most recently visited
					// PDB first; with maxSize 0 or less the loop adds nothing and an empty list is
					// returned.
					ListIterator<PluggableDB> iter = tempList.listIterator(tempList.size());
					// iterate in backward direction and add maxsize elements only
					for (int count = 1; count <= maxSize; count++)
					{
						if(iter.hasPrevious())
						{
							mostRecentVisitedList.add(iter.previous());
						}
						else
						{
							break;
						}
					}
				}
			}
		}
		return mostRecentVisitedList;
	}

	/**
	 * Role and container flags use the simple key, so they are held per target and not shared with
	 * the target's parent CDB.
	 */
	public void setLoggedInUserCDBA(String targetName, String targetType, boolean isCDBA)
	{
		String key = getSimpleKey(targetName, targetType);
		if(m_loggedInUserRoleMap == null)
		{
			m_loggedInUserRoleMap = new HashMap<String, Boolean>();
		}
		m_loggedInUserRoleMap.put(key, new Boolean(isCDBA));

	}

	/**
	 * Returns null when nothing was set for the target, which differs from a stored false.
	 */
	public Boolean isLoggedInUserCDBA(String targetName, String targetType)
	{
		String key = getSimpleKey(targetName, targetType);
		if(m_loggedInUserRoleMap == null)
		{
			m_loggedInUserRoleMap = new HashMap<String, Boolean>();
		}
		return m_loggedInUserRoleMap.get(key);
	}

	public void setContainerDatabase(String targetName, String targetType, boolean isCDB)
	{
		String key = getSimpleKey(targetName, targetType);
		if(m_containerDatabaseMap == null)
		{
			m_containerDatabaseMap = new HashMap<String, Boolean>();
		}
		m_containerDatabaseMap.put(key, new Boolean(isCDB));
	}

	public Boolean isContainerDatabase(String targetName, String targetType)
	{
		String key = getSimpleKey(targetName, targetType);
		if(m_containerDatabaseMap == null)
		{
			m_containerDatabaseMap = new HashMap<String, Boolean>();
		}
		return m_containerDatabaseMap.get(key);
	}

	public void setCurrentParentInstance(String targetName, String targetType, ConsolidatedDB parentInstance)
	{
		String key = getPDBCacheKey(targetName, targetType);
		if(m_currentParentInstanceMap == null)
		{
			m_currentParentInstanceMap = new HashMap<String, ConsolidatedDB>();
		}

		m_currentParentInstanceMap.put(key, parentInstance);
	}

	public ConsolidatedDB getCurrentParentInstance(String targetName, String targetType) throws PDBException
	{
		ConsolidatedDB parentInstance = null;

		String key = getPDBCacheKey(targetName, targetType);
		if(m_currentParentInstanceMap == null)
		{
			m_currentParentInstanceMap = new HashMap<String, ConsolidatedDB>();
		}
		parentInstance = m_currentParentInstanceMap.get(key);
		// A null parent is stored as well, so a target with no parent is looked up again on every
		// call.
		if(parentInstance == null)
		{
			parentInstance = TargetUtils.getParentDatabase(targetName, targetType);
			m_currentParentInstanceMap.put(key, parentInstance);
		}

		return parentInstance;
	}
  /**
   * Returns a LinkedHashMap with access ordering as true containing default
   * 20 elements of the CDB. The order is ascending which means the least 
   * recently accessed PDB will be rendered first.
   * @param parentDB
   * @return LinkedHashMap.
   */
	private LinkedHashMap<String ,PluggableDB > getDefaultInternalMap(ConsolidatedDB parentDB)
	{
		// The third argument true makes this map access-ordered, so every put or get moves that
		// entry to the end; the end is therefore the most recently visited PDB.
		LinkedHashMap<String ,PluggableDB > defaultInternalMap = new LinkedHashMap <String ,PluggableDB >(16,(float) 0.75,true);
		if(parentDB != null)
		{
			s_log.debug("Creating defaultInternalMap for " + parentDB.getTargetName());	
			try
			{
				List<PluggableDB> pdbs = parentDB.getPluggableDBs();
				if (pdbs != null && pdbs.size() > 0)
				{
					// This sorts the list returned by getPluggableDBs in place before slicing it.
					Collections.sort(pdbs);
					// At most 20 PDBs seed the map; with 35 PDBs the subList covers indexes 0 to
					// 19, with 7 it covers all 7.
					List<PluggableDB> subList = pdbs.subList(0, pdbs.size() >= 20 ? 20 : pdbs.size());

					// The first 20 sorted PDBs are inserted in reverse, so the first PDB in sort
					// order lands last and is treated as the most recently visited;
					// getMostRecentVisitedList then lists them in sorted order.
					for(int index = subList.size() - 1; index >= 0; index--)
					{
						PluggableDB iPdb = subList.get(index);
						defaultInternalMap.put(iPdb.getTargetName(), iPdb);
					}
				}
			}
			catch (PDBException e)
			{
				s_log.error("Exception in getDefalutInternalMap ",e);
			}
		}
		return defaultInternalMap;
	}

	public void putPdbInAllPdbCache(PluggableDB pdb)
	{
		if(pdb != null)
		{
			if(m_allPdbsMap == null)
			{
				m_allPdbsMap = new HashMap<String, PluggableDB>();
			}
			m_allPdbsMap.put(getSimpleKey(pdb.getTargetName(), pdb.getTargetType()), pdb);
		}
	}

	public PluggableDB getPdbFromAllPdbCache(String pdbTargetName)
	{
		PluggableDB pdb = null;
		if(m_allPdbsMap != null && pdbTargetName != null)
		{
			// Lookups assume the PDB was stored under the type "oracle_pdb"; a PDB put with any
			// other type is not found here.
			String key = getSimpleKey(pdbTargetName, "oracle_pdb");
			pdb = m_allPdbsMap.get(key);
		}
		return pdb;
	}

	/**
	 * This API returns the parent CDB associated with the given PDB
	 * @param pdbTargetName
	 * @return
	 */
	public ConsolidatedDB getParentCDBofPDB(String pdbTargetName)
	{
		s_log.debug("Entering getParentCDBofPDB for "+ pdbTargetName);
		ConsolidatedDB cdb = null;
		if((pdbTargetName != null ) && (m_pdbParentMap != null))
		{
			// This map is keyed by PDB target name alone, so two PDBs with the same name share one
			// entry and the later set wins.
			cdb = m_pdbParentMap.get(pdbTargetName);
		}
		s_log.debug("Leaving getParentCDBofPDB");
		return cdb;
	}

	public void setParentCDBofPDB(String pdbTargetName, ConsolidatedDB parentCdb)
	{
		if((pdbTargetName != null ) && (parentCdb != null))
		{
			if(m_pdbParentMap == null)
			{
				m_pdbParentMap = new HashMap<String, ConsolidatedDB>();
			}
			m_pdbParentMap.put(pdbTargetName, parentCdb);
		}
	}
}
