/*
 * Binds the RestoreControlFile element, whose content is one boolean written and read through the
 * node's boolean text accessors. No child elements or attributes are mapped, so the schema array
 * is empty and populateNodeArray is not overridden.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RestoreControlFileImpl extends JaxbNode implements
		RestoreControlFile {

	public RestoreControlFileImpl() {

	}

	public RestoreControlFileImpl(XMLDocument ownerDoc) {

		super("RestoreControlFile", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public RestoreControlFileImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public RestoreControlFileImpl(XMLElement proxy) {

		super(proxy);
	}

	public void setValue(boolean value) {
		super.setJaxbBooleanValue(value);
	}

	public boolean isValue() {

		return super.getJaxbBooleanValue();
	}

	protected Object[] getSchemaObject() {
		return _RestoreControlFile;

	}

	protected static final Object[] _RestoreControlFile = new Object[] {};
}
