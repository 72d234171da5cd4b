/*
 * Puts the DBCredentialsTypeImpl structure under the element name MemberDBCredentials, so the same
 * credential fields can appear under a different tag; each constructor only forwards its
 * arguments.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MemberDBCredentialsImpl
    extends DBCredentialsTypeImpl
    implements MemberDBCredentials
{


    public MemberDBCredentialsImpl()
    {
        super();
    }


    public MemberDBCredentialsImpl(XMLDocument ownerDoc)
    {
        // The name MemberDBCredentials and the sbrm namespace apply to elements created in
        // ownerDoc.
        super("MemberDBCredentials",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public MemberDBCredentialsImpl(String name,
                                   String namespace,
                                   XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public MemberDBCredentialsImpl(XMLElement node)
    {
        super(node);
    }

}
