/*
 * Marks the EMCredentials element as both an XML element and an EMCredentialsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface EMCredentials extends EMCredentialsType, javax.xml.bind.Element{    
}
