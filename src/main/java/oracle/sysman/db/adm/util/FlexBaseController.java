package oracle.sysman.db.adm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;

public abstract class FlexBaseController extends PageHandler 
{
	/**
	 * Write the XML response to the given writer; the output is piped into GZIP output and eventually to the client
	 * 
	 * @param path
	 * @param properties
	 * @param queryParams
	 * @param context
	 * @param request
	 * @param response
	 * @param theWriter An XML stream to write out to.
	 * @throws IOException Any exception during I/O processing.
	 * @throws ServletException Any exception during servlet processing that needs to stop page processing.
	 */
	public abstract void onRequest (String path, Map properties, Map queryParams,
            ServletContext context, HttpServletRequest request, HttpServletResponse response,
            PrintWriter theWriter) throws IOException, ServletException;

	/**
	 * The whole response is built in memory before the headers are set, so onRequest must not
	 * write to the response itself.
	 */
	public PageForward handleRequest (String path, Map properties, Map queryParams,
			ServletContext context, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		ByteArrayOutputStream zout = new ByteArrayOutputStream();
		OutputStreamWriter osw = new OutputStreamWriter(zout, "UTF-8");
		// This writer is flushed as soon as onRequest returns, before the buffer is read, so
		// text the writer still holds reaches the buffer.
		PrintWriter xmlOut = new PrintWriter(osw);
		onRequest(path, properties, queryParams, context, request, response, xmlOut);
		xmlOut.flush();

	    // Write out the buffer into the gzip output stream.
		response.setHeader("Cache-Control", "no-store, must-revalidate"); // http 1.1
		response.setDateHeader("Expires", 0); // http 1.0
		response.setHeader("Pragma", "public"); // http 1.0
	    response.setLocale(request.getLocale());
	    response.setContentType("application/xml; charset=UTF-8");
	    // This header must agree with the GZIP stream below; plain output would be unreadable to
	    // the client.
	    response.setHeader("Content-Encoding", "gzip");
	    
	    OutputStream rout = response.getOutputStream();
	    GZIPOutputStream gout = new GZIPOutputStream(rout);

	    try{
	        gout.write (zout.toByteArray());
	    }catch(Exception e)
	    {   
	    	BaseController.logErrorMessage(e);
	        throw new ServletException (e.toString(), e);
	    }finally
	    {   
	    	gout.flush();
	    	// Closing writes the gzip trailer; without it the client gets a truncated stream.
	    	gout.close();
	    }

		// Null tells PageHandler that the response is already written and there is no forward.
		return null;
	}

}
