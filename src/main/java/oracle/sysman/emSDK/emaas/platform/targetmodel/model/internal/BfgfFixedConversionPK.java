/*
 * Composite key for BfgfFixedConversion, holding the four key strings under the same names as the
 * entity's @Id fields so that JPA can pair them. equals and hashCode both cover all four fields,
 * so two keys match only when target type, entity type, metric group and metric column all agree.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BfgfFixedConversionPK implements Serializable {
	private static final long serialVersionUID = 0L;
	
	private String bfTargetType;
	private String gfEntityType;
	private String gfMtericGroup;
	private String gfMetricColumn;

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

	public String getGfMtericGroup() {
		return gfMtericGroup;
	}

	public void setGfMtericGroup(String gfMtericGroup) {
		this.gfMtericGroup = gfMtericGroup;
	}

	public String getGfMetricColumn() {
		return gfMetricColumn;
	}

	public void setGfMetricColumn(String gfMetricColumn) {
		this.gfMetricColumn = gfMetricColumn;
	}

	@Override
	public int hashCode() {
		// Lists the fields in a different order than they are declared, but it covers exactly the
		// set that equals checks, so equal keys hash alike.
		return ObjectUtils.hash(bfTargetType, gfEntityType, gfMetricColumn, gfMtericGroup);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		// Checks the exact class after the null guard, so a subclass instance is never equal and
		// getClass is never called on null.
		if (getClass() != o.getClass()) {
			return false;
		}

		if (this == o) {
			return true;
		}

		BfgfFixedConversionPK pk = (BfgfFixedConversionPK) o;
		// gfMetricColumn is compared before gfMtericGroup; the order only decides which mismatch
		// ends the && chain first, not the result.
		return ObjectUtils.equals(bfTargetType, pk.bfTargetType) && ObjectUtils.equals(gfEntityType, pk.gfEntityType)
				&& ObjectUtils.equals(gfMetricColumn, pk.gfMetricColumn) && ObjectUtils.equals(gfMtericGroup, pk.gfMtericGroup);

	}
	
	@Override
	public String toString() {
		return "OmrEntityMappingPK[ bfTargetType=" + bfTargetType + ", gfEntityType=" + gfEntityType + ", gfMetricColumn="
				+ gfMetricColumn + ", gfMtericGroup=" + gfMtericGroup + " ]";
	}
}
