package oracle.portal.wcs.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers of the clipping definitions.
 */
public class XmlUtil {

    private XmlUtil() {
    }

    /**
     * @return the text of the CDATA sections (and plain text) among the nodes, joined; null when
     *         there is none
     */
    public static String getCDATAVal(NodeList nodes) {
        if (nodes == null || nodes.getLength() == 0) {
            return null;
        }
        StringBuffer sb = null;
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            short type = n.getNodeType();
            if (type == Node.CDATA_SECTION_NODE || type == Node.TEXT_NODE) {
                if (sb == null) {
                    sb = new StringBuffer();
                }
                sb.append(n.getNodeValue());
            }
        }
        return sb == null ? null : sb.toString();
    }
}
