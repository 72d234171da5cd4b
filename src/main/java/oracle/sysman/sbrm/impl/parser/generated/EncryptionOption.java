/*
 * Marks the EncryptionOption element as an XML element with EncryptionOptionType accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface EncryptionOption extends EncryptionOptionType, javax.xml.bind.Element{    
}
