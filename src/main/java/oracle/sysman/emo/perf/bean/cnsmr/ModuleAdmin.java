/*
 * Edits a one-column table of module names to add to a service, each row an SMEnableInfo carrying
 * m_service. init builds the column arrays and one blank row, getDataAt and setDataAt read and
 * write each row's module, validate stops at the first repeat, and the inherited execute passes
 * every row to ConsumerActionHandler on this object's connection.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class ModuleAdmin extends GeneralAdmin {
  
  public ModuleAdmin() {
    m_source = "serviceDetails";
  }

  /**
   * The inherited column getters read these arrays, so init has to run before the table is
   * queried.
   */
  protected void init(EMConnection con) throws Exception
  {
    m_columnNames = new String[1];
    m_columnNames[0] = getBundle().getString("MODULE");

    m_columnTypes = new int[1];
    m_columnTypes[0] = 0;
    m_sortingStatus = new int[1];
    m_sortingStatus[0] = 1;
    
    // add 1 row by default
    addRows(1);
  }
  
  /**
   * The service is read when the row is added, so setService must come before init for rows to
   * carry it.
   */
  protected ConsumerEnableInfo getDefaultRow() {
    return new SMEnableInfo(m_service,"","FALSE",null,null,null,null);
  }
  
  public String getTitle() {
    ResourceBundle rb = getBundle();
    return rb.getString("ADD_MODULE");
  }
  
  public String getPageDescText()
  {
    return getBundle().getString("ADD_MODULE_TEXT");
  }
  
  /**
   * Only the first repeat is reported: for modules "A", "B", "A" the error names row 3 under the
   * key "twoDUIDataSource"; two blank rows also count as repeats.
   */
  public void validate(Hashtable errors) {
    HashMap map = new HashMap();
    for (int i = 0; i < getRowCount(); i++)
    {
      String module = (String) getDataAt(i, 0);
      if (map.containsKey(module))
      {
        String [] args = {String.valueOf(i+1)};
        errors.put("twoDUIDataSource", MessageFormat.format(getBundle().getString("DUPLICATE_SM"), args));
        return;
      }
      map.put(module, "");
    }
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
  	
	// retrieve the module from the enable info held for the row
	
	if (m_rows == null)
		return null;
	
	// Any column below the count of one returns the module.
	if (rowIndex >= m_rows.size() || columnIndex >= getColumnCount())
	  return null;
  	
	SMEnableInfo enableInfo = (SMEnableInfo) m_rows.get(rowIndex);
	
	return enableInfo.getModule();
  }
	
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
  	
	if (m_rows == null)
	  return;
	
	if (rowIndex >= m_rows.size() || columnIndex >= getColumnCount())
	  return;
  	
	SMEnableInfo enableInfo = (SMEnableInfo) m_rows.get(rowIndex);
	String value = (String) obj;
	
	// save the modified value in our records collection
	enableInfo.setModule(value);
  }

  /**
   * The cast holds because every row comes from getDefaultRow as an SMEnableInfo.
   */
  public void enableStatAggr(ConsumerEnableInfo enableInfo) throws Exception {    
    ConsumerActionHandler.enableStatAggr(getConnection(), (SMEnableInfo)enableInfo, m_log);
  }
}
