/*
 * Holds one error for a Java source: its line, column and message. JavaSourceAttributes.clone
 * copies these field by field.
 */
package oracle.sysman.emo.adm.schema.java.javasource;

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
    return "Line # = " + lineNum + " Column # = " + columnNum
      + " Error Text = " + errorText;
  }
}
