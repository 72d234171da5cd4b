package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Contract for OracleCloud: four attributes and no child elements.
 */
public interface OracleCloudType
{
	// Method to set the property Attribute: encryptionOption
	void setEncryptionOption(String v);
	// Method to get the property Attribute: encryptionOption
	String getEncryptionOption();
	// Method to set the property Attribute: mmvParameter
	void setMmvParameter(String v);
	// Method to get the property Attribute: mmvParameter
	String getMmvParameter();
	// Method to set the property Attribute: type
	void setType(String v);
	// Method to get the property Attribute: type
	String getType();
	// Method to set the property Attribute: parallelism
	void setParallelism(java.math.BigInteger v);
	// Method to get the property Attribute: parallelism
	java.math.BigInteger getParallelism();
}
