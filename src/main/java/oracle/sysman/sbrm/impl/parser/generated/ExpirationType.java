/*
 * Accessors for a long expiration amount and its time unit text.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface ExpirationType{

  public void setValue(long value);

  public long getValue();

  public void setTimeUnit(String value);

  public String getTimeUnit();

}
