/*
 * Backs a page that lists data sources and their backups and starts provisioning procedures
 * against them. Table selection records the chosen data source; the delete, refresh, backup delete
 * and reschedule actions then get a ProcedureManager from a database connection, submit or
 * reconfigure a procedure and show a confirmation linking to its tracking page. Each submission
 * sets the software library provisioning context first and clears it in a finally block. Cloning
 * takes two steps: a target selector narrowed by a hidden SQL filter returns a database, which is
 * stored and then passed to the clone interview. A name search rebuilds the displayed list from
 * the model.
 */
package oracle.sysman.db.provisioning.ui.datasource;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.datasource.DataSourceBean;
import oracle.sysman.db.provisioning.model.datasource.DataSourceTypeBean;
import oracle.sysman.db.provisioning.model.datasource.DataSourcesModel;
import oracle.sysman.db.provisioning.model.datasource.DbProvDataSourceUtil;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DataSourcesView {
  /**
   * Source of every data source shown; initializeData and filterDataSources build
   * selectedDataSourcesList from its getDatasources result.
   */
  private DataSourcesModel datasourceModel = new DataSourcesModel();

  /**
   * Data source last picked in the table. deleteBackup, launchSchedulePopup and editSchedule read
   * it, and each search resets it to null, so a row must be picked again after searching.
   */
  private DataSourceBean selectedDataSource = null;
  /**
   * Inside this class only dataSourceSelect changes this flag, and it only ever sets it to true.
   */
  private boolean m_enableActionButtons = false;
  private RichCommandToolbarButton removeButton = null;
  /**
   * Type chosen for the add wizard. onAddDataSourceButtonClick calls getName on it directly, so it
   * must be set before that button is used.
   */
  private DataSourceTypeBean selectedDSType = null;
  /**
   * Database chosen in the target selector. launchCloneWizard reads its name and type, so
   * returnFromReferenceTargetSelector must store it first.
   */
  private TargetInstance targetToClone = null;
  private RichPopup schedulePopup = null;
  /**
   * Schedule that launchSchedulePopup loads and editSchedule sends back. Between those two calls
   * it is read and replaced through its accessors.
   */
  private Schedule selectedDSSchedule;

  private RichTable dataSourcesTable;
  private RichTable backupsTable;
  private final static Logger logger = Logger.getLogger(DataSourcesView.class);
  
  /**
   * Four unioned sets of target GUIDs: oracle_home targets mapped to database, cluster or has
   * types; oracle_database targets that have an availability row and are not in any rac_database
   * through cluster_contains; has targets whose isSiha property is YES in any letter case; and
   * cluster or rac_database targets that have an availability row. The selector's hidden filter
   * uses this query to limit the GUIDs it offers.
   */
  private final static String FETCH_TARGET_BY_TYPE = "SELECT DISTINCT T1.TARGET_GUID" +
      " FROM MGMT_TARGETS T1, MGMT$OH_INV_SUMMARY OH" +
      " WHERE T1.TARGET_GUID = OH.OH_TARGET_GUID" +
      " AND T1.TARGET_TYPE = 'oracle_home'" +
      " AND OH.MAP_TARGET_TYPE IN ('oracle_database','cluster','has')" +
      " UNION" +
      " SELECT DISTINCT T2.TARGET_GUID" +
      " FROM MGMT$TARGET T2, MGMT_CURRENT_AVAILABILITY AVAIL" +
      " WHERE T2.TARGET_TYPE = 'oracle_database'" +
      " AND T2.TARGET_GUID = AVAIL.TARGET_GUID" +
      " AND T2.TARGET_GUID NOT IN" +
      " (SELECT ASSOC.DEST_ME_GUID" +
      " FROM MGMT$TARGET T3, GC_ASSOC_INSTANCES ASSOC" +
      " WHERE T3.TARGET_TYPE = 'rac_database'" +
      " AND T3.TARGET_GUID = ASSOC.SOURCE_ME_GUID" +
      " AND ASSOC.ASSOC_TYPE = 'cluster_contains'" +
      " )" +
      " UNION" +
      " SELECT DISTINCT Prop.TARGET_GUID" +
      " FROM MGMT$TARGET_PROPERTIES Prop, MGMT_CURRENT_AVAILABILITY AVAIL" +
      " WHERE Prop.TARGET_TYPE='has'" +
      " AND Prop.TARGET_GUID = AVAIL.TARGET_GUID" +
      " AND Prop.PROPERTY_NAME='isSiha'" +
      " AND UPPER(Prop.PROPERTY_VALUE)=('YES')" +
      " UNION" +
      " SELECT DISTINCT T4.TARGET_GUID" +
      " FROM MGMT_TARGETS T4, MGMT_CURRENT_AVAILABILITY AVAIL" +
      " WHERE  T4.TARGET_GUID = AVAIL.TARGET_GUID" +
      " AND T4.TARGET_TYPE " +
      " IN ('cluster', 'rac_database')";

  /**
   * Resource keys that getNLSString resolves into the text of the delete and refresh dialogs.
   */
  private final static String DELETE_DATA_SOURCE_SUBMIT_DP_CONFIRM =
      "DELETE_DATA_SOURCE_SUBMIT_DP_CONFIRM";
  private final static String DELETE_DATA_SOURCE_SUBMIT_DP_ERROR=
      "DELETE_DATA_SOURCE_SUBMIT_DP_ERROR";
  private final static String DELETE_BACKUP_SUBMIT_DP_ERROR=
      "DELETE_BACKUP_SUBMIT_DP_ERROR";
  private final static String DELETE_BACKUP_SUBMIT_DP_CONFIRM =
      "DELETE_BACKUP_SUBMIT_DP_CONFIRM";
  private final static String ERROR_REFRESHING_DATA_SOURCE =
      "ERROR_REFRESHING_DATA_SOURCE";
  private final static String ERROR_REFRESHING_DATA_SOURCE_MSG =
      "ERROR_REFRESHING_DATA_SOURCE_MSG";
  /**
   * Used as the summary title of every confirmation dialog.
   */
  private final static String SUCCESS="Success";

  /**
   * Reuses whatever target returnFromReferenceTargetSelector stored last. Any failure, including a
   * target that was never set, is only logged and the user sees no message.
   */
  public void onSelectButtonClick(ActionEvent actionEvent) {
    try {
      launchCloneWizard();
    } catch (Exception e) {
      logger.severe("unable to get launch clone wizard", e);
    }
  }

  public void onAddDataSourceButtonClick(ActionEvent actionEvent) {

    try {

      InterviewParams intvwParams = new InterviewParams();
      // The comparison is exact and case-sensitive. Only the name "Database" yields "false"; any
      // other name, such as "database", yields "true".
      if (selectedDSType.getName().equals("Database"))
        intvwParams.put("DATA_SOURCE_TYPE_DBCS", "false");
      else
        intvwParams.put("DATA_SOURCE_TYPE_DBCS", "true");

      intvwParams.put("RETURN_URL", "/em/faces/cfw-hybrid-setup?Adf-Page-Id=2&target=Cloud&type=oracle_cloud");

      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
        (HttpServletRequest)context.getExternalContext().getRequest();
      // The parameters must be stored in the session, not the request. The redirect below ends
      // this request, so anything kept in request scope would not reach the task flow.
      request.getSession().setAttribute("intwCtx",
                                        intvwParams);
      String intwURL =
        "/em/faces/adf.task-flow?adf.tfId=db-config-add-datasource-task-flow&adf.tfDoc=/WEB-INF/db/config/db-config-add-datasource-task-flow.xml";
      context.getExternalContext().redirect(intwURL);
    } catch (IOException e) {
      logger.severe("unable to get launch add data source wizard", e);
    }
  }

  public void deleteDatasources(DialogEvent dialogEvent) {
    // Only a yes answer does anything. Any other outcome leaves the table and the model unchanged.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      RowKeySet keys = dataSourcesTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      if (selection == null) {
        return;
      }

      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      try {
        // This is an if, not a loop, so only the first selected row is deleted even when several
        // rows are selected.
        if (selection.hasNext()) {
          Connection conn = ec.getConnection();
          //set the context for dbops swlib
          DbProvCommonSwlibUtil.setSwlibProvisioningContext();

          ComponentManagerFactory.getInstance().getComponentManager();

          DataSourceBean bean =
            (DataSourceBean)dataSourcesTable.getRowData(selection.next());
          ProcedureManager procMgr =
            ProcedureManagerFactory.instance(conn).getManager();

          // Submits the delete procedure and returns its submission ID. getExecutionBySubmissionID
          // turns that ID into the execution whose name and tracking URL appear in the dialog.
          String guid =
            DbProvDataSourceUtil.deleteDataSource(conn, bean);

          //get WF url from procMgr and show message
          ProcedureExecution exec =
            procMgr.getExecutionBySubmissionID(guid);
          String deleteDpName = exec.getName();
          String deleteDpUrl =
            procMgr.getExecutionTrackingURL(exec.getGUID(),
                                            DbProvisioningUIUtil.getRequest().getSession().getServletContext());
          // The confirmation is HTML so that the procedure name can be shown as a link to its
          // tracking page.
          String detailMsg =
            "<html><body>" + getNLSString(DELETE_DATA_SOURCE_SUBMIT_DP_CONFIRM) +
            "<br/><br/>&nbsp;Check procedure at <a href=\"" + deleteDpUrl + "\">" +
            deleteDpName + "</a>." + "</body></html>";
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                    SUCCESS, detailMsg, true,
                                    "emT:inlineMsgView");
        }
      } catch (Exception e) {
        logger.severe("Error while deleting data source.", e);
        String detailMsg=
          "<html><body>" + getNLSString(DELETE_DATA_SOURCE_SUBMIT_DP_ERROR) + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                 "Error",
                                 detailMsg,
                                 true);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                                  detailMsg, true, "emT:inlineMsgView");
        return;
      } finally {
        // Runs after success, after failure and after the early return in the catch block alike,
        // so the context set before the submission is cleared after every attempt.
        ProvisioningRequest.clearContext();
      }
    }

  }

  /**
   * Deletes a backup of selectedDataSource, taken from the backups table, after the user confirms
   * with yes. The flow matches deleteDatasources: set the context, submit, look up the execution
   * by its submission ID, show a link to it, and clear the context in finally.
   */
  public void deleteBackup(DialogEvent dialogEvent) {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      RowKeySet keys = backupsTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      if (selection == null) {
        return;
      }

      EMExecutionContext ec = EMExecutionContext.getExecutionContext();

      try {

        //set the context for dbops swlib
        DbProvCommonSwlibUtil.setSwlibProvisioningContext();
        // Every selected row is collected here, but only the first element is submitted below.
        // With nothing selected the list stays empty and no procedure runs.
        List<ProfileVersionSummaryBean> versionSelectedList =
          new ArrayList<ProfileVersionSummaryBean>();
        while (selection.hasNext()) {
          ProfileVersionSummaryBean bean =
            (ProfileVersionSummaryBean)backupsTable.getRowData(selection.next());
          versionSelectedList.add(bean);
        }
        if (!versionSelectedList.isEmpty()) {
          Connection conn = ec.getConnection();
          ProcedureManager procMgr =
            ProcedureManagerFactory.instance(conn).getManager();

          // The data source is passed as selectedDataSource rather than read from a table row, so
          // a data source must have been picked in dataSourceSelect first.
          String guid =
            DbProvDataSourceUtil.deleteBackup(conn, selectedDataSource,
                                              versionSelectedList.get(0));

          //get WF url from procMgr and show message
          ProcedureExecution exec =
            procMgr.getExecutionBySubmissionID(guid);
          String deleteDpName = exec.getName();
          String deleteDpUrl =
            procMgr.getExecutionTrackingURL(exec.getGUID(),
                                            DbProvisioningUIUtil.getRequest().getSession().getServletContext());
          String detailMsg =
            "<html><body>" + getNLSString(DELETE_BACKUP_SUBMIT_DP_CONFIRM) +
            "<br/><br/>&nbsp;Check procedure at <a href=\"" + deleteDpUrl + "\">" +
            deleteDpName + "</a>." + "</body></html>";
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                    SUCCESS, detailMsg, true,
                                    "emT:inlineMsgView");
        }
      } catch (Exception e) {
        logger.severe("Error while deleting backup.", e);
        String detailMsg =
          "<html><body>" + getNLSString(DELETE_BACKUP_SUBMIT_DP_ERROR) + "</body></html>";
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                                  detailMsg, true, "emT:inlineMsgView");
        return;
      } finally {
        ProvisioningRequest.clearContext();
      }
    }
  }

  /**
   * Submits a refresh procedure for the first selected data-source row after a yes answer. On
   * success it shows a link to the execution; on failure it shows an error naming that data
   * source. A null event is ignored.
   */
  public void submitBackup(DialogEvent dialogEvent) {

    if (dialogEvent == null) {
      return;
    }

    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      RowKeySet keys = dataSourcesTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      if (selection == null) {
        return;
      }


      String refreshDpName="";
      String refreshDpUrl="";
      if (selection.hasNext()) {
        DataSourceBean dataSourceBean =
          (DataSourceBean)dataSourcesTable.getRowData(selection.next());
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        try {        
        Connection conn = ec.getConnection();
        ProcedureManager procMgr =
          ProcedureManagerFactory.instance(conn).getManager();

          
        //set the context for dbops swlib
        DbProvCommonSwlibUtil.setSwlibProvisioningContext();
        // The context is set only after the connection and manager are obtained. If either of
        // those calls throws, the finally block still runs clearContext.
        String guid =
          DbProvDataSourceUtil.refreshDataSource(conn, dataSourceBean);
        ProcedureExecution exec =
          procMgr.getExecutionBySubmissionID(guid);
        refreshDpName = exec.getName();
        refreshDpUrl=
          procMgr.getExecutionTrackingURL(exec.getGUID(),
                                          DbProvisioningUIUtil.getRequest().getSession().getServletContext());
        } catch (Exception e) {
          logger.severe("Unable to refresh profile : " + e.getMessage() , e);
          
          // Both the summary and the detail message take the data source name as an argument to
          // the resource text.
          String summaryMessage=getNLSString(ERROR_REFRESHING_DATA_SOURCE, dataSourceBean.getName());
          String detailMessage=getNLSString(ERROR_REFRESHING_DATA_SOURCE_MSG, dataSourceBean.getName());
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage,
                                    detailMessage, true, "emT:inlineMsgView");
          // Returning here skips the success dialog below. The finally block still clears the
          // context.
          return;
        } finally {
          ProvisioningRequest.clearContext();
        }
        String summaryMsg=SUCCESS;
          
          // Reached only after a successful submission. It uses the name and URL captured inside
          // the try block.
          String detailMsg =
              "<html><body>" + getNLSString("REFRESH_DATA_SOURCE_SUBMIT_DP_CONFIRM", dataSourceBean.getName()) +
              "<br/><br/> Check procedure at <a href=\"" +
              refreshDpUrl + "\">" +
              refreshDpName + "</a>." + "</body></html>";
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                    summaryMsg, detailMsg, true,
                                    "emT:inlineMsgView");
      }


    }
  }

  public void setRemoveButton(RichCommandToolbarButton removeButton1) {
    this.removeButton = removeButton1;
  }

  public RichCommandToolbarButton getRemoveButton() {
    return removeButton;
  }


  public void setEnableActionButtons(boolean m_enableActionButtons) {
    this.m_enableActionButtons = m_enableActionButtons;
  }

  public boolean isEnableActionButtons() {
    return m_enableActionButtons;
  }

  public void setSelectedDataSource(DataSourceBean selectedDS) {
    this.selectedDataSource = selectedDS;
  }

  public DataSourceBean getSelectedDataSource() {
    return selectedDataSource;
  }

  public void setDatasourceModel(DataSourcesModel model) {
    this.datasourceModel = model;
  }

  public DataSourcesModel getDatasourceModel() {
    return datasourceModel;
  }

  /**
   * Fills the displayed list with every data source in the model. It is called only from the
   * constructor.
   */
  private void initializeData() {
    // FETCH data sources
    selectedDataSourcesList.addAll(datasourceModel.getDatasources());
  }


  /**
   * The loop keeps the last bean in the selection, which is the clicked row when the table selects
   * one row at a time. An empty selection changes nothing: the previous choice and the button
   * state stay as they were.
   */
  public void dataSourceSelect(SelectionEvent selectionEvent) {
    List<DataSourceBean> selectedDatasourcesList =
      TableUtilBean.getSelectedRowData(selectionEvent);
    for (DataSourceBean bean : selectedDatasourcesList) {
      selectedDataSource = bean;
    }

    if (!selectedDatasourcesList.isEmpty()) {
      setEnableActionButtons(true);
      // Re-renders the remove button so that its enabled state follows the new flag, then
      // refreshes the whole page.
      AdfUtil.addPartialTarget(removeButton);
      RefreshBean.refreshPage();
    }
  }


  /**
   * Finds the procedures available for the NEW_CLONE_DATABASE action on targetToClone. It picks
   * the out-of-box procedure named db_config_procedure from them and starts its interview from the
   * current ADF request. targetToClone must not be null.
   */
  private void launchCloneWizard() throws SQLException,
                                          ProvAppMissingDataException,
                                          PAFException,
                                          ProvAppMetadataNotFoundException {

    DbProvisioningAdapter dbprovAdapter =
      DbProvisioningAdapter.instance(EMSecurityContext.getConnection());
    String action = "NEW_CLONE_DATABASE";
    List<ProvAppProcedureInfo> procList =
      dbprovAdapter.getProcedureList(targetToClone.getName(),
                                     targetToClone.getType(), action);
    ProvAppProcedureInfo oobDP = null;
    oobDP = dbprovAdapter.fetchOutOfBoxDP(procList, "db_config_procedure");

    dbprovAdapter.fetchOutOfBoxDP(procList, "db_clone_create");

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest) context.getExternalContext().getRequest();

    ProcedureManager mgr =
      ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();

    // These parameters fix the clone type and turn off the cloud flow. They mark the launch as
    // coming from the dashboard and the hybrid cloud data source page, and they send both
    // completion and cancel back to the same setup page.
    InterviewParams intvwParams = new InterviewParams();
    intvwParams.put("TARGET_NAME", targetToClone.getName());
    intvwParams.put("TARGET_TYPE", targetToClone.getType());
    intvwParams.put("DATABASE_CLONE_TYPE", "fu_pr");
    intvwParams.put("CLOUD_FLOW", "N");
    intvwParams.put("RETURN_URL", "/em/faces/cfw-hybrid-setup?Adf-Page-Id=2&target=Cloud&type=oracle_cloud");
    intvwParams.put("RETURN_CANCEL_URL", "/em/faces/cfw-hybrid-setup?Adf-Page-Id=2&target=Cloud&type=oracle_cloud");
    intvwParams.put("DLM_LAUNCH_POINT", "DLM_DASHBOARD");
    intvwParams.put("HYBRID_CLOUD_DATA_SOURCE_LAUNCH_POINT", "true");

    mgr.launchInterviewFromADFPage(oobDP.getGUID(), request, intvwParams);
  }

  public void setSelectedDSType(DataSourceTypeBean selectedDSType) {
    this.selectedDSType = selectedDSType;
  }

  public DataSourceTypeBean getSelectedDSType() {
    return selectedDSType;
  }

  /**
   * ORs the flags together: starting from 0, 0|1|2|4 gives 7, so all three bits are set. Adding a
   * flag to the array adds its bit to the mask.
   */
  private int getSimpleSearchFilter() {
    // target selector simple search flags, combined into one bit mask
    Integer[] simpleSrchOpts = {
      1,
      2,
      4
    };

    int retval = 0;
    for (Integer srchOpt : simpleSrchOpts) {
      retval |= srchOpt;
    }
    return retval;
  }


  /**
   * Sets up the target selector used to pick a clone source. The user can choose one rac_database
   * or oracle_database target, the hidden SQL filter narrows the candidates, and a set of extra
   * properties is fetched for each target. A null event leaves the selector unconfigured.
   */
  public void prepareReferenceTargetSelector(ActionEvent ae) {
    if (ae == null)
      return;

    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("rac_database");
    targetTypeList.add("oracle_database");

    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    targetSelectorUIBean.setSimpleSearchFilters(getSimpleSearchFilter());
      
    TargetSelectorSearchBean targetSelectorSearchBean =
      new TargetSelectorSearchBean();
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
    targetSelectorSearchBean.setTargetTypes(targetTypeList);

    //Add the target properties to fetch for each target
    targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
    targetSelectorSearchBean.getPropertiesToFetch().add("OS");
    targetSelectorSearchBean.getPropertiesToFetch().add("DBVersion");
    targetSelectorSearchBean.getPropertiesToFetch().add("OracleHome");
    targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");

    // Single selection lets returnFromReferenceTargetSelector read element 0 as the user's only
    // choice.
    targetSelectorUIBean.setSingleSelect(true);

    //Create the SQL filter to restrict the selectable targets
    List<AbstractTargetFilter> filterGroups =
      new ArrayList<AbstractTargetFilter>();
    filterGroups.add(createSQLTargetFilter());
    // Hidden filters are applied without being shown, so the user cannot remove the
    // FETCH_TARGET_BY_TYPE restriction.
    targetSelectorSearchBean.setHiddenFilters(filterGroups);

    targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

    targetSelectorUIBean.setPageHeader("Select Database");

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

  }

  /**
   * Wraps FETCH_TARGET_BY_TYPE in a filter that is marked active.
   */
  private SQLTargetFilter createSQLTargetFilter() {

    String SqlStatement = FETCH_TARGET_BY_TYPE;
    SQLTargetFilter sqlfilter = new SQLTargetFilter(SqlStatement);
    sqlfilter.setActive(true);
    return sqlfilter;
  }

  /**
   * Receives the selector's result, looks up the TargetInstance for the first selected target's
   * name and type, stores it in targetToClone and then launches the clone wizard. The order
   * matters because launchCloneWizard reads targetToClone. Checked exceptions are only logged.
   */
  public void returnFromReferenceTargetSelector(ReturnEvent re) {

    Object obj = re.getReturnValue();
    try {
      if (obj != null && obj instanceof TargetSelectorUIBean) {
        TargetSelectorUIBean uibean = (TargetSelectorUIBean)obj;
        // A null or non-matching return value, or an empty selection, fails these checks and the
        // method does nothing.
        if (uibean != null && uibean.getSelectedTargets() != null &&
            uibean.getSelectedTargets().size() > 0) {
          
          TargetInstance targetInstance = TargetManager.getInstance()
                                             .getTargetInstance(((TargetSelectorTarget)uibean.getSelectedTargets().get(0)).getTargetName(),
                                               ((TargetSelectorTarget)uibean.getSelectedTargets().get(0)).getTargetType());

          targetToClone = targetInstance;

          launchCloneWizard();

        }
      }

    } catch (TargetException e) {
      logger.severe("Error while getting the db target : " + e.getMessage(), e);
    } catch (ProvAppMetadataNotFoundException pme) {
      logger.severe("Error while selecting the target.", pme);
    } catch (PAFException pe) {
      logger.severe("Error while selecting the target.", pe);
    } catch (ProvAppMissingDataException pde) {
      logger.severe("Error while selecting the target.", pde);
    } catch (SQLException se) {
      logger.severe("Error while selecting the target.", se);
    }

  }

  /**
   * Loads the schedule of the procedure configuration identified by the selected data source's
   * create-instance GUID into selectedDSSchedule, then shows the popup. It must run before
   * editSchedule, which writes back that same object. It needs selectedDataSource to be set.
   */
  public void launchSchedulePopup() {
    try {
      String createInstanceGuid =
        selectedDataSource.getCreateInstanceGuid();
      String guid = createInstanceGuid;

      ProcedureManager procMgr =
        ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
      ProcedureConfiguration dsConfiguration  = procMgr.getConfiguration(guid);
      selectedDSSchedule = dsConfiguration.getSchedule();

      // The popup is added as a partial target before it is shown, so its content is re-rendered
      // with the schedule just loaded.
      AdfUtil.addPartialTarget(schedulePopup);
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      schedulePopup.show(hints);
    } catch (PAFException e) {
      logger.severe("unable to get launch schedule popup", e);
    } catch (SQLException se) {
      logger.severe("unable to get launch schedule popup", se);
    }
  }

  public void populateScheduleComponent(ActionEvent actionEvent) {
    if  (actionEvent == null) {
      return;
    }

  }

  /**
   * On an OK answer, reschedules the selected data source's create-instance procedure with the
   * current selectedDSSchedule. Any other outcome discards the edits. PAF and SQL failures are
   * only logged.
   */
  public void editSchedule(DialogEvent dialogEvent) {
    try {  
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
        ProcedureManager procMgr =
          ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
        String guid = selectedDataSource.getCreateInstanceGuid();
        procMgr.reschedule(guid, selectedDSSchedule);
      }
    } catch (PAFException e) {
      logger.severe("unable to edit schedule.", e);
    } catch (SQLException se) {
      logger.severe("unable to edit schedule.", se);
    }  

  }

  public void setSchedulePopup(RichPopup schedulePopup) {
    this.schedulePopup = schedulePopup;
  }

  public RichPopup getSchedulePopup() {
    return schedulePopup;
  }

  public void setSelectedDSSchedule(Schedule selectedDSSchedule) {
    this.selectedDSSchedule = selectedDSSchedule;
  }

  public Schedule getSelectedDSSchedule() {
    return selectedDSSchedule;
  }


  /**
   * All field initializers run before this body, including selectedDataSourcesList, which is
   * declared further down. So initializeData adds to a list that already exists.
   */
  public DataSourcesView() {
    initializeData();
  }

  public void setDataSourcesTable(RichTable dataSourcesTable) {
    this.dataSourcesTable = dataSourcesTable;
  }

  public RichTable getDataSourcesTable() {
    return dataSourcesTable;
  }
  /**
   * Passes the key and any format arguments to the shared resource lookup. For example, the
   * refresh messages pass the data source name.
   */
  protected String getNLSString(String toTranslate, Object... args){
    return DbProvisioningUIUtil.getResourceString(toTranslate, args);
  }

  private RichSelectOneChoice searchCriteriaComp = null;
  private String searchTerm = "";

  public void setSearchCriteriaComp(RichSelectOneChoice searchCriteriaComp) {
    this.searchCriteriaComp = searchCriteriaComp;
  }

  public RichSelectOneChoice getSearchCriteriaComp() {
    return searchCriteriaComp;
  }

  public void setSearchTerm(String searchTerm) {
    this.searchTerm = searchTerm;
  }

  public String getSearchTerm() {
    return searchTerm;
  }

  /**
   * Keeps searchTerm in step with the input's value-change events. A null event is ignored.
   */
  public void updateSearchTerm(ValueChangeEvent vce) {
    if (vce != null) {
      this.searchTerm = (String)vce.getNewValue();
    }
  }
  /**
   * List the page displays. filterDataSources replaces it with a new list on each search rather
   * than clearing the old one.
   */
  private List<DataSourceBean> selectedDataSourcesList =  new ArrayList<DataSourceBean>();

  public void setSelectedDataSourcesList(List<DataSourceBean> selectedDataSources) {
    this.selectedDataSourcesList = selectedDataSources;
  }

  public List<DataSourceBean> getSelectedDataSourcesList() {
    return selectedDataSourcesList;
  }

  /**
   * The match is a case-sensitive substring test on the name. For example, the term "prod" keeps
   * "prod_db1" and "db_prod" but not "PROD2". A null or empty term restores the full model list.
   */
  private void filterDataSources(String searchTerm) {
    selectedDataSourcesList = new ArrayList<DataSourceBean>();
    if (!DbProvCommonUtil.isNullOrEmpty(searchTerm)) {
      for(DataSourceBean ds:datasourceModel.getDatasources()) {
        String name = ds.getName();
        if(name.contains(searchTerm)) {
          selectedDataSourcesList.add(ds);
        }
      }
    } else {
      selectedDataSourcesList.addAll(datasourceModel.getDatasources());
    }
    // Clears the selection, because the previously picked data source may no longer be in the
    // filtered list.
    this.selectedDataSource = null;
  }

  /**
   * Applies the term held in searchTerm at the moment of the click. A null event does nothing.
   */
  public void searchAction(ActionEvent ae) {
    if (ae != null) {
      filterDataSources(searchTerm);
    }
  }

  /**
   * Builds the tracking URL for executionGuid and redirects the browser to it. executionGuid must
   * be set through its setter beforehand. Any failure is logged and the current page stays in
   * place.
   */
  public void goToProcedureActivityUrl(ActionEvent actionEvent) {
    try {
      String procedureActivityUrl = null;
      ProcedureUIManager procUiMgr = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager();
      FacesContext ctx = FacesContext.getCurrentInstance();
      ServletContext servletContext = (ServletContext)ctx.getExternalContext().getContext();       
      procedureActivityUrl = procUiMgr.getExecutionTrackingURL(executionGuid, servletContext);
      FacesContext.getCurrentInstance().getExternalContext().redirect(procedureActivityUrl);
    } catch (Exception e) {
      logger.severe("Cannot redirect to the procedure activity page " +e.getMessage(), e);
  }
  }
  private String executionGuid = null;
  public void setExecutionGuid(String executionGuid) {
    this.executionGuid = executionGuid;
  }

  public String getExecutionGuid() {
    return executionGuid;
  }

  /**
   * Table from which deleteBackup reads the selected backup rows.
   */
  public void setBackupsTable(RichTable backupsTable) {
    this.backupsTable = backupsTable;
  }

  public RichTable getBackupsTable() {
    return backupsTable;
  }
}
