/*
 * Backs the PointInTimeRecover element in the sbrm namespace with one Calendar value, which the
 * JaxbNode base stores and returns through its calendar accessors. The element has no child
 * elements.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PointInTimeRecoverImpl
    extends JaxbNode
    implements PointInTimeRecover
{
    public PointInTimeRecoverImpl() { }
    
    public PointInTimeRecoverImpl(XMLDocument ownerDoc) {
        super("PointInTimeRecover", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PointInTimeRecoverImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PointInTimeRecoverImpl(XMLElement node) {
        super(node);
    }

    /**
     * Setter for PointInTimeRecover
     */
    
    public void setValue(Calendar value) {
        // The base calendar setter owns the element's content; getValue reads it back through the
        // matching base getter.
        super.setJaxbCalendarValue(value);
    }

    /**
     * Getter for PointInTimeRecover
     */
    
    public Calendar getValue() {
        return super.getJaxbCalendarValue();
    }

    protected static final Object[] _PointInTimeRecover = {
        }
        ;

    protected Object[] getSchemaObject() {
        return _PointInTimeRecover;
    }
}
