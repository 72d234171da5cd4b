/*
 * Holds a three-column table of disk groups (name, disk count, redundancy) for the UI to render.
 * populate() fills the rows from a list of disk group attributes. The renderer then asks
 * selectValue() for named values, which come either from the current row or as localized text from
 * the ASMConfigMsg bundle. Every bundle lookup uses the locale given to the constructor.
 */
package oracle.sysman.db.util.config;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
  Models a table with 3 fields:  disk group name, 
  number of disks, redundancy. The background code populates this 
  datasource when building the page.  The UI then can extract data from
  the object (selectValue() method) for viewing purposes.
*/

public class DiskGroupList extends UIXDataSource
{
  private static final Category s_log = Category.getInstance (DiskGroupList.class);

  // column types of the table
  private static int[] m_colTypes = new int[] { 0, 0 };
  /**
   * These column positions are shared by populate() and selectValue(), and they must stay below
   * the three columns passed to super().
   */
  public static final int DG_NAME_INDEX = 0;
  public static final int DISKS_NUM_INDEX = 1;
  public static final int REDUNDANCY_INDEX = 2;
  private Locale locale = null;
  
  public DiskGroupList(Locale locale)
  {
    // One column for each index constant, with a block size of 10.
    super(3);
    setBlockSize(10);   
    setLocale(locale); 
  }

  public String getDGListAlterText()
  {
    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());

    return (rb.getString("DISK_GROUPS_ALT_TEXT"));
  }
  
  public String getDGListSummaryText()
  {
    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());
    return(rb.getString("DISK_GROUPS"));
  }
 
  public void populate(ArrayList diskGroups)
  {    
    reset();    
    // rowNum starts at -1 on every call and is raised before each addARow(), so it always names
    // the row just added; two disk groups fill rows 0 and 1.
    int rowNum = -1;
    DiskGroupAttributes dg  = null;
    for(int i=0; i < diskGroups.size(); i++)
    {
      rowNum++; 
      addARow();
      // Every list element is cast to DiskGroupAttributes, so the list may hold nothing else.
      dg  =  (DiskGroupAttributes)diskGroups.get(i);
      putDataAt(rowNum,DG_NAME_INDEX,dg.getDgName());
      // The size of the group's disk list is stored as a String; a group with 3 disks gives "3".
      putDataAt(rowNum,DISKS_NUM_INDEX,String.valueOf(dg.getDisks().size()));
      putDataAt(rowNum,REDUNDANCY_INDEX,dg.getRedundancy());
    }
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());
    // select is matched against fixed keys in turn, and a key that matches none of them reaches
    // the base class in the last branch.
    if(select.equals("dgName"))
    {
      retObj = getDataAt(m_rowIndex,DG_NAME_INDEX);      
    }
    else if(select.equals("numOfDisks"))
    {
      retObj = getDataAt(m_rowIndex,DISKS_NUM_INDEX);
    }
    else if(select.equals("redundancy"))
    {
      // The stored redundancy becomes localized text: "HIGH" and "NORMAL" get their own entries,
      // and any other value gets the EXTERNAL entry.
      String redundancy = (String)getDataAt(m_rowIndex,REDUNDANCY_INDEX);
      if(redundancy.equals("HIGH"))
      {
        retObj = rb.getString("HIGH");
      }
      else if(redundancy.equals("NORMAL"))
      {
        retObj = rb.getString("NORMAL");
      }
      else
      {
        retObj = rb.getString("EXTERNAL");
      }
    }
    else if( select.equals("numRows") )
    {
      // numRows gives the current row count boxed as an Integer.
      retObj = new Integer( getRowCount() );
    }
    else if(select.equals("diskGroupsAlterText"))
    {
      retObj = getDGListAlterText();
    }
    else if(select.equals("diskGroupsSummary"))
    {
      retObj = getDGListSummaryText();
    }
    else
    {
      // Keys not handled here are passed to UIXDataSource.selectValue().
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }
  
  // ----------------------------------------------------------------------
  // METHOD : putDataAt
  // ----------------------------------------------------------------------
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  // ----------------------------------------------------------------------
  // METHOD : addARow
  // ----------------------------------------------------------------------
  public void addARow()
  {
    // Adds a single row, which populate() calls before writing that row's cells.
    addRows(1);
  }
  
  // ----------------------------------------------------------------------
  // METHOD : getTableBlockSize
  // ----------------------------------------------------------------------
  public int getTableBlockSize()
  {
    return super.getBlockSize();
  }
  
  // ----------------------------------------------------------------------
  // METHOD : getLocale
  // ----------------------------------------------------------------------
  public Locale getLocale()
  {
    return(locale);
  }

  // ----------------------------------------------------------------------
  // METHOD : setLocale
  // ----------------------------------------------------------------------
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
}
