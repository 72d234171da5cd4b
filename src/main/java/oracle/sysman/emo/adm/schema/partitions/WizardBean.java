/*
 * Holds the state of a multi-step wizard that sets up partitioning on a table: the partition
 * method, the current step, the auto-generation switches, and the tablespace choices for
 * partitions, subpartitions and overflow. The constructor takes the type and a date example from a
 * DataPartitionsDataSource. setLocale must run before any method that reads messages, because both
 * resource bundles stay null until then. Tablespace getters work out defaults from the Table on
 * first read and cache them. Setters raise changed flags that callers clear with the reset
 * methods. validateTablespaces checks the selected tablespaces through the data source and writes
 * a confirmed table or overflow tablespace back into the Table.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.PartitionsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.util.jdk.ObjUtil;
import oracle.sysman.emo.adm.schema.table.Table;

public class WizardBean implements WizardConstants
{
  /**
   * Composite types get 8 steps and the others get 4. getIsLastStep compares m_curStep against
   * whichever count setPtype chose.
   */
  public final static int  S_NUM_STEPS_SUBPART = 8;
  public final static int  S_NUM_STEPS_NO_SUBPART = 4;
  /**
   * Indexed directly by m_curStep in getPageHeader, so the nine keys cover step 0 plus steps 1 to
   * 8, the largest step count.
   */
  private final static String S_HEADERS [] = {"PMETHOD_HDR", "PART_COLS_HDR", "PART_SPEC_HDR", "TS_HDR", "PART_DESC_HDR",
                                              "SUBCOLS_HDR", "SUBSPEC_HDR", "SUBTS_HDR", "SUBDESC_HDR"};
  /**
   * Indexed by the numeric partition type, so the order must match the numbers used elsewhere: 1
   * hash, 2 list, 3 and 4 the composite types.
   */
  private final static String S_PARTITION_TYPES [] = {"RANGE", "HASH", "LIST", "RANGEHASH", "RANGELIST"};
  private Table m_table = null;
  /**
   * Step 0 means the wizard is not active (see getNotInWizard and getInWizard).
   */
  private int m_curStep = 0;
  private String m_targetName;
  private int  m_numSteps = S_NUM_STEPS_NO_SUBPART;

  private ResourceBundle m_resources = null;
  private ResourceBundle m_DBresources = null;
  private Locale  m_locale;

  /**
   * Kept in step with m_typeInt by setPtype: the string as received and its parsed value.
   */
  private String m_partitioningType = Integer.toString(0);
  private int  m_typeInt = 0;
  /**
   * These hold the raw user choices. getAutogen and getAutomax also gate their flag on the
   * partition type and columns before reporting it.
   */
  private Boolean m_autogen = Boolean.TRUE;
  private Boolean m_automax = Boolean.TRUE;
  private Boolean m_autodef = Boolean.TRUE;
  private Boolean m_subAutodef = Boolean.TRUE;
  /**
   * Each holds one of the S_USE_* selection values. Subpartitions start on the default tablespace,
   * while partitions and overflow start on the table tablespace.
   */
  private String  m_tablespaceSel = S_USE_TABLE_TS;
  private String  m_subTSSel = S_USE_DEF_TS;
  private String  m_OFtablespaceSel = S_USE_TABLE_TS;

  /**
   * Selectors for validateTablespaces. Any value other than S_PARTS or S_SUBPARTS is handled there
   * as overflow.
   */
  public final static int  S_PARTS = 1;
  public final static int  S_SUBPARTS = 2;
  public final static int  S_OVERFLOW = 3;
  /**
   * Lazily filled with the localized default-tablespace label by getDefaultTablespace.
   */
  private String  m_defaultTS = null;
  private String  m_roundRobinList = null;
  private String  m_subRoundRobinList;
  private String  m_OFroundRobinList;
  /**
   * The m_def* fields cache the tablespace derived from the Table. The m_table* fields are the
   * editable values, seeded from those caches on first read.
   */
  private String  m_defTablespace = null;
  private String  m_defSubTablespace = null;
  private String  m_defOFTablespace = null;
  private String  m_tableTablespace = null;
  private String  m_tableSubTablespace = null;
  private String  m_tableOFTablespace = null;
  private String  m_initialNumParts;
  private String  m_initialNumSubparts;
  private String  m_dateExample;
  private String  m_eventReturnPage = "/database/schema/partitions/dataPartitions";
  /**
   * Set only through the private set*Changed methods and cleared only by the public reset methods.
   */
  private boolean m_partSpecsChanged = false;
  private boolean m_subpartSpecsChanged = false;
  private boolean m_partTablespacesChanged = false;
  private boolean m_subpartTablespacesChanged = false;
  private boolean m_drillDown = false;

 
  /**
   * setPtype parses the type string, so a non-numeric type makes construction fail with
   * NumberFormatException.
   */
  public WizardBean(Table table, DataPartitionsDataSource partBean)
  {
    m_table = table;
    setPtype(partBean.getSelectedType());
    m_dateExample = partBean.getDateExample();
  }

  public int getCurStep()
  {
    return m_curStep;
  }

  public void setCurStep(int curStep)
  {
    m_curStep = curStep;
  }

  /**
   * Step 0 returns the plain header. Later steps format the header message with the localized type
   * name as its argument, so type 3 at step 5 formats SUBCOLS_HDR with the RANGEHASH name. A step
   * outside 0 to 8 overruns S_HEADERS.
   */
  public String getPageHeader()
  {
    int type = getTypeInt();
    int hdr_idx = m_curStep;
    String msgID = S_HEADERS[hdr_idx];
    if (m_curStep == 0)
      return m_resources.getString(msgID);

    String args [] = new String[1];
    args[0] = m_resources.getString(S_PARTITION_TYPES[type]);

    MessageFormat msgFormat = new MessageFormat(m_resources.getString(msgID), m_locale);
    return msgFormat.format(args);
  }

  public int getNumSteps()
  {
    return m_numSteps;
  }

  private void setNumSteps(int numSteps)
  {
    m_numSteps = numSteps;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  /**
   * Example: "3" or "4" gives 8 steps and any other number gives 4. A non-numeric string throws
   * before any field changes.
   */
  public void setPtype(String typeStr)
  {
    int type = Integer.parseInt(typeStr);

    // Composite types (3 and 4) add the subpartition steps
    if (type == 3 || type == 4)
      setNumSteps(S_NUM_STEPS_SUBPART);
    else
      setNumSteps(S_NUM_STEPS_NO_SUBPART);

    m_partitioningType = typeStr;
    m_typeInt = type;
  }

  public String getPtype()
  {
    return m_partitioningType;
  }

  public int getTypeInt()
  {
    return m_typeInt;
  }

  public void setLocale(Locale locale)
  {
    m_resources = ResourceBundle.getBundle(PartitionsMsg.class.getName(), locale);
    m_DBresources = ResourceBundle.getBundle(DBObjectMsg.class.getName(),locale);
    m_locale = locale;
  }


  /**
   * Only hash (type 1) gets the hash instruction; every other type gets the range one.
   */
  public String getMultiColInstr()
  {
    String msgID = "MULTICOLS_RANGE_INSTR";
    if (getTypeInt() == 1)
      msgID = "MULTICOLS_HASH_INSTR";

    return m_resources.getString(msgID);
  }

  /**
   * Only list (type 2) gets the list value description; the others share RHVDESC.
   */
  public String getPartDescInstr()
  {
    String msgID = "RHVDESC";
    if (getTypeInt() == 2)
      msgID = "LVDESC";

    return m_resources.getString(msgID);
  }

  /**
   * Auto-generation is enabled only for a non-hash, non-list type with exactly one partition
   * column that is a date or a number. A single DATE column gives FALSE; two columns give TRUE.
   * For hash and list the column list is never read.
   */
  public Boolean getAutogenDisabled()
  {
    boolean disabled = true;
    int type = getTypeInt();
    if (type != 1 && type != 2)
    {
      ArrayList parts = m_table.getDataPartitions().getPartitionColumnsList();
      if (parts.size() == 1 && (((OnePartitionColAttributes)parts.get(0)).isDate() || ((OnePartitionColAttributes) parts.get(0)).isNumber()))
        disabled = false;
    }

    return disabled ? Boolean.TRUE : Boolean.FALSE;
  }

  public Boolean getAutogenNotDisabled()
  {
    // Identity comparison works here because getAutogenDisabled only ever returns the Boolean.TRUE
    // or Boolean.FALSE constants.
    return this.getAutogenDisabled() == Boolean.TRUE ? Boolean.FALSE : Boolean.TRUE;
  }


  /**
   * Depends on the type alone, unlike getAutogenDisabled, which also checks the partition columns.
   */
  public Boolean getCanAutogen()
  {
    int type = getTypeInt();
    if (type != 1 && type != 2)
      return Boolean.TRUE;

    return Boolean.FALSE;
  }

  /**
   * True only when the stored flag is set and the partition columns allow auto-generation.
   */
  public boolean getAutogenValid()
  {
    if (getAutogen().equals(Boolean.TRUE) && getAutogenDisabled().equals(Boolean.FALSE))
      return true;

    return false;
  }

  /**
   * The stored flag is kept even while auto-generation is disabled, so it reports TRUE again once
   * getAutogenDisabled turns false.
   */
  public Boolean getAutogen()
  {
    if (m_autogen && !getAutogenDisabled())
      return Boolean.TRUE;

    return Boolean.FALSE;
  }

  public void setAutogen(Boolean autogen)
  {
    // Part specs are marked changed only when the flag actually flips. A null argument fails on
    // booleanValue.
    if (autogen.booleanValue() != m_autogen.booleanValue())
      setPartSpecsChanged();

    m_autogen = autogen;
  }

  public Boolean getAutomax()
  {
    // Gated on the type only, through getCanAutogen.
    if (m_automax && getCanAutogen())
      return Boolean.TRUE;

    return Boolean.FALSE;
  }

  public void setAutomax(Boolean automax)
  {
    m_automax = automax;
  }


  public Boolean getAutodef()
  {
    if (m_autodef)
      return Boolean.TRUE;

    return Boolean.FALSE;
  }

  public void setAutodef(Boolean autodef)
  {
    m_autodef = autodef;
  }

  public Boolean getSubAutodef()
  {
    if (m_subAutodef)
      return Boolean.TRUE;

    return Boolean.FALSE;
  }

  public void setSubAutodef(Boolean autodef)
  {
    m_subAutodef = autodef;
  }

  public String getTablespaceSel()
  {
    return m_tablespaceSel;
  }

  /**
   * Unlike setAutogen, this marks the tablespaces changed even when the same value is set again.
   */
  public void setTablespaceSel(String tablespaceSel)
  {
    setPartTablespacesChanged();
    m_tablespaceSel = tablespaceSel;
  }

  public String getOFTablespaceSel()
  {
    return m_OFtablespaceSel;
  }

  public void setOFTablespaceSel(String tablespaceSel)
  {
    setPartTablespacesChanged();
    m_OFtablespaceSel = tablespaceSel;
  }

  
  public String getSubTSSel()
  {
    return m_subTSSel;
  }

  public void setSubTSSel(String tablespaceSel)
  {
    setSubpartTablespacesChanged();
    m_subTSSel = tablespaceSel;
  }

  public String getRoundRobinList()
  {
    return m_roundRobinList;
  }

  public void setRoundRobinList(String tablespaceList)
  {
    setPartTablespacesChanged();
    m_roundRobinList = tablespaceList;
  }

  public String getOFRoundRobinList()
  {
    return m_OFroundRobinList;
  }

  public void setOFRoundRobinList(String tablespaceList)
  {
    setPartTablespacesChanged();
    m_OFroundRobinList = tablespaceList;
  }

  /**
   * Resolves the selection to a tablespace string. The table choice reads the m_tableTablespace
   * field directly, so it is null until getTableTablespace or setTableTablespace has run. Any
   * selection other than table or list yields the localized default label.
   */
  public String getTablespaceList()
  {
    String list = null;
    if (m_tablespaceSel.equals(S_USE_TABLE_TS))
      list = m_tableTablespace;
    else if (m_tablespaceSel.equals(S_USE_LIST_TS))
      list = m_roundRobinList;
    else  // Find the default TS
      list = getDefaultTablespace();

    return list;
  }

  /**
   * Same resolution as getTablespaceList, using the overflow selection and its fields.
   */
  public String getOFTablespaceList()
  {
    String list = null;
    if (m_OFtablespaceSel.equals(S_USE_TABLE_TS))
      list = m_tableOFTablespace;
    else if (m_OFtablespaceSel.equals(S_USE_LIST_TS))
      list = m_OFroundRobinList;
    else  // Find the default TS
      list = getDefaultTablespace();

    return list;
  }

  /**
   * Same resolution as getTablespaceList, using the subpartition selection and its fields.
   */
  public String getSubTSList()
  {
    String list = null;
    if (m_subTSSel.equals(S_USE_TABLE_TS))
      list = m_tableSubTablespace;
    else if (m_subTSSel.equals(S_USE_LIST_TS))
      list = m_subRoundRobinList;
    else  // Find the default TS
      list = getDefaultTablespace();

    return list;
  }

  public String getSubRoundRobinList()
  {
    return m_subRoundRobinList;
  }

  public void setSubRoundRobinList(String tablespaceList)
  {
    setSubpartTablespacesChanged();
    m_subRoundRobinList = tablespaceList;
  }

  public boolean getDisableTableTablespace()
  {
    // Each getDisable* method returns true when its option is not the one selected.
    return !getTablespaceSel().equals(S_USE_TABLE_TS);
  }

  public boolean getDisableListTablespace()
  {
    return !getTablespaceSel().equals(S_USE_LIST_TS);
  }

  public boolean getDisableTableSubTablespace()
  {
    return !getSubTSSel().equals(S_USE_TABLE_TS);
  }

  public boolean getDisableListSubTablespace()
  {
    return !getSubTSSel().equals(S_USE_LIST_TS);
  }

  public boolean getDisableTableOFTablespace()
  {
    return !getOFTablespaceSel().equals(S_USE_TABLE_TS);
  }

  public boolean getDisableListOFTablespace()
  {
    return !getOFTablespaceSel().equals(S_USE_LIST_TS);
  }


  // True when the table has an explicit (non-default) tablespace and the
  // table tablespace option is selected.
  public boolean getUsingTableTablespace()
  {
    // The table's tablespace may hold the default placeholder in localized or English form, so
    // both forms count as no explicit tablespace.
    String ts = m_table.getTablespace();
    if (ts != null &&
        !ts.equals(getDefaultTablespace()) &&
        !ts.equals(getEnglishDefaultTablespace()) &&
        getTablespaceSel().equals(S_USE_TABLE_TS))
      return true;

    return false;
  }

  public String getDefTablespace()
  {
    // Caches the first non-null result. An explicit table tablespace wins; a default placeholder
    // falls back to getRealTablespace. If both are null, the work repeats on the next call.
    if (m_defTablespace == null)
    {
      String ts = m_table.getTablespace();
      if (ts != null &&
          !ts.equals(getDefaultTablespace()) &&
          !ts.equals(getEnglishDefaultTablespace()))
        m_defTablespace = ts;
      else
      {
        ts = m_table.getRealTablespace();
        if (ts != null)
          m_defTablespace = ts;
      }
    }

    return m_defTablespace;
  }

  private String getDefaultTablespace()
  {
    // Reads the DB object bundle, so setLocale must have run.
    if (m_defaultTS == null)
      m_defaultTS = m_DBresources.getString("DEFAULT_OPT");

    return m_defaultTS;
  }

  private String getEnglishDefaultTablespace()
  {
    // Compared alongside the localized label, so a placeholder stored in English is still
    // recognised under another locale.
    return "<Default>";
  }

  /**
   * Same derivation as getDefTablespace, but kept in its own cache so validateTablespaces can
   * confirm the subpartition choice separately.
   */
  public String getDefSubTablespace()
  {
    if (m_defSubTablespace == null)
    {
      String ts = m_table.getTablespace();
      if (ts != null &&
          !ts.equals(getDefaultTablespace()) &&
          !ts.equals(getEnglishDefaultTablespace()))
        m_defSubTablespace = ts;
      else
      {
        ts = m_table.getRealTablespace();
        if (ts != null)
          m_defSubTablespace = ts;
      }
    }

    return m_defSubTablespace;
  }

  public String getDefOFTablespace()
  {
    // The fallback runs through three levels: the IOT overflow tablespace, then the table
    // tablespace, then the real tablespace. Example: an overflow of "<Default>" and a table
    // tablespace of "USERS" give "USERS".
    if (m_defOFTablespace == null)
    {
      String ts = m_table.getTableIOT().getOverflowTablespace();
      if (ts != null &&
          !ts.equals(getDefaultTablespace()) &&
          !ts.equals(getEnglishDefaultTablespace()))
          m_defOFTablespace = ts;
      else // Use table tablespace since we're getting a default
      {
        ts = m_table.getTablespace();
        if (ts != null &&
            !ts.equals(getDefaultTablespace()) &&
            !ts.equals(getEnglishDefaultTablespace()))
          m_defOFTablespace = ts;
        else // Use default since we're getting a default
        {
          ts = m_table.getRealTablespace();
          if (ts != null)
            m_defOFTablespace = ts;
        }
      }
    }

    return m_defOFTablespace;
  }

  public String getTableTablespace()
  {
    // Seeds the editable value from the derived default on first read. Setting it to null makes
    // the next read seed it again.
    if (m_tableTablespace == null)
      m_tableTablespace = getDefTablespace();

    return m_tableTablespace;
  }

  public void setTableTablespace(String tableTablespace)
  {
    setPartTablespacesChanged();
    m_tableTablespace = tableTablespace;
  }

  public String getTableOFTablespace()
  {
    if (m_tableOFTablespace == null)
      m_tableOFTablespace = getDefOFTablespace();

    return m_tableOFTablespace;
  }

  public void setTableOFTablespace(String tableTablespace)
  {
    setPartTablespacesChanged();
    m_tableOFTablespace = tableTablespace;
  }

  public String getTableSubTablespace()
  {
    if (m_tableSubTablespace == null)
      m_tableSubTablespace = getDefSubTablespace();

    return m_tableSubTablespace;
  }

  public void setTableSubTablespace(String tableTablespace)
  {
    setSubpartTablespacesChanged();
    m_tableSubTablespace = tableTablespace;
  }

  public String getInitialNumParts()
  {
    return m_initialNumParts;
  }

  public void setInitialNumParts(String numParts)
  {
    // The spec is marked changed only when the new count differs from the stored one.
    if (!ObjUtil.equals(numParts, m_initialNumParts))
      setPartSpecsChanged();

    m_initialNumParts = numParts;
  }

  public String getInitialNumSubparts()
  {
    return m_initialNumSubparts;
  }

  public void setInitialNumSubparts(String numSubparts)
  {
    if (!ObjUtil.equals(numSubparts, m_initialNumSubparts))
      setSubpartSpecsChanged();

    m_initialNumSubparts = numSubparts;
  }

  public java.lang.Boolean getIsLastStep()
  {
    // Example: a non-composite wizard is on its last step when m_curStep is 4.
    if (m_curStep == (m_numSteps))
      return Boolean.TRUE;

    return Boolean.FALSE;
  }

  public String getEventReturnPage()
  {
    return m_eventReturnPage;
  }

  public void setEventReturnPage(String page)
  {
    m_eventReturnPage = page;
  }

  public boolean getDrillDown()
  {
    return m_drillDown;
  }

  public void setDrillDown(boolean drillDown)
  {
    m_drillDown = drillDown;
  }

  public boolean getNotInWizard()
  {
    return (m_curStep == 0);
  }

  public boolean getInWizard()
  {
    return (m_curStep > 0);
  }

  private void setPartSpecsChanged()
  {
    m_partSpecsChanged = true;
  }

  public boolean getPartSpecsChanged()
  {
    return m_partSpecsChanged;
  }

  public void resetPartSpecsChanged()
  {
    m_partSpecsChanged = false;
  }

  private void setPartTablespacesChanged()
  {
    m_partTablespacesChanged = true;
  }

  public boolean getPartTablespacesChanged()
  {
    return m_partTablespacesChanged;
  }

  public void resetPartTablespacesChanged()
  {
    m_partTablespacesChanged = false;
  }

  private void setSubpartTablespacesChanged()
  {
    m_subpartTablespacesChanged = true;
  }

  public boolean getSubpartTablespacesChanged()
  {
    return m_subpartTablespacesChanged;
  }

  public void resetSubpartTablespacesChanged()
  {
    m_subpartTablespacesChanged = false;
  }

  private void setSubpartSpecsChanged()
  {
    m_subpartSpecsChanged = true;
  }

  public boolean getSubpartSpecsChanged()
  {
    return m_subpartSpecsChanged;
  }

  public void resetSubpartSpecsChanged()
  {
    m_subpartSpecsChanged = false;
  }

  public String getDateExample()
  {
    return m_dateExample;
  }

  /**
   * Errors are keyed by form field name. A non-numeric string records NO_PART_NUM and returns at
   * once. A value outside 1 to 65535 records BAD_PART_NUM. For hash, a non-power of two records
   * under the same key and overwrites it, so "0" ends with the power-of-two message.
   */
  public boolean validatePartNum(String numStr, String fieldLabelMsgID, Hashtable errors, boolean bIsParts, boolean bIsHash)
  {
    boolean isValid = true;
    int num = 1;
    try
    {
      num = Integer.parseInt(numStr);
    }
    catch (NumberFormatException e)
    {
      errors.put(bIsParts ? "initialNumParts" : "initialNumSubparts", m_resources.getString("NO_PART_NUM"));
      return false;
    }

    if (num < 1 || num > 65535)
    {
      isValid = false;
      errors.put(bIsParts ? "initialNumParts" : "initialNumSubparts", m_resources.getString("BAD_PART_NUM"));
    }

    if (bIsHash && !isPowerOf2(num))
    {
      isValid = false;
      if (bIsParts)
        errors.put("initialNumParts", m_resources.getString("NOT_POWER2"));
      else
        errors.put("initialNumSubparts", m_resources.getString("SUB_NOT_POWER2"));
    }

    return isValid;
  }

  /**
   * Counts set bits and stops at the second one, so the result is true only for exactly one set
   * bit. 8 gives 1 (true), 12 stops at 2 (false), and 0 or a negative number never enters the loop
   * (false).
   */
  private boolean isPowerOf2(int num)
  {
    int counter = 0;
    while (num > 0)
    {
      if ((num & 0x01) == 1 && ++counter > 1)
        break;
      num >>= 1;
    }

    return (counter == 1);
  }



  /**
   * Returns true at once when the default tablespace is selected. Otherwise it picks the
   * tablespace string and error field for the tsCheck, and fails only when that string is blank.
   * Problems from the existence check land in errors while the result stays true, so callers must
   * inspect errors as well.
   */
  public boolean validateTablespaces(int tsCheck, DataPartitionsDataSource partBean, Hashtable errors)
  {
    boolean tablespacesOK = true;

    // Nothing to validate when the default tablespace is selected
    if ((tsCheck == S_PARTS && getTablespaceSel().equals(S_USE_DEF_TS)) ||
        (tsCheck == S_SUBPARTS && getSubTSSel().equals(S_USE_DEF_TS)) ||
        (tsCheck == S_OVERFLOW && getOFTablespaceSel().equals(S_USE_DEF_TS)))
      return true;

    String tablespaces = null;
    // This default key applies to partitions using the table tablespace.
    String fieldKey = "tableTablespace";
    if (tsCheck == S_PARTS)
    {
      tablespaces = getTablespaceList();
      if (getTablespaceSel().equals(S_USE_LIST_TS))
        fieldKey = "roundRobinList";
    }
    else if (tsCheck == S_SUBPARTS)
    {
      tablespaces = getSubTSList();
      if (getSubTSSel().equals(S_USE_LIST_TS))
        fieldKey = "subRoundRobinList";
      else
        fieldKey = "tableSubTablespace";
    }
    else
    {
      // Reached for any tsCheck other than S_PARTS or S_SUBPARTS.
      fieldKey = "tableOFTablespace";
      tablespaces = getOFTablespaceList();
      if (getOFTablespaceSel().equals(S_USE_LIST_TS))
        fieldKey = "OFRoundRobinList";
    }

    if (tablespaces != null && tablespaces.trim().length() != 0)  // Need to ensure that this TS exists before we go on!
    {
      try
      {
        partBean.checkTablespaceExists(tablespaces, fieldKey, errors);

        // Update the table with the selected table tablespace
        if (tsCheck == S_PARTS && getTablespaceSel().equals(S_USE_TABLE_TS))
        {
          // The Table is updated only when the choice differs from its real tablespace, and the
          // confirmed value replaces the cached default.
          if (!m_table.getRealTablespace().equals(m_tableTablespace))
            m_table.setTablespace(m_tableTablespace);
          m_defTablespace = m_tableTablespace;
        }
        else if (tsCheck == S_SUBPARTS && getSubTSSel().equals(S_USE_TABLE_TS))
        {
          // Keeps the confirmed subpartition choice without touching the table tablespace.
          m_defSubTablespace = m_tableSubTablespace;
        }
        else if (tsCheck == S_OVERFLOW && getOFTablespaceSel().equals(S_USE_TABLE_TS))
        {
          if (!m_table.getTableIOT().getRealOverflowTablespace().equals(m_tableOFTablespace))
            m_table.getTableIOT().setOverflowTablespace(m_tableOFTablespace);
        }
      }
      catch (AdminObjectException e)
      {
        // Recorded under the localized VALIDATE_TS_ERR text rather than a field name, falling back
        // to toString when there is no message.
        String message = e.getMessage();
        if (message == null)
          message = e.toString();
        errors.put(m_resources.getString("VALIDATE_TS_ERR"), message);
      }
    }
    else
    {
      // A null or whitespace-only choice fails here under the field that was shown.
      errors.put(fieldKey, m_resources.getString("NEED_TABLESPACE"));
      tablespacesOK = false;
    }

    return tablespacesOK;
  }
}
