/*
 * Sample extractor that queries the source database for its unique name, writes a short text file
 * under the helper's root directory, and reports outcomes through the helper. setGEFHelper must be
 * called before runExtract, which uses the helper without a null check. A query failure is
 * reported through failure but does not end the run, so the file is still written and success is
 * still reported.
 */
package oracle.sysman.db.gefpublic.pojo.impl;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

public class GEFSampleExtractor
  implements GEFExtractor
{
  /**
   * Stays null until setGEFHelper runs; calling runExtract before that throws
   * NullPointerException.
   */
  private GEFHelper helper = null;
  
  public GEFSampleExtractor() {}
  
  public void setGEFHelper(GEFHelper helper)
  {
    this.helper = helper;
  }
  
  public GEFHelper getGEFHelper()
  {
    return this.helper;
  }
  
  public void runExtract()
  {
    GEFHelper helper = getGEFHelper();
    
    String EMId = helper.getEMId();
    
    String myGEFId = helper.getAnalyticsId();
    
    System.out.println("\n--- start Integrator " + myGEFId + " ---");
    
    String srcDir = helper.getRootDir();
    
    // From EMId em1, analytics id a7 and time 12345 ms this gives GEF_em1_a7_12345.csv; a null
    // EMId, which the helper default returns, is formatted as the text null.
    String myFile = String.format("GEF_%s_%s_%s.csv", new Object[] {EMId, myGEFId, String.valueOf(System.currentTimeMillis()) });
    
    String myPath = srcDir + File.separator + myFile;
    
    String myText = "my, precious, metrics";
    
    // Only the first column of the first row is read; val stays empty if the query returns no row
    // or fails.
    String sql = "select db_unique_name from v$database";
    String val = "";
    // Each resource is closed on exit; a close error after a failure is kept as suppressed.
    try
    {
      // With the helper's default null connection, prepareStatement throws NullPointerException;
      // the finally block skips closing the null connection and the outer catch reports the error.
      Connection conn = helper.getSourceConnection();Throwable connError = null;
      try
      {
        PreparedStatement ps = conn.prepareStatement(sql);Throwable psError = null;
        try
        {
          ResultSet rs = ps.executeQuery();Throwable rsError = null;
          try
          {
            if ((rs != null) && 
              (rs.next()))
            {
              val = rs.getString(1);
              System.out.println("Query result: DB_UNIQUE_NAME = " + val);
            }
          }
          catch (Throwable rsFailure)
          {
            rsError = rsFailure;throw rsFailure;
          }
          finally
          {
            if (rs != null) {
              if (rsError != null) {
                try
                {
                  rs.close();
                }
                catch (Throwable closeFailure)
                {
                  rsError.addSuppressed(closeFailure);
                }
              } else {
                rs.close();
              }
            }
          }
        }
        catch (Throwable psFailure)
        {
          psError = psFailure;throw psFailure;
        }
        finally
        {
          if (ps != null) {
            if (psError != null) {
              try
              {
                ps.close();
              }
              catch (Throwable closeFailure)
              {
                psError.addSuppressed(closeFailure);
              }
            } else {
              ps.close();
            }
          }
        }
      }
      catch (Throwable connFailure)
      {
        connError = connFailure;throw connFailure;
      }
      finally
      {
        if (conn != null) {
          if (connError != null) {
            try
            {
              conn.close();
            }
            catch (Throwable closeFailure)
            {
              connError.addSuppressed(closeFailure);
            }
          } else {
            conn.close();
          }
        }
      }
    }
    catch (Exception e)
    {
      // Only Exception subclasses are caught here; an Error rethrown by the inner blocks
      // propagates out of runExtract.
      String errMsg = "Error trying connection: " + e.getMessage();
      System.out.println(errMsg);
      helper.failure(errMsg);
    }
    // Also runs after a failure, writing the SQL text followed by an empty value; the deprecated
    // default writeFile does nothing.
    helper.writeFile(myPath, myText + "\n" + sql + "\n" + val + "\n");
    
    System.out.println("Wrote file: " + myPath);
    
    // The destination name comes from a second currentTimeMillis call, so it can differ from the
    // timestamp in the file name.
    helper.success(myPath, "GEF_DEST_" + System.currentTimeMillis());
    
    // Reported on every run right after success, so the helper always receives both outcomes.
    helper.failure("Fake error. Don't panic.");
    
    System.out.println("--- end Integrator " + myGEFId + " ---\n");
  }
}
