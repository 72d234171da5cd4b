package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The buffer cache advice curve, read from the advice rows of an instance with a keep pool. */
class BufferCacheAdviceDataSourceTest
{
  @Test
  void theCurveHoldsOnlyTheDefaultPoolsRows() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      try (Statement st = conn.createStatement())
      {
        st.execute("INSERT INTO V$PARAMETER VALUES ('db_block_size', '8192'), ('db_block_buffers', '1000')");
        st.execute("INSERT INTO V$DB_CACHE_ADVICE (NAME, BLOCK_SIZE, SIZE_FOR_ESTIMATE, BUFFERS_FOR_ESTIMATE,"
                   + " ESTD_PHYSICAL_READ_FACTOR, ESTD_PHYSICAL_READS) VALUES ('DEFAULT', 8192, 64, 8000, 1, 100),"
                   + " ('KEEP', 8192, 16, 2000, 1, 10), ('DEFAULT', 8192, 128, 16000, 0.5, 50)");
      }
      BufferCacheAdviceDataSource ds = new BufferCacheAdviceDataSource(Locale.ENGLISH);
      ds.populate(conn);
      assertEquals(2, ds.getPointCount(0));
      assertEquals(128f, ds.getCurveX(0, 1));
    }
    finally
    {
      host.close();
    }
  }
}
