package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Contract for Objects: an executionMode attribute and a list of ObjectList children.
 */
public interface ObjectsType
{
	// Method to set the property Attribute: executionMode
	void setExecutionMode(String v);
	// Method to get the property Attribute: executionMode
	String getExecutionMode();
	// Method to get the property fieldlist: objectList
	// Getter Method
	// Interface Class: java.util.List
	java.util.List getObjectList();
}
