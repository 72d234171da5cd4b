/*
 * Holds the SQL text used to read index metadata from the sys dictionary views, plus the DROP
 * INDEX template used by IndexCommandHandler. Most queries take the owner and then the index name
 * as positional ? bind values. IndexDrop instead uses %s placeholders that getDeleteSQLs fills
 * through doSubs. The bitmap join column query is split in two, and the caller supplies an IN list
 * between the halves. Many columns use nvl or decode to turn nulls into -1, so callers can read
 * numbers without null checks.
 */
package oracle.sysman.emo.adm.schema.index;

/**
 * Constant interface definition containing index specific SQL 
 * statements.
 */

public interface IndexSQLList
{
    /**
     * The same mask is written as a literal inside the to_char(last_analyzed) calls of IniIndex9i,
     * AutoIndex, IniIndex81 and IniIndex80, so changing this constant does not change those
     * queries.
     */
    public final static String SQL_DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";

    /*  individual def: retrieve properties of a xml index */
    public final static String IniXMLIndex = "SELECT x.path_table_name, "+
    "t.tablespace_name path_tablespace, "+
    "XMLTRANSFORM(x.PARAMETERS, XMLTYPE.CREATEXML('<?xml version="+'"'+"1.0"+'"'+" encoding="+
    '"'+"UTF-8"+'"'+" ?>"+
    " <xsl:stylesheet xmlns:xsl="+'"'+"http://www.w3.org/1999/XSL/Transform"+'"'+" version="+
    '"'+"1.0"+'"'+">"+
    "   <xsl:template match="+'"'+"/"+'"'+">"+
    "     <xsl:for-each select="+'"'+"parameters/paths/path"+'"'+">"+
    "       <xsl:value-of select="+'"'+"."+'"'+"/>"+
    "       <xsl:if test="+'"'+"position()!=last()"+'"'+">"+
    "         <xsl:text>,</xsl:text>"+
    "       </xsl:if>"+
    "     </xsl:for-each>"+
    "   </xsl:template>"+
    " </xsl:stylesheet>')).getStringVal() index_paths, x.async, "+
    "extractValue(x.parameters, '/parameters/async/job/interval') freq_interval, x.ex_or_include  "+
    "FROM dba_xml_indexes x, dba_tables t "+
    "WHERE x.index_owner = ? AND x.index_name = ? "+
    "AND x.path_table_name = t.table_name "+
    "AND x.index_owner = t.owner";
    
    /**
     * Binds owner, then index name, and returns 25 columns. nvl(ityp_name, index_type) reports the
     * indextype name whenever one is set. decode(funcidx_status, null, 0, 1) gives 1 whenever a
     * function-index status exists, because decode treats null as equal to null. Compression maps
     * DISABLED to 0, ENABLED to 1, ADVANCED LOW to 12, ADVANCED HIGH to 13, and anything else to
     * -1. Statistics that were never gathered come back as -1.
     */
    public final static String IniIndex9i = "SELECT table_type, table_owner, table_name, decode(uniqueness, 'UNIQUE', 1, 0), nvl(ityp_name, index_type), status, decode(partitioned, 'YES', 1, 0), decode(funcidx_status, null, 0, 1), decode(funcidx_status, 'ENABLED', 1, 0),  degree, instances, decode(compression, 'DISABLED',0,"+
                                                                " 'ENABLED',1, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1), prefix_length,  to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  "+
                                                                "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, "+
                                                                "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, nvl(avg_data_blocks_per_key,-1) "+
                                                                "avg_data_blocks_per_key, nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size, "+
                                                                " join_index,  domidx_opstatus, domidx_status "+
                                                                "FROM sys.dba_indexes WHERE owner = ? "+
                                                                "AND index_name = ?";
  /**
   * Has the same first 25 columns, in the same order, as IniIndex9i, with auto added as column 26.
   * Code that reads results by position therefore finds the shared values at the same indexes in
   * both queries.
   */
  public final static String AutoIndex = "SELECT table_type, table_owner, table_name, decode(uniqueness, 'UNIQUE', 1, 0), nvl(ityp_name, index_type), status, decode(partitioned, 'YES', 1, 0), decode(funcidx_status, null, 0, 1), "+
                                                         "decode(funcidx_status, 'ENABLED', 1, 0),  degree, instances, decode(compression, 'DISABLED',0, 'ENABLED',1, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1), prefix_length,  to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  "+
                                                         "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, "+
                                                         "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, nvl(avg_data_blocks_per_key,-1) "+
                                                         "avg_data_blocks_per_key, nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size, "+
                                                         " join_index,  domidx_opstatus, domidx_status, auto "+
                                                         "FROM sys.dba_indexes WHERE owner = ? "+
                                                         "AND index_name = ?";
   
   /**
    * Returns 22 columns. It has the raw index_type, compression reduced to 1 for ENABLED and 0
    * otherwise, and no join_index or domain index status columns. Positions up to sample_size
    * match IniIndex9i.
    */
   public final static String IniIndex81 = "SELECT table_type, table_owner, table_name, decode(uniqueness, 'UNIQUE', 1, 0), index_type, status, decode(partitioned, 'YES', 1, 0), decode(funcidx_status, null, 0, 1), decode(funcidx_status, 'ENABLED', 1, 0),  degree, instances, decode(compression, 'ENABLED', 1, 0), prefix_length, to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  "+
                                                                "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, "+
                                                                "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, nvl(avg_data_blocks_per_key,-1) "+
                                                                "avg_data_blocks_per_key, nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size "+
                                                                " FROM sys.dba_indexes WHERE owner = ? "+
                                                                "AND index_name = ?";
                                                                

   /**
    * Constants 0 and -1 fill positions for values not selected from the view here.
    */
   public final static String IniIndex80 = "SELECT table_type, table_owner, table_name, decode(uniqueness, 'UNIQUE', 1, 0), index_type, status, decode(partitioned, 'YES', 1, 0), 0, 0, degree, instances, 0, -1, to_char(last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed,  "+
                                                                "nvl(blevel,-1) blevel, nvl(distinct_keys,-1) distinct_keys,  nvl(clustering_factor,-1) clustering_factor, nvl(leaf_blocks,-1) leaf_blocks, "+
                                                                "nvl(avg_leaf_blocks_per_key,-1) avg_leaf_blocks_per_key, nvl(avg_data_blocks_per_key,-1) "+
                                                                "avg_data_blocks_per_key, nvl(num_rows,-1) num_rows, nvl(sample_size,-1) sample_size "+
                                                                " FROM sys.dba_indexes WHERE owner = ? "+
                                                                "AND index_name = ?";

                                                                

   /**
    * Reads the storage attributes of a non-partitioned index. Extents are divided by 1024, so
    * 65536 bytes becomes 64. The null default of -1024 also divides to -1, the same sentinel the
    * other columns use. LOGGING maps YES to 1, NO to 0 and anything else to -1.
    */
   public final static String IniIndexSegment  = "SELECT NVL(TABLESPACE_NAME, ''), NVL(PCT_FREE, -1), "+
                                                                "NVL(INI_TRANS, -1), NVL(MAX_TRANS, -1), "+
                                                                "(NVL(INITIAL_EXTENT, -1024) / 1024), (NVL(NEXT_EXTENT, -1024) / 1024), "+
                                                                "NVL(MIN_EXTENTS, -1), NVL(MAX_EXTENTS, -1), NVL(PCT_INCREASE, -1), "+
                                                                "NVL(FREELISTS, -1), NVL(FREELIST_GROUPS, -1), "+
                                                                "NVL(BUFFER_POOL, 'DEFAULT'), DECODE(LOGGING, 'YES', 1, 'NO', 0, -1) "+
                                                                "FROM sys.dba_indexes "+
                                                                "WHERE owner = ? AND index_name = ?";
                                    
                                                                    
   /**
    * Takes three bind values: owner, then the index name twice, once for sdo_index_name and once
    * for index_name. The extent values come straight from the spatial metadata. Unlike
    * IniIndexSegment, they are not divided by 1024.
    */
   public final static String IniIndexSpatialSegment  = "SELECT NVL(TABLESPACE_NAME, ''), NVL(PCT_FREE, -1), "+
                                                                "NVL(INI_TRANS, -1), NVL(MAX_TRANS, -1), "+
                                                                "NVL(SDO_INITIAL_EXTENT, -1), NVL(SDO_NEXT_EXTENT, -1), "+
                                                                "NVL(SDO_MIN_EXTENTS, -1), NVL(SDO_MAX_EXTENTS, -1), "+
                                                                "NVL(SDO_PCTINCREASE, -1), "+
                                                                "NVL(FREELISTS, -1), NVL(FREELIST_GROUPS, -1), "+
                                                                "NVL(BUFFER_POOL, 'DEFAULT'), DECODE(LOGGING, 'YES', 1, 'NO', 0, -1) "+
                                                                "FROM sys.dba_indexes, all_sdo_index_metadata "+
                                                                "WHERE owner = ? AND sdo_index_name = ? AND index_name = ?";
   
   /**
    * Reads the default storage attributes of a partitioned index. Extents are multiplied by the
    * tablespace block_size and divided by 1024, so 8 with a block_size of 8192 becomes 64. The
    * value DEFAULT becomes -1. The (+) outer join keeps the row when the default tablespace has no
    * match in dba_tablespaces; block_size is then null, and so are both extent products.
    */
   public final static String IniPartitionIndexSegment = "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, "+
                                      "DEF_INI_TRANS, DEF_MAX_TRANS, "+
                                      "DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), "+
                                      "DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), "+ 
                                      "DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), "+
                                      "DECODE(DEF_MAX_EXTENTS, 'DEFAULT', -1, DEF_MAX_EXTENTS), "+
                                      "DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), "+
                                      "DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, "+
                                      "DECODE(DEF_LOGGING, 'YES', 1, 'NO', 0, -1) "+
                                      "FROM sys.dba_part_indexes, sys.dba_tablespaces "+
                                      "WHERE owner = ? AND index_name = ? "+
                                      "AND def_tablespace_name = tablespace_name(+)";

    /**
     * Takes four bind values in order: index owner, index name, table owner, table name. It joins
     * to dba_tab_columns to get each column's data type. descend values DESC or Y become 1. Rows
     * are ordered by column_position, so the list follows the index key order.
     */
    public final static String IniIndexColumns = "SELECT a.column_name, b.data_type, "+
                                                 "a.column_position, "+
                                                 "decode(a.descend, 'DESC', 1, 'Y', 1, 0) "+
                                                 "FROM sys.dba_ind_columns a, sys.dba_tab_columns b "+
                                                 "WHERE a.table_owner = b.owner and "+
                                                 "a.table_name = b.table_name and a.column_name = b.column_name "+
                                                 "and a.index_owner = ? and a.index_name = ? "+
                                                 "and a.table_owner = ? and a.table_name = ? "+
                                                 "ORDER BY a.column_position";

    /**
     * Ends with "a.table_owner in ", so a caller must append a parenthesised list of owners and
     * then InitBitmapJoinIndexColsSecondPart. Only the two index bind values are placeholders.
     * Column names come back as owner.table.column because the columns of a bitmap join index can
     * belong to different tables.
     */
    public final static String InitBitmapJoinIndexColsFirstPart="SELECT a.table_owner ||'.'|| a.table_name ||'.'|| a.column_name, b.data_type, "+
                                                 "a.column_position, "+
                                                 "decode(a.descend, 'DESC', 1, 'Y', 1, 0) "+
                                                 "FROM sys.dba_ind_columns a, sys.dba_tab_columns b "+
                                                 "WHERE a.table_owner = b.owner and "+
                                                 "a.table_name = b.table_name and a.column_name = b.column_name "+
                                                 "and a.index_owner = ? and a.index_name = ? "+
                                                 "and a.table_owner in ";

    /**
     * Closes the query begun by InitBitmapJoinIndexColsFirstPart. The ORDER BY makes the
     * concatenated query return columns in key position order.
     */
    public final static String InitBitmapJoinIndexColsSecondPart=" ORDER BY a.column_position";
    
    /**
     * Returns, for each row of dba_join_ind_columns for the index, the inner and outer tables as
     * owner.table strings, inner first.
     */
    public final static String GetBitmapJoinIndexDependTables="SELECT inner_table_owner||'.'||inner_table_name, outer_table_owner||'.'||outer_table_name "+
                                                              "FROM sys.dba_join_ind_columns "+
                                                              "WHERE index_owner = ? and index_name = ? ";
                                                              
    /**
     * Returns the inner and outer owners unqualified. This is the bare form that the IN list after
     * InitBitmapJoinIndexColsFirstPart compares against a.table_owner.
     */
    public final static String GetTableOwnersForBitmapJoinIndex="SELECT inner_table_owner, outer_table_owner "+
                                                              "FROM sys.dba_join_ind_columns "+
                                                              "WHERE index_owner = ? and index_name = ? ";                                                              
    
    /**
     * Returns each join condition as a pair of owner.table.column strings, inner first and outer
     * second. This is the same pairing held in m_innerColumn and m_outerColumn of
     * IndexJoiningColumnsInfo.
     */
    public final static String GetBitmapJoinIndexJoiningColumns="SELECT inner_table_owner||'.'||inner_table_name||'.'||inner_table_column, outer_table_owner||'.'||outer_table_name||'.'||outer_table_column "+
                                                              "FROM sys.dba_join_ind_columns "+
                                                              "WHERE index_owner = ? and index_name = ? ";
                                                              
                                                              
    /**
     * Always returns one row. A count above 0 means spatial index metadata exists for the given
     * owner and index name.
     */
    public final static String CheckSpatialExists =     "SELECT count(*) FROM mdsys.sdo_index_metadata_table where sdo_index_owner = ? and sdo_index_name = ? ";                                                              

    /**
     * Returns the expressions of a function-based index. The constant 'COLUMN EXPRESSION' fills
     * the data type slot, so each row has the same four-column shape as IniIndexColumns. The join
     * on column_position picks up the matching descend flag.
     */
    public final static String IniFuncIdxExpression = "SELECT e.column_expression, 'COLUMN EXPRESSION', "+
                                                      "e.column_position, decode(c.descend,'DESC', 1, 'Y', 1, 0) "+
                                                      "FROM sys.dba_ind_expressions e, sys.dba_ind_columns c "+
                                                      "WHERE e.table_owner = c.table_owner and e.table_name = c.table_name "+
                                                      "and e.index_owner = c.index_owner and e.index_name = c.index_name "+
                                                      "and e.column_position = c.column_position and e.index_owner = ? and e.index_name = ? "+
                                                      "ORDER BY e.column_position";

    /**
     * getDeleteSQLs passes the schema name as replace[0] and the index name as replace[1]. Both
     * first go through checkIdentifier, which rejects any double quote, since each name sits
     * inside the quotes shown here.
     */
    public final static String IndexDrop = "DROP INDEX \"%s\".\"%s\"";

    /**
     * Binds owner and table name, and returns that table's columns in column_id order.
     */
    public final static String TableColumns = "SELECT column_name, data_type_owner, data_type, data_type_mod FROM sys.dba_tab_columns WHERE owner = ? AND table_name = ? ORDER BY column_id";

    /**
     * Reads the spatial index parameters. A null layer type becomes COLLECTION, and a null R-tree
     * pctfree becomes -1.
     */
    public final static String IniIndexSpatialList9i = "SELECT NVL(SDO_INDEX_DIMS, ''), NVL(SDO_LAYER_GTYPE, 'COLLECTION'), "+
                                                     "NVL(SDO_RTREE_PCTFREE, -1), "+
                                                     "NVL(SDO_TABLESPACE, '') "+
                                                     "FROM all_sdo_index_metadata "+
                                                     "WHERE sdo_index_owner = ? AND sdo_index_name = ?";

    /**
     * Binds the same owner and index name as IniIndexSpatialList9i but returns only the spatial
     * tablespace.
     */
    public final static String IniIndexSpatialList81 = "SELECT NVL(SDO_TABLESPACE, '') "+
                                                     "FROM all_sdo_index_metadata "+
                                                     "WHERE sdo_index_owner = ? AND sdo_index_name = ?";

    /**
     * SQL statement for checking index on IOT Table Partition
     *
     *  1.Partitioned
     *  2.IOT
     */
    public final static String IsOnPartitionedIOT = "SELECT DECODE(partitioned, 'YES', 1, 0), "+
                                                    "DECODE(iot_type, 'IOT', 1, 0) "+
                                                    "FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

    /**
     * Returns the xmlschema of the table when the table is listed in DBA_XML_TABLES. A table that
     * is not listed yields no rows.
     */
    public final static String IsXMLTable = "SELECT xmlschema FROM SYS.DBA_XML_TABLES WHERE owner = ? AND table_name = ?";
}
