/*
 * A loaded document that can validate itself, report its type and root element, and marshal to a
 * file or string.
 */
package oracle.sysman.wlm.client;

import java.io.File;

import javax.xml.bind.Element;

public interface WLMDocument {

	void validate() throws WLMLibException;
	
	WLMDocumentType getDocumentType();
	
	Element getRootNode();
	
	void marshalToFile(File f) throws WLMLibException;
	
	String marshalToString() throws WLMLibException;
}
