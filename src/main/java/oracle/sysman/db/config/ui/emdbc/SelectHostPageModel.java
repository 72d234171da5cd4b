/*
 * Backs the wizard page where the user picks the target hosts for a single-instance database, or a
 * cluster and its preferred host for RAC, along with the Oracle homes and host credentials. The
 * constructor copies saved host data from the shared DbCreateBean into UI HostDetail rows and
 * loads the named and preferred credential lists. getValidationRequestSteps builds a remote
 * validation step and registers info handlers for home info, templates and server pools.
 * onReturnValidationResponse reads those same handler instances back into the bean, so the steps
 * must be built before the response is handled. onNext and save convert the UI rows back into
 * HostSpecificDetails; onNext also runs local, credential and Oracle home checks and picks the
 * default template.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.faces.model.SelectItem;

import oracle.sysman.db.config.model.emdbc.DbCreateUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.info.OracleHomeInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.dbcreate.ServerpoolInfo;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.dbcreate.TemplateDetails;
import oracle.sysman.emo.util.dbcreate.TemplateList;
import oracle.sysman.ha.gds.ui.lcm.createShard.CreateShardSegmentBean;

/**
 * Page model for select host step page.
 */
public class SelectHostPageModel extends EmdbcBasePageModel
{

  private static final Logger s_log =
    Logger.getLogger(SelectHostPageModel.class);

  /**
   * Value of hostCredType when hosts use credential sets; onNext then checks that the set exists
   * for each host before testing the credentials.
   */
  public final static String CRED_TYPE_PREF = "PREF_CRED";

  /**
   * Default value of hostCredType, used when hosts carry a named-credential reference.
   */
  public final static String CRED_TYPE_NAMED = "NAMED_CRED";

  /**
   * UI rows for single-instance hosts, filled by the constructor from the bean's host list or by
   * addHostTarget, and copied back into the bean by onNext and save.
   */
  private ArrayList<HostDetail> hostDetailList = new ArrayList<HostDetail>();
  /**
   * Preferred cluster host for RAC; onNext and save copy its Oracle home and credential reference
   * onto every cluster node.
   */
  private HostDetail clusterDetail = new HostDetail();
  /**
   * UI rows for the cluster member nodes; each row carries host name, node name and cluster name,
   * and the home and credentials are taken from the preferred host instead.
   */
  private ArrayList<HostDetail> clusterNodeList = new ArrayList<HostDetail>();

  /**
   * Credential segment bean for single-instance hosts, in edit mode, authenticating against the
   * host target type.
   */
  private EMCredsSegmentBean selectedHostCredsBean = null;

  /**
   * Credential segment bean for the cluster; it is retargeted to the real cluster in the
   * constructor or to the first node host in setClusterTarget.
   */
  private EMCredsSegmentBean clusterCredsBean = null;

  /**
   * Named credentials found by a search with an empty target name; left as this empty list if the
   * search throws.
   */
  private List<EMCredentialInfo> globalNamedCredsList =
    new ArrayList<EMCredentialInfo>();

  /**
   * Names of preferred credential sets for the host type; left empty if the lookup throws.
   */
  private List<String> hostPreferredCredsList = new ArrayList<String>();

  /**
   * Host row whose credentials are shown; getSelectedHostDetail falls back to the first row while
   * this is null.
   */
  private HostDetail selectedHostDetail = null;

  /**
   * Becomes true only in the constructor's RAC branch, when a preferred cluster host with a target
   * name was saved.
   */
  private boolean showClusterCredsSection = false;
  /**
   * Filled in the constructor unless the test-version property is set, in which case only
   * testSupportedDbVersions is filled and this list stays empty.
   */
  ArrayList supportedDbVersions = new ArrayList();
  ArrayList testSupportedDbVersions = new ArrayList();
  /**
   * Reset by each credential reference the constructor inspects, so the last host or node
   * processed decides the type shown on the page.
   */
  private String hostCredType = CRED_TYPE_NAMED;

  /**
   * Receives template results from the validation step; replaced on every call to
   * getValidationRequestSteps.
   */
  TemplateList templateInfoHandler = null;

  OracleHomeInfo homeInfoHandler = null;

  ServerpoolInfo serverPoolInfoHandler = null;
  
  /**
   * Security context and credential service taken once in the constructor; cs serves every
   * named-credential and credential-set lookup in this class.
   */
  EMSecurityContext sc = null;
  EMCredentialService cs = null;

  /**
   * Boolean configuration property; when true, the constructor uses the test list of database
   * versions.
   */
  private final static String DBPROV_SET_TEST_DBVERSIONS =
    "oracle.sysman.db.provision.set_test_dbversions";

  /**
   * Resolves the DbCreateBean from the page-flow scope variable and builds the two credential
   * segment beans. It then copies saved hosts or the cluster into UI rows and loads the global
   * credential lists and the supported database versions. Each lookup catches and logs its own
   * exceptions, so construction carries on with the defaults.
   */
  public SelectHostPageModel()
  {

    sc = EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    // Both reads run before the bean's host and cluster lists are copied into UI rows below.
    getCreateDbDataBean().readSelectedHostsData();
    getCreateDbDataBean().readTemplateData();

    // Initializing credentials bean for selected host
    selectedHostCredsBean =
      EMCredentialObjectFactory.createCredsSegmentBean("dbHostInstance");
    selectedHostCredsBean
      .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    // A failure here is only logged at fine level; the remaining settings are still applied.
    try
    {
      selectedHostCredsBean.setAuthenticatingTargetType("host");
    }
    catch (EMCredentialException e)
    {
      s_log.fine("Error while initializing creds bean", e);
    }
    // Search by credential name and by credential set are both turned off, so the segment shows
    // only credentials for the configured target.
    selectedHostCredsBean.setSearchByCredName(false);
    selectedHostCredsBean.setSearchByCredSet(false);

    // New credentials may be entered and are always saved, in the TARGETS stripe used by every
    // search in this class.
    selectedHostCredsBean.setNewCredAllowed(true);
    selectedHostCredsBean.setAlwaysSaveNewCred(true);
    selectedHostCredsBean.setStripeName("TARGETS");
    try
    {
      // Runs after all the setters so they take effect together; a failure is logged as severe and
      // construction goes on.
      selectedHostCredsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_log.severe(
        "Exception occured while setting the data to cred segment bean. " + e,
        new Object[] {});
    }

    // Initializing credentials bean for cluster itself
    // to be used to display preferred credentials
    clusterCredsBean =
      EMCredentialObjectFactory.createCredsSegmentBean("dbClusterInstance");
    clusterCredsBean
      .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    try
    {
      clusterCredsBean.setAuthenticatingTargetType("host");
      // Starts with an empty cluster name; the real cluster is set later, after the saved cluster
      // target name is known, or by setClusterTarget.
      clusterCredsBean.setTarget("", "cluster");
    }
    catch (Exception e)
    {
      s_log.fine("Error while initializing creds bean for cluster ", e);
    }
    clusterCredsBean.setSearchByCredName(false);
    clusterCredsBean.setSearchByCredSet(false);

    clusterCredsBean.setNewCredAllowed(true);
    clusterCredsBean.setAlwaysSaveNewCred(true);
    clusterCredsBean.setStripeName("TARGETS");
    try
    {
      clusterCredsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_log
        .severe(
          "Exception occured while setting the data to cred segment bean for cluster. " +
            e, new Object[] {});
    }
    // Single-instance path: each saved HostSpecificDetails becomes one HostDetail row with the
    // same host, home and credential reference.
    if (!bean.isRacDb())
    {
      for (int i = 0; i < bean.getHostList().size(); i++)
      {
        HostSpecificDetails sDetail =
          (HostSpecificDetails) bean.getHostList().get(i);
        HostDetail detail = new HostDetail();
        detail.setHostName(sDetail.getHostTargetName());
        detail.setOracleHome(sDetail.getOracleHome());
        detail.setHostCredsBean(sDetail.getHostCredsBean());

        // The reference type picks which selection field is filled and switches hostCredType. For
        // example, if the first host has a named credential and the second a credential set, the
        // page ends up in PREF_CRED mode.
        if (sDetail.getHostCredsBean() instanceof EMCredentialReferenceForCredName)
        {
          detail.setSelectedNamedCred(((EMCredentialReferenceForCredName) sDetail
            .getHostCredsBean()).getCredName());
          setHostCredType(CRED_TYPE_NAMED);
        }
        else if (sDetail.getHostCredsBean() instanceof EMCredentialReferenceForCredSet)
        {
          detail.setSelectedPrefcred(((EMCredentialReferenceForCredSet) sDetail
            .getHostCredsBean()).getCredSetName());
          setHostCredType(CRED_TYPE_PREF);
        }

        // in embedded mode, credentials are not fetched from Credential Manager
        if (!bean.isEmbeddedMode())
        {

          List<EMCredentialInfo> credList = null;
          List<String> credTypeList = null;
          EMCredentialReference ref = null;
          try
          {
            credList =
              cs.searchNamedCredentials("TARGETS", detail.getHostName(),
                "host", "host", credTypeList);
            detail.setCredList(credList);
          }
          catch (Exception e)
          {
            s_log.severe("Error occured while fetching the named credentials. " +
              e, new Object[] {});
          }
        }
        // The row is added even when the credential search failed, so every saved host keeps a
        // row.
        getHostDetailList().add(detail);
      }
    }
    else
    {
      // RAC path: the saved cluster details describe the preferred host; without a host target
      // name nothing is built and the cluster credentials section stays hidden.
      HostSpecificDetails prefHostDetail = bean.getClusterDetails();
      if (prefHostDetail != null && prefHostDetail.getHostTargetName() != null)
      {
        HostDetail detail = new HostDetail();

        detail.setHostName(prefHostDetail.getHostTargetName());
        detail.setOracleHome(prefHostDetail.getOracleHome());
        detail.setHostCredsBean(prefHostDetail.getHostCredsBean());
        detail.setClusterName(bean.getClusterTargetName());

        if (prefHostDetail.getHostCredsBean() instanceof EMCredentialReferenceForCredName)
        {
          detail
            .setSelectedNamedCred(((EMCredentialReferenceForCredName) prefHostDetail
              .getHostCredsBean()).getCredName());
          setHostCredType(CRED_TYPE_NAMED);
        }
        else if (prefHostDetail.getHostCredsBean() instanceof EMCredentialReferenceForCredSet)
        {
          detail
            .setSelectedPrefcred(((EMCredentialReferenceForCredSet) prefHostDetail
              .getHostCredsBean()).getCredSetName());
          setHostCredType(CRED_TYPE_PREF);
        }
        // Cluster credentials are looked up only outside embedded mode and only for a non-blank
        // cluster target name.
        if(!bean.isEmbeddedMode() && bean.getClusterTargetName() != null && !bean.getClusterTargetName().trim().equals("")){
        try
        {
          getClusterCredsBean().setTarget(bean.getClusterTargetName(), "cluster");
          getClusterCredsBean().applyInputSettings();

          List<EMCredentialInfo> credList = null;
          List<String> credTypeList = null;
          EMCredentialReference ref = null;
          // An empty target name gives the same global search as the one at the end of the
          // constructor, not one limited to the cluster.
          credList = cs.searchNamedCredentials("TARGETS", "", "host", "host", credTypeList);
          detail.setCredList(credList);
        }
        catch (Exception e)
        {
          s_log.severe("Error occured while fetching the named credentials for cluster target. " + e, new Object[] {});
        }
        }
     
        // Set even if the credential lookup above failed.
        setPreferredClusterHost(detail);
        if (bean.getClusterNodes() != null)
        {
          ArrayList nList = new ArrayList();
          // Node rows keep their own credential selection and node name; their home is overwritten
          // from the preferred host when the data is written back.
          for (int i = 0; i < bean.getClusterNodes().size(); i++)
          {
            HostSpecificDetails sDetail =
              (HostSpecificDetails) bean.getClusterNodes().get(i);
            HostDetail nDetail = new HostDetail();
            nDetail.setHostName(sDetail.getHostTargetName());
            nDetail.setOracleHome(sDetail.getOracleHome());
            nDetail.setClusterName(bean.getClusterTargetName());
            if (sDetail.getHostCredsBean() instanceof EMCredentialReferenceForCredName)
            {
              nDetail.setSelectedNamedCred(((EMCredentialReferenceForCredName) sDetail
                .getHostCredsBean()).getCredName());
              setHostCredType(CRED_TYPE_NAMED);
            }
            else if (sDetail.getHostCredsBean() instanceof EMCredentialReferenceForCredSet)
            {
              nDetail.setSelectedPrefcred(((EMCredentialReferenceForCredSet) sDetail
                .getHostCredsBean()).getCredSetName());
              setHostCredType(CRED_TYPE_PREF);
            }
            nDetail.setNodeName(sDetail.getNodeName());
            nList.add(nDetail);
          }
          setClusterNodeList(nList);
        }
        setShowClusterCredsSection(true);
      }
    }
    // Fresh, empty handlers; getValidationRequestSteps replaces them before any validation runs.
    templateInfoHandler = new TemplateList();
    homeInfoHandler = new OracleHomeInfo();
    serverPoolInfoHandler = new ServerpoolInfo();

    // Get the global named credentials and preferred credentials
    List<EMCredentialInfo> credList = null;
    List<String> credTypeList = null;
    try
    {
      // If the named search throws, neither list is set and both stay empty; if only the
      // credential-set lookup throws, the named list is already set.
      credList =
        cs.searchNamedCredentials("TARGETS", "", "host", "host", credTypeList);
      setGlobalNamedCredsList(credList);
      setHostPreferredCredsList(cs.findCredSetNames("host", "host",
        EMCredentialService.CredSetType.Preferred));
    }
    catch (Exception e)
    {
      s_log
        .severe(
          "Error occured while fetching the global named and preferred credentials. " +
            e, new Object[] {});

    }
    
    try
    {
      // Used as an output argument: only the non-test version getters receive it, so in test mode
      // it stays empty.
      StringBuffer maxDbVersion = new StringBuffer();
      boolean useTestVersions = false;
      ConfigManager configManager = ConfigManager.getInstance();
      useTestVersions =
        configManager.getBooleanProperty(DBPROV_SET_TEST_DBVERSIONS, false);
      if (useTestVersions)
      {
        this.setTestSupportedDbVersions(DbCreateUtil
          .getTestSupportedDbVersions());
      }
      else
      {
        // The shard segment being rendered picks the shard-specific version list.
        if (getCreateDbDataBean().isShardSegmentRendered())
          this
            .setSupportedDbVersions(DbCreateUtil
              .getSupportedShardDbVersions(maxDbVersion));
        else
          this
            .setSupportedDbVersions(DbCreateUtil.getSupportedDbVersions(maxDbVersion));
      }
      // Fills the version only when none is chosen yet, so a saved or earlier selection is kept.
      if (getCreateDbDataBean().getDbCreateBean().getDatabaseVersion() == null)
      {
        getCreateDbDataBean().getDbCreateBean().setDatabaseVersion(
          maxDbVersion.toString());
      }
      
    }
    catch (Exception e)
    {
      // A failure leaves both version lists as they were and the database version unchanged.
      s_log.severe(
        "Exception while calculating supported database versions ",
        new Object[] { e.toString() });
    }
  }

  /**
   * Populate server pool data from ServerPoolTask info into the DbCreateBean
   */
  private void populateServerPools()
  {
    // Each key of the server pool table is a pool name; its value is the cardinality, and the
    // category is looked up by the same name in the second table. The Hashtable enumeration order
    // decides the order of the list, and so which pool gets selected by default.
    if (serverPoolInfoHandler != null)
    {
      ArrayList<ServerPoolDetails> serverPools =
        new ArrayList<ServerPoolDetails>();

      Hashtable serverpoolHash = serverPoolInfoHandler.getServerpoolHash();
      Enumeration en = serverpoolHash.keys();
      Hashtable serverpoolCatHash = serverPoolInfoHandler.getServerpoolCatHash() ;
      
      while (en.hasMoreElements())
      {
        String serverpoolName = (String) en.nextElement();
        String cardinality = (String) serverpoolHash.get(serverpoolName);
        ServerPoolDetails details = new ServerPoolDetails();
        details.setName(serverpoolName);
        details.setCardinality(cardinality);
        details.setCategory((String)serverpoolCatHash.get(serverpoolName));
        serverPools.add(details);
      }
      if (serverPools.size() > 0)
      {
        // set the first server pool as selected by default
        serverPools.get(0).setSelected(true);
      }
      // Replaces the bean's list even when no pools came back, clearing any earlier list.
      getCreateDbDataBean().getDbCreateBean().setServerPoolList(serverPools);

    }
  }

  @Override
  public String getValidationCacheKey()
  {
    // Fixed key under which the validation results for this page are cached.
    return "emdbcHostSelection";
  }

  /**
   * Builds a single RConfig validation step against the reference host. The task list depends on
   * the host's OS and on RAC, and the info tasks depend on mass deployment and on RAC 11.2 or
   * later. The handler instances stored in the fields here are the ones onReturnValidationResponse
   * reads.
   */
  @Override
  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

    ValidationStep step1 = null;
    ValidationStep step2 = null;

    // RConfig validation for checking ORACLE_HOME and database templates
    String step1Name =
      getConfigBundle().getString("EMDBC_VAL_GROUP_ORAHOME_CHECK");
    HostSpecificDetails details =
      getCreateDbDataBean().getDbCreateBean().getReferenceHost();
    step1 = new ValidationStep("RConfigValidation");
    step1.setValidationName(step1Name);
    ArrayList validationTaskIds = new ArrayList();
    // Stays true when the OS lookup throws, so a failed lookup runs the Unix checks.
    boolean isUnix = true;
    try
    {
      isUnix =
        ConfigUtil.isTargetOSUnix(
          EMExecutionContext.getExecutionContext().getConnection(),
          details.getHostTargetName(), "host");
    }
    catch (Exception e)
    {
      // nothing to do here, assume that OS is Unix
    }

    // Unix hosts get the home owner check; other hosts get the memory parameter check.
    if (isUnix)
      validationTaskIds
        .add("oracle.sysman.assistants.common.validation.OracleHomeOwnerCheck");
    else
      validationTaskIds
        .add("oracle.sysman.assistants.common.validation.MemoryParametersCheck");

    // RAC adds the RAC home check to whichever OS check was chosen.
    if (getCreateDbDataBean().getDbCreateBean().isRacDb())
    {
      validationTaskIds
        .add("oracle.sysman.assistants.common.validation.RACHomeCheck");
    }
    step1.setValidationTaskIds(validationTaskIds);

    HashMap params = new HashMap();
    // The user name is the effective user of the reference host's credential; if it can't be read,
    // for example when the credential is not a BaseHostCreds, the error is logged and the step is
    // sent without userName.
    try
    {
      EMCredential emc = details.getHostCredsBean().getCredential();
      String username = ((BaseHostCreds) emc).getEffectiveUser();
      params.put("userName", username);
    }
    catch (Exception e)
    {
      s_log.severe("Error while fetching username from credentials ", e);
    }
    step1.setParameters(params);
    step1.setSourceDbInfo(new DatabaseInfo(details.getOracleHome()));

    ArrayList infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.common.info.OracleHomeInfoTask");

    // Template info is skipped for single-instance mass deployment; onNext then uses the static
    // template list for more than one host.
    if (!getCreateDbDataBean().getDbCreateBean().isSIMassDeployment())
    {
      infoIds.add("oracle.sysman.assistants.dbca.dbcx.validation.GetTemplateInfo");
    }

    // Server pool info is requested only for RAC on 11.2 or later.
    if (getCreateDbDataBean().getDbCreateBean().isRacDb() && getCreateDbDataBean().getDbCreateBean().isVersion112AndAbove())
    {
      infoIds
        .add("oracle.sysman.assistants.common.info.ServerPoolInfoTask");
    }
    step1.setInfoIds(infoIds);
    // New handlers replace the fields, so results of an earlier run are not reused.
    homeInfoHandler = new OracleHomeInfo();
    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put("oracle.sysman.assistants.common.info.OracleHomeInfoTask",
      homeInfoHandler);
    templateInfoHandler = new TemplateList();
    infoHandlerMap.put("oracle.sysman.assistants.dbca.dbcx.validation.GetTemplateInfo",
      templateInfoHandler);

    // Outside RAC 11.2 or later the server pool handler is not replaced, and populateServerPools
    // reads whatever the earlier instance holds.
    if (getCreateDbDataBean().getDbCreateBean().isRacDb() && getCreateDbDataBean().getDbCreateBean().isVersion112AndAbove())
    {
      serverPoolInfoHandler = new ServerpoolInfo();
      infoHandlerMap
        .put("oracle.sysman.assistants.common.info.ServerPoolInfoTask",
          serverPoolInfoHandler);
    }
    step1.setInfoHandlerMap(infoHandlerMap);

    stepList.add(step1);

    return stepList;
  }

  @Override
  public void onPrev() throws Exception
  {
    // do nothing. Nothing to be done for this step when Prev button is clicked.
  }

  /**
   * Executed when Next button is pressed in this step. This method does some
   * validations and then converts user inputs from UI into a model which is
   * used to configure DB.
   * 
   */
  @Override
  public String onNext() throws Exception
  {
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
    CreateShardSegmentBean shardSegmentBean =
      getCreateDbDataBean().getShardSegmentBean();
    bean.getOmsPerlPath();
    // In embedded mode the UI rows are not copied, and the bean keeps the lists it already had.
    if (!bean.isEmbeddedMode())
    {
      if (!bean.isRacDb())
      {
        ArrayList<HostSpecificDetails> hList = new ArrayList();
        for (int i = 0; i < getHostDetailList().size(); i++)
        {
          HostSpecificDetails detail = new HostSpecificDetails();
          HostDetail uiHostDetail =
            (HostDetail) getHostDetailList().get(i);
          detail.setHostTargetName(uiHostDetail.getHostName());
          detail.setOracleHome(uiHostDetail.getOracleHome());
          detail.setHostCredsBean(uiHostDetail.getHostCredsBean());
          hList.add(detail);
        }
        // Sets the bean's host list once from the UI hosts. With no UI hosts, the list is empty.
        bean.setHostList(hList);
        if (shardSegmentBean != null)
          shardSegmentBean.setHostList(hList);

      }
      else
      {
        // The preferred cluster host becomes both the cluster details and the only entry of the
        // bean's host list.
        ArrayList<HostSpecificDetails> hList = new ArrayList();
        HostSpecificDetails detail = new HostSpecificDetails();
        detail.setHostTargetName(getPreferredClusterHost().getHostName());
        detail.setOracleHome(getPreferredClusterHost().getOracleHome());
        detail.setHostCredsBean(getPreferredClusterHost()
          .getHostCredsBean());
        bean.setClusterDetails(detail);
        hList.add(detail);
        bean.setHostList(hList);
        if (shardSegmentBean != null)
          shardSegmentBean.setClusterDetails(detail);

        ArrayList<HostSpecificDetails> nList = new ArrayList();
        ArrayList<HostSpecificDetails> nHubList = new ArrayList();
        // Every node takes the preferred host's Oracle home and credential reference, not values
        // of its own.
        for (int i = 0; i < getClusterNodeList().size(); i++)
        {
          HostSpecificDetails nodeDetail = new HostSpecificDetails();
          HostDetail uiHostDetail =
            (HostDetail) getClusterNodeList().get(i);
          // The connection and the cluster's leaf node list are fetched again for each node.
          EMConnection conn =
            (EMConnection) EMExecutionContext
              .getExecutionContext().getConnection();
          String clusterName = uiHostDetail.getClusterName();
          ArrayList<String> leaflist =
            ClusterUtil.getLeafNodesList(conn, clusterName);

          nodeDetail.setHostTargetName(uiHostDetail.getHostName());
          nodeDetail.setNodeName(uiHostDetail.getNodeName());
          nodeDetail.setOracleHome(detail.getOracleHome());
          nodeDetail.setHostCredsBean(detail.getHostCredsBean());
          // A node whose node name is in the leaf list becomes LEAF and any other node becomes
          // HUB; only HUB nodes also go into the hub list.
          if (leaflist.contains(uiHostDetail.getNodeName()))
          {
            nodeDetail.setCategory("LEAF");
          }
          else
            nodeDetail.setCategory("HUB");

          if ((nodeDetail.getCategory() != null &&
            nodeDetail.getCategory() != "") &&
            nodeDetail.getCategory().equalsIgnoreCase("hub"))
            nHubList.add(nodeDetail);

          nList.add(nodeDetail);

        }
        // The shard segment gets the same node list object as the bean.
        if (shardSegmentBean != null)
          shardSegmentBean.setClusterNodes(nList);

        bean.setClusterNodes(nList);
        bean.setClusterHubNodes(nHubList);

      }

    }
    // Perform validations and raise errors if required. We need to throw
    // Exception from here
    doLocalValidation();

    // The version check runs after the local checks, so missing hosts or homes are reported first.
    if (!isVersion102AndAbove(bean.getDatabaseVersion()))
    {
      throw new Exception(getConfigBundle().getString(
        "EMDBC_UNSUPPORTED_VERSION"));
    }

    // user selected RAC One node Db option with a Db version below 11.2.
    // Raise an error.
    if (bean.isRacDb() && bean.isRacOneDb() && !bean.isVersion112AndAbove())
    {
      throw new Exception(getConfigBundle().getString("RACONE_NOT_SUPPORTED"));
    }

    // If db software is already installed
    if (bean.isSoftwareInstalled())
    {
      if (!bean.isRacDb())
      {

        for (HostSpecificDetails hostSpecificDetails : bean.getHostList())
        {
          // If preferred credentials are used, verify that they exist
          if (getHostCredType().equals(CRED_TYPE_PREF))
            isPrefCredsExists(hostSpecificDetails.getHostTargetName(), "host",
              hostSpecificDetails.getHostCredsBean());

          // verify if the specified host credentials are correct or not
          verifyHostCredentials(hostSpecificDetails);

          String dbVersion = bean.getDatabaseVersion();
          if (dbVersion != null)
          {
            String[] version = dbVersion.split(Pattern.quote("."));
            dbVersion =
              version[0] + "." + version[1] + "." + version[2] + "." +
                version[3];
          }

          // check if a valid oracle home is specified or not
          validateOracleHome(hostSpecificDetails, bean.getOmsPerlPath(), dbVersion);
        }

      }
      else
      {
        // For RAC only the reference host is checked, not each node.
        HostSpecificDetails details =
          getCreateDbDataBean().getDbCreateBean().getReferenceHost();
        if (getHostCredType().equals(CRED_TYPE_PREF))
          isPrefCredsExists(details.getHostTargetName(), "host",
            details.getHostCredsBean());
        verifyHostCredentials(bean.getReferenceHost());
        String dbVersion = bean.getDatabaseVersion();
        if (dbVersion != null)
        {
          String[] version = dbVersion.split(Pattern.quote("."));
          dbVersion =
            version[0] + "." + version[1] + "." + version[2] + "." +
              version[3];
        }

        validateOracleHome(details, bean.getOmsPerlPath(), dbVersion);
      }
    }

    /*
     * Template lists are populated either from static seeded lists or from
     * the templates available on the Oracle home.
     */
    if (bean.isSoftwareInstalled() && (getTemplateInfoHandler() != null))
      // remove already set list, if any
      getTemplateInfoHandler().emptyCurrentList();

    // Without installed software the templates come from the static list for the chosen version.
    if (!bean.isSoftwareInstalled())
    {
      // static list
      bean.setTemplateDetailsList(StaticTemplateHelper
        .getTemplateList(bean.getDatabaseVersion()));
      if (bean.getTemplateDetailsList() != null &&
        bean.getTemplateDetailsList().size() > 0)
      {
        // set the first template as default
        boolean defaultTemplSet = false;
        // The user's template is kept only if it is a non-blank file name with location type 0
        // that appears in the list. For example, a saved template missing from the new version's
        // list falls back to the first entry, and setCloneTemplate follows whichever template
        // wins.
        if (bean.getDatabaseTemplate() != null &&
          !bean.getDatabaseTemplate().trim().equals("") &&
          bean.getDatabaseTemplateLocationType() == 0)
        {
          // find if the selected template is in the list
          for (int i = 0; i < bean.getTemplateDetailsList().size(); i++)
          {
            TemplateDetails td =
              (TemplateDetails) bean.getTemplateDetailsList().get(i);
            if (td.getFileName().equals(bean.getDatabaseTemplate()))
            {
              defaultTemplSet = true;
              bean.setCloneTemplate(td.isIncludesDatafiles());
              break;
            }
          }
        }
        if (!defaultTemplSet)
        {
          TemplateDetails td =
            (TemplateDetails) bean.getTemplateDetailsList().get(0);
          bean.setDatabaseTemplate(td.getFileName());
          bean.setCloneTemplate(td.isIncludesDatafiles());
        }
      }
    }
    else
    {
      // for multiple single instance hosts, use the static template list
      if (!bean.isRacDb())
      {
        // More than one single-instance host uses the static list; a single host or RAC keeps the
        // templates delivered by the validation response.
        if (bean.getHostList().size() > 1)
        {
          bean.setTemplateDetailsList(StaticTemplateHelper
            .getTemplateList(bean.getDatabaseVersion()));
          if (bean.getTemplateDetailsList() != null &&
            bean.getTemplateDetailsList().size() > 0)
          {
            // set the first template as default
            boolean defaultTemplSet = false;
            if (bean.getDatabaseTemplate() != null &&
              !bean.getDatabaseTemplate().trim().equals("") &&
              bean.getDatabaseTemplateLocationType() == 0)
            {
              // find if the selected template is in the list
              for (int i = 0; i < bean.getTemplateDetailsList().size(); i++)
              {
                TemplateDetails td =
                  (TemplateDetails) bean.getTemplateDetailsList().get(i);
                if (td.getFileName().equals(bean.getDatabaseTemplate()))
                {
                  defaultTemplSet = true;
                  bean.setCloneTemplate(td.isIncludesDatafiles());
                  break;
                }
              }
            }
            if (!defaultTemplSet)
            {
              TemplateDetails td =
                (TemplateDetails) bean.getTemplateDetailsList().get(0);
              bean.setDatabaseTemplate(td.getFileName());
              bean.setCloneTemplate(td.isIncludesDatafiles());
            }
          }
        }
      }
    }

    // Writes the selected hosts data back, then returns null.
    getCreateDbDataBean().writeSelectedHostsData();
    return null;
  }

  /**
   * Runs only on success. It copies Oracle base, edition, Windows service user, templates and, for
   * RAC, server pools from the handlers registered in getValidationRequestSteps into the bean.
   */
  @Override
  public void onReturnValidationResponse(boolean success)
  {
    if (success)
    {
      DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();

      // A non-blank Oracle base from the home info replaces the reference host's value; otherwise
      // the existing value stays.
      if (getHomeInfoHandler() != null &&
        getHomeInfoHandler().getOracleBase() != null &&
        !getHomeInfoHandler().getOracleBase().equals(""))
      {
        // use the value from validation handler.
        HostSpecificDetails details = bean.getReferenceHost();
        details.setOracleBase(getHomeInfoHandler().getOracleBase());
      }

      // If the oracle home is a non-Enterprise Edition, mark the hosts
      // accordingly
      if (getHomeInfoHandler() != null &&
        !getHomeInfoHandler().isEnterpriseEdition())
      {
        if (bean.isRacDb())
        {
          HostSpecificDetails h = bean.getReferenceHost();
          h.setHomeEnterpriseEdition(false);
        }
        else
        {
          List<HostSpecificDetails> hostList = bean.getHostList();
          for (int i = 0; i < hostList.size(); i++)
          {
            HostSpecificDetails h = hostList.get(i);
            h.setHomeEnterpriseEdition(false);
          }
        }
      }
      else
      // Enterprise Edition
      {
        if (bean.isRacDb())
        {
          HostSpecificDetails h = bean.getReferenceHost();
          h.setHomeEnterpriseEdition(true);
        }
        else
        {
          List<HostSpecificDetails> hostList = bean.getHostList();
          for (int i = 0; i < hostList.size(); i++)
          {
            HostSpecificDetails h = hostList.get(i);
            h.setHomeEnterpriseEdition(true);
          }
        }
      }

      // A Windows service user name, if present, marks the home as secure
      if (getHomeInfoHandler() != null &&
        getHomeInfoHandler().getWindowsServiceUserName() != null &&
        !getHomeInfoHandler().getWindowsServiceUserName().equals(""))
      {
        getCreateDbDataBean().setWindowsSecurityUserName(
          getHomeInfoHandler().getWindowsServiceUserName());
        if (bean.isRacDb())
        {
          HostSpecificDetails h = bean.getReferenceHost();
          h.setSecureHome(true);
        }
        else
        {
          List<HostSpecificDetails> hostList = bean.getHostList();
          for (int i = 0; i < hostList.size(); i++)
          {
            HostSpecificDetails h = hostList.get(i);
            h.setSecureHome(true);
          }
        }
      }
      else
        getCreateDbDataBean().setWindowsSecurityUserName(null);

      // Mass deployment skips this, since no template info task was requested.
      if (!bean.isSIMassDeployment())
      {
        // populate template information from database oracle home.
        bean.setTemplateDetailsList(getTemplateInfoHandler().getTemplates());
        if (bean.getTemplateDetailsList() != null &&
          bean.getTemplateDetailsList().size() > 0)
        {
          // set the first template as default
          boolean defaultTemplSet = false;
          // Same rule as in onNext: keep a matching saved template with location type 0, otherwise
          // use the first template.
          if (bean.getDatabaseTemplate() != null &&
            !bean.getDatabaseTemplate().trim().equals("") &&
            bean.getDatabaseTemplateLocationType() == 0)
          {
            // find if the selected template is in the list
            for (int i = 0; i < bean.getTemplateDetailsList().size(); i++)
            {
              TemplateDetails td =
                (TemplateDetails) bean.getTemplateDetailsList().get(i);
              if (td.getFileName().equals(bean.getDatabaseTemplate()))
              {
                defaultTemplSet = true;
                bean.setCloneTemplate(td.isIncludesDatafiles());
                break;
              }
            }
          }
          if (!defaultTemplSet)
          {
            TemplateDetails td =
              (TemplateDetails) bean.getTemplateDetailsList().get(0);
            bean.setDatabaseTemplate(td.getFileName());
            bean.setCloneTemplate(td.isIncludesDatafiles());
          }
        }
      }
      // populate server pool information from ServerPoolInfoTask
      if (getCreateDbDataBean().getDbCreateBean().isRacDb())
      {
        populateServerPools();
      }
    }
  }

  /**
   * Perform required sanity checks
   * 
   * @throws Exception
   */
  private void doLocalValidation() throws Exception
  {
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();

    if (bean.isRacDb())
    {
      if (bean.getClusterTargetName() == null ||
        bean.getClusterTargetName().trim().equals(""))
      {
        throw new Exception(getConfigBundle().getString(
          "SPECIFY_CLUSTER_TARGET_NAME"));
      }
      if (!bean.isEmbeddedMode())
      {
        // The cluster is looked up as a managed entity; an InvalidEntityException becomes the
        // invalid-cluster message.
        try
        {
          // verify that the selected cluster target exists on the current OMS
          // or not
          EntityManager.instance().getEntityGuid(
            EMExecutionContext.getExecutionContext().getConnection(),
            new ManageableEntity("cluster", bean
              .getClusterTargetName()));
        }
        catch (InvalidEntityException ie)
        {
          throw new Exception(getConfigBundle().getString(
            "INVALID_CLUSTER_TARGET"));
        }
      }

      // Only the preferred host is checked, because onNext copies its home and credentials onto
      // every node.
      if (getPreferredClusterHost().getOracleHome() == null ||
        getPreferredClusterHost().getOracleHome().trim().equals(""))
      {
        throw new Exception(getConfigBundle().getString("SPECIFY_ORACLE_HOME"));
      }
      if (getPreferredClusterHost().getHostCredsBean() == null)
      {
        throw new Exception(getConfigBundle().getString(
          "SPECIFY_USER_HOST_CREDS"));
      }

      // Verify that db plugin is installed on the host targets specified by the
      // user
      if (!bean.isEmbeddedMode())
      {
        if (!CreateDBUtil.doesHostHaveDbMgmtPlugin(getPreferredClusterHost()
          .getHostName()))
          throw new Exception(MessageFormat.format(
            getConfigBundle().getString("DB_PLUGIN_DOES_NOT_EXIST"),
            getPreferredClusterHost().getHostName()));
      }

    }
    else
    {
      if (bean.getHostList().size() == 0)
      {
        throw new Exception(getConfigBundle().getString(
          "SPECIFY_ATLEAST_ONE_HOST"));
      }
      ArrayList<HostSpecificDetails> hostList = bean.getHostList();
      for (int i = 0; i < hostList.size(); i++)
      {
        HostSpecificDetails det =
          (HostSpecificDetails) hostList.get(i);
        if (det.getOracleHome() == null ||
          det.getOracleHome().trim().equals(""))
        {
          throw new Exception(getConfigBundle().getString(
            "SPECIFY_ORACLE_HOME"));
        }
        if (det.getHostCredsBean() == null)
        {
          throw new Exception(getConfigBundle().getString(
            "SPECIFY_USER_HOST_CREDS"));
        }

        // Verify that db plugin is installed on the host targets specified by
        // the user
        if (!bean.isEmbeddedMode())
        {
          if (!CreateDBUtil.doesHostHaveDbMgmtPlugin(det.getHostTargetName()))
            throw new Exception(MessageFormat.format(
              getConfigBundle().getString("DB_PLUGIN_DOES_NOT_EXIST"),
              det.getHostTargetName()));
        }

      }
    }

  }

  /**
   * Verify host credentials
   * 
   * @param hostSpecificDetails
   * @throws Exception
   */
  private void verifyHostCredentials(HostSpecificDetails hostSpecificDetails)
    throws Exception
  {
    TestHostCredential hostCredsValidator = null;
    try
    {
      hostCredsValidator = new TestHostCredential();
      EMTestResult result =
        hostCredsValidator.testCredential(hostSpecificDetails
          .getHostTargetName(), "host", hostSpecificDetails.getHostCredsBean()
          .getCredential());
      if (result.getExitCode() != 0)
      {
        String errMsg =
          MessageFormat.format(getConfigBundle().getString(
            "ERR_INVALID_HOST_CREDS"), new String[] { hostSpecificDetails
            .getHostTargetName() });
        throw new Exception(errMsg);
      }

    }
    catch (EMCredentialException e)
    {
      s_log.severe("Error while validating host credentials", e);
      throw new Exception(e);
    }
  }

  public void setHostDetailList(ArrayList<HostDetail> hostDetailList)
  {
    this.hostDetailList = hostDetailList;
  }

  public ArrayList<HostDetail> getHostDetailList()
  {
    return hostDetailList;
  }

  /**
   * Appends a UI row for a newly chosen host. When the name is non-empty, the host's named
   * credentials are listed and the first is preselected both as the credential reference and by
   * name. A failed search still adds the row, without credentials.
   */
  public void addHostTarget(String hostTargetName, String platform,
    String os, String aruID)
  {
    HostDetail detail = new HostDetail();
    detail.setHostName(hostTargetName);
    detail.setPlatform(platform);
    detail.setOs(os);
    detail.setAruID(aruID);

    List<EMCredentialInfo> credList = null;
    List<String> credTypeList = null;
    EMCredentialReference ref = null;
    try
    {
      if (hostTargetName != null && !hostTargetName.equals(""))
      {
        // Unlike the constructor's search, the credential type is passed as null here.
        credList =
          cs.searchNamedCredentials("TARGETS", hostTargetName, "host", null,
            credTypeList);
        detail.setCredList(credList);
        if (credList != null && credList.size() > 0)
        {
          detail.setHostCredsBean(cs
            .getCredentialReference(credList.get(0).getCredentialGuid()));
          detail.setSelectedNamedCred(credList.get(0).getCredName());
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error occured while fetching the named credentials. " + e,
        new Object[] {});
    }
    getHostDetailList().add(detail);
  }

  /**
   * Stores the cluster name in the bean, loads its nodes and grid home, and makes the first node
   * the preferred host. It then retargets the cluster credential bean to that host and preselects
   * the first global named credential. If the node lookup throws, neither setter runs and the old
   * preferred host and node list stay.
   */
  public void setClusterTarget(String clusterTargetName)
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    bean.setClusterTargetName(clusterTargetName);
    HostDetail detail = new HostDetail();
    try
    {
      ArrayList nodes = DbCreateUtil.getNodeList(clusterTargetName);
      // populate grid home
      DbCreateUtil.populateGridHome(bean);
      ArrayList uiNodes = new ArrayList();
      for (int i = 0; i < nodes.size(); i++)
      {
        HostSpecificDetails nodeDetail =
          (HostSpecificDetails) nodes.get(i);
        HostDetail uiHostDetail = new HostDetail();
        uiHostDetail.setHostName(nodeDetail.getHostTargetName());
        uiHostDetail.setNodeName(nodeDetail.getNodeName());
        uiHostDetail.setClusterName(clusterTargetName);
        uiNodes.add(uiHostDetail);
        // Only the first node fills the preferred host; for example nodes a and b give a preferred
        // host a, and both a and b become node rows.
        if (i == 0)
        {
          detail.setHostName(nodeDetail.getHostTargetName());
          detail.setClusterName(clusterTargetName);
        }

      }

      setPreferredClusterHost(detail);
      setClusterNodeList(uiNodes);
    }
    catch (Exception e)
    {
      s_log.severe("Error while populating member host targets of the cluster ",
        e);
    }
    try
    {
      // Targets the first node as a host; if no node was found, the host name is still null here.
      getClusterCredsBean().setTarget(detail.getHostName(), "host");
      getClusterCredsBean().applyInputSettings();
      List<EMCredentialInfo> credList = null;
      List<String> credTypeList = null;
      EMCredentialReference ref = null;
      // Picking a cluster always switches the page to named credentials.
      setHostCredType(CRED_TYPE_NAMED);
      if (clusterTargetName != null && !clusterTargetName.equals(""))
      {
        // Global search with an empty target name; only the name of the first credential is
        // preselected, and no credential reference is set on the preferred host.
        credList =
          cs.searchNamedCredentials("TARGETS", "", "host", "host", credTypeList);

        detail.setCredList(credList);
        if (credList != null && credList.size() > 0)
        {
          detail.setSelectedNamedCred(credList.get(0).getCredName());
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error occured while fetching the named credentials. " + e,
        new Object[] {});
    }

  }

  public void setSelectedHostCredsBean(
    EMCredsSegmentBean selectedHostCredsBean)
  {
    this.selectedHostCredsBean = selectedHostCredsBean;
  }

  public EMCredsSegmentBean getSelectedHostCredsBean()
  {
    return selectedHostCredsBean;
  }

  public void setSelectedHostDetail(HostDetail selectedHostDetail)
  {
    this.selectedHostDetail = selectedHostDetail;
  }

  public HostDetail getSelectedHostDetail()
  {
    // If no host target name's credentials are selected, we select default tab
    // as first host target name in the list.
    if (selectedHostDetail == null && getHostDetailList().size() > 0)
      selectedHostDetail = getHostDetailList().get(0);

    return selectedHostDetail;
  }

  public void setClusterCredsBean(EMCredsSegmentBean clusterCredsBean)
  {
    this.clusterCredsBean = clusterCredsBean;
  }

  public EMCredsSegmentBean getClusterCredsBean()
  {
    return clusterCredsBean;
  }

  /**
   * True only for RAC that is not RAC One Node.
   */
  public boolean isRacDbChoice()
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (this.isRacDb() && !this.isRacOneDb())
      return true;

    return false;
  }

  /**
   * True sets RAC and clears RAC One; false clears only RAC, leaving the RAC One flag as it was.
   */
  public void setRacDbChoice(boolean racDb)
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (racDb)
    {
      bean.setRacDb(true);
      bean.setRacOneDb(false);
    }
    else
      bean.setRacDb(false);
  }

  public boolean isRacDb()
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (bean.isRacDb())
      return true;

    return false;
  }

  public boolean isRacOneDb()
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (bean.isRacOneDb())
      return true;
    return false;
  }

  /**
   * True sets both RAC and RAC One; false clears only RAC One.
   */
  public void setRacOneDb(boolean racOneDb)
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (racOneDb)
    {
      bean.setRacDb(true);
      bean.setRacOneDb(true);
    }
    else
      bean.setRacOneDb(false);
  }

  /**
   * Single instance is defined as not RAC, whatever the RAC One flag holds.
   */
  public boolean isSiDb()
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (bean.isRacDb())
      return false;
    return true;
  }

  /**
   * These setters share two bean flags, so call order decides the result: setRacOneDb(true)
   * followed by setRacDbChoice(false) leaves RAC false with RAC One still true.
   */
  public void setSiDb(boolean siDb)
  {
    DbCreateBean bean =
      ((CreateDbDataBean) AdfUtil
        .resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (siDb)
    {
      bean.setRacDb(false);
      bean.setRacOneDb(false);
    }
    else
      bean.setRacDb(true);
  }

  public void setShowClusterCredsSection(boolean showClusterCredsSection)
  {
    this.showClusterCredsSection = showClusterCredsSection;
  }

  public boolean isShowClusterCredsSection()
  {
    return showClusterCredsSection;
  }

  /**
   * Label and value of each item are both the node's host name.
   */
  public List<SelectItem> getMemberHostListItems()
  {
    ArrayList<SelectItem> items = new ArrayList();
    for (int i = 0; i < getClusterNodeList().size(); i++)
    {
      SelectItem item = new SelectItem();
      HostDetail details =
        (HostDetail) getClusterNodeList().get(i);
      item.setLabel(details.getHostName());
      item.setValue(details.getHostName());
      items.add(item);
    }

    return items;
  }

  public void setPreferredClusterHost(HostDetail clusterDetail)
  {
    this.clusterDetail = clusterDetail;
  }

  public HostDetail getPreferredClusterHost()
  {
    return clusterDetail;
  }

  public void setClusterNodeList(ArrayList<HostDetail> clusterNodeList)
  {
    this.clusterNodeList = clusterNodeList;
  }

  public ArrayList<HostDetail> getClusterNodeList()
  {
    return clusterNodeList;
  }

  public void setTemplateInfoHandler(TemplateList templateInfoHandler)
  {
    this.templateInfoHandler = templateInfoHandler;
  }

  public TemplateList getTemplateInfoHandler()
  {
    return templateInfoHandler;
  }

  public void setHostCredType(String hostCredType)
  {
    this.hostCredType = hostCredType;
  }

  public String getHostCredType()
  {
    return hostCredType;
  }

  /**
   * True only when hostCredType equals PREF_CRED.
   */
  public boolean isPreferredCreds()
  {
    if (getHostCredType().equals(CRED_TYPE_PREF))
    {
      return true;
    }
    return false;
  }

  public void setGlobalNamedCredsList(
    List<EMCredentialInfo> globalNamedCredsList)
  {
    this.globalNamedCredsList = globalNamedCredsList;
  }

  public List<EMCredentialInfo> getGlobalNamedCredsList()
  {
    return globalNamedCredsList;
  }

  public void setHostPreferredCredsList(List<String> hostPreferredCredsList)
  {
    this.hostPreferredCredsList = hostPreferredCredsList;
  }

  public List<String> getHostPreferredCredsList()
  {
    return hostPreferredCredsList;
  }

  /**
   * Copies the UI rows into the bean like onNext, but without checks, without leaf or hub
   * categories, and without resetting the RAC host list. It then writes the hosts data; saveDP
   * runs after the try, so it is skipped when anything before it throws.
   */
  @Override
  public void save() throws Exception
  {
    try
    {

      DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();

      if (!bean.isEmbeddedMode())
      {
        if (!bean.isRacDb())
        {
          ArrayList<HostSpecificDetails> hList = new ArrayList();
          for (int i = 0; i < getHostDetailList().size(); i++)
          {
            HostSpecificDetails detail = new HostSpecificDetails();
            HostDetail uiHostDetail =
              (HostDetail) getHostDetailList().get(i);
            detail.setHostTargetName(uiHostDetail.getHostName());
            detail.setOracleHome(uiHostDetail.getOracleHome());
            detail.setHostCredsBean(uiHostDetail.getHostCredsBean());
            hList.add(detail);
          }
          bean.setHostList(hList);

        }
        else
        {
          HostSpecificDetails detail = new HostSpecificDetails();
          detail.setHostTargetName(getPreferredClusterHost().getHostName());
          detail.setOracleHome(getPreferredClusterHost().getOracleHome());
          detail.setHostCredsBean(getPreferredClusterHost()
            .getHostCredsBean());
          bean.setClusterDetails(detail);
          ArrayList<HostSpecificDetails> nList = new ArrayList();
          for (int i = 0; i < getClusterNodeList().size(); i++)
          {
            HostSpecificDetails nodeDetail = new HostSpecificDetails();
            HostDetail uiHostDetail =
              (HostDetail) getClusterNodeList().get(i);

            nodeDetail.setHostTargetName(uiHostDetail.getHostName());
            nodeDetail.setNodeName(uiHostDetail.getNodeName());
            nodeDetail.setOracleHome(detail.getOracleHome());
            nodeDetail.setHostCredsBean(detail.getHostCredsBean());
            nList.add(nodeDetail);

          }
          bean.setClusterNodes(nList);
        }
      }
      // write selected hosts data
      getCreateDbDataBean().writeSelectedHostsData();

    }
    catch (Exception e)
    {
      s_log.severe("SelectHostPageModel: Error while saving configured Dp " +
        getCreateDbDataBean().getSavedDPName(), e);
      // Logged with the saved name and rethrown, so saveDP is not called.
      throw e;

    }
    getCreateDbDataBean().saveDP();
  }

  /**
   * Checks that a credential set resolves for the host by asking it for the host's credential.
   * Only EMCredentialException is turned into a message that adds the host name; the reference
   * must be a credential-set reference for the cast to succeed.
   */
  public void isPrefCredsExists(String hostName, String targetType,
    EMCredentialReference credReference) throws Exception
  {
    try
    {
      ((EMCredentialReferenceForCredSet) credReference).getCredential(hostName);
    }
    catch (EMCredentialException e)
    {
      throw new Exception(e.getMessage() + ": " +
        getConfigBundle().getString("HOST") + ": " + hostName);
    }

  }

  /**
   * Builds a validation context for the host target with its credential reference, Oracle home,
   * OMS Perl path and comparison version, and validates with the client locale. It returns the
   * Oracle version the validator reports on the host; onNext does not use the returned value.
   */
  public static String validateOracleHome(
    HostSpecificDetails hostDetail, String omsPerlPath,
    String versionToCompareWith) throws Exception
  {
    String retVal = null;
    // Construct the validation context
    ValidationContext context = new ValidationContext();
    context.setTargetName(hostDetail.getHostTargetName());
    context.setTargetType("host");
    context.setEMCredentialReference(hostDetail.getHostCredsBean());

    // set oracle home
    context.put("ORACLE_HOME", hostDetail.getOracleHome());
    context.put("OMS_PERL_PATH", omsPerlPath);
    context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);

    Locale locale = NLSUtil.getClientLocale();
    OracleHomeValidator oracleHomeValidator =
      new OracleHomeValidator(locale);
    oracleHomeValidator.validate(context);
    retVal = oracleHomeValidator.getOracleVersionOnHost();

    return retVal;
  }

  public void setSupportedDbVersions(ArrayList supportedDbVersions)
  {
    this.supportedDbVersions = supportedDbVersions;
  }

  public ArrayList getSupportedDbVersions()
  {
    return supportedDbVersions;
  }
  
  public void setTestSupportedDbVersions(ArrayList testSupportedDbVersions)
  {
    this.testSupportedDbVersions = testSupportedDbVersions;
  }

  public ArrayList getTestSupportedDbVersions()
  {
    return testSupportedDbVersions;
  }

  public void setHomeInfoHandler(OracleHomeInfo homeInfoHandler)
  {
    this.homeInfoHandler = homeInfoHandler;
  }

  public OracleHomeInfo getHomeInfoHandler()
  {
    return homeInfoHandler;
  }

  /**
   * True while there are no host rows, so there is nothing to remove.
   */
  public boolean isDisableRemoveHost()
  {
    if (getHostDetailList().size() <= 0)
    {
      return true;
    }
    return false;
  }

}
