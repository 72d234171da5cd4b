/*
 * Backs a wizard page where the user builds a list of shard director entries (GsmDataBean) in a
 * table, through an add/edit/delete popup. The list comes from the CreateGDSDataBean and is
 * wrapped in a table model. actionPerformed sets the dialog mode and opens the popup.
 * onDialogAction then applies the result: it validates host credentials and free ports, and adds
 * or removes rows. m_mode decides whether the current bean is the new one (m_newGsm) or the table
 * selection (m_selGsm). That includes region picks made through RegionLovModel. onNext checks the
 * list and writes it back to the data bean.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class GsmPageModel extends CreateGdsBasePageModel
{
  private static final Logger s_log = Logger.getLogger (GsmPageModel.class);

  /**
   * Table model whose wrapped data is the working list; every add, remove and save goes through
   * getGsmList(), which reads this wrapped data.
   */
  private DataModel m_gsmList;
  private List<EMCredentialInfo> globalNamedCredsList = new ArrayList<EMCredentialInfo> ();
  private List<String> gsmHostPrefCredList            = new ArrayList<String> ();
  /**
   * Lazily set to the first row by getSelectedGsmRow when nothing was set.
   */
  private GsmDataBean selectedGsmRow                  = null;
  private RegionDataBean m_selRegion                  = null;
  private RichPopup m_popup                           = null;
  private RegionLovModel m_regionLov                  = null;
  private ArrayList<RegionDataBean> m_regionList      = new ArrayList<RegionDataBean> ();
  /**
   * Table component id, used for partial page refresh and for clearing the row selection after a
   * delete.
   */
  private static String SD_TABLE_PATH                 = "emT:pc1:gsmTab";
  /**
   * Messages are resolved once, in the client locale at construction time.
   */
  private ResourceBundle gdsRB = ResourceBundle.getBundle ("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                           NLSUtil.getClientLocale ());

  // Component IDs

  private static final String LOV_COMP_PATH = "emT:r2:pt1:pc1:ilov1";
  /**
   * RegionLovModel compares its component name against these two paths to decide whether a pick
   * sets the region or the trace level.
   */
  private static final String SD_TRACE_COMP_PATH = "emT:r2:pt1:pc1:icl1";

  /**
   * Message targets for port errors, so each unavailable port is reported on its own input field.
   */
  private static final String LIST_COMP_PATH = "emT:r2:0:pt1:pc1:inp3";
  private static final String LOC_ONS_COMP_PATH = "emT:r2:0:pt1:pc1:inp4";
  private static final String REM_ONS_COMP_PATH = "emT:r2:0:pt1:pc1:inp5";

  /**
   * Class default constructor
   */
  public GsmPageModel()
  {
    // Builds the table model at construction, so getGsmList() can be called right away.
    initializeData ();
  }

  /**
   * Set popup to be used with shard director add/edit/delete operations
   * @param popup
   */
  public void setPopup(RichPopup popup)
  {
    m_popup = popup;
  }

  /**
   * Get popup being used with shard director operations
   * @return popup object
   */
  public RichPopup getPopup ()
  {
    return m_popup;
  }

  /**
   * Get confirmation message to be displayed in delete shard popup
   * @return message
   */
  public String getDeleteConfirmMessage ()
  {
    // Returns an empty string, not a null, when no row is selected, so the popup text stays blank.
    if (m_selGsm != null)
      return (MessageFormat.format (gdsRB.getString ("DELETE_CONFIRM_SD"),
                                     m_selGsm.getName ()));
    else return ("");
  }
  
  /**
   * initialize Gsm data
   */
  public void initializeData ()
  {
    // The base initialization runs first, before the data bean is read.
    super.initializeData ();

    CreateGDSDataBean dataBean = getCreateGDSDataBean ();
    List<GsmDataBean> gsmList = dataBean.getGsmList ();
    m_gsmList = new EditableTableModel (gsmList);
  }

  /**
   * Check if shard director credentials are valid and set valid credentials on the shard director
   * @param gsmBean
   * @return true if credentials are valid
   */
  private boolean validateGsmCreds (GsmDataBean gsmBean)
  {
    // Runs two checks in order: the credential must log in to the host, then its user must own the
    // Oracle home. Only when both pass is the credential reference stored on the bean. Any
    // exception counts as a failure and its message is shown.
    try
    {
      // verify if entered gsm host credentials are valid
      EMCredentialReference credRef = gsmBean.getGsmMonCreds ().getCredentialReference ();
      if (!HaGdsUtil.validateHostCredential (gsmBean.getHost (), "host", gsmBean.getHost (), credRef))
      {
        HaGdsUtil.addMessage (null, FacesMessage.SEVERITY_ERROR, null,
                              MessageFormat.format (gdsRB.getString ("HOST_CRED_VALIDATION_FAILED"), 
                              gsmBean.getHost ()));
        return (false);
      }
      if (!HaGdsUtil.isOwnerOfOracleHome (gsmBean.getOracleHome (), credRef, gsmBean.getHost ()))
      {
        HaGdsUtil.addMessage (null, FacesMessage.SEVERITY_ERROR, null,
	                      MessageFormat.format (gdsRB.getString ("SD_USER_IS_NOT_OWNER"),
                              credRef.getCredential ().getTargetUsername (), gsmBean.getName ()));
        return (false);
      }
      gsmBean.setGsmMonCredRef (credRef);
    }
    catch (Exception e)
    {
      String errMsg = MessageFormat.format (gdsRB.getString ("HOST_CRED_VALIDATION_FAILED"), gsmBean.getHost ());
      // The exception text is appended straight after the localized message, with no separator.
      HaGdsUtil.addMessage (null, FacesMessage.SEVERITY_ERROR, null, 
      new StringBuilder (errMsg).append (e.getMessage ()).toString ());
      return (false);
    }
    
    return (true);
  }

  /**
   * Save user input data
   */
  private void saveData()
  {
    CreateGDSDataBean dataBean = getCreateGDSDataBean();
    List<GsmDataBean> gsmList = getGsmList ();
    // Writes the working list back to the data bean so later wizard steps see the edits.
    dataBean.setGsmList (gsmList);
  }

  /**
   * Checks run in order: the list must not be null or empty, names must be unique, and at least
   * one selected entry must be started. Each failure throws an Exception carrying a localized
   * message. The list is saved only when all checks pass.
   */
  public String onNext() throws Exception
  {
    List<GsmDataBean> gsmList = getGsmList();

    if (gsmList == null || gsmList.size() <= 0 )
      throw (new Exception (getGdsBundle().getString ("NO_SD_ADDED_ERROR")));
    if (hasDuplicateGsmNames (gsmList))
      throw (new Exception (getGdsBundle().getString ("DUPLICATE_SD_NAME_ERROR")));

    checkIfAtleastOneSelGsm (gsmList);
    
    saveData();
    return null;
  }

  /**
   * Each selected entry overwrites the data bean's selected GSM, so the last selected one in list
   * order wins. startedOne is set if any selected entry is started. Example: A selected and
   * started, C selected and not started; the check passes and C becomes the selected GSM.
   */
  private void checkIfAtleastOneSelGsm (List<GsmDataBean> gsmList)
                  throws Exception
  {
    boolean selectedOne = false, startedOne = false;
    for (GsmDataBean gsm : gsmList)
    {
      if (gsm.isSelectedGSM())
      {
        selectedOne = true;
        /* Selected GSM */
        CreateGDSDataBean dataBean = getCreateGDSDataBean();
        dataBean.setSelectedGsm(gsm);
        if (gsm.isStart())
          startedOne = true;
      }
    }

    /* Not even one GSM is selected */
    if (!selectedOne)
      throw (new Exception (getGdsBundle().getString ("NO_SD_SEL_ERROR")));
    /* Selected ones are not started GSM */
    if (!startedOne)
      throw (new Exception (getGdsBundle().getString ("SEL_SD_NOT_STARTED_ERROR")));
  }

  /**
   * No work is needed when going back.
   */
  public void onPrev () throws Exception
  {}

  public DataModel getGsmListDetails()
  {
    return (m_gsmList);
  }

  public void setGlobalNamedCredsList (
                  List<EMCredentialInfo> globalNamedCredsList)
  {
    this.globalNamedCredsList = globalNamedCredsList;
  }

  public List<EMCredentialInfo> getGlobalNamedCredsList ()
  {
    return globalNamedCredsList;
  }

  public void setGsmHostPrefCredList (List<String> gsmHostPrefCredList)
  {
    this.gsmHostPrefCredList = gsmHostPrefCredList;
  }

  public List<String> getGsmHostPrefCredList ()
  {
    return gsmHostPrefCredList;
  }

  public void setSelectedGsmRow (GsmDataBean selectedGsmRow)
  {
    this.selectedGsmRow = selectedGsmRow;
  }

  public List<GsmDataBean> getGsmList ()
  {
    // Unchecked cast; it relies on the model having been built from a List<GsmDataBean> in
    // initializeData.
    return ((List<GsmDataBean>) m_gsmList.getWrappedData ());
  }

  public GsmDataBean getSelectedGsmRow ()
  {
    List<GsmDataBean> gsmList = getGsmList ();

    // Defaults to the first row only when none is set; it stays null for an empty list.
    if (selectedGsmRow == null && gsmList.size () > 0)
      selectedGsmRow = gsmList.get (0);

    return selectedGsmRow;
  }

  /**
   * Compares names as exact strings, so "sd1" and "SD1" are not duplicates. HashSet accepts one
   * null, so a second null name counts as a duplicate.
   */
  private static boolean hasDuplicateGsmNames (List<GsmDataBean> gsmList)
  {
    Set<String> set = new HashSet<String>();

    for (GsmDataBean gsm : gsmList)
    {
      if (!set.add (gsm.getName ()))
        return true;
    }
    return false;
  }

  //------------------------------------------------------
  // Start : Methods for handling Add, Edit and Delete GDS
  //------------------------------------------------------

  private GsmDataBean m_selGsm  = null;
  /**
   * m_newGsm holds the bean being built in ADD mode; m_selGsm holds the table selection used by
   * EDIT and DELETE.
   */
  private GsmDataBean m_newGsm = null;
  private List<RegionDataBean> m_regList = new ArrayList<RegionDataBean>();
  /**
   * Region as it was when EDIT started, compared by isRegionModified.
   */
  private String m_savedRegion = "";
  /**
   * Set shard director for different operations
   * @param selGsm
   */
  public void setCurrGsm (GsmDataBean selGsm)
  {
    // Mirrors getCurrGsm. With no mode yet, or in DELETE or EDIT, the bean becomes the selection;
    // only ADD stores it as the new bean.
    if (m_mode == null                         ||
        m_mode == DialogMode.DELETE   ||
        m_mode == DialogMode.EDIT    )   
      m_selGsm = selGsm;
    else
      m_newGsm = selGsm;
  }

  /**
   * Get shard director for different operations
   * @return the new shard director in add mode, otherwise the selected one
   */
  public GsmDataBean getCurrGsm ()
  {
    if (m_mode == DialogMode.ADD)
      return (m_newGsm);
    else
      return (m_selGsm);
  }
  /**
   * Button click handler for add/edit/delete actions of shard directors
   * @param ae
   */
  public void actionPerformed (ActionEvent ae) throws GdsAdminException
  {
    // The button id picks the mode. Any other id leaves the mode as it was, and showPopup still
    // opens the popup if a mode was set earlier.
    String id = ae.getComponent ().getId ();

    if (id.equals ("add"))
    {
      m_mode = DialogMode.ADD;
      // A fresh bean for each add, so a cancelled add leaves nothing behind.
      m_newGsm = new GsmDataBean ();
    }
    else if (id.equals ("delete"))
      m_mode = DialogMode.DELETE;
    else if (id.equals ("edit"))
    {
      // Needs a selected row (see isOperationEnabled). The region is snapshotted before the popup
      // can change it.
      m_savedRegion = m_selGsm.getRegion();
      m_selGsm.getGsmMonCreds();
      m_selGsm.reInitMonCreds();
      m_mode = DialogMode.EDIT;
    }
    showPopup ();
  }

  /**
   * Show popup in dialog mode = "Add", "Edit" or "Delete"
   */
  private void showPopup ()
  {
    // With no mode set the popup is not shown.
    if (m_mode == DialogMode.ADD    ||
        m_mode == DialogMode.DELETE ||
        m_mode == DialogMode.EDIT    )
      m_popup.show (new RichPopup.PopupHints ());
  }
  
  /**
   * Create a list of regions
   */
  public void refreshRegList()
  {
    // Loads only while the list is empty. The cast needs the data bean to return an ArrayList, or
    // it throws ClassCastException.
    if (m_regList.isEmpty())
    {
      CreateGDSDataBean dataBean = getCreateGDSDataBean();
      m_regList = (ArrayList<RegionDataBean>) dataBean.getRegionList();
    }
  }

  /**
   * Check if multiple shards exist on host/oracle home and if yes return the list of shards
   * @param   newGsm
   * @return  if shards exist on same host and oracle home then shard names list wrapped as single comma delimited string
   *          otherwise empty string, null if there is SQLException
   */
  private String checkMultipleGsms (GsmDataBean newGsm)
  {
    // Looks up distinct shard director names in the repository view that share the bean's host and
    // Oracle home. Rows "sd1" and "sd2" give "sd1,sd2" and no rows give "". It returns null when
    // there is no open connection or on an SQLException.
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      repConn = HaGdsUtil.getRepConnection();
      if (repConn == null || repConn.isClosed())
        return (null);
      stmt = repConn.prepareStatement ("select distinct s.sd_name from db_ha_gds_sd_ecm_v" + 
                                       " s where s.host=? and s.oracle_home=?");
      stmt.setString (1, newGsm.getHost ());
      stmt.setString (2, newGsm.getOracleHome ());
      rset = stmt.executeQuery ();
      StringBuilder sb = null;
      while (rset.next ())
      {
        // A comma goes before every name except the first, so there is no trailing separator.
        if (sb == null)
          sb = new StringBuilder();
        else
          sb.append(",");
        sb.append(rset.getString (1));
      }
      return ((sb == null) ? "" : sb.toString ());
    }
    catch (SQLException e)
    {
      s_log.warning ("GsmPageModel: checkMultipleGsms SQLException: ", e);
      return (null);
    }
    finally
    {
      // The statement and result set are closed on every path, including the early null return.
      JDBCUtil.close (stmt, rset);
    }
  }

  public boolean isOperationEnabled()
  {
    // Edit and delete are enabled only while a row is selected.
    return (m_selGsm != null);
  }
  
  /**
   * Get shard director details selected in row - enable shard details control panel
   * @param ev
   */
  public void setSelectedRow (SelectionEvent ev)
  {
    // Only a single-row selection updates m_selGsm; an empty or multi-row selection keeps the
    // earlier one.
    List tableList = TableUtilBean.getSelectedRowData (ev);
    if (tableList != null && tableList.size () == 1)
    {
      m_selGsm = (GsmDataBean) tableList.get (0);
    }
  }
  
  /**
   * Handle popup "Cancel" button click event
   * @param e
   */
  public void createPopupCancelled (PopupCanceledEvent e)
  {
    if (m_popup != null)
      m_popup.cancel ();
  }

  /**
   * Validate port of shard director for add/edit operations
   * @return true if it is available on host provided
   */
  public boolean validatePort()
  {
    // Returns true without checking when the host, the credential segment or the credential
    // reference is missing, or when the check throws. Otherwise all three ports are checked, so
    // every unavailable port gets its own message. It returns false if any port is taken.
    GsmDataBean dataBean = getCurrGsm();
    boolean listValid, lValid, rValid;
    if (dataBean.getHost () == null)
      return (true);

    // Descriptor bean not displayed
    EMCredsSegmentBean creds = dataBean.getGsmMonCreds ();
    if (creds == null)
      return (true);

    try
    {
      EMCredentialReference credRef = creds.getCredentialReference ();
      if (credRef == null)
        return (true);

      listValid = HaGdsUtil.checkFreePort (dataBean.getListenerPort (), dataBean.getHost (), credRef);
      lValid = HaGdsUtil.checkFreePort (dataBean.getLocalONSPort (), dataBean.getHost (), credRef);
      rValid = HaGdsUtil.checkFreePort (dataBean.getRemoteONSPort (), dataBean.getHost (), credRef);
      if (!listValid)
        HaGdsUtil.addMessage (LIST_COMP_PATH, FacesMessage.SEVERITY_ERROR, null,
                              new StringBuilder (gdsRB.getString ("LISTENER_PORT")).append (" : ")
                                .append (gdsRB.getString ("PORT_NOT_AVAILABLE")).toString ());
      if (!lValid)
        HaGdsUtil.addMessage (LOC_ONS_COMP_PATH, FacesMessage.SEVERITY_ERROR, null,
                              new StringBuilder (gdsRB.getString ("LOCAL_ONS_PORT")).append (" : ")
                                .append (gdsRB.getString ("PORT_NOT_AVAILABLE")).toString ());
      if (!rValid)
        HaGdsUtil.addMessage (REM_ONS_COMP_PATH, FacesMessage.SEVERITY_ERROR, null,
                              new StringBuilder (gdsRB.getString ("REMOTE_ONS_PORT")).append (" : ")
                                .append (gdsRB.getString ("PORT_NOT_AVAILABLE")).toString ());
    }
    catch (EMCredentialException e)
    {
      // simply log warning and continue with add
      s_log.warning ("Cannot check valid port", new Object[]
                   {e.getMessage ()});
      return (true);
    }
    catch (GdsAdminException ge)
    {
      // simply log warning and continue with add
      s_log.warning ("Cannot check valid port", new Object[]
                   {ge.getMessage ()});
      return (true);
    }

    return (listValid && lValid && rValid);
  }
  
  /**
   * Handler for popup "Cancel" button click event
   * @param e
   */
  public void popupCancelled (PopupCanceledEvent e)
  {
    if (m_popup != null)
      m_popup.cancel ();
  }

  /**
   * Handler for popup "OK" button click event
   * @param de
   */
  public void onDialogAction (DialogEvent de)
  {
    // Only the OK outcome is handled; other outcomes change nothing.
    if (de.getOutcome ().equals (DialogEvent.Outcome.ok))
    {
      if (m_mode == DialogMode.ADD)
      {
        // Short-circuit: the port check runs only after the credentials pass. The new bean joins
        // the list only when both pass.
        if (!validateGsmCreds (m_newGsm) || !validatePort ())
          return;
        getGsmList().add (m_newGsm);
        AdfUtil.addPartialTarget (SD_TABLE_PATH);
      }
      else if (m_mode == DialogMode.EDIT)
      {
          //  Make sure that the credential user is still the owner of ORA home.

        if (m_mode == DialogMode.EDIT)
        {
          // EDIT checks the credentials again, so the user must still own the Oracle home; ports
          // are not checked again here.
          if (!validateGsmCreds (m_selGsm))
            return;
          AdfUtil.addPartialTarget (SD_TABLE_PATH);
        }
      }
      else if (m_mode == DialogMode.DELETE)
      {
        // After removing the row, the stale row selection is cleared and both the selected region
        // and m_selGsm are reset. That disables edit and delete until a new row is picked.
        removeGsm ((List<GsmDataBean>)m_gsmList.getWrappedData(), m_selGsm);
        if (getCurrTable (SD_TABLE_PATH).getSelectedRowKeys ().getSize () != 0)
          getCurrTable (SD_TABLE_PATH).getSelectedRowKeys ().clear ();
        m_selRegion = null;
        m_selGsm = null;
        AdfUtil.addPartialTarget (SD_TABLE_PATH);
      }
    }
  }

  /**
   * Remove user selected shard director from the shard directors list
   * @param gsmList
   * @param remGsm
   */
  private void removeGsm (List<GsmDataBean> gsmList, GsmDataBean remGsm)
  {
    // Matches by name and removes only the first match. The break right after the removal stops
    // the for-each loop before it would throw ConcurrentModificationException on the changed list.
    for (GsmDataBean curGsm:gsmList)
    {
      if (curGsm.getName().equals (remGsm.getName ()))
      {
        gsmList.remove (gsmList.indexOf (curGsm));
        break;
      }
    }
  }

 /**
  * Get title for different shard director operations in dialog title
  * @return dialog title
  */
  public String getPopupTitle ()
  {
    // The title defaults to the add title; only the edit title has the selected name formatted
    // into it.
    getCreateGDSDataBean ();
    String msgId = "ADD_SHARD_DIRECTOR";
    if (m_mode == DialogMode.ADD)
      msgId = "ADD_SHARD_DIRECTOR";
    if (m_mode == DialogMode.DELETE)
      msgId = "DELETE_SHARD_DIRECTOR";
    if (m_mode == DialogMode.EDIT)
      msgId = "EDIT_SHARD_DIRECTOR";
    if (m_mode == DialogMode.EDIT)
      return (MessageFormat.format (gdsRB.getString (msgId), m_selGsm.getName()));
    else
      return (gdsRB.getString (msgId));
  }

  /**
   * Get created region list
   * @return region list
   */
  public ArrayList<RegionDataBean> getRegionList ()
  {
    // Loads lazily the first time, and again whenever the cached list is empty.
    if (m_regionList.isEmpty ())
      refreshRegionList();
    return (m_regionList);
  }
  
  /**
   * Get region list from the create GDS data bean
   */
  public void refreshRegionList ()
  {
    CreateGDSDataBean gdsDataBean = getCreateGDSDataBean ();
    m_regionList = (ArrayList<RegionDataBean>)gdsDataBean.getRegionList ();
  }

  private boolean isRegionModified ()
  {
    // Needs a non-null region on m_selGsm; it compares against the snapshot taken when EDIT
    // started.
    return (!m_selGsm.getRegion ().equals (m_savedRegion));
  }

  public RegionLovModel getRegLovModel()
  {
    // The LOV shows a single "name" column, 250 wide.
    List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("center",
    gdsRB.getString("NAME"), "name");
    col.setWidth(250);
    cols.add(col);
    ArrayList<RegionDataBean> regList = getRegionList();
    // With no regions, no new model is built and the previous one, possibly null, is returned;
    // each call that finds regions builds a new model.
    if (regList.size() > 0)
    {
      m_regionLov = new RegionLovModel (regList, cols, LOV_COMP_PATH);
    }
    return(m_regionLov);
  }

  /**
   * Doesn't currently handle more than two lov components.
   */
  public class RegionLovModel extends EMLovModel
  {
    /**
     * Decides which field of the current bean a pick updates; getRegLovModel always passes
     * LOV_COMP_PATH.
     */
    private String m_componentName = null;
    public RegionLovModel(List<? extends Object> items,
                          List<ColumnDescriptor> cols, String name)
    {
      // Raw cast so the typed list can be passed to the base constructor.
      super((List) items, cols);
      m_componentName = name;
    }

    /**
     * Runs the base handling first, then reads getSelection(). In EDIT mode the pick goes to
     * m_selGsm, otherwise to m_newGsm. A region pick sets the region name, a trace pick sets the
     * level, and other component names do nothing.
     */
    public void valueSelected(Object object)
    {
      super.valueSelected(object);

      if (m_componentName.equals(LOV_COMP_PATH))
      {
        if (m_mode == DialogMode.EDIT)
          m_selGsm.setRegion(((RegionDataBean) getSelection()).getName ());
        else
          m_newGsm.setRegion(((RegionDataBean) getSelection()).getName ());
      }

      else if (m_componentName.equals(SD_TRACE_COMP_PATH))
      {
        if (m_mode == DialogMode.EDIT)
          m_selGsm.setTraceLevel(((GsmDataBean.MyTraceLevels) getSelection()).getLevel());
        else
          m_newGsm.setTraceLevel(((GsmDataBean.MyTraceLevels) getSelection()).getLevel());
      }
    }
  }

}
