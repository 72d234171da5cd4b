/*
 * Wraps the repeating-template data source for display. It turns the stored hour into a 12-hour
 * clock label, hides the duration and ID columns, and links every cell of a row to that template's
 * view page. The bean sets the context path and target after construction, and these go into each
 * link.
 */
package oracle.sysman.emo.adm.instance.baseline;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class BslnTmpltsRptUIDataSource extends SimpleTableUIDataSource  implements BaselineConst
{
    private int m_selectedIndex = 0;
    private String m_contextPath = null;
    private String m_targetName = "";
    private String m_targetType = "";

    public static final int BLOCKSIZE = 25 ;

    public BslnTmpltsRptUIDataSource(BslnTmpltsRptDataSource tableDataSource)
    {
        super(tableDataSource);
        // Starts at -1 here; the bean sets it to 0 right after building the object.
        indexOfFirstVisibleRow = -1;
    }
    
    public void setContextPath(String contextPath)
    {
        m_contextPath = contextPath;
    }
    
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }
    
    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    public void setSelectedIndex(int i)
    {
        m_selectedIndex = i;
    }
    
    public Object getDataAt(int rowIndex , int columnIndex )
    {
        // Maps the 0 to 23 hour from the row to a 12-hour label: 0 gives 12:00 AM, 9 gives 9:00
        // AM, 12 gives 12:00 PM and 15 gives 3:00 PM.
        if(BslnTmpltsSQLList.RPT_COLUMN_HOUR  == columnIndex)
        {
            int hour = ((Integer)super.getDataAt(rowIndex, columnIndex)).intValue();
            
            if(hour == 0)
            {
                return "12:00 AM";
            }
            else if(hour < 12)
            {
                return hour+":00 AM";
            }
            else if(hour == 12)
            {
                return "12:00 PM";
            }
            else
            {
                return (hour-12)+":00 PM";
            }
        }
        else
        {
            return super.getDataAt(rowIndex, columnIndex);
        }
    }

    public String getFormValueName(int columnIndex)
    {
        // Every column shares one form value name.
        return ( "Object" );
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        return null ;
    }

    public boolean isColumnHidden(int columnIndex)
    {
        // Duration and ID are hidden from view but stay in each row, where getUrlAt reads the ID.
        if(columnIndex == BslnTmpltsSQLList.RPT_COLUMN_DURATION || columnIndex == BslnTmpltsSQLList.RPT_COLUMN_TMPLT_ID) 
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getUrlAt(int row, int column)
    {
        // The column argument is ignored, so every cell of a row gets the same link.
        Object[] rowData = ((BslnTmpltsRptDataSource) getTwoDDataSource()).getObjectAt(row);
        if(rowData != null)
        {
            // The cancel link leads back to the template list with the doLoad action and is
            // embedded in the view link built for the row's template ID.
            String cancelUrl = LinkingUtil.getAwrBslnTmpltsURL(m_contextPath, "doLoad", m_targetName, m_targetType); 
            return LinkingUtil.getAwrBslnTmpltURL(m_contextPath, "view", m_targetName, 
                    m_targetType, ((Integer)rowData[BslnTmpltsSQLList.RPT_COLUMN_TMPLT_ID]).toString(), cancelUrl); 
        }
        else
        {
            return null;
        }
    }
};
