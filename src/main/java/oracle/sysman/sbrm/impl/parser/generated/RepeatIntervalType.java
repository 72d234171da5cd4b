/*
 * Describes a repeat interval as a unit string plus an integer count.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface RepeatIntervalType
{
	public void setUnit( String value );
	public String getUnit();

	public void setInterval( BigInteger value );
	public BigInteger getInterval();
}
