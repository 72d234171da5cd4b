/*
 * Maps a credentials element to a user name, a nested Password object, a password key file value
 * and an algorithm string, all children in the sbrm namespace. The three string fields go through
 * JaxbDatatypeConverter and the base class's setJaxbElement and getJaxbElement. Password is a
 * complex child handled by setElement and getElement with a fresh PasswordTypeImpl. Slots 0 to 3
 * mirror the order of _BasicCredentialsType, and populateNodeArray fills them from an existing
 * element. BasicCredentialsWithRoleTypeImpl extends this class and appends Role at slot 4.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BasicCredentialsTypeImpl
    extends JaxbNode implements
                                BasicCredentialsType {

    /**
     * Constructor
     */
    public BasicCredentialsTypeImpl() {
    }

    /**
     * Constructor
     */
    public BasicCredentialsTypeImpl(XMLDocument ownerDoc) {
        // Names the new element "BasicCredentialsType", unlike BasicCredentialsImpl, which uses
        // "BasicCredentials".
        this("BasicCredentialsType",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsTypeImpl(String name,
                                    String namespace,
                                    XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsTypeImpl(XMLElement node) {
        super(node);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setUser
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets User
     */
    public void setUser(String value) {
        /*
         * Print the value
         */
        String lexval = null;
        // Stored as the User child in slot 0, which is index 0 of _BasicCredentialsType.
        lexval = JaxbDatatypeConverter.printString(value);
        /*
         * Set it to the document.
         */
        super.setJaxbElement("User","http://www.oracle.com/sbrm", 
                             lexval, 0);
    }

    /**
     * Get User
     */
    public String getUser() {
        /*
         * Gets the value out of the document
         */
        String lexval = super.getJaxbElement("User","http://www.oracle.com/sbrm",0);
        /*
         * Parse the lexical value
         */
        return JaxbDatatypeConverter.parseString(lexval);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setPassword
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets Password
     */
    public void setPassword(PasswordType value) {
        // Password is kept as a nested element rather than a lexical string. The argument must
        // extend JaxbNode, for example PasswordTypeImpl, or the cast throws ClassCastException.
        super.setElement("Password", "http://www.oracle.com/sbrm", 
                         (JaxbNode)value, 1);
    }

    /**
     * Get Password
     */
    public PasswordType getPassword() {
        /*
         * Gets the value out of the document
         */
        PasswordTypeImpl obj = new PasswordTypeImpl(this.getOwnerDocument());
        // A new PasswordTypeImpl bound to this node's owner document is built on every call and
        // passed with slot 1.
        return (PasswordType)super.getElement("Password", "http://www.oracle.com/sbrm",obj, 1);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setPasswordKeyFile
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets PasswordKeyFile
     */
    public void setPasswordKeyFile(String value) {
        /*
         * Print the value
         */
        String lexval = null;
        // Slot 2 matches "PasswordKeyFile" at index 2 of the schema array.
        lexval = JaxbDatatypeConverter.printString(value);
        /*
         * Set it to the document.
         */
        super.setJaxbElement("PasswordKeyFile","http://www.oracle.com/sbrm", 
                             lexval, 2);
    }

    /**
     * Get PasswordKeyFile
     */
    public String getPasswordKeyFile() {
        /*
         * Gets the value out of the document
         */
        String lexval = super.getJaxbElement("PasswordKeyFile","http://www.oracle.com/sbrm",2);
        /*
         * Parse the lexical value
         */
        return JaxbDatatypeConverter.parseString(lexval);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setAlgorithm
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets Algorithm
     */
    public void setAlgorithm(String value) {
        /*
         * Print the value
         */
        String lexval = null;
        // Slot 3 is the last index of _BasicCredentialsType, so subclass fields number from 4.
        lexval = JaxbDatatypeConverter.printString(value);
        /*
         * Set it to the document.
         */
        super.setJaxbElement("Algorithm","http://www.oracle.com/sbrm", 
                             lexval, 3);
    }

    /**
     * Get Algorithm
     */
    public String getAlgorithm() {
        /*
         * Gets the value out of the document
         */
        String lexval = super.getJaxbElement("Algorithm","http://www.oracle.com/sbrm",3);
        /*
         * Parse the lexical value
         */
        return JaxbDatatypeConverter.parseString(lexval);
    }

  /**
   * Populate the elements in the schema node array
   */
  public void populateNodeArray(XMLNode node) {

    // Indexes the direct children by local name and namespace. For example, an sbrm-namespace
    // child named Algorithm lands in slot 3, while a child named Role is not matched here.
    XMLNode n = (XMLNode) node.getFirstChild();
    int i=0;
    while (n != null){
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Unnamed nodes such as text are skipped before any name comparison.
      if (name == null){
        n = (XMLNode) n.getNextSibling();
	i++;
	continue;
      }
      // A null namespace is compared as "", so it matches none of the sbrm entries instead of
      // throwing.
      if (namespace == null){
	namespace = "";
      }
      if ((name != null) && (name.equals("User"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(0,n);
      }
      if ((name != null) && (name.equals("Password"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(1,n);
      }
      if ((name != null) && (name.equals("PasswordKeyFile"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(2,n);
      }
      if ((name != null) && (name.equals("Algorithm"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(3,n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // JaxbNode's population runs after slots 0 to 3 are recorded.
    super.populateNodeArray(node);
  }

    /**
     * The order defines slots 0 to 3. BasicCredentialsWithRoleTypeImpl repeats these four names in
     * the same order, so reordering here means reordering there too.
     */
    protected static final Object[] _BasicCredentialsType = {
        "User", 
        "Password", 
        "PasswordKeyFile", 
        "Algorithm"
    };

    protected Object[] getSchemaObject() { return _BasicCredentialsType; }

}
