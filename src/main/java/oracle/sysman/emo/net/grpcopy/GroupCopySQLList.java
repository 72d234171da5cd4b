/*
 * Holds a PL/SQL call string with four bind placeholders.
 */
package oracle.sysman.emo.net.grpcopy;

public class GroupCopySQLList
{
  public static final String GET_PROPERTY_VALUE	= "begin MGMT_DBNET.getPropertyValue(?,?,?,?); end; ";

}
