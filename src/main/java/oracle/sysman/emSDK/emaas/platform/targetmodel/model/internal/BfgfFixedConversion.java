/*
 * Maps rows of bfgf_fixed_conversion, each tying a bfTargetType and gfEntityType to one gf metric
 * group and column, with a conversion formula and the place where the gf metric is defined. The
 * type, group and column strings form the key, mirrored field by field in BfgfFixedConversionPK.
 * The formula and defined-in columns are required values outside the key. The only named query
 * removes every row in a single bulk JPQL delete.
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

@Entity
@NamedQueries({
		@NamedQuery(name = "BfgfFixedConversion.deleteAll", query = "delete from BfgfFixedConversion")})
@Table(name = "bfgf_fixed_conversion")
@IdClass(BfgfFixedConversionPK.class)
public class BfgfFixedConversion implements Serializable {
	private static final long serialVersionUID = 0L;
	
	@Id
    @Column(name = "BF_TARGET_TYPE", nullable = false)
	private String bfTargetType;
	
	@Id
    @Column(name = "GF_ENTITY_TYPE", nullable = false)
	private String gfEntityType;
	
	// The name gfMtericGroup must stay identical to the field in BfgfFixedConversionPK, because
	// JPA pairs IdClass fields by name; change it there and in the accessors together.
	@Id
    @Column(name = "GF_METRIC_GROUP", nullable = false)
	private String gfMtericGroup;
	
	@Id
    @Column(name = "GF_METRIC_COLUMN", nullable = false)
	private String gfMetricColumn;
	
	// CONVERSION_FORMULA is kept as plain text; nothing in this class parses or checks it.
	@Column(name = "CONVERSION_FORMULA", nullable = false)
	private String conversionFormula;
	
	// nullable = false only shapes the generated schema into a NOT NULL column; the entity itself
	// does not reject a null.
	@Column(name = "GF_METRIC_DEFINED_IN", nullable = false)
	private String gfMetricDefinedIn;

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

	public String getConversionFormula() {
		return conversionFormula;
	}

	public void setConversionFormula(String conversionFormula) {
		this.conversionFormula = conversionFormula;
	}

	public String getGfMetricDefinedIn() {
		return gfMetricDefinedIn;
	}

	public void setGfMetricDefinedIn(String gfMetricDefinedIn) {
		this.gfMetricDefinedIn = gfMetricDefinedIn;
	}
}
