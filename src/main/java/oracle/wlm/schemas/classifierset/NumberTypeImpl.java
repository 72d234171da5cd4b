/*
 * Backs the NumberType interfaces with XML DOM nodes, so each getter and setter reads or writes an
 * attribute or child element of the wrapped element rather than a Java field. The five children
 * sit in numbered slots 0 to 4 of JaxbNode's node array. The setters and getters address those
 * slots by index, populateNodeArray fills them from existing children by local name and namespace,
 * and _NumberType lists the names in the same order. Each nested Impl wraps one child element that
 * holds a text or boolean value and a helpID attribute, and records no child slots of its own.
 */
package oracle.wlm.schemas.classifierset;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Slot indices used throughout: 0 NumType, 1 MinNumValue, 2 MaxNumValue, 3 Singleton, 4 Pattern. A
 * change to one slot must be mirrored in populateNodeArray, in its setter and getter pair, and in
 * _NumberType.
 */
public class NumberTypeImpl extends JaxbNode 
	implements NumberType {

    public NumberTypeImpl() {
        super();
    }

    /**
     * Creates a new element named Number-type, in the config namespace shared by every element in
     * this file, owned by ownerDoc. ObjectFactory.createNumberType builds instances this way.
     */
    public NumberTypeImpl( XMLDocument ownerDoc ) {
        super( "Number-type", "http://xmlns.oracle.com/wlm/config", ownerDoc );
    }

    /**
     * Same content model, but under a caller-chosen element name and namespace instead of
     * Number-type.
     */
    public NumberTypeImpl( String name, String namespace, XMLDocument ownerDoc ) {
        super( name, namespace, ownerDoc );
    }

    /**
     * Wraps an element that already exists instead of creating a new one.
     */
    public NumberTypeImpl( XMLElement node ) {
        super( node );
    }

    @Override
    public void setHelpID( String value ) {
        // helpID is stored as an unqualified attribute (empty namespace), and printString turns
        // the value into its lexical form before it is written.
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "helpID", "", lexval );
    }

    @Override
    public String getHelpID() {
        // Reads the same unqualified attribute and converts it back with parseString, so a set
        // followed by a get round-trips through the lexical form.
        String lexval = super.getJaxbAttr( "helpID", "" );
        return ( JaxbDatatypeConverter.parseString( lexval ) );
    }

    @Override
    public void setNumType( NumberType.NumTypeType value ) {
        // Slot 0 must match the position of NumType in _NumberType and in populateNodeArray.
        // Because of the cast, value must be a JaxbNode subclass such as NumTypeTypeImpl; any
        // other NumTypeType implementation fails with ClassCastException.
        super.setElement( "NumType", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 0 );
    }

    @Override
    public NumberType.NumTypeType getNumType() {
        NumTypeTypeImpl obj;
        // Every call builds a fresh, unattached NumTypeTypeImpl in this node's owner document and
        // hands it to getElement together with slot 0. The result is cast back to the interface.
        obj = new NumTypeTypeImpl( getOwnerDocument() );
        return ( (NumberType.NumTypeType) super.getElement( "NumType", "http://xmlns.oracle.com/wlm/config", obj, 0 ) );
    }

    @Override
    public void setMinNumValue( NumberType.MinNumValueType value ) {
        // Slot 1, with the same JaxbNode cast rule as setNumType.
        super.setElement( "MinNumValue", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 1 );
    }

    @Override
    public NumberType.MinNumValueType getMinNumValue() {
        MinNumValueTypeImpl obj;
        obj = new MinNumValueTypeImpl( getOwnerDocument() );
        // Same template-and-slot pattern as getNumType, using slot 1.
        return ( (NumberType.MinNumValueType) super.getElement( "MinNumValue", "http://xmlns.oracle.com/wlm/config", obj, 1 ) );
    }

    @Override
    public void setMaxNumValue( NumberType.MaxNumValueType value ) {
        // Slot 2, with the same cast rule as the other setters.
        super.setElement( "MaxNumValue", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 2 );
    }

    @Override
    public NumberType.MaxNumValueType getMaxNumValue() {
        MaxNumValueTypeImpl obj;
        obj = new MaxNumValueTypeImpl( getOwnerDocument() );
        return ( (NumberType.MaxNumValueType) super.getElement( "MaxNumValue", "http://xmlns.oracle.com/wlm/config", obj, 2 ) );
    }

    @Override
    public void setSingleton( NumberType.SingletonType value ) {
        // Slot 3. This child carries a boolean rather than text.
        super.setElement( "Singleton", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 3 );
    }

    @Override
    public NumberType.SingletonType getSingleton() {
        SingletonTypeImpl obj;
        obj = new SingletonTypeImpl( getOwnerDocument() );
        return ( (NumberType.SingletonType) super.getElement( "Singleton", "http://xmlns.oracle.com/wlm/config", obj, 3 ) );
    }

    @Override
    public void setPattern( NumberType.PatternType value ) {
        // Slot 4 is the highest index in use and matches the fifth entry of _NumberType.
        super.setElement( "Pattern", "http://xmlns.oracle.com/wlm/config", (JaxbNode) value, 4 );
    }

    @Override
    public NumberType.PatternType getPattern() {
        PatternTypeImpl obj;
        obj = new PatternTypeImpl( getOwnerDocument() );
        // Same pattern as the other getters; a new PatternTypeImpl template is made on each call.
        return ( (NumberType.PatternType) super.getElement( "Pattern", "http://xmlns.oracle.com/wlm/config", obj, 4 ) );
    }

    @Override
    public Object createJaxbNode( XMLNode node ) {
        String name = node.getLocalName();
        String ns = node.getNamespaceURI();
        if ( ns == null ) ns = "";
        return super.createJaxbNode( node );
    }

    /**
     * Scans only the direct children, not deeper descendants, and records each recognised one in
     * its slot before the base class runs its own pass. For example, a NumType child in the config
     * namespace sets slot 0. A MinNumValue child with no namespace matches nothing, because its ns
     * becomes "" and fails the namespace test.
     */
    @Override
    public void populateNodeArray( XMLNode node ) {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while ( n != null ) {
            String name = n.getLocalName();
            String ns = n.getNamespaceURI();
            // Under DOM rules, nodes without a local name, such as text and comment nodes, are
            // skipped before any matching is tried.
            if ( name == null ) { n=(XMLNode)n.getNextSibling(); i++; continue; }
            // Turning a missing namespace into the empty string keeps the equals calls below from
            // throwing on elements that have no namespace.
            if ( ns == null ) ns = "";
            // These are independent ifs, and a name can match at most one of them. A repeated
            // child calls setNodeArrayValue again for the same slot, in document order.
            if ( name != null && name.equals( "NumType" ) &&
                 ns.equals( "http://xmlns.oracle.com/wlm/config" ) )
                super.setNodeArrayValue( 0, n );
            if ( name != null && name.equals( "MinNumValue" ) &&
                 ns.equals( "http://xmlns.oracle.com/wlm/config" ) )
                super.setNodeArrayValue( 1, n );
            if ( name != null && name.equals( "MaxNumValue" ) &&
                 ns.equals( "http://xmlns.oracle.com/wlm/config" ) )
                super.setNodeArrayValue( 2, n );
            if ( name != null && name.equals( "Singleton" ) &&
                 ns.equals( "http://xmlns.oracle.com/wlm/config" ) )
                super.setNodeArrayValue( 3, n );
            if ( name != null && name.equals( "Pattern" ) &&
                 ns.equals( "http://xmlns.oracle.com/wlm/config" ) )
                super.setNodeArrayValue( 4, n );
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        // Called only after every child has had its chance to set a slot.
        super.populateNodeArray( node );
    }

    /**
     * Wrapper for the NumType child: a string value plus a helpID attribute, with no child
     * elements recorded.
     */
    public static class NumTypeTypeImpl extends JaxbNode 
	    implements NumberType.NumTypeType {

        public NumTypeTypeImpl() {
            super();
        }

        /**
         * Creates an element named NumType in the config namespace. getNumType builds its template
         * through this constructor.
         */
        public NumTypeTypeImpl( XMLDocument ownerDoc ) {
            super( "NumType", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public NumTypeTypeImpl( String name, String namespace, XMLDocument ownerDoc ) {
            super( name, namespace, ownerDoc );
        }

        public NumTypeTypeImpl( XMLElement node ) {
            super( node );
        }

        @Override
        public void setValue( String value ) {
            // The value goes through JaxbNode's string-value accessors, which are separate from
            // the helpID attribute.
            super.setJaxbStringValue( value );
        }

        @Override
        public String getValue() {
            return ( super.getJaxbStringValue() );
        }

        @Override
        public void setHelpID( String value ) {
            String lexval = JaxbDatatypeConverter.printString( value );
            super.setJaxbAttr( "helpID", "", lexval );
        }

        @Override
        public String getHelpID() {
            String lexval = super.getJaxbAttr( "helpID", "" );
            return ( JaxbDatatypeConverter.parseString( lexval ) );
        }

        /**
         * Walks the children but matches none of them, so no slot is set before the call is passed
         * to the base class.
         */
        @Override
        public void populateNodeArray( XMLNode node ) {
            XMLNode n = (XMLNode) node.getFirstChild();
            int i = 0;
            while ( n != null ) {
                String name = n.getLocalName();
                String ns = n.getNamespaceURI();
                if ( name == null ) { n=(XMLNode)n.getNextSibling(); i++; continue; }
                if ( ns == null ) ns = "";
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            super.populateNodeArray( node );
        }

        /**
         * Empty, because this element declares no child element names, in line with the absence of
         * any setNodeArrayValue call above.
         */
        protected static final Object[] _NumTypeType = { };

        /**
         * Gives JaxbNode this class's list of child names, which here is empty.
         */
        protected Object[] getSchemaObject() {
            return ( _NumTypeType );
        }

    }

    /**
     * Same shape as NumTypeTypeImpl, for the MinNumValue child. Its value is kept as a String and
     * is not parsed as a number here.
     */
    public static class MinNumValueTypeImpl extends JaxbNode 
	    implements NumberType.MinNumValueType {

        public MinNumValueTypeImpl() {
            super();
        }

        public MinNumValueTypeImpl( XMLDocument ownerDoc ) {
            super( "MinNumValue", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public MinNumValueTypeImpl( String name, String namespace, XMLDocument ownerDoc ) {
            super( name, namespace, ownerDoc );
        }

        public MinNumValueTypeImpl( XMLElement node ) {
            super( node );
        }

        @Override
        public void setValue( String value ) {
            super.setJaxbStringValue( value );
        }

        @Override
        public String getValue() {
            return ( super.getJaxbStringValue() );
        }

        @Override
        public void setHelpID( String value ) {
            String lexval = JaxbDatatypeConverter.printString( value );
            super.setJaxbAttr( "helpID", "", lexval );
        }

        @Override
        public String getHelpID() {
            String lexval = super.getJaxbAttr( "helpID", "" );
            return ( JaxbDatatypeConverter.parseString( lexval ) );
        }

        @Override
        public void populateNodeArray( XMLNode node ) {
            XMLNode n = (XMLNode) node.getFirstChild();
            int i = 0;
            while ( n != null ) {
                String name = n.getLocalName();
                String ns = n.getNamespaceURI();
                if ( name == null ) { n=(XMLNode)n.getNextSibling(); i++; continue; }
                if ( ns == null ) ns = "";
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            super.populateNodeArray( node );
        }

        protected static final Object[] _MinNumValueType = { };

        protected Object[] getSchemaObject() {
            return ( _MinNumValueType );
        }

    }

    /**
     * Same shape as MinNumValueTypeImpl, for the MaxNumValue child. Nothing here compares it with
     * MinNumValue.
     */
    public static class MaxNumValueTypeImpl extends JaxbNode 
	    implements NumberType.MaxNumValueType {

        public MaxNumValueTypeImpl() {
            super();
        }

        public MaxNumValueTypeImpl( XMLDocument ownerDoc ) {
            super( "MaxNumValue", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public MaxNumValueTypeImpl( String name, String namespace, XMLDocument ownerDoc ) {
            super( name, namespace, ownerDoc );
        }

        public MaxNumValueTypeImpl( XMLElement node ) {
            super( node );
        }

        @Override
        public void setValue( String value ) {
            super.setJaxbStringValue( value );
        }

        @Override
        public String getValue() {
            return ( super.getJaxbStringValue() );
        }

        @Override
        public void setHelpID( String value ) {
            String lexval = JaxbDatatypeConverter.printString( value );
            super.setJaxbAttr( "helpID", "", lexval );
        }

        @Override
        public String getHelpID() {
            String lexval = super.getJaxbAttr( "helpID", "" );
            return ( JaxbDatatypeConverter.parseString( lexval ) );
        }

        @Override
        public void populateNodeArray( XMLNode node ) {
            XMLNode n = (XMLNode) node.getFirstChild();
            int i = 0;
            while ( n != null ) {
                String name = n.getLocalName();
                String ns = n.getNamespaceURI();
                if ( name == null ) { n=(XMLNode)n.getNextSibling(); i++; continue; }
                if ( ns == null ) ns = "";
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            super.populateNodeArray( node );
        }

        protected static final Object[] _MaxNumValueType = { };

        protected Object[] getSchemaObject() {
            return ( _MaxNumValueType );
        }

    }

    /**
     * Same shape as the other child wrappers, except that the value is a primitive boolean handled
     * by JaxbNode's boolean accessors.
     */
    public static class SingletonTypeImpl extends JaxbNode 
	    implements NumberType.SingletonType {

        public SingletonTypeImpl() {
            super();
        }

        public SingletonTypeImpl( XMLDocument ownerDoc ) {
            super( "Singleton", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public SingletonTypeImpl( String name, String namespace, XMLDocument ownerDoc ) {
            super( name, namespace, ownerDoc );
        }

        public SingletonTypeImpl( XMLElement node ) {
            super( node );
        }

        @Override
        public void setValue( boolean value ) {
            // A primitive is passed, so this setter has no null case, unlike the string setters.
            super.setJaxbBooleanValue( value );
        }

        @Override
        public boolean isValue() {
            return ( super.getJaxbBooleanValue() );
        }

        @Override
        public void setHelpID( String value ) {
            String lexval = JaxbDatatypeConverter.printString( value );
            super.setJaxbAttr( "helpID", "", lexval );
        }

        @Override
        public String getHelpID() {
            String lexval = super.getJaxbAttr( "helpID", "" );
            return ( JaxbDatatypeConverter.parseString( lexval ) );
        }

        @Override
        public void populateNodeArray( XMLNode node ) {
            XMLNode n = (XMLNode) node.getFirstChild();
            int i = 0;
            while ( n != null ) {
                String name = n.getLocalName();
                String ns = n.getNamespaceURI();
                if ( name == null ) { n=(XMLNode)n.getNextSibling(); i++; continue; }
                if ( ns == null ) ns = "";
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            super.populateNodeArray( node );
        }

        protected static final Object[] _SingletonType = { };

        protected Object[] getSchemaObject() {
            return ( _SingletonType );
        }

    }

    /**
     * Wrapper for the Pattern child. Its value is stored as plain text and is not compiled or
     * checked here.
     */
    public static class PatternTypeImpl extends JaxbNode 
	    implements NumberType.PatternType {

        public PatternTypeImpl() {
            super();
        }

        public PatternTypeImpl( XMLDocument ownerDoc ) {
            super( "Pattern", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public PatternTypeImpl( String name, String namespace, XMLDocument ownerDoc ) {
            super( name, namespace, ownerDoc );
        }

        public PatternTypeImpl( XMLElement node ) {
            super( node );
        }

        @Override
        public void setValue( String value ) {
            super.setJaxbStringValue( value );
        }

        @Override
        public String getValue() {
            return ( super.getJaxbStringValue() );
        }

        @Override
        public void setHelpID( String value ) {
            String lexval = JaxbDatatypeConverter.printString( value );
            super.setJaxbAttr( "helpID", "", lexval );
        }

        @Override
        public String getHelpID() {
            String lexval = super.getJaxbAttr( "helpID", "" );
            return ( JaxbDatatypeConverter.parseString( lexval ) );
        }

        @Override
        public void populateNodeArray( XMLNode node ) {
            XMLNode n = (XMLNode) node.getFirstChild();
            int i = 0;
            while ( n != null ) {
                String name = n.getLocalName();
                String ns = n.getNamespaceURI();
                if ( name == null ) { n=(XMLNode)n.getNextSibling(); i++; continue; }
                if ( ns == null ) ns = "";
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            super.populateNodeArray( node );
        }

        protected static final Object[] _PatternType = { };

        protected Object[] getSchemaObject() {
            return ( _PatternType );
        }

    }

    /**
     * Child names in slot order. Positions 0 to 4 here must agree with the slot numbers passed to
     * setElement, getElement and setNodeArrayValue.
     */
    protected static final Object[] _NumberType = {
        "NumType",
        "MinNumValue",
        "MaxNumValue",
        "Singleton",
        "Pattern"
    };

    /**
     * Returned to JaxbNode as the list of child names for Number-type elements. Each nested class
     * returns its own empty array.
     */
    protected Object[] getSchemaObject() {
        return ( _NumberType );
    }

}
