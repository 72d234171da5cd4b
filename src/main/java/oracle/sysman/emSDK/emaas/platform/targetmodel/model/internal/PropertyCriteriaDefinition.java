/*
 * Holds one property search criterion: a display name, a store column name, a target type and a
 * map named valuesOp. The values are set either all at once through the four-argument constructor
 * or one by one through the setters.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.util.Map;

public class PropertyCriteriaDefinition {

    private String propertyDisplayName;
    private String storeColumnName;
    private String targetType;
    private Map<String, String> valuesOp;

    public PropertyCriteriaDefinition() {
    }

    /**
     * The map is stored as given, so later changes the caller makes to it show through getValuesOp
     * and toString.
     */
    public PropertyCriteriaDefinition(String propertyDisplayName, String storeColumnName, String targetType, Map<String, String> valuesOp) {
	this.propertyDisplayName = propertyDisplayName;
	this.storeColumnName = storeColumnName;
	this.targetType = targetType;
	this.valuesOp = valuesOp;
    }

    public void setPropertyDisplayName(String propertyDisplayName) {
	this.propertyDisplayName = propertyDisplayName;
    }

    public String getStoreColumnName() {
	return this.storeColumnName;
    }

    public void setStoreColumnName(String storeColumnName) {
	this.storeColumnName = storeColumnName;
    }

    public String getTargetType() {
	return this.targetType;
    }

    public void setTargetType(String targetType) {
	this.targetType = targetType;
    }

    public String getPropertyDisplayName() {
	return this.propertyDisplayName;
    }

    public Map<String, String> getValuesOp() {
	return this.valuesOp;
    }

    public void setValuesOp(Map<String, String> valuesOp) {
	this.valuesOp = valuesOp;
    }

    @Override
    public String toString() {
	// The map prints through its own toString, so its entries appear inline in the result.
	return "PropertyCriteriaDefinition [propertyDisplayName=" + this.propertyDisplayName + ", storeColumnName=" + this.storeColumnName + ", targetType=" + this.targetType
		+ ", valuesOp=" + this.valuesOp + "]";
    }
}
