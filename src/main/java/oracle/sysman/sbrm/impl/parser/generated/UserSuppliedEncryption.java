/*
 * Joins the UserSuppliedEncryptionType Passphrase accessors with the JAXB Element interface.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface UserSuppliedEncryption extends oracle.sysman.sbrm.impl.parser.generated.UserSuppliedEncryptionType,javax.xml.bind.Element
{

}
