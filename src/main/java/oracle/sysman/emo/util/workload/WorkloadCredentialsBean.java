package oracle.sysman.emo.util.workload;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A support bean for credentials in database workload menus, pages
 *
 */
public class WorkloadCredentialsBean
{
    private String m_targetType;
    private String m_targetName;
    private String m_hostName;
    private Locale m_locale = Locale.getDefault();

    // SYSDBA role
    private EMCredsSegmentBean          m_dbSysDBACredsSegmentBean  = null;

    // host of DBs
    private EMCredsSegmentBean           m_desHostCredsSegmentBean   = null;
    private Map<String, EMCredsSegmentBean>  m_dbHostCredsSegmentBeanMap = null;
    private Map<String, Target>         m_dbHostCredsTargetMap       = null;
    private Target                      m_desHostCredsTarget      = null;
    private String                      m_hostCredKey = "";

    private EMCredentialReference       m_desHostCredRef            = null;
    private EMCredentialReference       m_dbSysCredRef             = null;
    private Map<String, EMCredentialReference>           m_srcHostCredRefMap         = null;

    // Logger
    protected final static Logger s_logger = Logger.getLogger("db.util.workload");

    /**
     * Constructor
     */
    public WorkloadCredentialsBean(String hostName, boolean isClusterDB)
    {
        super();
        if (hostName != null)
            setHostName(hostName);
        // Only a true value sets the type, so the default constructor leaves the target type null
        // and isCluster returns false.
        if (isClusterDB)
            setTargetType(isClusterDB);
    }
    
    /**
     * Constructor
     */
    public WorkloadCredentialsBean()
    {
    	this(null, false);
    }
    
    /**
     * Constructor
     */
    public WorkloadCredentialsBean(String hostName)
    {
    	this(hostName, false);
    }
    
    /**
     * Initialize the credentials segment bean for SYSDBA role for the specified database target.
     * @param dbName String
     * @param targetType String
     * @return String An error message.
     */
    public String initDBSysCredsSegmentBean(String dbName, String targetType)
    {
        // Built only once; later calls keep the first bean, and its dbName and targetType, even
        // when different arguments are given.
        if (m_dbSysDBACredsSegmentBean == null)
        {
            try
            {
                m_dbSysDBACredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("wcSysDBACreds");
                m_dbSysDBACredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_dbSysDBACredsSegmentBean.setStripeName("TARGETS");
                m_dbSysDBACredsSegmentBean.setAuthenticatingTargetType(targetType);
                m_dbSysDBACredsSegmentBean.setTarget(dbName, targetType);
                m_dbSysDBACredsSegmentBean.setTitle(null);
                m_dbSysDBACredsSegmentBean.setInstruction(null);
                m_dbSysDBACredsSegmentBean.setPasswordVerificationAllowed(true);
                m_dbSysDBACredsSegmentBean.setAlwaysSaveNewCred(true);
            }
            catch (Exception e)
            {
                // Reports failure as the exception message and leaves the field null, so a later
                // call tries again.
                return e.getMessage();
            }
        }
        return null;
    }
        
    /*
     * Initialize the segment bean.
     */
    public String initDBHostCredsSegmentBean()
    {
        try
        {
            getDBHostCredsSegmentBean();
        }
        catch (Exception e)
        {
            return e.getMessage();
        }
        return null;
    }

    /**
     * For the destination targets, if no preferred credentials set
     * is associated with the target, the user would be asked
     * to specify credentials for simplicity. Host credentials
     * (and password verification) would be required and
     * preferred credentials would be automatically saved
     *
     * @return String An error message.
     */
    public String initTargetHostCredsSegmentBean()
    {
        // Built only once, with no target set yet; handleSelectedDestinationTarget binds it to a
        // target later.
        if (m_desHostCredsSegmentBean == null)
        {
            try
            {
                m_desHostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("desHostCreds");
                m_desHostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_desHostCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                m_desHostCredsSegmentBean.setStripeName("TARGETS");
                m_desHostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                String[] credTypes = { "HostCredsNormal"};
                m_desHostCredsSegmentBean.setSupportedCredTypes(credTypes);
                m_desHostCredsSegmentBean.setAuthenticatingTargetType("host");
                m_desHostCredsSegmentBean.setTitle(null);
                m_desHostCredsSegmentBean.setInstruction(null);
                m_desHostCredsSegmentBean.setPasswordVerificationAllowed(true);
                m_desHostCredsSegmentBean.setAlwaysSaveNewCred(true);
            }
            catch (Exception e)
            {
                return e.getMessage();
            }
        }
        return null;
    }

    /**
     * Reset the destination host credentials segment bean.
     */
    public void resetTargetHostCredsSegmentBean()
    {
        m_desHostCredsSegmentBean = null;
        m_desHostCredsTarget = null;

        // Clearing the recorded target lets the next handleSelectedDestinationTarget set up the
        // new bean even for the same target.
        initTargetHostCredsSegmentBean();
    }

    /**
     * Set the credentials segment bean for SYSDBA role.
     * @param credsSegmentBean EMCredsSegmentBean
     */
    public void setDBSysCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
    {
        m_dbSysDBACredsSegmentBean = credsSegmentBean;
    }

    /**
     * Get the credentials segment bean for SYSDBA role.
     */
    public EMCredsSegmentBean getDBSysCredsSegmentBean()
    {
        return m_dbSysDBACredsSegmentBean;
    }

    /**
     * Get the source host credentials bean.
     */
    public EMCredsSegmentBean getSourceCredsSegmentBean()
    {
        try
        {
            return getDBHostCredsSegmentBean();
        }
        catch (Exception e)
        {
            s_logger.warning("Unable to create host credentials segment bean", e);
        }
        return null;
    }

    /**
     * Get the destination host credentials segment bean.
     */
    public EMCredsSegmentBean getDestinationCredsSegmentBean()
    {
        return m_desHostCredsSegmentBean;
    }

    /**
     * Set the given credentials segment bean by SYSDBA role
     */
    public void setCredsBeanBySysDBARole()
    {
        // Does nothing until initDBSysCredsSegmentBean has built the bean.
        if (m_dbSysDBACredsSegmentBean != null)
        {
            try
            {
                // Forces the SYSDBA role and limits the search to database credentials before
                // applyInputSettings, which applies the new settings.
                m_dbSysDBACredsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");
                String[] cs = { "DBCreds"};
                String[] ct = { "DBCredsSYSDBA"};
                m_dbSysDBACredsSegmentBean.setSupportedCredSets(ct);
                m_dbSysDBACredsSegmentBean.setSupportedCredTypes(cs);
                m_dbSysDBACredsSegmentBean.setSearchByCredName(true);
                m_dbSysDBACredsSegmentBean.setSearchByCredSet(true);
                m_dbSysDBACredsSegmentBean.applyInputSettings();
            }
            catch(EMCredentialException e)
            {
                s_logger.warning(e.getMessage(), new Object [] {});
            }
        }
    }

    /**
     * Get the associated locale.
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * Get the reference to the SYSDBA role credential.
     *
     * @return EMCredentialReference
     */
    public EMCredentialReference getSysDBACredRef()
    {
        // When the bean is missing or the lookup fails, the last reference read is returned, which
        // may be null.
        if (m_dbSysDBACredsSegmentBean != null)
        {
            try
            {
                m_dbSysCredRef = m_dbSysDBACredsSegmentBean.getCredentialReference();
            }
            catch (EMCredentialException e)
            {
                s_logger.warning(e.getMessage(), new Object [] {});
            }
        }
        return m_dbSysCredRef;
    }

    /**
     * Set the reference to the source host credential make sure to colate it to
     * host cred key
     *
     * @param credentialReference EMCredentialReference
     */
    public void setSourceHostCredRef(EMCredentialReference credentialReference)
    {
        if (m_srcHostCredRefMap == null)
            m_srcHostCredRefMap = new HashMap<String, EMCredentialReference>();

        // Stored under the current host cred key, so setHostCredKey must be called first;
        // otherwise the reference lands under the empty default key and replaces any earlier one
        // there.
        m_srcHostCredRefMap.put(getHostCredKey(), credentialReference);
    }

    /**
     * Get the reference to the hosts credential.
     */
    public EMCredentialReference getSourceHostCredRef()
    {
        // Looks up the reference stored for the current host cred key first; the key must be set
        // before this call or the empty default key is used.
        EMCredentialReference dbCredentialRef = null;

        if (m_srcHostCredRefMap != null)
            dbCredentialRef = m_srcHostCredRefMap.get(getHostCredKey());

        // Falls back to the segment bean only when no reference was stored for the current key,
        // and only when a security context and connection exist.
        if (dbCredentialRef == null && m_dbHostCredsSegmentBeanMap != null)
        {
            EMCredsSegmentBean credsSegmentBean = m_dbHostCredsSegmentBeanMap.get(getHostCredKey());
            if (credsSegmentBean != null)
            {
                try
                {
                    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                    if (sc != null)
                    {
                        Connection conn = EMSecurityContext.getConnection();
                        if (conn != null)
                            dbCredentialRef = credsSegmentBean.getCredentialReference(true);
                    }
                }
                catch (Exception e)
                {
                    s_logger.warning(e.getMessage(), new Object [] {});
                }
            }
        }
        return dbCredentialRef;
    }

    /**
     * Set the reference to the destination host credentials.
     */
    public void setDestinationHostCredRef(EMCredentialReference dbCredentialRef)
    {
        m_desHostCredRef = dbCredentialRef;
    }

    /**
     * Get the reference to the destination host credentials.
     */
    public EMCredentialReference getDestinationHostCredRef()
    {
        EMCredentialReference dbCredentialRef = m_desHostCredRef;
        // A reference set explicitly takes precedence over reading it from the segment bean.
        if (dbCredentialRef == null && m_desHostCredsSegmentBean != null)
        {
            try
            {
                dbCredentialRef = m_desHostCredsSegmentBean.getCredentialReference(true);
            }
            catch (EMCredentialException e)
            {
                s_logger.warning(e.getMessage(), new Object [] {});
            }
        }
        return dbCredentialRef;
    }

    /**
     * Point the source host credentials segment bean at the selected target,
     * reusing a bean already set up for the same target.
     *
     * @param targetName String target name.
     * @param targetType String target type.
     */
    public void handleSelectedSourceTarget(String targetName, String targetType)
    {
        EMCredsSegmentBean credsSegmentBean = null;

        // On the first call the target map is created empty, so the reuse search is skipped and
        // the bean for the current key is fetched or created.
        if (m_dbHostCredsTargetMap == null)
            m_dbHostCredsTargetMap = new HashMap<String, Target>();
        else if (m_dbHostCredsSegmentBeanMap != null)
        {
            Target target = new Target(targetName, targetType);

            // Returns early when the current host cred key already points at this target, so the
            // bean keeps its entered values and is not reset.
            if (target.equals(getHostCredTarget()))
                return ;

            // Looks for another host cred key already bound to the same target so that both keys
            // share one segment bean instead of each getting its own copy.
            String sameTargetHostCredKey = null;
            Iterator<Entry<String, Target>> iterator = m_dbHostCredsTargetMap.entrySet().iterator();
            while (iterator != null && iterator.hasNext())
            {
                Entry<String, Target> entry = iterator.next();
                if (entry != null && target.equals(entry.getValue()))
                {
                    sameTargetHostCredKey = entry.getKey();
                    break;
                }
            }

            if (sameTargetHostCredKey != null)
            {
                credsSegmentBean = m_dbHostCredsSegmentBeanMap.get(sameTargetHostCredKey);
                if (credsSegmentBean != null)
                    m_dbHostCredsSegmentBeanMap.put(getHostCredKey(), credsSegmentBean);
            }
        }

        if (credsSegmentBean == null)
        {
            credsSegmentBean = getSourceCredsSegmentBean();
            if (credsSegmentBean == null)
                return ;
        }

        // Host targets use the normal host credential set; any other type, such as a database,
        // uses the database host credential set.
        String srcCredType = ( targetType.equals("host") ? "HostCredsNormal" :"DBHostCreds");
        // The target is recorded under the current key before the bean is configured, so
        // getHostCredTarget reports it even when the bean setup below fails.
        m_dbHostCredsTargetMap.put(getHostCredKey(), new Target(targetName, targetType));

        try
        {
            credsSegmentBean.setTarget(targetName, targetType);
            // Clears any earlier credential set and type limits before searching by name and set,
            // so applyInputSettings works on a clean filter for the new target.
            credsSegmentBean.setSupportedCredSets(null);
            credsSegmentBean.setSupportedCredTypes(null);
            credsSegmentBean.setSearchByCredName(true);
            credsSegmentBean.setSearchByCredSet(true);
            credsSegmentBean.applyInputSettings();
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            credsSegmentBean.setActivity(activity);
            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
            EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, srcCredType, extraInfo, activity);
            credsSegmentBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
        catch (EMCredentialException e)
        {
            s_logger.warning(e.getMessage(), new Object [] {});
        }

    }

    /**
     * Point the destination host credentials segment bean at the selected target.
     *
     * @param targetName String target name.
     * @param targetType String target type.
     */
    public void handleSelectedDestinationTarget(String targetName, String targetType)
    {
        // Selecting the same name and type again returns at once so the user's entries in the bean
        // are kept.
        if (m_desHostCredsTarget != null &&
            targetName.equals(m_desHostCredsTarget.getName()) &&
            targetType.equals(m_desHostCredsTarget.getType()))

            return ;
        else
            m_desHostCredsTarget = new Target(targetName, targetType);

        // The target is recorded even when the destination bean has not been initialized, so a
        // later call with the same target will return early and not configure it.
        if (m_desHostCredsSegmentBean != null)
        {
            try
            {
                m_desHostCredsSegmentBean.setTarget(targetName, targetType);
                m_desHostCredsSegmentBean.setSupportedCredSets(null);
                m_desHostCredsSegmentBean.setSupportedCredTypes(null);
                m_desHostCredsSegmentBean.setSearchByCredName(true);
                m_desHostCredsSegmentBean.setSearchByCredSet(true);
                m_desHostCredsSegmentBean.applyInputSettings();

                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                m_desHostCredsSegmentBean.setActivity(activity);
                EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
                EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", "HostCredsNormal", extraInfo, activity);
                m_desHostCredsSegmentBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            }
            catch (EMCredentialException e)
            {
                s_logger.warning(e.getMessage(), new Object [] {});
            }
        }
    }

    /**
     * Determine whether the target type is a cluster.
     * @return boolean
     */
    public boolean isCluster()
    {
        return "cluster".equals(getTargetType());
    }

    /**
     * Set the target type as a cluster or a host.
     *
     * @param isTargetRAC boolean
     */
    public void setSourceTargetType(boolean isTargetRAC)
    {
        // Uses the same field as setTargetType; whichever setter runs last decides the type.
        m_targetType = isTargetRAC ? "cluster" : "host";
    }

    /*
     * Set the targets type as a RAC or regular DB.
     */
    public void setTargetType(boolean isTargetRAC)
    {
        m_targetType = isTargetRAC ? "rac_database" : "oracle_database";
    }

    /**
     * Get the target type, either RAC or regular DB.
     *
     * @return String Type of Targets
     */
    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * Get the target name, either RAC or regular DB.
     *
     * @return String Name of Targets
     */
    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     *
     * @param targetName String Name of Target
     */
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    /**
     * Get all target. Now, the assumption is that there is only one target at a time or
     * the same type. Therefore, target type is a common property.
     * @return Target[] a delta entity of one or more targets of the same type.
     */
    public Target[] getTargets()
    {
        // Always returns one target built from the current name and type, either of which may be
        // null.
        Target targets[] = { new Target(m_targetName, m_targetType)};
        return targets;
    }

    /**
     * Set the target that can be a RAC, DB or host.
     *
     * @param targetName String The string representation of the targets.
     * @param isRac boolean Indicates whether the target is multi-node.
     */
    public void setTargets(String targetName, boolean isRac)
    {
        // The type is set before the host lookup because getTargetType is passed to it.
        setTargetType(isRac);
        setTargetName(targetName);

        String hostName = null;
        try
        {
            EMSecurityContext.getSecurityContext();
            Connection connection = EMSecurityContext.getConnection();
            // The host name is kept unchanged when the lookup returns null or throws SQLException.
            hostName = CaptureReplayBaseBean.getSourceHostName(connection, targetName, getTargetType(), isRac);
            if (hostName != null)
                setHostName(hostName);
        }
        catch (SQLException e)
        {
            s_logger.warning("Unable to look up source host name for " + targetName, e);
        }
    }

    /**
     * Get the host name associated with the database.
     *
     * @return String
     */
    public String getHostName()
    {
        return m_hostName;
    }

    /**
     * Set the host name associated with the database.
     *
     * @param hostName String
     */
    public void setHostName(String hostName)
    {
        m_hostName = hostName;
    }

    /**
     * Returns a reference already held for this bean before asking the bean again, so a credential
     * saved earlier is not saved a second time.
     */
    public EMCredentialReference saveCredential(EMCredsSegmentBean credsSegmentBean) throws EMCredentialException,SQLException
    {
        EMCredentialReference credRef = null;
        if (m_dbHostCredsSegmentBeanMap != null && m_srcHostCredRefMap != null)
        {
            Iterator<Entry<String, EMCredsSegmentBean>> iterator = m_dbHostCredsSegmentBeanMap.entrySet().iterator();
            while (iterator != null && iterator.hasNext())
            {
                Entry<String, EMCredsSegmentBean> entry = iterator.next();
                // Matches beans by identity, not equals, because one bean instance may be stored
                // under several host cred keys.
                if (entry != null && entry.getValue() == credsSegmentBean)
                {
                    credRef = m_srcHostCredRefMap.get(entry.getKey());
                    if (credRef != null)
                        return credRef;
                }
            }
        }

        // The destination bean is checked by identity as well, and the cached destination
        // reference wins when one has been set.
        if (getDestinationCredsSegmentBean() == credsSegmentBean)
        {
            if (m_desHostCredRef != null)
            return m_desHostCredRef;
        }

        credRef = credsSegmentBean.getCredentialReference(true);

        // Only a new credential with no GUID yet is written to the store; the returned GUID is
        // then read back so the caller gets the stored reference.
        if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED &&
            credRef.getReferenceGuid() == null)
        {
            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            String credguid = cs.saveCredentialReference(conn, credRef);
            credRef = cs.getCredentialReference(credguid);
        }

        return credRef;
    }

    /**
     * Set the main key for host and credentials for future retrieval.
     *
     * @param hostCredKey String.
     */
   public void setHostCredKey(String hostCredKey)
   {
       // Null is ignored so the key is never null, which keeps the map lookups keyed on a string.
       if (hostCredKey != null)
           m_hostCredKey = hostCredKey;
   }

   /**
    * Get the main key for host and credentials for future retrieval.
    *
    * @return m_hostCredKey String.
    */
   public String getHostCredKey()
   {
       return m_hostCredKey;
   }

   /**
    * Get the set of all host and credentials keys.
    *
    * @return Set of host and credentials keys.
    */
   public Set<String> getHostCredKeys()
   {
       if (m_dbHostCredsSegmentBeanMap != null)
           return m_dbHostCredsSegmentBeanMap.keySet();

       return new HashSet();
   }

   /**
    * Get the set of host and credentials keys based on the target.
    *
    * @return A map of targets and their host and credentials keys.
    */
   public Map<Target,String> getTargetHostCredKeyMap()
   {
      // Keys and targets are swapped, so when several keys share one target only one of those keys
      // is kept.
      Map<Target,String> targetKeyMap = new HashMap();

      if (m_dbHostCredsTargetMap != null)
      {
          Iterator<Entry<String, Target>> iterator = m_dbHostCredsTargetMap.entrySet().iterator();
          while (iterator != null && iterator.hasNext())
          {
              Entry<String, Target> entry = iterator.next();
              targetKeyMap.put(entry.getValue(), entry.getKey());
          }
      }
      return targetKeyMap;
   }
    
    /**
     * Get target info based on the main key for host and credentials for future retrieval.
     *
     * @return Target
     */
    public Target getHostCredTarget()
    {
        if (m_dbHostCredsTargetMap != null)
            return m_dbHostCredsTargetMap.get(getHostCredKey());

        return null;
    }

    /**
     * Fetch the set of host names from host credentials.
     *
     * @return Set<String>
     */
    public Set<String> getHostCredHostNames()
    {
        Set<String> targets = new HashSet();

        if (m_dbHostCredsTargetMap != null)
        {
            Iterator<Target> iter = m_dbHostCredsTargetMap.values().iterator();
            while (iter != null && iter.hasNext())
            {
                Target target = iter.next();
                // Only host targets are counted; entries with an empty name are skipped.
                if (!"host".equals(target.getType()))
                    continue;

                String targetName = target.getName();
                if (targetName != null && (targetName.length() > 0))
                    targets.add(targetName);
            }
        }
        return targets;
    }

    /**
     * Get the credentials bean for the source target.
     *
     * @return EMCredsSegmentBean
     * @throws EMCredentialException
     */
    private EMCredsSegmentBean getDBHostCredsSegmentBean() throws EMCredentialException
    {
        EMCredsSegmentBean credsSegmentBean = null;
        // The map is created lazily; the first request for any key always builds a new bean.
        if (m_dbHostCredsSegmentBeanMap == null)
            m_dbHostCredsSegmentBeanMap = new HashMap<String, EMCredsSegmentBean>();
        else
            credsSegmentBean = m_dbHostCredsSegmentBeanMap.get(getHostCredKey());

        // One bean is kept per host cred key and created on first use, so repeat calls for the
        // same key return the same instance.
        if (credsSegmentBean == null)
        {
            credsSegmentBean = createDBHostCredsSegmentBean();
            m_dbHostCredsSegmentBeanMap.put(getHostCredKey(), credsSegmentBean);
        }
        return credsSegmentBean;
    }

    /**
     * Create the credentials bean the source target.
     *
     * @return EMCredsSegmentBean
     * @throws EMCredentialException
     */
    private EMCredsSegmentBean createDBHostCredsSegmentBean() throws EMCredentialException
    {
        EMCredsSegmentBean credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("wcDBHostCreds");
        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        credsSegmentBean.setStripeName("TARGETS");
        credsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        String[] credTypes = { "DBHostCreds"};
        credsSegmentBean.setSupportedCredTypes(credTypes);
        credsSegmentBean.setAuthenticatingTargetType("host");
        credsSegmentBean.setTitle(null);
        credsSegmentBean.setInstruction(null);
        credsSegmentBean.setPasswordVerificationAllowed(true);
        credsSegmentBean.setAlwaysSaveNewCred(true);
        return credsSegmentBean;
    }
}
