package oracle.sysman.emo.adm.schema.java.javasource;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.java.JavaObjectAttributes;

public class JavaSourceAttributes extends JavaObjectAttributes implements
    Cloneable
{
  
  /**
   * Starts as "" rather than null, so clone() can copy it; a later setSourceCode(null) would make
   * clone() throw.
   */
  String source = "";
  Vector m_errors = null;

  public JavaSourceAttributes()
  {
    super();

    // Java source objects start with an empty schema so validation reports it as missing rather
    // than failing on null.
    m_schemaName = "";
    setJavaSource(true);
  }

  public Object clone()
  {
    JavaSourceAttributes attr = null;
    attr = (JavaSourceAttributes) super.clone();
    if (attr != null)
    {
      // make sure the vectors are not shared.
      if (m_errors != null)
      {
        attr.m_errors = new Vector();
        int size = m_errors.size();
        for (int i = 0; i < size; i++)
        {
          ObjectError objError = (ObjectError) m_errors.elementAt(i);
          ObjectError newObjError = new ObjectError(objError.lineNum,
            objError.columnNum, objError.errorText);
          attr.m_errors.addElement(newObjError);
        }
      }

      // Java Source specific
      attr.source = new String(source);
    }

    return attr;
  }
  
  /**
   * Get the source code of this parsed object.
   * 
   * @return the source code.
   */
  public String getSourceCode()
  {
    return source;
  }

  /**
   * Set the source code for this parsed object.
   * 
   * @param s
   *          the new source code to set.
   */
  public void setSourceCode(String s)
  {
    source = s;
  }

}
