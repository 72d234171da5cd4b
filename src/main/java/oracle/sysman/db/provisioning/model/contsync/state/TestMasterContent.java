/*
 * Holds the wizard state for creating a test master snapshot of a reference database: the selected
 * target, whether data is included, the selected reference node, and three credential choices
 * (database DBCredsSYSDBA, host HostCredsNormal, host HostCredsPriv). handleTargetSelection stores
 * the target and builds one credential segment bean per choice. When the matching preferred
 * credential set is set, it also pre-fills a reference and the name "Preferred Credentials". The
 * UI then reads and changes the beans, references and names through the accessors.
 * saveTargetInformation and saveStorageTestMasterDetails copy these choices into scalar variables
 * of a procedure configuration, so a target must have been selected before saving.
 */
package oracle.sysman.db.provisioning.model.contsync.state;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.contsync.validator.CreateTestMasterSnapshotValidator;
import oracle.sysman.db.provisioning.model.profilebuilder.beans.ProfileBuilderCredentialBean;
import oracle.sysman.db.provisioning.model.profilebuilder.rb.ProfileBuilderModelMsg;
import oracle.sysman.db.provisioning.model.profilebuilder.statemodel.SelectTargetStateModel;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to hold TestMaster content.
 */

public class TestMasterContent
{
  private static final Logger s_logger = Logger.getLogger(TestMasterContent.class);

  /**
   * Built in the constructor with this instance and the message bundle, so it can read the state
   * kept here; callers reach it through getValidator.
   */
  CreateTestMasterSnapshotValidator m_validator;
  // Other Bean variables
  private ResourceBundle m_rb = null;

  /**
   * Starts null and is handed out as-is by getCredBeanList.
   */
  private List<ProfileBuilderCredentialBean> m_credBeanList = null;

  private RichPanelHeader credHeader = null;

  /**
   * Created empty in the constructor; getCredentialMap returns this same map, so callers fill and
   * read it in place.
   */
  private Map<String, List<EMCredentialInfo>> m_credentialMap = null;

  // Target Information
  private TargetSelectorTarget m_targetData = null;

  // Variable to indicate if data snapshot has to be included
  private boolean m_includeData = false;

  // Variable to hold the selected Refhost of the RAC
  private String m_refNodeSelected = null;

  // Credential data table values.
  private RichTable credTable = null;
  private List<NVPair> m_credSetOptions = null;

  /**
   * Normal host credential reference, set from the HostCredsNormal preferred set during target
   * selection or through setSrcHostCredRef; on save it supplies the owner part of "name:owner".
   */
  private EMCredentialReference m_srcHostCredRef;

  /**
   * Database credential reference, set from the DBCredsSYSDBA preferred set during target
   * selection or through setDbCredRef, and used on save to find the owner.
   */
  private EMCredentialReference m_dbCredRef;

  /**
   * Privileged host credential reference, set from the HostCredsPriv preferred set during target
   * selection or through setSrcHostRootCredRef.
   */
  private EMCredentialReference m_srcHostRootCredRef;

  /**
   * One segment bean per credential choice; a non-null target selection replaces all three with
   * new beans.
   */
  private EMCredsSegmentBean m_dbCredsBean;
  private EMCredsSegmentBean m_srcHostCredsBean;
  private EMCredsSegmentBean m_srcHostRootCredsBean;

  /**
   * Display names of the chosen credentials; the exact value "Preferred Credentials" makes
   * saveCredentialsData write the credential set name instead of "name:owner".
   */
  private String m_srcHostCredsName;
  private String m_dbCredsName;
  private String m_srcHostRootCredsName;

  /**
   * Owning state object passed in at construction and returned by getStorageTestmasterState.
   */
  private StorageTestMasterState m_storageTestmasterState;

  /**
   * Used by getNodeList to query the nodes of a cluster or RAC target.
   */
  private SelectTargetStateModel m_stateModel = null;

  private List<String> m_refHostNodeList = null;

  /**
   * Needs a current execution context, because the message bundle is loaded for its locale. The
   * bundle is loaded before the validator is built, so the validator receives a loaded bundle.
   */
  public TestMasterContent(StorageTestMasterState storageTestmasterState)
  {
    m_storageTestmasterState = storageTestmasterState;
    this.m_rb = ResourceBundle.getBundle(
        ProfileBuilderModelMsg.class.getName(),
        EMExecutionContext.getExecutionContext().getLocale());
    m_validator = new CreateTestMasterSnapshotValidator(this, m_rb);
    m_credentialMap = new HashMap<String, List<EMCredentialInfo>>();
    m_stateModel = new SelectTargetStateModel();
  }

  /**
   * A null selection is ignored and keeps the previous target and beans. Otherwise the target is
   * stored first, then the database, host and host root segments are rebuilt in that order.
   * References and names set earlier are not cleared, so a target without preferred credentials
   * keeps the previous choices.
   */
  public void handleTargetSelection(TargetSelectorTarget targetData)
      throws EMCredentialException
  {
    if (targetData == null)
    {
      return;
    }

    this.m_targetData = targetData;
    initSrcDbCreds(targetData);
    initSrcHostCreds(targetData);
    initSrcHostRootCreds(targetData);
  }

  /**
   * Binds the segment to the selected target itself, and authenticates against the target's own
   * type rather than host.
   */
  private void initSrcDbCreds(final TargetSelectorTarget m_reftgt)
  {
    m_dbCredsBean = EMCredentialObjectFactory
        .createCredsSegmentBean("dbInstance");

    m_dbCredsBean.setTitle("");
    m_dbCredsBean.setInstruction("");
    boolean isSearchByCredSet = false;

    // When SYSDBA preferred credentials exist for the database, the segment searches by credential
    // set and the reference is stored as "Preferred Credentials", which saveCredentialsData later
    // maps to the set name DBCredsSYSDBA.
    if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", m_reftgt.getTargetName(),
        m_reftgt.getTargetType()))
    {
      m_dbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      isSearchByCredSet = true;
      EMCredentialReference prefCredsRef = null;
      try
      {
        prefCredsRef =
            DbProvCommonUtil.getCredentialReference("", m_reftgt.getTargetName(), 
            		m_reftgt.getTargetType(), "DBCredsSYSDBA");

        // A null reference leaves any earlier reference and name in place, while the segment still
        // searches by credential set.
        if (null != prefCredsRef)
        {
          setDbCredRef(prefCredsRef);
          setDbCredsName("Preferred Credentials");
        }
      } catch (EMCredentialException e)
      {
        // Lookup failures are only logged: the segment still searches the preferred set, but no
        // reference or name is stored.
        s_logger.fine("Error occured in searching for preferred credentials.");
      }
      catch (SQLException e)
	  {
    	  s_logger.fine("Error occured in searching for preferred credentials.");
	  }
    }
    m_dbCredsBean.setSearchByCredSet(isSearchByCredSet);
    m_dbCredsBean.setSupportedCredSets(new String[] { "DBCredsSYSDBA" });
    initCredsSegBean(m_dbCredsBean, m_reftgt.getTargetName(),
        m_reftgt.getTargetType(), m_reftgt.getTargetType());
  }

  /**
   * The segment target depends on the target type, while the preferred-set check and lookup below
   * always use the host name with type host.
   */
  private void initSrcHostCreds(final TargetSelectorTarget m_reftgt)
  {
    String instanceName = "srcHostInstance";
    String targetName = m_reftgt.getHostName();
    String targetType = ("host");
    
    // Compared ignoring case. Example: a single-instance database on host h1 binds the segment to
    // (h1, host), whereas a rac_database target binds it to ("", cluster) with instance name
    // clusterTargetInstance.
    if(m_reftgt.getTargetType().equalsIgnoreCase("rac_database"))
    {
    	instanceName = "clusterTargetInstance";
        targetName = "";
        targetType = ("cluster");
    }

    m_srcHostCredsBean = EMCredentialObjectFactory
        .createCredsSegmentBean(instanceName);

    m_srcHostCredsBean.setTitle("");
    m_srcHostCredsBean.setInstruction("");

    boolean isSearchByCredSet = false;

    if (CredsUtil.isPrefCredsSet("HostCredsNormal", m_reftgt.getHostName(), "host"))
    {
      m_srcHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      isSearchByCredSet = true;
      EMCredentialReference prefCredsRef = null;
      try
      {
        prefCredsRef =
            DbProvCommonUtil.getCredentialReference("", m_reftgt.getHostName(), "host",
                "HostCredsNormal");
        if (null != prefCredsRef)
        {
          setSrcHostCredRef(prefCredsRef);
          setSrcHostCredsName("Preferred Credentials");
        }
      } catch (EMCredentialException e)
      {
        s_logger.fine("Error occured in searching for preferred credentials.");
      }
      catch (SQLException e)
	  {
    	  s_logger.fine("Error occured in searching for preferred credentials.");
	  }
    }
    m_srcHostCredsBean.setSearchByCredSet(isSearchByCredSet);
    m_srcHostCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal" });
    // The authenticating type is host in both the host and the cluster case.
    initCredsSegBean(m_srcHostCredsBean, targetName,
        targetType, "host");
  }

  /**
   * Same target binding as initSrcHostCreds, but for privileged host credentials from the
   * HostCredsPriv set.
   */
  private void initSrcHostRootCreds(final TargetSelectorTarget m_reftgt)
  {
    String instanceName = "srcHostInstance";
    String targetName = m_reftgt.getHostName();
    String targetType = ("host");
    
    if(m_reftgt.getTargetType().equalsIgnoreCase("rac_database"))
    {
    	instanceName = "clusterTargetInstance";
        targetName = "";
        targetType = ("cluster");
    }

    m_srcHostRootCredsBean = EMCredentialObjectFactory
        .createCredsSegmentBean(instanceName);
    m_srcHostRootCredsBean.setTitle("");
    m_srcHostRootCredsBean.setInstruction("");

    boolean isSearchByCredSet = false;

    if (CredsUtil.isPrefCredsSet("HostCredsPriv", m_reftgt.getHostName(), "host"))
    {
      m_srcHostRootCredsBean
          .setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      isSearchByCredSet = true;
      EMCredentialReference prefCredsRef = null;
      try
      {
        prefCredsRef =
            DbProvCommonUtil.getCredentialReference("", m_reftgt.getHostName(), "host",
                "HostCredsPriv");

        if (null != prefCredsRef)
        {
          setSrcHostRootCredRef(prefCredsRef);
          setSrcHostRootCredsName("Preferred Credentials");
        }
      } catch (EMCredentialException e)
      {
        s_logger.fine("Error occured in searching for preferred credentials.");
      }
      catch (SQLException e)
	  {
    	  s_logger.fine("Error occured in searching for preferred credentials.");
	  }

    }
    m_srcHostRootCredsBean.setSearchByCredSet(isSearchByCredSet);
    m_srcHostRootCredsBean.setSupportedCredSets(new String[] { "HostCredsPriv" });
    initCredsSegBean(m_srcHostRootCredsBean, targetName,
        targetType, "host");
  }

  /**
   * Applies the settings shared by all three segments: TARGETS stripe, edit mode, new credentials
   * allowed and always saved, test button shown, no border, and password verification allowed.
   * applyInputSettings is called only after every setter above. A credential error while creating
   * the activity or applying settings is logged, and the bean keeps whatever was set before the
   * failure.
   */
  public void initCredsSegBean(final EMCredsSegmentBean credsSegBean,
      final String targetName, final String targetType, final String authTargetType)
  {
    credsSegBean.setTarget(targetName, targetType);
    credsSegBean.setStripeName("TARGETS");
    credsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsSegBean.setNewCredAllowed(true);
    credsSegBean.setAlwaysSaveNewCred(true);
    credsSegBean.setShowTestButton(true);
    credsSegBean.setShowBorder(false);
    credsSegBean.setPasswordVerificationAllowed(true);

    try
    {
      final EMActivity activity =
          EMCredentialObjectFactory.createDefaultActivity();
      credsSegBean.setActivity(activity);
      credsSegBean.setAuthenticatingTargetType(authTargetType);
      credsSegBean.applyInputSettings();
    } catch (EMCredentialException e)
    {
      s_logger
          .severe("Exception occured while initializing credential segment bean for target " +
              targetName + ": " + e);
    }

  }

  /**
   * Requires m_targetData to be set, since it is dereferenced without a null check. Target name
   * and type are written unlocked.
   */
  public void saveTargetInformation(
      final ProcedureConfiguration procConf) throws
      LockedVariableException, ProcedureVariableNotFoundException
      {

    setStringValueToDPVariable(procConf.getConfigData(),
        "REFERENCE_DATABASE", m_targetData.getTargetName(), false);
    setStringValueToDPVariable(procConf.getConfigData(),
        "REFERENCE_DATABASE_TYPE", m_targetData.getTargetType(),
        false);

    // Exact-case comparison. REF_NODE_SELECTED is written only for rac_database or cluster
    // targets, and it is passed through as null when no node has been chosen.
    if (m_targetData.getTargetType().equals("rac_database") || m_targetData.getTargetType().equals("cluster"))
    {
      setStringValueToDPVariable(procConf.getConfigData(),
          "REF_NODE_SELECTED", m_refNodeSelected, false);
    }

      }

  /**
   * Only the credential choices are written here; the target name, type and node go through
   * saveTargetInformation.
   */
  public void saveStorageTestMasterDetails(final ProcedureConfiguration procConf)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // Save the the credentials data to DP.
    saveCredentialsData(procConf);
  }

  /**
   * Unlike the two host variables, REF_DB_CREDENTIALS is written on every call, even when no
   * database credential name has been chosen.
   */
  private void saveCredentialsData(final ProcedureConfiguration procConf)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {

    // Database credentials are saved in "name:owner" form; preferred credentials are saved as the
    // credential set name, like the host credentials below.
    setStringValueToDPVariable(procConf.getConfigData(),
        "REF_DB_CREDENTIALS", "Preferred Credentials".equals(m_dbCredsName) ? "DBCredsSYSDBA" :
        getFormattedCredNameForDp(m_dbCredRef, m_dbCredsName), false);

    // Example: the name "Preferred Credentials" writes HostCredsNormal; the name HC1 with a named
    // reference owned by OWNER1 writes "HC1:OWNER1"; a null name writes nothing.
    if ("Preferred Credentials".equals(m_srcHostCredsName))
    {
      setStringValueToDPVariable(procConf.getConfigData(),
          "REF_HOST_CREDENTIALS", "HostCredsNormal",
          false);
    }
    else{
      // Host credentials are written only when a name has been chosen, leaving the variable
      // untouched otherwise; root credentials below are treated the same way.
      if(null != m_srcHostCredsName)
      {
    	  setStringValueToDPVariable(procConf.getConfigData(),
    			  "REF_HOST_CREDENTIALS", getFormattedCredNameForDp(m_srcHostCredRef,
    				        m_srcHostCredsName), false);
      }
    }
    
    // Same rule as the normal host credentials, with HostCredsPriv as the set name.
    if ("Preferred Credentials".equals(m_srcHostRootCredsName))
    {
      setStringValueToDPVariable(procConf.getConfigData(),
      	          "REF_HOST_ROOT_CREDENTIALS",
          "HostCredsPriv", false);
    }
    else{
      if(null != m_srcHostRootCredsName)
      {
      setStringValueToDPVariable(procConf.getConfigData(),
    	          "REF_HOST_ROOT_CREDENTIALS", getFormattedCredNameForDp(m_srcHostRootCredRef,
    	    		  m_srcHostRootCredsName), false);
      }
    }
  }

  /**
   * Every exception from getCredOwner, including the one for a null reference, is caught and
   * logged here, so callers never see it. If getCredOwner returns null instead of throwing, string
   * concatenation yields "name:null".
   */
  private String getFormattedCredNameForDp(final EMCredentialReference credRef,
      final String credName)
  {
    String credOwner = "";
    try
    {
      credOwner = getCredOwner(credRef);
    } catch (Exception emce)
    {
      s_logger.severe("Error while retieving owner for credential: " + credName,
          emce);
    }
    // Produces "name:owner", for example "SYS_SALES:SYSMAN" style pairs; when the
    // owner lookup fails the owner part is empty, giving "name:", and a null name yields
    // "null:owner".
    return credName + ":" + credOwner;
  }

  /**
   * Reads the owner according to the reference kind. A named reference gives its own owner, and a
   * new credential gives the owner in its credential info. A set reference gives the owner of the
   * named credential associated with the set's target name. A null reference throws; any other
   * kind, or a set with no associated named credential, returns null.
   */
  public static String getCredOwner(final EMCredentialReference credRef)
      throws Exception
  {
    if (credRef == null)
    {
      throw new Exception("EMCredential Reference null.");
    }

    String credOwner = null;

    if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
    {

      EMCredentialReferenceForCredName credName =
          (EMCredentialReferenceForCredName) credRef;
      credOwner = credName.getCredOwner();
    }
    else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {

      EMCredentialReferenceForNewCred newCred =
          (EMCredentialReferenceForNewCred) credRef;
      credOwner = newCred.getCredentialInfo().getCredOwner();
    }
    else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {

      EMCredentialReferenceForCredSet credSet =
          (EMCredentialReferenceForCredSet) credRef;

      // The associated reference is looked up twice, once for the null check and once to read the
      // owner.
      if (credSet.getAssociatedNamedCredentialReference(credSet.getTargetName()) != null)
      {
        credOwner =
            credSet.getAssociatedNamedCredentialReference(credSet.getTargetName())
                .getCredOwner();
      }
    }

    return credOwner;
  }

  /**
   * Writes only when the config data and name are non-null and the variable exists with a non-null
   * value, which is cast to ScalarValue; in any other case the call does nothing. The variable is
   * unlocked before the write so that a locked variable can still be changed. Afterwards it is
   * locked only when lock is true and left unlocked otherwise.
   */
  public void setStringValueToDPVariable(final ConfigData configData,
      final String variableName, final String value, final boolean lock)
      throws LockedVariableException

  {
    if ((null != configData) && (null != variableName))
    {
      final Variable dpVar = configData.getVar(variableName);

      if ((null != dpVar) && (null != dpVar.getValue()))
      {
        final ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          dpVar.unlock();
          scalarVal.setActualValue(value);

          if (lock)
          {
            dpVar.lock();
          }
          else
          {
            dpVar.unlock();
          }
        }
      }
    }
  }

  /**
   * Returns null for target types other than rac_database or cluster. The type check reads the
   * argument, but the node query passes the stored m_targetData.
   */
  private List<String> getNodeList(final TargetSelectorTarget targetData)
      throws SQLException
  {
    List<String> nodeList = null;
    if (targetData.getTargetType().equals("rac_database") || targetData.getTargetType().equals("cluster"))
    {
      nodeList =
          m_stateModel.getNodeList(EMSecurityContext.getConnection(),
              m_targetData);
    }
    return nodeList;
  }

  public CreateTestMasterSnapshotValidator getValidator()
  {
    return m_validator;
  }

  public List<ProfileBuilderCredentialBean> getCredBeanList()
  {
    return m_credBeanList;
  }

  public Map<String, List<EMCredentialInfo>> getCredentialMap()
  {
    return m_credentialMap;
  }

  public void setCredTable(RichTable credTable)
  {
    this.credTable = credTable;
  }

  public RichTable getCredTable()
  {
    return credTable;
  }

  public void setCredHeader(RichPanelHeader credHeader)
  {
    this.credHeader = credHeader;
  }

  public RichPanelHeader getCredHeader()
  {
    return credHeader;
  }

  /**
   * Options are only stored and returned here.
   */
  public void setCredSetOptions(List<NVPair> m_credSetOptions)
  {
    this.m_credSetOptions = m_credSetOptions;
  }

  public List<NVPair> getCredSetOptions()
  {
    return m_credSetOptions;
  }

  public void setIncludeData(boolean m_includeData)
  {
    this.m_includeData = m_includeData;
  }

  public boolean isIncludeData()
  {
    return m_includeData;
  }

  public TargetSelectorTarget getTargetData()
  {
    return m_targetData;
  }

  /**
   * Setting "Preferred Credentials" here makes the save write HostCredsNormal instead of
   * "name:owner".
   */
  public void setSrcHostCredsName(String m_srcHostCredsName)
  {
    this.m_srcHostCredsName = m_srcHostCredsName;
  }

  public String getSrcHostCredsName()
  {
    return m_srcHostCredsName;
  }

  public void setSrcHostCredsBean(EMCredsSegmentBean m_srcHostCredsBean)
  {
    this.m_srcHostCredsBean = m_srcHostCredsBean;
  }

  public EMCredsSegmentBean getSrcHostCredsBean()
  {
    return m_srcHostCredsBean;
  }

  /**
   * Used with the host credential name to find the owner on save; it is not read when that name is
   * "Preferred Credentials".
   */
  public void setSrcHostCredRef(EMCredentialReference m_srcHostCredRef)
  {
    this.m_srcHostCredRef = m_srcHostCredRef;
  }

  public EMCredentialReference getSrcHostCredRef()
  {
    return m_srcHostCredRef;
  }

  /**
   * Setting "Preferred Credentials" here makes the save write HostCredsPriv; a null name leaves
   * REF_HOST_ROOT_CREDENTIALS unwritten.
   */
  public void setSrcHostRootCredsName(String m_srcHostRootCredsName)
  {
    this.m_srcHostRootCredsName = m_srcHostRootCredsName;
  }

  public String getSrcHostRootCredsName()
  {
    return m_srcHostRootCredsName;
  }

  public void setSrcHostRootCredsBean(EMCredsSegmentBean m_srcHostRootCredsBean)
  {
    this.m_srcHostRootCredsBean = m_srcHostRootCredsBean;
  }

  public EMCredsSegmentBean getSrcHostRootCredsBean()
  {
    return m_srcHostRootCredsBean;
  }

  public void setSrcHostRootCredRef(EMCredentialReference m_srcHostRootCredRef)
  {
    this.m_srcHostRootCredRef = m_srcHostRootCredRef;
  }

  public EMCredentialReference getSrcHostRootCredRef()
  {
    return m_srcHostRootCredRef;
  }

  /**
   * Setting "Preferred Credentials" here makes the save write DBCredsSYSDBA; any other value,
   * including null, is saved as "name:owner".
   */
  public void setDbCredsName(String m_dbCredsName)
  {
    this.m_dbCredsName = m_dbCredsName;
  }

  public String getDbCredsName()
  {
    return m_dbCredsName;
  }

  public void setDbCredsBean(EMCredsSegmentBean m_dbCredsBean)
  {
    this.m_dbCredsBean = m_dbCredsBean;
  }

  public EMCredsSegmentBean getDbCredsBean()
  {
    return m_dbCredsBean;
  }

  public void setDbCredRef(EMCredentialReference m_dbCredRef)
  {
    this.m_dbCredRef = m_dbCredRef;
  }

  public EMCredentialReference getDbCredRef()
  {
    return m_dbCredRef;
  }

  /**
   * Replaces the target without rebuilding the credential segments or changing the stored
   * references, unlike handleTargetSelection.
   */
  public void setTargetData(TargetSelectorTarget m_targetData)
  {
    this.m_targetData = m_targetData;
  }

  public StorageTestMasterState getStorageTestmasterState()
  {
    return m_storageTestmasterState;
  }
}
