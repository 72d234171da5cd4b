package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Contract for an ObjectName entry: two attributes and four optional single child elements.
 */
public interface ObjectNameType
{
	// Method to set the property Attribute: stopOnError
	void setStopOnError(boolean v);
	// Method to get the property Attribute: stopOnError
	boolean isStopOnError();
	// Method to set the property Attribute: type
	void setType(String v);
	// Method to get the property Attribute: type
	String getType();
	// Method to set the property field: database
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseTypeImpl
	void setDatabase(oracle.sysman.sbrm.impl.parser.generated.DatabaseType v);
	// Method to get the property field: database
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseTypeImpl
	oracle.sysman.sbrm.impl.parser.generated.DatabaseType getDatabase();
	// Method to set the property field: fileList
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.FileListType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.FileListTypeImpl
	void setFileList(oracle.sysman.sbrm.impl.parser.generated.FileListType v);
	// Method to get the property field: fileList
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.FileListType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.FileListTypeImpl
	oracle.sysman.sbrm.impl.parser.generated.FileListType getFileList();
	// Method to set the property field: compositeTarget
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetTypeImpl
	void setCompositeTarget(oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType v);
	// Method to get the property field: compositeTarget
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetTypeImpl
	oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType getCompositeTarget();
	// Method to set the property field: callback
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CallbackType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.CallbackTypeImpl
	void setCallback(oracle.sysman.sbrm.impl.parser.generated.CallbackType v);
	// Method to get the property field: callback
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CallbackType
	// Implimentation Class: oracle.sysman.sbrm.impl.parser.generated.CallbackTypeImpl
	oracle.sysman.sbrm.impl.parser.generated.CallbackType getCallback();
}
