/*
 * Contract for the two credential children: basic host credentials and EM credentials.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public
interface HostCredentialsType   
{

  void setBasicHostCredentials(BasicCredentialsType value);

  BasicCredentialsType getBasicHostCredentials();

  void setEMCredentials(EMCredentialsType value);

  EMCredentialsType getEMCredentials();

}
