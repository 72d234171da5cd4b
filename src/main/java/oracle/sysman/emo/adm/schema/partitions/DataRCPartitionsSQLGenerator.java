/*
 * Builds Oracle DDL text for tables that are range partitioned with list or hash subpartitions,
 * extending the range-only generator and taking over only where subpartitions appear. getCreateSQL
 * assembles the PARTITION BY RANGE ... SUBPARTITION BY header and relies on the overridden
 * onePartitionValuesClause, which calls getSubpartitionValuesClause and
 * oneSubpartitionValuesClause for each subpartition list. Each ALTER operation method checks
 * op.isSub(): partition-level operations go to the superclass, and subpartition ones are rendered
 * here as SUBPARTITION clauses. getPMOPSQL feeds both operation lists through the inherited
 * getPMOPSQLList into one result. getInstance hands out one shared instance.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;
import java.util.Calendar;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/*
    Abstract:
      Data partitions sql generator for range partitions with list or hash subpartitions.
*/
public class DataRCPartitionsSQLGenerator extends DataRPartitionsSQLGenerator {
  /**
   * Each fragment carries its own leading or trailing spaces, so the builders concatenate them
   * directly without adding separators.
   */
  private final static String MODIFY_SUBPARTITION_CLAUSE = "MODIFY SUBPARTITION "; 
  private final static String SUBPARTITION_BY_HASH_CLAUSE = " SUBPARTITION BY HASH "; 
  private final static String SUBPARTITION_BY_LIST_CLAUSE = " SUBPARTITION BY LIST "; 
  private final static String SUBPARTITION_TEMPLATE_CLAUSE = " SUBPARTITION TEMPLATE "; 
  private final static String DELETE_SUBPARTITION_CLAUSE = "DROP SUBPARTITION "; 
  private final static String ADD_CLAUSE = " ADD ";
  private final static String VALUES_CLAUSE = " VALUES ";
  private final static String SPLIT_SUBPARTITION_CLAUSE = "SPLIT SUBPARTITION ";
  private final static String MERGE_SUBPARTITION_CLAUSE = "MERGE SUBPARTITIONS ";
  private final static String RENAME_SUBPARTITION_CLAUSE = "RENAME SUBPARTITION ";
  private final static String TRUNCATE_SUBPARTITION_CLAUSE = "TRUNCATE SUBPARTITION ";
  private final static String MOVE_SUBPARTITION_CLAUSE = "MOVE SUBPARTITION ";
  /**
   * Unlike the other fragments, this one is protected, so it is visible outside this class.
   */
  protected final static String EXCHANGE_SUBPARTITION_CLAUSE = "EXCHANGE SUBPARTITION ";
  private final static String ADD_VALUES_CLAUSE = " ADD VALUES ";
  private final static String DROP_VALUES_CLAUSE = " DROP VALUES ";
  private final static String REBUILD_SUBPARTITION_CLAUSE = "REBUILD SUBPARTITION ";

  // The class instance.
  private static  DataRCPartitionsSQLGenerator s_instance = null;
  ////////////
  // Constructor
  ////////////
  private DataRCPartitionsSQLGenerator() {
  }

  /**
   * Creates the instance on the first call and returns that same object on later calls, typed as
   * the DataPartitionsSQLGenerator base class.
   */
  public static DataPartitionsSQLGenerator getInstance() {
    if( s_instance == null) {
      s_instance = new DataRCPartitionsSQLGenerator();
    }
    return( s_instance);
  }  

  @Override
  public String getCreateSQL( BaseAdminObject obj) {
    DataPartitionsAttributes attr = (DataPartitionsAttributes)(((DataPartitions)obj).getCurrentAttributes());
    ArrayList subs = attr.getSubpartitions();
    // Partition type 4 selects SUBPARTITION BY LIST; any other value falls through to SUBPARTITION
    // BY HASH.
    boolean bIsListSubs = ( attr.getPartitionType() == 4);

    // An invalid attribute set yields an empty string rather than partial DDL.
    if( !attr.isValid()) {
      return( "");
    }

    // Local partitions's create sql doesn't contain the partition by xxx subpartition by yyy sql pieces.
    if( ((DataPartitions)obj).getObjectType() == 3) {
      // For object type 3, none of the PARTITION BY text is written. Local view "0" adds the
      // partition list with a null column list, and any other view returns only the LOCAL keyword.
      if( ((DataPartitions)obj).getLocalView().equals("0")) {
        StringBuffer retVal = new StringBuffer(" LOCAL "); 
        retVal.append( getPartitionValuesClause( null, attr.getPartitions(), obj));
        return( retVal.toString());
      }      
      else {
        return( " LOCAL "); 
      }
    }

    // Output order is PARTITION BY RANGE (range columns), SUBPARTITION BY LIST or HASH
    // (subpartition columns), an optional SUBPARTITION TEMPLATE, then the partition list.
    StringBuffer retVal = new StringBuffer(" PARTITION BY RANGE "); 
    retVal.append( getColumnList( attr.getPartitionColumns()));
    if( bIsListSubs) {
      retVal.append( SUBPARTITION_BY_LIST_CLAUSE);
    }
    else {
      retVal.append( SUBPARTITION_BY_HASH_CLAUSE);
    }
    retVal.append( getColumnList( attr.getSubpartitionColumns()));

    // For 9.0.2 or higher create/alter table sql, we need to add the subparition templates in create clause.
    if( ((DataPartitions)obj).isVersionEqualOrHigher("9.0.2") && (subs.size() > 0)) {
      retVal.append( SUBPARTITION_TEMPLATE_CLAUSE);
      retVal.append( getSubpartitionValuesClause( subs, null, true));
    }

    retVal.append( getPartitionValuesClause( attr.getPartitionColumns(), attr.getPartitions(), obj));

    return(  retVal.toString());
  }

  /**
   * A value clause for one Partition.
   * @param colNames ArrayList for column names
   * @param at OneDataRPartitionAttributes partition attributes.
   * @param addHighValues Tell us whether adds highvalues clause.
   */
  @Override
  protected String onePartitionValuesClause( ArrayList colNames, OneDataRPartitionAttributes at, boolean addHighValues, BaseAdminObject obj) {
    // The order of the appends below is the order of the clauses in the DDL: name, bound, policy,
    // storage, in-memory, LOB, then subpartitions.
    StringBuffer retVal = new StringBuffer( "PARTITION "); 
    retVal.append( BeanUtils.addQuotes( at.getPartitionName()));
    if( addHighValues) {
      retVal.append( " VALUES LESS THAN ");
      retVal.append( highValuesClause( colNames, at.getValues()));
    }

    // Append policy clause if we show this tab on UI
    PartitionSegment data = at.getSegment(false);
    // A policy clause is added only when a segment exists, its ADO tab is shown and the policy is
    // new.
    if( (data != null) && data.getShowAdoTab() && data.getPolicy().isPolicyNew())
    {
      Policy pl = data.getPolicy();
      if( pl.isPolicyNew())
      {
        retVal.append( PolicySQLGenerator.getPolicy( pl, 2));
      }
    }

    retVal.append( getStorageClause( at, true, false));
    ////////////////////////////////////////////////////
    // protected method to allow imc extend from this class
    retVal.append( super.getCreatePartitionsImcSQLClause( at));
    ////////////////////////////////////////////////////

    retVal.append( getLOBStorageClause( at));

    // Subpartitions belonging to the partition are used when there are any and they are not
    // hidden. For object type 3 with local view "0", they are listed without VALUES.
    if( (at.getNumberSubpartitions() > 0) && (at.getSubsHidden() == false)) {

      if( (((DataPartitions)obj).getObjectType() == 3) && ((DataPartitions)obj).getLocalView().equals("0")) {
        retVal.append( getSubpartitionValuesClause( at.getSubpartitions(), null, false));
      }        
      else {
        retVal.append( getSubpartitionValuesClause( at.getSubpartitions(), null, true));
      }        
    }  
    else if (!((DataPartitions)obj).isVersionEqualOrHigher("9.2"))
    {
        retVal.append( getSubpartitionValuesClause( ((DataPartitionsAttributes)(((DataPartitions)obj).getCurrentAttributes())).getSubpartitions(), at.getPartitionName(), true));
    }
    return( retVal.toString());
  }

  @Override
  protected ArrayList getPMOPSQL( BaseAdminObject obj) {
    // The initial capacity of 10 only sizes the list; it grows as the statements are added.
    ArrayList retVal = new ArrayList(10);
    ArrayList pmopList = ((DataPartitionsAttributes)(((DataPartitions)obj).getCurrentAttributes())).getPMOPList();

    // Generate partition ops sql.                  
    getPMOPSQLList( obj, pmopList, retVal);  
    
    // Subpartition operations are appended to the same list after every partition operation, so
    // their statements come later in the result.
    pmopList = ((DataPartitionsAttributes)(((DataPartitions)obj).getCurrentAttributes())).getSubPMOPList();

    // Generate subpartition ops sql.              
    getPMOPSQLList( obj, pmopList, retVal);  

    return( retVal);
  }

  /**
   * A create subpartition values clause.
   * @param subPartList  The list for OneDataPartitionAttributes, which is normally used
   *        as paritition attributes, however, we use it here for subpartitions.
   */
  private String getSubpartitionValuesClause( ArrayList subPartList, String partitionName, boolean addValues) {
    // A null or empty list gives an empty string, so callers can append the result without
    // checking.
    if( (subPartList == null) || (subPartList.size() == 0)) {
      return("");
    }  

    StringBuffer retVal = new StringBuffer( "(");
    OneDataPartitionAttributes at = null;
    int i;
    // The loop stops one short so the last entry is written without a trailing comma. Entries A, B
    // and C give "(A, B, C)", each entry rendered by oneSubpartitionValuesClause.
    for( i = 0; i < subPartList.size() - 1; i ++) {
      // Generate one subpartition values clause.
      at = (OneDataPartitionAttributes)(subPartList.get( i));
      retVal.append( oneSubpartitionValuesClause( at, partitionName, addValues));
      retVal.append( ", ");      
    }
    retVal.append( oneSubpartitionValuesClause( (OneDataPartitionAttributes)(subPartList.get( i)), partitionName, addValues));
    retVal.append( ")");

    return( retVal.toString());
  }

  /** 
   * Returns one subpartition values clause.
   * @param at Partition attributes.
   * @param addValues  boolean value indicates whether adds the subpartiton values,
   *                   it is used in modify partition clauses.
   */
  private String oneSubpartitionValuesClause( OneDataPartitionAttributes at, String partitionName, boolean addValues) {
    StringBuffer retVal = new StringBuffer( "SUBPARTITION ");
    // A non-null partitionName turns the name into partitionName_subpartitionName, which is how
    // onePartitionValuesClause makes per-partition copies of table-level subpartitions.
    if( partitionName != null) {
      StringBuffer sb = new StringBuffer(partitionName);
      sb.append("_");
      sb.append(at.getPartitionName());
      retVal.append( BeanUtils.addQuotes( sb.toString()));
    }  
    else {
      retVal.append( BeanUtils.addQuotes( at.getPartitionName()));
    }
    // Hybrid columnar compression on the subpartition uses the default initial storage settings.
    PartitionSegment data = at.getSegment(false);
    boolean bEnableSubPartitionCompression = false;
    // When either hybrid columnar compression flag is set, the segment's current attributes are
    // marked as using default initial storage. This changes the segment object itself, and the
    // compression flag is passed on to getStorageClause.
    if( (data != null) &&(data.isEnhancedHybridColumnarCompressionEnabled() || data.isHybridColumnarCompressionEnabled()) )
    {
      SchemaObjectSegmentAttributes currAttr = (SchemaObjectSegmentAttributes)data.getCurrentAttributes();
      
      if(currAttr != null)
      {
        currAttr.setDefaultInitUsed(true);
      }
      
      bEnableSubPartitionCompression = true;
    }
    // Append policy clause if we show this tab on UI
    String sAdoPolicy = "";
    // The policy text is computed once. It goes after the VALUES part for list subpartitions and
    // directly after the name for hash ones.
    if( (data != null) &&  data.getShowAdoTab() && data.getPolicy().isPolicyNew())
    {
      Policy pl = data.getPolicy();
      if( pl.isPolicyNew())
      {
        sAdoPolicy = PolicySQLGenerator.getPolicy( pl, 2);
      }
    }
    
    // The runtime type decides list versus hash, because only OneDataLPartitionAttributes carries
    // values. Split and merge pass addValues false because their values appear elsewhere in the
    // statement.
    if( at instanceof OneDataLPartitionAttributes) {
      // Generate LIST based subpartitions.
      if( addValues) {
        retVal.append( VALUES_CLAUSE);
        retVal.append( listValuesClause( ((OneDataLPartitionAttributes)at).getValues()));
      }
      retVal.append(sAdoPolicy);
      retVal.append( getStorageClause( at, bEnableSubPartitionCompression, false));
      retVal.append( getLOBStorageClause( at));
    }
    else {
      // Generate HASH based subpartitions
      retVal.append(sAdoPolicy);
      retVal.append( getStorageClause( at, bEnableSubPartitionCompression, false));
      retVal.append( getLOBStorageClause( at));
    }

    ////////////////////////////////////////////////////
    // protected method to allow imc extend from this class
    retVal.append( getCreatePartitionsImcSQLClause( at));
    ////////////////////////////////////////////////////

    return( retVal.toString());
  }

  /**
   * A List values clause.
   * @param values  An ArrayList contains values; Calendar values are converted with TO_DATE,
   *        other values are appended as they are.
   */
  private String listValuesClause( ArrayList values) {
    // A null or empty list gives an empty string, so no parentheses are written.
    if( (values == null) || (values.size() == 0)) {
      return("");
    }  

    Calendar dv = null;
    StringBuffer datestr = null;
    StringBuffer retVal = new StringBuffer( " (");
    int i;

    // Every value but the last gets a trailing comma, and the last is written after the loop,
    // before the closing parenthesis. For example, the strings 'A' and 'B' give " ('A','B')".
    for( i = 0; i < values.size() - 1; i ++) {
      // A Calendar becomes TO_DATE in month/day/year form. Calendar.MONTH is zero-based, hence the
      // +1, and the fields are not zero-padded, so MONTH 0 and DATE 7 give 1/7/ followed by the
      // year. Any other element is cast to String and throws ClassCastException if it is not one.
      if(values.get(i) instanceof Calendar) {
        // Date values should be converted.
        retVal.append( "TO_DATE('");
        dv = (Calendar)values.get(i);
        // month, date, year
        datestr = new StringBuffer(String.valueOf(dv.get(Calendar.MONTH)+1));
        datestr.append("/");
        datestr.append(String.valueOf(dv.get(Calendar.DATE)));
        datestr.append("/");
        datestr.append(String.valueOf(dv.get(Calendar.YEAR)));
        retVal.append( datestr);
        retVal.append( "','MM/DD/YYYY')");
      } 
      else {
        retVal.append((String)values.get(i));
      }  
      retVal.append( ",");
    }
    //Write the last value. Date values should be converted.
    if(values.get(i) instanceof Calendar) {
      // Date values should be converted.
      retVal.append( "TO_DATE('");
      dv = (Calendar)values.get(i);
      // month, date, year
      datestr = new StringBuffer(String.valueOf(dv.get(Calendar.MONTH)+1));
      datestr.append("/");
      datestr.append(String.valueOf(dv.get(Calendar.DATE)));
      datestr.append("/");
      datestr.append(String.valueOf(dv.get(Calendar.YEAR)));
      retVal.append( datestr);
      retVal.append( "','MM/DD/YYYY')");
    } 
    else {
      retVal.append( (String)values.get(i));
    }  
    retVal.append( ")");
    return( retVal.toString());
  }    
  
  @Override
  protected String getAddSQL( BaseAdminObject obj, OnePMOP op) {
    // Partition-level adds go to the range generator. A subpartition add becomes MODIFY PARTITION
    // name ADD SUBPARTITION ..., with its values included.
    if( op.isSub() == false) {
      return( super.getAddSQL( obj, op));
    }

    // Generate add_subpartiton clause
    StringBuffer nextOp = new StringBuffer( "MODIFY PARTITION "); 
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    nextOp.append( ADD_CLAUSE);
    // part2 describes the new subpartition; passing null as partitionName keeps its name
    // unprefixed.
    nextOp.append( oneSubpartitionValuesClause( op.getPart2(), null, true));
    nextOp.append( getUpdateIndexesClause( obj, op));
    nextOp.append( getParallelClause( op));
    return( nextOp.toString());

  }

  @Override
  protected String getDeleteSQL( BaseAdminObject obj, OnePMOP op) {                               
    if( op.isSub() == false) {
      return( super.getDeleteSQL( obj, op));
    }

    // Generate delete_subpartiton clause
    StringBuffer nextOp = new StringBuffer( DELETE_SUBPARTITION_CLAUSE); 
    nextOp.append( BeanUtils.addQuotes( op.getPart2().getPartitionName()));
    // The update-indexes and parallel clauses are added only when the operation asks for index
    // update.
    if( op.getUpdateIndexes() == true) {
      nextOp.append( getUpdateIndexesClause( obj, op));
      nextOp.append( getParallelClause( op));
    }  
    return( nextOp.toString());
  }   

  @Override
  protected String getModifyStorageSQL( OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getModifyStorageSQL( op));
    }
    // Generate modify subpartition clause
    String nextOpStor = getEditStorageClause( op.getPart1());
    String nextOpLob = getEditLOBStorageClause( op.getPart1());
    if( nextOpStor.length() > 0) {
      StringBuffer nextOp = new StringBuffer( MODIFY_SUBPARTITION_CLAUSE); 
      nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
      nextOp.append( nextOpStor);
      if( nextOpLob.length()>0) {
        nextOp.append( nextOpLob);
      }
      return( nextOp.toString());
    }
    else if( nextOpLob.length()>0) {
      StringBuffer nextOp = new StringBuffer( MODIFY_SUBPARTITION_CLAUSE); 
      nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
      nextOp.append( nextOpLob);
      return( nextOp.toString());
    } else {
      return("");
    }
  }
  
  @Override
  protected String getSplitSQL( BaseAdminObject obj, OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getSplitSQL( obj, op));
    }
    // Generate split subpartition sql
    OneDataLPartitionAttributes at1 = null;
    at1 = (OneDataLPartitionAttributes)(op.getPart1()); 

    StringBuffer nextOp = new StringBuffer( SPLIT_SUBPARTITION_CLAUSE); 
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));    
    nextOp.append( VALUES_CLAUSE);
    // The split point values are taken from part2, the first target. In Oracle's split syntax, the
    // listed values go to the first INTO subpartition and the remaining values go to the second.
    nextOp.append( listValuesClause(((OneDataLPartitionAttributes)(op.getPart2())).getValues()));

    nextOp.append( " INTO ");
    nextOp.append( "(");
    at1 = (OneDataLPartitionAttributes)(op.getPart2());
    // Both targets are rendered with addValues false because their values are already in the
    // VALUES clause above.
    nextOp.append( oneSubpartitionValuesClause( at1, null, false));    
    nextOp.append( ", ");
    at1 = (OneDataLPartitionAttributes)(op.getPart3());
    nextOp.append( oneSubpartitionValuesClause( at1, null, false));    
    nextOp.append( ")");
    nextOp.append( getUpdateIndexesClause( obj, op));
    nextOp.append( getParallelClause( op));

    return( nextOp.toString());
  }
  
  @Override
  protected String getMergeSQL( BaseAdminObject obj, OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getMergeSQL( obj, op));
    }
    // Generate merge subpartition sql
    StringBuffer nextOp = new StringBuffer( MERGE_SUBPARTITION_CLAUSE);
    // part1 and part2 name the two source subpartitions, and part3 describes the merged result,
    // which is rendered without values.
    nextOp.append( BeanUtils.addQuotes( op.getPart1().getPartitionName()));
    nextOp.append( ", ");
    nextOp.append( BeanUtils.addQuotes( op.getPart2().getPartitionName()));
    nextOp.append( " INTO ");
    nextOp.append( oneSubpartitionValuesClause( (OneDataLPartitionAttributes)(op.getPart3()), null, false));
    nextOp.append( getUpdateIndexesClause( obj, op));
    nextOp.append( getParallelClause( op));
    return( nextOp.toString());
  }

  @Override
  protected String getTruncateSQL( BaseAdminObject obj, OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getTruncateSQL( obj, op));
    }
    // Generate truncate subpartition
    StringBuffer nextOp = new StringBuffer( TRUNCATE_SUBPARTITION_CLAUSE);
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    // The keep-space clause always follows the name. The index and parallel clauses are added only
    // when index update is requested.
    nextOp.append( getKeepSpaceClause( op));
    if( op.getUpdateIndexes() == true) {
      nextOp.append( getUpdateIndexesClause( obj, op));
      nextOp.append( getParallelClause( op));
    }  
    return( nextOp.toString());    	
  }
  
  @Override
  protected String getRebuildIdxSQL( OnePMOP op, String pn) {
    if( op.isSub() == false) {
      return( super.getRebuildIdxSQL( op, pn));
    }
    // Generate rebuild  subpartition
    StringBuffer nextOp = new StringBuffer( MODIFY_SUBPARTITION_CLAUSE);
    // This method names the subpartition from the pn argument rather than from
    // op.getPartitionName().
    nextOp.append( BeanUtils.addQuotes( pn));
    nextOp.append( " REBUILD UNUSABLE LOCAL INDEXES");
    return( nextOp.toString());   	
  }
  
  @Override
  protected String getUnusableIdxSQL( OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getUnusableIdxSQL( op));
    }
    // Generate unusable  subpartition index
    StringBuffer nextOp = new StringBuffer( MODIFY_SUBPARTITION_CLAUSE);
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    // The statement targets the op's named subpartition and marks its local index subpartitions
    // unusable.
    nextOp.append( " UNUSABLE LOCAL INDEXES");
    return( nextOp.toString());
  }
 
  @Override
  protected String getRenameSQL( OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getRenameSQL( op));
    }
    // Generate rename subpartition sql
    StringBuffer nextOp = new StringBuffer( RENAME_SUBPARTITION_CLAUSE);
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    nextOp.append( " TO ");
    // The new name is taken from part2's partition name, and both old and new names are quoted.
    nextOp.append( BeanUtils.addQuotes( op.getPart2().getPartitionName()));
    return( nextOp.toString());
  }
  
  @Override
  protected String getMoveSQL( BaseAdminObject obj, OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getMoveSQL( obj, op));
    }
    // Generate move subpartition sql
    StringBuffer nextOp = new StringBuffer( MOVE_SUBPARTITION_CLAUSE);
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    // The storage clause comes from part1. The true third argument distinguishes this call from
    // the create-time calls, which pass false.
    nextOp.append( getStorageClause( op.getPart1(), false, true));
    nextOp.append( getUpdateIndexesClause( obj, op));
    nextOp.append( getParallelClause( op));
    return( nextOp.toString());
  }
  
  @Override
  protected String getExchangeSQL( BaseAdminObject obj, OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getExchangeSQL( obj, op));
    }
    // Generate exchange subpartition  sql
    StringBuffer nextOp = new StringBuffer( EXCHANGE_SUBPARTITION_CLAUSE);
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    nextOp.append( " WITH TABLE ");
    // The table name comes from part2 and is appended as given. The indexes, validation and
    // exceptions clauses always follow.
    nextOp.append( op.getPart2().getPartitionName());
    nextOp.append( getExchangeIndexesClause( op));
    nextOp.append( getExchangeValidationClause( op));
    nextOp.append( getExchangeExceptionsClause( op));
    if( op.getUpdateIndexes() == true) {
      nextOp.append( getUpdateIndexesClause( obj, op));
      nextOp.append( getParallelClause( op));
    }  
    return( nextOp.toString());
  }
  
  @Override
  protected String getAddValsSQL( BaseAdminObject obj, OnePMOP op) {
    // There is no isSub check here, so added values always target the subpartition named by
    // op.getPartitionName(). The values come from part2.
    OneDataLPartitionAttributes at1 = (OneDataLPartitionAttributes)(op.getPart1());
    
    // Generate add values  subpartition
    StringBuffer nextOp = new StringBuffer(MODIFY_SUBPARTITION_CLAUSE);
    nextOp.append(BeanUtils.addQuotes(op.getPartitionName()));
    nextOp.append(ADD_VALUES_CLAUSE);
    nextOp.append(listValuesClause(((OneDataLPartitionAttributes)(op.getPart2())).getValues()));
    return( nextOp.toString());
  }
  
  @Override
  protected String getDropValsSQL( BaseAdminObject obj, OnePMOP op) {
    // Like the add case, this always targets a subpartition, but the values to drop come from
    // part3.
    OneDataLPartitionAttributes at1 = (OneDataLPartitionAttributes)(op.getPart1());
    
    // Generate drop values subpartition 
    StringBuffer nextOp = new StringBuffer(MODIFY_SUBPARTITION_CLAUSE);
    nextOp.append(BeanUtils.addQuotes(op.getPartitionName()));
    nextOp.append(DROP_VALUES_CLAUSE);
    nextOp.append(listValuesClause(((OneDataLPartitionAttributes)(op.getPart3())).getValues()));
    return(nextOp.toString());
  }
  
  @Override
  protected String getRebuildPartitionSQL( OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getRebuildPartitionSQL( op));
    }
    // Generate rebuild subpartition sql
    StringBuffer nextOp = new StringBuffer( REBUILD_SUBPARTITION_CLAUSE);
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    // Rebuild storage comes from part1, followed by the online and parallel clauses in that order.
    nextOp.append( getStorageClause( op.getPart1(), false, false));
    nextOp.append( getOnlineClause( op));
    nextOp.append( getParallelClause( op));
    return(nextOp.toString());
  }
  
  @Override
  protected String getCoalesceIndexSQL( OnePMOP op) {
    if( op.isSub() == false) {
      return( super.getCoalesceIndexSQL( op));
    }
    // Generate coalesce  subpartition index
    StringBuffer nextOp = new StringBuffer( MODIFY_SUBPARTITION_CLAUSE);
    // The superclass handles partition-level coalesce; here it becomes MODIFY SUBPARTITION name
    // COALESCE.
    nextOp.append( BeanUtils.addQuotes( op.getPartitionName()));
    nextOp.append( " COALESCE");
    return( nextOp.toString()); 
  }

}
