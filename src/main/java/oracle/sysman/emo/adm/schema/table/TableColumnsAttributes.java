package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

/**
 * The TableColumnsAttributes class extends ComponentAttributes and holds the column attributes of a table.
 * 
 */
public class TableColumnsAttributes extends ComponentAttributes {
    // Create logger
    public Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.emo.adm.schema.table");

    /**
     * Only columns with a non-empty name are copied, and they are renumbered from 1 by their
     * position in the source list. Note that setOrdinal and setNew(false) modify the source
     * columns themselves, not just the copies.
     */
    @Override
    public Object clone() {
        TableColumnsAttributes clone = null;
        clone = (TableColumnsAttributes) super.clone();
        // Unnamed placeholder columns are dropped, so the clone's list may be empty until
        // getColumnList inserts a new placeholder.
        clone.m_columnList = new Vector();
        for (int i = 0; i < m_columnList.size(); i++) {
            OneTableColumnAttributes col = (OneTableColumnAttributes) m_columnList.elementAt(i);
            col.setOrdinal( (short) (i + 1));
            // newly added column should be removed, as we don't know they are
            // actually added into the table and want someone to rollback
            if (!"".equals(col.getColumnName())) {
                col.setNew(false);
                if (col.getLobAttrs() != null) {
                    col.getLobAttrs().setNew(false);
                }
                clone.m_columnList.addElement(col.clone());
            }
        }
        // The LOB defaults are deep-copied only if the shallow clone already holds them; otherwise
        // the clone keeps the value that super.clone() produced.
        if (clone.getLobDefaultAttrs() != null && getLobDefaultAttrs() != null) {
            clone.setLobDefaultAttrs( (LobSegmentAttributes) getLobDefaultAttrs().clone());
        }
        return clone;
    }

    public int getDefinedUsing() {
        return m_definedUsing;
    }

    public void setDefinedUsing(int value) {
        m_definedUsing = value;
    }

    public LobSegmentAttributes getLobDefaultAttrs() {
        return m_lobDefaultAttrs;
    }

    public void setLobDefaultAttrs(LobSegmentAttributes value) {
        m_lobDefaultAttrs = value;
    }

    public int getSelectedLobCol() {
        return m_selectedLobCol;
    }

    public void setSelectedLobCol(int value) {
        m_selectedLobCol = value;
    }

    public LobSegmentAttributes getLobAttrs() {
        LobSegmentAttributes lobAttrs = null;
        // If the selected LOB column is out of range, this returns null rather than throwing.
        if (m_selectedLobCol > -1 && m_selectedLobCol < getColumnCount()) {
            OneTableColumnAttributes col = getColumnAt(m_selectedLobCol);
            if (col != null) {
                lobAttrs = col.getLobAttrs();
            }
        }
        return lobAttrs;
    }

    public void setLobAttrs(LobSegmentAttributes value) {
        if (m_selectedLobCol > -1 && m_selectedLobCol < getColumnCount()) {
            OneTableColumnAttributes col = getColumnAt(m_selectedLobCol);
            if (col != null) {
                col.setLobAttrs(value);
            }
        }
    }

    public TableSpatialAttributes getSpatialAttrs() {
        TableSpatialAttributes spatialAttrs = null;
        if (m_selectedCol > -1 && m_selectedCol < getColumnCount()) {
            OneTableColumnAttributes col = getColumnAt(m_selectedCol);
            if (col != null) {
                spatialAttrs = col.getSpatialAttrs();
            }
        }
        return spatialAttrs;
    }

    public void setSpatialAttrs(TableSpatialAttributes value) {
        if (m_selectedCol > -1 && m_selectedCol < getColumnCount()) {
            OneTableColumnAttributes col = getColumnAt(m_selectedCol);
            if (col != null) {
                col.setSpatialAttrs(value);
            }
        }
    }

    public int getSelectedIndex() {
        return m_selectedCol;
    }

    public void setSelectedIndex(int value) {
        m_selectedCol = value;
    }

    public int getColumnCount() {
        return getColumnList().size();
    }

    public OneTableColumnAttributes getColumnAt(int index) {
        OneTableColumnAttributes col = null;
        if (index > -1 && index < getColumnList().size()) {
            col = (OneTableColumnAttributes) m_columnList.elementAt(index);
        }
        return col;
    }

    public OneTableColumnAttributes getColumnWithName(String colName) {
        OneTableColumnAttributes retCol = null;
        for (int i = 0; i < getColumnList().size(); i++) {
            OneTableColumnAttributes col = getColumnAt(i);
            // If no name matches, this returns null. A null column
            // name throws NullPointerException.
            if (col != null && col.getColumnName().equals(colName)) {
                retCol = col;
                break;
            }
        }
        return retCol;
    }

    public OneTableColumnAttributes getColumnWithID(int colID) {
        OneTableColumnAttributes retCol = null;
        // try to find a column at the colID location
        OneTableColumnAttributes col = getColumnAt(colID - 1); // account for the 0 return issue
        if (col != null && col.getColID() == colID) {
            retCol = col;
        } else {
            // try to find the column at colID+1
            // NOTE: this is a hack to handle 'just added to the column'
            // placeholder
            col = getColumnAt(colID);
            if (col != null && col.getColID() == colID) {
                retCol = col;
            }
        }
        // didn't find the column, so search all of them
        if (retCol == null) {
            for (int i = 0; i < getColumnList().size(); i++) {
                col = getColumnAt(i);
                if (col != null && col.getColID() == colID) {
                    retCol = col;
                    break;
                }
            }
        }
        return retCol;
    }

    public void setKeyColWithName(String colName, String conType, boolean val) {
        OneTableColumnAttributes col = null;
        // if not found, nothing is done
        for (int i = 0; i < getColumnList().size(); i++) {
            col = getColumnAt(i);
            if (col != null && col.getColumnName().equals(colName)) {
                if ("PRIMARY".equals(conType)) {
                    col.setPrimaryKeyCol(val);
                } else if ("UNIQUE".equals(conType)) {
                    col.setUniqueKeyCol(val);
                }
                break;
            }
        }
    }

    public String getSeed() {
        return m_keySeed;
    }

    public void setSeed(String value) {
        // Empty input and the "******" mask are ignored, so a masked form field does not overwrite
        // the stored seed.
        if ( (value != null) && !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("******")) {
            m_keySeed = value;
        }
    }

    public String getConfirmSeed() {
        return m_confirmKeySeed;
    }

    public void setConfirmSeed(String value) {
        if ( (value != null) && !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("******")) {
            m_confirmKeySeed = value;
        }
    }

    public boolean getSalt() {
        return m_salt;
    }

    public void setSalt(boolean value) {
        m_salt = value;
    }

    private String EncryptionAlgo = null;

    public void setEncryptionAlgo(String value) {
        // Null or empty input keeps the current algorithm, and the columns are left untouched.
        if (value == null || value.equals("")) {
            return;
        }

        this.EncryptionAlgo = value;
        //apply to all the columns, since Encryption Algorithm is now table level
        //property
        Vector cols = getColumnList();

        for (int i = 0; i < cols.size(); i++) {
            // getColumnList may insert a placeholder, so an empty list still gets one column, and
            // that column receives the algorithm.
            OneTableColumnAttributes col = getColumnAt(i);
            col.setAlgo(value);
        }

    }

    /*
     * Returns the table level encryption algorithm, falling back to the one found on the columns.
     */
    public String getEncryptionAlgo() {
        if (this.EncryptionAlgo == null) {
            return getEncryptionAlgorithmFromColumnList();
        }
        return this.EncryptionAlgo;
    }

    /*
     * retrieve encryption algorithm from information on column, where encryption algorithm is assigned to each column.
     * The algorithm of the first column that has one is returned. There is no guarantee that the other columns have
     * the same encryption algorithm.
     * @return encryption algorithm from column definition, null if no column has one
     */
    private String getEncryptionAlgorithmFromColumnList() {

        Vector cols = getColumnList();

        for (int i = 0; i < cols.size(); i++) {
            OneTableColumnAttributes col = getColumnAt(i);
            String algorithm = col.getAlgo();
            if (algorithm != null) {
                return algorithm;
            }
        }

        return null;
    }

    private String KeySeed = "0";

    public void setKeySelect(String value) {
        KeySeed = value;
    }

    public String getKeySelect() {
        return KeySeed;
    }

    public OneTableColumnAttributes getSelectedColumn() {
        return getColumnAt(getSelectedIndex());
    }

    public void addColumnAt(OneTableColumnAttributes col, int index) {
        // The index must already be occupied, so this cannot append; an index equal to size is
        // ignored.
        if (index > -1 && index < m_columnList.size()) {
            m_columnList.insertElementAt(col, index);
            setSelectedIndex(index);
        }
    }

    public void addColumn(OneTableColumnAttributes oneAttr) {
        m_columnList.addElement(oneAttr);
        setSelectedIndex(m_columnList.size() - 1);
    }

    public void removeAllColumns() {
        m_columnList.removeAllElements();
        // Index 0 stays valid because the next getColumnList call inserts a placeholder there.
        setSelectedIndex(0);
    }

    public void removeColumnAt(int index) {
        if (index > -1 && index < m_columnList.size()) {
            m_columnList.removeElementAt(index);
        }
    }

    public String getColumnDataType(String columnName) {
        String datatype = null;
        if (getColumnList() != null) {
            int size = m_columnList.size();
            for (int i = 0; i < size; i++) {
                OneTableColumnAttributes column = (OneTableColumnAttributes) m_columnList.elementAt(i);
                if (column.getColumnName() != null && column.getColumnName().equals(columnName)) {
                    datatype = column.getDatatype();
                    break;
                }
            }
        }
        return datatype;
    }

    // always keeps at least one (placeholder) column in the list
    protected Vector getColumnList() {
        // An empty list is refilled with one new column, and the selection is moved to it. Callers
        // can rely on there being at least one column.
        if (m_columnList != null && m_columnList.size() <= 0) {
            m_columnList.insertElementAt(new OneTableColumnAttributes(this), 0);
            setSelectedIndex(0);
        }
        return m_columnList;
    }

    public String getDefineSQL() {
        return m_sql;
    }

    public void setDefineSQL(String value) {
        m_sql = value;
    }

    // Table columns attributes
    private int m_definedUsing = 0;
    private Vector m_columnList = new Vector();
    private String m_sql = "";
    private String m_keySeed = "seed";
    private String m_confirmKeySeed = "confirmSeed";
    private boolean m_salt = true;

    // Default LOB attributes - this is not a persistent column attribute
    private LobSegmentAttributes m_lobDefaultAttrs = null;
    private int m_selectedLobCol = 0;

    // Spatial attributes - this is not a 'persistent column attribute mapped to oracle'
    private TableSpatialAttributes m_spatialAttrs = null;
    private int m_selectedCol = 0;
}
