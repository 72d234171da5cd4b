/*
 * Buffers the HTML that later filters and the servlet write, rewrites it in memory, and sends it
 * to the real response writer in two flushed parts. The request's language tag is matched against
 * a short list of supported languages, and the result replaces the first "en" in the page. Version
 * placeholders and an <!--INJECT--> marker are then filled in. After the first part is sent, a
 * bootstrap script and the closing body and html tags are appended, preceded by timing comments
 * that PerfTimingUtil collected on the current thread.
 */
package oracle.sysman.dbms.common.filters;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import oracle.sysman.dbms.common.perf.PerfTimingUtil;
import oracle.sysman.emaas.platform.uifwk.bootstrap.HtmlBootstrapJsUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Filter module will inject OMC Globals into the HTML page.
 */
public class DatamovementFleetHtmlFilter implements Filter {

    private static Logger mLogger = LogManager.getLogger(DatamovementFleetHtmlFilter.class.getName());

    private static final Pattern pattern = Pattern.compile("lang=\"en(-US)?\"");
    private static final Pattern jeloadversionPattern =Pattern.compile("@jetLoaderVersion@");
    private static final String CUR_JET_VERSION = "6.1.0-20190103180057";
    private static final Pattern JET_VERSION_NUMBER_PATTERN = Pattern.compile("@jetVersionNumber@");
    private static final String CUR_JET_VERSION_NUMBER_CONST = "4.3.0";

    private static final String defaultLocale = "en-US";
    private static final String[] supportedLanguages = {"en", "fr", "ko", "zh-Hans", "zh-Hant", "zh"};

    public void init(FilterConfig filterConfig) throws ServletException{
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

	// For example, a request for French as spoken in France gives "fr-FR" here.
	String locale = request.getLocale().toLanguageTag();
	String omcLocale = getSupportedLocale(locale);
	// The real writer is taken before the chain runs; downstream code writes into the wrapper
	// instead.
	final PrintWriter out = response.getWriter();

        final CharResponseWrapper wrapper = new CharResponseWrapper((HttpServletResponse)response);
        chain.doFilter(request, wrapper);

        String wrapperString = wrapper.toString();

	// Only the first occurrence of the text "en" anywhere in the buffered page is replaced, and it
	// is read as a regular expression; for example, with omcLocale "fr-FR" the first "en" becomes
	// "fr-FR".
	wrapperString = wrapperString.replaceFirst("en", omcLocale);

        // Cutting at the last "</body>" also drops everything after it, such as "</html>"; both
        // tags are written again at the end of the bootstrap script. If there is no "</body>",
        // nothing is cut.
        int bodyEndIndex = wrapperString.lastIndexOf("</body>");
        if (bodyEndIndex != -1) {
            wrapperString = wrapperString.substring(0, bodyEndIndex);
        }

    if (wrapperString != null){
        String jetLoaderVersion = HtmlBootstrapJsUtil.getJetLoaderVersion(CUR_JET_VERSION);
        wrapperString = jeloadversionPattern.matcher(wrapperString).replaceAll(jetLoaderVersion);

        String jetVersionNumber = CUR_JET_VERSION_NUMBER_CONST;
        wrapperString = JET_VERSION_NUMBER_PATTERN.matcher(wrapperString).replaceAll(jetVersionNumber);
	}

    // inject SDK version
	PerfTimingUtil.startPerfDataCollection("DF_GET_SDK_VERSION");
    // The timing tag surrounds only the SDK version lookup.
    String injectableVerJS = "<script>" + HtmlBootstrapJsUtil.getSDKVersionJS() + "</script>";
    PerfTimingUtil.stopPerfDataCollection("DF_GET_SDK_VERSION");

    String injectTag = "<!--INJECT-->";
    // Only the first marker is replaced; if the page has none, no version script is added.
    wrapperString = wrapperString.replaceFirst(injectTag, injectableVerJS);

	// The rewritten page is flushed before the bootstrap script is built, so it reaches the client
	// first.
	out.write(wrapperString);
	out.flush();

    // Calculate required bootstrap
    HttpServletRequest httpRequest = (HttpServletRequest) request;

	PerfTimingUtil.startPerfDataCollection("DF_BOOTSTRAP_ALL");
    // The resolve call runs only after the bootstrap script has executed, and the closing tags end
    // the page.
    String injectableJS = "<script>" +
        HtmlBootstrapJsUtil.getAllBootstrapJS(httpRequest) +
        "window.dfBootstrapDataReceived.resolve()" +
        "</script></body></html>";
	PerfTimingUtil.stopPerfDataCollection("DF_BOOTSTRAP_ALL");

    // Add perf data as HTML comments
    Map<String, Long> pData = PerfTimingUtil.getAllPerfData();
    // Each comment is put in front of the script, so the order is reversed: if SDK_VERSION and
    // then BOOTSTRAP_ALL were recorded, BOOTSTRAP_ALL's comment comes first.
    if (pData != null && pData.size() > 0) {
        for (Map.Entry<String,Long> ent : pData.entrySet()) {
            injectableJS = "<!--" + ent.getKey() + ": " + ent.getValue() + "ms -->" + injectableJS;
        }
    }

    out.write(injectableJS);
    out.flush();
    out.close();
    }

    /**
     * Returns the tag when it is a listed language, optionally followed by a hyphen and two
     * capital letters; "fr" and "fr-CA" pass, while "fr-ca" and "de-DE" fall back to "en-US".
     */
    private String getSupportedLocale(String locale) {
	for(String lang : supportedLanguages) {
		if(locale.matches("^" + lang + "((-[A-Z]{2})?)$")) {
			return locale;
		}
	}
	return defaultLocale;
    }

    /**
     * Holds everything written through getWriter in an in-memory char buffer that toString
     * returns; only the writer is redirected.
     */
    private static class CharResponseWrapper extends HttpServletResponseWrapper {

	    private final CharArrayWriter output = new CharArrayWriter();

	    @Override
	    public String toString() {
		return output.toString();
	    }

	    public CharResponseWrapper(final HttpServletResponse response) {
		super(response);
	    }

	    @Override
	    public PrintWriter getWriter() {
		// Each call creates a new PrintWriter over the same CharArrayWriter, which it does not
		// buffer, so text from every writer ends up in the shared output.
		return new PrintWriter(output);
	    }
    }
}
