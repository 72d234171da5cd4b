package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Schema element whose content is a single string value.
 */
public interface User extends javax.xml.bind.Element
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
