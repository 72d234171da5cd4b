package oracle.sysman.emo.adm.schema.view;

/**
 * This class is used to associate an error message with the line number and column number of the source text of the
 * object.  Errors can be considered to have the format : 
 * Line x , Column y, Error txt for that line
 **/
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
    return "Line # = "+lineNum+" Column # = "+columnNum+" Error Text = "+errorText;
  }
}
