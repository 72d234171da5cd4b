/*
 * Configures a target selector that lists sharded database targets. The target type list is filled
 * lazily with the single type gds_sharded_database. A SQL filter limits candidates to the GUIDs
 * returned by getTargetListSQL, and the table shows the target name and target type columns.
 * Subclasses can override getTargetListSQL to change the filter's query; most other hooks here
 * return null or false, or do nothing.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;

public abstract class GdsTargetLaunchViewBean extends
        GdsBaseLaunchViewBean
{
    public static final String GET_GDS_TARGET_LIST_SQL =
            "select distinct t.target_guid from mgmt_targets t where t.target_type='gds_cloud'";

    public static final String GET_SHARDED_CONFIG_TARGET_LIST_SQL =
            "select distinct t.target_guid from mgmt_targets t where t.target_type='gds_sharded_database'";
        
    private List<String> targetTypes = new ArrayList<String>();

    /**
     * Starts null and is never assigned here, so getPropertiesToFetch returns null unless a
     * subclass sets this field.
     */
    protected ArrayList<String> propertiesToFetch = null;

    private List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays
            .asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                    TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE });

    protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
    {
        return null;
    }

    protected List<String> getPropertiesToFetch()
    {
        return this.propertiesToFetch;
    }

    protected boolean isFetchDefaultPlatform()
    {
        return false;
    }

    protected List<String> getTargetTypesToFetch()
    {
        // The list is filled only while it is empty, so repeated calls return the same one-element
        // list instead of growing it; callers receive the field itself, so anything they add stays
        // in it.
        if (this.targetTypes == null || this.targetTypes.size() <= 0)
        {
            this.targetTypes.add("gds_sharded_database");
        }
        return this.targetTypes;
    }

    protected List<AbstractTargetFilter> getTargetSelFilter()
    {
        List<AbstractTargetFilter> targetSelFilter = new ArrayList<AbstractTargetFilter>();
        // getTargetListSQL is called each time the filter list is built, so a subclass override is
        // used for the filter.
        targetSelFilter.add(new SQLTargetFilter(getTargetListSQL()));
        return targetSelFilter;
    }

    protected String getTargetListSQL()
    {
        return GET_SHARDED_CONFIG_TARGET_LIST_SQL;
    }

    protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns()
    {
        return this.standardColumns;
    }

    protected List<String> getUIComponents()
    {
        return null;
    }

    protected void updateDataBean(List<TargetSelectorTarget> selectedTargets)
    {

    }
}
