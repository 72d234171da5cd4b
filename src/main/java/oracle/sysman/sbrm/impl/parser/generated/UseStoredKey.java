package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Schema element holding a single boolean flag.
 */
public interface UseStoredKey extends javax.xml.bind.Element
{

	/**
	 * Sets the value of this element.
	 * Refer to the schema or DTD for the restrictions on the value.
	 *
	 * @param value boolean
	 */
	public void setValue(boolean value);

	/**
	 * Gets the value of this element.
	 * Refer to the schema or DTD for the restrictions on the value.
	 *
	 * @return The value of this element.
	 */
	public boolean isValue();
}
