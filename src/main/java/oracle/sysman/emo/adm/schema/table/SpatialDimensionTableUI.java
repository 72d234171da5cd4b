/*
 * Handles row selection and column alignment for the spatial dimension table. It wraps a
 * SpatialDimensionTableDS and reads that source's public indexExists and viewSpatialDimTable flags
 * on every call, so the flag values at render time decide the result.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Spatial Dimension Table UI.
 *
 */
public class SpatialDimensionTableUI extends SimpleTableUIDataSource 
{
	
	private String cancelUrl = "";
	private String target = "";
	private String type = "";
	private String contextPath= "";
	private boolean isEditing = false;
	private String sname = "";
	private String oname = "";
	private SpatialDimensionTableDS tableDS;
	
    public SpatialDimensionTableUI( SpatialDimensionTableDS spDimTblDs,String cUrl, String target, String type, String cpath,
    		boolean isEditing, String sname, String oname)
    {
        super(spDimTblDs);
        indexOfFirstVisibleRow = 0;
        cancelUrl = cUrl;
        	this.target = target;
        	this.type = type;
        	contextPath = cpath;
        	this.isEditing = isEditing;
        	this.sname = sname;
        	this.oname = oname;
        	tableDS = spDimTblDs;
    }
    
    public boolean isRowSelectable(int row)
    {  	
    	// Rows 0 and 1 are never selectable. No row is selectable when the table is view-only or
    	// an index exists. For example, row 2 is selectable only when both flags are false.
    	if((tableDS.viewSpatialDimTable || tableDS.indexExists)||(row == 0)||(row == 1))
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }
    @Override
    public int getColumnAlignment(int col)
    {
    	// Both bound columns get 202, and the name and description columns get 201.
    	if((col == SpatialDimensionTableDS.LOWER_BOUND_INDEX) || (col == SpatialDimensionTableDS.UPPER_BOUND_INDEX))
    	{
    		return 202;
    	}
    	else
    	{
    		return 201;
    	}
    	
    }

}
