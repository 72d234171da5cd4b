package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.FactMetadataSerializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JSON output is written by FactMetadataSerializer, not by default bean serialization.
 */
@JsonSerialize(using=FactMetadataSerializer.class)
public class FactMetadata {

	/**
	 * The definition types for the fact
	 */
	public static enum TYPE {
		PROPERTIES,
		CONFIG_DATA,
		DATA
	}

	/**
	 * The fact type
	 */
	private String factType;

	/**
	 * The fact definition type
	 */
	private FactMetadata.TYPE factDef;

	/**
	 * The display name
	 */
	private String displayName;

	/**
	 * The description
	 */
	private String description;

	/**
	 * The curation level
	 */
	private int curationLevel;

	/**
	 * The fields
	 */
	private List<FactField> fields = new ArrayList<FactField>();

	/**
	 * Gets the fact type
	 * @return The fact type
	 */
	public String getFactType() {
		return factType;
	}

	/**
	 * Sets the fact type
	 * @param p_factType The fact type 
	 */
	public void setFactType(String p_factType) {
		factType = p_factType;
	}

	/**
	 * Gets the fact definition type
	 * @return The fact definition type
	 */
	public FactMetadata.TYPE getFactDef() {
		return factDef;
	}

	/**
	 * Sets the fact definition type
	 * @param p_factDef The fact definition type
	 */
	public void setFactDef(FactMetadata.TYPE p_factDef) {
		factDef = p_factDef;
	}

	/**
	 * Gets the display name of the fact
	 * @return The display name
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the display name of the fact
	 * @param p_displayName The display name
	 */
	public void setDisplayName(String p_displayName) {
		displayName = p_displayName;
	}

	/**
	 * Gets the description of the fact
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description of the fact
	 * @param p_description The description
	 */
	public void setDescription(String p_description) {
		description = p_description;
	}

	/**
	 * Gets the curation level of the fact
	 * @return The curation level
	 */
	public int getCurationLevel() {
		return curationLevel;
	}

	/**
	 * sets the curation level of the fact
	 * @param p_curationLevel The curation level
	 */
	public void setCurationLevel(int p_curationLevel) {
		curationLevel = p_curationLevel;
	}

	/**
	 * Gets the fields of the fact
	 * @return The fields
	 */
	public List<FactField> getFields() {
		return fields;
	}

	/**
	 * Sets the fields for the fact
	 * @param p_fields The fields
	 */
	public void setFields(List<FactField> p_fields) {
		// The list is stored by reference; a null list makes addField throw.
		fields = p_fields;
	}

	/**
	 * Adds a field to the fact
	 * @param p_field The field
	 */
	public void addField(FactField p_field) {
		fields.add(p_field);
	}

}
