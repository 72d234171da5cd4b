/*
 * Maps a disk backup element onto typed accessors. Three attributes, encryptionOption, type and
 * parallelism, are read and written with no namespace. Each value is converted between Java values
 * and lexical strings by JaxbDatatypeConverter. The single DiskLocation child uses slot 0, which
 * populateNodeArray fills from an existing element before the base class runs its own pass.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBDiskBackupTypeImpl extends JaxbNode  implements DBDiskBackupType
{
  public DBDiskBackupTypeImpl ()
  {
    super( );
  }
  public DBDiskBackupTypeImpl ( XMLDocument ownerDoc )
  {
    // The document constructor uses the element name DBDiskBackup, the same name the
    // DBDiskBackupImpl subclass passes.
    super ( "DBDiskBackup",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBDiskBackupTypeImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBDiskBackupTypeImpl (XMLElement node)
  {
    super ( node );
  }
  public void setEncryptionOption(String value)
  {
    // The value is turned into its lexical string first, then stored as the unqualified
    // encryptionOption attribute.
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr( "encryptionOption", "", lexval );
  }
  public String getEncryptionOption()
  {
    // Reads the raw attribute text and parses it back to a String.
    String lexval = super.getJaxbAttr( "encryptionOption", "" );
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr( "type", "", lexval );
  }
  public String getType()
  {
    String lexval = super.getJaxbAttr( "type", "" );
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setParallelism(BigInteger value)
  {
    // printInteger writes the BigInteger in lexical form; for example 4 is stored as the attribute
    // text "4".
    String lexval = JaxbDatatypeConverter.printInteger (value);
    super.setJaxbAttr( "parallelism", "", lexval );
  }
  public BigInteger getParallelism()
  {
    String lexval = super.getJaxbAttr( "parallelism", "" );
    BigInteger value = JaxbDatatypeConverter.parseInteger (lexval);
    // When parseInteger yields null, the method returns 1; for example attribute text "4" returns
    // 4, and a null parse result returns 1.
    return (value == null)? new BigInteger("1") : value;
  }
  public void setDiskLocation(DiskLocationType value)
  {
    super.setElement ("DiskLocation", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
  }
  public DiskLocationType getDiskLocation()
  {
    DiskLocationTypeImpl obj = new DiskLocationTypeImpl (this.getOwnerDocument());
    // A fresh DiskLocationTypeImpl in this node's owner document goes to getElement with slot 0,
    // and the result is cast to the interface.
    return (DiskLocationType) super.getElement ("DiskLocation", "http://www.oracle.com/sbrm", obj, 0);
  }
  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while(n != null)
    {
       String name = n.getLocalName();
       String namespace = n.getNamespaceURI();
       // Nameless nodes are skipped, and a missing namespace becomes empty, so only a DiskLocation
       // child in the sbrm namespace is placed in slot 0.
       if (name == null) { n = (XMLNode) n.getNextSibling(); i++; continue; }
       if (namespace == null) namespace = "";
       if (name != null && name.equals("DiskLocation") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(0, n); }
       n = (XMLNode) n.getNextSibling();
       i++;
    };
    super.populateNodeArray (node);
  }
  /**
   * The single entry corresponds to slot 0.
   */
  protected static final Object[] _DBDiskBackupType = { "DiskLocation" };
  protected Object[] getSchemaObject()
  {
    return _DBDiskBackupType;
  }
}
