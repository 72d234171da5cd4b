/*
 * Models a scheduler chain that is being created or edited. Its attributes live in ChainAttributes
 * objects held as current and original attributes, and it lazily builds its SQL generator,
 * initializer, steps and rules helpers. initializeAll loads the chain unless it is new, then loads
 * its steps and rules. validate collects errors from the chain, its steps and its rules into one
 * table. For the topology view, initChain flattens rules and steps into arrays and maps through
 * getRules and getSteps, and refreshChain turns them into a ChainDataSource stored in the HTTP
 * session under a key from getChainTopoKey, also recording the page URL. isChainExists queries
 * all_scheduler_chains so that create mode can reject a duplicate.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.scheduler.chain.ChainDataSource;
import oracle.sysman.emo.adm.schema.SchemaObject;

import org.apache.log4j.Category;

/**
 * Besides the attribute objects, the fields below hold lazily created helpers and topology view
 * state that outlive a single method call.
 */
public class Chain extends SchemaObject 
{
    private Category logger = Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");

    /**
     * Prefix of every session key built by getChainTopoKey.
     */
    private static final String CHAIN_DATASOURCE = "ChainDataSource";

    private ChainSQLGenerator  m_chainSQLGenerator = null;

    private ChainInitializer m_chainInitializer = null;
    /**
     * Only stored and returned through setNeedInit and getNeedInit; no other method here reads it.
     */
    private boolean m_needInit = false;
    /**
     * Created on the first getChainSteps call and then reused for the life of this object.
     */
    private ChainSteps m_steps = null;
    private ChainRules m_rules = null;
  /**
   * Held only for their getters and setters; no other method here uses these links.
   */
  private String ownerLink;
  private String ruleSetOwnerLink;

    private boolean m_isShowTopo = true;
    /**
     * Stays null until initChain runs, and is then reset on every run.
     */
    private Date m_topoDate = null;
    /**
     * Built by refreshChain; null until the first refresh.
     */
    private String m_chainTopoDest = null;
    /**
     * Copied into each ChainDataSource that refreshChain builds.
     */
    private String m_Omode = "create";
    
    /**
     * One generator per chain supplies the randId URL parameter on each refresh.
     */
    private Random m_randGen = new Random();

    public Chain()
    {
	super();

    logger.debug( "instance1 created of " +
                  getClass().getName() );
	// Both attribute objects start as empty ChainAttributes, so every getter that casts
	// getCurrentAttributes to ChainAttributes works before any initialization.
	setCurrentAttributes(new ChainAttributes());
	setOriginalAttributes(new ChainAttributes());
    }

    /**
     * The session key for a chain's topology data source. The owner and name are added only when
     * both are nonblank; for example "ChainDataSource_db1_oracle_database_SCOTT_C1".
     */
    public static String getChainTopoKey(String target, String type, String sname, String oname)
    {
        String key = CHAIN_DATASOURCE + "_" + target + "_" + type;
        // A null target or type is not checked, and string concatenation writes it into the key as
        // the text null.
        if (sname != null && !sname.equals("") && oname != null && !oname.equals(""))
            key = key + "_" + sname + "_" + oname;

        return key;
    }

  /**
   * Reports false when no connection is set.
   */
  public boolean isVersionEqualOrHigherTo (String ver) {
      if (getEMConnection() != null)
          return getEMConnection().isVersionEqualOrHigher(ver);
      else
          return false;
  }

    public void setOMode(String omode)
    {
        m_Omode = omode;
    }

    public String getOMode() { return m_Omode; }
    
    public void setNeedInit(boolean needInit) { m_needInit = needInit; }
    public boolean getNeedInit() { return m_needInit; }

    public EMObjectSQLGenerator getSQLGenerator()
    {
	// Created on first request and reused, so every caller shares one generator.
	if (m_chainSQLGenerator == null)
	{
	    m_chainSQLGenerator = new ChainSQLGenerator();
	}
	return m_chainSQLGenerator;
    }

    /**
     * Existing chains load their own attributes first; steps and rules are always loaded, even for
     * a new chain.
     */
    public void initializeAll() throws AdminObjectException
    {
	if (isCreating() == false)
	{
	    initialize();
	}

        // getChainSteps and getChainRules create and set up their helpers on first use, so this
        // works even for a chain whose helpers were never touched.
        getChainSteps().initialize();
        logger.debug( getClass().getName() + " chain steps initialized." );
	getChainRules().initialize();
	logger.debug( getClass().getName() + " chain rules initialized." );
    }


    public EMObjectInitializer getInitializer()
    {
	// Any other initialization type has no initializer and gets null.
	int iniType = getInitializationType();
	// 0 selects the default initializer
	if (iniType == 0)
	{
	    return getChainInitializer();
	}
	else
	    return null;
    }

    public ChainInitializer getChainInitializer()
    {
	if (m_chainInitializer == null)
	{
	    m_chainInitializer = new ChainInitializer();
	}
	return m_chainInitializer;
    }
    
    public String getViewHeader()
    {
	ResourceBundle rb = ResourceBundle.getBundle(
	    ChainsMsg.class.getName(), getLocale());

	// The localized prefix is joined directly to owner.name, so any separator must come from the
	// bundle text; the name is in display form and is "" when unset.
	return rb.getString("VIEW_CHAIN") +
                            getSchemaName() +
			    "." +
                            getChainName(); 
    }


    public String getHeader()
    {
	ResourceBundle rb = ResourceBundle.getBundle(
	    ChainsMsg.class.getName(), getLocale());

	String header = "";
	// Create mode shows a fixed heading, while edit mode appends the qualified chain name.
	if (isCreating())
	{
	    header = rb.getString("CREATE_CHAIN");
	}
	else
	{
	    header = rb.getString("EDIT_CHAIN") +
                                getSchemaName() +
				"." +
                                getChainName(); 
		 
	}
	return header;
    }

    public ChainSteps getChainSteps()
    {
	if (m_steps == null)
	{
	    m_steps = new ChainSteps();
	    // setup receives this chain before the helper is returned, so callers never get an
	    // unlinked instance.
	    m_steps.setup(this);
	}
	return m_steps;
    }

    public ChainRules getChainRules()
    {
	if (m_rules == null)
	{
	    m_rules = new ChainRules();
	    m_rules.setup(this);
	}
	return m_rules;
    }

    public void setInternalSchemaName(String val)
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        // Writes the field directly; isChainExists binds this same field as the owner.
        current.m_schemaName = val;
    }
    
    /**
     * A blank schema falls back to the connection user. If that lookup fails, the blank value is
     * returned.
     */
    public String getInternalSchemaName()
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
	String schemaName = current.m_schemaName;
	try
	{
	    // Whitespace-only values count as blank too, so "  " is replaced by the connection user
	    // name.
	    if ((schemaName == null) || (schemaName.trim().length() == 0))
		schemaName = getEMConnection().getUserName();
	}
	catch (SQLException e)
	{
	}

        return schemaName;
    }

    public String getChainName()
    {
        String name = getName();
	// A missing name is shown as "". The stored name is converted for SQL on set and for display
	// on get.
	if (name == null)
	{
	    name = "";
	    return "";
	}

        return BeanUtils.prepForDisplay(name);
    }

    public void setChainName(String name)
    {
        setName(BeanUtils.prepForSQL(name));
    }

    public void setComments(String comment)
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        current.setComments(comment);
    }

    public String getComments()
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        return current.getComments();
    }

    public String getEnabled() {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        return current.getEnabled();
    }
    
    public void setEnabled(String enabled) {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        current.setEnabled(enabled);
    }
    public String getEvalIntervalSpecified() {
        // Returns the strings "true" or "false", not a boolean; an interval made only of spaces
        // counts as not specified.
        return ((getEvalInterval() == null) || getEvalInterval().trim().equals("")? "false" : "true");
    }
    
    public String getEvalInterval()
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        return current.getEvalInterval();
    }

    public void setEvalInterval(String interval) 
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        current.setEvalInterval(interval);
    }

    public void setEvalIntervalRadio(String option) 
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        current.setEvalIntervalRadio(option);
    }

    public String getEvalIntervalRadio() 
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
        return current.getEvalIntervalRadio();
    }

    public String getRulesetName()
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
	return current.getRulesetName();
    }    

    public String getRulesetOwner()
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
	return current.getRulesetOwner();
    }    


    public String getUserRuleset()
    {
        ChainAttributes current = (ChainAttributes)getCurrentAttributes();
	return current.getUserRuleset();
    }    

    public void validate(Hashtable errors)
    {
        logger.debug( "validate called in " + getClass().getName() );
        ResourceBundle rb = ResourceBundle.getBundle(ChainsMsg.class.getName(), getLocale());
        
        String name = getChainName();
        // getChainName never returns null, so an unset name reaches this check as the empty
        // string.
        if (name == null || name.equals(""))
            errors.put("chainName", rb.getString("NAME_SPECIFY"));

        String schemaName = getSchemaName();
        if (schemaName == null || schemaName.equals(""))
        {
            errors.put("schemaName", rb.getString("OWNER_SPECIFY"));
        }

        // The existence query runs only when both the name and the owner are present, and only in
        // create mode, so editing an existing chain never trips it.
        if ((name != null && !name.equals("")) && (schemaName != null && !schemaName.equals("")))
        {
            // isChainExists binds the raw attribute fields, not these display-form values.
            if (isCreating() && isChainExists())
            {
                MessageFormat msgFmt = new MessageFormat(rb.getString("ALREADY_EXISTS"));
                Object[] args = {schemaName + "." + name};
                String msg = msgFmt.format(args);
                errors.put("chainName", msg);
            }
        }

        // A non-default interval must be given and must parse as a whole number after trimming.
        if (getEvalIntervalRadio().equals("NonDefaultOption"))
        {
            // An interval made only of spaces passes this check and then fails parseInt after
            // trimming, which gives the integer message instead.
            if ((getEvalInterval() == null) || getEvalInterval().equals(""))
            {
                errors.put("evalInterval", rb.getString("INTERVAL_SPECIFY"));
            }
            else
            {
                try {
                    // The parsed value is discarded and only parsing matters, so a negative value
                    // such as "-5" is accepted.
                    Integer.parseInt(getEvalInterval().trim());
                } catch (java.lang.NumberFormatException fe) {
                    errors.put("evalInterval", rb.getString("INTERVAL_INTEGER"));
                } catch (Exception e) {}
            }
        }
        // Steps and rules add their errors to the same table, so all problems show together.
        getChainSteps().validate(errors);
        getChainRules().validate(errors);
    }

    /**
     * Returns one {owner.name, condition, action} row per rule and fills rulesMap from the
     * qualified name to {condition, action}. Returns null when there are no rules.
     */
    public Object[] getRules(HashMap rulesMap)
    {
	ChainRules rules = getChainRules();
	if (rules == null)
	    return null;

        // Reads the rules helper's current attributes, so unsaved edits appear in the result.
        List ruleList = ((ChainRulesAttributes)rules.getCurrentAttributes()).getRuleList();
        if (ruleList == null || ruleList.size() == 0)
            return null;
        
        int size = ruleList.size();
        Object[] rulesObj = new Object[size];
        for (int i = 0; i < size; i++) {
            ChainRuleAttributes ruleAtt = (ChainRuleAttributes)ruleList.get(i);
            String name = ruleAtt.getRuleName();
            String condition = ruleAtt.getCondition();
            String action = ruleAtt.getRuleAction();

            name = BeanUtils.prepForDisplay(name);
            // Each rule is qualified with the chain's schema; for example, schema SCOTT and rule
            // R1 give SCOTT.R1. If two rules share a name, the later map entry overwrites the
            // earlier one.
            String owner = BeanUtils.prepForDisplay(getSchemaName());
            name = owner + "." + name;

            String[] rule = new String[3];
            rule[0] = name; rule[1] = condition; rule[2] = action;
            rulesObj[i] = rule;

            String[] data = new String[2];
            // The map value reuses the same condition and action strings as the row.
            data[0] = rule[1];
            data[1] = rule[2];
            rulesMap.put(name, data);
        }
        return rulesObj;
    }
    
    /**
     * Returns {name, type} for each named step and fills stepsMap from the name to {schema,
     * object}. Steps without a name are skipped, and a blank schema falls back to the chain's own
     * schema. Returns null when there are no steps.
     */
    public Object[] getSteps(HashMap stepsMap)
    {
	ChainSteps steps = getChainSteps();
	if (steps == null)
	    return null;

        List stepList = ((ChainStepsAttributes)steps.getCurrentAttributes()).getStepList();
        if (stepList == null || stepList.size() == 0)
            return null;
        
        int size = stepList.size();
        // Sized for all steps, but skipped unnamed steps leave it shorter; toArray returns only
        // the entries that were added.
        ArrayList stepsList = new ArrayList(size);

        for (int i = 0; i < size; i++) {
            ChainStepAttributes stepAtt = (ChainStepAttributes)stepList.get(i);

            String name = stepAtt.getChainStepName();
            if (name == null || name.equals(""))
                continue;
            name = BeanUtils.prepForDisplay(name);

            String type = stepAtt.getType();
            String sname = stepAtt.getObjectSchema();
            // For example, a step with no schema in a chain owned by SCOTT maps to {SCOTT,
            // object}; if the chain's schema is blank too, getInternalSchemaName supplies the
            // connection user.
            if (sname == null || sname.trim().length() == 0)
                sname = getInternalSchemaName();
            String oname = stepAtt.getObjectName();
            sname = BeanUtils.prepForDisplay(sname);
            oname = BeanUtils.prepForDisplay(oname);

            String[] stepType = new String[2]; 
            stepType[0] = name; stepType[1] = type;
            stepsList.add(stepType);
    
            String[] data = new String[2];
            data[0] = sname;
            data[1] = oname;
            // A duplicate step name replaces the earlier map entry, although both rows stay in the
            // returned array.
            stepsMap.put(name, data);
        }
        return stepsList.toArray();
    }

    public boolean getIsShowChain()
    {
	// Always true, whatever the chain's state.
	return true;
    }

    public void setShowTopo(boolean val)
    {
        m_isShowTopo = val;
    }
    
    public boolean getShowTopo()
    {
        return m_isShowTopo;
    }

    public Date getTopoDate()
    {
        return m_topoDate;
    }

    /**
     * Any failure building the topology is swallowed; the timestamp is still updated.
     */
    public void initChain(PageInfo pageInfo)
    {
	try
	{
            HashMap rulesMap = new HashMap();
            HashMap stepsMap = new HashMap();
	    // Both helpers return null when there is nothing to list, and those nulls pass straight on
	    // to refreshChain.
	    Object[] rules = getRules(rulesMap);
	    Object[] stepTypes = getSteps(stepsMap);
            // Passes the stored name from getName, which refreshChain converts to display form;
            // the null state map makes refreshChain analyze the local rules and steps.
            refreshChain(pageInfo, getEMConnection(), getInternalSchemaName(), getName(), rules, rulesMap, stepTypes, stepsMap, null);
	}
	catch (Exception e)
	{
	}
        m_topoDate = new Date();
    }

    /**
     * Builds the topology data source and stores it in the session under getChainTopoKey, keyed by
     * the request's target and type. When idStateMap is null, the chain is analyzed from the given
     * rules and steps.
     */
    public void refreshChain(PageInfo pageInfo, EMConnection conn, String cowner, String cname, Object[] rules, HashMap rulesMap, Object[] stepTypes, HashMap stepsMap, HashMap idStateMap)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        ChainDataSource chainDS = null;

	// Converted before any use, so the data source, the URL parameters and the session key all
	// carry display-form names.
	cowner = BeanUtils.prepForDisplay(cowner);
	cname = BeanUtils.prepForDisplay(cname);
	if (idStateMap == null)
	{
            chainDS = new ChainDataSource(conn, cowner, cname, "", idStateMap);
            chainDS.analyzeLocalChain(rules, rulesMap, stepTypes, stepsMap);
	}
        else
        {
            // With a state map supplied, the local rules and step arrays are not passed to the
            // data source at all.
            chainDS = new ChainDataSource(conn, cowner, cname, "", idStateMap);
        }
        // Passes this chain's current mode, which is "create" unless setOMode changed it.
        chainDS.setOMode(getOMode());

        chainDS.setTopoDate(new Date());
        // build the URL of the chain topology page
        HashMap props = new HashMap();
        props.put("chainOwner", cowner);
        props.put("chainName", cname);
        // A random id from 0 to 99 varies the URL, likely so the page is fetched again rather than
        // reused.
        props.put("randId", m_randGen.nextInt(100));
 
        // The URL is the context path plus /faces/db_chain_topo, with owner, name and randId
        // parameters; target and type are then copied from the current request.
        String url = URLUtil.getURL(request.getContextPath() + 
                    "/faces/db_chain_topo",
                    props, null, true);
        url = ParamUtil.appendParams(url, "target,type", request);
        m_chainTopoDest = url;

        String targetName = request.getParameter("target");
	    String targetType = request.getParameter("type");
        // A reader must rebuild this key with getChainTopoKey from the same target, type, owner
        // and name. A later refresh of the same chain replaces the stored data source.
        String key = getChainTopoKey(targetName, targetType, cowner, cname);
        session.setAttribute(key, chainDS);
    }
    
    public String getChainTopoDest()
    {
        return m_chainTopoDest;
    }

  public String getOwnerLink() {
    return ownerLink;
  }

  public void setOwnerLink(String ownerLink) {
    this.ownerLink = ownerLink;
  }

  public String getRuleSetOwnerLink() {
    return ruleSetOwnerLink;
  }

  public void setRuleSetOwnerLink(String ruleSetOwnerLink) {
    this.ruleSetOwnerLink = ruleSetOwnerLink;
  }

    public boolean isChainExists() 
    {
        ChainAttributes chainAttr = (ChainAttributes)getCurrentAttributes();
        PreparedStatement stmt = null;
        ResultSet result = null;
        EMConnection con = getEMConnection();
        boolean returnValue = false;

        // Without a connection, or when the query fails, the chain is reported as absent.
        if(con == null)
            return false;

        try {
             // i advances after each bind, so the owner is parameter 1 and the name is parameter
             // 2.
             int i = 1;
             // The bind values are the raw attribute fields rather than the display or
             // SQL-prepared getters, so they must already match the owner and name as the catalog
             // stores them.
             stmt = con.prepareStatement("SELECT count(*) FROM all_scheduler_chains where owner=? AND chain_name=?");
             stmt.setString(i++, chainAttr.m_schemaName);
             stmt.setString(i++, chainAttr.name);
             result = stmt.executeQuery();
             // count(*) always yields one row, and any count above zero means a matching chain
             // exists.
             if (result != null && result.next()) 
             {
                 if (result.getInt(1) > 0)
                     returnValue = true;
             }
        } 
        catch(Exception e) { return returnValue; }
        finally
        {
            // Closes the statement and result on every path, including the early return from the
            // catch block.
            JDBCUtil.close(stmt, result);
        }
      return returnValue;
    }

}
