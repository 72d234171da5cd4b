package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Content type whose only child is a Passphrase element.
 */
public interface UserSuppliedEncryptionType 
{

	/**
	 * Sets the value of this element.
	 * Refer to the schema or DTD for the restrictions on the value.
	 *
	 * @param value oracle.sysman.sbrm.impl.parser.generated.PassphraseType
	 */
	public void setPassphrase(oracle.sysman.sbrm.impl.parser.generated.PassphraseType value);

	/**
	 * Gets the value of this element.
	 * Refer to the schema or DTD for the restrictions on the value.
	 *
	 * @return The value of this element.
	 */
	public oracle.sysman.sbrm.impl.parser.generated.PassphraseType getPassphrase();
}
