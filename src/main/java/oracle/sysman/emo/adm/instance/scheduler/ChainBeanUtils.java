package oracle.sysman.emo.adm.instance.scheduler;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

import org.apache.log4j.Category;

public class ChainBeanUtils 
{
    private static Category logger = Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");
    /**
     * Values are unused; only the keys matter, so it works as a set of parameter names to skip.
     */
    private static Hashtable specialParameters;
    static 
    {
          // These request parameters drive events and UI state, not bean properties, so
          // setPropertiesFromRequest passes over them.
          String marlinNames[] = 
              {
                   ChainConstants.EVENT,                 
                   ChainConstants.VALUE,                   
                   "size",
                   ChainConstants.SOURCE,
                   ChainConstants.STATE
              };
          specialParameters = new Hashtable();
          for (int i=0; i < marlinNames.length; i++) {
               specialParameters.put(marlinNames[i], "");
          }
     }
  
    
     /**
      * Accepts parameter names and check if it is one of
      * those marlin or UIElement parameters.
      * @param parameterName - Name of the parameter
      * @return true if parameter name exists in the list containing the special parameters
      *         false if parameter name does not exist in the list containing the special parameters
     */  
    private static boolean isSpecialParameter(String parameterName)
    {
          return specialParameters.containsKey(parameterName);
    } 

    // Used to set the bean property from the request parameters, skipping the special parameters.
    public static void setPropertiesFromRequest(Object bean, ServletRequest request, Hashtable errors) 
    {
         String name, value;

         Enumeration names = request.getParameterNames();
         while (names.hasMoreElements()) 
         {
              name = (String) names.nextElement();
              if (isSpecialParameter(name)) 
              {
                  continue;
              }
              value = request.getParameter(name);
              processParameter(bean, name, value, errors);
          }
     }
  
    /**
     * Only names with a ':' are acted on, as table cell values; every other name is ignored. Any
     * exception is caught and stored in errors under the parameter name, so one bad cell does not
     * stop the others.
     */
    public static void processParameter(Object bean, String parameterName, String parameterValue, Hashtable errors ) 
    {

          try 
          {
              if (parameterName.indexOf(':') != -1) 
              {
                  /*
                   * ':' is used in the table cells. We will call another method
                   * to do the property setting.
                   */
                  setUixCellValue(bean, parameterName, parameterValue, errors);
              } 
          } 
          catch ( InvocationTargetException e) 
          {
              // Reports the message of the exception thrown inside the invoked method rather than
              // the reflection wrapper.
              Throwable targetException = e.getTargetException();
              errors.put(parameterName, targetException.getMessage());
          } 
          catch (Exception e) 
          {
              errors.put(parameterName, e.toString());
              // Other exceptions keep their toString() text for the user and are logged at debug
              // level with the stack trace.
              logger.debug(parameterName, e);
          }
    }
   
    /**
     * Expects a name of the form prefix:column:index, and the data source must be a
     * ChainStepDataSource or the cast fails. A name with fewer tokens throws
     * NoSuchElementException, and a non-numeric index throws NumberFormatException;
     * processParameter records both in errors.
     */
    public static void setUixCellValue(Object dataSource, String parameterName, String parameterValue, Hashtable errors) throws java.beans.IntrospectionException, InvocationTargetException, IllegalAccessException 
    {
          StringTokenizer tokenizer = new StringTokenizer(parameterName, ":");
          tokenizer.nextToken(); // skip first token 
          String columnName = tokenizer.nextToken();
  
          // The length and selected entries describe the table, not a cell, and carry no row
          // index, so they are skipped before the index token is read.
          if (columnName.equals(ChainConstants.UI_LENGTH) || columnName.equals(ChainConstants.UI_SELECTED) ) 
          {
               return;
          } 
          String indexText = tokenizer.nextToken();

          // The index from the UI is relative to the rows currently displayed; adding the
          // start index of the displayed block gives the actual row index in the data source.
          int rowIndexShifted = Integer.parseInt (indexText);
          int startIndex     = ((ChainStepDataSource) dataSource).getStartIndex();
          // For example, with a start index of 10 and a shifted index of 3, the value is stored in
          // row 13.
          int rowIndex =  startIndex + rowIndexShifted;
          ((ChainStepDataSource) dataSource).setStepData(rowIndex, columnName, parameterValue);
          return;
    }
}
