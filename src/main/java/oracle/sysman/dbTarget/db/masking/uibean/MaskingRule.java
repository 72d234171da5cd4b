package oracle.sysman.dbTarget.db.masking.uibean;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngRegexpParser;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;

import org.apache.log4j.Category;

/**
 * MaskingRule - Definition class for Masking Rules, one per column.
 * Can have multiple Subsets, each one with zero or more MaskingRuleEntry objects.
 * Also has methods for setting/updating/resetting the rule objects; should not be directly
 * accessed from JSPs.
 *
 * This class holds add/remove methods that handle all the Tree chicanery:
 *   Once you get past this logic, the rest of this class is just glue.
 * 
 * @see MaskingRuleEntry
 */
public class MaskingRule implements Cloneable
{

  static public int CREATE = 0;
  static public int CREATE_LIKE = 1;
  static public int EDIT = 2;
  static public int VIEW = 3;
  static public int FMT_LIB = 4;

  static public String DEFAULT_CONDITION = "1=1";
  
  /** Fully qualified (owner.table) name of the table holding the column. */
  protected String m_tableName;

  /** Column Name as exists in Target Database */
  protected String m_columnName;

  /** SQL String Datatype representation as was mined from Target Database. */
  protected String m_dataType;

  /** Repository globally-unique identifier for this Rule, given by the Repository. */
  protected String m_ruleGuid;

  /** Number of distinct values of the column. */
  protected int m_distValue;

  /** Locale */
  protected Locale m_locale;

  /** Rule Types allowed for this column. */
  protected GenDataObjectList m_ruleTypes;
  /** Post Processing UDF, could be null. */
  protected String m_postUDFName;
  /** Rule or ScriptTemplate  */
  protected String m_ruleTemplate;
  /**
   * New sample strings.
   * Initialized in the constructor to the "not generated" text.
   * The showSample handler copies in the new sample generated text.
   */
  protected String m_newSample = "NOT_GENERATED";
  protected String m_newSample2 = "NOT_GENERATED";
  protected String m_newSample3 = "NOT_GENERATED";
  protected String m_newSample4 = "NOT_GENERATED";
  protected String m_newSample5 = "NOT_GENERATED";

  /** user action URL for onChangeRuleTypeCombo. */
  protected String m_onChangeDest;

  /** Currently selected Rule Type. */
  protected String m_selectedRuleType = "ARRAY_LIST";

  /** This flag controls whether the view is writable or not. */
  protected int m_mode = CREATE;

  /** Rule Entry Table */
  protected RenderingItemList m_ruleEntries;
  /** Header items. */
  protected GenDataObjectList m_ruleEntriesHeaders;
  /** The list of all possible format definitions. */
  protected GenDataObjectList m_ruleEntriesFormats;

  /**
   * The number of rule entries added so far, for re-creating the table.
   * This value may be bigger than the number of MaskingRuleEntry objects in the m_ruleEntries table. 
   */
  protected int m_ruleEntriesValue = 1;

  /** remove handler for rule entries. */
  protected String m_removeRuleRowDest;
  /** edit handler for rule entries. */
  protected String m_editRuleRowDest;

  /** path for the image of the remove icon. */
  protected String m_removeRuleIconSource;
  /** path for the image of the edit icon. */
  protected String m_editRuleIconSource;

  /** cached version of the resource bundle */
  protected ResourceBundle m_rb;
  
  /** The Log4J logger. */
  private static Category s_log = 
    Category.getInstance(MaskingRule.class);

  /** Truncate PrintedFormat masked samples to this certain number of characters. (369) */
  static final int MAX_SAMPLE_LENGTH =  369;

  /**
    * list of Subsets.
    * The wrapping scheme is this: innermost, a list of zero or more RuleEntry;
    * next outward, one structure which has a condition, plus a pointer to a list RuleEntry.
    */
  protected GenDataObjectList m_subsets;
  
  /** Currently selected subset number, base 1. */
  protected String m_selectedSubset = "1";
  static final String SUBSET = "subset";
  static final String CCLAUSE = "cclause";
  static final String POSTPROC = "postproc";
  static final String DCONDITION = "default_condition";
  public static final String KEY_CONDITION = "cclause";
  public static final String KEY_SELECTABLE = "selectable";
  public static final String KEY_CCLAUSE_NODE = "cclauseNode";
  public static final String KEY_REMOVABLE = "removable";
  public static final String KEY_MASKING_RULE_ENTRY = "ruleEntry";
  private DictionaryData m_rootNode = null;
  private GenDataObjectList m_condNodes = null;
  private DictionaryData m_currCClauseNode = null;
  private int m_selectedChildIndex = 0;
  //sensitive column type of m_columnName
  private String m_sensitiveType = null;
  private MaskingBean m_maskingBean = null;
  // pre-masking script (create table/view...), DOES NOT include constraints
  private String m_preMaskScript = null;
  private ArrayList<String> m_pmTables = null;
  private boolean m_preMaskScriptParsed = false;
  private boolean m_isGenScript = false;
  private boolean m_hasSSDM = false;
  
  public MaskingRule()
  {
  }

  /**
   * Construct an instance for the specified column in CREATE mode.
   * @param tableName 
   * @param columnName 
   * @param dataType 
   * @param ruleGuid 
   * @param distValue 
   * @param locale 
   * @param bean 
   */
  public MaskingRule(String tableName
                   , String columnName
                   , String dataType
                   , String ruleGuid
                   , int    distValue
                   , Locale locale
                   , MaskingBean bean
                   )
  {
    this(tableName, columnName,dataType, 
         ruleGuid, distValue, locale, bean, CREATE);
  }

  public MaskingRule(String tableName
                   , String columnName
                   , String dataType
                   , String ruleGuid
                   , int    distValue
                   , Locale locale
                   , MaskingBean bean
                   , int mode)
  {
    this.init(tableName, columnName, dataType, 
              ruleGuid, distValue, locale, bean, mode);
  }

  /**
   * Initialize a Rule: store the column data, then set up the
   * sample strings, the allowed rule types and the tree.
   * @param tableName 
   * @param columnName 
   * @param dataType 
   * @param ruleGuid 
   * @param distValue 
   * @param locale 
   * @param bean 
   * @param mode
   */
  protected void init(String tableName
                   , String columnName
                   , String dataType
                   , String ruleGuid
                   , int    distValue
                   , Locale locale
                   , MaskingBean bean
                   , int mode
                   )
  {
    m_tableName = tableName;
    m_columnName = columnName;
    m_dataType = dataType;

    m_ruleGuid = ruleGuid;
    m_distValue = distValue;
    m_locale = locale;
    m_maskingBean = bean;
    m_mode = mode;

    this.initSampleStrings();
    this.initRuleTypes();
    this.initTree();
  } // init /8

  public Locale getLocale()
  {
    return m_locale;
  }

  /** Initialize the five sample data strings. */
  public void initSampleStrings()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    m_newSample = CMUIUtils.getDisplayString(rb, "NOT_GENERATED");
    m_newSample2 = CMUIUtils.getDisplayString(rb, "NOT_GENERATED");    
    m_newSample3 = CMUIUtils.getDisplayString(rb, "NOT_GENERATED");    
    m_newSample4 = CMUIUtils.getDisplayString(rb, "NOT_GENERATED");    
    m_newSample5 = CMUIUtils.getDisplayString(rb, "NOT_GENERATED");
  } // initSampleStrings /0
  
  /**
   * Initialize the rule codes allowed for this column.
   * These are the keys to display names, with an eye towards NLS.
   */
  protected void initRuleTypes()
  {
    m_ruleTypes = new GenDataObjectList(false);
    MaskingUtils.populateGenList(m_locale, m_ruleTypes, getRuleTypesForColumn(), null);
  } // initRuleTypes /0

  /**
   * @return the rule template for this column.
   */
  public String getRuleTemplate()
  {
    return m_ruleTemplate;
  } // getRuleTemplate /0

  public void setRuleTemplate(String ruleTemplate)
  {
    m_ruleTemplate = ruleTemplate;
  }
  
  /**
   * Determine what ruleTypes this Column is allowed, based on its type.
   * The result is not cached, but can be called at will.
   */
  private String[] getRuleTypesForColumn()
  {
    if (m_dataType == null)
      return null;
      
    String[] ruleTypes = null;
    
    if(MaskingUtils.isNumericType(m_dataType))
      ruleTypes = MaskingDescriptors.S_RULE_TYPES_FOR_NUMBER;
    else if(MaskingUtils.isCharacterType(m_dataType))
      ruleTypes = MaskingDescriptors.S_RULE_TYPES_FOR_VARCHAR2;
    else if(MaskingUtils.isDateType(m_dataType))
      ruleTypes = MaskingDescriptors.S_RULE_TYPES_FOR_DATE;
    else if (MaskingUtils.isLOBType(m_dataType))
      ruleTypes = MaskingDescriptors.S_RULE_TYPES_FOR_LOB;
      
    // check if RAT is enabled, then remove the disabled format list
    if (ruleTypes != null &&  m_maskingBean.getEnsureRatCompatible())
    {
      List<String> list = 
          new ArrayList<String>(Arrays.asList(ruleTypes));
      list.removeAll(Arrays.asList(new String[] {"SHUFFLE", "SQL_EXPRESSION"}));
      ruleTypes = list.toArray(new String[list.size()]);
    }
    return ruleTypes;
  } // getRuleTypesForColumn /0

  /**
   * @return the array of possible Rule Types.
   */
  public DataObjectList getRuleTypes()
  {
    return m_ruleTypes;
  } // getRuleTypes /0


  protected ArrayList getRuleEntries() {
    MaskingRuleEntry[] entries =  getMaskingRuleEntriesForSubset(1);
    if (entries == null)
      return null;
    ArrayList list = new ArrayList(entries.length);
    for (int i = 0 ; i < entries.length ; i++)
      if (!entries[i].getIsBlank())
        list.add(entries[i]);
    return list;
  }

  public MaskingRuleEntry getRuleEntry(int condIndex, int ruleIndex)
  {
    int size = m_condNodes.getMax();
    if ((condIndex < 0) || (condIndex > (size - 1)))
      return null;
    
    DictionaryData d = (DictionaryData) m_condNodes.getActualItem(condIndex);
    GenDataObjectList entries = (GenDataObjectList) d.selectValue(null, "nodes");
    size = entries.getMax();
    if ((ruleIndex < 0) || (ruleIndex > (size - 1)))
      return null;
    
    DictionaryData node = (DictionaryData)entries.getActualItem(ruleIndex);
    
    return (MaskingRuleEntry) node.selectValue(null, KEY_MASKING_RULE_ENTRY);
  } // getRuleEntry /2


  protected void setRuleEntry(int index, MaskingRuleEntry entry) {
    DictionaryData cond = (DictionaryData) m_condNodes.getActualItem(0);
    GenDataObjectList entries = (GenDataObjectList) cond.selectValue(null, "nodes");
    int size = entries.getMax();
    if ((index < 0) || (index > (size - 1)))
      return ;
    DictionaryData entryNode = (DictionaryData) entries.getActualItem(index);
    if (entryNode != null)
      entryNode.put(KEY_MASKING_RULE_ENTRY, entry);
  }

  
  /**
   * The name of the owner, pulled out of my FULLY QUALIFIED table name.
   * @return the Owner String of this Table.
   */
  public String getOwnerString()
  {
    return MaskingUtils.getOwnerString(getTableName());
  } // getOwnerString /0

  /**
   * The name of the table, pulled out of my FULLY QUALIFIED table name.
   * @return the Table String of this Table.
   */
  public String getTableString()
  {
    return MaskingUtils.getTableString(getTableName());
  } // getTableString /0

  /**
   * @return the Table Name of this column.
   */
  public String getTableName()
  {
    return m_tableName;
  } // getTableName /0

  /**
   * Get the quoted full table name.
   * @return quoted full table name.
   */
  public String getQuotedTableName()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("\"");
    sb.append(getOwnerString());
    sb.append("\"");
    sb.append(".");
    sb.append("\"");
    sb.append(getTableString());
    sb.append("\"");
    return sb.toString();
  } // getQuotedTableName /0
  
  /**
   * @return the Column Name of this column.
   */
  public String getColumnName()
  {
    return m_columnName;
  } // getColumnName /0

  /**
   * @return the Datatype String of this column.
   */
  public String getDataType()
  {
    return m_dataType;
  } // getDataType /0

  /**
   * @param type to be set as new datatype of this column.
   */
  public void setDataType(String type)
  {
    m_dataType = type;
  } // setDataType /1

  /**
   * @return true iff this column is character type (i.e. VARCHAR2, CHAR, etc.)
   */
  public boolean getScalarType()
  {
    return MaskingUtils.isCharacterType(m_dataType);
  } // getScalarType /0
  
  /**
   * @return the Rule Guid for the masking rule for this column.
   */
  public String getRuleGuid()
  {
    return m_ruleGuid;
  } // getRuleGuid /0

  /**
   * @return the DistValue for the masking rule for this column.
   * This number represents the number of distinct values of this column.
   */
  public int getDistinctValue()
  {
    return m_distValue;
  } // getDistinctValue /0

  /**
   * Add a new RuleEntry to the current subset and update the tree.
   * @param entry for the new type.
   */
  public void addOneEntry(MaskingRuleEntry entry) {
    addRuleEntry(entry, false, true);
  }// addOneEntry

  /**
   * Add one rule entry to the currently selected subset.
   * @param entry to add.  Never null.
   * @return the Dictionary that was the data object.
   */
  public DictionaryData addRuleEntry(MaskingRuleEntry entry, boolean isBlank, boolean updateTree) {
    return  addRuleEntry(entry, m_currCClauseNode, isBlank, updateTree);
  } // addRuleEntry /3

  /**
   * Add a copy of the given RuleEntry to the current subset, preserving
   * its input values.
   * NOTE: updateTree is not needed here as the upstream will do that.
   * @param entry that will be cloned.
   */
  private void copyRuleEntry(MaskingRuleEntry entry)
  {
    // clone the rule entry
    MaskingRuleEntry re = (MaskingRuleEntry) entry.clone();
    // re-initialize cloned rule entry
    re.initialize();

    DictionaryData reNode = addRuleEntry(re, false, false);

    // apply values
    String firstInput = entry.getFirstInput();
    String secondInput = entry.getSecondInput();
    if (firstInput != null)
      reNode.put("firstInput", firstInput);
    if (secondInput != null)
      reNode.put("secondInput", secondInput);
  } // copyRuleEntry /1

  /**
   * Add a new subset with a blank condition clause.
   */
  public void addOneSubset()
  {
    addConditionNode("", "", false);
    setRuleType("ARRAY_LIST");
    updateTree();
  } // addOneSubset /

  /**
   * Add a copy of the given condition node to this rule.
   * NOTE: updateTree is not needed here as the upstream will do that.
   * @param node condition node to copy.
   */
  private void copyConditionNode(DictionaryData node)
  {
    String text = (String) node.selectValue(null, "text");
    String condition = (String) node.selectValue(null, CCLAUSE);
    String removable = (String) node.selectValue(null, KEY_REMOVABLE);
    
    this.addConditionNode(text, condition, "false".equals(removable));
  } // copyConditionNode /1

  /**
   * Given the condition and the text wrapping it, add it
   * as the first child beneath the root in the tree, holding a blank entry.
   * @param text to display as the tree-node label
   * @param condition to display as the tree-node object.
   * @param isDefault iff this node holds the default condition.
   */
  private void addConditionNode(String text, String condition, boolean isDefault)
  {
    DictionaryData cond = new DictionaryData();
    cond.put("text", text);
    if (condition != null)
      cond.put(CCLAUSE, condition);

    if (m_mode != MaskingRule.FMT_LIB)
      this.setNodeParams(cond, "expanded", true, !isDefault, !isDefault);

    m_condNodes.insertActualItem(cond, 0);
    m_selectedChildIndex = 1;
    m_currCClauseNode = cond;

    if (s_log.isDebugEnabled()) s_log.debug("added a node for condition:"+condition);

    String ruleType = "BLANK_ENTRY";
    MaskingRuleEntry entry = new MaskingRuleEntry(ruleType, m_locale, m_dataType, m_mode);
    this.addRuleEntry(entry, cond, true, false);
  } // addConditionNode /3

  /**
   * Add a RuleEntry to the specified condition.
   * @param entry to add.  Never null.
   * @param condNode of the currently selected subset.
   * @return the DictionaryData object holding this entry.
   */
  public DictionaryData addRuleEntry(MaskingRuleEntry entry, DictionaryData condNode, boolean isBlank, boolean updateTree) {
    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    GenDataObjectList entries = (GenDataObjectList) condNode.selectValue(null, "nodes");
    if (entries == null) {
      entries = new GenDataObjectList(false);
      condNode.put("nodes", entries);
    }
    DictionaryData entryNode = new DictionaryData();
    // set the display text for the node
    String text = CMUIUtils.getDisplayString(rb, entry.getRuleType());
    entryNode.put("text", text);
    entryNode.put(KEY_MASKING_RULE_ENTRY, entry);
    
    // a blank entry is replaced by the new one
    if (this.hasBlankEntry(condNode)) {
      entries.removeActualItem(0);
    }
    
    if (!isBlank)
      entry.setInputData(entryNode);

    if (m_mode != MaskingRule.FMT_LIB)
      this.setNodeParams(entryNode, "no", false, false, !isBlank);
    // keep a post-processing entry at the tail
    if (hasUTEntry(condNode))
      entries.insertActualItem(entryNode, entries.getMax()-1);
    else
      entries.addItem(entryNode);

    condNode.put("sample", "");
    
    if (s_log.isDebugEnabled()) 
      s_log.debug("added a rule entry of type: "+entry.getRuleType());
          
    if (updateTree)
      updateTree();
    return entryNode;
  } // addRuleEntry /4

  /**
   * Remove the subset from the specified index.
   * The last subset can not be removed.
   * @param index to remove, must be zero .. N-2.
   */
  public void removeSubsetByOrder(int index)
  {
    int size = m_condNodes.getMax();
    if ((index < 0) || (index >= size) || (index == (size - 1)))
      return;

    m_condNodes.removeActualItem(index);
    updateTree();

    if (s_log.isDebugEnabled()) 
      s_log.info("removed the condition node at:"+index);
  } // removeSubsetByOrder /1

  /**
   * Remove the rule entry from the first subset.
   * @param ruleIndex to remove, must be zero .. N-1.
   */
  public void
    removeRuleEntryByOrder(int ruleIndex)
  {
    removeRuleEntryByOrder(0, ruleIndex);
  } // removeRuleEntryByOrder /1

  /**
   * Remove the rule entry from the specified index.
   * @param condIndex to remove, must be zero .. N-1.
   * @param ruleIndex to remove, must be zero .. N-1.
   */
  public void
    removeRuleEntryByOrder(int condIndex, int ruleIndex)
  {
    int size = m_condNodes.getMax();
    if ((condIndex < 0) || (condIndex > (size - 1)))
      return;

    DictionaryData d = (DictionaryData) m_condNodes.getActualItem(condIndex);
    GenDataObjectList entries = (GenDataObjectList) d.selectValue(null, "nodes");

    size = entries.getMax();
    if ((ruleIndex < 0) || (ruleIndex > (size - 1)))
      return;

    entries.removeActualItem(ruleIndex);

    if (entries.getMax() == 0)
    {
      MaskingRuleEntry blank = 
        new MaskingRuleEntry("BLANK_ENTRY", m_locale, 
                             m_dataType);
      this.addRuleEntry(blank, d, true, false);
    }

    // clear the sample stuff too
    d.put("sample", "");
    
    if (s_log.isDebugEnabled()) 
      s_log.debug("removed ruleEntry at:["+condIndex+","+ruleIndex+"]");
    
    updateTree();
  } // removeRuleEntryByOrder /2 

  /**
   * @return an indication of whether this has a non-trivial POST PROCESSING UDF.
   */
  public boolean getUsePostUDF()
  {
    return m_postUDFName != null &&
           !m_postUDFName.trim().equals(""); 
  } // getUsePostUDF /0

  /**
   * @param list of rule entries.
   * @return true iff the last entry of the list is a post-processing UDF.
   */
  static boolean hasUTEntry(ArrayList list)
  {
    if (list == null || list.size() == 0)
      return false;

    MaskingRuleEntry re = (MaskingRuleEntry) list.get(list.size() - 1);
    return re != null && re.getIsPostUDF();
  } // hasUTEntry /1

  // return true if the tailnode of entry list is the UT node
  private boolean hasUTEntry(DictionaryData condNode) {
    boolean hasUT = false;
    GenDataObjectList entries = (GenDataObjectList) condNode.selectValue(null, "nodes");

    if (entries == null)
      return hasUT;
    
    int size = entries.getMax();
    DictionaryData entryNode = null;
    MaskingRuleEntry entry = null;

    if (size  > 0) {
      entryNode = (DictionaryData) entries.getActualItem(size - 1);
      entry = (MaskingRuleEntry) entryNode.selectValue(null, KEY_MASKING_RULE_ENTRY);
    }
    
    hasUT = (entry != null && entry.getIsPostUDF());
    return hasUT;
  } // hasUTEntry /1

  // return true if the only node of entry list is the blank entry
  private boolean hasBlankEntry(DictionaryData condNode) {
    boolean hasBlank = false;
    GenDataObjectList entries = (GenDataObjectList) condNode.selectValue(null, "nodes");

    DictionaryData entryNode = null;
    
    if (entries != null && entries.getMax() == 1) {
      entryNode = (DictionaryData)entries.getActualItem(0);
      MaskingRuleEntry entry = (MaskingRuleEntry) entryNode.selectValue(null, KEY_MASKING_RULE_ENTRY);

      hasBlank = (entry != null && entry.getIsBlank());
    }
    
    return hasBlank;
  } // hasBlankEntry

  
  /**
   * Does the specified list contain the indicated RuleEntry type.
   * @param entryType to find. Never null.
   * @param entries to search. Could be empty.
   * @return true iff the list contains an entry with the specified rule type.
   */
  static boolean hasEntry(String entryType, MaskingRuleEntry[]  entries)
  {
    boolean hasEntry = false;
    for (int i = 0; entries != null && i < entries.length; i++)
      if (entries[i].getRuleType().equals(entryType))
      {
        hasEntry = true;
        break;
      }

    return hasEntry;
  } // hasEntry /2
  
  /**
   * @param list of rule entries.
   * @return true iff any one of them is using Random String.
   */
  static boolean hasRSEntry(ArrayList list)
  {
    MaskingRuleEntry re = null;
    for (int i = 0; list != null && i < list.size(); i++)
    {
      re = (MaskingRuleEntry) list.get(i);
      if (re != null && re.getIsRS())
        return true;
    }

    return false;
  } // hasRSEntry /1
  
  /**
   * @return true iff any entry of the list is an Array List.
   */
  static boolean hasALEntry(ArrayList list)
  {
    MaskingRuleEntry re = null;
    for (int i = 0; list != null && i < list.size(); i++)
    {
      re = (MaskingRuleEntry) list.get(i);
      if (re != null && re.getIsAL())
        return true;
    }
    return false;
  } // hasALEntry /1

  /**
   * @return true iff any entry of the list is a Truncate.
   */
  static boolean hasTREntry(ArrayList list)
  {
    MaskingRuleEntry re = null;
    for (int i = 0; list != null && i < list.size(); i++)
    {
      re = (MaskingRuleEntry) list.get(i);
      if (re != null && re.getIsTR())
        return true;
    }
    return false;
  } // hasTREntry /1

  static boolean hasTREntry(MaskingRuleEntry[] list)
  {
    MaskingRuleEntry re = null;
    for (int i = 0; list != null && i < list.length; i++)
    {
      re = list[i];
      if (re != null && re.getIsTR())
        return true;
    }
    return false;
  } // hasTREntry /1
  
  /**
   * @return the post-processing UDF name.
   */
  public String getPostUDFName()
  {
    return m_postUDFName;
  } // getPostUDFName /0

  /**
   * @param udf that the caller says is set as the post-processing.
   */
  public void setPostUDFName(String udf)
  {
    m_postUDFName = udf;
  } // setPostUDFName /1
  
  /** @return a copy of this rule */
  @Override
  public Object clone()
  {
    return this.clone(m_tableName, m_columnName, 
                m_dataType, m_ruleGuid,m_distValue, 
                m_locale, m_maskingBean);
  } // clone /
  
  /**
   * Create a new masking rule with the same set of subsets and rule entries as this rule.
   * @param tableName 
   * @param columnName 
   * @param dataType 
   * @param ruleGuid 
   * @param distValue 
   * @param locale 
   * @param bean 
   * @return a copy of this rule for the given column.
   */
  public Object clone(String tableName
                   , String columnName
                   , String dataType
                   , String ruleGuid
                   , int    distValue
                   , Locale locale
                   , MaskingBean bean
                   )
  {
    MaskingRule obj = null;

    obj = new MaskingRule(tableName, columnName, dataType, ruleGuid, 
                          distValue, locale, bean);

    // need to go into the base object and clear that nodes table
    GenDataObjectList conditions =  (GenDataObjectList) obj.m_rootNode.selectValue(null, "nodes");
    if (conditions != null  && conditions.getMax() > 0)
      conditions.removeActualItem(conditions.getMax() - 1);
    
    GenDataObjectList condNodes = (GenDataObjectList) m_rootNode.selectValue(null, "nodes");
    DictionaryData cNode = null;
    DictionaryData entryNode = null;

    // this is a REVERSE walk
    for (int i = condNodes.getMax() - 1; i >= 0; i--)
    {
      cNode = (DictionaryData) condNodes.getActualItem(i);
      obj.copyConditionNode(cNode);
      
      GenDataObjectList entries = (GenDataObjectList) cNode.selectValue(null, "nodes");
      if (entries != null)
      {
        MaskingRuleEntry entry = null;
        for (int j = 0; j < entries.getMax(); j++)
        {
          entryNode = (DictionaryData) entries.getActualItem(j);
          entry = (MaskingRuleEntry) entryNode.selectValue(null, KEY_MASKING_RULE_ENTRY);
          obj.copyRuleEntry(entry);
        }
      } // not null
    }

    obj.updateTree();

    return obj;
  } // clone /7

  /**
   * Stash a "new sample" data string into the first slot.
   * @param sample to set in the m_newSample slot.
   */
  public void setNewValue(String sample)
  {
    m_newSample = sample;
  } // setNewValue /1

  public void setNewValue2(String sample)
  {
    m_newSample2 = sample;
  } // setNewValue2 /1
  public void setNewValue3(String sample)
  {
    m_newSample3 = sample;
  } // setNewValue3 /1
  public void setNewValue4(String sample)
  {
    m_newSample4 = sample;
  } // setNewValue4 /1
  public void setNewValue5(String sample)
  {
    m_newSample5 = sample;
  } // setNewValue5 /1

  /**
   * Check the first sample for a match with the never-set value.
   * @return true if the samples are unavailable.
   */
  public boolean getSampleUnvailable()
  {
    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    return CMUIUtils.getDisplayString(rb, "NOT_GENERATED").equals(m_newSample);
  } // getSampleUnavailable /0
  
    /**
     * first of five samples.
     * @return NEW sample string, processed for display.
     */
    public String getNewSample()
    {
      return MaskingUtils.processDataString(m_newSample, MAX_SAMPLE_LENGTH);
    } // getNewSample /0

    /**
     * 2nd of five samples.
     * @return NEW sample string2, processed for display.
     */
    public String getNewSample2()
    {
      return MaskingUtils.processDataString(m_newSample2, MAX_SAMPLE_LENGTH);
    } // getNewSample2 /0

  /**
   * Third of five samples.
   * @return NEW sample string3, processed for display.
   */
  public String getNewSample3()
  {
    return MaskingUtils.processDataString(m_newSample3, MAX_SAMPLE_LENGTH);
  } // getNewSample3 /0

  /**
   * Fourth of five samples.
   * @return NEW sample string4, processed for display.
   */
  public String getNewSample4()
  {
    return MaskingUtils.processDataString(m_newSample4, MAX_SAMPLE_LENGTH);
  } // getNewSample4 /0
  
  /**
   * Fifth of five samples.
   * @return NEW sample string5, processed for display.
   */
  public String getNewSample5()
  {
    return MaskingUtils.processDataString(m_newSample5, MAX_SAMPLE_LENGTH);
  } // getNewSample5 /0

  /**
   * Initialize masking rules of all subsets with given array
   * @param robjs subset rule objects
   */
  public static void initEntriesForMaskingRule(Connection repConn, MaskingRule maskingRule, 
                                         SubsetRuleObject[] robjs, Locale locale)
  {
    if (maskingRule == null)
      return;

    for (int i = 0; i < robjs.length; i++)
      CommandQueryHandler.instance().initMaskingRuleEntries(repConn, locale, maskingRule, robjs[i]);
  } // initEntriesForMaskingRule /4

  static MaskingRule 
    createMaskingRule(Connection repConn, String owner, String table, 
                      String column, String dataType, SubsetRuleObject[] robjs, 
                      int distValue, Locale locale, MaskingBean bean)
  {
    return createMaskingRule(repConn, owner, table, column, 
                             dataType, robjs, distValue, locale, bean, CREATE);
  }
  static MaskingRule 
    createMaskingRule(Connection repConn, String owner, String table, 
                      String column, String dataType, SubsetRuleObject[] robjs, 
                      int distValue, Locale locale, MaskingBean bean, int mode)
  {
    MaskingRule maskingRule =
      new MaskingRule(owner + "." + table, column, dataType, null, 
                      distValue, locale, bean, mode);

    // need to go into the base object and clear that nodes table
    GenDataObjectList conditions =  (GenDataObjectList) maskingRule.m_rootNode.selectValue(null, "nodes");
    if (conditions != null  && conditions.getMax() > 0)
      conditions.removeActualItem(conditions.getMax() - 1);
    
    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), locale);

    String text = "";
    boolean isDefault = false;

    // this is a REVERSE walk
    for (int i = robjs.length - 1; i >= 0; i--)
    {
      if (robjs[i].getCondition() != null && !DEFAULT_CONDITION.equals(robjs[i].getCondition()))
      {
        text = "";
        isDefault = false;
      }
      else
      {
        text = rb.getString("DEFAULT_SUBSET");
        isDefault = true;
      }

      maskingRule.addConditionNode(text, robjs[i].getCondition(),isDefault);
      CommandQueryHandler.instance().initMaskingRuleEntries(repConn, locale, maskingRule, robjs[i], mode);
    }

    maskingRule.updateTree();

    return maskingRule;
  } // createMaskingRule /10

   // generate definition description for one subset
  static String getDescriptionsForRuleEntries(ArrayList entries)
  {
    StringBuffer defSummary = null;
    for (int i = 0; entries != null && i < entries.size(); i++)
    {
      MaskingRuleEntry oneEntry = 
        (MaskingRuleEntry) entries.get(i);
      if (oneEntry != null)
      {
        if (defSummary == null)
          defSummary = new StringBuffer();
        else
          defSummary.append("; "); 
        defSummary.append(oneEntry.getDefinitionDescription());
      }
    } // rule index

    return defSummary == null? "":defSummary.toString();
  } // getDescriptionsForRuleEntries /1

  /**
   * Remove the double quotes from schema, table or column names,
   * iff the string begins with one; otherwise upper-case the name.
   * @param name to clean of extraneous double-quote marks.
   * @return the fixed name, which might still be invalid in the DB of course.
   */
  private static String removeDoubleQuotes(String name)
  {
    if (name == null)
      return name;
      
      String newName = name.trim();
      if (newName.startsWith("\""))
      {
      newName = newName.substring(1);
      if (newName.endsWith("\""))
        newName = newName.substring(0, newName.length() - 1);
      newName = newName.trim();
    }
    else
      newName = newName.toUpperCase();

    return newName;
  } // removeDoubleQuotes /1
  
  // Generate Format Entries in model TREngRuleEntry for the first subset
  private static TREngRuleEntry[] createTREngRuleEntries(MaskingRule rule)
  {
    return createTREngRuleEntries(rule, 1);
  }  // createTREngRuleEntries /1

  // Generate Format Entries in model TREngRuleEntry for one subset
  static TREngRuleEntry[] createTREngRuleEntries(MaskingRule rule, int subset)
  {
    int subsetCount = rule.getCurrSubsetCount();
    if (rule == null || subset < 1 || subset > subsetCount)
      return null;

    MaskingRuleEntry[] entries = rule.getMaskingRuleEntriesForSubset(subset);

    if (entries == null || entries.length == 0)
      return null; 

    boolean usePostUDF = rule.getUsePostUDF();
    int size = entries.length;
    if (usePostUDF)
      size += 1;
    
    TREngRuleEntry[] formatEntries= new TREngRuleEntry[size];

    for (int i = 0; i < entries.length; i++)
    {
      TREngRuleEntry formatEntry = new TREngRuleEntry();

      MaskingRuleEntry re = entries[i];      
      formatEntry.initialize(i + 1, 
                             MaskingRuleEntry.getMaskingRuleType(re.getRuleType()), 
                             re.getRuleOption(), 
                             re.getRuleLow(), 
                             re.getRuleHigh(), 
                             re.getFixedString(), 
                             re.getFixedNumber(), 
                             MaskingRule.removeDoubleQuotes(re.getOwner()), 
                             MaskingRule.removeDoubleQuotes(re.getTableName()),
                             MaskingRule.removeDoubleQuotes(re.getColumnName()), 
                             re.getUdf(), 
                             re.getStartDate() != null ? 
                               new Timestamp(re.getStartDate().getTime()) : null, 
                             re.getEndDate() != null ? 
                               new Timestamp(re.getEndDate().getTime()) : null, 
                             MaskingUtils.getALArray(re),
                             re.getRegularExpression()
                             );
      
      formatEntry.dumpTREngRuleEntry();
      
      formatEntries[i] = formatEntry;
    }

    if (usePostUDF)
    {
      TREngRuleEntry formatEntry = new TREngRuleEntry();
      BigDecimal bd = new BigDecimal(-1);      
      formatEntry.initialize(size,
                             "UT", 
                             null, 
                             bd, 
                             bd, 
                             null, 
                             bd, 
                             null, 
                             null, 
                             null, 
                             rule.m_postUDFName, 
                             null, 
                             null,
                             null);

      formatEntries[size-1] = formatEntry;
    }

    return formatEntries;
  } // createTREngRuleEntries /2
  
  MaskingRuleEntry[] getMaskingRuleEntriesForSubset(int subset)
  {
    MaskingRuleEntry[] entries = new MaskingRuleEntry[0];

    int subsetCount = m_condNodes.getMax();

    if (subset < 1 || subset > subsetCount)
      return entries;

    DictionaryData condNode = 
      (DictionaryData) m_condNodes.getActualItem(subset - 1);

    GenDataObjectList entryNodes = 
      (GenDataObjectList) condNode.selectValue(null, "nodes");

    if (entryNodes == null || this.hasBlankEntry(condNode))
      return entries;

    int size = entryNodes.getMax();
    entries = new MaskingRuleEntry[size];
    DictionaryData entryNode = null;
    for (int i = 0; i < size; i++)
    {
      entryNode = (DictionaryData) entryNodes.getActualItem(i);
      entries[i] = (MaskingRuleEntry) entryNode.selectValue(null, KEY_MASKING_RULE_ENTRY);
    }

    return entries;
  } // getMaskingRuleEntriesForSubset /1

  /**
   * Generate the sample data strings and stash the values into the five fields.
   * @param request to hold output message.
   * @param conn to use for generating the samples.
   * @param isColumnNumberType iff this is numeric
   * @return true iff any sample was set.
   */
  protected boolean setMaskedSamples(HttpServletRequest request, ServletContext application,
                                                Connection conn, boolean isColumnNumberType)
                                                throws SQLException
  {
    if (conn == null)
      return false;

    ArrayList entries = this.getRuleEntries();
    if (entries == null || entries.size() == 0 || hasTREntry(entries) )
    {
      initSampleStrings(); /* ensure defaults */
      return false;
    }

    // Generate The SQL
    String sql = getShowSampleMaskSQL(m_locale, Integer.parseInt(m_selectedSubset), conn);

    if ( sql == null || sql.equals("") )
      return false;

    s_log.info ("setMaskedSamples - starting showsample generation");

    MaskingUtils.setMaskingSeed(request, application, conn);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean sampleSet = false;

    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();

      initSampleStrings();

      if (rs.next())
      {
        setNewValue(rs.getString(2));
        sampleSet = true;
      }

      if (rs.next())
      {
        setNewValue2(rs.getString(2));
        sampleSet = true;
      }

      if (rs.next())
      {
        setNewValue3(rs.getString(2));
        sampleSet = true;
      }

      if (rs.next())
      {
        setNewValue4(rs.getString(2));
        sampleSet = true;
      }

      if (rs.next())
      {
        setNewValue5(rs.getString(2));
        sampleSet = true;
      }

      s_log.info ("setMaskedSamples - showsample generation somplete");

      return sampleSet;
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception generating sample for Create/Edit Format", e);
      // rethrow so caller can set up messages
      throw e;
    }
    finally
    {
      if (sampleSet == false)
        initSampleStrings();
      JDBCUtil.close(stmt, rs);
    }
  } // setMaskedSamples /4

  /**
   * Generate the sample data for one subset.
   * @param request to hold output message.
   * @param subset zero-based index of the subset.
   * @param conn to use for generating the sample.
   * @param isColumnNumberType iff this is numeric
   * @return true iff a sample was set.
   */
  protected boolean setMaskedSamples(HttpServletRequest request, ServletContext application,
                                     String subset, 
                                     Connection conn, 
                                     boolean isColumnNumberType)
		throws SQLException
	{
    if (conn == null) 
      return false;

    int ssIndex = -1; 
    try{ ssIndex = Integer.parseInt(subset); } catch (NumberFormatException e) {}

    if (ssIndex < 0) return false;

    MaskingRuleEntry[] entries = this.getMaskingRuleEntriesForSubset(ssIndex + 1);

    if (entries == null || entries.length == 0 || hasTREntry(entries) )
    {
      this.setSampleDataForSubset(ssIndex + 1, "");
      return false;
    }

    // Generate The SQL
    String sql = getShowSampleMaskSQL(m_locale, ssIndex + 1, conn);

    if ( sql == null || sql.equals("") )
      return false;

    s_log.info ("setMaskedSamples - starting showsample generation");

    MaskingUtils.setMaskingSeed(request, application, conn);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean sampleSet = false; 

    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        String sample = rs.getString(2);
        this.setSampleDataForSubset(ssIndex + 1, sample);
        sampleSet = true;
      }

      s_log.info ("setMaskedSamples - showsample generation somplete");

      return sampleSet;
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception generating sample for masking definition format", e);
      // rethrow so caller can set up messages
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  } // setMaskedSamples /5


  /**
   * Stash the supplied sample in the indicated subset.
   * @param subset index, base 1.
   * @param sample to set into the data object for the indicated subset.
   */
  public void setSampleDataForSubset(int subset, String sample)
  {
    if (sample == null)
      return;

    int size = m_condNodes.getMax();
    if ((subset < 1) || (subset > size))
      return;

    DictionaryData d = (DictionaryData) m_condNodes.getActualItem(subset - 1);
    if (d != null)
      d.put("sample", sample);
  } // setSampleDataForSubset /2


  /**
   * @param subset the subset to consider, base 1.
   * @return Masked Sample for the specified subset.
   */
  public String getSampleDataForSubset(int subset)
  {
    String sample = null;

    int size = m_condNodes.getMax();
    if ((subset < 1) || (subset > size))
      return sample;

    DictionaryData d = (DictionaryData) m_condNodes.getActualItem(subset - 1);
    if (d != null)
      sample = (String) d.selectValue(null, "sample");

    return sample;
  } // getSampleDataForSubset /1

  /**
   * Get Show sample mask SQL.
   * @param conn JDBC connection
   * @return show sample masking SQL
   */
  public String getShowSampleMaskSQL(Locale locale, int subset, Connection conn)
  {
    EMConnection targetConn = (EMConnection)conn;
    TREngMaskScriptGenerator gen = 
      new TREngMaskScriptGenerator(new TRDBAccess(targetConn),
                                   locale,
                                   "",
                                   targetConn.getUsername(), 
                                   targetConn.getPassword(),
                                   targetConn.getConnectingRole(), 
                                   null);
      
    return getShowSampleMaskSQL(locale, subset, gen);
  } // getShowSampleMaskSQL /3

  public String getShowSampleMaskSQL(Locale locale, 
                                     int subset, 
                                     TREngMaskScriptGenerator gen)
  {
    String    owner    = this.getOwnerString();
    String    table    = this.getTableString();
    String    colName    = this.getColumnName();
    String datatype = m_dataType == null ? "" : m_dataType;

    gen.setIsShowSample(true);

    String sql = null;

    TREngColumnRule columnRule = 
        new TREngColumnRule(subset, 
                            getConditionForSubset(subset),
                            null,
                            createTREngRuleEntries(this, subset));
    
    TREngSSColumn sscolumn = new TREngSSColumn(owner, table, colName, "",
                                               5,
                                               new TREngColumnRule [] {columnRule});

    try
    {
        /*
         * Begin and end offsets must be set before the mask script is generated.
         * Errors are disregarded here.
         */
        sscolumn.genDMSubstrBeginPos(locale, datatype);
    }
    catch ( Exception e )
    {
        if (s_log.isDebugEnabled())
          s_log.error(" Exception initializing rule entries in sscolumn", e);
    }


    Vector ssCols = new Vector();
    ssCols.add(sscolumn);

    try
    {
      Vector dtype = new Vector();
      dtype.add(datatype);
      sql = gen.getMaskScript(ssCols, "DUAL", dtype, false, false, null);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.error(" Exception executing sample sql", e);
    }

    if (s_log.isDebugEnabled())
      s_log.debug(" <<< (DM-GUI) Show Sample SQL for [" + owner + "." + table + "." + colName + "] >>> " + sql);

    return sql;
  } // getShowSampleMaskSQL /3

  public String getOnChangeFormatTypeDest()
  {
    return m_onChangeDest;
  } // getOnChangeFormatTypeDest /0

  /**
   * @return true iff a format type without parameters is selected.
   */
  public boolean getIsNonParameterFormatTypeSelected()
  {
    return 
      this.getPreserveSelected() ||
      this.getDropSelected()     ||
      this.getNullSelected()     ||
      this.getTruncateSelected();
  } // getIsNonParameterFormatTypeSelected /0

  /** @return true iff Shuffle is selected */
  public boolean getShuffleSelected()
  {
    return "SHUFFLE".equals(this.getSelectedRuleType());
  } // getShuffleSelected /0
  
  /** @return true iff Preserve Original Data is selected */
  public boolean getPreserveSelected()
  {
    return "PRESERVE_ORIG_DATA".equals(this.getSelectedRuleType());
  } // getPreserveSelected /0
  /** @return true iff Drop Data Rows is selected */
  public boolean getDropSelected()
  {
    return "DROP_DATA_ROWS".equals(this.getSelectedRuleType());
  } // getDropSelected /0
  /** @return true iff Null Value is selected */
  public boolean getNullSelected()
  {
    return "NULL_VALUE".equals(this.getSelectedRuleType());
  } // getNullSelected /0
  public boolean getTruncateSelected()
  {
    return "TRUNCATE_DATA".equals(this.getSelectedRuleType());
  } // getTruncateSelected /0

  /**
   * @return true iff SQL Expression is selected
   */
  public boolean getSQLExprSelected()
  {
    return "SQL_EXPRESSION".equals(this.getSelectedRuleType());
  } // getSQLExprSelected /0

  public boolean getDeterministicMaskSelected()
 {
    return "DETERMINISTIC_MASK".equals(this.getSelectedRuleType());
  } // getDeterministicMaskSelected /0

  public boolean getDeterministicUnmaskSelected()
  {
    return "DETERMINISTIC_UNMASK".equals(this.getSelectedRuleType());
  } // getDeterministicUnmaskSelected /0

  /**
   * @return true iff view-only entries should be rendered.
   */
  public boolean getRenderViewOnlyEntries()
  {
    return this.getViewMode() || this.getIsNonParameterFormatTypeSelected();
  } // getRenderViewOnlyEntries /0

  /**
   * @return true iff editable entries should be rendered.
   */
  public boolean getRenderEditableEntries()
  {
    return this.getEditable() && !this.getIsNonParameterFormatTypeSelected();
  } // getRenderEditableEntries /0

  /*
   * Reset the rule entries and rebuild the tree in its initial state.
   */
  protected void resetRuleEntries()
  {
    m_ruleEntries =  new RenderingItemList(true, 25);
    m_ruleEntriesValue = 1;
    
    m_rootNode = null;
    initTree();
  } // resetRuleEntries /0

  /**
   * Set the selected rule type from the last rule entry of the first subset.
   * Nothing is done in CREATE mode.
   */
  protected void initSelectedRuleType()
  {
  	if (m_mode == CREATE)
  	  return;
    
    ArrayList entries = getRuleEntries();
    if (entries == null || entries.size() == 0)
      return;
    this.setRuleType(((MaskingRuleEntry) entries.get(entries.size() - 1)).getRuleType());
  } // initSelectedRuleType /0

  public void setRuleType(String r)
  {
    m_selectedRuleType = r;
  } // setRuleType /1

  public String getSelectedRuleType()
  {
    return m_selectedRuleType;
  } // getSelectedRuleType /0
  
  /**
   * @return true iff it's VIEW mode.
   */
  public boolean getViewMode()
  {
    return m_mode == VIEW;
  } // getViewMode /0

  /**
   * @return true iff it's not VIEW mode.
   */
  public boolean getEditable()
  {
    return !this.getViewMode();
  } // getEditable /0

  public boolean isValidEntry(String ruleType, HttpServletRequest request)
  {
    GenDataObjectList entries = (GenDataObjectList) m_currCClauseNode.selectValue(null, "nodes");
    DictionaryData dd = null;
    MaskingRuleEntry newRe = new MaskingRuleEntry(ruleType, m_locale, m_dataType);
    MaskingRuleEntry re = null;
    String err = null;
    int size = 0;

    if (entries != null)
      size = entries.getMax();
    
    // numeric/date/lob columns allow only one format entry besides post-processing
    if (size >= 1 && (MaskingUtils.isNumericType(m_dataType) ||             
        MaskingUtils.isDateType(m_dataType) || MaskingUtils.isLOBType(m_dataType) ||
       MaskingUtils.isBFILE(m_dataType) ))
    {
      dd = (DictionaryData)entries.getActualItem(0);      
      re = (MaskingRuleEntry) dd.selectValue(null, KEY_MASKING_RULE_ENTRY);

      if (re.getIsBlank() || re.getIsPostUDF() || newRe.getIsPostUDF())
        ;
      else
        err = "MORE_THAN_ONE_FORMAT_ENTRY_ERR";
    }

    for (int i = 0; err == null && i < size; i++)
    {
      dd = (DictionaryData) entries.getActualItem(i);
      re = (MaskingRuleEntry) dd.selectValue(null, KEY_MASKING_RULE_ENTRY);
      if (newRe.getIsPostUDF())
      {
        if (re.getIsPostUDF())
          err = "ERR_ONE_POST_PROC_PER_SUBSET";
        else if (re.getIsDR() || re.getIsNV() || 
                 re.getIsSH() || re.getIsTR())
          err = "ERR_CANNOT_APPLY_POST_PROC";
      }
      else if (newRe.getIsDR()|| newRe.getIsNV() || newRe.getIsPR() ||
          newRe.getIsSH() || newRe.getIsTR())
      {
        // special case: preserve followed by postproc udf is ok
        if (re.getIsBlank() || (re.getIsPostUDF() && newRe.getIsPR()))
          ;
        else
          err = "CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR";
      }
      // check if user mixes shuffle/preserve/drop with other entries
      else if (re.getIsDR() || re.getIsNV() || re.getIsPR() ||
               re.getIsSH() || re.getIsTR()  )
        err = "CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR";
    }

    if ( err != null )
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
      CMUIUtils.setupMessaging(request, rb, "error", null, err);
      return false;
    }

    return true;
  } //isValidEntry /2

  /**
   * Validate the masking rule, subset by subset.
   * @return true iff the rule is valid.
   */
  public boolean validateRule(HttpServletRequest request, EMConnection tgtConn, TRImpactLog impactLog)
  {
    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    boolean isValid = true;
    boolean hasDefault = false;
    boolean isDefault = false;
    int size = m_condNodes.getMax();
    DictionaryData cond = null;
    String cclause = null;
    for (int i = 0; i < size; i++)
    {
      cond = (DictionaryData)m_condNodes.getActualItem(i);
      cclause = (String)cond.selectValue(null, CCLAUSE);
      isDefault = DEFAULT_CONDITION.equals(cclause);

      if (isValid  || impactLog != null)
        if (isDefault)
        {
          if (hasDefault) // just one default condition node is allowed
          {
            Hashtable msgs = new Hashtable(2,1);
            if (impactLog == null)
            {
                msgs.put(CMUIUtils.getDisplayString(rb, "DEFAULT_CONDITION"),
                         CMUIUtils.getDisplayString(rb, "DEFAULT_CONDITION_ERR"));
                CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
            }
            else
              impactLog.logImpact("0002", "0002",
                new CMUtilComment("VALIDATION_ERR_MSG", cclause, rb.getString("DEFAULT_CONDITION_ERR")),
                                new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
              
            isValid = false;
          }
          else
            hasDefault = true;
        }
      
      if ( (isValid || impactLog != null) && !validateSubset(i + 1, request, tgtConn, impactLog))
        isValid = false;
      // as long as the format rules are ok, check the post-processing UDF
      if (isValid && impactLog == null) 
      {
        if (!validatePostUDF(i + 1, request, tgtConn))
          isValid =  false;
      }
    }

    return isValid;
  } // validateRule /3
  
  public boolean validateSubset(int index, 
                                HttpServletRequest request, 
                                EMConnection tgtConn, 
                                TRImpactLog impactLog)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    boolean isvalid = true;
    int size = m_condNodes.getMax();
    if (index <= 0 || index > size)
      return false;

    DictionaryData cond = (DictionaryData) m_condNodes.getActualItem(index - 1);
    if (cond == null)
      return false;
      
    String cclause = (String)cond.selectValue(null, CCLAUSE);
    boolean isDefault = DEFAULT_CONDITION.equals(cclause);

    if (!isDefault && !validateCClause(cclause, tgtConn))
    {
       if (impactLog == null)
          CMUIUtils.setupMessaging(request, rb, "error", null, getDMMessage("INVALID_CONDITION_ERR", cclause));
        else
          impactLog.logImpact("0002", "0002",
                              new CMUtilComment("INVALID_CONDITION_ERR", cclause),
                              new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
       isvalid = false;
    }
    
    MaskingRuleEntry[] entries = getMaskingRuleEntriesForSubset(index);

    // First check: subset has no format rules
    if (entries == null || 
        entries.length == 0 || 
        (entries.length == 1 && (hasUTEntry(cond)|| hasBlankEntry(cond))))
    {
      if ( isvalid  && impactLog == null)
        CMUIUtils.setupMessaging(request, rb, "error", null, getDMMessage("ERR_EMPTY_FORMAT_ENTRIES", cclause));
      else if (impactLog != null)
        impactLog.logImpact("0002", "0002",
          new CMUtilComment("ERR_EMPTY_FORMAT_ENTRIES", cclause),
          new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
      
      isvalid = false;
    }

    // Second Check: validate each single rule entry
    for (int i = 0; i < entries.length; i++)
    {
      if ((isvalid || impactLog != null) && !validateRuleEntry(index, entries[i], tgtConn, request, false, impactLog))
        isvalid = false;
    }

    // validate uniqueness: just one rule entry
    if ((isvalid || impactLog != null) && entries.length == 1 &&
        !this.validateUniqueness(entries[0], request, tgtConn, isDefault, impactLog))
      isvalid = false;

    // pass valid rule entries to check
    if ((isvalid || impactLog != null) && !validateFormatForSubset(index, request, tgtConn, impactLog))
      isvalid = false;

    return isvalid;
  } // validateSubset /4

  private boolean validateUniqueness(MaskingRuleEntry entry, 
                                     HttpServletRequest request, 
                                     EMConnection tgtConn,
                                     boolean isDefaultSubset,
                                     TRImpactLog impactLog)
  {
    boolean valid = true;
    String owner = getOwnerString();
    String table = getTableString();    

    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    String baseTable = null;
    String baseColumn = null;
    ArrayList<String[]> list = null;
    String[] columnDicInfo = null;
    try
    {
      // resolve the base table/column behind an editioning view
      list = CommandQueryHandler.instance().
        executeQuery(tgtConn, 
          "select table_name, table_column_name from dba_editioning_views ev,  "+             
          "dba_editioning_view_cols evc where ev.owner=? and ev.view_name=? " +
          " and ev.owner = evc.owner  and ev.view_name = evc.view_name and "+
          "evc.view_column_name = ? "
          , new String[] {getOwnerString(), getTableString(), getColumnName()}, 2);        
          if ( list != null && list.size() != 0)
          {
            columnDicInfo = (String [])list.get(0); 
            baseTable = columnDicInfo[0];
            baseColumn = columnDicInfo[1];
          }
          else
          {
            baseTable = table;
            baseColumn = m_columnName;
          }            
    }
    catch (SQLException e)
    {
        if (s_log.isDebugEnabled())
          s_log.debug("not able to get the base column information");
        baseTable = table;
        baseColumn = m_columnName;
    }
    finally
    {
        list = null;
    }
    // substitute is not allowed on a unique column
    if (entry.getIsSU())
    {
      if (CommandQueryHandler.instance().
            isUniqueOrPrimaryKeyColumn(tgtConn, owner, baseTable, baseColumn))
      {
        if (impactLog == null)
          CMUIUtils.setupMessaging(request, rb, "error", null, "ERR_SUBSTITUTE_UNIQUE");
        else
          impactLog.logImpact("0002", "0002",
                      new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("RULE_ENTRY"),
                        rb.getString("ERR_SUBSTITUTE_UNIQUE")), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
        return false;
      }

      return true;
    }

    if (!isDefaultSubset)
      return true;

    boolean isUnique = 
      CommandQueryHandler.instance().isUniqueOrPrimaryKeyColumn(tgtConn, owner, baseTable, baseColumn);
    if (!isUnique)
      return true;

    int ndistinct = MaskingBean.getDistinctValue(tgtConn, owner, baseTable, baseColumn);

    String[] arrayItems = null;
    if (entry.getIsAL())
    {
      arrayItems = MaskingUtils.getALArray(entry);
      valid = (arrayItems != null && arrayItems.length >= ndistinct);
    }
    else if (entry.getIsFN() || entry.getIsFS())
      valid = (ndistinct == 1);
    else if (entry.getIsRN())
    {
      long high = entry.getRuleHigh().longValue();
      long low = entry.getRuleLow().longValue();
      long nunique = high - low + 1;
      valid = (nunique >= ndistinct);
    }
    else if (entry.getIsRD() || entry.getIsRS())
    {
      int size = String.valueOf(ndistinct - 1).length();
      long high = entry.getRuleHigh().longValue();
      valid = (high >= size);
    }
    else if (entry.getIsDN())
    {
        int scale = entry.getRuleLow().scale();

        if (entry.getRuleHigh().scale() > scale)
          scale = entry.getRuleHigh().scale();

        double low = entry.getRuleLow().doubleValue() * Math.pow(10, scale);
        double high = entry.getRuleHigh().doubleValue() * Math.pow(10, scale);

        valid = (high - low + 1 >= ndistinct);
    }
    else if (entry.getIsCC())
    {
      String ccowner = MaskingUtils.getDBObjectName(entry.getOwner());
      String cctable = MaskingUtils.getDBObjectName(entry.getTableName());
      String cccolumn = MaskingUtils.getDBObjectName(entry.getColumnName());

      int nrows = 
        MaskingBean.getDistinctValue(tgtConn, ccowner, cctable, cccolumn);
      valid = (nrows >= ndistinct);
    }

    if (!valid || entry.getIsSS())
    {
      String messageType = null;
      String logType = null;
      if (entry.getIsSS())
      {
        messageType = "info";
        logType = "0004";
      }
      else
      {
        messageType = "error";
        logType = "0002";
      }

      if (impactLog == null)
        CMUIUtils.setupMessaging(request, rb, messageType, null, 
          getDMMessage("UNIQUENESS_NOT_GUARANTEED", CMUIUtils.getDisplayString(rb, entry.getRuleType())));
      else
        impactLog.logImpact(logType, "0002",
                            new CMUtilComment("UNIQUENESS_NOT_GUARANTEED", entry.getRuleType()), 
                            new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
    }

    return valid;
  } // validateUniqueness /5

  private boolean validateFormatForSubset(int index, HttpServletRequest request, EMConnection tgtConn, TRImpactLog impactLog)
  {
    boolean isvalid = true;
    
    MaskingRuleEntry[] entries = getMaskingRuleEntriesForSubset(index);

    if (entries.length == 0)
      return isvalid;

    if (MaskingUtils.isDateType(m_dataType) && !validateDateFormatType(request, tgtConn, entries, impactLog))
       isvalid = false;

    if ((isvalid || impactLog != null) && MaskingUtils.isLOBType(m_dataType) && 
        !validateLOBFormatType(request, tgtConn, entries, impactLog))
       isvalid = false;

    boolean validateNumericType = MaskingUtils.isNumericType(m_dataType);
    boolean validateNumericTypeWZSize = MaskingUtils.isNumericTypeWZSize(m_dataType);
    boolean validateCharacterTypeWZSize = MaskingUtils.isCharacterTypeWZSize(m_dataType);

    int size = -1;
    if (validateNumericTypeWZSize || validateCharacterTypeWZSize)
       size = MaskingUtils.getColumnSize(m_dataType);

    if (s_log.isDebugEnabled())
      s_log.debug(" validate format for data size: " + size);

    if (validateCharacterTypeWZSize)
    { 
      if (!validateCharacterFormatType(index, request, tgtConn, entries, size, impactLog))
        isvalid = false;
    }
    else if ((validateNumericType || validateNumericTypeWZSize) && 
             !validateNumericFormatType(request, tgtConn, entries, size, validateNumericTypeWZSize, impactLog))
       isvalid = false;

    if (!validateNullFormat(request, tgtConn, entries, impactLog))
      isvalid = false;

    if (!validateTRSQFormats(request, tgtConn, entries, impactLog) )
      isvalid = false;

    return isvalid;
  } // validateFormatForSubset /4

  private boolean validateCClause(String cclause, EMConnection tgtConn)
  {
    boolean valid = true;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // check condition clause by running it against the table
    String sql = "select 1 from \"" + this.getOwnerString() + "\".\"" + 
                  this.getTableString() + "\" where " + cclause;
    s_log.debug("validate condition sql: " + sql);
    try
    {
      stmt = tgtConn.prepareStatement(sql);
      rs = stmt.executeQuery();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(e.getMessage(), e);
      valid = false;
      if (e.getErrorCode() == 942)
      {
        if (!m_isGenScript)
          valid = true;
        else // in gen pre-mask/mask script mode. tables may not exist but are in pre-mask script
          valid = hasPreMaskTables(cclause);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return valid;
  } // validateCClause /2
  
  /**
   * Parse pre-masking SQL, add tables/views created into list. Done only once.
   */
  private void parsePreMaskScript()
  {
    if (m_preMaskScriptParsed || m_preMaskScript == null || m_preMaskScript.length() <= 0)
      return;
   
    m_pmTables = new ArrayList<String>();
    String regex = "\\s*create\\s+(table|view)\\s+([\"]?[\\w$#]+[\"]?[\\.]?[\"]?[\\w$#]+[\"]?)";
    Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(m_preMaskScript);

    while (m.find())
    {
      int cnt = m.groupCount();
      m_pmTables.add(m.group(cnt));
      s_log.debug("[" + m.group() + "] -> (" + m.group(cnt) + ")");
    }
    
    m_preMaskScriptParsed = true;
  } // parsePreMaskScript /0
  
  /**
   * Check if any table names in the expression have been created in the
   * pre-masking script (not including constraints).
   * @param expr expression/cclause/sql stmt etc to be checked
   * @return true if expr contains tables/views have been created in pre-mask script
   */
  private boolean hasPreMaskTables(String expr)
  {
    boolean exists = false;
    parsePreMaskScript();
    if (m_pmTables == null)
      return exists;

    int size = m_pmTables.size();
    for (int i = 0; i < size; i++)
    {
      if (expr != null && expr.indexOf(m_pmTables.get(i)) >= 0)
      {
        exists = true;
        break;
      }
    }
    s_log.debug("hasPreMaskTables: " + exists);
    return exists;
  } // hasPreMaskTables /1

  /**
   * Check if a table/view is created in pre-masking script
   * @param table name of schema.table
   * @return true if table exists in pre-masking script
   */
  private boolean createdInPreMask(String table)
  {
    boolean created = false;
    parsePreMaskScript();
    if (m_pmTables == null)
      return created;

    int size = m_pmTables.size();
    for (int i = 0; i < size; i++)
    {
      if (table != null && table.equals(m_pmTables.get(i)))
      {
        created = true;
        break;
      }
    }
    s_log.debug("createdInPreMask: " + created);
    return created;
  } // createdInPreMask /1

  protected boolean validateRuleEntry(int subset,
                                      MaskingRuleEntry m_currRuleEntry,
                                      EMConnection tgtConn,
                                      HttpServletRequest request,
                                      boolean isFmtLib,
                                      TRImpactLog impactLog)
  {
    boolean isvalid = true; // all is good if nothing is said
    if (m_currRuleEntry == null)
    {
      s_log.debug(" Invalid Masking Format Entry: Validation Failed.");
      return false;
    }
    
    if (MaskingRuleEntry.isNonParameterEntryType(m_currRuleEntry.getRuleType()))
      return true;
    
    String input1 = m_currRuleEntry.getFirstInput();
    String input2 = m_currRuleEntry.getSecondInput();
    Hashtable msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    String ruleType = CMUIUtils.getDisplayString(rb, m_currRuleEntry.getRuleType());

    // Ensure the inputs are not blank; a fixed string only has to be non-empty.
    if ((m_currRuleEntry.getSecondInputNeeded() && (input2 == null || input2.trim().equals("")))
      || 
      (!m_currRuleEntry.getIsUDF() &&
      !m_currRuleEntry.getIsPostUDF() && (
      (input1 == null && !m_currRuleEntry.getIsSH()) 
      ||
      ((!m_currRuleEntry.getIsFS() && !m_currRuleEntry.getIsSH()) 
       && input1.trim().equals("")) ||
       (m_currRuleEntry.getIsFS() && input1.length() == 0))
       ))
    {
      if ( impactLog == null )
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                  MaskingRule.this.getDMMessage("ERR_EMPTY_INPUT", ruleType));
        CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      }
      else
         impactLog.logImpact("0002", "0002",
            new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                            MaskingRule.this.getDMMessage("ERR_EMPTY_INPUT", ruleType)), 
            new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);

      isvalid = false;
    }

    // validate fixed and random numbers
    if ((isvalid || impactLog != null) &&
        (m_currRuleEntry.getIsFN() || m_currRuleEntry.getIsRN()))
    {
        double lbound = -1;
        double ubound = -1;
        boolean numberFormatException = false;

        try
        { 
          lbound = Double.parseDouble(input1);
          if (m_currRuleEntry.getIsRN())
            ubound = Double.parseDouble(input2); 
          if (input1.length() > 38 || input1.indexOf(".") > 0 ||
              (m_currRuleEntry.getIsRN() && (input2.length() > 38 || input2.indexOf(".") > 0)))
            throw new NumberFormatException("Random/Fixed Numbers cannot have decimal point or > 38 digits");
        }
        catch (NumberFormatException e)
        {
           if (impactLog == null)
             msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"), 
                      getDMMessage("ERR_NUMBER_FORMAT", ruleType));
           else
              impactLog.logImpact("0002", "0002",
                new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                                MaskingRule.this.getDMMessage("ERR_NUMBER_FORMAT", ruleType)), 
                         new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
           isvalid = false;
           numberFormatException = true;
        }

        if (!numberFormatException && m_currRuleEntry.getIsRN() &&
            (lbound < 0 || ubound < 0 || lbound > ubound))
        {
          if (impactLog == null)
            msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                     getDMMessage("ERR_RANGE_FORMAT", ruleType));
          else
             impactLog.logImpact("0002", "0002",
               new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                               MaskingRule.this.getDMMessage("ERR_RANGE_FORMAT", ruleType)), 
                        new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);

          isvalid = false;
        }
    }
    // validate integer lower bound and upper bound
    else if ((isvalid || impactLog != null) &&
             (m_currRuleEntry.getIsRD() || m_currRuleEntry.getIsRS()))
    {
        long lbound = -1;
        long ubound = -1;
        boolean numberFormatException = false;

        try
        { 
          lbound = Long.parseLong(input1);
          ubound = Long.parseLong(input2); 
        }
        catch (NumberFormatException e)
        {
          if (impactLog == null)
             msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"), 
                      getDMMessage("ERR_INTEGER_FORMAT", ruleType));
          else
            impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                              MaskingRule.this.getDMMessage("ERR_INTEGER_FORMAT", ruleType)), 
                       new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
            
          isvalid = false;
          numberFormatException = true;
        }

        if (!numberFormatException &&
            (lbound < 0 || ubound < 0 || lbound > ubound))
        {
          if (impactLog == null)
            msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                     getDMMessage("ERR_RANGE_FORMAT", ruleType));
           else
            impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                              MaskingRule.this.getDMMessage("ERR_RANGE_FORMAT", ruleType)), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
            isvalid = false;
          }
    }
    // validate decimal number range
    else if ((isvalid || impactLog != null) && m_currRuleEntry.getIsDN())
    {
        double lbound = -1;
        double ubound = -1;
        boolean numberFormatException = false;

        try
        { 
          lbound = Double.parseDouble(input1);
          ubound = Double.parseDouble(input2); 
        }
        catch (NumberFormatException e)
        {
          if (impactLog == null)
             msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"), 
                      getDMMessage("ERR_NUMBER_FORMAT", ruleType));
          else
            impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                              MaskingRule.this.getDMMessage("ERR_NUMBER_FORMAT", ruleType)), 
                       new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
            
          isvalid = false;
          numberFormatException = true;
        }

        if (!numberFormatException &&
            (lbound < 0 || ubound < 0 || lbound >= ubound))
        {
          if (impactLog == null)
            msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                     getDMMessage("ERR_RANGE_FORMAT", ruleType));
           else
            impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                              MaskingRule.this.getDMMessage("ERR_RANGE_FORMAT", ruleType)), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
            isvalid = false;
          }
    }
    else if ((isvalid || impactLog != null) &&
             (m_currRuleEntry.getIsSS()))
    {
      long start = 0;
      long length = 0;
      boolean invalidFmt = false;
      
      try
      { 
        start = Long.parseLong(input1);
        if (start == 0) // start cannot be zero
            invalidFmt = true;
      }
      catch (NumberFormatException e)
      {
          invalidFmt = true;
      }
      if (invalidFmt)
      {
        if (impactLog == null)
          msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"), 
                      CMUIUtils.getDisplayString(rb, "SUBSTRING_START_ERR"));
        else
          impactLog.logImpact("0002", "0002",
            new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                            rb.getString("SUBSTRING_START_ERR")), 
                  new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
           
        isvalid = false;
      }
      else      
      {
          invalidFmt = false;
          try
          {
            length = Long.parseLong(input2);
          if (length <= 0) // length must be positive
            invalidFmt = true;
          }
          catch (NumberFormatException e)
          {
            invalidFmt = true;     
          }
          if (invalidFmt)
          {
            if (impactLog == null)
              msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"), 
                      CMUIUtils.getDisplayString(rb, "SUBSTRING_LENGTH_ERR"));
            else
             impactLog.logImpact("0002", "0002",
                new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                               rb.getString("SUBSTRING_LENGTH_ERR")), 
                        new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
              
            isvalid = false;
          }
      }
    }
    else if ((isvalid || impactLog != null) &&
             (m_currRuleEntry.getIsDT()))
    {
      // get instance on base LOCALE
      try
      {
        DateFormat fmt = DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale);

        String startYear = input1.substring(input1.lastIndexOf(",") + 1);
        String endingYear = input2.substring(input2.lastIndexOf(",") + 1);

        if ((startYear.length() < 4) || (startYear.charAt(0) == '0') ||
            (startYear.charAt(1) == '0') || (endingYear.length() < 4) ||
            (endingYear.charAt(0) == '0') || (endingYear.charAt(1) == '0'))
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                   CMUIUtils.getDisplayString(rb, "ERR_DATE_FORMAT"));
        }
        
        fmt.parse(input1);
        fmt.parse(input2);
      }
      catch (ParseException e)
      {
        if (impactLog == null)
          msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                     CMUIUtils.getDisplayString(rb, "ERR_DATE_FORMAT"));
       else
           impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                              rb.getString("ERR_DATE_FORMAT")), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
            isvalid = false;
      }
    }
    else if ((isvalid || impactLog != null) && (isFmtLib == false) &&
             (m_currRuleEntry.getIsCC() || m_currRuleEntry.getIsSU() || m_currRuleEntry.getIsUDF()))
    {
      String sql = null;
      String[] bindings = null;
      boolean doQuery = true;
      try
      {        
        if (!m_currRuleEntry.getIsCC() && !m_currRuleEntry.getIsSU())
          if ((tgtConn).isVersionEqualOrHigher("11.0"))
          {    
            bindings = m_currRuleEntry.getUdf().split("\\.");
            for (int i = 0; i < bindings.length; i++)
              bindings[i] = MaskingUtils.getDBObjectName(bindings[i]);
            if (bindings !=null && bindings.length == 2)
              sql = "select object_name from dba_procedures where object_type = 'FUNCTION' and owner = ? and object_name = ?";
            else if (bindings!=null && bindings.length == 3)
              sql = "select object_name from dba_procedures where object_type = 'PACKAGE' and owner = ? and object_name = ? and procedure_name = ?";
          } 
          else
            doQuery = false;
        else // expect CC or SU
        {
          sql = "select c.column_name from sys.dba_tab_columns c where c.owner = ? "+
                "and c.table_name = ? and c.column_name = ?";
          bindings = new String[3];
          bindings[0] = MaskingUtils.getDBObjectName(MaskingUtils.getOwnerString(input1));
          bindings[1] = MaskingUtils.getDBObjectName(MaskingUtils.getTableString(input1));
          bindings[2] = MaskingUtils.getDBObjectName(input2);
        }

        if (doQuery != false)
        {
          ArrayList rows = null;
          if (sql != null && bindings != null)
            rows = CommandQueryHandler.instance().executeQuery(tgtConn, sql, bindings, 1);

          if (rows == null || rows.size() == 0)
          {
            if (!m_isGenScript || m_currRuleEntry.getIsUDF())
              isvalid = false;
            else // validate table/view names in pre-masking script
            {
              isvalid = createdInPreMask(input1);
            }
          }

          if (!isvalid)
          {
            if (impactLog == null)
              msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                     CMUIUtils.getDisplayString(rb, "ERR_OBJECT_NOT_EXIST"));
            else
              impactLog.logImpact("0002", "0002",
                 new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                                rb.getString("ERR_OBJECT_NOT_EXIST")), 
                        new CMUtilComment("EMPTY_STRING"), 30, input1 + "." + input2);
          }
        }
      }
      catch (Exception e)
      {
        s_log.debug(" Exception when validating CC or UDF format entry." + e.getMessage());
        String[] args = { e.toString() };
        msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
               CMUIUtils.getDisplayString(rb, "SQL_EXCEPTION_VALIDATION_FAILED", args));
        isvalid = false;
      }
    }
    else   if ((isvalid || impactLog != null) && (m_currRuleEntry.getIsAL()))
    {
      if (!MaskingUtils.isValidArrayList(input1, this.getDataType(), m_locale))
      {
           if ( impactLog == null)
            msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                       CMUIUtils.getDisplayString(rb, "ERR_INVALID_ARRAY_LIST"));
           else
              impactLog.logImpact("0002", "0002",
                  new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                                rb.getString("ERR_INVALID_ARRAY_LIST")), 
                        new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
          isvalid = false;
      } 
    }
    else if ((isvalid || impactLog != null) && (isFmtLib == false) && 
             m_currRuleEntry.getIsSQ())
    {
      StringBuffer sb = new StringBuffer("select 1 from (select ");
      SQLExpression se = new SQLExpression(input1);
      boolean valid = se.parse("s");
      ArrayList rows = null;

      if (valid)
      {
        sb.append(se.getParsedExpr());
        String quotedTableName = this.getQuotedTableName();
        sb.append(" from ");
        sb.append(quotedTableName);
        sb.append(" s,");
        sb.append(quotedTableName);
        sb.append(" t where rownum=1)");
        try
        {
          rows = 
            CommandQueryHandler.instance().executeQuery(tgtConn, sb.toString(), null, 1);
        }
        catch (SQLException ex)
        {
          valid = false;
          if (s_log.isDebugEnabled())
            s_log.debug(ex.getMessage(), ex);
          if (ex.getErrorCode() == 942)
          {
            if (!m_isGenScript)
              valid = true;
            else
              valid = hasPreMaskTables(se.getParsedExpr());
          }
        }
      }

      if (!valid)
      {
        if (impactLog == null)
          msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"), 
                   CMUIUtils.getDisplayString(rb, "ERR_INVALID_SQL_EXPR"));
        else
          impactLog.logImpact("0002", "0002",
            new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                            rb.getString("ERR_INVALID_SQL_EXPR")), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
         isvalid = false;
      }
    }
    else if ((isvalid  || impactLog != null) && (isFmtLib == false) && 
              m_currRuleEntry.getIsSH() && (input1 != null) && !input1.trim().equals(""))
    {
      // validate the group shuffle columns

      ArrayList rows = null;
      String err = null;
      String grpColumns = input1.trim();
      boolean valid = true;

      s_log.debug("GroupColumns is " + grpColumns);

      StringBuffer sb = new StringBuffer("select 1 from ");
      sb.append(m_tableName);
      sb.append(" tab where rownum=1 ");
      try
      {
        String[] grpColumnsList = grpColumns.split(",\\s*");
        Set<String> grpColumnsSet = new HashSet<String>(grpColumnsList.length);
        int i;
        for (i = 0; i < grpColumnsList.length ; i++)
        {
          if (!isColumnIdentifier(grpColumnsList[i]))
          {
            valid = false;
            err = "ERR_INVALID_GROUP_SH_COLS";
            break;
          }
          sb.append(" and tab.");
          sb.append(grpColumnsList[i]);
          sb.append(" like '%' ");
        }

        if (valid == true)
          rows = 
            CommandQueryHandler.instance().executeQuery(tgtConn, sb.toString(), null, 1);

        // check for duplicate columns
        for (i = 0; valid == true && i < grpColumnsList.length; i++)
        {
          String columnName = grpColumnsList[i];
          int len = columnName.length();
          String columnNameSub = null;
          if ((columnName.charAt(0) == '"') && (columnName.charAt(len-1) == '"'))
              columnNameSub = columnName.substring(1,len-1);
          else
              columnNameSub = columnName.toUpperCase().trim();
          if (grpColumnsSet.contains(columnNameSub))
          {    
            valid = false;
            err = "DUPLICATE_COLUMNS_IN_GROUPING";
            break;
          }
          grpColumnsSet.add(columnNameSub);
        } // for

        // the grouping columns must not be the masked columns themselves
        if (valid == true)
        {
          if (m_maskingBean.isMaskAsGroup())
          {
            String columnName = null;
            DictionaryData columnInfo = null;
            GenDataObjectList maskGroupColumns = 
                 (GenDataObjectList)m_maskingBean.getMaskGroupColumns();

            for (i = 0; i < maskGroupColumns.getMax(); i++)
            {
              columnInfo = (DictionaryData)maskGroupColumns.getActualItem(i);
              columnName = 
                  (String)columnInfo.selectValue(null, 
                         "COLUMN_NAME");
              if (grpColumnsSet.contains(columnName))
              {
                valid = false;
                err = "SAME_COLUMN_AS_GROUP_SHUFFLE";
                break;
              }
            }
          }
          else
            if (grpColumnsSet.contains(this.m_columnName))
            { 
              valid = false;
              err = "SAME_COLUMN_AS_GROUP_SHUFFLE";
            }
        }
      } // try
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception caught during group shuffle validation " + ex);
        String[] args = { ex.toString() };
        if (ex.getErrorCode() == 904 || ex.toString().indexOf("ORA-00904") > 0)
          err = "ERR_INVALID_GROUP_SH_COLS";
        else
          err = "ERR_INVALID_GROUP_SHUFFLE";
        valid = false;
      } // catch

      if (!valid)
      {
        if (impactLog == null)
          msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                   CMUIUtils.getDisplayString(rb, err));
        else
            impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_PARAMETERS"),
                              rb.getString(err)), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
          isvalid = false;
       }

    } // SH 
    else if (isvalid && impactLog == null && (isFmtLib == false) && 
             (m_currRuleEntry.getIsXM()))
    {
      isvalid = validateDMType(request, tgtConn, m_dataType, input1, input2, msgs, subset, rb);
    }
    
    if (msgs != null && !msgs.isEmpty())
    {
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      return false; 
    }

    return isvalid;
  } // validateRuleEntry /6

  // validate input1: regex; input2 - date range
  private boolean 
    validateDMType(HttpServletRequest request, EMConnection tgtConn, 
                   String datatype, String input1, String input2, 
                   Hashtable msgs, int subset, ResourceBundle rb)
  {
    int formatLength = 0;
    boolean errorSet = false; // shortcut flag for setting errors
    boolean sampleSet = false;    
    boolean valid = true;
    String error = null;
    MaskingRuleEntry[] entries = getMaskingRuleEntriesForSubset(subset);
    String sample = null;
    int size = MaskingUtils.getColumnSize(datatype);
    boolean isDate = MaskingUtils.isDateType(datatype);

    if (entries != null && entries.length > 1 && !entries[1].getIsPostUDF() && !isDate)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"), 
               CMUIUtils.getDisplayString(rb, "MORE_THAN_ONE_FORMAT_ENTRY_ERR"));
      errorSet = true;
    }

    if ( !isDate )
    {
      // Step 1: validate regex; the column must hold the whole format
      TREngRegexpParser rp = new TREngRegexpParser(input1);

      valid = !rp.isError();

      String[] formats = null;
      if ( valid )
      {
        formats = rp.getFormatMap();
        if ( formats != null )
        {
          formatLength = formats.length;
          if ( size < formatLength )
          {
            // populate the data overflow error
            CMUIUtils.setupMessaging(request, rb, "error", null, "DATA_OVERFLOW_ERR");
            errorSet = true;
            valid = false;
          }
        }
      }
      else
      {
        error = rp.getError();

        String[] args = new String[]{ input1, error };

        // populate the error
        if (error.contains("DETERMINISTIC_MASK_REGEXP_MAX"))
          msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "DETERMINISTIC_MASK_REGEXP_MAX"));
        else
          msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "DETERMINISTIC_MASK_INVALID_REGEXP", args));

        s_log.debug("Deterministic Masking regexp " + input1 + " encountered " +
                    "error: " + error);
        errorSet = true;
      }
    }
    else
    {
      // Step 1: validate date range
      try
      {
        DateFormat fmt = DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale);
        Date startDate = fmt.parse(input1);
        Date endDate = fmt.parse(input2);
        if (endDate.before(startDate))
        {
          String[] args = new String[] { input1, input2 };
          msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "DETERMINISTIC_MASK_INVALID_DATE", args));
           errorSet = true;
        }
      }
      catch (ParseException e)
      {
        msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "ERR_DATE_FORMAT"));
        errorSet = true;
      }
    }
    
    if (tgtConn == null)
      s_log.debug("Exception: Deterministic Masking target connection was null!");

    // Step 2: Generate deterministic masking sample
    if (valid && tgtConn != null)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        MaskingUtils.setMaskingSeed(request, null, tgtConn);
        String sql = getShowSampleMaskSQL(m_locale, subset, tgtConn);

        if (sql == null || sql.equals("") )
            valid = false;
        else
        {
          stmt = tgtConn.prepareStatement(sql);
          rs = stmt.executeQuery();
        }
        
        if (rs != null && rs.next())
        {
          sample = rs.getString(2);
          this.setSampleDataForSubset(subset, sample);
          sampleSet = true;
        }

        // Compare yielded mask with size
        if (!isDate && sampleSet && (sample.length() > size))
        {
          String[] args = new String[] { sample };
          msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "DETERMINISTIC_MASK_DATA_OVERFLOW", args));
          errorSet = true;
        }
      }
      catch (SQLException ex)
      {
        String[] args = new String[] { ex.toString() };
        msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "SQL_EXCEPTION_VALIDATION_FAILED", args));
        errorSet = true;
        if (s_log.isDebugEnabled())
          s_log.error("Exception: Deterministic Masking SQLException:", ex);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    } // valid

    /* make sure some kind of error is reported
     * when no sample could be generated.
     */
    if (!errorSet && (!valid || !sampleSet))
    {
      if (!isDate)
      {
        String[] args = new String[] { input1, (error != null) ? error : "0" };
        if (error != null && error.contains("DETERMINISTIC_MASK_REGEXP_MAX"))
          msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "DETERMINISTIC_MASK_REGEXP_MAX"));
        else
          msgs.put(
            CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
            CMUIUtils.getDisplayString(rb, "DETERMINISTIC_MASK_INVALID_REGEXP", args));
        errorSet = true;
      }
      else
      {
        String[] args = new String[] { input1, input2 };
        msgs.put(
          CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
          CMUIUtils.getDisplayString(rb, "DETERMINISTIC_MASK_INVALID_DATE", args));
        errorSet = true;
      }
    }
    return !errorSet;
  } // validateDMType /8

  /**
   * Validate the uniqueness of the masked values of the first subset.
   * Date columns are always considered valid.
   * @return true iff uniqueness is fine.
   */
  public boolean validateUniqueness(HttpServletRequest request, 
                                    ServletContext  application,
                                    Connection      targetConn)
    {
    if ( MaskingUtils.isDateType(m_dataType) )
    {
        if (s_log.isDebugEnabled())
          s_log.debug(" Date type column uniqueness check is skipped. ");
        return true;
    }
    
    // Get all of the format entries 
    TREngRuleEntry[] formatEntries = 
        MaskingRule.createTREngRuleEntries(this);

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    if ( formatEntries != null && formatEntries.length > 0 )
    {
        try
        {
            Vector vect = new Vector();
  
            String owner = getOwnerString();
            String table = getTableString();
            String column = getColumnName();
            int distinctValue = MaskingBean.getDistinctValue( targetConn, owner, table, column );
            if (s_log.isDebugEnabled())
                s_log.debug(" validate uniqueness input params owner=" + getOwnerString() +
                ", table=" + getTableString() + ", column=" + getColumnName() + ", distinct value=" +
                distinctValue + ", maskTableName=null" );

           if ( vect == null || vect.isEmpty())
              return true; // uniqueness is fine
           else
           {
                if (s_log.isDebugEnabled())
                   s_log.debug(" uniqueness validation failed: reasons: " + vect.size());

               // populate the error
               CMUIUtils.setupMessaging(request, rb, "warn", null,
                               getDMMessage("UNIQUENESS_NOT_GUARANTEED", new String("")));
               return false;
            }
        }
        catch(Exception e )
        {
            if (s_log.isDebugEnabled())
                s_log.debug(" cannot validate uniqueness: exception: " + e.getMessage());

            CMUIUtils.setupMessaging(request, rb, "warn", null, e.getMessage());
            return false;
        }
    }
    else
        return false;
  } // validateUniqueness /3

  private boolean validateCharacterFormatType(int subset, 
                                              HttpServletRequest request, 
                                              Connection targetConn, 
                                              MaskingRuleEntry[] entries, 
                                              int size,
                                              TRImpactLog impactLog)
  {
    long maxlen = 0;
    long currlen = 0;
    long totallen = 0;
    boolean isvalid = true; // failed results are verbose
    String[] arrayItems = null;
    boolean columnSizeExceeds = false;
    
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    for (int i = 0; i < entries.length; i++)
    {
      MaskingRuleEntry re = entries[i];

        // shuffle/preserve/drop can not be mixed with other entries
        if ((isvalid || impactLog != null) && entries.length > 1 && !entries[1].getIsPostUDF() && 
            (re.getIsSH() || re.getIsPR() || re.getIsDR()))
        {
          if (impactLog == null)
              CMUIUtils.setupMessaging(request, rb, "error", null, 
                            "CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR");
          else
              impactLog.logImpact("0002", "0002",
                          new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                                 rb.getString("CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR")), 
                          new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
                  
          isvalid = false;
         }

       maxlen = 0;
      if ((isvalid || impactLog != null) && re.getIsAL()) // get longest str in AL
      {
        arrayItems = MaskingUtils.getALArray(re);
        if (arrayItems != null && arrayItems.length > 0)
        {
          for (int j = 0; j < arrayItems.length; j++)
          {
            String anitem = arrayItems[j];
            currlen = anitem.length();
            maxlen = Math.max(currlen, maxlen); 
          } //each array item
            // check if array item length exceeds column size
          columnSizeExceeds = MaskingUtils.validateInputSize(this, targetConn, arrayItems);
        }// has items
      } //rule is AL
      else if ((isvalid || impactLog != null) && re.getIsFN()) // get length of number
      {
        maxlen = String.valueOf(re.getFixedNumber()).length();
      } 
      else if ((isvalid || impactLog != null) && re.getIsFS()) // get length of fixed string
      {
        maxlen = re.getFixedString().length();

        // check fixed string
        if (!re.getFixedString().trim().equals(""))
        {
          arrayItems = new String[1];
          arrayItems[0] = re.getFixedString();
          columnSizeExceeds = MaskingUtils.validateInputSize(this, targetConn, arrayItems);
        }
      }
      else if ((isvalid || impactLog != null) && re.getIsRS()) // get UB length
      {
        maxlen = re.getRuleHigh().longValue();
      }
      else if ((isvalid || impactLog != null) && re.getIsRD())
      {
        maxlen = re.getRuleHigh().longValue();
        if (maxlen >= 127)
        {
           isvalid = false;
           if ( impactLog == null)
               CMUIUtils.setupMessaging(request, rb, "error", null, "RD_LIMIT_ERR");
           else
               impactLog.logImpact("0002", "0002",
                         new CMUtilComment("RD_LIMIT_ERR", re.getRuleType()), 
                         new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);

        }
      }
      else if ((isvalid || impactLog != null) && re.getIsRN())
      {
        maxlen = String.valueOf(re.getRuleHigh().longValue()).length();
      }
      else if ((isvalid || impactLog != null) && re.getIsSS())
      {
        maxlen = re.getRuleHigh().longValue();
      }
      else if ((isvalid || impactLog != null) && (re.getIsCC() || re.getIsSU())) 
      {
        try
        {
          long[] retval = 
            getBoundryCCSUDataSize(targetConn, re.getOwner() + "." + re.getTableName(), re.getColumnName(), false);
          if (retval != null && retval.length == 1)
            maxlen = retval[0];
        }
        catch (SQLException e)
        {
          isvalid = false;
          if (s_log.isDebugEnabled())
            s_log.debug(e, e);
          String msg = e.getMessage();
          if (e.getErrorCode() == 932 || (msg != null && msg.indexOf("ORA-00932") >= 0))
          {
            if ( impactLog == null)
              CMUIUtils.setupMessaging(request, rb, "error", null, 
                        getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                                     CMUIUtils.getDisplayString(rb, re.getRuleType())));
            else
              impactLog.logImpact("0002", "0002",
                      new CMUtilComment("DATA_TYPE_MISMATCH_ERR", re.getRuleType()), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
                  
            msg = getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                               CMUIUtils.getDisplayString(rb, re.getRuleType()));
          }
          else if (e.getErrorCode() == 942)
          {
            if (!m_isGenScript)
              isvalid = true;
            else // check pre-mask script
              isvalid = createdInPreMask(re.getFirstInput());
          }

          if (!isvalid)
          {
            if ( impactLog == null)
              CMUIUtils.setupMessaging(request, rb, "error", null, msg);
            else
              impactLog.logImpact("0002", "0002",
                     new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"), msg), 
                     new CMUtilComment("EMPTY_STRING"), 30, 
                     re.getOwner() + "." + re.getTableName() + "." + re.getColumnName());
           
          }
        }
      }
      else if ((isvalid || impactLog != null) && re.getIsXM())
      {
        // use the length of the generated sample
        String sample = getSampleDataForSubset(subset);
        if (sample != null)
          maxlen = sample.length();
      }
      
      if (s_log.isDebugEnabled())
        s_log.debug(" current rule entry max length contribution is: " + maxlen);
      totallen += maxlen;
   
    } // each ruleentry of subset
    
    if (s_log.isDebugEnabled())
       s_log.debug(" total max length for all rule entries: " + totallen);

    // Compare the calculated values with the size passed in from caller
    if ((isvalid || impactLog != null) && ((totallen > size) || columnSizeExceeds))
    {     
       if ( impactLog == null)
          CMUIUtils.setupMessaging(request, rb, "error", null, "DATA_OVERFLOW_ERR");
       else
          impactLog.logImpact("0002", "0002",
           new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                          rb.getString("DATA_OVERFLOW_ERR")), 
          new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
      
      isvalid = false;
    } // too long

    return isvalid;

  } // validateCharacterFormatType /6

  private boolean validateNullFormat(HttpServletRequest request, 
                                                Connection targetConn, 
                                                MaskingRuleEntry[] entries,
                                                TRImpactLog impactLog)
  {
    boolean isvalid = true;

    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    boolean isNullable = true; // default

    for (int i = 0; i < entries.length; i++)
    {
      if ((isvalid || impactLog != null) && entries[i].getIsNV())
      {
        // NV -- with other entries
        if (entries.length > 1)
        {
          if ( impactLog == null)
            CMUIUtils.setupMessaging(request, rb, "error", null, 
                        "CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR");
          else
            impactLog.logImpact("0002", "0002",
                  new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                         rb.getString("CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR")), 
                  new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);

          isvalid = false;
        }
      }

      if (entries[i].getIsNV())
      {
        // check nullability of the base column behind an editioning view
        ArrayList<String[]> list = null;
        String[] columnDicInfo = null;
        try
        {
          list = CommandQueryHandler.instance().
        executeQuery(targetConn, 
          "select table_name, table_column_name from dba_editioning_views ev,  "+             
          "dba_editioning_view_cols evc where ev.owner=? and ev.view_name=? " +
          " and ev.owner = evc.owner  and ev.view_name = evc.view_name and "+
          "evc.view_column_name = ? "
          , new String[] {getOwnerString(), getTableString(), getColumnName()}, 2);        
          if ( list != null && list.size() != 0)
          {
            columnDicInfo = (String [])list.get(0);                      
            isNullable = 
            CommandQueryHandler.instance().isColumnNullable(targetConn, getOwnerString(), 
                                                        columnDicInfo[0], columnDicInfo[1]);           
          }  
          else              
          {
            isNullable = 
              CommandQueryHandler.instance().isColumnNullable(targetConn, getOwnerString(), 
                                                        getTableString(), getColumnName());
           
          }
        }
        catch (SQLException e)
        {
          if (s_log.isDebugEnabled())  s_log.debug("not able to get base column information");
        }
        finally
        {
          list = null;
        }
      }
    }

      
    if ((isvalid || impactLog != null) && !isNullable)
    {
      if ( impactLog == null)
        CMUIUtils.setupMessaging(request, rb, "error", null, "ERR_NULL_VALUE_NOT_ALLOWED",
                      new String[] {getTableName() + "." + m_columnName});
      else
          impactLog.logImpact("0002", "0002",
                  new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                                 getDMMessage("ERR_NULL_VALUE_NOT_ALLOWED", 
                                              m_tableName + "." + m_columnName)),
                  new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
            
      isvalid = false;
    }

    return isvalid;
  } // validateNullFormat /4

  /**
   * Check TR/SQ formats: can't mix with others and can only have one subset
   */
   private boolean validateTRSQFormats(HttpServletRequest request, 
                                                         Connection targetConn, 
                                                         MaskingRuleEntry[] entries,
                                                         TRImpactLog impactLog)
   {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

     boolean isValid = true;
     for (int i = 0; i < entries.length; i++)
     {
        if ((isValid || impactLog != null) && (entries[i].getIsTR() || entries[i].getIsSQ()))
        {
           // TR or SQ can not mix other formats
           if (entries.length > 1)
           {
                 if ( impactLog == null)
                    CMUIUtils.setupMessaging(request, rb, "error", null, 
                                        "CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR");
                 else
                    impactLog.logImpact("0002", "0002",
                      new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                                     rb.getString("CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR")), 
                       new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
                  
              isValid = false;
            }

           // TR or SQ can not have multiple subsets
            if ((isValid || impactLog != null) && getCurrSubsetCount() > 1)
            {
              String err = "ERR_TRUNCATE_FORMAT_AND_MULTIPLE_SUBSETS";
              if (entries[i].getIsSQ())
                err = "ERR_SQL_EXPR_FORMAT";
              
              if ( impactLog == null)
                CMUIUtils.setupMessaging(request, rb, "error", null, err);
              else
                  impactLog.logImpact("0002", "0002",
                          new CMUtilComment(err), new CMUtilComment("EMPTY_STRING"), 30, 
                          m_tableName + "." + m_columnName);
                  
              isValid = false;
             }
        }
      }
      return isValid;
   } // validateTRSQFormats

  /**
   * Check the formats used for a DATE type column: only one format entry
   * (besides post-processing) is allowed, and it must be one of the formats
   * applicable to dates; CC/SU sources must have the same data type.
   */
  private boolean validateDateFormatType(HttpServletRequest request, 
                                                        Connection targetConn, 
                                                        MaskingRuleEntry[] entries,
                                                        TRImpactLog impactLog)
  {
    boolean isvalid = true; // failed results are verbose

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    // DATETIME column only allow one ruleEntry
    if (entries != null && entries.length > 1 && !entries[1].getIsPostUDF())
    {
      if ( impactLog == null)
         CMUIUtils.setupMessaging(request, rb, "error", null, 
                    "MORE_THAN_ONE_FORMAT_ENTRY_ERR");
      else
          impactLog.logImpact("0002", "0002",
           new CMUtilComment("MORE_THAN_ONE_FORMAT_ENTRY_ERR"), 
                new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
            
      isvalid = false;
    }
      
    // get the first entry
    MaskingRuleEntry re = entries[0];
    if ( (isvalid || impactLog != null) && 
         !re.getIsAL() && !re.getIsDT() && !re.getIsSH() && !re.getIsPR() && !re.getIsDR() &&
         !re.getIsUDF() && !re.getIsNV() && !re.getIsTR() && !re.getIsSQ() && !re.getIsXM() &&
         !re.getIsCC() && !re.getIsSU())
    {
      if ( impactLog == null)
          CMUIUtils.setupMessaging(request, rb, "error", null, 
                      getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                                    CMUIUtils.getDisplayString(rb, re.getRuleType())));
      else
          impactLog.logImpact("0002", "0002",
                  new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("DATE"),
                                 getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                                              CMUIUtils.getDisplayString(rb, re.getRuleType()))), 
          new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
             
      isvalid = false;
    }
    else if ((isvalid || impactLog != null) && (re.getIsCC() || re.getIsSU()))
    {
      try
      {
        if (!isCCSUSameDataType(targetConn, re))
        {
           if ( impactLog == null)
              CMUIUtils.setupMessaging(request, rb, "error", null, 
              getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                           CMUIUtils.getDisplayString(rb, re.getRuleType())));
           else
                impactLog.logImpact("0002", "0002",
                 new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("DATE"),
                                    getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                                    CMUIUtils.getDisplayString(rb, re.getRuleType()))), 
                 new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
               
           isvalid = false;
        }
      }
      catch (SQLException e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug(" fail to validate source column type" + e.getMessage());
        CMUIUtils.setupMessaging(request, rb, "error", null, e.getMessage());
        isvalid = false;
      }
    }

    return isvalid;
  } // validateDateFormatType /4

  private boolean allCMCheck(MaskingRuleEntry[] entries)
  {
    for (int i = 0; i < entries.length; i++)
    {
      if (!entries[i].getIsCM())
      {
         return false;
      }
    }
    return true;
  } // allCMCheck /1

   /**
    * Check LOB format: can't mix with others
    */
   private boolean validateLOBFormatType(HttpServletRequest request, 
                                                    Connection targetConn, 
                                                    MaskingRuleEntry[] entries,
                                                    TRImpactLog impactLog)
    {
      boolean isvalid = true; 

      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

      // LOB column only allow one ruleEntry, unless all are CM
      if (entries != null && entries.length > 1 && !entries[1].getIsPostUDF() && !allCMCheck(entries))
      {
        if ( impactLog == null)
          CMUIUtils.setupMessaging(request, rb, "error", null, 
                    "MORE_THAN_ONE_FORMAT_ENTRY_ERR");
        else
          impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                             rb.getString("MORE_THAN_ONE_FORMAT_ENTRY_ERR")), 
                      new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
            
        isvalid = false;
       }
      
      // get the first entry
      MaskingRuleEntry re = entries[0];
      // only allow FN, FS, NV, SQ or CM
      if ((isvalid || impactLog != null) && !re.getIsFN() && !re.getIsFS() && !re.getIsNV()&&
          !re.getIsSQ() && !re.getIsCM())
      {
           if ( impactLog == null)
             CMUIUtils.setupMessaging(request, rb, "error", null, 
                        "ERR_LOB_FORMAT_NOT_ALLOWED");
           else
               impactLog.logImpact("0002", "0002",
                      new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                                 rb.getString("ERR_LOB_FORMAT_NOT_ALLOWED")), 
                   new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
                  
           isvalid = false;
      }
      
      // can have only one subset
      if ((isvalid || impactLog != null) && getCurrSubsetCount() > 1)
      {
        if ( impactLog == null)
          CMUIUtils.setupMessaging(request, rb, "error", null, 
                  "ERR_LOB_MULTIPLE_SUBSETS");
        else
            impactLog.logImpact("0002", "0002",
              new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                             rb.getString("ERR_LOB_MULTIPLE_SUBSETS")), 
              new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
                  
        isvalid = false;
      }
      return isvalid;
    } // validateLOBFormatType /4

  /**
   * Check the formats used for a numeric type column: only one format entry
   * (besides post-processing) is allowed, the format must be applicable to numbers,
   * and the min/max values it can produce must fit the column precision.
   */
  private boolean validateNumericFormatType(HttpServletRequest request, 
                                                    Connection targetConn, 
                                                    MaskingRuleEntry[] entries, 
                                                    int size, boolean wzSize,
                                                    TRImpactLog impactLog)
  {
    boolean isvalid = true; 

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    // numeric column only allow one ruleEntry
    if (entries != null && entries.length > 1 && !entries[1].getIsPostUDF())
    {
      if ( impactLog == null)
         CMUIUtils.setupMessaging(request, rb, "error", null, 
                   "MORE_THAN_ONE_FORMAT_ENTRY_ERR");
      else
          impactLog.logImpact("0002", "0002",
               new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                          rb.getString("MORE_THAN_ONE_FORMAT_ENTRY_ERR")), 
             new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
            
        isvalid = false;
    }
      
    // get the first entry
    MaskingRuleEntry re = entries[0];
    double min = 0;
    double max = 0;
    double curr = 0;
    if ((isvalid || impactLog != null) && re.getIsAL()) // get min/max in AL 
    {
        String[] arrayItems = MaskingUtils.getALArray(re);
        if (arrayItems != null && arrayItems.length > 0)
        {
          for (int j = 0; j < arrayItems.length; j++)
          {
            String anitem = arrayItems[j];
            curr = 0;
            try
            {
              curr = Double.parseDouble(anitem);
              min = Math.min(curr, min);
              max = Math.max(curr, max);
            }
            catch (NumberFormatException e)
            {
            }
          } //each array item
        }// has items
    } //rule is AL
    else if ((isvalid || impactLog != null) && re.getIsFN())
    {
      min = Math.min(re.getFixedNumber().doubleValue(), min);
      max = Math.max(re.getFixedNumber().doubleValue(), max);
    }
    else if ((isvalid || impactLog != null) && re.getIsRN())
    {
      min = Math.min(re.getRuleLow().doubleValue(), min);
      max = Math.max(re.getRuleHigh().doubleValue(), max);
    }
    else if ((isvalid || impactLog != null) && (re.getIsCC() || re.getIsSU()))
    {
      try
      {
        long[] retval = 
          getBoundryCCSUDataSize(targetConn, re.getOwner() + "." + re.getTableName(), 
                                 re.getColumnName(), true);
        if (retval != null && retval.length == 2)
        {
          max = Math.max(retval[0], max);
          min = Math.min(retval[1], min);
        }
      }
      catch (SQLException e)
      {
        isvalid = false;
        if (s_log.isDebugEnabled())
          s_log.error("Exception in validateNumericFormatType",e);
        String msg = e.getMessage();
        if (e.getErrorCode() == 17059 || e.getErrorCode() == 17004 || 
            e.getErrorCode() == 932 || (msg != null && 
            (msg.indexOf("Fail to convert to internal representation") >= 0  ||
             msg.indexOf("getLong not implemented") >= 0 || 
             msg.indexOf("ORA-17059") >= 0 || msg.indexOf("ORA-00932") >= 0
            ))
           )
        {
          msg = getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                         CMUIUtils.getDisplayString(rb, re.getRuleType()));
        }
         else if (e.getErrorCode() == 942 || (msg != null && msg.indexOf("ORA-00942") >= 0))
         {
            if (!m_isGenScript)
              isvalid = true;
            else 
              isvalid = createdInPreMask(re.getFirstInput());
          }          
      
        if (!isvalid)
        {
          if (impactLog == null)
              CMUIUtils.setupMessaging(request, rb, "error", null, msg);
           else
              impactLog.logImpact("0002", "0002",
                      new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"), msg), 
                     new CMUtilComment("EMPTY_STRING"), 30, 
                     re.getOwner() + "." + re.getTableName() + "." + re.getColumnName());
           
            }        
      }
    }
    else if ((isvalid || impactLog != null) && re.getIsDN())
    {
      min = Math.min(re.getRuleLow().doubleValue(), min);
      max = Math.max(re.getRuleHigh().doubleValue(), max);
    }
    else if ((isvalid || impactLog != null) && re.getIsRD())
    {
      max = re.getRuleHigh().longValue();
      if (max >= 127)
      {
        isvalid = false;
        if ( impactLog == null)
          CMUIUtils.setupMessaging(request, rb, "error", null, "RD_LIMIT_ERR");
        else
          impactLog.logImpact("0002", "0002",
                    new CMUtilComment("RD_LIMIT_ERR", re.getRuleType()), 
                    new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
      }
    }
    else if ((isvalid || impactLog != null) && !re.getIsSH() && !re.getIsPR() && !re.getIsDR() &&
             !re.getIsUDF() && !re.getIsNV() && !re.getIsTR() && !re.getIsSQ() && !re.getIsXM())
    {
      // format not applicable to numbers
      if ( impactLog == null)
        CMUIUtils.setupMessaging(request, rb, "error", null, 
                    getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                                 CMUIUtils.getDisplayString(rb, re.getRuleType())));
      else
        impactLog.logImpact("0002", "0002",
                  new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                                 getDMMessage("DATA_TYPE_MISMATCH_ERR", 
                                              CMUIUtils.getDisplayString(rb, re.getRuleType()))), 
                  new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);

      isvalid = false;
    }

    if (s_log.isDebugEnabled())
      s_log.debug(" min: " + min + ", max: " + max);

    // Compare the calculated values with the size passed in from caller
    if ( (isvalid || impactLog != null) && wzSize && 
          ((max >= Math.pow(10, size)) || (min <= (Math.pow(10, size) * -1)) ||  
          (re.getIsRD() && (max > size))))
    {        
      if ( impactLog == null)
         CMUIUtils.setupMessaging(request, rb, "error", null, 
                    "DATA_OVERFLOW_ERR");
      else
            impactLog.logImpact("0002", "0002",
                    new CMUtilComment("VALIDATION_ERR_MSG", rb.getString("FORMAT_ENTRIES"),
                             rb.getString("DATA_OVERFLOW_ERR")), 
                    new CMUtilComment("EMPTY_STRING"), 30, m_tableName + "." + m_columnName);
                  
      isvalid = false;
    } 

    return isvalid;
  } // validateNumericFormatType /6

  /**
   * Get the boundary values of the source column of a CC/SU format.
   * 
   * @param targetConn connection to use
   * @param table source table (owner.table)
   * @param column source column
   * @param isNumericType whether min/max values or the max length is wanted
   * @return long[] value that contains
   *         if isNumericType,   [0] max, [1] min.
   *         if !isNumericType,  [0] max length
   */
  private long[] getBoundryCCSUDataSize(
        Connection targetConn, String table, String column, boolean isNumericType) 
        throws SQLException
  {

    if (s_log.isDebugEnabled())
      s_log.debug(" input params: isNumericType=" + isNumericType + 
        ", table=" + table + ", column=" + column);

    long[] retval = null;
    if ( isNumericType )
    retval = new long[2];
    else
    retval = new long[1];

    String maxsql = null;
    String minsql = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    if ( isNumericType )
    {
    maxsql = "select max(" + column + ") from " + table + " where " + column + " is not null";
    minsql = "select min(" + column + ") from " + table + " where " + column + " is not null";
    }
    else
    {
    maxsql = "select max(length(" + column + ")) from " + table + " where " + column + " is not null";
    }

    try
    {
    stmt = targetConn.prepareStatement(maxsql);
    rs = stmt.executeQuery();
    if (rs.next())
      retval[0] = rs.getLong(1);

    if ( isNumericType )
    {
      JDBCUtil.close(stmt, rs);

      stmt = targetConn.prepareStatement(minsql);
      rs = stmt.executeQuery();
      if (rs.next())
        retval[1] = rs.getLong(1);
    }

    if (s_log.isDebugEnabled())
    {
      if ( retval != null )
      {
        for (int i = 0; i < retval.length; i++)
          s_log.debug(" retval " + i + ": " + retval[i]);
      }
      else
        s_log.debug(" no retval, empty table ");
    }
    }
    catch(SQLException e)
    {
    if (s_log.isDebugEnabled())
        s_log.error("Exception in getBoundryCCSUDataSize",e);
    throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return retval;
    } // getBoundryCCSUDataSize /4

    /**
    * Check if source column data type of a CC/SU format matches the masked column type.
    * 
    * @param targetConn connection to use
    * @param re the CC or SU rule entry
    * @return boolean true if CC or SU source column has the same column type
    */
    private boolean isCCSUSameDataType(Connection targetConn, MaskingRuleEntry re)
    throws SQLException
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String sql = 
        "select " + m_columnName + " from " + m_tableName + " minus select " + 
        re.getColumnName() + " from " + re.getOwner() + "." + re.getTableName();
      try
      {
        stmt = targetConn.prepareStatement(sql);
        rs = stmt.executeQuery();
      }
      catch (SQLException e)
      {
        if ( s_log.isDebugEnabled() )
        s_log.debug(" sql exception checking source column type:" + e.getMessage());

        if (e.getErrorCode() == 1790 || 
          (e.getMessage() != null && e.getMessage().indexOf("ORA-01790") > 0))
        return false;

        throw e;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      } 
      return true;
  } // isCCSUSameDataType /2

  /**
   * Validate that the post-processing UDF of a subset exists.
   */
  boolean validatePostUDF(int index, HttpServletRequest request, Connection targetConn)
  {
    Hashtable msgs = new Hashtable(2,1);

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    String postUdf = getPostUDFForSubset(index);
    if (postUdf != null && !postUdf.trim().equals(""))
    {    
      try
      {
        String sql = null;
        String[] bindings = null;
        boolean doQuery = true;
        if (targetConn instanceof EMConnection && ((EMConnection)targetConn).isVersionEqualOrHigher("11.0"))
        {    
          bindings = postUdf.split("\\.");
          for (int i = 0; i < bindings.length; i++)
            bindings[i] = MaskingUtils.getDBObjectName(bindings[i]);
          if (bindings!=null && bindings.length == 2)
            sql = "select object_name from dba_procedures where object_type = 'FUNCTION' and owner = ? and object_name = ?";
          else if (bindings!=null && bindings.length == 3)
            sql = "select object_name from dba_procedures where object_type = 'PACKAGE' and owner = ? and object_name = ? and procedure_name = ?";
        } 
        else
          doQuery = false;

        if (doQuery != false)
        {
          ArrayList rows = null;
          if (sql != null && bindings != null)
            rows = CommandQueryHandler.instance().executeQuery(targetConn, sql, bindings, 1);

          if (rows == null || rows.size() == 0)
            msgs.put(CMUIUtils.getDisplayString(rb, "FORMAT_PARAMETERS"),
                     CMUIUtils.getDisplayString(rb, "ERR_OBJECT_NOT_EXIST"));
        }
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug(" Exception when validating CC or UDF format entry.  Validation Failed.");
        return false;
      }
    }

    if (msgs != null && !msgs.isEmpty())
    {
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      return false;
    }

    return true;
  } // validatePostUDF /3

  public int getSubsetsMaxValue()
  {
    return (m_condNodes == null) ? 0 : m_condNodes.getMax();
  } // getSubsetsMaxValue /0
  
  /**
   * @return the number of subsets.
   */
  public int getCurrSubsetCount()
  {
    return this.getSubsetsMaxValue();
  } // getCurrSubsetCount /0

  /** 
   * Return the subset condition for the specified subset.
   * @param subset to seek, base=1
   * @return the indicated condition or null if out range.
   */
  public String getConditionForSubset(int subset)
  {
    int subsetCount = m_condNodes.getMax();

    if (subset < 1 || subset > subsetCount)
      return null;

      DictionaryData condNode = 
        (DictionaryData) m_condNodes.getActualItem(subset - 1);

      return (String) condNode.selectValue(null, CCLAUSE);
  } // getConditionForSubset /1

  /**
   * Post processing udf for the specified subset.
   *
   * @param subset of the subset (number) corresponding to this row.
   * @return post-processing udf or null
   */  
  public String getPostUDFForSubset(int subset)
  {
    if (this.getCurrSubsetCount() < subset)
      return null;
    
    DictionaryData subsetRow = 
        (DictionaryData) m_condNodes.getActualItem(subset - 1);
    
    String udf = null;
    GenDataObjectList entries = 
        (GenDataObjectList) subsetRow.selectValue(null, "nodes");
    DictionaryData entryNode = null;
    MaskingRuleEntry entry = null;
    if (entries != null)
    {
      entryNode = (DictionaryData)entries.getActualItem(entries.getMax() - 1);
      entry = (MaskingRuleEntry) entryNode.selectValue(null, KEY_MASKING_RULE_ENTRY);
      if (entry != null && entry.getIsPostUDF())
        udf = entry.getUdf();
    }

    return udf != null && !udf.trim().equals("") ? udf.trim() : null;
  } // getPostUDFForSubset /1

  /**
   * Scan through the request to see if there are updates to the rule/entries and update 
   * the stored value.
   */

  public void updateUIXTableFields(HttpServletRequest request)
  {
    int pos = 0;

    String idx = request.getParameter("rules:selected");
    this.setSelectedChildIndex(idx);
    
    int size = m_condNodes.getMax();
    
    for (int i = 0; i < size; i++)
    {
      DictionaryData cond = (DictionaryData) m_condNodes.getActualItem(i);
      pos++;
      if (pos == m_selectedChildIndex)
        m_currCClauseNode = cond;
      String cclause = request.getParameter("rules:cclause:" + pos);
      if (cclause != null)
        cond.put(CCLAUSE, cclause);

      GenDataObjectList entries = 
        (GenDataObjectList) cond.selectValue(null, "nodes");
      if (entries != null)
      {
        DictionaryData entryNode = null;
        for (int j = 0; j < entries.getMax(); j++)
        {
          entryNode = (DictionaryData) entries.getActualItem(j);
          MaskingRuleEntry entry = (MaskingRuleEntry) entryNode.selectValue(null, KEY_MASKING_RULE_ENTRY);
          pos++;
          if (entry != null && !entry.getIsBlank())
          {
            if (request.getParameter("rules:firstInput:" + pos) != null)
            {
              String first = 
                request.getParameter("rules:firstInput:" + pos);
              entry.setFirstInput(first);
            }
            if (request.getParameter("rules:secondInput:" + pos) != null)
            {
              String second = 
                request.getParameter("rules:secondInput:" + pos);
              entry.setSecondInput(second);
            }
            entry.setInputData(entryNode);
          }
        }
      }
    }
  } // updateUIXTableFields /1
  
  /**
   * Set up the destinations used by the tree: one remove action for each subset,
   * then one for each rule entry, plus the LOV and sample actions.
   */
  public void updateTree()
  {
    if (m_mode == MaskingRule.FMT_LIB)
      return;
    
    int pos = 0;
    String submitForm = "submitForm('maskingForm',true,{event:'";

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    int size = m_condNodes.getMax();
    for (int i = 0; i < size; i++)
    {
      pos++;
      DictionaryData cond = (DictionaryData) m_condNodes.getActualItem(i);
      
      String removeDest = submitForm
                                + "removeSubset"
                                + "',"
                                + "columnRowIndex"
                                + ":'"
                                + i
                                + "'})";
      String sampleDest = submitForm
                                + "showSampleData"
                                + "',"
                                + "columnRowIndex"
                                + ":'"
                                + i
                                + "'})";

      cond.put("removeSubsetDest", removeDest);

      GenDataObjectList entries = 
        (GenDataObjectList) cond.selectValue(null, "nodes");
      
      if (entries != null)
      {
        // no sample for a blank node
        if (this.hasBlankEntry(cond))
        {
          cond.put("showSample", "false");
          pos++;
        }
        else
        {
          // no sample for a single non-parameter format
          if (!this.hasNonParameterFormatType(cond))
          {
            cond.put("showSample", "true");
            cond.put("sampleDataDest", sampleDest);
          }
          
          DictionaryData entry = null;
          for (int j = 0; j < entries.getMax(); j++)
          {
            pos++;
            entry = (DictionaryData) entries.getActualItem(j);
            
            MaskingRuleEntry re = 
              (MaskingRuleEntry) entry.selectValue(null, KEY_MASKING_RULE_ENTRY);
            
            removeDest = submitForm
                                   + "removeRuleEntry"
                                   + "',"
                                   + "columnRowIndex"
                                   + ":'"
                                   + i
                                   + ":"
                                   + j
                                   + "'})";

            entry.put("removeRuleRowDest", removeDest);

            if (re != null)
            {
                if (re.getIsCC() || re.getIsSU())
                {
                  entry.put("firstInputSearchDesc", 
                            CMUIUtils.getDisplayString(rb, "CLICK_TO_SELECT_TABLE"));
                  entry.put("firstLovDest", "startLov('rules:firstInput:" + pos + "','ListDMTable')");
                  
                  String lov = submitForm
                                         + "emptyCC"
                                         + "'})";
                  
                  entry.put("secondInputSearchDesc", 
                            CMUIUtils.getDisplayString(rb, "CLICK_TO_SELECT_COLUMN"));
                  entry.put("secondLovDest", 
                            "var v = (validateAndLaunchLOV('rules:firstInput:" + pos + 
                            "', 'rules:secondInput:" + pos +
                            "', 'ListDMColumns')); if (v == false) {" + lov + ";}");
                }
                else if (re.getIsUDF() || re.getIsPostUDF())
                {
                  entry.put("firstInputSearchDesc", 
                            CMUIUtils.getDisplayString(rb, "CLICK_TO_SELECT_PACKAGE"));
                  entry.put("firstLovDest", 
                            "startLov('rules:firstInput:" + pos + "','ListPackage')");
                  entry.put("secondInputSearchDesc", 
                            CMUIUtils.getDisplayString(rb, "CLICK_TO_SELECT_FUNCTION"));
                  entry.put("secondLovDest", 
                            "launchFunctionLOV('rules:firstInput:" + pos + "','" + pos + "')");
                }
                else if (re.getIsSH())
                {
                  if (m_tableName != null && !m_tableName.trim().equals("") && m_tableName.indexOf(".") > 0)
                  {
                    // split schema name and table
                    int index = m_tableName.indexOf(".");
                    String schema = m_tableName.substring(0, index);
                    String table = m_tableName.substring(index + 1, m_tableName.length());                      
                    entry.put("firstInputSearchDesc", 
                              CMUIUtils.getDisplayString(rb, "CLICK_TO_SELECT_GRP_COLUMNS"));
                    entry.put("firstLovDest", 
                              "launchColumnsLov('" + schema + "','" + table + "','"+pos+"')");
                  }              
                }
            }
                     
            String input = re.getFirstInput();

            // long SQL expressions and regular expressions are shown truncated
            if ((re.getIsSQ() || re.getIsXM()) && (input != null) && (input.length() > 20))
            {
              String valDest = submitForm
                                   + "viewRuleEntry"
                                   + "',"
                                   + "columnRowIndex"
                                   + ":'"
                                   + i
                                   + ":"
                                   + j
                                   + "'});return false;";

              entry.put("truncateFirst", "true");
              entry.put("firstValueDest",valDest);
            }
            else
            {
              entry.put("truncateFirst", "false");            
            }
          }
        }
      }
    }

    this.dumpTree();
  } // updateTree /0

  /**
   * @return the root node of the tree.
   */
  public DataObject getTreeData()
  {
    return m_rootNode;
  } // getTreeData /0
  
  /**
   * Prepare the tree data object with the default subset.
   */
  protected void initTree()
  {
    ResourceBundle rb =
       ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    m_rootNode = new DictionaryData();
    m_rootNode.put("text", rb.getString("ROOT_NODE_TEXT"));
    if (m_mode != MaskingRule.FMT_LIB)
      this.setNodeParams(m_rootNode, "expanded", false, false, false);

    m_condNodes = new GenDataObjectList(false);
    m_rootNode.put("nodes", m_condNodes);

    this.addConditionNode(rb.getString("DEFAULT_SUBSET"), DEFAULT_CONDITION, true);
  }  // initTree /0

  /**
   * this method sets the nodes'properties
   */
  private void
    setNodeParams(DictionaryData node, String expandable, boolean selectable, 
                  boolean isConditionNode, boolean isRemovable)
  {
    if (expandable == null)
      expandable = "no";
    node.put("expandable", expandable);

    if (expandable.equals("no"))
      node.put("leafNode", "true");
    else 
      node.put("leafNode", "false");

    node.put("showSample", "false");

    node.put(KEY_SELECTABLE, Boolean.toString(selectable));
    
    node.put(KEY_CCLAUSE_NODE, Boolean.toString(isConditionNode));
    
    node.put(KEY_REMOVABLE, Boolean.toString(isRemovable));
  } // setNodeParams /5

  /**
   * Return the selected index for treeanchor.
   * @return selected index
   */
  public int getSelectedChildIndex()
  {
    return m_selectedChildIndex;
  } // getSelectedChildIndex /0

  private void setSelectedChildIndex(String idx)
  {
    if (idx != null)
    {
      int i;
      try
      {
        i = Integer.parseInt(idx);
        m_selectedChildIndex = i;
      }
      catch (NumberFormatException e)
      {
      }
    }
  } // setSelectedChildIndex /1

  /**
   * SET sensitive column type of current masking rule's column
   * @param type sensitive column type
   */
  public void setSensitiveType(String type)
  {
    m_sensitiveType = type;
  } // setSensitiveType /1
  
  /**
   * @return m_sensitiveType -- sensitive column type of masking column, without double quotes
   */
  public String getSensitiveType()
  {
    if(SearchKeyUtils.isDoubleQuoted(m_sensitiveType))
      return SearchKeyUtils.stripDoubleQuotes(m_sensitiveType);
    
    return m_sensitiveType;
  } // getSensitiveType /0

  /**
   * SET pre-masking script
   * @param script 
   */
  public void setPreMaskScript(String script)
  {
    m_preMaskScript = script;
  } // setPreMaskScript /1

  /**
   * Set whether a mask script is being generated
   */
  public void setGenMaskScript(boolean isGenScript)
  {
    m_isGenScript = isGenScript;
  } // setGenMaskScript /1
  
  public void setHasSSDM(boolean hasSSDM)
  {
    m_hasSSDM = hasSSDM;
  } // setHasSSDM /1

  public boolean getHasSSDM()
  {
    return m_hasSSDM;
  } // getHasSSDM /0

  /**
   * Dump out the NESTED contents of the tree data structure
   * to see what is rendering.
   */
  public void dumpTree()
  {
    if (!s_log.isDebugEnabled())
       return;
    
    s_log.debug("=============================== Tree data =====================");
    s_log.debug("selected cclause node index:"+m_selectedChildIndex);
    if (m_rootNode != null)
    {
      GenDataObjectList condNodes = (GenDataObjectList) m_rootNode.selectValue(null, "nodes");
      DictionaryData cond = null;
      for (int i = 0; i < condNodes.getMax(); i++)
      {
        cond = (DictionaryData) condNodes.getActualItem(i);
        s_log.debug("condition:"+(String)cond.selectValue(null, CCLAUSE));
        s_log.debug("text:"+(String)cond.selectValue(null, "text"));
        s_log.debug("sample:"+(String)cond.selectValue(null, "sample"));
        
        GenDataObjectList entryNodes = 
          (GenDataObjectList) cond.selectValue(null, "nodes");
        DictionaryData entry = null;
        for (int j = 0; entryNodes != null && j < entryNodes.getMax(); j++)
        {
          s_log.debug("==================== format entry ===========");
          entry = (DictionaryData) entryNodes.getActualItem(j);
          s_log.debug("   ===>ruleType:"+(String)entry.selectValue(null, "text"));
          s_log.debug("   ===>prop1:"+(String)entry.selectValue(null, "firstInputLabel"));
          s_log.debug("   ===>value1:"+(String)entry.selectValue(null, "firstInput"));
          s_log.debug("   ===>prop2:"+(String)entry.selectValue(null, "secondInputLabel"));
          s_log.debug("   ===>value2:"+(String)entry.selectValue(null, "secondInput"));
        }
      }
    }
    s_log.debug("=============================== Tree data =====================");
  } // dumpTree /0


  /**
   * Get a message from the data masking resource bundle.
   * @param id for the message to get.
   * @param arg optional message argument, may be null.
   * @return the message.
   */
  private String getDMMessage(String id, String arg)
  {
    ResourceBundle rb = 
      ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    if (arg == null)
      return CMUIUtils.getDisplayString(rb, id);
    else
      return CMUIUtils.getDisplayString(rb, id, new String[] {arg});
  } // getDMMessage /2

  /**
   * For testing only, dump this Rule.
   */
  public void dumpMaskingRule()
  {
    s_log.debug(" ============================= Begin Masking Rule =============================");
    s_log.debug("  m_tableName="+m_tableName);
    s_log.debug(" m_columnName="+m_columnName);
    s_log.debug("   m_dataType="+m_dataType);
    s_log.debug("   m_ruleGuid="+m_ruleGuid);
    s_log.debug("  m_distValue="+m_distValue);
    s_log.debug("m_postUDFName="+m_postUDFName);
    s_log.debug("  m_newSample="+m_newSample);
    s_log.debug("  m_newSample2="+m_newSample2);  
    s_log.debug("  m_newSample3="+m_newSample3);  
    s_log.debug("  m_newSample4="+m_newSample4);  
    s_log.debug("  m_newSample5="+m_newSample5);
    s_log.debug(" << m_entries >> ");
    s_log.debug(" ============================= End Masking Rule =============================");
  } // dumpMaskingRule /0

  /**
   * @param name column name as entered, either a quoted or a plain identifier.
   * @return true iff the name is a single column identifier.
   */
  private static boolean isColumnIdentifier(String name)
  {
    return name != null &&
           name.trim().matches("\"[^\"]+\"|\\p{L}[\\p{L}\\p{N}_$#]*");
  } // isColumnIdentifier /1

  private boolean hasNonParameterFormatType(DictionaryData condNode)
  {
    GenDataObjectList entries =  
            (GenDataObjectList) condNode.selectValue(null, "nodes");
    DictionaryData entryNode = null;
    if (entries != null && entries.getMax() == 1)
    {
      entryNode = (DictionaryData) entries.getActualItem(0);
      MaskingRuleEntry entry =  
            (MaskingRuleEntry) entryNode.selectValue(null, KEY_MASKING_RULE_ENTRY);
      
      if (entry != null && (entry.getIsTR() || entry.getIsDR() || entry.getIsNV()))
        return true;
    }

    return false;
  } // hasNonParameterFormatType /1
} // class MaskingRule
