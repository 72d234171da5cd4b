package oracle.sysman.emo.trb.eng;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * One masking rule entry, filled either from a result set row or from another entry, with its
 * numeric type code and field length derived from the rule type string.
 */
public class TREngRuleEntry
{
  private static final Category s_log = Category.getInstance("emo.trb.eng");

  public int      m_entryOrder;                   // Entry order
  public String   m_ruleType;                     // Rule Type code
  public String   m_ruleOption;                   // Rule option
  public BigDecimal m_ruleLow;                    // Lower bound of rule
  public BigDecimal m_ruleHigh;                   // Upper bound of rule
  public long     m_ruleLowLen;                   // Length of Lower bound of rule
  public long     m_ruleHighLen;                  // Length of Upper bound of rule
  public Timestamp m_startDate;                   // Starting date (for date rules)
  public Timestamp m_endDate;                     // Ending date (for date rules)
  public double   m_numDays;                      // Number of day (for date rules)
  public String   m_fixedString;                  // Fixed String (for string rules)
  public BigDecimal m_fixedNumber;                // Fixed Number (for number rules)
  public String   m_tableSchema;                  // Table schema name for column
  public String   m_tableName;                    // Table Name
  public String   m_columnName;                   // Column name
  public String   m_udfName;                      // User Define Function name
  public String[] m_sqlStrings = null;            // Array of SQL strings
  public String[] m_aryitems = null;              // Array of conditional item strings
  public String   m_regularExpression;            // Regular expression
  public int      m_ruleTypeId;                   // Rule type numeric value
  public long     m_fieldLength;                  // Field length of this rule
  public String[] m_formatMap;                    // Format map string for format mask rule
  public boolean  m_isDate;                       // isDate used format masking
  public int      m_substrBeginPos;               // Begin position for substr used in deterministic masking
  public BigInteger m_maxValue;                   // Max value used in FORMAT MASK
  
  // Constants for rule types
  public static final int RS = 0;
  public static final int RN = 1;
  public static final int FS = 2;
  public static final int FN = 3;
  public static final int AL = 4;
  public static final int CC = 5;
  public static final int UF = 6;
  public static final int RD = 7;
  public static final int DT = 8;
  public static final int UT = 9;
  public static final int SH = 10;
  public static final int SS = 11;
  public static final int DR = 12;
  public static final int PR = 13;
  public static final int NV = 14;
  public static final int TR = 15;
  public static final int SU = 16;
  public static final int DN = 17;
  public static final int SQ = 18;
  public static final int DM = 19;
  public static final int CM = 20;

  // Constants for rule type names
  public static final String DM_RS = "RS";
  public static final String DM_RN = "RN";
  public static final String DM_FS = "FS";
  public static final String DM_FN = "FN";
  public static final String DM_AL = "AL";
  public static final String DM_CC = "CC";
  public static final String DM_SU = "SU";
  public static final String DM_UF = "UF";
  public static final String DM_RD = "RD";
  public static final String DM_DT = "DT";
  public static final String DM_UT = "UT";
  public static final String DM_SH = "SH";
  public static final String DM_SS = "SS";
  public static final String DM_DR = "DR";
  public static final String DM_PR = "PR";
  public static final String DM_NV = "NV";
  public static final String DM_TR = "TR";
  public static final String DM_DN = "DN";
  public static final String DM_SQ = "SQ";
  public static final String DM_FL = "FL";
  public static final String DM_DM = "DM";
  public static final String DM_CM = "CM";
  public static final String SQ_ORIG_VALUE = "OV";
  public static final String SQ_MASK_VALUE = "MV";

  /**
   * Default constructor
   */
  public TREngRuleEntry()
  {
  }

   /**
    * Copy constructor, initialize from pre-existing TREngRuleEntry
    * @param   re                  a pre-existing TREngRuleEntry
    */
   public TREngRuleEntry( TREngRuleEntry re )
   {
     // The fields passed here are copied; the SQL strings, format map and other masking state that
     // initialize resets are then taken from the source entry.
     initialize(re.m_entryOrder,re.m_ruleType,re.m_ruleOption,
                re.m_ruleLow,re.m_ruleHigh,
                re.m_fixedString,re.m_fixedNumber,
                re.m_tableSchema,re.m_tableName,
                re.m_columnName,
                re.m_udfName,
                re.m_startDate,re.m_endDate,re.m_aryitems,
                re.m_regularExpression );
     this.m_sqlStrings = re.m_sqlStrings;
     this.m_formatMap = re.m_formatMap;
     this.m_isDate = re.m_isDate;
     this.m_substrBeginPos = re.m_substrBeginPos;
     this.m_maxValue = re.m_maxValue;
     this.m_fieldLength = re.m_fieldLength;
   }

   /**
    * Construct and initialize from ResultSet
    * @param   rs                  result set holding the rule columns
    */
  public TREngRuleEntry( ResultSet rs )
    throws SQLException
  {
    // Columns are read by position, so the query feeding this constructor must select exactly
    // these thirteen columns in this order.
    int i = 0;

    int         entryOrder    = rs.getInt           (++i);
    String      ruleType      = rs.getString        (++i);
    String      ruleOption    = rs.getString        (++i);
    BigDecimal  ruleLow       = rs.getBigDecimal    (++i);
    BigDecimal  ruleHigh      = rs.getBigDecimal    (++i);
    String      fixedString   = rs.getString        (++i);
    BigDecimal  fixedNumber   = rs.getBigDecimal    (++i);
    String      tableSchema   = rs.getString        (++i);
    String      tableName     = rs.getString        (++i);
    String      columnName    = rs.getString        (++i);
    String      udfName       = rs.getString        (++i);
    Timestamp   startDate     = rs.getTimestamp     (++i);
    Timestamp   endDate       = rs.getTimestamp     (++i);

    // The result set carries no conditional items or regular expression, so both are left null.
    initialize(entryOrder,ruleType,ruleOption,ruleLow,ruleHigh,
               fixedString,fixedNumber,tableSchema,tableName,columnName,
               udfName,startDate,endDate);
  }
/**
 * Initialize
 * @param   entryOrder          entry order number
 * @param   ruleType            TRB rule_Type - RS,RN,FS,FN,RD,DT,AL,CC,SU,UF
 * @param   ruleOption          rule option
 * @param   ruleLow             Low range number
 * @param   ruleHigh            High range number
 * @param   fixedString         Fixed output string
 * @param   fixedNumber         Fixed output number (integer)
 * @param   tableSchema         Schema name of table
 * @param   tableName           Name of table for column's rule
 * @param   columnName          Name of column within table
 * @param   udfName             Name of User Define Function to use
 * @param   startDate           start of date range
 * @param   endDate             end of date range
 */
  public void initialize(int entryOrder,String ruleType,String ruleOption,
                              BigDecimal ruleLow,BigDecimal ruleHigh,
                              String fixedString,BigDecimal fixedNumber,
                              String tableSchema,String tableName,String columnName,
                              String udfName,
                              Timestamp startDate,Timestamp endDate )
  {

    // The cast picks the overload taking a String array, because a bare null would be ambiguous
    // between the overloads.
    initialize(entryOrder,ruleType,ruleOption,
               ruleLow,ruleHigh,
               fixedString,fixedNumber,
               tableSchema,tableName,columnName,
               udfName,
               startDate,endDate,
               (String[])null,
               null);
 }
 /**
  * Initialize
  * @param   entryOrder          entry order number
  * @param   ruleType            TRB rule_Type - RS,RN,FS,FN,RD,DT,AL,CC,SU,UF
  * @param   ruleOption          rule option
  * @param   ruleLow             Low range number
  * @param   ruleHigh            High range number
  * @param   fixedString         Fixed output string
  * @param   fixedNumber         Fixed output number (integer)
  * @param   tableSchema         Schema name of table
  * @param   tableName           Name of table for column's rule
  * @param   columnName          Name of column within table
  * @param   udfName             Name of User Define Function to use
  * @param   startDate           start of date range
  * @param   endDate             end of date range
  * @param   aryitems            array of strings of conditional items
  */
  public void initialize(int entryOrder,String ruleType,String ruleOption,
                              BigDecimal ruleLow,BigDecimal ruleHigh,
                              String fixedString,BigDecimal fixedNumber,
                              String tableSchema,String tableName,String columnName,
                              String udfName,
                              Timestamp startDate,Timestamp endDate,
                              String[] aryitems )
  {
    initialize(entryOrder,ruleType,ruleOption,
               ruleLow,ruleHigh,
               fixedString,fixedNumber,
               tableSchema,tableName,columnName,
               udfName,
               startDate,endDate,
               aryitems,
               null);
  }

 /**
  * Initialize
  * @param   entryOrder          entry order number
  * @param   ruleType            TRB rule_Type - RS,RN,FS,FN,RD,DT,AL,CC,SU,UF
  * @param   ruleOption          rule option
  * @param   ruleLow             Low range number
  * @param   ruleHigh            High range number
  * @param   fixedString         Fixed output string
  * @param   fixedNumber         Fixed output number (integer)
  * @param   tableSchema         Schema name of table
  * @param   tableName           Name of table for column's rule
  * @param   columnName          Name of column within table
  * @param   udfName             Name of User Define Function to use
  * @param   startDate           start of date range
  * @param   endDate             end of date range
  * @param   aryitems            array of strings of conditional items
  * @param   regExp              regular expression
  */
  public void initialize(int entryOrder,String ruleType,String ruleOption,
                              BigDecimal ruleLow,BigDecimal ruleHigh,
                              String fixedString,BigDecimal fixedNumber,
                              String tableSchema,String tableName,String columnName,
                              String udfName,
                              Timestamp startDate,Timestamp endDate,
                              String[] aryitems, String regExp)
  {
    this.m_entryOrder = entryOrder;
    this.m_ruleType = ruleType;
    this.m_ruleOption = ruleOption;

    // Missing bounds become zero, so the later length and field length arithmetic never sees a
    // null bound.
    this.m_ruleLow = ( ruleLow == null ? BigDecimal.ZERO : ruleLow);
    this.m_ruleHigh = ( ruleHigh == null ? BigDecimal.ZERO : ruleHigh);


    // Both bounds are non-null after the lines above, so the null branch is never taken; the
    // length counts the decimal string, for example 12.50 gives 5 and -3 gives 2.
    this.m_ruleLowLen =  (m_ruleLow == null ? 0 : String.valueOf(m_ruleLow).length() );
    this.m_ruleHighLen = ( m_ruleHigh == null ? 0 : String.valueOf(m_ruleHigh).length() );

    this.m_fixedString = fixedString;
    this.m_fixedNumber = fixedNumber;

    this.m_tableSchema = tableSchema;
    this.m_tableName = tableName;
    this.m_columnName = columnName;
    this.m_udfName = udfName;
    this.m_startDate = startDate;
    this.m_endDate = endDate;
    this.m_numDays = 0;

    if ( endDate != null && startDate != null )
      this.m_numDays = ( ((endDate.getTime() - startDate.getTime())/1000)/60/60/24 );

    this.m_aryitems = aryitems;

    // Deterministic masking state starts empty; genDMSubstrBeginPos and setDMFormatInputs fill it
    // in later.
    this.m_substrBeginPos = 0;

    this.m_formatMap = null;
    this.m_isDate = false;
    this.m_substrBeginPos = 0;
    this.m_maxValue = new BigInteger( "0" );

    this.m_regularExpression = regExp;

    // Must stay last, since it reads the type string and the bounds assigned above.
    setRuleType();
  }
  /**
   *  Figure out rule type and set field length
   */
  public void setRuleType()
  {
    m_fieldLength = 0;
    if      ( this.m_ruleType.compareToIgnoreCase(DM_RS) == 0 ) // RS
    {
      this.m_ruleTypeId = RS;
      // For RS the upper bound is itself the field length, with any fraction dropped.
      m_fieldLength = m_ruleHigh.longValue();
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_RN) == 0 ) // RN
    {
      this.m_ruleTypeId = RN;
      // For RN the length is the number of characters in the width of the range; for example, low
      // 100 and high 999 give 899, so 3. A negative width counts its minus sign.
      m_fieldLength = String.valueOf(m_ruleHigh.longValue() - m_ruleLow.longValue()).length();
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_DN) == 0 ) // DN Deterministic Number
    {
      this.m_ruleTypeId = DN;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_SQ) == 0 ) // SQ execute SQL
    {
      this.m_ruleTypeId = SQ;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_RD) == 0 ) // RD Date
    {
      this.m_ruleTypeId = RD;
      // RD also takes the upper bound as its field length.
      m_fieldLength = m_ruleHigh.longValue();
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_DT) == 0 ) // DT
    {
      this.m_ruleTypeId = DT;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_FS) == 0 ) // FS
    {
      this.m_ruleTypeId = FS;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_FN) == 0 ) // FN
    {
      this.m_ruleTypeId = FN;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_AL) == 0 ) // AL Align
    {
      this.m_ruleTypeId = AL;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_CC) == 0 ) // CC Compress by Character
    {
      this.m_ruleTypeId = CC;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_SU) == 0 ) // SU Substitution
    {
      this.m_ruleTypeId = SU;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_UF) == 0 ) // UF User Define Function
    {
      this.m_ruleTypeId = UF;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_UT) == 0 ) // UT User Define temp table
    {
      this.m_ruleTypeId = UT;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_SH) == 0 ) // SH Shuffle
    {
      this.m_ruleTypeId = SH;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_PR) == 0 ) // PR Primary Key Shuffle
    {
      this.m_ruleTypeId = PR;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_DR) == 0 ) // DR Dependent Key Shuffle
    {
      this.m_ruleTypeId = DR;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_SS) == 0 ) // SS Store Substitution
    {
      // Because DR and PR are matched above, these two later branches can never be reached.
      this.m_ruleTypeId = SS;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_DR) == 0 ) // DR Dependent Key Shuffle
    {
      this.m_ruleTypeId = DR;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_PR) == 0 ) // PR Primary Key Shuffle
    {
      this.m_ruleTypeId = PR;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_NV) == 0 ) // NV Nullify
    {
      this.m_ruleTypeId = NV;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_TR) == 0 ) // TR Truncate
    {
      this.m_ruleTypeId = TR;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_DM) == 0 ) // DM deterministic masking
    {
      this.m_ruleTypeId = DM;
    }
    else if ( this.m_ruleType.compareToIgnoreCase(DM_CM) == 0 ) // CM regular expression
    {
      this.m_ruleTypeId = CM;
    }
    
  }

  /**
   *  Dump this TREngRuleEntry using s_log.debug
   */
  public void dumpTREngRuleEntry()
  {
    // The guard avoids building the debug strings when debug logging is off.
    if ( s_log.isEnabledFor(Priority.DEBUG) )
    {
      s_log.debug(" ********** Begin TREngRuleEntry ***********");
      s_log.debug("m_tableSchema=" + m_tableSchema);
      s_log.debug("  m_tableName=" + m_tableName);
      s_log.debug(" m_columnName=" + m_columnName);
      s_log.debug(" m_entryOrder=" + m_entryOrder);
      s_log.debug("   m_ruleType=" + m_ruleType);
      s_log.debug(" m_ruleOption=" + m_ruleOption);
      s_log.debug("    m_ruleLow=" + m_ruleLow);
      s_log.debug("   m_ruleHigh=" + m_ruleHigh);
      s_log.debug(" m_ruleLowLen=" + m_ruleLowLen);
      s_log.debug("m_ruleHighLen=" + m_ruleHighLen);
      s_log.debug("  m_startDate=" + m_startDate);
      s_log.debug("    m_endDate=" + m_endDate);
      s_log.debug("    m_numDays=" + m_numDays);
      s_log.debug("m_fixedString=" + m_fixedString);
      s_log.debug("m_fixedNumber=" + m_fixedNumber);
      s_log.debug("    m_udfName=" + m_udfName);
      s_log.debug(" m_ruleTypeId=" + m_ruleTypeId);
      s_log.debug("m_fieldLength=" + m_fieldLength);

      // The null check is part of the loop condition, so a null array logs nothing.
      for ( int i = 0;m_sqlStrings != null && i < m_sqlStrings.length; i++ )
        s_log.debug("m_sqlStrings[" + i + "]=" + m_sqlStrings[i]);

      for ( int i = 0;m_aryitems != null && i < m_aryitems.length; i++ )
        s_log.debug("m_aryitems[" + i + "]=" + m_aryitems[i]);

      s_log.debug(" ********** End TREngRuleEntry ***********");
    }
}

} // end of class TREngRuleEntry
