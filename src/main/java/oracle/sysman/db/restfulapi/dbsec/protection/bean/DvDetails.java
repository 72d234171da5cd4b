/*
 * Gathers the Database Vault state of a database: an enabled flag plus lists of policy, realm and
 * command-rule beans. Each list can be set directly or filled by a populate method, which wraps
 * each model object in the matching bean through that bean's model constructor.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.realms.RealmModel;

public class DvDetails {
    public DvDetails() {
        super();
    }

    /*
     *  database vault enabled ?
     */
    private boolean enabled;

    /*
     *  the list of DV Policies on DB
     */
    private List<DvPolicy> dvPolicies;

    /*
     *  the list of DV Realms on DB
     */
    private List<DvRealm> dvRealms;

     /*
     *  the list of DV Command Rules on DB
     */
    private List<DvCommandRule> dvCommandRules;


    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDvPolicies(final List<DvPolicy> dvPolicies) {
        this.dvPolicies = dvPolicies;
    }

    /**
     * Does nothing on null or empty input, so an earlier list, or null, stays in place. Otherwise
     * it replaces the field with a new list holding one DvPolicy per model, in input order. A null
     * element throws NullPointerException in the DvPolicy constructor.
     */
    public void populateDvPolicies(List<PolicyModel> dvPolicies) {
        if (dvPolicies != null && !dvPolicies.isEmpty()) {
            this.dvPolicies = new ArrayList<DvPolicy>();
            for (PolicyModel pm : dvPolicies) {
                this.dvPolicies.add(new DvPolicy(pm));
            }
        }
    }

    public List<DvPolicy> getDvPolicies() {
        return dvPolicies;
    }

    public void setDvRealms(final List<DvRealm> dvRealms) {
        this.dvRealms = dvRealms;
    }

    /**
     * Same rule as populateDvPolicies: null or empty input leaves dvRealms untouched, so a prior
     * three-realm list survives a call with an empty list.
     */
    public void populateDvRealms(List<RealmModel> dvRealms) {
        if (dvRealms != null && !dvRealms.isEmpty()) {
            this.dvRealms = new ArrayList<DvRealm>();
            for (RealmModel rm : dvRealms) {
                this.dvRealms.add(new DvRealm(rm));
            }
        }

    }

    public List<DvRealm> getDvRealms() {
        return dvRealms;
    }

    public void setDvCommandRules(final List<DvCommandRule> dvCommandRules) {
        this.dvCommandRules = dvCommandRules;
    }

    /**
     * Same pattern for command rules; it can call the package-private DvCommandRule constructor
     * because both classes share a package.
     */
    public void populateDvCommandRules(List<CommandRuleModel> dvCommands) {
        if (dvCommands != null && !dvCommands.isEmpty() ) {
            this.dvCommandRules = new ArrayList<DvCommandRule>();
            for (CommandRuleModel cr : dvCommands) {
                this.dvCommandRules.add(new DvCommandRule(cr));
            }
        }

    }


    public List<DvCommandRule> getDvCommandRules() {
        return dvCommandRules;
    }

}
