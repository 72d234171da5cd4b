package oracle.portal.wcs.repository;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helpers that write the child elements of a clipping definition, in the clipping namespace.
 */
public class ClippingDef {

    static final String NAMESPACE = "http://xmlns.oracle.com/webclipping";

    private ClippingDef() {
    }

    /**
     * Appends &lt;tag&gt;value&lt;/tag&gt; to the parent; with a null value the element is empty.
     */
    public static Element addTextTag(Document doc, Element parent, String tag, String value) {
        Element el = doc.createElementNS(NAMESPACE, tag);
        if (value != null) {
            el.appendChild(doc.createTextNode(value));
        }
        parent.appendChild(el);
        return el;
    }

    /**
     * Appends &lt;tag&gt;&lt;![CDATA[value]]&gt;&lt;/tag&gt; to the parent; with a null value the
     * element is empty. A value holding "]]&gt;" is split over several CDATA sections.
     */
    public static Element addCDATATag(Document doc, Element parent, String tag, String value) {
        Element el = doc.createElementNS(NAMESPACE, tag);
        if (value != null) {
            String rest = value;
            int idx;
            while ((idx = rest.indexOf("]]>")) >= 0) {
                el.appendChild(doc.createCDATASection(rest.substring(0, idx + 2)));
                rest = rest.substring(idx + 2);
            }
            el.appendChild(doc.createCDATASection(rest));
        }
        parent.appendChild(el);
        return el;
    }
}
