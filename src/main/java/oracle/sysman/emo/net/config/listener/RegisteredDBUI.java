/*
 * Supplies a three-column table model (name, availability, alerts) for registered databases.
 * populate must run first, because it loads the localized column headers and creates the row list
 * and the side tables. Each add call appends a row array that holds only the target name. The
 * row's links, icon, alert counts and optional descriptions go into hashtables keyed by that same
 * array object. Each cell getter fetches the row array by index from m_rows, uses it to look up
 * that row's entries, and answers only for the columns it serves, returning null elsewhere.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.page.misc.DisplayStyle;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.common.CommonDataSource;

import org.apache.log4j.Category;

public class RegisteredDBUI extends CommonDataSource
{
  private static final Category s_log = Category.getInstance( "emo.net" );

  // column constants
  private static String[] m_columnNameIDs = { "NAME", "AVAILABILITY",
                                                       "ALERTS" };

  /**
   * Column indexes used by every getter; they match the positions in m_columnNameIDs and
   * m_columnTypes.
   */
  private int NAME = 0;
  private int AVAILABILITY = 1;
  private int ALERTS = 2;

  /**
   * Side tables keyed by the row array itself; arrays hash by identity, so a lookup works only
   * with the exact array instance held in m_rows.
   */
  private Hashtable m_links;
  private Hashtable m_imageSrc;
  private Hashtable m_alerts;
  private Hashtable m_availabilityDesc;
  private Hashtable m_alertDesc;

  private final static int [] m_columnTypes = {100,
                                               102,
                                               103};

  public RegisteredDBUI ()
  {
    super(m_columnTypes);
  }

  public void populate(Locale locale)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("RegisteredDBUI.populate IN");
    }
    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("rb=" + rb);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("m_columnNameIDs.length=" + m_columnNameIDs.length);
    }

    // Headers come from the bundle for the given locale; a key missing from the bundle makes
    // getString throw MissingResourceException.
    m_columnNames = new String[m_columnNameIDs.length];
    for (int i=0; i < m_columnNameIDs.length; i++)
    {
      m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
      
    }

    // Recreating the tables discards any rows added earlier, so calling populate again empties the
    // model.
    m_rows = new ArrayList();
    m_links = new Hashtable ();
    m_imageSrc = new Hashtable();
    m_alerts = new Hashtable();
    m_availabilityDesc = new Hashtable();
    m_alertDesc = new Hashtable();

    initializeColumnSortStatus();
    setColumnComparators();
  }

  /**
   * Adds a row with separate links for the warning and critical alert counts, plus tooltip texts.
   * statusDest must hold at least two entries. availDesc and alertDesc must be non-null, because
   * Hashtable rejects null values. This form stores four links, and getUrlAt with an item index
   * uses that count to tell the two add forms apart.
   */
  public void add(String targetName,
                         String targetDest,
                         String availDest,
                         String availIconSrc,
                         String warningCount,
                         String criticalCount,
                         String[] statusDest,
                         String availDesc,
                         String[] alertDesc)
  {
    // Only the name is held in the row; the other two cells are answered from the side tables.
    final String[] rowArray = { 
                              targetName,
                              null, 
                              null, 
                              };
    m_rows.add(rowArray);
    m_availabilityDesc.put(rowArray, availDesc);
    m_alertDesc.put(rowArray, alertDesc);
    m_links.put(rowArray, new String[]
    {
      targetDest,
      availDest,
      statusDest[0],
      statusDest[1]
    });
  
    m_imageSrc.put(rowArray, new String[]
    { 
      availIconSrc 
    });
    m_alerts.put(rowArray, new String[]
    {
                    warningCount,
                    criticalCount
                });
  }

  /**
   * Adds a row whose two alert counts share the single link statusDest; it stores no descriptions,
   * and its links array has three entries.
   */
  public void add(String targetName,
                         String targetDest,
                         String availDest,
                         String availIconSrc,
                         String warningCount,
                         String criticalCount,
                         String statusDest)
  {
    final String[] rowArray = { 
                              targetName,
                              null, 
                              null, 
                              };
    m_rows.add(rowArray);
    m_links.put(rowArray, new String[]
    {
      targetDest,
      availDest,
      statusDest
    });
  
    m_imageSrc.put(rowArray, new String[]
    { 
      availIconSrc 
    });
    m_alerts.put(rowArray, new String[]
    {
      warningCount,
      criticalCount
    });
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Link positions line up with the column indexes: column 0 returns targetDest and column 1
    // returns availDest.
    if ((columnIndex == NAME) ||
        (columnIndex == AVAILABILITY))
    {
      final String[] rowArray = (String[])m_rows.get(rowIndex);
      final String[] row = (String[]) m_links.get(rowArray);
      return row[columnIndex];
    }
    else
    {
      return null;
    }
  }

  /**
   * Only the alerts column has items, two of them: item 0 is the warning count and item 1 the
   * critical count, in the order add stores them.
   */
  public int getItemCount(int columnIndex)
   {
     if (columnIndex == ALERTS)
     {
       return 2;
     }
     else
     {
       return 0;
     }
   }
 
  public int getItemLayout(int columnIndex)
   {
     return 500;
   }

  public int getItemType(int columnIndex, int itemIndex)
   {
     if (columnIndex == ALERTS)
     {
       return 100;
     }
     else
     {
       return 0;
     }
   }
   public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
   {
     if (columnIndex == ALERTS)
     {
       final String[] rowArray = (String[])m_rows.get(rowIndex); 
       final String[] row = (String[]) m_alerts.get(rowArray);
       // The item index picks from {warningCount, criticalCount}, and that string is returned as
       // the cell's data.
       String imageAlt = row[itemIndex];
       return (Object) imageAlt;
     }
     else
       return null;
   }
   public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
   {
      if (columnIndex == ALERTS)
      {
        final String[] rowArray = (String[])m_rows.get(rowIndex); 
        final String[] links = (String[]) m_links.get(rowArray);
        // Four links come from the first add form. Example: columnIndex 2, itemIndex 1 reads
        // links[3], which is statusDest[1]. With three links, both items read links[2], the single
        // statusDest.
        if(links.length == 4)
        {  // there are separate urls for alerts
           return links[columnIndex+itemIndex];
        }
        else
        { // there is only one url, pointing to the status column
          return links[columnIndex]; 
        }
       }
       else 
         return null;
   }

  public String getImageAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == AVAILABILITY)
    {
      final String[] rowArray = (String[])m_rows.get(rowIndex);
      final String[] row = (String[]) m_imageSrc.get(rowArray);
      return row[0];
    }
    else
      return null;
  }

  public int getColumnAlignment(int columnIndex)
  {
    int align = 201;
    if (columnIndex == AVAILABILITY)
      align = 203;
    else if  (columnIndex == ALERTS)
      align = 202;
    return align;
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // The size check returns null when no row was added with descriptions; if both add forms were
    // used, rows from the shorter form get null from the lookup.
    if (columnIndex == AVAILABILITY && m_availabilityDesc.size() != 0)
    {
      final String[] rowArray = (String[])m_rows.get(rowIndex);
      return (String) m_availabilityDesc.get(rowArray);
    }
    else
      return null;
  }

   public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
   {
      if (columnIndex == ALERTS && m_alertDesc.size() != 0)
      {
        final String[] rowArray = (String[])m_rows.get(rowIndex); 
        final String[] alertDesc = (String[]) m_alertDesc.get(rowArray);
        // Item 0 is the warning description and item 1 the critical one, matching the order of the
        // counts.
        if(itemIndex == 0)
        {
          return alertDesc[0];
        }
        else
        if (itemIndex == 1)
        {
          return alertDesc[1];
        }
       }
       else 
         return null;
       return null;
   }

   public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
   {
      // The style depends only on the item index: item 0 of any cell gets the warning style and
      // item 1 the critical style; other items get null.
      if(itemIndex == 0)
      {
        return (Object) DisplayStyle.getWarningStyle();
      }
      else
      if(itemIndex == 1)
      {
        return (Object) DisplayStyle.getCriticalStyle();
      }
      return null;
   }
}
