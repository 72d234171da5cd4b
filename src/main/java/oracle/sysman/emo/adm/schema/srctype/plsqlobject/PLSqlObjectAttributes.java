/*
 * Holds the current or original state of a PL/SQL object: type, valid flag, error list, source,
 * methods text, counts and token. PLSqlObject reads and writes the public fields directly as well
 * as through the accessors. diff decides whether the source was edited, and both
 * PLSqlObject.commit and the SQL generator depend on it. clone copies the error list into new
 * error objects.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * This class holds the attributes of a PL/SQL object.
 */
public class PLSqlObjectAttributes extends SchemaAttributes
{
    /**
     * Null until PLSqlObject's constructor sets it on the current set.
     */
    public String plSqlObjectType;
    public boolean valid;
    public Vector errors;

    public String sourceCode;
    public String methodsText;

    public int functionCnt = 0;
    public int procedureCnt = 0;
    /**
     * Starts as a single space rather than empty.
     */
    public String xsrfToken = " ";

    public PLSqlObjectAttributes()
    {
        errors = new Vector();
        sourceCode = "";
        methodsText = "";
    }

    public String getPlSqlObjectType()
    {
        return plSqlObjectType;
    }
    public boolean isValid()
    {
        return valid;
    }
    public void setValid(boolean valid)
    {
        this.valid = valid;
    }
    public Vector getErrors()
    {
        return errors;
    }
    public String getErrorsString()
    {
        String errorString;
        int count;
        int i;
        count = errors.size();

        errorString = new String();
        // One line per error using PLSqlObjectError.toString, each ending in a newline; no errors
        // give the empty string.
        for (i = 0; i < count; i ++)
        {
            PLSqlObjectError curr = (PLSqlObjectError)errors.elementAt(i);
            errorString = errorString + curr.toString()+"\n";
        }
        return errorString;
    }

    public int getErrorCount()
    {
        return errors.size();
    }

    public void addError(PLSqlObjectError error)
    {
        errors.addElement(error);
    }

    public void removeAllErrors()
    {
        errors.removeAllElements();
    }

    public String getSourceCode()
    {
        return sourceCode;
    }
    public void setSourceCode(String sourceCode)
    {
        this.sourceCode = sourceCode;
    }

    public String getMethodsText()
    {
        return methodsText;
    }
    public void setMethodsText(String methods)
    {
        methodsText = methods;
    }


    public void appendSourceCode(String sourceCode)
    {
        this.sourceCode += sourceCode;
    }

  /**
  * Compare the current attributes with the original.
  * @return true if the source code is unchanged
  */
  public static boolean diff(Attributes curr, Attributes orig)
  {
    // Any Attributes that is not a PLSqlObjectAttributes makes these casts throw
    // ClassCastException.
    PLSqlObjectAttributes current = (PLSqlObjectAttributes) curr;
    PLSqlObjectAttributes original = (PLSqlObjectAttributes) orig;

    // Both sources go through the same SearchKeyUtils helpers for the '\r' character and for
    // leading empty lines, so the comparison is made on the normalized text.
    String origSource =  SearchKeyUtils.yankCharFromString(original.getSourceCode(), '\r');
    String currSource = SearchKeyUtils.yankCharFromString(current.getSourceCode(), '\r');

    origSource = SearchKeyUtils.yankEmptyLinesInFront(origSource);
    currSource = SearchKeyUtils.yankEmptyLinesInFront(currSource);

    // True means unchanged, despite the method's name.
    return origSource.equals(currSource);
  }
  
  @Override
  public Object clone()
  {
    PLSqlObjectAttributes attr = null;
    attr = (PLSqlObjectAttributes) super.clone();
    // With no error vector the superclass copy is returned as is.
    if (attr == null || errors == null)
    {
      return attr;
    }
    // A new vector with new error objects keeps changes to the copy's error list out of the source
    // object's list.
    attr.errors = new Vector();
    int size = errors.size();
    for (int i = 0; i < size; i ++)
    {
        PLSqlObjectError objError = (PLSqlObjectError) errors.elementAt(i);
        PLSqlObjectError newObjError = new PLSqlObjectError(objError.lineNum, objError.columnNum, objError.errorText);
        attr.errors.addElement(newObjError);
    }
    return attr;
  }
}
