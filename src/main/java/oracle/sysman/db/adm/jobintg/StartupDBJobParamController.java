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

public class StartupDBJobParamController extends ParametersController
{
	private static final String STARTUP_MODE_PARAM = "startupMode";
	private static final String DEFAULT_STARTUP_MODE = "open";
	private static final String STARTED_STARTUP_MODE = "nomount";
	private static final String READONLY_PARAM = "readOnly";
	private static final String DEFAULT_FALSE = "false";
	private static final String USE_CONFIGURATION_PARAM = "useDefaultConfiguration";
	private static final String DEFAULT_TRUE = "true";
	private static final String PFILE_PARAM = "pfile";
	private static final String RESTRICTED_PARAM = "restricted";
	private static final String FORCE_PARAM = "force";
	private static final String STARTUP_OPTIONS_GENERATED_PARAM = "startupOptions";
	private static final String VIEW_MODE = "viewMode";

	/**
	 * This method populates the parameter Map, which is then passed to the setActualParameters()
	 * before wizard page is showed.
	 *
	 * @param   conn
	 * @param   request
	 * @param   params
	 * @param   parametersContext
	 * @exception SQLException
	 * @exception IOException
	 */
	@Override
	public void initializeActualParameters(Connection conn, HttpServletRequest request, Map params, ParametersContext parametersContext) throws SQLException, IOException
	{
		super.initializeActualParameters(conn, request, params, parametersContext);
		int dispMode = parametersContext.getDisplayMode();

		// no-op for display modes 2 and 1
		if(dispMode == 2 || dispMode == 1)
		{
			return;
		}
		// fill the parameters with default values when a new job is created
		else if("createNew".equals(parametersContext.getUIAction()))
		{
			// this value is the default value for the "startupMode" dropdown box
			Parameter p = new Parameter(STARTUP_MODE_PARAM, DEFAULT_STARTUP_MODE);
			params.put(p.getName(), p);
            // this value is the default value for the "readOnly" state
			p = new Parameter(READONLY_PARAM, DEFAULT_FALSE);
			params.put(p.getName(), p);
			p = new Parameter(USE_CONFIGURATION_PARAM, DEFAULT_TRUE);
			params.put(p.getName(), p);
			p = new Parameter(PFILE_PARAM, " ");
			params.put(p.getName(), p);
			p = new Parameter(RESTRICTED_PARAM, DEFAULT_FALSE);
			params.put(p.getName(), p);
			p = new Parameter(FORCE_PARAM, DEFAULT_FALSE);
			params.put(p.getName(), p);
			Parameter generatedStartupOptionParam = new Parameter(STARTUP_OPTIONS_GENERATED_PARAM, " ");
			params.put(generatedStartupOptionParam.getName(), generatedStartupOptionParam);
		}
	}

	/**
	 * This method gets the parameters collected on the wizard page and does all necessary
	 * operations.
	 *
	 * @param   pageSegmentContext
	 * @param   displayParams
	 * @param   actualParams
	 * @param   errorList
	 * @param   parametersContext
	 * @exception SAXException
	 */
	@Override
	public void setActualParameters(PageSegmentContext pageSegmentContext, Map displayParams, Map actualParams, List errorList, ParametersContext parametersContext) throws SAXException
	{
		int dispMode = parametersContext.getDisplayMode();
        // no-op for view mode
		if(dispMode == 1)
		{
			return;
		}
		pageSegmentContext.getHttpServletRequest();
		if(actualParams != null)
		{
			// this parameter will be a part of JobDefinition;
			// take the startup mode, startup option flag and startup options
			// value and prepare the query
			Parameter generatedStartupOptionParam = null;
			String startupOptionStr = "";
			String startupMode = "";

            // 'startupMode' page parameter
			Parameter startupModeParam = updateActualParameter(actualParams, pageSegmentContext, STARTUP_MODE_PARAM);
			if(startupModeParam != null)
			{
				startupMode = startupModeParam.getScalarValue();
				if(startupMode != null && !startupMode.equals(""))
				{
					if(startupMode.equalsIgnoreCase("start"))
					{
						startupMode = STARTED_STARTUP_MODE;
					}
					startupOptionStr += startupMode;
				}
			}

            // 'readOnly' page parameter
			Parameter readOnlyParam = updateActualParameter(actualParams, pageSegmentContext, READONLY_PARAM, true);
			if(readOnlyParam != null && readOnlyParam.getScalarValue() != null && readOnlyParam.getScalarValue().equals("true"))
				startupOptionStr += " READ ONLY";

            // 'useDefaultConfiguration' page parameter
			Parameter useDefaultConfigParam = updateActualParameter(actualParams, pageSegmentContext, USE_CONFIGURATION_PARAM);
			Parameter pfileParam = updateActualParameter(actualParams, pageSegmentContext, PFILE_PARAM);

			if(useDefaultConfigParam != null)
			{
				// check for not using default configuration file
				String useDefaultConfigStr = useDefaultConfigParam.getScalarValue();
				if(useDefaultConfigStr != null && useDefaultConfigStr.equals(DEFAULT_FALSE))
				{
                    // pfile param
					String pFileName = pfileParam.getScalarValue();
					if(pFileName != null && !pFileName.trim().equals(""))
					{
						startupOptionStr += (" PFILE=" + convertFullPathName(pFileName.trim()));
					}
				}
			}
            // 'force' page parameter
			Parameter forceParam = updateActualParameter(actualParams, pageSegmentContext, FORCE_PARAM, true);
			if(forceParam != null && forceParam.getScalarValue() != null && forceParam.getScalarValue().equals("true"))
			{
				startupOptionStr += " FORCE";
			}

            // 'restricted' page parameter
			Parameter restrictedParam = updateActualParameter(actualParams, pageSegmentContext, RESTRICTED_PARAM, true);
			if(restrictedParam != null && restrictedParam.getScalarValue() != null && restrictedParam.getScalarValue().equals("true"))
			{
				startupOptionStr += " RESTRICT";
			}
			generatedStartupOptionParam = new Parameter(STARTUP_OPTIONS_GENERATED_PARAM, startupOptionStr);
			actualParams.put(generatedStartupOptionParam.getName(), generatedStartupOptionParam);
		}

	}

	/**
	 * This method populates the input parameter page values before the parameter page is shown.
	 *
	 * @param   pageSegmentContext
	 * @param   displayParams
	 * @param   actualParams
	 * @param   parametersContext
	 */
	@Override
	public void setDisplayParameters(PageSegmentContext pageSegmentContext, Map displayParams, Map actualParams, ParametersContext parametersContext)
	{
		int dispMode = parametersContext.getDisplayMode();
		pageSegmentContext.setAttribute(VIEW_MODE, new Boolean(dispMode == 1));
        // map internal parameters with output parameters
		updatePageSegAttr(actualParams, pageSegmentContext, STARTUP_MODE_PARAM, DEFAULT_STARTUP_MODE);
		updatePageSegAttr(actualParams, pageSegmentContext, READONLY_PARAM, DEFAULT_FALSE);
		updatePageSegAttr(actualParams, pageSegmentContext, USE_CONFIGURATION_PARAM, DEFAULT_TRUE);
		updatePageSegAttr(actualParams, pageSegmentContext, PFILE_PARAM);
		updatePageSegAttr(actualParams, pageSegmentContext, RESTRICTED_PARAM, DEFAULT_FALSE);
		updatePageSegAttr(actualParams, pageSegmentContext, FORCE_PARAM, DEFAULT_FALSE);
	}

	// there are no custom required parameters
	@Override
	public String[] getCustomRequiredParameters(HttpServletRequest r, ParametersContext pc)
	{
		return null;
	}

    /**
     * updating values for actual parameters of the job
     * @param actualParams list of actual job's parameters
     * @param pageSegmentContext for getting the request
     * @param param
     * @throws SAXException
     */
    private Parameter updateActualParameter(Map actualParams, PageSegmentContext pageSegmentContext, String param) throws SAXException
    {
        return updateActualParameter(actualParams, pageSegmentContext, param, false);
    }

    /**
     * updating values for actual parameters of the job
     * @param actualParams list of actual job's parameters
     * @param pageSegmentContext for getting the request
     * @param param
     * @param bCheckbox whether the given value is a checkbox state
     * @throws SAXException
     */
	private Parameter updateActualParameter(Map actualParams, PageSegmentContext pageSegmentContext, String param, boolean bCheckbox) throws SAXException
	{
		HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
		String paramValue = request.getParameter(param);
		if (bCheckbox) {
		    paramValue = (paramValue != null && paramValue.equals("true")) ? "true" : DEFAULT_FALSE;
		}
        Parameter p = (Parameter) actualParams.get(param);
        if(p == null)
        {
            p = new Parameter(param, paramValue);
            actualParams.put(p.getName(), p);
        }
        else
            p.setScalarValue(paramValue);
        return p;
    }

    /**
     * Update the page segment context attribute for a given output page parameter
     * @param actualParams list of actual parameters of the job
     * @param pageSegmentContext params context
     * @param paramName parameter name
     */
    private void updatePageSegAttr(Map actualParams, PageSegmentContext pageSegmentContext, String paramName)
    {
        updatePageSegAttr(actualParams, pageSegmentContext, paramName, null);
    }

    /**
     * Update the page segment context attribute for a given output page parameter
     * @param actualParams list of actual parameters of the job
     * @param pageSegmentContext params context
     * @param paramName parameter name
     * @param paramDefaultValue default value
     */
    private void updatePageSegAttr(Map actualParams, PageSegmentContext pageSegmentContext, String paramName, String paramDefaultValue)
    {
        Parameter p = (Parameter) actualParams.get(paramName);
        if(p != null)
            pageSegmentContext.setAttribute(paramName, p.getScalarValue());
        else if(paramDefaultValue != null)
            pageSegmentContext.setAttribute(paramName, paramDefaultValue);
    }

    /**
     * Replaces "\" char to "\\"
     * @param pathName input value
     * @return converted value
     */
	public static String convertFullPathName(String pathName)
	{
		String convertedPathName = "";
		int index = pathName.indexOf("\\");
		while(index != -1)
		{
			convertedPathName += (pathName.substring(0, index));
			convertedPathName += ("\\" + "\\");
			pathName = pathName.substring(index+1);
			index = pathName.indexOf("\\");
		}
		convertedPathName += pathName;
		return convertedPathName;
	}

	/**
	 * This overridden method prepares the data needed for display the parameter page.
	 *
	 * @param   pageSegmentContext
	 */
	@Override
	public PageForward prepareData(PageSegmentContext pageSegmentContext)
	{
		PageForward pageFwd = super.prepareData(pageSegmentContext);
		HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
		// now get the help page topic and put in request to show the correct help topic
		Help.setHelpTopic(request,"oemdba_consens_jobs_startup_page");
		return pageFwd;
	}
}
