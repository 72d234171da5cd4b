/*
 * Backs a page where the user keeps a list of primary shard targets (database or RAC database) and
 * gives each one a database, database host and GSMUSER credential. Removing a shard moves it to a
 * side list, and the target selector offers only those removed databases, so picking one moves it
 * back with its credential choices intact. Page-level credential choices can be copied onto every
 * shard, and onNext checks that each shard has all three credentials. A popup creates new
 * credentials: credsPopupActionPerformed picks the kind, getCredSegBean builds its form lazily,
 * and onAddCredsPopupButtonPress saves it and refreshes every credential list.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.lcm.PrimaryShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.CredentialDataBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.DbCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.DbHostCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.GsmUserCredSelectionBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class PrimaryShardSelectionViewBean extends GdsBaseLaunchViewBean
{
  private static final Logger m_log   =Logger.getLogger(PrimaryShardSelectionViewBean.class);
  
  /**
   * Loaded once per bean with the client locale; supplies the validation and save-error messages
   * thrown by onNext and onAddCredsPopupButtonPress.
   */
  private ResourceBundle m_gdsRB      = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

  private TargetSelectorUIBean m_shardSelectorUIBean = new TargetSelectorUIBean();
  
  private String shardSpace = "";
  
  private String shardGroup = "";


  /**
   * Shards currently on the page; the shard table, the tree model and the credential loops all
   * read this list.
   */
  private ArrayList<PrimaryShardDataBean> primaryShardList = new ArrayList<>();
  
  /**
   * Built on first request around whatever list object primaryShardList holds at that moment, then
   * reused.
   */
  private TreeModel primaryShardTreeModel = null;
  
  
  /**
   * Shards taken off the page, kept whole so their credential selections survive re-adding; their
   * names also feed the selector's SQL filter.
   */
  ArrayList<PrimaryShardDataBean> removedShardsList = new ArrayList<>();
  
  /**
   * Page-level credential choices that applyCommonCredSettings copies to each shard; each shard
   * also has its own beans of these three kinds.
   */
  private DbCredSelectionBean  dbCredSelectionBean;
  
  private DbHostCredSelectionBean  dbHostCredSelectionBean;
  

  private GsmUserCredSelectionBean  gsmUserCredSelectionBean;
  
  /**
   * Form for the credential being created in the popup; null means getCredSegBean must build a new
   * one for newCredType.
   */
  private EMCredsSegmentBean newCredsSegmentBean = null;
  
  /**
   * Last row selected in the shard table; removePrimaryShard acts on it and the new-credential
   * forms take their target type from it.
   */
  private PrimaryShardDataBean currentPrimaryShard = null;
  
  
  /**
   * GSMUSER credentials use DB_CRED, so two kinds cover all three popup buttons.
   */
  private enum NEW_CRED_TYPE {
    DB_CRED, DBHOST_CRED
  }
  
  private NEW_CRED_TYPE newCredType = NEW_CRED_TYPE.DB_CRED;
 
  public PrimaryShardSelectionViewBean()  {
    dbCredSelectionBean = new DbCredSelectionBean();
    dbHostCredSelectionBean = new DbHostCredSelectionBean();
    gsmUserCredSelectionBean = new GsmUserCredSelectionBean();
  }
  
  
  /**
   * Only the first selected target is used, so an empty list throws IndexOutOfBoundsException. It
   * is matched by target name against removed shards; if several match, the last one wins, and a
   * name with no match adds nothing.
   */
  @Override
  protected void updateDataBean(List<TargetSelectorTarget> targetList) {
    TargetSelectorTarget tgt = targetList.get(0);
    PrimaryShardDataBean addedShard = null;
    for (PrimaryShardDataBean removedShard : removedShardsList) {
      if( tgt.getTargetName().equals(removedShard.getTargetName()) ) {
        addedShard = removedShard;
      }
    }
    
    if( addedShard != null ) {
      primaryShardList.add( addedShard );
      removedShardsList.remove(addedShard);
    }
  }

  
  /**
   * Copies each page-level credential onto every shard. The prefCredApplied flags are set on the
   * page-level beans, true only when that bean's choice is PREF_CRED; with no shards the loop does
   * not run and the flags keep their old values.
   */
  public void applyCommonCredSettings(ActionEvent ae) {
    
    for (PrimaryShardDataBean primaryShard : primaryShardList) {
      
      primaryShard.getDbCredSelectionBean().setCurrentCredential(getDbCredSelectionBean().getCurrentCredential());
      if( dbCredSelectionBean.getCurrentCredChoice().equals(CredentialDataBean.CredType.PREF_CRED.toString())) {
        dbCredSelectionBean.setPrefCredApplied(true);
      }
      else {
        dbCredSelectionBean.setPrefCredApplied(false);
      }
        
      primaryShard.getDbHostCredSelectionBean().setCurrentCredential(getDbHostCredSelectionBean().getCurrentCredential());
      if( dbHostCredSelectionBean.getCurrentCredChoice().equals(CredentialDataBean.CredType.PREF_CRED.toString())) {
        dbHostCredSelectionBean.setPrefCredApplied(true);
      }
      else {
        dbHostCredSelectionBean.setPrefCredApplied(false);
      }
    
      primaryShard.getGsmUserCredSelectionBean().setCurrentCredential(getGsmUserCredSelectionBean().getCurrentCredential());
      if( gsmUserCredSelectionBean.getCurrentCredChoice().equals(CredentialDataBean.CredType.PREF_CRED.toString())) {
        gsmUserCredSelectionBean.setPrefCredApplied(true);
      }
      else {
        gsmUserCredSelectionBean.setPrefCredApplied(false);
      }
    
    }
  }

  public void setDbCredSelectionBean( DbCredSelectionBean dbCredSelectionBean) {
    this.dbCredSelectionBean = dbCredSelectionBean;
  }

  public DbCredSelectionBean getDbCredSelectionBean() {
    return this.dbCredSelectionBean;
  }

  
  public void setDbHostCredSelectionBean( DbHostCredSelectionBean dbHostCredSelectionBean) {
    this.dbHostCredSelectionBean = dbHostCredSelectionBean;
  }

  public DbHostCredSelectionBean getDbHostCredSelectionBean() {
    return this.dbHostCredSelectionBean;
  }
  
  public void setGsmUserCredSelectionBean( GsmUserCredSelectionBean gsmUserCredSelectionBean) {
    this.gsmUserCredSelectionBean = gsmUserCredSelectionBean;
  }

  public GsmUserCredSelectionBean getGsmUserCredSelectionBean() {
    return this.gsmUserCredSelectionBean;
  }
  
  
  /**
   * A selection of more or fewer than one row leaves the previous current shard in place.
   */
  public void setSelectedShardDetail( SelectionEvent se) {
    
    List tableList = TableUtilBean.getSelectedRowData(se);
    if( tableList != null && tableList.size() == 1) {
      currentPrimaryShard = (PrimaryShardDataBean)tableList.get(0);
    }
  }
  
  
  /**
   * Does nothing until a row has been selected; the shard moves to the removed list, which then
   * widens the selector filter.
   */
  public void removePrimaryShard(ActionEvent ae) {
  
    if( currentPrimaryShard != null ) {
      primaryShardList.remove(currentPrimaryShard);
      removedShardsList.add(currentPrimaryShard);
    }
  }
  
  public void setCurrentPrimaryShard( PrimaryShardDataBean currentPrimaryShard) {
    this.currentPrimaryShard = currentPrimaryShard;
  }
  
  /**
   * Same single-row rule as setSelectedShardDetail: zero or several selected rows leave
   * currentPrimaryShard unchanged.
   */
  public void setSelectedPrimaryShard( SelectionEvent se) {
    
    List tableList = TableUtilBean.getSelectedRowData(se);
    if( tableList != null && tableList.size() == 1) {
      currentPrimaryShard = (PrimaryShardDataBean)tableList.get(0);
    }
  }
  
  public PrimaryShardDataBean getCurrentPrimaryShard( ) {
    return currentPrimaryShard;
  }
  
  public void setShardSpace(String shardSpace) {
    this.shardSpace = shardSpace;
  }

  public String getShardSpace() {
    return shardSpace;
  }

  public void setShardGroup(String shardGroup) {
    this.shardGroup = shardGroup;
  }

  public String getShardGroup() {
    return shardGroup;
  }

  public void setPrimaryShardList( ArrayList<PrimaryShardDataBean> primaryShardList) {
    this.primaryShardList = primaryShardList;
  }

  public List<PrimaryShardDataBean> getPrimaryShardList() {
    return primaryShardList;
  }
  
  /**
   * Builds a new list of shards whose shard space equals the argument exactly; changing that list
   * does not change primaryShardList.
   */
  public List<PrimaryShardDataBean> getPrimaryShardList(String shardspace) {
    
    List<PrimaryShardDataBean> primaryShardListForShardspace = new ArrayList<>();
    for (PrimaryShardDataBean primaryShard : primaryShardList) {
      if( primaryShard.getShardSpace().equals(shardspace) ) {
        primaryShardListForShardspace.add(primaryShard);
      }
    }
    return primaryShardListForShardspace;
  }
  

  @Override
  protected List<String> getPropertiesToFetch() {
    // Empty lists here and in the other column overrides leave the selector with no extra
    // properties or columns.
    return Collections.emptyList();
  }

  @Override
  protected List<String> getTargetTypesToFetch() {
    
    List<String> targetTypes = new ArrayList<>();
    targetTypes.add("oracle_database");
    targetTypes.add("rac_database");
    return targetTypes;
  }

  /**
   * For removed names A and O'B the filter becomes "... property_value in ('A', 'O''B' ) INTERSECT
   * ..." with the version query, so only removed databases whose DBVersion string sorts above
   * '12.2.0.0.0' are offered.
   */
  @Override
  protected List<AbstractTargetFilter> getTargetSelFilter()  {

    // Only previously removed shards on databases newer than 12.2 can be selected again
    List<AbstractTargetFilter> sqlFilter = new ArrayList<>();
     StringBuffer sbr = new StringBuffer("");
    sbr.append("select target_guid from mgmt_target_properties where property_name = 'DBName' and property_value in (");
    if( removedShardsList.size() > 0 ) {
      for (PrimaryShardDataBean removedShard : removedShardsList) {
        // Doubling each apostrophe keeps a name inside its SQL string literal; String.valueOf
        // turns a null name into the text "null".
        sbr.append("'").append(String.valueOf(removedShard.getName()).replace("'", "''")).append("', ");
      }
      // Drops the trailing ", " left after the last name.
      sbr = new StringBuffer(sbr.substring(0, sbr.length()-2));
    }
    else {
      // With nothing removed, a single empty literal keeps the IN list valid SQL.
      sbr.append("''");
    }
    sbr.append(" ) ");
    sbr.append(" INTERSECT \n");
    sbr.append("select target_guid from mgmt_target_properties where property_name = 'DBVersion' and property_value > '12.2.0.0.0'");
    m_log.finest("Generated SQL "+sbr);
    sqlFilter.add(new SQLTargetFilter( new String(sbr) ));
    return sqlFilter;
  }

  @Override
  protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns() {
    return Collections.emptyList();
  }

  @Override
  protected List<String> getUIComponents() {
    ArrayList<String> compList = new ArrayList<>();
    // Component id of the shard table, the same id the save handler refreshes.
    compList.add("emT:pc1:shrdTbl");
    return compList;
  }

  @Override
  protected List<AbstractTargetSelectorColumn> getAdditionalColumns() {
    return Collections.emptyList();
  }
  
  /**
   * Checks shards in list order and, for each, the database, host and GSMUSER credentials in that
   * order; the first missing one throws a localized message naming the target. Returns null only
   * when every shard passes; a null or empty list throws SELECT_AT_LEAST_ONE_PRIMARY.
   */
  public String onNext() throws Exception {
    
    if( primaryShardList != null && primaryShardList.size() > 0  ) {
      for (PrimaryShardDataBean primaryShard : primaryShardList) {
        if( primaryShard.getDbCredSelectionBean().getCurrentCredential() == null ) {
          String msg = MessageFormat.format(m_gdsRB.getString("NO_DB_CRED_SELECTED"), primaryShard.getTargetName());
          throw new Exception(msg);
        }
        if( primaryShard.getDbHostCredSelectionBean().getCurrentCredential() == null ) {
          String msg = MessageFormat.format(m_gdsRB.getString("NO_DBHOST_CRED_SELECTED"), primaryShard.getTargetName());
          throw new Exception(msg);
        }
        if( primaryShard.getGsmUserCredSelectionBean().getCurrentCredential() == null ) {
          String msg = MessageFormat.format(m_gdsRB.getString("NO_GSMUSER_CRED_SELECTED"), primaryShard.getTargetName());
          throw new Exception(msg);
        }
        
        // Verify correct GSMUSER user is selected as part of cred
        EMCredentialReference credRef = primaryShard.getGsmUserCredSelectionBean().getCurrentCredential().getCredRef(
                primaryShard.getTargetName(),primaryShard.getTargetType(),
                "oracle_database");
        // The reference is resolved for the shard's own target with oracle_database as the
        // authenticating type; the username check ignores case, and its message names the shard by
        // getName rather than target name.
        EMCredential cred = credRef.getCredential();
        if (!"GSMUSER".equalsIgnoreCase(cred.getTargetUsername()))
        {
          throw new Exception(MessageFormat.format(m_gdsRB.getString("SPECIFY_VALID_GSMUSER_CRED"),primaryShard.getName()));
        }
      }
      return null; 
    }

    throw new Exception(m_gdsRB.getString("SELECT_AT_LEAST_ONE_PRIMARY"));
  }
  
  /**
   * An unknown button id leaves newCredType as it was, but the form is still reset and the popup
   * still opens.
   */
  public void credsPopupActionPerformed(javax.faces.event.ActionEvent ae) {

    String id = ae.getComponent().getId();
    switch (id) {
      case "newDBCred":
        newCredType = NEW_CRED_TYPE.DB_CRED;
        break;
      case "newHostCred":
        newCredType = NEW_CRED_TYPE.DBHOST_CRED;
        break;
      case "newGsmUserCred":
        // GsmUser credentials are database credentials
        newCredType = NEW_CRED_TYPE.DB_CRED;
        break;
    }
    
    // Clearing the form makes the next getCredSegBean call build one for the kind chosen above.
    newCredsSegmentBean = null;

    StringBuilder jsResponse = new StringBuilder();
    // Opens the popup in the browser by its client id, since the action runs on the server.
    jsResponse.append("AdfPage.PAGE.findComponent('emT:pc1:addCredPopup').show();");
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
    service.addScript(fc, jsResponse.toString());
  }

  /**
   * Builds the form only once per popup opening; a credential error is logged and null is returned
   * instead of a form.
   */
  public EMCredsSegmentBean getCredSegBean() {
    
    try {
      if (newCredsSegmentBean == null) {
        if (newCredType == NEW_CRED_TYPE.DB_CRED) {
          newCredsSegmentBean = getPrimaryDBNewCred();
        } else if (newCredType == NEW_CRED_TYPE.DBHOST_CRED) {
          newCredsSegmentBean = getPrimaryDBHostNewCred();

        }

      }
    } catch (EMCredentialException ex) {
      m_log.severe("Error initiating credential segment for new credential " + ex.getMessage());
    }
    return newCredsSegmentBean;
  }
  
  /**
   * Needs currentPrimaryShard to be set, or the target type lookup throws NullPointerException.
   * The target name is left empty and only the type is taken from the shard; new credentials are
   * always saved.
   */
  public EMCredsSegmentBean getPrimaryDBNewCred() throws EMCredentialException {
    
    EMCredsSegmentBean credsBean = null;

    credsBean = EMCredentialObjectFactory.createCredsSegmentBean("primary_db_new_cred");
    credsBean.setTarget("", currentPrimaryShard.getTargetType());
      
    // Set authenticating target type. This is the type of credential we are looking for
    credsBean.setAuthenticatingTargetType("oracle_database");

    credsBean.setTitle("");
    credsBean.setInstruction("");
    credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsBean.setStripeName("TARGETS");

    credsBean.setNewCredAllowed(true);
    credsBean.setPasswordVerificationAllowed(true);
    credsBean.setSearchByCredName(false);
    credsBean.setSearchByCredSet(false);
    credsBean.setAlwaysSaveNewCred(true);
    credsBean.applyInputSettings();
    return credsBean;
  }

  public EMCredsSegmentBean getPrimaryDBHostNewCred() throws EMCredentialException {
    
    EMCredsSegmentBean credsBean = null;

    credsBean = EMCredentialObjectFactory.createCredsSegmentBean("primary_db_new_cred");
    credsBean.setTarget("", currentPrimaryShard.getTargetType());
    // Set authenticating target type. This is the type of credential we are looking
    // for
    credsBean.setAuthenticatingTargetType("host");

    credsBean.setTitle("");
    credsBean.setInstruction("");
    credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsBean.setStripeName("TARGETS");

    credsBean.setNewCredAllowed(true);
    credsBean.setPasswordVerificationAllowed(true);
    credsBean.setSearchByCredName(false);
    credsBean.setSearchByCredSet(false);
    credsBean.setAlwaysSaveNewCred(true);
    credsBean.applyInputSettings();
    return credsBean;
  }

  /**
   * On OK, saves the form and commits, then refreshes the page-level and per-shard credential
   * beans so the new credential can be chosen. EMCredentialException keeps its own message; SQL
   * and credential errors become CANNOT_SAVE_CRED. The form is cleared on every outcome, so the
   * next opening starts fresh.
   */
  public void onAddCredsPopupButtonPress(DialogEvent de) throws Exception {

    if (de.getOutcome() == DialogEvent.Outcome.ok) {
      OracleConnection conn = null;
      try {
        EMSecurityContext.getSecurityContext();
        conn = (OracleConnection) EMSecurityContext.getConnection();
        HaGdsUtil.saveCredentials(conn, newCredsSegmentBean);
        conn.commit();
        
        dbCredSelectionBean.refreshApplicableCreds();
        dbHostCredSelectionBean.refreshApplicableCreds();
        gsmUserCredSelectionBean.refreshApplicableCreds();
        
        // Each shard holds its own credential beans, so each has to reload its list separately.
        for( int i=0; i<primaryShardList.size(); i++ ) {
          primaryShardList.get(i).getDbCredSelectionBean().refreshApplicableCreds();
          primaryShardList.get(i).getDbHostCredSelectionBean().refreshApplicableCreds();
          primaryShardList.get(i).getGsmUserCredSelectionBean().refreshApplicableCreds();
        }
        
        // Refresh the UI as well
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        // Partial refresh makes the table show the reloaded credential lists; if the table is not
        // in the view, no refresh is queued.
        UIComponent uiComp = viewRoot.findComponent("emT:pc1:shrdTbl");
        if (uiComp != null) {
          RequestContext.getCurrentInstance().addPartialTarget(uiComp);
        }
      } catch (SQLException | EMCredentialException | CredentialException ex) {
        m_log.severe("Error saving new credential " + ex.getMessage());
        if( ex instanceof EMCredentialException ) {
          throw new Exception(ex.getLocalizedMessage());
        }
        else {
          throw new Exception(m_gdsRB.getString("CANNOT_SAVE_CRED"));
        }
        
      } finally {
        // Runs even when saving fails, so the connection is closed and a failed form is not
        // reused.
        JDBCUtil.close(conn);
        newCredsSegmentBean = null;
      }
    }
    newCredsSegmentBean = null;
  }
  
  /**
   * Each PrimaryShardDataBean supplies its children through its existingStandbyShards property,
   * giving a primary-then-standby tree.
   */
  public TreeModel  getPrimaryShardsTreeModel() {
    if( primaryShardTreeModel == null ) {
      primaryShardTreeModel = new ChildPropertyTreeModel(primaryShardList, "existingStandbyShards" );
    }
    return primaryShardTreeModel;
  }
}
