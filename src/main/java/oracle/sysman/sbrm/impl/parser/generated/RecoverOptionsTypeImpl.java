/*
 * Wraps a RecoverOptions XML element in the sbrm namespace as a typed object with one attribute,
 * mode, and ten optional child elements, among them backup tags, a point in time, an SCN, a log
 * sequence and two boolean flags. Each setter turns its Java value into lexical text with
 * JaxbDatatypeConverter and stores it under a fixed slot index. Each getter reads the same slot
 * and parses the text back. When an existing element is loaded, populateNodeArray walks its
 * children and binds each recognised child to the slot its accessors use. The slot numbers 0 to 9,
 * the names passed to the accessors and the order of the _RecoverOptionsType table all line up.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public class RecoverOptionsTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.RecoverOptionsType {


                        /**
                         * No-arg constructor passes nothing to JaxbNode, so no element name or
                         * owner document is set here.
                         */
                        public RecoverOptionsTypeImpl()
                        {
                        }


                        /**
                         * Creates a new element named RecoverOptions in the sbrm namespace, owned
                         * by the given document.
                         */
                        public RecoverOptionsTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super("RecoverOptions", "http://www.oracle.com/sbrm", ownerDoc);
                        }

                        /**
                         * Lets the same content model sit under an element name and namespace
                         * chosen by the caller.
                         */
                        public RecoverOptionsTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super(name, namespace, ownerDoc);
                        }                                         


    
                        /**
                         * Wraps an element that already exists, such as one produced by parsing,
                         * instead of creating a new one.
                         */
                        public RecoverOptionsTypeImpl(oracle.xml.parser.v2.XMLElement node)
                        {
                            super(node);
                        }

    /**
     * mode is stored as an attribute with an empty namespace, so it is written unqualified, unlike
     * the child elements, which all carry the sbrm namespace.
     */
    public void setMode(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("mode", "",temp); 
    } 
                                                
                    public java.lang.String getMode() {
                        // Reads back the unqualified mode attribute and passes the raw text
                        // through parseString before returning it.
                        String lexval = super.getJaxbAttr("mode", "");
                        java.lang.String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return value;
                     } 
            
    public void setBackupTag(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // Slot 0 belongs to BackupTag. getBackupTag, the first test in populateNodeArray and the
        // first entry of _RecoverOptionsType use the same index, so changing one without the
        // others would bind the wrong child.
        super.setJaxbElement("BackupTag", "http://www.oracle.com/sbrm",temp, 0); 
    }    
            
            
                    public java.lang.String getBackupTag() {
                        String lexval = super.getJaxbElement("BackupTag", "http://www.oracle.com/sbrm",  0);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setIncrementalBackupTag(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // Slot 1, one past BackupTag, keeps IncrementalBackupTag in the same order as the second
        // entry of _RecoverOptionsType.
        super.setJaxbElement("IncrementalBackupTag", "http://www.oracle.com/sbrm",temp, 1); 
    }    
            
            
                    public java.lang.String getIncrementalBackupTag() {
                        String lexval = super.getJaxbElement("IncrementalBackupTag", "http://www.oracle.com/sbrm",  1);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setPointInTimeRecover(java.util.Calendar value) {
        // printDateTime renders the Calendar as dateTime lexical text, and getPointInTimeRecover
        // turns that text back into a Calendar with parseDateTime.
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printDateTime(value);
        super.setJaxbElement("PointInTimeRecover", "http://www.oracle.com/sbrm",temp, 2); 
    } 
                                
                    public java.util.Calendar getPointInTimeRecover() {
                        String lexval = super.getJaxbElement("PointInTimeRecover", "http://www.oracle.com/sbrm",  2);
                        java.util.Calendar value = oracle.xml.jaxb.JaxbDatatypeConverter.parseDateTime(lexval);
                        return value;
                     } 
            
    public void setRestorePoint(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("RestorePoint", "http://www.oracle.com/sbrm",temp, 3); 
    }    
            
            
                    public java.lang.String getRestorePoint() {
                        String lexval = super.getJaxbElement("RestorePoint", "http://www.oracle.com/sbrm",  3);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setSCN(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // SCN is kept as text, not a number, so no numeric parsing or range check happens in this
        // class.
        super.setJaxbElement("SCN", "http://www.oracle.com/sbrm",temp, 4); 
    }    
            
            
                    public java.lang.String getSCN() {
                        String lexval = super.getJaxbElement("SCN", "http://www.oracle.com/sbrm",  4);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setLogSequence(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // LogSequence is also plain text, stored in slot 5.
        super.setJaxbElement("LogSequence", "http://www.oracle.com/sbrm",temp, 5); 
    }    
            
            
                    public java.lang.String getLogSequence() {
                        String lexval = super.getJaxbElement("LogSequence", "http://www.oracle.com/sbrm",  5);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setRecoverToMostRecentBackup(boolean value) {
        // The boolean is stored in its lexical form via printBoolean, and
        // isRecoverToMostRecentBackup parses slot 6 back with parseBoolean.
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("RecoverToMostRecentBackup", "http://www.oracle.com/sbrm",temp, 6); 
    }    
           
          
                    public boolean isRecoverToMostRecentBackup() {
                        String lexval = super.getJaxbElement("RecoverToMostRecentBackup", "http://www.oracle.com/sbrm", 6);
                        boolean ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
                        return ret;
                     }                         
                      

    public void setAuxiliaryLocation(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("AuxiliaryLocation", "http://www.oracle.com/sbrm",temp, 7); 
    }    
            
            
                    public java.lang.String getAuxiliaryLocation() {
                        String lexval = super.getJaxbElement("AuxiliaryLocation", "http://www.oracle.com/sbrm",  7);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setRenameLocation(String value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("RenameLocation", "http://www.oracle.com/sbrm",temp, 8); 
    }    
            
            
                    public java.lang.String getRenameLocation() {
                        String lexval = super.getJaxbElement("RenameLocation", "http://www.oracle.com/sbrm",  8);
                        java.lang.String ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
                        return ret;
                     }                          
                      

    public void setRestoreControlFile(boolean value) {
        String temp = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
        // Slot 9 is the last one. A new element after it would need index 10 in its accessors and
        // in populateNodeArray, and a new entry at the end of the table.
        super.setJaxbElement("RestoreControlFile", "http://www.oracle.com/sbrm",temp, 9); 
    }    
           
          
                    public boolean isRestoreControlFile() {
                        String lexval = super.getJaxbElement("RestoreControlFile", "http://www.oracle.com/sbrm", 9);
                        boolean ret = oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
                        return ret;
                     }                         
                      


    

    /**
     * Binds the children of an existing element to slots before the superclass does its own pass.
     * For each child it takes the local name and namespace URI and compares them with the ten
     * known element names. A match calls setNodeArrayValue with that name's slot. Children are
     * visited in document order, so if a name appears twice, setNodeArrayValue is called twice for
     * the same slot, and the later child is set last.
     */
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode node) {
        oracle.xml.parser.v2.XMLNode nd = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
        int i = 0;
        while(nd != null) {
            String localname          = nd.getLocalName();
            String currentnamespace   = nd.getNamespaceURI();
            // Nodes without a local name, such as text nodes, are stepped over at once. The
            // sibling advance here must stay before continue, or the loop would never end.
            if (localname == null) {
                nd = (oracle.xml.parser.v2.XMLNode)nd.getNextSibling();
                i++;
                continue;
            } else {
                // A child with no namespace gets an empty string so the equals checks below cannot
                // throw. Such a child then never matches, because every known child must be in the
                // sbrm namespace.
                if (currentnamespace == null) currentnamespace = "";
            }
    
            // The ten tests are separate ifs rather than else-if, but at most one can match,
            // because the names all differ.
            if(localname != null && localname.equals("BackupTag") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(0, nd);
            if(localname != null && localname.equals("IncrementalBackupTag") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(1, nd);
            if(localname != null && localname.equals("PointInTimeRecover") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(2, nd);
            if(localname != null && localname.equals("RestorePoint") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(3, nd);
            if(localname != null && localname.equals("SCN") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(4, nd);
            if(localname != null && localname.equals("LogSequence") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(5, nd);
            if(localname != null && localname.equals("RecoverToMostRecentBackup") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(6, nd);
            if(localname != null && localname.equals("AuxiliaryLocation") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(7, nd);
            if(localname != null && localname.equals("RenameLocation") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(8, nd);
            if(localname != null && localname.equals("RestoreControlFile") && currentnamespace.equals("http://www.oracle.com/sbrm")) 
                    super.setNodeArrayValue(9, nd);
            // Moves to the next sibling. For named nodes this is the only step toward the null
            // that ends the loop.
            nd = (oracle.xml.parser.v2.XMLNode)nd.getNextSibling();
            i++;
        }
        // The superclass pass runs only after all known children have been placed in their slots.
        super.populateNodeArray(node);
    }

      

    /**
     * Element names in slot order: entry n is the child that the accessors and populateNodeArray
     * address with index n, and getSchemaObject hands this table to JaxbNode.
     */
    protected final static java.lang.Object[] _RecoverOptionsType = {
        "BackupTag",         

        "IncrementalBackupTag",         

        "PointInTimeRecover",         

        "RestorePoint",         

        "SCN",         

        "LogSequence",         

        "RecoverToMostRecentBackup",         

        "AuxiliaryLocation",         

        "RenameLocation",         

        "RestoreControlFile",         

        } ;


    /**
     * Returns the shared static table itself, not a copy, so a change to it would reach every
     * instance.
     */
    protected java.lang.Object[] getSchemaObject() {
        return _RecoverOptionsType;
    }
}
