/*
 * Loads a table's constraint definitions from an XML node into the table's attribute objects. Four
 * constraint kinds are handled in a fixed order: check, primary, unique, then foreign. For each
 * kind, the matching nodes are selected by path and each one is wrapped in an accessor. A
 * constraint attribute object is then built with a running ordinal and added to the table's
 * constraint list. The columns that constraint names are recorded, and the matching table columns
 * are marked as primary or unique key columns. Callers obtain the single shared instance through
 * instance().
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The DBTableConstraintsXmlInitializer class implements XML initializer
 * mechanism for Table Constraint objects. It implements the "initialize"
 * method to initialize the Constraint Attributes values from the XML
 * Object
 *
 */

public class DBTableConstraintsXmlInitializer extends EMObjectXmlInitializer
{

    /**
     * Shared instance, created on the first call to instance() and reused by every later call.
     */
    private static DBTableConstraintsXmlInitializer s_instance = null;

    public static DBTableConstraintsXmlInitializer instance()
    {
        if (s_instance == null)
        {
            s_instance = new DBTableConstraintsXmlInitializer();
        }
        return s_instance;
    }

    /**
     * Private, so instance() is the only way to get an initializer.
     */
    private DBTableConstraintsXmlInitializer()
    {
        super();
    }
    
    public void initialize(Attributes attributes, Node xml) throws
            AdminObjectException
    {
        // A null node is rejected before any attribute is read or changed.
        if (xml == null) {
            throw new AdminObjectException("Invalid xml initialize for table columns");
        } else {
            initializeGeneral(attributes, xml);
        }
    }

    protected void initializeGeneral(Attributes attributes, Node xml) throws
            AdminObjectException
    {
    	// The cast requires TableAttributes; key flags can only be set on columns already present
    	// in its column attributes.
    	TableAttributes tableAttr = (TableAttributes) attributes;
    	TableConstraintsAttributes current = tableAttr.getConstraintsAttr();
    	TableColumnsAttributes currColumns = tableAttr.getTableColumnsAttr();
    	OneTableConstraintAttributes curr_con = null;

        // One counter runs across all four kinds, so numbering continues between them. For
        // example, two check constraints and one primary key get ordinals 1, 2 and 3.
        short ordinal = 1;

        // Index j pairs each type name with its path, so both arrays must keep the same length and
        // order.
        for (int j = 0; j < S_CONSTRAINT_TYPE_IDS.length; j++) {

            NodeList cons_list = null;
            try {
                // Any failure during selection is swallowed, which leaves cons_list null so that
                // this constraint kind is skipped.
                cons_list = ((XMLNode) xml).selectNodes(S_CONSTRAINT_PATH_IDS[j],
                                                        CMXMLUtils.
                                                        getSXMLResolver());
            }
            catch (Throwable e) {
            }

            int len = 0;
            if ( (cons_list != null) && ( (len = cons_list.getLength()) > 0)) {
                for (int i = 0; i < len; i++) {

                    XMLAccessor accessor = null;
                    try {
                        accessor = XMLAccessor.getXMLAccessorForType(
                                102,
                                (XMLNode) cons_list.item(i));
                    }
                    catch (XMLAccessorException xae) {
                        // An accessor failure aborts the whole load, but constraints added before
                        // it stay in the list.
                        throw new AdminObjectException(
                                "Invalid (null) Table Constraint Accessor: " +
                                xae.getMessage());
                    }
                    // The post-increment passes the current ordinal and then advances it for the
                    // next constraint.
                    curr_con = initializeTableConstraintAttributes(accessor,ordinal++, S_CONSTRAINT_TYPE_IDS[j]);
                    current.addConstraint(curr_con);
                    // Columns are processed after the constraint is added, using the same
                    // accessor.
                    initializeConstraintColumns(accessor, curr_con,tableAttr, currColumns);
                }
            }
        }

    }

    private OneTableConstraintAttributes initializeTableConstraintAttributes(
            XMLAccessor accessor, short ordinal, String conType
            ) throws AdminObjectException
    {


        OneTableConstraintAttributes constraint = new OneTableConstraintAttributes();
        if (accessor == null) {
            throw new AdminObjectException("Invalid Table Constraint Accessor.");
        }

        // The accessor must actually be an XMLTableConstraintsAccessor, or this cast throws.
        XMLTableConstraintsAccessor tabConAccessor = (XMLTableConstraintsAccessor) accessor;

        constraint.setConstraintOrdinal(ordinal);

        constraint.setConstraintType(conType);
        constraint.setConstraintName(tabConAccessor.getConstraintName());
        // These getters take the constraint type because what they read depends on the kind.
        constraint.setCheckCondition(tabConAccessor.getCheckCondition(conType));
        constraint.setRefdSchema(tabConAccessor.getRefdSchema(conType));
        constraint.setRefdConsName(tabConAccessor.getRefdConsName(conType));
        constraint.setCascadeOnDelete(tabConAccessor.getCascadeOnDelete(conType));
        constraint.setDisable(tabConAccessor.getDisable());
        constraint.setDeferrable(tabConAccessor.getDeferrable());
        constraint.setDeferred(tabConAccessor.getDeferred());
        constraint.setValidate(tabConAccessor.getValidate());
        constraint.setEnforceConstraint(tabConAccessor.getEnforceConstraint());
        constraint.setGeneratedName(tabConAccessor.getGeneratedName());
        constraint.setRefConstraintId(tabConAccessor.getRefConstraintId(conType));
        constraint.setColumnLevelConstraint(
        		tabConAccessor.getColumnLevelConstraint());

		// For Foreign key
		if ("FOREIGN".equals(constraint.getConstraintType())) {
			// The referenced table name is read only for foreign keys.
			constraint.setRefdTableName(tabConAccessor.getRefdTableName());
		}

        // Marked as not new because it was read from the XML.
        constraint.setNew(false);

		return constraint;

    }

    protected void initializeConstraintColumns(
            XMLAccessor accessor,
            OneTableConstraintAttributes curr_con, 
            TableAttributes tableAttr,
            TableColumnsAttributes currColumns
            ) throws AdminObjectException
    {

        String name = null;
        XMLNode col = null;
        int colId = 1;
        OneTableColumnAttributes curr_col=null;
        Vector columnList = new Vector();
        curr_con.getConstraintName();
        
        if (accessor == null) {
            throw new AdminObjectException("Invalid Table Constraint Accessor.");
        }

        XMLTableConstraintsAccessor tabConAccessor = 
        	(XMLTableConstraintsAccessor) accessor;

        NodeList cols = tabConAccessor.getConstraintColumns();
        int len = 0;
        if ( (cols != null) && ( (len = cols.getLength()) > 0)) {

        	for (int i = 0; i < len; i++) {
        		// Null items are skipped and never reach the name list.
        		if ((col = (XMLNode) cols.item(i)) != null) {
        			// Get the column name and add to ColumnsVector

        			name = XMLTableConstraintsAccessor.getColumnName(col);
        			// The name is stored before the id is parsed, so a column with a non-numeric
        			// id still appears in the list but gets no key flag.
        			columnList.addElement(name);

	        		try {
	        			// Get the column id and set the key type (PK/UK)
	        			colId = 
	        				Integer.parseInt (XMLTableConstraintsAccessor.getColumnID(col));
	        			if (curr_con != null) {
	        				// Columns are matched by numeric id; an id with no matching column
	        				// leaves every column unchanged.
	        				curr_col = currColumns.getColumnWithID(colId);
	        				if(curr_col !=null){
	        					// Only primary and unique constraints set column flags; check and
	        					// foreign constraints just record names.
	        					if ("PRIMARY".equals(
	        							curr_con.getConstraintType()
	        							)) {
		        					curr_col.setPrimaryKeyCol(true);
		                			curr_col.setChanged(true);
		        				
		        				} else if (
		        						"UNIQUE".equals(
		        								curr_con.getConstraintType()
		        								)) {
		                			curr_col.setUniqueKeyCol(true);
		                			curr_col.setChanged(true);
		        				}
	        				}
	        			}
	        		}
	        		catch (NumberFormatException nme) {
	        		}
        		}
        	} // END FOR
        }
        
        // Sets the collected names, which is an empty vector when the constraint lists no columns.
        if (curr_con != null)
        	curr_con.setColumnNames(columnList);
        	
    } // initializeConstraintColumns - END

    
    
    /**
     * The path constants come from the accessor, so selection here uses the same paths it defines.
     */
    private static final String X_CON_CK_LIST = 
    	XMLTableConstraintsAccessor.X_CON_CK_LIST;
    private static final String X_CON_PK_LIST = 
    	XMLTableConstraintsAccessor.X_CON_PK_LIST;
    private static final String X_CON_UK_LIST = 
    	XMLTableConstraintsAccessor.X_CON_UK_LIST;
    private static final String X_CON_FK_LIST = 
    	XMLTableConstraintsAccessor.X_CON_FK_LIST;
    
    /**
     * This order sets both the processing order and the order in which ordinals are given out.
     */
    public static final String[]	S_CONSTRAINT_TYPE_IDS = {
    	"CHECK",
    	"PRIMARY",
    	"UNIQUE",
    	"FOREIGN"
    }; 
    

    /**
     * The trailing comma is legal Java and adds no element, so this array has four paths, matching
     * the type list.
     */
    public static final String[] S_CONSTRAINT_PATH_IDS = { X_CON_CK_LIST,
            X_CON_PK_LIST,
            X_CON_UK_LIST,
            X_CON_FK_LIST,
    		
    };


}
