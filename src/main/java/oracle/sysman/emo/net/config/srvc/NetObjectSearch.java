/*
 * Holds the state of a search form for net naming objects: a display format, a name filter, and
 * host, SID and service name filters, each with a match option. It also holds the list of
 * directory contexts and the selected one. Each filter is an inner SearchCriteria, which uses
 * StringIDMap to map localized option labels to the integer flags declared here.
 * getNetObjectSearch builds a default instance from a DataStore; for LDAP stores it caches the
 * Oracle context list in a static map shared by all instances. matchesSearchCriteria tests one
 * value against one flag, and isNamingSelected tests naming-type bits.
 */
package oracle.sysman.emo.net.config.srvc;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.net.common.dataStore.DataStore;
import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.dataStore.FileDataStore;
import oracle.net.common.dataStore.LDAPDataStore;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emo.net.util.StringIDMap;

import org.apache.log4j.Category;

public  class NetObjectSearch
{

    /**
     * Every debug call below is guarded by isDebugEnabled, so the message string is only built
     * when debug logging is on.
     */
    private static final Category s_log = Category.getInstance("emo.net.config.srvc");
    /**
     * Distinct bits, so naming types can be ORed together and tested with isNamingSelected.
     */
    public static final int ALIASES = 1;
    public static final int NET_SERVICE = 2;
    public static final int DB_SERVICE = 4;
    private int m_namingType; // naming type flags from the constants above


    private SearchCriteria m_format;
    private String m_formatHintText;

    /**
     * Static cache shared by every instance and thread, keyed by LDAPDataStore.toString() and
     * locked on itself; nothing shown removes entries.
     */
    private static HashMap orclContextsHash = new HashMap();


    /**
     * These bits (8, 16) and the criteria bits below (64 to 4096) do not overlap the naming bits
     * 1, 2 and 4.
     */
    public static final int NAMES_ONLY_FORMAT = 8;
    public static final int BASIC_FORMAT = 16;

    private static final String[] FORMAT_STRIDS =
    { "NAMES_ONLY_FORMAT", "DETAILED_FORMAT" };

    /**
     * Maps each format string ID to its flag; the label DETAILED_FORMAT maps to BASIC_FORMAT.
     */
    private static HashMap m_formatMap= new HashMap(FORMAT_STRIDS.length);
    static
    {
        m_formatMap.put("NAMES_ONLY_FORMAT",      new Integer(NAMES_ONLY_FORMAT));
        m_formatMap.put("DETAILED_FORMAT",      new Integer(BASIC_FORMAT));
    }


	/**
	 * The string and the int are kept in step only by the constructor and setFormat; setFormatType
	 * changes just the int.
	 */
	private String m_selected_format = "NAMES_ONLY_FORMAT";
	private int m_selected_format_type = 0;


    public static final int CONTAINS = 64; 
    public static final int NOT_CONTAIN = 128;
    public static final int STARTS_WITH = 256;
    public static final int NOT_START_WITH = 512;
    public static final int MATCHES = 1024;
    public static final int NOT_MATCH = 2048;
    public static final int NOT_PRESENT = 4096;

    // options for searching Names
    private static final String [] NAME_OPTIONIDS =
    { "STARTS_WITH", "NOT_START_WITH", "CONTAINS", "NOT_CONTAIN",
        "MATCHES", "NOT_MATCH" };
    /**
     * The name filter offers no NOT_PRESENT option, unlike the naming property map below.
     */
    private static HashMap m_nameSearchOptionMap=new HashMap(NAME_OPTIONIDS.length);
    static
    {
        m_nameSearchOptionMap.put("CONTAINS", new Integer(CONTAINS));
        m_nameSearchOptionMap.put("NOT_CONTAIN", new Integer(NOT_CONTAIN));
        m_nameSearchOptionMap.put("STARTS_WITH", new Integer(STARTS_WITH));
        m_nameSearchOptionMap.put("NOT_START_WITH", new Integer(NOT_START_WITH));
        m_nameSearchOptionMap.put("MATCHES", new Integer(MATCHES));
        m_nameSearchOptionMap.put("NOT_MATCH", new Integer(NOT_MATCH));
    }

    private static final String [] NAMING_PROP_OPTIONIDS =
    { "STARTS_WITH", "NOT_START_WITH", "NOT_PRESENT", "CONTAINS", "NOT_CONTAIN",
        "MATCHES", "NOT_MATCH" };
    private static HashMap m_namingPropSearchOptionMap=new HashMap(NAMING_PROP_OPTIONIDS.length);
    static
    {
        m_namingPropSearchOptionMap.put("CONTAINS", new Integer(CONTAINS));
        m_namingPropSearchOptionMap.put("NOT_PRESENT", new Integer(NOT_PRESENT));
        m_namingPropSearchOptionMap.put("NOT_CONTAIN", new Integer(NOT_CONTAIN));
        m_namingPropSearchOptionMap.put("STARTS_WITH", new Integer(STARTS_WITH));
        m_namingPropSearchOptionMap.put("NOT_START_WITH", new Integer(NOT_START_WITH));
        m_namingPropSearchOptionMap.put("MATCHES", new Integer(MATCHES));
        m_namingPropSearchOptionMap.put("NOT_MATCH", new Integer(NOT_MATCH));
    }

    private SearchCriteria m_nameCriteria;
    private SearchCriteria m_hostCriteria;
    private SearchCriteria m_sidCriteria;
    private SearchCriteria m_serviceNameCriteria;

    private String [] m_contexts;
    private String m_selectedContext;

    private Locale m_locale;

    /**
     * Public, but also exposed through the getter and setter below.
     */
    public boolean m_bIsAdvPossible;
    public boolean getIsAdvPossible()
    {
        return m_bIsAdvPossible;
    }
    public void setIsAdvPossible(boolean value)
    {
        m_bIsAdvPossible= value;
    }

    public boolean m_bIsAdv;
    /**
     * This flag selects which hint getSearchHint builds.
     */
    public boolean getAdvanced()
    {
        return m_bIsAdv;
    }
    public void setAdvanced(boolean value)
    {
        m_bIsAdv= value;
    }
    public String getSearchHint()
    {
        ResourceBundle rb= ResourceBundle.getBundle(ServiceMsg.class.getName(), m_locale);
        String msgID    = null;
        String[] args   = null;
        if ( m_bIsAdv )
        {
            // The advanced hint fills five placeholders (host, SID, service name, display format,
            // names-only format); the simple hint fills two.
            args  = new String[5];
            args[0]= rb.getString("HOST_SEARCH");
            args[1]= rb.getString("SID_SEARCH");
            args[2]= rb.getString("SERVICE_NAME_SEARCH");
            args[3]= rb.getString("DISPLAY_FORMAT");
            args[4]= rb.getString("NAMES_ONLY_FORMAT");
            msgID = "ADV_SEARCH_HINT";
        }
        else
        {
            args = new String[2];
            args[0]= rb.getString("DISPLAY_FORMAT");
            args[1]= rb.getString("NAMES_ONLY_FORMAT");
            msgID = "SIMPLE_SEARCH_HINT";
        }
        // Builds the hint on each call and leaves m_formatHintText for getFormatHintText to build.
        return MessageFormat.format(ResourceBundle.getBundle(ServiceMsg.class.getName(), m_locale).getString(msgID), args);
    }

    /**
     * Sets up the form with defaults. The name and host filters start as CONTAINS with the given
     * text, the service name filter as CONTAINS with an empty value, and the SID filter as
     * NOT_PRESENT with an empty value. The form starts in simple mode with advanced search
     * allowed.
     */
    public NetObjectSearch( int namingType, String name, int displayFormatType, String [] contexts, String setContext, String host, Locale locale)
    {
        m_contexts = contexts;
        m_selectedContext = setContext;
        m_locale= locale;
        ResourceBundle.getBundle(ServiceMsg.class.getName(), locale);
        // The format criteria has value IDs and no option IDs, so setValue acts on it and
        // setOption would do nothing.
        this.m_format= new SearchCriteria( null, null, FORMAT_STRIDS, m_formatMap, locale);
    	m_selected_format_type = displayFormatType;
        // Only BASIC_FORMAT switches the label; NAMES_ONLY_FORMAT (8) or any other number leaves
        // "NAMES_ONLY_FORMAT" while the int keeps the number passed in.
        if ( displayFormatType == BASIC_FORMAT ) m_selected_format = "DETAILED_FORMAT";
        m_format.setValue(displayFormatType);
        m_namingType= namingType;
        m_nameCriteria= new SearchCriteria(NAME_OPTIONIDS, m_nameSearchOptionMap, null, null,locale);
        m_nameCriteria.setOption(CONTAINS);
        m_nameCriteria.m_value= name;
        m_hostCriteria= new SearchCriteria(NAMING_PROP_OPTIONIDS, m_namingPropSearchOptionMap, null, null,locale);
        m_hostCriteria.setOption(CONTAINS);
        m_hostCriteria.m_value= host;
        m_sidCriteria= new SearchCriteria(NAMING_PROP_OPTIONIDS, m_namingPropSearchOptionMap, null, null,locale);
        // With matchesSearchCriteria, NOT_PRESENT accepts only values that are empty after
        // trimming, whatever m_value holds.
        m_sidCriteria.setOption(NOT_PRESENT);
        m_sidCriteria.m_value= "";
        m_serviceNameCriteria= new SearchCriteria(NAMING_PROP_OPTIONIDS, m_namingPropSearchOptionMap, null, null,locale);
        m_serviceNameCriteria.setOption(CONTAINS);
        m_serviceNameCriteria.m_value= "";
        m_bIsAdvPossible= true;
        m_bIsAdv= false;
    }

    /**
     * Returns the Oracle contexts for an LDAP store, querying the directory only the first time a
     * given toString() key is seen and serving later calls from the shared cache.
     */
    public static String[] getOrclContextsForDataStore(LDAPDataStore ldapDS) throws DataStoreException
    {
        // If datastore is null...throw exception
        if(ldapDS == null)
            throw new DataStoreException("NetObjectSearch :: LDAPDataStore cannot be NULL");
        // To cache oracle contexts
    	String dsKey = ldapDS.toString();
        if(dsKey == null)
            throw new DataStoreException("NetObjectSearch :: LDAPDataStore not configured correctly -> " + dsKey);

		// The lock is held while the first query for a key runs, so callers for any store wait
		// until it finishes, and each key is fetched at most once.
		synchronized (orclContextsHash)
		{
   	 	String[] oracleContexts = (String[])orclContextsHash.get(dsKey);
		if(oracleContexts == null)
		{
			// Queries with an empty first argument against the first configured directory server;
			// an empty server array throws ArrayIndexOutOfBoundsException here.
			oracleContexts = ldapDS.getOracleContexts("",ldapDS.getDirectoryServers()[0],ldapDS.getDirectoryType());
			orclContextsHash.put(dsKey, oracleContexts);
		}
		return oracleContexts;
		}
    }

    /**
     * An LDAP store gets a names-only form listing its cached contexts, with the store's current
     * context selected. Any other store, or null, gets a basic-format form with no contexts and no
     * selected context. The naming type is NET_SERVICE in every case.
     */
    public static NetObjectSearch getNetObjectSearch(DataStore datastore, Locale locale) throws DataStoreException
    {
        if(datastore instanceof LDAPDataStore)
        {
            LDAPDataStore ldapDS = (LDAPDataStore)datastore;
            String[] oracleContexts = getOrclContextsForDataStore(ldapDS);
            return new NetObjectSearch(NetObjectSearch.NET_SERVICE, "" ,
                    NetObjectSearch.NAMES_ONLY_FORMAT, oracleContexts,
                    ldapDS.getOracleContext(), "" , locale);
        }
        else if(datastore instanceof FileDataStore)
        {
	    // TO-DO: For file datastore
            String[] domains = null;
            return new NetObjectSearch(NetObjectSearch.NET_SERVICE, "" ,
                    NetObjectSearch.BASIC_FORMAT, domains,
                    null, "" , locale);
        }
        else
        {
            return new NetObjectSearch(NetObjectSearch.NET_SERVICE, "" ,
                    NetObjectSearch.BASIC_FORMAT, null,
                    null, "" , locale);
        }
    }

    public String getFormatHintText()
    {
        // Built only once per instance and reused.
        if ( m_formatHintText== null ) 
        {
            // Only args[0] and args[1] are set, so the pattern in the bundle decides which of the
            // four entries appear.
            ResourceBundle rb= ResourceBundle.getBundle(ServiceMsg.class.getName(), m_locale);
            String msgID= "DISPLAY_FORMAT_HINT_TEXT";
            String[] args= new String[4];
            args[0]= rb.getString("NAMES_ONLY_FORMAT");
            args[1]= rb.getString("DISPLAY_FORMAT");
            m_formatHintText = MessageFormat.format(ResourceBundle.getBundle(ServiceMsg.class.getName(), m_locale).getString(msgID), args);
        }
        return m_formatHintText;
    }

    /**
     * Logs the value stored in m_format, which only the constructor sets, but returns the string
     * kept by the constructor or setFormat.
     */
    public String getFormat()
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:getFormat :"+this.m_format.getValueStr());
        }
        return m_selected_format;
    }
    /**
     * Any string is stored, but only the two known IDs update the format type; for other strings
     * the previous type is kept.
     */
    public void setFormat(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setFormat :"+value);
        }
   		m_selected_format = value;
        if ( "NAMES_ONLY_FORMAT".equals(value))
        {
    		m_selected_format_type = NAMES_ONLY_FORMAT;
        }
        else if ( "DETAILED_FORMAT".equals(value))
        {
    		m_selected_format_type = BASIC_FORMAT;
        }
    }
    /**
     * Leaves m_selected_format unchanged, so getFormat and getFormatType can disagree after this
     * call.
     */
    public void setFormatType(int type)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setFormatType :"+type);
        }
    	m_selected_format_type = type;
    }
    /**
     * Labels come from the format StringIDMap, built from FORMAT_STRIDS in the constructor.
     */
    public String[] getFormatValues()
    {
        return this.m_format.getValueStrs();
    }
    public int getFormatType()
    {
    	return m_selected_format_type;
    }
    public int getNamingType()
    {
        return m_namingType;
    }
    /**
     * Resolved by the name criteria's StringIDMap from the currently selected option.
     */
    public int getNameCriteriaOptionType()
    {
        return m_nameCriteria.getOptionType();
    }
    public String getNameCriteria()
    {
        return m_nameCriteria.m_value;
    }
    public void setNameCriteria(String value)
    {
        m_nameCriteria.m_value= value;
    }
    public String getNameCriteriaOption()
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:getNameCriteriaOption :"+this.m_nameCriteria.getOptionStr());
        }
        return m_nameCriteria.getOptionStr();
    }
    public void setNameCriteriaOption(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setNameCriteriaOption :"+value);
        }
        // The label is handed to StringIDMap, which keeps the option string and its flag together.
        m_nameCriteria.setOptionStr(value);
    }
    public String[] getNameCriteriaOptions()
    {
        return this.m_nameCriteria.getOptionStrs();
    }

    /**
     * The SID option defaults to NOT_PRESENT until setSidOption changes it.
     */
    public int getSidOptionType()
    {
        return m_sidCriteria.getOptionType();
    }
    public String getSid()
    {
        return m_sidCriteria.m_value;
    }
    public void setSid(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setSid :"+value);
        }
        m_sidCriteria.m_value= value;
    }
    public String getSidOption()
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:getSidOption :"+this.m_sidCriteria.getOptionStr());
        }
        return m_sidCriteria.getOptionStr();
    }
    public void setSidOption(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setSidOption :"+value);
        }
        m_sidCriteria.setOptionStr(value);
    }
    public String[] getSidOptions()
    {
        return m_sidCriteria.getOptionStrs();
    }

    /**
     * The service name option starts as CONTAINS, from the constructor.
     */
    public int getServiceNameOptionType()
    {
        return m_serviceNameCriteria.getOptionType();
    }
    public String getServiceName()
    {
        return m_serviceNameCriteria.m_value;
    }
    public void setServiceName(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setServiceName :"+value);
        }
        m_serviceNameCriteria.m_value= value;
    }
    public String getServiceNameOption()
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:getServiceNameOption :"+this.m_serviceNameCriteria.getOptionStr());
        }
        return m_serviceNameCriteria.getOptionStr();
    }
    public void setServiceNameOption(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setServiceNameOption :"+value);
        }
        m_serviceNameCriteria.setOptionStr(value);
    }
    public String[] getServiceNameOptions()
    {
        return m_serviceNameCriteria.getOptionStrs();
    }

    /**
     * The host option starts as CONTAINS, from the constructor.
     */
    public int getHostOptionType()
    {
        return m_hostCriteria.getOptionType();
    }
    public String getHost()
    {
        return m_hostCriteria.m_value;
    }
    public void setHost(String value)
    {
        m_hostCriteria.m_value= value;
    }
    public String getHostOption()
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:getHostOption :"+this.m_hostCriteria.getOptionStr());
        }
        return m_hostCriteria.getOptionStr();
    }
    public void setHostOption(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setHostOption :"+value);
        }
        m_hostCriteria.setOptionStr(value);
    }
    public String[] getHostOptions()
    {
        return m_hostCriteria.getOptionStrs();
    }

    /**
     * Null for stores other than LDAP, as built by getNetObjectSearch.
     */
    public String[] getContexts()
    {
        return m_contexts;
    }
    public String getContext()
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:getContext :"+this.m_selectedContext);
        }
        return m_selectedContext;
    }
    /**
     * No check that the value is one of getContexts().
     */
    public void setContext(String value)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("NetObjectSearch:setContext :"+value);
        }
        m_selectedContext= value;
    }

    /**
     * For example, selectedNamings 3 (ALIASES|NET_SERVICE) with naming 2 gives 3&2=2, so true;
     * with naming 4 it gives 0, so false.
     */
    public static boolean isNamingSelected(int selectedNamings, int naming)
    {
        return (selectedNamings & naming) >0 ? true : false;
    }
    /**
     * Null inputs become empty and both sides are trimmed. CONTAINS, NOT_CONTAIN, MATCHES and
     * NOT_MATCH ignore case; the two STARTS_WITH options do not. For example, " Sales.World " with
     * "sales" is true for CONTAINS but false for STARTS_WITH. An empty criteria makes CONTAINS
     * true and NOT_CONTAIN false for any value. An unknown criteria flag returns true.
     */
    public static boolean matchesSearchCriteria(String value, String valueCriteria, int criteria)
    {

        if ( valueCriteria == null ) valueCriteria= "";
        if ( value == null ) value = "";
        valueCriteria= valueCriteria.trim();
        value= value.trim();
        boolean b=true;
        switch(criteria)
        {
        case CONTAINS:
            b= value.toUpperCase().indexOf(valueCriteria.toUpperCase())!= -1;
            break;
        case NOT_CONTAIN:
            b= value.toUpperCase().indexOf(valueCriteria.toUpperCase())== -1;
            break;
        case STARTS_WITH:
            b= value.startsWith(valueCriteria);
            break;
        case NOT_START_WITH:
            b= !value.startsWith(valueCriteria);
            break;
        case MATCHES:
            b= value.equalsIgnoreCase(valueCriteria);
            break;
        case NOT_MATCH:
            b= !value.equalsIgnoreCase(valueCriteria);
            break;
        case NOT_PRESENT:
            // value is already trimmed above, so this is true only for a value that was null,
            // empty or all whitespace.
            b= value.trim().length()==0;
        }
        return b;
    }

    /**
     * Clears only the four filter texts; options, format, mode and context keep their current
     * settings.
     */
    public void resetSearchCriteria()
    {
        setHost("");
        setNameCriteria("");
        setSid("");
        setServiceName("");
    }

    /**
     * Inner, non-static class, so each instance belongs to one NetObjectSearch. The option map
     * exists only when option IDs are given and the value map only when value IDs are given. Only
     * setValue and setOption check this; the other accessors need the matching map to exist.
     */
    class SearchCriteria
    {
        public boolean m_bHasValues;
        private StringIDMap m_bValueStrMap;
        private StringIDMap m_bOptionStrMap;
        public boolean m_bHasOptions;
        /**
         * Public, and the outer class reads and writes it directly as the filter text.
         */
        public String m_value;
        public Locale m_locale;

        public SearchCriteria(String[] optionIDs, HashMap optionsMap, String[] valueIDs, HashMap valuesMap, Locale locale)
        {
            m_locale= locale;
            if ( optionIDs != null ) 
            {
                // Labels are looked up through the ServiceMsg bundle for the given locale.
                m_bOptionStrMap= new StringIDMap(optionIDs, optionsMap, locale, ServiceMsg.class.getName());
                m_bHasOptions= true;
            }
            else
            {
                m_bHasOptions= false;
            }

            if ( valueIDs != null ) 
            {
                m_bValueStrMap= new StringIDMap(valueIDs, valuesMap, locale, ServiceMsg.class.getName());
                m_bHasValues= true;
            }
            else
            {
                m_bHasValues= false;
            }
        }
        public int getValueType()
        {
            return m_bValueStrMap.getType();
        }
        public int getOptionType()
        {
            return m_bOptionStrMap.getType();
        }
        public String getValueStr()
        {
            return m_bValueStrMap.getSelectedStr();
        }
        public String getOptionStr()
        {
            return m_bOptionStrMap.getSelectedStr();
        }
        public void setValueStr(String value)
        {
            m_bValueStrMap.setSelectedStr(value);
        }
        public void setValueType(int type)
        {
            m_bValueStrMap.setType(type);
        }
        public void setOptionStr(String s)
        {
            m_bOptionStrMap.setSelectedStr(s);
        }
        public String[] getValueStrs()
        {
            return m_bValueStrMap.getStrs();
        }
        public String[] getOptionStrs()
        {
            return m_bOptionStrMap.getStrs();
        }
        public void setValue(int type)
        {
            // Does nothing when the criteria was built without value IDs, as for every filter
            // except the format.
            if ( m_bHasValues==true) m_bValueStrMap.setType(type);
        }
        public void setOption(int type)
        {
            // Does nothing when the criteria was built without option IDs, as for the format
            // criteria.
            if ( m_bHasOptions==true) m_bOptionStrMap.setType(type);
        }
    }
}
