/*
 * Represents a package specification as a PLSqlObject of type PACKAGE, supplying its page header,
 * its URL prefix and the skeleton source offered when creating one.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import oracle.sysman.emo.adm.EMObjectXmlInitializer;

public class Package extends PLSqlObject
{
  /**
   * Skeleton source for a new package specification, with angle-bracket placeholders to be filled
   * in.
   */
  static final String SOURCE_CODE_TEMPLATE =
    "as\n" +
    "  function <function name>(<argument name> <in out nocopy> <argument datatype> <default value>)\n" +
    "    return <return_datatype>;\n" +
    "  procedure <procedure name>(<argument name> <in out nocopy> <argument datatype> <default value>);\n" +
    "end;";

  public Package()
  {
    super("PACKAGE");
  }

  public String getHeader()
  {
    Object[] args = {getSchemaName(), getObjectName()};
    // Mode 0 gives the create header without arguments, mode 2 the view header, and any other mode
    // the edit header; both of the latter take schema and object name.
    switch (getMode())
    {
      case 0:   // create mode
        m_header = getNLSMsg("CREATE_PACKAGE");
        break;
      case 2:   // view mode
        m_header = getNLSMsg("VIEW_PACKAGE", args);
        break;
      default:
        m_header = getNLSMsg("EDIT_PACKAGE_WITH_ARGS", args);
        break;
    }

    return m_header;
  }

  public String resolveURLPrefix(String url)
  {
    // Prepends /package before delegating, so getDestination resolves to the bare /package prefix.
    return super.resolveURLPrefix ("/package" + url);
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
