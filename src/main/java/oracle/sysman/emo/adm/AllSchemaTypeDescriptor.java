/*
 * Describes a search result row of any schema object type and builds its view URL. The path ends
 * with the row's object type, lowercased and with spaces removed. The parameters carry the schema,
 * name, object type, view event, a fixed cancel URL and the PDB target attributes added by
 * addPDBTargetAttributes.
 */
package oracle.sysman.emo.adm;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.URLUtil;

public class AllSchemaTypeDescriptor extends DBObjectDescriptor
{
  /**
   * Column 2 is always read for otype, whatever the configured name and schema columns are.
   */
  private static int OBJECT_TYPE_INDEX = 2;
  private static String WHITE_SPACE = " ";
  
  public AllSchemaTypeDescriptor(String id, String internalName, int internalId, String className, 
                                                 String url, String[] operationIds, DBObjectCommandHandler commandHandler, 
                                                 DBObjectsMCWInfo mcw, int nameColumnIndex, int schemaColumnIndex)
  {
    super(id, internalName, internalId, className, url, operationIds, commandHandler, mcw, nameColumnIndex, schemaColumnIndex);        
  }

  /**
   * Builds the object URL directly and does not call super.getUrlAt.
   */    
  @Override
  public String getUrlAt(int rowIndex, int colIndex, DBObjectsTwoDUIDataSource uiDataSource)
  {
    HashMap props = new HashMap();
    props.put("sname",uiDataSource.getDataAt(rowIndex, getSchemaColumnIndex()));
    props.put("oname",uiDataSource.getDataAt(rowIndex, getNameColumnIndex()));
    props.put("event", "view");    
    props.put("otype",uiDataSource.getDataAt(rowIndex,  OBJECT_TYPE_INDEX)); // use otype instead of mtype

    // The type is read from the column just after the name column; for example, a name at column 1
    // means the type comes from column 2. A null value here makes trimSpaces throw a
    // NullPointerException.
    String objectType = (String)uiDataSource.getDataAt(rowIndex, getNameColumnIndex()+1);
    objectType = trimSpaces(objectType);
    props.put("cancelURL","/console/database/databaseObjectsSearch?event=redisplay");

    HttpServletRequest request = ((DBObjectsDataSource)uiDataSource.getTwoDDataSource()).getPageInfo().getServletRequest();
    DBObjectsDataSource dataSource = (DBObjectsDataSource)uiDataSource.getTwoDDataSource();
    
    // For example, "MATERIALIZED VIEW" becomes "MATERIALIZEDVIEW" and then
    // "/console/database/schema/materializedview". Locale.US keeps the lowercasing the same
    // whatever the server locale is.
    String url = "/console/database/schema/"+objectType.toLowerCase(Locale.US);

    addPDBTargetAttributes(request, dataSource, rowIndex, props);
    
    return URLUtil.getURL(url, props);
  }


  /**
   * Removes every ' ' character but leaves tabs and other whitespace. Trace for "A B C": newStr
   * becomes "A" with rest "B C", then "AB" with rest "C", and finally "ABC".
   */
  protected String trimSpaces(String origStr)
  {

    // delete all spaces from a string
    int len = origStr.length();
    if (len == 0) 
    {
      return origStr;
    }
    String newStr = "";
    String restStr = origStr;

    int spaceIndex = origStr.indexOf(WHITE_SPACE);
    
    if (spaceIndex == -1) 
    {
      return origStr;
    }
    
    while (spaceIndex != -1)
    {
      newStr = newStr + restStr.substring(0, spaceIndex);
      restStr = restStr.substring(spaceIndex + 1);
      spaceIndex = restStr.indexOf(WHITE_SPACE);
    }
    
    newStr = newStr + restStr;
    return newStr;

  }



}
