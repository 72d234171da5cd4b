package oracle.wlm.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

public class FormatHelper {
    
    private String m_underOneMinute;
    private String m_overOneHour;
    private String m_approxMinutes;
    private String m_underOneMinuteAgo;
    private String m_overOneDayAgo;
    private String m_approxMinutesAgo;
    private String m_approxHoursAgo;
    private DecimalFormat m_pf;
    private DecimalFormat m_pdf;
    private DecimalFormat m_af;
    private DecimalFormat m_rf;
    private DecimalFormat m_rtdf;
    private DecimalFormat m_ruf;
    private DecimalFormat m_rwf;
    private DecimalFormatSymbols m_dfs;


    /**
     * Private helper for initializing formats
     * used by the constructor.
     * 
     * @param loc locale of the format
     * @param bun resource bundle holding the pattern
     * @param tag key of the pattern in the bundle
     * @param dfs symbols used by the format
     * @return the initialized format
     */
    
    private DecimalFormat initFormat(Locale loc, ResourceBundle bun, String tag, DecimalFormatSymbols dfs) {
        // The cast relies on the locale's NumberFormat being a DecimalFormat.
        DecimalFormat fmt = (DecimalFormat)NumberFormat.getInstance(loc);
        fmt.applyPattern(bun.getString(tag));
        // The symbols are set after the pattern so the bundle's NaN and infinity text is used when
        // formatting.
        fmt.setDecimalFormatSymbols(dfs);
        return fmt;
    }
    
    /**
     * Constructor allows the format be localized using
     * appropriate locale and resource bundle.
     * If an error occurs when using the resource bundle
     * just defaults are set.
     * 
     * @param loc locale to use
     * @param logger logger to use, or null for the package logger
     */
    public FormatHelper(Locale loc, Logger logger) {
        if (logger == null) {
            logger = Logger.getLogger("oracle.wlm.util");        
            LogManager.getLogManager().addLogger(logger);
        }

        // Any failure here, such as a missing bundle or key, replaces every format and text with
        // the built-in English defaults below, even those already read.
        try {
            ResourceBundle bun = ResourceBundle.getBundle("oracle.wlm.util.resources.WLMFormats", loc);
            
            m_dfs = new DecimalFormatSymbols(loc);
            // NaN is shown as the bundle's "Unknown" text and infinite values as its "Infinity"
            // text.
            m_dfs.setNaN(bun.getString("Unknown"));
            m_dfs.setInfinity(bun.getString("Infinity"));
                        
            m_pf = initFormat(loc, bun, "PSM", m_dfs);        
            m_pdf = initFormat(loc, bun, "PSMDelta", m_dfs);        
            m_af = initFormat(loc, bun, "ArrivalRate", m_dfs);        
            m_rf = initFormat(loc, bun, "ResponseTime", m_dfs);        
            m_rtdf = initFormat(loc, bun, "RespTimeDelta", m_dfs);        
            m_ruf = initFormat(loc, bun, "ResourceUsage", m_dfs);        
            m_rwf = initFormat(loc, bun, "ResourceWait", m_dfs);        
            
            m_underOneMinute = bun.getString("UnderOneMinute");
            m_overOneHour = bun.getString("OverOneHour");
            m_approxMinutes = bun.getString("ApproxMinutes");
            m_underOneMinuteAgo = bun.getString("UnderOneMinuteAgo");
            m_overOneDayAgo = bun.getString("OverOneDayAgo");
            m_approxMinutesAgo = bun.getString("ApproxMinutesAgo");
            m_approxHoursAgo = bun.getString("ApproxHoursAgo");
        } catch (Exception e) {
            logger.fine("Unable to use WLMFormats resource bundle due to "+
                        " exception "+e.toString()+"\n"+
                        "Setting Formats to default values.");
            // The default symbols come from the default locale, not from loc.
            m_dfs = new DecimalFormatSymbols();
            m_dfs.setNaN("Unknown");
            m_dfs.setInfinity("Unbounded");
            
            m_pf = new DecimalFormat("0", m_dfs);        
            m_pdf = new DecimalFormat("0.0", m_dfs);        
            m_af = new DecimalFormat("0.0", m_dfs);        
            m_rf = new DecimalFormat("0.000", m_dfs);        
            m_rtdf = new DecimalFormat("0.000000", m_dfs);        
            m_ruf = new DecimalFormat("0.000000", m_dfs);        
            m_rwf = new DecimalFormat("0.000000", m_dfs);        
            
            m_underOneMinute = "less than a minute";
            m_overOneHour = "greater than an hour";
            // The choice format picks "minute" for 1 and "minutes" for values above 1.
            m_approxMinutes = "approximately {0} {0,choice,1#minute|1<minutes}";
            m_underOneMinuteAgo = "less than a minute ago";
            m_overOneDayAgo = "more than a day ago";
            m_approxMinutesAgo = "approximately {0} {0,choice,1#minute|1<minutes} ago";
            // The second argument gives the minute part: 0 gives "ago", 1 gives "and 1 minute
            // ago", more gives "and N minutes ago".
            m_approxHoursAgo = "approximately {0} {0,choice,1#hour|1<hours} " +
                        "{1,choice,0#ago|1#and {1} minute ago|1<and {1} minutes ago}";
        }
    }

    /**
     * Constructor defaults to current default locale
     * 
     */
    public FormatHelper() {
        this(Locale.getDefault(), null);
    }
    
    /*
     * Format methods operate on input value.
     */

    /**
     * Formats a percent to an zero decimal place "0" default
     * value {Example 35%).
     * 
     * @param p The percent to format.
     * @return String containing formatted percent
     */
    public String psm(double p) {
        // The fraction is scaled to a percentage, so 0.35 formats as "35".
        return m_pf.format(p*100);
    }

    /**
     * Formats a percent to an one decimal place "0.0" default
     * value {Example 35.1%).
     * 
     * Decreases possible min value to 0.1 instead of 1.0  
     * 
     * @param p The percent to format.
     * @return String containing formatted percent
     */
    public String psmDelta(double p) {
        return m_pdf.format(p*100);
    }

    /**
     * Formats an arrival rate into one decimal place "0.0" by default
     * {Example 50.1}.
     * 
     * @param p Arrival rate to format.
     * @return String containing formatted arrival rate.
     */
    public String ar(double p) {
        return m_af.format(p);
    }

    /**
     * Formats a response time into thousandths of a seconds
     * by default {Example 0.018 Seconds}
     * 
     * @param p response time to format
     * @return String containing formatted response time.
     */
    public String rt(double p) {
        return m_rf.format(p);
    }

    /**
     * Formats a response time delta into millionths of a second
     * by default {0.000000}
     * 
     * @param p response time delta to format
     * @return String containing formatted response time delta.
     */
    public String rtDelta(double p) {
        return m_rtdf.format(p);
    }
    
    /**
     * Formats resource usage to six decimal places by default
     * {0.000000}
     * 
     * @param p resource usage to format
     * @return String containing formatted resource usage.
     */
    public String usage(double p) {
        return m_ruf.format(p);
    }
    
    /**
     * Formats resource wait to six decimal places by default
     * {0.000000}
     * 
     * @param p resource wait to format
     * @return String containing formatted resource wait.
     */
    
    public String wait(double p) {
        return m_rwf.format(p);
    }
    
    /**
     * Return formatted duration in minutes
     * 
     * @param sd ISO 8601 string for duration
     * @return Duration relative to as a String
     */
    public String duration(String sd) throws DatatypeConfigurationException{
        Duration d = 
            DatatypeFactory.newInstance().newDurationDayTime(sd);            
        return duration(d);
    }

    /**
     * Return formatted duration in minutes
     * 
     * @param d duration to format
     * @return Duration relative to as a String
     */
    public String duration(Duration d) throws DatatypeConfigurationException{
        DatatypeFactory dtf = DatatypeFactory.newInstance();
        // 59999 ms: anything strictly shorter counts as under a minute, so exactly 59.999 s
        // already goes on to the minute count.
        Duration oneMinute = dtf.newDurationDayTime(59999L);
        // 3599999 ms: durations strictly longer than this, i.e. a full hour or more, count as over
        // an hour.
        Duration oneHour = dtf.newDurationDayTime(3599999L);
        
        if (d.isShorterThan(oneMinute)) {
            return m_underOneMinute;
        }
        if (d.isLongerThan(oneHour)) {
            return m_overOneHour;
        }
        
        // Minutes are rounded at 30 s, so 4 min 30 s gives 5; with no hours field above, 59 min 45
        // s gives 60.
        int minutes = d.getMinutes()+((d.getSeconds() < 30)?0:1);
        
        return MessageFormat.format(m_approxMinutes,new Integer(minutes));
    }

    /**
     * Return relative time assuming now is the relative time.
     * 
     * @param s Time to calculate duration since now
     * @return  Time relative to as a String
     */
    public String since(Calendar s) throws DatatypeConfigurationException{
        return since(new GregorianCalendar(),s);
    }
        
    /**
     * Return String names relative time of a time in the past, could
     * also be given in the future but not pretty or useful.
     * 
     * @param now Time to calculate duration from
     * @param s Time to calculate duration since now
     * @return Time relative to as a String
     */
    public String since(Calendar now, Calendar s) throws DatatypeConfigurationException{
        DatatypeFactory dtf = DatatypeFactory.newInstance();
        Duration oneMinute = dtf.newDurationDayTime(59999L);
        Duration oneHour = dtf.newDurationDayTime(3599999L);
        Duration oneDay = dtf.newDurationDayTime(86399999L);
        // A time in the future gives a negative difference, which is shorter than a minute and so
        // reads as "less than a minute ago".
        long dmillis = now.getTimeInMillis() - s.getTimeInMillis();
        Duration d = dtf.newDuration(dmillis);
        if (d.isShorterThan(oneMinute)) {
            return m_underOneMinuteAgo;
        }
        // The day bound is checked before the minute and hour fields are read, so only the hours
        // field can be nonzero above them.
        if (d.isLongerThan(oneDay)) {
            return m_overOneDayAgo;
        }
        
        int minutes = d.getMinutes()+((d.getSeconds() < 30)?0:1);
        
        if (d.isShorterThan(oneHour)) {
            return MessageFormat.format(m_approxMinutesAgo,new Integer(minutes));
        }
        
        int hours = d.getHours();
        // Rounding can push minutes to 60; it is carried into the hours, so 1 h 59 min 40 s gives
        // 2 hours "ago".
        if (minutes == 60) {
            minutes = 0;
            hours = hours + 1;
        }
        return MessageFormat.format(m_approxHoursAgo, new Integer(hours),new Integer(minutes));                
    }
}
