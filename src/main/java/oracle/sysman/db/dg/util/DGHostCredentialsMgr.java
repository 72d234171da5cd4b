/*
 * Caches host credentials keyed by a host's resolved IP address, or by the host name when it does
 * not resolve, and on a cache miss builds a credential reference from the preferred "DBHostCreds"
 * credential set for a database target's type. The overloads taking a DBInfo all funnel into the
 * five-argument getCredentials, differing only in which repository connection and testCreds flag
 * they pass. That method looks up standby target info, derives a cache key, checks the cache, then
 * falls back to preferred credentials, caching them only when they pass the test. getCredRef
 * unwraps element 0 of a credentials array into an EMCredentialReference.
 */
package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class DGHostCredentialsMgr extends DGCredentialsMgr
{

    //	this is the key used to cache the default HostCredentials
    public static final String DEFAULT = "DGDefaultHostCredentials";

    public static final String OBSERVER_CACHE_KEY = "_OBSERVER_CACHE_KEY";

    public static final String ALT_OBSERVER_CACHE_KEY = "_ALT_OBSERVER_CACHE_KEY";

	public static final String CLUSTER_HOME_CREDS = "CLUSTER_HOME_CREDS";

    public DGHostCredentialsMgr(ResourceBundle msgBundle)
    {
        super(msgBundle);
    }

    //	add HostCredentials to the credentials cache for the specified
	//	host (keyed by its IP address when resolvable) and also
	//	store them as the default HostCredentials
	public void addCredentials(String hostTarget, Object[] creds)
	{
		// Resolving to an IP address lets names that resolve to the same address share one cache
		// entry; when getIPAddr returns null the raw name is used as the key.
		String hostIPAddr = StandbyUtil.getIPAddr(hostTarget);
		if(hostIPAddr == null) 
			hostIPAddr = hostTarget;
		
		if(StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("DGHostCredentialsMgr.addCredentials(): adding " +
					 					"creds for host " +  hostIPAddr);
        super.addCredentials(hostIPAddr, creds);
        // Every add also overwrites the DEFAULT entry, so it always holds the most recently added
        // credentials.
        super.addCredentials(DEFAULT, creds);
	}

    /**
     * get HostCredentials from the credentials cache for the specified
	 * host with key = hostTarget
     */
    public Object[] getCredentialsException(String hostTarget) throws VxxStandbyException
	{
		String hostIPAddr = StandbyUtil.getIPAddr(hostTarget);
		if(hostIPAddr == null) 
			hostIPAddr = hostTarget;
		
		try
		{
			return super.getCredentialsException(hostIPAddr);
		}
		catch (VxxStandbyException e)
		{
			// The superclass exception is replaced by one carrying the localized
			// NO_CREDENTIALS_ERROR text and the host name as passed in, not the resolved address.
			throw new VxxStandbyException(msgBundle.getString("NO_CREDENTIALS_ERROR")+" "+hostTarget);
		}
	}

    	//	get HostCredentials from the credentials cache for the specified
	//	host with key = hostTarget
	public Object[] getCredentials(String hostTarget)
	{	
		String hostIPAddr = StandbyUtil.getIPAddr(hostTarget);
		if(hostIPAddr == null) 
			hostIPAddr = hostTarget;
		
		if(StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("DGHostCredentialsMgr.getCredentials(): getting " +
					 					"creds for host " +  hostIPAddr);

        return super.getCredentials(hostIPAddr);
	}

    // get host credentials, if not found in cache then try to get it from somewhere
	public Object[] getCredentials(DBInfo dbinfo, ConfigBean configbean)
	{
		try
		{
			// Always tests credentials; an SQLException reaching here, such as one from obtaining
			// the repository connection, is logged at info level and turned into null.
			return getCredentials(dbinfo, configbean, StandbyUtil.getRepConnection(
                    configbean.getPageInfo()), m_userName, true);
		}
		catch (SQLException e)
		{
			StandbyUtil.logger.info("DGHostCredentialsMgr.getCredentials(): " + e.getMessage());
			return null;
		}
	}

    // get host credentials using the configbean's normal repository connection
	public Object[] getCredentials(DBInfo dbinfo, ConfigBean configbean, 
								   boolean testcreds)
	{
		try
		{
			// Catches any Exception, so a failure from getNormalRepConn also yields null instead
			// of propagating.
			return getCredentials(dbinfo, configbean, 
                    configbean.getNormalRepConn(), m_userName, testcreds);
		}
		catch (Exception e)
		{
			StandbyUtil.logger.info("DGHostCredentialsMgr.getCredentials(): " + e.getMessage());
			return null;
		}
	}

    // get host credentials using the given repository connection
	public Object[] getCredentials(DBInfo dbinfo, ConfigBean configbean, 
								   boolean testcreds, OracleConnection repsess)
	{
		return getCredentials(dbinfo, configbean, repsess, m_userName, testcreds);
	}

	/**
	 * Returns null for null arguments, missing target info, a missing host name or key, or any
	 * caught failure; a cache hit is returned without consulting preferred credentials.
	 */
	public Object[] getCredentials(DBInfo dbinfo, ConfigBean configbean, 
								        OracleConnection repsess, String userName,
										boolean testCreds)
	{	
        if (dbinfo == null || configbean == null)
			return null;
		Object[] creds = null;
		String dbtarget = "";
		String dbtype = "";

		try
		{
			StandbyTargetInfo stbyinfo = StandbyTargetService.getDBTargetInfo(repsess, dbinfo);

			if(stbyinfo == null) {
				StandbyUtil.logger.info("DGHostCredentialsMgr.getCredentials(): null " +
										"StandbyTargetInfo object for db "+dbinfo.getName());
				return null;
			}

			if(stbyinfo.hostName == null)
			{
				StandbyUtil.logger.info("DGHostCredentialsMgr.getCredentials(): null " +
							   "hostName in StandbyTargetInfo for target " +
							   stbyinfo.targetName);
				return null;
			}

			if(StandbyUtil.logger.isDebugEnabled())
				StandbyUtil.logger.debug("DGHostCredentialsMgr.getCredentials(): processing "+
										 stbyinfo.targetName);
			// The key comes from both the DBInfo and the target info, and getCredentials(String)
			// below resolves it to an IP address again before the lookup.
			String hostname = StandbyUtil.getCacheKey(dbinfo, stbyinfo);
            
           	if(hostname == null)
			{
				StandbyUtil.logger.info("DGHostCredentialsMgr.getCredentials(): null key");
				return null;
			}
            
			creds = getCredentials(hostname);
			
			// A cache hit is returned as is.
			if (creds != null)
				return creds;

			dbtarget = stbyinfo.targetName;
			dbtype = stbyinfo.targetType;

			if(StandbyUtil.logger.isDebugEnabled())
				StandbyUtil.logger.debug("DGHostCredentialsMgr.getCredentials(): checking " +
										"pref creds ");
			// Always true here, since a cache hit has already returned.
			if (creds == null) // try to get it from preferred Creds
			{
				EMSecurityContext sc = null;
				Connection conn = null;
				EMCredsExtraInfo extraInfo = null;
				EMActivity activity = null;

				HashMap<String, String> map = new HashMap<>();

				sc = EMSecurityContext.getSecurityContext();
				conn = EMSecurityContext.getConnection();
				extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
				activity = EMCredentialObjectFactory.createDefaultActivity();

				// The credential set is chosen by the target type, not the target name. Only slot
				// 0 of the two-slot array is filled, and untested references are returned without
				// being cached.
				EMCredentialReferenceForCredSet credRef =
						EMCredentialObjectFactory.createCredentialReferenceUsingSetName(dbtype,"DBHostCreds",
																						  extraInfo,
																						  activity);
				if(credRef != null)
				{
					creds = new Object[2];
					creds[0] = credRef;
					DBCloneUtil.updateCredRef(credRef, stbyinfo.targetName);
				}

				// When testCreds is set, the preferred credentials are checked and cached, and
				// returned, only if they hold a non-blank user name and password.
				if (testCreds && credRef != null)
				{
					// creds is cleared first so that a missing credential or a failed check makes
					// the method return null.
					EMCredential cred = credRef.getCredential(dbtarget);
					Object[] tested = creds;
					creds = null;

					if(cred  != null)
					{
						String[] rawCreds = new String[2];

						rawCreds[0] = String.valueOf(cred.getAttributeValue("HostUserName"));
						rawCreds[1] = String.valueOf(cred.getAttributeValue("HostPassword"));

						// For example, a user name of "  " trims to "" and rejects the
						// credentials, leaving creds null.
						if ((rawCreds[0] != null) && (rawCreds[1] != null) &&
								!rawCreds[0].trim().equals("") &&
								!rawCreds[1].trim().equals(""))
						{
								creds = tested;
								// Caching under the derived key also replaces the DEFAULT entry
								// via addCredentials.
								addCredentials(hostname, creds); //add to HostCred,Mgr cred cache
						}
					}
				}
			}
		}
		catch (SQLException e)
		{
			StandbyUtil.logger.error("DGHostCredentialsMgr.getCredentials() failed for dbtarget="+
						dbtarget + ": " + e.getMessage());
			creds = null;
		}
		catch (VxxStandbyException e)
		{
			StandbyUtil.logger.info("VxxStandbyException(): " + e.getMessage());
			creds = null;
		}
		catch (EMCredentialException ec)
		{
			StandbyUtil.logger.warn("DGHostCredentialsMgr.getCredentials() Warning: "+
							"cannot get pref creds for  target=" +
							dbtarget + ": " + ec.getMessage());
			
			creds = null;
		
		}
		finally
		{
			// Runs on every path once the try is entered, including cache hits and the early null
			// returns; the null-argument check above returns before this point.
			configbean.setConnBean(null);
		}

		return creds;
	}

	/**
	 * Leaves the array untouched, so a segment bean in slot 0 is converted again on each call.
	 */
	static public EMCredentialReference	getCredRef(Object[] creds)
	  throws VxxStandbyException
	{
		return getCredRef(creds, false);
	}

	/*
	** creds[0] may be an instance of credRef or credSegment
	*/
	static public EMCredentialReference	getCredRef(Object[] creds, boolean saveCredRef)
	  throws VxxStandbyException
	{
		if(creds == null || creds[0] == null)
			return null;

		EMCredentialReference ecr = null;
		// With saveCredRef set, slot 0 is replaced in place by the converted reference, so later
		// calls take the direct-reference branch; an object of any other type yields null.
		if(creds[0] instanceof EMCredsSegmentBean)
		{
			try
			{
				ecr = ((EMCredsSegmentBean)creds[0]).getCredentialReference();
				if(saveCredRef) 
					creds[0] = ecr;
				return ecr;
			}
			catch(EMCredentialException ec)
			{
				StandbyUtil.logger.error("DGHostCredentialsMgr.getCredRef() error: "+
										 ec.getMessage());
				// The credential store failure is logged and rethrown with the same message as the
				// package's own exception type.
				throw new VxxStandbyException(ec.getMessage());
			}
		}
		else if (creds[0] instanceof EMCredentialReference)
			return (EMCredentialReference)creds[0];
		else
			return null;
	}

}
