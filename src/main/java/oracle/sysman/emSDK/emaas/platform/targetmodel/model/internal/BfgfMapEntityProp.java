/*
 * Maps rows of bfgf_map_entity_prop, each pairing a bfTargetProperty of a bfTargetType with a
 * gfEntityProperty of a gfEntityType, plus a literal flag, a property formula and a bf property
 * alias. The four type and property names form the key, matched field by field in
 * BfgfMapEntityPropPK. Besides full reads and bulk deletes, two named queries report mapped
 * property names that have no PropertyType definition: one for the bf side and one for the gf
 * side.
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
 * deleteByType needs both bfType and gfType and removes only rows that match both. selectAll sorts
 * by bfTargetType, then gfEntityType, then gfEntityProperty; asc is written only on the last term,
 * but ascending is JPQL's default, so all three sort ascending.
 */
@Entity
@NamedQueries({
		// selectBfProperty takes targetType and entityType and returns each bfTargetProperty that
		// has no PropertyType row with that name for the same bfTargetType. It skips rows whose
		// entityPropertyFormula is 'ENTITY_NAME' and keeps only rows whose IsPropValLiteral
		// compares equal to false. selectGfProperty instead looks for PropertyType under every
		// entitySupertype that ManageableEntityTypeHierarchy lists for the row's gfEntityType. For
		// example, if type E lists supertypes S1 and S2, a gfEntityProperty defined only on S2 is
		// not returned.
		@NamedQuery(name = "BfgfMapEntityProp.deleteAll", query = "delete from BfgfMapEntityProp"),
		@NamedQuery(name = "BfgfMapEntityProp.deleteByType",
			     query = "delete from BfgfMapEntityProp where bfTargetType = :bfType and gfEntityType = :gfType"),
		@NamedQuery(name = "BfgfMapEntityProp.selectAll", query = "select o from BfgfMapEntityProp o order by o.bfTargetType, o.gfEntityType, o.gfEntityProperty asc"),
		@NamedQuery(name = "BfgfMapEntityProp.selectBfProperty",
		query = "select mp.bfTargetProperty from BfgfMapEntityProp mp where mp.bfTargetProperty NOT in "
		      + "(select dfn.propertyName from PropertyType dfn where dfn.propertyName = mp.bfTargetProperty and dfn.targetType = mp.bfTargetType) "
		      + "and mp.bfTargetType=:targetType and mp.gfEntityType=:entityType and mp.entityPropertyFormula != 'ENTITY_NAME' and mp.IsPropValLiteral = false")
		,
		@NamedQuery(name = "BfgfMapEntityProp.selectGfProperty",
		query = "select mp.gfEntityProperty from BfgfMapEntityProp mp where mp.gfEntityProperty not in "
		           + "(select dfn.propertyName from PropertyType dfn where dfn.propertyName = mp.gfEntityProperty "
		           +"and dfn.targetType in (select ht.entitySupertype from ManageableEntityTypeHierarchy ht where ht.entityType = mp.gfEntityType)) "
		           + "and mp.bfTargetType=:targetType and mp.gfEntityType=:entityType")
		})

@IdClass(BfgfMapEntityPropPK.class)
@Table(name = "bfgf_map_entity_prop") 
public class BfgfMapEntityProp implements Serializable {
	private static final long serialVersionUID = 0L;
	
	@Id
    @Column(name = "GF_ENTITY_TYPE", nullable = false)
	private String gfEntityType;
	
	@Id
    @Column(name = "BF_TARGET_TYPE", nullable = false)
	private String bfTargetType;
	
	@Id
    @Column(name = "BF_TARGET_PROPERTY", nullable = false)
	private String bfTargetProperty;
	
	@Id
    @Column(name = "GF_ENTITY_PROPERTY", nullable = false)
	private String gfEntityProperty;
	
	// The capitalised field name IsPropValLiteral is the name selectBfProperty uses, so renaming
	// the field means changing that query as well.
	@Column(name = "IS_PROP_VALUE_LITERAL", nullable = false)
    private String IsPropValLiteral;
	
	// selectBfProperty leaves out rows whose value here is exactly 'ENTITY_NAME'.
	@Column(name = "ENTITY_PROPERTY_FORMULA", nullable = false)
 	private String entityPropertyFormula;
	
	// Required, but not part of the key and not used by any named query here.
	@Column(name = "BF_TARGET_PROPERTY_ALIAS", nullable = false)
	private String bfTargetPropertyAlias;
	
	
	public String getIsPropValLiteral() {
		return IsPropValLiteral;
	}

	public void setIsPropValLiteral(String IsPropValLiteral) {
		this.IsPropValLiteral = IsPropValLiteral;
	}
	
	public String getGfEntityType() {
		return gfEntityType;
	}

	public void setGfEntityType(String gfEntityType) {
		this.gfEntityType = gfEntityType;
	}

	public String getBfTargetType() {
		return bfTargetType;
	}

	public void setBfTargetType(String bfTargetType) {
		this.bfTargetType = bfTargetType;
	}

	public String getBfTargetProperty() {
		return bfTargetProperty;
	}

	public void setBfTargetProperty(String bfTargetProperty) {
		this.bfTargetProperty = bfTargetProperty;
	}

	public String getGfEntityProperty() {
		return gfEntityProperty;
	}

	public void setGfEntityProperty(String gfEntityProperty) {
		this.gfEntityProperty = gfEntityProperty;
	}

	public String getEntityPropertyFormula() {
		return entityPropertyFormula;
	}

	public void setEntityPropertyFormula(String entityPropertyFormula) {
		this.entityPropertyFormula = entityPropertyFormula;
	}


	public String getBfTargetPropertyAlias() {
		return bfTargetPropertyAlias;
	}
	public void setBfTargetPropertyAlias(String bfTargetPropertyAlias) {
		this.bfTargetPropertyAlias = bfTargetPropertyAlias;
	}
	
}
