package oracle.wlm.schemas.policyset;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binding for Knob-type; both properties are attributes in no namespace, hence the empty second
 * argument.
 */
public class KnobTypeImpl extends JaxbNode
	implements KnobType {

	/**
	 * Constructor for root element.
	 */
	public KnobTypeImpl() {
		super();
	}

	/**
	 * Constructor from XMLDocument for root element.
	 * @param ownerDoc root document.
	 */
	public KnobTypeImpl(XMLDocument ownerDoc)  {
		super ("Knob-type", "http://xmlns.oracle.com/wlm", ownerDoc);
	}

	/**
	 * Constructor from XMLDocument and qualified name.
	 * @param name local name.
	 * @param namespace namespace URI.
	 * @param ownerDoc root document.
	 */
	public KnobTypeImpl(String name, String namespace, XMLDocument ownerDoc)  {
		super (name, namespace, ownerDoc);
	}


	/**
	 * Constructor for non root element.
	 * @param node organized XMLNode document.
	 */
	public KnobTypeImpl(XMLElement node) {
		super(node);
	}

	/**
	* setter for  authorized attribute.
	* type     boolean.
	*/
	@Override
	public void setAuthorized(boolean value) {
		// The boolean becomes its lexical form before storage; isAuthorized parses the stored text
		// back each time.
		String lexval = JaxbDatatypeConverter.printBoolean(value);
		super.setJaxbAttr("authorized", "", lexval);
	}

	/**
	* getter for  authorized attribute.
	* type     boolean.
	*/
	@Override
	public boolean isAuthorized() {
		// The value comes from the attribute text on every call, so a change made straight in the
		// DOM shows up here.
		String lexval = super.getJaxbAttr("authorized", "");
		return JaxbDatatypeConverter.parseBoolean(lexval);
	}

	/**
	* setter for  name attribute.
	* type     string.
	*/
	@Override
	public void setName(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("name", "", lexval);
	}

	/**
	* getter for  name attribute.
	* type     string.
	*/
	@Override
	public String getName() {
		String lexval = super.getJaxbAttr("name", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * populate NodeArray by every child element of jaxb node.
	 */
	@Override
	public void populateNodeArray(XMLNode node) {
		// Knob-type has no child elements, so this loop only skips siblings before the base class
		// runs.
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
	 * No child slots are declared for this type.
	 */
	protected static final Object[] _KnobType = {
		};

	/**
	 *   get schema object array.
	 */
	protected Object[] getSchemaObject () {
		return _KnobType;
	}

}
