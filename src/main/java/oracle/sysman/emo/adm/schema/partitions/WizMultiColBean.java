package oracle.sysman.emo.adm.schema.partitions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.DateFieldBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessagePromptBean;
import oracle.cabo.ui.beans.message.MessageTextBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.cabo.ui.validate.DateValidater;
import oracle.cabo.ui.validate.DecimalValidater;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;
import oracle.sysman.emo.adm.schema.table.OneTableConstraintAttributes;
import oracle.sysman.emo.adm.schema.table.TableColumns;
import oracle.sysman.emo.adm.schema.table.TableConst;
import oracle.sysman.emo.adm.schema.table.TableConstraintDataSource;

/**
 * Bean that handles partition column selection and autogeneration of partition
 * values for the table wizard partitioning pages.
 */
public class WizMultiColBean implements WizardConstants, DataSet
{
    /**
     * valuebinding name of error message on some pages
     */
    public final static String ATTR_ERR_MAIN        = "mainText";

    private DataPartitions     m_partData           = null;

    // the following one value binding is used to retrieve values for rows in a table/dataset
    // it keeps track of the current row
    private int                m_rowIndex           = 0;

    // index of the first column displayed out of 10
    private int                m_startIndex         = 1;

    // list of all defined columns in table
    private ArrayList          m_definedCols        = null;

    // the column selected on range partitioning second page
    private int                m_selectedColumn     = 0;

    // if true, we are dealing with partitions, otherwise with subpartitions
    private boolean            m_isPartitions       = true;

    // array of date options 
    private static final int   S_NUM_DATE_OPTIONS   = 4;
    private OptionBean[]       m_dateOptions        = null;

    // true if the partition columns changed on the last update
    private boolean            m_colsChanged        = true;

    // indexes into m_availCols in partition order, from the last update
    // S_NOT_A_PARTITION_COL marks unused slots
    private int[]              m_indexes;

    // locale for this user
    private Locale             m_locale;

    // true if the autogeneration values were changed since the last reset
    private boolean            m_autogenChanged;

    // positions of the autogeneration fields: smallest number
    private static final int   S_SMALL_NUM                  = 0;
    // number range
    private static final int   S_NUM_RANGE                  = 1;
    // earliest date
    private static final int   S_SMALL_DATE                 = 2;
    // date range length
    private static final int   S_DATE_RANGE                 = 3;
    // date range choice
    private static final int   S_DATE_CHOICE                = 4;
    // the number of autogen fields
    private static final int   S_NUM_AUTOGEN_FIELDS         = 5;
    // the names, used to compose autogen keys
    private static final String[] S_AUTOGEN_NAMES           = { "AGsmallNum", "AGnumRange", "AGearlyDate", "AGdateLength", "AGdateChoice" };
    // 2-dimensional array parallel to the partitions arraylist
    private String[][]         m_autogenFieldVals           = null;
    private UINode             m_autogenNodes               = null;

    // order of the selected columns
    private int[]              m_orders;

    // marks a column that is not a partition column
    public static final int    S_NOT_A_PARTITION_COL        = -999  ;
    public static final int    S_MAX_PART_COLS      = 16;

    /**
     * A single validater is shared by every instance, for date fields, for parsing and for
     * formatting the example date.
     */
    private static DateValidater  s_dateValidater    = new DateValidater(-1, -2);
    private static DecimalValidater s_numberValidater  = new DecimalValidater();

    /**
     * This spacer is shared across the rows of every date range section.
     */
    private static SpacerBean   s_spacer              = new SpacerBean(3, 1);

    // for choices of date ranges
    private static final int      S_CHOICE_MONTHS      = 0;
    private static final int      S_CHOICE_WEEKS       = 1;
    private static final int      S_CHOICE_YEARS       = 2;
    private static final int      S_CHOICE_DAYS        = 3;
    private static final int      S_NUM_CHOICES        = 4;
    // translate array position to Calendar field value
    private static final int[]  S_CHOICE_VALS        = { 2, 3, 1, 5 };
    // the labels for the date range choices
    private String[]          m_choices             = null;


    // list of user defined partition columns in table
    private ArrayList           m_availCols = null; /* of partition-worthy columns from m_definedCols */


    //////////////////////////////////////////////////////////////////////////////////////////
    ////// PUBLIC methods

    /**
     * Constructor
     */
    public WizMultiColBean(DataPartitions partitionsData)
    {
        m_partData = partitionsData;
    }


    /**
     * Constructor
     */
    public WizMultiColBean(DataPartitions partitionsData,  ArrayList availCols)
    {
        m_partData = partitionsData;
        m_availCols = availCols;
    }


    /**
     * Set locale
     */
    public void setLocale(Locale locale) 
    {
        m_locale = locale;
    }


    /**
     * return array of defined columns in table
     */
    private ArrayList getDefinedCols()
    {
        if (m_definedCols == null) 
        {
            // The defined columns are read once and cached, so later changes to the table columns
            // are not seen here.
            m_definedCols = m_partData.getTableColumns().getDefinedColumns();
        }
        return m_definedCols;
    }


    /**
     * return PagedDataObjectList handling column details for multiple column handling.
     * at this moment, using hard-coded page length of 10
     */
    private DataObjectList getMultiCols()
    {
        TableColumns columns = m_partData.getTableColumns();
        if (columns == null)
            return null;
        // hard-code this to be 10 for now
        PagedDataObjectList pdol = new PagedDataObjectList(this, 10, m_startIndex - 1);
        return pdol;
    }

    /**
     * This bean is its own row object. getItem only moves the row cursor that selectValue then
     * reads, so rows must be read one at a time.
     */
    public DataObject getItem(int index) {
        m_rowIndex = index;
        return this;
    }


    public Object selectValue(RenderingContext rc, Object select) 
    {
        Object retVal = null;

        // The row lookup happens before the select key is checked, so even page-level keys need
        // m_rowIndex to be within m_availCols.
        PartColAttrs colData = (PartColAttrs) m_availCols.get(m_rowIndex);

        if (select.equals("nameAttr")) 
        {
            retVal = colData.m_colAttrs.getColumnName();
        } 
        else if (select.equals("datatypeAttr")) 
        {
            retVal = colData.m_colAttrs.getDatatype();
        } 
        else if (select.equals("orderAttr")) 
        {
            int order =  m_orders[m_rowIndex];
            // Unselected columns give null, so their order field renders empty.
            if (order != S_NOT_A_PARTITION_COL)
                retVal = new Integer(order);
        }
        else if (select.equals("multiCols")) 
        {
            retVal = getMultiCols();
        } 
        else if (select.equals("numCols"))
        {
            retVal = new Integer(getLength());
        }
        else if (select.equals("singleSelectCol"))
        {
            retVal = new Integer(getSingleSelectCol());
        }
        else if (select.equals("autogenFields"))
        {
            retVal = getAutogenFields();
        }
        else if (select.equals("startIndex"))
        {
            retVal = new Integer(getStartIndex());
        }
        else // all others are for autogen fields
        {
            // Any key not listed above is treated as an autogen field key.
            retVal = getAutogenFieldValue((String)select);
        }

        return retVal;
    }


    ///////////////////////////////////////////////////////////////////////////////
    //// methods to handle multi column data object list

    /**
     * for a DataSet, must return length of data being returned
     */
    public int getLength() 
    {
        return m_availCols.size();
    }


    /**
     * index of first column to display - from 1 on
     */
    public void setStartIndex(int startIndex) 
    {
        m_startIndex = startIndex;
    }


    /**
     * return index of first column to display - from 1 on
     */
    public int getStartIndex() 
    {
        return m_startIndex;
    }


    /**
     * determine which columns were selected and order them
     */
    public void updatePartitionCols()
    {
        // construct choices for replacement DataPartitions object
        int numCols = m_availCols.size(); 
        // colIndexList is the inverse of m_orders: slot k holds the m_availCols index of the
        // column with order k+1. For example, m_orders {-999, 2, 1} gives {2, 1, -999}. This
        // relies on validateOrders having passed, so every order is between 1 and numCols and no
        // two columns share one.
        int[] colIndexList = new int [numCols];
        for (int i = 0; i < colIndexList.length; i++)
            colIndexList[i] = S_NOT_A_PARTITION_COL;

        for (int i = 0; i < numCols; i++)
        {
            if (m_orders[i] != S_NOT_A_PARTITION_COL)
                colIndexList[m_orders[i] - 1] = i;
        }

        // columns changed if order or selection differs from the last update
        m_colsChanged = !Arrays.equals(colIndexList, m_indexes);
        m_indexes = colIndexList;

        if (m_colsChanged)
        {
            if (m_isPartitions)
                m_partData.removeAllPartitionCols();
            else
                m_partData.getSubpartitionColumnsList().clear();

            ArrayList cols = m_availCols;

            OnePartitionColAttributes part;

            int i = 0;
            // create partition col objects
            while (i < colIndexList.length && colIndexList[i] != S_NOT_A_PARTITION_COL)
            {
                PartColAttrs column = (PartColAttrs) cols.get(colIndexList[i]);
                part = new OnePartitionColAttributes(column.m_colAttrs);

                if (m_isPartitions)
                    m_partData.addPartitionCol(part);
                else
                    m_partData.addSubpartitionCol(part);

                i++;
            }

            // if this is partitioning, create autogeneration hierarchy
            if (m_isPartitions)
            {
                // Dropping the cached node tree makes getAutogenFields rebuild it for the new
                // columns. Rows stay null for columns that are neither dates nor numbers, and
                // every reader checks for that before indexing.
                m_autogenNodes = null;
                ArrayList parts = m_partData.getPartitionColumnsList();
                int numParts = parts.size();
                m_autogenFieldVals = new String[numParts][];
                for (i = 0; i < numParts; i++)
                {
                    OnePartitionColAttributes col = (OnePartitionColAttributes) parts.get(i);
                    if (col.isDate() || col.isNumber())
                        m_autogenFieldVals[i] = new String[S_NUM_AUTOGEN_FIELDS];
                }
            }
        }
    }


    /**
     * return index of selected column relative to the first displayed column
     */
    private int getSingleSelectCol()
    {
        int newIdx = m_selectedColumn - m_startIndex + 1;
        if (newIdx < 0 || newIdx >= 10)
        {
            newIdx = 0;
            setSingleSelectCol(0);
        }
        // m_selectedColumn is an absolute index into m_availCols, while the page wants the row on
        // the current page of 10. For example, with m_startIndex 11 and m_selectedColumn 13, this
        // gives row 3. A selection that falls off the shown page is moved to the page's first row,
        // so one radio button is always on.
        return newIdx;
    }


    /**
     * select a single column by its row on the current page,
     * clearing the previous selection
     */
    public void setSingleSelectCol(int selectedColumn) 
    {
        // This call moves the single selection. The previous column loses its order before the new
        // one gets order 1, so m_orders never holds two columns at order 1. This needs m_orders to
        // be already built, by verifyAvailableColumns or setAvailableColumns.
        m_orders[m_selectedColumn] = S_NOT_A_PARTITION_COL; // erase last column selection
        // Convert the page row into an absolute column index. For example, row 2 with m_startIndex
        // 11 gives 12.
        m_selectedColumn = selectedColumn + m_startIndex - 1;
        m_orders[m_selectedColumn] = 1;
    }


    /**
     * called from pages to indicate that we are handling partitions
     */
    public void setHandlePartitions()     
    {  
        m_isPartitions = true;  
    }


    /**
     * called from pages to indicate that we are handling sub partitions
     */
    public void setHandleSubPartitions()  
    {  
        m_isPartitions = false; 
    }


    //////////////////////////////////////////////////////////////////////////
    //// methods to handle autogeneration

    /**
     * return UINode for section on autogeneration
     */
    private UINode getAutogenFields()
    {
        // The tree is cached until updatePartitionCols changes the columns. Field text therefore
        // comes from m_autogenFieldVals at the time the tree is built, while the value bindings
        // give live values through selectValue.
        if (m_autogenNodes != null)
            return m_autogenNodes;

        StackLayoutBean stack = new StackLayoutBean();
        ArrayList parts = m_partData.getPartitionColumnsList();
        ResourceBundle msgs = ResourceBundle.getBundle(S_MSGS, m_locale);
        MessageFormat msgFormat = new MessageFormat(msgs.getString("AUTOGEN_COL_HDR"), m_locale);
        int numParts = parts.size();
        for (int i = 0; i < numParts; i++)
        {
            OnePartitionColAttributes col = (OnePartitionColAttributes) parts.get(i); 
            if (col.isDate() || col.isNumber())
            {
                String[] args = { col.getColumnName() };
                String colHead = msgFormat.format(args);
                HeaderBean header = new HeaderBean(colHead);
                if (col.isDate())
                {
                    header.addIndexedChild(getDateNode(i, col)); 
                }
                else if (col.isNumber())
                {
                    header.addIndexedChild(getNumberNode(i, col)); 
                }
                stack.addIndexedChild(header);
            }
        }
        m_autogenNodes = stack;
        return stack;
    }


    /**
     * return UINode for one partition column for generation of start dates
     */
    private UINode getDateNode(int index, OnePartitionColAttributes col)
    {
        // date section
        String id = "AGearlyDate" + index;

        DateFieldBean date = new DateFieldBean(id, null);
        date.setOnSubmitValidater(s_dateValidater);
        // Slot 2 is S_SMALL_DATE and slot 3 is S_DATE_RANGE. The row is null for columns created
        // before this one was known to be a date.
        if (m_autogenFieldVals != null && m_autogenFieldVals[index] != null) // allow last value to be defaulted if still in page
            date.setText(m_autogenFieldVals[index][2]);
        date.setID(id);
        date.setShortDesc(formatMessage("AUTOGEN_SMALL_DATE"));
        date.setValueBinding(id);

        StyledTextBean dateEntryTip = new StyledTextBean();
        String dateStr = "";
        // The hint shows today's date in the validater's format as an example. If formatting
        // fails, the hint is shown with an empty example.
        try { dateStr = s_dateValidater.formatObject(new Date(), new LocaleContext(m_locale)); }
        catch (Exception e) {}
        Object[] args = { dateStr };
        dateEntryTip.setText(formatMessage("DATE_INSTR2", args));
        dateEntryTip.setStyleClass("OraInlineInfoText");

        MessagePromptBean earlyPrompt = new MessagePromptBean();
        earlyPrompt.setRequired("uiOnly");
        earlyPrompt.setTranslatablePrompt(S_MSGS, "AUTOGEN_SMALL_DATE");
        earlyPrompt.setLabeledNodeID(id);

        //////////////////////////////////
        UINode dateErrScope = getErrorNode(id);

        // The range field's id and binding share the same name as the autogen key, so the
        // submitted value is routed back through setAutogenFieldValue.
        id = "AGdateLength" + index; // member variable needs to be changed on submission
        TextInputBean textInput = new TextInputBean(id);

        // set initial value, but if previous value entered, use that
        if (m_autogenFieldVals != null && m_autogenFieldVals[index] != null)
            textInput.setText(m_autogenFieldVals[index][3]); 

        textInput.setID(id);
        textInput.setTextBinding(id);
        textInput.setShortDesc(formatMessage("AUTOGEN_DATE_RANGE"));
        textInput.setColumns(13);
        textInput.setOnSubmitValidater(s_numberValidater);

        MessagePromptBean rangePrompt = new MessagePromptBean();
        rangePrompt.setTranslatablePrompt(S_MSGS, "AUTOGEN_DATE_RANGE");
        rangePrompt.setRequired("uiOnly");
        rangePrompt.setTranslatablePrompt(S_MSGS, "AUTOGEN_DATE_RANGE");
        rangePrompt.setLabeledNodeID(id);

        //////////////////////////////////
        UINode rangeErrScope = getErrorNode(id);

        ChoiceBean choice = getDateChoice(index);

        StackLayoutBean dateStack = new StackLayoutBean();
        dateStack.addIndexedChild(date);
        dateStack.addIndexedChild(dateEntryTip);
        dateStack.addIndexedChild(dateErrScope);

        LabeledFieldLayoutBean layout = new LabeledFieldLayoutBean();
        layout.setWidth("0");
        layout.setFieldWidth("0");
        layout.setLabelWidth("0");
        layout.addIndexedChild(earlyPrompt);
        layout.addIndexedChild(dateStack);
        layout.addIndexedChild(rangePrompt);

        RowLayoutBean rangeRow = new RowLayoutBean();
        rangeRow.addIndexedChild(textInput);
        rangeRow.addIndexedChild(s_spacer);
        rangeRow.addIndexedChild(choice);

        StackLayoutBean rangeStack = new StackLayoutBean();
        rangeStack.addIndexedChild(rangeRow);
        rangeStack.addIndexedChild(rangeErrScope);

        layout.addIndexedChild(rangeStack);

        return layout;
    }


    /**
     * return ChoiceBean with options choices for time range
     */
    private ChoiceBean getDateChoice(int index)
    {
        String id = "AGdateChoice" + index;
        ChoiceBean choice = new ChoiceBean(id);

        // A choice is kept from earlier only if one was actually submitted. Otherwise the choice
        // bean shows its own default.
        if (m_autogenFieldVals != null && m_autogenFieldVals[index] != null &&
            m_autogenFieldVals[index][4] != null)
        {
            choice.setSelectedValue(m_autogenFieldVals[index][4]); 
        }

        choice.setSelectedValueBinding(id);

        choice.setShortDesc(formatMessage("AUTOGEN_DATE_RANGE"));

        if (m_choices == null) 
            initChoices();

        if (m_dateOptions == null)
        {
            m_dateOptions = new OptionBean[S_NUM_DATE_OPTIONS];

            m_dateOptions[S_CHOICE_DAYS]   = new OptionBean();
            m_dateOptions[S_CHOICE_DAYS  ].setText(m_choices[S_CHOICE_DAYS]);

            m_dateOptions[S_CHOICE_MONTHS] = new OptionBean();
            m_dateOptions[S_CHOICE_MONTHS].setText(m_choices[S_CHOICE_MONTHS]);

            m_dateOptions[S_CHOICE_YEARS] = new OptionBean();
            m_dateOptions[S_CHOICE_YEARS].setText(m_choices[S_CHOICE_YEARS]);

            m_dateOptions[S_CHOICE_WEEKS]  = new OptionBean();
            m_dateOptions[S_CHOICE_WEEKS ].setText(m_choices[S_CHOICE_WEEKS]);
        }

        // Options are added in array index order, so they appear as months, weeks, years, days,
        // whatever order they were created in above. The option beans are cached and shared by
        // every date column's choice.
        for (int i = 0; i < S_NUM_DATE_OPTIONS; i++)
            choice.addIndexedChild(m_dateOptions[i]);

        return choice;
    }


    /**
     * return UINode for one partition column for generation of numbers 
     */
    private UINode getNumberNode(int index, OnePartitionColAttributes col)
    {
        // number section
        String id = "AGsmallNum" + index;
        TextInputBean smallTextInput = new TextInputBean(id);
        smallTextInput.setID(id);

        smallTextInput.setColumns(20);

        smallTextInput.setOnSubmitValidater(s_numberValidater);
        if (m_autogenFieldVals != null && m_autogenFieldVals[index] != null) // allow last value to be defaulted if still in page
            smallTextInput.setText(m_autogenFieldVals[index][0]); 
        smallTextInput.setTextBinding(id); // member variable needs to be changed on submission

        UINode smallErr = getErrorNode(id);

        MessagePromptBean smallPrompt = new MessagePromptBean();
        smallPrompt.setRequired("uiOnly");
        smallPrompt.setTranslatablePrompt(S_MSGS, "AUTOGEN_SMALL_NUM");
        smallPrompt.setLabeledNodeID(id);

        id = "AGnumRange" + index;
        TextInputBean rangeTextInput = new TextInputBean(id);
        rangeTextInput.setID(id);

        rangeTextInput.setColumns(20);

        rangeTextInput.setOnSubmitValidater(s_numberValidater);
        if (m_autogenFieldVals != null && m_autogenFieldVals[index] != null) // allow last value to be defaulted if still in page
            rangeTextInput.setText(m_autogenFieldVals[index][1]); 
        rangeTextInput.setTextBinding(id); // member variable needs to be changed on submission

        UINode rangeErr = getErrorNode(id);

        MessagePromptBean rangePrompt = new MessagePromptBean();
        rangePrompt.setTranslatablePrompt(S_MSGS, "AUTOGEN_NUM_RANGE");
        rangePrompt.setRequired("uiOnly");
        rangePrompt.setLabeledNodeID(id);

        StackLayoutBean smallStack = new StackLayoutBean();
        smallStack.addIndexedChild(smallTextInput);
        smallStack.addIndexedChild(smallErr);

        StackLayoutBean rangeStack = new StackLayoutBean();
        rangeStack.addIndexedChild(rangeTextInput);
        rangeStack.addIndexedChild(rangeErr);

        LabeledFieldLayoutBean layout = new LabeledFieldLayoutBean();
        layout.setWidth("0");
        layout.setFieldWidth("0");
        layout.setLabelWidth("0");
        layout.addIndexedChild(smallPrompt);
        layout.addIndexedChild(smallStack);
        layout.addIndexedChild(rangePrompt);
        layout.addIndexedChild(rangeStack);

        return layout;
    }


    /**
     * return node to delimit errors that are specific to some element
     */
    private UINode getErrorNode(String key)
    {
        DataScopeBean scope = new DataScopeBean();
        // Errors are read from the request's "errors" map under the field's own key. That key is
        // the same one validateAutogen fills, so each message appears under its own field.
        scope.setCurrentDataBinding("", "servletRequest", "errors");

        MessageTextBean err = new MessageTextBean();
        err.setMessageType("error");
        err.setMessageBinding(key);
        scope.addIndexedChild(err);

        return scope;
    }


    ////////////////////////////////////////////////////////////////////////////////////
    //// methods for use by other pages

    /** 
     * return true indicating the user has changed the partition columns
     * on the last update of the partition columns
     */
    public boolean getColsChanged()
    {
        return m_colsChanged;
    }


    /**
     * indicate that columns changed since last test of it
     */
    public void setColsChanged(boolean changed)
    {
        m_colsChanged = changed;
    }


    /** 
     * return true indicating the user has changed the autogeneration settings
     * since the flag was last reset
     */
    public boolean getAutogenChanged()
    {
        return m_autogenChanged;
    }


    /** 
     * have autogeneration settings been changed
     */
    private void setAutogenChanged()
    {
        m_autogenChanged = true;
    }


    /** 
     * use when has user has seen any changed indicators
     */
    public void resetAutogenChanged()
    {
        m_autogenChanged = false;
    }


    /**
     * indicate that a particular order was selected by user on a page
     */
    public void setOrder(int row, int order)
    {
        // The row is relative to the current page and is converted to an absolute index. For
        // example, row 0 with m_startIndex 11 sets m_orders[10].
        m_orders[row + m_startIndex - 1] = order;
    }


    /**
     * return number of columns displayed on a page - this should be 10 or less
     */
    public int getNumColsDisplayed()
    {
        int colsDisplayed = 10;
        int numCols = getLength();
        // The last page may be short. For example, 25 columns starting at 21 gives 25 - 21 + 1 =
        // 5.
        if (m_startIndex + 10 - 1 > numCols)
            colsDisplayed = numCols - m_startIndex + 1 ;
        return colsDisplayed;
    }


    /**
     * return true if no invalid data was entered
     * otherwise, errors contains message strings indexed by keys corresponding to the field
     * that was was incorrectly entered by the user
     */
    public boolean validateAutogen(Hashtable errors)
    {
        boolean inputOK = true;

        ArrayList parts = m_partData.getPartitionColumnsList();
        int numParts = parts.size();
        for (int i = 0; i < numParts; i++)
        {
            OnePartitionColAttributes col = (OnePartitionColAttributes) parts.get(i);
            // Date columns use slots 2 (S_SMALL_DATE) and 3 (S_DATE_RANGE). The range must not be
            // negative.
            if (col.isDate())
            {
                String inputStr = m_autogenFieldVals[i][2];
                if (!validateDate(inputStr, errors, "AGearlyDate" + i))
                    inputOK = false;
                inputStr = m_autogenFieldVals[i][3];
                if (!validateNumber(true, inputStr, errors, "AGdateLength" + i))
                    inputOK = false;
            }
            else if (col.isNumber())
            {
                // Number columns use slots 0 (S_SMALL_NUM) and 1 (S_NUM_RANGE). Both may be
                // negative.
                String inputStr = m_autogenFieldVals[i][0];
                if (!validateNumber(false, inputStr, errors, "AGsmallNum" + i))
                    inputOK = false;
                inputStr = m_autogenFieldVals[i][1];
                if (!validateNumber(false, inputStr, errors, "AGnumRange" + i))
                    inputOK = false;
            }
        }
        return inputOK;
    }


    /**
     * correctly entered date? if not, return false and populate errors
     */
    private boolean validateDate(String dateStr, Hashtable errors, String key)
    {
        boolean dateOK = true;
        // An empty entry gets the missing-value message, and parsing is skipped, so each key
        // carries exactly one error.
        if (dateStr == null || dateStr.length() == 0)
        {
            String msg = formatMessage("MISSING_VALUE");
            errors.put(key, msg);
            dateOK = false;
        }
        if (dateOK)
            try
            {
                s_dateValidater.parseString(dateStr, new LocaleContext(m_locale));
            }
            catch (java.text.ParseException e)
            {
                String msg = formatMessage("INVALID_DATE");
                errors.put(key, msg);
                dateOK = false;
            }
        return dateOK;
    }

    /**
     * correctly entered number? if not, return false and populate errors
     */
    private boolean validateNumber(boolean positive, String numStr, Hashtable errors, String key)
    {
        // With positive set, zero is still accepted; only negatives are rejected. Values are
        // parsed as int, so a decimal or an out-of-range value counts as invalid here even when
        // DecimalValidater accepts it.
        boolean numOK = true;
        if (numStr == null || numStr.length() == 0)
        {
            String msg = formatMessage("MISSING_VALUE");
            errors.put(key, msg);
            numOK = false;
        }
        if (numOK)
            try
            {
                int num = Integer.parseInt(numStr);
                if (positive && num < 0)
                {
                    String msg = formatMessage("RANGE_POSITIVE");
                    errors.put(key, msg);
                    numOK = false;
                }
            }
            catch (NumberFormatException e)
            {
                String msg = formatMessage("INVALID_NUMBER");
                errors.put(key, msg);
                numOK = false;
            }
        return numOK;
    }


    /**
     * use the name of the autogen key plus the col name to create error key
     */
    private String getAutogenErrKey(OnePartitionColAttributes col, String fieldKey)
    {
        String[] args = { col.getColumnName() };
        String hdr = formatMessage("AUTOGEN_COL_HDR", args);
        return hdr + formatMessage(fieldKey);
    }


    /**
     * validate the orders selected by user
     *
     * @param errors  hashtable of errors
     */
    public void validateOrders(Hashtable errors)
    {
        int numCols = m_orders.length;
        Hashtable orderErrors = new Hashtable(10);
        int numParts = 0;
        int last = 0;
        // first, if any order below 1 or greater than 16, put in that error
        for (int i = 0; i < numCols; i++)
        {
            if (m_orders[i] != S_NOT_A_PARTITION_COL)
            {
                numParts++;
                // An order is rejected when it is below 1, above the number of available columns,
                // or above 16. Errors are keyed per column name, so a single message is kept per
                // column.
                if (m_orders[i] < 1 || m_orders[i] > numCols || m_orders[i] > S_MAX_PART_COLS)
                {
                    PartColAttrs colAttr = (PartColAttrs) m_availCols.get(i);
                    String[] args = { colAttr.m_colAttrs.getColumnName() };
                    String key = formatMessage("ORDER_KEY", args);
                    String value =  formatMessage("ORDER_POSITIVE");
                    orderErrors.put(key, value);
                }
                last = i;
            }
        }
        // Only one main message is reported, in this priority order. Per-column order errors are
        // copied over only when the count itself is acceptable.
        if (numParts == 0)
            errors.put(ATTR_ERR_MAIN, formatMessage("NEED_ORDER"));
        else if (numParts > 16)
            errors.put(ATTR_ERR_MAIN, formatMessage("TOO_MANY_COLS"));
        else if (orderErrors.size() > 0)
            errors.putAll(orderErrors);

        // if all other validation passed, now check consequence
        if (errors.size() == 0) // no errors yet
        {
            boolean[] selected = new boolean[numCols]; // init's to false
            for (int i = 0; i < numCols; i++)
            {
                if (m_orders[i] != S_NOT_A_PARTITION_COL)
                    selected[m_orders[i] - 1] = true;
            }
            // all above until numParts needs to be set to true
            for (int i = 0; i < numParts; i++)
                if (!selected[i])
                {
                    Object[] args = { new Integer(i + 1) };
                    errors.put(ATTR_ERR_MAIN, formatMessage("IN_ORDER", args));
                    break;
                }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    //// methods used internally

    /**
     * return formatted message using strings from shared resourcebundle
     */
    private String formatMessage(String msgID)
    {
        return formatMessage(msgID, null);
    }

    /**
     * return formatted message using strings from shared resourcebundle
     */
    private String formatMessage(String msgID, Object[] args)
    {
        String message = null;
        // The bundle is looked up on every call using m_locale, so setLocale must come before any
        // message is formatted.
        ResourceBundle msgs = ResourceBundle.getBundle(S_MSGS, m_locale);
        // Without args the string is returned as-is, not passed through MessageFormat, so quotes
        // and braces in it are not processed.
        if (args != null)
        {
            MessageFormat msgFormat = new MessageFormat(msgs.getString(msgID), m_locale);
            message = msgFormat.format(args);
        }
        else
            message = msgs.getString(msgID);
        return message;
    }

    /**
     * given a key, return the value stored in corresponding autogen field
     */
    private String getAutogenFieldValue(String key)
    {
        String retVal = null;
        int colNum, colNumStart;
        for (int i = 0; i < S_NUM_AUTOGEN_FIELDS; i++)
        {
            colNumStart = key.indexOf(S_AUTOGEN_NAMES[i]); 
            if (colNumStart != -1) // test for this autogen name
            {
                // Keys have the form name plus partition-column index, such as "AGdateLength2",
                // which selects row 2, slot 3 (S_DATE_RANGE). The index is parsed from right after
                // the name length, so the name must start the key. A key with no such suffix
                // throws NumberFormatException.
                colNum =  Integer.parseInt( key.substring(S_AUTOGEN_NAMES[i].length()) );
                if (m_autogenFieldVals  != null && m_autogenFieldVals[colNum] != null)
                    retVal = m_autogenFieldVals[colNum][i];
                break;
            }
            // otherwise, keep checking names
        }
        return retVal;
    }


    /**
     * given a key, set the value stored in corresponding autogen field
     */
    public void setAutogenFieldValue(String key, String value)
    {
        int colNum, colNumStart, iStart;
        for (int i = 0; i < S_NUM_AUTOGEN_FIELDS; i++)
        {
            colNumStart = key.indexOf(S_AUTOGEN_NAMES[i]); 
            if (colNumStart != -1) // test for this autogen name
            {
                iStart = S_AUTOGEN_NAMES[i].length();
                colNum =  Integer.parseInt(key.substring(iStart) );
                // user changed value? flag this
                if (m_autogenFieldVals[colNum][i] == null || !m_autogenFieldVals[colNum][i].equals(value))
                    setAutogenChanged();
                // update
                m_autogenFieldVals[colNum][i] = value;
                break;
            }
            // otherwise, keep checking names
        }
    }

    /**
     * populate the data source with autogenerated values
     */
    public void autoGen(DataPartitionsDataSource ds)
    {
        ArrayList parts = m_partData.getPartitionColumnsList();
        int numParts = parts.size();
        for (int i = 0; i < numParts; i++)
        {
            OnePartitionColAttributes col = (OnePartitionColAttributes) parts.get(i);
            if (col.isDate())
            {
                java.util.Date date = null;
                // A date that fails to parse leaves date null. validateAutogen is expected to have
                // rejected such input before this runs.
                try { date = (java.util.Date) s_dateValidater.parseString(m_autogenFieldVals[i][2], new LocaleContext(m_locale)); }
                catch (java.text.ParseException e) { }
                // The default is field value 2, the months choice. The loop starts at 1 because
                // entry 0 is months and maps to that same default. The selected value is compared
                // with the label text, so m_choices must already be set by getDateChoice in the
                // same locale.
                int choice = 2;
                String choiceSel = m_autogenFieldVals[i][4];
                for (int c = 1; c < S_CHOICE_VALS.length; c++)
                    if (choiceSel.equals(m_choices[c]))
                        choice = S_CHOICE_VALS[c];
                // The range is parsed as an int. validateAutogen applies the same Integer.parseInt
                // rule, so input that passed there parses here too.
                int range = Integer.parseInt(m_autogenFieldVals[i][3]);
                ((DataRPartitionsDataSource)ds).autoGenVals(i, date, choice, range);
            }
            else if (col.isNumber())
            {
                int smallVal = Integer.parseInt(m_autogenFieldVals[i][0]);
                int range = Integer.parseInt(m_autogenFieldVals[i][1]);
                ((DataRPartitionsDataSource)ds).autoGenVals(i, smallVal, range);
            }
        }
    }


    /**
     * set choices for range choices
     */
    private void initChoices()
    {
        m_choices = new String[S_NUM_CHOICES];
        m_choices[S_CHOICE_DAYS]  = formatMessage("DAYS");
        m_choices[S_CHOICE_MONTHS ] = formatMessage("MONTHS");
        m_choices[S_CHOICE_YEARS] = formatMessage("YEARS");
        m_choices[S_CHOICE_WEEKS]  = formatMessage("WEEKS");
    }


    /**
     * does table exist with columns that can be partitioned?
     */
    public boolean verifyAvailableColumns(boolean isIOT, TableConstraintDataSource constraints, Hashtable errors)
    {
        Vector primaryKeyCols = null;
        int numPrimaryKeys = 0;

        if (isIOT)
        {
            int numConstraints = constraints.getRowCount();
            for (int i=0; i<numConstraints; i++)
            {
                OneTableConstraintAttributes constAttr = constraints.getConstraintAt(i);
                // If several PRIMARY constraints are listed, the last one wins.
                if (constAttr.getConstraintType().equals("PRIMARY"))
                {
                    primaryKeyCols = constraints.getConstraintTableColumns(i);
                }
            }

            if (primaryKeyCols == null)
            {
                errors.put(ATTR_ERR_MAIN, formatMessage("NO_PRIMARY_KEY"));
            }
            else
            {
                numPrimaryKeys = primaryKeyCols.size();
            }

            // An index-organized table with no primary key, or an empty one, has nothing to
            // partition on, so the method stops before any columns are scanned.
            if (numPrimaryKeys == 0)
                return false;
        }

        // iterate through all defined columns and determine which ones we can use
        // for partitioning and remember them
        ArrayList definedCols = getDefinedCols();
        int numDefinedCols = definedCols.size();
        m_availCols = new ArrayList(numDefinedCols);
        boolean okDatatypes = false;
        boolean okPrimaryKey = false;
        boolean okTableTypes = true;
        ///////////////////////////

        for (int i = 0; i < numDefinedCols; i++)
        {
            OneTableColumnAttributes colAttr = (OneTableColumnAttributes) definedCols.get(i);
            String dt = colAttr.getDatatype();
            short ct = colAttr.getColumnType();

            boolean useCol = false;

            // A single LONG column disqualifies the whole table. The list is cleared and the scan
            // stops, so the columns gathered so far are dropped too.
            if ( isLongDatatype(dt) )
            {
                // LONGs cannot be used in any type of partitioning
                okTableTypes = false;
                // Clearing here makes the emptiness check below report the LONG message.
                m_availCols.clear();
                break;
            }

            if ( isPartitionDatatype(dt, ct) )
            {
                useCol = true;
                okDatatypes = true;

                // for IOT tables, only primary key columns can be used
                if (isIOT)
                {
                    useCol = false;

                    String colName = colAttr.getColumnName();

                    for (int j=0; j<numPrimaryKeys; j++)
                    {
                        // Primary key column names are passed through prepForSQL before
                        // comparison, so that they match the form used for defined column names.
                        if (colName.equals(BeanUtils.prepForSQL( (String) primaryKeyCols.elementAt(j))))
                        {
                            okPrimaryKey = true;
                            useCol = true;
                            break;
                        }
                    }
                }

                if (useCol)
                {
                    // only remember columns that have one of acceptable datatypes
                    m_availCols.add(new PartColAttrs(colAttr, i));
                }
            }
        }

        boolean hasAvailableColumns = true;

        int numAvailCols = m_availCols.size();
        if (numAvailCols == 0)
        {
            hasAvailableColumns = false;
            // When no column qualifies, the causes are tested in this order and only one message
            // is set. If none applies, false is returned with no message.
            if (isIOT && !okPrimaryKey)
            {
                errors.put(ATTR_ERR_MAIN,formatMessage("ALL_LOB_KEYS"));
            }
            else if (!okTableTypes)
            {
                errors.put(ATTR_ERR_MAIN,formatMessage("NO_LONGS"));
            }
            else if (!okDatatypes)
            {
                errors.put(ATTR_ERR_MAIN,formatMessage("NO_LOBS"));
            }
        }
        else
        {
            // The orders are built only on the first successful call, so later visits keep the
            // user's choices. This stays true even if the set of available columns has changed
            // size since then.
            if (m_orders == null)
            {
                m_orders =  new int[numAvailCols];

                for (int i=0; i < numAvailCols; i++)
                    m_orders[i] = S_NOT_A_PARTITION_COL;

                // if only one column that is acceptable, pre-select it
                if (numAvailCols == 1)
                    m_orders[0] = 1;
            }
        }

        return hasAvailableColumns;
    }


    /**
     * set externally known available columns and reset the orders
     */
    public void setAvailableColumns(ArrayList availCols)
    {
        m_availCols = availCols;

        int numAvailCols = m_availCols.size();
        // Unlike verifyAvailableColumns, this always resets the orders. Only a single available
        // column is pre-selected.
        m_orders =  new int[numAvailCols];

        for (int i=0; i < numAvailCols; i++)
            m_orders[i] = S_NOT_A_PARTITION_COL;

        // if only one column that is acceptable, pre-select it
        if (numAvailCols == 1)
            m_orders[0] = 1;
    }


    /**
     * return list of user defined partition columns in table
     *
     * @see #setAvailableColumns
     * @see #verifyAvailableColumns
     */
    public ArrayList getAvailableColumns()
    {
        return m_availCols;
    }


    /**
     * Checks whether datatype can be used in partitioning
     *
     * @param  datatype      Name of column datatype.
     * @param  columnType    Table column type. 
     * @return boolean       True if the column is of type which can be partitioned.  
     *                       False, otherwise.
     */
    private boolean isPartitionDatatype(String datatype,
                                        short columnType)
    {
        boolean isOK = true;

        // Any non-zero column type is excluded, whatever the datatype.
        if (columnType != 0)
        {
            isOK = false;
        }
        else if ( datatype.equals( TableConst.DATA_TYPES [13] ) ||
                  datatype.equals( TableConst.DATA_TYPES [14] ) ||
                  datatype.equals( TableConst.DATA_TYPES [11] ) ||
                  datatype.equals( TableConst.DATA_TYPES [15] ) )
        {
            isOK = false;
        }
        return isOK;
    }


    /**
     * Checks whether datatype is one of LONGs
     *
     * @param  datatype      Name of column datatype.
     * @return boolean       True if the column is of type LONG, LONG RAW.  
     *                       False, otherwise.
     */
    private boolean isLongDatatype(String datatype)
    {
        boolean bIsLong = false;

        if ( datatype.equals( TableConst.DATA_TYPES[8] ) ||
             datatype.equals( TableConst.DATA_TYPES[9] ) )
        {
            // The two entries checked are the ones the doc comment names as LONG and LONG RAW.
            bIsLong = true;
        }

        return bIsLong;
    }


    /**
     * a column usable for partitioning, with its index in the defined columns list
     */
    private class PartColAttrs
    {
        /**
         * attributes of the table column
         */
        public OneTableColumnAttributes m_colAttrs;

        /**
         * The index in the defined cols table list 
         */
        public int m_index;

        /**
         * The order of the column
         */
        public int m_order;

        /**
         * Constructor
         */
        public PartColAttrs(OneTableColumnAttributes colAttrs, int index)
        {
            // m_index is the column's position in the defined columns list, not in m_availCols.
            m_colAttrs = colAttrs;
            m_index = index;
        }
    }
}
