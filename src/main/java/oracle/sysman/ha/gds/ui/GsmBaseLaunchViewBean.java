/*
 * Configures a target selector over Oracle home targets that contain the oracle.network.gsm
 * component. The target type list is filled lazily with oracle_home, and a SQL filter limits
 * candidates to the home GUIDs that GET_OH_LIST_SQL returns. The table shows only the host name
 * column, and the UI component list holds a single table id. Subclasses must supply
 * getCurrentView.
 */
package oracle.sysman.ha.gds.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;

public abstract class GsmBaseLaunchViewBean extends
        GdsBaseLaunchViewBean
{
    /**
     * Joins components to home info on target name and host name, and returns the GUID of each
     * home that has a host and contains the GSM network component.
     */
    public static final String GET_OH_LIST_SQL =
            "select ohi.target_guid FROM mgmt$oh_component oc, mgmt$oh_home_info ohi WHERE oc.host_name  IS NOT NULL AND oc.component_name='oracle.network.gsm' AND oc.target_name = ohi.target_name AND oc.host_name = ohi.host_name";
    /**
     * The same join as GET_OH_LIST_SQL, with an added string comparison on oc.version.
     */
    public static final String GET_OH_LIST_SQL_122 =
            "select ohi.target_guid FROM mgmt$oh_component oc, mgmt$oh_home_info ohi WHERE oc.host_name  IS NOT NULL AND oc.component_name='oracle.network.gsm' AND oc.target_name = ohi.target_name AND oc.host_name = ohi.host_name and oc.version >= '12.2%'";

    private List<String> targetTypes = new ArrayList<String>();

    private static String GSM_TABLE_ID = "gsmTab";

    private List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays
            .asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME });

    protected List<String> getPropertiesToFetch()
    {
        return null;
    }

    protected List<String> getTargetTypesToFetch()
    {
        // Filled only while empty, so repeated calls keep a single oracle_home entry in the shared
        // list.
        if (this.targetTypes == null || this.targetTypes.size() <= 0)
        {
            this.targetTypes.add("oracle_home");
        }
        return this.targetTypes;
    }

    protected List<AbstractTargetFilter> getTargetSelFilter()
    {
        List<AbstractTargetFilter> sqlFilter = new ArrayList<AbstractTargetFilter>();
        sqlFilter.add(new SQLTargetFilter(GET_OH_LIST_SQL));
        return sqlFilter;
    }

    protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns()
    {
        return this.standardColumns;
    }

    protected abstract Object getCurrentView();

    protected List<String> getUIComponents()
    {
        // A new list is built on each call, so callers can change it without affecting later
        // calls.
        ArrayList<String> compList = new ArrayList<String>();
        compList.add(GSM_TABLE_ID);
        return compList;
    }
}
