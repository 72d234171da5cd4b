/*
 * Exposes the three complex children of a Backups element, Objects, BackupOptions and
 * BackupConfiguration in the sbrm namespace, as typed objects. Setters cast the value to JaxbNode
 * and pass it to the base class's setElement with a fixed slot. Getters build a fresh
 * implementation object in this node's owner document and pass it with the same slot to
 * getElement, casting the result to the interface type. Slots 0 to 2 follow the order of
 * _BackupsType, which populateNodeArray also uses when it indexes an existing element's children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BackupsTypeImpl
    extends JaxbNode implements
                                BackupsType {

    /**
     * Constructor
     */
    public BackupsTypeImpl() {
    }

    /**
     * Constructor
     */
    public BackupsTypeImpl(XMLDocument ownerDoc) {
        this("Backups",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupsTypeImpl(String name,
                           String namespace,
                           XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupsTypeImpl(XMLElement node) {
        super(node);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setObjects
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets Objects
     */
    public void setObjects(ObjectsType value) {
        // The cast requires the argument to extend JaxbNode, for example ObjectsTypeImpl. Any
        // other ObjectsType implementation throws ClassCastException, while null passes through
        // the cast.
        super.setElement("Objects", "http://www.oracle.com/sbrm", 
                         (JaxbNode)value, 0);
    }

    /**
     * Get Objects
     */
    public ObjectsType getObjects() {
        /*
         * Gets the value out of the document
         */
        ObjectsTypeImpl obj = new ObjectsTypeImpl(this.getOwnerDocument());
        // A new ObjectsTypeImpl is created on every call, before it is known whether an Objects
        // child exists.
        return (ObjectsType)super.getElement("Objects", "http://www.oracle.com/sbrm",obj, 0);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setBackupOptions
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets BackupOptions
     */
    public void setBackupOptions(BackupOptionsType value) {
        // Slot 1 pairs with "BackupOptions" at index 1 of _BackupsType.
        super.setElement("BackupOptions", "http://www.oracle.com/sbrm", 
                         (JaxbNode)value, 1);
    }

    /**
     * Get BackupOptions
     */
    public BackupOptionsType getBackupOptions() {
        /*
         * Gets the value out of the document
         */
        BackupOptionsTypeImpl obj = new BackupOptionsTypeImpl(this.getOwnerDocument());
        return (BackupOptionsType)super.getElement("BackupOptions", "http://www.oracle.com/sbrm",obj, 1);
    }


    // ////////////////////////////////////////////////////////////////////////////////
    //
    // method setBackupConfiguration
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets BackupConfiguration
     */
    public void setBackupConfiguration(BackupConfigurationType value) {
        // Slot 2 is the last index of _BackupsType.
        super.setElement("BackupConfiguration", "http://www.oracle.com/sbrm", 
                         (JaxbNode)value, 2);
    }

    /**
     * Get BackupConfiguration
     */
    public BackupConfigurationType getBackupConfiguration() {
        /*
         * Gets the value out of the document
         */
        BackupConfigurationTypeImpl obj = new BackupConfigurationTypeImpl(this.getOwnerDocument());
        return (BackupConfigurationType)super.getElement("BackupConfiguration", "http://www.oracle.com/sbrm",obj, 2);
    }

  /**
   * Populate the elements in the schema node array
   */
  public void populateNodeArray(XMLNode node) {

    // Scans the direct children in order and records each sbrm-namespace child named Objects,
    // BackupOptions or BackupConfiguration in slot 0, 1 or 2. Unnamed nodes are skipped, and a
    // missing namespace is compared as "".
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
      if ((name != null) && (name.equals("Objects"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(0,n);
      }
      if ((name != null) && (name.equals("BackupOptions"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(1,n);
      }
      if ((name != null) && (name.equals("BackupConfiguration"))
	    && (namespace.equals("http://www.oracle.com/sbrm"))){
        super.setNodeArrayValue(2,n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    // The base population runs after this type's slots are filled.
    super.populateNodeArray(node);
  }

    /**
     * The index order fixes the slot numbers used by every accessor and by populateNodeArray.
     */
    protected static final Object[] _BackupsType = {
        "Objects", 
        "BackupOptions", 
        "BackupConfiguration"
    };

    protected Object[] getSchemaObject() { return _BackupsType; }

}
