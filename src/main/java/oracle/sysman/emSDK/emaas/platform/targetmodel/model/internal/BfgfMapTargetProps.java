/*
 * Maps bfgf_map_target_props as a JPA entity keyed by the bfTargetType and gfEntityType pair
 * through BfgfMapTargetPropsPK, each row carrying one optional property name and value. Because
 * the property columns are outside the key, the table can hold only one property/value row per
 * pair.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * selectAllBfTypes returns plain strings, while selectBfGf returns two-element Object arrays of
 * target type then entity type; selectAll sorts by bfTargetType and then gfEntityType, both
 * ascending since JPQL defaults to ascending.
 */
@Entity
@NamedQueries(
{
	// delete
	@NamedQuery(name = "BfgfMapTargetProps.deleteAll", query = "delete from BfgfMapTargetProps"),
	@NamedQuery(name = "BfgfMapTargetProps.deleteByType", query = "delete from BfgfMapTargetProps where bfTargetType = :bfType and gfEntityType = :gfType"),
	@NamedQuery(name = "BfgfMapTargetProps.selectAll", query = "select o from BfgfMapTargetProps o order by o.bfTargetType, o.gfEntityType asc"),
	@NamedQuery(name = "BfgfMapTargetProps.selectAllBfTypes", query = "select distinct(o.bfTargetType) from BfgfMapTargetProps o"), 
	@NamedQuery(name = "BfgfMapTargetProps.selectBfGf", query = "select DISTINCT o.bfTargetType, o.gfEntityType from BfgfMapTargetProps o"), 
})
@Table(name = "bfgf_map_target_props")
@IdClass(BfgfMapTargetPropsPK.class)
public class BfgfMapTargetProps implements Serializable {
    private static final long serialVersionUID = 0L;



    @Id @Column(name = "BF_TARGET_TYPE", nullable = false)
    private String bfTargetType;

    @Id @Column(name = "GF_ENTITY_TYPE", nullable = false)
    private String gfEntityType;

    // Nullable and outside the key, so a row may exist for a pair with no property set.
    @Column(name = "BF_TARGET_PROPERTY")
    private String bfTargetProperty;

    @Column(name = "BF_TARGET_VALUE")
    private String bfTargetValue;

	public String getBfTargetType() {
		return bfTargetType;
	}

	public void setBfTargetType(String bfTargetType) {
		this.bfTargetType = bfTargetType;
	}

	public String getGfEntityType() {
		return gfEntityType;
	}

	public void setGfEntityType(String gfEntityType) {
		this.gfEntityType = gfEntityType;
	}

	public String getBfTargetProperty() {
		return bfTargetProperty;
	}

	public void setBfTargetProperty(String bfTargetProperty) {
		this.bfTargetProperty = bfTargetProperty;
	}

	public String getBfTargetValue() {
		return bfTargetValue;
	}

	public void setBfTargetValue(String bfTargetValue) {
		this.bfTargetValue = bfTargetValue;
	}	

}
