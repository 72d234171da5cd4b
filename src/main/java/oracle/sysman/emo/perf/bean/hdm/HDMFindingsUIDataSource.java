/*
 * Adapts an HDMFindingsDataSource to a six-column findings table and turns its row values into UI
 * nodes, link URLs and images. Impact cells become a two-part colored bar followed by the rounded
 * percent. The recommendation column becomes a stack of count and type lines. Message and
 * occurrence cells link back to the hdm page. Header text is built once in the constructor from
 * the wrapped source's task count, so setTaskCount on that source must come first. isColumnHidden
 * picks the visible columns from the wrapped source's version, agent, RAC and show-all flags,
 * reading them on each call.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Findings UI
 */
public class HDMFindingsUIDataSource extends SimpleTableUIDataSource
{
    /**
     * Most UI column indexes are passed straight to it, so UI column 2 reaches its IMPACT_COLUMN
     * case and gets the affected-instance text, while UI columns 1 and 5 line up with
     * FINDING_MESSAGE_COLUMN and FINDING_COUNT_COLUMN.
     */
    HDMFindingsDataSource m_hdmFindingsDataSource;
    private String[] ColumnNames;
    private String m_contextPath = null;
    private String m_targetName = null;
    private String m_targetType = null;
    /**
     * Stays "-1" until setTaskID runs; it is sent only in repository mode.
     */
    protected String m_taskID = "-1";
    private boolean m_bFromRepository;
    /**
     * When true, getUrlAt returns null for every cell.
     */
    private boolean isEm2go = false;
    /**
     * When true, finding links carry instDown=true and occurrence cells get no link.
     */
    private boolean m_bInstDown = false;

    // table column type per UI column
    private static final int[] columnTypes = {
            108, 100, 0,
            101, 108,
            100 };

    public HDMFindingsUIDataSource(HDMFindingsDataSource hdmFindingsDataSource, ResourceBundle rb )
    {
        this(hdmFindingsDataSource, rb, false);
    }

    public HDMFindingsUIDataSource(HDMFindingsDataSource hdmFindingsDataSource, ResourceBundle rb, boolean bFromRepository)
    {
        super(hdmFindingsDataSource);
        m_hdmFindingsDataSource = hdmFindingsDataSource;
        indexOfFirstVisibleRow = 0;

        // Reads the task count now, so a task count set after construction does not reach the
        // header.
        initColumnNames( rb);
        m_bFromRepository = bFromRepository;
    }

    public void setContextPath( String cp)
    {
        m_contextPath = cp;
    }

    public void setTargetName( String targetName)
    {
        m_targetName = targetName;
    }

      public void setTargetType( String targetType)
    {
        m_targetType = targetType;
    }

      public void setTaskID( String taskID)
    {
            m_taskID = taskID;
    }

    public void setInstDown(boolean val) {
        m_bInstDown = val;
    }

    private void initColumnNames( ResourceBundle rb)
    {
        String[] info = new String[1];
        info[0] = m_hdmFindingsDataSource.getTaskCount();
        MessageFormat mf = new MessageFormat( rb.getString( "OCCURANCES_COL_HEADER"));
        // The task count is the only argument of the occurrences header pattern.
        String occuranceColHeader = mf.format( info );
        
        // This order must match columnTypes and the index checks in getDataAt, getImageAt and
        // isColumnHidden: impact, finding, instances, filtered, recommendations, occurrences.
        ColumnNames = new String[]
                      { rb.getString( "IMPACT_TABLE_COL_HEADER"),
                        rb.getString( "FINDING_TABLE_COL_HEADER"),
                        rb.getString( "AFFECTED_INSTANCES_COL_HEADER"),
                        rb.getString( "FILTERED_COLUMN"),
                        rb.getString( "RECOMMENDATION_SUMMARY_TABLE_COL_HEADER"),
                        occuranceColHeader
                      };
    }

    /*
     * implementation of TableBean.ITableBeanDataSource
     */
    public int getColumnType( int columnIndex )
    {
        // Index must be 0 to 5.
        return ( columnTypes[columnIndex] );
    }

    public String[] getColumnNames()
    {
        return ColumnNames;
    }

    public int getColumnCount()
    {
        return ColumnNames.length;
    }

    public String getUrlAt( int rowIndex, int columnIndex )
    {
        if( !isEm2go)
        {
            if( columnIndex ==  HDMFindingsDataSource.FINDING_MESSAGE_COLUMN)
            {
                HashMap props = new HashMap();
                props.put( "event", HDMConstants.FINDING_DETAILS_EVENT);
                Object[] rowData = m_hdmFindingsDataSource.getRowAt( rowIndex );
                // Position 0 of the row is the finding ID sent as the details parameter; the
                // history link below sends position 1 as the name.
                String findingID = ( String ) rowData[0];
                props.put( HDMConstants.FINDING_ID_PARAM, findingID);

                // Repository mode adds a first-page number and the task ID so the details page can
                // find the stored task.
                if( m_bFromRepository)
                {
                    props.put( "dbPageNum", "1");
                    props.put( HDMConstants.TASK_ID_PARAM, m_taskID);
                }

                if(m_bInstDown) {
                    props.put( "instDown", "true");
                }

                // URLUtil.getURL combines this base path with the collected parameters.
                String url=m_contextPath +"/console/database/instance/hdm";
                return URLUtil.getURL( url, props );
            }

            if( columnIndex ==  HDMFindingsDataSource.FINDING_COUNT_COLUMN)
            {
                if( m_bInstDown)
                {
                    return( null);
                }

                HashMap props = new HashMap();
                props.put( "event", "findingHistory");

                Object[] rowData = m_hdmFindingsDataSource.getRowAt( rowIndex);
                String findingName = ( String ) rowData[1];
                props.put( "name", findingName);

                String url = m_contextPath +"/console/database/instance/hdm";

                return URLUtil.getURL( url, props );
            }

            return null;
        }
        else
        {
            return null;
        }
    }

    public void setIsEm2goApp(boolean m_isEm2goApp)
    {
        this.isEm2go = m_isEm2goApp;
    }

    public Object getDataAt( int rowIndex, int columnIndex )
    {
        if( columnIndex == 0)
        {
            // The unrounded impact string sizes the bar, and the rounded value from the source's
            // position-0 case becomes its label.
            return ( getBenefitBar(m_hdmFindingsDataSource.getImpactPctAt(rowIndex), (String)m_hdmFindingsDataSource.getDataAt(rowIndex, columnIndex)) );
        }
        if( columnIndex == HDMFindingsDataSource.FINDING_MESSAGE_COLUMN)
            return "  " + m_hdmFindingsDataSource.getDataAt(rowIndex, columnIndex);
        // Only column 4 is built as a widget; the rest come from the wrapped source's getDataAt.
        if( columnIndex != 4)
            return m_hdmFindingsDataSource.getDataAt(rowIndex, columnIndex);
        else
           return getRecSummaryWidget( rowIndex); 
    }

    private UINode getRecSummaryWidget( int rowIndex)
    {
        StackLayoutBean mainLayoutBean = new StackLayoutBean();
        FlowLayoutBean layoutBean = new FlowLayoutBean();

        int recTypeCount = m_hdmFindingsDataSource.getRecTypeCountAt(rowIndex);

        // One line per recommendation pair: the count, a 4-pixel spacer, then the type; a row with
        // two pairs gives two stacked lines, and an empty list gives an empty stack.
        for(int i=0;i < recTypeCount;i++)
        {
            layoutBean= new FlowLayoutBean();
            StyledTextBean categoryNameBean= new StyledTextBean("","OraPromptText");
            StyledTextBean categoryNumRecBean= new StyledTextBean("","OraDataText");
            SpacerBean spacerBean = new SpacerBean();
            spacerBean.setWidth(4);
            categoryNameBean.setText(m_hdmFindingsDataSource.getRecTypeAt(rowIndex, i ));
            categoryNumRecBean.setText(m_hdmFindingsDataSource.getRecCountAt(rowIndex, i ));

            layoutBean.addIndexedChild(categoryNumRecBean);
            layoutBean.addIndexedChild(spacerBean);
            layoutBean.addIndexedChild(categoryNameBean);

            mainLayoutBean.addIndexedChild(layoutBean);
        }

        return mainLayoutBean;
    }

    public UINode getBenefitBar(String benefitPct, String displayValue)
    {
        //generate the bar using the given data
        FlowLayoutBean imagerow = new FlowLayoutBean();
        Hashtable data = new Hashtable();

         // getCigarWidths fills data, and the img0Width and img1Width keys are read below; if it
         // adds nothing, no images are drawn and only the spacer and label remain.
         HDMFindingDetails.getCigarWidths(data, benefitPct);
        String imageName= "";
        String imageWidth="";
        if (data.size()>0)
        {
            // Pass 0 draws the impact color and pass 1 the remaining color, each at its own width.
            for(int i=0; i< 2; i++)
            {
                if(i == 0)
                {
                    imageName=ChartColorTable.getDefault().getColorChip(HDMFindingDetails.IMPACT_COLOR);
                    imageWidth= (String) data.get("img0Width");
                }
                else if(i== 1)
                {
                    imageName=ChartColorTable.getDefault().getColorChip(HDMFindingDetails.REMAINING_COLOR);
                    imageWidth= (String) data.get("img1Width");
                }

                // A width of "0" adds no image, so a 100 percent impact shows a single chip.
                if(!imageWidth.equals("0") ){
                    ImageBean image = new ImageBean() ;
                    image.setSource(imageName);
                    image.setWidth(imageWidth);
                    image.setHeight(HDMFindingDetails.IMAGE_HEIGHT) ;
                    image.setShortDesc(imageWidth);
                    imagerow.addIndexedChild(image);
                }
            }
        }

        // Spacer and label are added in every case, so the value stays visible even without a bar.
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(4);
        imagerow.addIndexedChild(spacer);
        StyledTextBean styledTextBean = new StyledTextBean();
        styledTextBean.setText( displayValue);
        imagerow.addIndexedChild(styledTextBean);

        return imagerow;

    }

    public String getImageAt( int rowIndex, int columnIndex )
    {
        // Only the filtered column shows an image.
        if( columnIndex != 3)
            return( null);

        String imagesDir = m_contextPath + "/images/";

        // Position 8 goes through the source's default case and returns the stored value.
        String filtered = (String) m_hdmFindingsDataSource.getDataAt( rowIndex, HDMFindingsDataSource.FILTERED_COLUMN);
        if(filtered != null && filtered.equals("Y"))
            return (imagesDir + "ok.gif");
        else
            return (imagesDir + "blank.gif");
    }

    public boolean isColumnHidden( int columnIndex)
    {
        // Checks run in order and the first match decides, so the recommendation column is hidden
        // in every case.
        if( columnIndex == 4)
        {
            return true;
        }

        // for 10g
        if( !m_hdmFindingsDataSource.isGte11g() && ( columnIndex == 2 || columnIndex == 3 || columnIndex == 5) ) 
        {
            return true;
        }

        // for 11g with an old agent, hide the occurrences column
        if( columnIndex == HDMFindingsDataSource.FINDING_COUNT_COLUMN)
        {
            // For 11g, column 5 depends only on the old-agent flag; the RAC and show-all checks
            // below never see it.
            return m_hdmFindingsDataSource.isB11g_oldagent();
        }

        // Example: 11g, not RAC, show-all off and a current agent gives visible columns 0, 1 and
        // 5, because column 2 stops here and column 3 at the next check.
        if( !m_hdmFindingsDataSource.isRac() &&  columnIndex == 2) // hide instances for noRac
        {
            return true;
        }

        if( columnIndex == 3 && !m_hdmFindingsDataSource.getShowAllFindings())
        {
            return true;
        }

        return false;
    }

    
}
