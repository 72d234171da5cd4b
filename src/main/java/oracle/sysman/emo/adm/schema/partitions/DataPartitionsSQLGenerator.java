package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.IMCSQLGenerator;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.table.Table;

public abstract class DataPartitionsSQLGenerator extends EMObjectSQLGenerator
{
  /* Strings denoting various clauses in the SQL. */
  protected final static String TABLESPACE_CLAUSE = 
                                    " TABLESPACE ";
  protected final static String OVERFLOW_CLAUSE = 
                                    " OVERFLOW ";
  private   final static String DROP_PARTITION_CLAUSE = 
                                    "DROP PARTITION ";
  protected final static String MODIFY_PARTITION_CLAUSE = 
                                    "MODIFY PARTITION ";
  private   final static String PARTITION_CLAUSE = 
                                    "PARTITION ";
  protected final static String SUBPARTITION_CLAUSE = 
                                    "SUBPARTITION ";
  protected final static String MODIFY_SUBPARTITION_CLAUSE = 
                                    "MODIFY SUBPARTITION ";
  protected final static String TRUNCATE_PARTITION_CLAUSE = 
                                    "TRUNCATE PARTITION ";
  protected final static String SPLIT_PARTITION_CLAUSE = 
                                    "SPLIT PARTITION ";
  protected final static String INTO_CLAUSE = 
                                    " INTO ";
  protected final static String MERGE_PARTITION_CLAUSE = 
                                    "MERGE PARTITIONS ";
  protected final static String RENAME_PARTITION_CLAUSE = 
                                    "RENAME PARTITION ";
  protected final static String TO_CLAUSE = 
                                    " TO ";
  protected final static String MOVE_PARTITION_CLAUSE = 
                                    "MOVE PARTITION ";
  protected final static String REBUILD_INDEXES_CLAUSE = 
                                    " REBUILD UNUSABLE LOCAL INDEXES";
  protected final static String UNUSABLE_INDEXES_CLAUSE = 
                                   " UNUSABLE LOCAL INDEXES";
  protected final static String UPDATE_REFS_CLAUSE = 
                                    " MAPPING TABLE UPDATE BLOCK REFERENCES";
  protected final static String EXCHANGE_PARTITION_CLAUSE = 
                                    "EXCHANGE PARTITION ";
  protected final static String WITH_TABLE_CLAUSE = 
                                    " WITH TABLE ";
  protected final static String COALESCE_CLAUSE = 
                                    " COALESCE";
  protected final static String REBUILD_PARTITION_CLAUSE = 
                                    "REBUILD PARTITION ";
  protected final static String LOCAL_CLAUSE = 
                                    " LOCAL ";
  protected final static String TO_DATE_PREFIX = 
                                    "TO_DATE('";
  protected final static String TO_DATE_SUFFIX = 
                                    "','MM/DD/YYYY')";
  protected final static String UPDATE_INDEXES_CLAUSE = 
                                    " UPDATE INDEXES";
  protected final static String UPDATE_GLOBAL_INDEXES_CLAUSE = 
                                    " UPDATE GLOBAL INDEXES";
  protected final static String PARALLEL_CLAUSE = 
                                    " PARALLEL";
  protected final static String DROP_STORAGE_CLAUSE = 
                                    " DROP STORAGE";
  protected final static String REUSE_STORAGE_CLAUSE = 
                                    " REUSE STORAGE";
  protected final static String MAPPING_TABLE_CLAUSE = 
                                    " MAPPING TABLE";
  protected final static String ONLINE_CLAUSE = 
                                    " ONLINE";
  protected final static String COMPUTE_STATS_CLAUSE = 
                                    " COMPUTE STATISTICS";
  protected final static String INCLUDING_INDEXES_CLAUSE = 
                                    " INCLUDING INDEXES";
  protected final static String VALIDATION_CLAUSE = 
                                    " WITH VALIDATION";
  protected final static String EXCEPTIONS_CLAUSE = 
                                    " EXCEPTIONS INTO ";
  
  /*
  ** Constructor
  */
  DataPartitionsSQLGenerator()
  {
    super();
  }

  /*
  ** Get the create SQL.
  */
  @Override
  public String getCreateSQL(BaseAdminObject object)
  {
    return "";
  }
    
  /*
  ** Return the column list.  Builds a string of the form
  ** " (COLUMN1,COLUMN2,COL3)"
  */
  public String getColumnList(ArrayList columnList)
  {
    // Null or empty lists yield "" so callers can append the result unconditionally.
    if (columnList == null || columnList.size() == 0)
      return "";

    StringBuffer columnClause = new StringBuffer(" (");
    int i;
    
    // Every column except the last is followed by a comma, and the last is appended after the loop
    // with ")". Example: columns A and B give " ("A","B")". The empty check above is needed
    // because with no columns get(0) would throw.
    for (i = 0; i < columnList.size()-1; i++)
    {
      columnClause.append(BeanUtils.addQuotes(((OnePartitionColAttributes)columnList.get(i)).getColumnName()));
      columnClause.append(",");
    }
    columnClause.append(BeanUtils.addQuotes(((OnePartitionColAttributes)columnList.get(i)).getColumnName()));
    columnClause.append(")");

    return columnClause.toString();
  }

  /*
  ** Return the storage clause segment along with the tablespace
  ** information.  If storageAttrAllowed is true and the partition has a
  ** segment, the segment's create SQL is used.  Otherwise an explicit
  ** tablespace clause is returned, unless the tablespace is not new,
  ** storage attributes are allowed and no tablespace is required.
  */
  public String getStorageClause(OneDataPartitionAttributes partitionAttr,
                                 boolean storageAttrAllowed, boolean requiresTablespace)
  {
    // The localized "default" label is compared with the tablespace name, so a tablespace that
    // equals that label is treated as if none were chosen.
    ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class).getName(), m_locale);
    String defaultTS = rb.getString("DEFAULT_OPT");    
    PartitionSegment seg = partitionAttr.getSegment(false);

    /* If there's a tablespace name, or a segment to dump, return this. */
    if ((partitionAttr.getTablespace() != null && 
        !partitionAttr.getTablespace().equals(defaultTS)) || 
        (seg != null && storageAttrAllowed))
    {
      // A segment takes precedence over the plain tablespace name when storage attributes are
      // allowed; the tablespace is then emitted only by the segment's own SQL.
      StringBuffer storageClause = new StringBuffer("");
      
      // does the bean have attributes requiring a segment?
      if (seg != null && storageAttrAllowed)
        storageClause.append(seg.getCreateSQL());
      else
      {
        /* Dump the old-style, non-segment tablespace info. */
        if (partitionAttr.getTablespace() == null)
          return "";
          
        /* Skip the tablespace for an existing tablespace when storage attributes
           are allowed and no tablespace is required. */
        if ((!partitionAttr.isNewTablespace()) && storageAttrAllowed && !requiresTablespace)
          return "";

        // Dump the tablespace
        storageClause.append(TABLESPACE_CLAUSE);
        storageClause.append(BeanUtils.addQuotes(partitionAttr.getTablespace()));
      }

      return storageClause.toString();
    }
    
    // When there is neither a usable tablespace nor a segment, a single space is returned, not "",
    // so callers joining fragments still get a separator.
    return " ";
  }

  /*
  ** Return the LOB storage clause segment.
  */
  public String getLOBStorageClause(OneDataPartitionAttributes partAttr)
  {
    /* Iterate through the LOB's, if there are any, and get the clause. */
    StringBuffer storageClause = new StringBuffer("");
    
    for (int i = 0; i < partAttr.getNumLOBs(); i++)
    {
      PartitionLOB pLOB = partAttr.getLOB(i);
      storageClause.append(pLOB.getCreateSQL());
    }

    return storageClause.toString();
  }
  
  /*
  ** Returns the IOT clause if the object is an IOT.
  */
  public String getIOTClause(OneDataPartitionAttributes partitionAttr)
  {
    ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class).getName(), m_locale);
    String defaultTS = rb.getString("DEFAULT_OPT");
    PartitionSegment seg = partitionAttr.getOverflowSegment(false);

    /* If there's an overflow tablespace name and a main tablespace name, or
       an overflow segment, return an overflow clause. */
    if ((partitionAttr.getOverflowTablespace() != null && partitionAttr.getTablespace() != null &&
        !partitionAttr.getOverflowTablespace().equals(defaultTS)) || seg != null)
      return getIOTOverflowClause(partitionAttr, seg);

    return "";    
  }

  /*
  ** Returns the IOT overflow clause.
  */
  protected String getIOTOverflowClause(OneDataPartitionAttributes partitionAttr, PartitionSegment seg)
  {
    /* Construct the overflow clause. */
    StringBuffer iotClause = new StringBuffer(OVERFLOW_CLAUSE);
    
    if (seg != null)
      iotClause.append(seg.getCreateSQL());
    else
    {
      /* Only produce the old style clause if the old style attribs exist. */
      if (partitionAttr.getOverflowTablespace() == null)
        return "";
        
      iotClause.append(TABLESPACE_CLAUSE);
      iotClause.append(BeanUtils.addQuotes(partitionAttr.getOverflowTablespace()));
    }

    return iotClause.toString();
  }
  
  /*
  ** Get the edit SQL if any required.
  */
  protected String getEditStorageClause(OneDataPartitionAttributes partitionAttr)
  {
    PartitionSegment seg = partitionAttr.getSegment(false);
    
    // make sure there is a segment
    if (seg == null)
      return "";
    
    StringBuffer storageClause = new StringBuffer("");
        
    storageClause.append(seg.getEditSQL());

    return storageClause.toString();
  }

  /*
  ** Get the edit SQL for the overflow if any required.
  */
  protected String getEditOverflowClause(OneDataPartitionAttributes partitionAttr)
  {
    PartitionSegment seg = partitionAttr.getOverflowSegment(false);
    
    // make sure there is a segment
    if (seg == null)
      return "";
  
    // get the overflow clause edits
    String edits = seg.getEditSQL();
    
    // if non-empty, prepend the OVERFLOW clause
    if (edits.length() > 0)
    {
      StringBuffer storageClause = new StringBuffer(OVERFLOW_CLAUSE);
      storageClause.append(edits);
      return storageClause.toString();
    }
    else
      return "";
  }

  /*
  ** Get the edit SQL for the LOB's if any required.
  */
  protected String getEditLOBStorageClause(OneDataPartitionAttributes partAttr)
  {
    /* Iterate through the LOB's, if there are any, and get the clause. */
    StringBuffer storageClause = new StringBuffer("");
    String edits = null;

    for (int i = 0; i < partAttr.getNumLOBs(); i++)
    {
      PartitionLOB pLOB = partAttr.getLOB(i);

      // get the LOB clause edits
      edits = pLOB.getEditSQL();

      // if non-empty, append the LOB edits
      if (edits.length() > 0)
        storageClause.append(edits);
    }

    return storageClause.toString();
  }
  
  /*
  ** Get the partition SQL for edit/create SQL.
  */
  public ArrayList getEditPartitionSQL(BaseAdminObject object)
  {
    ArrayList clauses = new ArrayList(10);
    
    // get the PMOP list and create the SQL
    clauses.addAll(getPMOPSQL(object));
    
    return clauses;
  }

  /*
  ** Get the SQL for add....overridden by subclasses.
  */
  protected abstract String getAddSQL(BaseAdminObject object, OnePMOP pmop);
  
  /*
  ** Construct the different clauses (one per op) from the PMOP list.
  */
  protected ArrayList getPMOPSQL(BaseAdminObject object)
  {
    /* Get the list. */
    ArrayList clauses = new ArrayList(10);
    ArrayList opList = 
      ((DataPartitionsAttributes)((DataPartitions)object).getCurrentAttributes()).getPMOPList();
    
    // process the pmop list to generate the SQL
    getPMOPSQLList(object, opList, clauses);
    
    return clauses;
  }
  
  /**
   * Generates the Imc clause
   * @param partitionAttr
   * @return String containing the explicit Imc definition, i.e.
   *   " INMEMORY PRIORITY CRITICAL MEMCOMPRESS FOR DML" etc
   */
  protected String getCreatePartitionsImcSQLClause(OneDataPartitionAttributes partitionAttr)
  {
    // get the segment of the partition
    PartitionSegment segment = partitionAttr.getSegment(false);
    if ((segment != null) && (segment.getImcBean() != null))
    {
      boolean parentImcEnabled = true;
      // IMC text is produced only for a segment whose parent is a Table that shows the IMC tab;
      // index and other parents always get "".
      boolean parentSupportsImc = false; // only a table parent can support IMC here
      if (segment.getParentAdminObject() instanceof Table)
      {
        Table parentObj = (Table)segment.getParentAdminObject();
        parentSupportsImc = parentObj.getShowIMCTab(); 
      }
      if (parentSupportsImc)
      {
        // generate the sql for the IMC bean
        IMCSQLGenerator imcSqlGenerator = new IMCSQLGenerator();        
        return imcSqlGenerator.getCreatePartitionsImcClause(segment.getImcBean());        
      }
    }
    
    return "";
  }
  
  /*
  ** Construct the different clauses (one per op) from the array.
  */
  protected void getPMOPSQLList(BaseAdminObject object, ArrayList opList, ArrayList clauses)
  {
    OnePMOP onePMOP = null;    // current PMOP
    
    /* Process each partition maintenance operation. */
    for (short i = 0; i < opList.size(); i++)
    {
      /* Get the current PMOP. */
      onePMOP = (OnePMOP)opList.get(i);
      
      // if this is a temporary operation, ignore.
      if (onePMOP.isTemp())
      {
        continue;
      }

      // deal with modify (partition 16 / subpartition 17) ops
      else if ((onePMOP.getOpcode() == 16)
                || (onePMOP.getOpcode() == 17))
      {
        // A modify needs a first partition with a segment to compare its IMC settings; otherwise
        // it is skipped.
        if ((onePMOP.getPart1() == null) || (onePMOP.getPart1().getSegment(false) == null))
          continue;
        
        IMCSQLGenerator imcSqlGenerator = new IMCSQLGenerator();        
        IMCBean currentImc = onePMOP.getPart1().getSegment(false).getImcBean();
        IMCBean origImc = onePMOP.getPart1().getSegment(false).getOriginalImcBean();

        String imcClause = imcSqlGenerator.getIMCChangedOptionsClause(currentImc, origImc);
        
        // if no changes to Imc, continue
        if ((imcClause == null) || imcClause.trim().isEmpty())
          continue;
        
        if (onePMOP.getOpcode() == 16)
          clauses.add(getModifyPartitionQuery(onePMOP, imcClause));
        
        else if (onePMOP.getOpcode() == 17)
        {
          // The subpartition form is built here with a leading space, unlike
          // getModifyPartitionQuery, which uses the constant with no leading space.
          StringBuffer sbClause = new StringBuffer(" MODIFY SUBPARTITION ");
          sbClause.append(BeanUtils.addQuotes(onePMOP.getPartitionName()));
          sbClause.append(imcClause);
          clauses.add(sbClause.toString());
        }
      }
      
      /* Add partition(s). */
      else if (onePMOP.getOpcode() == 10)
        clauses.add(getAddSQL(object, onePMOP));

      /* Delete partition. */
      else if (onePMOP.getOpcode() == 11)
        clauses.add(getDeleteSQL(object, onePMOP));

      /* Truncate partition. */
      else if (onePMOP.getOpcode() == 0)
        clauses.add(getTruncateSQL(object, onePMOP));

      /* Split partition. */
      else if (onePMOP.getOpcode() == 2)
        clauses.add(getSplitSQL(object, onePMOP));

      /* Merge partition. */
      else if (onePMOP.getOpcode() == 1)
        clauses.add(getMergeSQL(object, onePMOP));

      /* Rename partition. */
      else if (onePMOP.getOpcode() == 3)
        clauses.add(getRenameSQL(onePMOP));

      /* Move partition; index partitions are rebuilt instead. */
      else if (onePMOP.getOpcode() == 4)
      {
        // For object type 3, a move becomes REBUILD PARTITION, since that branch is the one that
        // rebuilds index partitions.
        if (((DataPartitions)object).getObjectType() == 3)
          clauses.add(getRebuildPartitionSQL(onePMOP));
        else
          clauses.add(getMoveSQL(object, onePMOP));
      }

      /* Exchange partition. */
      else if (onePMOP.getOpcode() == 8)
        clauses.add(getExchangeSQL(object, onePMOP));

      /* Rebuild unusable local indexes. */
      else if (onePMOP.getOpcode() == 6)
        clauses.add(getRebuildIdxSQL(onePMOP, onePMOP.getPartitionName()));

      /* Mark the indexes as unusable. */
      else if (onePMOP.getOpcode() == 7)
        clauses.add(getUnusableIdxSQL(onePMOP));

      /* Modify storage. */
      else if (onePMOP.getOpcode() == 12)
        clauses.add(getModifyStorageSQL(onePMOP));
      
      /* Coalesce index. */
      else if (onePMOP.getOpcode() == 13)
    	  clauses.add(getCoalesceIndexSQL(onePMOP));

      /* Modify the values of a list partition. */
      else if (onePMOP.getOpcode() == 9)
      {
        // add values list
        if (((OneDataLPartitionAttributes) onePMOP.getPart2()).getValues().size() > 0)
        {
          clauses.add(getAddValsSQL(object, onePMOP));
        }
        // drop values list
        if (((OneDataLPartitionAttributes) onePMOP.getPart3()).getValues().size() > 0)
        {
          clauses.add(getDropValsSQL(object, onePMOP));
        }
      }
      /* Modify policy. */
      else if (onePMOP.getOpcode() == 15)
      {
        // This assumes part1 and its segment are non-null; unlike the modify branch, there is no
        // guard here.
        Vector vEditPolicy = PolicySQLGenerator.getPolicyEditClauses(onePMOP.getPart1().getSegment(false).getPolicyData(),
            2);
        if (vEditPolicy != null && !vEditPolicy.isEmpty())
        {
          // Each policy edit becomes its own MODIFY PARTITION clause against the same partition.
          for (int j = 0; j < vEditPolicy.size(); j++)
          {
            clauses.add(getModifyPartitionQuery(onePMOP, (String) vEditPolicy.get(j)));
          }
        }
      }
    }
  }

  /*
  ** Default method....overridden by relevant classes.
  */
  protected String getSplitSQL(BaseAdminObject object, OnePMOP pmop)
  {
    return "";
  }
  
  /*
  ** Default method....overridden by relevant classes.
  */
  protected String getMergeSQL(BaseAdminObject object, OnePMOP pmop)
  {
    return "";
  }
  
  /*
   ** Default method....overridden by relevant classes.
   */
  protected String getAddValsSQL(BaseAdminObject object, OnePMOP pmop)
  {
    return "";
  }

  /*
   ** Default method....overridden by relevant classes.
   */
  protected String getDropValsSQL(BaseAdminObject object, OnePMOP pmop)
  {
    return "";
  }

  /*
  ** Truncate the partition.
  */
  protected String getTruncateSQL(BaseAdminObject object, OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(TRUNCATE_PARTITION_CLAUSE);
    
    /* Get the partition name. */
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
    
    /* Just keep the space or not. */
    oneClause.append(getKeepSpaceClause(pmop));
    
    /* Global indexes. */
    if (pmop.getUpdateIndexes())
    {
      oneClause.append(getUpdateIndexesClause(object, pmop));
      oneClause.append(getParallelClause(pmop));
    }

    return oneClause.toString();
  }
  
  /*
  ** Remove the partition.
  */
  protected String getDeleteSQL(BaseAdminObject object, OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(DROP_PARTITION_CLAUSE);
    
    /* Partition. */
    oneClause.append(BeanUtils.addQuotes(pmop.getPart1().getPartitionName()));

    /* Global indexes. */
    if (pmop.getUpdateIndexes())
    {
      oneClause.append(getUpdateIndexesClause(object, pmop));
      oneClause.append(getParallelClause(pmop));
    }
    
    return oneClause.toString();
  }
  
  /*
  ** Modify the storage of the partition.
  */
  protected String getModifyStorageSQL(OnePMOP pmop)
  {
    String storageClause = this.getEditStorageClause(pmop.getPart1());
    String overflowClause = this.getEditOverflowClause(pmop.getPart1());
    String lobClause = this.getEditLOBStorageClause(pmop.getPart1());

    /* If there are storage edits, build the clause from them. */
    if (storageClause.trim().length() > 0)
    {
      StringBuffer oneClause = new StringBuffer(MODIFY_PARTITION_CLAUSE);
      oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
      oneClause.append(storageClause);
      
      /* Overflow clause. */
      if (overflowClause.length() > 0)
        oneClause.append(overflowClause);
      
      /* LOB clause. */
      if (lobClause.length() > 0)
        oneClause.append(lobClause);

      return oneClause.toString();
    }
    else if (overflowClause.length() > 0)
    {
      StringBuffer oneClause = new StringBuffer(MODIFY_PARTITION_CLAUSE);
      oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
      oneClause.append(overflowClause);
        
      /* LOB clause. */
      if (lobClause.length() > 0)
        oneClause.append(lobClause);

      return oneClause.toString();
    }
    else if (lobClause.length() > 0)
    {
      StringBuffer oneClause = new StringBuffer(MODIFY_PARTITION_CLAUSE);
      oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
      oneClause.append(lobClause);
      
      return oneClause.toString();
    }

    // With no storage, overflow or LOB edits, an empty string is returned; the caller still adds
    // it to the clause list.
    return "";
  }
  
  /*
  ** Rename the partition.
  */
  protected String getRenameSQL(OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(RENAME_PARTITION_CLAUSE);
    
    /* Partitions. */
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
    oneClause.append(TO_CLAUSE);
    oneClause.append(BeanUtils.addQuotes(pmop.getPart2().getPartitionName()));

    return oneClause.toString();
  }

  /*
  ** Move the partition.
  */
  protected String getMoveSQL(BaseAdminObject object, OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(MOVE_PARTITION_CLAUSE);
    
    /* Partition and new storage. */
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
    // Both flags are true, so an explicit tablespace is kept even when the tablespace already
    // exists.
    oneClause.append(getStorageClause(pmop.getPart1(), true, true));
    
    /* Global indexes. */
    oneClause.append(getUpdateIndexesClause(object, pmop));
    oneClause.append(getParallelClause(pmop));
    oneClause.append(getMappingTableClause(pmop));

    return oneClause.toString();
  }

  /*
  ** Exchange the partition with a table.
  */
  protected String getExchangeSQL(BaseAdminObject object, OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(EXCHANGE_PARTITION_CLAUSE);

    /* Partitions. */
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
    oneClause.append(WITH_TABLE_CLAUSE);
    // The exchange table name is appended without quoting, unlike partition names.
    oneClause.append(pmop.getPart2().getPartitionName());
    
    oneClause.append(getExchangeIndexesClause(pmop));
    oneClause.append(getExchangeValidationClause(pmop));
    oneClause.append(getExchangeExceptionsClause(pmop));
    
    /* Global indexes. */
    if (pmop.getUpdateIndexes())
    {
      oneClause.append(getUpdateIndexesClause(object, pmop));
      oneClause.append(getParallelClause(pmop));
    }

    return oneClause.toString();
  }
  
  /*
  ** Issue a rebuild of local indexes for the given partition.
  */
  protected String getRebuildIdxSQL(OnePMOP pmop, String pname)
  {
    StringBuffer oneClause = new StringBuffer(MODIFY_PARTITION_CLAUSE);
  
    /* The indexes belonging to the partition. */
    oneClause.append(BeanUtils.addQuotes(pname));
    oneClause.append(REBUILD_INDEXES_CLAUSE);

    return oneClause.toString();
  }
  
  /*
  ** Mark the local indexes for the partition unusable.
  */
  protected String getUnusableIdxSQL(OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(MODIFY_PARTITION_CLAUSE);
    
    /* The indexes belonging to the partition. */
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
    oneClause.append(UNUSABLE_INDEXES_CLAUSE);

    return oneClause.toString();
  }
  
  /**
   * Issue a coalesce clause for the given partition.
   * @param pmop
   * @return String
   */
  protected String getCoalesceIndexSQL(OnePMOP pmop) {
	  StringBuffer oneClause = new StringBuffer(MODIFY_PARTITION_CLAUSE);
	    
	    /* The partition to coalesce. */
	    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
	    oneClause.append(COALESCE_CLAUSE);

	    return oneClause.toString();  }
  
  /*
  ** Rebuild the index to reflect a different storage clause.
  */
  protected String getRebuildPartitionSQL(OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(REBUILD_PARTITION_CLAUSE);
    
    // append the partiton name
    oneClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));

    // if the index supports advanced compression, don't add storage clause
    OneDataPartitionAttributes partitionAttr = pmop.getPart1();
    PartitionSegment partSeg = ((partitionAttr != null) ? partitionAttr.getSegment(false) : null);
    // For indexes that support advanced compression, only the tablespace and compress options are
    // written; the segment storage clause is skipped.
    if ((partSeg != null) && ((partSeg.getParentAdminObject() instanceof Index))
      && (((Index)partSeg.getParentAdminObject()).isSupportAdvancedCompression()))
    {
      // append the tablespace clause if defined
      if (BeanUtils.validObjectName(pmop.getTablespace()))
      {
        oneClause.append(TABLESPACE_CLAUSE);
        oneClause.append(BeanUtils.addQuotes(pmop.getTablespace()));         
      }
      
      // append the compress clause
      oneClause.append(getCompressClause(pmop.getCompression()));
    }
    else
      oneClause.append(getStorageClause(pmop.getPart1(), true, false));
    
    /* Online. */
    oneClause.append(getOnlineClause(pmop));
    oneClause.append(getComputeStatsClause(pmop));
    
    /* Parallel. */
    oneClause.append(getParallelClause(pmop));
    
    return oneClause.toString();
  }


  /*
  ** Return the update indexes clause.
  */
  protected String getUpdateIndexesClause(BaseAdminObject object, OnePMOP pmop)
  {
    // initialize the update index clause
    if (pmop.getUpdateIndexes() == true)
      if (((DataPartitions)object).isVersionEqualOrHigher("10.0"))
        return get10iUpdateIndexesClause(pmop);
  
      else if (((DataPartitions)object).isVersionEqualOrHigher("9.0"))
        return UPDATE_GLOBAL_INDEXES_CLAUSE;

    return "";
  }
  

  /*
  ** Return the parallel clause if set.
  */
  protected String getParallelClause(OnePMOP pmop)
  {
    /* Parallel. */
    if (pmop.getParallel())
    {
      // Default degree emits a bare PARALLEL. Otherwise a degree of 0 or less also emits a bare
      // PARALLEL, since the number is appended only when positive. Example: degree 4 gives "
      // PARALLEL 4".
      if (pmop.getDefaultDegree())
        return PARALLEL_CLAUSE;
        
      /* Specify degree. */
      StringBuffer oneClause = new StringBuffer(PARALLEL_CLAUSE);
      int degree = pmop.getDegree();

      if (degree > 0)
      {
        oneClause.append(" ");
        oneClause.append(degree);
      }
      return oneClause.toString();
    }
    else return "";  
  }
  
  /*
  ** Return the drop or reuse storage clause.
  */
  protected String getKeepSpaceClause(OnePMOP pmop)
  {    
    // DROP or REUSE STORAGE is written only when keep-space is enabled; otherwise the database
    // default applies.
    if (pmop.getKeepSpaceEnabled())
    {
      if (pmop.getKeepSpace())
        return REUSE_STORAGE_CLAUSE;
      else
        return DROP_STORAGE_CLAUSE;
    }
    return "";
  }
  

  /*
  ** Return the mapping table clause.
  */
  protected String getMappingTableClause(OnePMOP pmop)
  {
    if (pmop.getMappingTable())
      return MAPPING_TABLE_CLAUSE;
      
    return "";
  }
  

  /*
  ** Return the online clause.
  */
  protected String getOnlineClause(OnePMOP pmop)
  {
    if (pmop.getRebuildOnline())
      return ONLINE_CLAUSE;
    
    return "";
  }


  /*
  ** Return the compute stats clause.
  */
  protected String getComputeStatsClause(OnePMOP pmop)
  {
    if (pmop.getComputeStats())
      return COMPUTE_STATS_CLAUSE;
    
    return "";
  }

  /*
  ** Return the including indexes clause.
  */
  protected String getExchangeIndexesClause(OnePMOP pmop)
  {
    if (pmop.getExchangeIndexes())
      return INCLUDING_INDEXES_CLAUSE;
    
    return "";
  }

  /*
  ** Return the validation clause.
  */
  protected String getExchangeValidationClause(OnePMOP pmop)
  {
    if (pmop.getMapRows())
      return VALIDATION_CLAUSE;
    
    return "";
  }


  /*
  ** Return the exceptions into clause.
  */
  protected String getExchangeExceptionsClause(OnePMOP pmop)
  {
    if (pmop.getStoreExceptions())
    {
      StringBuffer oneClause = new StringBuffer(EXCEPTIONS_CLAUSE);
      String table = pmop.getExceptionsTable();

      /* The optional name specification. */
      if (table != null)
        oneClause.append(table);

      return oneClause.toString();
    }
    else return "";
  }

  /*
  ** Return the 10i update indexes clause.
  */
  protected String get10iUpdateIndexesClause(OnePMOP pmop)
  {
    StringBuffer oneClause = new StringBuffer(UPDATE_INDEXES_CLAUSE);
    ArrayList list = pmop.getLocalIndexList();

    // If no placement was asked for, or no local indexes are listed, the bare UPDATE INDEXES
    // clause is returned with no per-index list.
    if (!pmop.getPlaceIndexes() || list == null || list.size() == 0)
      return oneClause.toString();

    // For a split (opcode 2), entries come in pairs: entry i and entry i+1 are the two new
    // partitions of the same index, so the list size must be even or list.get(i+1) throws past the
    // end. Example: four entries give two index groups, each with two partitions.
    int i = 0, num = list.size();
    // a split produces two local index partitions per index
    boolean bIsSplit = (pmop.getOpcode() == 2);
    OneLocalIndexAttributes oneLocal = null,
                            twoLocal = null;
    
    oneClause.append(" (");
    
    while (i < num)
    {
      oneLocal = (OneLocalIndexAttributes)list.get(i);
      
      if (bIsSplit)
        twoLocal = (OneLocalIndexAttributes)list.get(i+1);
      
      oneClause.append(BeanUtils.addQuotes(oneLocal.getIndexSchemaName()));
      oneClause.append(".");
      
      oneClause.append(BeanUtils.addQuotes(oneLocal.getIndexName()));
      oneClause.append(" (");

      if (pmop.isSub())
        oneClause.append(SUBPARTITION_CLAUSE);
      else
        oneClause.append(PARTITION_CLAUSE);

      oneClause.append(BeanUtils.addQuotes(oneLocal.getIndexPartitionName()));
      oneClause.append(" ");

      PartitionSegment seg = oneLocal.getSegment(false);
      if (seg != null)
        oneClause.append(seg.getCreateSQL());
      else
      {
        oneClause.append(TABLESPACE_CLAUSE);
        oneClause.append(BeanUtils.addQuotes(oneLocal.getTablespace()));
      }
      
      if (bIsSplit)
      {
        oneClause.append(", ");
        if (pmop.isSub())
          oneClause.append(SUBPARTITION_CLAUSE);
        else
          oneClause.append(PARTITION_CLAUSE);

        oneClause.append(BeanUtils.addQuotes(twoLocal.getIndexPartitionName()));
        oneClause.append(" ");

        seg = twoLocal.getSegment(false);
        if (seg != null)
          oneClause.append(seg.getCreateSQL());
        else
        {
          oneClause.append(TABLESPACE_CLAUSE);
          oneClause.append(BeanUtils.addQuotes(twoLocal.getTablespace())); 
        }

        // In split mode the pair ends at i+1, so the last pair is detected when i+1 equals num-1;
        // every other group gets "), " as a separator.
        if (i+1 == num-1)
          oneClause.append(")");
        else
          oneClause.append("), ");

        i += 2;
      }
      else
      {
        if (i == num-1)
          oneClause.append(")");
        else
          oneClause.append("), ");

        i++;
      }
    }
    // Closes the outer list opened before the loop; the result looks like " UPDATE INDEXES
    // ("S"."I" (PARTITION "P" TABLESPACE "T")).
    oneClause.append(")");

    return oneClause.toString();
  }


  /**
   * Generates a complete modify partition clause
   * @param pmop
   * @param sClause
   * @return complete modify partition clause
   */
  private String getModifyPartitionQuery(OnePMOP pmop, String sClause)
  {
    // The subpartition flag picks the keyword, so one helper serves both levels.
    StringBuffer sbClause =
      new StringBuffer(pmop.isSub() ? MODIFY_SUBPARTITION_CLAUSE : MODIFY_PARTITION_CLAUSE);
    sbClause.append(BeanUtils.addQuotes(pmop.getPartitionName()));
    sbClause.append(sClause);

    return sbClause.toString();
  }
  
  /*
   ** Get the compression string.
   */
  protected String getCompressClause(int iCompress)
  {  
    // 0 and 1 map to NOCOMPRESS and COMPRESS; 12 and 13 map to the advanced low and high levels.
    // Any other value emits no compression clause.
    if (iCompress == 0)
      return " NOCOMPRESS ";
    else if (iCompress == 1)
      return " COMPRESS ";
    else if (iCompress == 12)
      return " COMPRESS ADVANCED LOW ";
    else if (iCompress == 13)
      return " COMPRESS ADVANCED HIGH ";
    else
      return "";
  }

}
