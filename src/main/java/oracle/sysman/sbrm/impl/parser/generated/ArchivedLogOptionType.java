/*
 * Accessors for an ArchivedLogRetentionType child and a NumberOfBackups count held as an unbounded
 * BigInteger.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface ArchivedLogOptionType  {
		void setArchivedLogRetention(ArchivedLogRetentionType value);
		ArchivedLogRetentionType getArchivedLogRetention();
		void setNumberOfBackups(BigInteger value);
		BigInteger getNumberOfBackups();
}
