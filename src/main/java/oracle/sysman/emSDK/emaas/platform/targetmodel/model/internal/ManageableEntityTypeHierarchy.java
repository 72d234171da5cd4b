/*
 * Represents one row of a type-to-supertype table: an entity type, one of its supertypes, the
 * inheritance level between them, and the owning tenant. The three key columns form a composite
 * identity held by the nested key class. None of the key columns can be changed by an update, so
 * placing a type under another supertype takes a new row. Every JPQL query sees rows of tenant -1
 * together with those of the tenant bound to the tenant_id property, while the native query
 * applies the same filter through its own first parameter.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * JSON output drops null properties and JSON input ignores unknown ones. Entities are kept out of
 * the shared cache. The additional criteria read the tenant_id parameter, so that property must be
 * set on the entity manager before any JPQL query against this entity runs.
 */
@Entity
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@NamedQueries({
     // findByTypeOrdered returns pairs of supertype and count. It ranks the supertypes of the
     // given type's own supertypes by how many of those supertypes share each one. Example: T has
     // supertypes A and B, A has supertype R, and B has supertypes A and R. The subquery gives {A,
     // B}, the matching rows are (A,R), (B,A) and (B,R), and the result is (R, 2) then (A, 1).
     @NamedQuery(name = "ManageableEntityTypeHierarchy.findAll", query = "select o from ManageableEntityTypeHierarchy o")
    ,@NamedQuery(name = "ManageableEntityTypeHierarchy.findBySupertype", query = "select o from ManageableEntityTypeHierarchy o where o.entitySupertype = :entitySupertype")
    ,@NamedQuery(name = "ManageableEntityTypeHierarchy.findByType", query = "select o from ManageableEntityTypeHierarchy o where o.entityType = :entityType")
    ,@NamedQuery(name = "ManageableEntityTypeHierarchy.findByTypes", query = "select o from ManageableEntityTypeHierarchy o where o.entityType in :entityTypes")
    ,@NamedQuery(name = "ManageableEntityTypeHierarchy.findByTypeOrdered", query = "select o.entitySupertype, count(o) as l from ManageableEntityTypeHierarchy o where o.entityType in (select h.entitySupertype from ManageableEntityTypeHierarchy h where h.entityType = :entityType) group by o.entitySupertype order by l desc")
})
@NamedNativeQueries({
    // Native SQL is not rewritten by the additional criteria, so the tenant filter is written in:
    // the first parameter is the tenant id. The second parameter is a collection bound as the
    // database type EMS_SHORT_STRING_TABLE, which table(cast(...)) unnests so that any listed
    // supertype matches. The hint tells the optimizer to expect about ten elements.
    @NamedNativeQuery(name = "ManageableEntityTypeHierarchy.findBySupertypes",
            query = "select * from EMS_ME_TYPE_HIERARCHY o where (o.tenant_Id = -1 or o.tenant_Id = ?) AND o.entity_supertype IN " +
                    "(select /*+ cardinality(x, 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x)")
})
@Table(name = "EMS_ME_TYPE_HIERARCHY")
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@IdClass(ManageableEntityTypeHierarchy.ManageableEntityTypeHierarchyPK.class)
public class ManageableEntityTypeHierarchy extends ZDTContext implements Serializable {
    private static final long serialVersionUID = 0;



    // Tenant -1 marks rows that every tenant sees; this is the field the additional criteria
    // compare.
    @Id
    @Column(name = "TENANT_ID", updatable = false)
    private Long tenantId;


    @Id
    @Column(name="ENTITY_TYPE", updatable = false)
    private String entityType;


    @Id
    @Column(name="ENTITY_SUPERTYPE", updatable = false)
    private String entitySupertype;


    // Not part of the key, so an update may change it, unlike the three key columns.
    @Column(name="INHERITANCE_LEVEL")
    private int inheritanceLevel;



    // Set to the current UTC time when the object is built, so rows made through either
    // constructor carry a creation time without a setter call; loading a row replaces it with the
    // stored value.
    @Column(name="ROW_CREATED_UTC")
    private Timestamp rowCreatedUtc = DateUtil.getCurrentUtcTimestamp();
    
    


    public ManageableEntityTypeHierarchy() {
    }

    // Leaves the creation time at its construction-time default. Unless the tenant id is -1, it
    // must match the tenant context for JPQL queries to see the row afterwards.
    public ManageableEntityTypeHierarchy(Long tenantId, String entityType, String entitySupertype, int inheritanceLevel) {
        this.tenantId = tenantId;
        this.entityType = entityType;
        this.entitySupertype = entitySupertype;
        this.inheritanceLevel = inheritanceLevel;
    }

    
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntitySupertype() {
        return entitySupertype;
    }

    public void setEntitySupertype(String entitySupertype) {
        this.entitySupertype = entitySupertype;
    }

    public int getInheritanceLevel() {
        return inheritanceLevel;
    }

    public void setInheritanceLevel(int inheritanceLevel) {
        this.inheritanceLevel = inheritanceLevel;
    }



    
    // The creation time and the tenant id are excluded from the JSON mapping in both directions.
    @JsonIgnore
    public Timestamp getRowCreatedUtc() {
        return rowCreatedUtc;
    }

    @JsonIgnore
    public void setRowCreatedUtc(Timestamp rowCreatedUtc) {
        this.rowCreatedUtc = rowCreatedUtc;
    }

    @JsonIgnore
    public Long getTenantId() {
        return tenantId;
    }

    @JsonIgnore
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    
    // Leaves out the creation time.
    @Override
    public String toString() {
        return "ManageableEntityTypeHierarchy{" +
                "tenantId=" + tenantId +
                ", entityType=" + entityType +
                ", entitySupertype=" + entitySupertype +
                ", inheritanceLevel=" + inheritanceLevel +
                '}';
    }


 
    // Key class named by @IdClass; its field names and types must match the three @Id fields of
    // the entity for the composite key mapping to work.
    public static class ManageableEntityTypeHierarchyPK {
        
        private Long tenantId = null;

        private String entityType = null;

        private String entitySupertype = null;

        
        public String getEntityType() {
            return entityType;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }
        
        public Long getTenantId() {
            return tenantId;
        }

        public void setTenantId(Long tenantId) {
            this.tenantId = tenantId;
        }
        
        @Override
        public int hashCode() {
            // Starts at 7 and folds in each of the three key parts with a multiplier of 41. These
            // are the same parts equals compares, so equal keys always hash alike.
            int hash = 7;
            hash = 41 * hash + ObjectUtils.hashCode(this.tenantId);
            hash = 41 * hash + ObjectUtils.hashCode(this.entityType);
            hash = 41 * hash + ObjectUtils.hashCode(this.entitySupertype);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Exact class comparison, so an instance of a subclass never equals an instance of
            // this class.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ManageableEntityTypeHierarchyPK other = (ManageableEntityTypeHierarchyPK) obj;
            if (!ObjectUtils.equals(this.entityType, other.entityType)) {
                return false;
            }
            if (!ObjectUtils.equals(this.entitySupertype, other.entitySupertype)) {
                return false;
            }
            if (!ObjectUtils.equals(this.tenantId, other.tenantId)) {
                return false;
            }
            return true;
        }

        
        @Override
        public String toString() {
            return "ManageableEntityTypeHierarchyPK{" +
                    "entityType=" + entityType +
                    "entitySupertype=" + entitySupertype +
                    ", tenantId=" + tenantId +
                    '}';
        }

    }
}
