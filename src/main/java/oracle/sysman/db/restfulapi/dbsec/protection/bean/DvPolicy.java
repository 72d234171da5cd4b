/*
 * Holds one Database Vault policy as a bean, copied field by field from a PolicyModel or filled
 * through setters after the no-arg constructor. The lists of realms, command rules and owners keep
 * the model's own element types rather than being wrapped in beans.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.List;

import oracle.sysman.db.dv.model.policies.PolicyCmdRuleModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PolicyOwnerModel;
import oracle.sysman.db.dv.model.policies.PolicyRealmModel;

public class DvPolicy {
    public DvPolicy() {
        super();
    }

    /**
     * Public, unlike the DvCommandRule model constructor. Each field takes the matching getter's
     * result directly; the three lists are stored as the references returned, so later changes to
     * them show through this bean. A null pm throws NullPointerException.
     */
    public DvPolicy(final PolicyModel pm) {
        this.policyName = pm.getName();
        this.description = pm.getDescription();
        this.realmsList = pm.getRealmsList();
        this.comandRulesList = pm.getCmdRulesList();
        this.ownersList = pm.getOwnersList();
        // The model getter is getIsOracleSupplied, while this bean exposes isOracleSupplied and
        // setOracleSupplied, so the two property names differ.
        this.oracleSupplied = pm.getIsOracleSupplied();
        this.state = pm.getState();

    }

    // Database Vault Policy name
    private String policyName;
    // Database Vault Policy description
    private String description;
    // List of realms used by the policy
    private List<PolicyRealmModel> realmsList;
    // List of used Command Rules
    private List<PolicyCmdRuleModel> comandRulesList;
    // List of owners
    private List<PolicyOwnerModel> ownersList;
    // If the policy is Oracle supplied
    private boolean oracleSupplied;
    // Policy state
    private String state;

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setDescription (String description) {
        this.description = description;
    }

    public String getDescription () {
        return description;
    }

    public void setRealmsList (List<PolicyRealmModel> realmsList) {
        this.realmsList = realmsList;
    }

    public List<PolicyRealmModel> getRealmsList () {
        return realmsList;
    }

    /**
     * The bean property name follows the comandRulesList spelling of this setter and getter, so
     * renaming them changes the property that bean-introspecting code sees.
     */
    public void setComandRulesList (List<PolicyCmdRuleModel> comandRulesList) {
        this.comandRulesList = comandRulesList;
    }

    public List<PolicyCmdRuleModel> getComandRulesList () {
        return comandRulesList;
    }

    public void setOwnersList (List<PolicyOwnerModel> ownersList) {
        this.ownersList = ownersList;
    }

    public List<PolicyOwnerModel> getOwnersList () {
        return ownersList;
    }

    public void setOracleSupplied (boolean oracleSupplied) {
        this.oracleSupplied = oracleSupplied;
    }

    public boolean isOracleSupplied () {
        return oracleSupplied;
    }

    public void setState (String state) {
        this.state = state;
    }

    public String getState () {
        return state;
    }

}
