/*
 * Adapts the instance rows of a RAC finding for a simple UI table: column 0 shows the instance
 * name as-is, and column 1 replaces the impact percentage with a bar of colour-chip images
 * followed by the percentage text. Headers come from the given resource bundle. Each row links to
 * the instance's ADDM page, built from the row's task id and finding id, so setContextPath must be
 * called before getUrlAt.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * A class that will return the instances in a UI data source.
 *
 *
 */

public class HDMFindingInstancesUIDataSource extends SimpleTableUIDataSource
{
    private String ColumnNames[];
    HDMFindingInstancesDataSource m_instancesDataSource;
    private String m_contextPath = null;
    protected String m_taskID = "-1";
    private static final int columnTypes[] = {100, 108};

    public HDMFindingInstancesUIDataSource(HDMFindingInstancesDataSource instancesDataSource, ResourceBundle rb)
    {
        super(instancesDataSource);
        m_instancesDataSource = instancesDataSource ;
        indexOfFirstVisibleRow = 0;
        initColumnNames(rb);
    }

    public void setContextPath(String cp)
    {
        m_contextPath = cp;
    }

    private void initColumnNames(ResourceBundle rb)
    {
        // Header order must match the data columns: instance name first, impact second.
        ColumnNames = new String[]{rb.getString("NAME_COL_HEADER"), rb.getString("IMPACT_TABLE_COL_HEADER")};

    }

    @Override
    public int getColumnType(int columnIndex)
    {
        // columnTypes holds one entry per header, so only indices 0 and 1 are valid.
        return columnTypes[columnIndex];
    }

    /**
     * Get the column names.
     * @return String[]
     */
    @Override
    public String[] getColumnNames()
    {
        return ColumnNames;
    }

    /**
     * Get the number of columns for this data source,
     * @return int column count
     */
    @Override
    public int getColumnCount()
    {
        return ColumnNames.length;
    }

    @Override
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        // The link depends only on the row, not on columnIndex: task id, target name and finding
        // id come from columns 2, 0 and 3 of the wrapped data source.
        HashMap props = new HashMap();
        String taskId = (String)m_instancesDataSource.getDataAt(rowIndex,2);
        String target = (String) m_instancesDataSource.getDataAt(rowIndex, 0);
        String findingId = (String) m_instancesDataSource.getDataAt(rowIndex, 3);

        // A finding id of "-1" means the instance has no finding, so the link opens the task
        // result; otherwise it opens that finding's details.
        if(findingId.equals("-1"))
        {
          props.put("event", "view_result");
        }
        else
        {
          props.put("event", "findingDetails");
          props.put(HDMConstants.FINDING_ID_PARAM,findingId);
        }

        props.put(HDMConstants.TASK_ID_PARAM,taskId);
        props.put("target", target);
        props.put("type","oracle_database");
        String url = m_contextPath + "/console/database/instance/hdm";

        URLUtil.getURL(url,props);
        return URLUtil.getURL(url,props);
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Column 1 of the wrapped source holds the impact percentage string, which becomes the
        // bar.
        if(columnIndex == 1)
              return getImpactBar(  (String) m_instancesDataSource.getDataAt(rowIndex, columnIndex));

        return m_instancesDataSource.getDataAt(rowIndex, columnIndex);
    }

    private UINode getImpactBar(String pct)
    {
        FlowLayoutBean imagerow = new FlowLayoutBean();
        Hashtable data = new Hashtable();
        // getCigarWidths fills the table with image widths; only the "img0Width" entry is read
        // here.
        HDMFindingDetails.getCigarWidths(data, pct);
        String imageName = "";
        String imageWidth = "";
        // When no widths were computed, no image is added and the row shows just the spacer and
        // the percentage text.
        if(data.size() > 0)
        {
            for(int i = 0; i < 2; i++)
            {
                if(i == 0)
                {
                    imageName = ChartColorTable.getDefault().getColorChip(HDMFindingDetails.IMPACT_COLOR);
                    imageWidth = (String) data.get("img0Width");
                }
                // A width of "0" adds no image, so an impact that yields no bar width shows only
                // the text.
                if(imageWidth.equals("0"))
                {
                    continue;
                }
                ImageBean image = new ImageBean();
                image.setSource(imageName);
                image.setWidth(imageWidth);
                image.setHeight(HDMFindingDetails.IMAGE_HEIGHT);
                image.setShortDesc(imageWidth);
                imagerow.addIndexedChild(image);
            }
        }

        // The spacer and text are appended in every case, keeping the percentage visible beside
        // any bar.
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(4); // HTML pixels of spacing
        imagerow.addIndexedChild(spacer);

        StyledTextBean styledTextBean = new StyledTextBean();
        styledTextBean.setText(pct);
        imagerow.addIndexedChild(styledTextBean);
        return imagerow;
    }

}
