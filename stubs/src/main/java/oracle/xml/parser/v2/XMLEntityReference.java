// Stand-in for the vendor XML parser's entity reference node oracle.xml.parser.v2.XMLEntityReference; hands on to an org.w3c.dom.EntityReference.
package oracle.xml.parser.v2;

import org.w3c.dom.EntityReference;

public class XMLEntityReference extends XMLNode implements EntityReference {
    protected XMLEntityReference(EntityReference node) {
        super(node);
    }
}
