/*
 * Accessors for a wait time given as a long value plus a timeUnit string.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface ResourceWaitTimeType {

	public void setValue(long value);

	public long getValue();

	public void setTimeUnit(String value);

	public String getTimeUnit();
}
