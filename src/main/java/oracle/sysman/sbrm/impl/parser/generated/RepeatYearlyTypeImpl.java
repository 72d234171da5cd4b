/*
 * Binds a RepeatYearly element to a Java object whose only content is a repeating list of MonthDay
 * children. When an existing element is wrapped, populateNodeArray walks its direct children and
 * registers each MonthDay in the sbrm namespace in list slot 0. createJaxbNode turns those nodes
 * into MonthDayTypeImpl objects, and getMonthDay serves the list.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RepeatYearlyTypeImpl extends JaxbNode implements RepeatYearlyType {

	public RepeatYearlyTypeImpl() {

	}

	public RepeatYearlyTypeImpl(XMLDocument ownerDoc) {

		super("RepeatYearly", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public RepeatYearlyTypeImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public RepeatYearlyTypeImpl(XMLElement proxy) {

		super(proxy);
	}

	/**
	 * Slot 0 must match the index used in populateNodeArray and the position of _MonthDay in
	 * _RepeatYearlyType.
	 */
	public List getMonthDay() {
		return super.getList("MonthDay",
				"http://www.oracle.com/sbrm", this, 0);
	}

	public Object createJaxbNode(XMLNode node) {
		String localName = node.getLocalName();
		String URI = node.getNamespaceURI();
		if (URI == null)
			URI = "";

		// A null namespace was mapped to an empty string above, so an unqualified MonthDay does
		// not match and goes to the superclass factory with every other node.
		if (localName.equals("MonthDay")
				&& URI.equals("http://www.oracle.com/sbrm")) {

			MonthDayTypeImpl obj = new MonthDayTypeImpl((XMLElement) node);
			return obj;
		}

		return super.createJaxbNode(node);
	}

	public void populateNodeArray(XMLNode node) {
		XMLNode child = (XMLNode) (node.getFirstChild());
		int i = 0;

		while (child != null) {
			String childLocalName = child.getLocalName();
			String childURI = child.getNamespaceURI();

			if (childLocalName == null) {
				child = (XMLNode) (child.getNextSibling());
				i++;
				continue;
			} else if (childURI == null)
				childURI = "";
			if (childLocalName != null && childLocalName.equals("MonthDay")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeVectorValue("MonthDay",
						"http://www.oracle.com/sbrm", this, 0, child);
			}

			child = (XMLNode) (child.getNextSibling());
			i++;
		}
		super.populateNodeArray(node);
	}

	protected Object[] getSchemaObject() {
		return _RepeatYearlyType;
	}

	// Schema fragment(s) for this class
	protected static final Object[] _MonthDay = new Object[] {};

	protected static final Object[] _RepeatYearlyType = new Object[] { _MonthDay };

}
