/*
 * Holds a Java class's attributes along with its compile errors. clone builds a fresh error list,
 * so a copy can change its errors without changing the original.
 */
package oracle.sysman.emo.adm.schema.java.javaclass;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.java.JavaObjectAttributes;

public class JavaClassAttributes extends JavaObjectAttributes
 implements Cloneable
{
    /**
     * Vector of ObjectError; it stays null until errors are set, and clone keeps null as null.
     */
    Vector m_errors = null;

    public JavaClassAttributes()
    {
        m_schemaName = "";
        // Marks these attributes as a class, not as Java source.
        setJavaSource(false);
    }

    public Object clone()
    {
        JavaClassAttributes attr = null;
        // super.clone copies fields shallowly, so m_errors would be shared without the rebuild
        // below.
        attr = (JavaClassAttributes) super.clone();
        if(attr != null)
        {
            if(m_errors != null)
            {
                attr.m_errors = new Vector();
                int size = m_errors.size();
                for(int i = 0; i < size; i++)
                {
                    ObjectError objError = (ObjectError) m_errors.elementAt(i);
                    // Each error is recreated from its line, column and text; the text string is
                    // shared.
                    ObjectError newObjError = new ObjectError(objError.lineNum, objError.columnNum, objError.errorText);
                    attr.m_errors.addElement(newObjError);
                }
            }
        }
        return attr;
    }
}
