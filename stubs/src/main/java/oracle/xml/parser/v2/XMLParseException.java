// Stand-in for the vendor XML parser's oracle.xml.parser.v2.XMLParseException; a SAXParseException that can carry several messages.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException {
    private static final long serialVersionUID = 1L;
    private final List<SAXParseException> messages = new ArrayList<>();

    public XMLParseException(String message, String publicId, String systemId, int line, int column) {
        super(message, publicId, systemId, line, column);
        messages.add(this);
    }

    public XMLParseException(SAXParseException cause) {
        super(cause.getMessage(), cause.getPublicId(), cause.getSystemId(), cause.getLineNumber(),
                cause.getColumnNumber(), cause);
        messages.add(cause);
    }

    void addMessage(SAXParseException e) {
        messages.add(e);
    }

    public int getNumMessages() {
        return messages.size();
    }

    public String getMessage(int index) {
        return messages.get(index).getMessage();
    }

    public int getLineNumber(int index) {
        return messages.get(index).getLineNumber();
    }

    public int getColumnNumber(int index) {
        return messages.get(index).getColumnNumber();
    }

    public String getSystemId(int index) {
        return messages.get(index).getSystemId();
    }

    public String formatErrorMessage(int index) {
        SAXParseException e = messages.get(index);
        return (e.getSystemId() == null ? "" : e.getSystemId()) + "<" + e.getLineNumber() + ":" + e.getColumnNumber()
                + "> " + e.getMessage();
    }
}
