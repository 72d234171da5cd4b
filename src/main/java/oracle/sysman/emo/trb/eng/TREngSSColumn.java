/*
 * Holds one table column, its array of masking rules, and flags derived from those rules by init
 * when the column is constructed. Later calls read the flags to decide whether the column needs a
 * mapping table and which kind of rule it has. getFixedFormatValue turns the first rule's entries
 * into SQL expression text for the column's masked value. genDMSubstrBeginPos walks every rule's
 * entries to assign substring start positions, and through setDMFormatInputs it fills in the
 * length, format map and max value of deterministic entries. The remaining setters record
 * relationships and options that other code decides after construction.
 */
package oracle.sysman.emo.trb.eng;

import java.util.Locale;
import java.util.Vector;

import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

import org.apache.log4j.Category;

/**
 *  Class which represents a column of a table together with its masking rules.
 */
public class TREngSSColumn
{
  private static final Category s_log = Category.getInstance("emo.trb.eng");


  private String              m_owner = null;                // table's owner
  private String              m_table = null;                // table name
  private String              m_column = null;               // column name within table
  /**
   * Never null: the constructor and setColumnGroup both replace a null group with "".
   */
  private String              m_columnGroup = "";            // column group name
  private String              m_mapColID = null;
  /**
   * Stays -1 only until the constructor stores the caller's distinct-value count.
   */
  private int                 m_distVal = -1;
  /**
   * Starts true; init clears it for some single unconditional rule types and for CM, and
   * createMappingTable also reports false for a shuffle without a map table.
   */
  private boolean             m_createMapTable = true;
  private boolean             m_storeROWID = false;
  private boolean             m_createRuleMapTable = false;
  private int                 m_colNum = 0;                  // original column within table
  private String              m_dataType = null;             // column's datatype
  private boolean             m_isChild = false;
  private boolean             m_isParent = false;
  private boolean             m_isStrict = true;
  private String              m_conditionSQL = null;         // conditional for column rule
  private TREngColumnRule[]   m_rules;                       // Column Rules


  private boolean             truncate = false;
  private boolean             sqlExpr = false;
  private boolean             shuffle = false;
  private boolean             preserve = false;
  private boolean             fixedNumber = false;
  private boolean             fixedString = false;
  /**
   * Has effect only together with shuffle, as combined in shuffleWithoutMapTbl().
   */
  private boolean             shuffleWithoutMapTbl = false;
  private Vector<String>      m_children = null;
  private boolean             m_hasSSDM = false;

  /**
   * Constructor
   * @param    owner              table's schema owner
   * @param    table              table name
   * @param    column             column name within table
   * @param    columnGroup        column group name
   * @param    dist               distinct value
   * @param    rules              array of rules
   */
  public TREngSSColumn( String owner, String table, String column, String columnGroup, int dist, TREngColumnRule[] rules )
  {
    m_owner = owner;
    m_table = table;
    m_column = column;
    if ( columnGroup == null )
      columnGroup = "";
    m_columnGroup = columnGroup;
    m_distVal = dist;
    m_rules = rules;

    // Must run after m_rules is assigned, because init reads it; the derived flags are computed
    // only here, so later changes to the rule entries do not update them.
    init();
  }

  public String getOwner() { return m_owner; }
  public String getTable() { return m_table; }
  public String getColumn() { return m_column; }
  public String getColumnGroup() { return m_columnGroup; }
  public void setColumnGroup( String columnGroup ) { if ( columnGroup == null ) columnGroup = ""; m_columnGroup = columnGroup; }
  public int getDistinctValues() { return m_distVal; }
  public void setDistinctValues( int distVal ) { m_distVal = distVal; }
  public int getColNum() { return m_colNum; }
  public void setColNum( int colNum ) { m_colNum = colNum; }

  public TREngColumnRule[] getRules() { return m_rules; }

  /**
   * Set DataType of column.
   * Used to determine if conversion functions are needed on output.
   * @param  type  column's datatype 
   */
  public void setDataType( String type )    { m_dataType = type; }
  public String getDataType( )              { return m_dataType; }
  public boolean isLOB()                    { return MaskingUtils.isLOBType(m_dataType); }
  /**
   * Example: a lone SH entry leaves m_createMapTable true, but once setShuffleWithoutMapTbl(true)
   * is called this returns false.
   */
  public boolean createMappingTable()       {return m_createMapTable && !shuffleWithoutMapTbl();}
  /**
   * Forces the mapping table back on, whatever init decided.
   */
  public void setMTForSQ() { m_createMapTable = true;}
  public void setStoreRowid(boolean storeRid) {m_storeROWID = storeRid;}
  public boolean getStoreRowid() { return m_storeROWID;}
  
  /**
   * Flags are derived only when exactly one rule exists; with zero or several rules every flag
   * keeps its field default, so m_createMapTable stays true.
   */
  private void init()
  {
    String cond;
    if ( m_rules != null && m_rules.length == 1 )
    {
      cond = m_rules[0].getCondition();
      // A null condition or "1=1" means the rule applies to every row, so its entries can decide
      // the flags; any other condition needs the mapping table.
      if ( cond == null || cond.equals("1=1") )
      {
	TREngRuleEntry[] entries = m_rules[0].getEntries();
	if ( entries !=null && entries.length == 1 )
	{
	  int type = entries[0].m_ruleTypeId;
	  // These single-entry types need no mapping table; for example, a lone FS entry clears
	  // m_createMapTable and sets fixedString. SH is not in this list, so a shuffled column keeps
	  // its mapping table.
	  if ( type == TREngRuleEntry.FS ||
	       type == TREngRuleEntry.FN ||
	       type == TREngRuleEntry.NV ||
	       type == TREngRuleEntry.PR ||
	       type == TREngRuleEntry.SQ ||
	       type == TREngRuleEntry.DM ||
	       type == TREngRuleEntry.TR )
	  {
	    m_createMapTable = false;
	    if ( type == TREngRuleEntry.FN )
	    {
	      fixedNumber = true;
	    }
	    else if ( type == TREngRuleEntry.FS )
	    {
	      fixedString = true;
	    }
	  }
	  if ( type == TREngRuleEntry.TR )
	  {
	    truncate = true;
	  }
	  else if ( type == TREngRuleEntry.SQ )
	  {
	   sqlExpr = true;
	  }
	  else if ( type == TREngRuleEntry.SH )
	  {
	   shuffle = true;
	  }
	  else if ( type == TREngRuleEntry.PR )
	  {
	   preserve = true;
	  }

	}
	// CM is tested on the first entry even when there are several, and it replaces the mapping
	// table with a rule map table.
	if ( entries !=null && entries.length >= 1 )
	{
	  int type = entries[0].m_ruleTypeId;
	  if ( type == TREngRuleEntry.CM )
	  {
	    m_createRuleMapTable = true;
	    m_createMapTable = false;
	  }
	}

      }
      else
      {
        m_createMapTable = true;
      }
    }
  }
  
  public boolean isSQ()
  {
   return sqlExpr;
  }

  public boolean isSH()
  {
   return shuffle;
  }

  public boolean isPR()
  {
   return preserve;
  }

  public boolean isFN()
  {
    return fixedNumber;
  }

  public boolean isFS()
  {
    return fixedString;
  }

  public boolean shuffleWithoutMapTbl()
  {
   return (shuffle && shuffleWithoutMapTbl);
  }

  public void setShuffleWithoutMapTbl(boolean flag)
  {
   shuffleWithoutMapTbl = flag;
  }

  public boolean isTR()
  {
    return truncate;
  }

  /**
   * Scans every entry of every rule; the break only leaves the inner loop, and the result is true
   * if any entry is DR or TR.
   */
  public boolean isSubset()
  {
    boolean subset = false;
    for (int j = 0; m_rules != null && j < m_rules.length; j++)
    {
      TREngRuleEntry[] entries = m_rules[j].getEntries();
      for (int i = 0; entries != null && i < entries.length; i++)
      {
        if (entries[i].m_ruleTypeId == TREngRuleEntry.DR ||
            entries[i].m_ruleTypeId == TREngRuleEntry.TR)
        {
          subset = true;
          break;
        }
      }
    }
    return subset;
  }

  /**
   * Reads m_rules[0] without a check, so at least one rule must exist. Returns null unless the
   * first rule has a single FS, FN, NV, SQ or DM entry, or a first entry of type CM.
   */
  public String getFixedFormatValue(TREngTurboReorg tr) throws CMUtilAssertionException
  {
    String value = null;
    TREngRuleEntry[] entries = m_rules[ 0 ].getEntries();
    if ( entries !=null && entries.length == 1 )
    {
      switch( entries[ 0 ].m_ruleTypeId )
      {
        case TREngRuleEntry.FS:
          // value is string
          value = TREngPLSQLScript.escape(entries[ 0 ].m_fixedString);
          // The escaped string is quoted as a SQL literal and then wrapped for LOB columns; for a
          // CLOB the value 'X' becomes to_clob('X').
          value = "'" + TREngPLSQLScript.addEscapeChars( value , false, false) + "'";
          if ( MaskingUtils.isBLOB( m_dataType ) )
            value = "to_blob(utl_raw.cast_to_raw(" + value + "))";
          else if ( MaskingUtils.isCLOB( m_dataType ) )
            value = "to_clob(" + value + ")";
          else if ( MaskingUtils.isNCLOB(m_dataType) )
            value = "to_nclob(" + value + ")";
          break;
        case TREngRuleEntry.FN:
          // value is number
          value = entries[ 0 ].m_fixedNumber + "";
          // With a fixed number of 42, a character-type column gets '42', a BLOB gets
          // to_blob(utl_raw.cast_from_number(42)), and a CLOB gets to_clob('42').
          if ( MaskingUtils.isCharacterType( m_dataType ) ) // FN column is a character type
            value = "'" + entries[ 0 ].m_fixedNumber + "'";
          else if ( MaskingUtils.isBLOB( m_dataType ) )
            value = "to_blob(utl_raw.cast_from_number(" + value + "))";
          else if ( MaskingUtils.isCLOB( m_dataType ) )
            value = "to_clob('" + value + "')";
          else if ( MaskingUtils.isNCLOB( m_dataType ) )
            value = "to_nclob('" + value + "')";
          break;
	case TREngRuleEntry.NV:
	  // nullify the value
	  value = "null";
	  if ( MaskingUtils.isBLOB( m_dataType ) )
            value = "to_blob(null)";
          else if ( MaskingUtils.isCLOB( m_dataType ) )
            value = "to_clob(null)";
          else if ( MaskingUtils.isNCLOB( m_dataType ) )
            value = "to_nclob(null)";
          break;
	// The stored string is used verbatim as the SQL expression.
	case TREngRuleEntry.SQ:
	  value = entries[ 0 ].m_fixedString;
	  break;
	case TREngRuleEntry.DM:
	  // The mask-seed flag is set before the expression is built, and tr must be a
	  // TREngMaskScriptGenerator or the cast throws ClassCastException.
	  tr.setNeedsMaskSeed(true);
	  value = ( ( TREngMaskScriptGenerator ) tr ).getDMSQLString("\"" + getColumn() + "\"", entries[ 0 ], false, false);
	  break;
      }
    }
    // Runs after the first switch, so a CM first entry replaces whatever value was set above.
    // Inline mode yields quoted text with old_val and a %COL_ID% placeholder; otherwise the call
    // reads s."column" and passes the mapping column id.
    if ( entries !=null && entries.length >= 1 )
    {
      switch( entries[ 0 ].m_ruleTypeId )
      {
        case TREngRuleEntry.CM:
          if(tr.isInlineMask())
          {
            if(MaskingUtils.isCharacterType(m_dataType))
              value =  "\'mgmt$mask_util.replaceregexpchar(old_val ,%COL_ID%)\'";
            else
              value =  "\'mgmt$mask_util.replaceregexpclob(old_val ,%COL_ID%)\'";
          }
          else
          {
            if( MaskingUtils.isCharacterType(m_dataType))
              value = "mgmt$mask_util.replaceregexpchar(s.\"" + getColumn() + "\"," + getM_mapColID() + ")";
            else
              value = "mgmt$mask_util.replaceregexpclob(s.\"" + getColumn() + "\"," + getM_mapColID() + ")";
          }
          if ( MaskingUtils.isBLOB( m_dataType ) )
            value = "to_blob(utl_raw.cast_to_raw(" + value + "))";
          else if ( MaskingUtils.isCLOB( m_dataType ) )
            value = "to_clob(" + value + ")";
          else if ( MaskingUtils.isNCLOB(m_dataType) )
            value = "to_nclob(" + value + ")";
          break;
      }
   }
    return value;
  }
  /**
   *  If this column is <i>shuffled</i>, return the shuffle_group(s).  
   */
  public String getFirstShuffleGroups()
  {
       // Also reads m_rules[0] unchecked; it returns the lone SH entry's m_fixedString, or "" for
       // any other shape.
       TREngRuleEntry[] entries = m_rules[0].getEntries();
       if ( entries !=null && entries.length == 1 &&
            entries[0].m_ruleTypeId == TREngRuleEntry.SH )
         return entries[0].m_fixedString;
       
       return "";
  }
  public void setChild(boolean flag)
  {
    m_isChild = flag;
  }
  public boolean isChild()
  {
    return m_isChild;
  }

  public void setParent(boolean flag)
  {
    m_isParent = flag;
  }
  public boolean isParent()
  {
    return m_isParent;
  }
  public void setStrict(boolean flag)
  {
    m_isStrict = flag;
  }
  public boolean isStrict()
  {
    return m_isStrict;
  }

  public void setHasSSDM(boolean flag)
  {
    m_hasSSDM = flag;
  }
  public boolean getHasSSDM()
  {
    return m_hasSSDM;
  }
  /**
 * Set the begin position for DETERMINISTIC MASKS with SELECTIVE MASKING types
 * @throws  CMUtilAssertionException
 */
  public void genDMSubstrBeginPos(Locale locale,String datatype) throws CMUtilAssertionException
  {
    // beginPos restarts at 0 for each rule, so positions are relative within one rule's entries.
    for (int j = 0; m_rules != null && j < m_rules.length; j++)
    {
      int beginPos = 0;
      TREngRuleEntry[] entries = m_rules[j].getEntries();
      for (int i = 0; entries != null && i < entries.length; i++)
      {
        if ( entries[i].m_ruleTypeId == TREngRuleEntry.DM )
        {
          // Positions are 1-based: two DM entries of lengths 3 and 4 get start positions 1 and 4,
          // leaving beginPos at 7.
          entries[i].m_substrBeginPos = beginPos + 1;

          // Must run before beginPos advances, because for regexp-based entries it sets the
          // m_fieldLength that the next line adds.
          setDMFormatInputs(locale,datatype,entries[i]);

          beginPos = (int)(beginPos + entries[i].m_fieldLength);
        }
        else if ( entries[i].m_ruleTypeId == TREngRuleEntry.SS )
        {
          // An SS entry takes its start from m_ruleLow and advances by m_ruleHigh. Example: a DM
          // entry of length 3 gets position 1 and beginPos 3; then SS with low 4 and high 2 gets
          // position 4 and beginPos 5; the next DM entry starts at 6.
          entries[i].m_substrBeginPos = (int)entries[i].m_ruleLow.longValue();
          beginPos += (int)entries[i].m_ruleHigh.longValue();
        }

      }
    }
  }
  /**
   * Set the format inputs of a deterministic masking rule entry
   * @param   locale    locale for the regexp parser
   * @param   datatype  column data type
   * @param   entry     rule entry
   * @throws  CMUtilAssertionException
   */
  public void setDMFormatInputs(Locale locale,String datatype,TREngRuleEntry entry)
    throws CMUtilAssertionException
  {
    TREngRegexpParser p = null;
    boolean isDate = false;

    // A non-empty datatype decides the date flag; without one, an entry with a start date is
    // treated as a date.
    if ( datatype != null && datatype.length() > 0 )
      isDate =  MaskingUtils.isDateType(datatype);
    else if ( entry.m_startDate != null )
      isDate = true;

    entry.m_isDate = isDate;

    // Only entries without a start date that have a format string are parsed; date-range entries
    // keep their existing length, map and max value.
    if ( entry.m_startDate == null && entry.m_fixedString !=  null )
    {
      String regexp = entry.m_fixedString;

      //Create a TREngRegexpParser
      s_log.debug( "getDeterministicMaskingLength: Regexp: " + regexp);

      p = new TREngRegexpParser( regexp, locale );
      // A parser error throws CMUtilAssertionException, with the regexp and the parser's message
      // in the text.
      CMUtilAssertionException.assertException(!p.isError(),
                                             "Exception in getDeterministicMaskingLength: Regexp parsing failed for: "+ regexp + ". " + p.getError());

      entry.m_maxValue = p.getMaxValue();
      entry.m_fieldLength = p.getLength();
      entry.m_formatMap = p.getFormatMap();

    }
  }
  void setConditionSQL(String sql)
  {
    m_conditionSQL = sql;
  }
  String getConditionSQL()
  {
    return m_conditionSQL;
  }

  /**
   * Creates the vector on first use, so getChildren returns null until a child is added; duplicate
   * names are kept.
   */
  void addChild(String col)
  {
    if (m_children == null)
    {
      m_children = new Vector<String>();
    }
    m_children.add(col);
  }

  Vector getChildren()
  {
    return m_children;
  }

  public void setM_createRuleMapTable(boolean createRuleMapTable) {
    this.m_createRuleMapTable = createRuleMapTable;
  }

  public boolean isM_createRuleMapTable() {
    return m_createRuleMapTable;
  }

  public void setM_mapColID(String mapColID) {
    this.m_mapColID = mapColID;
  }

  public String getM_mapColID() {
    return m_mapColID;
  }

}
