package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.ClassItem;
import oracle.sysman.emo.ob.ClassObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * provide a data source for Mgmt Classes  
 */
public class ClassesDS extends SortableDataSource
{
  private static final Category m_logger           = Category.getInstance("em.ob");
  private String[]              m_columnNames;
  private ClassesUI             m_classesUI        = null;
  private ClassItem             m_class_item;
  private ArrayList             m_classes       = null; // contains all classes
  private ClassObject           m_class       = null; 
  private HttpServletRequest    m_request;
  private ResourceBundle        m_bundle;
  private int                   m_selectedClassIndex = 0;

  private static final int[]    s_columnTypes      = new int[]
                                                   { 0, 
                                                     0,
                                                   };

  public static final int       ZERO_IDX           = 0;
  public static final int       ONE_IDX          = 1;

  /**
   * Rows stay empty until populate is called.
   */
  public ClassesDS(ClassObject so, ResourceBundle bundle,
      HttpServletRequest req)
  {
    m_class = so;
    m_request = req;
    m_bundle = bundle;
    m_columnNames = new String[2];
    m_columnNames[ZERO_IDX] = m_bundle.getString("NAME");
    m_columnNames[ONE_IDX] = m_bundle.getString("USER_CLASS");
  }

  @Override
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getClassesUI()
  {
    if (m_classesUI == null)
    {
      m_classesUI = new ClassesUI(this);
    }
    return m_classesUI;
  }


  // column names for the classes table
  @Override
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  // number of records (classes) 
  @Override
  public int getRowCount()
  {
    if (m_classes == null)
    {
      return 0;
    }
    else
    {
      return m_classes.size();
    }
  }

  // number of columns for the class
  @Override
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  // get all mgmt classes
  @Override
  public ArrayList getAllItems()
  {
    return m_classes;
  }


  // populate the data source object with the classes read through the repository connection
  public void populate(EMConnection repConn,
		  String targetName,
		  EMCredentialReference ec,
		  EMCredentialReference osb_ec,
		  String realPath
		  ) throws Exception
  {
    // The class object and the list are each loaded only once; later calls reuse them without
    // going back to the repository.
    if (m_class == null)
       m_class = new ClassObject(repConn, m_bundle,targetName, ec,osb_ec,realPath, new EMLogger("em.ob"));

    if (m_classes == null)
    {
      // we get all Mgmt Classes
       m_classes = m_class.getClasses(null);
    }
    // Runs after the list is loaded so the base class sees the rows.
    super.populate();
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {

    ClassItem objItem = (ClassItem)m_classes.get(rowIndex);
    if (columnIndex == ZERO_IDX)
    {
       return objItem.getName();
    }
    else if (columnIndex == ONE_IDX)
    {
       return objItem.getUsersList();
    }

    return objItem;
  }

 // returns the selected class from the request parameters
  public ClassItem getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int firstVisibleRow = getClassesUI().getIndexOfFirstVisibleRow();
    ArrayList selectedRows = new ArrayList();
    ClassItem results = null;
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);
    }
    Enumeration theEnum = request.getParameterNames();
    String name = null;
    // Iterate over the parameters
    while (theEnum.hasMoreElements())
    {
      name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Verify that the parameter name is of the format:
      // <source_name>:selected...
      // (i.e.) the first and second tokens of the colon-delimited parameter
      // name match the request source and the constant word "selected",
      // respectively
      if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens()
          && "selected".equals(tokenizer.nextToken()))
      {
        String index = request.getParameter(name);
        // If the row index is within range of the current result set (some of
        // the rows may not
        // have been rendered in the page depending upon which page of the
        // results is being viewed)
        // then take it as the selected class
        int idx = (Integer.parseInt(index) + firstVisibleRow);
        // With several selected rows the last in parameter order wins; null is returned when none
        // match.
        if (idx < m_classes.size())
        {
          m_selectedClassIndex = idx;

          results =  (ClassItem) m_classes.get(idx);
          m_class_item = results;
        }
      }
    }
    return results;
  }

  public void removeClass(ClassItem ri)
  {
    m_classes.remove(ri);
  }

  public int getSelectedClass()
  {
    return m_selectedClassIndex;
  }
  
  public ClassItem getClassItem()
  {
    return m_class_item;
  }
  
  public ClassItem getItemFromName(String cl)
  {
    // If no name matches, the previously set item is returned unchanged.
    for ( int i=0; m_classes != null && i <  m_classes.size(); i++)
    {
      ClassItem ri =(ClassItem)m_classes.get(i);
      if (ri.getName() != null && ri.getName().equals(cl))
      {
        m_class_item =  ri;
        break;
      }
    }
    return m_class_item;
  }
}
