// Stand-in for the vendor SQL parser's callback oracle.qsma.QsmaParserCallback; holds the parameters the parser hands it.
package oracle.qsma;

import java.util.ArrayList;
import java.util.List;

public class QsmaParserCallback {
    private final List<Object> parameters = new ArrayList<>();

    public Object getParameter(int index) {
        return index < parameters.size() ? parameters.get(index) : null;
    }

    public void setParameter(int index, Object value) {
        while (parameters.size() <= index) {
            parameters.add(null);
        }
        parameters.set(index, value);
    }

    public void processResults(Object tree) throws Exception {
    }

    public void processError(ParseException e) throws Exception {
    }
}
