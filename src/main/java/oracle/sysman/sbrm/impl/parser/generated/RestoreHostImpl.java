/*
 * Concrete RestoreHost element over RestoreHostTypeImpl. The document-only constructor names it
 * RestoreHost in the sbrm namespace, and the rest forward their arguments.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RestoreHostImpl extends RestoreHostTypeImpl implements RestoreHost {

	public RestoreHostImpl() {

	}

	public RestoreHostImpl(XMLDocument ownerDoc) {

		super("RestoreHost", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public RestoreHostImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public RestoreHostImpl(XMLElement proxy) {

		super(proxy);
	}

}
