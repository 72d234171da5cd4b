/*
 * Wraps an object array as a composite key whose equality and hash follow the elements in order.
 * The constructor and getArray copy the array itself but not its elements, so later changes to the
 * caller's array leave the key unchanged. The hash is computed on first use and cached in a field.
 */
package oracle.sysman.db.util;

public class HashKey
{
  private Object[] m_objArray;
  private int m_hashcode;

  public HashKey(Object[] o)
  {
    m_objArray = (o == null) ? null : (Object[])o.clone();
  }

  public Object[] getArray()
  {
    return (m_objArray == null) ? null : (Object[])m_objArray.clone();
  }

  @Override
  public int hashCode()
  {
    // A computed hash of 0, as with an empty array, is never cached and is recomputed on each
    // call. Each step multiplies by 32, adds the element hash and adds 1, so one element hashing
    // to 5 gives 6.
    int h = m_hashcode;
    if (h == 0 && m_objArray != null)
    {
      for (int i=0;i<m_objArray.length;i++)
      {
        h += 31 * h;
        h += (m_objArray[i] == null) ? 0 : m_objArray[i].hashCode();
        h++;
      }
      m_hashcode = h;
    }

    return h;
  }

  @Override
  public boolean equals(Object obj)
  {
    boolean isEqual = false;
    if (obj != null && obj instanceof HashKey)
    {
      HashKey key = (HashKey)obj;
      if (key == this)
        isEqual = true;
      else
      {
        Object[] objArray = key.m_objArray;
        if (objArray == m_objArray)
          isEqual = true;
        else if (objArray != null && m_objArray != null && objArray.length == m_objArray.length)
        {
          int i;
          // The loop breaks at the first mismatch; a null element matches only a null in the same
          // position.
          for (i=0;i<objArray.length;i++)
          {
            if (objArray[i] == m_objArray[i])
              continue;
            if (objArray[i] == null || m_objArray[i] == null || !(objArray[i].equals(m_objArray[i])))
              break;
          }
          if (i == objArray.length)
            isEqual = true;
        }
      }
    }
    return isEqual;
  }

  @Override
  public String toString()
  {
    if (m_objArray == null)
      return "<null>." + hashCode();

    StringBuffer buf = new StringBuffer();
    for (int i=0;i<m_objArray.length;i++)
    {
      buf.append(m_objArray[i]);
      buf.append(".");
    }
    buf.append(hashCode());
    return buf.toString();
  }
}
