package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

/** 
 * This class is the wrapper class to the PL/SQL object errors
 */
public class PLSqlObjectError
{

    public int lineNum;
    public int columnNum;
    public String errorText;

    public PLSqlObjectError(int line, int column, String text)
    {
        lineNum = line;
        columnNum = column;
        errorText = text;
    }

    @Override
    public String toString()
    {
        return "Line # = " + lineNum + " Column # = " + columnNum + " Error Text = " + errorText;
    }

}
