package oracle.sysman.emo.dist.advRepl.setupmvg;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Class that modals the data in a table
 * 
 */
public class MasterGroupList extends UIXDataSource
    {
    /**
     * The column index for master group
     */
    public static final int COL_IDX_MASTER_GROUP = 0;
    
    /**
     * The number of columns
     */
    private static final int NUM_COLS = 1;

    /**
     * Constructs the list for the given locale
     */
    public MasterGroupList(Locale locale)
        {
        super(NUM_COLS);
        super.setBlockSize(10);
         this.locale = locale;
        }


    /**
     * The locale taken as an input
     */
    private Locale locale;

    /**
     * The types for each column
     */
    private static int[] m_colTypes = {0,};

    /**
     * Returns the selected value in the table
     * 
     * @param renderingContext
     *        the rendering context
     * @param id
     *        the Id that indicates what cell to get data for
     * @return Object the data needed for the cell
     */
    public Object selectValue(RenderingContext renderingContext, Object id)
        {
        Object retObj = null;

        if (id == null)
            {
            id = "";
            }
        
        if (id.equals("masterGroup"))
            {
            retObj = getDataAt(m_rowIndex, COL_IDX_MASTER_GROUP);
            }
        else 
            {
            retObj = super.selectValue(renderingContext, id);
            }
        return retObj;
        }

    /**
     * Puts values in a cell of the table
     * 
     * @param rowIdx
     *        the row index
     * @param colIdx
     *        the column index
     * @param data
     *        the data to put
     */
    public void putDataAt (int rowIdx, int colIdx, Object data)
        {
        setDataAt(rowIdx, colIdx, data);
        }

    public void addRows(int size)
        {
        super.addRows(size);
        }

    public void add5Rows()
        {
        super.addRows(5);
        }

    public void addARow()
        {
        addRows(1);
        }

    public void setRowCount(int size)
        {
        setRowCountInteger(size);
        }
        
    public int getBlockSize()
        {
        return super.getBlockSize();
        }
        
    public void reset()
        {
        super.reset();
        }
        
    public int[] getSelectedIdxs()
        {
        int count = 0;

        int[] indexes = new int[getNumSelected()];
                
        for (int i = 0; i < m_rows.size(); i++)
            {
            if (getSelected(i))
                {
                indexes[count++] = i;
                }
            }
        return indexes;
        }
    }
