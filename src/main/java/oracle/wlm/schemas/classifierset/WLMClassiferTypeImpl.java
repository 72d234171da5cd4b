/*
 * Wraps a WLMClassifer-type element in the config namespace, exposing order, name and helpID
 * attributes, a list of Value children and one OperatorSet child. order is kept as a BigInteger
 * through printInteger and parseInteger, while name and helpID are plain strings. On load,
 * populateNodeArray adds each Value child to the vector at slot 0 and records OperatorSet at slot
 * 1. createJaxbNode turns Value elements into ValueTypeImpl objects that wrap the existing node.
 */
package oracle.wlm.schemas.classifierset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMClassiferTypeImpl extends JaxbNode
    implements WLMClassiferType
{
    public WLMClassiferTypeImpl()
    {
    }

    public WLMClassiferTypeImpl( XMLDocument ownerDoc )
    {
        super( "WLMClassifer-type", "http://xmlns.oracle.com/wlm/config", ownerDoc );
    }

    public WLMClassiferTypeImpl( String name, String namespace, XMLDocument ownerDoc )
    {
        super( name, namespace, ownerDoc );
    }

    public WLMClassiferTypeImpl( XMLElement node )
    {
        super( node );
    }

    public void setOrder( java.math.BigInteger value )
    {
        // printInteger gives the decimal lexical form, so BigInteger 10 is stored as "10", and
        // getOrder parses it back.
        String lexval = JaxbDatatypeConverter.printInteger( value );
        super.setJaxbAttr( "order", "", lexval );
    }

    public java.math.BigInteger getOrder()
    {
        String lexval = super.getJaxbAttr( "order", "" );
        return JaxbDatatypeConverter.parseInteger( lexval );
    }

    public void setName( String value )
    {
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "name", "", lexval );
    }

    public String getName()
    {
        String lexval = super.getJaxbAttr( "name", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void setHelpID( String value )
    {
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "helpID", "", lexval );
    }

    public String getHelpID()
    {
        String lexval = super.getJaxbAttr( "helpID", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

/** wrapper:List  of Value elements (ValueType).*/
    public List getValue()
    {
        // Reads slot 0, the same slot populateNodeArray fills with Value children, passing this
        // node along with the element name and namespace.
        return super.getList( "Value", "http://xmlns.oracle.com/wlm/config", this, 0 );
    }

/** implement WLMClassiferType::{@link OperatorSetType }(@class oracle.wlm.schemas.classifierset.OperatorSetType)  */ 
    public void setOperatorSet( OperatorSetType value )
    {
        // Slot 1 must match OperatorSet in _WLMClassiferType and in populateNodeArray; value must
        // be a JaxbNode for the cast to succeed.
        super.setElement( "OperatorSet", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 1 );
    }

/** returns WLMClassiferType::{@link OperatorSetType }(@class oracle.wlm.schemas.classifierset.OperatorSetType)  */ 
    public OperatorSetType  getOperatorSet ()
    {
	// A new OperatorSetTypeImpl in the same owner document goes to getElement with slot 1, and the
	// result is cast to OperatorSetType.
	OperatorSetTypeImpl obj = new OperatorSetTypeImpl( getOwnerDocument() );
        OperatorSetType retobj = (OperatorSetType) 
            super.getElement( "OperatorSet","http://xmlns.oracle.com/wlm/config", obj, 1 );
        return retobj;
    }

    public Object createJaxbNode( XMLNode node )
    {
        String ln = node.getLocalName();
        String ns = node.getNamespaceURI();
        if( ns == null )
            ns = "";

            // Only a Value child in the config namespace becomes a ValueTypeImpl wrapping that
            // element; any other child is built by the superclass.
            if( ln.equals("Value") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
        {
            ValueTypeImpl obj = new  ValueTypeImpl ((XMLElement) node);
            return obj;
        }
        else
            

        return super.createJaxbNode( node );
    }

    public void populateNodeArray( XMLNode node )
    {
        XMLNode n;
        String ln;
        String ns;
        int i = 0;
        n = (XMLNode) node.getFirstChild();
        while (n != null)
        {
            ln = n.getLocalName();
            ns = n.getNamespaceURI();
            if( ln == null )
            {
                n = (XMLNode) n.getNextSibling();
                ++i;
                continue;
            }
            if( ns == null )
                ns = "";

            // Value may repeat, so each match is added to the vector at slot 0 instead of a single
            // slot.
            if( ln != null && ln.equals("Value") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
                super.setNodeVectorValue( "Value", "http://xmlns.oracle.com/wlm/config", this, 0, n );

            // OperatorSet is single-valued and is recorded at slot 1.
            if( ln != null && ln.equals("OperatorSet") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
                super.setNodeArrayValue( 1, n );

            n = (XMLNode) n.getNextSibling();
            ++i;
        }
        super.populateNodeArray( node );
    }


    
    protected static final Object []_Value = {
    };
            /**
             * Slot 0 is the nested _Value array for the repeating Value list, and slot 1 is the
             * OperatorSet name; these positions match the indices used by the accessors.
             */
            protected static final Object []_WLMClassiferType = {
            _Value,
            "OperatorSet"
    };

    protected Object[] getSchemaObject() 
    {
        return _WLMClassiferType;
    }
}
