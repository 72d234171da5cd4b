/*
 * Serves as the index-segment bean behind the index editing pages. Nearly every getter and setter
 * casts the parent admin object to Index and reads or writes a field of its current
 * IndexAttributes, so this object keeps almost no state of its own and changes take effect on the
 * shared attributes at once. It holds only two lazily built path-subsetting data sources and the
 * inherited storage clause. Beyond plain delegation it derives UI state: which options are
 * disabled, the choices in drop-downs, summary strings of the selected options, whether storage
 * settings changed from the original, and the STORAGE clause text for spatial indexes.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.IndexMsg;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClause;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseSQLGenerator;
import oracle.sysman.emo.adm.schema.partitions.DataRPartitionsSQLGenerator;

public class IndexSegment extends SchemaObjectSegment
{
  // Path subsetting UI
  private PathUIDataSource pathUIDataSource;
  /**
   * Built and populated in the same call as pathUIDataSource from the same path string, so it
   * holds the loaded paths while the working source is edited; stays null until
   * getPathUIDataSource has run once.
   */
  private PathUIDataSource originalPathUIDataSource; // copy of the paths as first loaded

  /**
   * Creates both data sources on the first call, each over its own PathDataSource for the parent
   * index and using the index locale. Paths are loaded only in that creating call, only when
   * subsetting is required and the mode is not includeAll, and only if the attribute path string
   * is non-null. Later calls return the existing source as it stands, without reloading.
   */
  public PathUIDataSource getPathUIDataSource()
  {
    Index i = (Index) getParentAdminObject();
    boolean populate = false;
    if (pathUIDataSource == null)
    {
      PathDataSource pathDataSource = new PathDataSource(i);
      pathUIDataSource = new PathUIDataSource(pathDataSource);
      originalPathUIDataSource = new PathUIDataSource(new PathDataSource(i));
      ((PathDataSource)pathUIDataSource.getTwoDDataSource()).setLocale(i.getLocale());
      ((PathDataSource)originalPathUIDataSource.getTwoDDataSource()).setLocale(i.getLocale());
      populate = true;
    }
    if (isPathSubsettingRequired() && isPathUIDataSourceRequired())
    {
      IndexAttributes attr = (IndexAttributes) i.getCurrentAttributes();
      String pathSubsettingPaths = attr.getPathSubsettingPaths();
      if (pathSubsettingPaths == null)
        return pathUIDataSource;
      // The populate flag is true only in the call that just built the sources; this keeps user
      // edits to the working source from being overwritten by later calls.
      if (populate) // first call
      {
        pathUIDataSource.populatePathUIDataSource(pathSubsettingPaths);
        originalPathUIDataSource.populatePathUIDataSource(pathSubsettingPaths);
      }
      return pathUIDataSource;
    }
    else
      return pathUIDataSource;
  }
  /**
   * Returns null if getPathUIDataSource has not yet been called.
   */
  public PathUIDataSource getOriginalPathUIDataSource()
  {
    return originalPathUIDataSource;
  }
  public boolean isPathSubsettingRequired()
  {
    Index index = (Index) getParentAdminObject();
    IndexAttributes attr = (IndexAttributes) index.getCurrentAttributes();
    return attr.isPathSubsettingRequired();
  }
  public void setPathSubsettingRequired(boolean pathSubsettingRequired)
  {
    Index index = (Index) getParentAdminObject();
    IndexAttributes attr = (IndexAttributes) index.getCurrentAttributes();
    attr.setPathSubsettingRequired(pathSubsettingRequired);
  }
  public boolean isPathTableRequired()
  {
    Index index = (Index) getParentAdminObject();
    IndexAttributes attr = (IndexAttributes) index.getCurrentAttributes();
    return attr.isPathTableRequired();
  }
  public void setPathTableRequired(boolean pathTableRequired)
  {
    Index index = (Index) getParentAdminObject();
    IndexAttributes attr = (IndexAttributes) index.getCurrentAttributes();
    attr.setPathTableRequired(pathTableRequired);
  }

  public boolean isPathTablespaceRequired()
  {
    Index index = (Index) getParentAdminObject();
    IndexAttributes attr = (IndexAttributes) index.getCurrentAttributes();
    return attr.isPathTablespaceRequired();
  }
  public void setPathTablespaceRequired(boolean pathTablespaceRequired)
  {
    Index index = (Index) getParentAdminObject();
    IndexAttributes attr = (IndexAttributes) index.getCurrentAttributes();
    attr.setPathTablespaceRequired(pathTablespaceRequired);
  }

  public boolean isNonXMLIndex()
  {
    Index index = (Index) getParentAdminObject();
    return !index.isXMLIndex();
  }
  public boolean isXMLIndex()
  {
    Index index = (Index) getParentAdminObject();
    return index.isXMLIndex();
  }
  /**
   * True for any subsetting mode other than includeAll, including a null mode, because
   * isIncludeAll compares the string literal against the value.
   */
  public boolean isPathUIDataSourceRequired()
  {
    return !(isIncludeAll());
  }

  /** Returns the storage clause.                     <br>
   *  Get the modified storage clause of the object.
   *
   * @return      the storage clause
   *
   */                                     
  public SchemaObjectStorageClause getStorageClause()
  {
      
    // Built once and bound to the parent object; every later call returns the same clause
    // instance.
    if( m_storage == null )
    {
      m_storage = new IndexStorageClause();
      m_storage.setup( ( DBObject )getParentAdminObject() );
    }
      
    return m_storage;
  }



  public void setUnique( boolean isUnique )
  {
    Index index = ( Index )getParentAdminObject();
    IndexAttributes attr = ( IndexAttributes )index.getCurrentAttributes();
    attr.m_bUnique = isUnique;
  }



  public boolean isUnique()
  {
    Index index = ( Index )getParentAdminObject();
    return ( ( IndexAttributes )index.getCurrentAttributes()).m_bUnique;    
  }



  public boolean isReverse()
  {
    Index index = ( Index )getParentAdminObject();
    return ( ( IndexAttributes )index.getCurrentAttributes()).m_bReverse;    
  }



  public void setReverse( boolean isReverse )
  {
    Index index = ( Index )getParentAdminObject();
    ( ( IndexAttributes )index.getCurrentAttributes()).m_bReverse = isReverse;
  }



  /**
   * Reads the flag only; the degree is kept separately in m_degree and shown by getParallelDegree.
   */
  public boolean isParallel()
  {
    Index index = ( Index )getParentAdminObject();
    return ( ( IndexAttributes )index.getCurrentAttributes()).m_bParallel;
  }



  /**
   * Sets the parallel flag; turning it off resets the degree to -1.
   *
   * @param      isParallel
   *
   */
  public void setParallel( boolean isParallel )
  {
    Index index = ( Index )getParentAdminObject();
    ( ( IndexAttributes )index.getCurrentAttributes()).m_bParallel = isParallel;

    // Turning parallel on leaves the existing degree unchanged.
    if ( !isParallel )
      ( ( IndexAttributes )index.getCurrentAttributes()).m_degree = -1;
  }



  public boolean isDefaultDegree()
  {
    Index index = ( Index )getParentAdminObject();
    return ( ( IndexAttributes )index.getCurrentAttributes()).m_bDefaultDegree;
  }



  public void setDefaultDegree( boolean isDefaultDegree )
  {
    Index index = ( Index )getParentAdminObject();
    ( ( IndexAttributes )index.getCurrentAttributes()).m_bDefaultDegree = isDefaultDegree;
  }



  public boolean isAsynchronousIndex()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return attr.isAsynchronousIndex();
  }
  public void setAsynchronousIndex(boolean asynchronousIndex)
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    attr.setAsynchronousIndex(asynchronousIndex);
  }

  public void setAsynchronousIndexType(String asynchronousIndexType)
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    attr.setAsynchronousIndexType(asynchronousIndexType);
  }
  public String getFrequency()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return attr.getFrequency();
  }
  /**
   * Builds a new list on every call, with six entries in fixed order from seconds to months. Each
   * entry maps "text" to a label from the IndexMsg bundle in the index locale and "value" to the
   * frequency keyword. A key missing from the bundle makes getString throw
   * MissingResourceException.
   */
  public Vector getFrequencyOptions()
  {
    Vector options = new Vector();
    Index index = (Index)getParentAdminObject();
    ResourceBundle indexBundle = ResourceBundle.getBundle(IndexMsg.class.getName(), index.getLocale());
    DictionaryData option;
    //
    // secondly
    //
    option = new DictionaryData();
    option.put("text", indexBundle.getString("SECONDS"));
    option.put("value", "SECONDLY");
    options.add(option);
    //
    // minutely
    //
    option = new DictionaryData();
    option.put("text", indexBundle.getString("MINUTES"));
    option.put("value", "MINUTELY");
    options.add(option);
    //
    // hourly
    //
    option = new DictionaryData();
    option.put("text", indexBundle.getString("HOURS"));
    option.put("value", "HOURLY");
    options.add(option);
    //
    // daily
    //
    option = new DictionaryData();
    option.put("text", indexBundle.getString("DAYS"));
    option.put("value", "DAILY");
    options.add(option);
    //
    // weekly
    //
    option = new DictionaryData();
    option.put("text", indexBundle.getString("WEEKS"));
    option.put("value", "WEEKLY");
    options.add(option);
    //
    // monthly
    //
    option = new DictionaryData();
    option.put("text", indexBundle.getString("MONTHS"));
    option.put("value", "MONTHLY");
    options.add(option);
    return options;
  }
  public void setFrequency(String frequency)
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    attr.setFrequency(frequency);
  }
  public int getInterval()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return attr.getInterval();
  }
  public void setInterval(int interval)
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    attr.setInterval(interval);
  }
  public void setPathTable(String pathTable)
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    attr.setPathTable(pathTable);
  }
  public String getPathTable()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return attr.getPathTable();
  }
  public void setPathTablespace(String pathTablespace)
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    attr.setPathTablespace(pathTablespace);
  }
  public String getPathTablespace()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return attr.getPathTablespace();
  }
  public boolean isAsynchronousIndexEvery()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    // The literal is on the left, so a null type yields false here and in the two checks below
    // rather than throwing; the comparison ignores case.
    return "every".equalsIgnoreCase(attr.getAsynchronousIndexType());
  }
  public boolean isAsynchronousIndexManual()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return "manual".equalsIgnoreCase(attr.getAsynchronousIndexType());
  }
  public boolean isAsynchronousIndexOnCommit()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return "on-commit".equalsIgnoreCase(attr.getAsynchronousIndexType());
  }
  public boolean isIncludeAll()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    // Same null-tolerant, case-insensitive comparison as the asynchronous type checks, applied to
    // the path subsetting mode.
    return "includeAll".equalsIgnoreCase(attr.getPathSubsetting());
  }
  public boolean isIncludeBelow()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return "includeBelow".equalsIgnoreCase(attr.getPathSubsetting());
  }
  public boolean isExcludeBelow()
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    return "excludeBelow".equalsIgnoreCase(attr.getPathSubsetting());
  }
  public void setPathSubsetting(String pathSubsetting)
  {
    Index index = (Index)getParentAdminObject();
    IndexAttributes attr = (IndexAttributes)index.getCurrentAttributes();
    attr.setPathSubsetting(pathSubsetting);
  }


  /**
   * The stored degree is an int in the attributes, while the UI works with a String;
   * BeanUtils.suppressValues converts between the two forms here and in the setter.
   */
  public String getParallelDegree()
  {
    Index index = ( Index )getParentAdminObject();
    int degree = ( ( IndexAttributes )index.getCurrentAttributes()).m_degree;

    return BeanUtils.suppressValues(degree);
  }



  public void setParallelDegree( String degree )
  {
    Index index = ( Index )getParentAdminObject();
    ( ( IndexAttributes )index.getCurrentAttributes()).m_degree = 
                                                        BeanUtils.suppressValues( degree );

  }



  public boolean isIndexCompress()
  {
    Index index = (Index)getParentAdminObject();    
    return ((IndexAttributes)index.getCurrentAttributes()).m_bCompress;
  }

  

  /**
   * Sets the compress flag; turning it off resets the prefix length to 0.
   *
   * @param      isCompress
   *
   */
  public void setIndexCompress( boolean isCompress )
  {
    Index index = ( Index )getParentAdminObject();
    ( ( IndexAttributes )index.getCurrentAttributes()).m_bCompress = isCompress;

    if ( !isCompress )
      setPrefixLength( 0 );
  }



  /**
   * Returns the prefix lengths 1 .. (number of columns - 1).
   *
   * @return     java.lang.String[]
   *
   */
  public String[] getPrefixLengthChoices()
  {
    // Columns come from m_indColAttr; a null value is tolerated here and gives no choices.
    Index index = ( Index )getParentAdminObject();
    IndexColumnsAttributes columns = 
                    ( ( IndexAttributes )index.getCurrentAttributes()).m_indColAttr;
    
    if ( columns != null )
    {
      int numberColumns = columns.getNumberColumns();

      // With 4 columns the loop fills {"1","2","3"}; with 0 or 1 column, or no column attributes,
      // an empty array is returned, since a prefix must leave at least one column uncompressed.
      if ( numberColumns > 1 )
      {
        String[] choices = new String[ numberColumns - 1 ];
        for( int i = 1; i < numberColumns; i++ )
        {
          choices[ i - 1 ] = i + "";
        }

        return choices;
      }
    }

    return new String[ 0 ];
  }



  public int getPrefixLength()
  {
    Index index = ( Index )getParentAdminObject();
    return ( ( IndexAttributes )index.getCurrentAttributes()).m_prefixLength;
  }



  public void setPrefixLength( int length )
  {
    Index index = ( Index )getParentAdminObject();
    ( ( IndexAttributes )index.getCurrentAttributes()).m_prefixLength = length;
  }

  /**
   * True when the prefix length is 0 or negative, which is the value setIndexCompress(false)
   * stores.
   */
  public boolean isDisableCompressPrefixLenght()
  {
    return (this.getPrefixLength() > 0) ? false: true;
  }

  /*
   * Returns the advanced compression clause starting at "ADVANCED", or "" if unsupported.
   */
  public String getAdvancedCompressionSyntax()
  {
    // Stays empty when there is no parent index or advanced compression is unsupported.
    String sResult = "";

    Index index = ( Index )getParentAdminObject();
    if (index != null && index.isSupportAdvancedCompression())
    {
      sResult = DataRPartitionsSQLGenerator.getAdvancedCompressClause(this.getCompress(), this.getPrefixLength());
      int iAdvanced = sResult.indexOf("ADVANCED");
      // Drops any text before "ADVANCED"; when the keyword is at position 0 or missing, the
      // generated clause is returned unchanged.
      if (iAdvanced > 0)
      {
        sResult = sResult.substring(iAdvanced);
      }
    }
    

    return sResult;
  }

  public boolean getDisableCompressDefault()
  {
    // Only an existing index being edited can disable the default; on create this always returns
    // false.
    if(this.isEditing())
    {
      Index index = (Index)getParentAdminObject();
      // Reads the original attributes, not the current ones, so the result does not change while
      // the user edits the compression value.
      int comopress = ((IndexAttributes)index.getOriginalAttributes()).getAdvancedCompress();
      // disabled when the original index has a compress value of 0 or more
      return ((comopress >= 0) ? true : false);
    }
    else
    {
      return false;
    }
  }

  public int getCompress()
  {
    Index index = (Index)getParentAdminObject();

    return ((IndexAttributes)index.getCurrentAttributes()).getAdvancedCompress();
  }

  public void setCompress(int iCompress)
  {
    Index index = (Index)getParentAdminObject();

    ((IndexAttributes)index.getCurrentAttributes()).setAdvancedCompress(iCompress);
    return;
  }
  // 12 and 13 are shown as the same selection (12)
  public int getSelectAdvancedCompress()
  {
    // For example a stored value of 13 is reported as 12 so the selection control shows one entry;
    // all other values pass through unchanged.
    int iCompress = getCompress();
    if (iCompress == 12 || iCompress == 13)
    {
      iCompress = 12;
    }
    return iCompress;
  }
  /**
   * True whenever getIndexOptions yields any text, so it follows exactly the flags that method
   * checks.
   */
  public boolean getHasIndexOptions()
  {
    return !(this.getIndexOptions().equals(""));
  }

  /*
   * Comma-separated summary of the selected index options.
   */
  public String getIndexOptions()
  {
    // Each option is appended followed by ", " and the last separator is trimmed at the end. For
    // example, unique and online set gives "UNIQUE, ONLINE"; no flags gives the empty string.
    String value = (new StringBuffer()).toString();
    if (isUnique())
    {
      value = value + "UNIQUE";
      value = value + ", ";
    }
    if (isReverse())
    {
      value = value + "REVERSE";
      value = value + ", ";
    }
    if (isParallel())
    {
      value = value + "PARALLEL";
      // With the default degree only "PARALLEL" appears; otherwise the converted degree follows it
      // after a space.
      if (!isDefaultDegree())
      {
        value = value + " ";
        value = value + getParallelDegree();
      }
      value = value + ", ";
    }
    // Plain COMPRESS with its prefix length is listed only when the index does not support
    // advanced compression.
    if(isIndexCompress() && !((Index)(getParentAdminObject())).isSupportAdvancedCompression()) 
    { 
      value = value + "COMPRESS";
      value = value + " ";
      value = value + getPrefixLength();
      value = value + ", ";
    }
    if (isOnline())
    {
      value = value + "ONLINE";
      value = value + ", ";
    }
    // Added with no separator, so it can only come last and needs no trimming.
    if (isComputeStatistics())
      value = value + "COMPUTE_STATISTICS";

    if(!(value.equals("")) && value.endsWith(", ")) {
      value = value.substring(0, value.length() -2 );
    }
    return value;
  }
  public boolean isOnline()
  {
    Index index = (Index)getParentAdminObject();
    return ((IndexAttributes)index.getCurrentAttributes()).m_bOnline;
  }
  public void setOnline(boolean isOnline)
  {
    Index index = (Index)getParentAdminObject();
    ((IndexAttributes)index.getCurrentAttributes()).m_bOnline = isOnline;
  }
  public boolean isComputeStatistics()
  {
    Index index = (Index)getParentAdminObject();
    return ((IndexAttributes)index.getCurrentAttributes()).m_bComputeStatistics;
  }
  public void setComputeStatistics(boolean v)
  {
    Index index = (Index)getParentAdminObject();
    ((IndexAttributes)index.getCurrentAttributes()).m_bComputeStatistics = v;
  }
  public boolean isNosort()
  {
    Index index = ( Index )getParentAdminObject();
    return ( ( IndexAttributes )index.getCurrentAttributes()).m_bNosort;
  }
  public void setNosort(boolean isNosort)
  {
    Index index = ( Index )getParentAdminObject();
    ( ( IndexAttributes )index.getCurrentAttributes()).m_bNosort = isNosort;
  }
  /**
   * Mirrors the two flags that getExecutionOptions lists.
   */
  public boolean getHasExecutionOptions()
  {
    return ((isOnline()) || (isComputeStatistics()));
  }
  public String getExecutionOptions()
  {
    String value = (new StringBuffer()).toString();
    if (isOnline())
    {
      value = value + "ONLINE";
      value = value + ", ";
    }
    if (isComputeStatistics())
      value = value + "COMPUTE_STATISTICS";

    return value;
  }
  public boolean getDisableCompressOption()
  {
    Index index = (Index)getParentAdminObject();
    // Compression is disabled for bitmap indexes, for partitioned indexes while editing, and for
    // XML indexes, whatever the column count.
    boolean b = index.isBitmapIndex() || (isEditing() && index.isPartitioned()) || isXMLIndex();
    if (b)
      return true;
    else
    {
      // Unlike getPrefixLengthChoices, this reads the column count with no null check, so the
      // column attributes must be set before this is called.
      IndexColumnsAttributes columns = ((IndexAttributes)index.getCurrentAttributes()).m_indColAttr;
      // A single-column index cannot be compressed, because a prefix needs at least one trailing
      // column.
      return (columns.getNumberColumns() <= 1);
    }
  }
  public boolean getUniqueOptDisabled()
  {
    Index index = (Index)getParentAdminObject();
    // Uniqueness can only be chosen when creating a non-bitmap, non-XML index built on a table.
    return isEditing() || index.isBitmapIndex() || !index.isOnTable() || isXMLIndex();
  }
  public boolean getReverseOptDisabled()
  {
    // Reverse is locked for XML indexes and for partitioned indexes being edited.
    return (isEditing() && ((Index)getParentAdminObject()).isPartitioned()) || isXMLIndex();
  }
  public EMObjectInitializer getInitializer()
  {
    Index index = (Index)getParentAdminObject();
    // Only initialization type 0 installs DBIndexSegmentInitializer; for any other type the
    // initializer already set on the segment is returned.
    int iniType = index.getInitializationType();
    if (iniType == 0)
      setInitializer(DBIndexSegmentInitializer.getInstance());
    return super.getInitializer();
  }
  public EMObjectXmlInitializer getXmlInitializer()
  {
    // Binds the initializer to this segment before returning it; a null initializer is passed
    // through without binding.
    DBIndexSegmentXmlInitializer initializer = DBIndexSegmentXmlInitializer.instance();
    if (initializer != null)
      initializer.setSegment(this);
    return initializer;
  }
  public boolean areStorageAttributesModifiedOnUI()
  {
    // Returns false, meaning unmodified, when either attribute set or either storage part is
    // missing, so a partly loaded segment never reports changes.
    SchemaObjectSegmentAttributes current = (SchemaObjectSegmentAttributes)getCurrentAttributes();
    SchemaObjectSegmentAttributes original = (SchemaObjectSegmentAttributes)getOriginalAttributes();
    if(current == null || original == null)
      return false;
    SchemaObjectStorageClauseAttributes curr = current.getStorageAttributes();
    SchemaObjectStorageClauseAttributes orig = original.getStorageAttributes();
    if(curr == null || orig ==null)
      return false;
    boolean modified = false;
    // The next extent size and its unit are compared as a pair, so changing only the unit still
    // counts as a change.
    if(curr.getNextExtentSize() != orig.getNextExtentSize() ||
       curr.getNextExtentSizeUnit() != orig.getNextExtentSizeUnit())
    {
      modified = true;
    }
    
    if(curr.getMinExtents() != orig.getMinExtents())
      modified = true;
    
    // Switching from limited to unlimited is caught by the flag test; any other change shows up
    // only through the max extents value.
    if(curr.getUnlimitedMaxExtents() && !orig.getUnlimitedMaxExtents() ||
       curr.getMaxExtents() != orig.getMaxExtents())
       modified = true;
    
    if(curr.getPctIncrease() != orig.getPctIncrease())
      modified = true;
    
    return modified;
  }

  /**
   * Generates the complete STORAGE clause for Spatial domain indexes.
   *
   * @return     The SQL String for specifying a STORAGE clause in CREATE INDEX statement
   *
   */
  public String getStorageSQLForSpatial() 
  {
    // Returns the empty string when there are no current attributes or no storage part, so callers
    // can always append the result.
    SchemaObjectSegmentAttributes current = (SchemaObjectSegmentAttributes)getCurrentAttributes();
    
    if (current == null) 
    {
      return "";
    }
    
    SchemaObjectStorageClauseAttributes curr = current.getStorageAttributes();
    
    if (curr == null) 
    {
      return "";
    }
    
    // Assumes the storage clause generator is a SchemaObjectStorageClauseSQLGenerator, because the
    // spatial-specific storage text comes from that class.
    SchemaObjectStorageClauseSQLGenerator storageSQLGen = (SchemaObjectStorageClauseSQLGenerator)getStorageClause().getSQLGenerator();

    StringBuffer clause = new StringBuffer();
    
    // The result has the form " STORAGE  (" + generated text + ") ", with padding spaces so it can
    // be joined to the surrounding CREATE INDEX text without extra spacing.
    clause.append(" STORAGE ");
    clause.append(" (");
    clause.append(storageSQLGen.getSpatialStorageSQL(curr));
    clause.append(") ");

    return clause.toString();
  }
}
