/*
 * Backs a wizard page where the user picks a source database, template options and credentials for
 * a database profile. On initialization it takes the host and Oracle home page models from the
 * shared EM object registry. It then asks the select-database model for database instances on the
 * chosen host, narrowed to one home path when a gold image is being created, and wraps each
 * instance in a UI details bean with version and status. Row selection is decided from the host
 * step's target and the previous selection, and table selection events later move the selected
 * flag. It also builds a software library entity selector for ready or active components, and
 * keeps edit-mode credential segment beans for the Oracle home and database.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.DatabaseInstanceModel;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderDbSearchCriteria;
import oracle.sysman.db.provisioning.model.profilebuilder.SelectDatabaseModel;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderDbUIDetails;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderOracleHomeUIDetails;
import oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Bean class for the select database wizard page.
 */
public class SelectDatabasePageModel extends EMObject
{

    // A reference to the Logger class.
    private static final Logger logger              = Logger.getLogger(SelectDatabasePageModel.class);

    private List<ProfileBuilderDbUIDetails> dbUIDetailsList          = null;
    private EMCredsSegmentBean orhomeCredSegBean    = null;
    private EMCredsSegmentBean dbCredSegBean        = null;
    private Locale locale                           = EMExecutionContext.getExecutionContext().getLocale();
    private EMCredentialService cs                  = null;
    private String templateOption                   = "CREATE_DATABASE_TEMPLATE";
    /**
     * The default label comes from the ProfileBuilderMsg bundle in the current locale, so it
     * follows the user's language rather than being a fixed string.
     */
    private String templateTypeOption               = ProvCommonUtil.getResourceString(locale, ProfileBuilderMsg.class.getName(), "SELECTDATABASE_RDOSTRUCTUREWITHDATA_TEXT", false, null);
    private boolean convertToOFA                    = true;
    private boolean structureOnly                   = false;
    private boolean structureWithData               = true;
    private boolean blackout                        = true;
    private String dbTemplateEntityPath             = null;

    private EntitySelParam dbTemplateEntityParam;
    private Component dbTemplateComponent           = null;
    private SelectOracleHomesPageModel selHomePageModel = null;
    private SelectHostPageModel selHostPageModel    = null;
    private List<ProfileBuilderDbUIDetails> selectedObjs;

    private String dbType                              = null;
    /**
     * Holds the host step's database instance target name as it was at the last loadUIData call;
     * comparing it with the current name tells whether the user changed the target on the host
     * step since then.
     */
    private String oldSelectedDbInstance               = null;

    /**
     * Default Constructor for the select database page model.
     */
    public SelectDatabasePageModel() 
    {
        // The credential service fetched here is kept in cs and is what fetchNamedCredentials
        // searches; the segment beans are built here too, so their getters return non-null beans
        // from construction on.
        EMSecurityContext.getSecurityContext();
        cs = EMSecurityContext.getCredentialService();
        initializeCredSegBeans();
    }

    /**
     * Initializes the page data once the bean has been constructed.
     */
    @Override
    public void initializeData() 
    {
        // Both page models must be stored before loadUIData runs, because loadUIData reads
        // selHostPageModel for the target name and type; swapping the order would dereference a
        // null field.
        selHostPageModel = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
        selHomePageModel = (SelectOracleHomesPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_pagemodel", true);

        loadUIData();
        dbTemplateEntityParam = initializeEntitySelector();
    }

    /**
     * Initializes the credential beans for the oracle home and database credential segments.
     * */
    private void initializeCredSegBeans() 
    {
        //Initializing for oracle home
        orhomeCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("OracleHomeCredSegment");
        // Both segments use edit mode and the TARGETS stripe, the same stripe
        // fetchNamedCredentials searches.
        orhomeCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        orhomeCredSegBean.setStripeName("TARGETS");
        
        //Initializing for DB
        dbCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("DbCredSegment");
        dbCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        dbCredSegBean.setStripeName("TARGETS");
    }

    /**
     * Finds and returns the list of databases based on the host selection and the setting on the Oracle Home page.
     * */
    private List<DatabaseInstanceModel> getDatabaseList() 
    {
        // Stays null when the Oracle home page model is not found, in which case loadUIData builds
        // no rows and leaves dbUIDetailsList null.
        List<DatabaseInstanceModel> dbinstancesList = null;

        SelectHostPageModel selhostPageModel = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
        String hostName = selhostPageModel.getHostName();
        ProfileBuilderDbSearchCriteria srchCriteria = new ProfileBuilderDbSearchCriteria();
        SelectOracleHomesPageModel selhomePageModel = (SelectOracleHomesPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_pagemodel", true);

        if(selhomePageModel!=null)
        {
            // The host always narrows the search; the home location is added only in the gold
            // image case below.
            srchCriteria.setHostName(hostName);
            //When creating a gold image, restrict the search to the first selected Oracle home with a path.
            if(selhostPageModel.getDbOperationData().isValue() && selhomePageModel.isCreateDBGoldImage())
            {
                List<ProfileBuilderOracleHomeUIDetails> homeUIDetails = selhomePageModel.getDbUIDetailsList();
                if (homeUIDetails != null && homeUIDetails.size() > 0) 
                    for (ProfileBuilderOracleHomeUIDetails homeUIDet : homeUIDetails) 
                    {
                        // Only the first selected home with a non-empty path is used, because of
                        // the break; if none qualifies, no location is set and the search covers
                        // the whole host.
                        if (homeUIDet.isSelected() && !DbProvCommonUtil.isNullOrEmpty(homeUIDet.getPath())) 
                        {
                            srchCriteria.setOracleHomeLocation(homeUIDet.getPath());
                            break;
                        }
                    }
            }
            dbinstancesList = fetchDatabaseList(srchCriteria);
        }

        return dbinstancesList;
    }
    /**
     * loads the UI specific data for the database selection page of  profile builder.
     * */
    private void loadUIData() 
    {
        ProfileBuilderDbUIDetails dbUIBean                  = null;
        ProfileBuilderDbUIDetails dbUIBeanFirst             = null;
        List<DatabaseInstanceModel> dbinstancesList         = null;

        // Fetched before the old list is cleared, so the previous selection can still be read
        // below.
        dbinstancesList = getDatabaseList();
        String olddbsid                                     = null;
        boolean setselected                                 = false;
        // Records the service name of the first row selected in the previous list, so a reload can
        // keep the user's earlier choice.
        if (dbUIDetailsList != null && dbUIDetailsList.size() > 0) 
        {
            for (int i = 0; i < dbUIDetailsList.size(); i++) 
            {
                ProfileBuilderDbUIDetails dbUIolBean = dbUIDetailsList.get(i);

                if (dbUIolBean.isSelected()) 
                {
                    olddbsid = dbUIolBean.getServiceName();
                    break;
                }
            }
        }

        // Cleared before rebuilding; it stays null when the search returns nothing.
        dbUIDetailsList = null;
        String dbInstanceTarget = selHostPageModel.getDbInstanceTargetName();
        //getOldSelectedDbInstance() used for the corner cases when user selected Db target on select host step and then selects different oracle Home(existing gold image).
        if (dbinstancesList != null && dbinstancesList.size() > 0)
        {
            dbUIDetailsList = new ArrayList<ProfileBuilderDbUIDetails>(dbinstancesList.size());
            for (int i = 0; i < dbinstancesList.size(); i++) 
            {
                DatabaseInstanceModel dbInstModel = dbinstancesList.get(i);
                //Adding version explicitly
                String[] dbProp = getDbVersionAndState(dbInstModel.getServiceName());
                dbInstModel.setVersion(dbProp[0]);

                try
                {
                    // A non-numeric status is logged and the model's status is left as it was; the
                    // row is still added.
                    dbInstModel.setStatus(Integer.parseInt(dbProp[1]));
                } 
                catch(NumberFormatException nfe)
                {
                    logger.severe("database Status is not in number format.");
                }
                dbUIBean = new ProfileBuilderDbUIDetails(dbInstModel);
                // The first row is kept as the fallback selection if no row matches below.
                if(i == 0)
                    dbUIBeanFirst = dbUIBean;
                    // At most one row is selected here. With a database or RAC target set on the
                    // host step, a row is chosen when its service name equals that target and the
                    // target is new, or when the target is unchanged and the row matches the
                    // previous selection. Without a target, the previous selection wins. Example:
                    // target orcl on first load (old value null) selects orcl; if the user then
                    // picks sales and the page reloads with target still orcl, sales stays
                    // selected.
                    if ((!setselected)
                            && (      (!DbProvCommonUtil.isNullOrEmpty(dbInstanceTarget)) 
                                    && (selHostPageModel.getSelectedTargetType().equals("oracle_database") || selHostPageModel.getSelectedTargetType().equals("rac_database")) 
                                    && dbUIBean.getServiceName() != null && ((dbUIBean.getServiceName().equals(dbInstanceTarget) && !dbInstanceTarget.equals(getOldSelectedDbInstance())) 
                                            || (dbInstanceTarget.equals(getOldSelectedDbInstance()) && dbUIBean.getServiceName().equals(olddbsid)))) 
                            || (DbProvCommonUtil.isNullOrEmpty(dbInstanceTarget) && (dbUIBean.getServiceName() != null && (dbUIBean.getServiceName().equals(olddbsid))))) 
                    {
                        dbUIBean.setSelected(true);
                        setselected = true;
                    }
                    else
                        dbUIBean.setSelected(false);

                    dbUIDetailsList.add(dbUIBean);                     
            }
            // Saved after the loop so the next reload compares against this call's target, not the
            // one before.
            setOldSelectedDbInstance(dbInstanceTarget);
            // Fallback when nothing matched: the first row is removed and appended after being
            // marked, so rows A, B, C become B, C, A with A selected.
            if(!setselected && dbUIBeanFirst!=null)
            {
                dbUIDetailsList.remove(dbUIBeanFirst);
                dbUIBeanFirst.setSelected(true);
                dbUIDetailsList.add(dbUIBeanFirst);
            }
        }
    }

    /**
     * Gets Database Version and state from the DataBaseModel so that they can be added to the DatabaseInstanceModel.
     * */
    private String[] getDbVersionAndState(String dbTargetName)
    {
        String[] dbVersionAndState = null;
        
        // Returns null when the select-database model is not registered; otherwise the array comes
        // straight from that model.
        SelectDatabaseModel seldbModel = (SelectDatabaseModel) DbProvCommonUIUtil.getEMObject("db_profile_seldb_model", true);
        if(seldbModel != null)
        {
            dbVersionAndState = seldbModel.getDatabaseVersionAndState(dbTargetName);
        }

        return dbVersionAndState;
    }

    /**
     * Sets the named credentials for the given database and its host on the bean.
     * */
    private void setCredentials(ProfileBuilderDbUIDetails dbUIBean)
    {
        // Credentials are filled in only when the Oracle home page reports an existing database
        // image; otherwise the bean is left untouched.
        SelectOracleHomesPageModel selhomePageModel = (SelectOracleHomesPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_pagemodel", true);
        
        if(selhomePageModel!=null)
        {
            //Host and db credentials are only set for an existing database image
            if (selhomePageModel.isExistingDbImage())
            {
                List<EMCredentialInfo> credList = null;
                List<SelectItem> selItems = null;
                String hostname = dbUIBean.getHost();
                // Host credentials are looked up by the row's host name with target type host, and
                // database credentials by the row's name with type oracle_database.
                credList = fetchNamedCredentials(hostname,"host");
                if(credList!=null && credList.size()>0)
                {
                    selItems = getListAsSelectItems(credList); 
                    dbUIBean.setHostCredentialsList(selItems);
                    // The first credential found is preselected; when a search returns null or an
                    // empty list, that list and its selection are left unset on the bean.
                    dbUIBean.setSelectedHostCred(credList.get(0));
                }
                credList = fetchNamedCredentials(dbUIBean.getName(),"oracle_database");
                if(credList!=null && credList.size()>0)
                {
                    selItems = getListAsSelectItems(credList); 
                    dbUIBean.setDbCredentialsList(selItems);
                    dbUIBean.setSelectedDbCred(credList.get(0));
                }

            }        
        }

    }
    /**
     * This method returns the List as selectItem
     * */
    private List<SelectItem> getListAsSelectItems(List<EMCredentialInfo> credInfoList)
    {
        // Returns null, not an empty list, for null or empty input, which is why callers check the
        // credential list size before calling.
        List<SelectItem> selItemList = null;
        if (credInfoList != null && credInfoList.size() > 0) 
        {
            selItemList = new ArrayList<SelectItem>();
            for (EMCredentialInfo credInfo : credInfoList) 
            {
                // The credential object itself is the item value, and the label reads as the
                // credential name followed by its owner in parentheses.
                SelectItem si = new SelectItem(credInfo, credInfo.getCredName() +" (" + credInfo.getCredOwner() + ")");
                selItemList.add(si);

            }
        }
        return selItemList;
    }
    
    /**
     * This method returns the named credentials of the given target
     * */
    private List<EMCredentialInfo> fetchNamedCredentials(final String targetName,final String targetType)
    {
        List<String> credTypeList= null;
        List<EMCredentialInfo> credList = null;
        try
        {
            // A null or empty target type skips the search and returns null; a credential store
            // failure is logged and also yields null.
            if (targetType != null && !targetType.equals(""))
                credList = cs.searchNamedCredentials("TARGETS", targetName, targetType, null, credTypeList);
        } 
        catch (EMCredentialException e) 
        {
            logger.severe("Error occured while fetching the named credentials. " + e);
        }
        return credList;
    }

    /**
     * Fetches the database list from SelectDatabaseModel given oracle home and host. 
     * */
    private List<DatabaseInstanceModel> fetchDatabaseList(ProfileBuilderDbSearchCriteria srchCriteria)
    {
        // Goes through the same registered SelectDatabaseModel as getDbVersionAndState, so both
        // read one shared model.
        SelectDatabaseModel seldbModel = (SelectDatabaseModel) DbProvCommonUIUtil.getEMObject("db_profile_seldb_model", true);
        return seldbModel.getDatabaseInstances(srchCriteria);
    }

    /**
     * Builds a single-select entity selector that searches on load with three filters: component
     * type, ready or active state, and name. If a ComponentException is thrown, the filters added
     * before it are kept and the selector is still returned.
     */
    private EntitySelParam initializeEntitySelector() 
    {
        List<UIFilter> filters = new ArrayList<UIFilter>();
        SearchManager sm = null;
        boolean ctxSet = false;
        DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
        try 
        {
            //Setting the provisioning context for the component search.
            ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(),
                    EMExecutionContext.getExecutionContext().getEMUser());
            sm = ComponentManagerFactory.getInstance().getSearchManager();
            filters.add(getComponentFilter(sm));
            filters.add(getStatusFilter(sm));
            filters.add(createNameMatchesFilter(sm));
        } 
        catch (ComponentException e) 
        {
            logger.severe(e.getMessage(), e);
        }
        finally 
        {
            //reverting the provisioning context.
            if (ctxSet) 
                dbProvProcUtil.clearProvisioningContext();
        }

        AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
        EntitySelParam entitySelParam = new EntitySelParam(null, advCtx);
        entitySelParam.setExecuteOnLoad(true);
        entitySelParam.setMultiSelect(false);
        return entitySelParam;
    }

    private UIFilter createNameMatchesFilter(SearchManager sm) 
    {
        //Filter on name
        SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
        // No name pattern is given, so this filter is created without a fixed name to match.
        Filter f = sm.createMatchesFilter(sp, null , false);
        return new UIFilter(f);
    }

    private UIFilter getComponentFilter(SearchManager sm)
    {
        //Filter Types
        List<ComponentType> types = new ArrayList<ComponentType>();
        // Only entities of the plain component type are offered.
        types.add(ComponentType.COMPONENT);
        Filter f = sm.createTypeFilter(types);
        return new UIFilter(f);
    }

    private UIFilter getStatusFilter(SearchManager sm) 
    {
        //filter State 
        List<StateType> stateTypeList = new ArrayList<StateType>();
        // Components in either the READY or the ACTIVE state pass this filter.
        stateTypeList.add(StateType.READY);
        stateTypeList.add(StateType.ACTIVE);
        Filter statusFilter = sm.createStatusFilter(stateTypeList);
        return new UIFilter(statusFilter);
    }

    public void setDbUIDetailsList(List<ProfileBuilderDbUIDetails> dbUIDetailsList) 
    {
        // Replaces the rows wholesale; loadUIData reads the selected flags of whatever list is
        // here to carry a selection over.
        this.dbUIDetailsList = dbUIDetailsList;
    }

    public List<ProfileBuilderDbUIDetails> getDbUIDetailsList() 
    {
        return dbUIDetailsList;
    }

    public void setDbCredSegBean(EMCredsSegmentBean dbCredSegBean) 
    {
        this.dbCredSegBean = dbCredSegBean;
    }

    public EMCredsSegmentBean getDbCredSegBean() 
    {
        return dbCredSegBean;
    }

    public void setOrhomeCredSegBean(EMCredsSegmentBean orhomeCredSegBean) 
    {
        this.orhomeCredSegBean = orhomeCredSegBean;
    }

    public EMCredsSegmentBean getOrhomeCredSegBean() 
    {
        return orhomeCredSegBean;
    }

    public void setTemplateOption(String templateOption) 
    {
        this.templateOption = templateOption;
    }

    public String getTemplateOption() 
    {
        return templateOption;
    }

    public void setTemplateTypeOption(String templateTypeOption) 
    {
        this.templateTypeOption = templateTypeOption;
    }

    public String getTemplateTypeOption() 
    {
        return templateTypeOption;
    }

    public void setConvertToOFA(boolean convertToOFA) 
    {
        this.convertToOFA = convertToOFA;
    }

    public boolean isConvertToOFA() 
    {
        return convertToOFA;
    }

    public void setDbTemplateEntityPath(String dbTemplateEntityPath) 
    {
        this.dbTemplateEntityPath = dbTemplateEntityPath;
    }

    public String getDbTemplateEntityPath() 
    {
        return dbTemplateEntityPath;
    }

    /**
     * Null until initializeData has run initializeEntitySelector.
     */
    public EntitySelParam getDbTemplateEntityParam() 
    {
        return dbTemplateEntityParam;
    }


    public void setDbTemplateComponent(Component dbTemplateComponent) 
    {
        this.dbTemplateComponent = dbTemplateComponent;
    }

    public Component getDbTemplateComponent() 
    {
        return dbTemplateComponent;
    }
    /**
     * Only the first selected row from the event is used. Every row whose service name equals it
     * is flagged selected and all others are cleared. Objects.equals lets a null service name
     * match a null one. With no selection in the event or no rows, the flags are left unchanged.
     */
    public void processSelection(SelectionEvent selectionEvent) 
    {
        selectedObjs = TableUtilBean.getSelectedRowData(selectionEvent);
        System.out.println("The selected objs :"+selectedObjs);

        // Mark only the newly selected row as selected.
        if (selectedObjs != null && selectedObjs.size() > 0 && dbUIDetailsList != null && dbUIDetailsList.size() > 0)
        {
            for (ProfileBuilderDbUIDetails dbUIBean : dbUIDetailsList)
            {
                if (Objects.equals(dbUIBean.getServiceName(), selectedObjs.get(0).getServiceName())) 
                {
                    dbUIBean.setSelected(true);
                } 
                else
                    dbUIBean.setSelected(false);
            }
        }
    }

    public void setDbType(String dbType) 
    {
        this.dbType = dbType;
    }

    public String getDbType() 
    {
        return dbType;
    }


    public void setStructureOnly(boolean structureOnly) 
    {
        this.structureOnly = structureOnly;
    }

    public boolean isStructureOnly() 
    {
        return structureOnly;
    }

    public void setStructureWithData(boolean structureWithData) 
    {
        this.structureWithData = structureWithData;
    }

    public boolean isStructureWithData() 
    {
        return structureWithData;
    }

    public void setBlackout(boolean blackout) 
    {
        this.blackout = blackout;
    }

    public boolean isBlackout() 
    {
        return blackout;
    }

    /**
     * loadUIData sets this to the current host step target at the end of each rebuild.
     */
    public void setOldSelectedDbInstance(String oldSelectedDbInstance) 
    {
        this.oldSelectedDbInstance = oldSelectedDbInstance;
    }

    public String getOldSelectedDbInstance() 
    {
        return oldSelectedDbInstance;
    }

}
