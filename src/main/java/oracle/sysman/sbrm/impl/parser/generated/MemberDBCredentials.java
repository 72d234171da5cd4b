/*
 * Element interface that reuses every DBCredentialsType accessor under its own element name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface MemberDBCredentials
    extends DBCredentialsType,
    Element
{


}
