/*
 * Marks the Expiration element as an XML element with ExpirationType accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface Expiration extends ExpirationType, javax.xml.bind.Element{    
}
