/*
 * Describes one database or ASM instance taken from a DbInfo block, built from the element's
 * attributes and then filled with user credentials as Credentials children are parsed. The
 * constructor splits the global name into a name and a domain and limits the name to 8 characters,
 * keeping the full name as the unique name. Credentials are kept in a map keyed by upper-case user
 * name, so password, role and user-for-role lookups ignore case. DBType decides isRAC and isSIHA,
 * and it defaults to SI.
 */
package oracle.sysman.assistants.common.cfgdata;

import java.util.HashMap;

import oracle.sysman.assistants.rconfig.engine.Credentials;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * This is a basic bean that holds information required for the databases
 * outlined in a <DbInfo> block of the input XML parameter.
 */
public class DatabaseInfo
	implements ConfigElement
{
	public final static int      DB_INFO_TYPE_DATABASE = 0;
	public final static int      DB_INFO_TYPE_ASM      = 1;

	public final static String   SI   = "SI";
	public final static String   RAC  = "RAC";
	public final static String   SIHA = "SIHA";

	// Data members
	private String        dbHome = null;
	private String        dbSid = null;
	private String        dbName = null;
	private String        dbDomain = null;
	private String        dbUniqueName = null;
	private boolean       dbCentric = false;
	private boolean       serviceCentric = false;
	private boolean		  bRacOne  	= false;
	private String		  racOneServiceName = null;

	/**
	 * Maps each upper-case user name to its Credentials; a later entry for the same user replaces
	 * the earlier one.
	 */
	private HashMap       dbCreds = new HashMap();
	private Credentials   creds = null;

	private int           infoType = DB_INFO_TYPE_DATABASE;
	private String		  dbType = SI;

	public DatabaseInfo(String home, int type, Attributes attributes)
	{
		dbHome = home;
		infoType = type;

		if (attributes != null)
		{
			dbSid = attributes.getValue("SID");
			String gdbName = attributes.getValue("GDBName");
			dbUniqueName = attributes.getValue("DBUniqueName");
			
			//Could be passed as an attribute of the DBInfo block
			if(attributes.getValue("DBType") != null) {
				dbType = attributes.getValue("DBType");
			}

			// With no GDBName, the SID is used as the global name, so at least one of the two
			// attributes has to be present.
			if (gdbName == null)
			{
				gdbName = dbSid;
			}

			// The split is made at the first dot, e.g. "mydb.dept.local" gives name "mydb" and
			// domain "dept.local"; with no dot the domain stays null.
			int index = gdbName.indexOf(".");
			if (index == -1) {
				dbName = gdbName;
			} else {
				dbDomain = gdbName.substring(index+1);
				dbName = gdbName.substring(0,index);
			}
			
			// The name is cut only after the domain is removed; e.g. "warehouse01" becomes
			// "warehous", and the full name becomes the unique name unless DBUniqueName was given.
			if(dbName.length() > 8) {
				if(dbUniqueName == null) {
					dbUniqueName = dbName;
				}
				dbName = dbName.substring(0,8);
			}
		}
	}


	public ConfigElement startChild(String uri, String localName, String qName,
									Attributes attributes, String chData)
	{
		// A new Credentials element first files the one before it, then returns a fresh object for
		// the parser to fill; other child names return null.
		if (localName.equals("Credentials"))
		{
			if (creds != null)
			{
				dbCreds.put(creds.getUser().toUpperCase(), creds);
			}
			creds = new Credentials();
			return (ConfigElement)creds;
		}
		return null;
	}

	public void endChild(String uri, String localName, String name, String chData)
	{
		// Runs after every child end, so the current Credentials is re-put under its user name
		// each time, and its user must be set by then.
		if (creds != null)
		{
			dbCreds.put(creds.getUser().toUpperCase(), creds);
		}
	}

	public void setDbSid(String dbSid)
	{
		this.dbSid = dbSid;
	}

	public String getDbSid()
	{
		return dbSid;
	}

	public void setDBName(String dbName)
	{
		this.dbName = dbName;
	}

	public String getDBName()
	{
		return dbName;
	}
	
	public void setDBDomain(String dbDomain)
	{
		this.dbDomain = dbDomain;
	}

	public String getDBDomain()
	{
		return dbDomain;
	}
	
	public void setDbUniqueName(String dbUniqueName) {
		this.dbUniqueName = dbUniqueName;
	}
	
	/**
	 * Falls back to the possibly truncated database name when no unique name was set.
	 */
	public String getDbUniqueName() {
		if(dbUniqueName != null) {
			return dbUniqueName;
		}
		return dbName;
	}

	public String getPassword(String userName) throws InvalidConfigurationException
	{
		// The user name is upper-cased to match the map keys, so "system" and "SYSTEM" find the
		// same entry.
		return ((Credentials)dbCreds.get(userName.toUpperCase())).getPassword();
	}

	/**
	 * The names come back upper-cased and in HashMap key order, which is not the order the
	 * credentials were read in.
	 */
	public String[] getUsers()
	{
		Object objArr[] = dbCreds.keySet().toArray();
		String retVal[] = new String[objArr.length];
		for (int i=0; i<objArr.length; i++)
		{
			retVal[i] = (String)objArr[i];
		}
		return retVal;
	}

	public String getRole(String userName) throws InvalidConfigurationException
	{
		return ((Credentials)dbCreds.get(userName.toUpperCase())).getRole();
	}

	public String getHome()
	{
		return dbHome;
	}

	public void setDbCentric(boolean dbCentric)
	{
		this.dbCentric = dbCentric;
	}

	public boolean isDbCentric()
	{
		return dbCentric;
	}

	public void setServiceCentric(boolean serviceCentric)
	{
		this.serviceCentric = serviceCentric;
	}

	public boolean isServiceCentric()
	{
		return serviceCentric;
	}

	public void setInfoType(int infoType)
	{
		this.infoType = infoType;
	}

	public int getInfoType()
	{
		return infoType;
	}
	
	public void setDBType(String dbType)
	{
		this.dbType = dbType;
	}
	
	public String getDBType()
	{
		return dbType;
	}

	public boolean isRAC()
	{
		return RAC.equalsIgnoreCase(dbType);
	}

	public boolean isSIHA()
	{
		return SIHA.equalsIgnoreCase(dbType);
	}
	
	public void setRacOne(boolean bRacOne) {
		this.bRacOne = bRacOne;
	}
	
	public boolean isRacOne() {
		return bRacOne;
	}
	
	public void setRacOneServiceName(String serviceName) {
		this.racOneServiceName = serviceName;
	}
	
	public String getRacOneServiceName() {
		return racOneServiceName;
	}
	/**
	 * Looks up the first user holding the given role.
	 * @param lookupRole
	 * @return null if not present
	 * @throws InvalidConfigurationException
	 */
	public String getUserForRole(String lookupRole) throws InvalidConfigurationException {
		String retUser = null;
		String users[] = getUsers();
		// Users are scanned in getUsers order, so when several users share the role, which one is
		// returned depends on the map's key order; the role match ignores case.
		for(int i = 0; i < users.length; i++) {
			String role = getRole(users[i]);
			if(role.equalsIgnoreCase(lookupRole)){
				retUser = users[i];
				break;
			}
		}
		return retUser;
	}
}
