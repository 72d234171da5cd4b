/*
 * Supplies the presentation for the table over a SchemaDataSource: form field names, alignment, a
 * delete link and remove icon in column 1, a popup handler in column 0, and a third column that
 * repeats the schema name.
 */
package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SchemaUIDataSource extends SimpleTableUIDataSource 
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private String              contextPath   = null;
  private String              targetName    = null;
  private String              targetType    = null;

  public SchemaUIDataSource(SchemaDataSource ds,String path,String tname,String ttype) 
  {
    super(ds);

    this.contextPath  = path;
    this.targetName   = tname;
    this.targetType   = ttype;
    indexOfFirstVisibleRow = 0;
  }

  public int getColumnAlignment(int col) 
  {
    // Column 1, the remove icon, gets its own alignment code; every other column shares the other
    // one.
    if(col == 1)
    {
      return 203;
    }
    else
    {
      return 201;
    }
  }

  public String getFormValueName(int colindex)
  {
    if (colindex == 0)
    {
      return "Schema";
    }
    else if (colindex == 1)
    {
     return "Remove"; 
    }
    else
    {
      return "Selected";
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex) 
  {
	// column 2 is a shadow of the schema column
    if (2 == columnIndex)
    {
        // Redirecting column 2 to column 0 makes the Selected column show the schema name, since
        // the data source stores only that column.
        columnIndex = 0;
    }

    return super.getDataAt(rowIndex, columnIndex);
  }

  public String getUrlAt(int r, int c) 
  {
    StringBuffer                    params             = new StringBuffer();
    if (targetName != null)
    {
      params.append("&target=").append(targetName);
    }
    if (targetType != null)
    {
      params.append("&type=").append(targetType);
    }

    // Only column 1 links anywhere. Example: row 3 with target t1 and type x gives contextPath
    // plus the setup path ending in tablerow=3&target=t1&type=x.
    if(c == 0)
    {
      return null;
    }
    else if(c == 1)
    {
      return     contextPath + "/console/database/dist/streams/setup?pageName=/database/dist/streams/setup/globalRule&event=deleteRow&tablerow=" + r + params.toString();
    }
    else
    {
      return null;
    }
  }

  public String getImageAt(int r, int c) 
  {
    String                      imageURL        = null;
    if (c == 1)
    {
      imageURL = contextPath + "/images/remove_enabled.gif";
    }
    else
    {
      imageURL = null;
    }
    return imageURL;
  }

  public String getOnClickAt(int r, int c)
  {
    // For row 2 this yields startLov('excludeSchemaDataSource:0:2','ListSchema'), which tells the
    // popup which cell to fill.
    if (c==0)
    {
      StringBuffer buff = new StringBuffer();
      buff.append("startLov('");
      buff.append("excludeSchemaDataSource:0:");
      buff.append(r);
      buff.append("','ListSchema')");
      return buff.toString();
    }
    else
    {
      return null;
    }
  }

  public String getShortDestAct(int r, int c)
  {
    return "Schema";
  }
}
