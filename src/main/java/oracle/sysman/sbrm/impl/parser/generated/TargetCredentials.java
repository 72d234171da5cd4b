/*
 * Marks TargetCredentials as a global element of DBCredentialsType content.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface TargetCredentials
    extends DBCredentialsType,
        javax.xml.bind.Element
{

}
