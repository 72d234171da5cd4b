/*
 * Holds the data entered while creating a cloud, adding a pools-only flag and a choice between two
 * cloud names. getCloudName returns the catalog bean's cloud name while sameEMCloudName is true,
 * its default, and the EM cloud name otherwise. The default GSM, region and pool name builders all
 * start with that chosen name.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import oracle.sysman.ha.gds.ui.GdsCloudDataBean;

/**
 *  This is the data bean to specifically hold the data entered during
 * the cloud creation process.
 */
public class CreateCloudDataBean extends GdsCloudDataBean {


    private boolean createPoolsOnly = false;

    private boolean sameEMCloudName = true;

    public void initializeData() {
        // VNCR is enabled after the base initialization runs, so the flag ends up true whatever
        // the base sets.
        super.initializeData();
        setEnableVNCR(true);
    }


    public void setCreatePoolsOnly(boolean createPoolsOnly) {
        this.createPoolsOnly = createPoolsOnly;
    }

    public boolean isCreatePoolsOnly() {
        return createPoolsOnly;
    }

    public void setSameEMCloudName(boolean sameEMCloudName) {
        this.sameEMCloudName = sameEMCloudName;
    }

    public boolean isSameEMCloudName() {
        return sameEMCloudName;
    }

    public String getCloudName() {
        if (isSameEMCloudName()) {
            return getCatalogDataBean().getCloudName();    
        } else {
            return getCatalogDataBean().getEmCloudName();
        }        
    }
    
    public String getDefaultGSMNamePrefix(String host, int gsmIndex) {
        StringBuilder name = new StringBuilder();
        name.append(getCloudName()).append("_GSM_").append(host);
        // The suffix is added only for a positive index; for cloud "C1" and host "h1", index 0
        // gives "C1_GSM_h1" and index 2 gives "C1_GSM_h1_2", and a negative index is treated like
        // 0.
        if (gsmIndex > 0)
            name.append("_").append(Integer.toString(gsmIndex));        
        return name.toString(); 
    }
    
    public String getDefaultRegionNamePrefix(String index) {
        StringBuilder name = new StringBuilder();
        // The index string is appended as given, for example "C1_REGION_1".
        name.append(getCloudName()).append("_REGION_").append(index);        
        return name.toString();
    } 
    
    public String getDefaultPoolNamePrefix(String index) {
        StringBuilder name = new StringBuilder();
        // Same pattern with "_POOL_", for example "C1_POOL_1".
        name.append(getCloudName()).append("_POOL_").append(index);        
        return name.toString();
    } 
}
