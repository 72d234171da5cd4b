/*
 * Backs the RecoverToMostRecentBackup element, whose whole content is a single boolean. setValue
 * and isValue pass it straight to JaxbNode's boolean value storage. The ownerDoc constructor names
 * the element RecoverToMostRecentBackup in the sbrm namespace. Since the element has no child
 * elements, its schema table is empty and populateNodeArray is not overridden.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public class RecoverToMostRecentBackupImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.RecoverToMostRecentBackup {


                        public RecoverToMostRecentBackupImpl()
                        {
                        }


                        public RecoverToMostRecentBackupImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super("RecoverToMostRecentBackup", "http://www.oracle.com/sbrm", ownerDoc);
                        }

                        public RecoverToMostRecentBackupImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super(name, namespace, ownerDoc);
                        }                                         


    
                        public RecoverToMostRecentBackupImpl(oracle.xml.parser.v2.XMLElement node)
                        {
                            super(node);
                        }


            
	public void setValue(boolean value) {
      super.setJaxbBooleanValue(value);
    }
	public boolean isValue() {
      return super.getJaxbBooleanValue();
    }
                      


    /**
     * Empty because the element carries only text content and so has no child slots.
     */
    protected final static java.lang.Object[] _RecoverToMostRecentBackup = {

        } ;


    protected java.lang.Object[] getSchemaObject() {
        return _RecoverToMostRecentBackup;
    }
}
