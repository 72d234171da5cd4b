package oracle.wlm.schemas.policyset;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binding for the Generated-type element; it has only two attributes, timeStamp and byUser, and no
 * child elements.
 */
public class GeneratedTypeImpl extends JaxbNode
	implements GeneratedType {

	/**
	 * Constructor for root element.
	 */
	public GeneratedTypeImpl() {
		super();
	}

	/**
	 * Constructor from XMLDocument for root element.
	 * @param ownerDoc root document.
	 */
	public GeneratedTypeImpl(XMLDocument ownerDoc)  {
		// The element name and namespace used here are also the ones
		// ObjectFactory.createGeneratedType relies on.
		super ("Generated-type", "http://xmlns.oracle.com/wlm", ownerDoc);
	}

	/**
	 * Constructor from XMLDocument and qualified name.
	 * @param name local name.
	 * @param namespace namespace URI.
	 * @param ownerDoc root document.
	 */
	public GeneratedTypeImpl(String name, String namespace, XMLDocument ownerDoc)  {
		super (name, namespace, ownerDoc);
	}


	/**
	 * Constructor for non root element.
	 * @param node organized XMLNode document.
	 */
	public GeneratedTypeImpl(XMLElement node) {
		super(node);
	}

	/**
	* setter for  timeStamp attribute.
	* type     dateTime.
	*/
	@Override
	public void setTimeStamp(Calendar value) {
		// The Calendar is stored as its lexical dateTime text; getTimeStamp parses that text back
		// on every call.
		String lexval = JaxbDatatypeConverter.printDateTime(value);
		super.setJaxbAttr("timeStamp", "", lexval);
	}

	/**
	* getter for  timeStamp attribute.
	* type     dateTime.
	*/
	@Override
	public Calendar getTimeStamp() {
		String lexval = super.getJaxbAttr("timeStamp", "");
		return JaxbDatatypeConverter.parseDateTime(lexval);
	}

	/**
	* setter for  byUser attribute.
	* type     string.
	*/
	@Override
	public void setByUser(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("byUser", "", lexval);
	}

	/**
	* getter for  byUser attribute.
	* type     string.
	*/
	@Override
	public String getByUser() {
		String lexval = super.getJaxbAttr("byUser", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * populate NodeArray by every child element of jaxb node.
	 */
	@Override
	public void populateNodeArray(XMLNode node) {
		// The walk records no child, because this type has none; the index i is advanced but never
		// read.
		XMLNode n    = (XMLNode) node.getFirstChild ();
		int     i = 0;

		while (n != null) {
			String name = n.getLocalName ();
			String namespace = n.getNamespaceURI ();

			if (name == null) {
				n = (XMLNode) n.getNextSibling ();
				i++;

				continue;
			}

			if (namespace == null) {
				namespace = "";
			}


			n = (XMLNode) n.getNextSibling ();
			i++;
		}

		super.populateNodeArray (node);
	}

	/**
	 * Empty because no child slot is declared, so the node array has nothing to index.
	 */
	protected static final Object[] _GeneratedType = {
		};

	/**
	 *   get schema object array.
	 */
	protected Object[] getSchemaObject () {
		return _GeneratedType;
	}

}
