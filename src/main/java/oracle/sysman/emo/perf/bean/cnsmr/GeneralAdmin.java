package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * Base for the admin tables that list consumers to enable; each row in m_rows is a
 * ConsumerEnableInfo and execute() enables every row.
 */
public abstract class GeneralAdmin extends DBMonitoringObject implements TableUIDataSource {

  protected String showAll="no";
  // logger for this class
  protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");
  protected int m_indexOfFirstVisibleRow = -1;
  protected int[] m_columnTypes;

  protected String[] m_columnNames;

  protected int[] m_sortingStatus;

  protected Vector m_rows;

  protected int m_selectedIndex;
  
  protected String m_refreshChoice =  "RT_MAN";
  
  protected String m_source;

  protected String m_service = null;

  protected String m_module = null;
  
  protected boolean m_isRac = false;


  /**
   * Shows the table from its first row instead of the field's initial -1.
   */
  public GeneralAdmin ()
  {
		setIndexOfFirstVisibleRow(0);
  }

  /**
   * Returns this bean, so the page binds the table to the admin object itself.
   */
  public GeneralAdmin getTwoDUIDataSource()
  {
    return this;
  }

  public abstract String getTitle();
  
  
  public abstract String getPageDescText();

  public String getHeader()
  {
    return getTitle();
  }

  /**
   * Enable the consumers represented by rows in the table
   */
  public void execute() throws Exception
  {
    // every row in the table is enabled
     for (int i = 0; i < m_rows.size(); i++)
     {
       // Every row must be a ConsumerEnableInfo, and m_rows must be set before execute(), or this
       // throws.
       ConsumerEnableInfo row = (ConsumerEnableInfo) m_rows.get(i);
       // An exception stops the loop, so rows after a failing one are not enabled.
       enableStatAggr(row);
     }
  }

  /**
   * Call the appropriate cmd to enable stat aggregation
   *
   * @throws Exception
   */
  protected abstract void enableStatAggr(ConsumerEnableInfo enableInfo) throws Exception;

	public boolean isRac() {
		return m_isRac;
	}

	public void setIsRac(boolean isRac) {
		m_isRac = isRac;
	}

  

  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  

  /**
   * @param refreshChoice The m_refreshChoice to set.
   */
  public void setRefreshChoice(String refreshChoice)
  {
    this.m_refreshChoice = refreshChoice;
  }
    
  /**
   * @return Returns the m_refreshChoice.
   */
  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  /**
   * @param source The m_source to set.
   */
  public void setSource(String source)
  {
    this.m_source = source;
  }
    
  /**
   * @return Returns the m_source.
   */
  public String getSource()
  {
    return m_source;
  } 
  
  /**
   * @param service The m_service to set.
   */
  public void setService(String service)
  {
    this.m_service = service;
  }
    
  /**
   * @return Returns the m_service.
   */
  public String getService()
  {
    return m_service;
  } 
  
  /**
   * @param module The m_module to set.
   */
  public void setModule(String module)
  {
    this.m_module = module;
  }
    
  /**
   * @return Returns the m_module.
   */
  public String getModule()
  {
    return m_module;
  } 



  protected ResourceBundle getBundle()
  {
 
    // The bundle is looked up for the bean's locale on each call.
    return ResourceBundle.getBundle(TopConsumersMsg.class.getName(),getLocale());
  }
  
  // abstract
  public abstract void validate(Hashtable errors); 
  
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /////////////////////////////////////////////////////////////
  // TableUIDataSource interface implementations
  //
  public int getColumnCount()
  {
    // m_columnNames must be set by the subclass (in init) before the table asks for columns.
    return m_columnNames.length;
  }

  public int getColumnType(int columnIndex)
  {
    // columnIndex must be below the length of m_columnTypes; no bounds check is done here.
    return m_columnTypes[columnIndex];
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return m_sortingStatus[columnIndex];
  }

  public int getRowCount()
  {
    // Throws if no rows were ever added, because m_rows stays null until addRows runs.
    return m_rows.size();
  }
  
  /**
   * Creates the row list on first use; a zero or negative howMany adds nothing.
   */
  public void addRows(int howMany)
  {
    // to add new records to the UI, add default values to the Records object

    if (m_rows == null)
    {
      m_rows = new Vector();
    }
    for (int i = 0; i < howMany; i++)
    {
      // Each added row is a fresh default from the subclass, so rows share no state.
      m_rows.add(getDefaultRow());
    }

  }

  /**
   * retrieve the default row of the table to create default values
   * @return a new row holding default values
   */
  protected abstract ConsumerEnableInfo getDefaultRow();

  /**
   * Inserting rows is not supported; addRows appends at the end.
   */
  public void insertRowAt(int index)
  {


  }

  public void removeRowAt(int index)
  {
    // Out-of-range indexes above the end are ignored; a negative index still reaches remove and
    // throws.
    if (m_rows == null || index >= m_rows.size())
    {
      return;
    }
    // remove default values from the Records object
    m_rows.remove(index);
  }

  public void removeAllRows()
  {
  }
  
  public void moveRow(int oldIndex, int newIndex)
  {
  }
    
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // if all columns are editable, there is no need to implement this method
    return false;
  }
    
  public void sort(int columnIndex, boolean ascending)
  {
  }
   
  public int getMaximumLength(int columnIndex)
  {
    return 10;
  }

  public java.text.DateFormat getDateFormat(int columnIndex)
  {
    return new java.text.SimpleDateFormat();
  }

  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }

  public int getColumnAlignment(int columnIndex)
  {
    return 200;
  }
    
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return "";
  }
  
  public String getImageAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public String getImageWidthAt(int rowIndex, int columnIndex) { return null; }

  public String getShortDescAt(int rowIndex, int columnIndex) { return null; }

  public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex, int itemIndex) {}
      
  public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex) {}

  public String getStyleClassAt(int rowIndex, int columnIndex) { return null; }
      
  public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex) { return null; }

  public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex) { return null; }

  public Object getInlineStyleAt(int rowIndex, int columnIndex) { return null; }

  public void setOnClickAt(String onClick, int rowIndex, int columnIndex, int itemIndex) {}
        
  public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex) { return null; }
        
  public String getOnClickAt(int rowIndex, int columnIndex) { return null; }

  public String getImageHeightAt(int rowIndex, int columnIndex) { return null; }

  public String getFormValueName(int columnIndex)
  {
    //we don't have a list of records here
    return null;
  }

  public boolean isColumnHidden(int columnIndex)
  {
    return false;
  }

  public boolean isRowSelectable(int rowIndex)
  {
    return true;
  }
  public int getIndexOfFirstVisibleRow() { return m_indexOfFirstVisibleRow; }

  public void setIndexOfFirstVisibleRow(int index) { m_indexOfFirstVisibleRow = index; }
  
  public String getShowAll() { return showAll; }
  public void setShowAll(String showAll) { this.showAll = showAll; }
// methods required if any column is implemented to support multiple items

  // return how many optional values each cell in the column at columnIndex holds
  public int getItemCount(int columnIndex)
  {
    // Every column reports two items per cell.
    return 2;
  }
  public int getItemLayout(int columnIndex)
  {
    return 500;
  }
    
  public int getItemSpacing(int columnIndex)
  {
    return 5;
  }
    
  public int getItemType(int columnIndex, int itemIndex)
  {
    return 0;
  }

  //if the method is implemented to return data, methods to get images, links and style for each item
  //should have actual implementation
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }

  public String getImageAt(int rowIndex, int columnIndex, int itemIndex) { return null; }

  public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex) { return null; }
      
  public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex) { return null; }

  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) { return null; }

  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex) { return null; }

}
