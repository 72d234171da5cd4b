/*
 * Joins the recovery catalog content accessors with the JAXB Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public abstract interface DBRecoveryCatalog extends DBRecoveryCatalogType, Element
{
}
