/*
 * Accessors for two AnyType-valued children, Forever and DeleteImmediatelyAfterBackup, and a
 * RetentionTimeInDays count held as a BigInteger.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface ArchivedLogRetentionType  {
		void setForever(AnyType value);
		AnyType getForever();
		void setDeleteImmediatelyAfterBackup(AnyType value);
		AnyType getDeleteImmediatelyAfterBackup();
		void setRetentionTimeInDays(BigInteger value);
		BigInteger getRetentionTimeInDays();
}
