// Stand-in for the vendor XML parser's comment node oracle.xml.parser.v2.XMLComment; hands on to an org.w3c.dom.Comment.
package oracle.xml.parser.v2;

import org.w3c.dom.Comment;

public class XMLComment extends CharData implements Comment {
    protected XMLComment(Comment node) {
        super(node);
    }
}
