/*
 * Supplies the edit dialog for the RAC instance selected in the page-flow-scoped
 * RacDbMntrConfigBean. Target and host names are read live from that instance. getProperties
 * rebuilds the rows on every call from the monitoring credentials followed by the instance's
 * properties, normalised as in the add dialog: Protocol is uppercased or defaulted to TCP,
 * OracleHome is moved first, and PreferredConnectString is moved last or created empty.
 * getRacInstanceStaticProperties exposes the normalised instance list, which is null until
 * getProperties has run.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacInstanceMntrConfigEditDialogPageModel {
    //backing bean containing collected data
    private RacDbMntrConfigBean backingBean;

    /**
     * Set on each getProperties call to the list returned by the selected instance; the
     * normalising steps add to and reorder that list.
     */
    private List<TargetEntityProperty> racInstanceStaticProperties;

    public RacInstanceMntrConfigEditDialogPageModel() {
        initBackingBean();
    }

    private void initBackingBean() {
        //get DB backing bean
        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean =
                (RacDbMntrConfigBean)pageFlowScope.get("bean_mntrconfigRacDb");
    }

    public String getTargetName() {
        // A selected instance must be set in the bean before these getters run, since there is no
        // null check.
        return backingBean.getSelectedRacInstance().getTargetName();
    }

    public String getHostName() {
        return backingBean.getSelectedRacInstance().getHostName();
    }

    public List<PropTableUIRow> getProperties() {
        List<TargetEntityProperty> racInstanceProperties =
            new ArrayList<TargetEntityProperty>();
        List<TargetEntityProperty> mntrProperties =
            backingBean.getMntrCredentials();
        racInstanceProperties.addAll(mntrProperties);

        racInstanceStaticProperties =
                backingBean.getSelectedRacInstance().getProperties();
        TargetEntityProperty propOracleHome = null;
        TargetEntityProperty propPrefConnectString = null;
        boolean protocolPropExists = false;
        // Example: Protocol "tcp" becomes "TCP", and an instance list [Protocol,
        // PreferredConnectString, OracleHome] ends as [OracleHome, Protocol,
        // PreferredConnectString].
        for(TargetEntityProperty prop : racInstanceStaticProperties)
        {
            if ("OracleHome".equals(prop.getPropertyName()))
                propOracleHome = prop;
            if ("PreferredConnectString".equals(prop.getPropertyName()))
                propPrefConnectString = prop;
            if ("Protocol".equals(prop.getPropertyName())) {
                // allow upper/lower case protocol settings
                protocolPropExists = true;
                String protocol = prop.getPropertyValue();
                if (protocol != null && !protocol.equals("")) {
                    prop.setPropertyValue(protocol.toUpperCase(Locale.US));
                } else {
                    prop.setPropertyValue("TCP"); // Default to TCP
                }
            }
        }
        if (!protocolPropExists) {
            TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol",
                                                                         "TCP", "Protocol", false);
            racInstanceStaticProperties.add(protocolProp); // Force to the end
        }
        // Unlike the add dialog, the instance keeps its own OracleHome, which is only moved, and
        // only when present.
        if (propOracleHome != null) {
            racInstanceStaticProperties.remove(propOracleHome);
            racInstanceStaticProperties.add(0,propOracleHome); // Add at start
        }
        if (propPrefConnectString != null) {
            racInstanceStaticProperties.remove(propPrefConnectString);
            racInstanceStaticProperties.add(propPrefConnectString); // Add at end
        }
        // The same property objects appear in both lists, so a value set on one is seen through
        // both.
        racInstanceProperties.addAll(racInstanceStaticProperties);
        if (propPrefConnectString == null)
        {
            ResourceBundle resourceBundle =
                    ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
            propPrefConnectString = new TargetEntityProperty("PreferredConnectString","",resourceBundle.getString("PREF_CONNECT_STRING"), false);
            racInstanceStaticProperties.add(propPrefConnectString);
            racInstanceProperties.add(propPrefConnectString);
        }



        List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
        for (TargetEntityProperty prop : racInstanceProperties)
        {
            // These three properties are left out of the rows but remain in
            // racInstanceStaticProperties; every property must have a non-null name here.
            if (!prop.getPropertyName().equals("container_name") &&
                !prop.getPropertyName().equals("is_app_pdb") &&
                !prop.getPropertyName().equals("is_app_root") )
            {
                PropTableUIRow propRow = new PropTableUIRow(prop);
                propertyRows.add(propRow);
            }
        }

        return propertyRows;
    }

    public List<TargetEntityProperty> getRacInstanceStaticProperties() {
        return racInstanceStaticProperties;
    }
}
