/*
 * Element-level class for RecoveryCatalogAction. The three string properties, populateNodeArray
 * and the schema table all come from RecoveryCatalogActionTypeImpl, and each constructor only
 * forwards to it. The ownerDoc form names the element RecoveryCatalogAction in the sbrm namespace,
 * the same name the parent class uses.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public class RecoveryCatalogActionImpl extends oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogActionTypeImpl implements oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogAction {


                        public RecoveryCatalogActionImpl()
                        {
                        }


                        public RecoveryCatalogActionImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super("RecoveryCatalogAction", "http://www.oracle.com/sbrm", ownerDoc);
                        }

                        public RecoveryCatalogActionImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super(name, namespace, ownerDoc);
                        }                                         


    
                        public RecoveryCatalogActionImpl(oracle.xml.parser.v2.XMLElement node)
                        {
                            super(node);
                        }

                      


}
