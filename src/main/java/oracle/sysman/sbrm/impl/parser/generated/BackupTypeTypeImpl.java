/*
 * Maps a BackupType element to typed Java values: a name attribute with no namespace and two
 * boolean child elements in the sbrm namespace. Each setter turns the Java value into its lexical
 * string with JaxbDatatypeConverter and stores it through the JaxbNode base class. Each getter
 * reads the string back by the same name, namespace and slot and parses it. Slots 0 and 1 are
 * positions in the _BackupTypeType array returned by getSchemaObject, and populateNodeArray fills
 * those same slots from an existing element's children, so all three must stay aligned.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BackupTypeTypeImpl
    extends JaxbNode implements
                                BackupTypeType {

    /**
     * Constructor
     */
    public BackupTypeTypeImpl() {
    }

    /**
     * Constructor
     */
    public BackupTypeTypeImpl(XMLDocument ownerDoc) {
        this("BackupType",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupTypeTypeImpl(String name,
                              String namespace,
                              XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupTypeTypeImpl(XMLElement node) {
        super(node);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setName
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets name
     */
    public void setName(String value) {
        /*
         * Print the value
         */
        String lexval = null;
        // The name is stored as an attribute with an empty namespace rather than as a child
        // element, so it takes no schema slot and has no entry in _BackupTypeType.
        lexval = JaxbDatatypeConverter.printString(value);
        /*
         * Set it to the document.
         */
        super.setJaxbAttr("name","", lexval);
    }

    /**
     * Get name
     */
    public String getName() {
        /*
         * Gets the value out of the document
         */
        String lexval = super.getJaxbAttr("name","");
        /*
         * Parse the lexical value
         */
        return JaxbDatatypeConverter.parseString(lexval);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setUseFullAsLevel0Backup
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets UseFullAsLevel0Backup
     */
    public void setUseFullAsLevel0Backup(boolean value) {
        /*
         * Print the value
         */
        String lexval = null;
        // Slot 0 matches "UseFullAsLevel0Backup" at index 0 of _BackupTypeType; passing true
        // stores the lexical form "true".
        lexval = JaxbDatatypeConverter.printBoolean(value);
        /*
         * Set it to the document.
         */
        super.setJaxbElement("UseFullAsLevel0Backup","http://www.oracle.com/sbrm", 
                             lexval, 0);
    }

    /**
     * Get UseFullAsLevel0Backup
     */
    public boolean isUseFullAsLevel0Backup() {
        /*
         * Gets the value out of the document
         */
        String lexval = super.getJaxbElement("UseFullAsLevel0Backup","http://www.oracle.com/sbrm",0);
        /*
         * Parse the lexical value
         */
        return JaxbDatatypeConverter.parseBoolean(lexval);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setApplyChangeToImageCopy
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets ApplyChangeToImageCopy
     */
    public void setApplyChangeToImageCopy(boolean value) {
        /*
         * Print the value
         */
        String lexval = null;
        // Slot 1 is ApplyChangeToImageCopy's index in _BackupTypeType; giving it slot 0 would make
        // both boolean accessors address the same slot.
        lexval = JaxbDatatypeConverter.printBoolean(value);
        /*
         * Set it to the document.
         */
        super.setJaxbElement("ApplyChangeToImageCopy","http://www.oracle.com/sbrm", 
                             lexval, 1);
    }

    /**
     * Get ApplyChangeToImageCopy
     */
    public boolean isApplyChangeToImageCopy() {
        /*
         * Gets the value out of the document
         */
        String lexval = super.getJaxbElement("ApplyChangeToImageCopy","http://www.oracle.com/sbrm",1);
        /*
         * Parse the lexical value
         */
        return JaxbDatatypeConverter.parseBoolean(lexval);
    }

  /**
   * Populate the elements in the schema node array
   */
  public void populateNodeArray(XMLNode node) {

    // Walks the direct children in document order and records each child whose local name and
    // namespace match a schema entry into that entry's slot.
    XMLNode n = (XMLNode) node.getFirstChild();
    int i=0;
    while (n != null){
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children with no local name are skipped without matching, such as text and comment nodes
      // or nodes created without namespace support.
      if (name == null){
        n = (XMLNode) n.getNextSibling();
	i++;
	continue;
      }
      // A missing namespace becomes "" so the equals checks below cannot throw; such a child never
      // matches, because every entry here requires the sbrm namespace.
      if (namespace == null){
	namespace = "";
      }
      // If the element appears more than once, setNodeArrayValue is called again for slot 0 on
      // each match, in document order.
      if ((name != null) && (name.equals("UseFullAsLevel0Backup"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(0,n);
      }
      if ((name != null) && (name.equals("ApplyChangeToImageCopy"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(1,n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // The base class's own population runs only after this type's slots are set.
    super.populateNodeArray(node);
  }

    /**
     * The index order fixes the slot numbers: 0 is UseFullAsLevel0Backup and 1 is
     * ApplyChangeToImageCopy. Appending an entry keeps the existing slots, but inserting one
     * shifts them.
     */
    protected static final Object[] _BackupTypeType = {
        "UseFullAsLevel0Backup", 
        "ApplyChangeToImageCopy"
    };

    protected Object[] getSchemaObject() { return _BackupTypeType; }

}
