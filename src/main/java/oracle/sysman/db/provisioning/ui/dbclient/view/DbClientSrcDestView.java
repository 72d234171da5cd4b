/*
 * Backs the source-and-destination step of a client provisioning flow. It picks the software
 * source (a software library component or an installed reference home), builds the list of
 * destination hosts with their paths and credentials, and keeps this in the DbClientSrcDestState
 * taken from the train bean. ADF event handlers (return, value-change, popup and dialog events)
 * update that state and then mark page components for partial refresh. Software library work sets
 * a ProvisioningRequest context first and clears it in finally blocks. Host rows depend on
 * position: the "same for all hosts" path and credential choices hide inputs on every row after
 * the first.
 */
package oracle.sysman.db.provisioning.ui.dbclient.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.dbclient.beans.DbClientHostBean;
import oracle.sysman.db.provisioning.model.dbclient.states.DbClientSrcDestState;
import oracle.sysman.db.provisioning.ui.dbclient.DbClientUiUtil;
import oracle.sysman.db.provisioning.ui.dbclient.train.DbClientTrainViewBean;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * UI choices (path and credential mode, source flags, the credentials popup bean) are fields here,
 * while host rows and the selected software are written into m_srcDestState.
 */
public class DbClientSrcDestView
{
    /**
     * Looked up by the name "trainBean" in the constructor; it supplies the shared m_srcDestState.
     */
    private DbClientTrainViewBean m_trainBean = null;
    private DbClientSrcDestState m_srcDestState = null;
    /**
     * Id of the host table that is refreshed after path, credential and remove changes; the target
     * selector and credential dialog handlers also refresh "pc1".
     */
    private static final String HOST_LIST_TABLE_ID = "hostTbl";

    // Get a logger handler
    private static final Logger s_logger = Logger.getLogger (DbClientSrcDestView.class);
    
    private static final String TARGET_STATUS_IS_UP = "--STATUS_UP--";
    private static final String FETCH_TARGET_BY_TYPE = " ";
    private static final String PATH_DIFF_EACH_HOST = "PATH_DIFF_EACH_HOST";
    /**
     * Starts as "different path per host"; the only other value the code tests for is
     * PATH_SAME_ALL_HOST.
     */
    private String pathChoice = PATH_DIFF_EACH_HOST;
    /**
     * The values the handlers test are PREF_CREDENTIAL, OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS and
     * OVERRIDE_PREF_CRED_SAME_ALL_HOSTS; the default is the per-host override.
     */
    private String credChoice = "OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS";
    /**
     * Internal subtype name that both narrows the library search for the GSM product and marks a
     * chosen component as a gold image.
     */
    private static final String GSM_SUB_TYPE = "SUB_OracleGridSrvMgr";
    /**
     * Installation media subtype; it is always offered in the subtype filter, whatever the
     * product.
     */
    private static final String INSTALL_MEDIA_SUB_TYPE = "SUB_InstallationMedia";
    /**
     * Overwritten on each preferred-credential lookup; index 0 is taken as the normal credential
     * set and index 1 as the privileged one.
     */
    private List<String> hostPreferredCredsList = new ArrayList<String> ();
    /**
     * The two source flags are set from the stored source type in the constructor and switched as
     * a pair by sourceOptionChanged.
     */
    boolean m_useSwlib = false;
    boolean m_useRefHome = false;
    private EMCredsSegmentBean refCredBean = null;
    private EMCredsSegmentBean credsSegmentBean = null;
    /**
     * Suffixes of the client ids of the two add-credential buttons; returnFromCredsDialog matches
     * the launch id against them to decide whether the new credential fills the normal or the
     * privileged column.
     */
    private static String normalCredAddBtnId = "cil1";
    private static String privCredAddBtnId = "cil2";
    /**
     * Client id of whatever launched the credentials popup, recorded in popupLaunchListener and
     * read back when the dialog returns.
     */
    private String selectedAddButtonId;
    EMSecurityContext sc = null;
    /**
     * Credential service used by every named and preferred credential lookup and by the save in
     * returnFromCredsDialog.
     */
    EMCredentialService cs = null;

    /**
     * Restores the source flags from the stored source type, so returning to this step shows the
     * previously chosen source.
     */
    public DbClientSrcDestView ()
    {
        m_trainBean = (DbClientTrainViewBean) DbProvCommonUIUtil.getEMObject ("trainBean", true);
        if (m_trainBean != null)
        {
            m_srcDestState = m_trainBean.getSrcDestState ();
        }

        // Case-insensitive match on INSTALLED_HOME turns on reference-home mode, and
        // SOFTWARE_LIBRARY turns on library mode; any other value, or null, leaves both flags
        // false.
        if (m_srcDestState.getSourceType () != null && m_srcDestState.getSourceType() != "" && m_srcDestState.getSourceType ().equalsIgnoreCase ("INSTALLED_HOME"))
        {
            setUseRefHome (true);
        }
        if (m_srcDestState.getSourceType () != null && m_srcDestState.getSourceType() != "" && m_srcDestState.getSourceType ().equalsIgnoreCase ("SOFTWARE_LIBRARY"))
        {
            setUseSwlib (true);
        }
        // Builds and configures the credentials popup bean before the security context and
        // credential service are fetched.
        updateCredsSegBean ();

        sc = EMSecurityContext.getSecurityContext ();
        cs = EMSecurityContext.getCredentialService ();

    }


    public EMCredsSegmentBean getCredsSegmentBean()
    {
        return credsSegmentBean;
    }

    public void setCredsSegmentBean (EMCredsSegmentBean segbean)
    {
        this.credsSegmentBean = segbean;
    }

    public boolean isUseSwlib ()
    {
        return m_useSwlib;
    }

    public void setUseSwlib (boolean useSwlib)
    {
        this.m_useSwlib = useSwlib;
    }

    public boolean isUseRefHome ()
    {
        return m_useRefHome;
    }

    public void setUseRefHome (boolean useRefHome)
    {
        this.m_useRefHome = useRefHome;
    }

    public void setCredChoice (String credChoice)
    {
        this.credChoice = credChoice;
    }


    public String getCredChoice ()
    {
        return credChoice;
    }

    public void setPathChoice (String pathChoice)
    {
        this.pathChoice = pathChoice;
    }


    public String getPathChoice ()
    {
        return pathChoice;
    }


    public DbClientSrcDestState getSrcDestState ()
    {
        return m_srcDestState;
    }

    public void setSrcDestState (DbClientSrcDestState state)
    {
        m_srcDestState = state;
    }


    // Action event, dialog event and normal event

    public void onSelectionSoftwareSelect (ReturnEvent re)
    {

        // Return listener of the software library selector: it copies the chosen component into
        // the state and then refreshes it3, plam1 and plam2. Component and connection failures are
        // only logged, so the page stays as it is, keeping any state fields already written before
        // the failure.
        if (re == null)
        {
            return;
        }

        try
        {
            populateFromComp ((EntitySelParam) re.getReturnValue ());

            refreshComponentPartially (re, "it3");
            refreshComponentPartially (re, "plam1");
            refreshComponentPartially (re, "plam2");

        }
        catch (ComponentException e)
        {
            s_logger.severe ("Unable to fetch component: " + e.getMessage (), e);

        }
        catch (SQLException e)
        {
            s_logger.severe ("Unable to get conn: " + e.getMessage (), e);
        }

    }

    /**
     * Reads only the first selected component, which matches the single-select setting applied in
     * launchSwlibSelector. The provisioning context is set before any null check, so each early
     * return below clears it again itself.
     */
    public void populateFromComp (EntitySelParam param) throws SQLException, ComponentException
    {
        if (param == null)
        {
            return;
        }

        List<ComponentSummary> comps = param.getSelectedComponents ();
        ProvisioningRequest.setContext (new DbProvSwlibProvisionContext (EMExecutionContext.getExecutionContext ().getConnection (),
                EMExecutionContext.getExecutionContext ().getEMUser ()));

        if (comps == null)
        {
            ProvisioningRequest.clearContext ();
            return;
        }

        ComponentSummary comp = comps.get (0);
        Component cmpt = null;
        if (comp == null)
        {
            ProvisioningRequest.clearContext ();
            return;
        }

        try
        {
            String fileName = comp.getFileSet ().getMainFileEntry ().getFileName ();

            ComponentManager compMgr = ComponentManagerFactory.getInstance ().getComponentManager ();
            cmpt = compMgr.getComponent (comp.getUrn ());
            String compWithPath = compMgr.getComponentPath (comp.getUrn ());
            // This display name is stored only briefly; the later call with compWithPath replaces
            // it, so the state keeps the component's library path.
            m_srcDestState.setSoftwareSrcComp(comp.getDisplayName ());
            m_srcDestState.setSoftwareSrcCompVersion(comp.getVersion ());
            m_srcDestState.setSoftwareSrcCompDesc(comp.getDescription ());
            m_srcDestState.setSoftwareSrcCompFileName(fileName);
            m_srcDestState.setSoftwareSrcComp(compWithPath);
            // The GSM subtype (case-insensitive) stores "true" as a string flag; every other
            // subtype stores "false".
            if (comp.getSubtype ().getInternalName ().equalsIgnoreCase (GSM_SUB_TYPE))
            {
                m_srcDestState.setIsGoldImage("true");
            }
            else
            {
                m_srcDestState.setIsGoldImage("false");
            }

        }
        finally
        {
            // Clearing in finally removes the context even when a lookup above throws.
            ProvisioningRequest.clearContext ();
        }
    }


    /**
     * findComponent resolves the id relative to the event source's naming container; when nothing
     * matches, the id is skipped without error.
     */
    public static void refreshComponentPartially (FacesEvent event, String componentName)
    {
            UIComponent component = ((UIComponent) event.getSource ()).findComponent (componentName);
            if(component != null)
            AdfUtil.addPartialTarget (component);
    }

    public void onResetSrcSelect (ActionEvent ae)
    {
    	return;
    }


    /**
     * Builds the selector parameters with three visible filters (name, type, subtype) and a hidden
     * product filter, then stores them in the state for the selector dialog to use. The selector
     * itself is not opened here.
     */
    public void launchSwlibSelector (ActionEvent ae)
    {
        if (ae == null)
        {
            return;
        }
        EntitySelParam entitySelParam = null;

        List<UIFilter> filters = new ArrayList<UIFilter> ();
        try
        {
            // Library searches need the provisioning context built from the current connection and
            // EM user; it is cleared in the inner finally.
            ProvisioningRequest.setContext (new DbProvSwlibProvisionContext (EMExecutionContext.getExecutionContext ().getConnection (),
                    EMExecutionContext.getExecutionContext ().getEMUser ()));
            String product = m_srcDestState.getProduct();
            try
            {

                SearchManager sm = ComponentManagerFactory.getInstance ().getSearchManager ();
                filters.add (createNameMatchesFilter (sm));
                filters.add (createTypeMatchesFilter (sm));
                filters.add (createSubTypeMatchesFilter (sm));

                final AdvanceSearchContext advCtx = new AdvanceSearchContext (filters);
                entitySelParam = new EntitySelParam (null, advCtx);

                ORFilter compFilter = sm.createORFilter ();
                DbProvCommonSwlibFilter swlibFilter = new DbProvCommonSwlibFilter ();
                // The product "GSM" selects the GSM entity filter; any other product, including
                // null, gets the client filter. Both branches replace the OR filter created just
                // above.
                if (product != null && product != "" && product.equals("GSM"))
                {
                    compFilter = DbProvCommonUtil.getEntityFilterForGSM (sm,swlibFilter);
                }
                else
                {
                    compFilter = DbProvCommonUtil.getEntityFilterForClient (sm,swlibFilter);    
                }

                if (null != entitySelParam)
                {
                    entitySelParam.setHiddenFilters (compFilter, true);
                }

            }
            catch (ComponentException e)
            {
                // On failure the method returns before storing anything, so any selector
                // parameters already in the state remain.
                s_logger.severe ("Unable to prepare component selector: " + e.getMessage (), e);
                return;
            }
            finally
            {
                // The context is cleared here, before the page title and display options are set,
                // since those steps do not search the library.
                ProvisioningRequest.clearContext ();
            }


            if (null != entitySelParam)
            {
                if (product != null && product != "" && product.equals("GSM"))
                {
                    entitySelParam.setPageTitle (DbClientUiUtil.getResourceString ("COMP_SELECT_PAGE_TITLE",  "GSM"));
                }
                else
                {
                    entitySelParam.setPageTitle (DbClientUiUtil.getResourceString ("COMP_SELECT_PAGE_TITLE"));
                }
            }

            // Single select is why populateFromComp reads only element 0; latest revisions limits
            // results to the newest revision of each component.
            entitySelParam.setExecuteOnLoad (false);
            entitySelParam.setMultiSelect (false);
            entitySelParam.setLatestRevisions (true);
            entitySelParam.setColumnDescriptors (getColumns ());
            m_srcDestState.setEntitySelParam (entitySelParam);
        }
        catch (SQLException e)
        {
            s_logger.severe ("Unable to get conn: " + e.getMessage (), e);
        }

    }
    
    /**
     * Identity map of the four extra columns shown in the selector; the initial capacity of 4
     * matches the entries put.
     */
    private Map<ColumnDescriptor, ColumnDescriptor> getColumns ()
    {

        Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor> (4);

        columns.put (ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
        columns.put (ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
        columns.put (ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
        columns.put (ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);

        return columns;
    }

    /**
     * AND of two filters: type DIRECTIVES, and status READY or ACTIVE.
     */
    private Filter getDirectiveFilter (SearchManager sm) throws ComponentException
    {

        Filter f;
        List<ComponentType> types = new ArrayList<ComponentType> ();
        types.add (ComponentType.DIRECTIVES);
        f = sm.createTypeFilter (types);
        List<StateType> statsl = new ArrayList<StateType> ();
        statsl.add (StateType.READY);
        statsl.add (StateType.ACTIVE);
        Filter f1 = sm.createStatusFilter (statsl);
        ANDFilter filter = sm.createANDFilter ();
        filter.addFilter (f);
        filter.addFilter (f1);
        return filter;
    }

    /**
     * Name filter built with a null match value.
     */
    private UIFilter createNameMatchesFilter (SearchManager sm)
    {
        SearchProperty sp = sm.createSearchProperty (BasicPropertiesEnum.NAME);
        Filter f = sm.createMatchesFilter (sp, null, false);
        return new UIFilter (f);

    }

    /**
     * The type filter is fixed to COMPONENT, while its list items offer every component type.
     */
    private UIFilter createTypeMatchesFilter (SearchManager sm)
    {
        List<ComponentType> types = new ArrayList<ComponentType> ();
        types.add (ComponentType.COMPONENT);
        Filter f = sm.createTypeFilter (types);
        UIFilter uf = new UIFilter (f);
        ComponentType[] comps = ComponentType.getAllTypes ();
        uf.setListItemsValues (Arrays.asList (comps));
        return uf;
    }

    /**
     * For product GSM the list holds the GSM subtype plus installation media; for other products
     * only installation media. If a subtype lookup throws, the filter is built from the subtypes
     * added before the failure.
     */
    private UIFilter createSubTypeMatchesFilter (SearchManager sm)
    {
        List<ComponentSubtype> types = null;
        try
        {
            types = new ArrayList<ComponentSubtype> ();
            String product = m_srcDestState.getProduct();
            if (product != null && product != "" && product.equals("GSM"))
            {
                types.add (ComponentType.COMPONENT.getSubtypeFromInternalName (GSM_SUB_TYPE));
            }
            types.add (ComponentType.COMPONENT.getSubtypeFromInternalName (INSTALL_MEDIA_SUB_TYPE));
        }
        catch (ComponentException e)
        {
        }
        Filter f = sm.createSubTypeFilter (types);
        return new UIFilter (f);
    }


    /**
     * Sets up a target selector limited to host targets. Platform, OS and ARUID are fetched so
     * returnFromTargetSelector can read them from each selected target's properties.
     */
    public void prepareTargetSelector (ActionEvent ae)
    {
        if (ae == null)
        {
            return;
        }

        List<String> targetTypeList = new ArrayList<String> ();
        targetTypeList.add ("host");

        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean ();

        targetSelectorUIBean.setSimpleSearchFilters (this.getSimpleSearchFilter ());

        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean ();
        
        targetSelectorSearchBean.setTargetTypesToChooseFrom (targetTypeList);
        targetSelectorSearchBean.setTargetTypes (targetTypeList);
        targetSelectorSearchBean.getPropertiesToFetch ().add ("Platform");
        targetSelectorSearchBean.getPropertiesToFetch ().add ("OS");
        targetSelectorSearchBean.getPropertiesToFetch ().add ("ARUID");
        
        List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter> ();
        
        // An empty list, so no hidden filter narrows the host search.
        targetSelectorSearchBean.setHiddenFilters (filterGroups);
        

        targetSelectorUIBean.setSearchBean (targetSelectorSearchBean);
        
        

        // Publishes the UI bean for the target selector; the chosen hosts come back through
        // returnFromTargetSelector.
        TargetSelectorUtils.setTargetSelectorParameters (targetSelectorUIBean);

    }
    
    

    public void setHostPreferredCredsList (List<String> hostPreferredCredsList)
    {
        this.hostPreferredCredsList = hostPreferredCredsList;
    }


    public List<String> getHostPreferredCredsList ()
    {
        return hostPreferredCredsList;
    }

    /**
     * ORs the option bits together: 0|1 = 1, 1|2 = 3, 3|4 = 7, so 7 is returned.
     */
    private int getSimpleSearchFilter ()
    {
        // Set the simple search options
        Integer[] simpleSrchOpts =
        { 1, 2, 4 };

        int retval = 0;
        for (Integer srchOpt : simpleSrchOpts)
        {
            retval |= srchOpt;
        }
        return retval;
    }

    /**
     * SQL target filter whose statement is a single space, marked active.
     */
    private SQLTargetFilter createSQLTargetFilter ()
    {
        String SqlStatement = " ";
        SQLTargetFilter sqlfilter = new SQLTargetFilter (SqlStatement);
        sqlfilter.setActive (true);
        return sqlfilter;
    }

    /**
     * Return listener of the Oracle home list of values: it copies the chosen home's location and
     * hosting target into the state and refreshes gsmoh. An empty or absent return map, or no
     * "selectedOhCompBean" entry, leaves the state unchanged.
     */
    public void returnFromOhLov (ReturnEvent re)
    {

        if (re == null)
        {
            return;
        }

        UIComponent source = null;

        
        boolean homeNotChanged = true;
        CloneOhCompBean bean = null;
        Map<Object, Object> retMap = re.getReturnParameters ();
        if (retMap != null && !retMap.isEmpty ())
        {
            bean = (CloneOhCompBean) retMap.get ("selectedOhCompBean");
               if (bean != null)
               {
                   m_srcDestState.setRefHomeLocation (bean.getOracleHomeLocation ());
                   m_srcDestState.setRefHostedOn (bean.getHostedBy ());
                   source = (UIComponent) re.getSource ();
                   UIComponent refHome = source.findComponent ("gsmoh");
                   AdfUtil.addPartialTarget (refHome);
               }
        }
    }


    /**
     * Appends newly selected hosts to the existing rows and sets their default credentials and
     * field visibility from the current credential and path choices. Hosts whose names are already
     * listed are skipped, so selecting a host twice gives one row.
     */
    public void returnFromTargetSelector (ReturnEvent re)
    {
        if (re == null)
        {
            return;
        }
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue ();

        if (bean == null)
        {
            return;
        }
        List<TargetSelectorTarget> targets = bean.getSelectedTargets ();

        if (targets != null)
        {
            List<DbClientHostBean> hostDetailList = new ArrayList<DbClientHostBean> ();
            int rowNo = 0;
            HashMap<String, Integer> existingHosts = new HashMap<String, Integer> ();
            // When rows already exist the same list instance is reused, so new rows are appended
            // after them; rowNo starts at the existing count, so no new row is treated as the
            // first.
            if(m_srcDestState.getHostDetailList ().size() > 0)
            {
                hostDetailList = m_srcDestState.getHostDetailList ();
                rowNo += m_srcDestState.getHostDetailList ().size();
            }
            for (DbClientHostBean hostBean : m_srcDestState.getHostDetailList ())
            {
                existingHosts.put (hostBean.getHostName (), 1);
            }
            for (TargetSelectorTarget selectedTarget : targets)
            {
                // The continue also skips rowNo++ below. Example: with 2 existing rows and a
                // selection of A, an existing host, and C, A is at position 2, the existing host
                // is skipped, and C is at position 3.
                if (existingHosts.containsKey (selectedTarget.getTargetName ()))
                {
                    continue;
                }
                Map<String, TargetProperty> selectedTargetProp = selectedTarget.getTargetProperties ();

                // A target with no property map adds no row, but rowNo is still incremented for it
                // at the end of the loop.
                if (selectedTargetProp != null)
                {
                    // Each property defaults to an empty string when the selector did not return
                    // it.
                    String platform = "";
                    String os = "";
                    String aruID = "";
                    if (selectedTargetProp.get ("Platform") != null)
                    {
                        platform = selectedTargetProp.get ("Platform").getValue ();
                    }
                    if (selectedTargetProp.get ("OS") != null)
                    {
                        os = selectedTargetProp.get ("OS").getValue ();
                    }
                    if (selectedTargetProp.get ("ARUID") != null)
                    {
                        aruID = selectedTargetProp.get ("ARUID").getValue ();
                    }
                    DbClientHostBean hostBean = new DbClientHostBean (selectedTarget.getTargetName ());
                    
                  

                    // Preferred mode: for each credential kind set as preferred for this host, the
                    // preferred set names for host targets are fetched and entry 0 (normal) or
                    // entry 1 (privileged) becomes the row's selection. Any failure, including a
                    // list too short for the index, leaves that selection unset.
                    if (credChoice.equals ("PREF_CREDENTIAL"))
                    {
                        if (CredsUtil.isPrefCredsSet ("HostCredsNormal", hostBean.getHostName (), "host"))
                        {
                            try
                            {
                                
                                setHostPreferredCredsList (cs.findCredSetNames ("host", "host", EMCredentialService.CredSetType.Preferred));
                                hostBean.setSelectedPrefcred (hostPreferredCredsList.get (0));
                            }
                            catch (EMCredentialException e)
                            {
                            }
                            catch (Exception e)
                            {
                            }

                        }
                        if (CredsUtil.isPrefCredsSet ("HostCredsPriv", hostBean.getHostName (), "host"))
                        {
                            try
                            {
                                
                                setHostPreferredCredsList (cs.findCredSetNames ("host", "host", EMCredentialService.CredSetType.Preferred));
                                hostBean.setSelectedPrefcredRoot (hostPreferredCredsList.get (1));
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                    else
                    {
                        // Override modes: named credentials for this host in the TARGETS stripe
                        // are listed, and the first one found becomes the default selection and
                        // credential reference.
                        List<EMCredentialInfo> credList = null;
                        List<String> credTypeList = null;
                        try
                        {
                            if (selectedTarget != null && !selectedTarget.equals (""))
                            {
                                credList = cs.searchNamedCredentials ("TARGETS", selectedTarget.getTargetName (), "host", "host", credTypeList);
                                hostBean.setNamedCredList (credList);
                                if (credList != null && credList.size () > 0)
                                {
                                    hostBean.setHostCredsBean (cs.getCredentialReference (credList.get (0).getCredentialGuid ()));                                    
                                    hostBean.setSelectedNamedCred (credList.get (0).getCredName ());
                                }
                                
                                // With "same for all hosts" only position 0 shows the credential
                                // input; later rows hide it. Example: three new hosts on an empty
                                // table give positions 0, 1 and 2, so only the first is shown.
                                if (credChoice.equals ("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS") && rowNo > 0 )
                                {
                                    hostBean.setHostCredRendered (false);
                                }
                                else
                                {
                                    hostBean.setHostCredRendered (true);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            s_logger.severe ("Unable to fetch named credentials for host: " + e.getMessage (), e);
                        }
                        // The root search uses the same arguments as the normal one, so both lists
                        // start with the same entries and the same default.
                        List<EMCredentialInfo> rootCredList = null;                        
                        List<String> credRootTypeList = null;
                        try
                        {
                            if (selectedTarget != null && !selectedTarget.equals (""))
                            {
                                rootCredList = cs.searchNamedCredentials ("TARGETS", selectedTarget.getTargetName (), "host", "host", credRootTypeList);
                                hostBean.setRootNamedCredList (rootCredList);
                                if (rootCredList != null && rootCredList.size () > 0)
                                {
                                    hostBean.setHostRootCredsBean (cs.getCredentialReference (rootCredList.get (0).getCredentialGuid ()));                                    
                                    hostBean.setSelectedRootNamedCred (rootCredList.get (0).getCredName ());
                                }
                                if (credChoice.equals ("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS") && rowNo > 0 )
                                {
                                    hostBean.setRootCredRendered (false);
                                }
                                else
                                {
                                    hostBean.setRootCredRendered (true);
                                }
                                
                            }
                        }
                        catch (Exception e)
                        {
                            s_logger.severe ("Unable to fetch named root credentials for host: " + e.getMessage (), e);
                        }                  
                        
                      
                    }
                    
                    // With "same path for all hosts", base, home and work directory inputs are
                    // hidden on every row after the first; the values themselves are copied only
                    // by pathOptionChanged.
                    if (rowNo > 0 && getPathChoice().equals ("PATH_SAME_ALL_HOST"))
                    {
                       hostBean.setOracleBaseRendered (false);
                       hostBean.setOracleHomeRendered (false);
                       hostBean.setWorkDirRendered (false);
                    }
                    hostDetailList.add (hostBean);
                }
                rowNo++;

            }

            // Writes back the list; it is either the reused state list or a new list of just the
            // added rows.
            m_srcDestState.setHostDetailList (hostDetailList);
            
            UIComponent hostTable = ((UIComponent) re.getSource ()).findComponent ("pc1");
            if (hostTable != null)
            {
                AdfUtil.addPartialTarget (hostTable);
            }
        }
    }
    
    /**
     * Radio sbr3 switches to software library mode and sbr4 to installed home mode. Only the radio
     * being selected acts, so deselect events change nothing, but the five dependent components
     * are refreshed in every case.
     */
    public void sourceOptionChanged (ValueChangeEvent vce)
    {

        UIComponent comp = vce.getComponent ();
        String id = comp.getId ();
        if ("sbr3".equals (id))
        {
            if (((RichSelectBooleanRadio) comp).isSelected ())
            {
                m_srcDestState.setSourceType ("SOFTWARE_LIBRARY");
                setUseSwlib(true);
                setUseRefHome (false);
            }
        }

        if ("sbr4".equals (id))
        {
            if (((RichSelectBooleanRadio) comp).isSelected ())
            {
                m_srcDestState.setSourceType ("INSTALLED_HOME");
                setUseSwlib(false);
                setUseRefHome(true);
            }
        }
        refreshComponentPartially (vce, "pfl1");
        refreshComponentPartially (vce, "ol10");
        refreshComponentPartially (vce, "gsmoh");
        refreshComponentPartially (vce, "sdicrd");
        refreshComponentPartially (vce, "sdirp");

    }

    /**
     * Applies a new path choice to all rows. Blank values are ignored. Row 0's base, home and work
     * directory are captured first; with PATH_SAME_ALL_HOST they are copied into every later row
     * and those rows' inputs are hidden. Any other value shows the fields again but keeps the
     * values already there, including copied ones. Row 0's visibility is never changed here.
     */
    public void pathOptionChanged (ValueChangeEvent vce)
    {


        String value = (String) vce.getNewValue ();
        if (value == null || value.trim ().equals (""))
        {
            return;
        }
        setPathChoice (value);
        List<DbClientHostBean> hostBeans = new ArrayList<DbClientHostBean> ();
        boolean showPaths = true;
        String commonBase = "";
        String commonHome = "";
        String commonWork = "";
        if (value.equals ("PATH_SAME_ALL_HOST"))
        {
            showPaths = false;
        }
        int row = 0;
        // Example: rows with homes H0, H1, H2 and PATH_SAME_ALL_HOST give H0, H0, H0, with only
        // row 0 editable.
        for (DbClientHostBean hostBean : m_srcDestState.getHostDetailList ())
        {
            if( row == 0)
            {
                commonBase = hostBean.getOracleBase ();
                commonHome = hostBean.getOracleHome ();
                commonWork = hostBean.getWorkDir ();
            }
           
            if(row > 0)
            {
              
                hostBean.setOracleBaseRendered (showPaths);
                hostBean.setOracleHomeRendered (showPaths);
                hostBean.setWorkDirRendered (showPaths);
                if (value.equals ("PATH_SAME_ALL_HOST"))
                {
                    hostBean.setOracleBase (commonBase);
                    hostBean.setOracleHome (commonHome);                    
                    hostBean.setWorkDir (commonWork);
                }
            }
            hostBeans.add (hostBean);
            row++;
        }
        m_srcDestState.setHostDetailList (hostBeans);
        this.refreshComponentPartially (vce, HOST_LIST_TABLE_ID);

    }

    /**
     * Recomputes credential defaults for every existing row when the credential mode changes,
     * using the same rules as returnFromTargetSelector, with count as the row position. A value
     * matching none of the known modes leaves the rows as they are, but the list is still rebuilt
     * and the table refreshed.
     */
    public void hostCredsTypeChanged (ValueChangeEvent valueChangeEvent)
    {

        String value = (String) valueChangeEvent.getNewValue ();
        if (value == null || value.trim().equals(""))
        {
            return;
        }
        setCredChoice(value);
        List<DbClientHostBean> hostBeans = new ArrayList<DbClientHostBean> ();
        int count = 0;
        for (DbClientHostBean hostBean : m_srcDestState.getHostDetailList ())
        {
            // Same preferred lookup as for newly added hosts: index 0 feeds the normal selection
            // and index 1 the privileged one, and failures leave the selection unchanged.
            if (value.equals ("PREF_CREDENTIAL"))
            {
                if (CredsUtil.isPrefCredsSet ("HostCredsNormal", hostBean.getHostName (), "host"))
                {
                    
                    try
                    {
                        setHostPreferredCredsList (cs.findCredSetNames ("host", "host", EMCredentialService.CredSetType.Preferred));
                        hostBean.setSelectedPrefcred (hostPreferredCredsList.get (0));
                    }
                    catch (Exception e)
                    {
                    }
                   
                }
                if (CredsUtil.isPrefCredsSet ("HostCredsPriv", hostBean.getHostName (), "host"))
                {
                    try
                    {
                        setHostPreferredCredsList (cs.findCredSetNames ("host", "host", EMCredentialService.CredSetType.Preferred));
                        hostBean.setSelectedPrefcredRoot (hostPreferredCredsList.get (1));
                    }
                    catch (Exception e)
                    {
                    }
                    
                }
            }
            // In both override modes the named credential lists are reloaded and reset to their
            // first entry, replacing any earlier choice on the row.
            if (value.equals ("OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS") || value.equals ("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS"))
            {
                List<EMCredentialInfo> credList = null;
                List<String> credTypeList = null;
                String host = hostBean.getHostName ();
                try
                {
                    if (host != null && !host.equals (""))
                    {
                        credList = cs.searchNamedCredentials ("TARGETS", host, "host", "host", credTypeList);
                        hostBean.setNamedCredList (credList);
                        if (credList != null && credList.size () > 0)
                        {
                            hostBean.setHostCredsBean (cs.getCredentialReference (credList.get (0).getCredentialGuid ()));
                            hostBean.setSelectedNamedCred (credList.get (0).getCredName ());
                        }
                        // With "same for all hosts" only the row at count 0 keeps a visible input.
                        if (value.equals ("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS") && count > 0)
                        {
                            hostBean.setHostCredRendered (false);
                        }
                        else
                        {
                            hostBean.setHostCredRendered (true);
                        }
                    }
                }
                catch (Exception e)
                {
                    s_logger.severe ("Unable to fetch named credentials for host: " + e.getMessage (), e);
                }
                List<EMCredentialInfo> rootCredList = null;
                host = hostBean.getHostName ();
                try
                {
                    if (host != null && !host.equals (""))
                    {
                        // The root list is searched with the same null type list as the normal
                        // one.
                        rootCredList = cs.searchNamedCredentials ("TARGETS", host, "host", "host", credTypeList);
                        hostBean.setRootNamedCredList (rootCredList);
                        if (rootCredList != null && rootCredList.size () > 0)
                        {
                            hostBean.setHostRootCredsBean (cs.getCredentialReference (rootCredList.get (0).getCredentialGuid ()));
                            hostBean.setSelectedRootNamedCred (rootCredList.get (0).getCredName ());
                        }
                        if (value.equals ("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS") && count > 0) 
                        {
                            hostBean.setRootCredRendered (false);
                        }
                        else
                        {
                            hostBean.setRootCredRendered (true);
                        }
                    }
                }
                catch (Exception e)
                {
                    s_logger.severe ("Unable to fetch named root credentials for host: " + e.getMessage (), e);
                }
            }

            hostBeans.add (hostBean);
            count++;
        }  
        
        m_srcDestState.setHostDetailList (hostBeans);
        this.refreshComponentPartially (valueChangeEvent, HOST_LIST_TABLE_ID);    

    }

    /**
     * Keeps the rows not marked as selected, in their original order. Rendering flags are not
     * recomputed, so remaining rows keep the visibility they had at their old position.
     */
    public void removeHost (ActionEvent event) 
    {    
     
        List<DbClientHostBean> newHostList = new ArrayList<DbClientHostBean> ();
        for (DbClientHostBean hostBean : m_srcDestState.getHostDetailList ())
        {
            
            if (!hostBean.isRowSelected ())
            {
                newHostList.add (hostBean);
            }
        }
        m_srcDestState.setHostDetailList (newHostList);
        
        this.refreshComponentPartially (event, HOST_LIST_TABLE_ID);
    }

    /**
     * Runs each time the credentials popup opens. It records the launching client id and resets
     * the shared segment bean to a clean edit state with new credentials allowed and always saved,
     * so one popup's entries do not carry over to the next.
     */
    public void popupLaunchListener (PopupFetchEvent popupFetchEvent)
    {    
        selectedAddButtonId = popupFetchEvent.getLaunchSourceClientId();        
       
        getCredsSegmentBean().clearCurrentSelection ();
        getCredsSegmentBean().setNewCredAllowed (true);
        getCredsSegmentBean().setCredSetUsageType (EMCredentialService.CredSetType.Preferred);
        getCredsSegmentBean().setMode (EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        getCredsSegmentBean().setSearchByCredName (false);
        getCredsSegmentBean().setSearchByCredSet (false);
        getCredsSegmentBean().setAlwaysSaveNewCred (true);
        getCredsSegmentBean().setPasswordVerificationAllowed (true);
        try
        {
            // A failure to set the authenticating target type is only logged, and configuration
            // continues.
            getCredsSegmentBean().setAuthenticatingTargetType ("host");
        }
        catch (EMCredentialException e)
        {
            s_logger.info (" " + e);
        }
        getCredsSegmentBean().setStripeName ("TARGETS");
        try
        {
            // Failure to apply the settings is converted to an EMSystemException carrying the
            // CRED_ERROR_WHILE_APPLY_NEW_INPUT message key.
            getCredsSegmentBean().applyInputSettings ();
        }
        catch (EMCredentialException e)
        {
            throw new EMSystemException (MessageType.ERROR,
                    new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                    new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), e);
        }
        
    }
    
    
    /**
     * Acts only on the OK outcome. It saves the credential entered in the popup, commits on a
     * connection from the security context, and looks up the saved credential's info. It then adds
     * that credential to the normal and root lists of every row and selects it on the one row and
     * column that launched the popup.
     */
    public void returnFromCredsDialog (DialogEvent dialogEvent)
    {
       s_logger.info (" DIALOG EVENT  : " +dialogEvent);
       if (dialogEvent.getOutcome () == DialogEvent.Outcome.ok)
       {
           try
           {
               // saving the credentialReferences
               EMCredentialReference credentialReference = getCredsSegmentBean().getCredentialReference ();
               Connection conn = EMSecurityContext.getConnection (true);
               String guid = cs.saveCredentialReference (conn, credentialReference);
               conn.commit ();
               s_logger.info (" GUID AFTER SAVING CRED  : " + guid);
            // fetching info from guid
               EMCredentialInfo info = getEMCredentialInfo (guid);
               if (null != info)
               {
                   List<DbClientHostBean> hostBeanList = m_srcDestState.getHostDetailList ();
                   List<DbClientHostBean> updatedBeanList = new ArrayList<DbClientHostBean>();
                   int count = 0;
                   for (DbClientHostBean hostBean : hostBeanList)
                   {
                       List<EMCredentialInfo> credList = hostBean.getNamedCredList ();
                       List<EMCredentialInfo> rootcredList = hostBean.getRootNamedCredList ();
                       credList.add (info);
                       rootcredList.add (info);
                       hostBean.setNamedCredList (credList);
                       hostBean.setRootNamedCredList (rootcredList);
                       hostBean.getHostName ();
                       // The row is picked by position: a launch id ending in "cil1" and
                       // containing ":2:" sets the normal credential of the row at count 2, and
                       // one ending in "cil2" sets its privileged credential.
                       if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) && selectedAddButtonId.endsWith (normalCredAddBtnId) && selectedAddButtonId.contains (":" + count + ":"))
                       {
                           
                           hostBean.setSelectedNamedCred (info.getCredName().trim());  
                           hostBean.setHostCredsBean (cs.getCredentialReference (guid));
                       }
                       if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) && selectedAddButtonId.endsWith (privCredAddBtnId) && selectedAddButtonId.contains (":" + count + ":"))
                       {
                           hostBean.setSelectedRootNamedCred (info.getCredName().trim());
                           hostBean.setHostRootCredsBean (cs.getCredentialReference (guid));
                       }
                       updatedBeanList.add (hostBean);
                       count++;
                   }
                   
                   m_srcDestState.setHostDetailList (updatedBeanList);
                   
               }       
               
               this.refreshComponentPartially (dialogEvent, HOST_LIST_TABLE_ID);
               
               UIComponent hostTable = ((UIComponent) dialogEvent.getSource ()).findComponent ("pc1");
               if (hostTable != null)
               {
                   AdfUtil.addPartialTarget (hostTable);
               }
           }
           catch (EMCredentialException e)
           {
               // Credential and database failures become EMSystemException errors with separate
               // message keys, so the dialog return shows which step failed.
               throw new EMSystemException (MessageType.ERROR,
                       new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"),
                       new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), e);
           }
           catch (SQLException e)
           {
               throw new EMSystemException (MessageType.ERROR,
                       new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"),
                       new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), e);
           }
       }
    }

    /**
     * Only references of type EMCredentialReferenceForCredName yield credential info; any other
     * reference type or a lookup failure returns null, which the caller treats as "no rows to
     * update".
     */
    private EMCredentialInfo getEMCredentialInfo (String guid)
    {
        s_logger.info (" getEMCredentialInfo : " + guid);
        EMCredentialInfo retCredInfo = null;

        try
        {
            EMCredentialReference credRef = cs.getCredentialReference (guid);
            s_logger.info (" CRED REF IN getEMCredentialInfo " + credRef);
            if (credRef instanceof EMCredentialReferenceForCredName)
            {
                retCredInfo = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo ();
            }
        }
        catch (EMCredentialException e)
        { 
            s_logger.info (" GET EM CREDENTIAL INFO FAILED FOR GUID : " + guid + " : " + e);
        }
        s_logger.info (" GET EM CREDENTIAL INFO : " + retCredInfo + " FOR GUID : " + guid);
        return retCredInfo;

    }

    /**
     * Creates the popup's segment bean for the name "clientprovinstance1" and applies edit-mode
     * settings. popupLaunchListener repeats most of these settings and also clears the selection
     * and sets the preferred usage type. If the factory returns null, nothing is configured and
     * the getter returns null.
     */
    private void updateCredsSegBean()
    {
        credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean ("clientprovinstance1");
        s_logger.info (" CREDS SEGMENT BEAN :" + credsSegmentBean);
        if (null != credsSegmentBean)
        {
            credsSegmentBean.setMode (EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsSegmentBean.setAlwaysSaveNewCred (true);
            credsSegmentBean.setSearchByCredName (false);
            credsSegmentBean.setSearchByCredSet (false);
            credsSegmentBean.setPasswordVerificationAllowed (true);
            try
            {
                credsSegmentBean.setAuthenticatingTargetType ("host");
            }
            catch (EMCredentialException e)
            {
                s_logger.info (" " +e);
            }
            credsSegmentBean.setNewCredAllowed (true);
            credsSegmentBean.setStripeName ("TARGETS");            
            try
            {
                // As in popupLaunchListener, an apply failure becomes an EMSystemException with
                // the CRED_ERROR_WHILE_APPLY_NEW_INPUT message key.
                credsSegmentBean.applyInputSettings ();
            }
            catch (EMCredentialException e)
            {
                throw new EMSystemException (MessageType.ERROR,
                        new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                        new LocalizedMessage (DbProvisioningCommonMsg.class.getName (), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), e);
            }

        }

    }
    
}
