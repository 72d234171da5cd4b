/*
 * Scans PL/SQL source text and builds one PLSqlObjectMethod for each function or procedure header
 * it recognizes. Each method records its type, name and starting row, plus an array of
 * PLSqlObjectArgument holding each parameter's name, IN/OUT/NOCOPY mode and first datatype word.
 * getMethods splits the text into words and single delimiter characters, then drives a state
 * machine held in the status field. The comment states suspend header recognition, and the other
 * states step through keyword, name, left parenthesis, argument name, datatype and comma. The
 * tokenizer, row counter and status are instance fields that each call resets before scanning.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class PLSqlObjectSourceParser
{
  // Input
  private String m_source;
  /**
   * Tokenizer over m_source, rebuilt at the start of every getMethods call.
   */
  StringTokenizer m_st;

  // State Members
  private int row;
  /**
   * Current parser state, one of the constants below; COMMENT and LINE_COMMENT are not cases of
   * the later state switch, so words inside comments change nothing.
   */
  private int status;
  private static final int COMMENT = 0;
  private static final int LINE_COMMENT = 1;
  private static final int LOOKING_FOR_METHOD_NAME = 2;
  private static final int LOOKING_FOR_ARGUMENT_NAME = 3;
  private static final int LOOKING_FOR_ARGUMENT_DATATYPE = 4;
  private static final int LOOKING_FOR_COMMA = 5;
  private static final int LOOKING_FOR_LEFT_PAREN = 6;
  private static final int OTHERS = 7;

  // Output
  // getMethods() returns a Vector of PLSqlObjectMethod, one per
  // function/procedure found in the source.
  // The arguments of each method are stored as PLSqlObjectArgument
  // in its m_arguments array.
  public static final String FUNCTION = "function";
  public static final String PROCEDURE = "procedure";

   /**
    * Parameter mode words, compared without regard to case; consecutive ones are joined with
    * single spaces into m_inOrOut.
    */
   private final String IN = "in";
   private final String OUT = "out";
   private final String NOCOPY = "nocopy";

  public PLSqlObjectSourceParser (String source)
  {
    m_source = source;
  }

  public Vector getMethods()
  {
    Vector methods = new Vector();
    methods.removeAllElements();

    // Delimiters are returned as tokens, so each space, tab, line break, slash, star, parenthesis,
    // comma and hyphen arrives alone and comment markers are seen as two consecutive tokens.
    m_st = new StringTokenizer(m_source, "\r\n\t /*(),-", true);

    PLSqlObjectMethod currMethod = null;
    PLSqlObjectArgument currArgument = null;
    Vector arguments = null;
    row = 0;
    status = OTHERS;
    // previousStatus remembers the state to resume when a comment ends.
    int previousStatus = status;
    String previousToken = "", token;

    while (m_st.hasMoreTokens())
    {
      token = m_st.nextToken();

      // Spaces and tabs are dropped before any state check and leave previousToken unchanged.
      if (token.equals (" ") || token.equals ("\t"))
        continue;

      token.trim();
      // A line break ends a line comment by restoring the saved state and advances row, which
      // becomes m_lineNum of the next method found.
      if (token.equals ("\r") || token.equals ("\n"))
      {
        if (status == LINE_COMMENT)
          status = previousStatus;
        row ++;
      }
      // Comment states
      else if (token.equals ("-"))
      {
        if ((status != COMMENT) && (status != LINE_COMMENT))
        {
          // A second hyphen in a row outside any comment starts a line comment; previousToken is
          // cleared so a third hyphen does not form a new pair.
          if (previousToken.equals ("-"))
          {
            previousStatus = status;
            status = LINE_COMMENT;
            previousToken = "";
            continue;
          }
        }
        previousToken = token;
      }
      else if (token.equals ("/"))
      {
        // Star followed by slash closes a block comment and resumes the state saved when it
        // opened.
        if ((status == COMMENT) && (previousToken.equals ("*")))
        {
          status = previousStatus;
          previousToken = "";
          continue;
        }
        previousToken = token;
      }
      else if (token.equals ("*"))
      {
        if ((status != COMMENT) && (status != LINE_COMMENT))
        {
          // Slash followed by star outside any comment opens a block comment.
          if (previousToken.equals ("/"))
          {
            previousStatus = status;
            status = COMMENT;
            previousToken = "";
            continue;
          }
        }
        previousToken = token;
      }

      // Parser states
      else if (token.equals ("("))
      {
        // Only the parenthesis right after a method name opens an argument list; in other states
        // it passes through unchanged.
        if (status == LOOKING_FOR_LEFT_PAREN)
        {
          arguments = new Vector();
          status = LOOKING_FOR_ARGUMENT_NAME;
        }
        previousToken = token;
        continue;
      }
      else if (token.equals (")"))
      {
        // A closing parenthesis completes the method only after a datatype has been read; the
        // pending argument is appended and the list copied into m_arguments before the method is
        // stored.
        if (status == LOOKING_FOR_COMMA)
        {
          arguments.addElement (currArgument);
          currArgument = null;

          // Copy arguments to m_arguments
          PLSqlObjectArgument argArray[] = new PLSqlObjectArgument[arguments.size()];
          arguments.copyInto (argArray);
          arguments = null;

          currMethod.m_arguments = argArray;
          methods.addElement (currMethod);
          status = OTHERS;
        }
        previousToken = token;
      }
      else if (token.equals (","))
      {
        // A comma after a datatype stores the current argument and expects the next argument's
        // name.
        if (status == LOOKING_FOR_COMMA)
        {
          arguments.addElement (currArgument);
          currArgument = null;
          status = LOOKING_FOR_ARGUMENT_NAME;
        }
        previousToken = token;
        continue;
      }
      else if (token.equalsIgnoreCase(FUNCTION) || token.equalsIgnoreCase(PROCEDURE))
      {
        // If a new function/procedure is found
        // and there is already a method is processed
        switch (status)
        {
          // The previous method name was never followed by a parenthesis, so that method is stored
          // with an empty argument array before the new keyword starts another.
          case LOOKING_FOR_LEFT_PAREN:
            currMethod.m_arguments = new PLSqlObjectArgument[0];
            methods.addElement (currMethod);
            currMethod = new PLSqlObjectMethod();
            // Lower-cased with Locale.US so m_methodType equals FUNCTION or PROCEDURE whatever the
            // source case or default locale.
            currMethod.m_methodType = token.toLowerCase(Locale.US);
            currMethod.m_lineNum = (short) row;
            status = LOOKING_FOR_METHOD_NAME;
            previousToken = token;
            continue;

          // Outside any header the keyword starts a new method; in other states this switch has no
          // case and the token goes on to the state switch below.
          case OTHERS:
            currMethod = new PLSqlObjectMethod();
            currMethod.m_methodType = token.toLowerCase(Locale.US);
            currMethod.m_lineNum = (short) row;
            status = LOOKING_FOR_METHOD_NAME;
            previousToken = token;
            continue;
        }
      }

      // Look for argument datatype might be [IN/OUT] [type] or [type]
      // Handled by LOOKING_FOR_ARGUMENT_DATATYPE
      //     param1 COMM.LOCATIONS_TYP
      switch (status)
      {
        case LOOKING_FOR_METHOD_NAME:
          if (currMethod != null)
          {
            // Worked example: for procedure p(a in out number, b varchar2) this yields name p,
            // then argument a with mode in out and datatype number, then b with an empty mode and
            // datatype varchar2.
            currMethod.m_methodName = token;
            status = LOOKING_FOR_LEFT_PAREN;
            previousToken = token;
            continue;
          }
          break;  // needed

        case LOOKING_FOR_ARGUMENT_NAME:
          if (currMethod != null)
          {
            currArgument = new PLSqlObjectArgument();
            currArgument.m_argName = token;
            currArgument.m_inOrOut = "";
            status = LOOKING_FOR_ARGUMENT_DATATYPE;
            previousToken = token;
            continue;
          }
          break;  // needed

        case LOOKING_FOR_ARGUMENT_DATATYPE:
          if (currMethod != null && currArgument != null)
          {
            // Mode words accumulate, so in out nocopy is kept as one space-separated string; the
            // first other word is taken as the datatype.
            if (token.equalsIgnoreCase(IN) || token.equalsIgnoreCase(OUT) || token.equalsIgnoreCase(NOCOPY))
            {
              if (!(currArgument.m_inOrOut.equals("")))
                currArgument.m_inOrOut = currArgument.m_inOrOut + " ";
              currArgument.m_inOrOut = currArgument.m_inOrOut + token;
            }
            else
            {
              currArgument.m_dataType = token;
              status = LOOKING_FOR_COMMA;
              previousToken = token;
              continue;
            }
          }
          break;  // needed
      }

      // Keeps the last token for comment detection; the branches that continue above set it
      // themselves.
      previousToken = token;
    }

    // A method whose name ends the text without a parenthesis is still stored, with no arguments.
    if (status == LOOKING_FOR_LEFT_PAREN && currMethod != null)
    {
      currMethod.m_arguments = new PLSqlObjectArgument[0];
      methods.addElement (currMethod);
      currMethod = null;
    }
    return methods;
  }
}
