/*
 * Serves a fixed two-column table of token type names and their descriptions. A static list,
 * filled once when the class loads, is shared by every instance. renderTableData copies that list
 * into rows, selectValue maps column keys to the current row, and getTokenTypeByIdx reads a name
 * directly from the list.
 */
package oracle.sysman.emo.txt;

import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class TextIndexTokenTypeDataSource extends UIXDataSource
{

  private Locale m_locale = null;
  public static final int BLOCK_SIZE = 100;
  public static final int MAX_ROW_COUNT = 2000;
  private static final int NUM_COLS = 2;
   /**
    * Shared by all instances. Each call to populateTableData appends all 17 entries again, so a
    * second call would duplicate every row.
    */
   private static Vector m_tokenTypeList = new Vector();

  // Column types: 1 uses the long comparator, 0 the string comparator
  private static int m_colTypes[] =
  { 0, 0 };

  /**
   * Runs once at class load, so getTokenTypeByIdx works before any instance exists.
   */
  static
  {
    TextIndexTokenTypeDataSource.populateTableData();
  }

  /**
   * Sets up both columns with string comparators and sorting status 1, then gives column 0 status
   * 2.
   */
  public TextIndexTokenTypeDataSource(Locale locale)
  {
    super(NUM_COLS);

    this.setLocale(locale);
    m_locale = locale;
    
    this.setBlockSize(BLOCK_SIZE);

    for (int i = 0; i < NUM_COLS; i++)
    {
      this.setColumnSortingStatus(i, 1);

      // Pick the comparator matching the column's type
      if (m_colTypes[i] == 1)
        this.setComparator(i, new UIXDataSourceComparatorLong(i));
      else
        this.setComparator(i, new UIXDataSourceComparatorString(i));
    }

    this.setColumnSortingStatus(0, 2);
  }

  /**
   * idx is a position in list insertion order, not a sorted table row. For example, 0 gives "TEXT"
   * and 9 gives "STEM". An index outside 0 to 16 makes Vector.get throw.
   */
  public static String getTokenTypeByIdx(int idx)
  {
    String[] tokenTypeData = (String[])m_tokenTypeList.get(idx);
    return tokenTypeData[0];
  }

  public static void populateTableData()
  {
    m_tokenTypeList.add(new String[] {"TEXT", "Normal Text Token"});
    m_tokenTypeList.add(new String[] {"THEME", "Theme token"});
    m_tokenTypeList.add(new String[] {"ZONE SEC", "Zone token"});
    m_tokenTypeList.add(new String[] {"ORIGINAL", "Original form token"});
    m_tokenTypeList.add(new String[] {"ATTR TEXT", "Text that occurs in attribute"});
    m_tokenTypeList.add(new String[] {"ATTR SEC", "Attribute section"});
    m_tokenTypeList.add(new String[] {"PREFIX", "Prefix token"});
    m_tokenTypeList.add(new String[] {"PATH SEC", "Path section"});
    m_tokenTypeList.add(new String[] {"PATH ATTR", "Path attribute section"});
    m_tokenTypeList.add(new String[] { "STEM", "Stem form token" });
    m_tokenTypeList.add(new String[] {"FIELD <name> TEXT", "Text token in field section <name>"});
    m_tokenTypeList.add(new String[] {"FIELD <name> PREFIX", "Prefix token in field section <name>"});
    m_tokenTypeList.add(new String[] {"FIELD <name> STEM", "Stem token in field section <name>"});
    m_tokenTypeList.add(new String[] {"TOKEN_TYPE_ATTR_TXT_PFIX", "Attribute text prefix"});
    m_tokenTypeList.add(new String[] {"TOKEN_TYPE_ATTR_TXT_STEM", "Attribute text stem"});
    m_tokenTypeList.add(new String[] {"NDATA <name>", "name token values in ndata setion <name>"});
    m_tokenTypeList.add(new String[] {"MDATA <name>", "metadata values in mdata section <name>"});

  }

  /**
   * "tokentype" and "descr" map to columns 0 and 1 of the current row; any other key goes to the
   * superclass.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    if (select.equals("tokentype"))
    {
      retObj = this.getDataAt(m_rowIndex, 0);
    }
    else if (select.equals("descr"))
      retObj = this.getDataAt(m_rowIndex, 1);

    else
      retObj = super.selectValue(context, select);

    return retObj;
  }

 /**
  * Rebuilds all rows from the shared list in insertion order and then restores status 2 on column
  * 0.
  */
 public void renderTableData()
  {
    this.removeAllRows();
    Iterator itr = m_tokenTypeList.iterator();
    int rowIdx = -1;

    while (itr.hasNext())
    {
      String tokenType[] = (String[])itr.next();
      rowIdx = rowIdx + 1;
      this.addRows(1);
      this.setDataAt(rowIdx, 0, tokenType[0]);
      this.setDataAt(rowIdx, 1, tokenType[1]);

    }

    this.setColumnSortingStatus(0, 2);
  }

  
}
