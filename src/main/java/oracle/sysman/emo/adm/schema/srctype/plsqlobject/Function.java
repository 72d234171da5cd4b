/*
 * Describes a function schema object. It supplies starter source text, picks a page header by
 * mode, and builds URLs by putting "/function" before the path and handing it to the parent class.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import oracle.sysman.emo.adm.EMObjectXmlInitializer;

/**
 * Represents a function in Schema Object Technology.
 */
public class Function extends PLSqlObject {

  /**
   * The template starts at the argument list and marks each part to fill in with angle-bracket
   * placeholders.
   */
  static final String SOURCE_CODE_TEMPLATE =
          "(\n"
	      +"  <argument name> <in out> <argument datatype> <default value>\n"
	      +")\n"
              +"return <return_datatype>\n"
              +"as\n"
	      +"begin\n"
              +"  <function body>\n"
              +"end;";

  
  
  public Function() {super("FUNCTION");}

  
  public String getHeader()
  {
    Object[] args = new Object[2];
    args[0] = getSchemaName();
    args[1] = getObjectName();
    
    // Mode 0 uses the create header with no arguments. Mode 2 gets the view header, and every
    // other mode gets the edit header, both filled with schema and object name.
    switch (getMode())
    {
      case 0: // create mode
        m_header = getNLSMsg("CREATE_FUNCTION");
        break;
      case 2: // view mode
        m_header = getNLSMsg("VIEW_FUNCTION", args);
        break;
      default:
       m_header = getNLSMsg("EDIT_FUNCTION", args);
    }
    return m_header;
  }

  public String resolveURLPrefix(String url) {
    // getDestination passes "", so it resolves just "/function".
    return super.resolveURLPrefix("/function" + url);
  }
  
  @Override
  public String getDestination()
  {
    return resolveURLPrefix("");
  }  

    public String getSourceCodeTemplate(){
        return SOURCE_CODE_TEMPLATE;
    }

    public EMObjectXmlInitializer getXmlInitializer() {
      return super.getXmlInitializer();
    }

    
    
}
