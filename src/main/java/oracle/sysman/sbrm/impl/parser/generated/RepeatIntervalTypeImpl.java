/*
 * Stores unit and interval as attributes with no namespace on the element. Each set or get
 * converts between the Java value and its XML text with JaxbDatatypeConverter. No field caches a
 * value, so every getter parses the current attribute text again, and a change made directly in
 * the DOM shows up on the next read.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RepeatIntervalTypeImpl
	extends JaxbNode
	implements RepeatIntervalType
{
	public RepeatIntervalTypeImpl() { super(); }
	public RepeatIntervalTypeImpl( XMLDocument doc ) { super( "RepeatInterval", "http://www.oracle.com/sbrm", doc ); }
	public RepeatIntervalTypeImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatIntervalTypeImpl( XMLElement node ) { super( node ); }

	public void setUnit( String value )
	{
		String lexicalValue = JaxbDatatypeConverter.printString( value );
		// The empty namespace argument places the attribute in no namespace, as unqualified
		// attributes are in XML.
		super.setJaxbAttr( "unit", "", lexicalValue );
	}

	public String getUnit()
	{
		String lexicalValue = super.getJaxbAttr( "unit", "" );
		return JaxbDatatypeConverter.parseString( lexicalValue );
	}
	public void setInterval( BigInteger value )
	{
		// printInteger turns the BigInteger into its lexical text before it is written; for
		// example 15 is stored as interval="15".
		String lexicalValue = JaxbDatatypeConverter.printInteger( value );
		super.setJaxbAttr( "interval", "", lexicalValue );
	}

	public BigInteger getInterval()
	{
		String lexicalValue = super.getJaxbAttr( "interval", "" );
		return JaxbDatatypeConverter.parseInteger( lexicalValue );
	}

	/**
	 * This type has no child element slots, so no child is recorded here, and all node array work
	 * is left to the base populateNodeArray.
	 */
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
		}
		super.populateNodeArray( node );
	}
	
	/**
	 * Empty because the type defines only attributes and no child elements.
	 */
	protected static final Object[] _RepeatIntervalType =
   new Object[] {
    }
;
	protected Object[] getSchemaObject() { return _RepeatIntervalType; }
}
