/*
 * Contract for a host's name, its include and exclude list strings, and its host credentials
 * child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public
interface HostType   
{

  void setName(String value);

  String getName();

  void setIncludeList(String value);

  String getIncludeList();

  void setExcludeList(String value);

  String getExcludeList();

  void setHostCredentials(HostCredentialsType value);

  HostCredentialsType getHostCredentials();

}
