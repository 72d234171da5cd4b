package oracle.sysman.emo.adm.security.olsoid;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.ldap.util.Property;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.UtilException;
import oracle.security.ols.policy.Label;
import oracle.security.ols.policy.LbacException;
import oracle.security.ols.policy.OLSAuditManager;
import oracle.security.ols.policy.OLSLabelManager;
import oracle.security.ols.policy.OLSPolicyManager;
import oracle.security.ols.policy.OLSUserManager;
import oracle.sysman.db.adm.sec.olsoid.PolicyConstants;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecOIDManager;

import org.apache.log4j.Category;

/**
 * This class is primarily used for editing/creating/deleting policy attributes. 
 */
public class PolicyManager extends EntDBSecOIDManager implements PolicyConstants
{
	private static final Category s_log = 
		Category.getInstance("olsoid.PolicyManager");

	/**
	 * This method gets the message that needs to be displayed.
     * @param 	msgID	the key for which the message needs to be located.
     * @param 	locale	the locale object for which the resource bundle of messages 
     *                        will be retrieved.
     * @return	String	the message corresponding to the key.
	 * 
	 */
	private static String getMsg(String msgID, Locale locale)
	{
		ResourceBundle rb = ResourceBundle.getBundle(OLSOIDMsg.class.getName(), locale);
		return rb.getString(msgID);
	}

	/**
	 * This method returns the last exception message that needs to be displayed.
     * @param 	msg	the message that needs to be formatted.
     * @param 	arg	the argument for the message that needs to be substituted
     * @return	String	the final message that needs to be displayed
	 * 
	 */
	private static String getExceptionMsg(String msg, String arg)
	{
		MessageFormat msgFormat;
		Object[] args;

		// MessageFormat treats single quotes in the bundle text as escapes, so a literal quote
		// must be written as two.
		msgFormat = new MessageFormat(msg);
		args = new Object[1];
		args[0] = arg;
		return msgFormat.format(args); 
	}

	/**
	 * Builds the summary of all the Policies for a given realm in the Directory.
     * @param 	dirCtx	context of the Directory.
     * @param 	realm	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	locale	the locale object for which the resource bundle of messages 
     *                        will be retrieved.
     * @return	List	the so built PolicySummary.  	
     *                      An empty list is returned if no result is found. 	 
     * @throws EntDBSecException	if any exception is thrown.
	 * 
	 */
	public static List getPoliciesSummary(DirContext dirCtx, String realm, Locale locale) 
		throws EntDBSecException
	{
		List polSums;
		OLSPolicyManager olsPolicyManager;
		OLSUserManager olsUserManager;
		String exceptionMsg;

		polSums = new ArrayList();
		olsPolicyManager = new OLSPolicyManager(locale);
		olsUserManager = new OLSUserManager(locale);
		// The message is built before the try so every catch can wrap failures with the same
		// localized text.
		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("POLICY_DETAILS",locale));
		try
		{
			String[] policy;
			String policyName;
			String column;
			int numOfSubsDatabases;
			int numOfProfiles; 
			int numofPolAdmins;  
			Hashtable policyInfo;
			String exceptionMsgMsg;
			String[] profiles;
			String[] policyAdmins;

			policy = olsPolicyManager.getPolicyList(dirCtx, realm);
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Printing list of OLS Policies in OID");
				s_log.debug("OLS Policies in OID: " + Arrays.toString(policy));
			}

			for(int i=0;i < policy.length; i++)
			{
				policyName = policy[i];
				column = null;
				numOfSubsDatabases = 0;
				numOfProfiles = 0;
				numofPolAdmins = 0;

				policyInfo = olsPolicyManager.getPolicyInfo(dirCtx, realm, policyName);
				if(s_log.isDebugEnabled())
				{
					s_log.debug("OLS Policy Details in OID: "+policyInfo);
				}
				column = (String) policyInfo.get("COLUMN");

				// Reset for each policy so a failed lookup cannot reuse the previous policy's
				// array.
				profiles = new String[0];
				try
				{
					profiles = olsUserManager.getProfiles(dirCtx, realm, policyName); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug("OLS Profiles in OID: for Policy: " +
								policyName + " are " +
								Arrays.toString(profiles));
					}
				}
				catch(Exception e)
				{
					// A failed profile lookup is logged and counted as zero, so one bad policy
					// does not abort the summary.
					exceptionMsgMsg = "Unable to retrieve " + 
						"Profile details for policy: " + policyName;
					s_log.error(exceptionMsgMsg, e);
				}
				numOfProfiles = profiles.length;

				policyAdmins = new String[0];
				try
				{
					policyAdmins = 
						olsUserManager.getPolicyAdmins(dirCtx, realm, policyName);
					if(s_log.isDebugEnabled())
					{
						s_log.debug("OLS Policy Admins in OID for Policy: " +
								policyName + " are " +
								Arrays.toString(policyAdmins));
					}
				}
				catch(Exception e)
				{
					exceptionMsgMsg = "Unable to retrieve " +
						"Policy Admins for policy: " + policyName;
					s_log.error(exceptionMsgMsg, e);
				}
				numofPolAdmins = policyAdmins.length;

				// The subscribed-database count is always reported as 0 here.
				polSums.add(new PolicySummary(policyName, column,
							new Integer(numOfSubsDatabases),
							new Integer(numOfProfiles),
							new Integer(numofPolAdmins) 
							));
			}

			return polSums;

		}
		catch(LbacException e)
		{
			throw new EntDBSecException(exceptionMsg,e);
		}
		catch(NamingException e)
		{
			throw new EntDBSecException(exceptionMsg,e);
		}
		catch(Exception e)
		{
			throw new EntDBSecException(exceptionMsg,e);
		}
	}

	/**
	 * Fetches the column name and enforcement options of the given policy
     * in the Directory.
     * @param 	dirCtx	context of the Directory.
     * @param 	realm	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	policyName	the policy to be fetched.
     * @param 	locale	the locale object for which the resource bundle of messages 
     *                        will be retrieved.
     * @return	PolicyAttr	the so built policy attributes.
     * @throws EntDBSecException	if any exception is thrown.
	 * 
	 */
	public static PolicyAttr getPolicy(DirContext dirCtx, String realm, String policyName, Locale locale) 
		throws EntDBSecException
	{
		PolicyAttr policyAttr;
		OLSPolicyManager olsPolicyManager;
		String exceptionMsg;

		policyAttr = new PolicyAttr();
		olsPolicyManager = new OLSPolicyManager(locale);
		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("POLICY_DETAILS",locale));
		try
		{
			String column;
			String options;
			Hashtable policyInfo;

			column = null;
			options = null;

			policyInfo = olsPolicyManager.getPolicyInfo(dirCtx, realm, policyName);
			column = (String) policyInfo.get("COLUMN");
			options = (String) policyInfo.get("OPTIONS");

			policyAttr.setPolicyName(policyName);
			policyAttr.setColumnName(column);
			policyAttr.setEnforcementOptions(options);

			return policyAttr;

		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
	}

	/**
	 * This method builds up the list of levels associated with the given policy.
     * @param 	dirCtx context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	policyName	for which the levels need to be searched.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List	the so built up Levels for the policy.
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static List getLevels(DirContext dirCtx, String realmDn, String policyName, Locale locale) 
		throws EntDBSecException
	{
		String exceptionMsg;
		List levels;
		OLSLabelManager labelManager;

		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("DATA_LABELS",locale));
		levels = null;
		labelManager = new OLSLabelManager(locale);
		try
		{
			Label[] label;

			label = labelManager.getLevels(dirCtx, realmDn, policyName);
			// Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
			// or remove entries.
			levels = Arrays.asList(label);
			return levels;
		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
	}

	/**
	 * This method builds up the list of Compartments associated with the given policy.
     * @param 	dirCtx context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shield Options is Enabled.
     * @param 	policyName	for which the compartments needs to be searched.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List			the so built up Compartments for the policy. 
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static List getCompartments(DirContext dirCtx, String realmDn, String policyName, Locale locale) 
		throws EntDBSecException
	{
		String exceptionMsg;
		List compartments;
		OLSLabelManager labelManager;

		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("COMPARTMENTS",locale));
		compartments = null;
		labelManager = new OLSLabelManager(locale);
		try
		{
			Label[] label;

			label = labelManager.getCompartments(dirCtx, realmDn, policyName);
			compartments = Arrays.asList(label);
			return compartments;

		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
	}

	/**
	 * This method builds up the list of Groups associated with the given policy.
     * @param 	dirCtx context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	policyName	for which the groups needs to be searched.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List		the so built up Groups for the policy. 
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static List getGroups(DirContext dirCtx, String realmDn, String policyName, Locale locale) 
		throws EntDBSecException
	{
		String exceptionMsg;
		List groups;
		OLSLabelManager labelManager;

		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("GROUPS",locale));
		groups = null;
		labelManager = new OLSLabelManager(locale);
		try
		{
			Label[] label;

			label = labelManager.getGroups(dirCtx, realmDn, policyName);
			groups = Arrays.asList(label);
			return groups;
		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
	}

	/**
	 * This method builds up the audit options available for a given realm
     * and policy in Directory.
     * @param 	dirCtx		context of the Directory.
     * @param 	realmDn		REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	policyName	for which the audit options needs to be searched.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	Map			the so built up AuditOptions, keyed by operation. 
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static Map getAuditOptions(DirContext dirCtx, String realmDn, String policyName, Locale locale) 
		throws EntDBSecException
	{
		String exceptionMsg;
		Map auditOptions;
		OLSAuditManager auditManager;

		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("AUDIT_OPTIONS",locale));
		// Always holds exactly the four keys APPLY, REMOVE, SET and PRIVILEGES on success.
		auditOptions = new HashMap(4);
		auditManager = new OLSAuditManager(locale);
		String[] audit = null;
		try
		{
			// 0 for apply, 1 for remove, 2 for set and 3 for privileges 
			for(int auditOprationType = 0; auditOprationType < 4; auditOprationType++)
			{
				AuditOption auditOption;

				auditOption = null;
				switch(auditOprationType)
				{
					case 0: // Apply Option
						audit = auditManager.getAuditApply(dirCtx, realmDn, policyName);
						auditOption = new AuditOption("APPLY");
						break;
					case 1: // Remove Option
						audit = auditManager.getAuditRemove(dirCtx, realmDn, policyName);
						auditOption = new AuditOption("REMOVE");
						break;
					case 2: // Set Option
						audit = auditManager.getAuditSet(dirCtx, realmDn, policyName);
						auditOption = new AuditOption("SET");
						break;
					case 3: // Privileges Option
						audit = auditManager.getAuditPrivileges(dirCtx, realmDn, policyName);
						auditOption = new AuditOption("PRIVILEGES");
						break;
				}

				// Each audit getter result is read as [0] enabled flag text, [1] audit-by, [2]
				// audit-on. Boolean parses "true" in any case, and any other text means false.
				auditOption.setEnabled(new Boolean(audit[0]));
				auditOption.setAuditBy(audit[1]);
				auditOption.setAuditOn(audit[2]);
				auditOptions.put(auditOption.getOperation(), auditOption);

			}
		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
		return auditOptions;
	}

	/**
     * Method name: getPolicyAdmins
     * This method builds up the list of Policy Administartros available for a given realm 
     * and policy in Directory.
     * @param 	dirCtx	context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shield Options is Enabled.
     * @param 	policyName	for which the policy admins needs to be searched.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List		the so built up Policy Admins from the Directory for the 
     *                          specified policy.
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static List getPolicyAdmins(DirContext dirCtx, String realmDn, String policyName, Locale locale) 
		throws EntDBSecException
	{
		List policyAdmins;
		OLSUserManager olsUserManager;
		String exceptionMsg;

		policyAdmins = null;
		olsUserManager = new OLSUserManager(locale);
		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("POLICY_ADMINISTRATORS",locale));
		try
		{
			String[] policyAdminName;
			String policyAdminDn; 

			policyAdminName = olsUserManager.getPolicyAdmins(dirCtx, realmDn, policyName);
			policyAdmins = new ArrayList(policyAdminName.length);
			for(int i = 0; i<policyAdminName.length;i++)
			{
				policyAdminDn = policyAdminName[i];
				policyAdmins.add(new User(policyAdminDn, getUserStatus(dirCtx, realmDn, policyAdminDn)));
			}
			return policyAdmins;
		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
	}

	/**
	 * This method prepares the list of users that can be assigned to a policy
     * @param 	oidCtx	context of the Directory.
     * @param 	realmDn		REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	searchCriteria	for which the search needs to be done.
     * @return	List			the so built up users with their enabled status.
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static List searchUsersInARealm(DirContext oidCtx, String realmDn, String searchCriteria)
		throws EntDBSecException
	{
		List ldapUsers;
		List users;

		ldapUsers = new ArrayList();
		users = new ArrayList();
		try
		{
			String userStatus; 

			// Only the enabled flag is requested, so userStatus stays null when the attribute is
			// absent.
			String[] requiredAttributeList = {"orclisenabled"};
			ldapUsers = EntDBSecOIDManager.searchUsersInARealm(oidCtx, realmDn, searchCriteria);
			if(ldapUsers != null)
			{
				users = new ArrayList(ldapUsers.size());
				ListIterator li = ldapUsers.listIterator();
				while(li.hasNext())
				{
					userStatus = null;
					Object obj = li.next();
					oracle.ldap.util.User user = (oracle.ldap.util.User) obj;
					PropertySetCollection propSetCollection = 
						user.getProperties(oidCtx,requiredAttributeList, true);
					if(propSetCollection != null && propSetCollection.size() > 0)
					{
						for(int i = 0; i < propSetCollection.size(); i++)
						{
							Property prop;

							PropertySet propSet = propSetCollection.getPropertySet(i);
							String attributeNames[] = propSet.getAttributeNames();
							if(attributeNames != null && attributeNames.length > 0)
							{
								for(int j = 0; j < attributeNames.length; j++)
								{
									prop = propSet.getProperty(attributeNames[j]);
									if(attributeNames[j].equals("orclisenabled"))
									{
										// The first value of the attribute is taken. With several
										// property sets, the last one read wins.
										userStatus = String.valueOf((Object) prop.getValue(0));  
									}
								}
							}
						}
					}
					// previousIndex equals the current size here, so this is an append that keeps
					// the directory order.
					users.add(li.previousIndex(), new User(user.getDN(oidCtx), userStatus));
				}
			}
		}
		catch(UtilException ue)
		{
			throw new EntDBSecException(ue.getMessage(),ue);
		}
		catch(EntDBSecException edbse)
		{
			throw edbse;
		}
		return users;
	}

	/**
	 * This method builds up the list of SubscribedDatabases available for a given realm 
     * and policy in Directory.
     * @param 	dirCtx	context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shield Options is Enabled.
     * @param 	policyName	for which the databases needs to be searched.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List			the so built up Subscribed Databases. 
     * An empty list is returned if no result is found.    
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static List getSubscribedDatabases(DirContext dirCtx, String realmDn, String policyName, Locale locale) 
		throws EntDBSecException
	{
		String exceptionMsg;
		OLSPolicyManager manager;
		List databases;

		// This reuses the POLICY_ADMINISTRATORS message key for database errors.
		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("POLICY_ADMINISTRATORS",locale));
		manager = new OLSPolicyManager(locale);
		databases = new ArrayList();
		try
		{
			String[] subsDb;
			String database;

			subsDb = manager.getSubscribedDatabases(dirCtx, realmDn, policyName);
			if(subsDb != null)
			{
				databases = new ArrayList(subsDb.length);
				for(int i = 0; i < subsDb.length; i++)
				{
					database = subsDb[i];
					// The status text is a fixed placeholder; no database status is looked up.
					databases.add(new Database(database, "Data not available."));
				}
			}
		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
		return databases;
	}

	/**
	 * Method name: getPolicyCreators
	 * This method builds up the list of Policy Creators available for a given realm 
     * in Directory. Errors are logged and an incomplete list is returned.
     * @param 	dirCtx	context of the Directory.
     * @param 	realm	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List		the so built up Policy Creators. 
	 * 
	 */
	public static List getPolicyCreators(DirContext dirCtx, String realm, Locale locale) 
	{
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Entered getPolicyCreators()");
		}

		List polCreators;
		OLSUserManager olsUserManager;
		String policyCreatorDn;

		polCreators = new ArrayList();
		olsUserManager = new OLSUserManager(locale);
		try
		{
			String[] policyCreator;

			policyCreator = olsUserManager.getPolicyCreators(dirCtx, realm);
			for(int i=0; i < policyCreator.length; i++)
			{
				policyCreatorDn = policyCreator[i];
				polCreators.add(new User(policyCreatorDn, getUserStatus(dirCtx, realm, policyCreatorDn)));
			}

		}
		catch(LbacException e)
		{
			// Errors are logged and the partial list is returned; this method never throws to the
			// caller.
			s_log.error(e);
		}
		catch(NamingException e)
		{
			s_log.error(e);
		}

		if(s_log.isDebugEnabled())
		{
			s_log.debug("Exiting getPolicyCreators()");
		}

		return polCreators;
	}

	/**
	 * Method to assign policy creator rights.
     * @param 	dirCtx	context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	userDn	which needs to be granted policy creation rights.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static void addPolicyCreator(DirContext dirCtx, String realmDn, String userDn, Locale locale) 
		throws EntDBSecException
	{
		OLSUserManager olsUserManager;

		olsUserManager = new OLSUserManager(locale);
		try
		{
			olsUserManager.addPolicyCreator(dirCtx, realmDn, userDn);
		}
		catch(LbacException e)
		{
			// The directory message is used for both the message and the detail, without
			// localization.
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}
		catch(NamingException e)
		{
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}
	}

	/**
	 * This method is used to remove the policy creation rights from the realm user
     * @param 	dirCtx	context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	userDn	whose policy creation rights need to be revoked
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @throws EntDBSecException	if any exception is thrown .   
	 * 
	 */
	public static void removePolicyCreators(DirContext dirCtx, String realmDn, String userDn, Locale locale) 
		throws EntDBSecException
	{
		OLSUserManager olsUserManager;

		olsUserManager = new OLSUserManager(locale);
		try
		{
			olsUserManager.dropPolicyCreator(dirCtx, realmDn, userDn);
		}
		catch(LbacException e)
		{
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}
		catch(NamingException e)
		{
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}
	}

	/**
	 * This method is used to delete the policy for a given realm.
     * @param 	dirCtx	context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	policyName	which needs to be deleted.
     * @param 	locale		the locale object for which the resource bundle 
     * of messages     will be retrieved.
     * @throws EntDBSecException	if any exception is thrown .   
	 * 
	 */
	public static void deletePolicy(DirContext dirCtx, String realmDn, String policyName, Locale locale) 
		throws EntDBSecException
	{
		OLSPolicyManager olsPolicyManager;

		olsPolicyManager = new OLSPolicyManager(locale);
		try
		{
			olsPolicyManager.dropPolicy(dirCtx, realmDn, policyName);
		}
		catch(LbacException e)
		{
			s_log.error(e);
			throw new EntDBSecException(e);
		}
		catch(NamingException e)
		{
			s_log.error(e);
			throw new EntDBSecException(e);
		}
	}

	/**
	 * This method is used to delete the policy on exception.
     * @param 	dirCtx	context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	policyName	which needs to be deleted.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved.	 
	 * 
	 */
	private static void deletePolicyOnException(DirContext dirCtx, String realmDn, String policyName, Locale locale)
	{
		try
		{
			deletePolicy(dirCtx, realmDn, policyName, locale);
		}
		catch(EntDBSecException edbse)
		{
			s_log.error(edbse);
		}
	}

	/**
	 * 
	 * This method creates the policy if policyAttr bean is provided.
     * @param 	policyAttr	which contains the policy declarative attributes.
     * @param 	dirCtx	context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	locale		the locale object for which the resource bundle of messages 
     * will be retrieved. 
     * @throws EntDBSecException	if any exception is thrown .
	 * 
	 */
	public static void createPolicy(PolicyAttr policyAttr, DirContext dirCtx, String realmDn, Locale locale) 
		throws EntDBSecException
	{
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Entered createPolicy()");
		}

		boolean isPolicyCreated;
		OLSPolicyManager policyManager;
		OLSLabelManager labelManager;
		OLSAuditManager auditManager;
		OLSUserManager userManager;
		String policyName;

		isPolicyCreated = false;
		policyManager = new OLSPolicyManager(locale);
		labelManager = new OLSLabelManager(locale);
		auditManager = new OLSAuditManager(locale);
		userManager = new OLSUserManager(locale);
		policyName = policyAttr.getPolicyName();

		try
		{
			String columnName;
			String enforcementOptions;
			List levels;
			List compartments;
			List groups;
			Map auditOptions;
			List policyAdmins;

			columnName = policyAttr.getColumnName();
			enforcementOptions = policyAttr.getEnforcementOptions();
			levels = policyAttr.getLevels();
			compartments = policyAttr.getCompartments();
			groups = policyAttr.getGroups();
			auditOptions = policyAttr.getAuditOptions();
			policyAdmins = policyAttr.getPolicyAdmins();

			if(s_log.isDebugEnabled())
			{
				s_log.debug("Policy Name: "          + policyName);
				s_log.debug("Column Name: "          + columnName);
				s_log.debug("Enforcement Options: "  + enforcementOptions);
			}

			// isPolicyCreated is set only after this returns. Failures before this point skip the
			// rollback, and failures after it drop the whole policy.
			policyManager.createPolicy(dirCtx, realmDn, policyName, columnName, enforcementOptions);
			isPolicyCreated = true;
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Created Policy: " + policyName);
			}

			if(levels != null && !levels.isEmpty())
			{
				ListIterator li = levels.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag()  + "|"+
								label.getParentName());
					}
					// Labels missing a tag, a short name or a long name, or having any of them
					// blank, are skipped silently rather than rejected.
					if(label.getTag() != null && label.getShortName() != null && label.getLongName() != null && label.getTag().trim().length() != 0 && label.getShortName().trim().length() != 0 && label.getLongName().trim().length() != 0 )
					{
						labelManager.createLevel(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName());
						if(s_log.isDebugEnabled())
						{
							s_log.debug("Created Level: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}
			}

			if(compartments != null && !compartments.isEmpty())
			{
				ListIterator li = compartments.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag()  + "|"+
								label.getParentName());
					}

					if(label.getTag() != null && label.getShortName() != null && label.getLongName() != null && label.getTag().trim().length() != 0 && label.getShortName().trim().length() != 0 && label.getLongName().trim().length() != 0 )
					{
						labelManager.createCompartment(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName());
						if(s_log.isDebugEnabled())
						{
							s_log.debug("Created Compartment: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}
			}

			if(groups != null && !groups.isEmpty())
			{
				ListIterator li = groups.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag()  + "|"+
								label.getParentName());
					}

					if(label.getTag() != null && label.getShortName() != null && label.getLongName() != null && label.getTag().trim().length() != 0 && label.getShortName().trim().length() != 0 && label.getLongName().trim().length() != 0 )
					{
						String parentName;

						parentName = label.getParentName();
						// A blank parent name is sent as null so the group is created at top
						// level.
						if(parentName != null && parentName.trim().length() == 0)
						{
							parentName = null;
						}

						labelManager.createGroup(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName(), parentName);
						if(s_log.isDebugEnabled())
						{
							s_log.debug("Created Group: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}
			}

			// 0 for apply, 1 for remove, 2 for set and 3 for privileges 
			AuditOption currentOption;

			currentOption = null;
			for(int i = 0; i < 4; i++)
			{
				switch(i)
				{
					case 0: // Apply Option
						// auditOptions must be non-null. A null map throws here and rolls back the
						// new policy. Options not in the map are skipped.
						currentOption = (AuditOption) auditOptions.get("APPLY");
						break;
					case 1: // Remove Option
						currentOption = (AuditOption) auditOptions.get("REMOVE");
						break;
					case 2: // Set Option
						currentOption = (AuditOption) auditOptions.get("SET");
						break;
					case 3: // Privileges Option
						currentOption = (AuditOption) auditOptions.get("PRIVILEGES");
						break;
				}

				if(currentOption != null)
				{
					if(s_log.isDebugEnabled())
					{
						s_log.debug(i + "|" + currentOption.getOperation() + "|"+
								currentOption.getEnabled() + "|" + currentOption.getAuditBy()  + "|"+
								currentOption.getAuditOn());
					}

					// Only explicitly enabled options are audited on create. A null or false value
					// leaves the option unset.
					if(currentOption.getEnabled() != null && currentOption.getEnabled())
					{
						auditManager.audit(dirCtx, realmDn, policyName, currentOption.getOperation(), currentOption.getAuditBy(), currentOption.getAuditOn());
						if(s_log.isDebugEnabled())
						{
							s_log.debug("Set audit operation '" + currentOption.getOperation() + "' for the Policy '" + policyName + "'.");
						}
					}
				}
			}

			if(policyAdmins != null && !policyAdmins.isEmpty())
			{
				ListIterator li = policyAdmins.listIterator();
				while(li.hasNext())
				{
					User user = (User) li.next(); 
					userManager.addPolicyAdmin(dirCtx, realmDn, policyName, user.getDn());
				}
			}
			s_log.info("Successfully created the policy without any errors.");
		}
		catch(LbacException e)
		{
			s_log.debug("e.toString() : " + e.toString());
			s_log.debug("e.getMessage() : " + e.getMessage());
			s_log.error(e);
			// Rollback if policy is created
			if(isPolicyCreated)
			{
				// Rollback failures are only logged, so the caller still gets the original
				// exception.
				deletePolicyOnException(dirCtx, realmDn, policyName, locale);
			}
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}
		catch(NamingException e)
		{
			s_log.debug("e.toString() : " + e.toString());
			s_log.debug("e.getMessage() : " + e.getMessage());
			s_log.error(e);
			// Rollback if policy is created
			if(isPolicyCreated)
			{
				deletePolicyOnException(dirCtx, realmDn, policyName, locale);
			}
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}
		catch(Exception e)
		{
			s_log.error(e);
			// Rollback if policy is created
			if(isPolicyCreated)
			{
				deletePolicyOnException(dirCtx, realmDn, policyName, locale);
			}
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}

		if(s_log.isDebugEnabled())
		{
			s_log.debug("Exiting createPolicy()");
		}
	}

	/**
     * @param 	labels	from which the map needs to be constructed.
     * @return	Map	the so built up Map keyed by short name, or null if no labels are given.	 
	 * 
	 */
	public static Map getMapFromLabel(List labels)
	{
		// Returns null, not an empty map, for a null or empty input. The diff helpers treat null
		// and empty alike.
		Map mapLabels = null;
		int size = 0; 

		// Iterate through list of Labels and create a map.
		if(labels != null && !labels.isEmpty())
		{
			size = labels.size();
			mapLabels = new HashMap(size);
			for(int i = 0; i < size; i++)
			{
				Label label = (Label) labels.get(i);
				// Proceed only if data available
				if(label.getTag() != null && label.getShortName() != null && label.getLongName() != null && label.getTag().trim().length() != 0 && label.getShortName().trim().length() != 0 && label.getLongName().trim().length() != 0 )
				{
					// Keyed by short name, so a duplicate short name keeps the last label. Blank
					// or incomplete labels are left out, so diffs ignore them.
					mapLabels.put(label.getShortName(), label);
				}
			}
		}

		return mapLabels;
	}

	/**
	 * This method prepares the labels that needs to be created.
     * @param currentLabels current labels as per the bean.
     * @param originalLabels the labels fetched from the directory.
     * @return the list by comparing the two labels.
	 * 
	 */
	public static List getListForCreate(Map currentLabels, Map originalLabels)
	{
		// Returns the entries of currentLabels whose key is absent from originalLabels. If
		// original is null or empty, all of current is returned. If current is null or empty, an
		// empty list is returned. Order follows HashMap iteration.
		List createLabels = new ArrayList();
		
		// Check if current data is available or not
		if(currentLabels != null && currentLabels.size() != 0)
		{
			// Check if original data is available or not
			if(originalLabels != null && originalLabels.size() != 0)
			{
				// If both are available, pick the current ones missing in the original
				Iterator it = currentLabels.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry pairs = (Map.Entry)it.next();
					if(!originalLabels.containsKey(pairs.getKey()))
					{
						createLabels.add(pairs.getValue());	
					}
				}
			}
			else
			{
				// If current data is available and original is not available
				Iterator it = currentLabels.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry pairs = (Map.Entry)it.next();
					createLabels.add(pairs.getValue());	
				}
			}
		}
		return createLabels;
	}
	
	/**
	 * Orders groups so that a group whose parent is also in the list comes after that parent.
     * @param groups the groups to be created.
     * @return the ordered list.
	 * 
	 */
	private static List orderGroupsForCreate(List groups)
	{
		List ordered = new ArrayList(groups.size());
		List pending = new ArrayList(groups);
		while(!pending.isEmpty())
		{
			int before = pending.size();
			Iterator it = pending.iterator();
			while(it.hasNext())
			{
				Label label = (Label) it.next();
				String parentName = label.getParentName();
				boolean parentPending = false;
				for(int i = 0; parentName != null && i < pending.size(); i++)
				{
					Label other = (Label) pending.get(i);
					if(other != label && parentName.trim().equalsIgnoreCase(other.getShortName()))
					{
						parentPending = true;
					}
				}
				if(!parentPending)
				{
					ordered.add(label);
					it.remove();
				}
			}
			if(pending.size() == before)
			{
				ordered.addAll(pending);
				break;
			}
		}
		return ordered;
	}

	/**
	 * This method prepares the labels that needs to be deleted.
     * @param currentLabels current labels as per the bean.
     * @param originalLabels the labels fetched from the directory.
     * @return the list by comparing the two labels.
	 * 
	 */
	public static List getListForDelete(Map currentLabels, Map originalLabels)
	{
		// This is the mirror of getListForCreate: it returns the originals whose key is absent
		// from current. If current is null or empty, every original is returned.
		List deleteLabels = new ArrayList();
		
		// Check if original data is available or not
		if(originalLabels != null && originalLabels.size() != 0)
		{
			// Check if current data is available or not
			if(currentLabels != null && currentLabels.size() != 0)
			{
				// If both are available, pick the original ones missing in the current
				Iterator it = originalLabels.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry pairs = (Map.Entry)it.next();
					if(!currentLabels.containsKey(pairs.getKey()))
					{
						deleteLabels.add(pairs.getValue());	
					}
				}
			}
			else
			{
				// If original data is available and current is not available
				Iterator it = originalLabels.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry pairs = (Map.Entry)it.next();
					deleteLabels.add(pairs.getValue());	
				}
			}
		}
		return deleteLabels;
	}

	/**
	 * This method prepares the labels that needs to be edited.
     * @param currentLabels current labels as per the bean.
     * @param originalLabels the labels fetched from the directory.
     * @return the list by comparing the two labels.
	 * 
	 */
	public static List getListForEdit(Map currentLabels, Map originalLabels)
	{
		// Only keys present in both maps are considered. An entry is listed if the long name
		// differs (case-sensitive) or the parent differs (case-insensitive). A blank parent on the
		// current side counts as no parent. Since the key is the short name, the short-name check
		// always passes.
		List editLabels = new ArrayList();
		Iterator it;
		Map.Entry pairs;
		Label originalLabel;
		Label currentLabel;

		// Check if original and current data is available or not
		if(currentLabels != null && originalLabels != null && currentLabels.size() != 0 && originalLabels.size() != 0)
		{
			it = currentLabels.entrySet().iterator();
			while (it.hasNext())
			{
				pairs = (Map.Entry)it.next();
				if(originalLabels.containsKey(pairs.getKey()))
				{
					originalLabel = (Label) originalLabels.get(pairs.getKey());
					currentLabel = (Label) pairs.getValue(); 
					// Check if Short Name is same for both
					if(originalLabel.getShortName().equals(currentLabel.getShortName()))
					{
						// Check whether Long name differs
						if(!originalLabel.getLongName().equals(currentLabel.getLongName()))
						{
							editLabels.add(currentLabel);
						}
						else
						{
							// Check if Parent Name differs
							if(originalLabel.getParentName() == null && currentLabel.getParentName() != null && currentLabel.getParentName().length() != 0)
							{
								editLabels.add(currentLabel);
							}
							else if(originalLabel.getParentName() != null && (currentLabel.getParentName() == null || currentLabel.getParentName().length() == 0))
							{
								editLabels.add(currentLabel);
							}
							else if(originalLabel.getParentName() == null || currentLabel.getParentName() == null || originalLabel.getParentName().equalsIgnoreCase(currentLabel.getParentName()))
							{
								// Do Nothing
							}
							else
							{
								editLabels.add(currentLabel);
							}
						}
					}
				}
			}
		}
		return editLabels;
	}
	
	/**
     * @param 	users    the list of users whose map needs to be created.
     * @return					the so built map for the list of users.
	 * 
	 */
	public static Map getMapFromUsers(List users)
	{
		// Unlike getMapFromLabel, an empty list yields an empty map and null yields null. Users
		// with a blank DN are dropped, and a duplicate DN keeps the last user.
		Map mapUsers = null;
		int size = 0; 

		// Iterate through list of Users and create a map.
		if(users != null)
		{
			size = users.size();
			mapUsers = new HashMap(size);
			for(int i = 0; i < size; i++)
			{
				User user = (User) users.get(i);
				// Proceed only if user name is not empty
				if(user.getDn() != null && user.getDn().trim().length() != 0)
				{
					mapUsers.put(user.getDn(), user);
				}
			}
		}
		return mapUsers;
	}

	/**
	 * This method prepares the users that needs to be added to a policy.
    	 * @param currentUsers current users in the bean.
    	 * @param originalUsers the users fetched from the directory.
    	 * @return the list by comparing the two users.
	 * 
	 */
	public static List getListForAdd(Map currentUsers, Map originalUsers)
	{
		// Users in current but not in original, keyed by DN. If original is null or empty, all
		// current users are added.
		List addUsers = new ArrayList();
		Iterator it;
		Map.Entry pairs;
		
		// Check if current data is available or not
		if(currentUsers != null && currentUsers.size() != 0)
		{
			// Check if original data is available or not
			if(originalUsers != null && originalUsers.size() != 0)
			{
				// If both are available, pick the current ones missing in the original
				it = currentUsers.entrySet().iterator();
				while (it.hasNext())
				{
					pairs = (Map.Entry)it.next();
					if(!originalUsers.containsKey(pairs.getKey()))
					{
						addUsers.add(pairs.getValue());	
					}
				}
			}
			else
			{
				// If current data is available and original is not available
				it = currentUsers.entrySet().iterator();
				while (it.hasNext())
				{
					pairs = (Map.Entry)it.next();
					addUsers.add(pairs.getValue());	
				}
			}
		}
		return addUsers;
	}

	/**
	 * This method prepares the users that needs to be removed to a policy as per the
     * provided list bean and the current directory list
     * @param currentUsers current users in the bean.
     * @param originalUsers the users fetched from the directory.
     * @return the list by comparing the two users.
	 * 
	 */
	public static List getListForRemove(Map currentUsers, Map originalUsers)
	{
		// Users in original but not in current. If current is null or empty, every original user
		// is removed.
		List removeUsers = new ArrayList();
		Iterator it;
		Map.Entry pairs;
		
		// Check if original data is available or not
		if(originalUsers != null && originalUsers.size() != 0)
		{
			// Check if current data is available or not
			if(currentUsers != null && currentUsers.size() != 0)
			{
				// If both are available, pick the original ones missing in the current
				it = originalUsers.entrySet().iterator();
				while (it.hasNext())
				{
					pairs = (Map.Entry)it.next();
					if(!currentUsers.containsKey(pairs.getKey()))
					{
						removeUsers.add(pairs.getValue());	
					}
				}
			}
			else
			{
				// If original data is available and current is not available
				it = originalUsers.entrySet().iterator();
				while (it.hasNext())
				{
					pairs = (Map.Entry)it.next();
					removeUsers.add(pairs.getValue());	
				}
			}
		}
		return removeUsers;
	}
	
	/**
	 * This method removes the labels without any data.
     * @param labels the list for which the removal needs to be performed if the labels are empty.
	 * 
	 */
	public static void removeEmptyLabels(List labels)
	{
		if(labels != null && !labels.isEmpty())
		{
			ListIterator li = labels.listIterator();
			while(li.hasNext())
			{
				Label label = (Label) li.next();
				// check if all vaues of the LABEL are null or empty, if yes delete it from the list 
				if(!(label.getTag() != null && label.getTag().trim().length() != 0) && !(label.getShortName() != null && label.getShortName().trim().length() != 0) && !(label.getLongName() != null && label.getLongName().trim().length() != 0))
				{
					if(s_log.isDebugEnabled())
					{
						s_log.debug("All values of the Label bean at index '"+ li.previousIndex() + "'is empty, deleting it from the main list.");
					}
					// Removal goes through the iterator to avoid a
					// ConcurrentModificationException. The list must therefore be modifiable;
					// lists from Arrays.asList, as getLevels returns, would throw here.
					li.remove();
				}
			}
		}
	}

	/**
	 * This method is responsible for policy edit's core of transaction.
     * @param 	currentPolicyAttr	which needs to be compared to the original one.
     * @param 	originalPolicyAttr	which is original one which was fetched from directory.
     * @param 	dirCtx	directory context.
     * @param 	realmDn	Realm DN.
     * @param 	locale	the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @throws EntDBSecException	if any exception occurs.
	 * 
	 */
	public static void editPolicy(PolicyAttr currentPolicyAttr, PolicyAttr originalPolicyAttr, DirContext dirCtx, String realmDn, Locale locale )
		throws EntDBSecException
	{
		OLSPolicyManager policyManager;
		OLSLabelManager labelManager;
		OLSAuditManager auditManager;
		OLSUserManager userManager;
		Map recoverPolicy;
		String policyName;

		policyManager = new OLSPolicyManager(locale);
		labelManager = new OLSLabelManager(locale);
		auditManager = new OLSAuditManager(locale);
		userManager = new OLSUserManager(locale);
		policyName = currentPolicyAttr.getPolicyName();
		recoverPolicy = new HashMap();

		try
		{
			String columnName;
			String enforcementOptions;
			List currLevels;
			List currCompartments;
			List currGroups;
			Map currAuditOptions;
			List currPolicyAdmins;
			String orgEnforcementOptions;
			List origLevels;
			List origCompartments;
			List origGroups;
			Map origAuditOptions;
			List origPolicyAdmins;
			List recoverCreateLevels;
			List recoverDeleteLevels;
			List recoverEditLevels;
			List recoverCreateCompartments;
			List recoverDeleteCompartments;
			List recoverEditCompartments;
			List recoverCreateGroups;
			List recoverDeleteGroups;
			List recoverEditGroups;
			Map recoverAuditOptions;
			List recoverRemovePolicyAdmins;
			List recoverAddPolicyAdmins;

			columnName = currentPolicyAttr.getColumnName();
			enforcementOptions = currentPolicyAttr.getEnforcementOptions();
			currLevels = currentPolicyAttr.getLevels();
			currCompartments = currentPolicyAttr.getCompartments();
			currGroups = currentPolicyAttr.getGroups();
			currPolicyAdmins = currentPolicyAttr.getPolicyAdmins();
			currAuditOptions = currentPolicyAttr.getAuditOptions();

			orgEnforcementOptions = originalPolicyAttr.getEnforcementOptions();
			origLevels = originalPolicyAttr.getLevels();
			origCompartments = originalPolicyAttr.getCompartments();
			origGroups = originalPolicyAttr.getGroups();
			origPolicyAdmins = originalPolicyAttr.getPolicyAdmins();
			origAuditOptions = originalPolicyAttr.getAuditOptions();

			recoverCreateLevels = new ArrayList();
			recoverDeleteLevels = new ArrayList();
			recoverEditLevels = new ArrayList();

			recoverCreateCompartments = new ArrayList();
			recoverDeleteCompartments = new ArrayList();
			recoverEditCompartments = new ArrayList();

			recoverCreateGroups = new ArrayList();
			recoverDeleteGroups = new ArrayList();
			recoverEditGroups = new ArrayList();

			recoverAuditOptions = new HashMap();

			recoverRemovePolicyAdmins = new ArrayList();
			recoverAddPolicyAdmins = new ArrayList();

			recoverPolicy.put("DIR_CONTEXT",             dirCtx);
			recoverPolicy.put("REALM_DN",                realmDn);
			recoverPolicy.put("policyName",              policyName);
			recoverPolicy.put("DELETE_LEVEL_LIST",       recoverDeleteLevels);
			recoverPolicy.put("CREATE_LEVEL_LIST",       recoverCreateLevels);
			recoverPolicy.put("EDIT_LEVEL_LIST",         recoverEditLevels);
			recoverPolicy.put("DELETE_COMPARTMENT_LIST", recoverDeleteCompartments);
			recoverPolicy.put("CREATE_COMPARTMENT_LIST", recoverCreateCompartments);
			recoverPolicy.put("EDIT_COMPARTMENT_LIST",   recoverEditCompartments);
			recoverPolicy.put("DELETE_GROUP_LIST",       recoverDeleteGroups);
			recoverPolicy.put("CREATE_GROUP_LIST",       recoverCreateGroups);
			recoverPolicy.put("EDIT_GROUP_LIST",         recoverEditGroups);
			recoverPolicy.put("AUDIT_OPTIONS",           recoverAuditOptions);
			recoverPolicy.put("removePolicyAdmins",      recoverRemovePolicyAdmins);
			recoverPolicy.put("addPolicyAdmins",         recoverAddPolicyAdmins);


			if(s_log.isDebugEnabled())
			{
				s_log.debug("Policy Name: "          + policyName);
				s_log.debug("Column Name: "          + columnName);
				s_log.debug("Enforcement Options: "  + enforcementOptions);
			}

			// Enforcement options are altered first. The original value is put into recoverPolicy
			// only after this call returns, so a failure here leaves nothing to restore for the
			// options.
			policyManager.alterPolicy(dirCtx, realmDn, policyName, enforcementOptions);
			s_log.info("Updated EnforcementOptions to '" + enforcementOptions + "'");

			// For recover
			recoverPolicy.put("enforcementOption", orgEnforcementOptions);

			/*      
				LEVELS 
				*/
			// Delete the Levels, which mean comparing both
			Map mapCurrentLevels = getMapFromLabel(currLevels);
			Map mapOriginalLevels = getMapFromLabel(origLevels);
			// Deletes run before creates for each label kind. A short name that moved between the
			// two lists cannot collide, because the lists are computed by short-name difference
			// and never share a key.
			List listDeleteLevels = getListForDelete( mapCurrentLevels, mapOriginalLevels);
			if(listDeleteLevels != null && !listDeleteLevels.isEmpty())
			{
				ListIterator li = listDeleteLevels.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag());
					}

					labelManager.dropLevel(dirCtx, realmDn, policyName, label.getShortName());
					s_log.info("Deleted Level: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverCreateLevels.add(label);
				}
			}
			//Create the Levels, which mean comparing both
			List listCreateLevels = getListForCreate( mapCurrentLevels, mapOriginalLevels);
			if(listCreateLevels != null && !listCreateLevels.isEmpty())
			{
				ListIterator li = listCreateLevels.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag());
					}

					labelManager.createLevel(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName());
					s_log.info("Created Level: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverDeleteLevels.add(label);
				}
			}
			//Update the Levels, which mean comparing both
			List listEditLevels = getListForEdit( mapCurrentLevels, mapOriginalLevels);
			if(listEditLevels != null && !listEditLevels.isEmpty())
			{
				ListIterator li = listEditLevels.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag());
					}
					labelManager.alterLevel(dirCtx, realmDn, policyName, label.getShortName(), label.getLongName());
					s_log.info("Edited Level: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverEditLevels.add(mapOriginalLevels.get(label.getShortName()));
				}
			}
			mapCurrentLevels = null;
			mapOriginalLevels = null;
			listDeleteLevels = null;
			listCreateLevels = null;
			listEditLevels = null;


			/*      
				COMPARTMENTS
				*/
			// Delete the Compartments, which mean comparing both
			Map mapCurrentCompartments = getMapFromLabel(currCompartments);
			Map mapOriginalCompartments = getMapFromLabel(origCompartments);
			List listDeleteCompartments = getListForDelete( mapCurrentCompartments, mapOriginalCompartments);
			if(listDeleteCompartments != null && !listDeleteCompartments.isEmpty())
			{
				ListIterator li = listDeleteCompartments.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag());
					}

					labelManager.dropCompartment(dirCtx, realmDn, policyName, label.getShortName());
					s_log.info("Deleted Compartment: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverCreateCompartments.add(label);
				}
			}
			//Create the Compartments
			List listCreateCompartments = getListForCreate( mapCurrentCompartments, mapOriginalCompartments);
			if(listCreateCompartments != null && !listCreateCompartments.isEmpty())
			{
				ListIterator li = listCreateCompartments.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag());
					}

					labelManager.createCompartment(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName());
					s_log.info("Created Compartment: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverDeleteCompartments.add(label);
				}
			}

			//Update the Compartments, which mean comparing both
			List listEditCompartments = getListForEdit( mapCurrentCompartments, mapOriginalCompartments);
			if(listEditCompartments != null && !listEditCompartments.isEmpty())
			{
				ListIterator li = listEditCompartments.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag());
					}
					labelManager.alterCompartment(dirCtx, realmDn, policyName, label.getShortName(), label.getLongName());
					s_log.info("Edited Compartment: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverEditCompartments.add(mapOriginalCompartments.get(label.getShortName()));
				}
			}
			mapCurrentCompartments = null;
			mapOriginalCompartments = null;
			listDeleteCompartments = null;
			listCreateCompartments = null;
			listEditCompartments = null;

			/*      
				GROUPS 
				*/
			// Delete the Groups, which mean comparing both
			Map mapCurrentGroups = getMapFromLabel(currGroups);
			Map mapOriginalGroups = getMapFromLabel(origGroups);
			List listDeleteGroups = getListForDelete( mapCurrentGroups, mapOriginalGroups);
			if(listDeleteGroups != null && !listDeleteGroups.isEmpty())
			{
				ListIterator li = listDeleteGroups.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag()  + "|"+
								label.getParentName());
					}
					labelManager.dropGroup(dirCtx, realmDn, policyName, label.getShortName());
					s_log.info("Deleted Group: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverCreateGroups.add(label);
				}
			}
			//Create the Groups, which mean comparing both
			List listCreateGroups = orderGroupsForCreate(getListForCreate( mapCurrentGroups, mapOriginalGroups));
			if(listCreateGroups != null && !listCreateGroups.isEmpty())
			{
				ListIterator li = listCreateGroups.listIterator();
				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag()  + "|"+
								label.getParentName());
					}

					String parentName = label.getParentName();
					if(parentName != null && parentName.trim().length() == 0)
					{
						parentName = null;
					}
					labelManager.createGroup(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName(), parentName );
					s_log.info("Created Group: " + li.previousIndex() + ". " + label.getShortName());

					//
					// For recover
					// 
					recoverDeleteGroups.add(label);
				}
			}
			//Update the Groups, which mean comparing both
			List listEditGroups = getListForEdit( mapCurrentGroups, mapOriginalGroups);
			if(listEditGroups != null && !listEditGroups.isEmpty())
			{
				ListIterator li = listEditGroups.listIterator();
				boolean isLongNameUpdated;
				String currentLongName;
				String originalLongName;
				String currentParentName;
				String originalParentName;
				Label currentGroup;
				Label originalGroup;

				while(li.hasNext())
				{
					Label label = (Label) li.next(); 
					if(s_log.isDebugEnabled())
					{
						s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
								label.getShortName() + "|" + label.getTag()  + "|"+
								label.getParentName());
					}
					currentGroup = (Label) mapCurrentGroups.get(label.getShortName());
					originalGroup = (Label) mapOriginalGroups.get(label.getShortName());
					isLongNameUpdated = false;
					// Get the long names
					currentLongName = currentGroup.getLongName(); 
					originalLongName = originalGroup.getLongName(); 
					if(currentLongName != null && currentLongName.trim().length() == 0)
					{
						currentLongName = null;
					}
					if(originalLongName != null && originalLongName.trim().length() == 0)
					{
						originalLongName = null;
					}
					// Names are compared case-insensitively after blank strings are turned into
					// null. For example, "Sales" and "SALES" count as equal, and "" and null count
					// as equal, so neither triggers alterGroup. A case-only change is picked up by
					// getListForEdit but is not written here.
					if(!((currentLongName == null && originalLongName == null) || ((currentLongName == null || originalLongName != null) && (currentLongName != null || originalLongName == null) && currentLongName.equalsIgnoreCase(originalLongName))))
					{
						labelManager.alterGroup(dirCtx, realmDn, policyName, label.getShortName(), currentLongName);
						s_log.info("Edited Group's Long Name: " + li.previousIndex() + ". " + label.getShortName());

						// For recover
						recoverEditGroups.add(mapOriginalGroups.get(label.getShortName()));
						isLongNameUpdated = true;
					}

					// Get the Parent names
					currentParentName = currentGroup.getParentName(); 
					originalParentName = originalGroup.getParentName(); 
					if(currentParentName != null && currentParentName.trim().length() == 0)
					{
						currentParentName = null;
					}
					if(originalParentName != null && originalParentName.trim().length() == 0)
					{
						originalParentName = null;
					}
					// Same null-or-blank and case-insensitive rule as for the long name, applied
					// to the parent group.
					if(!((currentParentName == null && originalParentName == null) || ((currentParentName == null || originalParentName != null) && (currentParentName != null || originalParentName == null) && currentParentName.equalsIgnoreCase(originalParentName))))
					{
						labelManager.alterGroupParent(dirCtx, realmDn, policyName, label.getShortName(), currentParentName);

						s_log.info("Edited Group's Parent Name: " + li.previousIndex() + ". " + label.getShortName());

						// For recover
						if(!isLongNameUpdated)
						{
							recoverEditGroups.add(mapOriginalGroups.get(label.getShortName()));
						}

					}
				}
			}
			mapCurrentGroups = null;
			mapOriginalGroups = null;
			listDeleteGroups = null;
			listCreateGroups = null;
			listEditGroups = null;

			/*      
				AUDIT
				*/
			// 0 for apply, 1 for remove, 2 for set and 3 for privileges 
			AuditOption currentOption;

			currentOption = null;
			for(int i = 0; i < 4; i++)
			{
				switch(i)
				{
					case 0: // Apply Option
						currentOption = (AuditOption) currAuditOptions.get("APPLY");
						break;
					case 1: // Remove Option
						currentOption = (AuditOption) currAuditOptions.get("REMOVE");
						break;
					case 2: // Set Option
						currentOption = (AuditOption) currAuditOptions.get("SET");
						break;
					case 3: // Privileges Option
						currentOption = (AuditOption) currAuditOptions.get("PRIVILEGES");
						break;
				}
				if(currentOption != null)
				{
					if(s_log.isDebugEnabled())
					{
						s_log.debug(i + "|" + currentOption.getOperation() + "|"+
								currentOption.getEnabled() + "|" + currentOption.getAuditBy()  + "|"+
								currentOption.getAuditOn());
					}
					if(currentOption.getEnabled() != null)
					{
						if(currentOption.getEnabled())
						{
							auditManager.audit(dirCtx, realmDn, policyName, currentOption.getOperation(), currentOption.getAuditBy(), currentOption.getAuditOn());
							s_log.info("Set audit operation '" + currentOption.getOperation() + "' for the Policy '" + policyName + "'.");

							//
							// For recover
							//
							recoverAuditOptions.put(currentOption.getOperation(), origAuditOptions.get(currentOption.getOperation()));
						}
						else
						{
							auditManager.noAudit(dirCtx, realmDn, policyName, currentOption.getOperation());
							s_log.info("Set no audit operation '" + currentOption.getOperation() + "' for the Policy '" + policyName + "'.");

							//
							// For recover
							//
							recoverAuditOptions.put(currentOption.getOperation(), origAuditOptions.get(currentOption.getOperation()));						}	
					}
					else
					{
						auditManager.noAudit(dirCtx, realmDn, policyName, currentOption.getOperation());
						s_log.info("Set no audit operation '" + currentOption.getOperation() + "' for the Policy '" + policyName + "'.");

						//
						// For recover
						//
						recoverAuditOptions.put(currentOption.getOperation(), origAuditOptions.get(currentOption.getOperation()));
					}
				}
			}

			/*      
				POLICY ADMIN's
				*/
			// Delete the Policy Admin's, which mean comparing both
			Map mapCurrentPolicyAdmins = getMapFromUsers(currPolicyAdmins);
			Map mapOriginalPolicyAdmins = getMapFromUsers(origPolicyAdmins);
			List listRemovePolicyAdmin = getListForRemove( mapCurrentPolicyAdmins, mapOriginalPolicyAdmins);
			if(listRemovePolicyAdmin != null && !listRemovePolicyAdmin.isEmpty())
			{
				ListIterator li = listRemovePolicyAdmin.listIterator();
				while(li.hasNext())
				{
					User user = (User) li.next(); 

					userManager.dropPolicyAdmin(dirCtx, realmDn, policyName, user.getDn());

					//
					// For recover
					// 
					recoverAddPolicyAdmins.add(user);
				}
			}
			//Add the Policy Admin's, which mean comparing both
			List listAddPolicyAdmin = getListForAdd( mapCurrentPolicyAdmins, mapOriginalPolicyAdmins);
			if(listAddPolicyAdmin != null && !listAddPolicyAdmin.isEmpty())
			{
				ListIterator li = listAddPolicyAdmin.listIterator();
				while(li.hasNext())
				{
					User user = (User) li.next(); 

					userManager.addPolicyAdmin(dirCtx, realmDn, policyName, user.getDn());

					//
					// For recover
					// 
					recoverRemovePolicyAdmins.add(user);
				}
			}

			// Remove any empty Labels from the current lists
			removeEmptyLabels(currLevels);
			removeEmptyLabels(currCompartments);
			removeEmptyLabels(currGroups);

			s_log.info("Successfully updated Policy " + policyName + ".");
		}
		catch(LbacException e)
		{
			s_log.debug("e.toString() : " + e.toString());
			s_log.debug("e.getMessage() : " + e.getMessage());
			s_log.error(e.getMessage(), e);

			// Rollback runs even when the failure came before alterPolicy succeeded. In that case
			// "enforcementOption" is absent and every recover list is still empty, so the restore
			// is a no-op. Undo lists are filled only after each directory call returns, so a
			// failed call is never reversed.
			boolean result = restorePolicyForEdit(recoverPolicy, locale);
			if(!result)
			{
				s_log.fatal("Unable to recover the changes made to the policy.");
			}
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}
		catch(NamingException e)
		{
			s_log.debug("e.toString() : " + e.toString());
			s_log.debug("e.getMessage() : " + e.getMessage());
			s_log.error(e.getMessage(), e);

			boolean result = restorePolicyForEdit(recoverPolicy, locale);
			if(!result)
			{
				s_log.fatal("Unable to recover the changes made to the policy.");
			}
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);

		}
		catch(Exception e)
		{
			s_log.error(e.getMessage(), e);
			// Rollback the changes made so far

			boolean result = restorePolicyForEdit(recoverPolicy, locale);
			if(!result)
			{
				s_log.fatal("Unable to recover the changes made to the policy.");
			}
			throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
		}

		if(s_log.isDebugEnabled())
		{
			s_log.debug("Exiting createPolicy()");
		}

	}

	/**
	 * This method restores the state of the policy after any failure in policy edit
     * operation.
     * @param mapPolicy which contains the state of policy which needs to be restored.
     * @param locale	the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	boolean	returns the status of policy restore operation.
	 * 
	 */
	private static boolean restorePolicyForEdit(Map mapPolicy, Locale locale)
	{
		OLSPolicyManager policyManager;
		OLSLabelManager labelManager;
		OLSAuditManager auditManager;
		OLSUserManager userManager;

		if(mapPolicy != null && !mapPolicy.isEmpty())
		{
			try
			{
				policyManager = new OLSPolicyManager(locale);
				labelManager = new OLSLabelManager(locale);
				auditManager = new OLSAuditManager(locale);
				userManager = new OLSUserManager(locale);

				DirContext dirCtx = (DirContext) mapPolicy.get("DIR_CONTEXT");
				String realmDn    = (String) mapPolicy.get("REALM_DN");
				String policyName = (String) mapPolicy.get("policyName"); 

				// The key exists only if alterPolicy succeeded during the edit. A blank saved
				// value is not re-applied.
				if(mapPolicy.containsKey("enforcementOption"))
				{
					String enforcementOptions = (String) mapPolicy.get("enforcementOption"); 
					if(enforcementOptions != null && enforcementOptions.trim().length() != 0)
					{
						policyManager.alterPolicy(dirCtx, realmDn, policyName, enforcementOptions);
					}
				}

				// Restore replays the inverse lists in the order delete, create, edit for each
				// label kind, then audit, then admins. Any exception stops the remaining steps and
				// the method returns false.
				if(mapPolicy.containsKey("DELETE_LEVEL_LIST"))
				{                                                        
					//Delete Levels
					List listDeleteLevels = (List) mapPolicy.get("DELETE_LEVEL_LIST");
					// This list is never null because editPolicy always puts an ArrayList under
					// this key, so no null check is made here.
					ListIterator li = listDeleteLevels.listIterator();
					while(li.hasNext())
					{
						Label label = (Label) li.next(); 
						if(s_log.isDebugEnabled())
						{
							s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
									label.getShortName() + "|" + label.getTag());
						}

						labelManager.dropLevel(dirCtx, realmDn, policyName, label.getShortName());
						s_log.info("Deleted Level: " + li.previousIndex() + ". " + label.getShortName());
					}
				}

				//Create Levels
				if(mapPolicy.containsKey("CREATE_LEVEL_LIST"))
				{
					List listCreateLevels = (List) mapPolicy.get("CREATE_LEVEL_LIST");
					if(listCreateLevels != null && !listCreateLevels.isEmpty())
					{
						ListIterator li = listCreateLevels.listIterator();
						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag());
							}

							labelManager.createLevel(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName());
							s_log.info("Created Level: " + li.previousIndex() + ". " + label.getShortName());

						}
					}
				}

				//Edit Levels
				if(mapPolicy.containsKey("EDIT_LEVEL_LIST"))
				{
					List listEditLevels = (List) mapPolicy.get("EDIT_LEVEL_LIST");
					if(listEditLevels != null && !listEditLevels.isEmpty())
					{
						ListIterator li = listEditLevels.listIterator();

						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag());
							}
							labelManager.alterLevel(dirCtx, realmDn, policyName, label.getShortName(), label.getLongName());
							s_log.info("Edited Level: " + li.previousIndex() + ". " + label.getShortName());

						}
					}
				}

				//Delete Compartments
				if(mapPolicy.containsKey("DELETE_COMPARTMENT_LIST"))
				{                                                        
					List listDeleteCompartments = (List) mapPolicy.get("DELETE_COMPARTMENT_LIST"); 
					if(listDeleteCompartments != null && !listDeleteCompartments.isEmpty())
					{
						ListIterator li = listDeleteCompartments.listIterator();
						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag());
							}

							labelManager.dropCompartment(dirCtx, realmDn, policyName, label.getShortName());
							s_log.info("Deleted Compartment: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}

				//Create Compartments
				if(mapPolicy.containsKey("CREATE_COMPARTMENT_LIST"))
				{
					List listCreateCompartments = (List) mapPolicy.get("CREATE_COMPARTMENT_LIST");
					if(listCreateCompartments != null && !listCreateCompartments.isEmpty())
					{
						ListIterator li = listCreateCompartments.listIterator();
						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag());
							}

							labelManager.createCompartment(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName());
							s_log.info("Created Compartment: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}

				//Edit Compartments
				if(mapPolicy.containsKey("EDIT_COMPARTMENT_LIST"))
				{
					List listEditCompartments = (List) mapPolicy.get("EDIT_COMPARTMENT_LIST"); 
					if(listEditCompartments != null && !listEditCompartments.isEmpty())
					{
						ListIterator li = listEditCompartments.listIterator();

						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag());
							}
							labelManager.alterCompartment(dirCtx, realmDn, policyName, label.getShortName(), label.getLongName());
							s_log.info("Edited Compartment: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}

				//Delete Groups
				if(mapPolicy.containsKey("DELETE_GROUP_LIST"))
				{
					List listDeleteGroups  = (List) mapPolicy.get("DELETE_GROUP_LIST"); 
					if(listDeleteGroups != null && !listDeleteGroups.isEmpty())
					{
						ListIterator li = listDeleteGroups.listIterator();
						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag()  + "|"+
										label.getParentName());
							}
							labelManager.dropGroup(dirCtx, realmDn, policyName, label.getShortName());
							s_log.info("Deleted Group: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}

				//Create Groups
				if(mapPolicy.containsKey("CREATE_GROUP_LIST"))
				{
					List listCreateGroups  = (List) mapPolicy.get("CREATE_GROUP_LIST");
					if(listCreateGroups != null && !listCreateGroups.isEmpty())
					{
						ListIterator li = listCreateGroups.listIterator();

						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag()  + "|"+
										label.getParentName());
							}

							String parentName = label.getParentName();
							if(parentName != null && parentName.trim().length() == 0)
							{
								parentName = null;
							}
							labelManager.createGroup(dirCtx, realmDn, policyName, label.getTag(), label.getShortName(), label.getLongName(), parentName );
							s_log.info("Created Group: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}

				//Edit Groups
				if(mapPolicy.containsKey("EDIT_GROUP_LIST"))
				{
					List listEditGroups    = (List) mapPolicy.get("EDIT_GROUP_LIST");
					if(listEditGroups != null && !listEditGroups.isEmpty())
					{
						ListIterator li = listEditGroups.listIterator();

						while(li.hasNext())
						{
							Label label = (Label) li.next(); 
							if(s_log.isDebugEnabled())
							{
								s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|"+
										label.getShortName() + "|" + label.getTag()  + "|"+
										label.getParentName());
							}

							String longName = label.getLongName();
							if(longName != null && longName.trim().length() == 0)
							{
								longName = null;
							}
							// Both the long name and the parent are reset from the saved original,
							// even if only one of them changed during the edit.
							labelManager.alterGroup(dirCtx, realmDn, policyName, label.getShortName(), longName);
							s_log.info("Edited Group's Long Name: " + li.previousIndex() + ". " + label.getShortName());

							String parentName = label.getParentName();
							if(parentName != null && parentName.trim().length() == 0)
							{
								parentName = null;
							}
							labelManager.alterGroupParent(dirCtx, realmDn, policyName, label.getShortName(), parentName);
							s_log.info("Edited Group's Parent Name: " + li.previousIndex() + ". " + label.getShortName());
						}
					}
				}

				// Audit Options
				if(mapPolicy.containsKey("AUDIT_OPTIONS"))
				{
					// 0 for apply, 1 for remove, 2 for set and 3 for privileges 
					Map auditOptions = (Map) mapPolicy.get("AUDIT_OPTIONS"); 
					AuditOption currentOption = null;
					for(int i = 0; i < 4; i++)
					{
						switch(i)
						{
							case 0: // Apply Option
								currentOption = (AuditOption) auditOptions.get("APPLY");
								break;
							case 1: // Remove Option
								currentOption = (AuditOption) auditOptions.get("REMOVE");
								break;
							case 2: // Set Option
								currentOption = (AuditOption) auditOptions.get("SET");
								break;
							case 3: // Privileges Option
								currentOption = (AuditOption) auditOptions.get("PRIVILEGES");
								break;
						}

						if(currentOption != null)
						{
							if(s_log.isDebugEnabled())
							{
								s_log.debug(i + "|" + currentOption.getOperation() + "|"+
										currentOption.getEnabled() + "|" + currentOption.getAuditBy()  + "|"+
										currentOption.getAuditOn());
							}
							if(currentOption.getEnabled() != null)
							{
								if(currentOption.getEnabled())
								{
									auditManager.audit(dirCtx, realmDn, policyName, currentOption.getOperation(), currentOption.getAuditBy(), currentOption.getAuditOn());
									s_log.info("Set audit operation '" + currentOption.getOperation() + "' for the Policy '" + policyName + "'.");
								}
								else
								{
									auditManager.noAudit(dirCtx, realmDn, policyName, currentOption.getOperation());
									s_log.info("Set no audit operation '" + currentOption.getOperation() + "' for the Policy '" + policyName + "'.");
								}	
							}
							else
							{
								auditManager.noAudit(dirCtx, realmDn, policyName, currentOption.getOperation());
								s_log.info("Set no audit operation '" + currentOption.getOperation() + "' for the Policy '" + policyName + "'.");
							}
						}
					}
				}

				//Remove Policy Admins
				if(mapPolicy.containsKey("removePolicyAdmins"))
				{
					List listRemovePolicyAdmin  = (List) mapPolicy.get("removePolicyAdmins"); 
					if(listRemovePolicyAdmin != null && !listRemovePolicyAdmin.isEmpty())
					{
						ListIterator li = listRemovePolicyAdmin.listIterator();
						while(li.hasNext())
						{
							User user = (User) li.next(); 

							userManager.dropPolicyAdmin(dirCtx, realmDn, policyName, user.getDn());
						}
					}
				}

				//Add Policy Admins
				if(mapPolicy.containsKey("addPolicyAdmins"))
				{
					List listAddPolicyAdmin     = (List) mapPolicy.get("addPolicyAdmins");    
					if(listAddPolicyAdmin != null && !listAddPolicyAdmin.isEmpty())
					{
						ListIterator li = listAddPolicyAdmin.listIterator();

						while(li.hasNext())
						{
							User user = (User) li.next(); 

							userManager.addPolicyAdmin(dirCtx, realmDn, policyName, user.getDn());
						}
					}
				}

			}
			catch(Exception e)
			{
				s_log.fatal("Unable to recover the changes made by the edit action.", e);
				return false;
			}
		}
		// Returns true also when mapPolicy is null or empty, meaning there was nothing to undo.
		return true;
	}

	/** 
	 * This method fetches the summary of all the user profiles of all policies
     * available for the given realm in LDAP Directory.
     * @param 	dirCtx context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.    
     * @param 	locale	the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List	the so built up user profile from the Directory.
     * An empty list is returned if no result is found.    
     * @throws EntDBSecException	if any exception occurs.
	 * 
	 */
	public static List getAllUserProfilesSummary(DirContext dirCtx, String realmDn, Locale locale)
		throws EntDBSecException
	{
		List userPolicyProfiles;
		OLSPolicyManager olsPolicyManager;

		userPolicyProfiles = new ArrayList();
		olsPolicyManager = new OLSPolicyManager(locale);
		// This instance is discarded; getUserProfilesSummary is called statically.
		new UserProfileManager();

		String exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("USER_PROFILES",locale));

		try
		{

			String[] policy = olsPolicyManager.getPolicyList(dirCtx, realmDn);
			for(int i = 0; i < policy.length; i++)
			{
				String policyName = policy[i];
				List userProfileSummaryList = 
					UserProfileManager.getUserProfilesSummary(dirCtx, realmDn, policyName, locale);
				for(int j = 0; j < userProfileSummaryList.size(); j++)
				{
					UserProfileSummary profileSummary = (UserProfileSummary)userProfileSummaryList.get(j);
					UserPoliciesSummary policySummary = new UserPoliciesSummary(policyName, 
							profileSummary.getProfileName(), 
							profileSummary.getMaximumReadLabel(), 
							profileSummary.getMaximumWriteLabel(), 
							profileSummary.getPrivileges());
					userPolicyProfiles.add(policySummary);
				}
			}
			return userPolicyProfiles;
		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
	}
	/** 
	 * This method fetches the user profiles from LDAP Directory for a given 
     * realm and user, across all policies.
     * @param 	dirCtx context of the Directory.
     * @param 	realmDn	REALM DN in an RDBMS Shild Options is Enabled.
     * @param 	userDn	present in the directory
     * @param 	locale	the locale object for which the resource bundle of messages 
     * will be retrieved.
     * @return	List	the so built up user profile from the Directory.
     * @throws EntDBSecException	if any exception occurs.
	 * 
	 */
	public static List getPoliciesForUser(DirContext dirCtx, String realmDn, String userDn, Locale locale)
		throws EntDBSecException
	{
		List userPolicyProfiles;
		OLSUserManager olsUserManager;
		String exceptionMsg;

		userPolicyProfiles = null;
		exceptionMsg = getExceptionMsg(getMsg("ENT_DB_SEC_EXCEPTION", locale), getMsg("USER_PROFILES",locale));
		try
		{
			String maximumReadLabel;
			String maximumWriteLabel;
			String privileges;
			Hashtable profileInfo;

			olsUserManager = new OLSUserManager(locale);
			String[][] policyProfileName = olsUserManager.getProfilesOfUser(dirCtx, realmDn, userDn);
			maximumReadLabel = null;
			maximumWriteLabel = null;
			privileges = null;
			userPolicyProfiles = new ArrayList(policyProfileName.length);
			for(int i = 0; i < policyProfileName.length; i++)
			{
				// Each row is [policy name, profile name].
				profileInfo = olsUserManager.getProfileInfo(dirCtx, realmDn, policyProfileName[i][0], policyProfileName[i][1]);
				maximumReadLabel  = (String) profileInfo.get("MAXREAD_LABEL");
				maximumWriteLabel = (String) profileInfo.get("MAXWRITE_LABEL");
				privileges        = (String) profileInfo.get("PRIVILEGES");
				UserPoliciesSummary profileSummary = 
					new UserPoliciesSummary(policyProfileName[i][0], policyProfileName[i][1], maximumReadLabel, maximumWriteLabel, privileges);
				// Index i equals the current size, so this appends in row order.
				userPolicyProfiles.add(i, profileSummary);
			}
		}
		catch(LbacException le)
		{
			throw new EntDBSecException(exceptionMsg,le);
		}
		catch(NamingException ne)
		{
			throw new EntDBSecException(exceptionMsg,ne);
		}
		return userPolicyProfiles;
	}


}
