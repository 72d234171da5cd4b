package oracle.sysman.dbTarget.db.masking.uibean;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;

import org.apache.log4j.Category;

/**
 * An entry of a masking rule.
 */
public class MaskingRuleEntry implements Cloneable 
{
  private String m_ruleType = null;
  private String m_ruleOption = null;
  private BigDecimal m_ruleLow = null;
  private BigDecimal m_ruleHigh = null;
  private Date m_startDate = null;
  private Date m_endDate = null;
  private String m_fixedString = null;
  private BigDecimal m_fixedNumber = null;
  private String m_tableName = null;
  private String m_columnName = null;
  private String m_udf = null;
  private String m_datatype = null;
  private String m_ruleDescription = null;
  private String m_regularExpression = null;
  private boolean m_isDateCol = false;
  private String m_useDate = "DM_USE_REGEXP";
  
  // members for UI
  private Locale m_locale = null;
  private int m_mode = 0;
  private String m_headerString = null;
  private String m_instructionString = null;
  private String m_firstInputLabel = "";
  private String m_firstInput = null;
  private String m_firstInputTip = null;
  private String m_secondInputLabel = "";
  private String m_secondInput = null;
  private String m_secondInputTip = null;
  private static Category s_log = Category.getInstance(MaskingRuleEntry.class);
  private String m_subsetSequence = "1";

  /*
   * create a rule entry with the given rule type for adding a new one.
   * @param ruleType rule type of the entry to be created.
   * @param locale user locale
   */
  public MaskingRuleEntry(String ruleType, Locale locale, String datatype) 
  {
    this(ruleType, locale, datatype, MaskingRule.CREATE);
  }

  /**
   * create a rule entry with the given rule type for adding a new one.
   * @param ruleType rule type of the entry to be created.
   * @param locale user locale
   * @param mode {@link MaskingRule.FMT_LIB} or {@link MaskingRule.CREATE}
   */  
  public MaskingRuleEntry(String ruleType, 
                          Locale locale, 
                          String datatype,
                          int mode) {
    m_ruleType = ruleType;
    m_startDate = null;
    m_endDate = null;
    m_locale = locale;
    m_mode = mode;
    m_datatype = datatype;
    // The date mode must be decided before initialize(), because the deterministic mask labels
    // depend on it.
    setIsDMDate();
    if (s_log.isDebugEnabled())
      s_log.debug("MaskingRuleEntry RuleType "+m_ruleType +" datatype is "+datatype+" is date col was "+m_isDateCol);
    initialize();
  }

  /**
   * create a rule entry with given information.
   */  
  public MaskingRuleEntry(String ruleType,
                          String ruleOption,
                          BigDecimal ruleLow,
                          BigDecimal ruleHigh,
                          Date startDate,
                          Date endDate,
                          String fixedString,
                          BigDecimal fixedNumber,
                          String tableName,
                          String columnName,
                          String udf,
                          String ruleDescription,
                          Locale locale,
                          String firstInput,
                          String secondInput,
                          String subsetSequence,
                          String datatype)
  {
    // The dates are copied rather than shared, so later changes to the caller's Date objects do
    // not affect this entry.
    m_startDate = null;
    m_endDate = null;
    m_ruleType = ruleType;
    m_ruleOption = ruleOption;
    m_ruleLow = ruleLow;
    m_ruleHigh = ruleHigh;
    if(startDate != null)
      m_startDate = (Date)startDate.clone();
    if(endDate != null)
      m_endDate = (Date)endDate.clone();
    m_fixedString = fixedString;
    m_fixedNumber = fixedNumber;
    m_tableName = tableName;
    m_columnName = columnName;
    m_datatype = datatype;
    m_locale = locale;
    m_firstInput = firstInput;
    m_secondInput = secondInput;
    m_subsetSequence = subsetSequence;
    // setUdf fills the first and second inputs only for a nonblank value, so an empty udf leaves
    // the given inputs unchanged.
    setUdf(udf);
    setIsDMDate();
    // pull out the regular expression object name strings
    if (m_ruleType.equals("REGULAR_EXPRESSION"))
    {
        // The regular expression is taken from the table-name slot, and the replacement (the
        // column-name slot) is kept as the fixed string.
        m_regularExpression = MaskingUtils.getRegularExp(m_tableName);
        m_fixedString = m_columnName;
    }
    if (s_log.isDebugEnabled())
      s_log.debug("MaskingRuleEntry RuleType " + m_ruleType + " datatype is " + m_datatype + " is date col was " + m_isDateCol);
  }

  /**
   * Get the data type of a column.
   * @return data type.
   */  
  public String getDataType()
  {
    return m_datatype;
  }

  /**
   * Set the data type of a column.
   * @param datatype data type to set.
   */  
  public void setDataType(String datatype)
  {
    m_datatype = datatype;
  }

  /**
   * Get the rule type of the entry.
   * @return rule type.
   */  
  public String getRuleType() 
  { 
    return m_ruleType; 
  }

  /**
   * Get the rule option of the entry.
   * @return rule option.
   */  
  public String getRuleOption() 
  { 
    return m_ruleOption; 
  }

  /**
   * Set the rule option of the entry.
   * @param ruleOption rule option to be set.
   */  
  public void setRuleOption(String ruleOption) 
  { 
    m_ruleOption = ruleOption; 
  }

  /**
   * Get the lower bound of the entry.
   * @return rule lower bound.
   */  
  public BigDecimal getRuleLow() 
  { 
    // For these types the bounds live only in the UI inputs and are parsed on each call; text that
    // is not a number gives null instead of an exception.
    if(getIsRD() || getIsRN() || getIsRS() || getIsSS()) 
    {
      try
      {
        return new BigDecimal(getFirstInput()); 
      }
      catch (NumberFormatException ex)
      {
        s_log.debug("NFE in getRuleLow() "+ex.toString()); 
        return null; 
      }        
    }
    else if(getIsDN())
    {
      return m_ruleLow;
    }
    else
    {
      return null;
    }
  }

  /**
   * Get the upper bound of the entry.
   * @return rule upper bound.
   */  
  public BigDecimal getRuleHigh() 
  { 
    if(getIsRD() || getIsRN() || getIsRS() || getIsSS()) 
    {
      try
      {
        return new BigDecimal(getSecondInput());
      }
      catch (NumberFormatException ex)
      {
        s_log.debug("NFE in getRuleHigh() "+ex.toString());         
        return null;
      }
    }
    else if(getIsDN())
    {
      return m_ruleHigh;
    }
    else
    {
      return null;
    }      
  }

  /**
   * Set the mode of the rule {@link MaskingRule.FMT_LIB} or {@link MaskingRule.CREATE}.
   * @param mode
   */  
  public void setMode(int mode)
  {
    m_mode = mode;
  }
  /**
   * Return UseDate value.
   * @return Return UseDate value.
   */
  public String getUseDate()
  {
      return m_useDate;
  }
  /**
   * Set UseDate value.
   * @param useDate UseDate value.
   */
  public void setUseDate(String useDate)
  {
      m_useDate = useDate;
  }
  
  /**
   * Is this a deterministic mask on date values?
   * @return true if the deterministic mask uses dates.
   */
  public boolean getIsDMDate()
  {
      // When a datatype is known, the flag computed by setIsDMDate decides; otherwise the
      // m_useDate choice decides.
      if (!getIsXM())
          return false;
      if ((m_datatype != null) && (m_datatype.length() > 0) )
      {
        return m_isDateCol;
      }
      else 
      if (m_useDate.equals("DM_USE_DATE"))
      {
          return true;
      }
      else
          return false;
  }
  /**
   * Determine whether a deterministic mask works on a date column.
   */  
  public void setIsDMDate()
  {
      // The order of checks matters: the column datatype wins, then a start date, otherwise the
      // entry is treated as string substitution. m_useDate is kept in step with the result.
      if (!getIsXM())
          return;
      if ((m_datatype != null) && (m_datatype.length() > 0) )
      {
          // determine based on m_datatype
          m_isDateCol = MaskingUtils.isDateType(m_datatype);
      }
      else 
      if (m_startDate != null)
      {
          m_isDateCol = true;
      }
      else
      {
          m_isDateCol = false;
      }
      if (m_isDateCol)
        m_useDate = "DM_USE_DATE";
      else
        m_useDate = "DM_USE_REGEXP";
        
  }

  /**
   * Set the fixed string of the entry.
   * @param fixedString fixed string to be set.
   */
  public void setFixedString(String fixedString) 
  { 
    m_fixedString = fixedString; 
    m_firstInput = fixedString;
  }

  /**
   * Set the grouping columns of a shuffle entry.
   * @param shuffleGroups grouping columns to be set.
   */  
  public void setShuffleGroups(String shuffleGroups)
  {
    m_firstInput = shuffleGroups;
  }

  /**
   * Get the grouping columns of a shuffle entry.
   * @return grouping columns.
   */  
  public String getShuffleGroups()
  { 
    if(getIsSH())
    {
      return getFirstInput();
    }
    else
    {
      return "";
    }
  }

  /**
   * Set the masking beginning date of a date entry with a date string
   * in the user locale.
   * @param startDate date string.
   */  
  public void setDmStartDate(String startDate)
  {
    m_startDate = MaskingUtils.parseDate(startDate, m_locale);
    m_firstInput = startDate;
  }

  /**
   * Set the masking ending date of a date entry with a date string
   * in the user locale.
   * @param endDate ending date string.
   */  
  public void setDmEndDate(String endDate)
  {
    m_endDate = MaskingUtils.parseDate(endDate, m_locale);
    m_secondInput = endDate;
  }

  /**
   * Get the masking beginning date of a date entry.
   * @return beginning date string of the entry.
   */  
  public String getDmStartDate() 
  { 
    if(getIsDMDate()) 
      return getFirstInput();
    else
      return "";
  }

  /**
   * Get the masking ending date of a date entry.
   * @return ending date string of the entry.
   */  
  public String getDmEndDate() 
  { 
    return getSecondInput(); 
  }

  /**
   * Use UI user inputs to set beginning and ending dates, 
   * in order to mask data
   * formatted in the format library
   */  
  public void setDMInputsFmtLib() 
  {
      if (!getIsXM())
          return;
      // The choice comes from m_useDate, not from getIsDMDate, so a value set with setUseDate
      // decides even when a datatype is present.
      if (m_useDate.equals("DM_USE_DATE"))
      {
        if  ((m_firstInput != null)  && (m_firstInput.length() > 0))
        {        
            m_startDate = MaskingUtils.parseDate(m_firstInput, m_locale);
        }
        if ((m_secondInput != null)  && (m_secondInput.length() > 0))
        {
            m_endDate = MaskingUtils.parseDate(m_secondInput, m_locale);
        }
        m_fixedString = null;
      }
      else
      {
          // substituting this using a regular expression
          m_firstInput = m_fixedString;
          m_secondInput = null;
          m_startDate = null;
          m_endDate = null;
      }
      if (s_log.isDebugEnabled())
        s_log.debug("setDMInputsFmtLib: firstInput: "+  m_firstInput + ", secondInput: " + m_secondInput);
  }

  /**
   * Use UI user inputs for dates
   * formatted in the java locale
   */  
  private void setDMInputs() 
  {
      if (!getIsXM())
          return;
      if (getIsDMDate())
      {
        if (m_startDate != null)
          m_firstInput = MaskingUtils.parseDate(m_startDate, m_locale);
        if (m_endDate != null)
          m_secondInput = MaskingUtils.parseDate(m_endDate, m_locale);
        m_fixedString = null;
      }
      else
      {
          // substituting this using a regular expression
          m_firstInput = m_fixedString;
          m_secondInput = null;
          m_startDate = null;
          m_endDate = null;
      }
      if (s_log.isDebugEnabled())
        s_log.debug("setDMInputs: firstInput: "+  m_firstInput + ", secondInput: " + m_secondInput);
  }
  
  /**
   * Get the sql expression of a sql expression entry.
   * @return the sql expression of the entry.
   */
  public String getSQLExpr() 
  { 
    if(getIsSQ()) 
      return getFirstInput();
    else
      return null;
  }

  /**
   * Get the fixed string of the entry.
   * For a Regular Expression Mask (CM) this is the replacement string.
   * @return fixed string.
   */  
  public String getFixedString() 
  { 
    // A regular expression entry keeps its replacement in the second input; the types listed first
    // keep their value in the first input.
    if(getIsFS() || getIsSQ() || getIsSH() || (getIsXM() && !getIsDMDate())) 
      return getFirstInput();
    else if (getIsCM())
      return getSecondInput();
    else
      return null;
  }

  /**
   * Get the fixed number of the entry.
   * @return fixed number.
   */  
  public BigDecimal getFixedNumber() 
  { 
    try
    {
      if(getIsFN()) 
        return new BigDecimal(getFirstInput()); 
    }
    catch (Exception e)
    {
      s_log.debug("Exception in getFixedNumber "+e);
    }
    // Any type other than fixed number, or a first input that cannot be parsed, yields zero rather
    // than null.
    return new BigDecimal(0);
  }

  /**
   * Get the owner of the table for table column or substitute entry.
   * @return the owner name of the table.
   */  
  public String getOwner() 
  { 
    if(getIsCC() || getIsSU()) 
      return MaskingUtils.getOwnerString(getFirstInput()); 
    else 
      return null;
  }

  /**
   * Get the table name for table column or substitute entry.
   * @return the name of the table.
   */  
  public String getTableName() 
  { 
    if(getIsCC() || getIsSU()) 
      return MaskingUtils.getTableString(getFirstInput()); 
    else 
      return null; 
  }

  /**
   * Get the column name for table column or substitute entry.
   * @return the name of the column
   */  
  public String getColumnName() 
  { 
    if(getIsCC() || getIsSU()) 
      return getSecondInput(); 
    else 
      return null; 
  }

  /**
   * Is the first LOV button disabled?
   * @return true, if disabled.
   */  
  public boolean getDisableFirstInputLov()
  {
    return !(getIsCC() || getIsSU() || getIsUDF() || getIsPostUDF() || getIsSH());
  }

  /**
   * Is the first LOV button enabled?
   * @return true, if enabled.
   */  
  public boolean getEnableFirstInputLov()
  {
    return !getDisableFirstInputLov();
  }

  /**
   * Is the second LOV button disabled?
   * @return true, if disabled.
   */  
  public boolean getDisableSecondInputLov()
  {
    // When no second input is used this returns false, so "disabled" and "enabled" can both be
    // false at once.
    if(getSecondInputNeeded())
      return !getEnableSecondInputLov();
    else
      return false;
  }

  /**
   * Is the second LOV button enabled?
   * @return true, if enabled.
   */  
  public boolean getEnableSecondInputLov()
  {
    return getIsCC() || getIsSU() || 
           getIsUDF() || getIsPostUDF();
  }

  /**
   * Get the beginning date of this entry.
   * @return the beginning date in java.util.Date format.
   */
  public Date getStartDate()
  {
    return m_startDate;
  }

  /**
   * Get the ending date of this entry.
   * @return the ending date in java.util.Date format.
   */
  public Date getEndDate()
  {
    return m_endDate;
  }

  /**
   * Parse the rule entry and put the inputs into 
   * first input and second input.
   */  
  public void initUIInputs()
  {
    if(getIsRS() || getIsRN() || getIsRD() || getIsSS() || getIsDN()) 
    {
      // String.valueOf turns a null bound into the text "null", which getRuleLow and getRuleHigh
      // later cannot parse and report as null.
      m_firstInput = String.valueOf(m_ruleLow);
      m_secondInput = String.valueOf(m_ruleHigh);
    }
    else if(getIsFS() || getIsSQ() || getIsSH()) 
      m_firstInput = m_fixedString;
    else if(getIsFN()) 
      m_firstInput = String.valueOf(m_fixedNumber) ;
    else if(getIsCC() || getIsSU()) 
    {
      m_firstInput = m_tableName;
      m_secondInput = m_columnName;
    }
    else if(getIsUDF() || getIsPostUDF()) 
      setUdf(m_udf);
    else if(getIsXM()) 
      setDMInputs();
    else if(getIsDT()) 
    {
      m_firstInput = MaskingUtils.parseDate(m_startDate, m_locale);
      m_secondInput = MaskingUtils.parseDate(m_endDate, m_locale);
    }
    else if (getIsCM())
    {
        m_firstInput = m_regularExpression;
        m_secondInput = m_fixedString;
    }
  }

  /**
   * Get description of this rule entry.
   * @return description of this entry.
   */  
  public String getDefinitionDescription()
  {
    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    String formatID = null;
    String desc = null;

    if(getIsAL()) 
      formatID ="ARRAY_LIST_DESC_FMT";
    else if(getIsFS()) 
      formatID ="FIXED_STRING_DESC_FMT";
    else if(getIsFN()) 
      formatID ="FIXED_NUMBER_DESC_FMT";
    else if(getIsUDF()) 
      formatID = "UDF_DESC_FMT";
    else if(getIsPostUDF()) 
      formatID = "UDF_DESC_FMT";
    else if(getIsRD()) 
      formatID = "RANDOM_DIGITS_DESC_FMT";
    else if(getIsRN()) 
      formatID = "RANDOM_NUMBERS_DESC_FMT";
    else if(getIsDN()) 
      formatID = "RANDOM_NUMBERS_DESC_FMT";
    else if(getIsSQ()) 
      formatID ="SQL_EXPRESSION_DESC_FMT";
     // These two checks are plain ifs outside the chain above, so for these types they set the
     // format even though the chain has already finished.
     if (getIsDM())
        formatID = "DETERMINISTIC_MASK_DESC_FMT";
     if (getIsDT())
        formatID = "RANDOM_DATES_DESC_FMT";

    // This second chain runs after the first; each rule type matches one check at most, so no
    // format set above is overwritten.
    if(getIsRS()) 
      formatID ="RANDOM_STRINGS_DESC_FMT";
    else if(getIsCC() || getIsSU()) 
      formatID = "TABLE_COLUMN_DESC_FMT";
    else if(getIsPR()) 
      formatID = "PRESERVE_ORIG_DATA";
    else if(getIsDR()) 
      formatID = "DROP_DATA_ROWS";
    else if(getIsSH()) 
      formatID = "SHUFFLE_DESC_FMT";
    else if(getIsSS()) 
      formatID = "SUBSTRING_DESC_FMT";
    else if(getIsNV()) 
      formatID = "NULL_VALUE";
    else if(getIsTR()) 
      formatID = "TRUNCATE_DATA";
    // A rule type that matches no branch leaves formatID null and the method returns null.
    if (formatID != null)
    {
      String[] insertID = null;
      if(getIsUDF() || getIsPostUDF()) 
      {
        insertID = new String[]{getUdf()};      
      }
      else if(getIsRS()) 
      {
        insertID = new String[]{
          getFirstInput(), 
          getSecondInput(),          
          CMUIUtils.getDisplayString(rb, "LOWER_CASE")
        };
      }
      else if(getSecondInputNeeded())
      {
        insertID = new String[]{getFirstInput(), getSecondInput()};
      }
      else
      {
        insertID = new String[]{getFirstInput()};
      }
      formatID = CMUIUtils.getDisplayString(rb, formatID);   
      desc = MessageFormat.format(formatID, insertID);
    }   
    return desc;
  }

  /**
   * Get the user defined function.
   * @return the fully qualified user defined function.
   */  
  public String getUdf()
  {
    if(m_firstInput == null || "".equals(m_firstInput.trim()))
    {
      return m_secondInput;
    }
    else
    {
      return m_firstInput + "." + m_secondInput;
    }
  }

  /**
   * Set the user defined function.
   * @param udf the fully qualified user defined function.
   */ 
  public void setUdf(String udf)
  {
    // Blank input is ignored, so the existing inputs are kept.
    if(udf == null || "".equals(udf.trim()))
    {
      return;
    }
    
    // Splits at the last dot, so "schema.pkg.func" gives first input "schema.pkg" and second input
    // "func". A single dot, or a leading dot, leaves the first input unchanged and stores the
    // whole text as the function.
    int index = udf.indexOf(".");
    int lastIndex = udf.lastIndexOf(".");

    if(index > 0 && lastIndex >  index)
    {
      m_firstInput = udf.substring(0, lastIndex);
      m_secondInput = udf.substring(lastIndex+1); 
    }
    else
    {
      m_secondInput = udf;
    }
  }

  /**
   * Is this an array list entry?
   * @return true if array list.
   */
  public boolean getIsAL() 
  { 
    return "ARRAY_LIST".equals(m_ruleType); 
  }

  /**
   * Is this a table column entry?
   * @return true if table column.
   */
  public boolean getIsCC() 
  { 
    return "TABLE_COLUMN".equals(m_ruleType); 
  }
  
  /**
   * Is this a substitute entry?
   * @return true if substitute.
   */
  public boolean getIsSU() 
  { 
    return "SUBSTITUTE".equals(m_ruleType); 
  }

  /**
   * Does this entry use a date?
   * @return true if using Date.
   */
  public boolean getUseDT() 
  { 
      // True for random dates, and for deterministic masks that are in date mode.
      return (getIsDT() || getIsDMDate()); 
  }
  
  /**
   * Is this a date entry?
   * @return true if date.
   */
  public boolean getIsDT() 
  { 
    return "RANDOM_DATES".equals(m_ruleType); 
  }

  /**
   * Is this a fixed number entry?
   * @return true if fixed number.
   */
  public boolean getIsFN() 
  { 
    return "FIXED_NUMBER".equals(m_ruleType); 
  }

  /**
   * Is this a fixed string entry?
   * @return true if fixed string.
   */
  public boolean getIsFS() 
  { 
    return "FIXED_STRING".equals(m_ruleType); 
  }

  /**
   * Is this a random digits entry?
   * @return true if random digits.
   */
  public boolean getIsRD() 
  { 
    return "RANDOM_DIGITS".equals(m_ruleType); 
  }

  /**
   * Is this a random numbers entry?
   * @return true if random numbers.
   */
  public boolean getIsRN() 
  { 
    return "RANDOM_NUMBERS".equals(m_ruleType); 
  }

  /**
   * Is this a decimal number entry?
   * @return true if Random Decimal Numbers.
   */
  public boolean getIsDN() 
  { 
    return "RANDOM_DECIMAL_NUMBERS".equals(m_ruleType); 
  }

  /**
   * Is this a SQL Expression?
   * @return true if SQL Expression.
   */
  public boolean getIsSQ() 
  { 
    return "SQL_EXPRESSION".equals(m_ruleType);
  }
  
  /**
   * Is this a deterministic mask?
   * @return true if deterministic.
   */
  public boolean getIsXM() 
  { 
    // Another name for the deterministic mask check, used by the date and regular-expression
    // logic.
    return getIsDM();
  }
  /**
   * Is this a deterministic mask?
   * @return true if deterministic.
   */
  public boolean getIsDM() 
  { 
    return "DETERMINISTIC_MASK".equals(m_ruleType); 
  }
  /**
   * Is this a random strings?
   * @return true if random strings.
   */
  public boolean getIsRS() 
  { 
    return "RANDOM_STRINGS".equals(m_ruleType); 
  }

  /**
   * Is this a user defined function?
   * @return true if user defined function.
   */
  public boolean getIsUDF() 
  { 
    return "USER_DEFINED_FUNCTION".equals(m_ruleType); 
  }

  /**
   * Is this a function applied LAST to replace the value?
   * @return true if last (post) user defined function.
   */
  public boolean getIsPostUDF()
  {
    return "POST_UDF".equals(m_ruleType);
  }
  /**
   * Is this a shuffle?
   * @return true if shuffle.
   */
  public boolean getIsSH()
  {
    return "SHUFFLE".equals(m_ruleType);
  }

  /**
   * Is this a preserve original data?
   * @return true if preserve original data.
   */
  public boolean getIsPR() 
  { 
    return "PRESERVE_ORIG_DATA".equals(m_ruleType); 
  }

  /**
   * Is this a drop row?
   * @return true if drop data rows.
   */
  public boolean getIsDR() 
  { 
    return "DROP_DATA_ROWS".equals(m_ruleType); 
  }

  /**
   * Is this a substring entry?
   * @return true if substring.
   */
  public boolean getIsSS() 
  { 
    return "SUBSTRING".equals(m_ruleType); 
  }

  /**
   * Is this a null value entry?
   * @return true if null value.
   */
  public boolean getIsNV() 
  { 
    return "NULL_VALUE".equals(m_ruleType); 
  }

  /**
   * Is this a truncate data entry?
   * @return true if truncate data.
   */
  public boolean getIsTR() 
  { 
    return "TRUNCATE_DATA".equals(m_ruleType); 
  }

  /**
   * Is this a regular expression entry?
   * @return true if regular expression.
   */
  public boolean getIsCM()
  {
     return "REGULAR_EXPRESSION".equals(m_ruleType);
  }

  /**
   * Initialize the UI strings of this rule entry.
   */
  public void initialize() 
  {
    // if creating format library, skip creating UI since we do not need it.
    if(m_mode == MaskingRule.FMT_LIB)
    {
      return;
    }

    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    String headerID = null;
    String instructionID = null;
    String firstLabelID = null;
    String firstTipID = null;
    String secondTipID = null;
    String secondLabelID = null;

     if(getIsAL())
    {
      headerID = "ARRAY_LIST";
      instructionID = "ARRAY_LIST_INSTRUCTION";
      firstLabelID = "LIST_OF_VALUES";
      firstTipID = "LIST_OF_VALUES_EXAMPLE";
    }
    else if(getIsFS())
    {
      headerID = "FIXED_STRING";
      instructionID = "FIXED_STRING_INSTRUCTION";
      firstLabelID = "FIXED_STRING";
      firstTipID = "FIXED_STRING_EXAMPLE";
    }
    else if(getIsFN())
    {
      headerID = "FIXED_NUMBER";
      instructionID = "FIXED_NUMBER_INSTRUCTION";
      firstLabelID = "FIXED_NUMBER";
      firstTipID = "FIXED_NUMBER_EXAMPLE";
    }
    else if(getIsUDF())
    {
      headerID = "USER_DEFINED_FUNCTION";
      instructionID = "UDF_INSTRUCTION";
      firstLabelID = "PACKAGE_NAME";
      firstTipID = "PACKAGE_EXAMPLE";
      secondTipID = "FUNCTION_EXAMPLE";
      secondLabelID = "FUNCTION_NAME";
    }
    else if(getIsPostUDF())
    {
      headerID = "POST_UDF";
      instructionID = "POST_MASK_SCRIPT_INSTRUCTION";
      firstLabelID = "PACKAGE_NAME";
      firstTipID = "PACKAGE_EXAMPLE";
      secondTipID = "FUNCTION_EXAMPLE";
      secondLabelID = "FUNCTION_NAME";
    }    
    else if(getIsRD())
    {
      headerID = "RANDOM_DIGITS";
      instructionID = "RANDOM_DIGITS_INSTRUCTION";
      firstLabelID = "START_LENGTH";
      secondLabelID = "END_LENGTH";
    }
    else if(getIsRN())
    {
      headerID = "RANDOM_NUMBERS";
      instructionID = "RANDOM_NUMBERS_INSTRUCTION";
      firstLabelID = "START_VALUE";
      secondLabelID = "END_VALUE";
    }
    else if(getIsDN())
    {
      headerID = "RANDOM_DECIMAL_NUMBERS";
      instructionID = "RANDOM_DECIMAL_NUMBERS_INSTRUCTION";
      firstLabelID = "START_VALUE";
      secondLabelID = "END_VALUE";
    }    
    else if(getIsSQ())
    {
      headerID = "SQL_EXPRESSION";
      instructionID = "SQL_EXPRESSION_INSTRUCTION";
      firstLabelID = "SQL_EXPRESSION";
    }
    // deterministic mask can do regular string substitution or date substitution
    else if(getIsDM())
    {
        if (getIsDMDate())
        {
            headerID = "DETERMINISTIC_MASK";
            instructionID = "DETERMINISTIC_MASK_INSTRUCTION";
            firstTipID = "DETERMINISTIC_MASK_EXAMPLE";
            firstLabelID = "START_DATE";
            secondLabelID = "END_DATE";
        }
        else
        {
            headerID = "DETERMINISTIC_MASK";
            instructionID = "DETERMINISTIC_MASK_INSTRUCTION";
            firstTipID = "DETERMINISTIC_MASK_EXAMPLE";
            firstLabelID = "DETERMINISTIC_MASK_PROMPT";
        }
    }

    // The checks from here on are separate ifs; each rule type matches only one, so none
    // overwrites another's IDs.
    if(getIsDT())
    {
      headerID = "RANDOM_DATES";
      instructionID = "RANDOM_DATES_INSTRUCTION";
      firstLabelID = "START_DATE";
      secondLabelID = "END_DATE";
    }
    if(getIsRS())
    {
      headerID = "RANDOM_STRINGS";
      instructionID = "RANDOM_STRINGS_INSTRUCTION";
      firstLabelID = "START_LENGTH";
      secondLabelID = "END_LENGTH";
    }
    if(getIsCC())
    {
      headerID = "TABLE_COLUMN";
      instructionID = "TABLE_COLUMN_INSTRUCTION";
      firstLabelID = "TAB_NAME";
      firstTipID = "SELECT_TABLE_EXAMPLE";
      secondLabelID = "COLUMN_NAME";
    }
    if(getIsSU())
    {
      headerID = "SUBSTITUTE";
      instructionID = "SUBSTITUTE_INSTRUCTION";
      firstLabelID = "TAB_NAME";
      firstTipID = "SELECT_TABLE_EXAMPLE";
      secondLabelID = "COLUMN_NAME";
    }

    if(getIsSS())
    {
      headerID = "SUBSTRING";
      instructionID = "SUBSTRING_INSTRUCTION";
      firstLabelID = "START_POSITION";
      secondLabelID = "LENGTH";
    }

    if(getIsSH())
    {
      headerID = "SHUFFLE";
      instructionID = "SHUFFLE_INSTRUCTION";
      firstLabelID = "GROUPING_COLUMNS";
    }
    
    if (getIsCM())
    {
      headerID = "CLOB_MASKING";
      instructionID = "CLOB_MASKING";
      firstLabelID = "REGULAR_EXPRESSION";
      secondLabelID = "REPLACE_STRING";
    }
     
    // A rule type with no matching branch passes null IDs here.
    m_headerString = CMUIUtils.getDisplayString(rb, headerID);
    m_instructionString = CMUIUtils.getDisplayString(rb, instructionID);
    m_firstInputLabel = CMUIUtils.getDisplayString(rb, firstLabelID);
    if(firstTipID != null)
      m_firstInputTip = CMUIUtils.getDisplayString(rb, firstTipID);
    if(secondTipID != null)
      m_secondInputTip = CMUIUtils.getDisplayString(rb, secondTipID);
    // A type with only one input leaves the second label as "", not null.
    if(secondLabelID != null) 
      m_secondInputLabel = CMUIUtils.getDisplayString(rb, secondLabelID);
  }

  /**
   * Use second input or not?
   * @return true if second required
   */  
  public boolean getDMSecondInputNeeded()
  {
      return getIsDMDate();
  }
  /**
   * Should the second input field be used?
   * @return true if enabled.
   */  
  public boolean getSecondInputNeeded()
  {
    return getIsRD() || getIsRN() || getIsRS() || getIsDN() || getIsDT() || 
           getIsCC() || getIsSU() || getIsSS() || getIsUDF() || getIsPostUDF() || getIsCM() || getDMSecondInputNeeded();
  }

  /**
   * Get the header string of this entry.
   * @return header string.
   */  
  public String getHeaderString() 
  { 
    return m_headerString; 
  }

  /**
   * Get the locale.
   * @return locale.
   */  
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Get the instruction string of this entry.
   * @return instruction string.
   */  
  public String getInstructionString() 
  { 
    return m_instructionString; 
  }

  /**
   * Get the label of the first input field.
   * @return first input label.
   */  
  public String getFirstInputLabel() 
  { 
    return m_firstInputLabel; 
  }
  
  /**
   * Get the value of the first input field.
   * @return first input.
   */  
  public String getFirstInput() 
  { 
    return m_firstInput;
  }
  public void setFirstInput(String firstInput)
  { 
    // The raw text is always kept for display; only the fields for the current rule type are
    // updated from it.
    m_firstInput = firstInput;
    if(getIsDT())
      m_startDate = MaskingUtils.parseDate(firstInput, m_locale);      
    else if(getIsXM())
    {
        if (getIsDMDate())
        {
          m_startDate = MaskingUtils.parseDate(firstInput, m_locale);      
        }
        else
            m_fixedString = firstInput;
    }
    else if (getIsSQ())
        m_fixedString = firstInput;
    else if(getIsDN()) 
    {
      // Text that cannot be parsed leaves the previous lower bound in place.
      try
      {
        m_ruleLow = new BigDecimal(firstInput);
      }
      catch (NumberFormatException nfe)
      {
      }
    }
    else if (getIsSH())
    {
      // Shuffle entries keep the trimmed grouping columns, and null becomes "".
      if(firstInput == null) 
        m_fixedString = "";
      else 
        m_fixedString = firstInput.trim();
    }
    else if (getIsCM())
    {
      // An empty regular expression stands for a null input so later code can read the field
      // without a null check.
      if(firstInput == null) 
        m_regularExpression = "";
      else 
        m_regularExpression = firstInput.trim();
    }
    // This message is shared with setSecondInput and prints the second input, not the first.
    if (s_log.isDebugEnabled())
      s_log.debug("setSecondInput rule type "+getDisplayRuleType(m_ruleType)+"s secondInput is "+m_secondInput);
  }

  /**
   * Get the tip string of the first input field.
   * @return the tip string of the first input.
   */  
  public String getFirstInputTip() 
  { 
    return m_firstInputTip; 
  }

  /**
   * Get the label string of the second input field.
   * @return the label of the second input.
   */  
  public String getSecondInputLabel() 
  { 
    return m_secondInputLabel; 
  }

  /**
   * Get the value of the second input field.
   * @return second input.
   */  
  public String getSecondInput() 
  { 
    return m_secondInput;
  }

  public void setSecondInput(String secondInput)
  {
    m_secondInput = secondInput;
    if(getIsDT())
      m_endDate = MaskingUtils.parseDate(secondInput, m_locale);
    else if(getIsXM()) 
    {
        if (getIsDMDate())
        {
          m_endDate = MaskingUtils.parseDate(secondInput, m_locale);
        }
    }
    else if(getIsDN()) 
    {
      try
      {
        m_ruleHigh = new BigDecimal(secondInput);
      }
      catch (NumberFormatException nfe)
      {
      }
    }
    else if(getIsCM())
    {
      if(secondInput == null)
        m_fixedString = "";
      else
        m_fixedString = secondInput.trim();
    }
    if (s_log.isDebugEnabled())
      s_log.debug("setSecondInput rule type "+getDisplayRuleType(m_ruleType)+"s secondInput is "+m_secondInput);
  }

  /**
   * Get the tip string of the second input.
   * @return second input's tip string.
   */  
  public String getSecondInputTip() 
  { 
    return m_secondInputTip; 
  }

  /**
   * Get the subset sequence of this rule.
   * @return the subset sequence of this rule entry.
   */  
  public String getSubsetSequence() 
  { 
    return m_subsetSequence; 
  }

  /**
   * Set the subset sequence of this rule.
   * @param subsetSequence subset sequence to be set.
   */  
  public void setSubsetSequence(String subsetSequence) 
  { 
    // A null is ignored, so the sequence is never null after the default of "1".
    if(subsetSequence != null)
      m_subsetSequence = subsetSequence; 
  }

  /**
   * Get a clone of this entry.
   * @return a cloned copy.
   */  
  @Override
  public Object clone()
  {
    // Rebuilds through the full constructor rather than Object.clone, so the copy gets its own
    // Date objects; that constructor does not call initialize(), so the header, instruction, label
    // and tip strings and the mode stay at their defaults in the copy.
    return new MaskingRuleEntry(
      m_ruleType, m_ruleOption, m_ruleLow, m_ruleHigh, m_startDate, 
      m_endDate, m_fixedString, m_fixedNumber, m_tableName, m_columnName, 
      m_udf, m_ruleDescription, m_locale, m_firstInput, m_secondInput, 
      m_subsetSequence, m_datatype);
  }

  /**
   * Get the display rule type string from the masking rule type.
   * @return the display rule type string.
   */  
  public static final String getDisplayRuleType(String type)
  {
    // Maps a short code to a display name; getMaskingRuleType is the exact inverse and the two
    // tables must stay in step.
    if("AL".equals(type)) return "ARRAY_LIST";
    if("CC".equals(type)) return "TABLE_COLUMN";
    if("SU".equals(type)) return "SUBSTITUTE";
    if("FN".equals(type)) return "FIXED_NUMBER";
    if("FS".equals(type)) return "FIXED_STRING";
    if("RD".equals(type)) return "RANDOM_DIGITS";
    if("RN".equals(type)) return "RANDOM_NUMBERS";
    if("DN".equals(type)) return "RANDOM_DECIMAL_NUMBERS";
    if("SQ".equals(type)) return "SQL_EXPRESSION";
    if("DM".equals(type)) return "DETERMINISTIC_MASK";
    if("RS".equals(type)) return "RANDOM_STRINGS";
    if("DT".equals(type)) return "RANDOM_DATES";
    if("UF".equals(type)) return "USER_DEFINED_FUNCTION";
    if("UT".equals(type)) return "POST_UDF";
    if("SH".equals(type)) return "SHUFFLE";
    if("PR".equals(type)) return "PRESERVE_ORIG_DATA";
    if("DR".equals(type)) return "DROP_DATA_ROWS";
    if("SS".equals(type)) return "SUBSTRING";
    if("NV".equals(type)) return "NULL_VALUE";
    if("TR".equals(type)) return "TRUNCATE_DATA";
    if("CM".equals(type)) return "REGULAR_EXPRESSION";
    return null;
  }

  /**
   * Convert the display rule type to real rule type.
   * @param type display rule type.
   * @return masking rule type.
   */
  public static final String getMaskingRuleType(String type)
  {
    if("ARRAY_LIST".equals(type)) return "AL";
    if("TABLE_COLUMN".equals(type)) return "CC";
    if("SUBSTITUTE".equals(type)) return "SU";
    if("FIXED_NUMBER".equals(type)) return "FN";
    if("FIXED_STRING".equals(type)) return "FS";
    if("RANDOM_DIGITS".equals(type)) return "RD";
    if("RANDOM_NUMBERS".equals(type)) return "RN";
    if("RANDOM_DECIMAL_NUMBERS".equals(type)) return "DN";
    if("SQL_EXPRESSION".equals(type)) return "SQ";
    if("DETERMINISTIC_MASK".equals(type)) return "DM";
    if("RANDOM_STRINGS".equals(type)) return "RS";
    if("RANDOM_DATES".equals(type)) return "DT";
    if("USER_DEFINED_FUNCTION".equals(type)) return "UF";
    if("POST_UDF".equals(type)) return "UT";
    if("SHUFFLE".equals(type)) return "SH";
    if("PRESERVE_ORIG_DATA".equals(type)) return "PR";
    if("DROP_DATA_ROWS".equals(type)) return "DR";
    if("SUBSTRING".equals(type)) return "SS";
    if("NULL_VALUE".equals(type)) return "NV";
    if("TRUNCATE_DATA".equals(type)) return "TR";
    if("REGULAR_EXPRESSION".equals(type)) return "CM";
    return null;
  }

  /**
   * create a rule entry.
   */  
  static MaskingRuleEntry createOneUIRuleEntry(String ruleType, 
                                               String ruleOption,
                                               BigDecimal ruleLow,
                                               BigDecimal ruleHigh,
                                               Date startDate,
                                               Date endDate,
                                               String fixedString,
                                               BigDecimal fixedNumber,
                                               String owner,
                                               String table,
                                               String column,
                                               String udf,
                                               Locale locale,
                                               String datatype)
  {
    // The stored rule type arrives as a short code and is turned into the display name that every
    // getIsXX check compares against; an unknown code becomes null.
    ruleType = getDisplayRuleType(ruleType);
    // Owner and table are joined as "owner.table" and passed in the table-name slot, which
    // initUIInputs copies into the first input; getOwner and getTableName split it back out. A
    // null owner yields the text "null." in front of the table.
    MaskingRuleEntry ruleEntry = new MaskingRuleEntry(
      ruleType, ruleOption, ruleLow, ruleHigh, startDate, endDate, 
      fixedString, fixedNumber, owner + "." + table, column, udf, null, 
      locale, null, null, "1", datatype);
    // The full constructor only stores raw values, so the UI inputs must be derived here before
    // the entry is shown.
    ruleEntry.initUIInputs();
    return ruleEntry;
  }

  /**
   * Get the RuleDefinition information in the entry.
   * @param node the node to be updated.
   */  
  public void setInputData(DictionaryData node)
  {
    // Rule types that take no parameters put nothing in the node.
    if(isNonParameterEntryType(m_ruleType))
    {
      return;
    }

    // The first input is always present in the node, as "" when unset; the second is left out when
    // null.
    if(getFirstInput() != null)
      node.put("firstInput", getFirstInput());
    else
      node.put("firstInput", "");
    if(getSecondInput() != null)
      node.put("secondInput", getSecondInput());
    // Format-library entries have no initialized UI strings, so only the values are published.
    if(m_mode != MaskingRule.FMT_LIB)
    {
      node.put("disableFirstInputLov", String.valueOf(getDisableFirstInputLov()));
      node.put("enableFirstInputLov", String.valueOf(getEnableFirstInputLov()));
      node.put("firstInputLabel", getFirstInputLabel());
      node.put("secondInputNeeded", String.valueOf(getSecondInputNeeded()));
      node.put("enableSecondInputLov", String.valueOf(getEnableSecondInputLov()));
      node.put("disableSecondInputLov", String.valueOf(getDisableSecondInputLov()));
      if(getSecondInputLabel() != null)
        node.put("secondInputLabel", getSecondInputLabel());
      node.put("useDT", String.valueOf(getUseDT()));
      node.put("isDT", String.valueOf(getIsDT()));
      node.put("isCC", String.valueOf(getIsCC()));
      node.put("isSU", String.valueOf(getIsSU()));
      node.put("isUDF", String.valueOf(getIsUDF()));
      node.put("isSQ", String.valueOf(getIsSQ()));
      node.put("isXM", String.valueOf(getIsXM()));
    }
  }

  /**
   * Is this a non-parameter entry type?
   * @return true if non-parameter entry.
   */
  public static boolean isNonParameterEntryType(String ruleType)
  {
    // "BLANK_ENTRY" has no code in getDisplayRuleType or getMaskingRuleType; it only appears in
    // these two checks.
    return "DROP_DATA_ROWS".equals(ruleType) ||
      "NULL_VALUE".equals(ruleType) ||
      "PRESERVE_ORIG_DATA".equals(ruleType)  || 
      "TRUNCATE_DATA".equals(ruleType) || 
      "BLANK_ENTRY".equals(ruleType);
  }

  /**
   * Is this a blank entry?
   * @return true if blank entry.
   */  
  public boolean getIsBlank()
  {
    return "BLANK_ENTRY".equals(m_ruleType); 
  }

  /**
   *  Used to debug this object
   */  
  public void dumpMaskingRuleEntry()
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug(" ********** Begin MaskingRuleEntry ***********");
      s_log.debug("  m_tableName=" + m_tableName);
      s_log.debug(" m_columnName=" + m_columnName);
      s_log.debug("   m_ruleType=" + m_ruleType);
      s_log.debug(" m_ruleOption=" + m_ruleOption);
      s_log.debug("    m_ruleLow=" + m_ruleLow);
      s_log.debug("   m_ruleHigh=" + m_ruleHigh);
      s_log.debug("  m_startDate=" + m_startDate);
      s_log.debug("    m_endDate=" + m_endDate);
      s_log.debug("m_fixedString=" + m_fixedString);
      s_log.debug("m_fixedNumber=" + m_fixedNumber);
      s_log.debug("        m_udf=" + m_udf);
      s_log.debug("m_ruleDescription=" + m_ruleDescription);
      s_log.debug("     m_firstInput=" + m_firstInput);
      s_log.debug("    m_secondInput=" + m_secondInput);
      s_log.debug(" ********** End MaskingRuleEntry ***********");
    }
  } 

  /**
   * Set the regular expression.
   * @param regularExpression regular expression to be set.
   */ 
  public void setRegularExpression(String regularExpression)
  {
      this.m_regularExpression = regularExpression;
  }

  /**
   * Get the regular expression of this entry.
   * @return the regular expression.
   */ 
  public String getRegularExpression()
  {
      if (getIsCM())
          return this.m_regularExpression;
      else
          return null;
      
  }
}
