/*
 * Element-level class for RecoveryCatalogSettings. Its constructors only forward to
 * RecoveryCatalogSettingsTypeImpl, which holds all properties and parsing. The ownerDoc form names
 * the element RecoveryCatalogSettings in the sbrm namespace, and the name-and-namespace form lets
 * the caller choose the tag.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public class RecoveryCatalogSettingsImpl extends oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogSettingsTypeImpl implements oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogSettings {


                        public RecoveryCatalogSettingsImpl()
                        {
                        }


                        public RecoveryCatalogSettingsImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super("RecoveryCatalogSettings", "http://www.oracle.com/sbrm", ownerDoc);
                        }

                        public RecoveryCatalogSettingsImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
                        {
                            super(name, namespace, ownerDoc);
                        }                                         


    
                        public RecoveryCatalogSettingsImpl(oracle.xml.parser.v2.XMLElement node)
                        {
                            super(node);
                        }

                      


}
