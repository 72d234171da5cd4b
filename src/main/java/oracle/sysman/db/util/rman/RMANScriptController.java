package oracle.sysman.db.util.rman;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.CLOB;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.rec.commands.PreRman;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Class to handle updating/reading of large parameters.
 */
public class RMANScriptController extends ParametersController
{
  private static final Category s_log = Category.getInstance(
    RMANScriptController.class);

  /**
   * Seeds the <code>Parameters Context</code> with values of large parameters.
   *
   * @param conn the <code>Connection</code> object to the database
   * @param request the <code>HttpServletRequest</code> object
   * @param actualParams the actual parameters map
   * @param parametersContext the <code>ParametersContext</code> object.
   * @throws SQLException if there is an error while reading the large params
   * @throws IOException if there is an error while reading the large params
   */
  public void initializeActualParameters(Connection conn,
                                         HttpServletRequest request,
                                         Map actualParams,
                                         ParametersContext parametersContext)
    throws SQLException, IOException
  {
    // The superclass fills in the ordinary parameters first. The script is loaded after that, so
    // it is layered on top of them.
    super.initializeActualParameters(conn, request, actualParams, parametersContext);
    // A new job has no source job to copy from, so the script is read only when editing or copying
    // an existing job.
    if (!"createNew".equals(parametersContext.getUIAction()))
    {
      CLOB clob = null;
      // The false flag is passed for reading; postSubmit passes true when it writes. If no script
      // is stored, the call returns null and nothing is seeded.
      clob = parametersContext.getLargeParameter(conn,
                                                 parametersContext.getSourceJobId(),
                                                 "rman_perl_script", false);

      if (clob != null)
      {
        Reader reader = clob.getCharacterStream();
        // The CLOB chunk size is used as the read buffer length. A zero chunk size yields an empty
        // string rather than the script.
        String finalStr;
        try
        {
          finalStr = readDataFromClob(reader, clob.getChunkSize());
        }
        finally
        {
          if (reader != null) reader.close();
        }
        parametersContext.setAttribute("rman_perl_script", finalStr);
        // Both parameter names are registered so the job keeps the original script and its
        // modified form together.
        actualParams.put("rman_perl_script", new Parameter("rman_perl_script"));
        actualParams.put("modified_rman_perl_script", new Parameter("modified_rman_perl_script"));
      }
    }
  }

  /**
   * Sets the actual parameters while translating the displayParams into actual
   * parameters.
   *
   * @param psc <code>PageSegmentContext</code> object
   * @param displayParams <code>DisplayParams</code> for current parameter.
   * @param actualParams <code>ActualParams</code> for current parameter.
   * @param translationErrors <code>List</code> object to set the translation errors.
   * @param parametersContext the <code>ParametersContext</code> object which has all
   *                          the parameters
   * @throws SAXException if there is an error while setting the parameter in actual params
   */
  public void setActualParameters(PageSegmentContext psc,
                                  Map displayParams,
                                  Map actualParams,
                                  List translationErrors,
                                  ParametersContext parametersContext)
    throws SAXException

  {
    DisplayParameter displayParameter = (DisplayParameter)displayParams.get("rman_perl_script");
    if (displayParameter != null)
    {
      String value = displayParameter.getValue();
      // An empty script clears both parameters and stores null in the context. The pair is added
      // or removed together, never one without the other.
      if (LangUtil.isEmpty(value))
      {
        value = null;
        actualParams.remove("rman_perl_script");
        actualParams.remove("modified_rman_perl_script");
      }
      else
      {
        if (actualParams.get("rman_perl_script") == null)
          actualParams.put("rman_perl_script", new Parameter("rman_perl_script"));
        if (actualParams.get("modified_rman_perl_script") == null)
          actualParams.put("modified_rman_perl_script", new Parameter("modified_rman_perl_script"));
      }
      parametersContext.setAttribute("rman_perl_script", value);
    }
    // Runs after the script handling, so the superclass sees actualParams that already include or
    // exclude the two script entries.
    super.setActualParameters(psc, displayParams, actualParams, translationErrors, parametersContext);
  }

  /**
   * Sets-up the display parameters while translating the actual parameters into
   * displayParams.
   *
   * @param psc <code>PageSegmentContext</code> object
   * @param displayParams <code>DisplayParams</code> for current parameter.
   * @param actualParams <code>ActualParams</code> for current parameter.
   * @param parametersContext the <code>ParametersContext</code> object which has all the parameters
   */
  public void setDisplayParameters(PageSegmentContext psc,
                                   Map displayParams,
                                   Map actualParams,
                                   ParametersContext parametersContext)
  {
    // The superclass runs first, then the display value is replaced by the text held in the
    // context, because the large value is not an ordinary parameter value.
    super.setDisplayParameters(psc, displayParams, actualParams, parametersContext);
    DisplayParameter displayParameter = (DisplayParameter)displayParams.get("rman_perl_script");
    if (displayParameter != null)
    {
      String savedValue = (String)parametersContext.getAttribute("rman_perl_script");
      displayParameter.setValue(savedValue);
    }
  }

  /**
   * Writes the script and its modified form into the job's large parameters
   * after the job has been submitted.
   *
   * @param request the <code>HttpServletRequest</code> object
   * @param conn the <code>Connection</code> object
   * @param parametersContext the <code>ParametersContext</code> object
   * @param jobId id of the job for which the job parameters are persisted with this
   *               parameters context.
   * @param actualParams Map of actual job parameters
   * @throws SQLException if there is an error while updating the large params
   */
  public void postSubmit(HttpServletRequest request,
                         Connection conn,
                         ParametersContext parametersContext,
                         String jobId,
                         Map actualParams)
    throws SQLException
  {
    // Runs after the superclass so the job exists and jobId can be used to reach its large
    // parameters.
    super.postSubmit(request, conn, parametersContext, jobId, actualParams);
    Writer outstream = null;
    Writer modifiedstream = null;
    try
    {
      String data = (String)parametersContext.getAttribute("rman_perl_script");
      CLOB clob = parametersContext.getLargeParameter(conn, jobId, "rman_perl_script", true);
      if (clob != null)
      {
        int chunkSize = clob.getChunkSize();
        // Truncating to 0 before writing at position 1 (CLOB positions are 1-based) means a
        // shorter new script does not leave old text at the end.
        clob.truncate(0);
        outstream = clob.setCharacterStream(1);
        writeDataToClob(outstream, chunkSize, data);

        // process the script for modified portion
        ServletContext context = request.getSession().getServletContext();
        // PreRman derives the modified script from the saved text. A null result leaves the
        // modified CLOB as it was.
        String modifiedScript = PreRman.constructLargeParameter(context, data);

        if (modifiedScript != null)
        {
          // write the modified script to its own large parameter
          CLOB modifiedclob = parametersContext.getLargeParameter(conn, jobId, "modified_rman_perl_script", true);
          if (modifiedclob != null)
          {
            chunkSize = modifiedclob.getChunkSize();
            modifiedclob.truncate(0);
            modifiedstream = modifiedclob.setCharacterStream(1);
            writeDataToClob(modifiedstream, chunkSize, modifiedScript);
          }
        }
      }
    }
    catch (IOException ex)
    {
      // IOExceptions are logged at info level and not rethrown, so a failed write does not fail
      // the submit; only SQLException reaches the caller.
      if (s_log.isInfoEnabled())
        s_log.info("RMANScriptController.postSubmit()", ex);
    }
    finally
    {
      // Both writers are closed in the finally block. If closing the first throws, the second is
      // not closed.
      try
      {
        if (outstream != null) outstream.close();
        if (modifiedstream != null) modifiedstream.close();
      }
      catch (IOException e)
      {
        if (s_log.isInfoEnabled())
          s_log.info("RMANScriptController.postSubmit()", e);
      }
    }
  }

  /**
   * Helper method to read large string from CLOB
   */
  private String readDataFromClob(Reader instream, int chunkSize)
    throws IOException
  {
    StringBuffer data = new StringBuffer("");
    // A null reader or a zero chunk size gives an empty string; a zero-length buffer could not
    // make progress.
    if (instream == null || chunkSize == 0) return data.toString();

    char[] buffer = new char[chunkSize];
    int nRead = 0;
    // Reads until -1, chunk by chunk. For example, 10000 chars with a chunk size of 4096 take
    // three reads: 4096, 4096 and 1808.
    while ((nRead = instream.read(buffer)) != -1)
    {
      String tmpStr = new String(buffer, 0, nRead);
      data.append(tmpStr);
    }
    
    return data.toString();
  }

  /**
   * Helper method to write large string to clob.
   */
  private void writeDataToClob(Writer outstream, int chunkSize, String data)
    throws IOException
  {
    // Nothing is written for a null stream, a zero chunk size or null data, so a null script
    // leaves the CLOB empty after the truncate.
    if (outstream == null || chunkSize == 0 || data == null) return;
    char[] buffer = new char[chunkSize];
    int nRead = 0;
    CharArrayReader instream = new CharArrayReader(data.toCharArray());
    if (instream == null) return;
    while ((nRead = instream.read(buffer, 0, buffer.length)) > 0)
    {
      outstream.write(buffer, 0, nRead);
      // Flushing after each chunk pushes every piece to the CLOB as it is written.
      outstream.flush();
    }
  }
}
