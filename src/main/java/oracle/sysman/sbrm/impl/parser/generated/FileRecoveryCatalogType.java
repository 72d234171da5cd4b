/*
 * Contract for getting and setting a catalog location string.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public
interface FileRecoveryCatalogType   
{

  void setLocation(String value);

  String getLocation();

}
