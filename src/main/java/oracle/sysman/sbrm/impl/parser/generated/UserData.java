/*
 * Combines the UserDataType string accessors with the JAXB Element interface.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface UserData extends oracle.sysman.sbrm.impl.parser.generated.UserDataType,javax.xml.bind.Element
{

}
