/*
 * Renders a map from file names to attribute names as an XML string of custom options, and names
 * the handler class that parses that XML.
 */
package oracle.sysman.emo.util.dbcreate;

import java.util.Map;
import java.util.Set;

import oracle.sysman.emo.config.validation.ICustomOptions;

public class FileAttributesCustomOptions implements ICustomOptions
{
  public FileAttributesCustomOptions()
  {

  }

  /**
   * May be null, in which case the XML is just "<FileDatas></FileDatas>".
   */
  Map<String,String[]> fileDataMap;

  @Override
  public String getCustomOptionsXML()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<FileDatas>");
    if(getFileDataMap()!=null)
    {
      Set<String> keys = getFileDataMap().keySet(); 
      // Elements follow the map's key iteration order.
      for(String file : keys)
      {
        String [] attrsToCheck = getFileDataMap().get(file);
        // Files whose attribute array is null produce no element.
        if(attrsToCheck != null)
        {
          StringBuffer attrs=new StringBuffer();
          // Joins the names with commas and no trailing comma; for example, ["owner","perm"] gives
          // "owner,perm", and an empty array gives an empty attribute.
          for(int i=0;i<attrsToCheck.length;i++)
          {
            attrs.append(attrsToCheck[i]);
            if(i != attrsToCheck.length-1)
            {
              attrs.append(',');
            }
          }
          // The file name is trimmed; the joined attributes are written as they are.
          buffer.append("<FileData name=\"").append(file.trim()).
            append("\" attrsToCheck=\"").append(attrs.toString()).
            append("\" />");
        }
      }
    }
    buffer.append("</FileDatas>");
    return buffer.toString();
  }

  @Override
  public String getCustomOptionsHandlerClass()
  {
    return "oracle.sysman.assistants.common.validation.FileDataParser";
  }

  public void setFileDataMap(Map<String,String[]> fileDataMap)
  {
     this.fileDataMap=fileDataMap;
  }

  public Map<String,String[]> getFileDataMap()
  {
     return this.fileDataMap;
  }
}
