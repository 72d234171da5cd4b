/*
 * Maps bfgf_metric_conversion as a JPA entity in which each row links a bf-side metric (target
 * type, metric group, column, name) to a gf-side metric (entity type, metric group, column)
 * together with a conversion formula string. Seven of the ten fields form the key through
 * BfgfMetricConversionPK, the formula among them, so the same pair of metrics may appear once per
 * distinct formula. The named queries join these rows with BfgfMetricGroupCategories and
 * MetricMetadataColumn to list mappings for a category and to find mapped columns that lack
 * metadata, pair data type 'S' with 'N', or mix rowsum and non-rowsum formulas within one group.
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
 * selectByCriteria returns Object arrays of the gf column's metadata data type and the entity,
 * keeping only gf groups whose category row matches :category with gfIsConfig 'Y'; because every
 * join is inner, a mapping whose gf column has no MetricMetadataColumn row under gfMetricDefinedIn
 * is dropped. The CONCAT queries return strings such as cpu(MG:Load) for gfMetricColumn cpu in
 * gfMetricGroup Load. The rowsum query relies on the database instr function returning 0 when the
 * text is absent, so it reports columns in a group with gfIsConfig 'N' and category '3' whose
 * formula lacks rowsum while a sibling row's formula contains it.
 */
@Entity
@NamedQueries( { @NamedQuery(name = "BfgfMetricConversion.deleteAll", query = "delete from BfgfMetricConversion"),
		@NamedQuery(name = "BfgfMetricConversion.deleteByType", query = "delete from BfgfMetricConversion where bfTargetType = :bfType and gfEntityType = :gfType"),
		@NamedQuery(name = "BfgfMetricConversion.selectByCriteria", query = "SELECT da.dataType, mp"
				+ " FROM BfgfMetricConversion mp, BfgfMetricGroupCategories o ,"
				+ " MetricMetadataColumn da "
				+ " WHERE mp.bfTargetType=o.bfTargetType and mp.gfEntityType=o.gfEntityType and mp.gfMetricGroup = o.gfMetricGroup and o.gfCategory = :category AND o.gfIsConfig = 'Y' "
				+ " AND da.entityType = mp.gfMetricDefinedIn AND da.mgName = mp.gfMetricGroup"
				+ " AND da.mcName = mp.gfMetricColumn " + " ORDER BY mp.bfTargetType, mp.gfEntityType, mp.bfMetricGroup, mp.gfMetricGroup, mp.gfMetricColumn"),
		@NamedQuery(name = "BfgfMetricConversion.selectGfMetricCol", query = "Select CONCAT(m.gfMetricColumn, '(MG:', m.gfMetricGroup, ')') from BfgfMetricConversion m where "
				+ "m.gfMetricColumn NOT IN (SELECT mc.mcName from MetricMetadataColumn mc where mc.entityType = m.gfMetricDefinedIn and mc.mgName = m.gfMetricGroup) and "
				+ "m.bfTargetType=:targetType and m.gfEntityType=:entityType"),
		@NamedQuery(name = "BfgfMetricConversion.selectBfMetricCol", query = "Select CONCAT(m.bfMericColumn, '(MG:', m.bfMetricGroup, ')') from BfgfMetricConversion m where "
				+ "m.bfMericColumn NOT IN (SELECT mc.mcName from MetricMetadataColumn mc where mc.entityType = m.bfTargetType and mc.mgName = m.bfMetricGroup) "
				+ " and m.bfTargetType=:targetType and m.gfEntityType=:entityType"),
		 @NamedQuery(name = "BfgfMetricConversion.select1BfFor1Gf", query = "select distinct gf1.gfMetricGroup from "
				 +"BfgfMetricConversion gf1, BfgfMetricConversion gf2  where gf1.bfTargetType = gf2.bfTargetType "
		 		+"and gf1.gfEntityType = gf2.gfEntityType and gf1.gfMetricGroup = gf2.gfMetricGroup  "
				 +"and gf1.bfMetricGroup is not null and gf2.bfMetricGroup is not null and gf1.bfMetricGroup != gf2.bfMetricGroup "
		 		+" and gf1.bfTargetType=:targetType and gf2.gfEntityType=:entityType"),
		 @NamedQuery(name = "BfgfMetricConversion.selectS2Nmappings", query = "SELECT CONCAT(mp.gfMetricColumn, '(MG:', mp.gfMetricGroup, ')') FROM BfgfMetricConversion mp, "
				 +"MetricMetadataColumn mc, MetricMetadataColumn mcgf "
		 		+" WHERE mc.mgName = mp.bfMetricGroup AND mc.mcName = mp.bfMericColumn AND mc.entityType = mp.bfTargetType "
				 +"AND mcgf.mgName = mp.gfMetricGroup  AND mcgf.mcName = mp.gfMetricColumn AND mcgf.entityType = mp.gfMetricDefinedIn "
				 +"and mc.dataType='S' AND mcgf.dataType = 'N'"
		 		+" and mp.bfTargetType=:targetType and mp.gfEntityType=:entityType"),
		 @NamedQuery(name = "BfgfMetricConversion.selectCat3UnspprtdRowsums", query = "select CONCAT(gf1.gfMetricColumn, '(MG:', gf1.gfMetricGroup, ')') from BfgfMetricConversion gf1 "
				 +" where gf1.gfMetricGroup in (select o.gfMetricGroup from BfgfMetricGroupCategories o where o.gfIsConfig='N' and o.gfCategory='3') and "
				 +" gf1.gfMetricGroup in (select gf2.gfMetricGroup from BfgfMetricConversion gf2 where gf2.gfMetricGroup = gf1.gfMetricGroup and gf1.gfEntityType= gf2.gfEntityType "
				 +" and gf1.bfTargetType =gf2.bfTargetType and FUNCTION('instr',gf2.conversionFormula,'rowsum') > 0 ) and FUNCTION('instr',gf1.conversionFormula,'rowsum') = 0 "
		 		+" and gf1.bfTargetType=:targetType and gf1.gfEntityType=:entityType"),

})
@Table(name = "bfgf_metric_conversion")
@IdClass(BfgfMetricConversionPK.class)
public class BfgfMetricConversion implements Serializable {
	private static final long serialVersionUID = 0L;
	// First of the seven key fields; every @Id field here must keep the same name and type as the
	// matching public field of BfgfMetricConversionPK.
	@Id
	@Column(name = "BF_TARGET_TYPE", nullable = false)
	private String bfTargetType;

	// Nullable; select1BfFor1Gf ignores null values and reports any gf metric group that the same
	// target/entity pair fills from two or more different bf groups.
	@Column(name = "BF_METRIC_GROUP")
	private String bfMetricGroup;

	// JPQL refers to this field by its name bfMericColumn in selectBfMetricCol and
	// selectS2Nmappings, so renaming it requires editing those query strings too.
	@Column(name = "BF_METRIC_COLUMN")
	private String bfMericColumn;

	// Part of the key even though its column is not declared non-null.
	@Id
	@Column(name = "BF_METRIC_NAME")
	private String bfMetricName;

	@Column(name = "BF_IS_CONFIG", nullable = false)
	private String bfIsConfig;

	@Id
	@Column(name = "GF_ENTITY_TYPE", nullable = false)
	private String gfEntityType;

	@Id
	@Column(name = "GF_METRIC_GROUP", nullable = false)
	private String gfMetricGroup;

	@Id
	@Column(name = "GF_METRIC_COLUMN", nullable = false)
	private String gfMetricColumn;

	// Part of the key, so two rows may differ only in formula; the rowsum query searches this
	// text.
	@Id
	@Column(name = "CONVERSION_FORMULA", nullable = false)
	private String conversionFormula;

	// Entity type under which the gf column's metadata is looked up; the queries join
	// MetricMetadataColumn.entityType to this field, not to gfEntityType.
	@Id
	@Column(name = "GF_METRIC_DEFINED_IN", nullable = false)
	private String gfMetricDefinedIn;

	/**
	 * Get bfTargetType
	 * 
	 * @return
	 */
	public String getBfTargetType() {
		return bfTargetType;
	}

	/**
	 * Set bfTargetType
	 */
	public void setBfTargetType(String bfTargetType) {
		this.bfTargetType = bfTargetType;
	}

	/**
	 * Get bfMetricGroup
	 * 
	 * @return
	 */
	public String getBfMetricGroup() {
		return bfMetricGroup;
	}

	/**
	 * Set bfMetricGroup
	 */
	public void setBfMetricGroup(String bfMetricGroup) {
		this.bfMetricGroup = bfMetricGroup;
	}

	/**
	 * Get bfMericColumn
	 * 
	 * @return
	 */
	public String getBfMericColumn() {
		return bfMericColumn;
	}

	/**
	 * Set bfMericColumn
	 */
	public void setBfMericColumn(String bfMericColumn) {
		this.bfMericColumn = bfMericColumn;
	}

	/**
	 * Get bfMetricName
	 * 
	 * @return
	 */
	public String getBfMetricName() {
		return bfMetricName;
	}

	/**
	 * Set bfMetricName
	 */
	public void setBfMetricName(String bfMetricName) {
		this.bfMetricName = bfMetricName;
	}

	/**
	 * Get bfIsConfig
	 * 
	 * @return
	 */
	public String getBfIsConfig() {
		return bfIsConfig;
	}

	/**
	 * Set bfIsConfig
	 */
	public void setBfIsConfig(String bfIsConfig) {
		this.bfIsConfig = bfIsConfig;
	}

	/**
	 * Get gfEntityType
	 * 
	 * @return
	 */
	public String getGfEntityType() {
		return gfEntityType;
	}

	/**
	 * Set gfEntityType
	 */
	public void setGfEntityType(String gfEntityType) {
		this.gfEntityType = gfEntityType;
	}

	/**
	 * Get gfMetricGroup
	 * 
	 * @return
	 */
	public String getGfMetricGroup() {
		return gfMetricGroup;
	}

	/**
	 * Set gfMetricGroup
	 */
	public void setGfMetricGroup(String gfMetricGroup) {
		this.gfMetricGroup = gfMetricGroup;
	}

	/**
	 * Get gfMetricColumn
	 * 
	 * @return
	 */
	public String getGfMetricColumn() {
		return gfMetricColumn;
	}

	/**
	 * Set gfMetricColumn
	 */
	public void setGfMetricColumn(String gfMetricColumn) {
		this.gfMetricColumn = gfMetricColumn;
	}

	/**
	 * Get conversionFormula
	 * 
	 * @return
	 */
	public String getConversionFormula() {
		return conversionFormula;
	}

	/**
	 * Set conversionFormula
	 */
	public void setConversionFormula(String conversionFormula) {
		// Since the formula is a key field, JPA does not support changing it on a managed entity;
		// remove the row and persist a new one instead.
		this.conversionFormula = conversionFormula;
	}

	/**
	 * Get gfMetricDefinedIn
	 * 
	 * @return
	 */
	public String getGfMetricDefinedIn() {
		return gfMetricDefinedIn;
	}

	/**
	 * Set gfMetricDefinedIn
	 */
	public void setGfMetricDefinedIn(String gfMetricDefinedIn) {
		this.gfMetricDefinedIn = gfMetricDefinedIn;
	}

}
