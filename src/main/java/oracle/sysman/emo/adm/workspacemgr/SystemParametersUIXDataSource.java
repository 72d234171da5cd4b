/*
 * Shows the workspace system parameters as a fixed table of six rows: a localized parameter name,
 * its current value and a localized list of allowed values. populate keeps the attributes object
 * and fills the rows in a set order, and setRowColumnData uses the same order to decide which
 * setter on that object receives an edited value. The on/off list serves the first four rows and
 * the lock-mode list the last two. selectValue returns cells of the current row by property name,
 * and any other name goes to the base class.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SystemParametersUIXDataSource extends AbstractUIXDataSource
{
    private ResourceBundle   workspaceRB = null;
    
    // column types: parameter name, parameter value, options list
    private static int[] colTypes = new int[]{0,
                                              0,
                                              4};

    /**
     * Column positions matching colTypes: name, value and the list of choices for the value.
     */
    private static final int PARAM_NAME_INDEX = 0;
    private static final int PARAM_VALUE_INDEX = 1;
    private static final int PARAM_DROP_INDEX = 2;
    /**
     * Attributes object read while filling the rows and written by setRowColumnData; it is set
     * only by populate.
     */
    private SystemParameterObjectAttributes mySystemParameterObject=null;
	
    /**
     * Property name selectValue answers with the row's list of allowed values.
     */
    private static final String PARAM_DROP_NAME = "sysParamOptions";
    private SystemParameterObjectAttributes systemParameterObject;

        
    public SystemParametersUIXDataSource(PageInfo pageInfo)
    {
        super(colTypes);

        locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
        workspaceRB = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(),
                                        pageInfo.getServletRequest());

        // One block of 25 rows holds all six parameter rows on a single page.
        setBlockSize(25);
    }
	
    public void populate(SystemParameterObjectAttributes systemParameterObject)
    {
        this.reset();
        // populateSysParamsList reads this field, so calling it directly before populate has set
        // the field throws a NullPointerException.
        mySystemParameterObject = systemParameterObject;
        populateSysParamsList();
    }

    public void populateSysParamsList()
    {
        if (logger.isDebugEnabled())
            logger.debug("populateSysParamsList IN");
        

        // Both lists are built once per fill, and every row that uses a list shares the same
        // instance.
        ListDataObjectList onOffList = WorkspaceUtils.getLocaleDataObjectList(
                                            WorkspaceConstants.SYSPARAM_ON_OFF_VALUES,
                                            getLocale());

        ListDataObjectList optPesList = WorkspaceUtils.getLocaleDataObjectList(
                                            WorkspaceConstants.SYSPARAM_LOCK_MODES,
                                           getLocale());

        // i tracks the row just added: each block calls addARow first and then writes row i, so
        // rows 0 to 5 follow the fixed order that setRowColumnData depends on.
        int i = 0;
        addARow();
        setDataAt(i, PARAM_NAME_INDEX, workspaceRB.getString("ALLOW_CAPTURE_EVENTS"));
        setDataAt(i, PARAM_VALUE_INDEX, mySystemParameterObject.getAllowCaptureEvents());
        setDataAt(i, PARAM_DROP_INDEX,onOffList);
        i++;
        
        addARow();
        setDataAt(i, PARAM_NAME_INDEX, workspaceRB.getString("FIRE_TRIGGERS_FOR_NONDML_EVENTS"));
        setDataAt(i, PARAM_VALUE_INDEX, mySystemParameterObject.getFireTriggersForNondmlEvents());
        setDataAt(i, PARAM_DROP_INDEX,onOffList );
        i++;

        addARow();
        setDataAt(i, PARAM_NAME_INDEX, workspaceRB.getString("ALLOW_MULTI_PARENT_WORKSPACES"));
        setDataAt(i, PARAM_VALUE_INDEX, mySystemParameterObject.getAllowMultiParentWorkspaces());
        setDataAt(i, PARAM_DROP_INDEX,onOffList );
        i++;
        
        addARow();
        setDataAt(i, PARAM_NAME_INDEX, workspaceRB.getString("ALLOW_NESTED_TABLE_COLUMNS"));
        setDataAt(i, PARAM_VALUE_INDEX, mySystemParameterObject.getAllowNestedTableColumns());
        setDataAt(i, PARAM_DROP_INDEX,onOffList );
        i++;
        
        addARow();
        setDataAt(i, PARAM_NAME_INDEX, workspaceRB.getString("CR_WORKSPACE_MODE"));
        setDataAt(i, PARAM_VALUE_INDEX, mySystemParameterObject.getCrWorkspaceMode());
        setDataAt(i, PARAM_DROP_INDEX,optPesList );
        i++;

        addARow();
        setDataAt(i, PARAM_NAME_INDEX, workspaceRB.getString("NONCR_WORKSPACE_MODE"));
        setDataAt(i, PARAM_VALUE_INDEX, mySystemParameterObject.getNoncrWorkspaceMode());
        setDataAt(i, PARAM_DROP_INDEX,optPesList );

        if (logger.isDebugEnabled())
            logger.debug("populateSysParamsList OUT");
    }

    @Override
    protected void setDataAt(int i, int j, Object value) {
        System.out.println("setDataAt -->index::" +  i);
        System.out.println("setDataAt -->index2::" +  j);
        System.out.println("setDataAt -->value::"  + value);
        super.setDataAt(i, j, value);
    }

    @Override
    public Object selectValue(RenderingContext context, Object select) 
    {
        // Get the value of the property of the selected object instance.
        Object retObj=null;
        // m_rowIndex is the row the base class is currently rendering; each key maps to one column
        // of that row.
        if (select.equals("SYS_PARAMETER_TXT")) 
        {
            // Return the column value based on column id.
            retObj = getDataAt(m_rowIndex,PARAM_NAME_INDEX);
        } 
        else if (select.equals("SYS_PARAMETER_VALUE_TXT")) 
        {
            retObj = getDataAt(m_rowIndex,PARAM_VALUE_INDEX);
        }
        else if (select.equals(PARAM_DROP_NAME))
        {
            retObj = getDataAt(m_rowIndex,PARAM_DROP_INDEX);
        } else {
            retObj = super.selectValue(context, select);
        }
        
        return retObj;
    }

    public String getHeader()
    {
        return workspaceRB.getString("WORKSPACE_SYSTEM_PARAMETERS");
    }
    
    @Override
    public void setRowColumnData(int rowIdx, String propertyName, String value) 
    {
        // The incoming row index is 1-based: rowIdx 5 gives myRowIdx 4, which is the fifth row
        // added during populate, so setCrWorkspaceMode receives the value.
        int myRowIdx = rowIdx - 1;
        int colIdx = Integer.MIN_VALUE;
        // Only names starting with SYS_PARAMETER_VALUE_TXT are handled; an index outside 0 to 5
        // changes no attribute, and any other property name changes nothing at all.
        if(propertyName.startsWith("SYS_PARAMETER_VALUE_TXT"))
        {
            colIdx = PARAM_VALUE_INDEX;
            if (myRowIdx == 0)
                mySystemParameterObject.setAllowCaptureEvents(value);    
            else if (myRowIdx == 1) 
                mySystemParameterObject.setFireTriggersForNondmlEvents(value);    
            else if (myRowIdx == 2) 
                mySystemParameterObject.setAllowMultiParentWorkspaces(value);    
            else if (myRowIdx == 3) 
                mySystemParameterObject.setAllowNestedTableColumns(value);    
            else if (myRowIdx == 4) 
                mySystemParameterObject.setCrWorkspaceMode(value);    
            else if (myRowIdx == 5) 
                mySystemParameterObject.setNoncrWorkspaceMode(value);
            // The grid cell is updated as well, so the edited value is what selectValue returns
            // from now on.
            setDataAt(myRowIdx, colIdx, value);
        }
    }



}
