/*
 * Backing bean for the database identification page of a create-database flow. Almost every
 * getter, setter and listener resolves the page-flow-scoped CreateDbDataBean and its DbCreateBean
 * and reads or writes state there. Only the RAC configuration type, the custom SID/GDB base values
 * and the customization flag are kept in this bean. Table selection listeners set selected flags
 * on node and server pool rows and invalidate the train's earlier results, and a render-response
 * phase listener copies those flags back into the tables' selected row keys. The custom SID/GDB
 * popup seeds base values and builds numbered names for each host in the data bean's multihost
 * list, which the dialog's OK outcome validates through the view-scoped page model. Several
 * is-getters also change DbCreateBean or the user list each time they are evaluated.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.ui.common.DbConfigResourceMapperBean;
import oracle.sysman.db.config.ui.common.EMDBConfigUIUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *  Backing Bean for Database Identification page
 */
public class DatabaseIdentificationView
{
  /**
   * Used only by the two multihost customization handlers to log the exception before they show an
   * error dialog.
   */
  private static final Logger s_log = Logger.getLogger(DatabaseIdentificationView.class);

  /**
   * Values of racDbConfigType. setRacDbConfigType maps ADMIN_MANAGED to RAC config type 0 and any
   * other string to 1.
   */
  public static final String ADMIN_MANAGED  = "ADMIN_MANAGED";
  public static final String POLICY_MANAGED = "POLICY_MANAGED";

  /**
   * Exposed only through its getter and setter. The populate methods below build names in the data
   * bean's multihost list, not in this one.
   */
  private List<HostDetail>  multiHostDetailList = new ArrayList<HostDetail>();
  /**
   * Base SID and global DB name typed in the customization popup. A null or blank value counts as
   * absent, and a present value gets a 1-based host number appended for each host.
   */
  private String            customSID;
  private String            customGDB;
  /**
   * Kept locally for the getter and mirrored into the data bean by the setter.
   */
  private boolean           customizationEnabled = false;

  /**
   * Must stay non-null, because isAdminManaged, isPolicyManaged and setRacDbConfigType all call
   * equals on it.
   */
  public String racDbConfigType = null;

  /* Credential Store stuff */
  EMSecurityContext     sc = null;
  EMCredentialService   cs = null;

 /**
  * Client-locale bundle used for the customization error dialog titles and the SID-exists message.
  */
 private ResourceBundle configBundle = null;

 private DbConfigResourceMapperBean resMapper;

  /**
    * Constructs the instance for class <code>DatabaseIdentificationView</code>
    */
  public DatabaseIdentificationView()
  {
    Locale locale = NLSUtil.getClientLocale();
    configBundle = ResourceBundle.getBundle(
                                            "oracle.sysman.db.config.ui.DbConfigUiMsg",
                                            locale);
    resMapper  = new DbConfigResourceMapperBean();


    sc = EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
    // The constructor requires pageFlowScope.dbCreateDataBean to resolve; if it is null, the next
    // line throws NullPointerException.
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean = cDataBean.getDbCreateBean();

    // 0 = admin managed RAC configuration
    if(dbBean.getRacConfigType() == 0)
    {
        racDbConfigType = ADMIN_MANAGED;
    } 
    else 
    {
        // Every nonzero RAC config type maps here, not only 1.
        racDbConfigType = POLICY_MANAGED;
    }
  }

 public DbConfigResourceMapperBean getResMapper() {
    return resMapper;
 }



  /**
   * Tells whether the RAC database is admin managed.
   * @return true if the configuration type is ADMIN_MANAGED
   */
  
  public boolean isAdminManaged()
  {
    if (racDbConfigType.equals(ADMIN_MANAGED))
    {
      return true;
    }
    return false;
  }

  /**
   * Tells whether the RAC database is policy managed.
   * @return true if the configuration type is POLICY_MANAGED
   */
  
  public boolean isPolicyManaged()
  {
    if (racDbConfigType.equals(POLICY_MANAGED))
    {
      return true;
    }
    return false;
  }


  /**
   * Table listener that handles node list selection events, and updates data 
   * accordingly.
   * @param event an <code>org.apache.myfaces.trinidad.event.SelectionEvent</code>
   */
  public void nodeListSelectionChanged(SelectionEvent event)
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    List nodeList =TableUtilBean.getSelectedRowData(event);


    // Clears the flag on every cluster node first, so nodes dropped from the table selection lose
    // it. Only rows in the new selection are then set.
    for (int i = 0; i < dbBean.getClusterNodes().size(); i++)
    {
      HostSpecificDetails details =
        (HostSpecificDetails)dbBean.getClusterNodes().get(i);
      details.setSelectedNode(false);
    }

    // A null selection leaves all nodes cleared.
    if (nodeList != null)
    {
      for (int j = 0; j < nodeList.size(); j++)
      {
        // The flag is set on the row objects the table returns. defalutNodeListSelection later
        // reads the flags back from getClusterNodes().
        HostSpecificDetails det = (HostSpecificDetails)nodeList.get(j);
        det.setSelectedNode(true);
      }

    }

    EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");

    // A change to the node choice marks the train bean's earlier results as stale.
    trainViewBean.invalidatePreviousResults();

  }

  /**
   * Consolidation is shown only when the HIDE_CONSOLIDATION interview parameter is not "TRUE" in
   * any letter case and DbCreateBean reports isVersion121AndAbove. For example, "true" hides it
   * whatever the version, while a missing parameter leaves the decision to the version check.
   */
  public boolean isConsolidationRendered()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    FacesContext fctx      = FacesContext.getCurrentInstance();

    HttpServletRequest servletReq =
      (HttpServletRequest)fctx.getExternalContext().getRequest();

    String paramValue = (String)DbProvCommonUtil.getInterviewParam(servletReq, "HIDE_CONSOLIDATION");

    boolean hideConsolidation = false;

    // equalsIgnoreCase is called on the literal, so a null parameter value simply counts as not
    // hidden.
    if("TRUE".equalsIgnoreCase(paramValue)) {
      hideConsolidation = true;

    }

    boolean isVersion121AndAbove = dbBean.isVersion121AndAbove();

    return ( !hideConsolidation && isVersion121AndAbove);

  }



  /**
   * A getter with side effects: each evaluation may set the CDB flag on DbCreateBean and may
   * append a PDB admin entry to the data bean's user list. It returns true (option disabled) only
   * for clone templates, or for non-clone templates whose storage attributes list PDBs.
   */
  public boolean isCDBOptionDisabled()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    // For isVersion20AndAbove the CDB flag is forced on first, whatever the method later returns.
    if(dbBean.isVersion20AndAbove()) {
      dbBean.setCDB(true);

    }

    // Only templates with location type 1, or templates that StaticTemplateHelper does not
    // recognise as supplied for this version, are inspected further. Any other template returns
    // false at the else branch.
    if (dbBean.getDatabaseTemplateLocationType() == 1 ||
        !StaticTemplateHelper.isOracleSuppliedTemplate(dbBean.getDatabaseTemplate(),
                                                       dbBean.getDatabaseVersion()))
    {
      TemplateInfo tInfo = dbBean.getTemplateInfo();

      // With no template info the option stays enabled.
      if(tInfo == null) {
        return false;

      }
      else
      {
        // A clone template always disables the option. CDB is set true when the template has PDBs
        // or the version check passes, and false otherwise. For example, a clone with two PDBs
        // sets CDB true and returns true.
        if(dbBean.isCloneTemplate())
        {
          // a clone template with pluggable databases forces a CDB
          if(tInfo.getPluggableDatabases().getPdbs().size() > 0) {
            dbBean.setCDB(true);
            ArrayList dbUserList = cDataBean.getDbUserList();
            // The size check means repeated evaluations never grow the list past four entries. The
            // new entry takes the PDB admin name and password from DbCreateBean, with the password
            // also used as the confirmation.
            if(dbUserList.size() < 4) {
                DbUserDetail detail = new DbUserDetail();
                detail.setUsername(dbBean.getPdbAdminUsername());
                detail.setPassword(dbBean.getPdbAdminPassword());
                detail.setConfirmPassword(cDataBean.getDbCreateBean().getPdbAdminPassword());
                dbUserList.add(detail);
            }
          }
          else {
            if(dbBean.isVersion20AndAbove()) {
              dbBean.setCDB(true);
            }
            else {
              dbBean.setCDB(false);
            }
          }

          return true;
        }

          // a non-clone template with pluggable databases in its storage attributes forces a CDB
          if(tInfo.getStorageAttributes().getPluggableDatabases().getPdbs().size() > 0) {
            dbBean.setCDB(true);
            return true;
          }
      }

    }
    else
    {
      return false;
    }
    // Non-clone templates without PDBs in their storage attributes fall through to here, leaving
    // the option enabled.
    return false;
  }


  /**
   * Outside embedded mode, a reference host whose home is not Enterprise Edition disables the
   * option. In that case the PDB count is also set to "1" on every evaluation. The reference host
   * must be non-null.
   */
  public boolean isNoOfPDBsOptionDisabled()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();


    if (!dbBean.getReferenceHost().isHomeEnterpriseEdition() &&
        !dbBean.isEmbeddedMode())
    {
      dbBean.setNumOfPdbs("1");
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isWindowsSvcCredsRequired()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    // Only a non-null Windows security user name matters here, so an empty string still makes the
    // credentials required.
    return cDataBean.getWindowsSecurityUserName() != null;
  }


  /**
   * Uses the same clear-then-set pattern as nodeListSelectionChanged, but the flags live on the
   * data bean's ServerpoolUIInfo list. defaultServerpoolSelection reads them back from that list.
   */
  public void serverPoolListSelectionChanged(SelectionEvent event)
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    List selectedServerpoolList = TableUtilBean.getSelectedRowData(event);

    ArrayList fullList = cDataBean.getServerpoolList();

    for ( int i = 0 ; i < fullList.size() ; i++)
      {
        ServerpoolUIInfo uiInfo = (ServerpoolUIInfo)fullList.get(i);
        uiInfo.setSelected(false);

      }

    for ( int i = 0 ; i < selectedServerpoolList.size() ; i++)
    {
      ServerpoolUIInfo uiInfo = (ServerpoolUIInfo)selectedServerpoolList.get(i);
      uiInfo.setSelected(true);

    }

    EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");

    trainViewBean.invalidatePreviousResults();
  }

  /**
   * Builds one item per cluster node, using the node name as both label and value. Non-RAC
   * databases get an empty list.
   */
  public List <SelectItem>getNodeListItems()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    SelectItem item =null;
    List <SelectItem> items= new ArrayList<SelectItem>();
    if(dbBean.isRacDb()) {
      for (int i = 0; i < dbBean.getClusterNodes().size(); i++)
      {
        HostSpecificDetails details =
          (HostSpecificDetails)dbBean.getClusterNodes().get(i);

        item= new SelectItem();
        item.setLabel(details.getNodeName());
        item.setValue(details.getNodeName());

        items.add(item);

      }
    }
    return items;
  }

  /**
   * Returns the names of the flagged cluster nodes in cluster order, as the selected values for
   * the node items above. Non-RAC databases get an empty list.
   */
  public List getSelectedNodeListItems()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    List selectedNodeListItems = new ArrayList();
    if(dbBean.isRacDb()) {
      for (int i = 0; i < dbBean.getClusterNodes().size(); i++)
      {
        HostSpecificDetails details =
          (HostSpecificDetails)dbBean.getClusterNodes().get(i);

        if (details.isSelectedNode())
        {
          selectedNodeListItems.add(details.getNodeName());
        }

      }
    }
    return selectedNodeListItems;
  }

  public List <SelectItem> getServerpoolListItems()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    SelectItem item =null;
    List <SelectItem> items= new ArrayList<SelectItem>();
    if(dbBean.isRacDb()) {
      for (int i = 0; i < dbBean.getServerPoolList().size(); i++)
      {
        ServerPoolDetails details =
          (ServerPoolDetails)dbBean.getServerPoolList().get(i);

        item= new SelectItem();

        // For example, a pool named pool1 with cardinality 2 gets the label "pool1(2)" and the
        // value "pool1".
        item.setLabel(details.getName() + "(" + details.getCardinality() + ")");// for listbox label
        item.setValue(details.getName());

        items.add(item);

      }
    }
    return items;
  }

  /**
   * Reads the selected flag from DbCreateBean's ServerPoolDetails list, which is separate from the
   * ServerpoolUIInfo list that serverPoolListSelectionChanged marks.
   */
  public List getSelectedServerpoolListItems()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    List selectedServerPools = new ArrayList();

    if(dbBean.isRacDb()) {
      for (int i = 0; i < dbBean.getServerPoolList().size(); i++)
      {
        ServerPoolDetails details =
          (ServerPoolDetails)dbBean.getServerPoolList().get(i);

        if (details.isSelected())
        {
          selectedServerPools.add(details.getName());
        }

      }
    }
    return selectedServerPools;
  }

  public void setRacDbConfigType(String racDbConfigType)
  {
    // The string is stored before the mapping, so a null argument is kept and then fails at the
    // equals call below.
    this.racDbConfigType = racDbConfigType;
    	
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    // 0 = admin managed, 1 = policy managed
    if(racDbConfigType.equals(ADMIN_MANAGED)) {
       dbBean.setRacConfigType(0);
    } 
    else 
    {
       dbBean.setRacConfigType(1);
    }

  }

  public String getRacDbConfigType()
  {
    return racDbConfigType;
  }




  public boolean isDbIDLocked()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
      
    if(cDataBean.isDbIDSelectionLocked()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Each click flips the data bean's lock flag and registers the clicked component as a partial
   * target, so it is re-rendered with the new state. The PDB options, PDB prefix and credentials
   * handlers below follow the same pattern.
   */
  public void handleLockDbId(ActionEvent actionEvent) 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    cDataBean.setDbIdSelectionLocked(!cDataBean.isDbIDSelectionLocked());

    AdfUtil.addPartialTarget(actionEvent.getComponent());

  }

  public boolean isPDBOptionsLocked() 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
      
    if(cDataBean.isPDBOptionsLocked()) {
      return true;
    } else {
      return false;
    }
  }
  
  public void handleLockPDBOptions(ActionEvent actionEvent) 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    cDataBean.setPDBOptionsLocked(!cDataBean.isPDBOptionsLocked());

    AdfUtil.addPartialTarget(actionEvent.getComponent());

  } 
  
  public boolean isPDBPrefixLocked() 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
      
    if(cDataBean.isPDBPrefixLocked()) {
      return true;
    } else {
      return false;
    }
  }
  
  public void handleLockPDBPrefix(ActionEvent actionEvent) 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    cDataBean.setPDBPrefixLocked(!cDataBean.isPDBPrefixLocked());

    AdfUtil.addPartialTarget(actionEvent.getComponent());

  } 
  
  public boolean isDbCredsLocked()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    if (cDataBean.isDbCredsSelectionLocked())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public void handleLockDbCreds(ActionEvent actionEvent)
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    cDataBean.setDbCredsSelectionLocked(!cDataBean.isDbCredsSelectionLocked());

    AdfUtil.addPartialTarget(actionEvent.getComponent());

  }

  public boolean isNewServerpoolCreation()
  {
     CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    if(dbBean.isCreateNewServerpool()) {
      return true;
    } else {
      return false;
    }
  }
  
  public boolean isNewPQpoolCreation() {
     CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    if(dbBean.isCreateNewPQpool()) {
      return true;
    } else {
      return false;
    }
  }
  

  public void setNewServerpoolCreation(boolean newServerPool)
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    dbBean.setCreateNewServerpool(newServerPool);
  }
  
  /**
   * The inverse view of DbCreateBean's createNewServerpool flag. Paired with
   * isNewServerpoolCreation, it lets two controls share one stored value: setting existing to true
   * stores createNew as false.
   */
  public boolean isExistingServerpool() 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    if(dbBean.isCreateNewServerpool()) {
      return false;
    } else {
      return true;
    }
  }
  
  public void setExistingServerpool(boolean existingServerpool)
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    dbBean.setCreateNewServerpool(!existingServerpool);
  }
  
  /**
   * Takes the message from the view-scoped page model's bundle, not from configBundle, and passes
   * the reference host's target name as the only format argument.
   */
  public String getAMRefHostTip()
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    
    HostSpecificDetails refHost = dbBean.getReferenceHost();

    DatabaseIdentificationPageModel pageModel = 
          (DatabaseIdentificationPageModel) AdfUtil.resolveVariable("viewScope.dbIdentificationPageModel"); 

    return MessageFormat.format(pageModel.getConfigBundle().getString("ADMIN_MANAGED_RAC_REF_NODE_HINT"), 
                                new String[]{ refHost.getHostTargetName() });
  }

  public String getAMHUBHostTip()
  {
    DatabaseIdentificationPageModel pageModel =
                (DatabaseIdentificationPageModel) AdfUtil.resolveVariable("viewScope.dbIdentificationPageModel");

    return pageModel.getConfigBundle().getString("ADMIN_MANAGED_RAC_HUB_NODE_HINT");
  }


  
  public boolean isSameDbPassword() 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    if(dbBean.isSameDbPassword()) {
      return true;
    } else {
      return false;
    }
  }
  
  public void setSameDbPassword(boolean samePassword)
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    dbBean.setSameDbPassword(samePassword);
  }
  
  /**
   * The inverse of isSameDbPassword over the same DbCreateBean flag. setDiffDbPassword(true)
   * stores sameDbPassword as false.
   */
  public boolean isDiffDbPassword() 
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    if(dbBean.isSameDbPassword()) {
      return false;
    } else {
      return true;
    }    
  }

  public void setDiffDbPassword(boolean diffPassword)
  {
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();
    dbBean.setSameDbPassword(!diffPassword);
  }  
  
  public void setMultiHostDetailList(List<HostDetail> multiHostDetailList)
  {
    this.multiHostDetailList = multiHostDetailList;
  }

  public List<HostDetail> getMultiHostDetailList()
  {
    return multiHostDetailList;
  }

  public void setCustomSID(String customSID)
  {
    this.customSID = customSID;
  }

  public String getCustomSID()
  {
    return customSID;
  }

  public void setCustomGDB(String customGDB)
  {
    this.customGDB = customGDB;
  }

  public String getCustomGDB()
  {
    return customGDB;
  }

  /**
   * Also pushes the flag into the data bean's customSidAndGdb setting, while the getter returns
   * only the local field.
   */
  public void setCustomizationEnabled(boolean customizationEnabled)
  {
    this.customizationEnabled = customizationEnabled;
    CreateDbDataBean dataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    dataBean.setCustomSidAndGdb(customizationEnabled);
  }

  public boolean isCustomizationEnabled()
  {
    return customizationEnabled;
  }

  /**
   * Runs when the customization popup is fetched. It copies DbCreateBean's SID and global name
   * into the custom fields only where those fields are blank and the bean values are not. For
   * example, a null custom SID and a bean SID of orcl give a custom SID of orcl and a rebuilt
   * list.
   */
  public void prepareCustomMultiHostList(PopupFetchEvent ae)
  {
    try
    {
      CreateDbDataBean dataBean  =
        (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
      DbCreateBean dbBean = dataBean.getDbCreateBean();
      boolean dirtyList = false;
      // Populate the custom sid and gdb with values from dbbean
      if ((getCustomSID() == null || getCustomSID().trim().equals("")) && dbBean.getSid() != null && !dbBean.getSid().trim().equals(""))
      {
         dirtyList = true;
         setCustomSID(dbBean.getSid());
      }
      if ((getCustomGDB() == null || getCustomGDB().trim().equals("")) && dbBean.getGlobalDbName() != null && !dbBean.getGlobalDbName().trim().equals(""))
      {
         dirtyList = true;
         setCustomGDB(dbBean.getGlobalDbName());
      }
      if (dirtyList) // Form the sid and gdb list using above values
      {
        // isClick false means blank custom values leave existing per-host entries untouched
        // instead of clearing them.
        populateMultiHostDetailList(dataBean, dbBean, false);
      }
    }
    catch (Exception e)
    {
       // Any failure, including validation errors thrown by CreateDBUtil, is logged and reported
       // in an error dialog titled from ID_CUSTOMIZATION_FAIL.
       s_log.severe("Error while creating custom sid list for multihost: ", e);
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, configBundle.getString("ID_CUSTOMIZATION_FAIL"),
                 e.getLocalizedMessage());
    }
  }

  public void populateMultiHostList(ActionEvent ae)
  {
    try
    {
      CreateDbDataBean dataBean  =
        (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
      DbCreateBean dbBean = dataBean.getDbCreateBean();
      // Only the component with id "populate" triggers a rebuild, and isClick true makes blank
      // custom values clear each host's entry.
      if (ae.getComponent().getId().equals("populate"))
      {
        populateMultiHostDetailList (dataBean, dbBean, true);
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error while populating multihost list: ", e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, configBundle.getString("ID_CUSTOMIZATION_FAIL"),
                 e.getLocalizedMessage());
    }
  }

  /**
   * For host index i (0-based), builds numbered names with suffix i + 1 from the custom GDB and
   * SID. Validation runs on every iteration against the list size and the RAC flag, and an invalid
   * value throws out of the loop. An empty multihost list changes nothing and validates nothing.
   */
  private void populateMultiHostDetailList(CreateDbDataBean dataBean, DbCreateBean dbBean, boolean isClick) throws Exception
  {
    for (int i = 0; i < dataBean.getMultiHostDetailList().size(); i++)
    {
      // Global DB Name list creation
      if ((getCustomGDB() != null && !getCustomGDB().trim().equals("")))
      {
         String gdb = getCustomGDB();
         CreateDBUtil.validateGlobalDbName(gdb, dataBean.getMultiHostDetailList().size(), dbBean.isRacDb());
         // The number goes before the first dot. For example, db.dom becomes db1.dom for the first
         // host, and a name with no dot, db, becomes db1.
         if (gdb.indexOf(".") != -1)
         {
           String dbName = gdb.substring(0, gdb.indexOf("."));
           String domain = gdb.substring(gdb.indexOf("."), gdb.length());
           gdb = dbName + Integer.toString(i + 1) + domain;
         } else {
           gdb = gdb + Integer.toString(i + 1);
         }
         ((HostDetail)dataBean.getMultiHostDetailList().get(i)).setGdbname(gdb);
       } else if ((getCustomGDB() == null || getCustomGDB().trim().equals("")) && isClick) {
           ((HostDetail)dataBean.getMultiHostDetailList().get(i)).setGdbname("");
       }
      
       // sid list creation
       if ((getCustomSID() != null && !getCustomSID().trim().equals("")))
       {
         String sid = getCustomSID();
         CreateDBUtil.validateSid(sid, dataBean.getMultiHostDetailList().size(), dbBean.isRacDb());
         // In embedded non-RAC mode, each numbered SID is checked against existing oracle_database
         // targets on that host. On the first clash the exception leaves earlier hosts, and this
         // host's global name, already updated.
         if (dbBean.isEmbeddedMode() && !dbBean.isRacDb() && CreateDBUtil.isSidExistingInRepos(
                                   sid + Integer.toString(i + 1),
                                   ((HostDetail)dataBean.getMultiHostDetailList().get(i)).getHostName(),
                  "oracle_database"))
         {
            throw new Exception(configBundle.getString("SID_ALREADY_EXISTS"));
         }
         ((HostDetail)dataBean.getMultiHostDetailList().get(i)).setSid(sid+ Integer.toString(i + 1));
       } else if ((getCustomSID() == null || getCustomSID().trim().equals("")) && isClick) {
           ((HostDetail)dataBean.getMultiHostDetailList().get(i)).setSid("");
       }
     }
  }

  /**
   * Only the OK outcome validates the data bean's multihost list through the page model, and a
   * failure is shown as an error dialog. Any other outcome leaves the populated values as they
   * are.
   */
  public void returnFromCustomDialog(DialogEvent de)
  {
    DatabaseIdentificationPageModel idPageModel = (DatabaseIdentificationPageModel)AdfUtil.resolveVariable("viewScope.dbIdentificationPageModel");
    CreateDbDataBean dataBean = idPageModel.getCreateDbDataBean();

    if (de.getOutcome() == DialogEvent.Outcome.ok)
    {
       // Validate the customized multi host details
      try
      {
        idPageModel.validateCustomIdValues(dataBean.getMultiHostDetailList());
      }
      catch (Exception e)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, configBundle.getString("ID_CUSTOMIZATION_FAIL"),
                 e.getLocalizedMessage());
      }
    }
  }

  /**
   * Keeps a PDB admin entry at index 3 of the user list in step with the PDB creation controls. A
   * checked sbc1 adds the entry when isCreateDefaultPdbs is set and removes it otherwise. A
   * checked sbr4 adds it, a checked sbr3 removes it, and an unchecked sbc1 removes it. Adding
   * happens only below four entries and removing only at exactly four, so repeated events do not
   * duplicate or over-remove.
   */
  public void pdbCreationSelectionChanged(ValueChangeEvent valueChangeEvent) 
  {  
    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbBean        = cDataBean.getDbCreateBean();

    // Unboxing requires a non-null Boolean new value.
    boolean isClicked = (Boolean) valueChangeEvent.getNewValue();
    String componentId = ((UIComponent)valueChangeEvent.getSource()).getId();
    
    if(isClicked) {
      if(componentId.equals("sbc1"))
      {
        if(dbBean.isCreateDefaultPdbs()) {
          ArrayList dbUserList = cDataBean.getDbUserList();
          if(dbUserList.size() < 4) {
              DbUserDetail detail = new DbUserDetail();
              detail.setUsername(dbBean.getPdbAdminUsername());
              detail.setPassword(dbBean.getPdbAdminPassword());
              detail.setConfirmPassword(cDataBean.getDbCreateBean().getPdbAdminPassword());
              dbUserList.add(detail);
          }
        }
        else {
          ArrayList dbUserList = cDataBean.getDbUserList();
          if(dbUserList.size() == 4) {
              dbUserList.remove(3);
          }
        }
      }
      else if(componentId.equals("sbr4"))
      {
        ArrayList dbUserList = cDataBean.getDbUserList();
        if(dbUserList.size() < 4) {
            DbUserDetail detail = new DbUserDetail();
            detail.setUsername(dbBean.getPdbAdminUsername());
            detail.setPassword(dbBean.getPdbAdminPassword());
            detail.setConfirmPassword(cDataBean.getDbCreateBean().getPdbAdminPassword());
            dbUserList.add(detail);
        }
      }
      else if(componentId.equals("sbr3"))
      {
        ArrayList dbUserList = cDataBean.getDbUserList();
        if(dbUserList.size() == 4) {
            dbUserList.remove(3);
        }
      }
    }
    else
    {
      if(componentId.equals("sbc1"))
      {
          ArrayList dbUserList = cDataBean.getDbUserList();
          if(dbUserList.size() == 4) {
              dbUserList.remove(3);
          }
      }
    }
  }

  public void defaultTableSelection(PhaseEvent pe)
  {
    // Acts only in the render-response phase; every other phase returns at once.
    if (!pe.getPhaseId().equals(PhaseId.RENDER_RESPONSE))
      return;

    CreateDbDataBean cDataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbBean = cDataBean.getDbCreateBean();

    defalutNodeListSelection(dbBean);
    defaultServerpoolSelection(cDataBean);
  }

  /**
   * Points the table at each flagged node's row and adds that row key to the table's current
   * selection, so existing keys are kept. If no node is flagged, rks stays null and the table
   * selection is left untouched. The table is looked up by the id nodeListTable.
   */
  private void defalutNodeListSelection(DbCreateBean dbBean)
  {
    ArrayList nodeList = dbBean.getClusterNodes();

    if (nodeList != null && nodeList.size() > 0)
    {
      RichTable nodeListTable     =
        (RichTable)EMDBConfigUIUtil.getComponent("nodeListTable");

      RowKeySet rks = null;

      for (int i = 0; i < nodeList.size(); i++)
      {
        if (((HostSpecificDetails)(nodeList.get(i))).isSelectedNode())
        {
          nodeListTable.setRowIndex(i);
          rks = nodeListTable.getSelectedRowKeys();
          rks.add(nodeListTable.getRowKey());
        }
      }

      if (rks != null)
      {
        nodeListTable.setSelectedRowKeys(rks);
      }
    }
  }

  /**
   * Starts from the table's current selected keys and adds the row key of only the first flagged
   * pool, because the loop breaks there. rks starts non-null, so the selection is written back
   * even when no pool is flagged.
   */
  private void defaultServerpoolSelection(CreateDbDataBean dataBean)
  {
    ArrayList spList = dataBean.getServerpoolList();

    if (spList != null && spList.size() > 0)
    {
      RichTable spListTable = (RichTable)EMDBConfigUIUtil.getComponent("serverpoolListTable");

      RowKeySet rks = spListTable.getSelectedRowKeys();

      for (int i = 0; i < spList.size(); i++)
      {
        if (((ServerpoolUIInfo)(spList.get(i))).isSelected())
        {
          spListTable.setRowIndex(i);
          rks = spListTable.getSelectedRowKeys();
          rks.add(spListTable.getRowKey());
          break;
        }
      }

      if (rks != null)
      {
        spListTable.setSelectedRowKeys(rks);
      }
    }
  }
}
