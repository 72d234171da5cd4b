package oracle.sysman.emo.adm.security.olsoid;

import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.security.ols.policy.LbacException;
import oracle.sysman.db.adm.sec.olsoid.DataLabelConstants;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/**
 * Two-column table of data labels, name and numeric tag, shown ten rows at a time.
 */
public class DataLabelTableList extends UIXDataSource implements DataLabelConstants
{
  public static final int MAX_ROW_COUNT = 2000;

  // Number of columns in the table list
  private static final int NUM_COLS = 2;
  
  // Definition of column indexes
  public static final int LABEL_NAME_INDEX = 0;
  public static final int NUM_TAG_NAME_INDEX = 1;
  
  //Destinations
  
  public static final String LABEL_DESTINATION  = "labelDestination";
 
  private Locale locale = null;
  
  private static final Category s_log = Category.getInstance("olsoid.DataLabelTableList");
  
  /**
   * Appears unused in this class.
   */
  private static int[] m_colTypes    = {0, 1};
 
  public DataLabelTableList(Locale locale)
  {
    super(NUM_COLS);
    setLocale(locale);
    
    setBlockSize(10);

    // Setup the comparators and default sorting order of the table list
    setComparator(LABEL_NAME_INDEX,    new UIXDataSourceComparatorString(LABEL_NAME_INDEX));
    // Tags are sorted as numbers, so 10 comes after 9 instead of before 2.
    setComparator(NUM_TAG_NAME_INDEX,  new UIXDataSourceComparatorLong(NUM_TAG_NAME_INDEX)); 
    // The table starts sorted on the tag column.
    setColumnSortingStatus(NUM_TAG_NAME_INDEX, 2);
  }
  
  /**
   * Adds one row per DataLabel, with each row index matching the position in the list. Elements
   * that are not DataLabel objects fail the cast.
   */
  public void populate(List components)
  {
    if(components != null)
    {
      ListIterator li = components.listIterator();
      while(li.hasNext())
      {
        oracle.security.ols.policy.DataLabel dataLabel = (oracle.security.ols.policy.DataLabel) li.next();
        if(s_log.isDebugEnabled())
        {
          s_log.debug(li.previousIndex() + "|" + dataLabel.getName() + "|" + dataLabel.getTag());
        }
        addRows(1);
        setDataAt(li.previousIndex(), LABEL_NAME_INDEX, dataLabel.getName());
        // Tags are kept as Long to match the Long comparator; a tag that is not a number throws
        // NumberFormatException.
        setDataAt(li.previousIndex(), NUM_TAG_NAME_INDEX, new Long(dataLabel.getTag()));
      }
    }

  }

  public void populate(DirContext dirCtx, String realmDn, String policyName) throws EntDBSecException
  {
    List dataLabels = DataLabelManager.getDataLabels(dirCtx, realmDn, policyName, getLocale());
    populate(dataLabels);
  }
  
  public Object getRelativeDataAt(int rowIndex, int columnIndex)
  {
    // The start index counts from 1, so subtracting 1 gives a zero-based absolute row. For
    // example, start 11 with relative row 2 gives absolute row 12.
    int startIndex = getStartIndex() - 1;            // Absolute row index of the first row in the current window
    int relativeIndex = startIndex + rowIndex;       // Maps the given (relative) row index to its corresponding absolute row index
    return getDataAt(relativeIndex, columnIndex);    // Retrieves the data at the [mapped] absolute row index
  }

  // Set the return values of selectValue() when called by rendering code
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // Keys "0" and "1" match the column indexes; other keys pass to the superclass.
    if(select.equals("0"))
      retObj = getDataAt(m_rowIndex, LABEL_NAME_INDEX);
    else if(select.equals("1"))
      retObj = getDataAt(m_rowIndex, NUM_TAG_NAME_INDEX);
    else if(select.equals("labelDestination"))
      {
        // Builds the link to view a label, keyed by its numeric tag with event=view.
        Long numTag = (Long) getDataAt(m_rowIndex, NUM_TAG_NAME_INDEX);
        /*
         * Creating a hashtable that stores a key of 'event'
         * and value of 'view' and a key 'numTag' that refrences
         * the numTag of a particular row. This information
         * is used to construct URI parameters for the URL
         * and passed to URLUtil.getURL().
         */
        Hashtable hash = new Hashtable();
        hash.put("event", "view");
        hash.put("numTag", numTag.toString());
        
        retObj = URLUtil.getURL("/console/database/EntDBSec/OLSOID/DataLabelController", hash);
      }

   else if(select.equals("hide"))
    {
      // Returns true when there are rows; despite the key name, callers get false only for an
      // empty table.
      if(this.getLength() == 0)
        retObj = new Boolean(false);
      else
        retObj = new Boolean(true);
    }
   else
     retObj = super.selectValue(context, select);

    if(s_log.isDebugEnabled())
    {
      s_log.debug("Row Index: " + m_rowIndex + ", Return Object: "  + retObj);
    }

    return retObj;
  }
  
  /**
   * Uses the same one-based start as getRelativeDataAt to turn the window row into an absolute row
   * before removing it.
   */
  public void removeRelativeRow(int removeRelativeIndex)
  {
    int startIndex = getStartIndex() - 1;   
    int relativeIndex = startIndex + removeRelativeIndex;       
    super.removeRow(relativeIndex); 
  }
  
  /**
   * Stand-alone run that connects to a directory and loads the labels of one policy; nothing is
   * printed except errors.
   */
  public static void main(String[] args)
  {
    String host = "ldap-host.example";
    String port = "389";
    String bind = "cn=orcladmin";
    String pass = "<password>";
    Locale locale = Locale.getDefault();
    String realmDn = "dc=corp,dc=example";
    
    
    try
      {
        DirContext dirContext = PolicyManager.initOIDContext(host, port, bind, pass);
        DataLabelTableList tableList = new DataLabelTableList(locale);
        tableList.populate(dirContext, realmDn, "SADM");
      }
    catch (NamingException e)
      {
        e.printStackTrace();
      }
    catch (LbacException e)
      {
        e.printStackTrace();
      }
    catch (EntDBSecException e)
      {
        e.printStackTrace();
      }
  }
}
