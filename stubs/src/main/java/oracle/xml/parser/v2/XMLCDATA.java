// Stand-in for the vendor XML parser's CDATA node oracle.xml.parser.v2.XMLCDATA; hands on to an org.w3c.dom.CDATASection.
package oracle.xml.parser.v2;

import org.w3c.dom.CDATASection;

public class XMLCDATA extends XMLText implements CDATASection {
    protected XMLCDATA(CDATASection node) {
        super(node);
    }
}
