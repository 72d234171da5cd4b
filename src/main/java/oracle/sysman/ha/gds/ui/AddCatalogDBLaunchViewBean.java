package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.discovery.AddGDSWizardTrainBean;

/**
 * ViewBean for the Shard Wizard - defining the main catalog database
 * which is Shard Director (GSM) enabled 
 */
public class AddCatalogDBLaunchViewBean extends GdsBaseLaunchViewBean 
{

	/**
	 * Only databases whose '_gwm_database_flags' init parameter is 'C' are listed, and any
	 * database already named as a catalog in CM$DB_HA_SHARD_GDS_ECM is left out, so one database
	 * cannot be picked as the catalog twice. The parameter name is matched with LIKE, so the
	 * underscores act as single-character wildcards.
	 */
	public static final String GET_CAT_DB_LIST_SQL =
            "     select distinct mt.target_guid " +
            "     from mgmt_targets mt, cm$mgmt_db_init_params_ecm ecm " +
            "     where ecm.name like '_gwm_database_flags' " +
            "     and mt.target_guid = ecm.cm_target_guid " +
            "     and ecm.value = 'C' "+
            "    and mt.target_name not in (select catalog_db_target_name from CM$DB_HA_SHARD_GDS_ECM)" ;
    /**
     * Component ids returned by getUIComponents; they must match the ids used on the page.
     */
    public static final String CATALOG_DB_NAME_COMP_ID = "catalogDBName";
    public static final String GDS_MON_CRED_REGION_COMP_ID = "r1";
    public static final String GDS_ADMIN_CRED_REGION_COMP_ID = "r2";
    
    private List<String> targetTypes = new ArrayList<String>();
    protected ArrayList<String> propertiesToFetch = null;
    
    /**
     * Property key read back in updateDataBean to tell 12.1 from 12.2 catalogs; it must stay in
     * the list built by getPropertiesToFetch, or the version lookup there finds nothing.
     */
    protected static String TARGET_PROPERTY_NAME_DB_VERSION = "Version";
    
    private List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns =
        Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,//target name
                                           TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE, //target_type
                                           TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,//host_name
                                           TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS
                                            });
    
    /** logging **/
    protected static final Logger s_log = Logger.getLogger("oracle.sysman.ha.gds.ui.AddCatalogDBLaunchViewBean");
    
    /**
     * This method builds the additional columns we need
     *
     * @return List<AbstractTargetSelectorColumn> is list of additional columns
     */
    @Override
    protected List<AbstractTargetSelectorColumn> getAdditionalColumns(){
     // no additional columns needed for this page
     return null;
    }
    
    /**
     * This method builds the properties we need
     *
     * @return List<String> is list of properties
     */
    @Override
    protected List<String> getPropertiesToFetch(){
    	// Built once per bean and then reused, so later calls return the same list instance.
    	if (propertiesToFetch == null) {
    	    propertiesToFetch = new ArrayList<String>();
    	    propertiesToFetch.add(TARGET_PROPERTY_NAME_DB_VERSION);
    	    propertiesToFetch.add("DBName");
    	}
    	return propertiesToFetch;
    }
    
    /**
     * This method builds the list of the target type to be fetched 
     * for populating the table.
     * 
     * @return List<String> list of target types whose members will be selected
     */
    @Override
    protected List<String> getTargetTypesToFetch(){
        // The list is filled only while it is empty, so repeated calls do not add the three types
        // again. The field is never null here, so only the size check decides.
        if (this.targetTypes == null || this.targetTypes.size() <= 0) {
        	this.targetTypes.add("oracle_database");
            this.targetTypes.add("rac_database");
            this.targetTypes.add("oracle_pdb");
        }
        return this.targetTypes;
    }
    
    /**
     * This method filter the targets based on the appropriate predicate 
     *
     * @return List<AbstractTargetFilter> is list of filter for methods return list of targets or host id
     */
    @Override
    protected List<AbstractTargetFilter> getTargetSelFilter() {
        // A new list is built on every call, and it holds only the catalog candidate SQL filter.
        List<AbstractTargetFilter> targetSelFilter = new ArrayList<AbstractTargetFilter>();
        targetSelFilter.add(new SQLTargetFilter(GET_CAT_DB_LIST_SQL));
        return targetSelFilter; 
    }

    /**
     * This method is for the standard column
     *
     * @return List<TABLE_COLUMN> is list of column
     */
    @Override
    protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns() {
        return this.standardColumns;
    }

    /**
     * This method is for the UI component on this page
     *
     * @return List<String> is list of UI components
     */
    @Override
    protected List<String> getUIComponents() {
        // A new list is built on every call, with the catalog name first and then the two
        // credential regions.
        ArrayList<String> compList = new ArrayList<String>();
        compList.add(CATALOG_DB_NAME_COMP_ID);
        compList.add(GDS_MON_CRED_REGION_COMP_ID);
        compList.add(GDS_ADMIN_CRED_REGION_COMP_ID);
        return compList;
    }
    
    /** get gds common shard  data bean
    @return ShardGdsDataBean
     */
    private ShardGdsDataBean getGdsDataBean()
    {
    	return (ShardGdsDataBean)AdfUtil.resolveVariable("pageFlowScope.gdsDataBean");
    }
    
    /** get trainBean */
    private AddGDSWizardTrainBean getTrainBean()
    {
    	return (AddGDSWizardTrainBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    }
    
    /**
     * This method updates the GDS data bean based on the user selected target
     *
     * @param selectedTargets is list of selected target
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void updateDataBean(List<TargetSelectorTarget> selectedTargets){
    	ShardGdsDataBean dataBean = this.getGdsDataBean();
    	// Only the first selected target is used. An empty list throws IndexOutOfBoundsException.
    	TargetSelectorTarget selectedTarget = selectedTargets.get(0);
        String targetName = selectedTarget.getTargetName();
        String targetType = selectedTarget.getTargetType();
        String host = selectedTarget.getHostName();
        CatalogDataBean catalogBean = dataBean.getCatalogDataBean();
        Map properties = selectedTarget.getTargetProperties();
	    // When the target has no properties, both version flags keep their earlier values rather
	    // than being reset.
	    if (properties != null) 
        {
            // A missing Version property, like a null value, falls through to 12.1.
            TargetProperty prop = (TargetProperty)properties.get(TARGET_PROPERTY_NAME_DB_VERSION);
            String version = (prop != null) ? prop.getValue() : null;
            boolean is122OrHigher = false;
            if (version != null)
            {
                is122OrHigher = VersionUtil.compareVersions(version, "12.2") >= 0;
            }
             // Exactly one of DB121 and DB122 is set to true. A null or older version falls to
             // 12.1.
             if (version != null && is122OrHigher)
             {
             	catalogBean.setDB122(true);
             	catalogBean.setDB121(false);
             	
             }
             else // default to 12.1
             {
             	catalogBean.setDB121(true);
             	catalogBean.setDB122(false);
             }	
        }
	    // The name and type are stored before the credential targets are updated, and every call
	    // overwrites the catalog chosen before.
	    catalogBean.setCatalogDBName(targetName);
        catalogBean.setCatalogDBType(targetType);
        dataBean.updateDBHostCredsTargetName(host);
        dataBean.updateDBACredsTarget(targetName, targetType);
        AddGDSWizardTrainBean trainBean = getTrainBean();
        if (trainBean != null)
        {
        	// a newly selected catalog DB needs the cloud name and credentials populated again,
        	// so force the wizard to re-initialize
        	trainBean.setCloudInitialized(false);
        }
    }
}
