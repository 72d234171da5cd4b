/*
 * Marks an XML element whose content follows DBHostCredentialsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DBHostCredentials
 extends Element
, DBHostCredentialsType
{
}
