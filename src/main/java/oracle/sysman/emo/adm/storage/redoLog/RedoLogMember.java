/*
 * Holds the editable state of one redo log member: its ordinal, file name and directory, reuse and
 * creating flags, and the OSM attributes (disk group, template, alias name and alias path).
 * m_storageType decides how two members are compared. fullPathEquals compares alias paths through
 * osmAttrEquals when both members are "OSM", and otherwise compares the directory and file name
 * joined together. setupOsmAttributes and setMemberStorageType are the two methods that change the
 * storage type. copyFromMember copies every field except m_editMemberIndex.
 */
package oracle.sysman.emo.adm.storage.redoLog;

public class RedoLogMember
{
  public static final int FILE_NAME_COL = 0;
  public static final int FILE_DIR_COL  = 1;
  public static final int NUM_COLS      = 2;

  /**
   * Stays -1 unless a constructor sets it; RedoLogMemberList gives each member it builds a fresh
   * ordinal, and its lookups match on this value.
   */
  public int       m_ordinal     = -1;
  public String    m_memberName  = "";
  public boolean   m_memberReuse = false;
  public String    m_filePath    = "";
  public boolean   m_creating    = false;
  public String    m_OMFPath     = "";
  public String    m_diskGroup   = "";
  public String    m_template    = "";
  public String    m_aliasName   = "";
  public String    m_aliasPath   = "";
  /**
   * setMemberStorageType accepts only "OSM" or "FILESYSTEM", so the field keeps one of those two
   * values unless it is assigned directly.
   */
  public String    m_storageType = "FILESYSTEM";

  /**
   * Neither copyFromMember nor RedoLogMemberList.clone copies this index, so copies keep -1.
   */
  private short    m_editMemberIndex = -1;

  public RedoLogMember() {}

  public RedoLogMember(int ordinal)
  {
    m_ordinal = ordinal;
  }

  public RedoLogMember(String memberName, String filePath)
  {
    m_memberName = memberName;
    m_filePath   = filePath;
  }

  public RedoLogMember(int ordinal, String memberName, String filePath)
  {
    m_ordinal = ordinal;
    m_memberName = memberName;
    m_filePath   = filePath;
  }

  public void setEditMemberIndex(short index)
  {
    m_editMemberIndex = index;
  }
  
  public short getEditMemberIndex()
  {
    return m_editMemberIndex;
  }
  
  /**
   * Returns false for null. When either member is not OSM, the filesystem strings are compared
   * with no separator added, so "/u01/" + "r1.log" matches "/u01/r1" + "/.log" but not "/u01" +
   * "r1.log".
   */
  public boolean fullPathEquals(RedoLogMember that)
  {
    boolean equals = false;
    
    if (null != that)
    {
      if (this.isMemberOsmType() && that.isMemberOsmType())
      {
        equals = this.osmAttrEquals(that);
      }
      else
      {
        String thisFullPath = m_filePath + m_memberName;
        String thatFullPath = that.m_filePath + that.m_memberName;
        equals = thisFullPath.equals(thatFullPath);
      }
    }
    
    return equals;
  }

  public boolean isMemberOsmType()
  {
    return ("OSM".equals(this.m_storageType));
  }
  
  public boolean isMemberOsmFeasible()
  {
    // The user wants to use OSM to create member.
    return (this.isMemberOsmType());
  }
  
  public void setMemberStorageType(String stgType)
  {
    // A null or unrecognised type is ignored and the current type is kept.
    this.m_storageType = ("OSM".equals(stgType) ||
      "FILESYSTEM".equals(stgType))?stgType:this.m_storageType ;
  }

  public String getMemberStorageType()
  {
    return this.m_storageType;
  }

  public void setMemberAliasName(String name)
  {
    this.m_aliasName = name;
  }

  public void setMemberAliasPath(String path)
  {
    if (path != null)
    {
      // For "+DG/dir/x" the disk group prefix is dropped, leaving "dir/x"; a path with no slash
      // after the plus sign becomes empty. A null path leaves the old value.
      if (path.startsWith("+"))
      {
        int index = path.indexOf("/");
        this.m_aliasPath = (index > 0)?path.substring(index + 1):"";
      }
      else
      {
        this.m_aliasPath = path;
      }
    }
  }


  public void setupOsmAttributes(String diskGroup, String template,
    String aliasName, String aliasPath)
  {
    // A null or empty disk group only switches the type back to FILESYSTEM and leaves the old OSM
    // fields in place. The alias path is stored raw here, not trimmed as in setMemberAliasPath;
    // osmAttrEquals strips the prefix when it compares.
    if ((diskGroup == null) || (diskGroup.equals("")))
    {
      this.m_storageType = "FILESYSTEM";
    }
    else
    {
      this.m_storageType = "OSM";
      this.m_diskGroup = diskGroup;
      this.m_template = template;
      this.m_aliasName = aliasName;
      this.m_aliasPath = aliasPath;
    }
  }
  
  public boolean osmAttrEquals(RedoLogMember that)
  {
    boolean equals = false;

    if (null != that)
    {
      String thisCompAliasPath = "";
      String thatCompAliasPath = "";
      // A null alias path counts as empty. After stripping, "+DATA/db/log/" + "g1" and "db/log/" +
      // "g1" both give "db/log/g1" and are equal.
      if (this.m_aliasPath != null)
      {
        thisCompAliasPath = RedoLogMember.parsePath(this.m_aliasPath);
      }

      if (that.m_aliasPath != null)
      {
        thatCompAliasPath = RedoLogMember.parsePath(that.m_aliasPath);
      }
      String thisFullPath = thisCompAliasPath + this.m_aliasName;
      String thatFullPath = thatCompAliasPath + that.m_aliasName;
      equals = (thisFullPath.equals(thatFullPath));
    }
    return equals;
  }

  /**
   * Drops a leading "+diskgroup/" segment: "+DATA/db/x" becomes "db/x", "+DATA" becomes "", and a
   * path without "+" is returned unchanged.
   */
  private static String parsePath(String origPath)
  {
    String newPath = origPath;
    if ((origPath != null) && (!origPath.equals("")) &&
      (origPath.startsWith("+")))
    {
      newPath = origPath.substring(1);
      int i = newPath.indexOf("/");
      if (i > 0)
        newPath = newPath.substring(i + 1);
      else
        newPath = "";
    }
    return newPath;
  }


  public void copyFromMember(RedoLogMember source)
  {
    this.m_ordinal = source.m_ordinal;
    // new String throws NullPointerException if m_memberName or m_storageType is null; the other
    // string fields are copied by reference instead.
    this.m_memberName = new String(source.m_memberName);
    this.m_memberReuse = source.m_memberReuse;
    this.m_filePath = source.m_filePath;
    this.m_creating = source.m_creating;
    this.m_OMFPath = source.m_OMFPath;
    this.m_diskGroup = source.m_diskGroup;
    this.m_template = source.m_template;
    this.m_aliasName = source.m_aliasName;
    this.m_aliasPath = source.m_aliasPath;
    this.m_storageType  = new String(source.m_storageType);
  }

}
