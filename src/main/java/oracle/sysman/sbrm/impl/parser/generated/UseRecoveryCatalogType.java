/*
 * Marker interface for the UseRecoveryCatalog content; it declares no accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface UseRecoveryCatalogType 
{

}
