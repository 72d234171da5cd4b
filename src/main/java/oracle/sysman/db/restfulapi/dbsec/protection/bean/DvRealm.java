/*
 * Holds one Database Vault realm as a bean, built empty or copied from a RealmModel. Besides the
 * audit fields, it carries the realm type, a version-capability flag, the associated policy,
 * mandatory-realm support, and the realm's secured objects and authorizations. The model
 * constructor fills every field except associatedPolicyId, which therefore keeps its -1 default.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.db.dv.model.realms.RealmAuthModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.model.realms.RealmSecuredObjectModel;

public class DvRealm {
    /**
     * Keeps the declared defaults: realmType 1, associatedPolicyId -1, both flags false and two
     * empty, modifiable lists; all other fields are null.
     */
    public DvRealm() {
        super();
    }

    // the actual populated fields from RealmModel

    private String name; // Realm name
    private String description; // Description
    /**
     * Filled from getAuditOptionsMeaning, and enabled below is filled from getEnabledMeaning, so
     * both hold what those getters return.
     */
    private String auditOptions; // Audit option
    private String enabled; // Enabled
    /**
     * Boxed Long, null until set, so callers that unbox it must check for null first.
     */
    private Long version; // Version
    private String createdBy; // Created By
    private Date createDate; // Create Date
    private String updatedBy; // Updated By
    private Date updateDate; // Update Date

    // realm type
    private Long realmType = 1L;

    /*
     * Used to check if 12.2 specific features can be used safely.
     */
    private boolean versionEqualOrHigher122 = false;

    // is realm associated with a main policy

    private Long associatedPolicyId = -1L; // default when realm is not associated to a policy

    /**
     * Only this name is copied from the model, not the id above it, so a model-built realm can
     * carry a policy name while associatedPolicyId still reads -1.
     */
    private String associatedPolicy;

    private boolean mandatoryRealmSupported = false;

    /**
     * The empty-list defaults hold only for the no-arg constructor; the model constructor and the
     * setters replace them with whatever reference is given, which may be null.
     */
    private List<RealmSecuredObjectModel> existingListOfRealmSecuredObjects = new ArrayList<RealmSecuredObjectModel>();
    private List<RealmAuthModel> existingListOfRealmAuths = new ArrayList<RealmAuthModel>();

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAuditOptions(final String auditOptions) {
        this.auditOptions = auditOptions;
    }

    public String getAuditOptions() {
        return auditOptions;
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

    public void setRealmType(final Long realmType) {
        this.realmType = realmType;
    }

    public Long getRealmType() {
        return realmType;
    }

    public void setVersionEqualOrHigher122(final boolean versionEqualOrHigher122) {
        this.versionEqualOrHigher122 = versionEqualOrHigher122;
    }

    public boolean isVersionEqualOrHigher122() {
        return versionEqualOrHigher122;
    }

    public void setAssociatedPolicyId(final Long associatedPolicyId) {
        this.associatedPolicyId = associatedPolicyId;
    }

    public Long getAssociatedPolicyId() {
        return associatedPolicyId;
    }

    public void setAssociatedPolicy(final String associatedPolicy) {
        this.associatedPolicy = associatedPolicy;
    }

    public String getAssociatedPolicy() {
        return associatedPolicy;
    }

    public void setMandatoryRealmSupported(final boolean mandatoryRealmSupported) {
        this.mandatoryRealmSupported = mandatoryRealmSupported;
    }

    public boolean isMandatoryRealmSupported() {
        return mandatoryRealmSupported;
    }

    public void setExistingListOfRealmSecuredObjects(final List<RealmSecuredObjectModel> existingListOfRealmSecuredObjects) {
        this.existingListOfRealmSecuredObjects = existingListOfRealmSecuredObjects;
    }

    public List<RealmSecuredObjectModel> getExistingListOfRealmSecuredObjects() {
        return existingListOfRealmSecuredObjects;
    }

    public void setExistingListOfRealmAuths(final List<RealmAuthModel> existingListOfRealmAuths) {
        this.existingListOfRealmAuths = existingListOfRealmAuths;
    }

    public List<RealmAuthModel> getExistingListOfRealmAuths() {
        return existingListOfRealmAuths;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Public constructor used by DvDetails.populateDvRealms. A null rm throws NullPointerException
     * on the first getter call.
     */
    public DvRealm(RealmModel rm) {
        name = rm.getName();
        description = rm.getDescription();
        auditOptions = rm.getAuditOptionsMeaning();
        enabled = rm.getEnabledMeaning();
        version = rm.getVersion();
        createdBy = rm.getCreatedBy();
        createDate = rm.getCreateDate();
        updatedBy = rm.getUpdatedBy();
        updateDate = rm.getUpdateDate();


            // realmType takes the model's value, null included, so the default of 1 survives only
            // on beans built empty.
            realmType = rm.getRealmType();
            versionEqualOrHigher122 = rm.getVersionEqualOrHigher12_2();
            associatedPolicy = rm.getAssociatedPolicy();
            mandatoryRealmSupported = rm.isMandatoryRealmSupported();
            // Both lists are stored as the model returns them, sharing the references rather than
            // copying them.
            existingListOfRealmSecuredObjects = rm.getExistingListOfRealmSecuredObjects();
            existingListOfRealmAuths = rm.getExistingListOfRealmAuths();


    }

}
