/*
 * Pairs a value with a type tag, STRING or NUMBER.
 */
package oracle.sysman.emo.adm.instance.scheduler;

public class BindValueObject
{
  public static final byte STRING      = 01;
  public static final byte NUMBER         = 02;

  public byte type;
  public Object value;
}
