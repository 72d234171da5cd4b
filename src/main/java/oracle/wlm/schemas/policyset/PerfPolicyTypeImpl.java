package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.wlm.schemas.wlmcommon.PerfObjectiveTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Slot layout: 0 is Description as single text, then 1 PerfObjective, 2 SPDOverride and 3
 * AuthDirective as lists.
 */
public class PerfPolicyTypeImpl extends JaxbNode
	implements PerfPolicyType {

	/**
	 * Constructor for root element.
	 */
	public PerfPolicyTypeImpl() {
		super();
	}

	/**
	 * Constructor from XMLDocument for root element.
	 * @param ownerDoc root document.
	 */
	public PerfPolicyTypeImpl(XMLDocument ownerDoc)  {
		super ("PerfPolicy-type", "http://xmlns.oracle.com/wlm", ownerDoc);
	}

	/**
	 * Constructor from XMLDocument and qualified name.
	 * @param name local name.
	 * @param namespace namespace URI.
	 * @param ownerDoc root document.
	 */
	public PerfPolicyTypeImpl(String name, String namespace, XMLDocument ownerDoc)  {
		super (name, namespace, ownerDoc);
	}


	/**
	 * Constructor for non root element.
	 * @param node organized XMLNode document.
	 */
	public PerfPolicyTypeImpl(XMLElement node) {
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
	* setter for  description element.
	* type    Description.
	*/
	@Override	
	public void setDescription(String value) {		
		String lexval = JaxbDatatypeConverter.printString(value);
		// Description is a child element, not an attribute, so it uses slot 0 and the wlm
		// namespace.
		super.setJaxbElement("Description", "http://xmlns.oracle.com/wlm", lexval, 0);
	}

	/**
	* getter for  description element.
	* type    Description
	*/
	@Override	
	public String getDescription() {
		String lexval = super.getJaxbElement("Description", "http://xmlns.oracle.com/wlm", 0);
		return JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * live list of PerfObjective child elements.
	 */
	@Override
	public List getPerfObjective() {
		// Slots 1 to 3 must keep the same numbers here, in populateNodeArray and in the order of
		// _PerfPolicyType.
		return super.getList("PerfObjective", "http://xmlns.oracle.com/wlm", this, 1);
	}

	/**
	 * live list of SPDOverride child elements.
	 */
	@Override
	public List getSPDOverride() {
		return super.getList("SPDOverride", "http://xmlns.oracle.com/wlm", this, 2);
	}

	/**
	 * live list of AuthDirective child elements.
	 */
	@Override
	public List getAuthDirective() {
		return super.getList("AuthDirective", "http://xmlns.oracle.com/wlm", this, 3);
	}

	/**
	 *  create Java Object from XMLNode.
	 */
	@Override
	public Object createJaxbNode (XMLNode node ) { 

		String name      = node.getLocalName ();
		String namespace = node.getNamespaceURI ();

		if (namespace == null) {
			namespace = "";
		}
		if (name.equals("PerfObjective") && namespace.equals("http://xmlns.oracle.com/wlm")) {
			// PerfObjective comes from the wlmcommon package, while its element name is still
			// matched in the wlm namespace.
			PerfObjectiveTypeImpl obj = new PerfObjectiveTypeImpl((XMLElement) node);
			return obj;
		}
		if (name.equals("SPDOverride") && namespace.equals("http://xmlns.oracle.com/wlm")) {
			SPDOverrideTypeImpl obj = new SPDOverrideTypeImpl((XMLElement) node);
			return obj;
		}
		if (name.equals("AuthDirective") && namespace.equals("http://xmlns.oracle.com/wlm")) {
			AuthDirectiveTypeImpl obj = new AuthDirectiveTypeImpl((XMLElement) node);
			return obj;
		}
		// Names that match none of these, Description among them, go to the base class.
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

			if (name != null && name.equals("Description") && namespace.equals("http://xmlns.oracle.com/wlm")) {
				// Description takes the single slot 0; if it appears more than once, each later
				// one overwrites the earlier.
				super.setNodeArrayValue( 0, n);
			}

			// The checks are independent ifs; a name matches at most one of them, so each child
			// goes to one slot.
			if (name != null && name.equals("PerfObjective") && namespace.equals("http://xmlns.oracle.com/wlm")) {
				super.setNodeVectorValue("PerfObjective", "http://xmlns.oracle.com/wlm", this, 1, n);
			}

			if (name != null && name.equals("SPDOverride") && namespace.equals("http://xmlns.oracle.com/wlm")) {
				super.setNodeVectorValue("SPDOverride", "http://xmlns.oracle.com/wlm", this, 2, n);
			}

			if (name != null && name.equals("AuthDirective") && namespace.equals("http://xmlns.oracle.com/wlm")) {
				super.setNodeVectorValue("AuthDirective", "http://xmlns.oracle.com/wlm", this, 3, n);
			}

			n = (XMLNode) n.getNextSibling ();
			i++;
		}

		super.populateNodeArray (node);
	}

	protected static final Object[] _PerfObjective = {
		};

	protected static final Object[] _SPDOverride = {
		};

	protected static final Object[] _AuthDirective = {
		};

	/**
	 * The order sets the slot numbers: "Description" at 0, then the three list descriptors at 1, 2
	 * and 3.
	 */
	protected static final Object[] _PerfPolicyType = {
		"Description",
		_PerfObjective,
		_SPDOverride,
		_AuthDirective
		};

	/**
	 *   get schema object array.
	 */
	protected Object[] getSchemaObject () {
		return _PerfPolicyType;
	}

}
