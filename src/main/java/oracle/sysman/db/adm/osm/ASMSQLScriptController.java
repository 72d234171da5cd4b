/*
 * Handles a SQL script job parameter that is kept as a CLOB-backed large parameter rather than a
 * scalar value. When an existing job is opened, the script is read from the source job's large
 * parameter, or taken over from a scalar "sql_script" parameter, and stored as a context
 * attribute. The display and submit steps copy the text between the UI parameter and that
 * attribute. After submission, postSubmit writes the attribute into the new job's CLOB. The
 * attribute is the state these calls share, so the initialize and set methods must run before
 * postSubmit.
 */
package oracle.sysman.db.adm.osm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sql.CLOB;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

import org.xml.sax.SAXException;

public class ASMSQLScriptController extends ParametersController
{

  private static final String ACTUALLARGE_PARAM_NAME                             = "large_sql_script";
  private static final String LARGE_PARAM_UI_NAME                                = "large_sql_script";
  private static final String SQL_SCRIPT                                         = "sql_script";

  public ASMSQLScriptController()
  {
    super();
  }

  @Override
  public void initializeActualParameters(Connection conn, HttpServletRequest request, Map actualParameters,
                                         ParametersContext parametersContext) throws SQLException, IOException
  {
    super.initializeActualParameters(conn, request, actualParameters, parametersContext);
    // Skipped for a new job, since there is then no source job to copy a script from.
    if(!"createNew".equals(parametersContext.getUIAction()))
    {
      // The large parameter wins. The scalar sql_script is used only when no non-empty large value
      // exists, and it is then moved over so that only the large form remains.
      String scriptLargeValue = getLargeParameter(conn, parametersContext, ACTUALLARGE_PARAM_NAME);
      if(scriptLargeValue != null)
      {
        parametersContext.setAttribute(LARGE_PARAM_UI_NAME, scriptLargeValue);
        // The Parameter is only a marker with no value; its presence in the map is what later
        // makes saveLargeParameter write the CLOB.
        actualParameters.put(ACTUALLARGE_PARAM_NAME, new Parameter(ACTUALLARGE_PARAM_NAME));
      }
      else if(actualParameters.get(SQL_SCRIPT) != null)
      {
        scriptLargeValue = ((Parameter)actualParameters.get(SQL_SCRIPT)).getScalarValue();
        parametersContext.setAttribute(LARGE_PARAM_UI_NAME, scriptLargeValue);
        actualParameters.put(ACTUALLARGE_PARAM_NAME, new Parameter(ACTUALLARGE_PARAM_NAME));
        // Dropping the scalar entry leaves the script in the actual parameters only under the
        // large name.
        actualParameters.remove( SQL_SCRIPT);
      }

    }
  }

  @Override
  public void setActualParameters(PageSegmentContext psc, Map displayParams, Map actualParams, List errorList, ParametersContext parametersContext) throws SAXException
  {
    DisplayParameter displayParameter = (DisplayParameter)displayParams.get(LARGE_PARAM_UI_NAME);
    String largeValue = displayParameter.getValue();
    // Null or empty text removes the marker, so postSubmit then writes no CLOB for this job.
    if(largeValue == null || largeValue.equals(""))
    {
      actualParams.remove(ACTUALLARGE_PARAM_NAME);
    }
    else
    {
      actualParams.put(ACTUALLARGE_PARAM_NAME, new Parameter(ACTUALLARGE_PARAM_NAME));
    }

    // Stored even when empty, so that setDisplayParameters and saveLargeParameter read the text
    // the user last entered.
    parametersContext.setAttribute(LARGE_PARAM_UI_NAME, largeValue);
    super.setActualParameters(psc, displayParams, actualParams, errorList, parametersContext);
  }

  @Override
  public void setDisplayParameters(PageSegmentContext psc, Map displayParams, Map actualParams, ParametersContext parametersContext)
  {
    DisplayParameter displayParameter = (DisplayParameter)displayParams.get(LARGE_PARAM_UI_NAME);
    String largeValue = (String)parametersContext.getAttribute(LARGE_PARAM_UI_NAME);
    // Creates the display parameter when the map does not hold one yet, so the value set below
    // always has a target.
    if(displayParameter == null)
    {
      displayParameter = new DisplayParameter(LARGE_PARAM_UI_NAME, largeValue);
      displayParams.put(LARGE_PARAM_UI_NAME, displayParameter);
    }
    displayParameter.setValue(largeValue);
    super.setDisplayParameters(psc, displayParams, actualParams, parametersContext);

  }

  @Override
  public void postSubmit(HttpServletRequest request, Connection conn, ParametersContext parametersContext, String jobId, Map actualParams)
          throws SQLException
  {
    super.postSubmit(request, conn, parametersContext, jobId, actualParams);

    // Runs after the base submit, with the jobId of the submitted job, and writes only if the
    // marker is still in actualParams.
    saveLargeParameter(conn, parametersContext, actualParams, jobId, ACTUALLARGE_PARAM_NAME, LARGE_PARAM_UI_NAME);
  }

  @Override
  public String[] getCustomRequiredParameters(HttpServletRequest request, ParametersContext parametersContext)
  {
    // Large access sql script is required and needs to be checked with null
    // check
    return new String[] { LARGE_PARAM_UI_NAME };
  }

  private String getLargeParameter(Connection conn, ParametersContext parametersContext, String paramName) throws SQLException, IOException
  {
    CLOB clob = null;

    // Reads from the source job's id, not the current job's, which is how an edited or copied job
    // inherits the script.
    clob = parametersContext.getLargeParameter(conn, parametersContext.getSourceJobId(), paramName, false);

    StringBuffer finalStr = null;
    if(clob != null)
    {
      Reader reader = clob.getCharacterStream();
      BufferedReader br = new BufferedReader(reader);
      try
      {
        String line = null;
        finalStr = new StringBuffer("");
        // readLine strips line terminators and a "\n" is appended after each line. For example,
        // "a\r\nb" becomes "a\nb\n".
        while((line = br.readLine()) != null)
        {
          finalStr.append(line).append("\n");
        }
      }
      finally
      {
        // Closing in finally releases the stream even when a read throws.
        br.close();
      }

    }
    String ret = null;
    // An empty CLOB gives null, like a missing one, so the caller falls back to the scalar
    // parameter.
    if(finalStr != null && finalStr.length() > 0)
    {
      ret = finalStr.toString();
    }
    return ret;
  }

  private void saveLargeParameter(Connection conn, ParametersContext parametersContext, Map actualParams, String jobId, String actualParamName, String uIParamName)
          throws SQLException
  {
    String largeValue = (String)parametersContext.getAttribute(uIParamName);
    // Null is written as an empty string, so putString always gets text.
    if(null == largeValue)
    {
      largeValue = "";
    }
    if(actualParams.get(actualParamName) != null)
    {
      CLOB clob = parametersContext.getLargeParameter(conn, jobId, actualParamName, true);
      // CLOB positions start at 1. truncate cuts off any tail left from a longer old value; for
      // example, with 10 old characters and 4 new ones, characters 5 to 10 are removed.
      clob.putString(1, largeValue);
      clob.truncate(largeValue.length());
    }
  }
}
