/*
 * Composite key for BfgfMetricConversion, holding seven public string fields that must match that
 * entity's @Id fields by name and type. equals, hashCode and toString each cover the same seven
 * fields, so two keys are equal only when target type, entity type, bf metric name, gf metric
 * group, gf metric column, formula and the defined-in entity type all match. The fields are
 * public, so callers may set them directly as well as through the setters.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BfgfMetricConversionPK implements Serializable {
	private static final long serialVersionUID = 0L;
	

	/**
	 * Get bfTargetType
	 * 
	 * @return
	 */
	public String getBfTargetType() {
		return bfTargetType;
	}

	@Override
	public String toString() {
		// Lists all seven key values, including the full formula text.
		return "BfgfMetricConversionPK[ bfTargetType=" + bfTargetType + ", gfEntityType=" + gfEntityType + ", gfMetricColumn="
				+ gfMetricColumn + ", gfMtericGroup=" + gfMetricGroup + ", bfMetricName=" + bfMetricName + ", conversionFormula="
				+ conversionFormula + ", gfMetricDefinedIn=" + gfMetricDefinedIn + " ]";
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, in a different order; the order does
		// not affect correctness, but the set of fields must stay identical in both methods.
		return ObjectUtils.hash(bfTargetType, gfEntityType, gfMetricColumn, gfMetricGroup, bfMetricName, conversionFormula,
				gfMetricDefinedIn);
	}

	@Override
	public boolean equals(Object obj) {
		/* Check for null */
		if (obj == null) {
			return false;
		}

		/* Check for the same class */
		if (getClass() != obj.getClass()) {
			return false;
		}

		/* Check for the same instance */
		if (this == obj) {
			return true;
		}

		// The class check above means obj is exactly this class, so this cast cannot throw; a
		// subclass instance is never equal.
		BfgfMetricConversionPK other = (BfgfMetricConversionPK) obj;

		// Comparison stops at the first differing field; because conversionFormula is included,
		// keys for the same metrics with different formulas are distinct.
		return ObjectUtils.equals(bfTargetType, other.bfTargetType) && ObjectUtils.equals(gfEntityType, other.gfEntityType)
				&& ObjectUtils.equals(bfMetricName, other.bfMetricName)
				&& ObjectUtils.equals(conversionFormula, other.conversionFormula)
				&& ObjectUtils.equals(gfMetricDefinedIn, other.gfMetricDefinedIn)
				&& ObjectUtils.equals(gfMetricColumn, other.gfMetricColumn)
				&& ObjectUtils.equals(gfMetricGroup, other.gfMetricGroup);

	}

	/**
	 * hashCode reads these mutable fields, so a key must not be changed while it sits in a
	 * hash-based collection.
	 */
	public String bfTargetType;
	public String bfMetricName;
	public String gfEntityType;
	public String gfMetricGroup;
	public String gfMetricColumn;
	public String conversionFormula;
	public String gfMetricDefinedIn;

	/**
	 * Set bfTargetType
	 */
	public void setBfTargetType(String bfTargetType) {
		this.bfTargetType = bfTargetType;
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
