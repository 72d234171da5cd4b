/*
 * Declares a stateless class whose two constructors and validate method do nothing and whose toXML
 * returns null.
 */
package oracle.sysman.wlm.xml.rescallocinput;

import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMLibException;

public class MetricSelectors {

	public MetricSelectors() {
	}

	public MetricSelectors(WLMDocument myXMLDocument) throws WLMLibException {
	}
	
	public void validate() throws WLMLibException {
	}
	
	public String toXML(){
		return null;
	}

}
