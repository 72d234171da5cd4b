/*
 * Holds the per-request state shared by HA page objects: locale, message bundle, number and date
 * formats, target name and type, page info, connection and bean. The constructor loads the bundle
 * and builds every format from the given locale, so the locale passed in decides all later text
 * and number output. The servlet request and context come from PageInfo when one is set and
 * otherwise from the current JSF context. validTargetNames fills a missing target name or type
 * from the "target" and "type" request parameters. Implementing both interfaces makes their SQL
 * strings and constants usable unqualified in subclasses.
 */
package oracle.sysman.emo.ha;

import java.sql.Connection;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * This class is the base class for Data Gurard, Backup & 
 * Recovery data.
 */
public class HABaseObject implements HAPageSql, HAPageConstants
{
    /** log4j category */
    public static final Category m_log = Category.getInstance("em.db.ha");

    /** dbVersion */
    public String m_dbVersion = null;

    /** i18n message resource bundle */
    public ResourceBundle m_haBundle;

    /** The init flag */
    public boolean isInitialized = false;

    /** The target type and name */
    protected String m_targetType;
    protected String m_targetName;

    /** The PageInfo */
    protected PageInfo m_pageInfo;

    /** Connection for running SQL */
    protected Connection m_connection;

    /** The bean */
    protected HABean m_haBean;

    /** locales */
    protected Locale m_locale;

    /** Date/time formats */
    protected DateFormat m_df;
    protected DateFormat m_dfFull;
    protected DateFormat m_dfShort;
    /**
     * These default-locale instances are replaced in the constructor by instances for the given
     * locale.
     */
    protected NumberFormat m_numberFormat  = NumberFormat.getInstance();
    protected NumberFormat m_numberFormat100 = NumberFormat.getInstance();

    public HABaseObject(Locale locale,PageInfo pageInfo) 
    {
        m_pageInfo = pageInfo;
        m_locale = locale;
        // m_locale must be assigned before this call because initMessageBundle reads it.
        initMessageBundle();    

        // Fixed two fraction digits, so 3.14159 gives "3.14" and 5 gives "5.00" in an English
        // locale.
        m_numberFormat = NumberFormat.getNumberInstance(m_locale);
        m_numberFormat.setMaximumFractionDigits(2);
        m_numberFormat.setMinimumFractionDigits(2);  

        // Fixed one fraction digit, used by formatDouble for values of 100 or more, so 123.456
        // gives "123.5".
        m_numberFormat100 = NumberFormat.getNumberInstance(m_locale);
        m_numberFormat100.setMaximumFractionDigits(1);
        m_numberFormat100.setMinimumFractionDigits(1);  

        // All three formats use a MEDIUM date and differ only in time detail: FULL here, MEDIUM
        // for m_df, SHORT for m_dfShort.
        m_dfFull = DateFormat.getDateTimeInstance(
                                             DateFormat.MEDIUM, DateFormat.FULL, m_locale);  
        m_df = DateFormat.getDateTimeInstance(
                                             DateFormat.MEDIUM, DateFormat.MEDIUM, m_locale);
        m_dfShort = DateFormat.getDateTimeInstance(
                                             DateFormat.MEDIUM, DateFormat.SHORT, m_locale);       
    }
  
    /** 
     *  Locate message resources 
     */
    public void initMessageBundle() 
    {
	    m_haBundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), 
	        m_locale);
    }
 
    /** 
     * check target and name.
     */
    public boolean validTargetNames() 
    {
        // When either value is missing, both are overwritten from the request, so a type set
        // earlier is replaced even if only the name was null. The result is false only when the
        // "target" parameter is absent; a missing "type" still returns true and leaves the type
        // null.
        if (getTargetName() == null || getTargetType() == null) 
        {
            HttpServletRequest request = getServletRequest();
            String targetName = request.getParameter("target");
	        String targetType = request.getParameter("type");
            setTargetName(targetName);
	        setTargetType(targetType);
            if (targetName == null)
            {
			    return false;
            }
        }
        return true;
    }
   
    /**
     * Set the bean
     */
    public void setHABean(HABean bean) 
    {
	    m_haBean = bean;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
      m_pageInfo = pageInfo;
    }

    public PageInfo getPageInfo()
    { 
      return m_pageInfo;
    }

    /**
     * Get servlet request.
     */ 
    public HttpServletRequest getServletRequest()
    {
        // A PageInfo set through the constructor or setPageInfo takes priority over the JSF
        // context.
        if (m_pageInfo != null)
            return m_pageInfo.getServletRequest();

        /* Controlled page. Retrieve ServletRequest from JSF context. */
        return (HttpServletRequest)FacesContext.getCurrentInstance().
               getExternalContext().getRequest();
    }

    /**
     * Get servlet context.
     */ 
    public ServletContext getServletContext()
    {
        // Without a PageInfo the context is reached through the request's session, which
        // getSession creates if none exists.
        if (m_pageInfo != null)
            return m_pageInfo.getServletContext();

        /* Controlled page. Retrieve ServletContext from servlet request. */
        return getServletRequest().getSession().getServletContext();
	}

    /**
     * Get locale.
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * Set locale 
     */
    public void setLocale(Locale locale) 
    {
        m_locale = locale;
        // Only the bundle is reloaded; the number and date formats keep the locale given to the
        // constructor.
        m_haBundle = ResourceBundle.getBundle(HAPageMsg.class.getName(),
            m_locale);   
    }

  
    /**
     * Get connection.
     */
    public Connection getConnection()
    {
        return m_connection;
    }
  
    /**
     * Set connection.
     */
    public void setConnection(Connection conn)
    {
        m_connection = conn;  
    }
 
    /**
     * Set target name.
     */
    public void setTargetName(String name)
    {
        m_targetName = name;
    }
 
    /**
     * Set target type.
     */
    public void setTargetType(String type)
    {
        m_targetType = type;
    }
   
    /**
     * Get target type.
     */
    public String getTargetType()
    {    
        return m_targetType;
    }
 
    /**
     * Get target name.
     */
    public String getTargetName()
    {
        return m_targetName;	 
    }

    /**
     * Format double value
     * return formatted string from double value
     */
    public String formatDouble(double d)
    {
        String ret = null;
        // Values of 100 and above get one fraction digit and smaller values two, so 250 gives
        // "250.0" and 42.5 gives "42.50" in an English locale.
        if ( d >= 100 )
        {
            ret = m_numberFormat100.format(d);
        }
        else
        { 
            ret = m_numberFormat.format(d);
        }
        return ret; 

    } 
    
    public boolean getIsRacTarget()
    {
      // A null type counts as not RAC, so getIsSingleInstTarget returns true when no type is set.
      if ( getTargetType() != null )
         return getTargetType().equals("rac_database") ;
      return false;
    }
    
    public boolean getIsSingleInstTarget()
    {
       return !getIsRacTarget() ;
    }
}
