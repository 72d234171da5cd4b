/*
 * Orders OneTSOccupantAttributes rows by the column index given at construction: 0 description, 1
 * schema, 2 and 3 space usage in MB compared numerically, 4 whether a move procedure exists, 20
 * occupant name. Descending order reverses the sign of the result.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Comparator;
import java.util.ResourceBundle;

public class OccupantComparator implements Comparator {
  protected int columnIndex;
  protected boolean ascending;
  protected ResourceBundle m_rb = null;

  public OccupantComparator(int columnIndex, boolean ascending )
  {
    this.columnIndex = columnIndex;
    this.ascending = ascending;
  }

  public OccupantComparator(int columnIndex)
  {
    this( columnIndex, true);
  }

  public void setAscending( boolean value )
  {
    ascending = value;
  }

  public void setResourceBundle( ResourceBundle rb )
  {
    m_rb = rb;
  }

  @Override
  public int compare(Object c1, Object c2) {
    OneTSOccupantAttributes o1 = (OneTSOccupantAttributes)c1;
    OneTSOccupantAttributes o2 = (OneTSOccupantAttributes)c2;

      String s1="";
      String s2="";
    double d1 = 0.0d;
    double d2 = 0.0d;


    switch (columnIndex){
    case 0:
      s1 = o1.m_occupantDesc;
      s2 = o2.m_occupantDesc;
      break;
    case 1:
      s1 =  o1.m_schemaName;
      s2 =  o2.m_schemaName;
      break;
    case 2:
    case 3:
      d1 = o1.m_spaceUsageMB;
      d2 = o2.m_spaceUsageMB;
      break;
    case 4:
      // Rows without a move procedure map to "" and sort before those with one, which map to "1";
      // an unlisted index leaves both strings "" so every pair compares equal.
      s1 = o1.m_moveProcedure == null ? "" : "1";
      s2 = o2.m_moveProcedure == null ? "" : "1";
      break;
    case 20:
      s1 =  o1.m_occupantName;
      s2 =  o2.m_occupantName;
      break;
    }

    if ( (columnIndex == 2) || (columnIndex == 3) ){
      int comp = 0;
      if( d1 > d2 )      comp = 1;
      else if ( d2 > d1) comp = -1;
      // For example 5.0 MB against 3.0 MB gives 1, or -1 when descending.
      return  ascending ? comp : -1*comp;
    }
    else{
      if(ascending)
        return s1.compareTo(s2);
      else
        return s2.compareTo(s1);
    }

  }
}
