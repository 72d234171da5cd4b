package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class EMCredsUtil
{

	private static final Log4jLogger s_log = Log4jLogger.getInstance("em.credsUtil");

	/**
	 * This method gets the named credentials for the given target and user name.
	 * @param targetName
	 * @param targetType
	 * @param userName
	 * @return the matching credentials, or null if none could be searched
	 */
	public static List<EMCredentialInfo> getCredsList(String targetName, String targetType, String userName)
	{
		List<EMCredentialInfo> credsList = null;
		if (userName == null || userName.trim().equals("") || targetName == null || targetName.trim().equals("")
				|| targetType == null || targetType.trim().equals(""))
		{
			return credsList;
		}

		EMSecurityContext esc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		//Create EMCredFilterCriteria which specifies simple matching on userName
		EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
		List<String> list = new ArrayList<String>();
		list.add(userName);

		List<String> credTypeList = new ArrayList<String>();
		//ASM targets use ASM credentials, all others database credentials
		if ("osm_instance".equals(targetType) || "osm_cluster".equals(targetType))
		{
			credfilter.setCriteria("ASMCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("ASMCreds");
		}
		else
		{
			credfilter.setCriteria("DBCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("DBCreds");
		}

		try
		{
			credsList = cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypeList, null,
					credfilter);
		} catch (EMCredentialException e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception in EMCredsUtil.getCredsList():" + targetName + "," + targetType + "): ", e);
			}
		}
		return credsList;
	}

	/**
	 * This method gets the named credentials for the given target and user name and password
	 * @param targetName
	 * @param targetType
	 * @param userName
	 * @param password
	 * @return the matching credentials, or null if none could be searched
	 */
	public static List<EMCredentialInfo> getCredsList(String targetName, String targetType, String userName,
			String password)
	{
		List<EMCredentialInfo> credsList = null;

		if (userName == null || userName.trim().equals("") || targetName == null || targetName.trim().equals("")
				|| targetType == null || targetType.trim().equals("") || password == null || password.equals(""))
		{
			return credsList;
		}
		EMSecurityContext esc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		//Create EMCredFilterCriteria which specifies simple matching on userName and password
		EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();

		List<String> list = new ArrayList<String>();
		list.add(userName);

		List<String> passwordList = new ArrayList<String>();
		passwordList.add(password);

		List<String> credTypeList = new ArrayList<String>();
		//ASM targets use ASM credentials, all others database credentials
		if ("osm_instance".equals(targetType) || "osm_cluster".equals(targetType))
		{
			credfilter.setCriteria("ASMCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credfilter.setCriteria("ASMCreds", "DBPassword", passwordList,
					EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("ASMCreds");
		}
		else
		{
			credfilter.setCriteria("DBCreds", "DBUserName", list, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credfilter.setCriteria("DBCreds", "DBPassword", passwordList,
					EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			credTypeList.add("DBCreds");
		}
		try
		{
			credsList = cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypeList, null,
					credfilter);
		} catch (EMCredentialException e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception in EMCredsUtil.getCredsList():" + targetName + "," + targetType + "): ", e);
			}
		}
		return credsList;
	}

	/**
	 * This method returns the credential referenced by the given credential info
	 * @param credInfo
	 * @return @see EMCredential
	 */
	public static EMCredential getEMCredential(EMCredentialInfo credInfo)
	{

		EMSecurityContext esc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		EMCredential cred = null;

		try
		{
			String credGuid = credInfo.getCredentialGuid();
			cred = cs.getCredentialReference(credGuid).getCredential();

		} catch (EMCredentialException e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception in EMCredsUtil.getEMCredential()", e);
			}
		}
		return cred;

	}

	public static EMCredential getEMMonitoringCredential(String target, String type)
	{
		EMSecurityContext esc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		EMCredential cred = null;

		try
		{

			Connection repConn = EMSecurityContext.getConnection();
			if ("osm_instance".equals(type) || "osm_cluster".equals(type))
			{
				cred = cs.getMonitoringCredential(repConn, target, type, "ASMCredsMonitoring");
			}
			else
			{
				cred = cs.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");
			} 
		} catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception in EMCredsUtil.getEMMonitoringCredential() for target: " + target + " type: "
						+ type, e);
			}
		} catch (EMCredentialException ece)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception in EMCredsUtil.getEMMonitoringCredential() for target: " + target + " type: "
						+ type, ece);
			}

		}

		return cred;

	}

	/**
	 * This method gets all named credentials for the given target.
	 * @param targetName
	 * @param targetType
	 * @return the credentials, or null if none could be searched
	 */
	public static List<EMCredentialInfo> getCredsList(String targetName, String targetType)
	{
		List<EMCredentialInfo> credsList = null;
		if (targetName == null || targetName.trim().equals("") || targetType == null || targetType.trim().equals(""))
		{
			return credsList;
		}

		EMSecurityContext esc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
		List<String> list = new ArrayList<String>();

		List<String> credTypeList = null;
		try
		{
			credsList = cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypeList, null,
					credfilter);
		} catch (EMCredentialException e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception in EMCredsUtil.getCredsList():" + targetName + "," + targetType + "): ", e);
			}
		}
		return credsList;
	}

	/**
	 * Obtain list of preferred credentials configured for a user on the target
	 * @param targetName
	 * @param targetType
	 * @param userName
	 * @return names of the preferred credentials owned by the user
	 * @throws Exception
	 */
	public static List<String> fetchPreferredCredentials(String targetName, String targetType, String userName)
			throws Exception
	{
		List<String> credList = new ArrayList<String>();
		EMSecurityContext esc = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		List<NVPair> credSetNames = cs.findCredSetNamesNLS(targetType, targetType,
				EMCredentialService.CredSetType.Preferred);
		for (NVPair credset : credSetNames)
		{
			EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
					targetType, credset.getName(), null, null);
			try
			{
				EMCredentialReferenceForCredName agentCred = ref.getAssociatedNamedCredentialReference(targetName,
						targetType);
				if (userName.equalsIgnoreCase(agentCred.getCredOwner()))
					credList.add(agentCred.getCredName());
			} catch (Exception e)
			{
			}
		}

		return credList;
	}

}
