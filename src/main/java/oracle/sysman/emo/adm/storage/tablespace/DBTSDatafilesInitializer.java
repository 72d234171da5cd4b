/*
 * Builds the datafile list of one tablespace from the database dictionary, with one attribute
 * object per datafile or tempfile. initialize picks one of three queries: locally managed
 * temporary, undo, or regular, and binds the tablespace name into it. It then passes each row to
 * initializeDatafileAttributes, which turns the megabyte strings into KB or MB values and hands
 * autoextend conversion to DBDatafileInitializer. A single shared instance also hands out datafile
 * ids from a synchronized counter. It can also ask the database whether a named datafile can be
 * dropped.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.storage.datafile.DBDatafileInitializer;

/**
 * Subclasses can replace the SQL text through the protected getters and adjust autoextend settings
 * through fixAllDFAutoextentAttributes.
 */
public class DBTSDatafilesInitializer extends EMObjectInitializer
{
   private static DBTSDatafilesInitializer s_instance = null;
   private static Logger s_log = Logger.getLogger(DBTSDatafilesInitializer.class);

   /**
    * Creates the instance on first use and returns the same object after that, so every caller
    * shares the _datafileID counter.
    */
   public static DBTSDatafilesInitializer getInstance()
   {
      if (s_instance == null)
        s_instance = new DBTSDatafilesInitializer();
      return s_instance;
   }

   /**
    * Every query variant must return seven columns in the order initializeDatafileAttributes reads
    * them: name, size in MB, used MB, file id, autoextensible, increment, max blocks. Any
    * SQLException is rethrown as AdminObjectException with its message, and the statement and
    * result set are closed on every path.
    */
   public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
   {
     TablespaceAttributes tablespaceAttr = (TablespaceAttributes)attribute;
     // Only temporary tablespaces with local extent management read from tempfile views; all
     // others go to the undo or regular datafile queries.
     boolean bLocalTemp = tablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal && tablespaceAttr.m_bTemp;
     PreparedStatement stmt = null;
     ResultSet result = null;

     try
     {
       if (bLocalTemp)
       {
          if (conn != null && conn.isVersionEqualOrHigher("12.2")) {
              // From 12.2 on, joining v$tempfile lets a file with no byte count in dba_temp_files
              // still get a name; its size and used space then come out as 0.
              stmt = conn.prepareStatement("SELECT DISTINCT NVL(d.file_name, df.name), TO_CHAR((NVL(d.bytes, 0) / 1024 / 1024), '99999990.000'), TO_CHAR(NVL2(d.bytes, t.bytes_used, 0) / 1024 / 1024, '99999990.000'),null, d.autoextensible, d.increment_by, d.maxblocks FROM v$tempfile df, sys.dba_temp_files d,  v$temp_extent_pool t  WHERE (t.file_id (+)= d.file_id) AND (d.tablespace_name = ?) AND df.FILE# = d.file_id");
          } else {
              stmt = conn.prepareStatement(getTempfilesInitializationSQL());
          }
          stmt.setString(1, tablespaceAttr.name);
       }
       else
       if (tablespaceAttr.m_bUndo)
       {  stmt = conn.prepareStatement(getUndoDatafilesInitializationSQL());
          stmt.setString(1, tablespaceAttr.name);
          stmt.setString(2, tablespaceAttr.name);
       }
       else  
       {
          // The privilege check also decides the bind count: the privileged query names the
          // tablespace three times, the other one twice.
          boolean bHasPrivs = conn.hasAdditionalDbappsPrivs();
          stmt = conn.prepareStatement(getDatafilesInitializationSQL(bHasPrivs));
          stmt.setString(1, tablespaceAttr.name);
          stmt.setString(2, tablespaceAttr.name);
          if (bHasPrivs)
            stmt.setString(3, tablespaceAttr.name);
       }
       result = stmt.executeQuery();       
       // The list is cleared only after the query has run, so a failing query leaves the earlier
       // list in place, and repeated calls add no duplicates.
       tablespaceAttr.m_tsDatafilesAttr.m_datafileList.removeAllElements();
       OneTSDatafileAttributes dfAttr;
       int id;
       while (result.next())
       { id = generateNextDatafileID();
         dfAttr = initializeDatafileAttributes(result, id, tablespaceAttr, conn);
         // add new datafile in list
         tablespaceAttr.m_tsDatafilesAttr.m_datafileList.addElement(dfAttr);
       }
       // Runs once, after all rows are in the list; the default does nothing.
       fixAllDFAutoextentAttributes(tablespaceAttr, conn);
     }   
     catch (SQLException e)
     {  throw new AdminObjectException(e.getMessage());
     }
     finally
     {  JDBCUtil.close(stmt, result); 
     }  
   }

   private OneTSDatafileAttributes initializeDatafileAttributes(ResultSet result, int id, TablespaceAttributes tablespaceAttr, EMConnection conn ) throws SQLException
   {
      OneTSDatafileAttributes dfAttr = new OneTSDatafileAttributes();
      String datafileName = result.getString(1);
      String used = result.getString(3);

      dfAttr.m_id = id;
      dfAttr.m_bCreating = false;
      dfAttr.m_tablespace = tablespaceAttr.name;
      dfAttr.name = datafileName;
      boolean bLocalTemp =
            tablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal && tablespaceAttr.m_bTemp;

      if (used == null || used.equals(""))
        dfAttr.m_used = 0;
      else
        dfAttr.m_used = Float.valueOf(result.getString(3)).floatValue() * 1024;

      // The tempfile queries return null in column 4, so file_id is read only for the other
      // queries.
      if (!bLocalTemp)
      // get file id for non local temporary datafile.
        dfAttr.file_id = result.getInt(4);

      dfAttr.m_bTemp = bLocalTemp;
      String size = result.getString(2);

      if (size == null || size.equals(""))
        dfAttr.m_size = 0;
      else
        dfAttr.m_size = (long)(Float.valueOf(size).floatValue() * 1024);

      dfAttr.m_sizeUnit = 2;
      dfAttr.m_bReuse = true;

      // Worked case: "200.000" gives 204800 KB, remainder 0, so size becomes 200 with unit code 3
      // and used is scaled too; 102912 KB leaves 512 and stays in KB with unit code 2. A size of 0
      // also passes this test.
      if ( dfAttr.m_size - (dfAttr.m_size/1024)*1024 == 0) // dfAttr.m_size is an integral number of megabytes
      { dfAttr.m_size    /= 1024;
        dfAttr.m_used    /= 1024;
        dfAttr.m_sizeUnit = 3;
        dfAttr.m_bMBSizeUnit = true;
        
      }

      String autoextend = result.getString(5); // "YES"/"NO"
      String incrementStr=null, maxExtentStr=null;
      
      if (autoextend != null && !autoextend.equals(""))
      { 
        dfAttr.m_bAutoExtend = autoextend.equalsIgnoreCase("YES");
        incrementStr = result.getString(6);
        maxExtentStr = result.getString(7);
        // A block size of -1 sends the conversion through the connection overload; any other value
        // is passed in directly to convert increment and max blocks.
        if (tablespaceAttr.m_tsStorageAttr.m_blockSize == -1)
          dfAttr = fixAutoExtent(dfAttr, incrementStr, maxExtentStr, conn);
        else
          dfAttr = fixAutoExtent(dfAttr, incrementStr, maxExtentStr, tablespaceAttr.m_tsStorageAttr.m_blockSize);
      }
      else
         dfAttr.m_bAutoExtend = false;
         
     return dfAttr;
   }     
   
   // utility method to fix autoextend size and unit for datafile/tempfile based on "increment" 
   // and "maxsize"(in data blocks)
   protected OneTSDatafileAttributes fixAutoExtent(OneTSDatafileAttributes dfAttr, String incrementStr, String maxExtentStr, EMConnection conn)
   {
       // Both overloads hand off to DBDatafileInitializer and cast the result back; callers must
       // use the returned object in place of the one they passed.
       dfAttr = (OneTSDatafileAttributes) DBDatafileInitializer.fixAutoExtendSizeAndUnit(dfAttr, incrementStr, maxExtentStr, conn);
       return dfAttr;
   }

  protected OneTSDatafileAttributes fixAutoExtent(OneTSDatafileAttributes dfAttr, String incrementStr, String maxExtentStr, int blockSize)
   {
       dfAttr = (OneTSDatafileAttributes) DBDatafileInitializer.fixAutoExtendSizeAndUnit(dfAttr, incrementStr, maxExtentStr, blockSize);
       return dfAttr;
   }

   
   protected void fixAllDFAutoextentAttributes(TablespaceAttributes tablespaceAttr, EMConnection conn )
   {
     // default is no-op
   }

   protected String getTempfilesInitializationSQL()
   {
      // Used space comes from v$temp_extent_pool through an outer join, so a tempfile with no pool
      // row shows 0 used; column 4 is a literal null and there is one placeholder.
      return "SELECT d.file_name, TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'), TO_CHAR(NVL(t.bytes_used, 0) / 1024 / 1024, '99999990.000'),null, d.autoextensible, d.increment_by, d.maxblocks " +
             "FROM sys.dba_temp_files d,  v$temp_extent_pool t  " +
             "WHERE (t.file_id (+)= d.file_id) AND (d.tablespace_name = ?)";
   }

   protected String getDatafilesInitializationSQL(boolean bHasPrivs)
   {
       // Both variants compute used space as size minus summed free space. When a file has no
       // free-space rows the difference is null, and NVL falls back to the full size. The
       // privileged variant sums free extents from fet$ and dba_lmt_free_space, joined by UNION
       // ALL.
       if (bHasPrivs) {
        return "SELECT d.file_name,"
               + " TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'),"
               + " NVL(TO_CHAR(((d.bytes - s.bytes) / 1024 / 1024), '99999990.000'), TO_CHAR((d.bytes / 1024 / 1024),"
               + " '99999990.000')), d.file_id, d.autoextensible, d.increment_by, d.maxblocks"
               + " FROM sys.dba_data_files d, (SELECT file# file_id, SUM(e.length * ts.blocksize) bytes "
               + " FROM sys.fet$ e, sys.ts$ ts"
               + " WHERE ts.ts# = e.ts# AND ts.name = ?"
               + " GROUP BY file#"
               + " UNION ALL"
               + " SELECT f.file# file_id, SUM(e.blocks * ts.blocksize) bytes"
               + " FROM sys.file$ f," + "sys.dba_lmt_free_space e, sys.ts$ ts"
               + " WHERE ts.ts# = e.tablespace_id AND f.ts# = ts.ts# AND f.relfile# = e.file_id"
               + " AND ts.name = ? GROUP BY f.file#) s"
               + " WHERE s.file_id(+) = d.file_id AND d.tablespace_name = ?";
      }
      else {
      	return "SELECT d.file_name," 
      			+ " TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'),"
                   + " NVL(TO_CHAR(((d.bytes - s.bytes) / 1024 / 1024), '99999990.000'),"
                   + " TO_CHAR((d.bytes / 1024/ 1024), '99999990.000')), d.file_id, d.autoextensible, d.increment_by, d.maxblocks"
                   + " FROM sys.dba_data_files d, (SELECT file_id, SUM(bytes) bytes FROM sys.dba_free_space WHERE tablespace_name = ?"
                   + " GROUP BY file_id) s"
                   + " WHERE (s.file_id (+)= d.file_id) AND (d.tablespace_name = ?)";
      }
   }

   protected String getUndoDatafilesInitializationSQL()
   {
      // Used space is the total of ACTIVE and UNEXPIRED undo extents; a file with none of these
      // shows 0 through the inner NVL. Both placeholders take the tablespace name.
      return "SELECT d.file_name, TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'), NVL(TO_CHAR((NVL(u.bytes, 0) / 1024 / 1024), '99999990.000'), TO_CHAR((d.bytes / 1024 / 1024), '99999990.000')), d.file_id, d.autoextensible, d.increment_by, d.maxblocks " +
             "FROM sys.dba_data_files d,  " +
             " (SELECT file_id, SUM(bytes) bytes  FROM sys.dba_undo_extents  WHERE tablespace_name = ? " +
             " AND status IN ('ACTIVE','UNEXPIRED')  GROUP BY file_id) u " +
             "WHERE (u.file_id (+)= d.file_id) AND (d.tablespace_name = ?)";
   }

    /**
     * The counter starts at 0, so the first id is 1; after Integer.MAX_VALUE it wraps to 0 instead
     * of overflowing to a negative value. It is synchronized on the shared instance.
     */
    protected synchronized int generateNextDatafileID()
   {
      if (_datafileID == Integer.MAX_VALUE)
        _datafileID = 0;
      else
        _datafileID++;
      return _datafileID;
   }

    public boolean isDatafileDroppable(EMConnection conn, String name)
   {
       // Any exception should let us assume the datafile can be dropped.
       CallableStatement cstmt = null;
       boolean bCanDrop=true;
       try
       {
           // Bind 1 is the file name and bind 2 receives an integer; a nonzero result means
           // droppable and zero means not.
           cstmt = conn.prepareCall("BEGIN DBMS_SPACE.ISDATAFILEDROPPABLE_NAME(:1,:2); END;");
           cstmt.setString(1,name);
           cstmt.registerOutParameter(2,java.sql.Types.INTEGER);
           cstmt.execute();
           int res=cstmt.getInt(2);
           bCanDrop= (res!=0)?true:false;
       }
       catch (SQLException e)
       {
          return bCanDrop;
       }
       catch (Exception e)
       {
          return bCanDrop;
       }
       finally
       {  JDBCUtil.close(cstmt);
       }

       return bCanDrop;
   }

  /**
   * Holds the last id handed out; it lives on the singleton, so ids keep rising across tablespaces
   * and calls.
   */
  private int _datafileID;
}
