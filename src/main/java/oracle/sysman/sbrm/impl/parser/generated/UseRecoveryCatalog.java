/*
 * Joins the UseRecoveryCatalogType content model with the JAXB Element interface.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface UseRecoveryCatalog extends oracle.sysman.sbrm.impl.parser.generated.UseRecoveryCatalogType,javax.xml.bind.Element
{

}
