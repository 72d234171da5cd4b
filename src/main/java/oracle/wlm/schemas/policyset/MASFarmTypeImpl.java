package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binding for MASFarm-type; its only child slot, index 0, holds the SvrPool list.
 */
public class MASFarmTypeImpl extends JaxbNode
	implements MASFarmType {

	/**
	 * Constructor for root element.
	 */
	public MASFarmTypeImpl() {
		super();
	}

	/**
	 * Constructor from XMLDocument for root element.
	 * @param ownerDoc root document.
	 */
	public MASFarmTypeImpl(XMLDocument ownerDoc)  {
		super ("MASFarm-type", "http://xmlns.oracle.com/wlm", ownerDoc);
	}

	/**
	 * Constructor from XMLDocument and qualified name.
	 * @param name local name.
	 * @param namespace namespace URI.
	 * @param ownerDoc root document.
	 */
	public MASFarmTypeImpl(String name, String namespace, XMLDocument ownerDoc)  {
		super (name, namespace, ownerDoc);
	}


	/**
	 * Constructor for non root element.
	 * @param node organized XMLNode document.
	 */
	public MASFarmTypeImpl(XMLElement node) {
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
	 * live list of SvrPool child elements.
	 */
	@Override
	public List getSvrPool() {
		// Slot 0 must agree with the index used in populateNodeArray and with the position of
		// _SvrPool in _MASFarmType.
		return super.getList("SvrPool", "http://xmlns.oracle.com/wlm", this, 0);
	}

	/**
	 *  create Java Object from XMLNode.
	 */
	@Override
	public Object createJaxbNode (XMLNode node ) { 

		// getLocalName is not null-checked here, so this assumes an element node;
		// populateNodeArray skips unnamed nodes before any match.
		String name      = node.getLocalName ();
		String namespace = node.getNamespaceURI ();

		// A node with no namespace is mapped to the empty string so equals never runs on null.
		if (namespace == null) {
			namespace = "";
		}
		// Only a SvrPool in the wlm namespace is wrapped as SvrPoolTypeImpl; a SvrPool with any
		// other namespace goes to the base class.
		if (name.equals("SvrPool") && namespace.equals("http://xmlns.oracle.com/wlm")) {
			SvrPoolTypeImpl obj = new SvrPoolTypeImpl((XMLElement) node);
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

			// Each matching child is appended to vector slot 0 in document order, so three SvrPool
			// children give a list of three.
			if (name != null && name.equals("SvrPool") && namespace.equals("http://xmlns.oracle.com/wlm")) {
				super.setNodeVectorValue("SvrPool", "http://xmlns.oracle.com/wlm", this, 0, n);
			}

			n = (XMLNode) n.getNextSibling ();
			i++;
		}

		// The subclass fills its own slots first and then hands the node to the base class.
		super.populateNodeArray (node);
	}

	protected static final Object[] _SvrPool = {
		};

	/**
	 * The array position of each entry is its slot index: _SvrPool sits at 0.
	 */
	protected static final Object[] _MASFarmType = {
		_SvrPool
		};

	/**
	 *   get schema object array.
	 */
	protected Object[] getSchemaObject () {
		return _MASFarmType;
	}

}
