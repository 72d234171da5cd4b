/*
 * Binds the SBRMRecover element on top of SBRMRecoverTypeImpl, which provides the SBRMRecoverType
 * properties from userField through PostRecover; this class only adds constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 * <p>Java class for SBRMRecover complex type.
 * 
 */
public class SBRMRecoverImpl extends SBRMRecoverTypeImpl
    implements SBRMRecover
{

    public SBRMRecoverImpl() {
        super();
    }

    public SBRMRecoverImpl(XMLDocument owner) {
        // Creates an element named SBRMRecover in the sbrm namespace within the given owner
        // document.
        super("SBRMRecover", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMRecoverImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    public SBRMRecoverImpl(XMLElement node) {
        super(node);
    }

}
