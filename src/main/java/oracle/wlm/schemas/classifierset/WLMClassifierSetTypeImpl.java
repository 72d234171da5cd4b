/*
 * Wraps a WLMClassifierSet element in the config namespace, with entryPt and resource string
 * attributes and a repeating list of WLMClassifier children. The attributes pass through
 * printString on the way in and parseString on the way out. On load, populateNodeArray appends
 * each namespaced WLMClassifier child to the vector at slot 0, which getWLMClassifier reads.
 * createJaxbNode wraps such children as WLMClassifierImpl, which is the full WLMClassiferTypeImpl
 * model under the WLMClassifier name.
 */
package oracle.wlm.schemas.classifierset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMClassifierSetTypeImpl extends JaxbNode
    implements WLMClassifierSetType
{
    public WLMClassifierSetTypeImpl()
    {
    }

    public WLMClassifierSetTypeImpl( XMLDocument ownerDoc )
    {
        super( "WLMClassifierSet", "http://xmlns.oracle.com/wlm/config", ownerDoc );
    }

    public WLMClassifierSetTypeImpl( String name, String namespace, XMLDocument ownerDoc )
    {
        super( name, namespace, ownerDoc );
    }

    public WLMClassifierSetTypeImpl( XMLElement node )
    {
        super( node );
    }

    public void setEntryPt( String value )
    {
        String lexval = JaxbDatatypeConverter.printString( value );
        // entryPt and resource both follow the print-then-store pattern and are read back through
        // parseString.
        super.setJaxbAttr( "entryPt", "", lexval );
    }

    public String getEntryPt()
    {
        String lexval = super.getJaxbAttr( "entryPt", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void setResource( String value )
    {
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "resource", "", lexval );
    }

    public String getResource()
    {
        String lexval = super.getJaxbAttr( "resource", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

/** wrapper:List  oracle.wlm.schemas.classifierset.WLMClassifierSetType$WLMClassifier .*/
    public List getWLMClassifier()
    {
        // Reads slot 0, the same slot populateNodeArray fills with WLMClassifier children.
        return super.getList( "", "", this, 0 );
    }

    public Object createJaxbNode( XMLNode node )
    {
        String ln = node.getLocalName();
        String ns = node.getNamespaceURI();
        if( ns == null )
            ns = "";

            // A WLMClassifier in the config namespace becomes a WLMClassifierImpl wrapping the
            // existing element.
            if( ln.equals("WLMClassifier") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
        {
            WLMClassifierImpl obj = new  WLMClassifierImpl ((XMLElement) node);
            return obj;
        }
        else
            if( ln.equals("WLMClassifier") &&
            ns.equals("") )
        {
            // A WLMClassifier with no namespace is not wrapped; its text is turned into a
            // java.lang.Object value through createSimpleType.
            return super.createSimpleType("java.lang.Object", node.getText());
        }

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

            // Only WLMClassifier children in the config namespace are added to the vector; other
            // children, including an unqualified WLMClassifier, are not added here.
            if( ln != null && ln.equals("WLMClassifier") &&
                ns.equals("http://xmlns.oracle.com/wlm/config") )
                super.setNodeVectorValue( "WLMClassifier", "http://xmlns.oracle.com/wlm/config", this, 0, n );

            n = (XMLNode) n.getNextSibling();
            ++i;
        }
        super.populateNodeArray( node );
    }


    /**
     * List item type: the full WLMClassifer-type model under the element name WLMClassifier.
     */
    public static class WLMClassifierImpl extends WLMClassiferTypeImpl
        implements WLMClassifierSetType.WLMClassifier
    {
        public WLMClassifierImpl()
        {
        }

        public WLMClassifierImpl( XMLDocument ownerDoc )
        {
            super( "WLMClassifier", "http://xmlns.oracle.com/wlm/config", ownerDoc );
        }

        public WLMClassifierImpl( String name, String namespace, XMLDocument ownerDoc )
        {
            super( name, namespace, ownerDoc );
        }

        public WLMClassifierImpl( XMLElement node )
        {
            super( node );
        }

    } // end WLMClassifierImpl class

    protected static final Object []_WLMClassifier = {
    };
            /**
             * A single slot holding the nested _WLMClassifier array, matching slot 0 used by
             * getWLMClassifier and populateNodeArray.
             */
            protected static final Object []_WLMClassifierSetType = {
            _WLMClassifier
    };

    protected Object[] getSchemaObject() 
    {
        return _WLMClassifierSetType;
    }
}
