/*
 * Table data source that lists directory realms for selection. populate gets the realms from
 * EntDBSecOIDManager.getRealms and writes the DN, nickname and user count of each realm into
 * columns 0 to 2 of a row. selectValue then lets the renderer read a column of the current row by
 * the name of its index constant. Sorting is set up only on the DN column, with a string
 * comparator.
 */
package oracle.sysman.db.adm.sec.common;

import java.util.List;
import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.adm.security.common.EntDBRealm;
import oracle.sysman.emo.adm.security.common.EntDBSecOIDManager;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class RealmTableList extends UIXDataSource 
{
  public static final int MAX_ROW_COUNT = 20;

  private static final int NUM_COLS = 4;
  
  public static final int REALM_DN_INDEX = 0;
  public static final int REALM_NAME_INDEX = 1;
  public static final int REALM_USERS_INDEX = 2;
  public static final int REALM_GROUPS_INDEX = 3;

  private Locale locale = null;
  
  private static final Category s_log =
    Category.getInstance("emo.realmtablelist");

  private static int m_colTypes[] = 
    {
     0,
     1,
     1
     };


  public RealmTableList(Locale locale)
  {
    super(NUM_COLS);
    
    setLocale(locale);
    setBlockSize(10);

    // Setup sorting on the first columnm

    setColumnSortingStatus(
                           REALM_DN_INDEX,
                           2);

    // Setup the comparator to use for the first column
    setComparator(REALM_DN_INDEX, new UIXDataSourceComparatorString(REALM_DN_INDEX));
  }


  /**
   * populate the datasource with the realms read from the directory
   */
  public void populate(DirContext dirCtx)
  {
    try
    {
      List realms = EntDBSecOIDManager.getRealms(dirCtx);
      if (realms == null || realms.isEmpty())
      {
        return;
      }

      for(int rowIndex=0;rowIndex<realms.size();rowIndex++)
      {
        addRows(1);

        EntDBRealm realm = (EntDBRealm)realms.get(rowIndex);
        setDataAt(rowIndex, REALM_DN_INDEX,         realm.getDn());
        setDataAt(rowIndex, REALM_NAME_INDEX,       realm.getNik());
        setDataAt(rowIndex, REALM_USERS_INDEX,      realm.getNumOfUsers());      
      }
    }
    catch (Exception e)
    {
      // Any failure from the directory lookup or from writing rows is printed and swallowed, which
      // keeps the rows already written.
      e.printStackTrace();
    }
  }

  /**
   * Maps the realm column names to the data of the current row.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // select is matched against the constant names as text, such as "REALM_NAME_INDEX", not
    // against their int values. m_rowIndex is the current row held by the superclass. Any other
    // name goes to UIXDataSource.selectValue.
    if (select.equals("REALM_NAME_INDEX"))
    {
      retObj = getDataAt(m_rowIndex, REALM_NAME_INDEX);
    }
    else if (select.equals("REALM_USERS_INDEX"))
    {
      retObj = getDataAt(m_rowIndex, REALM_USERS_INDEX);
    }
    else if (select.equals("REALM_GROUPS_INDEX"))
    {
      retObj = getDataAt(m_rowIndex, REALM_GROUPS_INDEX);
    }
    else if (select.equals("REALM_DN_INDEX"))
    {
      retObj = getDataAt(m_rowIndex, REALM_DN_INDEX);
    }
   
    else
    {
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }
  
  /**
   * Retrieve table data only from the current range.
   * @param rowIndex table row index
   * @param columnIndex table column index
   */
  public Object getRelativeDataAt(int rowIndex, int columnIndex)
  {
    // The start index is treated as one-based, so it is lowered by one before rowIndex is added.
    // With a start index of 11 and a rowIndex of 2, the absolute row read is 11 - 1 + 2 = 12.
    int startIndex = getStartIndex();
    startIndex = startIndex - 1;
    int relativeIndex = startIndex + rowIndex;
    return getDataAt(relativeIndex, columnIndex);
  }  
}
