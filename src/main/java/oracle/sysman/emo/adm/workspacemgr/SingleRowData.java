/*
 * Holds the data for one row: its cell values, a two-dimensional block of detail values, a chosen
 * resolution option and the where clause used to produce the row values. The constructor sets
 * every field to an empty array or an empty string, so the null branches in toString are reached
 * only after a setter stores null. Setters store the given array references without copying them,
 * and getters return those same references, so changes the caller makes to an array show up in
 * this object. In toString the detail array appears as a list of inner arrays, each printed by its
 * default Object.toString.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.Arrays;

public class SingleRowData
{

    //This holds the row data for a row
    private String[]   rowData;
    //This holds the row Detail Data for a row
    private String[][] rowDetailData;
    private String resolutionOption;
	
    /**
     * This holds the where clause used to generate the rowData
     * for a row
     */
    private String whereClause;

    public SingleRowData()
    {
        this.rowData = new String[0];
        this.rowDetailData = new String[0][0];
        this.resolutionOption = "";
        this.whereClause = "";
    }

    public String getWhereClause()
    {
        return whereClause;
    }

    public void setWhereClause(String whereClause)
    {
        this.whereClause = whereClause;
    }
	
    public String getResolutionOption()
    {
        return resolutionOption;
    }

    public void setResolutionOption(String resolutionOption)
    {
        this.resolutionOption = resolutionOption;
    }

    public String[][] getRowDetailData()
    {
        return rowDetailData;
    }
	
    public void setRowDetailData(String[][] detailData)
    {
        rowDetailData = detailData;
    }

    public String[] getRowData()
    {
        return rowData;
    }
	
    public void setRowData(String[] titleData)
    {
        rowData = titleData;
    }
    
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append ("TableSingleRow[");
        buffer.append ("resolutionOption = ").append(this.resolutionOption);
        if ( this.rowData == null)
            buffer.append (" ,  rowData = ").append("null");
        else
            buffer.append (" ,  rowData = ").append(Arrays.asList(this.rowData).toString());
		
        if ( this.rowDetailData == null)
            buffer.append (" ,  rowDetailData = ").append("null");
        else
            buffer.append (" ,  rowDetailData = ").append(Arrays.asList(this.rowDetailData).toString());
		
        buffer.append ("]");
        return buffer.toString();
    }
	
}
