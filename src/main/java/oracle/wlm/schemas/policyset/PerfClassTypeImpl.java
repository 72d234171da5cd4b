package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binding for PerfClass-type; slot 0 holds the WorkReqClass list.
 */
public class PerfClassTypeImpl extends JaxbNode
	implements PerfClassType {

	/**
	 * Constructor for root element.
	 */
	public PerfClassTypeImpl() {
		super();
	}

	/**
	 * Constructor from XMLDocument for root element.
	 * @param ownerDoc root document.
	 */
	public PerfClassTypeImpl(XMLDocument ownerDoc)  {
		super ("PerfClass-type", "http://xmlns.oracle.com/wlm", ownerDoc);
	}

	/**
	 * Constructor from XMLDocument and qualified name.
	 * @param name local name.
	 * @param namespace namespace URI.
	 * @param ownerDoc root document.
	 */
	public PerfClassTypeImpl(String name, String namespace, XMLDocument ownerDoc)  {
		super (name, namespace, ownerDoc);
	}


	/**
	 * Constructor for non root element.
	 * @param node organized XMLNode document.
	 */
	public PerfClassTypeImpl(XMLElement node) {
		super(node);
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
	 * live list of WorkReqClass child elements.
	 */
	@Override
	public List getWorkReqClass() {
		// Index 0 must match populateNodeArray and the position of _WorkReqClass in
		// _PerfClassType.
		return super.getList("WorkReqClass", "http://xmlns.oracle.com/wlm", this, 0);
	}

	/**
	 *  create Java Object from XMLNode.
	 */
	@Override
	public Object createJaxbNode (XMLNode node ) { 

		// This assumes an element whose local name is not null.
		String name      = node.getLocalName ();
		String namespace = node.getNamespaceURI ();

		// A missing namespace becomes the empty string, so the compare below fails for it.
		if (namespace == null) {
			namespace = "";
		}
		// Only a WorkReqClass in the wlm namespace becomes a WorkReqClassTypeImpl; everything else
		// goes to the base class.
		if (name.equals("WorkReqClass") && namespace.equals("http://xmlns.oracle.com/wlm")) {
			WorkReqClassTypeImpl obj = new WorkReqClassTypeImpl((XMLElement) node);
			return obj;
		}
		return super.createJaxbNode (node);
	}

	/**
	 * populate NodeArray by every child element of jaxb node.
	 */
	@Override
	public void populateNodeArray(XMLNode node) {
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

			// Matching children are appended to slot 0 in document order.
			if (name != null && name.equals("WorkReqClass") && namespace.equals("http://xmlns.oracle.com/wlm")) {
				super.setNodeVectorValue("WorkReqClass", "http://xmlns.oracle.com/wlm", this, 0, n);
			}

			n = (XMLNode) n.getNextSibling ();
			i++;
		}

		super.populateNodeArray (node);
	}

	protected static final Object[] _WorkReqClass = {
		};

	/**
	 * An entry's position is its slot index: _WorkReqClass sits at 0.
	 */
	protected static final Object[] _PerfClassType = {
		_WorkReqClass
		};

	/**
	 *   get schema object array.
	 */
	protected Object[] getSchemaObject () {
		return _PerfClassType;
	}

}
