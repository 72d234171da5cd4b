/*
 * Binds the SBRM element of the sbrm namespace on top of SBRMTypeImpl and only adds constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 * <p>Java class for SBRM complex type.
 * 
 */
public class SBRMImpl extends SBRMTypeImpl
    implements SBRM
{

    public SBRMImpl() {
        super();
    }

    public SBRMImpl(XMLDocument owner) {
        // Creates an element named SBRM in the sbrm namespace inside the given owner document; use
        // the three-argument constructor for any other name.
        super("SBRM", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    public SBRMImpl(XMLElement node) {
        super(node);
    }

}
