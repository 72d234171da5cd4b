package oracle.sysman.db.adm.jobintg;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.help.Help;

import org.xml.sax.SAXException;

  /**
   * Controller class for 'Shutdown oracle_database' job. <p>
   * Provides capability of choosing the shutdown mode. <p>
   */
public class ShutdownDBJobParamController extends ParametersController
{
  private static final String  SHUTDOWN_MODE_PARAM           = "shutdownMode";

  private static final String  DEFAULT_SHUTDOWN_MODE         = "immediate";

  private static final String  VIEW_MODE                     = "viewMode";

  /**
   * Method to set the default shutdown mode when a new job is created.
   * @param connection
   * @param request
   * @param actualParameters
   * @param parametersContext
   * @throws SQLException
   * @throws IOException
   */
  @Override
  public void initializeActualParameters(Connection     connection,
                                         HttpServletRequest request,
                                         Map           actualParameters,
                                         ParametersContext parametersContext) throws SQLException, IOException
  {
    super.initializeActualParameters(connection, request, actualParameters, parametersContext);

    int dispMode = parametersContext.getDisplayMode();

    // display modes 2 and 1 keep the supplied parameters
    if(dispMode == 2 ||
       dispMode == 1)
      return;

    if("createNew".equals(parametersContext.getUIAction()))
    {
      Parameter p = new Parameter(SHUTDOWN_MODE_PARAM, DEFAULT_SHUTDOWN_MODE);
      actualParameters.put(p.getName(), p);
    }
  }

  /**
   * Exposes the view mode and the current shutdown mode to the page.
   */
  @Override
  public void setDisplayParameters(PageSegmentContext  psc,
                                   Map             displayParams,
                                   Map             actualParams,
                                   ParametersContext   parametersContext)
  {
    int            dispMode = parametersContext.getDisplayMode();
    // Mode 1 is the read-only view, as setActualParameters also skips it.
    psc.setAttribute(ShutdownDBJobParamController.VIEW_MODE, new Boolean(dispMode == 1));
    Parameter shutdownMode = (Parameter)actualParams.get(SHUTDOWN_MODE_PARAM);
    if(shutdownMode != null)
    {
       psc.setAttribute(ShutdownDBJobParamController.SHUTDOWN_MODE_PARAM, shutdownMode.getScalarValue());
    }
    else
    {
       // Without a stored value the page shows the immediate default.
       psc.setAttribute(ShutdownDBJobParamController.SHUTDOWN_MODE_PARAM, DEFAULT_SHUTDOWN_MODE);
    }

  }

  /**
   * Copies the shutdown mode chosen in the request into the actual parameters,
   * except in read-only display mode.
   */
  @Override
  public void setActualParameters(PageSegmentContext  psc, 
                                  Map             displayParams, 
                                  Map             actualParams, 
                                  List            errorList,  
                                  ParametersContext parametersContext) throws SAXException
  {
    int    dispMode = parametersContext.getDisplayMode();
    if(dispMode == 1)
      return;
    // For create new, it may happen that supplied parameter does not have shutdown mode parameter
    // Create parameter if shutdown mode is not supplied as part of supplied page parameters
    // Set parameter value to parameter value supplied in request i.e. shutdown mode drop down
    HttpServletRequest       request = psc.getHttpServletRequest();
    if(actualParams != null)
    {
      // A missing request parameter stores a null mode, replacing any earlier value.
      String shutdownMode = request.getParameter(ShutdownDBJobParamController.SHUTDOWN_MODE_PARAM);
      
      Parameter p = (Parameter)actualParams.get(SHUTDOWN_MODE_PARAM);
      if(p == null)
      {
        p = new Parameter(SHUTDOWN_MODE_PARAM, shutdownMode);
        actualParams.put(p.getName(), p);
      }
      else
      {
        p.setScalarValue(shutdownMode);
      }
    }
  }

  /**
   * Sets the help topic for the shutdown job page.
   */
  @Override
  public PageForward prepareData(PageSegmentContext pageSegmentContext) 
  {
    PageForward pageFwd = super.prepareData(pageSegmentContext);
    HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_jobs_shutdown_page");
    return pageFwd;
  }

  // No customized required parameters.
  @Override
  public String[] getCustomRequiredParameters(HttpServletRequest request,ParametersContext parametersContext)
  {
    // Null means no extra required parameters beyond those the base controller enforces.
    return null;
  }

}
