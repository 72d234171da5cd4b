/*
 * Backs a profile-builder wizard step where the user picks a reference target: an Oracle home, a
 * single-instance or RAC database, a cluster or an HA stack. The user then chooses what to capture
 * from it. handleTargetSelection reads the target's CDB property, resets all choices to defaults,
 * and dispatches on target type. Each type handler sets include flags, the reference node, the
 * home target names and a list of credential beans, whose named-credential options are cached in
 * m_credentialMap. The page reads and changes these through getters and setters, and updateGIName
 * rebuilds the node-dependent values when another node is picked. saveStateData then writes
 * target, content and credential choices into the runtime bean, raising the reset-flow flag
 * whenever a saved variable changes.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.states;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.beans.ProfileBuilderCredentialBean;
import oracle.sysman.db.provisioning.model.profilebuilder.rb.ProfileBuilderModelMsg;
import oracle.sysman.db.provisioning.model.profilebuilder.statemodel.SelectTargetStateModel;
import oracle.sysman.db.provisioning.model.profilebuilder.validator.ReferenceTargetStateValidator;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class ReferenceTargetState extends ProvisioningState
{
  private ReferenceTargetStateValidator m_validator = null;

  /**
   * Target chosen in the selection table, set by handleTargetSelection or setTargetData. Many
   * later methods dereference it without a null check, so a selection must come before them.
   */
  private TargetSelectorTarget m_targetData = null;

  private String m_targetTypeDisplayString = null;

  private boolean m_includeOracleHome = false;

  private boolean m_includeGIOracleHome = false;

  private boolean m_includeData = false;

  /**
   * True only on the single-instance and RAC database paths. getDataMode returns null while it is
   * false, so content choices count for nothing with homes, clusters and HA stacks.
   */
  private boolean m_contentPresent = false;
  
  /**
   * Assigned only on the single-instance and RAC paths, by checkIfSnapshotPossible or by the
   * handlers that catch its failures.
   */
  private boolean m_snapshotPossible=false;
  
  /**
   * Starts true and is only ever cleared, by checkIfNewContSyncProfilePossible; nothing in this
   * class sets it back to true.
   */
  private boolean m_contSyncPossible = true;
  
  /**
   * Read by resetData to pick the default create option, so checkForCDB must set it before
   * resetData runs.
   */
  private boolean m_cdb = false;

  private boolean m_renderReferenceNode = false;

  private boolean m_isSIHATarget     = false;
  
  /**
   * When true, the database, RAC, cluster and HA handlers turn off the home flags they would
   * otherwise set. A single-instance database on an HA host still gets the GI home flag.
   */
  private boolean m_fromDBaas = false;

  private String m_oracleHomeTarget = null;

  private String m_giOracleHomeTarget = null;

  /**
   * Cluster nodes for a RAC database or cluster target. It stays null for other types, because
   * getNodeList queries only for those two.
   */
  private List<String> m_refHostNodeList = null;

  /**
   * Node whose host is used for credentials and home lookups on RAC and cluster targets. For an HA
   * stack it is the target's own host, and createGICredentials falls back to the target host when
   * it is empty.
   */
  private String m_refNodeSelected = null;

  /**
   * Same default that resetData restores on each new selection.
   */
  private String m_contentOptionSelected = "METADATA_ONLY";

  private String m_strucAndDataOptSelected = "CREATE_STRUCT_AND_DATA";

  /**
   * Default for a non-CDB target; resetData switches it to DBCA_TEMPLATE when m_cdb is true.
   */
  private String m_createOptSelected = "RMAN";

  private String m_strucOnlyOptSelected = "DBCA_TEMPLATE";

  private boolean m_convertToOFA = false;

  private ResourceBundle m_rb = null;

  /**
   * Credential beans for the current target, in the order saveCredentialInformation writes them.
   * It is null until a type handler builds it.
   */
  private List<ProfileBuilderCredentialBean> m_credBeanList = null;

  private List<NVPair> m_credSetOptions = null;

  /**
   * Named credentials found for each bean, keyed by the bean's usage such as HOST_CREDS or
   * GI_HOST_CREDS. It is cleared on each selection and extended by addNewCredentialReference.
   */
  private Map<String, List<EMCredentialInfo>> m_credentialMap = null;

  private SelectTargetStateModel m_stateModel = null;

  /**
   * Static, so all instances share it and each constructor overwrites it through initialize;
   * isRepository compares against it. A failed lookup leaves the value from any earlier instance.
   */
  private static String repository_guid = null;
  
  private static final Logger s_logger = Logger.getLogger(ReferenceTargetState.class);

  public ReferenceTargetState(String stateId, Locale locale)
  {
    super(stateId, locale);
    m_rb = ResourceBundle.getBundle(ProfileBuilderModelMsg.class.getName(), locale);
    m_validator = new ReferenceTargetStateValidator(this, m_rb);
    m_stateModel = new SelectTargetStateModel();
    // initialize needs m_rb for the option labels and m_stateModel for the repository GUID, so it
    // must run after both are assigned.
    initialize();
  }

  private void initialize()
  {
    NVPair nvpair = null;
    m_credSetOptions = new ArrayList<NVPair>();
    // The two credential-set choices offered for every bean. The label comes from the bundle, and
    // the value is the code saveCredentialInformation compares against, e.g. NAMED_CREDENTIAL.
    nvpair = new NVPair(m_rb.getString("PREFERRED_CREDENTIALS"), "PREFERRED_CREDENTIAL");
    m_credSetOptions.add(nvpair);
    nvpair = new NVPair(m_rb.getString("NAMED_CREDENTIALS"), "NAMED_CREDENTIAL");
    m_credSetOptions.add(nvpair);
    m_credentialMap = new HashMap<String, List<EMCredentialInfo>>();
    try
    {
    	// A failed lookup is only logged. isRepository then returns false for every GUID unless an
    	// earlier instance loaded the value.
    	repository_guid = m_stateModel.getRepositoryDbGUID();
    }
    catch(SQLException e)
    {
      s_logger.severe("Exception occured while fetching data from repos. "+e.getMessage(),e);
    }
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

  /**
   * This is the hanlder method called when a row is selected in the target selection table. The target type of the selected row is figured out and credentials are loaded up for rendering in the gui.
   * 
   * @param targetData
   */
  public void handleTargetSelection(TargetSelectorTarget targetData) throws EMCredentialException
  {

    // A null selection is ignored and keeps all earlier state.
    if(targetData == null)
      return;
    // Must come before resetData, which reads m_cdb to choose between DBCA_TEMPLATE and RMAN.
    checkForCDB(targetData);
    m_targetData = targetData;
    String targetType = m_targetData.getTargetType();
    // first, reset the data variables. then re-set them with the new values from the selected target.
    resetData();
    try
    {
	    // Target types other than these five get only the reset defaults, and m_credBeanList is
	    // left null.
	    if(targetType.equals("oracle_home"))
	    handleOracleHomeSelection(targetData);
	    else if(targetType.equals("oracle_database"))
	    handleSIDBSelection(targetData);
	    else if(targetType.equals("rac_database"))
	    handleRACTargetSelection(targetData);
	    else if(targetType.equals("cluster"))
	    handleClusterTargetSelection(targetData);
	    else if(targetType.equals("has"))
	    handleSIHATargetSelection(targetData);
    	}
    catch(SQLException e)
    {
      // Failures inside a handler are logged and swallowed, so the state can be left partly
      // filled, with flags set but fewer credential beans than usual.
      s_logger.severe("Exception occured while fetching data from repos. "+e.getMessage(),e);
      return;
    }
    catch(EMCredentialException e)
    {
      s_logger.severe("Exception occured while fetching credential from repos. "+e.getMessage(),e);
      return;
    }
  }
  
  private void checkForCDB(TargetSelectorTarget targetData)
  {
	  String targetName = targetData.getTargetName();
	  String targetType = targetData.getTargetType();
	  TargetManager tgtMgr = TargetManager.getInstance();
	  try
	  {
		// If the lookup throws, m_cdb keeps its value from the previous selection.
		TargetInstance dbInst = tgtMgr.getTargetInstance(targetName, targetType);
		String cdbProp = dbInst.getProperty("CDB");
		// The comparison ignores case, so "yes" also marks a CDB; a missing property gives false.
		m_cdb = "YES".equalsIgnoreCase(cdbProp);
	  }
	  catch(TargetException e)
	  {
		  s_logger.severe("Unable to get target details for target "+targetName+" of type "+targetType+". "+e.getMessage(), e);
	  }
  }

  /**
   * Reset the variables which hold content/credential options to their default values as we will be rendering new values from the new target selected.
   */
  private void resetData()
  {
    // m_includeOracleHome is not reset here; each of the five type handlers assigns it itself.
    m_contentPresent = false;
    m_oracleHomeTarget = null;
    m_includeData = false;
    m_refNodeSelected = null;
    m_includeGIOracleHome = false;
    m_refHostNodeList = null;
    m_renderReferenceNode = false;
    m_contentOptionSelected = "METADATA_ONLY";
    m_strucAndDataOptSelected = "CREATE_STRUCT_AND_DATA";
    // Example: a CDB gets DBCA_TEMPLATE as the create default, any other database RMAN.
    if(m_cdb)
    	m_createOptSelected = "DBCA_TEMPLATE";
    else
    	m_createOptSelected = "RMAN";
    m_credentialMap.clear();
    m_strucOnlyOptSelected = "DBCA_TEMPLATE";
    m_convertToOFA = false;
    m_credBeanList = null;
    m_isSIHATarget = false;
  }

  /**
   * @throws EMCredentialException
   * @throws SQLException 
   */
  private void handleOracleHomeSelection(TargetSelectorTarget targetData) throws EMCredentialException, SQLException
  {
    // contentPresent will be false in this case. If contentPresent is false, then the value of the combobox
    // will be considered irrelevant and the gui will not be rendering it.
    // also include_data will be false in this case
    m_contentPresent = false;
    // Exactly one bean is built: GI host credentials for a Grid Infrastructure home, host
    // credentials otherwise.
    m_credBeanList = new ArrayList<ProfileBuilderCredentialBean>();
    // convenience flags to render the gui properly
    if(m_stateModel.isCrsOracleHome(targetData.getTargetName()))
    {
      // for clsuterware, only GI home  to be exposed in gold image. 
      m_includeOracleHome = false;
      m_includeGIOracleHome = true;
      // For an oracle_home target, createCredBean marks the GI bean as used whatever the include
      // flag says. saveCredentialInformation also copies it into REF_HOST_CREDENTIALS.
      m_credBeanList.add(createGICredentials());
    }
    else
    {
	    m_includeOracleHome = true;
	    m_includeGIOracleHome = false;
	    m_credBeanList.add(createHostCredentials());
    }
    
  }

  /**
   * @throws EMCredentialException
   * @throws SQLException 
   */
  private void handleSIDBSelection(TargetSelectorTarget targetData) throws EMCredentialException, SQLException
  {
    m_contentPresent = true;
    m_includeData = true;
    // Example: with m_fromDBaas true the database home is left out of the image.
    m_includeOracleHome = (m_fromDBaas) ? false : true;
    // For the repository database, the structure-only default becomes EXPORT instead of
    // DBCA_TEMPLATE.
    if(isRepository(targetData.getTargetGUID()))
    	m_strucOnlyOptSelected = "EXPORT";
    
    // Beans go in as host, then GI (HA hosts only), then database, which is the order
    // saveCredentialInformation writes them.
    m_credBeanList = new ArrayList<ProfileBuilderCredentialBean>();
    m_credBeanList.add(createHostCredentials());
    
    if(DbProvCommonTargetUtil.isSIHATarget(EMSecurityContext.getConnection(),targetData.getHostName()))
    {
      m_isSIHATarget = true;
      // Must be set before createGICredentials at the end of this block. Otherwise createCredBean
      // would mark the GI bean unused.
      m_includeGIOracleHome = true;
      String sihaTargetName = DbProvCommonTargetUtil.getSIHATargetName(EMSecurityContext.getConnection(),targetData.getHostName());
      // Starts as the HA target name found for the host. It is replaced below by the name of the
      // first target associated through installed_at, if there is one.
      m_giOracleHomeTarget = sihaTargetName;
      if(!DbProvCommonUtil.isNullOrEmpty(sihaTargetName))
      {
	      // m_gi_oracle_home_target is from raw targets collected
	      // emd, need to get corresonding gi home refernce
	      // target
	      Collection<TargetInstance> hasInstances;
	      try
	      {
		      hasInstances = TargetManager.getInstance().getAssociatedTargets(sihaTargetName, "has", "installed_at");
		      if(hasInstances != null && hasInstances.size() > 0)
		      {
		        Iterator iterator = hasInstances.iterator();
		        // Only the first associated target is used, in the order the returned collection
		        // gives.
		        if(iterator.hasNext())
		        {
			        	TargetInstance tgt = (TargetInstance) iterator.next();
			    			m_giOracleHomeTarget = tgt.getName();	
		        }
		      }
	      }
	      catch(TargetException e)
	      {
	        // A lookup failure is logged and the HA target name is kept as the GI home name.
	        s_logger.severe("Can not get associated targtes for "+sihaTargetName, e);
	      }
      }
      m_credBeanList.add(createGICredentials());
    }
    m_credBeanList.add(createDBCredentials());
    // Resolved from the OracleHome property and the host name; null when the property is absent or
    // empty.
    m_oracleHomeTarget = addOracleHomeTargetName(targetData);
    try
    {
    	// Any checked failure in the snapshot checks disables snapshot and is logged as a warning.
    	// The selection still finishes.
    	checkIfSnapshotPossible(targetData);
    }
    catch(ProvAppMissingDataException e)
    {
    	s_logger.warning("Checking if snapshot can be allowed", e);
    	m_snapshotPossible = false;
    }
    catch (SQLException e)
    {
    	s_logger.warning("Checking if snapshot can be allowed", e);
    	m_snapshotPossible = false;
    }
    catch (InvalidEntityException e)
    {
    	s_logger.warning("Checking if snapshot can be allowed", e);
    	m_snapshotPossible = false;
	}
    catch (EMPluginException e)
    {
    	s_logger.warning("Checking if snapshot can be allowed", e);
    	m_snapshotPossible = false;
	}
    catch (ProvAppMetadataNotFoundException e)
    {
    	s_logger.warning("Checking if snapshot can be allowed", e);
    	m_snapshotPossible = false;
	}
    catch (ProvAppIllegalDataFormatException e)
    {
    	m_snapshotPossible = false;
    	s_logger.warning("Checking if snapshot can be allowed", e);
	}
    s_logger.fine("Is snapshot allowed :"+m_snapshotPossible);
  }
  
  private void checkIfSnapshotPossible(TargetSelectorTarget targetData) throws ProvAppMissingDataException, SQLException, InvalidEntityException, EMPluginException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException
  {
	  // Because of &&, each later check runs only while the result is still true. Example: a
	  // user-provisioned target stops before canCreateSnapshot and requiresSnapshotForClone are
	  // called. True needs the plugin enabled, the target enabled, not user-provisioned,
	  // snapshot-capable and requiring a snapshot for clone.
	  m_snapshotPossible = DbThinProvAdapter.isThinProvisioningPluginEnabled(EMSecurityContext.getConnection()) != null;
	  if(m_snapshotPossible)
	  {
	    	DbThinProvAdapter adapter = DbThinProvAdapter.getInstance();
	  		m_snapshotPossible = adapter.isTargetEnabledForThinProv(targetData.getTargetName(), targetData.getTargetType(), EMSecurityContext.getConnection());
	  		m_snapshotPossible = m_snapshotPossible && !adapter.isTargetUserProvisioned(targetData.getTargetName(), targetData.getTargetType(), EMSecurityContext.getConnection());
	  		m_snapshotPossible = m_snapshotPossible && adapter.canCreateSnapshot(targetData.getTargetName(), targetData.getTargetType(), EMSecurityContext.getConnection());
	  		m_snapshotPossible = m_snapshotPossible && adapter.requiresSnapshotForClone(targetData.getTargetName(), targetData.getTargetType(), EMSecurityContext.getConnection());
	  }
  }
  
  public void checkIfNewContSyncProfilePossible(TargetSelectorTarget targetData)
  {
	  try
	  {
		  // An existing continuous-sync profile turns the flag off, and so does any exception. The
		  // flag never returns to true on this instance.
		  boolean contSyncProfileExist = DbProvCommonUtil.contSyncProfileExist(targetData.getTargetName(), targetData.getTargetType(),null);
		  if(contSyncProfileExist)
			  m_contSyncPossible = false;
	  }
	  catch(Exception e)
	  {
		  m_contSyncPossible = false;
		  // Only the exception message is logged, not its stack trace.
		  s_logger.warning("Error determining whether the database target is enabled for cont sync provisioning: " + e.getMessage(), new Object[0]);
	  }
  }

  private ProfileBuilderCredentialBean createCredBean(String credUsage, String tgtName, String targetType, String authenticatingType, String defPrefCredSet) throws EMCredentialException
  {
    ProfileBuilderCredentialBean credBean = new ProfileBuilderCredentialBean(credUsage, tgtName, targetType, authenticatingType, defPrefCredSet);
    // GI host beans are marked unused unless the target is an Oracle home or the GI home is
    // included. Example: a RAC database with m_fromDBaas true has m_includeGIOracleHome false, so
    // its GI bean is unused and saveCredentialInformation skips it.
    if("GI_HOST_CREDS".equals(credUsage) && !m_targetData.getTargetType().equals("oracle_home") && !m_includeGIOracleHome)
      credBean.setUseCred(false);
    else
      credBean.setUseCred(true);
    // Named credentials and the preferred set are loaded into the bean before it is returned.
    addCreds(credBean);
    return credBean;
  }

  /**
   * This will be returning with the oracle home association information primarly for the child targets. It will be used in case the user is not exposing the oracle home in the gold image and directly wants to go to clone out a database instance.
   * 
   * @return
   * @throws SQLException 
   */
  @SuppressWarnings("unchecked")
  private String addOracleHomeTargetName(TargetSelectorTarget targetData) throws SQLException
  {
	String tgtHomeName = null;
    // the target property can be null for oracle home target type. It will have a value for other target types
    if(targetData.getTargetProperties() != null && !targetData.getTargetProperties().isEmpty())
    {
      TargetProperty tgtProp = (TargetProperty) targetData.getTargetProperties().get("OracleHome");
      // RAC and cluster targets resolve the home on the selected reference node; other types use
      // the target's own host.
      String hostName = targetData.getTargetType().equals("rac_database") || targetData.getTargetType().equals("cluster")?m_refNodeSelected:targetData.getHostName();
      // The result stays null when the target has no properties or the OracleHome value is missing
      // or empty.
      if(tgtProp != null && !DbProvCommonUtil.isNullOrEmpty(tgtProp.getValue()))
      {
		  tgtHomeName = DbProvCommonTargetUtil.getOracleHomeTargetName(EMSecurityContext.getConnection(), hostName, tgtProp.getValue());
	  }
    }
    return tgtHomeName;
  }

  private void addCreds(ProfileBuilderCredentialBean credBean) throws EMCredentialException
  {
    List<EMCredentialInfo> credInfoList = null;
    credInfoList = fetchNamedCredentialList(credBean.getTargetName(), credBean.getTargetType(), credBean.getAuthenticatingTargetType());
    // With at least one named credential, the list is cached under the bean's usage and the first
    // entry is preselected. With none, nothing is preselected and the map is not updated.
    if(credInfoList != null && credInfoList.size() > 0)
    {
      m_credentialMap.put(credBean.getCredUsage(), credInfoList);
      credBean.setNamedCredSelected(credInfoList.get(0));
    }
    // Runs even without named credentials, so the preferred set is always looked up.
    setPreferredCredentialSet(credBean.getTargetType(), credBean.getAuthenticatingTargetType(), credBean.getDefaultPrefCredSet(), credBean);
  }

  private void setPreferredCredentialSet(String targetType, String authenticatingTargetType, String key, ProfileBuilderCredentialBean credBean) throws EMCredentialException
  {
    // The return value is discarded; only the service lookup below is used.
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    // Preferred sets available for this target type and authenticating type pair.
    List<NVPair> m_prefCredSets = cs.findCredSetNamesNLS(targetType, authenticatingTargetType, EMCredentialService.CredSetType.Preferred);
    if(m_prefCredSets != null && m_prefCredSets.size() > 0)
    {
      for(NVPair nvpair : m_prefCredSets)
      {
        // Selects the set whose name equals key, e.g. HostCredsNormal or DBCredsSYSDBA. If several
        // match the last wins, and with no match the bean's selection is left unchanged.
        if(nvpair.getName().equals(key))
          credBean.setPrefCredSetSelected(nvpair);
      }
    }
  }

  /**
   * @throws EMCredentialException 
   * @throws SQLException 
   */
  private void handleRACTargetSelection(TargetSelectorTarget targetData) throws EMCredentialException, SQLException
  {
    m_contentPresent = true;
    m_includeData = true;
	m_targetData = targetData;
	m_includeOracleHome = (m_fromDBaas) ? false : true;
	// Both homes are included unless the flow comes from DBaaS.
	m_includeGIOracleHome = (m_fromDBaas) ? false : true;
	// For the repository RAC database the structure-only default becomes EXPORT instead of
	// DBCA_TEMPLATE.
	if(isRepository(targetData.getTargetGUID()))
		m_strucOnlyOptSelected = "EXPORT";
    m_refHostNodeList = getNodeList(targetData);
    // With no nodes, only the flags above are set: no credential beans, home names or snapshot
    // check.
    if(m_refHostNodeList != null && m_refHostNodeList.size() > 0)
    {
      m_renderReferenceNode = true;
      // The first node is the default reference node. createHostCredentials, createGICredentials
      // and addOracleHomeTargetName all read it, so it must be set before they run.
      m_refNodeSelected = m_refHostNodeList.get(0);
      // Beans go in as host, GI, then database, and the database bean uses RAC_CREDS for this
      // type.
      m_credBeanList = new ArrayList<ProfileBuilderCredentialBean>();
      m_credBeanList.add(createHostCredentials());
      m_credBeanList.add(createGICredentials());
      m_credBeanList.add(createDBCredentials());
      m_oracleHomeTarget = addOracleHomeTargetName(m_targetData);
      // The GI home name is the cluster target found for this database on the reference node.
      m_giOracleHomeTarget = m_stateModel.getClusterTargetName(EMSecurityContext.getConnection(),m_targetData.getTargetName(),m_refNodeSelected);
      try
      {
      	// Snapshot failures are handled as on the single-instance path: logged, and snapshot set
      	// to false.
      	checkIfSnapshotPossible(targetData);
      }
      catch(ProvAppMissingDataException e)
      {
      	s_logger.warning("Checking if snapshot can be allowed", e);
      	m_snapshotPossible = false;
      }
      catch (SQLException e)
      {
      	s_logger.warning("Checking if snapshot can be allowed", e);
      	m_snapshotPossible = false;
  	  }
      catch (InvalidEntityException e)
      {
      	s_logger.warning("Checking if snapshot can be allowed", e);
      	m_snapshotPossible = false;
  	   }
      catch (EMPluginException e)
      {
      	s_logger.warning("Checking if snapshot can be allowed", e);
      	m_snapshotPossible = false;
  	   }
      catch (ProvAppMetadataNotFoundException e)
      {
      	s_logger.warning("Checking if snapshot can be allowed", e);
      	m_snapshotPossible = false;
  	   }
      catch (ProvAppIllegalDataFormatException e)
      {
      	m_snapshotPossible = false;
      	s_logger.warning("Checking if snapshot can be allowed", e);
  	   }
    }
  }
  
  public void handleRACTargetSelectionForContSync(TargetSelectorTarget targetData)
  {
	  try
	  {
		  // Sets only the node list and default node, without resetting other state or building
		  // credentials. The type test uses the argument, but the query uses m_targetData, so
		  // m_targetData should already hold this target. On failure the previous list is kept.
		  m_refHostNodeList = getNodeList(targetData);
	  }
	  catch (SQLException e)
	  {
		  s_logger.severe("Exception occured while fetching data from repos. "+e.getMessage(),e);
	  }
	  // A null or empty list keeps the previous reference node.
	  if(m_refHostNodeList != null && m_refHostNodeList.size() > 0)
	  {
	     m_refNodeSelected = m_refHostNodeList.get(0);
	  }
  }

  // This methdo is used to update gi name when the RAC
  // master and RAC cluster has changed its value
  public void updateGIName(String selectedHostName) throws SQLException, EMCredentialException
  {
    // The new node drives every lookup below, so it must be stored first.
    m_refNodeSelected = selectedHostName;
    // For a cluster, the OracleHome property resolved on the node is the GI home. Otherwise it
    // gives the database home, and the GI name is the cluster target for the node.
    if("cluster".equals(m_targetData.getTargetType()))
       m_giOracleHomeTarget = addOracleHomeTargetName(m_targetData); 
    else
    {   
       m_oracleHomeTarget = addOracleHomeTargetName(m_targetData);
       m_giOracleHomeTarget = m_stateModel.getClusterTargetName(EMSecurityContext.getConnection(),m_targetData.getTargetName(),m_refNodeSelected);
    }
    // GI credentials are rebuilt for cluster and HA targets, and for RAC databases that include
    // the GI home, so the bean's host follows the new node. m_credBeanList must already exist
    // here.
    if(m_targetData.getTargetType().equals("cluster") || m_targetData.getTargetType().equals("has") || ( m_targetData.getTargetType().equals("rac_database") && m_includeGIOracleHome) )
    {
      removeBean("GI_HOST_CREDS");
      m_credBeanList.add(createGICredentials());
    }
    // RAC host credentials also follow the node. Rebuilt beans are appended, so they move to the
    // end of the list.
    if(m_targetData.getTargetType().equals("rac_database"))
    {
      removeBean("HOST_CREDS");
      m_credBeanList.add(createHostCredentials());
    }
  }
  
  private void removeBean(String credUsage)
  {
    // Removes only the first bean with the given usage. With no match, remove(null) finds no null
    // entry and the list stays unchanged.
    ProfileBuilderCredentialBean objToBeRemoved = null; 
    if(m_credBeanList != null && !m_credBeanList.isEmpty())
    {
       for(ProfileBuilderCredentialBean profCredBean : m_credBeanList)
       {
         if(profCredBean.getCredUsage().equals(credUsage))
         { 
            objToBeRemoved = profCredBean;
            break;
         }	   
       }
       m_credBeanList.remove(objToBeRemoved);
    }
  }

  /**
   * @throws SQLException 
   * @throws EMCredentialException 
   */
  private void handleClusterTargetSelection(TargetSelectorTarget targetData) throws EMCredentialException, SQLException
  {
    m_contentPresent = false;
    m_includeData = false;
    m_includeOracleHome = false;
    m_includeGIOracleHome = (m_fromDBaas) ? false : true;
    // Cluster targets capture neither data nor a database home, only the GI home.
    m_refHostNodeList = getNodeList(targetData);
    if(m_refHostNodeList != null && m_refHostNodeList.size() > 0)
    {
      m_renderReferenceNode = true;
      // Changes the caller's target so its host becomes the first node. That object is
      // m_targetData, so later saves write this node as HOST_NAME.
      targetData.setHostName(m_refHostNodeList.get(0));
      m_refNodeSelected = m_refHostNodeList.get(0);
      m_credBeanList = new ArrayList<ProfileBuilderCredentialBean>();
      m_credBeanList.add(createGICredentials());
      // The OracleHome property resolved on the reference node serves as the GI home name here.
      m_giOracleHomeTarget = addOracleHomeTargetName(m_targetData);
    }
  }

  /**
   * @throws EMCredentialException 
   */
  private ProfileBuilderCredentialBean createDBCredentials() throws EMCredentialException
  {
    ProfileBuilderCredentialBean dbCredBean = null;
    // Single-instance databases use DB_CREDS and every other type RAC_CREDS. Both default to the
    // DBCredsSYSDBA preferred set and are always marked used.
    if(m_targetData.getTargetType().equals("oracle_database"))
    {
      dbCredBean = createCredBean("DB_CREDS", m_targetData.getTargetName(), m_targetData.getTargetType(), m_targetData.getTargetType(), "DBCredsSYSDBA");
      dbCredBean.setUseCred(true);
      dbCredBean.setTargetTypeDisplayString(m_rb.getString("DB_CREDS"));
    }
    else
    {
      dbCredBean = createCredBean("RAC_CREDS", m_targetData.getTargetName(), m_targetData.getTargetType(), m_targetData.getTargetType(), "DBCredsSYSDBA");
      dbCredBean.setUseCred(true);
      dbCredBean.setTargetTypeDisplayString(m_rb.getString("RAC_CREDS"));
    }
    return dbCredBean;
  }

  /**
   * @throws EMCredentialException 
   */
  private ProfileBuilderCredentialBean createHostCredentials() throws EMCredentialException
  {
    // RAC and cluster targets take credentials for the reference node's host; other types for the
    // target's own host.
    String hostName = m_targetData.getTargetType().equals("rac_database") || m_targetData.getTargetType().equals("cluster") ? m_refNodeSelected : m_targetData.getHostName();
    ProfileBuilderCredentialBean hostCredBean = createCredBean("HOST_CREDS", hostName, "host", "host", "HostCredsNormal");
    hostCredBean.setTargetTypeDisplayString(m_rb.getString("HOST_CREDS"));
    addCreds(hostCredBean);
    return hostCredBean;
  }

  /**
   * @throws EMCredentialException 
   */
  private ProfileBuilderCredentialBean createGICredentials() throws EMCredentialException
  {
    // Prefer the selected reference node; fall back to the target's host
    String hostName = !DbProvCommonUtil.isNullOrEmpty(m_refNodeSelected)?m_refNodeSelected:m_targetData.getHostName();
    // Like host credentials, GI credentials default to the HostCredsNormal preferred set, but
    // under their own usage key.
    ProfileBuilderCredentialBean giCredBean = createCredBean("GI_HOST_CREDS", hostName, "host", "host", "HostCredsNormal");
    giCredBean.setTargetTypeDisplayString(m_rb.getString("GI_HOST_CREDS"));
    addCreds(giCredBean);
    return giCredBean;
  }

  /**
   * @throws EMCredentialException 
   * @throws SQLException 
   */
  private void handleSIHATargetSelection(TargetSelectorTarget targetData) throws EMCredentialException, SQLException
  {
    m_contentPresent = false;
    m_includeOracleHome = false;
    m_includeGIOracleHome = (m_fromDBaas) ? false : true;
    // The HA host itself is the reference node, so GI credentials and updateGIName work against
    // it.
    m_refNodeSelected = targetData.getHostName();
    m_credBeanList = new ArrayList<ProfileBuilderCredentialBean>();
    m_credBeanList.add(createGICredentials());
  }

  /**
   * @param targetData
   * @throws SQLException 
   */
  private List<String> getNodeList(TargetSelectorTarget targetData) throws SQLException
  {
    List<String> nodeList = null;
    // Returns null for any type other than RAC database or cluster; the query itself reads
    // m_targetData, not the argument.
    if(targetData.getTargetType().equals("rac_database") || targetData.getTargetType().equals("cluster"))
    {
      nodeList = m_stateModel.getNodeList(EMSecurityContext.getConnection(),m_targetData);
    }
    return nodeList;
  }

  /**
   * Nothing is loaded up front; all state comes from handleTargetSelection and the setters.
   */
  @Override
  public void loadData()
  {
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
  }

  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
   
    // Target, then content, then credentials; any of them may raise the reset-flow flag. A prior
    // selection is required, since m_targetData and m_credBeanList are dereferenced.
    saveTargetInformation(runtimeBean);
    saveContentInformation(runtimeBean);
    saveCredentialInformation(runtimeBean);
  }

  /**
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException 
   * @throws LockedVariableException 
   */
  private void saveTargetInformation(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    saveAndResetVariable(runtimeBean, "REFERENCE_DATABASE", m_targetData.getTargetName(),false);
    saveAndResetVariable(runtimeBean, "REFERENCE_DATABASE_TYPE", m_targetData.getTargetType(),false);
    // HOST_NAME starts as the target's host and is overwritten with the reference node for RAC and
    // cluster targets.
    runtimeBean.addCustomAttribute("HOST_NAME", m_targetData.getHostName());
    if(m_targetData.getTargetType().equals("rac_database") || m_targetData.getTargetType().equals("cluster"))
    {
      saveAndResetVariable(runtimeBean, "REF_NODE_SELECTED", m_refNodeSelected,false);
      runtimeBean.addCustomAttribute("HOST_NAME", m_refNodeSelected);
    }
    runtimeBean.addCustomAttribute("REF_TARGET", m_targetData);

    // Example: a cluster has m_includeOracleHome false and m_includeGIOracleHome true. It saves an
    // empty DATABASE_GOLD_IMAGE_TYPE, CREATE_DB_GOLD_IMAGE false, and GI_GOLD_IMAGE_TYPE
    // GOLD_IMAGE with the GI home name. When both flags are false, the home attributes are not
    // written at all.
    if(!m_includeOracleHome && !m_includeGIOracleHome)
    {
      saveAndResetVariable(runtimeBean, "DATABASE_GOLD_IMAGE_TYPE", "",false);
      saveAndResetVariable(runtimeBean, "GI_GOLD_IMAGE_TYPE", "",false);
    }
    else
    {
      if(m_includeOracleHome)
      {
        saveAndResetVariable(runtimeBean, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE",false);
        runtimeBean.addCustomAttribute("CREATE_DB_GOLD_IMAGE", Boolean.TRUE);
        runtimeBean.addCustomAttribute("DB_ORACLE_HOME_NAME", m_oracleHomeTarget);
      }
      else
      {
        saveAndResetVariable(runtimeBean, "DATABASE_GOLD_IMAGE_TYPE", "",false);
        runtimeBean.addCustomAttribute("CREATE_DB_GOLD_IMAGE", Boolean.FALSE);
        runtimeBean.addCustomAttribute("DB_ORACLE_HOME_NAME", "");
      }
      if(m_includeGIOracleHome)
      {
        saveAndResetVariable(runtimeBean, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE",false);
        runtimeBean.addCustomAttribute("GI_ORACLE_HOME_NAME", m_giOracleHomeTarget);
      }
      else
      {
        saveAndResetVariable(runtimeBean, "GI_GOLD_IMAGE_TYPE","",false);
        runtimeBean.addCustomAttribute("GI_ORACLE_HOME_NAME", "");
      }
    }
  }
  
  /**
   * @param runtimeBean
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  private void saveTargetInformationForContSync(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // Saves the same target fields as saveTargetInformation, but both gold image types are always
    // cleared and no home attributes are written.
    saveAndResetVariable(runtimeBean, "REFERENCE_DATABASE", m_targetData.getTargetName(),false);
    saveAndResetVariable(runtimeBean, "REFERENCE_DATABASE_TYPE", m_targetData.getTargetType(),false);
    runtimeBean.addCustomAttribute("HOST_NAME", m_targetData.getHostName());
    if(m_targetData.getTargetType().equals("rac_database") || m_targetData.getTargetType().equals("cluster"))
    {
      saveAndResetVariable(runtimeBean, "REF_NODE_SELECTED", m_refNodeSelected,false);
      runtimeBean.addCustomAttribute("HOST_NAME", m_refNodeSelected);
    }
    runtimeBean.addCustomAttribute("REF_TARGET", m_targetData);
    saveAndResetVariable(runtimeBean, "DATABASE_GOLD_IMAGE_TYPE", "",false);
    saveAndResetVariable(runtimeBean, "GI_GOLD_IMAGE_TYPE", "",false);
  }

  /**
   * Flip the REset flow flag if the value being saved is different from existing value
   * @param runtimeBean
   * @param variableName
   * @param variableValue
   * @param isLocked
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  private void saveAndResetVariable(ProvisioningRuntimeBean runtimeBean, String variableName, String variableValue,boolean isLocked) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    String oldValue = runtimeBean.getStringValue(variableName);
    // Reset flow is raised when an empty value becomes non-empty or a non-empty value changes.
    // Example: null to "RMAN" raises it, "RMAN" to "" raises it, "" to null does not, and "RMAN"
    // to "RMAN" does not. Nothing here clears the flag.
    if((DbProvCommonUtil.isNullOrEmpty(oldValue) && !DbProvCommonUtil.isNullOrEmpty(variableValue))||(!DbProvCommonUtil.isNullOrEmpty(oldValue) && !oldValue.equals(variableValue)))
    {
      // enable the reset flow flag
      setResetFlow(true);
    }
    // Written whether or not the value changed.
    runtimeBean.setStringValue(variableName, variableValue,isLocked);
  }

  /**
   * Save out the varibles related to content options. In case the include data flag is not set, it indicates the content rendering is irrelavant. Hence dont persis the values. In case of master and clone cases, the data being rendered is the data present in the database being cloned out.
   * 
   * @param runtimeBean
   * @throws LockedVariableException 
   * @throws ProcedureVariableNotFoundException 
   */
  private void saveContentInformation(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    String dataContentMode = null;
    // Content is saved only when data is included and an option is chosen; otherwise all three
    // content variables are cleared.
    if(!DbProvCommonUtil.isNullOrEmpty(m_contentOptionSelected) && m_includeData)
    {
      saveAndResetVariable(runtimeBean, "DATA_CONTENT", m_contentOptionSelected,false);
      if(m_contentOptionSelected.equals("METADATA_AND_DATA"))
      {
        // Example: METADATA_AND_DATA with CREATE_STRUCT_AND_DATA saves the create option, RMAN by
        // default or DBCA_TEMPLATE for a CDB. Any other structure-and-data choice is saved as
        // itself.
        dataContentMode = m_strucAndDataOptSelected.equals("CREATE_STRUCT_AND_DATA") ? m_createOptSelected : m_strucAndDataOptSelected;
        if(m_strucAndDataOptSelected.equals("CREATE_STRUCT_AND_DATA"))
        {
          saveAndResetVariable(runtimeBean, "CREATE_DATA_OPTION",Boolean.TRUE.toString(),false);
        }
        else
        {
          saveAndResetVariable(runtimeBean, "CREATE_DATA_OPTION","",false);
        }
      }
      else
      {
        dataContentMode = m_strucOnlyOptSelected;
        if(m_strucOnlyOptSelected.equals("DBCA_TEMPLATE") && m_convertToOFA)
        {
          // Written directly, without the reset-flow check, and only for a DBCA template with
          // conversion chosen.
          runtimeBean.setStringValue("CONVERT_TO_OFA",Boolean.TRUE.toString(),false);
        }
      }
      saveAndResetVariable(runtimeBean, "DATA_CONTENT_MODE",dataContentMode,false);
      runtimeBean.addCustomAttribute("CREATE_DATA", dataContentMode);
    }
    else
    {
      saveAndResetVariable(runtimeBean, "DATA_CONTENT","",false);
      saveAndResetVariable(runtimeBean, "DATA_CONTENT_MODE", "",false);
      saveAndResetVariable(runtimeBean,"CREATE_DATA_OPTION","",false);
    }
  }
  
  /**
   * @param runtimeBean
   * @throws LockedVariableException
   * @throws ProcedureVariableNotFoundException
   */
  private void saveContentInformationForContSync(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    String dataContentMode = null;
    // Fixed values whatever the user chose: full data, CONT_SYNC mode and the create-data option
    // on.
    saveAndResetVariable(runtimeBean, "DATA_CONTENT", "METADATA_AND_DATA",false);
    dataContentMode = "CONT_SYNC";
    saveAndResetVariable(runtimeBean,"CREATE_DATA_OPTION",Boolean.TRUE.toString(),false);
    saveAndResetVariable(runtimeBean, "DATA_CONTENT_MODE",dataContentMode,false);
    runtimeBean.addCustomAttribute("CREATE_DATA", dataContentMode);
  }

  /**
   * Save out the credential information based on the credential selected. If named credential is chosen as the credential option, then the named credential gets persisted else nothing gets persisted in the OCV. Credentials whose use credential flag is not set are not persisted.
   * 
   * @param runtimeBean
   * @throws LockedVariableException 
   * @throws ProcedureVariableNotFoundException 
   */
  private void saveCredentialInformation(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // Beans with useCred false are skipped, and a preferred-set choice writes nothing. The list
    // must have been built by a selection handler.
    for(ProfileBuilderCredentialBean credBean : m_credBeanList)
    {
      // Save out the information only if it is related to the target being cloned out. Other information is irrelevant.
      if(credBean.isUseCred())
      {
        if(credBean.getCredUsage().equals("HOST_CREDS") && credBean.getCredTypeSelected().equals("NAMED_CREDENTIAL"))
          runtimeBean.setStringValue("REF_HOST_CREDENTIALS", getFormattedString(credBean),false);
        else if((credBean.getCredUsage().equals("DB_CREDS") || credBean.getCredUsage().equals("RAC_CREDS")) && credBean.getCredTypeSelected().equals("NAMED_CREDENTIAL"))
          runtimeBean.setStringValue("REF_DB_CREDENTIALS", getFormattedString(credBean),false);
        else if(credBean.getCredUsage().equals("GI_HOST_CREDS") && credBean.getCredTypeSelected().equals("NAMED_CREDENTIAL"))
        {
          runtimeBean.setStringValue("REF_GI_CREDENTIALS", getFormattedString(credBean),false);
          String targetType = m_targetData.getTargetType();
          // For Oracle home, cluster and HA targets, the GI credential also fills the host
          // credential. Those paths build a GI bean without a separate host bean.
          if("oracle_home".equals(targetType) || "cluster".equals(targetType) || "has".equals(targetType) )
             runtimeBean.setStringValue("REF_HOST_CREDENTIALS", getFormattedString(credBean),false);
        }
        else if(credBean.getCredUsage().equals("ROOT_CREDS") && credBean.getCredTypeSelected().equals("NAMED_CREDENTIAL"))
        {
          runtimeBean.setStringValue("REF_HOST_ROOT_CREDENTIALS", getFormattedString(credBean),false);
        }
      }
    }
  }
  
  /**
   * Alternative to saveStateData for continuous sync: target and fixed content are saved, but no
   * credentials.
   */
  public void saveStorageTestMasterDetails(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
	  saveTargetInformationForContSync(runtimeBean);
	  saveContentInformationForContSync(runtimeBean);
  }

  private String getFormattedString(ProfileBuilderCredentialBean credBean)
  {
    String credValue = null;
    if(credBean.getNamedCredSelected() != null)
    {
      // A named credential is stored as name and owner joined by a colon, e.g. name N and owner O
      // give "N:O".
      credValue = credBean.getNamedCredSelected().getCredName() + ":" + credBean.getNamedCredSelected().getCredOwner();
    }
    return credValue;
  }

  @Override
  public boolean isIgnoreWarnings()
  {
    return false;
  }

  public String getOracleHomeTarget()
  {
    return m_oracleHomeTarget;
  }

  public List<String> getRefHostNodeList()
  {
    return m_refHostNodeList;
  }

  public void setContentOptionSelected(String contentOptionSelected)
  {
    m_contentOptionSelected = contentOptionSelected;
  }

  public String getContentOptionSelected()
  {
    return m_contentOptionSelected;
  }

  public void setStrucAndDataOptSelected(String strucAndDataOptSelected)
  {
    m_strucAndDataOptSelected = strucAndDataOptSelected;
  }

  public String getStrucAndDataOptSelected()
  {
    return m_strucAndDataOptSelected;
  }

  public void setCreateOptSelected(String createOptSelected)
  {
    m_createOptSelected = createOptSelected;
  }

  public String getCreateOptSelected()
  {
    return m_createOptSelected;
  }

  public void setStrucOnlyOptSelected(String strucOnlyOptSelected)
  {
    m_strucOnlyOptSelected = strucOnlyOptSelected;
  }

  public String getStrucOnlyOptSelected()
  {
    return m_strucOnlyOptSelected;
  }

  public void setConvertToOFA(boolean convertToOFA)
  {
    m_convertToOFA = convertToOFA;
  }

  public boolean isConvertToOFA()
  {
    return m_convertToOFA;
  }

  public List<ProfileBuilderCredentialBean> getCredBeanList()
  {
    return m_credBeanList;
  }

  public String getTargetTypeDisplayString()
  {
    // The label is recomputed on each call, and is an empty string when no target is selected.
    m_targetTypeDisplayString = "";
    if(m_targetData != null)
      m_targetTypeDisplayString = TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetData.getTargetType());
    return m_targetTypeDisplayString;
  }

  public TargetSelectorTarget getTargetData()
  {
    return m_targetData;
  }

  public void setTargetData(TargetSelectorTarget target_data)
  {
    this.m_targetData = target_data;
  }

  public void setIncludeOracleHome(boolean includeOracleHome)
  {
    m_includeOracleHome = includeOracleHome;
  }

  public boolean isIncludeOracleHome()
  {
    return m_includeOracleHome;
  }

  public List<NVPair> getCredSetOptions()
  {
    return m_credSetOptions;
  }

  @SuppressWarnings("unchecked")
  private List<EMCredentialInfo> fetchNamedCredentialList(String targetName, String targetType, String authenticatingTargetType) throws EMCredentialException
  {
    List<EMCredentialInfo> namedCredList = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    List<EMCredentialInfo> tgtCreds = null;

    // For RAC targets and SI targets we have to filer only for SYSDBA
    // credentials
    if("rac_database".equals(targetType) || "oracle_database".equals(targetType))
      tgtCreds = cs.searchNamedCredentials("TARGETS", targetName, targetType, authenticatingTargetType, null, null, getSysdbaFilterCriteria());
    else
      tgtCreds = cs.searchNamedCredentials("TARGETS", targetName, targetType, authenticatingTargetType, null);
    // Always returns a non-null list, empty when the search returns null.
    namedCredList = new ArrayList<EMCredentialInfo>();
    if(tgtCreds != null)
      namedCredList.addAll(tgtCreds);
    return namedCredList;
  }

  private EMCredFilterCriteria getSysdbaFilterCriteria()
  {
    EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
    String credType = "DBCreds";
    String credColumn = "DBRole";
    // Both spellings are listed as allowed values.
    List<String> allowedValues = new ArrayList<String>(2);
    allowedValues.add("SYSDBA");
    allowedValues.add("sysdba");
    filterCriteria.setCriteria(credType, credColumn, allowedValues, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
    return filterCriteria;
  }

  public Map<String, List<EMCredentialInfo>> getCredentialMap()
  {
    return m_credentialMap;
  }

  public void addNewCredentialReference(EMCredentialReferenceForNewCred newCredReference, ProfileBuilderCredentialBean profCredBean) throws EMCredentialException, SQLException
  {
    // Null inputs are ignored.
    if(newCredReference == null || profCredBean == null)
      return;
    EMSecurityContext.getSecurityContext();
    // Saved through a connection from getConnection(true). The credential is listed and selected
    // only when a non-empty GUID comes back.
    String guid = EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(true), newCredReference);
    if(!DbProvCommonUtil.isNullOrEmpty(guid))
    {
      Map<String, List<EMCredentialInfo>> credInfoMap = getCredentialMap();
      List<EMCredentialInfo> credInfoList = credInfoMap.get(profCredBean.getCredUsage());
      // Creates the list for this usage if there is none yet, so the new credential appears even
      // when the search found nothing.
      if(credInfoList == null)
      {
        credInfoList = new ArrayList<EMCredentialInfo>();
        credInfoMap.put(profCredBean.getCredUsage(), credInfoList);
      }
      profCredBean.setNamedCredSelected(newCredReference.getCredentialInfo());
      credInfoList.add(newCredReference.getCredentialInfo());
    }
  }
  
  public boolean isSnapshotPossible()
  {
	return m_snapshotPossible;
  }
  
  public boolean isContSyncPossible()
  {
	return m_contSyncPossible;
  }
  
  /**
   * @return the selected data content mode, or null if no content is included
   */
  public String getDataMode()
  {
    String mode = null;

    // Follows the same rules as saveContentInformation but also requires m_contentPresent.
    // Example: a structure-only choice returns m_strucOnlyOptSelected, which defaults to EXPORT
    // for the repository database.
    if(m_contentPresent && m_includeData)
    {
      if(!DbProvCommonUtil.isNullOrEmpty(m_contentOptionSelected))
      {
        if(m_contentOptionSelected.equals("METADATA_AND_DATA"))
        {
          mode = m_strucAndDataOptSelected.equals("CREATE_STRUCT_AND_DATA") ? m_createOptSelected : m_strucAndDataOptSelected;
        }
        else
        {
          mode = m_strucOnlyOptSelected;
        }
      }
    }

    return mode;
  }

  public List<String> getOracleHomeTargetNames() throws SQLException
  {
    return m_stateModel.getOracleHomeTargets();
  }

  public List<String> getHasTargets() throws SQLException
  {
    return m_stateModel.getHASTargetList(EMSecurityContext.getConnection());
  }

  public List<String> getSITargets() throws SQLException
  {
    return m_stateModel.getSITargetNames(EMSecurityContext.getConnection());
  }

  public boolean isShowOracleHome()
  {
    boolean retval = false;
    // True for any selected type other than has, oracle_home and cluster.
    if((m_targetData != null) && !(m_targetData.getTargetType().equals("has") || m_targetData.getTargetType().equals("oracle_home") ||"cluster".equals(m_targetData.getTargetType())))
    {
      retval = true;
    }
    return retval;
  }

  public boolean isShowGIOracleHome()
  {
    boolean retval = false;
    // True for HA stacks, clusters, RAC databases, and single-instance databases on an HA host.
    if((m_targetData != null) && (m_targetData.getTargetType().equals("has") || (m_targetData.getTargetType().equals("oracle_database") && m_isSIHATarget) || m_targetData.getTargetType().equals("rac_database") ||"cluster".equals(m_targetData.getTargetType())))
    {
      retval = true;
    }
    return retval;
  }

  public void setIncludeGIOracleHome(boolean includeGIOracleHome)
  {
    m_includeGIOracleHome = includeGIOracleHome;
  }

  public boolean isIncludeGIOracleHome()
  {
    return m_includeGIOracleHome;
  }

  public String getGiOracleHomeTarget()
  {
    return m_giOracleHomeTarget;
  }

  public void setRefNodeSelected(String refNodeSelected)
  {
    m_refNodeSelected = refNodeSelected;
  }

  public String getRefNodeSelected()
  {
    return m_refNodeSelected;
  }

  public void setIncludeData(boolean includeData)
  {
    this.m_includeData = includeData;
  }

  public boolean isIncludeData()
  {
    return m_includeData;
  }
  
  public void setFromDBaas(boolean fromDBaas)
  {
    this.m_fromDBaas = fromDBaas;
  }

  public boolean isFromDBaas()
  {
    return m_fromDBaas;
  }

  public boolean isContentPresent()
  {
    return m_contentPresent;
  }
  
  public boolean isCdb()
  {
	  return m_cdb;
  }

  public boolean isRenderReferenceNode()
  {
    return m_renderReferenceNode;
  }   
  
  public boolean isRepository(String targetGUID)
  {
	  // Null or empty GUIDs are never the repository; others must equal the static GUID loaded at
	  // construction, and equals(null) gives false.
	  if(DbProvCommonUtil.isNullOrEmpty(targetGUID))
		  return false;
	  if(targetGUID.equals(repository_guid))
		  return true;
	  return false;
  }

public void setRenderReferenceNode(boolean m_renderReferenceNode)
{
	this.m_renderReferenceNode = m_renderReferenceNode;
}
}
