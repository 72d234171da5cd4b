package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Contract for Parameter: string attributes value and type.
 */
public interface ParameterType
{
	// Method to set the property Attribute: value
	void setValue(String v);
	// Method to get the property Attribute: value
	String getValue();
	// Method to set the property Attribute: type
	void setType(String v);
	// Method to get the property Attribute: type
	String getType();
}
