/*
 * Concrete ResourceWaitTime element over ResourceWaitTimeTypeImpl. The document-only constructor
 * fixes the name ResourceWaitTime in the sbrm namespace, and the others forward their arguments
 * unchanged.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ResourceWaitTimeImpl extends ResourceWaitTimeTypeImpl implements
		ResourceWaitTime {

	public ResourceWaitTimeImpl() {

	}

	public ResourceWaitTimeImpl(XMLDocument ownerDoc) {

		super("ResourceWaitTime", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public ResourceWaitTimeImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public ResourceWaitTimeImpl(XMLElement proxy) {

		super(proxy);
	}

}
