/*
 * Maps a RecoveryCatalogAction element with three text children, Action, ActionHostName and
 * ActionRmanOracleHome, onto string properties. Each setter converts its value with printString
 * and stores it under slot 0, 1 or 2 via setJaxbElement. Each getter reads the same slot and
 * applies parseString. populateNodeArray links the children of a loaded element to those slots,
 * and _RecoveryCatalogActionType names them in that order, so a slot index, an accessor name and a
 * table position always refer to the same child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public class RecoveryCatalogActionTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogActionType {


                        public RecoveryCatalogActionTypeImpl()
                        {
                        }


                        public RecoveryCatalogActionTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super("RecoveryCatalogAction", "http://www.oracle.com/sbrm", ownerDoc);
                        }

                        public RecoveryCatalogActionTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super(name, namespace, ownerDoc);
                        }                                         


    
                        public RecoveryCatalogActionTypeImpl(oracle.xml.parser.v2.XMLElement node)
                        {
                            super(node);
                        }

    public void setAction(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // Action lives in slot 0, the index also used by getAction and by the first test in
        // populateNodeArray.
        super.setJaxbElement("Action", "http://www.oracle.com/sbrm",temp, 0); 
    }    
            
            
                    public java.lang.String getAction() {
                        String lexval = super.getJaxbElement("Action", "http://www.oracle.com/sbrm",  0);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setActionHostName(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ActionHostName", "http://www.oracle.com/sbrm",temp, 1); 
    }    
            
            
                    public java.lang.String getActionHostName() {
                        String lexval = super.getJaxbElement("ActionHostName", "http://www.oracle.com/sbrm",  1);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setActionRmanOracleHome(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // ActionRmanOracleHome takes slot 2, the last one, matching the third table entry.
        super.setJaxbElement("ActionRmanOracleHome", "http://www.oracle.com/sbrm",temp, 2); 
    }    
            
            
                    public java.lang.String getActionRmanOracleHome() {
                        String lexval = super.getJaxbElement("ActionRmanOracleHome", "http://www.oracle.com/sbrm",  2);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      


    

    /**
     * Walks the direct children in document order and records each known one in its slot. A name
     * that repeats calls setNodeArrayValue again for the same slot, and the later child is set
     * last.
     */
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode node) {
        oracle.xml.parser.v2.XMLNode nd = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
        int i = 0;
        while(nd != null) {
            String localname          = nd.getLocalName();
            String currentnamespace   = nd.getNamespaceURI();
            // Nodes with no local name are skipped after moving to the next sibling.
            if (localname == null) {
                nd = (oracle.xml.parser.v2.XMLNode)nd.getNextSibling();
                i++;
                continue;
            } else {
                // A missing namespace is replaced by an empty string, so unqualified children are
                // compared without error and never match.
                if (currentnamespace == null) currentnamespace = "";
            }
    
            if(localname != null && localname.equals("Action") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(0, nd);
            if(localname != null && localname.equals("ActionHostName") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(1, nd);
            if(localname != null && localname.equals("ActionRmanOracleHome") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(2, nd);
            nd = (oracle.xml.parser.v2.XMLNode)nd.getNextSibling();
            i++;
        }
        // The superclass pass runs once the three slots have been bound.
        super.populateNodeArray(node);
    }

      

    /**
     * Names in slot order, with position n matching index n in the accessors.
     */
    protected final static java.lang.Object[] _RecoveryCatalogActionType = {
        "Action",         

        "ActionHostName",         

        "ActionRmanOracleHome",         

        } ;


    /**
     * Returns the shared static array as is, so a change to it would reach every instance.
     */
    protected java.lang.Object[] getSchemaObject() {
        return _RecoveryCatalogActionType;
    }
}
