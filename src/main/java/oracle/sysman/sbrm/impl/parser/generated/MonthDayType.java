/*
 * Declares month and day accessors, each typed as BigInteger rather than int.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface MonthDayType
{


    void setMonth(BigInteger value);

    BigInteger getMonth();

    void setDay(BigInteger value);

    BigInteger getDay();
}
