/*
 * Element form of RecoveryCatalogActionType, adding the javax.xml.bind.Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RecoveryCatalogAction 
    extends oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogActionType, javax.xml.bind.Element
{


}
