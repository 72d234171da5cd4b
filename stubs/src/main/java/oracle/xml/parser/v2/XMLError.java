// Stand-in for the vendor XML parser's error collector oracle.xml.parser.v2.XMLError; keeps the parse or validation errors reported to it.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

public class XMLError {
    private final List<SAXParseException> errors = new ArrayList<>();

    public void add(SAXParseException e) {
        errors.add(e);
    }

    public int getNumMessages() {
        return errors.size();
    }

    /** Index of the first error, or -1 when there is none. */
    public int getFirstError() {
        return errors.isEmpty() ? -1 : 0;
    }

    public String getMessage(int index) {
        return index < 0 || index >= errors.size() ? null : errors.get(index).getMessage();
    }

    public int getLineNumber(int index) {
        return errors.get(index).getLineNumber();
    }

    public int getColumnNumber(int index) {
        return errors.get(index).getColumnNumber();
    }

    public String getSystemId(int index) {
        return errors.get(index).getSystemId();
    }

    public void flushErrors() {
        errors.clear();
    }

    public XMLParseException toException() {
        XMLParseException e = new XMLParseException(errors.get(0));
        for (int i = 1; i < errors.size(); i++) {
            e.addMessage(errors.get(i));
        }
        return e;
    }
}
