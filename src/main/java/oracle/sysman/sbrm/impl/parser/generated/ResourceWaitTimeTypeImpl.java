/*
 * Maps a ResourceWaitTime element whose text content is a long and whose timeUnit attribute is a
 * string. The value goes through the node's long text accessors. The unit is converted with
 * JaxbDatatypeConverter and stored as an attribute with no namespace. The schema array is empty,
 * so populateNodeArray matches no child before handing the node to the superclass.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ResourceWaitTimeTypeImpl extends JaxbNode implements
		ResourceWaitTimeType {

	public ResourceWaitTimeTypeImpl() {

	}

	public ResourceWaitTimeTypeImpl(XMLDocument ownerDoc) {

		super("ResourceWaitTime", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public ResourceWaitTimeTypeImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public ResourceWaitTimeTypeImpl(XMLElement proxy) {

		super(proxy);
	}

	public void setValue(long value) {
		super.setJaxbLongValue(value);
	}

	public long getValue() {

		return super.getJaxbLongValue();
	}

	public void setTimeUnit(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		// The empty namespace argument makes timeUnit an unqualified attribute, and getTimeUnit
		// must read it with the same empty namespace.
		super.setJaxbAttr("timeUnit", "", lexval);
	}

	public String getTimeUnit() {
		String lexval = super.getJaxbAttr("timeUnit", "");

		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void populateNodeArray(XMLNode node) {
		XMLNode child = (XMLNode) (node.getFirstChild());
		int i = 0;

		while (child != null) {
			String childLocalName = child.getLocalName();
			String childURI = child.getNamespaceURI();

			// Children without a local name are stepped over, and no other child is matched
			// either, since this element maps no child elements.
			if (childLocalName == null) {
				child = (XMLNode) (child.getNextSibling());
				i++;
				continue;
			} else if (childURI == null)
				childURI = "";

			child = (XMLNode) (child.getNextSibling());
			i++;
		}
		super.populateNodeArray(node);
	}

	protected Object[] getSchemaObject() {
		return _ResourceWaitTimeType;

	}

	protected static final Object[] _ResourceWaitTimeType = new Object[] {};
}
