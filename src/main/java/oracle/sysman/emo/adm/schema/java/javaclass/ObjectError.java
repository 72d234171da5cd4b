/*
 * Holds one compile error as a line, column and message; toString prints them, for example "Line #
 * = 3 Column # = 7 Error Text = ...".
 */
package oracle.sysman.emo.adm.schema.java.javaclass;

public class ObjectError
{
    public short lineNum;
    public short columnNum;
    public String errorText;

    public ObjectError(short line, short column, String text)
    {
        lineNum = line;
        columnNum = column;
        errorText = text;
    }

    public String toString()

    {
        return ("Line # = " + lineNum + " Column # = " + columnNum + " Error Text = " + errorText);
    }
}
