/*
 * Holds one constraint's names, state and DDL while a schema synchronization runs, and emits its
 * drop and create steps. initFromXML reads the source and target names from the constraint XML.
 * setState and the DDL setters, or generateCreateDDL, fill in what to run, and genLeft and then
 * genRight put the drop DDL and the create or modify DDL as steps. A constraint belongs either to
 * a table work item, through which it logs and puts steps, or, when built with no owner, to an
 * orphan record. For an orphan, the generator, owner schema, owner name and state attributes come
 * from the setters. Subclasses supply getType and may override the unnamed-drop and value-based
 * create hooks.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * CMSynchConstraint
 *
 * Parent class for all constraint work items which want synchronization.
 * Provides generation of some basic constraint SQL.
 */
public abstract class CMSynchConstraint {
	
	/**
	 * Logs through the owning table when there is one, else through the orphan's generator; with
	 * neither set, the message is dropped.
	 */
	protected void diagOutput(String out) {
		if ( m_owningTableWI != null ) {
			m_owningTableWI.diagOutput(out);
		}
		else if ( m_orphanInfo != null && m_orphanInfo.m_synchGen != null) {
			m_orphanInfo.m_synchGen.diagOutput(out);
		}
	}
	
	/**
	 * Routes error messages the same way diagOutput routes diagnostics.
	 */
	protected void errorOutput(String out) {
		if ( m_owningTableWI != null ) {
			m_owningTableWI.errorOutput(out);
		}
		else if ( m_orphanInfo != null && m_orphanInfo.m_synchGen != null) {
			m_orphanInfo.m_synchGen.errorOutput(out);
		}
	}


	
	/**
	 * Once set, genLeft emits the drop step even when the state is below DROP_CREATE; nothing in
	 * this class clears it.
	 */
	void setIsDisable() {
		m_disable = true;
	}
	
	void setGenLeftDone(boolean ld) {
		m_genLeftDone = ld;
	}
	
	boolean getGenLeftDone() {
		return m_genLeftDone;
	}
	
	void setGenRightDone(boolean rd) {
		m_genRightDone = rd;
	}
	
	boolean getGenRightDone() {
		return m_genRightDone;
	}
	
	/**
	 * True once genLeft has actually put a drop step, not merely marked the left side done.
	 */
	boolean didDrop() {
		return m_didDrop;
	}
	
	/**
	 * A constraint needing no operation counts as done without any generation; otherwise it is
	 * done only after genRight.
	 */
	boolean processingDone() {
		return ( (getState() == NO_OP) || getGenRightDone() );
	}
	
	public CMSynchConstraint(
			CMSynchTableWorkItem ownerWI, 
			XMLDocumentFragment constraintXML
	) {
		m_owningTableWI = ownerWI;
		m_constraintXML = constraintXML;
		// A null owner means an orphaned constraint, so an orphan record is made to carry the
		// generator and owner details that a table would otherwise supply.
		if ( ownerWI == null )
			m_orphanInfo = new OrphanConstraintInfo();
	}
	
	void initFromXML() {
		// The first choice is the text at relative path 1; a non-null result means the name was
		// given explicitly, so the else branch below treats it as not generated.
		m_constraintName = 
			CMXMLUtils.getRelativeTextNodeValue(
					getConstraintXML(), SXMLXpaths.getRelativePath(1));
		if ( m_constraintName == null ) {
			// TODO Handle drop/create to/from TID
			if ( this.getConstraintXML().hasAttributes() ) {
				this.getConstraintXML().getAttributes();
				// With no explicit name, fall back to a NAME attribute on the constraint element
				// and derive the target name from the side being synchronized.
				Attr nameAtt = (Attr)this.getConstraintXML().getAttributes().getNamedItem("NAME");
				if ( nameAtt != null ) {
					m_constraintName = nameAtt.getValue();
					// Determine if this source-side name is a generated
					// name, by finding it's matching target name.
					// Example TID outputs:
					// <NAME value="SYS_C00113" src="1"/>
					// <NAME value="VB_TABLE_PK" src="2"/>
					
					// 9.2.0.x-style TID:
					// <CONSTRAINT_NAME_MAPPING TARGET_NAME="SEP_TABLE_PK" SOURCE_NAME="SEP_TABLE_PK" SOURCE_ID="382916" TARGET_ID="47046" />
					// <CONSTRAINT_NAME_MAPPING TARGET_NAME="SYS_C009718" SOURCE_NAME="" SOURCE_ID="335166" TARGET_ID="1005" />
					// <CONSTRAINT_NAME_MAPPING TARGET_NAME="SYS_C009735" SOURCE_NAME="" SOURCE_ID="335190" TARGET_ID="1006" />
					switch ( getSide() ) {
					case 1:
						// For drops, we don't know the target name,
						// so the NAME attribute is taken as the target name.
						m_constraintNameTarget = nameAtt.getValue();
						m_isGeneratedNameTarget = true;
						break;
					case 2:
						// For creates, we don't know the source name,
						// so deferring it until something needs the 
						// source name.
						m_isGeneratedNameSource = true;
						break;
					case 3:   // table base compare only
						// With table comparison state 3 the name is taken as the same on both
						// sides; any other state looks for an explicit TARGET_NAME attribute
						// instead.
						if ( m_owningTableWI.getCompState() == 3 ) {
							// Both sides present
							m_constraintNameTarget = m_constraintName;
							// TODO - set isgennamesource
							m_isGeneratedNameTarget = true;
						}
						else {	// Missing from one side
							Attr targetNameAtt = 
								(Attr)this.getConstraintXML().getAttributes().getNamedItem("TARGET_NAME");
							if ( targetNameAtt != null ) {
								m_constraintNameTarget = targetNameAtt.getValue();
								diagOutput("Found target-side constraint name: " + m_constraintNameTarget);
							}
							else
								diagOutput("FAILED to find TARGET_NAME for source-side constraint: " + m_constraintName);
							// The target name is flagged as generated whether or not TARGET_NAME
							// was found; if it was not found, the target name stays null, so
							// getDropDDL takes the unnamed form.
							m_isGeneratedNameTarget = true;
						}
						break;
					}
				}
			}
		}
		else {
			// The NAME was found in the <ITK_NAME>,
			// and therefore is not generated.
			int tableCompState = getConstraintOwner().getCompState();
			// Only comparison states 4 and 3 inspect the NAME node's attributes for a per-side
			// name.
			if ( ( tableCompState == 4 ) ||
			     ( tableCompState == 3 ) )
			{
				Node constraintName = null;
				try {
					constraintName = getConstraintXML().selectSingleNode(
							SXMLXpaths.getRelativePath(1),
							CMXMLUtils.getSXMLResolver()
					);
				}
				catch ( XSLException xsle ) {
					// A failed XPath lookup is only printed; constraintName stays null and the
					// target name is left unset.
					xsle.printStackTrace();
				}
				if ( constraintName != null ) {
					diagOutput("Constraint <NAME> node found");
					if ( constraintName.hasAttributes() ) {
						// New-style SXML modifies the <NAME> element
						NamedNodeMap nodeAtts = constraintName.getAttributes();
						
						// ========================================================
						// New-style SXML stores target-side name in "value1"
						// attribute for create and modify.
						// ========================================================
						Attr nameAtt  = (Attr) nodeAtts.getNamedItem("value1");
						// value1 takes priority over src: when present, it alone sets the target
						// name.
						if ( nameAtt != null ) {
							m_constraintNameTarget = nameAtt.getValue();
						}
						else {
							// ========================================================
							// If the constraint was system-generated on one side,
							// a "src" attribute tells the side:
							//							
							// src=1 : Constraint is system generated on source side.
							// src=2 : Constraint is system generated on target side.
							// no src : The name of the constraint is not 
							// system-generated on either side.
							// ========================================================
							nameAtt = (Attr)nodeAtts.getNamedItem("src");
							if ( nameAtt != null ) {
								String nameOrigin = nameAtt.getValue();
								if ( "1".equals(nameOrigin) ) {
									// Constraint is system-generated on source side.
    								m_constraintNameTarget = m_constraintName;
    								// Together with the line above, this moves the only known name
    								// to the target side and clears the source name, so getName
    								// returns null unless setName is called later.
    								m_constraintName = null;
									m_isGeneratedNameSource = true;
								}
								else if ( "2".equals(nameOrigin) ) {
									// Constraint is system-generated on target side.
									m_isGeneratedNameTarget = true;
									// Only the flag is set and m_constraintNameTarget stays null,
									// so getDropDDL takes the unnamed path and setDropDDL ignores
									// its argument.
									diagOutput("Constraint " + m_constraintName
									+ " is system-generated on target side.");
								}
							}
							else {
								// The <NAME> element has neither "value1" nor
								// "src", so it must be referencing both sides
								m_constraintNameTarget = m_constraintName;
							}
						}
					} else {
						// ========================================================
						// No attributes on the constraint-name node implies
						// the name attribute is not modified from the old style.
						// ========================================================
						Attr targetNameAtt = (Attr)this.getConstraintXML().getAttributes().getNamedItem("TARGET_NAME");
						// The constraint element may carry the target name as a TARGET_NAME
						// attribute; without it, the name is assumed identical on both sides.
						if ( targetNameAtt != null ) {
							m_constraintNameTarget = targetNameAtt.getValue();
							diagOutput("Found target-side constraint name: " + m_constraintNameTarget);
						}
						else
							m_constraintNameTarget = m_constraintName;
					}
				}			
			}
			else if ( ( tableCompState == 3 ) || ( tableCompState == 1 ) ) {
				// Reached here for state 1, which copies the name unchanged; for states other than
				// 1, 3 and 4 the target name stays null.
				m_constraintNameTarget = m_constraintName;
			}
		}
	}
	
	String getName() {
		return m_constraintName;
	}
	
	String getNameOnTarget() {
		return m_constraintNameTarget;
	}
	
	/**
	 * Sets both sides to one name, replacing any split that initFromXML made.
	 */
	void setName( String consName ) {
		m_constraintName = consName;
		m_constraintNameTarget = consName;
	}
	
	/**
	 * Side 2 asks about the source name; any other value, including 1 and 3, asks about the
	 * target.
	 */
	boolean getIsGeneratedName( int side ) {
		if ( side == 2 )
			return m_isGeneratedNameSource;
		else
			return m_isGeneratedNameTarget;
	}
	
	void setIsGeneratedName( boolean gen ) {
		m_isGeneratedNameSource = gen;
		m_isGeneratedNameTarget = gen;
	}

	protected int getState() {
		return m_state;
	}
	
	void setState(int state) {
		// The state only rises, following the order NO_OP < CREATE < ALTER < DROP_CREATE < DROP,
		// so CREATE after ALTER is ignored while DROP after ALTER wins; the owner is told only of
		// real increases.
		if ( state > m_state) {
			m_state = state;
			if ( m_owningTableWI != null )
				m_owningTableWI.constraintStateChange(m_state);
		}
	}
	
	void setSide(int side) {
		m_side = side;
	}
	
	int getSide() {
		return m_side;
	}
	
	void setCreateConstraintDDL(
			Vector theDDLs,
			int startingAt
	) {
		// With startingAt 0 the caller's Vector itself is kept, so later changes to it show here;
		// otherwise the tail is copied, e.g. size 5 and startingAt 2 keep elements 2, 3 and 4.
		if ( startingAt == 0 )
			m_addOrModDDL = theDDLs;
		else {
			m_addOrModDDL = new Vector();
			for ( int i=startingAt; i < theDDLs.size(); i++ ) {
				m_addOrModDDL.addElement(theDDLs.elementAt(i));
			}
		}
	}
	
	void setModifyConstraintDDL(
			Vector theDDLs
	) {
		// Stores the caller's Vector itself, replacing any create DDL.
		m_addOrModDDL = theDDLs;
	}
	
	Vector getDDL() {
		return m_addOrModDDL;
	}
	
	void generateCreateDDL() {
		StringBuffer sb = new StringBuffer("ALTER TABLE ");
		
		/*
		 * full qualified name of table and constraint name
		 */
		if ( m_constraintXML != null ) {
			// With XML, the statement is ALTER TABLE, then the owner's quoted full name, then the
			// generator's body text, with no separator added between them.
			sb.append(getConstraintOwner().getQuotedFullName());
			String body = 
				getConstraintOwner().getSynchGen().generateDDL(
						4,
						102,
						m_constraintXML,
						1
				);
			sb.append(body);
		}
		else {	// Orphaned from collapsed create table
			// Orphan path: e.g. schema S, table T and constraint C give ALTER TABLE "S"."T" ADD
			// CONSTRAINT "C" followed by what the subclass appends; the CONSTRAINT clause is left
			// out when the target-side name is flagged as generated.
			sb.append("\""); 
			sb.append(m_orphanInfo.m_ownerSchema).append("\".\"");
			sb.append(m_orphanInfo.m_ownerName).append("\" ADD ");
			if ( getIsGeneratedName(1) == false )
			    sb.append("CONSTRAINT \"").append(getName()).append("\" ");
			generateCreateDDLFromValues(sb);
			diagOutput("Generated constraint DDL from values: ");	
			diagOutput( sb.toString() );
		}
		// Either way the result replaces any earlier DDL with a one-element Vector, which genRight
		// later puts as a single step.
		m_addOrModDDL = new Vector();
		m_addOrModDDL.addElement(new String(sb));
	}
	
	protected void generateCreateDDLFromValues( StringBuffer sb ) {
		// Hook for subclasses to append the constraint body for orphans; this base version adds
		// nothing, so the statement ends in ADD.
		return;
	}
	
	void setDropDDL(String theDDL) {
		// A supplied drop statement is kept only when a target-side name is known; otherwise
		// getDropDDL builds one.
		if ( this.useGeneratedDropDDL() )
			m_dropDDL = theDDL;
	}
	
	
	protected boolean useGeneratedDropDDL() {
		if ( m_constraintNameTarget != null )
			return true;
		return false;
	}
	
	protected String getDropDDL() {
		// A stored statement is reused only while the state is neither DROP nor DROP_CREATE; in
		// those states, or when none is stored, the statement is rebuilt and overwrites the stored
		// one.
		if ( ( m_dropDDL == null ) ||		// Default
			 ( this.getState() == DROP ) ||
			 ( this.getState() == DROP_CREATE ) ) 
		{
			// Without a target-side name, or with a generated one when the subclass allows it, the
			// subclass's unnamed-drop form is used.
			if ( ( m_constraintNameTarget == null ) ||
				 ( m_isGeneratedNameTarget &&
				   this.canDropUnnamed() )
			) {
				m_dropDDL =  getUnnamedConstraintDropDDL();
			}
			else {
				// Named form, e.g. ALTER TABLE "S"."T" DROP CONSTRAINT "C": an owning table
				// supplies its quoted name, while an orphan builds it from its schema and table
				// name.
				String ownerFullName = null;
				if ( getConstraintOwner() != null ) {
					ownerFullName = getConstraintOwner().getQuotedFullName();
				} else if ( m_orphanInfo != null ) {
					ownerFullName = "\"" + m_orphanInfo.m_ownerSchema + "\".\"" + m_orphanInfo.m_ownerName + "\""; 
				}
				StringBuffer sb = new StringBuffer("ALTER TABLE ");
				sb.append(ownerFullName);
				sb.append(" DROP CONSTRAINT \"");
				sb.append(this.m_constraintNameTarget);
				sb.append("\"");
				m_dropDDL = new String(sb);
			}
		}
		return m_dropDDL;
	}
	
	protected boolean canDropUnnamed() {
		// Subclasses return false to force the named DROP CONSTRAINT form for generated names,
		// provided a target name is known.
		return true;
	}
	
	protected String getUnnamedConstraintDropDDL() {
		// This base version returns a text naming the constraint type; subclasses override it to
		// build their own drop.
		return "Unnamed drop DDL not implemented for constraint type " + getType();
	}
	
	CMSynchTableWorkItem getConstraintOwner() {
		return m_owningTableWI;
	}
	
	void setSynchGen( CMSynchGenerator sg ) {
		// Like the other orphan setters below, this has no effect on a constraint that has an
		// owning table.
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_synchGen = sg;
		}
	}
	
	void setOwnerSchema( String schema ) {
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_ownerSchema = schema;
		}
	}
	
	String getOwnerSchema() {
		// Orphan details take priority; otherwise the owning table's schema is used, and null is
		// returned if neither exists.
		String s = null;
		if ( m_orphanInfo != null )
			s = m_orphanInfo.m_ownerSchema;
		else if ( m_owningTableWI != null )
			s = m_owningTableWI.getSchema();
		return s;
	}
	
	void setOwnerName( String name ) {
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_ownerName = name;
		}
	}
	
	String getOwnerName() {
		// Same precedence as getOwnerSchema, using the table's name.
		String n = null;
		if ( m_orphanInfo != null )
			n = m_orphanInfo.m_ownerName;
		else if ( m_owningTableWI != null )
			n = m_owningTableWI.getName();
		return n;
	}
	
	void setDeferrable( String deferrable ) {
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_deferrable = deferrable;
		}
	}
	
	void setDeferred( String deferred ) {
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_deferred = deferred;
		}
	}
	
	void setEnable( String enable ) {
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_enable = enable;
		}
	}
	
	void setValidate( String validate ) {
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_validate = validate;
		}
	}
	
	void setRely( String rely ) {
		if ( m_orphanInfo != null ) {
			m_orphanInfo.m_rely = rely;
		}
	}
	
	void setDeleteRule( String deleteRule ) {
		if ( m_orphanInfo != null )
			m_orphanInfo.m_deleteRule = deleteRule;
	}
	
	/**
	 * Returns the database constraint state attributes from the class variables
	 * for orphaned constraints (which do not have XML attributes).
	 */
	protected String getConstraintStateClause() {
		// Starts with a space and ends each clause with one, e.g. DEFERRABLE, DEFERRED, ENABLED
		// and NOT VALIDATED give " DEFERRABLE INITIALLY DEFERRED ENABLE NOVALIDATE "; an owned
		// constraint gets just the single space.
		StringBuffer sb = new StringBuffer(" ");
		if ( m_orphanInfo != null ) {
			if ( m_orphanInfo.m_deferrable != null )
				sb.append(m_orphanInfo.m_deferrable).append(
						" ");
			
			if ( m_orphanInfo.m_deferred != null )
				sb.append(
						"INITIALLY " ).append( m_orphanInfo.m_deferred).append(
						" ");
			
			if ( m_orphanInfo.m_enable != null ) {
				// Only the exact values ENABLED and DISABLED map to DDL keywords; any other value
				// adds nothing.
				if ( m_orphanInfo.m_enable.equals("ENABLED") )
					sb.append(
							"ENABLE " );
				else if ( m_orphanInfo.m_enable.equals("DISABLED") )
					sb.append(
							"DISABLE " );
			}
			
			if ( m_orphanInfo.m_validate != null ) {
				// Only VALIDATED and NOT VALIDATED map to keywords; other values add nothing.
				if ( m_orphanInfo.m_validate.equals("VALIDATED") )
					sb.append(
							"VALIDATE " );
				else if ( m_orphanInfo.m_validate.equals("NOT VALIDATED") )
					sb.append(
							"NOVALIDATE " );
			}
			
			if ( m_orphanInfo.m_rely != null )
				sb.append(m_orphanInfo.m_rely).append(
						" ");
		}
		return new String(sb);
	}
	
	protected XMLNode getConstraintXML() {
		// The fragment's first child is the constraint element, from which the names and
		// attributes are read.
		return (XMLNode) m_constraintXML.getFirstChild();
	}
	
	abstract String getType();
	
	static boolean sameDefinition(
			CMSynchConstraint sourceConstraint,
			CMSynchConstraint targetConstraint
	) {
		// Two constraints count as the same definition whenever their types match; nothing else is
		// compared.
		return sourceConstraint.getType().equals(targetConstraint.getType());
	}
	
	public void genLeft() 
	throws SQLException, Exception {
		// Runs at most once, and only for the DROP_CREATE or DROP states or a disabled constraint;
		// the drop goes through the owner if there is one, else through the orphan's generator.
		if ( (!getGenLeftDone()) && 
			 (	(this.getState() >= DROP_CREATE) || 
				m_disable)	
		) {
			if ( getConstraintOwner() != null &&
				 getDropDDL() != null )
			{
				getConstraintOwner().putStep(getDropDDL());
				m_didDrop = true;
			}
			else if ( m_orphanInfo != null &&
					  getDropDDL() != null )
			{
				m_orphanInfo.m_synchGen.putStep(
						getDropDDL(), 
						0, 
						m_orphanInfo.m_ownerSchema,
						m_orphanInfo.m_ownerName
				);
				m_didDrop = true;
			}
		    // Marked done even if no drop DDL was available, so a later call does not retry.
		    setGenLeftDone( true );
		} else {
			diagOutput(" Not genLeft()'ing on constraint " + this.getName() + ":");
			diagOutput("  genLeftDone() is " + ((this.getGenLeftDone() ? "true" : "false")));
			diagOutput("  getState() is " + this.getState());
		}	
	}
	
	public void genRight() 
	throws SQLException, Exception {
		diagOutput("Called genRight() on constraint " + this.getName());
		// Qualifies for a create, alter or drop-create state, for any orphan whatever its state,
		// or when the owning table is drop-created and this constraint is not being dropped; the
		// owner's state is read only when an owner exists.
		if( 
			(! this.getGenRightDone() ) &&
			(	( this.getState() > NO_OP && this.getState() != DROP ) ||
				( this.getConstraintOwner() == null ) ||
				// Constraints are also re-created when the owning table is drop-created.
				( this.getConstraintOwner().getState() == DROP_CREATE &&
				  getState() != DROP ) )
		) {
		    Vector theDDLs = getDDL();
		    // Each DDL string becomes one step, in the Vector's order.
		    if ( theDDLs != null && theDDLs.size() > 0 ) {
		    	Iterator ddlItr = theDDLs.iterator();
		    	while ( ddlItr.hasNext() ) {
		    	    String ddl = (String)ddlItr.next();
		    	    diagOutput("  Putting step on constraint: " + ddl);
			        if ( getConstraintOwner() != null )
		    	        getConstraintOwner().putStep( ddl );
			        else if ( m_orphanInfo != null )
			        	m_orphanInfo.m_synchGen.putStep(
			        			ddl, 
			        			0, 
			        			m_orphanInfo.m_ownerSchema,
			        			m_orphanInfo.m_ownerName 
			        	);
		    	}
		    }
		    else {
		    	diagOutput("  No DDL found!");
		    }
		    // Set even when there was no DDL, which also makes processingDone true.
		    setGenRightDone( true );
		} else {
			diagOutput("  genRightDone(): " + (this.getGenRightDone() ? "true" : "false"));
			diagOutput("  getState(): " + this.getState());
			if ( this.getConstraintOwner() != null )
				diagOutput("  getConstraintOwner().getState(): " + this.getConstraintOwner().getState());
		}
   }

	/**
	 * getState() status values:
	 */
	protected static final int NO_OP = 1;
	protected static final int CREATE = 2;
	protected static final int ALTER = 3;
	/**
	 * setState keeps the highest of these values and genLeft acts from DROP_CREATE upward, so
	 * their numeric order matters.
	 */
	protected static final int DROP_CREATE = 4;
	protected static final int DROP = 5;
	
	private String m_constraintName;
	/**
	 * Name used on the target side; null means it is unknown, which forces the unnamed drop form.
	 */
	private String m_constraintNameTarget;
	private boolean m_isGeneratedNameSource = false;
	private boolean m_isGeneratedNameTarget = false;
	private CMSynchTableWorkItem m_owningTableWI;
	// If m_owningTableWI is not set, m_orphanInfo is
	// used in its place to cache construction info.
	protected OrphanConstraintInfo m_orphanInfo = null;
	protected int m_state = NO_OP;
	/**
	 * Defaults to 3, the table base compare case in initFromXML.
	 */
	private int m_side = 3;
	private XMLDocumentFragment m_constraintXML;
	/**
	 * Create or modify statements that genRight puts, in order.
	 */
	private Vector m_addOrModDDL = null;
	/**
	 * Drop statement from setDropDDL or from an earlier getDropDDL call.
	 */
	private String m_dropDDL;
	private boolean m_genLeftDone = false;
	private boolean m_genRightDone = false;
	private boolean m_didDrop = false;
	private boolean m_disable = false;

	/**
	 * For orphan constraints, carries the generator and table identity otherwise taken from the
	 * owner, plus the state attributes that getConstraintStateClause reads.
	 */
	class OrphanConstraintInfo {
		CMSynchGenerator m_synchGen = null;
		String m_ownerSchema = null;
		String m_ownerName = null;
		String m_deferrable = null;	// "DEFERRABLE" | "NOT DEFERRABLE"
		String m_deferred = null;	// "IMMEDIATE" | "DEFERRED"
		String m_enable = null;		// "ENABLED" | "DISABLED"
		String m_validate = null;	// "VALIDATED" | "NOT VALIDATED"
		String m_rely = null;
		String m_deleteRule = null;
	}
}
