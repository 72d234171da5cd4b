/*
 * A Vector of RedoLogMember that gives each member created by addMember an ordinal above both its
 * own counter and every ordinal already in the list. Other code keeps ordinals, not positions, as
 * member handles, and the lookup methods search by ordinal or by full path, returning the first
 * match or -1/null. clone builds a new list of field-by-field member copies.
 */
package oracle.sysman.emo.adm.storage.redoLog;

import java.util.Vector;

public class RedoLogMemberList extends Vector implements Cloneable
{
  /**
   * Never decreases, so removing members does not free their ordinals for reuse.
   */
  private int m_currentOrdinal = 0;

  private int getMaxMemberOrdinal()
  {
    int ordinal = 0;
    for (int i = 0; i < size(); i++)
    {
      RedoLogMember m = (RedoLogMember)elementAt(i);
      ordinal = Math.max(m.m_ordinal, ordinal);
    }

    return ordinal;
  }

  /**
   * Example: with the counter at 2 and the largest member ordinal at 5, the counter becomes 3, is
   * raised to 6, and 6 is returned; the next call returns 7 even if the list is now empty.
   */
  private int getNextOrdinal()
  {
    m_currentOrdinal++;
    int maxMemOrd = getMaxMemberOrdinal();
    if (m_currentOrdinal <= maxMemOrd)
    {
      m_currentOrdinal = maxMemOrd + 1;
    }
    return m_currentOrdinal;
  }

  public void addMember(String memberName, String filePath)
  {
    // Get a new member ordinal
    int ordinal = getNextOrdinal();
    RedoLogMember newMember = new RedoLogMember(ordinal, memberName, filePath);

    addElement(newMember);
  }
  
  /**
   * Only the name, path and reuse flag are carried over, under a new ordinal; OSM attributes stay
   * at their defaults and the type stays FILESYSTEM. A null member is ignored.
   */
  public void addMember(RedoLogMember member)
  {
    if (null != member)
    {
      // Get a new member ordinal
      int ordinal = getNextOrdinal();
      RedoLogMember newMember = new RedoLogMember(ordinal, member.m_memberName, member.m_filePath);
      newMember.m_memberReuse = member.m_memberReuse; 
      addElement(newMember);
    }
  }
  
  public void removeMember(short index)
  {
    removeElementAt(index);
  }
  
  /**
   * Returns null when the index is at or past the end; a negative index goes on to elementAt,
   * which throws.
   */
  public RedoLogMember memberAtIndex(int index)
  {
    RedoLogMember member = null;
    if (index < size())
    {
      member = (RedoLogMember)elementAt(index);
    }
    return member;
  }

  public RedoLogMember memberWithOrdinal(int ordinal)
  {
    RedoLogMember member = null;
    for (int i = 0; i < size(); i++)
    {
      RedoLogMember m = (RedoLogMember)elementAt(i); 
      if (m.m_ordinal == ordinal)
      {
        member = m;
        break;
      }
    }
    return member;
  }
  
  public void setMemberAt(RedoLogMember member, int index)
  {
    setElementAt(member, index);
  }

  public void removeAllMembers()
  {
    removeAllElements();
  }

  // searches list base on RedoLogMember ordinal
  public int getMemberIndex(RedoLogMember member)
  {
    return getMemberIndex(member.m_ordinal);
  }
  
  // searches list base on ordinal
  public int getMemberIndex(int ordinal)
  {
    int index = -1;
    for (int i = 0; i < size(); i++)
    {
      RedoLogMember member = (RedoLogMember)elementAt(i);
      if (member.m_ordinal == ordinal)
      {
        index = i;
        break;
      }
    }
    return index;
  }

  // searches list based on full memeber path
  public int getMemberIndexByPath(RedoLogMember thatMember)
  {
    int index = -1;
    for (int i =0; i < size(); i++)
    {
      RedoLogMember thisMember = (RedoLogMember)elementAt(i);
      if (thisMember.fullPathEquals(thatMember))
      {
        index = i;
        break;
      }
    }
    return index;
  }
  
  public void clearReuse()
  {
    for (int i = 0; i < size(); i++)
    {
      RedoLogMember member = (RedoLogMember)elementAt(i);
      member.m_memberReuse = false;
    }
  }
  
  /**
   * Builds a new list directly rather than through super.clone, so its counter starts at 0;
   * getNextOrdinal still stays above the copied ordinals. m_creating, m_OMFPath and
   * m_editMemberIndex are not copied, and string fields are shared.
   */
  public Object clone()
  {
    RedoLogMemberList clone = new RedoLogMemberList();
    for (int i = 0; i < this.size(); i++)
    {
      RedoLogMember copyToMember = new RedoLogMember();
      RedoLogMember copyFromMember = memberAtIndex(i);
      copyToMember.m_ordinal = copyFromMember.m_ordinal;
      copyToMember.m_memberName = copyFromMember.m_memberName;
      copyToMember.m_filePath = copyFromMember.m_filePath;
      copyToMember.m_memberReuse = copyFromMember.m_memberReuse;
      
      copyToMember.m_diskGroup = copyFromMember.m_diskGroup;
      copyToMember.m_template = copyFromMember.m_template;
      copyToMember.m_aliasName = copyFromMember.m_aliasName;
      copyToMember.m_aliasPath = copyFromMember.m_aliasPath;
      copyToMember.m_storageType = copyFromMember.m_storageType;

      clone.addElement(copyToMember);
    }
    return clone;
  }
}
