/*
 * Backs an editable two-column table of bind variables, where each row is an Object[] pairing a
 * TextInputBean for the value with a ChoiceBean for the data type. The table is paged in blocks of
 * BLOCK_SIZE rows: every add, insert, remove or move sets the first visible row to the start of
 * the block holding the affected row, and sets the selection to that row's offset within the
 * block. Row indexes passed in by callers are relative to that first visible row. validateData
 * checks NUMBER and DATE entries with locale formats, and getBindingVariables turns the rows into
 * plain type and value strings.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class BindingVariablesDS extends SimpleTableUIDataSource
{
    private static final int COLUMN_COUNT                = 2;
    /**
     * Rows per page, used to round an absolute row index down to the start of its block.
     */
    private static final int BLOCK_SIZE                  = 5;

    protected static final String STRING_TYPE      = "STRING";
    protected static final String NUMBER_TYPE      = "NUMBER";
    protected static final String DATE_TYPE        = "DATE";
    private static final String[] AVAILABLE_DATA_TYPES =
    {
        STRING_TYPE, NUMBER_TYPE, DATE_TYPE
    };

    protected static final int VALUE_COL_INDEX     = 0;
    protected static final int DATATYPE_COL_INDEX  = 1;

    /**
     * Offset of the selected row within the visible block, so it ranges from 0 to BLOCK_SIZE - 1
     * after the row-editing methods.
     */
    private int    m_selectedIndex  = 0;
    private Locale m_locale         = Locale.getDefault();
    private String[] m_columnNames  = null;
    private ArrayList m_uiObjs      = null; // list of Object[] where each element contains the corresponding UI objects for each row
    private int    m_latestRowID    = 0;
    private DateFormat m_df         = null;
    private NumberFormat m_nf       = null;
    private String m_exampleDateHint = null;

    public BindingVariablesDS()
    {
        setIndexOfFirstVisibleRow(0);
    }

    public void setSelectedIndex( int selectedIndex )
    {
        m_selectedIndex = selectedIndex;
    }

    /**
     * Turns the block-relative selection into an absolute row index; for example, a first visible
     * row of 5 and an offset of 2 give 7.
     */
    public int getSelectedIndex()
    {
        return getIndexOfFirstVisibleRow() + m_selectedIndex;
    }

    public int getVisibleSelectedIndex() 
    {
        return m_selectedIndex;
    }

    public int getColumnCount()
    {
        return COLUMN_COUNT;
    }

    public String[] getColumnNames()
    {
        // A new array is built on each call from the current locale's bundle, so a locale change
        // shows up in the headers.
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        m_columnNames = new String[2];
        m_columnNames[0] = rb.getString("VALUE");
        m_columnNames[1] = rb.getString("DATA_TYPE");
        return m_columnNames;
    }

    public int getColumnType( int columnIndex )
    {
        // Both columns report the same type code.
        return 108;
    }

    public int getRowCount()
    {
        // Creates the list on first use, so an empty table gives 0 and the list stays non-null
        // from then on.
        if (m_uiObjs == null)
            m_uiObjs = new ArrayList();
        return m_uiObjs.size();
    }



    public Object getDataAt( int rowIndex, int columnIndex )
    {
        if (m_uiObjs == null)
            return null;
        Object[] row = (Object[]) m_uiObjs.get( rowIndex );
    
        if ( VALUE_COL_INDEX == columnIndex )
        {
            // for DATE values, show the input field with a date format hint below it
            ChoiceBean dataTypeCell = (ChoiceBean) row[1];
            String dataType = (String) dataTypeCell.getSelectedValue();
            // For a DATE row, the value cell is wrapped with the hint in a new layout on every
            // call; the same TextInputBean instance stays inside it, so entered text is kept.
            if ( DATE_TYPE.equals( dataType ))
            {
                TextInputBean valueCell = (TextInputBean) row[0];
                return createStackLayoutBean( valueCell );
            }
        }
            return row[columnIndex];
    }

    public void setDataAt( int rowIndex, int columnIndex, Object obj )
    {
        String value = ( String ) obj;
        Object[] row = (Object[]) m_uiObjs.get( rowIndex );
        Object cell  = row[columnIndex];
        // The value is applied according to the kind of bean in the cell; any other cell content
        // is left unchanged.
        if ( cell instanceof ChoiceBean )
        {
            ((ChoiceBean) cell).setSelectedValue(value);
        }
        else if (cell instanceof TextInputBean)
        {
            ((TextInputBean) cell).setText(value);
        }

    }

    public void addRows( int howMany )
    {
        if ( m_uiObjs == null ) 
            m_uiObjs = new ArrayList();
        for ( int i = 0; i < howMany; i++ )
        {
            m_uiObjs.add( createUIRow() );
        }
        // Index of the first newly added row; for example, 7 rows plus 3 give 7, which puts the
        // first visible row at 5 and the selection at 2.
        int lastIndex = m_uiObjs.size() - howMany;
        setIndexOfFirstVisibleRow ( lastIndex - (lastIndex % BLOCK_SIZE) );
        setSelectedIndex (lastIndex % BLOCK_SIZE);
    }


    public void insertRowAt (int index)
    {
        if (m_uiObjs == null ) 
            m_uiObjs = new ArrayList();
        // An index past the end of the list appends the new row instead of inserting it.
        int ind = index + getIndexOfFirstVisibleRow();
        if (ind > m_uiObjs.size())
            m_uiObjs.add (createUIRow());
        else 
            m_uiObjs.add (ind, createUIRow());

        setIndexOfFirstVisibleRow ( ind - (ind % BLOCK_SIZE) );
        setSelectedIndex (ind % BLOCK_SIZE);
    }


    public void removeRowAt (int index)
    {
        if ( m_uiObjs == null ) 
            return;
        int ind = index + getIndexOfFirstVisibleRow();
        if ( ind >= 0 && ind < m_uiObjs.size())
        {
            m_uiObjs.remove (ind);
        }
        // Selects the row above the removed one; for example, removing row 5 selects row 4, so the
        // first visible row is 0 and the selection is 4. Removing row 0 while rows remain selects
        // row 0.
        int newIndex = ind - 1;
        if ( newIndex < 0 && m_uiObjs.size() > 0)
            newIndex = 0;
        setIndexOfFirstVisibleRow ( newIndex - (newIndex % BLOCK_SIZE));
        setSelectedIndex (newIndex % BLOCK_SIZE);
    }

    public void removeAllRows ()
    {
        if ( m_uiObjs == null )
            return;
        m_uiObjs.clear();
        setIndexOfFirstVisibleRow (0);
    }


    public void moveUp( int index )
    {
        if ( m_uiObjs == null ) 
            return;
        int ind = index + getIndexOfFirstVisibleRow();
        // The top row cannot move up, so the call returns with paging and selection left as they
        // were.
        if ( ind == 0 ) 
            return;
        if ( ind >= 0 && ind < m_uiObjs.size())
        {
            Object obj = m_uiObjs.remove (ind);
            m_uiObjs.add(ind - 1,obj);
        }
        // Selection follows the moved row; for example, row 6 becomes row 5, which puts the first
        // visible row at 5 and the selection at 0.
        int newIndex = ind - 1;
        setIndexOfFirstVisibleRow ( newIndex - (newIndex % BLOCK_SIZE));
        setSelectedIndex (newIndex % BLOCK_SIZE);
    }

    public void moveDown (int index)
    {
        if ( m_uiObjs == null ) 
            return;
        int ind = index + getIndexOfFirstVisibleRow();
        int lastIndex = m_uiObjs.size()-1;
        // The last row cannot move down; for a single-row table, index 0 is also the last index.
        if ( ind == lastIndex)
            return;
        if ( ind >= 0 && ind < m_uiObjs.size())
        {
            Object obj = m_uiObjs.remove (ind);
            m_uiObjs.add(ind + 1,obj);
        }
        int newIndex = ind + 1;
        setIndexOfFirstVisibleRow ( newIndex - (newIndex % BLOCK_SIZE));
        setSelectedIndex (newIndex % BLOCK_SIZE);
    }

    private Object[] createUIRow ()
    {
        // Slots match VALUE_COL_INDEX and DATATYPE_COL_INDEX. Each bean's name is its column
        // index, so every row's beans carry the same names.
        Object[] objs = new Object[2];
        objs[1] = createChoiceBean (DATATYPE_COL_INDEX);
        objs[0] = createTextInputBean (VALUE_COL_INDEX);
        return objs;
    }
    
    protected NumberFormat getNumberFormat()
    {
        if (m_nf == null)
        {
            // Created once with the locale current at the first call, and reused afterwards.
            m_nf = NumberFormat.getInstance(getLocale());
        }
        return m_nf;
    }

    protected DateFormat getDateFormat()
    {
        if (m_df == null)
        {
            // Medium date and medium time style in the locale current at the first call; it is
            // reused for both parsing and the example hint.
            m_df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
        }
        return m_df;
    }

    private Object createChoiceBean (int index)
    {
        ChoiceBean c = new ChoiceBean();
        ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName(), getLocale() );
        c.setShortDesc (rb.getString("DATA_TYPE"));
        c.setName ( Integer.toString(index) );
        c.setSelectedValue(STRING_TYPE);
        // Changing the type submits the form with a changeDataType event, so the page can
        // re-render the value cell, for example with or without the date hint.
        c.setOnChange("submitForm('sqlForm', true, {'event':'changeDataType'})" );
        for (int i = 0 ; i < AVAILABLE_DATA_TYPES.length; i++)
        {
            c.addOption (AVAILABLE_DATA_TYPES[i]);
        }

        return c;
    }

    private Object createTextInputBean (int index)
    {
        TextInputBean c = new TextInputBean();
        ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName(), getLocale() );
        c.setShortDesc (rb.getString("VALUE"));
        c.setName (Integer.toString(index) );
        
         // limit the input to the length of the example date hint
        c.setMaximumLength(getExampleDateHint().length());
        c.setText("");
        return c;
    }

    private String getExampleDateHint( )
    {
        if (m_exampleDateHint == null)
        {
            // Formats the current date and time into the localized example message; it is built
            // once, so later locale changes do not alter the hint or the input length limit.
            GregorianCalendar cal = new GregorianCalendar(getLocale());
            String dateStr = getDateFormat().format(cal.getTime());
            ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), getLocale() );
            Object[] args = {dateStr};
            MessageFormat msgFmt = new MessageFormat(rb.getString("EXAMPLE_HINT"));
            m_exampleDateHint = msgFmt.format(args);
        }
        return m_exampleDateHint;
    }

    private Object createStackLayoutBean ( TextInputBean b )
    {
        StackLayoutBean stack = new StackLayoutBean();

       // create a row bean and add the input item
        RowLayoutBean row1 = new RowLayoutBean();
        row1.addIndexedChild (b);
        row1.setWidth("100%");
        stack.addIndexedChild (row1);

       // create another row to display the example date hint
        RowLayoutBean row2 = new RowLayoutBean();
        // The hint is shown as tip-styled text on its own row under the input.
        StyledTextBean tip = new StyledTextBean(getExampleDateHint(), "OraTipText");
        row2.setWidth("100%");
        row2.addIndexedChild (tip);
        stack.addIndexedChild (row2);
        return stack;
        
    }

    /**
    * Set the locale 
    */
    public void setLocale(Locale l)
    {
        m_locale = l;
    }

    /** 
     * Get the locale
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    public String[] getAvailableDataTypes()
    {
        return AVAILABLE_DATA_TYPES;
    }
    
    public String validateData()
    {
        // An empty or missing row list counts as valid.
        if (m_uiObjs == null || m_uiObjs.isEmpty())
            return null;
        for (int i = 0; i < m_uiObjs.size(); i++)
        {
            Object[] row = (Object[]) m_uiObjs.get(i);
            ChoiceBean dataTypeChoice = (ChoiceBean) row[1];
            String dataType = (String)dataTypeChoice.getSelectedValue();
            TextInputBean b = (TextInputBean) row[0];
            String value = b.getText();
            try
            {
                // Only NUMBER and DATE values are parsed; STRING values are accepted as they are.
                if (NUMBER_TYPE.equals( dataType ))
                {
                    getNumberFormat().parse(value);
                }
                else if (DATE_TYPE.equals( dataType ))
                {
                    getDateFormat().parse(value);
                }
            }
            catch ( ParseException e )
            {
                ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName(), getLocale() );
                // Reports only the first failing row, numbered from 1; a bad value in the third
                // row gives 3.
                Object[] args = {value, dataType, new Integer(i+1)};
                MessageFormat msgFmt = new MessageFormat(rb.getString("INVALID_VALUE"));
                return msgFmt.format(args);
            }

        }
        return null;
    }
    
    public String[][] getBindingVariables()
    {
        // Returns null rather than an empty array when there are no rows.
        if (m_uiObjs == null || m_uiObjs.isEmpty())
            return null;
        String[][] variables = new String[m_uiObjs.size()][COLUMN_COUNT];
        for (int i = 0 ; i < m_uiObjs.size(); i++)
        {
            Object[] row = (Object[]) m_uiObjs.get(i);
            ChoiceBean dataTypeCell = (ChoiceBean) row[1];
            variables[i][DATATYPE_COL_INDEX] = (String) dataTypeCell.getSelectedValue();
            TextInputBean valueCell = (TextInputBean)row[0];
            // Values are trimmed but not parsed here, so a caller must run validateData separately
            // to check them.
            variables[i][VALUE_COL_INDEX] = valueCell.getText().trim();
        }
        return variables;
    }

    /**
     * Shared static logger, registered under the SqlWorksheet class rather than this one.
     */
    private static Log4jLogger s_log =
        Log4jLogger.getInstance(SqlWorksheet.class);
}
