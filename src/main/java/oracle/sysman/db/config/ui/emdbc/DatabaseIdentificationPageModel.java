/*
 * Backs a database-creation wizard page that gathers the database identity (SID, global name,
 * custom per-host values), the admin user passwords, the RAC node or server pool choice and the
 * Windows service credential. All page state lives in the shared CreateDbDataBean from
 * getCreateDbDataBean. The constructor fills the page lists from it. onPrev, onNext and save copy
 * the passwords and pool selection back into the DbCreateBean and store them with writeDBIdData.
 * onNext also runs doLocalValidation, checks the Windows credential and prepares template data.
 * getValidationRequestSteps builds the remote validation steps, and registers an ASMInfo handler
 * whose results onReturnValidationResponse later turns into storage settings.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DatabaseUserDetails;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.ServerPoolListItem;

/**
 * Holds little state of its own: a common password pair, the credential segment bean and a saved
 * flag. Everything else is read from and written to the data bean, so values outlive this model
 * between pages.
 */
public class DatabaseIdentificationPageModel extends EmdbcBasePageModel
{
  private static final Logger s_log =
    Logger.getLogger(DatabaseIdentificationPageModel.class);

  /**
   * Used only when the bean's isSameDbPassword is true. onPrev, onNext and save then copy it into
   * every DatabaseUserDetails entry and, on 12.1 and above, into the PDB admin password. The
   * confirm field is only compared against it in doLocalValidation.
   */
  private String               commonDbPassword        = null;
  private String               confirmCommonDbPassword = null;
  
  /**
   * These values match the literal keys onNext puts into its refVariables map for mass deployment.
   */
  public static final String  SID              = "SID";
  public static final String  DB_NAME          = "DB_NAME";
  public static final String  DB_UNIQUE_NAME = "DB_UNIQUE_NAME";
  
  /**
   * Set up in the constructor, and left null if that setup throws EMCredentialException.
   * doLocalValidation treats null as missing credentials.
   */
  private EMCredsSegmentBean   windowsSecurityCredsSegBean = null;
  /**
   * Becomes true once onNext has stored the credential reference, so later onNext calls on the
   * same model do not store it a second time.
   */
  private boolean 			   isWindowsCredsSaved = false;

  /**
   * The page lists are filled only when they are still empty. Returning to the page therefore
   * keeps earlier edits, because readDBIdData and the data bean lists outlive this model.
   */
  public DatabaseIdentificationPageModel()
  {
    CreateDbDataBean dataBean = getCreateDbDataBean();
    dataBean.readDBIdData();

    // This is the data bean's own list, so adding rows here changes what onPrev, onNext, save and
    // doLocalValidation later read.
    ArrayList<DbUserDetail> userList = dataBean.getDbUserList();
    // The page has two modes. With per-user passwords, each row is prefilled with its stored
    // password. With one common password, rows carry only user names, and the common pair is
    // seeded from the first stored user.
    if (!dataBean.getDbCreateBean().isSameDbPassword())
    {
      if (userList.size() == 0)
      {
        ArrayList<DatabaseUserDetails> list =
          dataBean.getDbCreateBean().getDatabaseUsersList();
        // The confirm password is seeded with the same value, so an untouched row passes the match
        // check in doLocalValidation.
        for (int i = 0; i < list.size(); i++)
        {
          DatabaseUserDetails det = list.get(i);
          DbUserDetail detail = new DbUserDetail();
          detail.setUsername(det.getUsername());
          detail.setPassword(det.getPassword());
          detail.setConfirmPassword(det.getPassword());
          userList.add(detail);
        }

        // In per-user mode, the PDB admin row is added only for a CDB on 12.1 and above. The
        // same-password branch below adds it for any 12.1 and above database.
        if (dataBean.getDbCreateBean().isVersion121AndAbove() && dataBean.getDbCreateBean().isCDB()) // for 12.1 and above, also add PDBA Username
        {
          DbUserDetail detail = new DbUserDetail();
          detail.setUsername(dataBean.getDbCreateBean().getPdbAdminUsername());
          detail.setPassword(dataBean.getDbCreateBean().getPdbAdminPassword());
          detail.setConfirmPassword(dataBean.getDbCreateBean().getPdbAdminPassword());

          userList.add(detail);
        }
      }
    }
    else
    {
      ArrayList<DatabaseUserDetails> list =
        dataBean.getDbCreateBean().getDatabaseUsersList();
      // The first stored user's password becomes the common value. For example, users A (password
      // p) and B (password q) give a common pair of p and p.
      if ((list != null) && (list.size() > 0))
      {
        DatabaseUserDetails det = list.get(0);
        setCommonDbPassword(det.getPassword());
        setConfirmCommonDbPassword(det.getPassword());
      }

      if (userList.size() == 0)
      {
        for (int i = 0; i < list.size(); i++)
        {
          DatabaseUserDetails det = list.get(i);
          DbUserDetail detail = new DbUserDetail();
          detail.setUsername(det.getUsername());
          userList.add(detail);
        }

        if (dataBean.getDbCreateBean().isVersion121AndAbove()) // for 12.1 and above, also add PDBA Username
        {
          DbUserDetail detail = new DbUserDetail();
          detail.setUsername(dataBean.getDbCreateBean().getPdbAdminUsername());
          userList.add(detail);
        }
      }
    }

    // The server pool rows are built once, for RAC only, from the bean's server pool list.
    if (dataBean.getDbCreateBean().isRacDb())
    {
      if (dataBean.getServerpoolList().size() == 0)
      {
        ArrayList<ServerPoolDetails> serverpoollist =
          dataBean.getDbCreateBean().getServerPoolList();
        for (int i = 0; i < serverpoollist.size(); i++)
        {
          ServerpoolUIInfo uiInfo =
            new ServerpoolUIInfo(serverpoollist.get(i));
          // Only the first pool starts selected. For example, three pools give selected,
          // unselected, unselected.
          if (i == 0) // if its first, make it selected
          {
            uiInfo.setSelected(true);
          }
          else
          {
            uiInfo.setSelected(false);
          }
          dataBean.getServerpoolList().add(uiInfo);
        }
      }
    }
    
    //
    // create windowsSecurityCredsSegBean
    //
    try
    {
        // A failure to set up the credential segment is only logged, so
        // windowsSecurityCredsSegBean can stay null. Validation then reports the credentials as
        // required when a Windows security user name is set.
        windowsSecurityCredsSegBean = EMCredentialObjectFactory.createCredsSegmentBean("windowsHomeInstance");
        windowsSecurityCredsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        windowsSecurityCredsSegBean.setAuthenticatingTargetType("host");
        // The credential is looked up against the reference host's host target.
        windowsSecurityCredsSegBean.setTarget(dataBean.getDbCreateBean().getReferenceHost().getHostTargetName(), "host");
        windowsSecurityCredsSegBean.setSearchByCredName(true);
        // No credential sets are offered and set search is off, so the credential is found by name
        // only.
        windowsSecurityCredsSegBean.setSupportedCredSets(new String[] {});
        windowsSecurityCredsSegBean.setSearchByCredSet(false);
        windowsSecurityCredsSegBean.setNewCredAllowed(true);
        windowsSecurityCredsSegBean.setTitle("");
        
        StringBuffer instr = new StringBuffer(getConfigBundle().getString("WINDOWS_SECURITY_CREDS_INSTRUCTION"));
        // Mass single-instance deployment appends a disclaimer to the instruction text.
        if (dataBean.getDbCreateBean().isSIMassDeployment()) //for MultiDb
        {
            instr.append(getConfigBundle().getString("MULTIHOST_WIN_SEC_DISCLAIMER"));
        }
        
        windowsSecurityCredsSegBean.setInstruction(instr.toString());
        windowsSecurityCredsSegBean.setShowTestButton(false);
        windowsSecurityCredsSegBean.setAlwaysSaveNewCred(true);
        windowsSecurityCredsSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        windowsSecurityCredsSegBean.setStripeName("TARGETS");
        
        // Called after all the settings above have been made on the segment bean.
        windowsSecurityCredsSegBean.applyInputSettings();
      }
      catch(EMCredentialException e)
      {
        s_log.severe("Exception occured while setting the data to cred segment bean. "+e);
      }
  }

  /**
   * Throws an Exception carrying a localized message at the first rule that fails. The checks run
   * in order: SID, global or unique name (or the custom per-host values), RAC node or pool choice,
   * RAC One service name, passwords, PDB name, and the Windows credential. onNext calls it only
   * after copying the page values into the bean, because several checks read the bean.
   */
  private void doLocalValidation() throws Exception
  {
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
    ArrayList<HostSpecificDetails> hostSpecificDetails = null;

    // RAC uses the cluster nodes and single instance uses the host list. The size of that list is
    // passed to the CreateDBUtil validators as the host count.
    if (bean.isRacDb())
    {
      hostSpecificDetails = bean.getClusterNodes();

    }
    else
    {
      hostSpecificDetails = bean.getHostList();
    }

    int hostSize = hostSpecificDetails.size();

    // validating the SID's
    if ((!bean.isRacDb() && !getCreateDbDataBean().isCustomSidAndGdb()) ||
        (bean.isRacDb() && bean.getRacConfigType() == 0))
    {

      // Reached for single instance without custom ids, or for RAC with config type 0. Type 0 is
      // also the case that needs explicit node selection below.
      CreateDBUtil.validateSid(bean.getSid(), hostSize, bean.isRacDb());

      // Validating the SID repository uniqueness
      if (bean.isEmbeddedMode() && !bean.isRacDb())
      {
        // Collects each host's target name in list order, so that host index i pairs with
        // multihost SID i + 1.
        String[] hosts = new String[hostSize];
        for (int i = 0; i < hosts.length; i++)
        {
          hosts[i] = hostSpecificDetails.get(i).getHostTargetName();
        }
        for (int i = 0; i < hosts.length; i++)
        {
          // The multihost SIDs are 1-based. For example, hosts [h1, h2] are checked with
          // getMultihostSid(1) on h1 and getMultihostSid(2) on h2.
          if (CreateDBUtil.isSidExistingInRepos(bean.getMultihostSid(i + 1),
                                                hosts[i],
                                                "oracle_database"))
          {
            throw new Exception(getConfigBundle().getString("SID_ALREADY_EXISTS"));
          }
        }
      }
    }
    if (!getCreateDbDataBean().isCustomSidAndGdb())
    {
      CreateDBUtil.validateGlobalDbName(bean.getGlobalDbName(), hostSize,
                                        bean.isRacDb());

      // Validating the service Name repository uniqueness
      if (bean.isEmbeddedMode() && bean.isRacDb())
      {
        // For embedded RAC, the global name is checked as a service name against all hosts in one
        // call.
        String[] hosts = new String[hostSize];
        for (int i = 0; i < hosts.length; i++)
        {
          hosts[i] = hostSpecificDetails.get(i).getHostTargetName();
        }
        String serviceName = bean.getGlobalDbName();
        if (CreateDBUtil.isServiceNameExistingAcrossHosts(serviceName, hosts,
                                                          "oracle_database"))
        {
          throw new Exception(getConfigBundle().getString("SERVICE_NAME_ALREADY_EXISTS"));
        }
      }
      // The unique name is the text before the first dot. For example, "sales.hq" gives "sales".
      // With no dot (-1) or a leading dot (0), the whole name is kept.
      int dotIndex = bean.getGlobalDbName().indexOf(".");
      String dbUniqueName =
        dotIndex > 0 ? bean.getGlobalDbName().substring(0, dotIndex) :
        bean.getGlobalDbName();
      CreateDBUtil.validateDbUniqueName(dbUniqueName, hostSize,
                                        bean.isRacDb());
    } else {
    	// With custom ids, each host's SID and global name are checked one by one instead. That
    	// call also stores each host's derived name.
    	validateCustomIdValues(getCreateDbDataBean().getMultiHostDetailList()); 
    }

    //Validate the selected cardinality.
    if (bean.isRacDb())
    {
      // Config type 0 needs at least one selected node, and the reference host must be among the
      // selected ones.
      if (bean.getRacConfigType() == 0)
      {
        //Make sure that some node other than reference node is selected for split configuration.
        boolean nodeSelected = false;
        HostSpecificDetails refHost = getCreateDbDataBean().getDbCreateBean().getReferenceHost();

        for (int i = 0; i < bean.getClusterNodes().size(); i++)
        {
          HostSpecificDetails hsd = bean.getClusterNodes().get(i);
          // An unselected node that matches the reference host's target name throws at once. Other
          // unselected nodes are ignored.
          if (hsd.isSelectedNode() == true)
          {
            nodeSelected = true;
          }
          else if (hsd.getHostTargetName().equals(refHost.getHostTargetName()))
          {
            throw new Exception(getConfigBundle().getString("SELECT_REFERENCE_NODE"));
          }
        }
        if (nodeSelected == false)
        {
          throw new Exception(getConfigBundle().getString("SPECIFY_NODE_FOR_ADMIN_MANAGED_DB"));
        }
      }
      else
      {
        // This reads the bean's pool flags, which onNext has just reset from the page's pool rows.
        if (bean.isCreateNewServerpool() == false)
        {
          boolean severpoolSelected = false;
          for (int i = 0; i < bean.getServerPoolList().size(); i++)
          {
            ServerPoolDetails spd = bean.getServerPoolList().get(i);
            if (spd.isSelected())
            {
              severpoolSelected = true;
              break;
            }
          }
          if (severpoolSelected == false)
          {
            throw new Exception(getConfigBundle().getString("SPECIFY_SERVERPOOL_FOR_POLICY_MANAGED_DB"));
          }
        }
        else
        {

          // A new pool needs a name and a cardinality that are not blank. Whitespace-only input
          // counts as blank.
          if (bean.getNewServerpoolName() == null || bean.getNewServerpoolName().trim().equals(""))
          {
            throw new Exception(getConfigBundle().getString("SPECIFY_NEW_SERVERPOOL_NAME"));
          }

          if (bean.getNewServerpoolCardinality() == null || bean.getNewServerpoolCardinality().trim().equals(""))
          {
            throw new Exception(getConfigBundle().getString("SPECIFY_NEW_SERVERPOOL_CARDINALITY"));
          }

          // The number is checked only in embedded mode. For example, with 4 cluster nodes, "1" to
          // "4" pass, while "0", "5" and "abc" all give the same invalid-cardinality message.
          if (bean.isEmbeddedMode())
          {
            //Check if the provided value is correct
            int cardinality = 0;
            try
            {
              cardinality = Integer.parseInt(bean.getNewServerpoolCardinality());
            }
            catch (NumberFormatException nfe)
            {
              throw new Exception(MessageFormat.format(getConfigBundle().getString("GENERAL_INVALID_MSG"),
                                                       new String[]
                                                       { getConfigBundle().getString("CARDINALITY") }));
            }

            if (cardinality <= 0 || cardinality > bean.getClusterNodes().size())
            {
              throw new Exception(MessageFormat.format(getConfigBundle().getString("GENERAL_INVALID_MSG"),
                                                       new String[]
                                                       { getConfigBundle().getString("CARDINALITY") }));
            }
          }
        }
      }

      // Validate Rac One Service Name
      if (bean.isRacOneDb())
      {
        // The RAC One service name is checked together with the global name.
        String serviceName = bean.getRacOneServiceName();
        String globalDbName = bean.getGlobalDbName();
        CreateDBUtil.validateRacOneDb(
          serviceName,
          globalDbName);
      }
    }

    //Validate Database user Credentials
    if (bean.isSameDbPassword() == false)
    {
      // Each row, including a PDB admin row, needs a password that is not blank and that equals
      // its confirmation. The first row that fails stops the check. A mismatch names that row's
      // user in the message.
      ArrayList userList = getCreateDbDataBean().getDbUserList();
      for (int i = 0; i < userList.size(); i++)
      {
        DbUserDetail detail = (DbUserDetail)userList.get(i);
        if ((detail.getPassword() == null) ||
            (detail.getPassword().trim().equals("")))
        {
          throw new Exception(getConfigBundle().getString("SPECIFY_DB_CREDS"));
        }
        else if (!(detail.getPassword().equals(detail.getConfirmPassword())))
        {
          throw new Exception(MessageFormat.format(getConfigBundle().getString("DB_CREDS_NOT_MATCH"),
                                                   new String[]
                                                   { detail.getUsername() }));
        }
      }
    }
    else
    {
      // Validate Common Passsword
      if ((getCommonDbPassword() == null) ||
          (getCommonDbPassword().trim().equals("")))
      {
        throw new Exception(getConfigBundle().getString("SPECIFY_DB_CREDS"));
      }
      else if (!getCommonDbPassword().equals(getConfirmCommonDbPassword()))
      {
        throw new Exception(getConfigBundle().getString("DB_CREDS_NOT_MATCH_2"));
      }
    }
    
    //if createdefaultpdb is checked locally there is a need to ensure that pdbname field is provided
    if(   getCreateDbDataBean().getDbCreateBean().isCDB() && isCreateDefPdbs() 
       && (getCreateDbDataBean().getDbCreateBean().getPdbName() == null || getCreateDbDataBean().getDbCreateBean().getPdbName().trim().equals(""))) //Validate PDB Name
    {
        throw new Exception(getConfigBundle().getString("PDB_NAME_EMPTY"));
    }
    // Once a Windows security user name is set, a credential must be chosen, and its target user
    // name must equal that name. A mismatch message shows both names.
    if (getCreateDbDataBean().getWindowsSecurityUserName() != null )
	{
		if ( windowsSecurityCredsSegBean == null || windowsSecurityCredsSegBean.getCredentialReference() == null )
		{
			throw new Exception(getConfigBundle().getString("WINDOWS_SECURITY_CREDS_REQUIRED"));
		}
		else if ( !(windowsSecurityCredsSegBean.getCredentialReference().getCredential().getTargetUsername().equals(getCreateDbDataBean().getWindowsSecurityUserName())) )
		{
			throw new Exception(MessageFormat.format(getConfigBundle().getString("WINDOWS_SECURITY_CREDS_WRONG_USERNAME"), 
                                               new String[]{windowsSecurityCredsSegBean.getCredentialReference().getCredential().getTargetUsername(), getCreateDbDataBean().getWindowsSecurityUserName()}));
		}
	}
  }

  @Override
  public void onPrev() throws Exception
  {
    // Stores the page input without validating it, so going back keeps what was typed even when it
    // is invalid.
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
    ArrayList<DbUserDetail> uiList = getCreateDbDataBean().getDbUserList();
    ArrayList<DatabaseUserDetails> list =
      getCreateDbDataBean().getDbCreateBean().getDatabaseUsersList();
    if (!bean.isSameDbPassword())
    {
      // if the 'same passsword' radio button is false
      // get username and corresponding password from ui
      for (int i = 0; i < uiList.size(); i++)
      {
        DbUserDetail det = uiList.get(i);
        // The PDB admin row is matched by user name and goes to setPdbAdminPassword. Any other row
        // updates the first stored user with the same name. A row with no matching user is
        // dropped.
        if (!det.getUsername().equals(bean.getPdbAdminUsername())){
          for (int j = 0; j < list.size(); j++)
          {
            DatabaseUserDetails detail = list.get(j);
            if (det.getUsername().equals(detail.getUsername()))
            {
              detail.setPassword(det.getPassword());
              break;
            }
          }
        }
        else
        {
          bean.setPdbAdminPassword(det.getPassword());
        }
      }
    }
    else
    {
      // if 'same password' radio button is set as true
      // set all passwords in list to common password
      for (int i = 0; i < list.size(); i++)
      {
        DatabaseUserDetails detail = list.get(i);
        detail.setPassword(getCommonDbPassword());
      }

      if (bean.isVersion121AndAbove()) // for 12.1 and above, set PDB Admin pw also to common password
      {
        bean.setPdbAdminPassword(getCommonDbPassword());
      }
    }

    ArrayList serverpoolUIList = getCreateDbDataBean().getServerpoolList();
    ArrayList allServerpools =
      getCreateDbDataBean().getDbCreateBean().getServerPoolList();
    // All pool flags are cleared first, then set again by name from the page rows. The bean then
    // holds exactly the page's selection. A page row whose name matches no pool selects nothing.
    for (int i = 0; i < allServerpools.size(); i++)
    {
      ServerPoolDetails det = (ServerPoolDetails)allServerpools.get(i);
      det.setSelected(false);
    }
    for (int i = 0; i < serverpoolUIList.size(); i++)
    {
      ServerpoolUIInfo info = (ServerpoolUIInfo)serverpoolUIList.get(i);
      if (info.isSelected())
      {
        // iterate over all the serverpools and set to true for the name 
        // matching the serverpool name
        for (int j = 0; j < allServerpools.size(); j++)
        {
          ServerPoolDetails det = (ServerPoolDetails)allServerpools.get(j);
          if (det.getName().equals(info.getServerpoolName()))
          {
            det.setSelected(true);
            break;
          }
        }
      }
    }

    // Stores the copied-back page data in the data bean.
    getCreateDbDataBean().writeDBIdData();
  }

  @Override
  public String onNext() throws Exception
  {
    // The data bean here is resolved from pageFlowScope, while doLocalValidation and the end of
    // this method use getCreateDbDataBean.
    CreateDbDataBean cdbDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = cdbDataBean.getDbCreateBean();
    ArrayList<DbUserDetail> uiList = cdbDataBean.getDbUserList();
    ArrayList<DatabaseUserDetails> list =
      bean.getDatabaseUsersList();
    // The same copy-back as onPrev has to happen before doLocalValidation, which reads the stored
    // pool flags and the common password.
    if (!bean.isSameDbPassword())
    {
      // if the 'same passsword' radio button is false
      // get username and corresponding password from ui
      for (int i = 0; i < uiList.size(); i++)
      {
        DbUserDetail det = uiList.get(i);
        if (!det.getUsername().equals(bean.getPdbAdminUsername())){
          for (int j = 0; j < list.size(); j++)
          {
            DatabaseUserDetails detail = list.get(j);
            if (det.getUsername().equals(detail.getUsername()))
            {
              detail.setPassword(det.getPassword());
              break;
            }
          }
        }
        else
        {
          bean.setPdbAdminPassword(det.getPassword());
        }
      }
    }
    else
    {
      // if 'same password' radio button is set as true
      // set all passwords in list to common password
      for (int i = 0; i < list.size(); i++)
      {
        DatabaseUserDetails detail = list.get(i);
        detail.setPassword(getCommonDbPassword());
      }

      if (bean.isVersion121AndAbove()) // for 12.1 and above, set PDB Admin pw also to common password
      {
        bean.setPdbAdminPassword(getCommonDbPassword());
      }
    }

    ArrayList serverpoolUIList = cdbDataBean.getServerpoolList();
    ArrayList allServerpools = bean.getServerPoolList();
    for (int i = 0; i < allServerpools.size(); i++)
    {
      ServerPoolDetails det = (ServerPoolDetails)allServerpools.get(i);
      det.setSelected(false);
    }
    for (int i = 0; i < serverpoolUIList.size(); i++)
    {
      ServerpoolUIInfo info = (ServerpoolUIInfo)serverpoolUIList.get(i);
      if (info.isSelected())
      {
        // iterate over all the serverpools and set to true for the name 
        // matching the serverpool name
        for (int j = 0; j < allServerpools.size(); j++)
        {
          ServerPoolDetails det = (ServerPoolDetails)allServerpools.get(j);
          if (det.getName().equals(info.getServerpoolName()))
          {
            det.setSelected(true);
            break;
          }
        }
      }
    }


    // the local validations -> input values, cardinality etc. need to be
    // validated in this function. The repository validations will be
    // performed when the validation service is invoked.
    doLocalValidation();
    
	// The credential is checked against the hosts only outside embedded mode. By this point
	// doLocalValidation has already required a reference whenever a Windows user name is set.
	if ( !bean.isEmbeddedMode() && getCreateDbDataBean().getWindowsSecurityUserName() != null)
	{
	  EMCredentialReference windowsSecurityCredRef = null;
      
      try
      {
          EMSecurityContext.getSecurityContext();
          Connection conn = EMSecurityContext.getConnection();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          
          windowsSecurityCredRef = windowsSecurityCredsSegBean.getCredentialReference();
          
          if (windowsSecurityCredRef != null)
          {
			 // For RAC, only the reference host is checked and given the reference. For single
			 // instance, every host in the host list is checked and given it, in list order.
			 if (bean.isRacDb())
				{
				HostSpecificDetails h = bean.getReferenceHost();
				ConfigUtil.validateWindowsSvcUser(h.getHostTargetName(), h.getOracleHome(), h.getHostCredsBean(), windowsSecurityCredRef, bean.getDatabaseVersion(), bean.getOmsPerlPath());
				h.setWindowsSecurityCredsBean(windowsSecurityCredRef);
			    }
			  else
				{
				List<HostSpecificDetails> hostList = bean.getHostList();
				for (int i = 0; i < hostList.size(); i++) 
   				 {
					HostSpecificDetails h = hostList.get(i);
					ConfigUtil.validateWindowsSvcUser(h.getHostTargetName(), h.getOracleHome(), h.getHostCredsBean(), windowsSecurityCredRef, bean.getDatabaseVersion(), bean.getOmsPerlPath());
					h.setWindowsSecurityCredsBean(windowsSecurityCredRef);		  
				 }  
			    }
		  // The reference is stored only when the user asked to save it, this model has not stored
		  // it yet, and it has no reference GUID. The commit makes the write on this connection
		  // final.
		  if (!isWindowsCredsSaved && windowsSecurityCredsSegBean.isSaveCredSelected() && windowsSecurityCredRef.getReferenceGuid() == null)
          {
            cs.saveCredentialReference(conn, windowsSecurityCredRef);
			conn.commit();
			isWindowsCredsSaved = true;
          } 
		  }
       }
      catch (Exception e)
      {
          throw e;
      }
    }
    
    cdbDataBean.getValidationIntgBean();

    // database creation specific settings
    if (bean.isSIMassDeployment())
    {
      HashMap<String, String> refVariables = new HashMap<String, String>();
      
      if (cdbDataBean.isCustomSidAndGdb())
      {
      	HostDetail hd = (HostDetail) cdbDataBean.getMultiHostDetailList().get(0);
      	refVariables.put("DB_UNIQUE_NAME", hd.getDbName());
      	refVariables.put("SID", hd.getSid());
        refVariables.put("DB_NAME", hd.getDbName());
      } else {
      	// For example, a multihost global name of "sales.hq" gives a unique name of "sales". A
      	// name without a dot is kept whole.
      	String dbUniqueName = bean.getMultihostGdb(1);
      	if(dbUniqueName.indexOf(".")>0){
      		dbUniqueName = dbUniqueName.substring(0, dbUniqueName.indexOf("."));	
      	}
      	refVariables.put("DB_UNIQUE_NAME", dbUniqueName);
      	refVariables.put("SID", bean.getMultihostSid(1));
      	refVariables.put("DB_NAME", bean.getActualDbName());
      }
      
      // Template location type 1 loads template data only when software is not yet installed on
      // this path.
      if (bean.getDatabaseTemplateLocationType() ==
          1 && !bean.isSoftwareInstalled())
      {
        bean.populateTemplateData();
      }
    }
    else
    {
      //database creation specific settings
      if (bean.getDatabaseTemplateLocationType() ==
          0)
      {
        StaticTemplateHelper.initialzeDefaultTemplateData(bean);
        bean.updateShowDatabaseOptions();
        
        if (!bean.isSoftwareInstalled())
        {
          bean.initializeDbOptions();
          // switch the memory management type on hosts with more than 4GB memory
          if(bean.getTotalHostMemory() > 4096)  
          {
            bean.setMemoryMgmtType(1);
          }
        }
        else
        {
          bean.populateTemplateData();
        }
      }
      else if (bean.getDatabaseTemplateLocationType() ==
               1)
          {
        bean.populateTemplateData();
      }
 
    }

    // Variables are set up after the options above, and only for type 0 without installed
    // software.
    if (bean.getDatabaseTemplateLocationType() ==
        0 && !bean.isSoftwareInstalled())
    {
      bean.initializeVariables();
    }

    // Disk groups are fetched only in embedded mode when software is not installed.
    if (bean.isEmbeddedMode() && !bean.isSoftwareInstalled())
    {
      getCreateDbDataBean().getRconfighasASMDGs();
    }
    getCreateDbDataBean().writeDBIdData();
    return null;
  }
  

  /**
   * The success flag is not read. Template data and the forced archive, recovery area and OMF
   * flags are applied on every response. These flags only switch settings on and never switch them
   * off.
   */
  @Override
  public void onReturnValidationResponse(boolean success)
  {
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
    bean.populateTemplateData();

    if (getCreateDbDataBean().isForceArchiving())
    {
      bean.setArchive(true);
    }

    if (getCreateDbDataBean().isDefaultUseFRA())
    {
      bean.setSetFastRecoveryArea(true);
    }

    if (getCreateDbDataBean().isForceOMF())
    {
      bean.setUseOMF(true);
    }

    // This is the ASMInfo handler that getValidationRequestSteps registered for the ASM info task.
    // It holds results only after the validation has run.
    ASMInfo asmInfoHandler = getCreateDbDataBean().getAsmInfoHandler();

    if (asmInfoHandler != null && asmInfoHandler.getStatus() != null &&
        asmInfoHandler.getStatus().equals("ASM_RUNNING"))
    {
      ArrayList dgs = asmInfoHandler.getDiskgroups();
      getCreateDbDataBean().setAsmDiskGroups(dgs);
      // Disk groups are recorded for any database. Storage type, location type and OMF are
      // switched only for RAC.
      if (bean.isRacDb())
      {
        bean.setStorageType(1);
        bean.setStorageLocationType(1);

        bean.setUseOMF(true);

        // One disk group serves both data and recovery. With two or more, the first holds data and
        // the second recovery. With none, the locations stay unchanged.
        if (dgs.size() == 1)
        {
          DiskGroupAttributes attrs = (DiskGroupAttributes)dgs.get(0);
          bean.setStorageLocation(attrs.getDgName());
          bean.setRecoveryAreaLocation(attrs.getDgName());
        }
        else if (dgs.size() > 1)
          {
          DiskGroupAttributes attrs = (DiskGroupAttributes)dgs.get(0);
          bean.setStorageLocation(attrs.getDgName());
          attrs = (DiskGroupAttributes)dgs.get(1);
          bean.setRecoveryAreaLocation(attrs.getDgName());
        }
      }
    }
  } //end onReturnValidationResponse function

  @Override
  public String getValidationCacheKey()
  {
    // A fixed key that identifies this page's validation results.
    return "emdbcDatabaseIdentification";
  } //end getValidationCacheKey function

  @Override
  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
    // Always returns step1, the identity check. For RAC, step2, the cluster check, is added after
    // it, in that order.
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
    ArrayList serverPoolItemlist = new ArrayList();
    ArrayList newServerPoolItemlist = new ArrayList();
    ArrayList nodeList = new ArrayList();
    DatabaseInfo sourceDbInfo = null;
    ValidationStep step1 = null;
    ValidationStep step2 = null;
    String step1Name = getConfigBundle().getString("EMDBC_VAL_GROUP_DBID_CHECK");
    String step2Name = getConfigBundle().getString("EMDBC_VAL_GROUP_CLUSTER_CHECK");

    HostSpecificDetails details =
      getCreateDbDataBean().getDbCreateBean().getReferenceHost();

    step1 = new ValidationStep("RConfigValidation");
    step1.setValidationName(step1Name);
    ArrayList validationTaskIds = new ArrayList();
    // The identity check always runs. For RAC on 11.2 and above, server pool and listener checks
    // are added.
    validationTaskIds.add("oracle.sysman.assistants.common.validation.DBIdentificationCheck");

    //Add a new check for the RAC Database for 11.2
    if ((getCreateDbDataBean().getDbCreateBean().isRacDb()) &&
        (getCreateDbDataBean().getDbCreateBean().isVersion112AndAbove()))
    {
      // Add a check for serverpool prerequisite for 11.2
      validationTaskIds.add("oracle.sysman.assistants.common.validation.ServerpoolCheck");
      validationTaskIds.add("oracle.sysman.assistants.common.validation.RACListenerCheck");
    }

    step1.setValidationTaskIds(validationTaskIds);

    //Task info
    ArrayList infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.common.info.GetASMInfoTask");
    step1.setInfoIds(infoIds);

    // A new handler replaces any earlier one in the data bean, so onReturnValidationResponse reads
    // the results of the latest request.
    ASMInfo asmInfoHandler = new ASMInfo();
    getCreateDbDataBean().setAsmInfoHandler(asmInfoHandler);

    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put("oracle.sysman.assistants.common.info.GetASMInfoTask",
                       asmInfoHandler);
    step1.setInfoHandlerMap(infoHandlerMap);

    //Dbinfo Object
    sourceDbInfo = new DatabaseInfo(details.getOracleHome());
    // The SID and global name come from the bean's actual values, or from the first custom host
    // when custom ids are used.
    if (!(getCreateDbDataBean().isCustomSidAndGdb()))
    {
      sourceDbInfo.setDbSid(getCreateDbDataBean().getDbCreateBean().getActualSid());
      sourceDbInfo.setGdbName(getCreateDbDataBean().getDbCreateBean().getActualGlobalDbName());
    }
    else
    {
      sourceDbInfo.setDbSid(((HostDetail) getCreateDbDataBean().getMultiHostDetailList().get(0)).getSid());
      sourceDbInfo.setGdbName(((HostDetail) getCreateDbDataBean().getMultiHostDetailList().get(0)).getGdbname());
    }

    if (getCreateDbDataBean().getDbCreateBean().isRacDb())
    {
      DatabaseInfo info = sourceDbInfo;
      sourceDbInfo.setDbType(1);

      // For config type 0, only the selected nodes are sent. A selected node with category RIM or
      // LEAF, compared case-insensitively, is skipped, while a null category is kept.
      if (getCreateDbDataBean().getDbCreateBean().getRacConfigType() == 0)
      {
        for (int i = 0; i < getCreateDbDataBean().getDbCreateBean().getClusterNodes().size(); i++)
        {
          HostSpecificDetails hsd =
            getCreateDbDataBean().getDbCreateBean().getClusterNodes().get(i);

          String hostCategory=hsd.getCategory();
          
          if (hsd.isSelectedNode())
          {
            HostListItem item = new HostListItem();
            item.setName(hsd.getNodeName());
            item.setSelected(true);
            // RIM and LEAF nodes are left out of the node list
            if(hostCategory==null || (!hostCategory.equalsIgnoreCase("RIM") && !hostCategory.equalsIgnoreCase("LEAF"))){
              nodeList.add(item);
            }
          }
        }
      }
      else
      {
        // A new pool is sent as a HUB pool. A LEAF pool is added when a PQ pool name is set.
        if (getCreateDbDataBean().getDbCreateBean().isCreateNewServerpool())
        {
          ServerPoolListItem item = new ServerPoolListItem();
          item.setName(getCreateDbDataBean().getDbCreateBean().getNewServerpoolName());
          item.setCardinality(getCreateDbDataBean().getDbCreateBean().getNewServerpoolCardinality());
          item.setCategory("HUB");
          item.setSelected(true);
          newServerPoolItemlist.add(item);
          if(getCreateDbDataBean().getDbCreateBean().getNewPQpoolName()!=null){
            ServerPoolListItem pqitem = new ServerPoolListItem();
            pqitem.setName(getCreateDbDataBean().getDbCreateBean().getNewPQpoolName());
            pqitem.setCardinality(getCreateDbDataBean().getDbCreateBean().getNewPQpoolCardinality());
            pqitem.setCategory("LEAF");
            pqitem.setSelected(true);
            newServerPoolItemlist.add(pqitem);
          }
        }
        else
        {
          // Only the existing pools chosen in the UI are sent, as selected.
          for (int i = 0; i < getCreateDbDataBean().getDbCreateBean().getServerPoolList().size(); i++)
          {
            ServerPoolDetails spd =
              getCreateDbDataBean().getDbCreateBean().getServerPoolList().get(i);

            if (spd.isSelected())
            {
              ServerPoolListItem item = new ServerPoolListItem();
              item.setName(spd.getName());
              item.setSelected(true);
              serverPoolItemlist.add(item);
            }
          }
        }
      }

      // Existing pools are used when any are selected, otherwise new pools. The two branches above
      // never fill both lists.
      if (serverPoolItemlist.size() > 0)
      {
        step1.setServerPoolItemlist(serverPoolItemlist);
      }
      else if (newServerPoolItemlist.size() > 0)
        {
        step1.setNewServerPoolItemlist(newServerPoolItemlist);
      }

      if (nodeList.size() > 0)
      {
        step1.setHostItemlist(nodeList);
      }
    }
    step1.setSourceDbInfo(sourceDbInfo);

    stepList.add(step1);

    if (getCreateDbDataBean().getDbCreateBean().isRacDb())
    {
      getCreateDbDataBean().getDbCreateBean().getReferenceHost();
      // step2 shares the same pool lists, node list and DatabaseInfo object as step1.
      step2 = new ValidationStep("RConfigValidation");
      step2.setValidationName(step2Name);
      step2.setValidationGroupClass("oracle.sysman.assistants.common.validation.ClusterValidationGroup");

      if (serverPoolItemlist.size() > 0)
      {
        step2.setServerPoolItemlist(serverPoolItemlist);
      }
      else if (newServerPoolItemlist.size() > 0)
        {
        step2.setNewServerPoolItemlist(newServerPoolItemlist);
      }
      if (nodeList.size() > 0)
      {
        step2.setHostItemlist(nodeList);
      }
      step2.setSourceDbInfo(sourceDbInfo);
      stepList.add(step2);
    }
    return stepList;
  } //end getValidationRequestSteps function

  //Save function is used when user saves the state of the DP
  @Override
  public void save() throws Exception
  {
    try
    {
      // The same copy-back as onPrev and onNext, without validation.
      DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
      ArrayList<DbUserDetail> uiList = getCreateDbDataBean().getDbUserList();
      ArrayList<DatabaseUserDetails> list =
        getCreateDbDataBean().getDbCreateBean().getDatabaseUsersList();
      if (!bean.isSameDbPassword())
      {
        // if the 'same passsword' radio button is false
        // get username and corresponding password from ui
        for (int i = 0; i < uiList.size(); i++)
        {
          DbUserDetail det = uiList.get(i);
          if (!det.getUsername().equals(bean.getPdbAdminUsername())){
            for (int j = 0; j < list.size(); j++)
            {
              DatabaseUserDetails detail = list.get(j);
              if (det.getUsername().equals(detail.getUsername()))
              {
                detail.setPassword(det.getPassword());
                break;
              }
            }
          }
          else
          {
            bean.setPdbAdminPassword(det.getPassword());
          }
        }
      }
      else
      {
        // if 'same password' radio button is set as true
        // set all passwords in list to common password
        for (int i = 0; i < list.size(); i++)
        {
          DatabaseUserDetails detail = list.get(i);
          detail.setPassword(getCommonDbPassword());
        }

        if (bean.isVersion121AndAbove()) // for 12.1 and above, set PDB Admin pw also to common password
        {
          bean.setPdbAdminPassword(getCommonDbPassword());
        }
      }

      ArrayList serverpoolUIList = getCreateDbDataBean().getServerpoolList();
      ArrayList allServerpools =
        getCreateDbDataBean().getDbCreateBean().getServerPoolList();
      for (int i = 0; i < allServerpools.size(); i++)
      {
        ServerPoolDetails det = (ServerPoolDetails)allServerpools.get(i);
        det.setSelected(false);
      }
      for (int i = 0; i < serverpoolUIList.size(); i++)
      {
        ServerpoolUIInfo info = (ServerpoolUIInfo)serverpoolUIList.get(i);
        if (info.isSelected())
        {
          // iterate over all the serverpools and set to true for the name 
          // matching the serverpool name
          for (int j = 0; j < allServerpools.size(); j++)
          {
            ServerPoolDetails det = (ServerPoolDetails)allServerpools.get(j);
            if (det.getName().equals(info.getServerpoolName()))
            {
              det.setSelected(true);
              break;
            }
          }
        }
      }

      getCreateDbDataBean().writeDBIdData();
    }
    catch (Exception e)
    {
      s_log.severe("DatabaseIdentificationPageModel: Error while saving configured Dp " +
                   getCreateDbDataBean().getSavedDPName() ,e);
    }
    getCreateDbDataBean().saveDP();
  }

  public void setCommonDbPassword(String commonDbPassword)
  {
    this.commonDbPassword = commonDbPassword;
  }

  public String getCommonDbPassword()
  {
    return commonDbPassword;
  }

  public void setConfirmCommonDbPassword(String confirmCommonDbPassword)
  {
    this.confirmCommonDbPassword = confirmCommonDbPassword;
  }

  public String getConfirmCommonDbPassword()
  {
    return confirmCommonDbPassword;
  }

  
  /**
   * Validates each host with a host count of 1 in non-RAC mode. It writes the derived unique name
   * into each HostDetail as its db name, which onNext later reads for mass deployment. An empty
   * list passes without any check.
   */
  public void validateCustomIdValues(List<HostDetail> multiHostDetailList) throws Exception
  {
	  for (int i =0; i < multiHostDetailList.size(); i++) 
	  {
		  HostDetail hd = multiHostDetailList.get(i);
		  String sid = hd.getSid();
		  //validate sid at first
		  CreateDBUtil.validateSid(sid, 1, false);
		  //second, validate gdb name  
		  String gdb = hd.getGdbname();
		  CreateDBUtil.validateGlobalDbName(gdb, 1, false);
		  // For example, "hr.dept" stores "hr". A name without a dot is stored whole.
		  int dotIndex = gdb.indexOf(".");
	      String dbUniqueName =
	        dotIndex > 0 ? gdb.substring(0, dotIndex) :
	        gdb;
	      CreateDBUtil.validateDbUniqueName(dbUniqueName, 1, false);
	      hd.setDbName(dbUniqueName);
	  }
  }
  
  public void setWindowsSecurityCredsSegBean(EMCredsSegmentBean windowsSecurityCredsSegBean)
 {
   this.windowsSecurityCredsSegBean = windowsSecurityCredsSegBean;
 }

 public EMCredsSegmentBean getWindowsSecurityCredsSegBean()
 {
   return windowsSecurityCredsSegBean;
 }
  
  //PDB - getter and setter
  public boolean isCreateDefPdbs()
  {
	DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
	return bean.isCreateDefaultPdbs();
  }
	
  public void setCreateDefPdbs(boolean createDefaultPdbs)
  {
	DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
	bean.setCreateDefaultPdbs(createDefaultPdbs);
  }
  
  /**
   * This is the inverse view of the same flag. For example, setNotCreateDefPdbs(true) stores
   * false.
   */
  public boolean isNotCreateDefPdbs()
  {
	DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
	return !bean.isCreateDefaultPdbs();
  }
	
  public void setNotCreateDefPdbs(boolean notCreateDefaultPdbs)
  {
	DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
	bean.setCreateDefaultPdbs(!notCreateDefaultPdbs);
  }
}
