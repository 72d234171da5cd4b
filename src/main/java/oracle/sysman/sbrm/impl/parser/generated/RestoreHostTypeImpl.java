/*
 * Binds a RestoreHost element with two unqualified string attributes, to and from, and three
 * single text child elements: FromFiles, ToFiles and ToOracleBase. Attribute accessors use
 * setJaxbAttr and getJaxbAttr with an empty namespace. Child accessors use setJaxbElement and
 * getJaxbElement with slots 0, 1 and 2, in the order of _RestoreHostType, and populateNodeArray
 * fills the same slots when an existing element is wrapped. Every value passes through printString
 * on the way in and parseString on the way out.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RestoreHostTypeImpl extends JaxbNode implements RestoreHostType {

	public RestoreHostTypeImpl() {

	}

	public RestoreHostTypeImpl(XMLDocument ownerDoc) {

		super("RestoreHost", "http://www.oracle.com/sbrm", ownerDoc);
	}

	public RestoreHostTypeImpl(String namespaceURI, String xmlName,
			XMLDocument ownerDoc) {

		super(namespaceURI, xmlName, ownerDoc);
	}

	public RestoreHostTypeImpl(XMLElement proxy) {

		super(proxy);
	}

	/**
	 * to and from are attributes with no namespace, unlike the three child elements, which carry
	 * the sbrm namespace.
	 */
	public void setTo(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("to", "", lexval);
	}

	public String getTo() {
		String lexval = super.getJaxbAttr("to", "");

		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setFrom(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("from", "", lexval);
	}

	public String getFrom() {
		String lexval = super.getJaxbAttr("from", "");

		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * FromFiles is stored as element text in slot 0 under the sbrm namespace, and getFromFiles
	 * must use the same name, namespace and slot.
	 */
	public void setFromFiles(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbElement("FromFiles", "http://www.oracle.com/sbrm", lexval,
				0);
	}

	public String getFromFiles() {
		String lexval = super
				.getJaxbElement("FromFiles", "http://www.oracle.com/sbrm", 0);

		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * ToFiles uses slot 1, the second name in _RestoreHostType.
	 */
	public void setToFiles(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbElement("ToFiles", "http://www.oracle.com/sbrm", lexval, 1);
	}

	public String getToFiles() {
		String lexval = super
				.getJaxbElement("ToFiles", "http://www.oracle.com/sbrm", 1);

		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * ToOracleBase uses slot 2, the last entry of _RestoreHostType.
	 */
	public void setToOracleBase(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbElement("ToOracleBase", "http://www.oracle.com/sbrm",
				lexval, 2);
	}

	public String getToOracleBase() {
		String lexval = super.getJaxbElement("ToOracleBase",
				"http://www.oracle.com/sbrm", 2);

		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * Matches FromFiles, ToFiles and ToOracleBase children to slots 0, 1 and 2 before the
	 * superclass sees the node. Any other element child matches no branch and is only stepped
	 * over.
	 */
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
			if (childLocalName != null
					&& childLocalName.equals("FromFiles")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(0, child);
			}
			if (childLocalName != null && childLocalName.equals("ToFiles")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(1, child);
			}
			if (childLocalName != null
					&& childLocalName.equals("ToOracleBase")
					&& childURI.equals("http://www.oracle.com/sbrm")) {
				super.setNodeArrayValue(2, child);
			}

			child = (XMLNode) (child.getNextSibling());
			i++;
		}
		super.populateNodeArray(node);
	}

	protected Object[] getSchemaObject() {
		return _RestoreHostType;

	}

	/**
	 * Position here is the slot number: FromFiles 0, ToFiles 1, ToOracleBase 2, the same numbers
	 * the accessors and populateNodeArray pass.
	 */
	protected static final Object[] _RestoreHostType = new Object[] { "FromFiles",
			"ToFiles", "ToOracleBase", };
}
