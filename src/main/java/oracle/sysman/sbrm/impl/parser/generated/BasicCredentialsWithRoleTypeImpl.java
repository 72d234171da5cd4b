/*
 * Adds a Role child element to the credentials mapping inherited from BasicCredentialsTypeImpl.
 * The four inherited fields keep slots 0 to 3, and Role takes slot 4. Its populateNodeArray
 * records only Role, then defers to the parent's override, which records the other four before
 * reaching JaxbNode. Its schema array lists all five names, so the slot numbers line up in both
 * classes.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BasicCredentialsWithRoleTypeImpl
    extends BasicCredentialsTypeImpl implements
                                BasicCredentialsWithRoleType {

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleTypeImpl() {
    }

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleTypeImpl(XMLDocument ownerDoc) {
        this("BasicCredentialsWithRoleType",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleTypeImpl(String name,
                                            String namespace,
                                            XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleTypeImpl(XMLElement node) {
        super(node);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setRole
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets Role
     */
    public void setRole(String value) {
        /*
         * Print the value
         */
        String lexval = null;
        // Slot 4 follows the parent's last slot 3 and equals Role's index in
        // _BasicCredentialsWithRoleType.
        lexval = JaxbDatatypeConverter.printString(value);
        /*
         * Set it to the document.
         */
        super.setJaxbElement("Role","http://www.oracle.com/sbrm", 
                             lexval, 4);
    }

    /**
     * Get Role
     */
    public String getRole() {
        /*
         * Gets the value out of the document
         */
        String lexval = super.getJaxbElement("Role","http://www.oracle.com/sbrm",4);
        /*
         * Parse the lexical value
         */
        return JaxbDatatypeConverter.parseString(lexval);
    }

  /**
   * Populate the elements in the schema node array
   */
  public void populateNodeArray(XMLNode node) {
    // Only an sbrm-namespace child named Role is matched in this loop, so the super call below is
    // needed to fill User, Password, PasswordKeyFile and Algorithm.
    XMLNode n = (XMLNode) node.getFirstChild();
    int i=0;
    while (n != null){
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null){
        n = (XMLNode) n.getNextSibling();
	i++;
	continue;
      }
      if (namespace == null){
	namespace = "";
      }
      if ((name != null) && (name.equals("Role"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(4,n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // Calls BasicCredentialsTypeImpl.populateNodeArray, which walks the same children again for
    // slots 0 to 3.
    super.populateNodeArray(node);
  }

    /**
     * Restates the parent's four names first so that Role sits at index 4; getSchemaObject returns
     * this array instead of the parent's.
     */
    protected static final Object[] _BasicCredentialsWithRoleType = {
        "User", 
        "Password", 
        "PasswordKeyFile", 
        "Algorithm", 
        "Role"
    };

    protected Object[] getSchemaObject() { return _BasicCredentialsWithRoleType; }

}
