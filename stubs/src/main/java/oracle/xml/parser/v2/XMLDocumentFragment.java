// Stand-in for the vendor XML parser's oracle.xml.parser.v2.XMLDocumentFragment; hands on to an org.w3c.dom.DocumentFragment.
package oracle.xml.parser.v2;

import org.w3c.dom.DocumentFragment;

public class XMLDocumentFragment extends XMLNode implements DocumentFragment {
    protected XMLDocumentFragment(DocumentFragment node) {
        super(node);
    }
}
