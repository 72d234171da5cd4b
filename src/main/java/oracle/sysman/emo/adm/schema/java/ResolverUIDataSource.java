/*
 * Turns each resolver table cell into a JavaScript link that opens the ListSchemaWithPubUser list
 * of values. The link names the cell by column and row, and a click uses the same link.
 */
package oracle.sysman.emo.adm.schema.java;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ResolverUIDataSource extends SimpleTableUIDataSource
{
  private ResolverDataSource rds;
  private String javaObjectType;
  private String contextPath;

  ResolverUIDataSource(ResolverDataSource resolverDataSource, String type, String path)
  {
    super(resolverDataSource);
    rds = resolverDataSource;
    javaObjectType = type;
    contextPath = path;
  }

  public String  getOnClickAt(int r, int c)
  {
      return getUrlAt(r, c);
  }

  /**
   * The link is the same for every object type. Example: column 1, row 2 gives
   * javascript:startLov('resolverUI:1:2','ListSchemaWithPubUser').
   */
  public String getUrlAt(int r, int c)
  {
    String path = "";
    if(javaObjectType.equals("JAVASOURCE")) 
    {
      path = "javascript:startLov('resolverUI:" + c + ":" + r + "','ListSchemaWithPubUser')";
      } else {
        path = "javascript:startLov('resolverUI:" + c + ":" + r + "','ListSchemaWithPubUser')";
      }
    return path; 
  }
}
