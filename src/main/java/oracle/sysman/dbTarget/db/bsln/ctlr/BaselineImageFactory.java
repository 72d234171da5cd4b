/*
 * Renders baseline metric calendar panes as PNG images for the request. Pane objects are stored in
 * and read from the session through the CacheManager service, keyed by baseline guid, metric id,
 * day and pane type, so a setter must have stored a pane under the same key before getImage can
 * draw it. getImage reads bsln, mtrc, stdt and pntp, parses the day with the request locale's
 * short date format, looks up the master or detail pane, and converts it with MetricCalendar. Any
 * exception is logged, and whatever bytes were written, possibly none, are still returned.
 */
package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.ServletRenderingContext;
import oracle.charts.codec.PNGEncoder;
import oracle.sysman.dbTarget.db.bsln.model.BSLNConstants;
import oracle.sysman.dbTarget.db.bsln.view.MetricCalendar;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

public class BaselineImageFactory implements ImageFactory 
{
	public DynamicImage getImage(DynamicImageContext imgCtxt, Properties imgProps)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			String baselineGuid  = (String)imgProps.get("bsln"); 
			String metricId      = (String)imgProps.get("mtrc");
			String day           = (String)imgProps.get("stdt");
			String paneType      = (String)imgProps.get("pntp");
			HttpServletRequest req = imgCtxt.getHttpServletRequest();
			// The day string is parsed in the request locale, while the cache key formats it with
			// the fixed pattern M/d/yy, so requests in different locales reach the same entry for
			// the same day.
			DateFormat fmt = DateFormat.getDateInstance(DateFormat.SHORT, req.getLocale());
			HttpSession sesn = req.getSession();
			ServletContext ctxt = imgCtxt.getServletContext();
			BufferedImage bufImg = null;
			// A pane type other than master or detail leaves bufImg null, so an empty stream is
			// returned.
			if ("master".equals(paneType))
			{
				Date date = fmt.parse(day);
				ServletRenderingContext context = new ServletRenderingContext(imgCtxt.getHttpServletRequest(), imgCtxt.getHttpServletResponse(), null);
				context.setServletContext(sesn.getServletContext());
				// A pane missing from the cache is passed on as null, and any exception it causes
				// in MetricCalendar is logged by the catch.
				Object pane = getMasterPane(baselineGuid, Integer.parseInt(metricId), date, sesn, ctxt);
				bufImg = MetricCalendar.toMasterImage(pane, date, context);
			} // if ("master".equals(paneType))
			else if ("detail".equals(paneType))
			{
				ServletRenderingContext context = new ServletRenderingContext(imgCtxt.getHttpServletRequest(), imgCtxt.getHttpServletResponse(), null);
				context.setServletContext(sesn.getServletContext());
				Object pane = getDetailPane(baselineGuid, Integer.parseInt(metricId), fmt.parse(day), sesn, ctxt);
				bufImg = MetricCalendar.toDetailImage(pane, context);
			} // if ("detail".equals(paneType))
			if (bufImg != null)
			{
				new PNGEncoder(out).encode(bufImg);
			}
		} // try
		catch (Exception x)
		{
			BSLNConstants.s_log.error(x.getMessage(), x);
		} // catch
		// The stream is returned on failure too, so the caller always receives an image/png
		// response, possibly with no bytes.
		return new DynamicImage(out, "Image/png");
	} // getImage()

	public String getName() 
	{
		return "database/awrbaselines/calendarImage";
	} // getName()

	/**
	 * These suffixes separate master and detail entries that share the same guid, metric and day.
	 */
	private static final String PANE_TYPE_MASTER = "master";
	private static final String PANE_TYPE_DETAIL = "detail";

	/**
	 *  Cache the master pane object for a metric in the session.
	 **/
	public static void setMasterPane(String baselineGuid, int metricId, 
		Date day, Object pane, HttpSession sesn, ServletContext ctxt)
	{
		// The CacheManager service is looked up from the servlet context on every call, and the
		// object is stored per session.
		CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
		String paneKey = _getPaneKey(baselineGuid, metricId, day, PANE_TYPE_MASTER);
		cchMgr.setCachedObject(sesn, paneKey, pane);
	} // setMasterPane()

	/**
	 *  Get the master pane that was set by setMasterPane()
	 **/
	public static Object getMasterPane(String baselineGuid, int metricId, 
		Date day, HttpSession sesn, ServletContext ctxt)
	{
		CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
		String paneKey = _getPaneKey(baselineGuid, metricId, day, PANE_TYPE_MASTER);
		return cchMgr.getCachedObject(sesn, paneKey);
	} // getMasterPane()

	/**
	 *  Cache the detail pane object for a metric in the session.
	 **/
	public static void setDetailPane(String baselineGuid, int metricId, 
		Date day, Object pane, HttpSession sesn, ServletContext ctxt)
	{
		CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
		String paneKey = _getPaneKey(baselineGuid, metricId, day, PANE_TYPE_DETAIL);
		cchMgr.setCachedObject(sesn, paneKey, pane);
	} // setDetailPane()

	/**
	 *  Get the detail pane that was set by setDetailPane()
	 **/
	public static Object getDetailPane(String baselineGuid, int metricId, 
		Date day, HttpSession sesn, ServletContext ctxt)
	{
		Object pane = null;
		CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
		String paneKey = _getPaneKey(baselineGuid, metricId, day, PANE_TYPE_DETAIL);
		pane = cchMgr.getCachedObject(sesn, paneKey);
		// Only the detail getter logs a miss; getMasterPane returns null silently.
		if (pane == null)
			BSLNConstants.s_log.error("missing detail pane");
		return pane;
	} // getDetailPane()

	private static String _getPaneKey(String baselineGuid, int metricId, Date day, String paneType)
	{
		// The key looks like "<class name>[G,7,<day as M/d/yy>:detail]", so a null guid appears as
		// the text "null" and days on the same calendar date share one entry.
		return new StringBuffer(BaselineImageFactory.class.getName()).
			append('[').
			append(baselineGuid).
			append(',').
			append(Integer.toString(metricId)).
			append(',').
			append(new SimpleDateFormat("M/d/yy").format(day)).
			append(':').
			append(paneType).
			toString();
	} // _getPaneKey()
} // BaselineImageFactory
