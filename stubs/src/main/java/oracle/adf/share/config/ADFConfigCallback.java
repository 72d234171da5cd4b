// Stand-in for the ADF interface oracle.adf.share.config.ADFConfigCallback: parses a section of adf-config.xml.
package oracle.adf.share.config;

import java.util.Map;

import org.w3c.dom.Element;

public interface ADFConfigCallback {
    Map parseADFConfiguration(Element element, Map storedResult, ADFConfigParsingContext context);
}
