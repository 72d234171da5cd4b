/*
 * Static entry points that turn XML from a string or file into a WLMDocument of the requested
 * type, delegating to JAXBHelper.
 */
package oracle.sysman.wlm.client;

import java.io.File;

public class WLMDocumentFactory {

	public static WLMDocument unmarshalFromString(String s, WLMDocumentType docType) throws WLMLibException {
		return JAXBHelper.unmarshalFromString(s, docType);
	}
	
	public static WLMDocument unmarshalFromFile(File f, WLMDocumentType docType) throws WLMLibException {
		return JAXBHelper.unmarshalFromFile(f, docType);
	}
	
}
