/*
 * Puts the HostCredentialsTypeImpl structure under the element name MemberDBHostCredentials, so
 * host credentials can appear under a different tag; each constructor only forwards its arguments.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MemberDBHostCredentialsImpl
    extends HostCredentialsTypeImpl
    implements MemberDBHostCredentials
{


    public MemberDBHostCredentialsImpl()
    {
        super();
    }


    public MemberDBHostCredentialsImpl(XMLDocument ownerDoc)
    {
        // The name MemberDBHostCredentials and the sbrm namespace apply to elements created in
        // ownerDoc.
        super("MemberDBHostCredentials",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public MemberDBHostCredentialsImpl(String name,
                                       String namespace,
                                       XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public MemberDBHostCredentialsImpl(XMLElement node)
    {
        super(node);
    }

}
