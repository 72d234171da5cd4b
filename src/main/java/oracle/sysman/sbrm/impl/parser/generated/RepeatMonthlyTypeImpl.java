/*
 * Binds an element that holds repeated Day children and exposes them through the List that getDay
 * gets from the base class. populateNodeArray registers each matching Day child under vector slot
 * 0. createJaxbNode builds each list item from a Day node as a BigInteger parsed from its text.
 * The slot 0 used by getDay and by populateNodeArray must match the single entry's position in the
 * schema array.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RepeatMonthlyTypeImpl
	extends JaxbNode
	implements RepeatMonthlyType
{
	public RepeatMonthlyTypeImpl() { super(); }
	public RepeatMonthlyTypeImpl( XMLDocument doc ) { super( "RepeatMonthly", "http://www.oracle.com/sbrm", doc ); }
	public RepeatMonthlyTypeImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatMonthlyTypeImpl( XMLElement node ) { super( node ); }

	public List getDay() 
	{ 
		return super.getList( "Day", "http://www.oracle.com/sbrm", this, 0 );
	}

	public Object createJaxbNode( XMLNode node )
	{
		String localName = node.getLocalName();
		String namespaceName = node.getNamespaceURI();
		if( namespaceName == null ) namespaceName = "";
		// A Day element becomes a BigInteger built from its text instead of a node wrapper, and
		// any other element goes to the base factory. Only element nodes should reach this method,
		// because a null local name throws NullPointerException on this line.
		if( localName.equals("Day") && namespaceName.equals("http://www.oracle.com/sbrm") )
			return super.createSimpleType( "java.math.BigInteger", node.getText() );
		return super.createJaxbNode( node );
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
			// Each Day child in the sbrm namespace is passed to setNodeVectorValue for slot 0 in
			// document order; for example, three Day children are passed three times, in the order
			// they appear.
			if( localName != null && localName.equals("Day") && namespaceName.equals("http://www.oracle.com/sbrm") ) super.setNodeVectorValue( "Day", "http://www.oracle.com/sbrm", this, 0, child );
		}
		super.populateNodeArray( node );
	}
	
	/**
	 * Day carries simple BigInteger content and no child names, so _Day is empty.
	 * _RepeatMonthlyType lists it at position 0, which matches slot 0.
	 */
	protected static final Object[] _Day =
   new Object[] {
    }
;
	protected static final Object[] _RepeatMonthlyType =
   new Object[] {
    RepeatMonthlyTypeImpl._Day,
    }
;
	protected Object[] getSchemaObject() { return _RepeatMonthlyType; }
}
