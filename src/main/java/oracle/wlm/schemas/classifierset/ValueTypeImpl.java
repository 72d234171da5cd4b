/*
 * Wraps a Value-type element in the config namespace as a ValueType, with name and helpID
 * attributes and three child slots: String, Number and Default. Each child slot is backed by a
 * nested implementation class. Setters turn values into lexical strings before storing them as
 * attributes, and getters parse them back. When an existing element is loaded, populateNodeArray
 * records each String, Number or Default child under slot 0, 1 or 2. These are the same indices
 * the accessors pass to the superclass and the same order as _ValueType.
 */
package oracle.wlm.schemas.classifierset;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ValueTypeImpl extends JaxbNode
    implements ValueType
{
    /**
     * Sets no name, namespace or owner document; the other constructors supply those.
     */
    public ValueTypeImpl()
    {
    }

    /**
     * Creates a new Value-type element in the config namespace, owned by ownerDoc.
     */
    public ValueTypeImpl( XMLDocument ownerDoc )
    {
        super( "Value-type", "http://xmlns.oracle.com/wlm/config", ownerDoc );
    }

    /**
     * Allows the same content model under a different element name or namespace.
     */
    public ValueTypeImpl( String name, String namespace, XMLDocument ownerDoc )
    {
        super( name, namespace, ownerDoc );
    }

    /**
     * Wraps an element that already exists, as WLMClassiferTypeImpl.createJaxbNode does for each
     * Value child.
     */
    public ValueTypeImpl( XMLElement node )
    {
        super( node );
    }

    public void setName( String value )
    {
        // printString gives the lexical form, and the attribute is stored without a namespace;
        // getName reads the same attribute back.
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "name", "", lexval );
    }

    public String getName()
    {
        // Reads the attribute setName writes and parses it through parseString.
        String lexval = super.getJaxbAttr( "name", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void setHelpID( String value )
    {
        // helpID follows the same print-then-store pattern as name.
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "helpID", "", lexval );
    }

    public String getHelpID()
    {
        String lexval = super.getJaxbAttr( "helpID", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

/** implement ValueType::{@link StringType }(@class oracle.wlm.schemas.classifierset.ValueType.StringType)  */ 
    public void setString( ValueType.StringType value )
    {
        // Index 0 must match String's position in _ValueType and in populateNodeArray. value must
        // be a JaxbNode, such as ValueType.StringTypeImpl, or the cast throws ClassCastException.
        super.setElement( "String", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 0 );
    }

/** returns ValueType::{@link StringType }(@class oracle.wlm.schemas.classifierset.ValueType.StringType)  */ 
    public ValueType.StringType  getString ()
    {
	// A new StringTypeImpl tied to this node's owner document goes to getElement with slot 0, and
	// whatever getElement returns is cast to ValueType.StringType.
	StringTypeImpl obj = new StringTypeImpl( getOwnerDocument() );
        ValueType.StringType retobj = (ValueType.StringType) 
            super.getElement( "String","http://xmlns.oracle.com/wlm/config", obj, 0 );
        return retobj;
    }

/** implement ValueType::{@link NumberType }(@class oracle.wlm.schemas.classifierset.ValueType.NumberType)  */ 
    public void setNumber( ValueType.NumberType value )
    {
        // Slot 1 matches Number in _ValueType and in populateNodeArray.
        super.setElement( "Number", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 1 );
    }

/** returns ValueType::{@link NumberType }(@class oracle.wlm.schemas.classifierset.ValueType.NumberType)  */ 
    public ValueType.NumberType  getNumber ()
    {
	// Same lookup as getString, but with a NumberTypeImpl and slot 1.
	NumberTypeImpl obj = new NumberTypeImpl( getOwnerDocument() );
        ValueType.NumberType retobj = (ValueType.NumberType) 
            super.getElement( "Number","http://xmlns.oracle.com/wlm/config", obj, 1 );
        return retobj;
    }

/** implement ValueType::{@link DefaultType }(@class oracle.wlm.schemas.classifierset.ValueType.DefaultType)  */ 
    public void setDefault( ValueType.DefaultType value )
    {
        // Slot 2 matches Default in _ValueType and in populateNodeArray.
        super.setElement( "Default", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 2 );
    }

/** returns ValueType::{@link DefaultType }(@class oracle.wlm.schemas.classifierset.ValueType.DefaultType)  */ 
    public ValueType.DefaultType  getDefault ()
    {
	// Same lookup as getString, but with a DefaultTypeImpl and slot 2.
	DefaultTypeImpl obj = new DefaultTypeImpl( getOwnerDocument() );
        ValueType.DefaultType retobj = (ValueType.DefaultType) 
            super.getElement( "Default","http://xmlns.oracle.com/wlm/config", obj, 2 );
        return retobj;
    }

    /**
     * Defers building every child object to the superclass.
     */
    public Object createJaxbNode( XMLNode node )
    {
        String ln = node.getLocalName();
        String ns = node.getNamespaceURI();
        if( ns == null )
            ns = "";

        return super.createJaxbNode( node );
    }

    public void populateNodeArray( XMLNode node )
    {
        XMLNode n;
        String ln;
        String ns;
        int i = 0;
        // Walks direct children in document order; a node with no local name, such as text or a
        // comment, is skipped before any name test.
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
            // A missing namespace becomes empty, so the ns.equals calls below never run on null.
            if( ns == null )
                ns = "";

            // Each match is recorded in its fixed slot; a repeated name calls setNodeArrayValue
            // again for the same slot.
            if( ln != null && ln.equals("String") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
                super.setNodeArrayValue( 0, n );
            if( ln != null && ln.equals("Number") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
                super.setNodeArrayValue( 1, n );

            if( ln != null && ln.equals("Default") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
                super.setNodeArrayValue( 2, n );

            n = (XMLNode) n.getNextSibling();
            ++i;
        }
        // The superclass pass runs only after every child has been visited.
        super.populateNodeArray( node );
    }


    /**
     * String variant of a value; it reuses the package-level StringTypeImpl model but names its
     * element String in the config namespace.
     */
    public static class StringTypeImpl extends oracle.wlm.schemas.classifierset.StringTypeImpl
        implements ValueType.StringType
    {
        public StringTypeImpl()
        {
        }

        public StringTypeImpl( XMLDocument ownerDoc )
        {
            super( "String", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public StringTypeImpl( String name, String namespace, XMLDocument ownerDoc )
        {
            super( name, namespace, ownerDoc );
        }

        public StringTypeImpl( XMLElement node )
        {
            super( node );
        }

        /**
         * Visits every child but matches none, so no slot is set here; all recording is done by
         * the superclass call.
         */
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

                n = (XMLNode) n.getNextSibling();
                ++i;
            }
            super.populateNodeArray( node );
        }


    
        /**
         * Ordered names for the String variant, returned by getSchemaObject.
         */
        protected static final Object []_StringType = {
            "CharSet",
            "MinChars",
            "MaxChars",
            "CaseSensitivity",
            "Singleton",
            "Pattern"
    };

    protected Object[] getSchemaObject() 
    {
        return _StringType;
    }
    } // end StringTypeImpl class

    /**
     * Number variant; same pattern as StringTypeImpl, but built on the package-level
     * NumberTypeImpl.
     */
    public static class NumberTypeImpl extends oracle.wlm.schemas.classifierset.NumberTypeImpl
        implements ValueType.NumberType
    {
        public NumberTypeImpl()
        {
        }

        public NumberTypeImpl( XMLDocument ownerDoc )
        {
            super( "Number", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public NumberTypeImpl( String name, String namespace, XMLDocument ownerDoc )
        {
            super( name, namespace, ownerDoc );
        }

        public NumberTypeImpl( XMLElement node )
        {
            super( node );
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

                n = (XMLNode) n.getNextSibling();
                ++i;
            }
            super.populateNodeArray( node );
        }


    
        /**
         * Ordered names for the Number variant, returned by getSchemaObject.
         */
        protected static final Object []_NumberType = {
            "NumType",
            "MinNumValue",
            "MaxNumValue",
            "Singleton",
            "Pattern"
    };

    protected Object[] getSchemaObject() 
    {
        return _NumberType;
    }
    } // end NumberTypeImpl class

    /**
     * Default variant: the element's text is the value, plus a helpID attribute.
     */
    public static class DefaultTypeImpl extends JaxbNode
        implements ValueType.DefaultType
    {
        public DefaultTypeImpl()
        {
        }

        public DefaultTypeImpl( XMLDocument ownerDoc )
        {
            super( "Default", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public DefaultTypeImpl( String name, String namespace, XMLDocument ownerDoc )
        {
            super( name, namespace, ownerDoc );
        }

        public DefaultTypeImpl( XMLElement node )
        {
            super( node );
        }

        /**
         * Stores the value as the element's text rather than as an attribute, and getValue reads
         * it back.
         */
        public void setValue( String value )
        {
            super.setJaxbStringValue( value );
        }

        public String getValue()
        {
            return super.getJaxbStringValue();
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

        /**
         * Like the other variants, this scan records nothing itself before calling the superclass.
         */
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

                n = (XMLNode) n.getNextSibling();
                ++i;
            }
            super.populateNodeArray( node );
        }



        /**
         * Empty because this class defines no child slots, only text and an attribute.
         */
        protected static final Object []_DefaultType = {
    };

    protected Object[] getSchemaObject() 
    {
        return _DefaultType;
    }
    } // end DefaultTypeImpl class

    /**
     * Slot order for this type: String is 0, Number 1 and Default 2. Changing it means changing
     * the indices in the accessors and in populateNodeArray too.
     */
    protected static final Object []_ValueType = {
            "String",
            "Number",
            "Default"
    };

    /**
     * Returns the slot-ordered name array to the superclass.
     */
    protected Object[] getSchemaObject() 
    {
        return _ValueType;
    }
}
