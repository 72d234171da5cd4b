/*
 * Accessors for the credential set name and credential name of a credentials entry.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface EMCredentialsType{

  public void setCredentialSetName(String value);

  public String getCredentialSetName();

  public void setCredentialName(String value);

  public String getCredentialName();

}
