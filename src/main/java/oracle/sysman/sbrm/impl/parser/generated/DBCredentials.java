/*
 * Marks an XML element whose content follows DBCredentialsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DBCredentials
 extends Element
, DBCredentialsType
{
}
