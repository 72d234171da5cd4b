/*
 * Holds a single name/value pair of strings that is serialized as propName, then propValue. Null
 * fields are left out and unknown JSON properties are skipped on read. Equality and hashing use
 * both fields, so two pairs are equal only when the name and the value both match.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"propName", "propValue"})
@ApiModel(value = "CustomScriptQueryProperty", description = "@(MODEL_CUSTOM_SCRIPT_QUERY_PROPERTY)")
public class CustomScriptQueryProperty
{

	private String propName;
	private String propValue;

	// Jackson and JAXB use this no-argument constructor and then fill the fields through the
	// setters.
	public CustomScriptQueryProperty()
	{
	}

	/**
	 * @param propName
	 * @param propValue
	 */
	public CustomScriptQueryProperty(String propName, String propValue)
	{
		super();
		this.propName = propName;
		this.propValue = propValue;
	}

	/**
	 * @return the propName
	 */
	@DefaultView
	@ApiModelProperty(value = "The property name", example = "name", required = true)
	public String getPropName()
	{
		return propName;
	}

	/**
	 * @param propName the propName to set
	 */
	public void setPropName(String propName)
	{
		this.propName = propName;
	}

	/**
	 * @return the propValue
	 */
	@DefaultView
	@ApiModelProperty(value = "The property value", example = "value", required = true)
	public String getPropValue()
	{
		return propValue;
	}

	/**
	 * @param propValue the propValue to set
	 */
	public void setPropValue(String propValue)
	{
		this.propValue = propValue;
	}

	@Override
	public int hashCode() {
		// Works out to (3·73 + hash(propName))·73 + hash(propValue), with int overflow wrapping.
		// If both hashes were 0, the result would be 3·73·73 = 15987.
		int hash = 3;
		hash = 73 * hash + ObjectUtils.hashCode(this.propName);
		hash = 73 * hash + ObjectUtils.hashCode(this.propValue);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so a subclass instance is never equal, even when its
		// name and value are the same.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CustomScriptQueryProperty other = (CustomScriptQueryProperty) obj;
		if (!ObjectUtils.equals(this.propName, other.propName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.propValue, other.propValue)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "CustomScriptQueryProperty{" + "propName=" + propName + ", propValue=" + propValue + '}';
	}

}
