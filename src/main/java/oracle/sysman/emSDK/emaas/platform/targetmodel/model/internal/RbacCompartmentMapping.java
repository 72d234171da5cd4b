/*
 * Maps one row of EMS_RBAC_COMPARTMENT_MAP_1_39, linking a compartment id to a display name, a
 * column name and a bitmask, with EclipseLink multitenancy scoping reads and writes to the current
 * tenant. The named queries look rows up by one compartment id or by a collection of ids.
 * Instances are built from a bare id, which doubles as the display name, or from a CompartmentItem
 * that supplies both id and name. copy gives a separate duplicate of the identifying and mapping
 * fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.item.CompartmentItem;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@NamedQueries({ @NamedQuery(name = "RbacCompartmentMapping.findall", query = "select o from RbacCompartmentMapping o"),
	@NamedQuery(name = "RbacCompartmentMapping.findByCompartmentName", query = "select o from RbacCompartmentMapping o where o.compartmentId = :compartmentName"),
	@NamedQuery(name = "RbacCompartmentMapping.findByCompartmentNames", query = "select o from RbacCompartmentMapping o where o.compartmentId IN :cNames") })
@Table(name = "EMS_RBAC_COMPARTMENT_MAP_1_39")
@IdClass(RbacCompartmentMappingPK.class)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class RbacCompartmentMapping implements Serializable {
    private static final long serialVersionUID = 0L;

    // This name matches the one declared in the named queries above, so lookups that use
    // this constant find that query.
    public static final String NAMED_Q_FIND_RBAC_BY_COMPARTMENT_NAMES = "RbacCompartmentMapping.findByCompartmentNames";
    // Not insertable or updatable through this field, so the column value written comes from the
    // tenant discriminator rather than from setTenantId.
    @Id
    @Column(name = "TENANT_ID", insertable = false, updatable = false)
    private Long tenantId;

    @Id
    @Column(name = "COMPARTMENT_ID", nullable = false)
    private String compartmentId;

    @Column(name = "COMPARTMENT_DISPLAY_NAME", nullable = false)
    private String compartmentDisplayName;

    @Column(name = "COMPARTMENT_COLUMN", nullable = false)
    private String compartmentColumn;

    // Stored as a Double; the constructors take it as given without checking its range.
    @Column(name = "BITMASK", nullable = false)
    private Double bitmask;

    @Column(name = "ROW_CREATED_UTC")
    private Timestamp createdDate;

    public RbacCompartmentMapping() {
    }

    // With only an id available, the display name is set to the id, so an id of "finance" is also
    // shown as "finance".
    public RbacCompartmentMapping(String compartmentId, String compartmentColumn, Double bitmask, Timestamp createdDate) {
	this.compartmentId = compartmentId;
	this.compartmentColumn = compartmentColumn;
	this.bitmask = bitmask;
	this.createdDate = createdDate;
	this.compartmentDisplayName = compartmentId;
    }

    // Both id and display name come from the item; a null item throws NullPointerException on the
    // first call.
    public RbacCompartmentMapping(CompartmentItem compartmentItem, String compartmentColumn, Double bitmask, Timestamp createdDate) {
	this.compartmentId = compartmentItem.getCompartmentId();
	this.compartmentColumn = compartmentColumn;
	this.bitmask = bitmask;
	this.createdDate = createdDate;
	this.compartmentDisplayName = compartmentItem.getCompartmentName();
    }

    public String getCompartmentId() {
	return this.compartmentId;
    }

    public void setCompartmentId(String compartmentId) {
	this.compartmentId = compartmentId;
    }

    public String getCompartmentColumn() {
	return this.compartmentColumn;
    }

    public void setCompartmentColumn(String compartmentColumn) {
	this.compartmentColumn = compartmentColumn;
    }

    public Timestamp getCreatedDate() {
	return this.createdDate;
    }

    public void setCreatedDate(Timestamp createdDate) {
	this.createdDate = createdDate;
    }

    @Override
    public String toString() {
	return "RbacCompartmentMapping [compartmentId=" + this.compartmentId + ", compartmentDisplayName=" + this.compartmentDisplayName + ", compartmentColumn="
		+ this.compartmentColumn + ", bitmask=" + this.bitmask + ", createdDate=" + this.createdDate + "]";
    }

    public Double getBitmask() {
	return this.bitmask;
    }

    public void setBitmask(Double bitmask) {
	this.bitmask = bitmask;
    }

    // JsonIgnore keeps the tenant id out of JSON that Jackson writes or reads for this type.
    @JsonIgnore
    public Long getTenantId() {
	return this.tenantId;
    }

    @JsonIgnore
    public void setTenantId(Long tenantId) {
	this.tenantId = tenantId;
    }

    public String getCompartmentDisplayName() {
	return this.compartmentDisplayName;
    }

    public void setCompartmentDisplayName(String compartmentDisplayName) {
	this.compartmentDisplayName = compartmentDisplayName;
    }

    // The copy refers to the same String, Long and Double objects, which are immutable;
    // createdDate is not carried over, so the copy's value stays null.
    public RbacCompartmentMapping copy() {
	RbacCompartmentMapping mapping = new RbacCompartmentMapping();
	mapping.tenantId = this.tenantId;
	mapping.compartmentId = this.compartmentId;
	mapping.compartmentColumn = this.compartmentColumn;
	mapping.bitmask = this.bitmask;
	mapping.compartmentDisplayName = this.compartmentDisplayName;
	return mapping;
    }

}
