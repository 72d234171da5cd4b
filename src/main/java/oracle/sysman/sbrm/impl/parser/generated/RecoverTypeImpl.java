/*
 * Implements RecoverType over a Recover element in the sbrm namespace, whose three children are
 * whole nested objects rather than text. Setters pass the child node to setElement under slots 0,
 * 1 and 2. Getters build an empty implementation object of the child's type on the owner document,
 * pass it with the same slot to getElement and cast the result to the child interface.
 * populateNodeArray binds parsed ObjectList, BackupConfiguration and Scheduler children to those
 * slots, and _RecoverType lists the names in the same order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public class RecoverTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.RecoverType {


                        public RecoverTypeImpl()
                        {
                        }


                        public RecoverTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super("Recover", "http://www.oracle.com/sbrm", ownerDoc);
                        }

                        public RecoverTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super(name, namespace, ownerDoc);
                        }                                         


    
                        public RecoverTypeImpl(oracle.xml.parser.v2.XMLElement node)
                        {
                            super(node);
                        }




            
            
                    public void setObjectList(oracle.sysman.sbrm.impl.parser.generated.ObjectListType value) {
                        // Because of the cast to JaxbNode, a value from some other ObjectListType
                        // implementation fails with ClassCastException. A null passes the cast
                        // unchanged.
                        super.setElement("ObjectList", "http://www.oracle.com/sbrm", (oracle.xml.jaxb.JaxbNode)value, 0);
                    }   
            
            public oracle.sysman.sbrm.impl.parser.generated.ObjectListType getObjectList() {
                    // A new ObjectListTypeImpl, tied to this element's owner document, is made on
                    // every call and handed to getElement together with slot 0. Whatever comes
                    // back is cast to ObjectListType.
                    ObjectListTypeImpl obj = new oracle.sysman.sbrm.impl.parser.generated.ObjectListTypeImpl(this.getOwnerDocument());
                    return (oracle.sysman.sbrm.impl.parser.generated.ObjectListType) super.getElement("ObjectList", "http://www.oracle.com/sbrm", obj,0);
                    
            } 
            
        
            
            
                    public void setBackupConfiguration(oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType value) {
                        // Slot 1 holds BackupConfiguration, matching the second table entry and
                        // the second test in populateNodeArray.
                        super.setElement("BackupConfiguration", "http://www.oracle.com/sbrm", (oracle.xml.jaxb.JaxbNode)value, 1);
                    }   
            
            public oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType getBackupConfiguration() {
                    // The same pattern as getObjectList, using a fresh BackupConfigurationTypeImpl
                    // and slot 1.
                    BackupConfigurationTypeImpl obj = new oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationTypeImpl(this.getOwnerDocument());
                    return (oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType) super.getElement("BackupConfiguration", "http://www.oracle.com/sbrm", obj,1);
                    
            } 
            
        
            
            
                    public void setScheduler(oracle.sysman.sbrm.impl.parser.generated.SchedulerType value) {
                        super.setElement("Scheduler", "http://www.oracle.com/sbrm", (oracle.xml.jaxb.JaxbNode)value, 2);
                    }   
            
            public oracle.sysman.sbrm.impl.parser.generated.SchedulerType getScheduler() {
                    // The same pattern again, using a fresh SchedulerTypeImpl and slot 2.
                    SchedulerTypeImpl obj = new oracle.sysman.sbrm.impl.parser.generated.SchedulerTypeImpl(this.getOwnerDocument());
                    return (oracle.sysman.sbrm.impl.parser.generated.SchedulerType) super.getElement("Scheduler", "http://www.oracle.com/sbrm", obj,2);
                    
            } 
            
    

    /**
     * Binds the children of an existing Recover element to the three object slots by local name
     * and namespace, then lets the superclass finish its own pass.
     */
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode node) {
        oracle.xml.parser.v2.XMLNode nd = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
        int i = 0;
        while(nd != null) {
            String localname          = nd.getLocalName();
            String currentnamespace   = nd.getNamespaceURI();
            // Unnamed nodes such as text are skipped. The loop moves to the next sibling first so
            // that it still advances.
            if (localname == null) {
                nd = (oracle.xml.parser.v2.XMLNode)nd.getNextSibling();
                i++;
                continue;
            } else {
                // An element with no namespace gets the empty string, so it can be compared
                // without error and never matches.
                if (currentnamespace == null) currentnamespace = "";
            }
    
            if(localname != null && localname.equals("ObjectList") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(0, nd);
            if(localname != null && localname.equals("BackupConfiguration") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(1, nd);
            if(localname != null && localname.equals("Scheduler") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(2, nd);
            nd = (oracle.xml.parser.v2.XMLNode)nd.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }

          
    /**
     * Child names in slot order. getSchemaObject returns this shared array itself.
     */
    protected final static java.lang.Object[] _RecoverType = {
        "ObjectList",         

        "BackupConfiguration",         

        "Scheduler",         

        } ;


    protected java.lang.Object[] getSchemaObject() {
        return _RecoverType;
    }
}
