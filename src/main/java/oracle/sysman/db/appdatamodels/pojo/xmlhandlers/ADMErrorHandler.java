package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler for parsing an ADM (DDRM) XML document. Validation errors do not stop the parse:
 * the first one is kept in saxParseException and validationError is set, and the caller checks
 * them once the parse is over. A fatal error is recorded the same way and then thrown, since the
 * parser cannot go on after it. Warnings are only logged.
 */
public class ADMErrorHandler implements ErrorHandler
{
  private static final Logger s_log = Logger.getLogger(ADMErrorHandler.class.getName());

  /** True once an error or a fatal error was reported. */
  public boolean validationError = false;

  /** The first error reported; null while validationError is false. */
  public SAXParseException saxParseException = null;

  /** Number of errors and fatal errors reported. */
  private int m_errorCount = 0;

  public ADMErrorHandler()
  {
  }

  public void warning(SAXParseException exception) throws SAXException
  {
    s_log.log(Level.FINE, "ADM XML warning: " + describe(exception));
  }

  public void error(SAXParseException exception) throws SAXException
  {
    record(exception);
    s_log.log(Level.FINE, "ADM XML error: " + describe(exception));
  }

  public void fatalError(SAXParseException exception) throws SAXException
  {
    record(exception);
    s_log.log(Level.FINE, "ADM XML fatal error: " + describe(exception));
    throw exception;
  }

  /** Number of errors and fatal errors reported so far. */
  public int getErrorCount()
  {
    return m_errorCount;
  }

  private void record(SAXParseException exception)
  {
    m_errorCount++;
    if (!validationError)
    {
      validationError = true;
      saxParseException = exception;
    }
  }

  /** "line L, column C: message". */
  private static String describe(SAXParseException e)
  {
    return "line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage();
  }
}
