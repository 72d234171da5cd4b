/*
 * Row of a policy listing that holds a name, a column name and three counts: subscribed databases,
 * user profiles and policy admins. It carries no behaviour beyond storing and returning these
 * values.
 */
package oracle.sysman.emo.adm.security.olsoid;

public class PolicySummary {

    private String policyName = null;
    private String columnName = null;
    /**
     * The counts are boxed Integers and are null unless the constructor or a setter gives a value.
     * Readers must check for null before unboxing.
     */
    private Integer numOfSubscribedDatabases = null;
    private Integer numOfUserProfiles = null;
    private Integer numOfPolicyAdmins = null;


    public PolicySummary (String policyName, String columnName, Integer numOfSubscribedDatabases, Integer numOfUserProfiles, Integer numOfPolicyAdmins) {
        this.policyName = policyName;
        this.columnName = columnName;
        this.numOfSubscribedDatabases = numOfSubscribedDatabases;
        this.numOfUserProfiles = numOfUserProfiles;
        this.numOfPolicyAdmins = numOfPolicyAdmins;
    }
   
    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Integer getNumOfPolicyAdmins() {
        return numOfPolicyAdmins;
    }

    public void setNumOfPolicyAdmins(Integer numOfPolicyAdmins) {
        this.numOfPolicyAdmins = numOfPolicyAdmins;
    }

    public Integer getNumOfSubscribedDatabases() {
        return numOfSubscribedDatabases;
    }

    public void setNumOfSubscribedDatabases(Integer numOfSubscribedDatabases) {
        this.numOfSubscribedDatabases = numOfSubscribedDatabases;
    }

    public Integer getNumOfUserProfiles() {
        return numOfUserProfiles;
    }

    public void setNumOfUserProfiles(Integer numOfUserProfiles) {
        this.numOfUserProfiles = numOfUserProfiles;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

}
