/*
 * Holds the shared settings for one configuration run in a single lazily created instance: the
 * source and target Oracle homes, source database and ASM details, storage, node and server pool
 * lists, parameters and a custom XML handler. Callers fill it through setters and read it back
 * through getters; nothing is copied, so the lists and maps are shared with the callers.
 * getOracleHome prefers the target home over the source home, and getRACNodeList turns the node
 * list, or the accessible nodes reported by HAUtils, into plain host names.
 */
package oracle.sysman.assistants.common.cfgdata;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.assistants.rconfig.engine.Node;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * This is a singleton bean that holds the configuration context.
 */
public class ConfigContext {
	private static final int     CONFIG_TYPE_SI = 0;
	private static final int     CONFIG_TYPE_RAC = 1;
	private StorageInfo          storageInfo;
	private DatabaseInfo         sourceDbInfo = null;
	private String               targetHome = null;
	private DatabaseInfo         asmInfo = null;
	/**
	 * Defaults to 0, the same value as CONFIG_TYPE_SI; setConfigType accepts any int without
	 * checking it.
	 */
	private int                  configType = 0;
	private ArrayList            nodeList = null;
	private ArrayList	     	 serverpoolList = null;
	private HashMap              parameters = null;
	/**
	 * Starts as an empty list, unlike the other collections, so getStorageList returns a non-null
	 * list until setStorageList replaces it.
	 */
	private ArrayList            m_storageList = new ArrayList();
	private String               m_srcHome = null;
	private CustomData			 customData = null;

	private static ConfigContext m_instance = null;

	private ConfigContext () { }

	public static ConfigContext getInstance()
	{
		// The instance is created on the first call, and every later call returns that same
		// object, so all readers see each other's changes.
		if (m_instance == null)
		{
			m_instance = new ConfigContext();
		}
		return m_instance;
	}

	public void setSourceHome(String srcHome)
	{
		m_srcHome = srcHome;
	}

	public String getSourceHome()
	{
		return m_srcHome;
	}
	
	/**
	 * SourceDB
	 * @param sourceDbInfo
	 */
	public void setSourceDbInfo(DatabaseInfo sourceDbInfo)
	{
		this.sourceDbInfo = sourceDbInfo;
	}

	public DatabaseInfo getSourceDbInfo()
	{
		return sourceDbInfo;
	}

	public void setTargetHome(String targetHome)
	{
		this.targetHome = targetHome;
	}

	public String getTargetHome()
	{
		return targetHome;
	}

	/**
	 * Sets up the storage information.
	 * @param storage
	 */
	public void setStorageInfo(StorageInfo storage)
	{
		this.storageInfo = storage;
	}

	public StorageInfo getStorageInfo()
	{
		return storageInfo;
	}

	public void setConfigType(int configType)
	{
		this.configType = configType;
	}

	public int getConfigType()
	{
		return configType;
	}

	public void setNodeList(ArrayList nodeList)
	{
		this.nodeList = nodeList;
	}

	public ArrayList getNodeList()
	{
		return nodeList;
	}

	public void setParameters(HashMap parameters)
	{
		this.parameters = parameters;
	}

	public HashMap getParameters()
	{
		return parameters;
	}

	public ArrayList getStorageList() {
		return m_storageList;
	}

	public void setStorageList(ArrayList list) {
		m_storageList = list;
	}

	/**
	 * @return the serverpoolList
	 */
	public ArrayList getServerpoolList() {
		return serverpoolList;
	}

	/**
	 * @param serverpoolList the serverpoolList to set
	 */
	public void setServerpoolList(ArrayList serverpoolList) {
		this.serverpoolList = serverpoolList;
	}

	public void setAsmInfo(DatabaseInfo asmInfo)
	{
		this.asmInfo = asmInfo;
	}

	public DatabaseInfo getAsmInfo()
	{
		return asmInfo;
	}

	public void setCustomData(CustomData customData)
	{
		this.customData = customData;
	}

	public CustomData getCustomData()
	{
		return customData;
	}

	/**
	 * Returns the target home when one is set and falls back to the source home, so the result is
	 * null only when both are null.
	 */
	public String getOracleHome()
	{
		if (getTargetHome() != null)
		{
			return getTargetHome();
		}
		return getSourceHome();
	}
	/**
	 * Returns null when the source database is not RAC; setSourceDbInfo must be called first,
	 * because sourceDbInfo is read without a null check.
	 */
	public String[] getRACNodeList() throws Exception
    {
        String[] nodeNames = null;
        if (sourceDbInfo.isRAC())
        {
        	// With no explicit node list, the nodes that HAUtils reports as accessible are used
        	// instead.
        	if(nodeList == null || nodeList.isEmpty())
        	{
        		HAUtils haUtils = HAUtils.getInstance();
        		nodeNames = haUtils.getAccessibleNodes();
        	}
            else
            {
                // The list is expected to hold Node objects; each one adds its non-qualified name,
                // so an entry like "host1.dept.local" would give "host1", keeping list order.
                nodeNames = new String[nodeList.size()];
                for (int h=0; h<nodeList.size(); h++)
                {
                    nodeNames[h] = ((Node)nodeList.get(h)).getNonQualifiedName();
                }
            }
        }
        return nodeNames;
    }
}
