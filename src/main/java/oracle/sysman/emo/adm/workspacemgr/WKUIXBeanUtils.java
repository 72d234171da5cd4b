package oracle.sysman.emo.adm.workspacemgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Utility class for formate data
 */
public class WKUIXBeanUtils
{
    // logger
    private static Log4jLogger logger = Log4jLogger.getInstance(WorkspaceConstants.LOG_CATEGORY);

    /**
     * Used only as a set of names: keys matter and every value is an empty string.
     */
    private static Hashtable specialParameters;

    /**
       *  set of parameters passed by Marlin.
       */
    static
    {
    	// Request parameters with these names are ignored when copying request data into a table
    	// datasource.
    	String[] marlinNames = { "event", "value", "size", "source", WorkspaceConstants.EVENT_STATE};
    	specialParameters = new Hashtable();
    	
    	for (int i = 0; i < marlinNames.length; i++)
     	  specialParameters.put(marlinNames[i], WorkspaceConstants.BLANK_STRING);
    }

    /**
        * Check whether param is special argument.
        * @param parameter parameter to check.
        * @return true if param is special argument.
        */
       private static boolean isSpecialParameter(String parameter)
       {
    	 // Exact, case-sensitive match on the parameter name.
    	 return specialParameters.containsKey(parameter);
       }
    
    /**
     * * Set the properties of a table datasource from form or URL data. The
     * request parameters are set. This is typically used by the HTML form beans
     * for populating the table rows and cells via setters.
     * 
     * @param bean the table datasource.
     * @param request The ServletRequest with the parameters.
     * @param errors The given errors Hashtable to use for saving the exceptions
     *            thrown during a table set if any.
     */
    public static void setPropertiesFromRequestForUIXDS(AbstractUIXDataSource bean, ServletRequest request,
            Hashtable errors)
    {
        // Each non-special parameter is handled separately, so one bad parameter is recorded in
        // errors without stopping the rest.
        Enumeration parameterNames = request.getParameterNames();
        while (parameterNames.hasMoreElements())
        {
            String name = (String) parameterNames.nextElement();
            if (isSpecialParameter(name))
                continue;
            String value = request.getParameter(name);
            processParameter(bean, name, value, errors);
        }
    }

    /**
     * Process the given parameter name and value pair for the given
     * bean. This may result in calls to set the values on the table datasource.
     * 
     * @param bean The table datasource to set values on.
     * @param name The parameter name.
     * @param value The parameter value.
     * @param errors The given errors Hashtable to use for saving the exceptions
     *            thrown during a table set if any.
     */
    private static void processParameter(AbstractUIXDataSource bean, String name, String value, Hashtable errors)
    {
        try
        {
            // Only names containing a colon are treated as table cells; all other parameters are
            // ignored.
            if (name.indexOf(':') != -1)
            {
                // The privilege table's selectMode parameter also contains a colon but is not cell
                // data, so it is left out.
                if (name.equals(WorkspaceConstants.PRIVILEGE_TABLE + ":selectMode"))
                {
                    // it is the select mode of privilege table
                    // do nothing here
                }
                else
                //it is cell data in UIXtable, set it
                {
                    setsUIXCellValue(bean, name, value, errors);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing token or a row index that is not a number, is stored
            // under the parameter name instead of being thrown.
            errors.put(name, e.toString());
            logger.debug(name, e);
        }
    }

    /**
     * Set UIX cell value in table datasource for the given name, value and type
     */
    private static void setsUIXCellValue(AbstractUIXDataSource dataSource, String name, String value, Hashtable errors)
            throws Exception
    {

        // Names are expected as "componentId:column:row"; fewer tokens make nextToken throw, which
        // processParameter records.
        StringTokenizer tokens = new StringTokenizer(name, ":");
        // always first token is component ID
        tokens.nextToken();
        // column name
        String temp1 = tokens.nextToken();
        // The length and selected entries carry table state rather than a cell value, so they are
        // skipped before the row index is read.
        if (temp1.equals(WorkspaceConstants.UI_LENGTH) || temp1.equals(WorkspaceConstants.UI_SELECTED))

        {

            // it is what uixTable sent to understand what is selected
            // skip it
            return;
        }
        //row index
        String temp2 = tokens.nextToken();
        // set value
        int temp3 = Integer.parseInt(temp2);
        //rowindex in controller is from 0 because all tables start showing 1'st row ,
        //  that's why adding initial shift from uixDatasource
        int shift = dataSource.getStartIndex();
        // The posted row index counts from the first shown row; with start index 20 and posted row
        // 3 the datasource row is 23.
        int finalRowIndex = shift + temp3;

        dataSource.setRowColumnData(finalRowIndex, temp1, value);

    }

    /**
     * * Set the properties of a table datasource from form or URL data. The
     * request parameters are set. This is typically used by the HTML form beans
     * for populating the table rows and cells via setters.
     * 
     * @param bean the table datasource.
     * @param request The ServletRequest with the parameters.
     * @param errors The given errors Hashtable to use for saving the exceptions
     *            thrown during a table set if any.
     */
    public static void setPropertiesFromRequestForOEMDS(AbstractTwoDDataSource bean, String tablename,
            ServletRequest request, Hashtable errors)
    {
        // Same loop as the UIX version, but every cell is filtered by the table name prefix.
        Enumeration parameterNames = request.getParameterNames();
        while (parameterNames.hasMoreElements())
        {
            String name = (String) parameterNames.nextElement();
        	if (isSpecialParameter(name))
        	    continue;
            String value = request.getParameter(name);
            processParameterOEM(bean, tablename, name, value, errors);
        }
    }

    /**
     * Process the given parameter name and value pair for the given
     * bean. This may result in calls to set the values on the table datasource.
     * 
     * @param bean The table datasource to set values on.
     * @param name The parameter name.
     * @param value The parameter value.
     * @param errors The given errors Hashtable to use for saving the exceptions
     *            thrown during a table set if any.
     */
    private static void processParameterOEM(AbstractTwoDDataSource bean, String tablename, String name, String value,
            Hashtable errors)
    {
        System.out.println("*********DynaTableDS:  processParameterOEM parameterName::" + name);
        System.out.println("*********DynaTableDS:  processParameterOEM parameterValue::" + value);
        System.out.println("*********DynaTableDS:  processParameterOEM tablename::" + tablename);
        try
        {
            // The prefix check keeps only parameters of this table when a form holds several
            // tables.
            if (name.indexOf(':') != -1 && name.startsWith(tablename + ":"))
            //for multi table form .startswith(tablename)
            {
        		setOEMCellValue(bean, name, value, errors);
            }
        }
        catch (Exception e)
        {
            errors.put(name, e.toString());
            logger.debug(name, e);
        }
    }

    /**
     * Set OEM cell value in table datasource for the given name, value and type
     */
    private static void setOEMCellValue(AbstractTwoDDataSource dataSource, String name, String value, Hashtable errors)
    {
        // Names are expected as "tableName:column:row" with the column given as a number.
        StringTokenizer tokens = new StringTokenizer(name, ":");

        // always first token is component ID
        tokens.nextToken();
        // column name
        String temp1 = tokens.nextToken();
        // The length and selected entries carry no cell value and are skipped.
        if (temp1.equals(WorkspaceConstants.UI_LENGTH) || temp1.equals(WorkspaceConstants.UI_SELECTED))

        // skip _length and _selected
        {
            return;
        }
        // Column tokens that WorkspaceUtils.getIntFrom cannot read as an integer are skipped
        // without being recorded as errors.
        if (WorkspaceUtils.getIntFrom(temp1) == WorkspaceConstants.INVALID_INT)
        {
            return;
        }
        else
        {
            // it is column number
            int colIndex = Integer.parseInt(temp1);
            String temp2 = tokens.nextToken();
            // The row index is used as posted, with no start-index shift, unlike setsUIXCellValue.
            int rowIndex = Integer.parseInt(temp2);
            System.out.println("*********setOEMCellValue:  setDataAt rowIndex::" + rowIndex);
            System.out.println("*********setOEMCellValue:  setDataAt colIndex::" + colIndex);
            dataSource.setDataAt(rowIndex, colIndex, value);
        }
        // Exceptions from nextToken or parseInt here are caught and recorded by
        // processParameterOEM.
        return;
    }

}
