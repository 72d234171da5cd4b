/*
 * Accessor contract for a disk backup element: three attributes, with parallelism as an
 * arbitrary-size integer, and one DiskLocation child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface DBDiskBackupType
{
   public void setEncryptionOption(String value);
   public String getEncryptionOption();

   public void setType(String value);
   public String getType();

   public void setParallelism(BigInteger value);
   public BigInteger getParallelism();

   public void setDiskLocation(DiskLocationType value);
   public DiskLocationType getDiskLocation();
}
