package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

/**
 * A class describing a metric column
 */
public class FactField {

	/**
	 * The metric column field class
	 */
	public static enum FIELD_CLASS {
		STR,
		NUM,
		TS,
		RAW,
		CLOB
	}

	/**
	 * The metric column unit class
	 */
	public static enum UNIT_CLASS {
		RATE,
		QUANTITY
	}

	/**
	 * The metric column name
	 */
	private String name;

	/**
	 * The description
	 */
	private String description;

	/**
	 * The field class
	 */
	private FIELD_CLASS fieldClass;

	/**
	 * The type and format
	 */
	private String typeFormat;

	/**
	 * An indicator as to whether this metric column is a key metric column
	 */
	private boolean isKey;

	/**
	 * An indicator as to whether this metric column is to be displayed in the UI
	 */
	private boolean displayInUI = Boolean.TRUE;

	/**
	 * The unit string
	 */
	private String unitType;

	/**
	 * The unit class
	 */
	private UNIT_CLASS unitClass;

	/**
	 * An indicator as to whether the metric column is indexed
	 */
	private boolean isIndexed;

	/**
	 * The category
	 */
	private String category;

	/**
	 * The UI category
	 */
	private String uiCategory;

	/**
	 * The entity reference
	 */
	private String entityRef;

	/**
	 * The standard constructor
	 */
	public FactField() {
	}

	/**
	 * The simple constructor
	 * @param p_name The metric column name
	 */
	public FactField(String p_name) {
		// Only the name is set; other flags keep their defaults, with displayInUI true.
		name = p_name;
	}

	/**
	 * Gets the metric column name
	 * @return The metric column name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the metric column name
	 * @param p_name The metric column name
	 */
	public void setName(String p_name) {
		name = p_name;
	}

	/**
	 * Gets the description
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description
	 * @param p_description The description
	 */
	public void setDescription(String p_description) {
		description = p_description;
	}

	/**
	 * Gets the field class
	 * @return The field class
	 */
	public FIELD_CLASS getFieldClass() {
		return fieldClass;
	}

	/**
	 * Sets the field class
	 * @param p_class The field class
	 */
	public void setFieldClass(FIELD_CLASS p_class) {
		fieldClass = p_class;
	}

	/**
	 * Gets the type and format
	 * @return The type and format
	 */
	public String getTypeFormat() {
		return typeFormat;
	}

	/**
	 * Sets the type and format
	 * @param p_typeFormat The type and format
	 */
	public void setTypeFormat(String p_typeFormat) {
		typeFormat = p_typeFormat;
	}

	/**
	 * Gets an indicator as to whether this metric column is a key metric column
	 * @return true if this metric column is a key metric column
	 */
	public boolean isIsKey() {
		// A column counts as a key when flagged or when its name contains "_key", e.g. "host_key";
		// with the flag unset, a null name throws NullPointerException.
		return ((isKey) ? true : name.contains("_key"));
	}

	/**
	 * Sets an indicator as to whether this metric column is a key metric column
	 * @param p_isKey An indicator as to whether this metric column is a key metric column
	 */
	public void setIsKey(boolean p_isKey) {
		isKey = p_isKey;
	}

	/**
	 * An indicator as to whether this metric column is to be displayed in the UI
	 * @return true if this metric column is to be displayed in the UI
	 */
	public boolean isDisplayInUI() {
		return displayInUI;
	}

	/**
	 * Sets an indicator as to whether this metric column is to be displayed in the UI
	 * @param p_displayInUI true if this metric column is to be displayed in the UI
	 */
	public void setDisplayInUI(boolean p_displayInUI) {
		displayInUI = p_displayInUI;
	}

	/**
	 * Gets the unit string
	 * @return The unit string
	 * @deprecated - use UnitType
	 */
	@Deprecated
	public String getUnitStr() {
		return getUnitType();
	}

	/**
	 * Sets the unit string
	 * @param p_unitStr The unit string
	 * @deprecated - use UnitType
	 */
	@Deprecated
	public void setUnitStr(String p_unitStr) {
		setUnitType(p_unitStr);
	}

	/**
	 * Gets the unit string
	 * @return The unit string
	 */
	public String getUnitType() {
		return unitType;
	}

	/**
	 * Sets the unit string
	 * @param p_unitStr The unit string
	 */
	public void setUnitType(String p_unitStr) {
		unitType = p_unitStr;
	}

	/**
	 * Gets the unit class
	 * @return The unit class
	 */
	public UNIT_CLASS getUnitClass() {
		return unitClass;
	}

	/**
	 * Sets the unit class
	 * @param p_unitClass The unit class
	 */
	public void setUnitClass(UNIT_CLASS p_unitClass) {
		unitClass = p_unitClass;
	}

	/**
	 * Gets an indicator as to whether the metric column is indexed
	 * @return true if the metric column is indexed
	 */
	public boolean isIsIndexed() {
		return isIndexed;
	}

	/**
	 * Sets an indicator as to whether the metric column is indexed
	 * @param p_isIndexed true if the metric column is indexed
	 */
	public void setIsIndexed(boolean p_isIndexed) {
		isIndexed = p_isIndexed;
	}

	/**
	 * Gets the category
	 * @return The category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Sets the category
	 * @param p_category The category
	 */
	public void setCategory(String p_category) {
		category = p_category;
	}

	/**
	 * Gets the UI category
	 * @return The UI category
	 */
	public String getUiCategory() {
		return uiCategory;
	}

	/**
	 * Sets the UI category
	 * @param p_uiCategory The UI category
	 */
	public void setUiCategory(String p_uiCategory) {
		uiCategory = p_uiCategory;
	}

	/**
	 * Gets the entity reference
	 * @return The entity reference
	 */
	public String getEntityRef() {
		return entityRef;
	}

	/**
	 * Sets the entity reference
	 * @param p_entityRef The entity reference
	 */
	public void setEntityRef(String p_entityRef) {
		entityRef = p_entityRef;
	}

	/**
	 * Utility method for dumping the field information
	 */
	@Override
	public String toString() {
		// Prints the raw isKey flag, which can differ from isIsKey() when the name contains
		// "_key".
		return "FactField [Name: " + name + ", Description: " + description + ", FieldClass: " + fieldClass +", TypeFormat: " + typeFormat + ", Key: " + isKey +", Display In UI: " + displayInUI +", Unit Type: " + unitType +", UnitClass: " + unitClass + ", IsIndexed: " + isIndexed + "]";
	}

}
