/*
 * Backs the create and edit pages for a redo log group. It keeps current and original
 * RedoLogAttributes and exposes their thread, size, unit and member fields through getters and
 * setters. It also holds one working member, m_addMember, that the member add and edit flow fills
 * in: createAddMember or editMember sets it, the page sets its fields, validateMembers checks
 * them, and applyAddMember either appends it to the current member list or copies it back over the
 * member at its saved index. When ASM storage is feasible, initialize queries the ASM views for
 * mounted disk groups and their templates, and getDiskGroups and getTemplates hand those lists to
 * select controls.
 */
package oracle.sysman.emo.adm.storage.redoLog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.RedoLogMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.storage.StorageObject;

public class RedoLogObject extends StorageObject
{
  /* in English - <Alias Name> and <Alias Directory> */
  private static final String  ENGLISH_ONLY_ERROR_SPECIFY_ALIAS_NAME                 = "If an Alias Directory is specified, an Alias Name must also be specified.";

  /*
   * in English - The specified Disk Group, <diskgroup name>, does not match the
   * disk group specified in the Alias Directory field.
   */
  private static final String  ENGLISH_ONLY_ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART1   = "The specified Disk Group, ";
  private static final String  ENGLISH_ONLY_ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART2   = ", does not match the disk group specified in the Alias Directory field.";

  private final int            NUM_UNITS                                             = 2;

  /**
   * Index into getSizeUnitChoices as chosen on the page; it is only stored and returned, and no
   * other method here reads it.
   */
  private int                  m_unitIndex                                           = 0;
  /**
   * Sorted list of localized unit labels, built lazily. It stays null until getSizeUnitChoices
   * first runs and is then reused for the object's life.
   */
  private String[]             m_unitChoices                                         = null;
  /**
   * Resource bundle base name passed to getString. The field has the same simple name as the
   * message class, so inside this class RedoLogMsg used as a value means this string.
   */
  private final String         RedoLogMsg                                            = RedoLogMsg.class.getName();
  private final String         UnitsMsg                                              = UnitsMsg.class.getName();
  /**
   * Working member for the add and edit pages, set by createAddMember or editMember and committed
   * by applyAddMember.
   */
  private RedoLogMember        m_addMember                                           = null;
  /**
   * Selected row in the member table; removeMember resets it to 0.
   */
  private int                  m_selectedIndex                                       = 0;
  private RedoLogSQLGenerator  m_redoLogSQLGenerator                                 = null;

  /**
   * Mounted ASM disk groups as DictionaryData items keyed text, value and rendered; null until
   * initializeDiskGroupTemplates reaches its query.
   */
  private GenDataObjectList    m_diskGroups                                          = null;
  /**
   * Template choices for the working member's disk group, rebuilt by initializeDiskGroupTemplates
   * and repopulateTemplates.
   */
  private GenDataObjectList    m_addMemberTemplates                                  = null;

  public RedoLogObject()
  {
    // Current and original start as separate objects: edits go to current, while isAddedMember
    // looks in original to tell new members apart.
    setCurrentAttributes(new RedoLogAttributes());
    setOriginalAttributes(new RedoLogAttributes());
  }

  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }

  /**
   * Override initialize() to populate the ASM disk group templates ONLY IF
   * OSM storage is feasible.
   */
  public void initialize() throws AdminObjectException
  {
    super.initialize();
    if (isOsmFeasible())
    {
      initializeDiskGroupTemplates();
    }
  }

  /**
   * Retrieve the initializer for the redo log.
   */
  public EMObjectInitializer getInitializer()
  {
    // Only initialization type 0 has an initializer; any other type yields null.
    int iniType = getInitializationType();
    if (iniType == 0)
    {
      return DBRedoLogInitializer.getInstance();
    }

    return null;
  }

  /**
   * Initializes the list of ASM templates which should be contained for a given
   * disk group. This is the list which gets populated for a given value of the
   * "Template" select list.
   */
  protected void initializeDiskGroupTemplates()
  {
    // Nothing is loaded without a connection or below database version 10.0, and both lists keep
    // their earlier values.
    EMConnection conn = getEMConnection();
    if (conn != null)
    {
      if (conn.isVersionEqualOrHigher("10.0"))
      {
        PreparedStatement stmt = null;
        ResultSet result = null;

        // get list of disk groups available
        try
        {
          // From 10.2.0 the disk group list is read from the _STAT view; earlier versions read
          // V$ASM_DISKGROUP.
          if (conn.isVersionEqualOrHigher("10.2.0"))
          {
            // do not return disk groups with a state of DISMOUNTED
            stmt = conn.prepareStatement("SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP_STAT "
                + "WHERE STATE!='DISMOUNTED' ORDER BY NAME");
          }
          else
          {
            // do not return disk groups with a state of DISMOUNTED
            stmt = conn
                .prepareStatement("SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP WHERE STATE!='DISMOUNTED' ORDER BY NAME");
          }
          result = stmt.executeQuery();
          // A fresh list replaces any earlier one, so calling initialize again does not duplicate
          // entries.
          m_diskGroups = new GenDataObjectList(false);

          while (result.next())
          {
            DictionaryData oneItem = new DictionaryData();
            oneItem.put("text", result.getString(1));
            // Both the value and the text are the NAME column, so the selected value is the
            // disk group name.
            oneItem.put("value", result.getString(1));
            oneItem.put("rendered", Boolean.TRUE);
            m_diskGroups.addItem(oneItem);
          }
          // The disk group statement is closed before stmt and result are reused for the template
          // query; the finally block closes whichever pair is open last.
          JDBCUtil.close(stmt, result);

          // retrieve name of disk group for which to get templates
          String diskGroup = null;
          // diskGroup is set only when the working member has no disk group, and then it takes the
          // first list item's text: DATA if the rows were DATA and FRA. If the member already
          // names a disk group, diskGroup stays null and no templates are read here;
          // repopulateTemplates queries by the member's own disk group.
          if (m_addMember == null || m_addMember.m_diskGroup == null
              || m_addMember.m_diskGroup.trim().length() == 0)
          {
            // default disk group to first in list...
            diskGroup = m_diskGroups.getLength() > 0
                ? (String) ((DictionaryData) m_diskGroups.getItem(0)).selectValue(null, "text") : null;
          }
          if (diskGroup != null && diskGroup.trim().length() > 0)
          {
            // The template list is rebuilt only when a disk group was found, so with no mounted
            // disk groups m_addMemberTemplates keeps its earlier value.
            m_addMemberTemplates = new GenDataObjectList(false);
            stmt = conn
                .prepareStatement("SELECT V$ASM_TEMPLATE.NAME FROM V$ASM_TEMPLATE, V$ASM_DISKGROUP "
                    + "WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_TEMPLATE.GROUP_NUMBER AND "
                    + "V$ASM_DISKGROUP.NAME = ? ORDER BY V$ASM_TEMPLATE.NAME");

            stmt.setString(1, diskGroup);
            result = stmt.executeQuery();

            while (result.next())
            {
              DictionaryData oneItem = new DictionaryData();
              oneItem.put("text", result.getString(1));
              oneItem.put("value", result.getString(1));
              oneItem.put("rendered", Boolean.TRUE);
              m_addMemberTemplates.addItem(oneItem);
            }
          }
        }
        catch (SQLException e)
        {
          // query failures are ignored
          return;
        }
        finally
        {
          // On SQLException the method returns with whatever was built before the failure, and
          // this close still runs.
          JDBCUtil.close(stmt, result);
        }
      }
    }
  }

  public String[] getSizeUnitChoices()
  {
    // The first call reads the kilobyte and megabyte labels for the current locale and sorts them
    // case-insensitively. Their order follows the localized text, not the unit codes 2 and 3 used
    // by setFileSizeUnit.
    if (null == m_unitChoices)
    {
      Vector units = new Vector();
      String kbytes = getString(UnitsMsg, "KBYTES");
      units.addElement(kbytes);
      String mbytes = getString(UnitsMsg, "MBYTES");
      units.addElement(mbytes);
      Collections.sort(units, String.CASE_INSENSITIVE_ORDER);

      Object[] objArray = units.toArray();
      m_unitChoices = new String[objArray.length];

      for (int i = 0; i < objArray.length; i++)
      {
        m_unitChoices[i] = (String) objArray[i];
      }
    }
    return m_unitChoices;
  }

  public void setRedologUnitIndex(int index)
  {
    m_unitIndex = index;
  }

  public int getRedologUnitIndex()
  {
    return m_unitIndex;
  }

  public int getUnitIndexFromName(String unit)
  {
    // Matches the label exactly against the sorted choices; a null or unmatched label gives 0, the
    // first choice.
    int unitIndex = 0;
    if (null != unit)
    {
      String[] unitChoices = getSizeUnitChoices();
      int numUnits = unitChoices.length;

      for (int i = 0; i < numUnits; i++)
      {
        if (unit.equals(unitChoices[i]))
        {
          unitIndex = i;
          break;
        }
      }
    }
    return unitIndex;
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_redoLogSQLGenerator == null)
    {
      // Fetched once, then cached for later calls.
      m_redoLogSQLGenerator = RedoLogSQLGenerator.getSQLGenerator();
    }
    return m_redoLogSQLGenerator;
  }

  public void initCreating()
  {
    try
    {
      // conn is used without a null check; its database version picks the initializer, which fills
      // current with defaults.
      EMConnection conn = getEMConnection();
      String dbVersion = conn.getDBVersion();
      DBRedoLogInitializer initializer = (DBRedoLogInitializer) DBRedoLogInitializer.getInitializer(dbVersion);

      RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();

      if (isOMF())
      {
        // m_OMFPath is reached through the class name, so it is a static value shared by every
        // RedoLogAttributes. It is set to the OMF path, or cleared, before defaults are applied.
        RedoLogAttributes.m_OMFPath = getOMFPath();
      }
      else
      {
        RedoLogAttributes.m_OMFPath = "";
      }

      // An AdminObjectException from here is caught and ignored, and current keeps whatever values
      // were set before the failure.
      initializer.initializeWithDefaults(current, conn);
    }
    catch (AdminObjectException e)
    {
      // initialization errors are ignored
    }
  }

  public String getRedoLogName()
  {
    return getName();
  }

  public void setRedoLogName(String name)
  {
    setName(name);
  }

  public int getThreadNum()
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    return current.m_threadNum;
  }

  public void setThreadNum(int threadNum)
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    current.m_threadNum = threadNum;
  }

  public int getFileSize()
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    return current.m_fileSize;
  }

  public void setFileSize(int fileSize)
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    current.m_fileSize = fileSize;
  }

  public String getFileSizeUnit()
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    // Every unit code except 3 is shown with the kilobyte label.
    String unitMsgID = "KBYTES";
    String unit;
    // unit code 3 is megabytes
    if (current.m_fileSizeUnit == 3)
    {
      unitMsgID = "MBYTES";
    }
    unit = getString(UnitsMsg, unitMsgID);
    return unit;
  }

  public void setFileSizeUnit(String fileSizeUnit)
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    // unit code 2 is kilobytes, 3 is megabytes
    int unitValue = 2;
    // Compared with the localized megabyte label, so the argument must be non-null and in the
    // page's locale; any other text, the kilobyte label included, stores code 2.
    String mbytes = getString(UnitsMsg, "MBYTES");
    if (fileSizeUnit.equals(mbytes))
    {
      unitValue = 3;
    }
    current.m_fileSizeUnit = unitValue;
  }

  public String getStatus()
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    return current.m_status;
  }

  public void setMemberReuse(short index, boolean memberReuse)
  {
    // Indexes past the end are ignored, because getMember returns null for them.
    RedoLogMember member = getMember(index);
    if (null != member)
    {
      member.m_memberReuse = memberReuse;
    }
  }

  public boolean getMemberReuse(short index)
  {
    boolean memberReuse = false;
    RedoLogMember member = getMember(index);
    if (null != member)
    {
      memberReuse = member.m_memberReuse;
    }
    return memberReuse;
  }

  public void setMemberPath(short index, String memberPath)
  {
    RedoLogMember member = getMember(index);
    if (null != member)
    {
      member.m_filePath = memberPath;
    }
  }

  public String getMemberPath(short index)
  {
    // Gives an empty string when no member exists at index.
    String memberPath = new String();
    RedoLogMember member = getMember(index);
    if (null != member)
    {
      memberPath = member.m_filePath;
    }
    return memberPath;
  }

  public void setMemberName(short index, String memberName)
  {
    RedoLogMember member = getMember(index);
    if (null != member)
    {
      member.m_memberName = memberName;
    }
  }

  public String getMemberName(short index)
  {
    String memberName = new String();
    RedoLogMember member = getMember(index);
    if (null != member)
    {
      memberName = member.m_memberName;
    }
    return memberName;
  }

  private RedoLogMember getMember(short index)
  {
    // Returns null when index is not below the list size, so the member setters then do nothing
    // and the getters fall back to their defaults.
    RedoLogMember member = null;
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    RedoLogMemberList memberList = current.m_members;
    if (index < memberList.size())
    {
      member = memberList.memberAtIndex(index);
    }
    return member;
  }

  public RedoLogMember createAddMember()
  {
    // Outside OMF the new member gets an empty name and the first member's path, so by default it
    // goes in the same directory.
    String memberName = new String();
    String memberPath = getMemberPath((short) 0);

    if (isOMF())
    {
      // Under OMF the name shows the localized DEFAULT_OPT text and the path is the OMF path.
      memberName = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("DEFAULT_OPT");
      memberPath = getOMFPath();
    }

    m_addMember = new RedoLogMember(memberName, memberPath);
    // m_creating marks the working member as new, which makes applyAddMember append it instead of
    // copying over an existing member.
    m_addMember.m_creating = true;
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();

    // A SYSTEM datafile name starting with + is in ASM, and its disk group becomes the default:
    // +DATA/orcl/system01.dbf gives DATA, and +DATA with no slash also gives DATA.
    if (current != null && current.m_systemDbfName != null && current.m_systemDbfName.startsWith("+"))
    {
      int i = current.m_systemDbfName.indexOf("/");
      String diskGroup = i > 0 ? current.m_systemDbfName.substring(1, i) : current.m_systemDbfName.substring(1);
      m_addMember.setupOsmAttributes(diskGroup, "", "", "");
    }
    else if (isOsmFeasible() && m_diskGroups != null && m_diskGroups.getLength() > 0)
    {
      m_addMember.setupOsmAttributes((String) m_diskGroups.getItem(0).selectValue(null, "text"), "", "", "");
    }
    return m_addMember;
  }

  public String editMember(short index)
  {
    // An index with no member starts a new add instead. For an existing member the working member
    // is a copy with the index remembered, so page edits reach the list only when applyAddMember
    // copies them back.
    RedoLogMember member = getMember(index);
    if (null == member)
    {
      member = createAddMember();
    }
    else
    {
      if (member.isMemberOsmType())
      {
        // The member's own ASM fields are passed back through setupOsmAttributes before it is
        // copied.
        member.setupOsmAttributes(member.m_diskGroup, member.m_template, member.m_aliasName,
            member.m_aliasPath);
      }
      m_addMember = new RedoLogMember();
      m_addMember.copyFromMember(member);
      m_addMember.setEditMemberIndex(index);
    }
    // The label returned is the alias name for ASM members and the file name otherwise.
    if (m_addMember.isMemberOsmType())
    {
      return m_addMember.m_aliasName;
    }
    return m_addMember.m_memberName;
  }

  public Hashtable validateMembers(Hashtable errors)
  {
    // Messages are added to errors under field keys and the same table is returned; nothing is
    // checked without a working member or a member list.
    if (null == m_addMember)
    {
      return errors;
    }

    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    RedoLogMemberList members = current.m_members;
    if (null == members)
    {
      return errors;
    }

    int numMembers = members.size();
    boolean duplicateFound = false;
    String fileName = m_addMember.m_memberName;
    boolean bOsm = m_addMember.isMemberOsmType();

    if (!bOsm && (null == fileName || 0 == fileName.length()))
    {
      errors.put("redoLogName", getString(RedoLogMsg, "ERROR_ADD_NEED_FILE_NAME"));
    }

    String filePath = m_addMember.m_filePath;
    // The delimiter is taken from the path itself, before the empty check.
    String delim = getPathDelimiter(filePath);

    if (!bOsm && (null == filePath || 0 == filePath.length()))
    {
      errors.put("redoLogDir", getString(RedoLogMsg, "ERROR_ADD_NEED_FILE_DIR"));
    }
    else if (!bOsm && (filePath.length() - 1 != filePath.lastIndexOf(delim)))
    {
      m_addMember.m_filePath = filePath + delim;
    }

    // Note that the logic below is only for ASM, specifying alias
    // name/alias directory.
    if (bOsm)
    {
      // Validate A] if DG is specified, then the Alias Directory uses the same
      // disk group
      // B] if Alias Directory is specified, Alias Name is specified.

      String aliasPath = m_addMember.m_aliasPath;
      String aliasName = m_addMember.m_aliasName;
      String dgName = m_addMember.m_diskGroup;

      // An alias directory starting with + must name its disk group before a slash. +DATA/logs
      // with disk group DATA passes, and +FRA/logs gives the mismatch message. +DATA or +/logs
      // (slash index below 1) is reported invalid and returns at once, skipping the alias name and
      // duplicate checks.
      if ((aliasPath != null) && (aliasPath.startsWith("+")))
      {
        int idx = aliasPath.indexOf("/");

        if (idx < 1)
        {
          errors.put("AliasPath", "Alias path is invalid.");
          return errors;
        }

        String dg = aliasPath.substring(1, idx);

        if (dg == null || !dg.equals(dgName))
        {
          errors.put("AliasPath", ENGLISH_ONLY_ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART1 + dgName
              + ENGLISH_ONLY_ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART2);
        }
      }
      // A blank alias directory needs no alias name.
      if (aliasPath != null && !aliasPath.trim().equals(""))
      {
        if (aliasName == null || aliasName.trim().equals(""))
        {
          errors.put("AliasName", ENGLISH_ONLY_ERROR_SPECIFY_ALIAS_NAME);
        }
      }
    }

    for (int i = 0; i < numMembers; i++)
    {
      // Ordinals are compared so that, when editing, the list entry the working member was copied
      // from is not reported as its own duplicate.
      RedoLogMember member = (RedoLogMember) (members.elementAt(i));
      // only non-OSM members are compared by full path
      if (null != member && (!member.isMemberOsmType()) && member.fullPathEquals(m_addMember)
          && member.m_ordinal != m_addMember.m_ordinal)
      {
        duplicateFound = true;
        break;
      }
    }

    if (duplicateFound)
    {
      String fileNamePrompt = getString(RedoLogMsg, "FILE_NAME");
      String errorsString = getString(RedoLogMsg, "ERROR_DUPLICATE_FILE");
      // If no table was passed in, one is created here for the duplicate message.
      if (null == errors)
      {
        errors = new Hashtable();
      }
      errors.put(fileNamePrompt, errorsString);
    }
    return errors;
  }

  protected String getPathDelimiter(String path)
  {
    // Any backslash anywhere in the path selects backslash; otherwise, null included, forward
    // slash is used.
    final String UNIX_PATH_DELIMITER = "/";
    final String UNIX_OTHER_DELIMITER = "\\";
    String delim = UNIX_PATH_DELIMITER;
    if (null != path && -1 != path.lastIndexOf(UNIX_OTHER_DELIMITER))
    {
      delim = UNIX_OTHER_DELIMITER;
    }
    return delim;
  }

  public void applyAddMember()
  {
    // A working member from createAddMember or editMember must exist; its m_creating flag chooses
    // between appending and copying back.
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    if (m_addMember.m_creating)
    {
      // The flag is cleared before the member is added, so the stored member is no longer marked
      // new and applying the same object again takes the edit branch.
      m_addMember.m_creating = false;
      current.m_members.addMember(m_addMember);

      // added during create flow
      // we can just fetch the latest member added and treat it as m_addMember
      if (m_addMember != null && m_addMember.isMemberOsmType())
      {
        // For ASM members the last list element, the one just appended, gets the working member's
        // disk group, template and alias values.
        RedoLogMember lastMember = ((RedoLogMember) current.m_members.lastElement());
        lastMember.setupOsmAttributes(m_addMember.m_diskGroup, m_addMember.m_template,
            m_addMember.m_aliasName, m_addMember.m_aliasPath);
      }
    }
    else
    {
      // Copies into the member at the index saved by editMember.
      RedoLogMember editMember = getMember(m_addMember.getEditMemberIndex());
      editMember.copyFromMember(m_addMember);
    }
  }

  public boolean getAddMemberReuse()
  {
    boolean memberReuse = false;
    if (null != m_addMember)
    {
      memberReuse = m_addMember.m_memberReuse;
    }
    return memberReuse;
  }

  public void setAddMemberReuse(boolean memberReuse)
  {
    if (null != m_addMember)
    {
      m_addMember.m_memberReuse = memberReuse;
    }
  }

  public void setAddMemberPath(String memberPath)
  {
    if (null != m_addMember)
    {
      m_addMember.m_filePath = memberPath;
    }
  }

  public String getAddMemberPath()
  {
    String filePath = new String();
    if (null != m_addMember)
    {
      filePath = m_addMember.m_filePath;
    }
    return filePath;
  }

  public void setAddMemberName(String memberName)
  {
    if (null != m_addMember)
    {
      m_addMember.m_memberName = memberName;
    }
  }

  public String getAddMemberName()
  {
    String memberName = new String();
    if (null != m_addMember)
    {
      memberName = m_addMember.m_memberName;
    }
    return memberName;
  }

  public void addMember(String memberName, String filePath)
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    current.m_members.addMember(memberName, filePath);
  }

  public void removeMember(short index)
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    current.m_members.removeMember(index);
    // Selection goes back to the first row after any removal.
    setSelectedIndex(0);
  }

  public RedoLogMember[] getMembers()
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    // Builds an array sized to the current list and fills it in list order.
    RedoLogMember[] members = new RedoLogMember[current.m_members.size()];
    for (int i = 0; i < members.length; i++)
    {
      members[i] = (RedoLogMember) current.m_members.elementAt(i);
    }
    return members;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  public boolean getDisableDelete()
  {
    boolean disable = false;
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    RedoLogMemberList memberList = current.m_members;
    if (null != memberList)
    {
      // Delete is disabled with one member or none, so the page cannot remove the last member; a
      // null list leaves delete enabled.
      disable = memberList.size() <= 1;
    }
    return disable;
  }

  public void setCommitedStatus()
  {
    RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
    RedoLogAttributes original = (RedoLogAttributes) getOriginalAttributes();

    current.m_members.clearReuse();
    original.m_members.clearReuse();
  }

  public boolean isAddedMember()
  {
    boolean isAdded = false;
    if (null != m_addMember)
    {
      RedoLogAttributes original = (RedoLogAttributes) getOriginalAttributes();
      // A working member not found in the original list (index -1) counts as added; with no
      // working member the result is false.
      isAdded = (-1 == original.m_members.getMemberIndex(m_addMember));
    }
    return isAdded;
  }

  public String getString(String name, String MsgID)
  {
    // Looks up MsgID in the bundle named by name, for this object's locale, on every call.
    return getBundle(name).getString(MsgID);
  }

  private ResourceBundle getBundle(String name)
  {
    return ResourceBundle.getBundle(name, getLocale());
  }

  //
  // OSM specific methods
  //
  public boolean isOsmType()
  {
    // This and the other OSM accessors below read and write m_addMember with no null check, so
    // createAddMember or editMember must have run first.
    return (m_addMember.isMemberOsmType());
  }

  public boolean isShowOsmAdv()
  {
    // advanced OSM options are shown while creating the redo log or for a
    // member that is being added
    return isCreating() || m_addMember.m_creating || isAddedMember();
  }

  public String getStorageType()
  {
    return (m_addMember.getMemberStorageType());
  }

  public void setStorageType(String storageType)
  {
    m_addMember.setMemberStorageType(storageType);
  }

  public void repopulateTemplates()
  {
    // do this ONLY if we have previously selected a disk group
    if (m_addMember != null && m_addMember.m_diskGroup != null)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      EMConnection conn = getEMConnection();

      try
      {
        if (conn.isVersionEqualOrHigher("10.2.0"))
        {
          stmt = conn
              .prepareStatement("SELECT V$ASM_TEMPLATE.NAME FROM V$ASM_TEMPLATE, V$ASM_DISKGROUP_STAT WHERE "
                  + "V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_TEMPLATE.GROUP_NUMBER AND "
                  + "V$ASM_DISKGROUP_STAT.NAME = ? ORDER BY V$ASM_TEMPLATE.NAME");
        }
        else
        {
          stmt = conn
              .prepareStatement("SELECT V$ASM_TEMPLATE.NAME FROM V$ASM_TEMPLATE, V$ASM_DISKGROUP WHERE "
                  + "V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_TEMPLATE.GROUP_NUMBER AND "
                  + "V$ASM_DISKGROUP.NAME = ? ORDER BY V$ASM_TEMPLATE.NAME");
        }
        stmt.setString(1, m_addMember.m_diskGroup);
        result = stmt.executeQuery();
        // The list is replaced only after the query succeeds; if the query fails, the previous
        // list stays.
        m_addMemberTemplates = new GenDataObjectList(false);

        while (result.next())
        {
          DictionaryData oneItem = new DictionaryData();
          oneItem.put("text", result.getString(1));
          oneItem.put("value", result.getString(1));
          oneItem.put("rendered", Boolean.TRUE);
          m_addMemberTemplates.addItem(oneItem);
        }
      }
      catch (SQLException e)
      {
        // query failures are ignored
        return;
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
  }

  public void setDiskGroup(String dg)
  {
    if (dg != null)
    {
      // Trimmed before storing, so " DATA " matches DATA in the alias path check and the template
      // query.
      m_addMember.m_diskGroup = dg.trim();
    }
  }

  public String getDiskGroup()
  {
    return m_addMember.m_diskGroup;
  }

  public void setTemplate(String template)
  {
    if (template != null)
    {
      m_addMember.m_template = template.trim();
    }
  }

  public String getTemplate()
  {
    return m_addMember.m_template;
  }

  public void setAliasName(String name)
  {
    if (name != null)
    {
      m_addMember.m_aliasName = name.trim();
    }

  }

  public String getAliasName()
  {
    return m_addMember.m_aliasName;
  }

  public void setAliasPath(String path)
  {
    if (path != null)
    {
      m_addMember.m_aliasPath = path.trim();
    }
  }

  public String getAliasPath()
  {
    return m_addMember.m_aliasPath;
  }

  public DataObjectList getTemplates()
  {
    // Prepends an empty-valued DEFAULT_OPT item once. A list whose first value is already empty is
    // returned unchanged, so repeated calls do not stack choices. The insert changes the stored
    // list itself, so the item stays until the list is rebuilt.
    if (m_addMemberTemplates != null && m_addMemberTemplates.getLength() > 0
        && !((m_addMemberTemplates).getItem(0)).selectValue(null, "value").equals(""))
    {
      DictionaryData firstItem = new DictionaryData();
      firstItem.put("text", ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale())
          .getString("DEFAULT_OPT"));
      firstItem.put("value", "");
      firstItem.put("rendered", Boolean.TRUE);

      m_addMemberTemplates.insertItem(firstItem, 0);
    }

    return m_addMemberTemplates;
  }

  public DataObjectList getDiskGroups()
  {
    // The leading empty DEFAULT_OPT choice is added only for OMF and only when the list has at
    // least one item.
    if (isOMF() && m_diskGroups != null && m_diskGroups.getLength() > 0
        && !(m_diskGroups.getItem(0)).selectValue(null, "value").equals(""))
    {
      DictionaryData firstItem = new DictionaryData();
      firstItem.put("text", ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale())
          .getString("DEFAULT_OPT"));
      firstItem.put("value", "");
      firstItem.put("rendered", Boolean.TRUE);

      m_diskGroups.insertItem(firstItem, 0);
    }

    return m_diskGroups;
  }
}
