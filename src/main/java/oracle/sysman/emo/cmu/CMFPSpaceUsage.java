/*
 * Models the space that one tablespace has and will need while a prediction run moves objects into
 * and out of it. The constructor reads the tablespace's attributes, its data or temp files, and
 * its free space from the target database. From these it derives the size limit (autoextend maxima
 * included), the used space and the starting free space; an optional interim name then replaces
 * the used figure with only the per-file header overhead. Callers next adjust usage through
 * incrUsedSpace and decrUsedSpace, which track the peak usage and the lowest free space, and
 * finally call logFailurePredictionSummary to report the outcome through the client. Each instance
 * also decides, once, whether LOBs may be created in the tablespace.
 */
package oracle.sysman.emo.cmu;

import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class represents the space usage status for
 * a tablespace with all the datafiles. Keeps track
 * of original extent management setting and used space.
 * There are two APIs to obtain the maximum available 
 * space. One is for use when the tablespace tries to
 * extend a new extent. The other API is for use when
 * the tablespace needs to grow by some amount in the
 * course of other operations.
 */
public class CMFPSpaceUsage extends CMFPRoot
{

   /**
    * Integer codes that match the decode() output of the attribute queries in CMFPSQLList; -1
    * marks a value that none of the decodes recognized.
    */
   public static final int TBSP_INVALID_ATTR = -1;
   public static final int TBSP_ONLINE = 1;
   public static final int TBSP_OFFLINE = 2;
   public static final int TBSP_READONLY = 3;
   public static final int TBSP_PERMANENT = 1;
   public static final int TBSP_TEMPORARY = 2;
   public static final int TBSP_UNDO = 3;
   public static final int TBSP_DICTIONARY = 1;
   /**
    * The SQL decodes any LOCAL extent management to 2; init then splits it into TBSP_LOCAL_UNIFORM
    * or TBSP_LOCAL_AUTO using allocation_type.
    */
   public static final int TBSP_LOCAL_UNIFORM = 2;
   public static final int TBSP_LOCAL_AUTO = 3;

   // extra header space per datafile of a locally managed tablespace
   public static final int BITMAP_SIZE  = 64;

   /**
    * m_origTsName keeps this name for messages, while init may replace m_tsName with
    * interimTSName. Every init query binds the original name, because they all run before that
    * swap.
    */
   public CMFPSpaceUsage(String tsName, String interimTSName, CMFPClient cmfpClient) 
         throws TRDBAccessException
  {
      super(cmfpClient);
      m_tsName = tsName;
      m_origTsName = tsName;
      // Queries the database at once, so construction fails with TRDBAccessException if the target
      // cannot be read.
      init(interimTSName);
   }

   /**
    * Runs three queries in order on one statement variable at a time: attributes (plus the block
    * size before 9.0), then file sizes, then free space. Each cursor and statement is closed
    * before the next is created.
    */
   private void init(String interimTSName) throws TRDBAccessException
   {
      // Get the block size,
      // extent management and contents
      m_failed = false;
      m_usedSpace = 0;
      m_maxUsedSpace = 0;
      m_startFreeSpace = 0;
      m_minFreeSpace = 0;
      int totalCurrentSpace = 0;
      m_added_object = false;

      TRDBStatement stmt = null;
      TRDBResultSet rs = null;
      try
      {
         // The 9.0+ query returns block_size directly; the older query returns -1 in that column,
         // and the block size is then read from v$parameter below.
         if (getCMFPClient().is90orLater())
          stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_tbspAttrSql90);
         else
          stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_tbspAttrSql);
         stmt.bindParameter(m_tsName);
         rs = getTargetDBAccess().executeQuery(stmt);
         // If the tablespace is missing, every attribute field keeps its default of 0 and
         // m_tbspFound stays false; logFailurePredictionSummary reports that case in place of
         // figures. The size queries still run, using the non-temporary forms because m_contents
         // is 0.
         m_tbspFound = rs.next();
         if (m_tbspFound)
         {
            m_blockSize = rs.getInt(1);
            m_initialExtent = rs.getInt(2);
            m_nextExtent = rs.getInt(3);
            m_pctIncrease = rs.getInt(4);
            m_minExtents = rs.getInt(5);
            m_maxExtents = rs.getInt(6);
            m_minExtLen = rs.getInt(7);
            m_status = rs.getInt(8);
            m_contents = rs.getInt(9);
            m_extentMgmt = rs.getInt(10);
            String allocationType = rs.getString(11);

            // Any value other than dictionary, including a -1 decode, is reclassified: UNIFORM
            // allocation becomes TBSP_LOCAL_UNIFORM and every other allocation type becomes
            // TBSP_LOCAL_AUTO.
            if (m_extentMgmt != TBSP_DICTIONARY)
            {
               if (allocationType.equals("UNIFORM"))
                  m_extentMgmt = TBSP_LOCAL_UNIFORM;
               else
                  m_extentMgmt = TBSP_LOCAL_AUTO;
            }
         }

         // Before 9.0 the first cursor is closed early so the block-size query can run. If
         // v$parameter returns no row, m_blockSize keeps the -1 from the attribute query, or 0 if
         // the tablespace was not found.
         if (!getCMFPClient().is90orLater())
         {
            rs.close();
            rs = null;
            stmt.close();
            stmt = null;

            stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_dbBlockSize);
            rs = getTargetDBAccess().executeQuery(stmt);
            if (rs.next())
               m_blockSize = rs.getInt(1);
         }

         // The variables are set to null after closing so the finally block does not close them a
         // second time.
         rs.close();
         rs = null;
         stmt.close();
         stmt = null;

         // Get the datafiles and the sizes
         if (m_contents == CMFPSpaceUsage.TBSP_TEMPORARY)
            stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_tempDfSpaceSql);
         else 
            stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_dfSpaceSql);
         stmt.bindParameter(m_tsName);
         rs = getTargetDBAccess().executeQuery(stmt);
         int currentSpace = 0;
         int maxSpace = 0;
         int size = 0;
         long maxSize = 0;
         boolean autoExtend = false;
         m_maxSpace = 0;
         m_bAutoExtend = false;
         m_dfCount = 0;

         // Each row is one file; all figures are in KB.
         while (rs.next())
         {
            currentSpace = rs.getInt(1);
            maxSize = rs.getLong(2);
            autoExtend = rs.getBoolean(3);
            m_dfCount++;          
            // If autoextensible, take the max_size, 
            // otherwise take the current size
            if (autoExtend)
            {
               // A single autoextensible file is enough to mark the whole tablespace as
               // autoextend.
               m_bAutoExtend = true;
               // cap the max size at Integer.MAX_VALUE
               maxSpace = maxSize < Integer.MAX_VALUE ? 
                     new Long(maxSize).intValue() : Integer.MAX_VALUE;
            }
            else
               maxSpace = currentSpace;
            // Calculate the sum of current and max sizes, 
            // so that we can subtract used space at the end
            totalCurrentSpace += currentSpace;
            // Example: a fixed 100 KB file plus a 200 KB file that autoextends to 1000 KB gives
            // totalCurrentSpace 300 and m_maxSpace 1100. Only the running total is raised to the
            // current total, so a file whose maxbytes is below its size is covered by the clamp
            // below.
            m_maxSpace += maxSpace;

            // make sure to have max_size >= current_size
            if (m_maxSpace < totalCurrentSpace)
               m_maxSpace = totalCurrentSpace;
         }

         rs.close();
         rs = null;
         stmt.close();
         stmt = null;

         // Get the free space in the tablespace
         if (m_contents == CMFPSpaceUsage.TBSP_TEMPORARY)
            stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_tempTbspFreeSpaceSql);
         else
            stmt = getTargetDBAccess().createStatement(CMFPSQLList.m_tbspFreeSpaceSql);
         stmt.bindParameter(m_tsName);
         rs = getTargetDBAccess().executeQuery(stmt);
         int freeSpace = 0;
         // freeSpace stays 0 when no row comes back, which can happen with the grouped temp query.
         if (rs.next())
            freeSpace = rs.getInt(1);

         // totalCurrentSpace would be set in the above loop
         // if the tablespace has any data files.
         m_usedSpace = totalCurrentSpace - freeSpace;
         // Example: totalCurrentSpace 300 and freeSpace 50 give m_usedSpace 250, and with
         // m_maxSpace 1100 both the starting and the minimum free space are 850. m_maxUsedSpace
         // stays 0 until resetUsedSpace or incrUsedSpace runs.
         m_startFreeSpace = m_minFreeSpace = m_maxSpace - m_usedSpace;
      }
      catch (TRDBAccessException e) 
      {
         // Logs at INFO only for exception type 1 and only when INFO is enabled, then rethrows;
         // finally still closes whatever is open.
         if (e.getExceptionType() == 1 &&     
               s_log.isEnabledFor(Priority.INFO))
            s_log.info("CMFPSpaceUsage.init: " + e.getReason() + " : " +
                          e.getSQLStatement(), e);
         throw e;
      }
      finally
      {
         // Releases the cursor and statement on both normal and exceptional exit.
         if (rs != null) rs.close();
         rs = null;
         if (stmt != null) stmt.close();
         stmt = null;
      }

      // With an interim tablespace the limits and the file count read above are kept, but the used
      // space drops to header overhead only. getName now returns the interim name, while messages
      // still use the original name.
      if (interimTSName != null)
      {
         m_tsName = interimTSName;
         resetUsedSpace();
         m_startFreeSpace = m_minFreeSpace = m_maxSpace - m_usedSpace;
      }

      if (s_log.isEnabledFor(Priority.DEBUG))
      {
         s_log.debug("*** CMFPSpaceUsage.init: "+m_tsName);
         s_log.debug("totalCurrentSpace: "+totalCurrentSpace);
         s_log.debug("m_bAutoExtend: "+m_bAutoExtend);
         s_log.debug("m_usedSpace: "+m_usedSpace);
         s_log.debug("m_blockSize: "+m_blockSize);
         s_log.debug("m_extentMgmt: "+m_extentMgmt);
         s_log.debug("m_contents: "+m_contents);
         s_log.debug("***");
      }

   }

   /**
    * Sets both current and peak usage, so the peak restarts as well. Example: dictionary-managed,
    * 8 KB blocks and 3 files gives 24; locally managed gives (8 + 64) * 3 = 216.
    */
   public void resetUsedSpace()
   {
      // If extent management is DICTIONARY,
      // one block per datafile is counted as used.
      // For a locally managed tablespace, the bitmap header
      // adds BITMAP_SIZE per datafile.
      if (m_extentMgmt == TBSP_DICTIONARY)
      {
         m_usedSpace =  m_blockSize * m_dfCount;
         m_maxUsedSpace =  m_blockSize * m_dfCount;
      }
      else
      {
         m_usedSpace = (m_blockSize + BITMAP_SIZE) * m_dfCount;
         m_maxUsedSpace = (m_blockSize + BITMAP_SIZE) * m_dfCount;
      }
   }

   /**
    * localMgmtType 1 selects auto allocation and any other value selects uniform. A new uniform
    * size or unit is converted to KB and stored as the extent size. When only a unit is given, the
    * current size from getUniAllocSize is read as a number in that unit, not converted from KB.
    */
   public void updateSpaceUsage(boolean localMgmtTypeSpecified,
                   int localMgmtType, 
                   boolean uniformExtentSizeSpecified, 
                   int uniformExtentSize, 
                   boolean uniformExtentUnitSpecified, 
                   int uniformExtentUnit) 
   throws CMUtilAssertionException
   {
      // TODO: invalid localMgmtType?
      if (localMgmtTypeSpecified)
      {
         if (localMgmtType == 1)
            m_extentMgmt = TBSP_LOCAL_AUTO;
         else
            m_extentMgmt = TBSP_LOCAL_UNIFORM;   
      }

      if (uniformExtentSizeSpecified || uniformExtentUnitSpecified) 
      {
         // Ascertain current size Units
         int size = uniformExtentSizeSpecified ? uniformExtentSize : getUniAllocSize();
         // Assume KB sizes if no unit has been specified

         int sourceUnit = uniformExtentUnitSpecified ? uniformExtentUnit : 2;
         int sizeKbytes = convertToKBytes (sourceUnit, size);

         // Update TBS Size 
         setUniAllocSize(sizeKbytes);
      }



   }

   /**
    * Returns the room left under the larger of the size limit and the peak usage, and never goes
    * below zero. Example: m_maxSpace 1100, m_maxUsedSpace 1200 and m_usedSpace 900 give an
    * estimate of 1200 and a result of 300.
    */
   protected int getMaxAvailSpaceTheoretical()
   {
      int currentEstimate = getCurrentSizeEstimate();

      if (currentEstimate > m_usedSpace)
         return (currentEstimate - m_usedSpace);
      else
         return 0;
   }

   /**
    * Once the peak usage exceeds the size limit, the peak stands in as the size the tablespace
    * would need.
    */
   protected int getCurrentSizeEstimate()
   {
      if (m_maxSpace > m_maxUsedSpace)
        return m_maxSpace;
      else
        return m_maxUsedSpace;
   }

   /**
    * After this, logFailurePredictionSummary chooses the failure messages, which also include
    * getCurrentSizeEstimate.
    */
   protected void setFailed()
   {
      m_failed = true;
   }


   /**
    * Same as passing false, so a temporary tablespace that received objects is reported and ends
    * the summary.
    */
   public void logFailurePredictionSummary() { logFailurePredictionSummary(false); }

   /**
    * Reports through the client in a fixed order. A missing tablespace ends the summary after one
    * message. Being offline, or read-only with objects added, each adds a message and continues. A
    * temporary tablespace that received objects (unless forDM), or an undo one on 9.2 or later,
    * ends the summary. Otherwise one closing summary is logged, chosen by m_failed and
    * isAutoExtend.
    */
   public void logFailurePredictionSummary(boolean forDM)
   {
      if (!m_tbspFound)
      {
         getCMFPClient().logImpact("0009", 
                                "0002",
                                new CMUtilComment("7022", 
                                                getOriginalName()),
                                new CMUtilComment("7023", 
                                                getOriginalName()), 14, 
                                getOriginalName());
         return;
      }


      if (m_status == TBSP_OFFLINE)
      {
         getCMFPClient().logImpact("0009", 
                                "0003",
                                new CMUtilComment("7018", 
                                                getOriginalName()),
                                new CMUtilComment("7019",
                                                getOriginalName()), 14, 
                                getOriginalName());
      }

      // If objects were found, check to see if they can be put elsewhere
      if (m_added_object)
      {
         if (m_status == TBSP_READONLY)
         {
            getCMFPClient().logImpact("0009", 
                                    "0003",
                                    new CMUtilComment("7020", 
                                                   getOriginalName()),
                                    new CMUtilComment("7021",
                                                   getOriginalName()), 14, 
                                    getOriginalName());   
         }

         if (m_contents == TBSP_TEMPORARY && !forDM)
         {
            getCMFPClient().logImpact("0009", 
                               "0002",
                               new CMUtilComment("7024", 
                                                getOriginalName()),
                               new CMUtilComment("7025",
                                                getOriginalName()), 14, 
                               getOriginalName());
            return;
         }

         if (m_contents == TBSP_UNDO && getCMFPClient().is92orLater())
         {
            getCMFPClient().logImpact("0009", 
                               "0002",
                               new CMUtilComment("7026", 
                                                getOriginalName()),
                               new CMUtilComment("7027",
                                                getOriginalName()), 14, 
                               getOriginalName());
            return;
         }

      }

      // Each summary passes three KB figures divided by 1000 with integer division: starting free
      // space, theoretical available space, and limit minus peak usage; for example, 2500 becomes
      // 2. The failure forms add the current size estimate to the second message.
      if ( !m_failed)
      {
          if (isAutoExtend())  {
               getCMFPClient().logImpact("0009", 
                                    "0004",
                                    new CMUtilComment("7015", 
                                                   getOriginalName(),
                                                   String.valueOf(m_startFreeSpace / 1000),
                                                   getSizeUnitAsString(3),
                                                   String.valueOf(getMaxAvailSpaceTheoretical() / 1000), 
                                                   getSizeUnitAsString(3),
                                                   String.valueOf((m_maxSpace - m_maxUsedSpace) / 1000),
                                                   getSizeUnitAsString(3)),
                                    new CMUtilComment("7017"), 14, 
                                    getOriginalName());
         } else  {
            getCMFPClient().logImpact("0009", 
                                    "0004",
                                    new CMUtilComment("7014", 
                                                   getOriginalName(),
                                                   String.valueOf(m_startFreeSpace / 1000),
                                                   getSizeUnitAsString(3),
                                                   String.valueOf(getMaxAvailSpaceTheoretical() / 1000), 
                                                   getSizeUnitAsString(3),
                                                   String.valueOf((m_maxSpace - m_maxUsedSpace) / 1000),
                                                   getSizeUnitAsString(3)),
                                    new CMUtilComment("7017"), 14, 
                                    getOriginalName());
         }
       } else  {
            if (isAutoExtend())  {
               getCMFPClient().logImpact("0009", 
                                    "0010",
                                    new CMUtilComment("7010", 
                                                   getOriginalName(),
                                                   String.valueOf(m_startFreeSpace / 1000),
                                                   getSizeUnitAsString(3),
                                                   String.valueOf(getMaxAvailSpaceTheoretical() / 1000), 
                                                   getSizeUnitAsString(3),
                                                   String.valueOf((m_maxSpace - m_maxUsedSpace) / 1000),
                                                   getSizeUnitAsString(3)),
                                    new CMUtilComment("7011",
                                                   getOriginalName(),
                                                   String.valueOf(getCurrentSizeEstimate() / 1000),
                                                   getSizeUnitAsString(3)), 14, 
                                    getOriginalName());
            } else  {
               getCMFPClient().logImpact("0009", 
                                    "0010",
                                    new CMUtilComment("7008", 
                                                   getOriginalName(),
                                                   String.valueOf(m_startFreeSpace / 1000),
                                                   getSizeUnitAsString(3),
                                                   String.valueOf(getMaxAvailSpaceTheoretical() / 1000), 
                                                   getSizeUnitAsString(3),
                                                   String.valueOf((m_maxSpace - m_maxUsedSpace) / 1000),
                                                   getSizeUnitAsString(3)),
                                    new CMUtilComment("7009",
                                                   getOriginalName(),
                                                   String.valueOf(getCurrentSizeEstimate() / 1000),
                                                   getSizeUnitAsString(3)), 14, 
                                    getOriginalName());
            }
          }
   }

   protected boolean isAutoExtend()
   {
      return m_bAutoExtend;
   }

   public String getName()
   {
      return m_tsName;
   }

   /**
    * Unlike getName, stays as the constructor's name even when an interim tablespace is used; all
    * summary messages use it.
    */
   String getOriginalName()
   {
      return m_origTsName;
   }

   /**
    * In KB. It is -1 when neither the pre-9.0 attribute query nor v$parameter supplied a value.
    */
   protected int getBlockSize()
   {
      return m_blockSize;
   }

   /**
    * Returns one of TBSP_DICTIONARY, TBSP_LOCAL_UNIFORM or TBSP_LOCAL_AUTO, or 0 when the
    * tablespace was not found.
    */
   protected int getAllocation()
   {
      return m_extentMgmt;
   }

   protected int getMinExtentSize()
   {
      return m_minExtLen;
   }

   /**
    * The uniform extent size shares m_nextExtent with next_extent read in init, so after
    * updateSpaceUsage this returns the converted KB value.
    */
   protected int getUniAllocSize()
   {
      return m_nextExtent;
   }

   protected void setUniAllocSize(int size)
   {
      m_nextExtent = size;
   }

   /**
    * True once getLobProhibited has cached an answer.
    */
   boolean getLobChecked()
   {
      return m_LOBsAllowed != LOBS_NOT_CHECKED;
   }

   // marks the tablespace as changing to AUTO segment management,
   // which makes LOBs prohibited on a pre-9.2 database
   void setChangingToAutoSegMgmt() {
      // Affects getLobProhibited only if it is called before that method's first call, since the
      // answer is cached.
      m_changingToAutoSegMgmt = true;
   }

   // Determines (once, then cached) whether LOBs are prohibited in this
   // tablespace. Before 9.2, a non-dictionary tablespace is tested by
   // creating a LOB table in it; ORA-03001 means LOBs are not allowed.
   boolean getLobProhibited() throws TRDBAccessException
   {
      boolean lobsProhibited = false;

      switch (m_LOBsAllowed)
      {
         case LOBS_NOT_CHECKED:

            // Dictionary-managed tablespaces that are not changing to auto segment management, and
            // every tablespace on 9.2 or later, are allowed LOBs without a database test.
            if ((m_extentMgmt == TBSP_DICTIONARY &&
                   !m_changingToAutoSegMgmt)      ||
                getCMFPClient().is92orLater())
            {
               m_LOBsAllowed = LOBS_OK;
               break;
            }

            // Reached only before 9.2; a pending change to auto segment management prohibits LOBs
            // without touching the database.
            if (m_changingToAutoSegMgmt)
            {
               m_LOBsAllowed = LOBS_NOT_OK;
               lobsProhibited = true;
               break;
            }

            // The only case left is a pre-9.2 tablespace that is not dictionary-managed. The DDL
            // names m_tsName, which may be the interim tablespace.
            try
            {
               // create the test LOB table in the current tablespace
               getTargetDBAccess().executeDDL(CMFPSQLList.m_createTestLOBTable
                                              + quoteIdentifier(m_tsName));
            } catch ( TRDBAccessException abe) {
               // ORA-03001 means LOBs are not allowed here
               if (abe.getOracleError() == 3001) {
                  lobsProhibited = true;
                  m_LOBsAllowed = LOBS_NOT_OK;
               } else {
                  // we don't know what happened: may as well take the exception
                  throw abe;
               }
            }
            // The drop runs only after a successful create; by then m_LOBsAllowed is already
            // LOBS_OK, even if the drop throws.
            if (!lobsProhibited) {
               // otherwise, cache the fact that we are all clear ...
               m_LOBsAllowed = LOBS_OK;
               getTargetDBAccess().executeDDL(CMFPSQLList.m_dropTestLOBTable);
            }
           break;

         // A cached prohibition; no DDL is issued again.
         case LOBS_NOT_OK:
             lobsProhibited = true;
           break;

         case LOBS_OK:
         default:
           break;
      }
      return lobsProhibited;
   }
   
   // encloses a dictionary name in double quotes so that it is taken
   // exactly as stored
   private static String quoteIdentifier(String name)
   {
      // Doubles each embedded double quote, so AB"C becomes "AB""C". The buffer capacity is only
      // an initial size and grows when quotes are doubled.
      StringBuffer sb = new StringBuffer(name.length() + 2);
      sb.append('"');
      for (int i = 0; i < name.length(); i++)
      {
         char c = name.charAt(i);
         if (c == '"')
            sb.append('"');
         sb.append(c);
      }
      sb.append('"');
      return sb.toString();
   }

   /**
    * Records that an object was added, which logFailurePredictionSummary checks. Example: used
    * 250, peak 0, limit 1100 and an increase of 300 give used 550, peak 550, and minimum free
    * space min(850, 550) = 550.
    */
   protected void incrUsedSpace(int space)
   {
      m_usedSpace += space;
      m_maxUsedSpace = Math.max(m_maxUsedSpace, m_usedSpace);

      m_minFreeSpace = Math.min(m_minFreeSpace, m_maxSpace - m_maxUsedSpace);
      m_added_object = true;

      return;
   }

   /**
    * Only current usage falls, and it is floored at zero. The peak and the minimum free space keep
    * their worst values, so a release never raises the reported minimum.
    */
   protected void decrUsedSpace(int space)
   {
      m_usedSpace -= space;
      if (m_usedSpace < 0)
         m_usedSpace = 0;
      m_minFreeSpace = Math.min(m_minFreeSpace, m_maxSpace - m_maxUsedSpace);
      return;
   }


   private static final Category s_log =
      Category.getInstance("emo.cmu");


   private String m_tsName;
   private String m_origTsName;
   private boolean m_tbspFound;
   /**
    * Sum of the per-file limits in KB, never below the total current file size.
    */
   private int m_maxSpace;
   private boolean m_bAutoExtend;
   private int m_dfCount;
   /**
    * The starting and minimum free space both begin as m_maxSpace minus used space; only
    * incrUsedSpace can lower the minimum.
    */
   private int m_startFreeSpace;
   private int m_minFreeSpace;
   private int m_usedSpace;
   /**
    * The peak of m_usedSpace since init or the last resetUsedSpace; size estimates and the
    * reported headroom are based on it.
    */
   private int m_maxUsedSpace;
   private int m_blockSize;
   private int m_initialExtent;
   private int m_nextExtent;
   private int m_pctIncrease;
   private int m_minExtents;
   private int m_maxExtents;
   private int m_minExtLen;
   private int m_status;
   private int m_contents;
   private int m_extentMgmt;
   private boolean m_added_object;
   private boolean m_failed;

   /**
    * Three-state cache for getLobProhibited, using the LOBS_ constants below.
    */
   private int m_LOBsAllowed = LOBS_NOT_CHECKED;
   private static final int LOBS_NOT_CHECKED = 0;
   private static final int LOBS_OK          = 1;
   private static final int LOBS_NOT_OK      = 2;
   private boolean m_changingToAutoSegMgmt = false;

}
