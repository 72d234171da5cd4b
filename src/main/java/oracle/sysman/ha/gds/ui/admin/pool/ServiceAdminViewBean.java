/*
 * Backs the service administration page of a global data services pool. It loads the pool's
 * services and where each one is placed, tracks which service row and which database rows are
 * selected, and turns each button press into a Perl script that runs on the selected GSM host.
 * actionPerformed reads the clicked button's id and sets the current mode. That mode then decides
 * the popup, titles, confirmation texts and script body. The OK handlers pass control to the
 * progress handler, which calls back performAction or performStepAction and then
 * onProgressActionSuccess, onProgressActionFailure or onProgressException. Service rows come from
 * the gsmadmin_internal tables over m_dbConn and are merged with status, running-database and
 * response-time metrics read from the repository connection. The static sharded flag switches
 * queries, target types and some re-rendering, and every instance shares its value.
 */
package oracle.sysman.ha.gds.ui.admin.pool;

import static oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts.DialogMode.*;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.ha.gds.ui.ServiceDataBean;
import oracle.sysman.ha.gds.ui.ServiceDetailsDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.util.GdsRemoteCtrl;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * ServiceAdminViewBean provides the methods for the managing (create,
 * delete,modify, start, stop, enable, disable) the Service Table.
 */
public class ServiceAdminViewBean extends PoolAdminViewBean
{

  /**
   * Step values for the start/stop workflow. performStepAction moves m_stepNumber from 0, where
   * the script runs, to 1, where the table is refreshed, and then to 2. The message and step-name
   * getters choose their texts from the current step.
   */
  protected static final int        PROGRESS_STEP_0                 = 0;
  protected static final int        PROGRESS_STEP_1                 = 1;
  protected static final int        PROGRESS_STEP_2                 = 2;
 
  // Configuration property for RAC or Sharded configuration
  protected static boolean            m_shardedConfig = false;

  /**
   * Path of the Service Table
   */
  protected final static String     SERVICE_TABLE_PATH              = "emT:r1:pt1:pc1:sTab";
  /**
   * Path of the Service Details Table
   */
  protected final static String     SERVICE_DETAILS_TABLE_PATH      = "emT:r1:pt1:pc2:sdTab";
  /*
   * Paths of various UI components that are accessed progromatically
   */
  private static final String       PREF_DB_COMP_PATH               = "emT:r1:pt1:pc1:pgl31";
  private static final String       AVAIL_DB_COMP_PATH              = "emT:r1:pt1:pc1:pgl32";
  private static final String       PERF_AVAIL_TABLE_PATH           = "emT:r1:pt1:pc1:dbTab";
  private static final String       SEL_DB_RELOCATE_PATH            = "emT:r1:pt1:pc1:it34";
  private static final String		PREF_DB_RADIO_PATH				= "emT:r1:pt1:pc1:prefDb";
  private static final String		PREF_AVAIL_LOV_PATH				= "emT:r1:pt1:pc1:cl11";
  private static final String  		AVAIL_DB_RADIO_PATH             = "emT:r1:pt1:pc1:selDb";
  private static final String		ENABLE_DB_BUTTON_PATH			= "emT:r1:pt1:pc2:enable_db";
  private static final String		DISABLE_DB_BUTTON_PATH			= "emT:r1:pt1:pc2:disable_db";
  private static final String		RELOCATE_BUTTON_PATH			= "emT:r1:pt1:pc2:relocate";
  private static final String       ENABLE_BUTTON_PATH				= "emT:r1:pt1:pc1:enable";
  private static final String       DISABLE_BUTTON_PATH				= "emT:r1:pt1:pc1:disable";
  /**
   * Same component id as AVAIL_DB_RADIO_PATH. performAdminOper attaches the
   * at-least-one-preferred-database error to this id, so the message shows next to the subset
   * radio button.
   */
  private static final String       SEL_DB_COMP_ID                  = "emT:r1:pt1:pc1:selDb";  
  private static final String		FAILOVER_METHOD_COMP_ID 		= "emT:r1:pt1:pc1:sor8";
  
  



  /**
   * Holds the last metric-refresh Thread. refreshServiceList calls its run() directly rather than
   * start(), so the collections run on the calling request thread and finish before the repository
   * is queried.
   */
  private Thread                    m_updateServiceMetrics          = null;
  /**
   * Database selection popup
   */
  private RichPopup                 m_dbPopup                       = null;
  /**
   * Relocate popup
   */
  private RichPopup                 m_relocatePopup                 = null;
  /**
   * List of all services
   */
  private ArrayList<ServiceDataBean> m_services                     = null;
  /**
   * List of databases of the pool for the selected service
   */
  private ArrayList<ServiceDetailsDataBean> m_DBList = new ArrayList<ServiceDetailsDataBean>();
  /**
   * List of filtered db details for the selected service
   */
  private ArrayList<ServiceDetailsDataBean> m_filterDBList   = new ArrayList<ServiceDetailsDataBean>();

  /**
   * Filter text for the database selection popup, where '%' is a wildcard in filterDatabases.
   * launchHaPopup empties it each time the popup opens, so an old filter is not applied to a new
   * selection.
   */
  private String                    m_searchPattern                 = "";

  /**
   * The Service slected in the Service Table
   */
  protected ServiceDataBean               m_selService                    = null;
  /**
   * Holds the service data for create and create-like
   */
  private ServiceDataBean           m_newService                    = null;
  /*
   * Save the original data of the service
   */
  private ServiceDataBean           m_origSelService                = null;
  /**
   * Pref and Available services details
   */
  protected ArrayList<ServiceDetailsDataBean>   m_serviceDetails    = new ArrayList<ServiceDetailsDataBean>();
  /**
   * The selected item in Service Details Table
   */
  protected ArrayList<ServiceDetailsDataBean> m_selServiceDetails = new ArrayList<ServiceDetailsDataBean>();
  /*
   * Database List for the selected service
   */
  private ArrayList<RelocateDB>     m_relocateDBList                = new ArrayList<RelocateDB>();
  /**
   * Single-select table of the relocate popup. When the relocate dialog's OK is pressed,
   * performDatabaseSel reads its selected RelocateDB row as the new target database.
   */
  private UIXTable                  m_relocateTable                 = null;
  /**
   * Progress Step Number
   */
  protected int                     m_stepNumber                    = PROGRESS_STEP_0;
  /**
   * Stored disabled flags for the service-level enable/disable buttons and the database-level
   * enable/disable/relocate buttons. Their getters return true while no matching row is selected,
   * so these stored values only take effect once a service or database is chosen.
   */
  private boolean                   m_enableDisabled;
  private boolean                   m_disableDisabled;
  private boolean                   m_relocateDisabled;
  private boolean                   m_enableDBDisabled;
  private boolean                   m_disableDBDisabled;

  /**
   * Set by runServiceOperation when any line of remote output mentions warnings, and cleared again
   * by performStepAction after step 0 so the next operation starts from false.
   */
  boolean                           m_hasWarnings                   = false;
  
 
  
  /**
   * Constructor
   */
  public ServiceAdminViewBean()
  {
    refreshBrokerConfigProperty();
  }

  public void setServiceList(ArrayList<ServiceDataBean> serviceList)
  {
    m_services = serviceList;
  }

  public ArrayList<ServiceDataBean> getServices()
  {
    return m_services;
  }
  
  /**
   * True only while a service row is selected. isEnableDisabled and isDisableDisabled use it to
   * keep both service buttons off when nothing is chosen.
   */
  public boolean isOperationEnabled(){
	 if(m_selService != null) 
		 return true;
	 
	 return false;
  }

  /**
   * True when at least one row of the service details table is selected. The three database-level
   * button getters use it as their gate.
   */
  public boolean isDbOperationEnabled()
  {
    return (m_selServiceDetails.size() > 0);
  }
  
  /**
   * Decides whether per-database start/stop is allowed for the first selected details row. The
   * result is false with no service or details selection and for a disabled database. A service
   * without a role allows it. Otherwise the database's role must match the service's role: PRIMARY
   * must equal PRIMARY, and any role containing STANDBY matches any other containing STANDBY.
   * Example: service role PHYSICAL_STANDBY on a database deployed as ACTIVE_STANDBY gives true,
   * while the same service on a PRIMARY database gives false.
   */
  public boolean isStopStartDbEnabled() {
    boolean res = false;
    if(m_selService == null || m_selServiceDetails == null || m_selServiceDetails.size() == 0 || m_selServiceDetails.get(0) == null ) {
      res = false;
    } else {
      ServiceDetailsDataBean selShard = m_selServiceDetails.get(0);
      if (!selShard.isEnabled()) res = false;
      else {
        String serviceRole = m_selService.getRole();
        if(HaGdsUtil.isNullOrEmpty(serviceRole)) res = true;
        else {
          String shardRole = selShard.getDeployAs();
          if(HaGdsUtil.isNullOrEmpty(shardRole)) res = false;
          else {
            // In sharded mode the database side of the match is the is_primary flag read from
            // sha_databases, not the deploy-as code. A PRIMARY service needs a primary database,
            // and any STANDBY service role needs a non-primary one.
            if(useCatalogOnly()) {
              if(serviceRole.equals("PRIMARY") && selShard.isIsPrimary()) { res = true; }
              else if(serviceRole.contains("STANDBY") && !selShard.isIsPrimary()) { res = true; }
              else { res = false; }
            } else {
              if(serviceRole.equals("PRIMARY") && shardRole.equals("PRIMARY")) { res = true; }
              else if(serviceRole.contains("STANDBY") && shardRole.contains("STANDBY")) { res = true; }
              else { res = false; }
            } 
          }
        }
      }
    }
	return res;
  }

  /**
   * Add this instance to progress handler for taking the call backs for the
   * progress updates.
   * */
  @Override
  protected void registerProgressHandler()
  {
    // Resolves the handler from view scope only while it is still null. The bean is therefore
    // registered as a progress consumer once, and later calls do nothing.
    if (m_progressHandler == null)
    {
      m_progressHandler = (GdsProgressHandler) AdfUtil.resolveVariable("viewScope.progressHandler");
      m_progressHandler.registerProgressConsumer(this);
    }
  }

  /**
   * Set the current selected service or service used in the creation wizard
   * 
   * @param selService
   */
  public void setCurrService(ServiceDataBean selService)
  {
    // A null mode is treated like creation, so the value goes to m_newService. Only edit and the
    // other operation modes write the selected table service.
    if ((m_mode == null) || (m_mode == CREATE) || (m_mode == CREATE_LIKE))
      m_newService = selService;
    else if ((m_mode == CREATE) || (m_mode == CREATE_LIKE))
      m_newService = selService;
    else
      m_selService = selService;
  }

  /**
   * Return the current selected service or service used in the creation wizard
   * 
   * @return ServiceDataBean
   */
  public ServiceDataBean getCurrService()
  {
    // Creation modes work on the separate m_newService, so the bean selected in the table is not
    // touched while a new service is being filled in. Every other mode, including null, returns
    // the table selection.
    if ((m_mode == CREATE) || (m_mode == CREATE_LIKE))
      return m_newService;
    else
      return m_selService;
  }

  /**
   * Remove selection on a passed table
   * 
   * @param id the [partial] table path
   */
  protected void clearTableSelection(String id)
  {
    // Set the selected rows of all specified subregions to null. 
	UIXTable table = getCurrTable(id);
    // Does nothing when no table is found for the given path.
    if (table != null)
      table.setSelectedRowKeys(null);
  }

  /**
   * Evaluate the enable/disable property of service based on database and
   * policy property.
   */
  private void evalEnableDisableService()
  {
    // Counts enabled and disabled rows over all of the service's databases, then compares each
    // count with the number of names in the preferred list. Example: preferred "db1,db2" with both
    // rows enabled gives 2 == 2, so Enable is turned off and Disable stays active. One enabled row
    // and one disabled row match neither count, so both buttons stay active.
    int totalPref = m_serviceDetails.size();

    // With no placement rows there is nothing to enable or disable, so both service buttons are
    // turned off.
    if (totalPref <= 0)
    {
      setEnableDisabled(true);
      setDisableDisabled(true);
    }
    else
    {
      String prefDB = getCurrService().getPreferred();

      // An empty preferred list gives no count to compare against, so both buttons are left active
      // without counting rows.
      if (HaGdsUtil.isNullOrEmpty(prefDB))
      {
        setEnableDisabled(false);
        setDisableDisabled(false);

        return;
      }

      int totalEnabled = 0;
      int totalDisabled = 0;

      for (ServiceDetailsDataBean database : m_serviceDetails)
      {
        if (database.isEnabled())
        {
          totalEnabled = totalEnabled + 1;
        }
        else
        {
          totalDisabled = totalDisabled + 1;
        }
      }

      String[] dbArray = prefDB.split(",");

      if (dbArray.length == totalEnabled)
      {
        setEnableDisabled(true);
        setDisableDisabled(false);
      }
      else if (dbArray.length == totalDisabled)
      {
        setEnableDisabled(false);
        setDisableDisabled(true);
      }
      else
      {
        setEnableDisabled(false);
        setDisableDisabled(false);
      }
    }
  }

  /**
   * Implement functionality based on the user selection of the button
   * 
   * @param ae event object
   */
  public void actionPerformed(ActionEvent ae)
  {
    // The clicked component's id selects the mode. An id not listed leaves the previous mode in
    // place, and showPopup then opens the popup for that earlier mode.
    String id = ae.getComponent().getId();

    if (id.equals("create"))
    {
      m_mode = CREATE;
      // Create starts from an empty bean. Create-like builds a new bean from the selected service
      // and then blanks the name, so the user must enter a new one.
      m_newService = new ServiceDataBean();
    }
    else if (id.equals("createLike"))
    {
      m_mode = CREATE_LIKE;
      m_newService = new ServiceDataBean(m_selService);
      // Name of CREATE_LIKE Service should be blank. 
      m_newService.setName("");
    }
    else if (id.equals("edit"))
    {
      m_mode = EDIT;

      // Edit reloads the placement rows with repository details before taking the snapshot, so
      // that cancelling can rebuild the selected service from m_origSelService.
      refreshServiceDetailsList(true);
      saveSelService();
    }
    else if (id.equals("delete"))
    {
      m_mode = DELETE;
    }
    else if (id.equals("start"))
    {
      m_mode = START;
    }
    else if (id.equals("stop"))
    {
      m_mode = STOP;
    }
    else if (id.equals("refresh"))
    {
      m_mode = REFRESH;
    }
    else if (id.equals("enable"))
    {
      // Enable and disable reload only the catalog placement rows. For these modes
      // runServiceOperation builds its database list from m_serviceDetails, so those rows must be
      // current before the script is made.
      refreshServiceDetailsList(false);
      m_mode = ENABLE;
    }
    else if (id.equals("disable"))
    {
      refreshServiceDetailsList(false);
      m_mode = DISABLE;
    }
    else if (id.equals("enable_db"))
    {
      m_mode = ENABLE_DB;
    }
    else if (id.equals("disable_db"))
    {
      m_mode = DISABLE_DB;
    }
    else if (id.equals("start_db"))
    {
      m_mode = START_DB;
    }
    else if (id.equals("stop_db"))
    {
      m_mode = STOP_DB;
    }
    else if (id.equals("relocate"))
    {
      m_mode = RELOCATE;
    }

    // Called after the mode is set, because the popup's title, width and body are all read from
    // the mode while it renders.
    showPopup();
  }

  /**
   * Show Popup
   */
  private void showPopup()
  {
    // Every mode except RELOCATE shares the main popup. Relocation has its own popup that holds
    // the candidate table.
    if ((m_mode == CREATE) || (m_mode == CREATE_LIKE) || (m_mode == EDIT)
        || (m_mode == DELETE) || (m_mode == START) || (m_mode == STOP)
        || (m_mode == REFRESH) || (m_mode == ENABLE) || (m_mode == DISABLE)
        || (m_mode == START) || (m_mode == START_DB) || (m_mode == STOP_DB)
        || (m_mode == ENABLE_DB) || (m_mode == DISABLE_DB) || (m_mode == STOP))
    {      
      m_popup.show(new RichPopup.PopupHints());
    }
    else if (m_mode == RELOCATE)
    {
      m_relocatePopup.show(new RichPopup.PopupHints());
    }
  }
  /**
   * Functionality based on the row selection of the Service and Service Details Table
   * 
   * @param ev SelectionEvent
   */
  public void onRowSelection(SelectionEvent ev)
  {
    // Both tables share this listener, and the row type tells which table fired. A single
    // ServiceDataBean means a service was chosen. Rows of ServiceDetailsDataBean mean databases
    // were chosen. A multi-row ServiceDataBean selection matches neither branch and changes
    // nothing.
    List tableList = TableUtilBean.getSelectedRowData(ev);
    if((tableList!=null) && (tableList.size() == 1) && (tableList.get(0) instanceof ServiceDataBean)) {
   	     
      m_selService = (ServiceDataBean) tableList.get(0);

      // Choosing a service reloads its placement with repository data and recomputes the service
      // buttons. It also drops any earlier database selection, both in the table and in
      // m_selServiceDetails, and then refreshes the whole page.
      refreshServiceDetailsList(true);
      evalEnableDisableService();
      clearTableSelection(SERVICE_DETAILS_TABLE_PATH);
      m_selServiceDetails.clear();
      RefreshBean.refreshPage();
    }
    else if((tableList != null ) && (tableList.size() > 0)){
      // Both flags start true and are ANDed over the selected rows. Enable-database is turned off
      // when every chosen row is already enabled, and Disable-database when every chosen row is
      // disabled. Example: one enabled and one disabled row leaves both buttons active.
      boolean allDisabled = true;
      boolean allEnabled  = true;      
       
      if((tableList.get(0) instanceof ServiceDetailsDataBean))
      {
        m_selServiceDetails.clear();
      
        for(Object serviceDetails : tableList) {
          m_selServiceDetails.add((ServiceDetailsDataBean)serviceDetails);
          allEnabled = allEnabled && (((ServiceDetailsDataBean)serviceDetails).isEnabled());
          allDisabled = allDisabled && (!(((ServiceDetailsDataBean)serviceDetails).isEnabled()));
        }
        
        setEnableDBDisabled(allEnabled);
        setDisableDBDisabled(allDisabled);
        
        // Relocation moves the service away from exactly one database. It is therefore turned off
        // for preferred-all services, for selections of more than one row, and when the service
        // has one placement row or none.
        if((m_selService.isPreferredAll()) || (tableList.size() > 1) || (m_serviceDetails.size() <= 1) ) 
        {
         setRelocateDisabled(true);
        }
        else 
        {
         setRelocateDisabled(false);
        }

        AdfUtil.addPartialTarget(ENABLE_DB_BUTTON_PATH);
        AdfUtil.addPartialTarget(DISABLE_DB_BUTTON_PATH);
        // The relocate button is re-rendered only outside sharded mode.
        if (!m_shardedConfig) {
        AdfUtil.addPartialTarget(RELOCATE_BUTTON_PATH);}
      }
    }
  }

  /**
   * Update the database selection or relocation target on dialog OK
   * 
   * @param de DialogEvent
   */
  public void performDatabaseSel(DialogEvent de)
  {

    // Only the OK outcome is handled. The dialog id chooses between applying the database
    // selection (dbDlg) and the relocation target (rDlg).
    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      String id = de.getComponent().getId();

      if (id.equals("dbDlg"))
      {
        // An empty filtered list leaves the service's preferred and available values as they were.
        if (m_filterDBList.isEmpty()) return;

        // Only rows in the current filtered list are examined, so databases hidden by the search
        // pattern end up in neither list. Names are joined with ", ", for example "db1, db3".
        StringBuilder preferred = null;
        StringBuilder available = null;
        for (ServiceDetailsDataBean database : m_filterDBList)
        {
          if (database.isPreferred())
          {
            if (preferred == null)
            {
              preferred = new StringBuilder();
              preferred.append(database.getName());
            }
            else
            {
              preferred.append(", ").append(database.getName());
            }
          }
          else if (database.isAvailable())
          {
            if (available == null)
            {
              available = new StringBuilder();
              available.append(database.getName());
            }
            else
            {
              available.append(", ").append(database.getName());
            }
          }
        }

        // If no database is marked either way, the service falls back to preferred-all. If
        // databases are marked available but none preferred, an error is shown and the service is
        // left unchanged.
        if ((null == preferred) && (null == available))
        {
          getCurrService().setPreferredAll(true);
          getCurrService().setSelectAvailable(false);
        }
        else if (null == preferred)
        {
          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null,
                  m_gdsBundle.getString("ATLEAST_1_PREF_DATABASE_ERROR"));
          return;
        }
        getCurrService().setPreferred((preferred != null) ? preferred.toString() : "");
        getCurrService().setAvailable((available != null) ? available.toString() : "");
        // Resets and re-renders the radio buttons and the list fields so the page matches the
        // bean's new placement.
        resetPrefAvail();
      }
      else if (id.equals("rDlg"))
      {        
        // The selected row is a RelocateDB built by onRelocate. With no row selected, the
        // relocation target keeps its previous value, but the target field is still re-rendered.
        RelocateDB relocateDB = (RelocateDB) m_relocateTable.getSelectedRowData();

        if (relocateDB != null)
        {
          m_selService.setRelocateDB(relocateDB.getName());
        }
        AdfUtil.addPartialTarget(SEL_DB_RELOCATE_PATH);
      }
    }
  }

  /**
   * Update the preferred or available list.
   * 
   * @param e ValueChangeEvent
   */
  public void handleValueChange(ValueChangeEvent e)
  {
    // The two radios write the same pair of flags in opposite senses. After either selection,
    // preferred-all and select-available hold opposite values.
    UIComponent comp = e.getComponent();
    String id = comp.getId();

    if (id.equals("prefDb"))
    {
      if (((RichSelectBooleanRadio) comp).isSelected())
       {
    	// user selected the preferred service at all instances  
        getCurrService().setPreferredAll(true);
        getCurrService().setSelectAvailable(false);
      }
    }
    else if (id.equals("selDb"))
    {
      if (((RichSelectBooleanRadio) comp).isSelected())
       {
    	// user selected to use the subset of instances as preferred and rest as available instance  
        getCurrService().setPreferredAll(false);
        getCurrService().setSelectAvailable(true);
        // Choosing a subset opens the database popup straight away, so preferred and available
        // databases can be marked. launchHaPopup decides whether the candidate list is reloaded
        // first.
        launchHaPopup();
      }
    }
    // renderResponse tells JSF to skip the remaining lifecycle phases for this request, so no
    // further validation or model update runs after the radio change.
    FacesContext.getCurrentInstance().renderResponse();
  }

  /**
   *  Remember the properties of the service before its contents change. 
   *  This is used to revert the state of the Service bean if the user hits cancel button.
   */
  private void saveSelService()
  {
	// A new bean built from the selected service, kept as the restore point that revertSelService
	// uses when an edit is cancelled.
	m_origSelService = new ServiceDataBean(m_selService);  
  }

  /** 
   *  Revert the state of the Service bean to the original state before the latest operation.
   */  
  private void revertSelService ()
  {
	// restore the selected service bean
	if (m_mode == EDIT)
		m_selService = new ServiceDataBean(m_origSelService);
	else if (m_mode == CREATE)
		m_newService = new ServiceDataBean();
	else if (m_mode == CREATE_LIKE)
	{
		// Create-like is rebuilt from the selected service in the same way actionPerformed first
		// built it, so a cancelled create-like starts again from the source service's values.
		m_newService = new ServiceDataBean(m_selService);
		 // Name of CREATE_LIKE Service should be blank. 
	      m_newService.setName("");
	}
  }	 
  
  /**
   * Cancel the popup.
   * 
   * @param e PopupCanceledEvent
   */
  public void popupCancelled(PopupCanceledEvent e)
  {
    // The popup is closed first. The mode still holds the cancelled operation at this point, and
    // the restore steps below depend on it.
    m_popup.cancel();

 	// If it was a edit or create or create_like operation and is cancelled, revert the
	// contents of the service data bean
    if ((m_mode == EDIT) || (m_mode == CREATE) || (m_mode == CREATE_LIKE))
    {
      revertSelService();
    }

    if ((m_mode == CREATE) || (m_mode == CREATE_LIKE))
    {
      // The mode is cleared before the reload so that getCurrService returns the selected table
      // service. The details list then shows that service's databases again instead of the
      // abandoned new one.
      m_mode = null;
      refreshServiceDetailsList(true);
      // If this was a create or create_like operation and was cancelled, 
      // the preferred and available service fields should also not contain 
      // any trash data. So reset them. 
      resetPrefAvail();
    }
    else if (m_mode == RELOCATE)
    {
      // A cancelled relocation clears the chosen target, so the next relocate popup starts with no
      // target.
      m_selService.setRelocateDB("");
    }
  }
  private void resetPrefAvail() {
    // In sharded mode this returns at once, without resetting the radios or re-rendering any
    // component.
    if(m_shardedConfig) return;
	// Reset the preferred/available radio buttons so that they stay in sync
	// with the service data bean, and re-render the related components.
	  RichSelectBooleanRadio radio = (RichSelectBooleanRadio)HaGdsUtil.findComponent(PREF_DB_RADIO_PATH);
	  RichSelectBooleanRadio radio2 = (RichSelectBooleanRadio)HaGdsUtil.findComponent(AVAIL_DB_RADIO_PATH);
	  if (radio != null)
	  {
		// resetValue drops the radio's submitted and local values, so on the next render it reads
		// its state from the service bean again instead of the last posted value.
		radio.resetValue();
        AdfUtil.addPartialTarget(radio);
	  }
	  if (radio2 != null)
	  {
		radio2.resetValue(); 
        AdfUtil.addPartialTarget(radio2);
	  }
        // Re-renders the preferred and available groups and the list component, so the text fields
        // show the bean's current lists.
        AdfUtil.addPartialTarget(PREF_DB_COMP_PATH);
        AdfUtil.addPartialTarget(AVAIL_DB_COMP_PATH);

        AdfUtil.addPartialTarget(PREF_AVAIL_LOV_PATH);
  }
  
  /**
   * Cancel the popup for preferred/Available list.
   * 
   * @param e PopupCanceledEvent
   */
  public void dbPopupCancelled(PopupCanceledEvent e)
  {
    // Cancelling the database popup falls back to preferred-all, which undoes the subset choice
    // the radio made in handleValueChange.
    getCurrService().setPreferredAll(true);
    getCurrService().setSelectAvailable(false);
    resetPrefAvail();
    m_dbPopup.cancel();
    		
  }

  /**
   * Closes the relocate popup and clears the relocation target, the same reset the RELOCATE branch
   * of popupCancelled performs.
   */
  public void relocatePopupCancelled(PopupCanceledEvent e)
  {
    m_relocatePopup.cancel();
    m_selService.setRelocateDB("");
  }

  /**
   * Launch the database selection popup 
   */
  public void launchHaPopup()
  {
    // The pool's databases are reloaded as all-preferred defaults for a create that has no
    // placement rows yet, and always for edit. Both candidate lists are emptied first because
    // refreshNewServiceDetailsList only appends to them. Create-like and a create that already has
    // rows keep the lists they have.
    if (((m_mode == CREATE)&& m_serviceDetails.isEmpty())||(m_mode == EDIT))
    {
      m_DBList.clear();
      m_filterDBList.clear();

      refreshNewServiceDetailsList();
    }
    
    // The search text is cleared but filterDatabases is not called, so the popup opens on whatever
    // the filtered list currently holds.
    m_searchPattern = "";
    // Show the popup
    m_dbPopup.show(new RichPopup.PopupHints());
  }

  /**
   * Launch progress page
   */
  public void launchProgressPage()
  {
    // Does nothing until registerProgressHandler has set the handler.
    if (m_progressHandler != null)
    {
      m_progressHandler.launchProgress();
    }
  }

  @Override
  public boolean performAction() throws Exception
  {
    // Run the service operation.
    // If it was successful, return true. 
    // If some warnings are encountered, return false, so we can prompt the user about the warnings
    // If some exception occurs while running the operation, it is thrown to the caller. 
    return runServiceOperation();
  }
  
  /**
   * Perform actions for the pages.
   * 
   * @return String 
   * @throws Exception
   */
  @Override
  public String performStepAction() throws Exception
  {
    if (s_log.isFineEnabled())
    {
      s_log.fine("ServiceAdminViewBean.performStepAction: " + m_mode + "/" + m_stepNumber + "/" + m_targetName + "/"
          + m_targetType);
    }

    // Step 0 runs the script and returns CONTINUE, so the progress handler calls again for the
    // next step. The boolean result of runServiceOperation is not used on this path. Exceptions
    // still propagate to the handler.
    if (m_stepNumber == PROGRESS_STEP_0)
    {
      runServiceOperation();

      // next step
      m_stepNumber = PROGRESS_STEP_1;

      // reset some stuff to support workflow/timer/continue for the next action
      if(m_hasWarnings) m_hasWarnings = false;

      return "CONTINUE";
    }
    else if (m_stepNumber == PROGRESS_STEP_1)
    {
      // next step
      m_stepNumber = PROGRESS_STEP_2;

      // Step 1 refreshes the service table after running the metric collections. Any exception
      // there is logged and reported as completed with ignored warnings, not as a failure.
      try
      {
         refreshServiceList(true);

         return "COMPLETED_SUCCESSFULLY";
      }
      catch (Exception e)
      {
        s_log.warning("Failed to run metrics", e);

        return "COMPLETED_WITH_IGNORE_WARNINGS";
      }
      
    }
  
    // Step 2 and any later step report plain success.
    return "COMPLETED_SUCCESSFULLY";
  }

  /**
   * Return the popup width
   * 
   * @return int
   */
  public int getPopupWidth()
  {
    // Confirmation-only modes return -1 in place of 800. Create, create-like, edit, relocate and a
    // null mode keep the width of 800.
    int result = 800;

    if ((m_mode == REFRESH) || (m_mode == DELETE) || (m_mode == START) || (m_mode == START_DB)
        || (m_mode == STOP) || (m_mode == STOP_DB) || (m_mode == ENABLE) || (m_mode == ENABLE_DB)
        || (m_mode == DISABLE) || (m_mode == DISABLE_DB))
    {
      result = -1;
    }

    return result;
  }

  /**
   * Return the Title of the popup
   * 
   * @return String
   */
  public String getPopupTitle()
  {

    // REFRESH is checked first because its title needs no service name.
    if(m_mode == REFRESH) {
      return m_gdsBundle.getString("REFRESHING_SERVICES");
    }
    

    // A null mode gets the create title as well, which matches setCurrService treating a null mode
    // as creation.
    if ((m_mode == null) || (m_mode == CREATE) )
    {
      return m_gdsBundle.getString("CREATE_SERVICE_TITLE");
    }
    
    // Without a current service or a service name, an empty title is returned before any
    // MessageFormat call.
    if(getCurrService() == null || getCurrService().getName() == null) return "";

    String args = getCurrService().getName();

    if (m_mode == CREATE_LIKE)
    {
      return MessageFormat.format (m_gdsBundle.getString("CREATE_LIKE_SERVICE_TITLE"), args);
    }
    
    if (m_mode == DELETE)
    {
      return MessageFormat.format (m_gdsBundle.getString("DELETE_SERVICE_TITLE"), args);
    }

    if (m_mode == EDIT)
    {
      return MessageFormat.format (m_gdsBundle.getString("EDIT_SERVICE_TITLE"), args);
    }

    if ((m_mode == START) || (m_mode == START_DB))
    {
      return MessageFormat.format (m_gdsBundle.getString("START_SERVICE_TITLE"), args);
    }

    if ((m_mode == STOP) || (m_mode == STOP_DB))
    {
      return MessageFormat.format (m_gdsBundle.getString("STOP_SERVICE_TITLE"), args);
    }

    if ((m_mode == ENABLE) || (m_mode == ENABLE_DB))
    {
      return MessageFormat.format (m_gdsBundle.getString("ENABLE_SERVICE_TITLE"), args);
    }

    if ((m_mode == DISABLE) || (m_mode == DISABLE_DB))
    {
      return MessageFormat.format (m_gdsBundle.getString("DISABLE_SERVICE_TITLE"), args);
    }

    if (m_mode == RELOCATE)
    {
      return MessageFormat.format (m_gdsBundle.getString("RELOCATE_SERVICE_TITLE"), args);
    }

    return "";
  }

  /**
   * Informational messages for the operations
   * 
   * @return String
   */
  @Override
  public String getCurrentMessage()
  {

    // args stays null when there is no current service. MessageFormat then writes the text "null"
    // where the name would go.
    String args = (getCurrService() == null) ? null : getCurrService().getName();

    // The mode-and-step pairs are checked before the generic succeeded messages at the end. For
    // example, START at step 2 returns the refresh-succeeded text, not START_SERVICE_SUCCEEDED.
    if ((m_mode == START) && (m_stepNumber == PROGRESS_STEP_0))
    {
      return MessageFormat.format(m_gdsBundle.getString("STARTING_SERVICES"), args);
    }

    if ((m_mode == START_DB) && (m_stepNumber == PROGRESS_STEP_0))
    {
      return MessageFormat.format(m_gdsBundle.getString("STARTING_SERVICES"),  args);
    }

    if ((m_mode == REFRESH))
    {
      return m_gdsBundle.getString("REFRESHING_SERVICES");
    }

    if ((m_mode == STOP) && (m_stepNumber == PROGRESS_STEP_0))
    {
      return MessageFormat.format(m_gdsBundle.getString("STOPPING_SERVICES"), args);
    }

    if ((m_mode == STOP_DB) && (m_stepNumber == PROGRESS_STEP_0))
    {
      return MessageFormat.format(m_gdsBundle.getString("STOPPING_SERVICES"), args);
    }

    if (((m_mode == START) || (m_mode == STOP) || (m_mode == START_DB) || (m_mode == STOP_DB))
        && (m_stepNumber == PROGRESS_STEP_1))
    {
      // Step 1 shows the remote script output first, if there is any, followed by the refreshing
      // text on its own line.
      if (!HaGdsUtil.isNullOrEmpty(getRemoteOpOutput()))
      {
        return new StringBuffer(getRemoteOpOutput()).append("\n").append(m_gdsBundle.getString("REFRESHING_SERVICES"))
                .toString();
      }
      else
      {
        return m_gdsBundle.getString("REFRESHING_SERVICES");
      }
    }

    if (((m_mode == START) || (m_mode == STOP) || (m_mode == START_DB) || (m_mode == STOP_DB))
        && (m_stepNumber == PROGRESS_STEP_2))
    {
      return m_gdsBundle.getString("REFRESH_SERVICES_SUCCEEDED");
    }

    if ((m_mode == START) || (m_mode == START_DB))
    {
      return MessageFormat.format(m_gdsBundle.getString("START_SERVICE_SUCCEEDED"), args);
    }

    if ((m_mode == STOP) || (m_mode == STOP_DB))
    {
      return MessageFormat.format(m_gdsBundle.getString("STOP_SERVICE_SUCCEEDED"), args);
    }

    return "";
  }

  /**
   * Refresh the service table. Call this API last, if in the same page
   * 
   * @return ArrayList<ServiceDataBean>
   * @throws GdsAdminException 
   */
  public ArrayList<ServiceDataBean> getServicesList() throws GdsAdminException
  {
    // Loaded on the first call only, while m_services is null. Later calls return the same list
    // until a refresh rebuilds its contents. The table selection is cleared after that first load.
    if (m_services == null)
    {
      m_services = new ArrayList<ServiceDataBean>();
      refreshServiceList(false);
      clearTableSelection(SERVICE_TABLE_PATH);
    }

    return m_services;
  }

  /**
   * Get list of services from the GDS Configuration Repository
   */
  private void getServiceListFromCatalog()
  {
    // m_services is cleared before the connection is checked, so a missing or closed catalog
    // connection leaves an empty service list.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    m_services.clear();
    try
    {
      if (m_dbConn == null || m_dbConn.isClosed()) return;

      // The order of columns in this select must match the index++ reads below one for one. Adding
      // or moving a column shifts every field read after it.
      stmt = m_dbConn
              .prepareStatement("select name, network_name, status, preferred_all, locality, region_failover,role, failover_primary, any_lag,lag, runtime_balance, load_balance, notification, tafpolicy, policy, dtp, failover_method, failover_type, failover_retries, failover_delay, edition, pdb, commit_outcome, retention_timeout, replay_initiation_timeout, session_state_consistency, sql_translation_profile from gsmadmin_internal.service where pool_name=? order by name");
      stmt.setString(1, m_selGdsInfo.getName());
      rs = stmt.executeQuery();
      while (rs.next())
      {
      	// index is reset for each row and walks the columns in select order, starting at 1 as JDBC
      	// requires.
      	int index = 1;
        ServiceDataBean dataBean = new ServiceDataBean();
        dataBean.setName(rs.getString(index++));
        dataBean.setNetworkName(rs.getString(index++));
        dataBean.setCatRepStatus(rs.getString(index++));
        // Preferred all option
        dataBean.setPreferredAll((rs.getString(index++).equals("1") ? true : false));
        // select-available is stored as the opposite of preferred-all, the same pairing the radio
        // handler keeps.
        dataBean.setSelectAvailable(!dataBean.isPreferredAll());
        // Locality
        dataBean.setLocality((rs.getString(index++).equals("0") ? "ANYWHERE" : "LOCAL_ONLY"));
        // Region failover
        dataBean.setRegionFailover((rs.getString(index++).equals("0") ? true : false));
        // role of the service if dataguard is enabled
        String role = rs.getString(index++);
        // Role codes 1 to 4 map to PRIMARY, PHYSICAL_STANDBY, LOGICAL_STANDBY and
        // SNAPSHOT_STANDBY. Any other code gives an empty role, which the start/stop check treats
        // as role-free.
        if (role.equals("1"))
        {
          dataBean.setRole("PRIMARY");
        }
        else if (role.equals("2"))
        {
          dataBean.setRole("PHYSICAL_STANDBY");
        }
        else if (role.equals("3"))
        {
          dataBean.setRole("LOGICAL_STANDBY");
        }
        else if (role.equals("4"))
        {
          dataBean.setRole("SNAPSHOT_STANDBY");
        }
        else
        {
          dataBean.setRole("");
        }
        // Failover primary.
        dataBean.setFailoverPrimary((rs.getString(index++).equals("0") ? false : true));
        // For any lag value
        dataBean.setAnyLag(rs.getString(index++).equals("1") ? true : false);
        // Lag information
        if (!dataBean.isAnyLag())
        {
          // The lag column is read only when any_lag is off. Otherwise index is still advanced, so
          // the later columns keep their positions. Example: when any_lag is '1', lag (column 10)
          // is skipped and runtime_balance is still read from column 11.
          dataBean.setLag(rs.getString(index++));
        } else {
          index++;
        }

        // RLB Goal
        String rlbGoal = rs.getString(index++);
        // Runtime load-balancing codes 1 and 2 become SERVICE_TIME and THROUGHPUT. Every other
        // value becomes NONE.
        if (rlbGoal.equals("1"))
        {
          dataBean.setRlbGoal("SERVICE_TIME");
        }
        else if (rlbGoal.equals("2"))
        {
          dataBean.setRlbGoal("THROUGHPUT");
        }
        else
        {
          dataBean.setRlbGoal("NONE");
        }
        // CLB Goal
        String clbGoal = rs.getString(index++);
        if (clbGoal.equals("1"))
        {
          dataBean.setClbGoal("SHORT");
        }
        else if (clbGoal.equals("2"))
        {
          dataBean.setClbGoal("LONG");
        }
        else
        {
          dataBean.setClbGoal("NONE");
        }
        // Notification
        dataBean.setNotification((rs.getString(index++).equals("1") ? true : false));
        // TAF Policy
        String tafPolicy = rs.getString(index++);
        if (tafPolicy.equals("1"))
        {
          dataBean.setTafPolicy("BASIC");
        }
        else if (tafPolicy.equals("2"))
        {
          dataBean.setTafPolicy("PRECONNECT");
        }
        else
        {
          dataBean.setTafPolicy("NONE");
        }
        // Management policy
        String policy = rs.getString(index++);
        // Policy code 1 is MANUAL, and every other value maps to AUTOMATIC.
        if (policy.equals("1"))
        {
          dataBean.setPolicy("MANUAL");
        }
        else
        {
          dataBean.setPolicy("AUTOMATIC");
        }
        // DTP
        dataBean.setDtp((rs.getString(index++).equals("1") ? true : false));
        dataBean.setFailoverMethod(rs.getString(index++));
        dataBean.setFailoverType(rs.getString(index++));
        String retry = rs.getString(index++);
        // Nullable columns are stored as empty strings, so the isNullOrEmpty checks in
        // runServiceOperation treat missing and blank values alike.
        dataBean.setFailoverRetry(retry == null ? "" : retry);
        String delay = rs.getString(index++);
        dataBean.setFailoverDelay(delay == null ? "" : delay);
        String edition = rs.getString(index++);
        dataBean.setEdition(edition == null ? "" : edition);
        String pdb = rs.getString(index++);
        dataBean.setPdbName(pdb == null ? "" : pdb);
        String commitOutcome = rs.getString(index++);
        // A null or '0' commit outcome is false. Any other value is true.
        dataBean.setCommitOutcome((commitOutcome == null || commitOutcome.equals("0")) ? false : true);
        String retention = rs.getString(index++);
        dataBean.setRetention(retention == null ? "" : retention);
        String replayInitTime = rs.getString(index++);
        dataBean.setReplayInitTime(replayInitTime == null ? "" : replayInitTime);
        String sessionState = rs.getString(index++);
        dataBean.setSessionState(sessionState == null ? "" : sessionState);
        String stp = rs.getString(index++);
        dataBean.setSqlTranslationProfile(stp == null ? "" : stp);

        m_services.add(dataBean);
      }
    }
    catch (SQLException e)
    {
      // SQL errors are only logged. The services added before the failure stay in the list.
      s_log.severe("GsmAdminBean:refreshGsmDataBean SQLException", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * In sharded configurations placement and role data come from the catalog, so this returns the
   * shared sharded flag.
   */
  private boolean useCatalogOnly() {
    return m_shardedConfig;
  }   
  
  /**
   * Rebuilds m_services from the catalog, then overlays status, running databases, alerts and
   * response times from the repository's latest metric values for the pool target. With
   * waitForMetrics true, the metric collections run first on this thread, so the values read
   * afterwards include them.
   */
  protected void refreshServiceList(boolean waitForMetrics)
  {
	  if(s_log.isFineEnabled()) {
		  s_log.fine("ServiceAdminViewBean.refreshServiceList: "+m_mode+"/"+waitForMetrics+"/"+m_stepNumber+"/"+m_targetName+"/"+m_targetType);
	  }

      if(waitForMetrics) {
          // The stored Thread is run, never started, so isAlive returns false once run returns.
          // Each call with waitForMetrics therefore builds and runs a new UpdateServiceMetrics.
          if((m_updateServiceMetrics == null) || (!m_updateServiceMetrics.isAlive())) {
              m_updateServiceMetrics = new Thread(new UpdateServiceMetrics(getCloudTargetName(),m_selGdsInfo.getTargetName()));
              // Run the metrics synchronously
              m_updateServiceMetrics.run();
          }
      }

	  // The catalog list must be loaded first, because the metric rows below are only matched
	  // against services already in m_services. Metrics for unknown names are dropped.
	  getServiceListFromCatalog();

    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection repConn = null;
    Map<String, String> dataMap = new HashMap<String, String>();

    try
    {
      repConn = HaGdsUtil.getRepConnection();

      String sql = ""; 
      if(m_shardedConfig)
      {
          // The sharded query has no distribution metric. Instead it selects a fixed '0:::0:::0'
          // dist column, which yields three zero response times for every service.
          sql = "SELECT s.key_part_1, a.message, s.metric_column_name, s.value, '0:::0:::0' as dist\n" +
      		  " FROM gc$metric_str_values_latest s, mgmt$alert_current a\n"+
            " WHERE s.entity_type = 'gds_sharded_database'\n"+
            " AND s.metric_group_name = 'global_service_status'\n"+
      		  " AND s.metric_column_name in ('serviceStatus', 'runDBList')\n"+
            " AND s.entity_name = ?\n"+
      		  " AND s.entity_name = a.target_name(+)\n"+
            " AND s.entity_type = a.target_type(+)\n"+
      		  " AND s.key_part_1 = a.key_value(+)\n"+
            " ORDER BY 1";
      } else {
        // Outer joins keep a service's status rows even when it has no alert or distribution
        // value. dist is the distribution_rt metric keyed by pool and service name.
        sql = "SELECT * FROM\n" +
              "  (SELECT s.key_part_1, a.message, s.metric_column_name, s.value, d.value as dist\n"+
              "  FROM gc$metric_str_values_latest s, gc$metric_str_values_latest d, mgmt$alert_current a\n"+
              "  WHERE s.entity_type = 'gds_pool'\n"+
              "    AND s.metric_group_name = 'global_service_status'\n"+
              "    AND s.metric_column_name in('serviceStatus', 'runDBList')\n"+
              "    AND s.entity_name = ?\n"+
              "    AND  s.entity_name = a.target_name (+)\n"+
              "    AND s.entity_type = a.target_type (+)\n"+
              "    AND d.metric_group_name (+) ='global_service_dist'\n"+
              "    AND d.metric_column_name (+) ='distribution_rt'\n"+
              "    AND s.key_part_1 = a.key_value(+)\n"+
              "    AND s.entity_name = d.key_part_1(+)\n"+
              "    AND s.key_part_1 = d.key_part_2 (+))\n" +
              " ORDER BY 1";
      }

      stmt = repConn.prepareCall(sql);
      stmt.setString(1, getTargetName());
      result = stmt.executeQuery();
      // Each service arrives as two rows, one per metric column, and ORDER BY 1 keeps them next to
      // each other. The map takes name, dist and message from each row, plus status or runInst,
      // and reaches five keys only after both rows of a service are seen. Example:
      // S1/serviceStatus 'Up' gives four keys. S1/runDBList 'db1' then adds runInst, making five,
      // so S1 is updated and the map is cleared.
      while (result.next())
      {
        dataMap.put("name", result.getString("key_part_1"));
        String dist = result.getString("dist");
        dataMap.put("dist", (dist == null ? "" : dist));
        String message = result.getString("message");
        dataMap.put("message", (message == null ? "" : message));

        if (result.getString("metric_column_name").equals("serviceStatus"))
        {
          String status = result.getString("value");
          if (HaGdsUtil.isNullOrEmpty(status))
          {
            status = "";
          }
          dataMap.put("status", status);
        }
        else
        {
          String runInst = result.getString("value");
          if (HaGdsUtil.isNullOrEmpty(runInst))
          {
            runInst = "";
          }
          dataMap.put("runInst", runInst);
        }

        if (dataMap.size() == 5)
        {
          for (ServiceDataBean dataBean : m_services) {
            if (dataBean.getName().equals(dataMap.get("name"))) {
              dataBean.setAlerts((dataMap.get("message")));
              String responseTime = dataMap.get("dist");
              // StringTokenizer treats each ':' as a delimiter, so "12:::34:::56" yields 12, 34
              // and 56. These become the instance, database and region response times, in that
              // order.
              StringTokenizer st = new StringTokenizer(responseTime, ":::");
               if (st.hasMoreTokens()) {
                  dataBean.setInstResponseTime((String)st.nextElement());
                  dataBean.setDbResponseTime((String)st.nextElement());
                  dataBean.setRegResponseTime((String)st.nextElement());
               }
               dataBean.setRunInst(dataMap.get("runInst"));

              String status = dataMap.get("status");
              // The raw status is stored unchanged. Only the details text is translated, and any
              // value other than Up, Down or Up with Warning is shown as unknown.
              dataBean.setStatus(status);
              if(status.equalsIgnoreCase("Up")) {
                status = m_gdsBundle.getString("STATUS_UP");
              } else if(status.equalsIgnoreCase("Down")) {
                status = m_gdsBundle.getString("STATUS_DOWN");
              } else if(status.equalsIgnoreCase("Up with Warning")) {
                status = m_gdsBundle.getString("STATUS_WARN");
              } else {
                status = m_gdsBundle.getString("STATUS_UNKNOWN");
              }
              dataBean.setStatusDetails(status);
            }
          }
          dataMap.clear();
        }
      }
    }
    catch (SQLException e)
    {
      // Repository errors are logged, and the services already loaded from the catalog keep no
      // metric values.
      s_log.warning("Exception while refreshing service collection from repository: ", new Object[] { e.getMessage() });
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
	  return;
	}

  /**
   * Exact name match against the current placement rows. The second catalog query uses it so that
   * databases already placed are not added twice to the candidate lists.
   */
  private boolean checkIfDBPrefOrAvail(String name) {

    if(m_serviceDetails.isEmpty()) return false;
    for(ServiceDetailsDataBean sd : m_serviceDetails) {
      if(sd.getName().equals(name)) return true;
    }
    return false;
  }

  /**
   * Populate the preferred and available service list
   * 
   * @param updateReposData also load target and performance details from the repository
   */
  private void refreshServiceDetailsList(boolean updateReposData)
  {
    // All three lists are cleared before anything else. With no current service or no catalog
    // connection, the details table and popup lists end up empty.
    m_serviceDetails.clear();
    m_DBList.clear();
    m_filterDBList.clear();
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ServiceDataBean serviceDataBean = getCurrService();

    if (serviceDataBean == null)
    {
      return;
    }

    try
    {
      if (m_dbConn == null || m_dbConn.isClosed()) {
          return;
      }

      try {
          // The sharded query also joins the database, vncr and sha_databases tables to get the
          // is_primary, deploy_as, name and hostname columns read by name below. The plain query
          // returns only the first four columns.
          stmt = m_dbConn
                  .prepareStatement(m_shardedConfig
                        ? "select p.database, p.preferred, p.status, p.state, d.hostid, d.deploy_as, v.name, v.hostname, sd.is_primary from gsmadmin_internal.service_preferred_available p, gsmadmin_internal.database d, gsmadmin_internal.vncr v, sha_databases sd where p.pool_name=? and p.service_name=? and p.database=d.name and d.hostid=v.hostid and sd.db_unique_name=p.database"
                        : "select p.database, p.preferred, p.status, p.state from gsmadmin_internal.service_preferred_available p where p.pool_name=? and p.service_name=? ");
          stmt.setString(1, m_selGdsInfo.getName());
          stmt.setString(2, serviceDataBean.getName());
          rs = stmt.executeQuery();
          StringBuilder preferred = null;
          StringBuilder available = null;
          while (rs.next()) {
              ServiceDetailsDataBean dbDetails = new ServiceDetailsDataBean();

              // Set the name
              dbDetails.setName(rs.getString(1));

              // Set databases, preferred and Available
              String pref = rs.getString(2);
              // Preferred code 1 and available code 0 build two lists on the service bean,
              // rewritten after every row. Example: rows db1 '1', db2 '0', db3 '1' end as
              // preferred "db1,db3" and available "db2". Available names are joined with ", ".
              if (pref.equals("1")) {
                  if (preferred == null) {
                      preferred = new StringBuilder();
                      preferred.append(dbDetails.getName());
                  } else {
                      preferred.append(",").append(dbDetails.getName());
                  }
                  dbDetails.setPreferred(true);
              } else if (pref.equals("0")) {
                  if (available == null) {
                      available = new StringBuilder();
                      available.append(dbDetails.getName());
                  } else {
                      available.append(", ").append(dbDetails.getName());
                  }
                  dbDetails.setAvailable(true);
              }
              serviceDataBean.setPreferred((preferred != null) ? preferred.toString() : "");
              serviceDataBean.setAvailable((available != null) ? available.toString() : "");
              // Set Status
              String status = rs.getString(3);
              // A null status is stored as an empty string.
              if (status == null) {
                  dbDetails.setEnabled("");
              } else {
                  dbDetails.setEnabled(status);
              }

              // Sharded rows also get is_primary, a derived state, a deploy-as role and a host.
              // The state is S when the service's running-database text contains this database's
              // name. It is N when the service role cannot run on this database's current role,
              // and D otherwise. Example: a PRIMARY service on a database whose is_primary is
              // false, and which is not running there, gets N.
              if(useCatalogOnly()) {
                  Boolean isPrimary = rs.getBoolean("IS_PRIMARY");
                  dbDetails.setIsPrimary(isPrimary);
                  //Determine state, service is/not/dis started on the database
                  if(serviceDataBean.getRunInst() != null && dbDetails != null &&
                  serviceDataBean.getRunInst().contains(dbDetails.getName())) {
                      dbDetails.setState("S");
                  } else { 
                      String serviceRole = m_selService.getRole();
                      //If the service role does not match the database role, the state is 'N'
                      if( !HaGdsUtil.isNullOrEmpty(serviceRole) && 
                        ((serviceRole.equalsIgnoreCase("PRIMARY") && !dbDetails.isIsPrimary()) || 
                         (serviceRole.contains("STANDBY") && dbDetails.isIsPrimary()))) {
                        dbDetails.setState("N");
                      } else {
                        dbDetails.setState("D");
                      }
                  }
                  //Set DeployAs
                  String deployAs = rs.getString("DEPLOY_AS");
                  if(!HaGdsUtil.isNullOrEmpty(deployAs)) {
                    // deploy_as codes 0, 1 and 2 map to PRIMARY, STANDBY and ACTIVE_STANDBY. Any
                    // other code leaves deploy-as unset, which makes isStopStartDbEnabled return
                    // false for a service with a role.
                    if(deployAs.equals("0")) {
                      dbDetails.setDeployAs("PRIMARY");
                    } else if(deployAs.equals("1")) {
                      dbDetails.setDeployAs("STANDBY");
                    } else if(deployAs.equals("2")) {
                      dbDetails.setDeployAs("ACTIVE_STANDBY");
                    }
                  }

                  //Set VNCR host or host address
                  String hostName = rs.getString("HOSTNAME");
                  // The vncr hostname is used when present. Otherwise the vncr name is resolved
                  // through InetAddress and its host name is used. If the name cannot be resolved,
                  // the host is left unset.
                  if(!HaGdsUtil.isNullOrEmpty(hostName)) {
                    dbDetails.setHost(hostName);
                  } else { //Try hostname
                    String hostIPAddr = rs.getString("NAME");
                    if(!HaGdsUtil.isNullOrEmpty(hostIPAddr)) {
                      try {
                        InetAddress inetAddr = InetAddress.getByName(hostIPAddr);
                        String hostFromIPAddr = inetAddr.getHostName();
                        if(!HaGdsUtil.isNullOrEmpty(hostFromIPAddr)) {
                          dbDetails.setHost(hostFromIPAddr);
                        }
                      } catch (UnknownHostException e) {}
                    }
                  }
              }
              // Create the combo for preferred and available. Default selection is based on policy. 
              dbDetails.setPolicy(pref);
              // Add the database to the list of service databases.
              m_serviceDetails.add(dbDetails);
              // Add the database Details to the filtered list as well
              m_filterDBList.add(dbDetails);
              // Called on every row added so far each time a row is appended, so the filtered rows
              // start from their reset preferred/available state.
              resetAllPrefAvail(m_filterDBList);

            // Every placement row also goes into m_DBList, which holds all candidate databases for
            // the selection popup and which filterDatabases copies when no pattern is set.
            m_DBList.add(dbDetails);
          }
      } finally { JDBCUtil.close(stmt, rs);}

      // Every other database of the pool is then appended to both candidate lists, so the popup
      // offers the whole pool with placed databases first. Example: pool databases db1, db2 and
      // db3 with the service on db2 give db2, db1, db3.
      try {
          stmt = m_dbConn
          .prepareStatement("select name from GSMADMIN_INTERNAL.DATABASE where pool_name=? "
                            + " order by name");

          stmt.setString(1, m_selGdsInfo.getName());
          rs = stmt.executeQuery();
          // Add other DBs to the m_DBlist
          while (rs.next()) {
              ServiceDetailsDataBean remDBDetails = new ServiceDetailsDataBean();
              remDBDetails.setName(rs.getString(1));
              if(!checkIfDBPrefOrAvail(remDBDetails.getName())) {
                  m_DBList.add(remDBDetails);
                  m_filterDBList.add(remDBDetails);
              }
          }
      } finally { JDBCUtil.close(stmt, rs);}

      // Without updateReposData the method stops here, and the new rows have no target, host,
      // status or response time.
      if(!updateReposData) return;

      Connection repConn = HaGdsUtil.getRepConnection();
      if (repConn == null || repConn.isClosed()) return;

      // Get target name and service status for each Database
      for(ServiceDetailsDataBean serviceDetails : m_serviceDetails) {
        try {
          // Looks up the database target whose DBName property equals the catalog name, together
          // with its DataGuardStatus property and its Response State metric. Only the first
          // matching row is used. A database with no matching target keeps its target and status
          // fields empty.
          stmt = repConn
                  .prepareStatement(
                    "select target_name, target_type," +
                    " host_name, s.value, p2.property_value as Role" +
                    " from mgmt_targets t, mgmt_target_properties p1, gc$metric_str_values_latest s," +
                    " mgmt_target_properties p2 " +
                    " where p1.target_guid = t.target_guid" +
                    " and p1.property_name='DBName' and t.target_type in('oracle_database', 'rac_database')" +
                    " and p1.property_value=?"+
                    " and p2.property_name='DataGuardStatus'" +
                    " and p2.target_guid=t.target_guid"+
                    " and s.metric_group_name='Response' and s.metric_column_name='State'" +
                    " and s.entity_name=t.target_name and s.entity_type=t.target_type");
          stmt.setString(1, serviceDetails.getName());
          rs = stmt.executeQuery();
          if (rs.next()) {
              serviceDetails.setDbTargetName(rs.getString(1));
              serviceDetails.setDbTargetType(rs.getString(2));
              serviceDetails.setHost(rs.getString(3));
              serviceDetails.setDbStatus(rs.getString(4));
          }
        } finally { JDBCUtil.close(stmt, rs);}
      }

      // Sharded configurations stop before response times are read.
      if(useCatalogOnly()) return;

      // Response times come from the master GSM's performance metrics. When no master GSM is
      // found, they are skipped for every database.
      String gsmTargetName =  GdsTargetService.getMasterGSM(repConn, getCloudTargetName(), m_shardedConfig);
      if(HaGdsUtil.isNullOrEmpty(gsmTargetName)) return;

      //Get Service Performance information
      for(ServiceDetailsDataBean serviceDetails : m_serviceDetails) {
        try {
          stmt = repConn.prepareStatement(
              "SELECT value as response_time from " +
                  "gc$metric_str_values_latest where entity_guid = " +
                  "(select target_guid from mgmt_targets where target_name=? and target_type='gds_gsm') " +
                  "and metric_group_name='global_service_performance_12c' and " +
                  "key_part_2=(select distinct(network_name) from DB_HA_GDS_SERVICE_ECM where " +
                  "pool_target_name=? and service_name=?) " +
                  "and metric_column_name='AVG_RESPONSE_TIME' and key_part_3=?");
          stmt.setString(1, gsmTargetName);
          stmt.setString(2, getTargetName());
          stmt.setString(3, m_selService.getName());
          stmt.setString(4, serviceDetails.getName());

          rs = stmt.executeQuery();
          int counter = 0;
          double avgResponseTime = 0;
          // Sums the non-null values and divides only when more than one was found, which is the
          // same as dividing by one. Example: 10 and 20 give 15.0. A single row of 10 gives 10.0.
          // No rows give 0.0.
          while (rs.next()) {
            String curResponseTime = rs.getString(1);
            if(curResponseTime != null) {
              counter++;
              avgResponseTime += Double.parseDouble(curResponseTime);
            }
          }
          if(counter > 1)
            avgResponseTime = avgResponseTime / counter;
          serviceDetails.setResponseTime(String.valueOf(avgResponseTime));
        } catch (SQLException e) {
          // A failure for one database is logged, and the loop goes on to the next database.
          s_log.warning("Exception retrieving service performance deatils: ", new Object[] { e.getMessage() });
        }
        finally { JDBCUtil.close(stmt, rs);}
      }
      //End Performance information
    }
    catch (SQLException e) {
      s_log.warning("Exception populating HA Db List: ", new Object[] { e.getMessage() });
    }
    finally { JDBCUtil.close(stmt, rs);}
}

  /**
   * Populate the service databases with all databases of the pool as preferred
   */
  private void refreshNewServiceDetailsList() {

    // Only m_serviceDetails is cleared here. Callers clear m_DBList and m_filterDBList first, as
    // launchHaPopup does, or rows would be appended twice.
    m_serviceDetails.clear();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ServiceDataBean serviceDataBean = getCurrService();

    try
    {
      if (m_dbConn == null || m_dbConn.isClosed()) {
          return;
      }

      // A left join keeps databases that belong to no region in the list.
      stmt = m_dbConn
              .prepareStatement("select d.name,d.connect_string,d.ons_port,"
                      + "d.scan_address,d.num_assigned_instances,r.name as region "
                      + "from GSMADMIN_INTERNAL.DATABASE d left join GSMADMIN_INTERNAL.REGION r "
                      + "on d.region_num = r.num where d.pool_name= ? "
                      + "order by name");

      stmt.setString(1, m_selGdsInfo.getName());

      rs = stmt.executeQuery();

      StringBuilder preferred = null;
      // Add the default values for preferred list
      while (rs.next()) {
          ServiceDetailsDataBean dbDetails = new ServiceDetailsDataBean();

          // Set the name
          dbDetails.setName(rs.getString(1));

          // Set databases, preferred and Available
          if (preferred == null) {
              preferred = new StringBuilder();
              preferred.append(dbDetails.getName());
          } else {
              preferred.append(",").append(dbDetails.getName());
          }

          dbDetails.setPreferred(true);
          // The preferred list grows with each row, for example "db1,db2,db3" for three pool
          // databases, so a new service defaults to every pool database being preferred.
          serviceDataBean.setPreferred((preferred != null) ? preferred.toString() : "");

          // Create the combo for preferred and available. 
          // Default selection is based on policy. 
          dbDetails.setPolicy("1");

          // Add the database to the list of service databases.
          m_serviceDetails.add(dbDetails);
          m_DBList.add(dbDetails);
          // Add the database Details to the filter list as well
          m_filterDBList.add(dbDetails);
          resetAllPrefAvail(m_filterDBList);
      }
    }
    catch (SQLException e) {
      s_log.warning("Exception populating HA Db List from pools table: ", new Object[] { e.getMessage() });
    }
    finally{ JDBCUtil.close(stmt, rs);}
  }

  /**
   * Progress handler will call this API to get names for each progress step.
   * 
   * @return ArrayList<String>
   */
  @Override
  public ArrayList<String> getProgressStepNames()
  {
    // Returns one step name for the current mode and step. The list is empty when no branch
    // matches, for example STOP at step 2.
    ArrayList<String> stepName = new ArrayList<String>();

    if (m_mode == REFRESH)
    {
      stepName.add(m_gdsBundle.getString("REFRESHING_SERVICES"));
      return stepName;
    }

    String args = null;
    // Database-level modes put the selected database names in args. Their messages take the
    // service name as the first argument and these names as the second.
    if ((m_mode == ENABLE_DB) || (m_mode == DISABLE_DB) || (m_mode == RELOCATE) ) 
       args = getSelDatabaseNames();
    else args = getCurrService().getName();

    if ((m_mode == CREATE) || (m_mode == CREATE_LIKE) )
    {
    	stepName.add(MessageFormat.format(m_gdsBundle.getString("CREATING_SERVICES"), args));	      
    }
    else if (m_mode == DELETE)
    {
    	stepName.add(MessageFormat.format(m_gdsBundle.getString("DELETING_SERVICES"), args));	      
    }
    else if (m_mode == EDIT)
    {
    	stepName.add(MessageFormat.format(m_gdsBundle.getString("MODIFYING_SERVICES"), args));	      
    }
    else if ((m_mode == STOP) && (m_stepNumber == PROGRESS_STEP_0))
    {
    	stepName.add(MessageFormat.format(m_gdsBundle.getString("STOPPING_SERVICES"), args));	      
    }
    else if ((m_mode == START) && (m_stepNumber == PROGRESS_STEP_0))
    {
    	stepName.add(MessageFormat.format(m_gdsBundle.getString("STARTING_SERVICES"), args));	      
    }
    else if (m_mode == ENABLE)
    {
    	stepName.add(MessageFormat.format(m_gdsBundle.getString("ENABLING_SERVICES"), args));	      
    }
    else if ((m_mode == STOP_DB) && (m_stepNumber == PROGRESS_STEP_0))
    {
      stepName.add(MessageFormat.format(m_gdsBundle.getString("STOPPING_SERVICES"), args));	      
    }
    else if ((m_mode == START_DB) && (m_stepNumber == PROGRESS_STEP_0))
    {
      stepName.add(MessageFormat.format(m_gdsBundle.getString("STARTING_SERVICES"), args));	      
    }
    else if (m_mode == DISABLE)
    {
      stepName.add(MessageFormat.format(m_gdsBundle.getString("DISABLING_SERVICES"), args));	      
    }
    else if (m_mode == ENABLE_DB)
    {
      stepName.add(MessageFormat.format(m_gdsBundle.getString("ENABLING_DB_SERVICES"), getCurrService().getName(), args));	      
    }
    else if (m_mode == DISABLE_DB)
    {
      stepName.add(MessageFormat.format(m_gdsBundle.getString("DISABLING_DB_SERVICES"), getCurrService().getName(), args));	      
    }
    else if (m_mode == RELOCATE)
    {
      stepName.add(MessageFormat.format(m_gdsBundle.getString("RELOCATING_DB_SERVICE"), getCurrService().getName(), args));	      
    }
    else if (((m_mode == START) || (m_mode == STOP) || (m_mode == START_DB) || (m_mode == STOP_DB))
        && (m_stepNumber == PROGRESS_STEP_1))
    {
    	// START, STOP, START_DB and STOP_DB at step 1 reach this last branch, because the earlier
    	// branches for those modes match only step 0.
    	stepName.add(m_gdsBundle.getString("REFRESHING_SERVICES"));
    }

    return stepName;
  }

  /**
   * Call performAction of progress on OK.
   * 
   * @param de DialogEvent
   */
  public void performAdminOper(DialogEvent de)
  {
    if (s_log.isFineEnabled())
    {
      s_log.fine("ServiceAdminViewBean.performAdminOperation: " + m_mode + "/" + m_targetName + "/" + m_targetType);
    }

    // Start and stop restart the two-step workflow from step 0 and launch progress with continue
    // on. Every other operation runs in a single pass.
    if (de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      if ((m_mode == START) || (m_mode == STOP) || (m_mode == START_DB) || (m_mode == STOP_DB))
      {
          m_stepNumber = PROGRESS_STEP_0;
          // Launch the progress popup and set it to "doContinue"
          m_progressHandler.launchProgress(true);
      }
      else
      {
          // Create, create-like and edit with a subset selected need at least one preferred
          // database. Otherwise the error is attached to the subset radio and progress is not
          // launched, so the dialog stays open for correction.
          if (((m_mode == CREATE) || (m_mode == CREATE_LIKE) || (m_mode == EDIT)) )
          {
              //Check preferred and alternate database list
              if(getCurrService().isSelectAvailable() && HaGdsUtil.isNullOrEmpty(getCurrService().getPreferred()))
              {
                  HaGdsUtil.addMessage(SEL_DB_COMP_ID, FacesMessage.SEVERITY_ERROR, null,
                              m_gdsBundle.getString("ATLEAST_1_PREF_DATABASE_ERROR"));

                  return;
              }

        }

        // Launch the progress popup without "doContinue"
        m_progressHandler.launchProgress(false);
      }
    }
  }

  @Override
  public HashMap<String, String>    getDisplayMessages()
  {
    // Rebuilt on every call, so the messages follow the current mode and service name.
    initDisplayMessages();
    return  m_progressMessages;
  }

  /**
   * Initialize the display messages for the progress. for the subsequent
   * actions.
   */
  public void initDisplayMessages()
  {
    // Builds the four texts the progress handler shows: task name, success, success with ignored
    // warnings, and failure. REFRESH has no current service, so args stays null for it.
    m_progressMessages = new HashMap<String, String>();
    String args =null;
    if (m_mode != REFRESH) {
      args = getCurrService().getName();
    }
    
    if ((m_mode == CREATE) || (m_mode == CREATE_LIKE))
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("CREATING_SERVICES"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("CREATE_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("CREATE_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("CREATE_SERVICE_FAILED"),  args));    
    }
    else if ((m_mode == EDIT))
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("EDITING_SERVICES"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("EDIT_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("EDIT_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("EDIT_SERVICE_FAILED"),  args));    
    }
    else if ((m_mode == DELETE))
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("DELETING_SERVICES"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("DELETE_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("DELETE_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("DELETE_SERVICE_FAILED"),  args));    
    }
    else if ((m_mode == START) || (m_mode == START_DB))
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("STARTING_SERVICES"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("START_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("START_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("START_SERVICE_FAILED"),  args));    
    }
    else if ((m_mode == STOP) || (m_mode == STOP_DB))
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("STOPPING_SERVICES"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("STOP_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("STOP_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("STOP_SERVICE_FAILED"),  args));    
    }
    else if ((m_mode == ENABLE) || (m_mode == ENABLE_DB))
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("ENABLING_SERVICES"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("ENABLE_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("ENABLE_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("ENABLE_SERVICE_FAILED"),  args));    
    }
    else if ((m_mode == DISABLE) || (m_mode == DISABLE_DB))
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("DISABLING_SERVICES"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("DISABLE_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("DISABLE_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("DISABLE_SERVICE_FAILED"),  args));    
    }
    else if (m_mode == RELOCATE)
    {      
      m_progressMessages.put("TASK_NAME", MessageFormat.format(m_gdsBundle.getString("RELOCATING_SERVICE"),  args));
      m_progressMessages.put("COMPLETED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("RELOCATE_SERVICE_SUCCEEDED"),  args));
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", MessageFormat.format(m_gdsBundle.getString("RELOCATE_SERVICE_COMPLETED_WARNINGS"),  args));
      m_progressMessages.put("FAILED_MESSAGE", MessageFormat.format(m_gdsBundle.getString("RELOCATE_SERVICE_FAILED"),  args));    
    }
    else if (((m_mode == START) || (m_mode == STOP) || (m_mode == START_DB) || (m_mode == STOP_DB))
        && (m_stepNumber == PROGRESS_STEP_1) || (m_mode == REFRESH))
    {    
      // Because && binds tighter than ||, REFRESH reaches this branch at any step number.
      m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("REFRESHING_SERVICES"));    
   
      m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("REFRESH_SERVICES_SUCCEEDED"));    
      m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", m_gdsBundle.getString("REFRESH_SERVICES_COMPLETED_WARNINGS"));    
      m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("REFRESH_SERVICES_FAILED"));    
    }
  }

  // Re-evaluate the Enable/Disable service button state and re-render the buttons.
  private void refreshEnableDisableServiceButton () {
    // Recomputes the service enable/disable flags from the placement rows, then re-renders both
    // buttons.
    evalEnableDisableService();

	AdfUtil.addPartialTarget(ENABLE_BUTTON_PATH);
	AdfUtil.addPartialTarget(DISABLE_BUTTON_PATH);
  }
  
  /**
   * Refresh the Service Table and the enable/disable button if successful.
   * 
   * @return String
   */
  @Override
  public String onProgressActionSuccess()
  {
    // Brings the tables and buttons up to date after a successful operation, chosen by the mode
    // that just ran.
    if ((m_mode == CREATE) || (m_mode == CREATE_LIKE)) 
    {
      refreshServiceList(false);

      // refresh Enable/Disable button
      refreshEnableDisableServiceButton();
    }
    else if ((m_mode == EDIT) || (m_mode == RELOCATE))
    {
      ;// Nothing to do here
    }
    else if (m_mode == DELETE)
    {
      // The deleted service is dropped from the selection before the reload. With no current
      // service, refreshServiceDetailsList just empties the details lists.
      m_selService = null;
      clearTableSelection(SERVICE_TABLE_PATH);

      refreshServiceList(false);
      refreshServiceDetailsList(false);
    }
    else if ((m_mode == ENABLE) || (m_mode == ENABLE_DB))
    {
      refreshServiceDetailsList(true);
      
      if (m_mode == ENABLE_DB) {
    	// The first selected row is marked enabled in place, and the database buttons are set to
    	// match without recomputing them from the selection.
    	ServiceDetailsDataBean selShard = m_selServiceDetails.get(0);
        selShard.setEnabled("E");
		setEnableDBDisabled(true);
		setDisableDBDisabled(false);
        AdfUtil.addPartialTarget(SERVICE_DETAILS_TABLE_PATH);
      } else {
        refreshEnableDisableServiceButton();
      }
    }
    else if ((m_mode == DISABLE) || (m_mode == DISABLE_DB))
    {
      refreshServiceDetailsList(true);

      if (m_mode == DISABLE_DB) {
    	ServiceDetailsDataBean selShard = m_selServiceDetails.get(0);
        selShard.setEnabled("D");
		setEnableDBDisabled(false);
		setDisableDBDisabled(true);
        AdfUtil.addPartialTarget(SERVICE_DETAILS_TABLE_PATH);
      } else{
        refreshEnableDisableServiceButton();
      }
    }
    else if ((m_mode == START) || (m_mode == STOP) || (m_mode == START_DB) || (m_mode == STOP_DB))
    {
      refreshServiceDetailsList(true);      
      // Refresh the Table
      AdfUtil.addPartialTarget (SERVICE_DETAILS_TABLE_PATH);
    }
    else if (m_mode == REFRESH) 
    {
        // A refresh drops both selections, because the reloaded table holds new service beans.
        m_selService = null;
        m_selServiceDetails.clear();
        clearTableSelection(SERVICE_TABLE_PATH);
        clearTableSelection(SERVICE_DETAILS_TABLE_PATH);
    }
	return null;
  }

  /**
   * Handle Failure
   * 
   * @return String
   */
  @Override
  public String onProgressActionFailure()
  {

    return null;
  }

  /**
   * Handle Exceptions
   * 
   * @return String
   */
  @Override
  public String onProgressException(Exception ex)
  {
    if(ex != null) {
      // The exception message is shown as a page-level error. The method returns null in every
      // case.
      HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, ex.getMessage());
    }
	  
     return null;
   }


  /**
   * Return the force option label for the current operation
   * 
   * @return String
   */
  public String getUseForce()
  {
    // Label for the force checkbox. Modes without a force option get an empty label.
    if (m_mode == DELETE)
    {
      return m_gdsBundle.getString("FORCE_DELETE");
    }
    else if (m_mode == EDIT)
    {
      return m_gdsBundle.getString("FORCE_EDIT");
    }
    else if (m_mode == RELOCATE)
    {
      return m_gdsBundle.getString("FORCE_RELOCATE");
    }	  

    return "";
  }

  /**
   * @return String delete confirm message
   */
  public String getDeleteConfirmMessage()
  {
    return MessageFormat.format(m_gdsBundle.getString("CONFIRM_DELETE_SERVICE"), getCurrService().getName());
  }

  /**
   * @return String refresh confirm message
   */
  public String getRefreshConfirmMessage()
  {
    return m_gdsBundle.getString("CONFIRM_REFRESH_SERVICE");
  }

  /**
   * @return String start confirmation message
   */
  public String getStartConfirmMessage()
  {
    if (m_mode == START)
    {
      return MessageFormat.format(m_gdsBundle.getString("CONFIRM_START_SERVICE"), getCurrService().getName());
    }

    // START_DB shows both the service name and the selected database names.
    return MessageFormat.format(m_gdsBundle.getString("CONFIRM_START_DB_SERVICE"), getCurrService().getName(), getSelDatabaseNames());
  }

  /**
   * @return String stop confirmation message
   */
  public String getStopConfirmMessage()
  {
    if (m_mode == STOP)
    {
      return MessageFormat.format(m_gdsBundle.getString("CONFIRM_STOP_SERVICE"), getCurrService().getName());
    }

    return MessageFormat.format(m_gdsBundle.getString("CONFIRM_STOP_DB_SERVICE"), getCurrService().getName(), getSelDatabaseNames());
  }

  /**
   * @return String enable/disable confirmation message
   */
  public String getEnableDisableConfirmMessage()
  {
	  
    String args = null;
    
    if ((m_mode == ENABLE_DB) || (m_mode == DISABLE_DB) )
    {
       args = getSelDatabaseNames();
    }
    else 
    {
       args = getCurrService().getName();
    }

    if (m_mode == ENABLE)
    {
      return MessageFormat.format(m_gdsBundle.getString("CONFIRM_ENABLE_SERVICE"), args);
    }
    
    if (m_mode == DISABLE)
    {
      return MessageFormat.format(m_gdsBundle.getString("CONFIRM_DISABLE_SERVICE"), args);
    }
    
    if (m_mode == ENABLE_DB)
    {
      return MessageFormat.format(m_gdsBundle.getString("CONFIRM_ENABLE_DB_SERVICE"), getCurrService().getName(), args);
    }
    
    if (m_mode == DISABLE_DB)
    {
      return MessageFormat.format(m_gdsBundle.getString("CONFIRM_DISABLE_DB_SERVICE"), getCurrService().getName(), args);
    }
    return "";
  }


  /**
   * @return String relocate confirm
   */
  public String getRelocateConfirmMessage()
  {
    return MessageFormat.format(m_gdsBundle.getString("CONFIRM_RELOCATE"), getCurrService().getName(), getSelDatabaseNames());
  }

  /**
   * @return initial string for the details header
   */
  public String getServiceDetailsHeader()
  {
    return MessageFormat.format(m_gdsBundle.getString("SERVICE_DETAILS_HEADER"), getCurrService().getName());
  }
  
  /**
   * Set the database selection popup
   * 
   * @param dbPopup default popup.
   */
  public void setDbPopup(RichPopup dbPopup)
  {
    m_dbPopup = dbPopup;
  }

  /**
   * Get the database selection popup
   * 
   * @return RichPopup
   */
  public RichPopup getDbPopup()
  {
    return m_dbPopup;
  }

  /**
   * @return the intro text for the page "Manage Services"
   */
  public String getServicesIntroText()
  {
        return  m_gdsBundle.getString("SERVICE_INTRO");
  }
  
  /**
   * Escape a value for use inside a single-quoted Perl string.
   */
  private static String escapePerl(String value)
  {
    // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
    // quote is not doubled again. Example: x'y\z becomes x\'y\\z. A null passes through, and
    // StringBuilder.append then writes the text null.
    if (value == null)
    {
      return null;
    }
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Builds a Perl script that starts from getCommonScripts, declares one my-variable per argument,
   * and ends with a call to the subroutine for the current mode. The script runs on the selected
   * GSM host through GdsRemoteCtrl. Returns true on success and false when the output mentions
   * warnings. Every failure, including a remote error message, reaches the caller as a
   * GdsAdminException.
   */
  private boolean runServiceOperation() throws GdsAdminException
  {
      /*
       * DialogMode_CREATE or CREATE_LIKE: add_service()
       * DialogMode_EDIT: modify_service()
       * DialogMode_DELETE: delete_service()
       * DialogMode_START: start_service()
       * DialogMode_STOP: stop_service()
       */
    try
    {

      // The refresh is handled by a separate function
      if (m_mode == REFRESH)
      {
        // REFRESH runs no script. It reloads the table after running the metric collections and
        // clears any earlier remote output.
        refreshServiceList(true);
        setRemoteOpOutput(null);
        return true;
      }

      StringBuilder sb = new StringBuilder(getCommonScripts());

      Connection repConn = HaGdsUtil.getRepConnection();

      // serviceName & gdsPool for each operation
      sb.append("my $service_name = '").append(escapePerl(getCurrService().getName())).append("';\n");
      sb.append("my $gdspool = '").append(escapePerl(m_selGdsInfo.getName())).append("';\n");

      ServiceDataBean serviceBean = getCurrService();

      // All the other properties for service only for activities use those
      if ((m_mode == CREATE) || (m_mode == CREATE_LIKE) || (m_mode == EDIT))
      {
        // Preferred
        if (serviceBean.isPreferredAll())
        {
          // An unset value is declared with a bare my, so the Perl variable is undef rather than
          // an empty string.
          sb.append("my $preferred_all = 'TRUE';\n");
          sb.append("my $preferred;\n");
          sb.append("my $available;\n");
        }
        else
        {
          sb.append("my $preferred_all;\n");
          if (!HaGdsUtil.isNullOrEmpty(serviceBean.getPreferred()))
          {
            sb.append("my $preferred = '").append(escapePerl(serviceBean.getPreferred())).append("';\n");
          }
          else
          {
            sb.append("my $preferred;\n");
          }

          if (!HaGdsUtil.isNullOrEmpty(serviceBean.getAvailable()))
          {
            sb.append("my $available = '").append(escapePerl(serviceBean.getAvailable())).append("';\n");
          }
          else
          {
            sb.append("my $available;\n");
          }
        }
        // Locality
        sb.append("my $locality = '").append(escapePerl(serviceBean.getLocality())).append("';\n");
        // Region failover
        if (serviceBean.getLocality().equals("LOCAL_ONLY"))
        {
          // Region failover is sent only for LOCAL_ONLY services. Other localities pass undef.
          sb.append("my $region_failover = '").append((serviceBean.isRegionFailover() ? "true" : "false")).append("';\n");
        }
        else
        {
          sb.append("my $region_failover;\n");
        }
        // Lag
        if (serviceBean.isAnyLag())
        {
          sb.append("my $lag;\n");
        }
        else
        {
          sb.append("my $lag = '").append(escapePerl(serviceBean.getLag())).append("';\n");
        }
      	// Set Role and Failover Primary only if the broker is configured. 
      	if (isBrokerConfigured())
      	{
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getRole()))
        {
            sb.append("my $role = '").append(escapePerl(serviceBean.getRole())).append("';\n");            
        }
        else 
        {
            sb.append("my $role;\n");
        }
        // Failover Primary
        if (serviceBean.getRole().equals("PHYSICAL_STANDBY") && serviceBean.isFailoverPrimary())
        {
          // failover_primary is set only for a PHYSICAL_STANDBY role with the flag on. Every other
          // combination passes undef.
          sb.append("my $failover_primary = 'true';\n");
        }
        else
        {
          sb.append("my $failover_primary;\n");
        }
      	}
      	else
      	{
            // Set role and failover_primary to NULL if broker is not enabled. 
            sb.append("my $role;\n");
            sb.append("my $failover_primary;\n");    		      		      		      		      		
      	}      		
        // Notification
        sb.append("my $notification = '").append(serviceBean.isNotification() ? "true" : "false").append("';\n");
        // RLB goal
        sb.append("my $rlbgoal = '").append(escapePerl(serviceBean.getRlbGoal())).append("';\n");
        // DTP
        sb.append("my $dtp = '").append(serviceBean.isDtp() ? "true" : "false").append("';\n");

        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getSqlTranslationProfile()))
        {
          sb.append("my $stp = '").append(escapePerl(serviceBean.getSqlTranslationProfile())).append("';\n");
        }
        else
        {
          sb.append("my $stp;\n");
        }

        // CLB goal
        sb.append("my $clbgoal = '").append(escapePerl(serviceBean.getClbGoal())).append("';\n");
        // TAF policy
        sb.append("my $tafpolicy = '").append(escapePerl(serviceBean.getTafPolicy())).append("';\n");
        // Policy
        sb.append("my $policy = '").append(escapePerl(serviceBean.getPolicy())).append("';\n");
        // Fail over type
        sb.append("my $failovertype = '").append(escapePerl(serviceBean.getFailoverType())).append("';\n");
        // Fail over method
        sb.append("my $failovermethod = '").append(escapePerl(serviceBean.getFailoverMethod())).append("';\n");
        // Fail over retry
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getFailoverRetry()))
        {
          sb.append("my $failoverretry = '").append(escapePerl(serviceBean.getFailoverRetry())).append("';\n");
        }
        else
        {
          sb.append("my $failoverretry;\n");
        }

        // Fail over delay
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getFailoverDelay()))
        {
          sb.append("my $failoverdelay = '").append(escapePerl(serviceBean.getFailoverDelay())).append("';\n");
        }
        else
        {
          sb.append("my $failoverdelay;\n");
        }
        
        // Edition
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getEdition()))
        {
          sb.append("my $edition = '").append(escapePerl(serviceBean.getEdition())).append("';\n");
        }
        else
        {
          sb.append("my $edition;\n");
        }
        
        // Commit Outcome
        sb.append("my $commit_outcome = '").append(serviceBean.isCommitOutcome() ? "true" : "false").append("';\n");
        
        // Retention
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getRetention()))
        {
          sb.append("my $retention = '").append(escapePerl(serviceBean.getRetention())).append("';\n");
        }
        else
        {
          sb.append("my $retention;\n");
        }
        
        // Session State Consistency
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getSessionState()))
        {
          sb.append("my $session_state = '").append(escapePerl(serviceBean.getSessionState())).append("';\n");
        }
        else
        {
          sb.append("my $session_state;\n");
        }
        
        // Replay Initiation Time
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getReplayInitTime()))
        {
          sb.append("my $replay_init_time = '").append(escapePerl(serviceBean.getReplayInitTime())).append("';\n");
        }
        else
        {
          sb.append("my $replay_init_time;\n");
        }
        
        // Pdb
        if (!HaGdsUtil.isNullOrEmpty(serviceBean.getPdbName()))
        {
          sb.append("my $pdb_name = '").append(escapePerl(serviceBean.getPdbName())).append("';\n");
        }
        else
        {
          sb.append("my $pdb_name;\n");
        }
      }

      if ((m_mode == CREATE) || (m_mode == CREATE_LIKE))
      {
       // Start
      if (serviceBean.isStart())
      {
        // The start flag exists only for creation, as the last argument of add_service.
        sb.append("my $start = 'true';\n");
      }
      else
      {
        sb.append("my $start;\n");
      }

        // The argument order must match the add_service parameters. modify_service takes the same
        // list with $useForce in place of $start.
        sb.append("add_service($service_name, $gdspool, $preferred_all, $preferred, $available, $locality, "
                + "$region_failover, $role, $failover_primary, $lag, $notification, $rlbgoal, $dtp, "
                + "$stp, $clbgoal, $tafpolicy, $policy, $failovertype, $failovermethod, $failoverretry, "
                + "$failoverdelay, $edition, $commit_outcome, $retention, $session_state, $replay_init_time, $pdb_name, $start);\n");
      }
      else if (m_mode == EDIT)
      {
        if (serviceBean.isUseForce())
        {
          sb.append("my $useForce = 'true';\n");
        }
        else
        {
          sb.append("my $useForce;\n");
        }

        sb.append("modify_service($service_name, $gdspool, $preferred_all, $preferred, $available, $locality, "
                + "$region_failover, $role, $failover_primary, $lag, $notification, $rlbgoal, $dtp, "
                + "$stp, $clbgoal, $tafpolicy, $policy, $failovertype, $failovermethod, $failoverretry, "
                + "$failoverdelay, $edition, $commit_outcome, $retention, $session_state, $replay_init_time, $pdb_name, $useForce);\n");
      }
      else if (m_mode == DELETE)
      {
        if (serviceBean.isUseForce())
        {
          // Delete passes force as a literal 'true' or 'false' rather than through a variable.
          sb.append("delete_service($service_name, $gdspool, 'true');\n");
        }
        else
        {
          sb.append("delete_service($service_name, $gdspool, 'false');\n");
        }
      }
      else if (m_mode == START)
      {
        sb.append("start_service($service_name, $gdspool);\n");
      }
      else if (m_mode == STOP)
      {
            sb.append("stop_service($service_name, $gdspool);\n");
        }
        else if (m_mode == START_DB)
      {
        StringBuilder dbList = null;

		// The selected databases are joined with ':::' for the script, so db1 and db2 give
		// 'db1:::db2'. An empty selection leaves dbList null, and the toString call then throws
		// inside the try, so the caller receives a GdsAdminException.
		for(ServiceDetailsDataBean serviceDetails : m_selServiceDetails) {
		  if (dbList == null)
		  {
		    dbList = new StringBuilder();
		  }
		  else
		  {
		    dbList.append(":::");
		  }

		  dbList.append(serviceDetails.getName());
        }

		sb.append("my $database = '").append(escapePerl(dbList.toString())).append("';\n");;
		sb.append("start_service($service_name, $gdspool, $database);\n");
      }
      else if (m_mode == STOP_DB)
      {
        StringBuilder dbList = null;

		for(ServiceDetailsDataBean serviceDetails : m_selServiceDetails) {
		  if (dbList == null)
		  {
		    dbList = new StringBuilder();
		  }
		  else
		  {
		    dbList.append(":::");
		  }

		  dbList.append(serviceDetails.getName());
        }

		sb.append("my $database = '").append(escapePerl(dbList.toString())).append("';\n");;
		sb.append("stop_service($service_name, $gdspool, $database);\n");
      }
      else if ((m_mode == ENABLE) || (m_mode == ENABLE_DB))
      {
        StringBuilder dbList = null;
        List<ServiceDetailsDataBean> serviceDetails = null;

        if (m_mode == ENABLE_DB)
        {
          // ENABLE_DB works on the selected rows. ENABLE works on all of the service's placement
          // rows.
          serviceDetails = m_selServiceDetails;
        }
        else
        {
          serviceDetails = m_serviceDetails;
        }

        for(ServiceDetailsDataBean database : serviceDetails) {
          if (dbList == null)
          {
            dbList = new StringBuilder();
          }
          else
          {
            dbList.append(":::");
          }

          // For whole-service enable, only databases that are not yet enabled are named. ENABLE_DB
          // names every selected row.
          if (((m_mode == ENABLE) && (!database.isEnabled())) || (m_mode == ENABLE_DB))
          {
            dbList.append(database.getName());
          }
        }

        sb.append("my $database = '").append(escapePerl(dbList.toString())).append("';\n");;
        sb.append("enable_service($service_name, $gdspool, $database);\n");
      }
      else if ((m_mode == DISABLE) || (m_mode == DISABLE_DB))
      {
        StringBuilder dbList = null;
        List<ServiceDetailsDataBean> serviceDetails = null;

        if (m_mode == DISABLE_DB)
        {
          serviceDetails = m_selServiceDetails;
        }
        else
        {
          serviceDetails = m_serviceDetails;
        }

        for(ServiceDetailsDataBean database : serviceDetails) {
          if (dbList == null)
          {
            dbList = new StringBuilder();
          }
          else
          {
            dbList.append(":::");
          }

          // For whole-service disable, only databases that are currently enabled are named.
          // DISABLE_DB names every selected row.
          if (((m_mode == DISABLE) && (database.isEnabled())) || (m_mode == DISABLE_DB))
          {
            dbList.append(database.getName());
          }
        }

        sb.append("my $database = '").append(escapePerl(dbList.toString())).append("';\n");;
        sb.append("disable_service($service_name, $gdspool, $database);\n");
      }
      else if (m_mode == RELOCATE)
      {
        // Relocation moves the service from the first selected database to the target chosen in
        // the relocate popup.
        sb.append("my $old_db = '").append(escapePerl(m_selServiceDetails.get(0).getName())).append("';\n");
        sb.append("my $new_db = '").append(escapePerl(m_selService.getRelocateDB())).append("';\n");
        sb.append("my $useForce = '").append(m_selService.isUseForce() ? "true" : "false").append("';\n");
        sb.append("relocate_service($service_name, $gdspool, $old_db, $new_db, $useForce);\n");
      }

      String[] args = null;
      m_hasWarnings = false;
      // The remote call returns a list of messages. Its third element is the error text, and a
      // non-empty error becomes a GdsAdminException before any output is stored.
      ArrayList msgs = GdsRemoteCtrl.runRemoteOperation(repConn, 
              m_selGdsInfo.getSelectedGsm().getHost(),
              getSelGsmCredRef(), sb.toString(), "host", args);

      String errMsg = (String) msgs.get(2);
      if (!HaGdsUtil.isNullOrEmpty(errMsg))
      {
        throw new GdsAdminException(errMsg);
      }
      setRemoteOpOutput(msgs);

      // If warnings are present, return from here, so the user can be prompted about the same.
      for (Object msg:msgs)
      {
        // Lines are lower-cased with Locale.US, so the match ignores case. The first match ends
        // the scan.
        if(((String)msg).toLowerCase(Locale.US).contains("warnings")) {
          m_hasWarnings = true;
          return false;
      }
      }
    }
    catch (Exception e)
    {
      // This exception is collected and returned to the caller function. 
      throw new GdsAdminException(e.getMessage());
    }
    // Return indicating that there is no problem i.e. no exception. 
    return true;
  }


  /**
   * Set Service Details list for the table
   * 
   * @param serviceDetails service details list
   */
  public void setServiceDetails(ArrayList<ServiceDetailsDataBean> serviceDetails)
  {
    m_serviceDetails = serviceDetails;
  }

  /**
   * Return the service details list
   * 
   * @return ArrayList<ServiceDetailsDataBean>
   */
  public ArrayList<ServiceDetailsDataBean> getServiceDetails()
  {
    return m_serviceDetails;
  }

  /**
   * Run the metrics to refresh the page
   * @throws Exception
   */

  public static void runMetricCollections(String cloudTargetName, String poolTargetName) throws Exception
  {                           
      // Runs four collections in order: the summary configuration collection on the cloud target,
      // global service performance on the master GSM if there is one, then the distribution and
      // status repository collections. Target types and the summary collection name follow the
      // shared sharded flag.
      Connection repConn = HaGdsUtil.getRepConnection();

      String cloudTargetType = null;
      String gsmTargetType = null;
      String poolTargetType = null;
      String collectionName = "ha_shard_gds_summary";

      if(m_shardedConfig) {
         cloudTargetType = "gds_sharded_database";
         gsmTargetType = "gds_shard_director";
         poolTargetType = "gds_sharded_database";
      } else {
         cloudTargetType = "gds_cloud";
         gsmTargetType = "gds_gsm";
         poolTargetType = "gds_pool";
         collectionName = "ha_gds_summary";
      }
      if(s_log.isFineEnabled()) {
        s_log.fine("ServiceAdminViewBean.runMetricCollections: run configuration metric for: "+
                   cloudTargetName + "/" + cloudTargetType + "/" + collectionName);
      }
      HaGdsUtil.runCollection(cloudTargetName,
                                    cloudTargetType, new ArrayList<String>(Arrays.asList(
                                        new String[] {
                                          collectionName
                                        })));

      //Fire performance collection as well, so dist page is updated
      String gsmTargetName =  GdsTargetService.getMasterGSM(repConn, cloudTargetName, m_shardedConfig);
      if(!HaGdsUtil.isNullOrEmpty(gsmTargetName)) {
          if(s_log.isFineEnabled()) {
              s_log.fine("ServiceAdminViewBean.runMetricCollections: run global service performance metric for: "+
                      gsmTargetName + "/" + gsmTargetType + "/" + "global_service_performance");
          }
          HaGdsUtil.runCollection(gsmTargetName, gsmTargetType,
                              new ArrayList<String>(Arrays.asList(
                              new String[] { "global_service_performance" })));
      }

      //Run service distribution collection
      if(s_log.isFineEnabled()) {
        s_log.fine("ServiceAdminViewBean.runMetricCollections: run service distribution metric for: "+
                 cloudTargetName + "/" + cloudTargetType + "/" + "global_service_dist"
                       + "/" + "global_service_dist_collection");
      }
      HaGdsUtil.repositoryMetricCollection(cloudTargetName, cloudTargetType, "global_service_dist",
                                              "global_service_dist_collection");

      //Run service status collection
      if(s_log.isFineEnabled()) {
        s_log.fine("ServiceAdminViewBean.runMetricCollections: run service status metric for: "+
                 poolTargetName + "/" + poolTargetType + "/" + "global_service_status"
                       + "/" + "global_service_status_collection");
      }
      // Status is collected on the pool target, which is the entity that refreshServiceList's
      // metric query reads.
      HaGdsUtil.repositoryMetricCollection(poolTargetName, poolTargetType, "global_service_status", "global_service_status_collection");

  }

  /**
   * Set the property of relocate service on the popup
   * 
   * @param relocateDisabled
   */
  public void setRelocateDisabled(boolean relocateDisabled)
  {
    this.m_relocateDisabled = relocateDisabled;
  }

  /**
   * Get the property of relocate service on the popup
   * 
   * @return boolean
   */
  public boolean isRelocateDisabled()
  {
    // With no database row selected, the button is disabled whatever the stored flag says.
    return isDbOperationEnabled() ? m_relocateDisabled : true;
  }

  /**
   * Set the property of enable database on the
   * popup
   * 
   * @param enableDBDisabled
   */
  public void setEnableDBDisabled(boolean enableDBDisabled)
  {
    this.m_enableDBDisabled = enableDBDisabled;
  }

  /**
   * Get the property of enable service on the popup
   * 
   * @return boolean
   */
  public boolean isEnableDBDisabled()
  {
    return isDbOperationEnabled() ? m_enableDBDisabled : true;
  }

  /**
   * Set the property of disable service on the popup
   * 
   * @param disableDBDisabled true/false
   */
  public void setDisableDBDisabled(boolean disableDBDisabled)
  {
    this.m_disableDBDisabled = disableDBDisabled;
  }

  /**
   * Get the property of disable service on the popup
   * 
   * @return boolean true/false
   */
  public boolean isDisableDBDisabled()
  {
    return isDbOperationEnabled() ? m_disableDBDisabled : true;
  }

  /**
   * @return names of selected databases as a comma-separated String
   */
  protected String getSelDatabaseNames()
  {
    // Names are joined with a comma and no space, so db1 and db2 give "db1,db2". An empty
    // selection returns an empty string.
    if (m_selServiceDetails.isEmpty())
    {
      return "";
    }

    StringBuilder name = null;
    for (ServiceDetailsDataBean serviceDetails : m_selServiceDetails) {
      if (name == null)
      {
        name = new StringBuilder(serviceDetails.getName());
      }
      else
      {
        name.append(",").append(serviceDetails.getName());
      }
    }

    return  name.toString();
  }

  /**
   * Set the property of enable service on the popup
   * 
   * @param enableDisabled
   */
  public void setEnableDisabled(boolean enableDisabled)
  {
    this.m_enableDisabled = enableDisabled;
  }

  /**
   * Get the property of enable service on the popup
   * 
   * @return boolean
   */
  public boolean isEnableDisabled()
  {
	  // With no service selected, the button is disabled whatever the stored flag says.
	  return isOperationEnabled() ? m_enableDisabled : true;	  
  }

  /**
   * Set the property of disable service on the popup
   * 
   * @param disableDisabled true/false
   */
  public void setDisableDisabled(boolean disableDisabled)
  {
    this.m_disableDisabled = disableDisabled;
  }

  /**
   * Get the property of disable service on the popup
   * 
   * @return boolean true/false
   */
  public boolean isDisableDisabled()
  {
	  return isOperationEnabled() ? m_disableDisabled : true;
  }

  /**
   * Set the Search String Pattern
   * 
   * @param searchPattern pattern used to filter databases, '%' matches any characters
   */
  public void setSearchPattern (String searchPattern)
  {
    this.m_searchPattern = searchPattern;
  }

  /**
   * Get the Search String Pattern
   * 
   * @return backing search string
   */
  public String getSearchPattern()
  {
    return m_searchPattern;
  }
  
  public void onRelocate ()
  {
	// Add each database from the list of preferred and available databases as a separate entry in the 
	// table of relocation database candidates. 
	// That is each row in the quasi-table of relocation database candidates is just a single container
	// for one database name. This is used to implement the single-select table. 
	m_relocateDBList.clear();
	updateRelocateDB (m_selService.getPreferred());
	updateRelocateDB (m_selService.getAvailable());
  }
  
  /**
   * A null or empty list adds no candidates.
   */
  private void updateRelocateDB (String dbs)
  {
	if (!HaGdsUtil.isNullOrEmpty(dbs)) 
	{
		// The database list is comma separated. So split the string using this separator. 
		String[] dblist = dbs.split(",");
		
		// Add each of the databases to the list as a separate row so that it can be shown 
		// in the table which supports only single selection. 
		for(String db : dblist)
		{
			RelocateDB relocateDB = new RelocateDB();
			relocateDB.setName(db);
			m_relocateDBList.add(relocateDB);
		}
	}
  }

  private void resetAllPrefAvail (ArrayList<ServiceDetailsDataBean> dblist)
  {
	// Reset the preferred and available property of all the passed databases
	for(ServiceDetailsDataBean details : dblist)
	{
		details.resetPrefAvail();
	}
  }
  
  /**
   * With no pattern, the filtered list becomes a new copy of m_DBList, the whole pool. With a
   * pattern, only m_serviceDetails is searched, and matching rows are added in that list's order.
   */
  public void filterDatabases ()
  {
	// Clear the existing filtered list. So that we can populate the entries
    // in it from the entire Service Details list, based on the matching string.
	m_filterDBList.clear();
	
	// If no search string is entered, copy the entire database list to 
    // the filtered list. 
	if (HaGdsUtil.isNullOrEmpty(m_searchPattern))
	{
		m_filterDBList = new ArrayList<ServiceDetailsDataBean> (m_DBList);
		resetAllPrefAvail(m_filterDBList);
		return;
	}

	// Convert the search string to a regular expression: "%" becomes "(.*)" to match
    // zero or more characters, and the whole pattern is enclosed in "(.*)" so that
    // the string is matched anywhere in the name. 
	String regex = "(.*)" + Pattern.quote(m_searchPattern).replace("%", "\\E(.*)\\Q") + "(.*)"; 
	// use patter helper class to check if the search pattern matches with the database name
    Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);

	// Example: the pattern db%1 becomes (.*)\Qdb\E(.*)\Q1\E(.*), which matches DB_01 because the
	// match ignores case. Quoting keeps any other regex characters in the pattern literal.
	for (ServiceDetailsDataBean serviceDetails : m_serviceDetails)
	{
		Matcher matcher = p.matcher(serviceDetails.getName());
		
		// Keep only the databases whose name matches the pattern
		if (matcher.find())
		{
			m_filterDBList.add(serviceDetails);
		}
	}
    // Re-renders the database table in the popup. The empty-pattern path returns before this point
    // without re-rendering.
    AdfUtil.addPartialTarget(PERF_AVAIL_TABLE_PATH);
  }
  
  public void setRelocateDBList (ArrayList<RelocateDB> relocateDBList)
  {
	this.m_relocateDBList = relocateDBList;
  }
  
  public ArrayList<RelocateDB> getRelocateDBList ()
  {
	return this.m_relocateDBList;
  }
  
  public void setRelocateTable(UIXTable relocateTable)
  {
      this.m_relocateTable = relocateTable;
  }

  public UIXTable getRelocateTable ()
  {
    return this.m_relocateTable;
  }

  public void setRelocatePopup(RichPopup relocatePopup)
  {
	  this.m_relocatePopup = relocatePopup;
  }
  
  public RichPopup getRelocatePopup()
  {
	  return this.m_relocatePopup;
  }
  
  /**
   * Set the Service Table Filtered List
   * 
   * @param filterList SDDB List
   */
  public void setDbFilterList(ArrayList<ServiceDetailsDataBean> filterList)
  {
      this.m_filterDBList = filterList;
  }

  /**
   * Get back the Service Table Filtered List
   * 
   * @return SDDB List
   */
  public ArrayList<ServiceDetailsDataBean> getDbFilterList()
  {
	  return this.m_filterDBList;
  }

  public String getSelectedServiceName() {
    // Reads the selection from the service table component directly and formats the header for the
    // first non-null selected row. With no row selected it returns an empty string.
    UIComponent serviceTable = HaGdsUtil.findComponent(SERVICE_TABLE_PATH);
    List<ServiceDataBean> selectedRows =
      TableUtilBean.getSelectedRowData(serviceTable);
    for (ServiceDataBean row: selectedRows) {
      if (row == null) continue;
      else return MessageFormat.format(m_gdsBundle.getString("SERVICE_DETAILS_HEADER"),
                                       row.getName());
    }
    return "";
  }
 

  /**
   * Class that represents a runtime relocation database candidate. 
   */  
  public class RelocateDB{
	    /**
	     * Starts as an empty string rather than null.
	     */
	    private String name="";
	  
	    public RelocateDB() {
	    }

	    public void setName(String name) {
	        this.name = name;
	    }

	    public String getName() {
	        return name;
	    }
	
}

  /**
   * Runnable wrapper around runMetricCollections that logs any exception instead of passing it on,
   * so a failed collection does not stop the table refresh that follows. In sharded mode the pool
   * target name is used for both the cloud and pool targets.
   */
  private class UpdateServiceMetrics implements Runnable{

    private String cloudTargetName;
    private String poolTargetName = null;

    public UpdateServiceMetrics(String targetName, String poolTargetName) {
      cloudTargetName = targetName;
      this.poolTargetName = poolTargetName;
    }


    @Override
    public void run() {
      try {
          if(m_shardedConfig) {
              runMetricCollections(poolTargetName, poolTargetName);
          } else {
              runMetricCollections(cloudTargetName, poolTargetName);
          }
      } catch (Exception e) {
        s_log.warning("Exception running metric collection: ", e);
      }
    }

  }

  /**
   * The none option is shown in every mode except edit. In edit it is shown only while the
   * selected service has no session state set.
   */
  public boolean isRenderSessionStateNoneOption() 
  {
	if (m_mode == EDIT)
	{
	  String sessionState =  m_selService.getSessionState();
	  //If session state has already been configured then none Option should not be visible. 
	  if (sessionState == null || sessionState.equals("")) 
		  return true;
	  else
		  return false;
	}
	return true;
  }
}
