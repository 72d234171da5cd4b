/*
 * Binds an element in the sbrm namespace that holds up to three child elements,
 * FileRecoveryCatalog, DBRecoveryCatalog and UseControlFile, to typed getters and setters on a
 * JaxbNode. Each child has a fixed slot number (0, 1 and 2), and its setter, its getter,
 * populateNodeArray and the order of names in the schema array all use that same number. Change
 * any of these four together with the others. populateNodeArray fills the slots from an existing
 * DOM before handing on to the base class, and after that the getters return wrappers for those
 * children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RecoveryCatalogSettingsTypeImpl
	extends JaxbNode
	implements RecoveryCatalogSettingsType
{
	public RecoveryCatalogSettingsTypeImpl() { super(); }
	/**
	 * With only a document, the element is named RecoveryCatalogSettings in the sbrm namespace.
	 */
	public RecoveryCatalogSettingsTypeImpl( XMLDocument doc ) { super( "RecoveryCatalogSettings", "http://www.oracle.com/sbrm", doc ); }
	public RecoveryCatalogSettingsTypeImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RecoveryCatalogSettingsTypeImpl( XMLElement node ) { super( node ); }

	public void setFileRecoveryCatalog( FileRecoveryCatalogType value )
	{
		// The cast means value must be a JaxbNode subclass such as FileRecoveryCatalogTypeImpl; a
		// plain implementation of the interface throws ClassCastException here.
		super.setElement( "FileRecoveryCatalog", "http://www.oracle.com/sbrm", (JaxbNode)value, 0 );
	}

	public FileRecoveryCatalogType getFileRecoveryCatalog()
	{
		// A new wrapper in the same owner document is passed to the base getter as the object to
		// fill from slot 0.
		FileRecoveryCatalogTypeImpl obj = new FileRecoveryCatalogTypeImpl( this.getOwnerDocument() );
		return (FileRecoveryCatalogType) super.getElement( "FileRecoveryCatalog", "http://www.oracle.com/sbrm", (JaxbNode) obj , 0 );
	}

	public void setDBRecoveryCatalog( DBRecoveryCatalogType value )
	{
		super.setElement( "DBRecoveryCatalog", "http://www.oracle.com/sbrm", (JaxbNode)value, 1 );
	}

	public DBRecoveryCatalogType getDBRecoveryCatalog()
	{
		DBRecoveryCatalogTypeImpl obj = new DBRecoveryCatalogTypeImpl( this.getOwnerDocument() );
		return (DBRecoveryCatalogType) super.getElement( "DBRecoveryCatalog", "http://www.oracle.com/sbrm", (JaxbNode) obj , 1 );
	}

	public void setUseControlFile( AnyType value )
	{
		super.setElement( "UseControlFile", "http://www.oracle.com/sbrm", (JaxbNode)value, 2 );
	}

	public AnyType getUseControlFile()
	{
		AnyTypeImpl obj = new AnyTypeImpl( this.getOwnerDocument() );
		return (AnyType) super.getElement( "UseControlFile", "http://www.oracle.com/sbrm", (JaxbNode) obj , 2 );
	}

	public void populateNodeArray( XMLNode node )
	{
		int index = 0;
		for( XMLNode child = (XMLNode) node.getFirstChild(); child != null; child = (XMLNode) child.getNextSibling() )
		{
			String localName = child.getLocalName();
			String namespaceName = child.getNamespaceURI();
			if( localName == null ) 
			{ 
				index++; 
				continue;
			}
			if( namespaceName == null ) namespaceName = "";
			// Children must match both local name and namespace, so a FileRecoveryCatalog element
			// in another namespace is stored in no slot. If a name repeats, each matching sibling
			// is passed to setNodeArrayValue in document order, so the later one is passed last.
			if( localName != null && localName.equals("FileRecoveryCatalog") && namespaceName.equals("http://www.oracle.com/sbrm") ) super.setNodeArrayValue( 0, child );
			if( localName != null && localName.equals("DBRecoveryCatalog") && namespaceName.equals("http://www.oracle.com/sbrm") ) super.setNodeArrayValue( 1, child );
			if( localName != null && localName.equals("UseControlFile") && namespaceName.equals("http://www.oracle.com/sbrm") ) super.setNodeArrayValue( 2, child );
		}
		super.populateNodeArray( node );
	}
	
	/**
	 * Child names listed in slot order; each name's position matches the slot number used by its
	 * getter, its setter and populateNodeArray.
	 */
	protected static final Object[] _RecoveryCatalogSettingsType =
   new Object[] {
    "FileRecoveryCatalog",
    "DBRecoveryCatalog",
    "UseControlFile",
    }
;
	protected Object[] getSchemaObject() { return _RecoveryCatalogSettingsType; }
}
