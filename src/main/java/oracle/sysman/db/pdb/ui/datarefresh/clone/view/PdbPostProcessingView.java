/*
 * Backs the post-processing page of the PDB clone flow and writes the user's choices into the
 * PdbPostProcessingState held by the shared train bean. Masking definitions work in three steps: a
 * popup fetch loads the list, a row selection records a pending choice, and confirming the dialog
 * with OK copies it to the masking definition; reset clears both. Pre- and post-creation scripts
 * are picked from the software library. launchSwlibSelector builds the selector parameters,
 * storing them in the state, and the return handlers pass the result to populateFromComp, which
 * copies the first chosen component's display name and URN.
 */
package oracle.sysman.db.pdb.ui.datarefresh.clone.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.MaskingDataBean;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbPostProcessingState;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.datarefresh.clone.train.PdbCloneTrainViewBean;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class PdbPostProcessingView
{
  private PdbCloneTrainViewBean    m_trainBean        = null;

  private PdbPostProcessingState   m_postProcessState = null;

  /**
   * Loaded only by fetchMaskingDefn, so it is null until the first popup fetch; a failed fetch
   * leaves the earlier contents in place.
   */
  private List<MaskingDataBean>    maskingDefnList    = null;

  private final static Logger      s_logger           = Logger.getLogger(PdbPostProcessingView.class);

  private RichTreeTable            targetPropTreeTable;

  public void setTargetPropTreeTable(RichTreeTable targetPropTreeTable)
  {
    this.targetPropTreeTable = targetPropTreeTable;
  }

  public RichTreeTable getTargetPropTreeTable()
  {
    return targetPropTreeTable;
  }

  public PdbPostProcessingView()
  {
    m_trainBean = (PdbCloneTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean", true);

    if (m_trainBean != null) {
      m_postProcessState = m_trainBean.getPostProcessingState();
    }
  }

  public void fetchMaskingDefn(PopupFetchEvent popupFetchEvent)
  {
    if (popupFetchEvent == null) {
      return;
    }
    try {
      // Queries with the EM security context connection, filtered by the source PDB name and the
      // "oracle_pdb" type.
      maskingDefnList = DbCloneUtil.fetchMaskingDefinitions(EMSecurityContext.getConnection(),
          m_postProcessState.getSrcPdbName(), "oracle_pdb");
    }
    catch (SQLException e) {
      s_logger.severe("Error while fetching database masking details: " + e.getMessage(), e);
    }

  }

  public void onMaskingDefnSelection(SelectionEvent selectionEvent)
  {
    if (selectionEvent == null) {
      return;
    }
    // This local list holds the selected table rows and shadows the field of the same name; only
    // its first row is used.
    List maskingDefnList = TableUtilBean.getSelectedRowData(selectionEvent);
    MaskingDataBean mBean = null;

    if (maskingDefnList != null && !maskingDefnList.isEmpty()) {
      mBean = (MaskingDataBean) maskingDefnList.get(0);
      if (mBean != null) {
        // The name is only a pending choice; the masking definition shown on the page changes only
        // when the dialog is confirmed.
        m_postProcessState.setSelectedMaskingDefn(mBean.getMaskingDefnName());
      }
    }
  }

  /**
   * Attach selected Masking defn to post processing state
   * 
   * @param dialogEvent
   */
  public void onConfirmMaskingDefn(DialogEvent dialogEvent)
  {
    if (dialogEvent == null) {
      return;
    }
    
    // Any outcome other than OK leaves the masking definition as it was, though the pending choice
    // is kept.
    if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
      // With no pending choice, confirming does nothing, so an earlier confirmed definition stays.
      if (!DbProvCommonUtil.isNullOrEmpty(m_postProcessState.getSelectedMaskingDefn())) {
        /*
         * Set the display string for the selected masking definition
         */
        m_postProcessState.setMaskingDefn(m_postProcessState.getSelectedMaskingDefn());

        PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "it1");
        PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "cil4");
      }
    }
  }

  public void onResetMaskingDefn(ActionEvent ae)
  {
    if (ae == null) {
      return;
    }
    // Both the pending and the confirmed definition are cleared, so reopening and confirming
    // without a new selection changes nothing.
    m_postProcessState.setSelectedMaskingDefn(null);
    m_postProcessState.setMaskingDefn(null);
    
    PdbCloneUiUtil.refreshComponentPartially(ae, "it1");
    PdbCloneUiUtil.refreshComponentPartially(ae, "cil4");

  }

  public List<MaskingDataBean> getMaskingDefnList()
  {
    return maskingDefnList;
  }

  public void launchSwlibSelector(ActionEvent ae)
  {
    if (ae == null) {
      return;
    }
    EntitySelParam entitySelParam = null;
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;

    try {
      // The provisioning context is set only while the search manager builds filters and is
      // cleared in the finally block even when a call throws.
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(EMExecutionContext
          .getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext()
          .getEMUser()));

      try {
          sm = ComponentManagerFactory.getInstance().getSearchManager();
          // A name filter with no value is added as the advanced search's only visible filter.
          filters.add(createNameMatchesFilter(sm));
  
          AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
          entitySelParam = new EntitySelParam(null, advCtx);
          // The directive filter is hidden, so it limits the results without being shown.
          entitySelParam.setHiddenFilters(getDirectiveFilter(sm), true);
      }
      finally {
        ProvisioningRequest.clearContext();
      }

      // These lines run only if the inner block completed; a ComponentException from it skips them
      // and goes to the outer catch, so no selector parameters are stored.
      entitySelParam.setExecuteOnLoad(false);
      entitySelParam.setMultiSelect(false);
      entitySelParam.setLatestRevisions(true);
      entitySelParam.setColumnDescriptors(getColumns());
      m_postProcessState.setEntitySelParam(entitySelParam);

    }
    catch (ComponentException e) {
      s_logger.severe("Unable to initialize component selector: " + e.getMessage(), e);
    }
    catch (SQLException e) {
      s_logger.severe("Unable to get conn: " + e.getMessage(), e);
    }
  }

  private UIFilter createNameMatchesFilter(SearchManager sm)
  {
    SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
    Filter f = sm.createMatchesFilter(sp, null, false);
    return new UIFilter(f);
  }

  /**
   * Builds an AND of two filters: the component type must be DIRECTIVES and the state must be
   * READY or ACTIVE.
   */
  private Filter getDirectiveFilter(SearchManager sm) throws ComponentException
  {
    List<ComponentType> types = new ArrayList<ComponentType>();
    types.add(ComponentType.DIRECTIVES);

    Filter f = sm.createTypeFilter(types);

    // add status
    List<StateType> stateTypeList = new ArrayList<StateType>();
    stateTypeList.add(StateType.READY);
    stateTypeList.add(StateType.ACTIVE);

    Filter statusFilter = sm.createStatusFilter(stateTypeList);

    ANDFilter filter = sm.createANDFilter();
    filter.addFilter(f);
    filter.addFilter(statusFilter);
    return filter;
  }

  /**
   * Returns the columns shown in the component selector
   */

  private Map<ColumnDescriptor, ColumnDescriptor> getColumns()
  {
    // Each descriptor maps to itself; the initial capacity of 4 matches the four columns added.
    Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>(
        4);
    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
    columns.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
    columns.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
    return columns;
  }

  /**
   * Fills the pre-creation script fields and refreshes it2 and cil6; errors are logged and the
   * state keeps its earlier values.
   */
  public void onSelectionPreScript(ReturnEvent re)
  {
    if (re == null) {
      return;
    }
    try {
      populateFromComp(((EntitySelParam) re.getReturnValue()), true);
      PdbCloneUiUtil.refreshComponentPartially(re, "it2");
      PdbCloneUiUtil.refreshComponentPartially(re, "cil6");
    }
    catch (ComponentException e) {
      s_logger.severe("Unable to fetch component: " + e.getMessage(), e);
    }
    catch (SQLException e) {
      s_logger.severe("Unable to get conn: " + e.getMessage(), e);
    }
  }

  /**
   * Same as the pre-script handler, but fills the post-creation script fields and refreshes it3
   * and cil7.
   */
  public void onSelectionPostScript(ReturnEvent re)
  {
    if (re == null) {
      return;
    }
    try {
      populateFromComp(((EntitySelParam) re.getReturnValue()), false);
      PdbCloneUiUtil.refreshComponentPartially(re, "it3");
      PdbCloneUiUtil.refreshComponentPartially(re, "cil7");
    }
    catch (ComponentException e) {
      s_logger.severe("Unable to fetch component: " + e.getMessage(), e);
    }
    catch (SQLException e) {
      s_logger.severe("Unable to get conn: " + e.getMessage(), e);
    }
  }

  /**
   * Returns without changes when the parameter is null, the selected list is null or empty, or its
   * first entry is null; with several selections only the first is used.
   */
  public void populateFromComp(EntitySelParam param, boolean isPreScript) throws SQLException,
      ComponentException
  {
    if (param == null) {
      return;
    }

    List<ComponentSummary> comps = param.getSelectedComponents();
    if (comps == null || comps.isEmpty())
      return;

    ComponentSummary comp = comps.get(0);
    if (comp == null)
      return;

    // The context is set around the component reads and cleared in the finally block, so it is
    // removed even if a read throws.
    ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(EMExecutionContext
        .getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext()
        .getEMUser()));
    try {
      if (isPreScript) {
        m_postProcessState.setDbPreCreationScript(comp.getDisplayName());
        m_postProcessState.setDbPreCreationScriptUrn(comp.getUrn().toString());
      }
      else {
        m_postProcessState.setDbPostCreationScript(comp.getDisplayName());
        m_postProcessState.setDbPostCreationScriptUrn(comp.getUrn().toString());
      }
    }
    finally {
      ProvisioningRequest.clearContext();
    }
  }

  /**
   * Clears the pre-creation script name and URN together so they stay consistent, then refreshes
   * the same components the selection handler uses.
   */
  public void onResetPreScript(ActionEvent ae)
  {
    if (ae == null) {
      return;
    }
    m_postProcessState.setDbPreCreationScript(null);
    m_postProcessState.setDbPreCreationScriptUrn(null);
    PdbCloneUiUtil.refreshComponentPartially(ae, "it2");
    PdbCloneUiUtil.refreshComponentPartially(ae, "cil6");
  }

  /**
   * Clears the post-creation script name and URN together, then refreshes it3 and cil7.
   */
  public void onResetPostScript(ActionEvent ae)
  {
    if (ae == null) {
      return;
    }
    m_postProcessState.setDbPostCreationScript(null);
    m_postProcessState.setDbPostCreationScriptUrn(null);
    PdbCloneUiUtil.refreshComponentPartially(ae, "it3");
    PdbCloneUiUtil.refreshComponentPartially(ae, "cil7");
  }

  /**
   * @return the postProcessState
   */
  public PdbPostProcessingState getPostProcessState()
  {
    return m_postProcessState;
  }
}
