/*
 * Presents a scheduler chain's steps as rows of a paged UIX table and writes edits back to both
 * the table and the step list. populate copies the current step list into table rows, one row per
 * step in list order, so that row i and list element i describe the same step. addStepRows,
 * deleteStep, setStepData and sort each change both sides in the same way to keep that alignment.
 * selectValue answers the table's per-cell lookups for row m_rowIndex, including dropdown lists,
 * flags derived from the parent Chain's mode and version, and links built from the row's type and
 * object.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 *  DataSource to be used by the UIX table renderer (UITablePanel)
 */
public class ChainStepDataSource extends UIXDataSource
{
    private static Category logger = Category.getInstance(
            "oracle.sysman.emo.adm.instance.scheduler");
    /**
     * Every method reads the step list through m_steps.getCurrentAttributes() at the time of the
     * call, so the list edited here is the one held by the parent chain's current attributes.
     */
    private ChainSteps m_steps=null;
    /**
     * Zero-based position in the whole step list, not within the page; deleteStep removes this
     * position and getSelectedIndexUI converts it to a page position.
     */
    private int m_selectedIndex = 0; // selected index/radio button
    private PageInfo pageInfo;

    /**
     * Column positions in the table data; populate, setStepData, selectValue and
     * ChainStepComparator all rely on this order, so changing a constant changes what that column
     * holds everywhere.
     */
    public static final int STEP_NAME = 0;
    public static final int TYPE = 1;
    public static final int OBJECT_SCHEMA = 2;
    public static final int OBJECT_NAME = 3;
    public static final int SKIP = 4;
    public static final int PAUSE = 5;
    public static final int RESTART_ON_FAILURE = 6;

    private static int[] m_colTypes = {0, 0, 0, 0, 0, 0, 0};

    public ChainStepDataSource (PageInfo pageInfo,
                                  ChainSteps chainSteps)
    {
        super(m_colTypes);
        this.pageInfo = pageInfo;
        this.m_steps = chainSteps;
        // Rows are filled before the block size is set, and a block size of 10 makes the table
        // page through the steps ten rows at a time.
        populate();
        setBlockSize(10);
    }

    /**
     * Falls back to 0 when the inherited count is null, so callers always get a count they can
     * unbox, even before any row exists.
     */
    protected Integer getRowCountInteger()
    {
        return super.getRowCountInteger() == null ? new Integer(0) : super.getRowCountInteger();
    }

    private void populate()
    {
        // Clearing first keeps a second call from appending another copy of every step.
        this.reset();

        //now add to this datasource
        List stepList = ((ChainStepsAttributes) m_steps.getCurrentAttributes()).getStepList();
        // reset left the table empty, so the row added on pass i is always at position i, and the
        // literal column numbers below follow STEP_NAME through RESTART_ON_FAILURE.
        for (int i = 0; i < stepList.size(); i++)
        {
            ChainStepAttributes step = (ChainStepAttributes) stepList.get(i);

            addRows(1);
            setDataAt(i, 0, step.getChainStepName());
            setDataAt(i, 1, step.getType());
            setDataAt(i, 2, step.getObjectSchema());
            setDataAt(i, 3, step.getObjectName());
            setDataAt(i, 4, step.getSkip());
            setDataAt(i, 5, step.getPause());
            setDataAt(i, 6, step.getRestartOnFailure());
        }
    }

    /**
     * Builds the JavaScript for the current row's object lookup: it reads the selected option
     * index of that row's step type field, passes it to getLovId, and calls startLov with the
     * object field's name and that result.
     */
    private String getLovLink()
    {
        // Field names use the row's position on the page counted from 1: with m_rowIndex 12 and a
        // start index of 11, both names end in ':2'.
        String lovType = "stepsTable:stepType:"+(m_rowIndex+1-getStartIndex());
        String lovObject = "stepsTable:stepObject:"+(m_rowIndex+1-getStartIndex());
        String lovId;
        String type = (String)getDataAt(m_rowIndex, TYPE);
        lovId=null;
        return "useCallBack();startLov('"+lovObject+"', getLovId(document.getElementsByName('"+lovType+"').item(0).selectedIndex))";
    }

    /**
     * Adds x blank table rows and x new steps at the end of the list, so the new rows and new list
     * elements get the same positions.
     */
    public void addStepRows(int x)
    {
        super.addRows(x);
        List stepList = ((ChainStepsAttributes) m_steps.getCurrentAttributes()).getStepList();
        for (int i=0; i < x; i++)
        {
            stepList.add(new ChainStepAttributes());
        }
    }

    /**
     * Removes the same position from the table and from the list; the selected index must lie
     * within the list, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteStep()
    {
        List stepList = ((ChainStepsAttributes) m_steps.getCurrentAttributes()).getStepList();
        this.removeRow((getSelectedIndex()));
        stepList.remove(getSelectedIndex());
    }

    // handles one value at a time; rowIndex is 1-based
    public void setStepData(int rowIndex, String columnName, String value)
    {
        // Row 1 maps to list element 0, and the same zero-based position is written to the table
        // at the end, so the step and its table row get the same change.
        List stepList = ((ChainStepsAttributes) m_steps.getCurrentAttributes()).getStepList();

        ChainStepAttributes step = (ChainStepAttributes) stepList.get(rowIndex - 1);
            int columnIndex = 0;
            // The schema test has to come before the object test, because a name such as
            // 'stepObjectSchema:3' also starts with 'stepObject' and would otherwise set the
            // object name.
            if (columnName.startsWith("stepName"))
            {
                columnIndex = STEP_NAME;
                // Name, schema and object values not already wrapped in double quotes pass through
                // BeanUtils.prepForSQL; quoted values are kept exactly as typed.
                if (value!=null && !SearchKeyUtils.isDoubleQuoted(value)) {
                    value = BeanUtils.prepForSQL(value);
                }
                step.setChainStepName(value);
            }
            else if (columnName.startsWith("stepType"))
            {
                columnIndex = TYPE;
                step.setType(value);
            }
            else if (columnName.startsWith("stepObjectSchema"))
            {
                columnIndex = OBJECT_SCHEMA;
                if (value!=null && !SearchKeyUtils.isDoubleQuoted(value)) {
                    value = BeanUtils.prepForSQL(value);
                }
                step.setObjectSchema(value);
            }
            else if (columnName.startsWith("stepObject"))
            {
                columnIndex = OBJECT_NAME;
                if (value!=null && !SearchKeyUtils.isDoubleQuoted(value)) {
                    value = BeanUtils.prepForSQL(value);
                }
                step.setObjectName(value);
            }
            else if (columnName.startsWith("stepSkip"))
            {
                columnIndex = SKIP;
                step.setSkip(value);
            }
            else if (columnName.startsWith("stepPause"))
            {
                columnIndex = PAUSE;
                step.setPause(value);
            }
            else if (columnName.startsWith("stepRestartOnFailure"))
            {
                columnIndex = RESTART_ON_FAILURE;
                step.setRestartOnFailure(value);
            }
            // The table receives the same value that was stored on the step, including any change
            // made by prepForSQL.
            setDataAt(rowIndex - 1, columnIndex, value);
    }

    /**
     * Each key is answered from row m_rowIndex; var is compared with equals, so it must not be
     * null, and keys not listed here go to the superclass.
     */
    public Object selectValue(RenderingContext env, Object var)
    {
        if (var.equals("stepName"))
        {
            return getDataAt(m_rowIndex, STEP_NAME);
        }
        else if (var.equals("stepType"))
        {
            return getDataAt(m_rowIndex, TYPE);
        }
        else if (var.equals("stepObjectSchema"))
        {
            return getDataAt(m_rowIndex, OBJECT_SCHEMA);
        }
        else if (var.equals("stepObject"))
        {
            return getDataAt(m_rowIndex, OBJECT_NAME);
        }
        else if (var.equals("stepOSchema"))
        {
            // Joins schema and object name with a dot, e.g. 'HR' and 'P1' give 'HR.P1'.
            return getDataAt(m_rowIndex, OBJECT_SCHEMA)+"."+getDataAt(m_rowIndex, OBJECT_NAME);
        }
        else if (var.equals("stepSkip"))
        {
            return getDataAt(m_rowIndex, SKIP);
        } 
        else if (var.equals("stepRestartOnFailure"))
        {
            return getDataAt(m_rowIndex, RESTART_ON_FAILURE);
        }          
        else if (var.equals("stepLovUrl"))
        {
            return getLovLink();
        }
        else if (var.equals("stepPause"))
        {
            return getDataAt(m_rowIndex, PAUSE);
        }
        else if (var.equals("showRestartOnFailure"))
        {
            //non 11.2 DB doesn't support restart on failure and create mode doesn't support it either            
            return new Boolean(isVersionEqualOrHigherTo("11.2")&& !isCreateMode());
        }        
        else if (var.equals("isEnabled"))
        {
            // isEnabled, isNew and isNotCreateMode are returned as Boolean objects for the
            // renderer, not as primitives.
            return new Boolean(isEnabled());
        }
        else if (var.equals("isNew"))
        {
            return new Boolean(isNew());
        }
        else if (var.equals("isNotCreateMode"))
        {
            return new Boolean(!isCreateMode());
        }      
        else if (var.equals("stepTypeList"))
        {
            return getTypeList();
        }
        else if (var.equals("boolTypeList"))
        {
            return getBooleanList();
        }
        else if (var.equals("selectedIndexUI"))
        {
            // Returns the selected step's position on the current page rather than its list
            // position.
            return new Integer(getSelectedIndexUI());
        }
        else if (var.equals("stepObjectUrl"))
        {
            return getObjectLink();
        }
	    // Column sorting hint strings
        else if (var.equals("stepNameSort"))
        {
            return getColumnSortingStatusString(0);
        }
        else if (var.equals("stepTypeSort"))
        {
            return getColumnSortingStatusString(1);
        }
        else if (var.equals("stepObjectSort"))
        {
            // The object hint reads column 3, OBJECT_NAME; sort moves incoming indexes of 3 and
            // above up by one, so check sort before changing these numbers.
            return getColumnSortingStatusString(3);
        }
        else if (var.equals("stepSkipSort"))
        {
            return getColumnSortingStatusString(4);
        }
        else if (var.equals("stepPauseSort"))
        {
            return getColumnSortingStatusString(5);
        }
        else if (var.equals("stepRestartOnFailureSort"))
        {
            return getColumnSortingStatusString(6);
        }
        else
            return super.selectValue(env, var);
    }

    /**
     * Both entries carry a fixed valueKey of FALSE or TRUE and a textKey looked up in the
     * ChainsMsg bundle for the parent chain's locale, so the stored value does not depend on the
     * display language.
     */
    public ListDataObjectList getBooleanList()
    {
        java.util.Locale locale =
                ((Chain)m_steps.getParentAdminObject()).getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(ChainsMsg.class.getName(),
                locale);

        ListDataObjectList dataObjList=new ListDataObjectList();

        String values[] = {"FALSE", "TRUE"};
        String texts[] = {rb.getString("FALSE"),
                          rb.getString("TRUE")};

        for (int i=0; i < values.length; i++)
        {
            DictionaryData data = new DictionaryData();

            data.put("valueKey", values[i]);
            data.put("textKey", texts[i]);
            dataObjList.addItem(data);
        }
        return dataObjList;
    }

    /**
     * Same pattern as getBooleanList for the three step types; these valueKey strings are the type
     * names that getObjectLink and ChainStepsInitializer compare against.
     */
    public ListDataObjectList getTypeList()
    {
        java.util.Locale locale =
                ((Chain)m_steps.getParentAdminObject()).getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(ChainsMsg.class.getName(),
                locale);

        ListDataObjectList dataObjList=new ListDataObjectList();

        String values[] = {"PROGRAM", "SUBCHAIN", "EVENT_SCHEDULE"};
        String texts[] = {rb.getString("STEP_TYPE_PROGRAM"),
                          rb.getString("STEP_TYPE_SUBCHAIN"),
                          rb.getString("STEP_TYPE_EVENT_SCHEDULE")};

        for (int i=0; i < values.length; i++)
        {
            DictionaryData data = new DictionaryData();

            data.put("valueKey", values[i]);
            data.put("textKey", texts[i]);
            dataObjList.addItem(data);
        }
        return dataObjList;
    }


    /**
     * Editing is turned off only when the parent chain's mode is 2; every other mode enables it.
     */
    private boolean isEnabled()
    {
        return ((Chain)m_steps.getParentAdminObject()).getMode() != 2;
    }

    /**
     * Reads list element m_rowIndex, so it depends on the row-to-list alignment; steps loaded by
     * ChainStepsInitializer have new set to false.
     */
    private boolean isNew()
    {
        List stepList = ((ChainStepsAttributes) m_steps.getCurrentAttributes()).getStepList();

        ChainStepAttributes step = (ChainStepAttributes) stepList.get(m_rowIndex);
        return step.isNew();
    }

    /**
     * Mode 0 counts as create mode; showRestartOnFailure and isNotCreateMode are both derived from
     * it.
     */
    private boolean isCreateMode()
    {
        return ((Chain)m_steps.getParentAdminObject()).getMode() == 0;
    }         

    private boolean isVersionEqualOrHigherTo(String ver)
    {
        return ((Chain)m_steps.getParentAdminObject()).isVersionEqualOrHigherTo(ver);
    }                     

    /**
     * UITable's rowKey starts with 0
     */
    public int getSelectedIndexUI()
    {
        logger.debug("selectedIndex in getSelectedIndexUI"+getSelectedIndex());
        // Converts the list position to a page position: a selected index of 12 with a start index
        // of 11 gives 2.
        int index = getSelectedIndex() - getStartIndex() + 1;

        // Any result that is negative, not below the block size or not below the row count becomes
        // 0; e.g. selected 30 with start 11 gives 20, which is not below a block size of 10.
        if ((index < 0) || (index >= getBlockSize()||(index >= getRowCount())))
        {
            index = 0;
        }


        return index;
    }

    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    public void setSelectedIndex(int index)
    {
        m_selectedIndex = index;
    }

    public void sort(int columnIndex, boolean ascending)
    {
        // An incoming index at or above OBJECT_NAME is moved up by one, so an index of 3 is
        // applied as column 4, SKIP, to both the table rows and the step list.
        if (columnIndex >= OBJECT_NAME)
            columnIndex ++;
        super.sort(columnIndex, ascending);

        List stepList = ((ChainStepsAttributes) m_steps.getCurrentAttributes()).getStepList();
        // The list is sorted by the same column and direction as the table; the superclass sort
        // must order rows the same way for row i to still match list element i, and
        // Collections.sort keeps equal keys in their existing order.
        Collections.sort(stepList, new ChainStepComparator(columnIndex, ascending));
    }

    /**
     * Orders steps by the string value of one column; an index that matches no column leaves both
     * keys empty, so every pair compares equal.
     */
    class ChainStepComparator implements Comparator
    {
        private int m_columnIndex=0;
        private boolean m_bAscending=true;

        public ChainStepComparator(int columnIndex, boolean ascending)
        {
            m_columnIndex = columnIndex;
            m_bAscending = ascending;
        }

        public int compare(Object o1, Object o2)
        {
            ChainStepAttributes row1 = (ChainStepAttributes)o1;
            ChainStepAttributes row2 = (ChainStepAttributes)o2;

            String s1="";
            String s2="";

            if (m_columnIndex == STEP_NAME)
            {
                s1 = row1.getChainStepName();
                s2 = row2.getChainStepName();
            }
            else if (m_columnIndex == TYPE)
            {
                s1 = row1.getType();
                s2 = row2.getType();
            }
            else if (m_columnIndex == OBJECT_SCHEMA)
            {
                s1 = row1.getObjectSchema();
                s2 = row2.getObjectSchema();
            }
            else if (m_columnIndex == OBJECT_NAME)
            {
                s1 = row1.getObjectName();
                s2 = row2.getObjectName();
            }
            else if (m_columnIndex == SKIP)
            {
                s1 = row1.getSkip();
                s2 = row2.getSkip();
            }
            else if (m_columnIndex == PAUSE)
            {
                s1 = row1.getPause();
                s2 = row2.getPause();
            }
            else if (m_columnIndex == RESTART_ON_FAILURE)
            {
                s1 = row1.getRestartOnFailure();
                s2 = row2.getRestartOnFailure();
            }

            // Null values compare as the empty string, so they come first in ascending order.
            if ( s1 == null)
            {
                s1 = "";
            }
            if ( s2 == null)
            {
                s2 = "";
            }

            // String.compareTo is case-sensitive, so 'Z' sorts before 'a'; descending order swaps
            // the operands.
            if (m_bAscending)
            {
                return s1.compareTo(s2);
            }
            else
            {
                return s2.compareTo(s1);
            }
        }
    }

    /**
     * Builds a link to the page for the current row's object, chosen by its type. PROGRAM passes
     * one oname made of the quoted schema, a dot and the quoted name from BeanUtils.addQuotes;
     * EVENT_SCHEDULE and SUBCHAIN pass sname and oname separately. Every link carries event=view
     * and a cancelURL to the chain page.
     */
    public String getObjectLink() 
    {
        HttpServletRequest req = this.pageInfo.getServletRequest();
        HashMap props = new HashMap();
        String objSchema = (String) this.getDataAt(this.m_rowIndex, OBJECT_SCHEMA);
        String objName = (String) this.getDataAt(this.m_rowIndex, OBJECT_NAME);
        String page = null;
        String type= (String) this.getDataAt(this.m_rowIndex, TYPE);
        
        if ("PROGRAM".equals(type))
        {
            page = "database/instance/schr/program";
            objName = BeanUtils.addQuotes(objSchema) + '.' +
                        BeanUtils.addQuotes(objName);
            props.put("oname", objName);
        }
        else if ("EVENT_SCHEDULE".equals(type)) 
        {
            page = "database/instance/schr/schedule";
            
            // Only values already wrapped in double quotes are stripped; other values go into the
            // parameters as stored.
            if (SearchKeyUtils.isDoubleQuoted(objSchema))
            {
                objSchema = SearchKeyUtils.stripDoubleQuotes(objSchema);
            }
            if (SearchKeyUtils.isDoubleQuoted(objName))
            {
                objName = SearchKeyUtils.stripDoubleQuotes(objName);
            }
            props.put("sname", objSchema);
            props.put("oname", objName);
        }
        else if ("SUBCHAIN".equals(type)) 
        {
            page = "database/instance/schr/chain";
            
            if (SearchKeyUtils.isDoubleQuoted(objSchema))
            {
                objSchema = SearchKeyUtils.stripDoubleQuotes(objSchema);
            }
            if (SearchKeyUtils.isDoubleQuoted(objName))
            {
                objName = SearchKeyUtils.stripDoubleQuotes(objName);
            }
            props.put("sname", objSchema);
            props.put("oname", objName);
        }
        // use the chain page as the cancel jump page
        String cancelUrl = req.getContextPath() + "/console/" + "database/instance/schr/chain";
        // The cancel link copies the sname, event, oname, target and type parameters of the
        // current request, so the chain page reopens with them.
        cancelUrl = ParamUtil.appendParams (cancelUrl, "sname,event,oname,target,type", req);
        
        props.put("cancelURL", cancelUrl);
        props.put("event", "view");
        String url = URLUtil.getURL(req.getContextPath() + "/console/" + page, props, null, true);

        // target and type from the current request are appended after the URL has been built from
        // props.
        url = ParamUtil.appendParams (url, "target,type", req);
        return url;
    }
}
