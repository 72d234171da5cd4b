/*
 * Loads the partitioning metadata of a table or an index from the database dictionary into the
 * DataPartitionsAttributes held by the given attributes object. initialize picks the table path or
 * the index path. Each path first sets the partition type code, then reads the partitioning key
 * columns, then the subpartition key columns for composites, and last the partition rows. The SQL
 * text and column layout for those rows depend on the server version, the compatible setting, the
 * IOT kind and whether a full or a light load is asked for. Full loads also build a storage
 * segment per partition, plus overflow, LOB, subpartition, in-memory and policy data where
 * present. Results are written into the attributes and their parent Table or Index, so later steps
 * read the type codes and column lists set by earlier ones.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicyData;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.index.IndexAttributes;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableAttributes;
import oracle.sysman.emo.adm.schema.table.TableIOTAttributes;

/**
 * Apart from the shared instance and constants, every method works only on the attributes and
 * connection passed in, so one instance is enough for every caller.
 */
public class DBDataPartitionsInitializer extends EMObjectInitializer
{
  /**
   * Locality value that dba_part_indexes reports for a local index; initIndexPartitionType treats
   * any other non-null locality as global.
   */
  private static final String LOCAL_TYPE    = "LOCAL";

  /**
   * IOT kind codes built in initDataPartitions and passed to the SQL builder and the row loaders.
   * NO_IOT is an ordinary heap table, IOT_ONLY an index-organized table without overflow, and
   * IOT_OVERFLOW one with an overflow segment. They decide which query is chosen and which extra
   * light-load column is read.
   */
  private static final byte   NO_IOT        = 0;
  private static final byte   IOT_ONLY      = 1;
  private static final byte   IOT_OVERFLOW  = 2;
  /**
   * Threshold from which the in-memory queries also select service, service name and cellmemory;
   * setImcInSegmentBean uses the same threshold to decide whether to read those labels, so the two
   * uses must stay in step.
   */
  private static final String DB_VERSION_122 = "12.2.0.0.0";

  /**
   * Created lazily by getInstance; the private constructor keeps other classes from making more
   * instances.
   */
  private static DBDataPartitionsInitializer s_instance = null;
 
  private DBDataPartitionsInitializer()
  {
  }

  /**
   * Returns the one shared instance, creating it on the first call.
   */
  public static DBDataPartitionsInitializer getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new DBDataPartitionsInitializer();
    }

    return s_instance;
  }
 
  /**
   * Entry point. It does nothing for servers below 8.0, and nothing for attributes that are
   * neither table nor index attributes. In those cases the DataPartitionsAttributes is left
   * untouched rather than an error being raised.
   */
  public void initialize(Attributes attributes, EMConnection conn) throws AdminObjectException
  {
    if (conn.isVersionEqualOrHigher("8.0"))  // only support partitioned tables  -- 8.0
    {
      if (attributes instanceof TableAttributes)
      {
        this.initializeTable((TableAttributes) attributes, conn);
      }
      else if (attributes instanceof IndexAttributes)
      {
        this.initializeIndex((IndexAttributes)attributes, conn);
      }
    }
  }

  /**
   * Runs the table steps in a fixed order: compression flags, partition type, key columns,
   * subpartition key columns for composites, the partitions themselves, and finally the local
   * index list on light loads. The order matters. initDataPartitions dispatches on the type code
   * set earlier, and it pads range high values to the number of key columns read earlier.
   */
  private void initializeTable(TableAttributes tableAttr, EMConnection conn)
   throws AdminObjectException
  {
    // The flags go onto the table's segment attributes before any partition is read; the partition
    // loaders later copy the parent Table's compression settings onto each partition segment.
    boolean bAdvancedCompressionEnabled = PartitionSegment.isAdvancedCompressionEnabled(conn);
    tableAttr.getSegmentAttributes().setAdvancedCompressionEnabled(bAdvancedCompressionEnabled);
    // Hybrid columnar compression is offered only when advanced compression is available and both
    // the server version and its compatible setting are 11.2 or above. For example, an 11.2 server
    // running with compatible 11.1 gets false here even with advanced compression enabled.
    tableAttr.getSegmentAttributes().setHybridColumnarCompressionEnabled(
        bAdvancedCompressionEnabled
        && conn.isVersionEqualOrHigher("11.2")
        && conn.isCompatibleVersionEqualOrHigher("11.2"));
	    
    // The same object that initDataPartitionType fills, so the composite check below sees the type
    // code just read from the dictionary.
    DataPartitionsAttributes current = tableAttr.getDataPartitionsAttr();    
    this.initDataPartitionType(tableAttr, conn);     
    this.initDataPartitionColumns(tableAttr, conn); 
   
    // composite range-hash (3) or range-list (4)
    if ((current.getPartitionType() == 3) ||
        (current.getPartitionType() == 4))
    {      
      // Subpartition key columns are only refreshed for range-hash and range-list tables; for
      // other types the existing subpartition column list is not cleared or read.
      this.initDataSubpartitionColumns(tableAttr, conn);
    }
	
    // The parent Table decides between a full load, which builds storage segments for each
    // partition, and a light load, which reads names, bounds, tablespaces and counts only.
    boolean bFullInit = ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getInitializeAll();
    this.initDataPartitions(tableAttr, conn, bFullInit); 
 
    // The local index list is only gathered on light loads; a full load leaves whatever list the
    // attributes already held.
    if (!bFullInit)
    {
      this.initLocalIndexList(tableAttr, conn);
    }
  }
  
  /**
   * Mirrors the table path, but the composite check uses the object partition type, because an
   * index's own type code is 5, 6 or 7. initIndexPartitionType sets the object type to 3 or 4 only
   * for subpartitioned local indexes.
   */
  private void initializeIndex(IndexAttributes indexAttr, EMConnection conn)
    throws AdminObjectException
  {
    DataPartitionsAttributes current = indexAttr.getDataPartitionsAttr();    
    this.initIndexPartitionType(indexAttr, conn);     
    this.initIndexPartitionColumns(indexAttr, conn);
    if ((current.getObjectPartitionType() == 3) ||
        (current.getObjectPartitionType() == 4))
    {      
      // Subpartition key columns for an index are read from its base table; see
      // initIndexSubpartitionColumns.
      this.initIndexSubpartitionColumns(indexAttr, conn);
    }    
    // As for tables, the parent Index chooses between the full and the light partition query.
    boolean bFullInit = ((Index)indexAttr.getDataPartitionsAttr().getParentObject()).getInitializeAll();    
    this.initIndexPartitions(indexAttr, conn, bFullInit);
   
  }
  
  /**
   * Maps the table's partitioning and subpartitioning to codes: RANGE 0, HASH 1, LIST 2,
   * RANGE-HASH 3, RANGE-LIST 4. Combinations the code does not model (range-range, list
   * composites, unknown types) still get a fallback code but are flagged with
   * setSupportedType(false). If the table has no row in dba_part_tables, nothing is changed.
   */
  private void initDataPartitionType(TableAttributes tableAttr, EMConnection conn)
   throws AdminObjectException
  {
   PreparedStatement stmt = null;
   ResultSet rset = null;
   try
   { 
     // Before 8.1 the query returns null for the subpartitioning type and has no default count
     // column, so no composite type can be detected on such servers.
     stmt = conn.prepareStatement(this.getInitDataPartitionTypeSql(conn));
     stmt.setString(1, tableAttr.getSchemaName());
     stmt.setString(2, tableAttr.getName()); 
     rset = stmt.executeQuery();

     // we want to use composite type ids that are different than those for plain ol' partitions
     DataPartitionsAttributes current = tableAttr.getDataPartitionsAttr();
     if (rset.next())
     {
       // A null partitioning type is treated like a missing row: the attributes keep their
       // previous type.
       String partitionType = rset.getString(1);
       
       if (partitionType != null)
       {
         if (partitionType.equals("RANGE"))
         {
     	   current.setPartitionType(0);
           // The code stays 0 (plain range) when the subpartitioning type is null or any value not
           // handled below.
           String subPartitionType = rset.getString(2);

           if (subPartitionType != null)
           {
             if (subPartitionType.equals("HASH"))
             {
               // Example: RANGE with HASH subpartitioning and def_subpartition_count 4 gives type
               // 3 with four default subpartitions.
               current.setPartitionType(3);

               // For range hash composites setup the number of SUBpartitions
               current.setNumDefSubs(rset.getInt(3));               
             }
             else if (subPartitionType.equals("LIST"))
             {
               current.setPartitionType(4);

               // For range list composites setup the number of SUBpartitions
               current.setNumDefSubs(rset.getInt(3));               
             }
             else if (subPartitionType.equals("RANGE"))
             {
               // Range-range keeps code 0, so its partitions still load through the range loader,
               // but the type is marked unsupported.
               current.setSupportedType(false);
             }
           }
         }
         else if (partitionType.equals("HASH"))
         {
           current.setPartitionType(1); 
         }
         else if (partitionType.equals("LIST"))
         {
           // List-partitioned tables keep code 2 even when composite; only the supported flag
           // records the subpartitioning below.
           current.setPartitionType(2);

           // Can't deal with composites at the top...
           String subPartitionType = rset.getString(2);

           if ((subPartitionType != null) &&
               (subPartitionType.equals("RANGE") ||
                subPartitionType.equals("HASH") ||
                subPartitionType.equals("LIST")))
           {
             current.setSupportedType(false);
           }
         }    
         else
         {
           // Unknown types load as hash (code 1), so their partitions are read without parsing any
           // bound values.
           current.setPartitionType(1);

           // This is some "unknown" type.
           current.setSupportedType(false);
         }
       }
     }
   }
   catch (SQLException e)
   {
     // The driver message is appended to the AdminObjectException; the finally block closes the
     // statement and result set on both the success and the failure path.
     throw new AdminObjectException("Failed to initialize data partition type: " + e.getMessage());
   }
   finally
   {
     // stmt or rset may still be null here if preparing or executing failed.
     JDBCUtil.close(stmt, rset);  
   }
     
  }
  
  /**
   * Replaces the table's partition key column list with name and data type pairs in key-position
   * order. It joins the key-column view to the table columns to get each data type. An
   * unpartitioned or missing table yields an empty list. Example: a table partitioned on (REGION,
   * CREATED) yields two entries in that order, and range bounds are later padded to two values.
   */
  protected void initDataPartitionColumns(TableAttributes tableAttr, EMConnection conn)
   throws AdminObjectException
   {
       PreparedStatement stmt = null;
       ResultSet rset = null;
       
       try
       {
         stmt = conn.prepareStatement("SELECT t.column_name, t.data_type FROM sys.dba_part_key_columns p, sys.dba_tab_columns t WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE' AND p.owner = t.owner AND p.name = t.table_name AND p.column_name = t.column_name ORDER BY p.column_position");
         stmt.setString(1, tableAttr.getSchemaName());
         stmt.setString(2, tableAttr.getName()); 
         rset = stmt.executeQuery();
         DataPartitionsAttributes current = tableAttr.getDataPartitionsAttr();
         ArrayList partitionColumnNamesList = current.getPartitionColumns();
         // Cleared before filling, so a repeated initialization does not append duplicate columns.
         partitionColumnNamesList.clear();
         while (rset.next())
         {
           partitionColumnNamesList.add(new OnePartitionColAttributes(rset.getString(1), rset.getString(2)));
         }
       }
       catch (SQLException e)
       {
         throw new AdminObjectException("Failed to initialize data partition columns: " + e.getMessage());
       }
       finally
       {
         JDBCUtil.close(stmt, rset);
       }
   
   }
  
  /**
   * Same as initDataPartitionColumns but reads dba_subpart_key_columns into the subpartition
   * column list; initializeTable calls it only for range-hash and range-list tables.
   */
  protected void initDataSubpartitionColumns(TableAttributes tableAttr, EMConnection conn)
    throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;   
        try
        {
          stmt = conn.prepareStatement("SELECT t.column_name, t.data_type FROM sys.dba_subpart_key_columns p, sys.dba_tab_columns t WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE' AND p.owner = t.owner AND p.name = t.table_name AND p.column_name = t.column_name ORDER BY p.column_position");
          stmt.setString(1, tableAttr.getSchemaName());
          stmt.setString(2, tableAttr.getName()); 
          rset = stmt.executeQuery();
          DataPartitionsAttributes current = tableAttr.getDataPartitionsAttr();
          ArrayList subpartitionColumnNamesList = current.getSubpartitionColumns();
          // Cleared first for the same reason as the partition column list: repeated calls replace
          // the content.
          subpartitionColumnNamesList.clear();
          while (rset.next())
          {
            subpartitionColumnNamesList.add(new OnePartitionColAttributes(rset.getString(1), rset.getString(2)));
          }
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize data subpartition columns: " + e.getMessage());
        }
        finally
        {
          JDBCUtil.close(stmt, rset);
        } 
    
    }
  
  /**
   * Loads the table's partitions. It detects the IOT kind, builds and binds the matching query,
   * and hands the rows to the hash, list or range loader by type code. For full loads of ordinary
   * tables it may also attach ILM policies. The partitions list is cleared before loading, so it
   * reflects only the current query.
   */
  protected void initDataPartitions(TableAttributes tableAttr, EMConnection conn, boolean bFullInit)
    throws AdminObjectException
    {
       PreparedStatement stmt = null;
       ResultSet rset = null;   
       
       try
       {
         // For an index-organized table the IOT settings must be initialized before the overflow
         // flag is read on the next line.
         boolean bIsIOT = ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isIOT();
         if (bIsIOT)
           ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getTableIOT().initialize();
         
         // The overflow flag is read for every table, but typeIOT only uses it when the table is
         // an IOT.
         boolean bHasOverflow = ((TableIOTAttributes)((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getTableIOT().getCurrentAttributes()).isOverflow();
         byte typeIOT = NO_IOT; // Not an IOT.
         if (bIsIOT)
           typeIOT = (bHasOverflow ? IOT_OVERFLOW : IOT_ONLY);         
         
         // The SQL depends on the full/light mode and on typeIOT; the bindings below must match
         // that text's placeholders exactly.
         stmt = conn.prepareStatement(this.getInitDataPartitionsSql(conn, bFullInit, typeIOT));
         // Fetching 100 rows at a time cuts round trips on tables with many partitions.
         stmt.setFetchSize(100);

         // Pairs with the dictionary-table query that getInitDataPartitionsSql picks for light
         // loads of overflow IOTs when extra privileges and 9.0 or later are present. That query
         // has twelve placeholders. The index name, owner and IOT name are bound three times for
         // its three index-partition subqueries, then the owner three times for its three
         // table-partition subqueries.
         if (typeIOT == IOT_OVERFLOW && !bFullInit && 
             conn.hasAdditionalDbappsPrivs() && conn.isVersionEqualOrHigher("9.0"))
         {
           String owner = tableAttr.getSchemaName();
           ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getTableConstraints().initialize();
           // Constraints are initialized first so the primary key name read here is set up; that
           // name identifies the index whose partitions hold the IOT's rows.
           String index_name = tableAttr.getPrimaryKeyName();
           String iot_name = tableAttr.getName();

           stmt.setString(1, index_name);
           stmt.setString(2, owner);
           stmt.setString(3, iot_name);
           stmt.setString(4, index_name);
           stmt.setString(5, owner);
           stmt.setString(6, iot_name);
           stmt.setString(7, index_name);
           stmt.setString(8, owner);
           stmt.setString(9, iot_name);
           stmt.setString(10, owner);
           stmt.setString(11, owner);
           stmt.setString(12, owner);            
         }
         else
         {
           // Parameter 1 is the owner in this branch. Parameter 2 is the primary-key index name
           // for IOTs, whose queries read dba_ind_partitions, or the table name for heap tables,
           // whose queries read dba_tab_partitions.
           stmt.setString(1, tableAttr.getSchemaName());
           if (bIsIOT)
           {
             // setup the primary key name
             ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getTableConstraints().initialize();
             stmt.setString(2, tableAttr.getPrimaryKeyName());

             // Only the light overflow query joins to the overflow table, so only it takes the IOT
             // name as a third parameter; the full IOT query has two.
             if (typeIOT == IOT_OVERFLOW && !bFullInit)
             {
               // overflow name
               stmt.setString(3, tableAttr.getName());
             }
           }
           else
             stmt.setString(2, tableAttr.getName());
         }
        
         rset = stmt.executeQuery();
         DataPartitionsAttributes current = tableAttr.getDataPartitionsAttr();
         // Type codes come from initDataPartitionType. Code 1 goes to the hash loader and 2 to the
         // list loader. Codes 0, 3 and 4, and any other value, go to the range loader, which also
         // handles composites.
         int pType = current.getPartitionType();
       
         ArrayList partitionsList = current.getPartitions();
         partitionsList.clear();   
         // Does the table have LOB columns? If so, we want to retrieve them this pass.
         boolean bHasLOBs = ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).hasLOBColumns();
         if (pType == 1)
         {
           // Same for IOT and non-IOT.
           this.initDataHPartitions(tableAttr, partitionsList, rset, bFullInit, conn, bHasLOBs, typeIOT);          
         }
         else if (pType == 2)
         {
           // Same for IOT and non-IOT.
           this.initDataLPartitions(tableAttr, partitionsList, rset, bFullInit, conn, bHasLOBs, typeIOT); 
         }
         else
         {
           // Same for IOT and non-IOT.
           this.initDataRPartitions(tableAttr, partitionsList, rset, bFullInit, conn, pType, bHasLOBs, typeIOT);
         }
         
         // Init partition policy listings.
         Table table = (Table)tableAttr.getDataPartitionsAttr().getParentObject();
         // Policies are attached only when all of these hold: a full load, a non-IOT table, at
         // least one partition, a parent table, enhanced compression and ADO support, and enhanced
         // HCC enabled. Otherwise no policy query is run.
         if (!bIsIOT && bFullInit
             && !partitionsList.isEmpty()
             && table != null
             && table.isSupportingEnhancedCompressionAndADO()
             && table.isEnhancedHybridColumnarCompressionEnabled())
         {
           initPartitionPolicyListings(table, partitionsList, conn);
         }         
       }
       catch (SQLException e)
       {
         // Only SQL errors raised directly in this method arrive here; the three loaders wrap
         // their own SQLExceptions before rethrowing.
         throw new AdminObjectException("Failed to initialize data partitions: " + e.getMessage());                 
       }
       finally
       {
         JDBCUtil.close(stmt, rset); 
       }
    }
  
  /**
   * Loads the overflow segment storage for one IOT partition. It finds the overflow table through
   * its iot_name and an iot_type of IOT_OVERFLOW, then matches the partition name. Only the first
   * row is used. With no row, the partition's overflow tablespace and segment are not touched.
   */
  void initOverflowSegment(TableAttributes tableAttr, EMConnection conn, OneDataPartitionAttributes onePartAttr)
  throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      // Both variants return the same 18 columns; before 9.0 the segment space management column
      // is a constant 0.
      stmt = conn.prepareStatement(this.getInitIOTOverflowPartitionStorageSql(conn));
      stmt.setString(1, tableAttr.getSchemaName());
      stmt.setString(2, tableAttr.getName());
      stmt.setString(3, onePartAttr.getPartitionName());
      rset = stmt.executeQuery();
    
      if (rset.next())
      {      
        // The tablespace comes from column 1 and the segment then reads the same current row, so
        // rset must not be advanced between these calls.
        onePartAttr.setOverflowTablespace(rset.getString(1));        
        PartitionSegment partSeg = onePartAttr.getOverflowSegment(true); 
        partSeg.initialize(tableAttr.getDataPartitionsAttr().getParentObject(), rset, true);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize IOT overflow segment: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }  
  
  /**
   * Loads LOB storage for one partition (bisSub false) or one subpartition (bisSub true) of a
   * table. It binds the owner, the table name and the name held by onePartAttr. For partitions the
   * query depends on the version. For subpartitions it also depends on whether the connection has
   * extra dictionary privileges. Every variant returns its columns in the same positions, with
   * older servers returning constants for the SecureFile, retention, deduplication and compression
   * columns, so PartitionLOB.initialize reads them all the same way.
   */
  void initLOBSegment(TableAttributes tableAttr, EMConnection conn, OneDataPartitionAttributes onePartAttr, boolean bAllAttrs, boolean bisSub)
    throws AdminObjectException
    {
       PreparedStatement stmt = null;
       ResultSet rset = null;   
       
       try
       {       
         if (!bisSub)
         {           
           if (conn.isVersionEqualOrHigher("11.0"))
           {
             // Null or DEFAULT storage values become -1, and extent sizes are returned in KB
             // (131072 bytes gives 128). Retention is coded MAX 3, MIN 2, NONE 0 and anything else
             // 1. The max size is multiplied by the tablespace block size, and falls back to the
             // raw value when the outer-joined tablespace row is missing and the product is null.
             stmt = conn.prepareStatement("SELECT p.tablespace_name, DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), -1, -1, -1, DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, -1, -1, -1, -1, p.column_name, p.lob_partition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), DECODE(p.securefile, 'YES', 1, 0), DECODE(p.retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), DECODE(p.retention, 'MAX', NVL(p.max_size * ts.block_size, p.max_size), 0), DECODE(p.retention, 'MIN', p.minretention, 0), DECODE(p.deduplication, 'LOB', 1, 0), DECODE(p.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) FROM sys.dba_lob_partitions p, sys.dba_tablespaces ts WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = ts.tablespace_name(+)");
           }
           else
           {
             // Before 11.0 the last six columns are the constants 0, 1, 0, 0, 0, 0. These match
             // the codes the 11.0 query gives for a non-SecureFile LOB with the fallback retention
             // code 1.
             stmt = conn.prepareStatement("SELECT p.tablespace_name, DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), -1, -1, -1, DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, -1, -1, -1, -1, p.column_name, p.lob_partition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), 0, 1, 0, 0, 0, 0 FROM sys.dba_lob_partitions p WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ?");
           }
         }
         else
         {
           // With extra privileges, subpartition LOB storage is read from base dictionary tables
           // instead of dba_lob_subpartitions. The branches below differ in which object, user,
           // fragment and deferred-storage sources they join.
           if (conn.hasAdditionalDbappsPrivs())
           {            
             if (conn.isOptionSupported((short) 25))
             {
               // Each storage value comes from the deferred-storage row when the fragment flag bit
               // tested by BITAND is set, and from the segment row otherwise. Both sources are
               // outer-joined, so a LOB fragment without either row still returns a result. The
               // parameters are owner, table name and subpartition name.
               stmt = conn.prepareStatement("SELECT ts.name tablespace_name, NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.initial_stg, s.iniexts) * ts.blocksize)/1024, -1) initial_extent, NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.next_stg, s.extsize) * ts.blocksize)/1024, -1) next_extent, NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.pctinc_stg, s.extpct)), -1) pct_increase, NVL(DECODE(bitand(lf.fragflags, 33554432), 33554432, ds.minext_stg, s.minexts), -1) min_extents, NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxext_stg, s.maxexts), -1) max_extents, -1, -1, -1, NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)), -1) freelists, NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)), -1) freelist_groups, DECODE(BITAND(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT') buffer_pool, DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, -1, -1, -1, -1, -1, DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, lspo.subname lob_subpartition_name, NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version, DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, DECODE(lf.fragpro, 0, 0, 1) in_row, DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile, DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, DECODE(ds.lobret_stg, TO_NUMBER(NULL), 1, 0, 0, 1, 1, 2, 2,  3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0)), DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0))) retention, DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxsiz_stg * ts.blocksize, DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0)) max_retention, DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, ds.mintim_stg, 0), DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0)) min_retention, DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication, DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.col$ c, sys.lob$ l, sys.\"_CURRENT_EDITION_OBJ\" lo, sys.lobcomppartv$ lcp, sys.\"_CURRENT_EDITION_OBJ\" lpo, sys.lobfragv$ lf, sys.\"_CURRENT_EDITION_OBJ\" lspo, sys.\"_CURRENT_EDITION_OBJ\" spo, sys.\"_CURRENT_EDITION_OBJ\" lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.\"_BASE_USER\" u, sys.attrcol$ a, sys.deferred_stg$ ds WHERE u.name = ? AND u.type# !=2 AND o.name = ? AND spo.subname = ? AND u.type# !=2 AND o.owner# = u.user# AND pobj.obj# = o.obj# AND MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.fragobj# = ds.obj#(+) AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file#(+) AND lf.block# = s.block#(+) AND lf.ts# = ts.ts# AND ts.ts# = s.ts#(+) AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)");
             }
             else if (conn.isVersionEqualOrHigher("11.2"))
             {
               // Same shape as the variant above but reading obj$ directly instead of the
               // edition-aware object view; deferred storage and segments are still outer-joined.
               stmt = conn.prepareStatement("SELECT ts.name tablespace_name, NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.initial_stg, s.iniexts) * ts.blocksize)/1024, -1) initial_extent, NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.next_stg, s.extsize) * ts.blocksize)/1024, -1) next_extent, NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.pctinc_stg, s.extpct)), -1) pct_increase, NVL(DECODE(bitand(lf.fragflags, 33554432), 33554432, ds.minext_stg, s.minexts), -1) min_extents, NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxext_stg, s.maxexts), -1) max_extents, -1, -1, -1, NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)), -1) freelists, NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)), -1) freelist_groups, DECODE(BITAND(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT') buffer_pool, DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, -1, -1, -1, -1, -1, DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, lspo.subname lob_subpartition_name, NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version, DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, DECODE(lf.fragpro, 0, 0, 1) in_row, DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile, DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, DECODE(ds.lobret_stg, TO_NUMBER(NULL), 1, 0, 0, 1, 1, 2, 2,  3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0)), DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0))) retention, DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxsiz_stg * ts.blocksize, DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0)) max_retention, DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, ds.mintim_stg, 0), DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0)) min_retention, DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication, DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression FROM sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo, sys.lobcomppartv$ lcp, sys.obj$ lpo, sys.lobfragv$ lf, sys.obj$ lspo, sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.\"_BASE_USER\" u, sys.attrcol$ a, sys.deferred_stg$ ds WHERE u.name = ? AND u.type# !=2 AND o.name = ? AND spo.subname = ? AND o.owner# = u.user# AND pobj.obj# = o.obj# AND MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.fragobj# = ds.obj#(+) AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file#(+) AND lf.block# = s.block#(+) AND lf.ts# = ts.ts# AND ts.ts# = s.ts#(+) AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)");
             }
             else if (conn.isVersionEqualOrHigher("11.0"))
             {
               // This variant inner-joins the segment table and has no deferred-storage source, so
               // a LOB subpartition without a segment row returns no row and gets no LOB.
               stmt = conn.prepareStatement("SELECT ts.name tablespace_name, NVL((s.iniexts * ts.blocksize)/1024, -1) initial_extent, NVL((s.extsize * ts.blocksize)/1024, -1) next_extent, NVL(DECODE(BITAND(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, DECODE(s.minexts, NULL, -1, s.minexts) min_extents, DECODE(s.maxexts, NULL, -1,  s.maxexts) max_extents, -1, -1, -1, DECODE(s.lists, NULL, -1, 0, 1, s.lists) freelists, DECODE(s.groups, NULL, -1, 0, 1, s.groups) freelist_groups, DECODE(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', NULL) buffer_pool, DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, -1, -1, -1, -1, -1, DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, lspo.subname lob_subpartition_name, NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version, DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, DECODE(lf.fragpro, 0, 0, 1) in_row, DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile, DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), 0) retention, DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0) max_retention, DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0) min_retention, DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication, DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression FROM sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo, sys.lobcomppartv$ lcp, sys.obj$ lpo, sys.lobfragv$ lf, sys.obj$ lspo, sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.user$ u, sys.attrcol$ a WHERE u.name = ? AND o.name = ? AND spo.subname = ? AND o.owner# = u.user# AND pobj.obj# = o.obj# AND MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file# AND lf.block# = s.block# AND lf.ts# = ts.ts# AND s.ts# = ts.ts# AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)");
             }
             else
             {
               // The oldest variant reads lobcomppart$ and lobfrag$ and returns the constants 0,
               // 1, 0, 0, 0, 0 for the last six columns, like the pre-11.0 view query.
               stmt = conn.prepareStatement("SELECT ts.name tablespace_name, NVL((s.iniexts * ts.blocksize)/1024, -1) initial_extent, NVL(DECODE(BITAND(ts.flags, 3), 1, -1, (s.extsize * ts.blocksize)/1024), -1) next_extent, NVL(DECODE(BITAND(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, DECODE(s.minexts, NULL, -1, s.minexts) min_extents, DECODE(s.maxexts, NULL, -1, s.maxexts) max_extents, -1, -1, -1, DECODE(s.lists, NULL, -1, 0, 1, s.lists) freelists, DECODE(s.groups, NULL, -1, 0, 1, s.groups) freelist_groups, DECODE(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', NULL) buffer_pool, DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, -1, -1, -1, -1, -1, DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, lspo.subname lob_subpartition_name, NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version, DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, DECODE(lf.fragpro, 0, 0, 1) in_row, 0, 1, 0, 0, 0, 0 FROM sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo, sys.lobcomppart$ lcp, sys.obj$ lpo, sys.lobfrag$ lf, sys.obj$ lspo, sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.user$ u, sys.attrcol$ a WHERE u.name = ? AND o.name = ? AND spo.subname = ? AND o.owner# = u.user# AND pobj.obj# = o.obj# AND MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file# AND lf.block# = s.block# AND lf.ts# = ts.ts# AND s.ts# = ts.ts# AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)");
             }
           }
           else
           {
             // Without extra privileges the dba_lob_subpartitions view is used, with the same
             // mappings as the partition-level view queries above.
             if (conn.isVersionEqualOrHigher("11.0"))
             {
               stmt = conn.prepareStatement("SELECT p.tablespace_name, DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), -1, -1, -1, DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, -1, -1, -1, -1, p.column_name, p.lob_subpartition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), DECODE(p.securefile, 'YES', 1, 0), DECODE(p.retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), DECODE(p.retention, 'MAX', NVL(p.max_size * ts.block_size, p.max_size), 0), DECODE(p.retention, 'MIN', p.minretention, 0), DECODE(p.deduplication, 'LOB', 1, 0), DECODE(p.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) FROM sys.dba_lob_subpartitions p, sys.dba_tablespaces ts WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? AND p.tablespace_name = ts.tablespace_name(+)");            
             }
             else
             {
               stmt = conn.prepareStatement("SELECT p.tablespace_name, DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), -1, -1, -1, DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, -1, -1, -1, -1, p.column_name, p.lob_subpartition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), 0, 1, 0, 0, 0, 0 FROM sys.dba_lob_subpartitions p WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ?");
             }
           }
         }

         // Every variant takes the same three parameters in the same order, so binding is done
         // once after the choice. For a subpartition, getPartitionName returns the subpartition's
         // own name.
         stmt.setString(1, tableAttr.getSchemaName());
         stmt.setString(2, tableAttr.getName());
         stmt.setString(3, onePartAttr.getPartitionName());
         rset = stmt.executeQuery();

         PartitionLOB pLOB = null;

         while (rset.next())
         {
           // A fresh PartitionLOB is built per row and reads that row's columns; bAllAttrs is
           // passed through unchanged.
           pLOB = new PartitionLOB(tableAttr.getDataPartitionsAttr().getParentObject());
           pLOB.initialize(conn, rset, bAllAttrs);
           // only the last LOB segment is kept
           onePartAttr.setLOB(pLOB);       
         }
       }
       catch (SQLException e)
       {
         throw new AdminObjectException("Failed to initialize partition LOB segment: " + e.getMessage());
       }
       finally
       {
         JDBCUtil.close(stmt, rset); 
       }
       
    }
  
  
  /**
   * Loads range partitions, including the range-hash (3) and range-list (4) composites. Each row
   * gives the name (column 1), the high value (column 2) and the tablespace (column 3). In full
   * mode each partition also gets segment, overflow, LOB, in-memory and subpartition data. In
   * light mode only the subpartition count or the overflow tablespace is added.
   */
  private void initDataRPartitions(TableAttributes tableAttr, ArrayList partitionsList, ResultSet rset, boolean bFullInit, EMConnection conn, int pType, boolean bHasLOBs, byte typeIOT)
    throws AdminObjectException
    {
        OneDataRPartitionAttributes  onePartAttr = null;
        
        // Composite subpartitions are loaded with a single query when the database supports it.
        boolean bInitSubpartitions = ((pType == 3) || 
			  (pType == 4)) &&
			conn != null && conn.isCompatibleVersionEqualOrHigher("11.0") &&
			conn.isVersionEqualOrHigher("11.1.0.6");
        
        try
        {
          while (rset.next())
          {
            onePartAttr = new OneDataRPartitionAttributes();          
            onePartAttr.setPartitionName(rset.getString(1)); 
            String highvaluesStr = rset.getString(2);
            onePartAttr.setTablespace(rset.getString(3)); 
            
            // Padded to the number of partition key columns, so each partition has one value per
            // column; with two key columns and a bound string of "MAXVALUE", the list is
            // "MAXVALUE" and "".
            this.parseValuesStr(highvaluesStr, onePartAttr.getValues(), tableAttr.getDataPartitionsAttr().getPartitionColumns().size());
            if (bFullInit)
            {               
              // The segment reads its storage from the current row, so it must be built before
              // rset.next() moves on. The helper calls below run their own statements and only
              // read rset's current row.
              PartitionSegment partSeg = onePartAttr.getSegment(true); 
              partSeg.initialize(tableAttr.getDataPartitionsAttr().getParentObject(), rset, false);             

              // propagate table settings to segment
              partSeg.setEnhancedHybridColumnarCompressionEnabled(
                  ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isEnhancedHybridColumnarCompressionEnabled());
              
              // These flags are copied from the parent Table object, not from the segment
              // attributes set in initializeTable.
              partSeg.setAdvancedCompressionEnabled(
                  ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isAdvancedCompressionEnabled());
              
              partSeg.setHybridColumnarCompressionEnabled(
                      ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isHybridColumnarCompressionEnabled());
              
              // Get the overflow segment (if any) for the partition.
              if (((TableIOTAttributes)((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getTableIOT().getCurrentAttributes()).isOverflow())
                  this.initOverflowSegment(tableAttr, conn, onePartAttr);
              
              // init subpartition segments for composite
              if (pType == 3 && !bInitSubpartitions)
                this.initDataSubpartitionsFull(tableAttr, onePartAttr, conn, true, bHasLOBs);
              else if (pType == 4 && !bInitSubpartitions)
                this.initDataSubpartitionsFull(tableAttr, onePartAttr, conn, false, bHasLOBs);
              
              // Check for the existence of LOB columns
              if (bHasLOBs)
                this.initLOBSegment(tableAttr, conn, onePartAttr, true, false);
              // In-memory settings are read from the same row by column label. When the row comes
              // from a query without those columns, such as the full IOT query,
              // setImcInSegmentBean catches the failure.
              if (isSupportImc(conn)){
                this.setImcInSegmentBean(conn, rset, partSeg);
              }
            }
            else
            {          
               // In light mode, column 5 is the subpartition count for composites. Column 4 is
               // read as the overflow tablespace only for overflow IOTs, whose light query puts it
               // there. For other non-composite tables neither column is read.
               if ((pType == 3) || 
	           (pType == 4))
               {
                 onePartAttr.setNumSubs(rset.getInt(5));            	   
               }
               else if (typeIOT == IOT_OVERFLOW)
               {
                 onePartAttr.setOverflowTablespace(rset.getString(4));
               }
            }
            // Added after the per-partition work, so the list follows the query's
            // partition_position order.
            partitionsList.add(onePartAttr);
          }
          // Load all subpartitions with one query instead of one per partition.
          if(bFullInit && bInitSubpartitions && partitionsList != null && !partitionsList.isEmpty())
          {
            boolean bIsHash = (pType == 3);
            
            // Runs once, after every parent partition is in the list, because each subpartition
            // row is matched to its parent by name within partitionsList.
            initAllSubpartitions(tableAttr, partitionsList, conn, bIsHash, bHasLOBs);
          }
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize RANGE data partitions: " + e.getMessage());                 
        }
    }
  
  /**
   * Hash partitions have no bounds, so column 2 is ignored. Otherwise full and light handling
   * match the range loader minus composites, except that LOB segments are loaded with bAllAttrs
   * false here.
   */
  private void initDataHPartitions(TableAttributes tableAttr, ArrayList partitionsList, ResultSet rset, boolean bFullInit, EMConnection conn, boolean bHasLOBs, byte typeIOT)
    throws AdminObjectException
    {
        OneDataPartitionAttributes onePartAttr = null;
        try
        {
          while (rset.next())
          {
            onePartAttr = new OneDataPartitionAttributes();          
            onePartAttr.setPartitionName(rset.getString(1));            
            onePartAttr.setTablespace(rset.getString(3));
            
            if (bFullInit)
            {               
              PartitionSegment partSeg = onePartAttr.getSegment(true); 
              partSeg.initialize(tableAttr.getDataPartitionsAttr().getParentObject(), rset, false);
              
              // propagate table settings to segment
              partSeg.setEnhancedHybridColumnarCompressionEnabled(
                  ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isEnhancedHybridColumnarCompressionEnabled());
              
              partSeg.setAdvancedCompressionEnabled(
                  ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isAdvancedCompressionEnabled()); 
              
              partSeg.setHybridColumnarCompressionEnabled(
                      ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isHybridColumnarCompressionEnabled());
             
              
              // Get the overflow segment (if any) for the partition.
              if (((TableIOTAttributes)((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getTableIOT().getCurrentAttributes()).isOverflow())
                  this.initOverflowSegment(tableAttr, conn, onePartAttr);
                            
              // Check for the existence of LOB columns
              if (bHasLOBs)
                this.initLOBSegment(tableAttr, conn, onePartAttr, false, false);
              if (isSupportImc(conn)){
                this.setImcInSegmentBean(conn, rset, partSeg);
              }
            }
            else            
            {                      
              // In light mode only overflow IOTs carry a usable column 4, the overflow partition's
              // tablespace.
              if (typeIOT == IOT_OVERFLOW)
                onePartAttr.setOverflowTablespace(rset.getString(4));
            }
            partitionsList.add(onePartAttr);
          }
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize HASH data partitions: " + e.getMessage());                  
        }
    }
  
  /**
   * List partitions: column 2 holds the value list, which is split at top-level commas with a
   * minimum count of 1, so an empty string still yields one empty value. Full and light handling
   * otherwise match the range loader without composites.
   */
  private void initDataLPartitions(TableAttributes tableAttr, ArrayList partitionsList, ResultSet rset, boolean bFullInit, EMConnection conn, boolean bHasLOBs, byte typeIOT)
    throws AdminObjectException
    {	
        OneDataLPartitionAttributes onePartAttr = null;
        try
        {
          while (rset.next())
          {
            onePartAttr = new OneDataLPartitionAttributes();          
            onePartAttr.setPartitionName(rset.getString(1));
            String valuesStr = rset.getString(2);
            onePartAttr.setTablespace(rset.getString(3));
            // Example: "'N', 'S'" gives two values, 'N' and 'S', with their quotes kept; "DEFAULT"
            // gives the single value DEFAULT.
            this.parseValuesStr(valuesStr, onePartAttr.getValues(), 1);
            if (bFullInit)
            {               
              PartitionSegment partSeg = onePartAttr.getSegment(true); 
              partSeg.initialize(tableAttr.getDataPartitionsAttr().getParentObject(), rset, false);

              // propagate table settings to segment
              partSeg.setEnhancedHybridColumnarCompressionEnabled(
                  ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isEnhancedHybridColumnarCompressionEnabled());
              
              partSeg.setAdvancedCompressionEnabled(
                  ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isAdvancedCompressionEnabled());
              
              partSeg.setHybridColumnarCompressionEnabled(
                      ((Table)tableAttr.getDataPartitionsAttr().getParentObject()).isHybridColumnarCompressionEnabled());

              // Get the overflow segment (if any) for the partition.
              if (((TableIOTAttributes)((Table)tableAttr.getDataPartitionsAttr().getParentObject()).getTableIOT().getCurrentAttributes()).isOverflow())
                  this.initOverflowSegment(tableAttr, conn, onePartAttr);
              
              // Check for the existence of LOB columns
              if (bHasLOBs)
                this.initLOBSegment(tableAttr, conn, onePartAttr, true, false);
              if (isSupportImc(conn)){
            	this.setImcInSegmentBean(conn, rset, partSeg);
              }
            }
            else            
            {                      
              if (typeIOT == IOT_OVERFLOW)
              {
                onePartAttr.setOverflowTablespace(rset.getString(4));
              }
            }
            partitionsList.add(onePartAttr);
          } 
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize LIST data partitions: " + e.getMessage());                  
        }
    }
  
  /**
   * Loads the subpartitions of one composite range partition with its own query, replacing the
   * partition's current subpartition list. bIsHash chooses between hash parsing and list parsing.
   * The range loader calls it per partition when subpartitions are not batched.
   */
  public void initDataSubpartitionsFull(TableAttributes tableAttr, OneDataRPartitionAttributes onePartAttr, EMConnection conn, boolean bIsHash, boolean bHasLOBs)
    throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;   
        try
        {
          stmt = conn.prepareStatement(getInitDataSubpartitionsSql(conn));          
          stmt.setFetchSize(100);       
          stmt.setString(1, tableAttr.getSchemaName());
          stmt.setString(2, tableAttr.getName());
          stmt.setString(3, onePartAttr.getPartitionName());   
          rset = stmt.executeQuery();
          // Cleared after the query runs and before rows are read, so a reload does not duplicate
          // subpartitions.
          onePartAttr.getSubpartitions().clear();
          if (bIsHash)
            this.initHashSubpartitions(tableAttr, rset, onePartAttr, conn, bHasLOBs);
          else
            this.initListSubpartitions(tableAttr, rset, onePartAttr, conn, bHasLOBs);
            
          // Called once the list is complete, even when the query returned no rows.
          onePartAttr.finishSubsInit();          
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize subpartitions: " + e.getMessage());          
        }
        finally
        {
          JDBCUtil.close(stmt, rset);      
        } 
    }    
  
  /**
   * Reads hash subpartition rows into OneDataPartitionAttributes and appends them to the parent
   * partition. For table attributes the segment also gets LOB storage, a policy through
   * initPolicyLike when enhanced HCC is on, and in-memory settings. For any other attributes the
   * value is cast to IndexAttributes and only segment storage is read.
   */
  private void initHashSubpartitions(SchemaAttributes schemaAttr, ResultSet rset, OneDataRPartitionAttributes onePartAttr, EMConnection conn, boolean bHasLOBs)
    throws AdminObjectException
    {
        OneDataPartitionAttributes oneSubpartAttr = null;
        try
        {
          while (rset.next())
          {
            oneSubpartAttr = new OneDataPartitionAttributes();           
            oneSubpartAttr.setPartitionName(rset.getString(1));  
            oneSubpartAttr.setTablespace(rset.getString(3));           
            PartitionSegment partSeg = oneSubpartAttr.getSegment(true);                       
            if (schemaAttr instanceof TableAttributes)
            {
              partSeg.initialize(((TableAttributes)schemaAttr).getDataPartitionsAttr().getParentObject(), rset, false);
              // Check for the existence of LOB columns
              if (bHasLOBs)
                this.initLOBSegment((TableAttributes)schemaAttr, conn, oneSubpartAttr, false, true);           
              
              if (partSeg.isEnhancedHybridColumnarCompressionEnabled())
              {
                // Only hash subpartitions loaded here get this call; the list loader and the
                // batched loader in initAllSubpartitions do not call initPolicyLike.
                partSeg.initPolicyLike(oneSubpartAttr.getPartitionName());
              }
              
              if (isSupportImc(conn)){
                this.setImcInSegmentBean(conn, rset, partSeg);
              }
            }
            else
            {
              partSeg.initialize(((IndexAttributes)schemaAttr).getDataPartitionsAttr().getParentObject(), rset, false);
            }
            onePartAttr.getSubpartitions().add(oneSubpartAttr);
          }
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize hash subpartitions: " + e.getMessage());                  
        }
    }
    
    /**
     * Same as initHashSubpartitions but for list subpartitions. Column 2 holds the value list,
     * which is parsed to at least one value, and no initPolicyLike call is made.
     */
    private void initListSubpartitions(SchemaAttributes schemaAttr, ResultSet rset, OneDataRPartitionAttributes onePartAttr, EMConnection conn, boolean bHasLOBs)
      throws AdminObjectException
      {
          OneDataLPartitionAttributes oneSubpartAttr = null;
          try
          {
            while (rset.next())
            {
              oneSubpartAttr = new OneDataLPartitionAttributes();            
              oneSubpartAttr.setPartitionName(rset.getString(1));
              String valuesStr = rset.getString(2);
              oneSubpartAttr.setTablespace(rset.getString(3));
              this.parseValuesStr(valuesStr, oneSubpartAttr.getValues(), 1);
              PartitionSegment partSeg = oneSubpartAttr.getSegment(true);            
              if (schemaAttr instanceof TableAttributes)
              {
                partSeg.initialize(((TableAttributes)schemaAttr).getDataPartitionsAttr().getParentObject(), rset, false);
                // Check for the existence of LOB columns
                if (bHasLOBs)
                  this.initLOBSegment((TableAttributes)schemaAttr, conn, oneSubpartAttr, false, true);
                if (isSupportImc(conn)){
              	  this.setImcInSegmentBean(conn, rset, partSeg);
                }
              }
              else
              {
                partSeg.initialize(((IndexAttributes)schemaAttr).getDataPartitionsAttr().getParentObject(), rset, false);
              }
              onePartAttr.getSubpartitions().add(oneSubpartAttr);
            } 
          }
          catch (SQLException e)
          {
            throw new AdminObjectException("Failed to initialize list subpartitions: " + e.getMessage());                  
          }
      }
  
  /**
   * Maps the index's partitioning to codes. Local indexes get 5 whatever their method; global
   * range gets 6 and global hash 7. For local indexes the object partition type records the
   * method: 3 or 4 for hash or list subpartitioning, otherwise 0, 1 or 2 for range, hash or list.
   * Global indexes keep their previous object type, and no row or a null type leaves everything
   * unchanged.
   */
  private void initIndexPartitionType(IndexAttributes indexAttr, EMConnection conn)
   throws AdminObjectException
  {
     PreparedStatement stmt = null;
     ResultSet rset = null;
     int pType = 0;
     boolean bIsLocal = false;
     try
     { 
       stmt = conn.prepareStatement(this.getInitIndexPartitionTypeSql(conn));
       // From 9.2 the index owner is bound; older servers get the table owner instead. The index
       // name and table name are bound as parameters 2 and 3 in both cases.
       if (conn.isVersionEqualOrHigher("9.2"))
         stmt.setString(1, indexAttr.getSchemaName());
       else
         stmt.setString(1, indexAttr.getObjectSchema());
       stmt.setString(2, indexAttr.getName()); 
       stmt.setString(3, indexAttr.getObjectName()); 
       rset = stmt.executeQuery();

       if (rset.next())
       {
         // we want to use composite type ids that are different than those for plain ol' partitions
         DataPartitionsAttributes current = indexAttr.getDataPartitionsAttr();
         String partitionType = rset.getString(1);
         if (partitionType != null)
         {
           String locality = rset.getString(3);

           if (partitionType.equals("RANGE"))
           {
             pType = 0;

             // For range and hash, a null locality leaves the partition type as it was and
             // bIsLocal false, so the object type is not set either.
             if (locality != null)
             {
               if (locality.equals(LOCAL_TYPE))
               {
                 bIsLocal = true;
                 current.setPartitionType(5);
               }
               else
               {
                 // global range
                 current.setPartitionType(6);
               }
             }
           }
           else if (partitionType.equals("HASH"))
           {
             pType = 1;

             if (locality != null)
             {
               if (locality.equals(LOCAL_TYPE))
               {
                 bIsLocal = true;
                 current.setPartitionType(5);
               }
               else
               {
                 // global hash
                 current.setPartitionType(7);              
               }
             }
           }
           else
           {
             // This is a partitioned list index.
             pType = 2;

             // Cannot be GLOBAL
             bIsLocal = true;       
             current.setPartitionType(5);
           }

           if (bIsLocal)
           {
             // Setup the object subpartitioning type
             String subpartitionType = rset.getString(2);

             if (subpartitionType != null)
             {
               if (subpartitionType.equals("HASH"))
               {            
                 current.setObjectPartitionType(3);                  
               }
               else if (subpartitionType.equals("LIST"))
               {
                 current.setObjectPartitionType(4);                  
               }
               else
               {          
                 // so we know this is a plain, partitioned object here...(not subpartitioned)
                 current.setObjectPartitionType(pType);
               }
             }
             else
             {          
               // so we know this is a plain, partitioned object here...(not subpartitioned)
               current.setObjectPartitionType(pType);
             }
             
             // Mark the index partitions as local
             ((Index)indexAttr.getDataPartitionsAttr().getParentObject()).getDataPartitions().setLocalView("0");
           }
         }
       }
     }
     catch (SQLException e)
     {
       throw new AdminObjectException("Failed to initialize index partition type: " + e.getMessage());
     }
     finally
     {
       JDBCUtil.close(stmt, rset);  
     }
  }
  
  /**
   * Local indexes (type 5) share their table's partition key, so the table's key columns are read
   * using the object schema and name. Global indexes have their own key: it is read from the index
   * key-column view and joined through dba_ind_columns to the table columns for data types.
   * initIndexPartitionType must run first to set the type.
   */
  protected void initIndexPartitionColumns(IndexAttributes indexAttr, EMConnection conn)
   throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    
    try
    {
      boolean bIsLocal = false;  
      DataPartitionsAttributes current = indexAttr.getDataPartitionsAttr();
      if (current.getPartitionType() == 5)
        bIsLocal = true;
      if (bIsLocal)
      {
        stmt = conn.prepareStatement("SELECT t.column_name, t.data_type FROM sys.dba_part_key_columns p, sys.dba_tab_columns t WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE' AND p.owner = t.owner AND p.name = t.table_name AND p.column_name = t.column_name ORDER BY p.column_position");
        stmt.setString(1, indexAttr.getObjectSchema());
        stmt.setString(2, indexAttr.getObjectName()); 
      }
      else
      {                
        stmt = conn.prepareStatement("SELECT t.column_name, t.data_type FROM dba_part_key_columns p, sys.dba_tab_columns t, dba_ind_columns i WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='INDEX' AND p.owner = i.index_owner AND p.name = i.index_name AND p.column_name = i.column_name AND i.table_owner = t.owner AND i.table_name = t.table_name AND i.column_name = t.column_name ORDER BY p.column_position");
        stmt.setString(1, indexAttr.getSchemaName());
        stmt.setString(2, indexAttr.getName()); 
      }

      rset = stmt.executeQuery();
      
      ArrayList partitionColumnNamesList = current.getPartitionColumns();        
      // Cleared first, so repeated initialization replaces the list rather than appending to it.
      partitionColumnNamesList.clear();
      while (rset.next())
      {
        partitionColumnNamesList.add(new OnePartitionColAttributes(rset.getString(1), rset.getString(2)));
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize index partition columns: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    
  }
  
  /**
   * Loads index partitions. oType is only set for local indexes and stays -1 otherwise. Global
   * range (6) and global hash (7) are dispatched on their own codes. Local indexes are dispatched
   * on the object type: 1 to hash, 2 to list, and 0, 3 or 4 to range. After loading, the parent
   * Index's partitions are marked enabled.
   */
  protected void initIndexPartitions(IndexAttributes indexAttr, EMConnection conn, boolean bFullInit)
    throws AdminObjectException
    {
       PreparedStatement stmt = null;
       ResultSet rset = null;   
       
       try
       {
         DataPartitionsAttributes current = indexAttr.getDataPartitionsAttr();         
         int pType = current .getPartitionType();
         int oType = -1;
         if (pType == 5)
           oType = current.getObjectPartitionType();
         
         // For composite local indexes the light query is used even in full mode. Their rows then
         // carry status and subpartition count but no storage columns, which initIndexRPartitions
         // accounts for.
         stmt = conn.prepareStatement(this.getInitIndexPartitionsSql(conn, bFullInit, oType));         
         stmt.setFetchSize(100);   
         stmt.setString(1, indexAttr.getSchemaName());
         stmt.setString(2, indexAttr.getName());
         rset = stmt.executeQuery();
         
         ArrayList partitionsList = current.getPartitions();
         partitionsList.clear();  
         if (pType == 6)
           this.initIndexRPartitions(indexAttr, partitionsList, rset, bFullInit, conn, pType);
         else if (pType == 7)
           this.initIndexHPartitions(indexAttr, partitionsList, rset, bFullInit); 
         else if (oType == 1)
           this.initIndexHPartitions(indexAttr, partitionsList, rset, bFullInit);
         else if (oType == 2)
           this.initIndexLPartitions(indexAttr, partitionsList, rset, bFullInit);          
         else 
           this.initIndexRPartitions(indexAttr, partitionsList, rset, bFullInit, conn, oType);                  

         // set the enabled state of the partitions
         ((Index)indexAttr.getDataPartitionsAttr().getParentObject()).getDataPartitions().setEnabled(true);
       }
       catch (SQLException e)
       {
         throw new AdminObjectException("Failed to initialize index partitions: " + e.getMessage());                 
       }
       finally
       {
         JDBCUtil.close(stmt, rset); 
       }
       
    }   
  
  /**
   * Loads range index partitions; pType is either the global code 6 or the local object type 0, 3
   * or 4. Column 4 is stored as the status. In full mode, composites build a partition segment
   * from the partition attributes only when a tablespace name is present, then load their
   * subpartitions with a separate query. Other types read segment storage from the current row.
   */
  private void initIndexRPartitions(IndexAttributes indexAttr, ArrayList partitionsList, ResultSet rset, boolean bFullInit, EMConnection conn, int pType)
  throws AdminObjectException
  {
      OneDataRPartitionAttributes  onePartAttr = null;
      try
      {
        while (rset.next())
        {
          onePartAttr = new OneDataRPartitionAttributes();          
          onePartAttr.setPartitionName(rset.getString(1));          
          String highvaluesStr = rset.getString(2);
          onePartAttr.setTablespace(rset.getString(3)); 
          onePartAttr.setStatus(rset.getString(4));          
          // Padded to the number of partition key columns that initIndexPartitionColumns read
          // earlier.
          this.parseValuesStr(highvaluesStr, onePartAttr.getValues(), indexAttr.getDataPartitionsAttr().getPartitionColumns().size());

          if (bFullInit)
          {
            // init subpartition segments for composite
            if (pType == 3)
            {  
              if (onePartAttr.getTablespace() != null && onePartAttr.getTablespace().length() > 0)
              {
                // only create a rpart segment if it has a textual tablespace
                // otherwise leave it null.
                PartitionSegment partSeg = onePartAttr.getSegment(true);
                partSeg.initialize(indexAttr.getDataPartitionsAttr().getParentObject(), onePartAttr, true);
              }
              this.initIndexSubpartitionsFull(indexAttr, onePartAttr, conn, true);
            }
            else if (pType == 4)
            {
              if (onePartAttr.getTablespace() != null && onePartAttr.getTablespace().length() > 0)
              {
                // only create a rpart segment if it has a textual tablespace
                // otherwise leave it null.
                PartitionSegment partSeg = onePartAttr.getSegment(true);
                partSeg.initialize(indexAttr.getDataPartitionsAttr().getParentObject(), onePartAttr, true);
              }
              this.initIndexSubpartitionsFull(indexAttr, onePartAttr, conn, false);
            }
            else
            {
              PartitionSegment partSeg = onePartAttr.getSegment(true); 
              partSeg.initialize(indexAttr.getDataPartitionsAttr().getParentObject(), rset, false);
            }
          }
          else
          {
            // In light mode, column 5 is subpartition_count from 8.1 on, and the constant 0 on
            // older servers.
            if ((pType == 3) || 
                (pType == 4))
            {
              onePartAttr.setNumSubs(rset.getInt(5));
            }
          }
          
          partitionsList.add(onePartAttr);
        }        
      }
      catch (SQLException e)
      {
        throw new AdminObjectException("Failed to initialize range index partitions: " + e.getMessage());   
      }
  }
  
  /**
   * Hash index partitions: column 2 is ignored, column 4 is the status, and full mode reads
   * segment storage from the same row.
   */
  private void initIndexHPartitions(IndexAttributes indexAttr, ArrayList partitionsList, ResultSet rset, boolean bFullInit)
    throws AdminObjectException
    {
        OneDataPartitionAttributes  onePartAttr = null;
        try
        {
          while (rset.next())
          {
            onePartAttr = new OneDataPartitionAttributes();           
            onePartAttr.setPartitionName(rset.getString(1));            
            onePartAttr.setTablespace(rset.getString(3)); 
            onePartAttr.setStatus(rset.getString(4));           
            if (bFullInit)
            {
              PartitionSegment partSeg = onePartAttr.getSegment(true); 
              partSeg.initialize(indexAttr.getDataPartitionsAttr().getParentObject(), rset, false);
            }
            partitionsList.add(onePartAttr);
          }
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize index partitions: " + e.getMessage());                  
        }   
    } 
  
  /**
   * List index partitions: the values in column 2 are parsed to at least one value; otherwise
   * handled like hash index partitions.
   */
  private void initIndexLPartitions(IndexAttributes indexAttr, ArrayList partitionsList, ResultSet rset, boolean bFullInit)
      throws AdminObjectException
      {
          OneDataLPartitionAttributes onePartAttr = null;
          try
          {
            while (rset.next())
            {
              onePartAttr = new OneDataLPartitionAttributes();           
              onePartAttr.setPartitionName(rset.getString(1));
              String valuesStr = rset.getString(2);
              onePartAttr.setTablespace(rset.getString(3));
              onePartAttr.setStatus(rset.getString(4));
              this.parseValuesStr(valuesStr, onePartAttr.getValues(), 1);           
              if (bFullInit)
              {
                PartitionSegment partSeg = onePartAttr.getSegment(true); 
                partSeg.initialize(indexAttr.getDataPartitionsAttr().getParentObject(), rset, false);
              }
              partitionsList.add(onePartAttr);
            }
          }
          catch (SQLException e)
          {
            throw new AdminObjectException("Failed to initialize local index list partitions: " + e.getMessage());                  
          }    
      }
  
  /**
   * Index counterpart of initDataSubpartitionsFull. It binds the index owner, index name and
   * partition name to getInitIndexSubpartitionsSql and clears the partition's subpartition list.
   * It then parses the rows with LOB loading turned off and calls finishSubsInit.
   */
  public void initIndexSubpartitionsFull(IndexAttributes indexAttr, OneDataRPartitionAttributes onePartAttr, EMConnection conn, boolean bIsHash)
    throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;   
        try
        {
          stmt = conn.prepareStatement(this.getInitIndexSubpartitionsSql(conn));          
          stmt.setFetchSize(100);            
          stmt.setString(1, indexAttr.getSchemaName());
          stmt.setString(2, indexAttr.getName());
          stmt.setString(3, onePartAttr.getPartitionName());

          rset = stmt.executeQuery();
          onePartAttr.getSubpartitions().clear();
          if (bIsHash)
            this.initHashSubpartitions(indexAttr, rset, onePartAttr, conn, false);
          else
            this.initListSubpartitions(indexAttr, rset, onePartAttr, conn, false);
            
          onePartAttr.finishSubsInit();          
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize index subpartitions: " + e.getMessage());          
        }
        finally
        {
          JDBCUtil.close(stmt, rset);      
        }  
    }
  
    /**
     * Local composite indexes are subpartitioned like their table, so the table's subpartition key
     * columns are read through the object schema and name and replace the current list.
     */
    protected void initIndexSubpartitionColumns(IndexAttributes indexAttr, EMConnection conn)
      throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try
        {
          stmt = conn.prepareStatement("SELECT t.column_name, t.data_type FROM sys.dba_subpart_key_columns p, sys.dba_tab_columns t WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE' AND p.owner = t.owner AND p.name = t.table_name AND p.column_name = t.column_name ORDER BY p.column_position");
          stmt.setString(1, indexAttr.getObjectSchema());
          stmt.setString(2, indexAttr.getObjectName()); 
          rset = stmt.executeQuery();
          DataPartitionsAttributes current = indexAttr.getDataPartitionsAttr();
          ArrayList subpartitionColumnNamesList = current.getSubpartitionColumns();        
          subpartitionColumnNamesList.clear();
          while (rset.next())
          {
            subpartitionColumnNamesList.add(new OnePartitionColAttributes(rset.getString(1), rset.getString(2)));
          }
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize index subpartition columns: " + e.getMessage());
        }
        finally
        {
          JDBCUtil.close(stmt, rset);
        }
    }
  
  /**
   * Appends owner and index name as consecutive entries, so the list length is always even. The
   * list is cleared first, so repeated calls replace its content.
   */
  private void initLocalIndexList(TableAttributes tableAttr, EMConnection conn)
    throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;   
        try
        {
          // Initialize the local indexes list.
          DataPartitionsAttributes current = tableAttr.getDataPartitionsAttr();
          // Only local partitioned indexes of type NORMAL, BITMAP or CLUSTER on this table are
          // returned. Example: indexes IX1 and IX2 owned by S give the list S, IX1, S, IX2.
          stmt = conn.prepareStatement("SELECT p.owner, p.index_name FROM sys.dba_part_indexes p, sys.dba_indexes i WHERE i.table_owner = ? AND i.table_name = ? AND p.locality = 'LOCAL' AND i.index_type IN ('NORMAL','BITMAP','CLUSTER') AND p.owner = i.owner AND p.index_name = i.index_name AND p.table_name = i.table_name");
          stmt.setString(1, tableAttr.getSchemaName());
          stmt.setString(2, tableAttr.getName()); 

          rset = stmt.executeQuery();

          ArrayList localIdxList = current.getLocalIdxList();
          localIdxList.clear();
          while (rset.next())
          {
             localIdxList.add(rset.getString(1));
             localIdxList.add(rset.getString(2));
          }
        }
        catch (SQLException e)
        {
          throw new AdminObjectException("Failed to initialize local index list: " + e.getMessage());
        }
        finally
        {
          JDBCUtil.close(stmt, rset);
        }  
    }
 
  /**
   * Before 8.1 there is no third column. initDataPartitionType only reads it for range-hash and
   * range-list, which cannot be detected there because the subpartitioning column is null.
   */
  private String getInitDataPartitionTypeSql(EMConnection conn)
  {
    if (conn.isVersionEqualOrHigher("8.1"))
      return "SELECT partitioning_type, subpartitioning_type, def_subpartition_count FROM sys.dba_part_tables WHERE owner = ? AND table_name = ?";
    else
            return "SELECT partitioning_type, null FROM sys.dba_part_tables WHERE owner = ? AND table_name = ?";
  }


  /**
   * Before 8.1 subpartitioning is returned as null, so local indexes on such servers get a plain
   * object type of 0, 1 or 2.
   */
  private String getInitIndexPartitionTypeSql(EMConnection conn)
  {
    if (conn.isVersionEqualOrHigher("8.1"))
      return "SELECT partitioning_type, subpartitioning_type, locality FROM sys.dba_part_indexes WHERE owner = ? AND index_name = ? AND table_name = ?";
    else
        return "SELECT partitioning_type, null, locality FROM sys.dba_part_indexes WHERE owner = ? AND index_name = ? AND table_name = ?";
  }


  /**
   * Selects the overflow partition's storage from the table whose iot_name is the IOT and whose
   * iot_type is IOT_OVERFLOW. Sizes are returned in KB, and NVL with -1024 makes a null size come
   * out as -1. Example: 1048576 bytes gives 1024, and null gives -1024 / 1024 = -1.
   */
  private String getInitIOTOverflowPartitionStorageSql(EMConnection conn)
  {
    if (conn.isVersionEqualOrHigher("9.0"))
      return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), DECODE(ts.extent_management, 'LOCAL', 1, 0), DECODE(ts.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(ts.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 FROM sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_tablespaces ts WHERE p.table_owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' AND p.table_owner = t.owner AND p.table_name = t.table_name AND p.partition_name = ? AND p.tablespace_name = ts.tablespace_name";
    else
      return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), DECODE(ts.extent_management, 'LOCAL', 1, 0), DECODE(ts.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, p.pct_used, -1 FROM sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_tablespaces ts WHERE p.table_owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' AND p.table_owner = t.owner AND p.table_name = t.table_name AND p.partition_name = ? AND p.tablespace_name = ts.tablespace_name";
  }


  private String getInitDataSubpartitionsSql(EMConnection conn)
  {
    if (isSupportImc(conn)) {
      // From DB_VERSION_122, service, service name and cellmemory columns are added;
      // setImcInSegmentBean reads them only under the same threshold.
      if (conn.isVersionEqualOrHigher(DB_VERSION_122)){
        return "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\" , p.partition_name, p.INMEMORY  \"INMEMORY\", p.INMEMORY_SERVICE \"SERVICE\", NVL(p.INMEMORY_SERVICE_NAME, '') \"SERVICE_NAME\", NVL(p.CELLMEMORY, '') \"CELLMEMORY\" FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_name, p.subpartition_position";
      }
      else {
        return "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\" , p.partition_name, p.INMEMORY  \"INMEMORY\" FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_name, p.subpartition_position";
      } 
    }
    else if (isSupportCompressionHCC(conn))
    {
        return "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) , p.partition_name FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_name, p.subpartition_position";
    } 
    else if (conn.isCompatibleVersionEqualOrHigher("11.0") 
    && conn.isVersionEqualOrHigher("11.1.0.6"))
    {
      return "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) , p.partition_name FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_name, p.subpartition_position";
    }
    else if (conn.isVersionEqualOrHigher("9.2"))
      return "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.subpartition_position";
    else if (conn.isVersionEqualOrHigher("9.0"))
      return "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.subpartition_position";
    else
      return "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), 0, p.pct_used, -1 FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.subpartition_position";
  }

  /**
   * Index subpartition query. Columns 18 and 19 are the constant -1, so the row keeps the
   * 19-column layout of the table subpartition query that PartitionSegment.initialize reads.
   * Before 9.0, segment space management is 0 as well.
   */
  private String getInitIndexSubpartitionsSql(EMConnection conn)
  {
    if (conn.isVersionEqualOrHigher("9.2"))
      return "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, -1 FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.subpartition_position";
    else if (conn.isVersionEqualOrHigher("9.0"))
      return "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, -1 FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.subpartition_position";
    else
      return "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), 0, -1, -1 FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.subpartition_position";  
  }
      
  /**
   * Picks the table partition query. Full loads return a 19-column prefix that
   * PartitionSegment.initialize reads by position: name, high value, tablespace, logging, sizes in
   * KB, transaction and freelist settings, buffer pool, extent and space management, pct_used and
   * compression. The in-memory variants append labelled columns. Light loads return just name,
   * high value and tablespace, plus a status or overflow tablespace and a subpartition count.
   */
  private String getInitDataPartitionsSql(EMConnection conn, boolean bFullInit, byte typeIOT)
    {
       if (bFullInit)
       {
         // Full IOT loads read the primary-key index partitions, where an IOT keeps its rows.
         // pct_used is -1, and compression maps ADVANCED LOW to 12 and ADVANCED HIGH to 13; before
         // 9.0, segment space management is 0.
         if (typeIOT != NO_IOT)
         {
           if (conn.isVersionEqualOrHigher("9.0"))
         	return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) FROM sys.dba_ind_partitions p, sys.dba_tablespaces t WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_position";
           else
             return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), 0, -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) FROM sys.dba_ind_partitions p, sys.dba_tablespaces t WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_position";
         }
         else if (isSupportImc(conn)) {
           if (conn.isVersionEqualOrHigher(DB_VERSION_122))
             return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\", p.INMEMORY  \"INMEMORY\", p.INMEMORY_SERVICE \"SERVICE\", NVL(p.INMEMORY_SERVICE_NAME, '') \"SERVICE_NAME\", NVL(p.CELLMEMORY, '') \"CELLMEMORY\" FROM sys.dba_tab_partitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY partition_position";
           else
            return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\", p.INMEMORY  \"INMEMORY\" FROM sys.dba_tab_partitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY partition_position";
         }
         else if (isSupportCompressionHCC(conn))
        {
        	return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) FROM sys.dba_tab_partitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY partition_position";
        }
         else if (conn.isCompatibleVersionEqualOrHigher("11.0") 
         && conn.isVersionEqualOrHigher("11.1.0.6"))
         {
           // Same layout as the HCC variant, but with the 11.1 compression codes: QUERY LOW and
           // QUERY HIGH both 4, and ARCHIVE LOW and ARCHIVE HIGH both 5.
           return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) FROM sys.dba_tab_partitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY partition_position";
         }
         else if (conn.isVersionEqualOrHigher("9.2"))
           return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) FROM sys.dba_tab_partitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY partition_position";
         else if (conn.isVersionEqualOrHigher("9.0"))
           return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 FROM sys.dba_tab_partitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY partition_position";
         else
           return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), 0, p.pct_used, -1 FROM sys.dba_tab_partitions p, sys.dba_tablespaces t WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY partition_position";
       }
       else
       {
         // Light overflow-IOT queries pair each index partition with the overflow table partition
         // of the same name, giving the overflow tablespace as column 4.
         if (typeIOT == IOT_OVERFLOW)
         {
           // The three dictionary variants differ in the object and user sources they join, and
           // are chosen by the option check and the 12.0 threshold. All bind twelve parameters in
           // the order set in initDataPartitions and order rows by part#. Without the privileges
           // or before 9.0, the view join below takes three parameters: owner, primary-key index
           // name and IOT name.
           if (conn.hasAdditionalDbappsPrivs() && conn.isVersionEqualOrHigher("9.0"))
           {
             if (conn.isOptionSupported((short) 25))
             {
               return "SELECT ind.partition_name, ind.high_value, ind.its_name, tab_part.ts_name FROM (SELECT io.subname partition_name, ip.hiboundval high_value, ts.name its_name, u.user# owner#, ot.name table_name, ip.part# FROM sys.\"_CURRENT_EDITION_OBJ\" io, sys.indpart$ ip, sys.ts$ ts, sys.\"_BASE_USER\" u, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" ot WHERE io.name = ? AND u.name = ? AND u.type# !=2 AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND BITAND(t.property, 512) = 512 AND co.name = ? AND io.obj# = ip.obj# AND ts.ts# = ip.ts# AND io.owner# = u.user# AND t.bobj# = co.obj# AND t.obj# = ot.obj# UNION ALL SELECT io.subname partition_name, icp.hiboundval high_value, ts.name its_name, u.user# owner#, ot.name table_name, icp.part# FROM sys.\"_CURRENT_EDITION_OBJ\" io, sys.indcompart$ icp, sys.ts$ ts, sys.\"_BASE_USER\" u, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" ot WHERE io.name = ? AND u.name = ? AND u.type# !=2 AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND bitand(t.property, 512) = 512 AND co.name = ? AND io.obj# = icp.obj# AND icp.defts# = ts.ts# (+) AND u.user# = io.owner# AND t.bobj# = co.obj# AND t.obj# = ot.obj# UNION ALL SELECT io.subname partition_name, ip.hiboundval high_value, null its_name, u.user# owner#, ot.name table_name, ip.part# FROM sys.\"_CURRENT_EDITION_OBJ\" io, sys.indpart$ ip, sys.\"_BASE_USER\" u, sys.ind$ i, sys.indpart_param$ ipp, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" ot WHERE io.name = ? AND u.name = ? AND u.type# !=2 AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND BITAND(t.property, 512) = 512 AND co.name = ? AND io.obj# = ip.obj# AND io.owner# = u.user# AND ip.bo# = i.obj# AND ip.obj# = ipp.obj# AND t.bobj# = co.obj# AND t.obj# = ot.obj#) ind, (SELECT o.name table_name, o.subname partition_name, ts.name ts_name FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabpart$ tp, sys.ts$ ts, sys.\"_BASE_USER\" u WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND ts.ts# = tp.ts# AND u.user# = o.owner# UNION ALL SELECT o.name table_name, o.subname partition_name, null ts_name FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabpart$ tp, sys.\"_BASE_USER\" u WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND o.owner# = u.user# AND tp.file#=0 and tp.block#=0 UNION ALL SELECT o.name table_name,  o.subname partition_name, ts.name ts_name FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabcompart$ tcp, sys.ts$ ts, sys.\"_BASE_USER\" u WHERE u.name = ? AND u.type# !=2 AND o.obj# = tcp.obj# AND tcp.defts# = ts.ts# AND u.user# = o.owner#) tab_part WHERE ind.partition_name = tab_part.partition_name AND ind.table_name = tab_part.table_name ORDER BY part#";
             }
             else if (conn.isVersionEqualOrHigher("12.0"))
             {
               return "SELECT ind.partition_name, ind.high_value, ind.its_name, tab_part.ts_name FROM (SELECT io.subname partition_name, ip.hiboundval high_value, ts.name its_name, u.user# owner#, ot.name table_name, ip.part# FROM sys.obj$ io, sys.indpart$ ip, sys.ts$ ts, sys.\"_BASE_USER\" u, sys.tab$ t, sys.obj$ co, sys.obj$ ot WHERE io.name = ? AND u.name = ? AND u.type# !=2 AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND BITAND(t.property, 512) = 512 AND co.name = ? AND io.obj# = ip.obj# AND ts.ts# = ip.ts# AND io.owner# = u.user# AND t.bobj# = co.obj# AND t.obj# = ot.obj# UNION ALL SELECT io.subname partition_name, icp.hiboundval high_value, ts.name its_name, u.user# owner#, ot.name table_name, icp.part# FROM sys.obj$ io, sys.indcompart$ icp, sys.ts$ ts, sys.\"_BASE_USER\" u, sys.tab$ t, sys.obj$ co, sys.obj$ ot WHERE io.name = ? AND u.name = ? AND u.type# !=2 AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND bitand(t.property, 512) = 512 AND co.name = ? AND io.obj# = icp.obj# AND icp.defts# = ts.ts# (+) AND u.user# = io.owner# AND t.bobj# = co.obj# AND t.obj# = ot.obj# UNION ALL SELECT io.subname partition_name, ip.hiboundval high_value, null its_name, u.user# owner#, ot.name table_name, ip.part# FROM sys.obj$ io, sys.indpart$ ip, sys.\"_BASE_USER\" u, sys.ind$ i, sys.indpart_param$ ipp, sys.tab$ t,sys.obj$ co, sys.obj$ ot WHERE io.name = ? AND u.name = ? AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND BITAND(t.property, 512) = 512 AND co.name = ? AND io.obj# = ip.obj# AND io.owner# = u.user# AND ip.bo# = i.obj# AND ip.obj# = ipp.obj# AND t.bobj# = co.obj# AND t.obj# = ot.obj#) ind, (SELECT o.name table_name, o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.ts$ ts, sys.\"_BASE_USER\" u WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND ts.ts# = tp.ts# AND u.user# = o.owner# UNION ALL SELECT o.name table_name, o.subname partition_name, null ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.\"_BASE_USER\" u WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND o.owner# = u.user# AND tp.file#=0 and tp.block#=0 UNION ALL SELECT o.name table_name,  o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabcompart$ tcp, sys.ts$ ts, sys.\"_BASE_USER\" u WHERE u.name = ? AND u.type# !=2 AND o.obj# = tcp.obj# AND tcp.defts# = ts.ts# AND u.user# = o.owner#) tab_part WHERE ind.partition_name = tab_part.partition_name AND ind.table_name = tab_part.table_name ORDER BY part#";
             }
             else
             {
               return "SELECT ind.partition_name, ind.high_value, ind.its_name, tab_part.ts_name FROM (SELECT io.subname partition_name, ip.hiboundval high_value, ts.name its_name, u.user# owner#, ot.name table_name, ip.part# FROM sys.obj$ io, sys.indpart$ ip, sys.ts$ ts, sys.user$ u, sys.tab$ t, sys.obj$ co, sys.obj$ ot WHERE io.name = ? AND u.name = ? AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND BITAND(t.property, 512) = 512 AND co.name = ? AND io.obj# = ip.obj# AND ts.ts# = ip.ts# AND io.owner# = u.user# AND t.bobj# = co.obj# AND t.obj# = ot.obj# UNION ALL SELECT io.subname partition_name, icp.hiboundval high_value, ts.name its_name, u.user# owner#, ot.name table_name, icp.part# FROM sys.obj$ io, sys.indcompart$ icp, sys.ts$ ts, sys.user$ u, sys.tab$ t, sys.obj$ co, sys.obj$ ot WHERE io.name = ? AND u.name = ? AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND bitand(t.property, 512) = 512 AND co.name = ? AND io.obj# = icp.obj# AND icp.defts# = ts.ts# (+) AND u.user# = io.owner# AND t.bobj# = co.obj# AND t.obj# = ot.obj# UNION ALL SELECT io.subname partition_name, ip.hiboundval high_value, null its_name, u.user# owner#, ot.name table_name, ip.part# FROM sys.obj$ io, sys.indpart$ ip, sys.user$ u, sys.ind$ i, sys.indpart_param$ ipp, sys.tab$ t,sys.obj$ co, sys.obj$ ot WHERE io.name = ? AND u.name = ? AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 AND BITAND(t.property, 512) = 512 AND co.name = ? AND io.obj# = ip.obj# AND io.owner# = u.user# AND ip.bo# = i.obj# AND ip.obj# = ipp.obj# AND t.bobj# = co.obj# AND t.obj# = ot.obj#) ind, (SELECT o.name table_name, o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.ts$ ts, sys.user$ u WHERE u.name = ? AND o.obj# = tp.obj# AND ts.ts# = tp.ts# AND u.user# = o.owner# UNION ALL SELECT o.name table_name, o.subname partition_name, null ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.user$ u WHERE u.name = ? AND o.obj# = tp.obj# AND o.owner# = u.user# AND tp.file#=0 and tp.block#=0 UNION ALL SELECT o.name table_name,  o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabcompart$ tcp, sys.ts$ ts, sys.user$ u WHERE u.name = ? AND o.obj# = tcp.obj# AND tcp.defts# = ts.ts# AND u.user# = o.owner#) tab_part WHERE ind.partition_name = tab_part.partition_name AND ind.table_name = tab_part.table_name ORDER BY part#";           	 
             }
           }
           else
             return "SELECT i.partition_name, i.high_value, i.tablespace_name, p.tablespace_name FROM sys.dba_ind_partitions i, sys.dba_tab_partitions p, sys.dba_tables t WHERE index_owner = ? AND index_name = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' AND i.index_owner = p.table_owner AND p.table_owner = t.owner AND p.table_name = t.table_name AND p.partition_name = i.partition_name ORDER BY i.partition_position";
         }
         else if (typeIOT == IOT_ONLY)
         {
           // IOTs without overflow read the index partitions, with the status in column 4 and the
           // constant 0 in column 5, matching the five-column shape of the heap-table query.
           return "SELECT partition_name, high_value, tablespace_name, status, 0 FROM sys.dba_ind_partitions WHERE index_owner = ? AND index_name = ? ORDER BY partition_position";
         }
         else
         {
           // Heap tables: column 4 is the constant 0, and column 5 is the subpartition count, or 0
           // before 8.1.
           if (conn.isVersionEqualOrHigher("8.1"))
             return "SELECT partition_name, high_value, tablespace_name, 0, subpartition_count FROM sys.dba_tab_partitions WHERE table_owner = ? AND table_name = ? ORDER BY partition_position";
           else
         	return "SELECT partition_name, high_value, tablespace_name, 0, 0 FROM sys.dba_tab_partitions WHERE table_owner = ? AND table_name = ? ORDER BY partition_position";
         }
             
       }
     
  }
  
  /**
   * The storage query is used only for full loads of non-composite indexes. Composites (oType 3 or
   * 4) and light loads get the status and subpartition count query, with a 0 count before 8.1.
   */
  private String getInitIndexPartitionsSql(EMConnection conn, boolean bFullInit, int oType)
    {
       if (bFullInit && oType != 3 && oType != 4)
       {            
         if (conn.isVersionEqualOrHigher("9.0"))
           return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) FROM sys.dba_ind_partitions p, sys.dba_tablespaces t WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_position";
         else
           return "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, DECODE(t.extent_management, 'LOCAL', 1, 0), 0, -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) FROM sys.dba_ind_partitions p, sys.dba_tablespaces t WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_position";
       }
       else
       {
         if (conn.isVersionEqualOrHigher("8.1"))
           return "SELECT partition_name, high_value, tablespace_name, status, subpartition_count FROM sys.dba_ind_partitions WHERE index_owner = ? AND index_name = ? ORDER BY partition_position";
         else
           return "SELECT partition_name, high_value, tablespace_name, status, 0 FROM sys.dba_ind_partitions WHERE index_owner = ? AND index_name = ? ORDER BY partition_position";
       }  
       
    }
  
  /**
   * Splits a partition bound string at commas outside parentheses, trims each piece, appends the
   * pieces to values, and pads with empty strings up to numRequiredVals. Example: "f(1, 2), 3"
   * with three values required gives "f(1, 2)", "3" and "". An empty string gives only the
   * padding, and a trailing comma adds no empty value.
   */
  private void parseValuesStr(String valuesStr, ArrayList values, int numRequiredVals)
  {
    StringBuffer sb = new StringBuffer(valuesStr);
    int numParens = 0;
    int start = 0;
    int valCount = 0;
            
    int i = 0;
    // numParens counts open parentheses, so commas inside calls such as TO_DATE(...) stay within
    // one value.
    for (i = 0; i < sb.length(); i++)
    {
      if (sb.charAt(i) == '(')
      {
        numParens++;
      }
      else if (sb.charAt(i) == ')')
      {
        numParens--;
      }
      else if ((sb.charAt(i) == ',') && (numParens == 0))
      {
        values.add(sb.substring(start, i).trim());
        start = i + 1;
        valCount++;
      }
    }
    
    // i equals the string length here; the last piece is added only if characters remain after the
    // last top-level comma.
    if (i > start)
    {
      values.add(sb.substring(start, i).trim());
      valCount++;
    }
    
    // Padding only adds values; when more values are found than required, all of them are kept.
    for (i = valCount; i < numRequiredVals; i++)
    {
      values.add("");
    }
  }
  
    /**
     * In-memory columns are assumed from 12.1.0.2.0 onward; a null connection gives false.
     */
    private boolean isSupportImc(EMConnection conn)
    {
        return (conn != null) && (conn.isVersionEqualOrHigher("12.1.0.2.0"));
    }
    private boolean isSupportCompressionHCC(EMConnection conn)
    {
        return (conn != null) && (conn.isCompatibleVersionEqualOrHigher("12.1") && conn.isVersionEqualOrHigher("12.1.0.0"));
    }

    /**
     * Builds the in-memory bean for a segment from the current row, once per segment. Columns are
     * read by label, so the partition and subpartition queries must keep these aliases. The first
     * SQLException stops reading and leaves the remaining values as empty strings, as happens when
     * the row comes from a query without in-memory columns. The original bean is a separate
     * IMCBean built only from the connection.
     */
    private void setImcInSegmentBean(EMConnection conn, ResultSet rset, PartitionSegment segmentBean) {
      // build the IMC bean for the segment
      if(segmentBean.getImcBean() == null) {
        String compression = "";
        String priority = "";
        String distribution = "";
        String duplicate = "";
        String sImcEnabled = "";
        String service = "";
        String serviceName = "";
        String cellmemory = "";
        try{
          compression = rset.getString("COMPRESSION");
          priority = rset.getString("PRIORITY");
          distribution = rset.getString("DISTRIBUTION");
          duplicate = rset.getString("DUPLICATE");
          sImcEnabled = rset.getString("INMEMORY");
          if (conn.isVersionEqualOrHigher(DB_VERSION_122)){
            service = rset.getString("SERVICE");
            serviceName = rset.getString("SERVICE_NAME");
            cellmemory = rset.getString("CELLMEMORY");
          }
        } catch(SQLException ex) {/*trap - probably no inmemory columns*/}
        // The match ignores case, and a null INMEMORY value counts as disabled.
        boolean bImcEnabled = (sImcEnabled != null) ? "ENABLED".equalsIgnoreCase(sImcEnabled) : false;
        segmentBean.setImcBean( new IMCBean(conn));
        segmentBean.getImcBean().setObjectType("PARTITION");
        segmentBean.getImcBean().setShowDefault(true);
        segmentBean.getImcBean().setImcParamtersFromQueryResults(bImcEnabled, compression, priority, distribution, duplicate, service, serviceName, cellmemory);
        // The original bean is a new object, not one filled from the row.
        segmentBean.setOriginalImcBean(new IMCBean(conn));
      }
	    }

  // handle composite partitions - populate all subpartitions with 1 single query, only full init mode
  private void initAllSubpartitions(TableAttributes tableAttr, ArrayList partitionsList, EMConnection conn, boolean bIsHash, boolean bHasLOBs)
      throws AdminObjectException
  {
      // Batched subpartition loader. One query returns the table's subpartitions of all
      // partitions, ordered by partition name and position, and each row is attached to the
      // partition whose name equals its PARTITION_NAME column. Every entry in partitionsList is
      // cast to OneDataRPartitionAttributes, which the range loader satisfies. Matching is a
      // linear scan, so the work grows with rows times partitions.
      OneDataRPartitionAttributes   onePartAttr = null;
      OneDataPartitionAttributes    oneSubpartAttr = null;
      // holds either a hash or a list subpartition
      Object                        newOneSubpartAttr = null;
      PartitionSegment              partSeg = null;
      PartitionSegment              subpartSeg = null;
      PreparedStatement             stmt = null;
      ResultSet                     rset = null;
      String                        sPartitionName = "";
      String                        valuesStr = "";

      try
      {
        // Returns without touching any partition when an argument is null or the list is empty.
        if (tableAttr == null || partitionsList == null ||
            partitionsList.isEmpty() || conn == null) {return;}

        Table table = (Table)tableAttr.getDataPartitionsAttr().getParentObject();
        // Only the variants chosen when bInitSubpartitions holds take two parameters and include
        // PARTITION_NAME, and this method runs only under that condition.
        String  sqlInitDataSubpartition = getInitDataSubpartitionsSql(conn);

        // Query the dictionary only once
        stmt = conn.prepareStatement(sqlInitDataSubpartition);
        stmt.setFetchSize(100);
        stmt.setString(1, tableAttr.getSchemaName());
        stmt.setString(2, tableAttr.getName());
        // execute once
        rset = stmt.executeQuery();

        // Clear previous content for outer partition loop
        for (int i=0; i < partitionsList.size(); i++)
        {
          onePartAttr =
              (OneDataRPartitionAttributes) partitionsList.get(i);
          // Clearing every partition first means partitions with no matching rows end with an
          // empty list rather than stale entries.
          onePartAttr.getSubpartitions().clear();
        }

        // For every subpartition row, look up its parent partition in the list
        while (rset.next())
        {
          // For hash subpartitions the high value column is not read.
          if (!bIsHash)
            valuesStr         = rset.getString(2);

          // Determine subpartition parent partition
          sPartitionName =
              rset.getString("PARTITION_NAME");

          // Rows with a null or blank partition name are skipped.
          if (sPartitionName != null && sPartitionName.trim().length() > 0)
          {
            // This is a top level partition loop
            for (int i=0; i < partitionsList.size(); i++)
            {
              onePartAttr =
                  (OneDataRPartitionAttributes) partitionsList.get(i);
              if (onePartAttr != null &&
                  sPartitionName.equals(onePartAttr.getPartitionName()))
              {
                // Here, we found the partition this subpartition belongs to
                partSeg = onePartAttr.getSegment(false);
                // Create a hash or list subpartition
                newOneSubpartAttr =
                  (bIsHash) ?
                    new OneDataPartitionAttributes() :  // HASH
                    new OneDataLPartitionAttributes();  // LIST

                // The cast relies on both the hash and the list subpartition class being
                // OneDataPartitionAttributes; list rows also get their value list parsed below.
                oneSubpartAttr = (OneDataPartitionAttributes) newOneSubpartAttr;

                oneSubpartAttr.setPartitionName(rset.getString(1));
                oneSubpartAttr.setTablespace(rset.getString(3));
                if (!(bIsHash))
                  // Throw the high values into the attribute
                  this.parseValuesStr(
                      valuesStr,
                      ((OneDataLPartitionAttributes)oneSubpartAttr).getValues(),1);
                // Create the segment attributes for the subpartition
                subpartSeg = oneSubpartAttr.getSegment(true);
                // set the owner table
                subpartSeg.setParentAdminObject(table);
                // The segment gets the table as its parent, then reads storage from the current
                // row, before the LOB query runs on its own statement.
                subpartSeg.initialize
                  (
                      tableAttr.getDataPartitionsAttr().getParentObject(),
                      rset,
                      false
                  );

                if(bHasLOBs) initLOBSegment(
                    tableAttr,
                    conn,
                    oneSubpartAttr,
                    false,
                    true);
                if (isSupportImc(conn)){
                  this.setImcInSegmentBean(conn, rset, subpartSeg);
                }
                // The break stops the scan at the first partition with a matching name.
                onePartAttr.getSubpartitions().add(newOneSubpartAttr);
                break;
              }
            }
          }
        }
        // finish subpartition loop
        for (int i=0; i < partitionsList.size(); i++)
        {
          onePartAttr = (OneDataRPartitionAttributes) partitionsList.get(i);
          // finishSubsInit runs for every partition once all rows are placed, including partitions
          // that received no subpartitions.
          onePartAttr.finishSubsInit();
        }
      }
      catch (SQLException e)
      {
        throw new AdminObjectException(
            "Failed to initialize all subpartitions: " + e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
      }

 /**
  * Attaches ILM data-movement policies that are defined directly on partitions or subpartitions to
  * the matching segments loaded earlier. One query reads all such policies for the table, ordered
  * by subobject and policy name. Each row is matched by SUBOBJECT_NAME to a top-level partition,
  * or, when OBJECT_TYPE is TABLE SUBPARTITION, to a subpartition of a composite partition. Rows
  * without a matching segment are ignored.
  */
 private void initPartitionPolicyListings(
      Table table,
      ArrayList partitionsList,
      EMConnection conn)
      throws AdminObjectException
  {
    OneDataPartitionAttributes  onePartAttr = null;
    OneDataPartitionAttributes  subpartAttr = null;
    PartitionSegment partSeg = null;
    boolean bSubPartition = false;
    boolean bIsSupportingAdoInMemory = false;
    
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String    sPartitionName = "";
    
    try
    {
      if (table == null
          || partitionsList == null
          || partitionsList.isEmpty()
          || conn == null)
      {
        return;
      }

      // When in-memory ADO is supported, the query adds the policy subtype and action clause
      // columns, and 15 instead of 11 leading columns are passed to parsePolicy.
      bIsSupportingAdoInMemory = table.isSupportingAdoInMemory();

      stmt = conn.prepareStatement(
        bIsSupportingAdoInMemory ? "SELECT a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, " +
        "a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS," +
        " a.CONDITION_TYPE, a.CONDITION_DAYS, a.CUSTOM_FUNCTION," +
        " b.ENABLED, b.INHERITED_FROM, b.OBJECT_TYPE, b.SUBOBJECT_NAME, a.policy_subtype, a.action_clause" +
        " FROM dba_ilmdatamovementpolicies a, " +
        "dba_ilmobjects b" +
        " WHERE b.SUBOBJECT_NAME is not null" +
        " AND b.INHERITED_FROM = 'POLICY NOT INHERITED'" +
        " AND a.POLICY_NAME=b.POLICY_NAME" +
        " AND b.OBJECT_OWNER=? AND b.OBJECT_NAME=?" +
           " ORDER BY b.inherited_from, b.SUBOBJECT_NAME, a.POLICY_NAME ASC"

        :

        "SELECT a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, " +
        "a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS," +
        " a.CONDITION_TYPE, a.CONDITION_DAYS, a.CUSTOM_FUNCTION," +
        " b.ENABLED, b.INHERITED_FROM, b.OBJECT_TYPE, b.SUBOBJECT_NAME" +
        " FROM dba_ilmdatamovementpolicies a, " +
        "dba_ilmobjects b" +
        " WHERE b.SUBOBJECT_NAME is not null" +
        " AND b.INHERITED_FROM = 'POLICY NOT INHERITED'" +
        " AND a.POLICY_NAME=b.POLICY_NAME" +
        " AND b.OBJECT_OWNER=? AND b.OBJECT_NAME=?" +
        " ORDER BY b.inherited_from, b.SUBOBJECT_NAME, a.POLICY_NAME ASC"
      );
      stmt.setString(1, table.getSchemaName());
      stmt.setString(2, table.getName());
      rset = stmt.executeQuery();
      
      while (rset.next())
      {
        // Reset for each row, so a segment found for an earlier row is never reused.
        partSeg = null;
 
        // Determine the (sub)partition the policy belongs to
        sPartitionName = rset.getString("SUBOBJECT_NAME");
        // The comparison ignores case; any other object type is matched against top-level
        // partitions only.
        bSubPartition = ("TABLE SUBPARTITION".equalsIgnoreCase(
            rset.getString("OBJECT_TYPE")));

        if (sPartitionName != null && sPartitionName.trim().length() > 0)
        {
          // The outer loop stops at the first partition that yields a segment. For subpartitions
          // it searches each composite partition's list in turn until the name is found.
          for (int i=0; i < partitionsList.size(); i++)
          {
            // Either a zero-level partition or a composite
            onePartAttr = 
              (OneDataPartitionAttributes) partitionsList.get(i);

            if (bSubPartition)
            {
              // onePartAttr is parent partition; search its subpartitions
              if (onePartAttr != null &&
                  partitionsList.get(i) instanceof OneDataRPartitionAttributes &&
                  ((OneDataRPartitionAttributes) onePartAttr)
                      .getSubpartitions() != null &&
                  ((OneDataRPartitionAttributes) onePartAttr)
                      .getSubpartitions().size() > 0)
              {
                for (int j=0;
                  j < ((OneDataRPartitionAttributes) onePartAttr)
                      .getSubpartitions().size();
                  j++)
                {
                  subpartAttr = (OneDataPartitionAttributes)
                  ((OneDataRPartitionAttributes) onePartAttr)
                      .getSubpartitions().get(j);
                  if (subpartAttr != null &&
                      sPartitionName.equals(subpartAttr.getPartitionName()))
                  {
                    // If getSegment(false) returns null here, partSeg stays null and the outer
                    // loop goes on to the next partition.
                    partSeg = subpartAttr.getSegment(false);
                    break;
                  }
                }
              }
            }

            else
            {
              // Maybe there is a partition name to be matched
              if (onePartAttr != null &&
                  sPartitionName.equals(onePartAttr.getPartitionName()))
              {
                partSeg = onePartAttr.getSegment(false);
              }
            }

            // We have a segment candidate we should be able to set
            // the policy in
            if (partSeg != null)
            {
              PolicyData  policyData  =  partSeg.getPolicyData();
              Policy      policy      = null;
              // A segment that already holds a policy whose setting is NEW is skipped. Once a
              // row's policy is stored with NEW, later rows for the same segment are not applied.
              // Example: partition P1 with policies A and B gets A, and the row for B is skipped.
              if (partSeg != null &&
                  ((policy = partSeg.getPolicy()) == null ||
                  policy.getSetting() != Policy.Setting.NEW))
              {
                // Before parsing, the segment's parent table is switched to creating mode and the
                // table's compression flags are copied onto the segment.
                if (partSeg.getParentAdminObject() != null &&
                    partSeg.getParentAdminObject() instanceof Table)
                  ((Table)partSeg.getParentAdminObject()).setModeCreating(true);
				  
                partSeg.setAdvancedCompressionEnabled(
                    table.isAdvancedCompressionEnabled());
                partSeg.setEnhancedHybridColumnarCompressionEnabled(
                    table.isEnhancedHybridColumnarCompressionEnabled());  
                 
                partSeg.setHybridColumnarCompressionEnabled(table.isHybridColumnarCompressionEnabled());
                
                // setInMemoryIndex is only called for the 15-column query.
                if (bIsSupportingAdoInMemory)
                  policyData.setInMemoryIndex(13);
                
                int iAtttributeCount = bIsSupportingAdoInMemory ? 15 : 11;
                
                String[]  data = new String[iAtttributeCount];
                // JDBC columns are 1-based, so data[0] holds column 1, POLICY_NAME, and the rest
                // follow in select-list order.
                for (int j=0; j<iAtttributeCount; ++j)
                  data[j] = rset.getString(j+1);
                policy = policyData.parsePolicy(data);
                // Only policies reported as not inherited are stored on the segment and marked
                // NEW; any other parsed policy is dropped.
                if (policy.isPolicyNotInherited())
                {
                  policy.setSetting(Policy.Setting.NEW);
                  partSeg.setPolicy(policy);
                }
              }
              
              // We processed the policy so leave the loop here
              break;
            }
          } 
        }
      }
    }
    catch (SQLException e)
    {
      // Only SQL errors from this method's own query reach here; they are wrapped with the driver
      // message.
      throw new AdminObjectException(
          "Failed to initialize Partition Policy Listings: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }      
  }

}
