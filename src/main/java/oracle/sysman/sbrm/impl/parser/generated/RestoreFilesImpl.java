/*
 * Concrete RestoreFiles element over RestoreFilesTypeImpl. The document-only constructor names the
 * element RestoreFiles in the sbrm namespace, and the others forward their arguments.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RestoreFilesImpl extends RestoreFilesTypeImpl implements
		RestoreFiles {

	public RestoreFilesImpl() {

	}

	public RestoreFilesImpl(XMLDocument ownerDoc) {

		super("RestoreFiles", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public RestoreFilesImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public RestoreFilesImpl(XMLElement proxy) {

		super(proxy);
	}

}
