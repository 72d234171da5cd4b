/*
 * Represents a package body as a PLSqlObject of type PACKAGE BODY, giving the page header for the
 * current mode, the /packagebody URL prefix and a skeleton source for new bodies.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import oracle.sysman.emo.adm.EMObjectXmlInitializer;

public class Packagebody extends PLSqlObject
{
  /**
   * Skeleton body with one function and one procedure, each with is, begin and end, using
   * angle-bracket placeholders.
   */
  static final String SOURCE_CODE_TEMPLATE =
    "as\n" +
    "  function <function name>\n" +
    "    (<argument name> <in out nocopy> <argument datatype> <default value>)\n" +
    "      return <return_datatype>\n" +
    "        is\n" +
    "        begin\n" +
    "           <function body>\n" +
    "        end;\n" +
    "  procedure <procedure name>\n" +
    "    (<argument name> <in out nocopy> <argument datatype> <default value>)\n" +
    "        is\n" +
    "        begin\n" +
    "          <procedure body>\n" +
    "        end;\n" +
    "end;";


  public Packagebody()
  {
    super("PACKAGE BODY");
  }

  public String getHeader()
  {
    // Unlike Package, the second header argument comes from getName rather than getObjectName.
    Object[] args = {getSchemaName(), getName()};
    // Mode 0 is create, mode 2 view, any other value edit; only the view and edit headers take
    // schema and name.
    switch (getMode())
    {
      case 0:   // create mode
        m_header = getNLSMsg("CREATE_PACKAGEBODY");
        break;
      case 2:   // view mode
        m_header = getNLSMsg("VIEW_PACKAGEBODY", args);
        break;
      default:
        m_header = getNLSMsg("EDIT_PACKAGEBODY_WITH_ARGS", args);
        break;
    }
    return m_header;
  }

  public String resolveURLPrefix(String url)
  {
    // Prefixes /packagebody before the parent resolves the URL; getDestination passes an empty
    // path to get the bare prefix.
    return super.resolveURLPrefix ("/packagebody" + url);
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
