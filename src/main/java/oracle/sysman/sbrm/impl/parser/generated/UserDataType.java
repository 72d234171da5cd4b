package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Text-only content type, exposed through one string value.
 */
public interface UserDataType 
{

	/**
	 * Sets the value of this element.
	 * Refer to the schema or DTD for the restrictions on the value.
	 *
	 * @param value String
	 */
	public void setValue(String value);

	/**
	 * Gets the value of this element.
	 * Refer to the schema or DTD for the restrictions on the value.
	 *
	 * @return The value of this element.
	 */
	public String getValue();
}
