/*
 * Carries one Database Vault command rule as a plain bean of string, number, date and list
 * properties. It is built either empty through the public constructor, which keeps the field
 * defaults, or from a CommandRuleModel through the package-private constructor, which overwrites
 * every field with the model's values. DvDetails.populateDvCommandRules uses the second path to
 * turn each model into one bean. Apart from the constructors, every method just reads or writes a
 * single field, with no validation.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;

public class DvCommandRule {
    /**
     * Leaves every field at its declared default, for example objectOwner "%", enabled "Y",
     * privilegeScope "" and version null; only the model constructor replaces them.
     */
    public DvCommandRule() {
        super();
    }


    private String command; // Command
    private String ruleSetName; // Rule Set
    /**
     * The "%" default here and on objectName, clause, clauseParam, eventName, componentName and
     * actionName applies only to beans built with the no-arg constructor; the model constructor
     * copies the model's value, even null.
     */
    private String objectOwner = "%"; // Owner
    private String objectName = "%"; // Object name
    /**
     * Defaults to "Y", but the model constructor stores getEnabledMeaning() instead, so the form
     * of this value depends on which constructor built the bean.
     */
    private String enabled = "Y"; // Enabled
    /**
     * Boxed, so it stays null until it is set or copied; callers that unbox it must check for null
     * first.
     */
    private Long version; // Version
    private String createdBy; // Created By
    private Date createDate; // Create Date
    private String updatedBy; // Updated By
    private Date updateDate; // Update Date

    // FIELDS used for command rule
    private List<RulesetModel> availableRulesets;
    /**
     * This field and the lists around it are stored by reference: the setters and the model
     * constructor keep the object passed in, so changing that object later changes this bean too.
     */
    private RulesetModel selectedRuleset;
    private List<RuleModel> associatedRules;
    private String associatedPolicy;

    private String clause = "%"; // Clause
    private String clauseParam = "%"; // Clause Parameter
    /**
     * Unlike the neighbouring fields, the default here is the empty string rather than "%".
     */
    private String privilegeScope = ""; // Priv Scope


    private String eventName = "%"; // Event name
    private String componentName = "%"; // Component name
    private String actionName = "%"; // Action name
    /**
     * Has no default, so it is null until it is set or copied from the model.
     */
    private String initParam;

    public void setCommand(final String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setRuleSetName(final String ruleSetName) {
        this.ruleSetName = ruleSetName;
    }

    public String getRuleSetName() {
        return ruleSetName;
    }

    public void setObjectOwner(final String objectOwner) {
        this.objectOwner = objectOwner;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public void setObjectName(final String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setEnabled(final String enabled) {
        this.enabled = enabled;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setVersion(final Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return version;
    }

    public void setCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setUpdatedBy(final String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdateDate(final Date updateDate) {
        this.updateDate = updateDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setAvailableRulesets(final List<RulesetModel> availableRulesets) {
        this.availableRulesets = availableRulesets;
    }

    public List<RulesetModel> getAvailableRulesets() {
        return availableRulesets;
    }

    public void setSelectedRuleset(final RulesetModel selectedRuleset) {
        this.selectedRuleset = selectedRuleset;
    }

    public RulesetModel getSelectedRuleset() {
        return selectedRuleset;
    }

    public void setAssociatedRules(final List<RuleModel> associatedRules) {
        this.associatedRules = associatedRules;
    }

    public List<RuleModel> getAssociatedRules() {
        return associatedRules;
    }

    public void setAssociatedPolicy(final String associatedPolicy) {
        this.associatedPolicy = associatedPolicy;
    }

    public String getAssociatedPolicy() {
        return associatedPolicy;
    }


    public void setClause(final String clause) {
        this.clause = clause;
    }

    public String getClause() {
        return clause;
    }

    public void setClauseParam(final String clauseParam) {
        this.clauseParam = clauseParam;
    }

    public String getClauseParam() {
        return clauseParam;
    }

    public void setPrivilegeScope(final String privilegeScope) {
        this.privilegeScope = privilegeScope;
    }

    public String getPrivilegeScope() {
        return privilegeScope;
    }

    public void setEventName(final String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setComponentName(final String componentName) {
        this.componentName = componentName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setActionName(final String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setInitParam(final String initParam) {
        this.initParam = initParam;
    }

    public String getInitParam() {
        return initParam;
    }


    /**
     * Package-private, so only classes in this package, such as DvDetails, can build the bean from
     * a model. Each assignment overwrites the field default with the model getter's result, so a
     * null from the model replaces "%" or "Y" with null. A null cr throws NullPointerException at
     * the first getter call.
     */
    DvCommandRule(CommandRuleModel cr) {
        command = cr.getCommand();
        ruleSetName = cr.getRuleSetName();
        objectOwner = cr.getObjectOwner();
        objectName = cr.getObjectName();
        enabled = cr.getEnabledMeaning();
        version = cr.getVersion();
        createdBy = cr.getCreatedBy();
        createDate = cr.getCreateDate();
        updatedBy = cr.getUpdatedBy();
        updateDate = cr.getUpdateDate();
        // The lists and the selected ruleset are taken as the model returns them, with no copy
        // made here.
        availableRulesets = cr.getAvailableRulesets();
        selectedRuleset = cr.getSelectedRuleset();
        associatedRules = cr.getAssociatedRules();
        associatedPolicy = cr.getAssociatedPolicy();
        clause = cr.getClause();
        clauseParam = cr.getClauseParam();
        privilegeScope = cr.getPrivilegeScope();
        eventName = cr.getEventName();
        componentName = cr.getComponentName();
        actionName = cr.getActionName();
        initParam = cr.getInitParam();
    }

}
