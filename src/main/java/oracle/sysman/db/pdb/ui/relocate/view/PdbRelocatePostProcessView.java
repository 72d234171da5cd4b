/*
 * Backs the post-processing step of the PDB relocation wizard, where the user picks pre-creation
 * and post-creation scripts from the software library. launchSwlibSelector builds the selector
 * parameters: a name search, hidden filters for directive components in READY or ACTIVE state, and
 * four columns. It stores them in the shared post-process state. The two selection return handlers
 * pass the returned parameters to populateFromComp. That method copies the first selected
 * component's display name and URN into either the pre or the post fields, and the handler then
 * refreshes that script's text and link components. The reset handlers clear the same pair of
 * fields and refresh the same components. Software library calls run with a provisioning request
 * context that is set just before them and cleared in a finally block.
 */
package oracle.sysman.db.pdb.ui.relocate.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.pdb.model.relocate.states.PdbRelocatePostProcessState;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiUtil;
import oracle.sysman.db.pdb.ui.relocate.train.PdbRelocateTrainViewBean;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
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

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PdbRelocatePostProcessView
{
	private PdbRelocateTrainViewBean  m_trainBean         = null;
	
	private PdbRelocatePostProcessState m_postProcessState= null;
	
	private static final Logger s_logger =Logger.getLogger(PdbRelocatePostProcessView.class);
	
	public PdbRelocatePostProcessView()
	{
		m_trainBean = (PdbRelocateTrainViewBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
		if(m_trainBean != null)
		{
			m_postProcessState = m_trainBean.getPostProcessState();
		}
	}
  
	/**
	 * A null event does nothing, and failures are logged rather than rethrown, so the state keeps
	 * whatever selector parameters it had before.
	 */
	public void launchSwlibSelector(ActionEvent ae)
	{
		if (ae == null) return;
		
	    EntitySelParam entitySelParam = null;
	    List<UIFilter> filters = new ArrayList<UIFilter>();
	    SearchManager sm = null;
	    try
	    {
	      // Getting the connection from the execution context can raise the SQLException caught
	      // below.
	      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
	      try {
	        sm = ComponentManagerFactory.getInstance().getSearchManager();
	        filters.add(createNameMatchesFilter(sm));
	        AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
	        entitySelParam = new EntitySelParam(null, advCtx);
	        // The inner finally clears the context even when building a filter throws; on a
	        // ComponentException the options and the store below are skipped.
	        entitySelParam.setHiddenFilters(getDirectiveFilter(sm), true);
	      } finally {
	        ProvisioningRequest.clearContext();
	      }

	      entitySelParam.setExecuteOnLoad(false);
	      // Single selection matches populateFromComp, which reads only the first selected
	      // component.
	      entitySelParam.setMultiSelect(false);
	      entitySelParam.setLatestRevisions(true);
	      entitySelParam.setColumnDescriptors(getColumns());

	      m_postProcessState.setEntitySelParam(entitySelParam);
	    } catch (ComponentException e) {
	      s_logger.severe("Unable to initialize component selector: " + e.getMessage(), e);
	    } catch (SQLException e) {
	      s_logger.severe("Unable to get conn: " + e.getMessage(), e);
	    }
	}
	
	private UIFilter createNameMatchesFilter(SearchManager sm)
	{
	    // Wraps a matches filter on the NAME property, given null and false, in a UIFilter so it
	    // goes into the advanced search context.
	    SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
	    Filter f = sm.createMatchesFilter(sp, null, false);
	    return new UIFilter(f);
	}
	
	private Filter getDirectiveFilter(SearchManager sm)
	  throws ComponentException
	{
	    // The type filter for DIRECTIVES and a status filter built from READY and ACTIVE are
	    // joined in one AND filter.
	    List<ComponentType> types = new ArrayList<ComponentType>();
	    types.add(ComponentType.DIRECTIVES);
	    
	    Filter f = sm.createTypeFilter(types);
	    
	    List<StateType> stateTypeList = new ArrayList<StateType>();
	    stateTypeList.add(StateType.READY);
	    stateTypeList.add(StateType.ACTIVE);
	    Filter statusFilter = sm.createStatusFilter(stateTypeList);

	    ANDFilter filter = sm.createANDFilter();
	    filter.addFilter(f);
	    filter.addFilter(statusFilter);
	    return filter;
	}
	
	private Map<ColumnDescriptor, ColumnDescriptor> getColumns()
	{
	    // Each of the four column descriptors maps to itself, and the capacity of 4 matches that
	    // count.
	    Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>(4);
	    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
	    columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
	    columns.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
	    columns.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);

	    return columns;
	}
	
	public void onSelectionPreScript(ReturnEvent re)
	{
		if (re == null) return;
	    try
	    {
	      // Passing true sends the choice to the pre-creation fields, and "it2" and "cil6" are the
	      // components that show them.
	      populateFromComp((EntitySelParam)re.getReturnValue(), true);
	      PdbRelocateUiUtil.refreshComponentPartially(re, "it2");
	      PdbRelocateUiUtil.refreshComponentPartially(re, "cil6");
	    }
	    catch (ComponentException e)
	    {
	      s_logger.severe("Unable to fetch component: " + e.getMessage(), e);
	    }
	    catch (SQLException e)
	    {
	      s_logger.severe("Unable to get conn: " + e.getMessage(), e);
	    }
	}
	
	public void onSelectionPostScript(ReturnEvent re)
	{
		if (re == null) return;
	    try
	    {
	      // Passing false sends the choice to the post-creation fields, refreshed through "it3"
	      // and "cil7".
	      populateFromComp((EntitySelParam)re.getReturnValue(), false);
	      PdbRelocateUiUtil.refreshComponentPartially(re, "it3");
	      PdbRelocateUiUtil.refreshComponentPartially(re, "cil7");
	    }
	    catch (ComponentException e)
	    {
	      s_logger.severe("Unable to fetch component: " + e.getMessage(), e);
	    }
	    catch (SQLException e)
	    {
	      s_logger.severe("Unable to get conn: " + e.getMessage(), e);
	    }
	}
	
	public void populateFromComp(EntitySelParam param, boolean isPreScript)
	throws SQLException, ComponentException
	{
		// A null parameter, a null or empty selection, or a null first component each return
		// without touching the state.
		if (param == null) return;
		List<ComponentSummary> comps = param.getSelectedComponents();

	    if (comps == null || comps.isEmpty()) return;
	    // Only the first selected component is used, which suits single selection.
	    ComponentSummary comp = comps.get(0);
	    if (comp == null) return;

		// The context here is built on the connection from EMSecurityContext, not the one from the
		// execution context used when launching the selector.
		ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
	    try
	    {
	      // Display name and URN are always set together, so one script's two fields always
	      // describe the same component.
	      if (isPreScript)
	      {
	    	  m_postProcessState.setPdbPreCreationScript(comp.getDisplayName());
	    	  m_postProcessState.setPdbPreCreationScriptUrn(comp.getUrn().toString());
	      }
	      else
	      {
	    	  m_postProcessState.setPdbPostCreationScript(comp.getDisplayName());
	    	  m_postProcessState.setPdbPostCreationScriptUrn(comp.getUrn().toString());
	      }
	    } finally {
	      ProvisioningRequest.clearContext();
	    }
	}
	
	public void onResetPreScript(ActionEvent ae)
	{
		if (ae == null) return;
		// Clearing both name and URN undoes onSelectionPreScript, refreshing the same "it2" and
		// "cil6" components.
		m_postProcessState.setPdbPreCreationScript(null);
		m_postProcessState.setPdbPreCreationScriptUrn(null);
		PdbCloneUiUtil.refreshComponentPartially(ae, "it2");
		PdbCloneUiUtil.refreshComponentPartially(ae, "cil6");
	}
	
	public void onResetPostScript(ActionEvent ae)
	{
		if (ae == null) return;
		// Clearing both name and URN undoes onSelectionPostScript, refreshing the same "it3" and
		// "cil7" components.
		m_postProcessState.setPdbPostCreationScript(null);
	    m_postProcessState.setPdbPostCreationScriptUrn(null);
	    PdbCloneUiUtil.refreshComponentPartially(ae, "it3");
	    PdbCloneUiUtil.refreshComponentPartially(ae, "cil7");
	}
	
	public PdbRelocatePostProcessState getPostProcessState()
	{
		return m_postProcessState;
	}
}
