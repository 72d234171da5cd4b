// Stand-in for the vendor XML parser's processing-instruction node oracle.xml.parser.v2.XMLPI; hands on to an org.w3c.dom.ProcessingInstruction.
package oracle.xml.parser.v2;

import org.w3c.dom.DOMException;
import org.w3c.dom.ProcessingInstruction;

public class XMLPI extends XMLNode implements ProcessingInstruction {
    protected XMLPI(ProcessingInstruction node) {
        super(node);
    }

    @Override
    public String getTarget() {
        return ((ProcessingInstruction) node).getTarget();
    }

    @Override
    public String getData() {
        return ((ProcessingInstruction) node).getData();
    }

    @Override
    public void setData(String data) throws DOMException {
        ((ProcessingInstruction) node).setData(data);
    }
}
