/*
 * Loads one index's storage settings from the data dictionary into its segment attributes.
 * initSegmentAttributes picks one of three queries: default partition values for a partitioned
 * index, dba_indexes joined with spatial index metadata when isSpatial says so, and plain
 * dba_indexes otherwise. It binds owner and index name and maps the first row's thirteen columns
 * onto the segment and onto a new storage clause object. The spatial path reads extent sizes as
 * text and converts them to kilobytes through convertToInt. setStorageFlags adjusts flags
 * afterwards, and getInstance returns one shared instance.
 */
package oracle.sysman.emo.adm.schema.index;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;

public class DBIndexSegmentInitializer extends SchemaObjectSegmentInitializer
{
  /**
   * This method helps in initializing Segment attributes 
   * 
   * @param attr provides Attributes object
   * @param conn       JDBC database connection
   * @exception AdminObjectException if error occurs
   */
  public void initSegmentAttributes(SchemaAttributes attr,
                                    EMConnection     conn)
                             throws AdminObjectException
  {

    IndexAttributes             iattr      = (IndexAttributes)attr;
    SchemaObjectSegmentAttributes current  = iattr.getSegmentAttributes();
    PreparedStatement           stmt       = null;
    ResultSet                   result     = null;
    // Any AdminObjectException from the spatial check is turned into false inside isSpatial, so a
    // failed check falls back to the plain dba_indexes query instead of aborting.
    boolean isSpatial=isSpatial(iattr,conn);
    
    try
    {
      int i = 1;
      if (conn == null)
        throw new SQLException();
      // A partitioned index takes precedence, so a partitioned spatial index reads the partition
      // defaults and not the spatial metadata.
      if(iattr.isPartitioned())
      {
        /* If the parent object is a partitioned index, then inital values will be
         * collected from dba_part_indexes.
         */
        stmt = conn.prepareStatement(getGeneralInitializationPartitionSQL());
        // On 9.2 or higher the owner bound is m_schemaName; on older servers it is m_onSchemaName.
        if(conn.isVersionEqualOrHigher("9.2"))
        {
          stmt.setString(i++, iattr.m_schemaName);
        }
        else
        {
          stmt.setString(i++, iattr.m_onSchemaName);
        }
      }
      else if(isSpatial)
       {
        stmt   = conn.prepareStatement(getGeneralInitializationSpatialSQL());
        stmt.setString(i++, iattr.m_schemaName);
        stmt.setString(i++, iattr.name);
      }
      else
      {
        stmt   = conn.prepareStatement(getGeneralInitializationSQL(conn));
        stmt.setString(i++, iattr.m_schemaName);
      }
      // Binds the index name as the last placeholder for every branch; each query ends with
      // index_name = ?.
      stmt.setString(i++, iattr.name);
 
      result = stmt.executeQuery();
 
      // Only the first row is read; when there is none, the segment attributes are left exactly as
      // they were.
      if (result.next())
         {
if(isSpatial)
    {
      initializeIndexSpatialSegmentAttributes(conn, current, result);
    }
  else
       {
                initializeIndexSegmentAttributes(conn, current, result);
       } 
         }
      
    } catch (SQLException e)
    {
      // A null connection also ends up here, because it is reported by throwing an empty
      // SQLException.
      throw new AdminObjectException("Failed initialize Index object: " + e.getMessage());
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  /**
   * Column order must match the general and partition queries; columns 5 and 6 already arrive in
   * kilobytes because the SQL does the division.
   */
  protected void initializeIndexSegmentAttributes(EMConnection conn, 
                                                  SchemaObjectSegmentAttributes current,
                                                  ResultSet result)
               throws AdminObjectException
  {
    try
    {

      current.setTblspcName(result.getString(1));
      current.setPctFree(result.getInt(2));
      current.setInitTrans(result.getInt(3));
      current.setMaxTrans(result.getInt(4));

      // initialize storage attributes
      current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());
      current.getStorageAttributes().setInitExtentSize(result.getInt(5));
      current.getStorageAttributes().setNextExtentSize(result.getInt(6));
      current.getStorageAttributes().setMinExtents(result.getInt(7));
      current.getStorageAttributes().setMaxExtents(result.getInt(8));
      current.getStorageAttributes().setPctIncrease(result.getInt(9));
      current.getStorageAttributes().setFreeLists(result.getInt(10));
      current.getStorageAttributes().setFreeListGroups(result.getInt(11));
      current.getStorageAttributes().setBufferPool(result.getString(12));
      current.setLogging(result.getInt(13));
    } catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize IndexSegment object: " + e.getMessage());
    }
  }
  /**
   * Same layout as initializeIndexSegmentAttributes, except that columns 5 and 6 are read as
   * strings and converted with convertToInt.
   */
  protected void initializeIndexSpatialSegmentAttributes(EMConnection conn, 
                                                  SchemaObjectSegmentAttributes current,
                                                  ResultSet result)
               throws AdminObjectException
  {
    try
    {

      current.setTblspcName(result.getString(1));
      current.setPctFree(result.getInt(2));
      current.setInitTrans(result.getInt(3));
      current.setMaxTrans(result.getInt(4));
      // initialize storage attributes
      current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());
      String ini=result.getString(5);
      int i = convertToInt(ini);
      current.getStorageAttributes().setInitExtentSize(i);
      
      // A null next extent comes back as -1024 from the spatial query, and convertToInt maps that
      // to -1, matching the general query's -1024/1024 result.
      i = convertToInt(result.getString(6));
      current.getStorageAttributes().setNextExtentSize(i);
      current.getStorageAttributes().setMinExtents(result.getInt(7));
      current.getStorageAttributes().setMaxExtents(result.getInt(8));
      current.getStorageAttributes().setPctIncrease(result.getInt(9));
      current.getStorageAttributes().setFreeLists(result.getInt(10));
      current.getStorageAttributes().setFreeListGroups(result.getInt(11));
      current.getStorageAttributes().setBufferPool(result.getString(12));
      current.setLogging(result.getInt(13));
    } catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize IndexSegment object: " + e.getMessage());
    }
  }
// Converts a size with optional K or M suffix to KB; values without suffix are bytes.
public int convertToInt(String s){
  // mIndex starts at 0, not -1, so when a K is found the M branches below see 0 and leave the
  // number unchanged.
  int kIndex=-1,mIndex=0;int length=0;
  String tempString=null;
  int resultInt=-1;
  // Null and the two sentinel strings all give -1, the value the queries use for an unset size.
  if(s==null)
    return resultInt;
  else
  if(s.equals("-1"))
  {
     return -1;
  }
  else if(s.equals("-1024"))
  {
       return -1;
  }
  else
  {
      length=s.length();
       // The search is case-insensitive, and everything from the first K onward is dropped, so
       // "64K" and "64k" both give 64.
       kIndex=s.toUpperCase().indexOf('K');
    if(kIndex==-1){
      mIndex=s.toUpperCase().indexOf('M');
    }
    if(kIndex!=-1){
    tempString=s.substring(0,kIndex);
    }
    else if(mIndex!=-1){
    tempString=s.substring(0,mIndex);
    }
    else{
     tempString=s;
     }

     Integer obj;
     try{
       // Text that is not an integer, such as an empty prefix before the suffix, makes the method
       // return -1.
       obj = new Integer(tempString);
     }catch(NumberFormatException e){
       return resultInt;
     }
     resultInt=(int)obj;
    // Worked examples: "2M" gives mIndex 1 and 2 * 1024 = 2048; "65536" has no suffix, so mIndex
    // is -1 and 65536 / 1024 = 64 KB; an M at position 0 would not be multiplied.
    if(mIndex>0)
         resultInt=resultInt*1024;
    else if(kIndex<0&&mIndex<0){
    resultInt=resultInt/1024;}
   return resultInt;
 }
}
  public void setStorageFlags(Attributes                  attrs,
                              SchemaObjectSegmentAttributes segAttrs)
  {
    // The superclass runs first, so the two settings below override anything it sets.
    super.setStorageFlags(attrs, segAttrs);
    segAttrs.setPctUsedAvailable(false);   //do not support PCT_USED for indexes
    
    //For partitioned indexes the segment is flagged as new so that the
    //storage clause info is redisplayed.
    if(((IndexAttributes)attrs).isPartitioned())
    {
      // Partitioned segments are marked new so their storage clause is shown again.
      segAttrs.setNew(true);
    }
  }

  /**
   * Get "general" index storage attributes, but
   * do not collect partition attributes from Sys.Dba_Indexes.
   * 
   * @return SQL String
   */
  private String getGeneralInitializationSQL(EMConnection conn)
  {
    // NVL turns a missing extent into -1024, which the division by 1024 maps to -1, the same unset
    // marker the other columns use.
    return "SELECT NVL(TABLESPACE_NAME, ''), "+
                 "NVL(PCT_FREE, -1), "+
                 "NVL(INI_TRANS, -1), "+
                 "NVL(MAX_TRANS, -1), "+
                 "(NVL(INITIAL_EXTENT, -1024) / 1024), "+
                 "(NVL(NEXT_EXTENT, -1024) / 1024), "+
                 "NVL(MIN_EXTENTS, -1), "+
                 "NVL(MAX_EXTENTS, -1), "+
                 "NVL(PCT_INCREASE, -1), "+
                 "NVL(FREELISTS, -1), "+
                 "NVL(FREELIST_GROUPS, -1), "+
                 "NVL(BUFFER_POOL, 'DEFAULT'), "+
                 "DECODE(LOGGING, 'YES', 1, 'NO', 0, -1) "+
            "FROM sys.dba_indexes "+
           "WHERE owner = ? AND index_name = ?";
    }
  

  /**
   * Get default partition attributes for partitioned indexes
   * from Sys.Dba_Part_Indexes, if parent is partitioned index.
   * 
   * @return SQL String
   */
  private String getGeneralInitializationPartitionSQL()
  {
    // Extent defaults are stored in blocks here; multiplying by the tablespace block_size and
    // dividing by 1024 gives kilobytes, for example 8 blocks * 8192 / 1024 = 64.
    return "SELECT DEF_TABLESPACE_NAME, "+
                 "DEF_PCT_FREE, "+
                 "DEF_INI_TRANS, "+
                 "DEF_MAX_TRANS, "+
                 "DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), "+
                 "DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), "+
                 "DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), "+
                 "DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS), "+
                 "DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), "+
                 "DEF_FREELISTS, "+
                 "DEF_FREELIST_GROUPS, "+
                 "DEF_BUFFER_POOL, "+
                 "DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1) "+
            "FROM sys.dba_part_indexes, sys.dba_tablespaces "+
           "WHERE owner = ? AND index_name = ? "+
             "AND def_tablespace_name = tablespace_name(+)";
    }
  
     /**
       * Get storage attributes of a spatial index from Sys.Dba_Indexes
       * and the spatial index metadata.
       * 
       * @return SQL String
       */
    private String getGeneralInitializationSpatialSQL()
    {
      // Initial extent defaults to -1 and next extent to -1024; convertToInt maps both to -1.
      return "SELECT NVL(TABLESPACE_NAME, ''), "+
                     "NVL(PCT_FREE, -1), "+
                     "NVL(INI_TRANS, -1), "+
                     "NVL(MAX_TRANS, -1), "+
                     "NVL(SDO_INITIAL_EXTENT, -1), "+
                     "NVL(SDO_NEXT_EXTENT, -1024), "+
                     "NVL(SDO_MIN_EXTENTS, -1), "+
                     "NVL(SDO_MAX_EXTENTS, -1), "+
                     "NVL(SDO_PCTINCREASE, -1), "+
                     "NVL(FREELISTS, -1), "+
                     "NVL(FREELIST_GROUPS, -1), "+
                     "NVL(BUFFER_POOL, 'DEFAULT'), "+
                     "DECODE(LOGGING, 'YES', 1, 'NO', 0, -1) "+
                "FROM sys.dba_indexes, all_sdo_index_metadata "+
               "WHERE owner = ? AND sdo_index_name = ? AND index_name = ?";
                        
      }
  public static DBIndexSegmentInitializer getInstance() 
  {
   
  // Created on the first call and reused by every later call.
  if(s_instance ==null)
   s_instance=new  DBIndexSegmentInitializer();
    return s_instance;
   }
  private static DBIndexSegmentInitializer  s_instance=null;
  /**
   * Delegates to the spatial command handler and treats its failure as "not spatial".
   */
  public boolean isSpatial(IndexAttributes iattr,EMConnection conn){
  boolean spatialExists=false;
   IndexSpatialCommandHandler sS=IndexSpatialCommandHandler.getInstance();
   try{
    spatialExists=sS.checkSpatialExists(iattr,conn);
   }
   catch(AdminObjectException c){
   return false;}
   return spatialExists;
  }
}
