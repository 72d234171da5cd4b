/*
 * Holds one tablespace's attributes, plus a PDB name and container id for multitenant databases.
 * getFullyQualifiedName prefixes the tablespace name with its PDB only for a CDB item outside the
 * root container, optionally wrapping each part in a quote string. getColumnValue maps table
 * column indices to fields, using a layout with a leading PDB column when the item belongs to a
 * CDB.
 */
package oracle.sysman.emo.util.rec;

public class TablespaceItem
{
      /**
       * These defaults (empty PDB name, container id 0, not a CDB) make a new item behave as a
       * non-CDB tablespace that yields its plain name.
       */
      private String m_pdbName = "";
      private int    m_conId = 0;
      private boolean m_isCDB = false;
      private String m_name;
      private int m_tsNum;
      private boolean m_excluded;
      private boolean m_selected;
      private String m_DBAs;
      private String m_status;
      private String m_contents;
      private boolean m_needRecovery;
      private static final String PDB_TABLESPACE_QUALIFIER = ":";

      public void setPDBName(String name)
      {
            m_pdbName = name;
      }


      public String getPDBName()
      {
            return m_pdbName;
      }


      public void setConId(int conId)
      {
            m_conId = conId;
      }

      public int getConId()
      {
            return m_conId;
      }

      public void setIsCDB(boolean isCDB)
      {
            m_isCDB = isCDB;
      }

      public boolean getIsCDB()
      {
            return m_isCDB;
      }

      public void setName(String name)
      {
            m_name = name;
      }

      public String getName()
      {
            return m_name;
      }
      /**
       * Example: name USERS, quote string ", a CDB item in PDB1 whose container id differs from
       * ScopeObject.CDB_ROOT_CON_ID gives "PDB1":"USERS". The same item in the root container, or
       * with an empty or null PDB name, gives "USERS". A null quoteStr leaves both parts unquoted,
       * giving PDB1:USERS.
       */
      public String getFullyQualifiedName(String quoteStr)
      {
            String tsName = getName();
            if (quoteStr != null)
            {
                  tsName = quoteStr + tsName + quoteStr;
            }
            if (getIsCDB())
            {
                  String pdbName = null;
                  int conId = getConId();
                  // In the root container pdbName stays null, so the prefix is skipped even if a
                  // PDB name was set.
                  if (conId != ScopeObject.CDB_ROOT_CON_ID)
                  {
                        pdbName = getPDBName();
                  }
                  if(pdbName != null && !pdbName.equals(""))
                  {
                        if (quoteStr != null)
                        {
                              pdbName = quoteStr + pdbName + quoteStr;
                        }
                        tsName = pdbName + PDB_TABLESPACE_QUALIFIER + tsName;
                  }
            }
            return tsName;
      }

      public void setTSNum(int tsNum)
      {
            m_tsNum = tsNum;
      }

      public int getTSNum()
      {
            return m_tsNum;
      }

      public void setExcluded(boolean excluded)
      {
            m_excluded = excluded;
      }

      public boolean getExcluded()
      {
            return m_excluded;
      }

      public void setSelected(boolean selected)
      {
            m_selected = selected;
      }

      public boolean getSelected()
      {
            return m_selected;
      }

      public void setDBAs(String DBAs)
      {
            m_DBAs = DBAs;
      }

      public String getDBAs()
      {
            return m_DBAs;
      }

      public void setStatus(String status)
      {
            m_status = status;
      }

      public String getStatus()
      {
            return m_status;
      }

      public void setContents(String contents)
      {
            m_contents = contents;
      }

      public String getContents()
      {
            return m_contents;
      }

      public void setNeedRecovery(boolean needRecovery)
      {
            m_needRecovery = needRecovery;
      }

      public boolean getNeedRecovery()
      {
            return m_needRecovery;
      }

      /**
       * Both layouts leave a gap after the name column. CDB index 2 and non-CDB index 1 return
       * null, as do indices past the contents column.
       */
      public String getColumnValue(int columnIndex)
      {
            // a CDB table has a leading PDB name column
            if (getIsCDB())
            {
                  if (columnIndex == 0)
                  {
                        return getPDBName();
                  }
                  else if (columnIndex == 1)
                  {
                        return getName();
                  }
                  else if (columnIndex == 3)
                  {
                        return getStatus();
                  }
                  else if (columnIndex == 4)
                  {
                        return getContents();
                  }
            }
            else
            {
                  if (columnIndex == 0)
                  {
                        return getName();
                  }
                  else if (columnIndex == 2)
                  {
                        return getStatus();
                  }
                  else if (columnIndex == 3)
                  {
                        return getContents();
                  }
            }
            return null;
      }

}
