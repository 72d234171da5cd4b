/*
 * Element form of RecoveryCatalogSettingsType, adding the javax.xml.bind.Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RecoveryCatalogSettings 
    extends oracle.sysman.sbrm.impl.parser.generated.RecoveryCatalogSettingsType, javax.xml.bind.Element
{


}
