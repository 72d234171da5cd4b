/*
 * Holds the display values for one propagation's detail page and turns some of them into localized
 * text. Fields default to empty strings and are filled and read through setters and getters.
 * getTitle, getSearchOptions, getSearchStrings, setQueueStates and the full-name getters read
 * message bundles with the bean's locale, so setLocale must be called first. The version flag
 * fixed by the constructor narrows the rule-type options, and searchType picks which option list
 * getSearchOptions builds.
 */
package oracle.sysman.emo.dist.streams.propagate;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.streams.PropagateMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;

/**
 * Stores the details of a propagation.
 */
public class PropagateDetailsBean
{
    private String name = "";
    private String src_queue = ""; 
    private String src_queue_schema = "";
    private String dest_queue = "";
    private String dest_queue_schema = ""; 
    private String dest_link = "";
    private String no_of_errors = "";
    private String pos_rule_set = ""; 
    private String pos_rule_set_owner = "";
    private String neg_rule_set = ""; 
    private String neg_rule_set_owner = "";
    private String start_date = "";
    private String last_error_time = ""; 
    private String last_error_msg = "";
    private String searchType = "";
    private String status="";
    private String q2q="";
    private String srcQState="";
    private String destQState="";
    private String destLinkStatus="";

    /**
     * Bundle keys resolved, in this order, into the cached searchString array; each key added here
     * adds one entry to what getSearchStrings returns.
     */
    private String[] searchStringIDs = {"RULE_TYPE", "CHANGE_TYPE", "POS", "NOS"};
    private String[] searchString = null;
    
    /**
     * Null until setLocale; ResourceBundle.getBundle throws NullPointerException on a null locale,
     * so every bundle-reading method needs it set first.
     */
    private Locale locale = null;
    /**
     * Set only by the constructor; when false, getSearchOptions offers three rule types instead of
     * five.
     */
    private boolean versionHigherthan9_2 = true;

    /**
     * Resolves the keys once with the current locale and caches them, so a later setLocale does
     * not change the result; the cached array itself is returned, so writes to it persist.
     */
    public String[] getSearchStrings() 
    {
        if(searchString == null)
        {
            searchString = new String[searchStringIDs.length];
            ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), locale);
            for(int i=0; i< searchStringIDs.length; i++)
            {
                searchString[i] = rb.getString(searchStringIDs[i]);
            }
        }
        return searchString; 
    }

    /**
     * Calls initialize after storing both fields; since initialize is public and not final, a
     * subclass override runs before that subclass's own fields are initialized.
     */
    public PropagateDetailsBean(String name, boolean higherThan9_2) 
    {
        this.name = name;
        versionHigherthan9_2 = higherThan9_2;
        initialize();
    }

    public void initialize() 
    {
    }
    
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    public void setQ2q(String value) { q2q = value; }
    public String getQ2q() { return q2q; }

    public void setStatus(String status){ this.status = status; }
    public String getStatus(){ return status; }

    public void setLocale(Locale locale){ this.locale = locale; }
    public Locale getLocale(){ return locale; }

    public String getSrcQueue() { return src_queue; }
    public void setSrcQueue(String srcQ) { this.src_queue = srcQ; }

    public String getSrcQueueSchema() { return src_queue_schema; }
    public void setSrcQueueSchema(String schema) { this.src_queue_schema = schema; }

    public String getDestQueue() { return dest_queue; }
    public void setDestQueue(String destQ) { this.dest_queue = destQ; }

    public String getDestQueueSchema() { return dest_queue_schema; }
    public void setDestQueueSchema(String schema) { this.dest_queue_schema = schema; }

    public String getDestLink() { return dest_link; }
    public void setDBLink(String link) { this.dest_link = link; }

    public String getPositiveRuleSet() { return pos_rule_set; }
    public void setPositiveRuleSet(String ruleSet) { this.pos_rule_set = ruleSet; }

    public String getPositiveRuleSetOwner() { return pos_rule_set_owner; }
    public void setPositiveRuleSetOwner(String owner) { this.pos_rule_set_owner = owner; }

    public String getNegativeRuleSetOwner() { return neg_rule_set_owner; }
    public void setNegativeRuleSetOwner(String owner) { this.neg_rule_set_owner = owner; }

    public String getNegativeRuleSet() { return neg_rule_set; }
    public void setNegativeRuleSet(String ruleSet) { this.neg_rule_set = ruleSet; }

    public String getStartDate() { return start_date; }
    public void setStartDate(String date) { this.start_date = date; }

    public String getLastErrorTime() { return last_error_time; }
    public void setLastErrorTime(String time) { this.last_error_time = time; }

    public String getLastErrorMsg() { return last_error_msg; }
    public void setLastErrorMsg(String msg) { this.last_error_msg = msg; }

    public String getTitle()
    { 
        ResourceBundle rb = ResourceBundle.getBundle(PropagateMsg.class.getName(),locale);
        // For a name P1 this gives the localized label followed by ': P1'.
        return rb.getString("VIEW_PROP_DETAILS") + ": " + name;
    }

    public String getNumberOfErrors() { return no_of_errors; }
    public void setNumberOfErrors(String errors) { this.no_of_errors = errors; }

    public String getSearchType() { return searchType; }
    public void setSearchType(String searchType) { this.searchType = searchType; }

    /**
     * Builds a new list on each call, one DictionaryData per option, with valueKey holding the
     * fixed code and textKey its localized label.
     */
    public ListDataObjectList getSearchOptions()
    {
        ListDataObjectList dataObjList = new ListDataObjectList();
        String[] values = null;
        String[] texts = null;
        ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),locale);
        // Matches the exact English strings case-sensitively; any other searchType, including the
        // empty default, leaves values null and yields an empty list. For example 'Rule Type'
        // gives ALL through SUBSET, five entries, when the flag is true, and only TABLE, SCHEMA
        // and GLOBAL when it is false.
        if(searchType.equals("Rule Type")){
            if(versionHigherthan9_2) {
              values = new String[]{"ALL", "TABLE", "SCHEMA", "GLOBAL", "SUBSET"};
              texts =  new String[]{rb.getString("ALL"), rb.getString("TABLE"), rb.getString("SCHEMA"), rb.getString("GLOBAL"), rb.getString("SUBSET")};
            } else {
              values = new String[]{"TABLE", "SCHEMA", "GLOBAL"};
              texts =  new String[]{rb.getString("TABLE"), rb.getString("SCHEMA"), rb.getString("GLOBAL")};
            }
        } else if(searchType.equals("Change Type")){
            values = new String[]{"DML", "DDL"};
            texts =  new String[]{rb.getString("DML"), rb.getString("DDL")};
        }

        if(values != null){
            for(int i=0; i<values.length; i++){
                DictionaryData data = new DictionaryData();
                data.put("valueKey", values[i]);
                data.put("textKey", texts[i]);
                dataObjList.addItem(data);
            }
        }
        return dataObjList;
    }

    /**
     * Builds one enqueue, dequeue description joined by ', ' and stores it for the source queue
     * when srcQueue is true, else for the destination. A flag counts as enabled only if, trimmed
     * and ignoring case, it equals YES, so ' yes ' and null give the enabled enqueue text, ', ',
     * then the disabled dequeue text.
     */
    protected void setQueueStates(boolean srcQueue, String enqEnabled, String deqEnabled)
    {
        String state="";
        ResourceBundle rb = ResourceBundle.getBundle(PropagateMsg.class.getName(), locale);

        if(enqEnabled != null && enqEnabled.trim().equalsIgnoreCase("YES")) {
            state += rb.getString("ENQUEUE_ENABLED");
        } else {
            state += rb.getString("ENQUEUE_DISABLED");
        }

        state += ", ";

        if(deqEnabled != null && deqEnabled.trim().equalsIgnoreCase("YES")) {
            state += rb.getString("DENQUEUE_ENABLED");
        } else {
            state += rb.getString("DEQUEUE_DISABLED");
        }

        if(srcQueue)
            srcQState= state;
        else
            destQState=state;
    }

    public String getSrcQState() { return srcQState; }

    public String getDestQState() { return destQState; }

    public String getDestDBLinkStatus() { return destLinkStatus; }
    public void setDestDBLinkStatus(String status) { this.destLinkStatus = status; }

    /**
     * Compares the stored queue name with the localized UNAVAILABLE text; on a match that text is
     * returned alone, otherwise schema S and queue Q give 'S.Q', and an empty schema gives '.Q'.
     */
    public String getSrcQFullName() 
    { 
        ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), locale);
        String unv = rb.getString("UNAVAILABLE");
        if(!unv.equals(src_queue) ) {
            return (src_queue_schema + "." + src_queue);
        }
        else 
            return unv;
    }

    /**
     * Same rule as getSrcQFullName, applied to the destination queue and schema.
     */
    public String getDestQFullName() 
    { 
        ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), locale);
        String unv = rb.getString("UNAVAILABLE");
        if(!unv.equals(dest_queue)) {
            return (dest_queue_schema + "." + dest_queue);
        }
        else 
            return unv;
    }
}
