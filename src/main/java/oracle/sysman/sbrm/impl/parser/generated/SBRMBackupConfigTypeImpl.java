/*
 * Maps a backup configuration element to two unqualified attributes and four child elements.
 * userField and annotation are converted with JaxbDatatypeConverter and stored with an empty
 * attribute namespace. PreScripts, ObjectList, BackupConfiguration and PostScripts sit in slots 0
 * to 3, and each accessor passes JaxbNode its child name, the sbrm namespace and that slot index.
 * populateNodeArray files the matching children of a parsed element under the same indexes, so the
 * accessors, the scan and the schema array must share one numbering.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SBRMBackupConfigTypeImpl extends JaxbNode
    implements SBRMBackupConfigType
{
  public SBRMBackupConfigTypeImpl()
  {
  }

  public SBRMBackupConfigTypeImpl(XMLDocument ownerDoc)
  {
    super("SBRMBackupConfig", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public SBRMBackupConfigTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public SBRMBackupConfigTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setUserField(String value)
  {
      String lexval = JaxbDatatypeConverter.printString(value);
      // The empty namespace keeps userField unqualified; getUserField and both annotation
      // accessors use the same form.
      super.setJaxbAttr("userField", "", lexval);
  }

  public String getUserField()
  {
    String lexval = super.getJaxbAttr("userField", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAnnotation(String value)
  {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("annotation", "", lexval);
  }

  public String getAnnotation()
  {
    String lexval = super.getJaxbAttr("annotation", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setPreScripts(ScriptType value)
  {
    super.setElement("PreScripts", "http://www.oracle.com/sbrm",
                         (JaxbNode)value, 0);
  }

  public ScriptType getPreScripts()
  {
    // Each getter builds an empty implementation object of the child type in this node's owner
    // document and hands it to getElement with the child's slot. Here that is a ScriptTypeImpl for
    // slot 0.
    ScriptTypeImpl obj = new ScriptTypeImpl(getOwnerDocument());
    return (ScriptType)super.getElement("PreScripts", "http://www.oracle.com/sbrm", (JaxbNode)obj, 0);
  }

  public void setObjectList(ObjectListType value)
  {
    super.setElement("ObjectList", "http://www.oracle.com/sbrm",
                         (JaxbNode)value, 1);
  }

  public ObjectListType getObjectList()
  {
    ObjectListTypeImpl obj = new ObjectListTypeImpl(getOwnerDocument());
    return (ObjectListType)super.getElement("ObjectList", "http://www.oracle.com/sbrm", (JaxbNode)obj, 1);
  }

  public void setBackupConfiguration(BackupConfigurationType value)
  {
    super.setElement("BackupConfiguration", "http://www.oracle.com/sbrm",
                         (JaxbNode)value, 2);
  }

  public BackupConfigurationType getBackupConfiguration()
  {
    BackupConfigurationTypeImpl obj = new BackupConfigurationTypeImpl(getOwnerDocument());
    return (BackupConfigurationType)super.getElement("BackupConfiguration", "http://www.oracle.com/sbrm", (JaxbNode)obj, 2);
  }

  public void setPostScripts(PostScriptsType value)
  {
    // Slot 3 is the last index. A new child element would need the next index in its setter and
    // getter, in the scan and in the schema array alike.
    super.setElement("PostScripts", "http://www.oracle.com/sbrm",
                         (JaxbNode)value, 3);
  }

  public PostScriptsType getPostScripts()
  {
    PostScriptsTypeImpl obj = new PostScriptsTypeImpl(getOwnerDocument());
    return (PostScriptsType)super.getElement("PostScripts", "http://www.oracle.com/sbrm", (JaxbNode)obj, 3);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Text and other nodes without a local name are skipped before any name is compared.
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        continue;
      }
      // A missing namespace becomes the empty string, which never equals the sbrm namespace, so
      // unqualified children are left out of every slot.
      if (namespace == null)
        namespace = "";

      if (name != null && name.equals("PreScripts") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          // Example: a PreScripts child in the sbrm namespace lands in slot 0, the same slot
          // getPreScripts reads. A second PreScripts child calls setNodeArrayValue on slot 0
          // again.
          super.setNodeArrayValue(0, n);
      }

      if (name != null && name.equals("ObjectList") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          super.setNodeArrayValue(1, n);
      }

      if (name != null && name.equals("BackupConfiguration") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          super.setNodeArrayValue(2, n);
      }

      if (name != null && name.equals("PostScripts") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          super.setNodeArrayValue(3, n);
      }


      n = (XMLNode)n.getNextSibling();
    }

    // The base class handling runs only after every child has been compared against all four
    // names.
    super.populateNodeArray(node);
  }

  /**
   * Child names listed in slot order 0 to 3.
   */
  protected static final Object[] _SBRMBackupConfigType =
  {
    "PreScripts", "ObjectList", "BackupConfiguration", "PostScripts"
  };

  protected Object[] getSchemaObject()
  {
    return _SBRMBackupConfigType;
  }
}
