/*
 * Represents a stand-alone procedure as a PLSqlObject of type PROCEDURE, with the mode-dependent
 * page header, the /procedure URL prefix and a skeleton parameter list and body for new
 * procedures.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import oracle.sysman.emo.adm.EMObjectXmlInitializer;

public class Procedure extends PLSqlObject
{
  /**
   * Skeleton starting at the parameter list, with angle-bracket placeholders.
   */
  static final String SOURCE_CODE_TEMPLATE =
    "(\n" +
    "  <argument name> <in out> <argument datatype> <default value>\n" +
    ")\n" +
    "as\n" +
    "begin\n" +
    "  <procedure body>\n" +
    "end;";

  public Procedure()
  {
    super("PROCEDURE");
  }

  public String getHeader()
  {
    Object[] args = {getSchemaName(), getObjectName()};
    // Mode 0 yields the create header, 2 the view header, others the edit header with schema and
    // object name.
    switch (getMode())
    {
      case 0:   // create mode
        m_header = getNLSMsg("CREATE_PROCEDURE");
        break;
      case 2:   // view mode
        m_header = getNLSMsg("VIEW_PROCEDURE", args);
        break;
      default:
        m_header = getNLSMsg("EDIT_PROCEDURE", args);
        break;
    }
    return m_header;
  }

  public String resolveURLPrefix(String url)
  {
    // All URLs for this type go under /procedure; getDestination resolves the prefix alone.
    return super.resolveURLPrefix ("/procedure" + url);
  }

  public String getDestination()
  {
    return resolveURLPrefix ("");
  }

  public String getSourceCodeTemplate()
  {
    return SOURCE_CODE_TEMPLATE;
  }

  public EMObjectXmlInitializer getXmlInitializer()
  {
    return super.getXmlInitializer();
  }
}
