/*
 * Builds the settings for a target selector search page from values a subclass supplies.
 * Subclasses fill the fields through the setters inside initialize() and supply a GUID query
 * through getTargetGuidSQL(). prepare() then calls initialize(), copies the fields into a new
 * TargetSelectorUIBean and TargetSelectorSearchBean, adds hidden filters and a target-name search
 * box, and passes the UI bean to TargetSelectorUtils. The column list is built up by the
 * constructor and the add methods and is handed to the bean as is. The nested
 * SQLParameterizedMatchFilter turns the text typed into the name box into a LIKE pattern bound to
 * the query.
 */
package oracle.sysman.db.config.ui.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

public abstract class DBConfigTargetSelector 
{
    private String targetSelectorHeader = null;
    private String targetSelectorSearchLabel = null;

    /**
     * Columns added by default unless the constructor is told to hide them: target name, then
     * current status, each shown under the enum's display name.
     */
    private List<TABLE_COLUMN> m_standardColumns =
        Arrays.asList(new TABLE_COLUMN[]{TABLE_COLUMN.TARGET_NAME, TABLE_COLUMN.CURRENT_STATUS});
    private  boolean singleSelect = true;
    private String targetType = "oracle_database";
    private List<String> propertiesToFetch=new ArrayList<String>();
    private String instructionalText= null;
    private List<AbstractTargetFilter> customFilters= new ArrayList<AbstractTargetFilter>();
    /**
     * Stays null when standard columns are hidden, until addPropertyColumn or addTargetColumn
     * creates it; prepare passes it to the UI bean even if it is still null.
     */
    private List<AbstractTargetSelectorColumn>  columns=null;
    private List<AbstractTargetFilterGroup> filterGroups=new ArrayList<AbstractTargetFilterGroup>();
    private boolean hideStandardColumns=false;
  
    public DBConfigTargetSelector() {
        this(false);
    }
    /**
     * With hideStandardColumns false, the list starts with one TargetSelectorColumn per entry of
     * m_standardColumns, in that order.
     */
    public DBConfigTargetSelector(boolean hideStandardColumns) {
        this.hideStandardColumns=hideStandardColumns;
        if (!hideStandardColumns)
        {
            columns=new ArrayList<AbstractTargetSelectorColumn>();
            for (TABLE_COLUMN c: m_standardColumns )
            {
                TargetSelectorColumn col=new TargetSelectorColumn(c.getDisplayName(),c);
                columns.add(col);
            }
        }
    }

    public abstract void initialize();

    public abstract String getTargetGuidSQL();

    /**
     * Renames every TargetSelectorColumn whose enum key matches c, comparing by toString. Property
     * columns are skipped, and nothing happens when no columns exist.
     */
    public void setTargetColumnDisplayName(TABLE_COLUMN c, String displayName) {
        if ((columns != null) && (columns.size() > 0)) {

            for (AbstractTargetSelectorColumn col: columns) {
                if (col instanceof TargetSelectorColumn) {

                    TargetSelectorColumn tcol=(TargetSelectorColumn)col;

                    if (tcol.getColumn().toString().equals(c.toString())) {
                        col.setColumnName(displayName);
                    }

                }

            }
        }
    }

    public void setTargetSelectorHeader(String targetSelectorHeader) {
        this.targetSelectorHeader = targetSelectorHeader;
    }

    public String getTargetSelectorHeader() {
        return targetSelectorHeader;
    }

    public void setTargetSelectorSearchLabel(String targetSelectorSearchLabel) {
        this.targetSelectorSearchLabel = targetSelectorSearchLabel;
    }

    public String getTargetSelectorSearchLabel() {
        return targetSelectorSearchLabel;
    }
    /**
     * Treats null and whitespace-only text alike, so a header of "  " is ignored by prepare.
     */
    private boolean isNullOrEmpty(String string) {
        if (null == string || string.trim().equals("")) {
            return true;
        }
        return false;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setPropertiesToFetch(List<String> propertiesToFetch) {
        this.propertiesToFetch = propertiesToFetch;
    }

    public List<String> getPropertiesToFetch() {
        return propertiesToFetch;
    }

    public void setInstructionalText(String instructionalText) {
        this.instructionalText = instructionalText;
    }

    public String getInstructionalText() {
        return instructionalText;
    }

    public void setCustomFilters(List<AbstractTargetFilter> customFilters) {
        this.customFilters = customFilters;
    }

    public List<AbstractTargetFilter> getCustomFilters() {
        return customFilters;
    }
    /**
     * Appends after any existing columns, creating the list first if the constructor left it null.
     */
    public void addPropertyColumn(String colName, String propertyName) {
        if (columns==null) {
            columns=new ArrayList<AbstractTargetSelectorColumn>();
        }
        PropertyTargetSelectorColumn pcol = new  PropertyTargetSelectorColumn(colName,propertyName);

        columns.add(pcol);

    }
    public void addTargetColumn(String colName, TABLE_COLUMN colKey) {
        if (columns==null) {
            columns=new ArrayList<AbstractTargetSelectorColumn>();
        }
        AbstractTargetSelectorColumn tgtColumn=null;

        TargetSelectorColumn column=new TargetSelectorColumn(colName,colKey);
        columns.add(column);

    }


    /**
     * initialize() is called first so that any fields the subclass sets there are read by the
     * lines below. Each call builds new beans but reuses the same column list and custom filter
     * list.
     */
    public void prepare() {
        initialize();
        TargetSelectorUIBean targetSelectorUIBean=new TargetSelectorUIBean();
        if (!isNullOrEmpty(getTargetSelectorHeader())) {
            targetSelectorUIBean.setPageHeader(getTargetSelectorHeader());

        }
        List<AbstractTargetFilterGroup> mainFilterGroups=new ArrayList<AbstractTargetFilterGroup>();
        List<String> targetTypes=new ArrayList<String>();

        targetTypes.add(getTargetType());
        TargetSelectorSearchBean targetSelectorSearchBean=new TargetSelectorSearchBean();

        targetSelectorSearchBean.setTargetTypes(targetTypes);
        targetSelectorSearchBean.setIncludeSimpleSearch(false);
        // The fetch list is merged into the search bean's own list rather than replacing it.
        if (getPropertiesToFetch()!=null &&
            getPropertiesToFetch().size()>0)
        {
            targetSelectorSearchBean.getPropertiesToFetch().addAll(getPropertiesToFetch());
        }
        targetSelectorUIBean.setColumns(columns);
        targetSelectorUIBean.setSingleSelect(isSingleSelect());
        targetSelectorUIBean.setInstructionalText(getInstructionalText());
        // getTargetGuidSQL() is called twice here, so it should return the same text each time.
        // With text, that SQL becomes the hidden filter; otherwise the fallback limits results to
        // the target type, e.g. oracle_database gives --TARGET_TYPE--='oracle_database'.
        if (! isNullOrEmpty(getTargetGuidSQL())) {
            targetSelectorSearchBean.getHiddenFilters().add(new SQLTargetFilter(getTargetGuidSQL()));
        } else {
            targetSelectorSearchBean.getHiddenFilters().add(new SQLFragmentTargetFilter("--TARGET_TYPE--='"+getTargetType()+"'")) ;
        }
         // Custom filters are added after the GUID or type filter, which stays in place.
         if ((getCustomFilters()!= null) && (getCustomFilters().size()>0))
        {
            targetSelectorSearchBean.getHiddenFilters().addAll(getCustomFilters());
        }
        InputTextTargetFilterGroup targetNameInputFilterGroup=null;
        AbstractParameterizedTargetFilter targetNameFilter; 
         {
            // The name search compares upper-cased names with LIKE against a single ? bind, which
            // SQLParameterizedMatchFilter fills with a wildcard pattern.
            targetNameFilter = new SQLParameterizedMatchFilter(new SQLFragmentTargetFilter("upper(--TARGET_NAME--) LIKE upper(?)"));
            targetNameFilter.setActive(true);

            targetNameInputFilterGroup=new InputTextTargetFilterGroup(targetNameFilter);
            targetNameInputFilterGroup.setValue("");
            if (!isNullOrEmpty(getTargetSelectorSearchLabel())) {
                targetNameInputFilterGroup.setDisplayName(getTargetSelectorSearchLabel());
            }
            // The name box is always the first filter group; groups set through setFilterGroups
            // follow it in their list order.
            mainFilterGroups.add(targetNameInputFilterGroup);
        }
        if ((filterGroups!= null) && (filterGroups.size()>0)) {
            mainFilterGroups.addAll(filterGroups);
        }
        targetSelectorSearchBean.setFilterGroups(mainFilterGroups);

        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
        // The finished UI bean is handed off here; nothing is returned to the caller.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

    }

    public void setFilterGroups(List<AbstractTargetFilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public List<AbstractTargetFilterGroup> getFilterGroups() {
        return filterGroups;
    }
    /**
     * Wraps a SQL filter and turns raw search text into a LIKE pattern with % wildcards. It
     * switches the filter off when the text would match everything.
     */
    public static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter {
    
        public SQLParameterizedMatchFilter(AbstractTargetFilter f) {
            super(f);    
        }
    
        @Override
        public void applyValue(String value) {
    
                // Null and blank input both end up as "%".
                if (value==null)
                {
                    value="%";
                }
            
              value= value.trim();
    
            if (value.equals(""))
            {
                value="%";
            }
        
            // Text is wrapped in % on both sides so it matches anywhere in the name: " db1 "
            // becomes "%db1%".
            if (!value.startsWith("%"))
            {
                value="%"+value;
            }
        
            if (!value.endsWith("%"))
            {
                value=value + "%";
            }
        
             // * is treated as a user wildcard. This runs after wrapping, so "ora*" becomes
             // "%ora*%" and then "%ora%%".
             value=value.replace('*','%');
    
            // A pattern made only of % signs, such as "%" from blank input or "%%%" from "*",
            // would match every name, so the filter is switched off; any other text turns it on.
            this.getFilter().setActive(! value.matches("^%*$"));
    
        
            // prepare bindings and pass it to filter
            List<TargetFilterBindVariable>bindings=new ArrayList<TargetFilterBindVariable>();
            bindings.add(new TargetFilterBindVariable
                         (TargetFilterBindVariable.BindVariableType.STRING,value));
        
            // Only the two SQL filter kinds receive the binding; a wrapped filter of any other
            // type gets no bind value.
            if (this.getFilter() instanceof SQLTargetFilter)
            {
                SQLTargetFilter filter=(SQLTargetFilter)this.getFilter();
                filter.setBindVariables(bindings);
            }
            else
                if (this.getFilter() instanceof SQLFragmentTargetFilter)
                {
                    SQLFragmentTargetFilter filter=(SQLFragmentTargetFilter)this.getFilter();
                    filter.setBindVariables(bindings);
                }
        }
        }
}
