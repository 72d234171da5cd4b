/*
 * Keeps its own copy of one row's string values, with a public flag marking whether the row is
 * selected.
 */
package oracle.sysman.emo.adm;

public class DBObjectMultiSelItem
{    
  String m_otype = "";
  String m_sname = "";
  String m_oname = "";
  
  String[] m_oneRowValues = null;
  
  public boolean m_isSelected = false;
  
  public DBObjectMultiSelItem(String[] oneRow)
  {
    // A null row leaves the values null.
    if (oneRow != null)
    {
      int size = oneRow.length;
      m_oneRowValues = new String[size];
      for (int i = 0; i < size; i++)
      {
        m_oneRowValues[i] = oneRow[i];
      }
    }
  }
 
  public String[] getOneRowValues()
  {
    return m_oneRowValues;
  }
}
