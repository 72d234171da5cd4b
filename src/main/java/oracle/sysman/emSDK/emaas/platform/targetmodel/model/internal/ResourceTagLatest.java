/*
 * Maps rows of EMS_RESOURCE_TAGS that carry an end time, each tag identified by tenant, resource
 * class, tag key and four identifier columns. The inherited fields come from ResourceTag. getKey
 * copies those seven values into a ResourceTagLatestPK, and that class's equals and hashCode
 * define key identity. Every query also matches rows whose tenant id is -1, so those shared rows
 * come back for any tenant together with the tenant's own rows.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The native findByIdentifiers query binds its positional parameters in this order: tenant id,
 * resource class, identifiers 1 to 4, tenant id again, then one array cast to
 * EMS_SHORT_STRING_TABLE. A row is returned only if identifier 1 is an entity id in
 * EMS_M_ENTITIES_1_36 whose class is in that array.
 */
@Entity
@Table(name = "EMS_RESOURCE_TAGS")
@IdClass(ResourceTagLatest.ResourceTagLatestPK.class)
@NamedQueries({
        // findByKeys takes a collection bound to keyList for the IN clause, and it does not filter
        // on resource class.
        @NamedQuery(name = "ResourceTagLatest.findAll", query = "select o from ResourceTagLatest o where (o.tenantId = -1 or o.tenantId = :tenantId)"),
        @NamedQuery(name = "ResourceTagLatest.findByTagKey", query = "select o from ResourceTagLatest o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.resourceClass = :resourceClass and o.tagKey = :tagKey"),
        @NamedQuery(name = "ResourceTagLatest.findByTagKeyAndVal", query = "select o from ResourceTagLatest o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.resourceClass = :resourceClass and o.tagKey = :tagKey and o.tagValue = :tagValue"),
        @NamedQuery(name = "ResourceTagLatest.findByKeys", query = "select o from ResourceTagLatest o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey IN :keyList") })
@NamedNativeQueries(value = {
        @NamedNativeQuery(name = "ResourceTagLatest.findByIdentifiers", query = "select o.tenant_id, o.resource_class, o.identifier_1, o.identifier_2, o.identifier_3, o.identifier_4, o.key, o.value from EMS_RESOURCE_TAGS  o where (o.tenant_id = -1 or o.tenant_id = ?) and o.resource_class = ? and o.identifier_1 = ? and o.identifier_2 = ? and o.identifier_3 = ? and o.identifier_4 = ? "
                + "AND EXISTS (select 1 from EMS_M_ENTITIES_1_36 m where (m.tenant_id = -1 or m.tenant_id = ?) and "
                + "o.identifier_1 = m.me_id and m.me_class in (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))") })
public class ResourceTagLatest extends ResourceTag {

    // Belongs only to this subclass and maps END_TIME_UTC; the accessors below override the
    // ResourceTag versions so they use this field.
    @Column(name = "END_TIME_UTC")
    private Timestamp endTime;

    // Builds a new key on each call, passing tenant, class and tag key through the constructor.
    // The setters then overwrite the blank identifier defaults with the entity's own values, which
    // may be null.
    @Override
    public ResourceTagLatestPK getKey() {
        ResourceTagLatestPK rTagPK = new ResourceTagLatestPK(getTenantId(), getResourceClass(), getTagKey());
        rTagPK.setIdentifier1(getIdentifier1());
        rTagPK.setIdentifier2(getIdentifier2());
        rTagPK.setIdentifier3(getIdentifier3());
        rTagPK.setIdentifier4(getIdentifier4());
        
        return rTagPK;
    }

    /**
     * @return the endTime
     */
    @Override
    public Timestamp getEndTime() {
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    @Override
    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    // Returns true for any argument, so every candidate counts as equal to this one in its
    // non-temporal content, whatever its fields hold.
    @Override
    public <T extends HistoryCandidate> boolean equalsNonTemporal(T other) {
        return true;
    }

    // Wraps the checked CloneNotSupportedException in an unchecked IllegalArgumentException, so
    // callers need no try block. The result is whatever super.clone returns, cast to this type.
    public ResourceTagLatest cloneMe() {
        try {
            return (ResourceTagLatest) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalArgumentException("Can not clone " + getClass());
        }
    }

    // Serves as the JPA id class named by @IdClass. JPA matches its field names against the
    // entity's id attributes, so renaming one of them breaks the mapping.
    public static class ResourceTagLatestPK {

        private Long tenantId;
        private Integer resourceClass;

        private String tagKey;

        // identifiers default to a blank rather than null
        private String identifier1 = " ";

        /**
         * Uses the same blank default as identifier1, so a key built only through the constructor
         * compares equal to one whose unused identifiers are blank.
         */
        private String identifier2 = " ";
        private String identifier3 = " ";
        private String identifier4 = " ";

        public ResourceTagLatestPK() {
        }

        /**
         * Sets only three key parts; the identifiers keep their blank defaults until a setter is
         * called.
         */
        public ResourceTagLatestPK(Long tenantId, Integer resourceClass, String tagKey) {
            this.tenantId = tenantId;
            this.resourceClass = resourceClass;
            this.tagKey = tagKey;
        }

        /**
         * @return the tenantId
         */
        public Long getTenantId() {
            return tenantId;
        }

        /**
         * @param tenantId the tenantId to set
         */
        public void setTenantId(Long tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * @return the resourceClass
         */
        public Integer getResourceClass() {
            return resourceClass;
        }

        /**
         * @param resourceClass the resourceClass to set
         */
        public void setResourceClass(Integer resourceClass) {
            this.resourceClass = resourceClass;
        }

        /**
         * @return the tagKey
         */
        public String getTagKey() {
            return tagKey;
        }

        /**
         * @param tagKey the tagKey to set
         */
        public void setTagKey(String tagKey) {
            this.tagKey = tagKey;
        }

        /**
         * @return the identifier1
         */
        public String getIdentifier1() {
            return identifier1;
        }

        /**
         * @param identifier1 the identifier1 to set
         */
        public void setIdentifier1(String identifier1) {
            this.identifier1 = identifier1;
        }

        /**
         * @return the identifier2
         */
        public String getIdentifier2() {
            return identifier2;
        }

        /**
         * @param identifier2 the identifier2 to set
         */
        public void setIdentifier2(String identifier2) {
            this.identifier2 = identifier2;
        }

        /**
         * @return the identifier3
         */
        public String getIdentifier3() {
            return identifier3;
        }

        /**
         * @param identifier3 the identifier3 to set
         */
        public void setIdentifier3(String identifier3) {
            this.identifier3 = identifier3;
        }

        /**
         * @return the identifier4
         */
        public String getIdentifier4() {
            return identifier4;
        }

        /**
         * @param identifier4 the identifier4 to set
         */
        public void setIdentifier4(String identifier4) {
            this.identifier4 = identifier4;
        }

        /**
         * Adds 469 (67 times the seed 7) to ObjectUtils.hash over the same seven fields that
         * equals compares.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            return 67 * hash + ObjectUtils.hash(tenantId, resourceClass, tagKey, identifier1, identifier2, identifier3, identifier4);
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof is false for null, so a null argument falls through to false. It is true
            // for subclasses too, so a subclass key with equal fields counts as equal.
            if (obj instanceof ResourceTagLatestPK) {
                ResourceTagLatestPK other = (ResourceTagLatestPK) obj;
                return (ObjectUtils.equals(tenantId, other.tenantId) &&
                        ObjectUtils.equals(resourceClass, other.resourceClass) &&
                        ObjectUtils.equals(tagKey, other.tagKey) &&
                        ObjectUtils.equals(identifier1, other.identifier1) &&
                        ObjectUtils.equals(identifier2, other.identifier2) &&
                        ObjectUtils.equals(identifier3, other.identifier3) &&
                        ObjectUtils.equals(identifier4, other.identifier4));
            }
            return false;
        }

    }
}
