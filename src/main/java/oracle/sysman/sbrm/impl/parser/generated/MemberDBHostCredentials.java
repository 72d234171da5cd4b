/*
 * Element interface that reuses every HostCredentialsType accessor under its own element name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface MemberDBHostCredentials
    extends HostCredentialsType,
    Element
{


}
