package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Create a 'UDT: type-spec' workitem.
 */

public class
    CMSynchUserDefinedTypeWorkItem
    extends CMSynchCreateOrReplaceWorkItem
{
    // type body and instantiability flags for each side
    // -----------------------------------------------------------------------
    private boolean m_sourceHasTypeBody = false;    // assume no body on source
    /**
     * Filled by initFromXML from the target document or set through setHasTypeBody; read by
     * getHasTypeBody when the current side is not the source.
     */
    private boolean m_targetHasTypeBody = false;    // assume no body on target
    private boolean m_sourceInstantiable = true;    // assume instantiable

    // We want to know if we have a dependency chain that REFs us, because if we
    // do, we will need to do a incomplete type gen which affects all parents.
    // -----------------------------------------------------------------------
    private boolean m_sourceHasRefDependency = false; // assume no dep relns
    /**
     * Set by addParent when a glueing parent (dependency type 3) has strength "REF"; genRight then
     * builds incomplete types for such parents.
     */
    private boolean m_targetHasRefDependency = false; // assume no dep relns
    /**
     * Never set in this class; only the target-side REF flags are updated by addParent and
     * addChild.
     */
    private boolean m_sourceHasRefDependent = false;  // assume no dep relns
    private boolean m_targetHasRefDependent = false;  // assume no dep relns
    /**
     * Guards genIncompleteType so the incomplete "CREATE OR REPLACE TYPE" step is placed at most
     * once; genRight also sets it once the full type has been generated.
     */
    private boolean m_genIncompleteTypeDone = false;  // assume not done yet
    /**
     * Set before recursing into glueing children in genLeft, so a cycle that leads back to this
     * item returns at once instead of recursing forever.
     */
    private boolean m_genLeftCalled = false;

    // DDL for the type body, emitted separately from the type spec
    // -----------------------------------------------------------------------
    private String m_typeBodyDDL = null;

    /**
     * Get the type name (used in diagnostics).
     *
     * @return String name of type.
     */
    protected String getTypeName()
    {
        return "TYPE";
    }

    /**
     * Get the current state of hasTypeBody flag
     *
     * @return true if the current side has a type body.
     */
    boolean getHasTypeBody()
    {
        // Side is taken from onSource(), not a parameter, so the result follows whichever side the
        // worklet is currently processing.
        boolean        htb = false;
        if ( onSource() )
        {
            htb = m_sourceHasTypeBody;
        }
        else
        {
            htb = m_targetHasTypeBody;
        }
        return htb;
    }

    /**
     * Set the current state of hasTypeBody flag
     *
     * @param side side we are setting for {source or target}
     * @param htb  the htb flag to be set
     */
    void setHasTypeBody( int side, boolean htb )
    {
        // Side 2 is the source and any other value is the target, matching the nodeExists(2, ...)
        // and nodeExists(1, ...) calls in initFromXML.
        if ( side == 2 )
        {
            m_sourceHasTypeBody = htb;
        }
        else
        {
            m_targetHasTypeBody = htb;
        }
    }

    /**
     * Init the worklet by setting instance vars from the Metadata API
     * document.
     */
    protected void initFromXML()
    {
        // Body flags are read only on the first init; the superclass init still runs on every
        // call.
        if(!this.isInitialized())
        {
          if ( onSource() )
          {
            if ( nodeExists(2,
                            "/ROWSET/ROW/FULL_TYPE_T/TYPE_BODY_T") )
            {
                m_sourceHasTypeBody = true;
            }
          }
          if ( onTarget() )
          {
            if ( nodeExists(1,
                            "/ROWSET/ROW/FULL_TYPE_T/TYPE_BODY_T") )
            {
                m_targetHasTypeBody = true;
            }
          }
        }
        super.initFromXML();
    }

    /**
     * Adds a new dependent item to this object's dependents collection and
     * records whether any glueing child has a dependency strength of REF.
     *
     * @param theChildDep dependency to the child being added
     * @throws SQLException if the dependency cannot be added
     */
    protected void addChild(final CMSynchDependency theChildDep)
        throws SQLException
    {
        super.addChild(theChildDep);
        // Only glueing dependencies (type 3) with strength exactly "REF" count; a null strength is
        // treated as not REF.
        if (theChildDep.getDependType() == 3)
        {
            if ((theChildDep.getDependencyStrength() != null) &&
                theChildDep.getDependencyStrength().equals("REF"))
            {
                m_targetHasRefDependent = true;
            }
        }
    }

    /**
     * Records a REF glueing parent so genRight can build that parent as an incomplete type before
     * this type is created.
     */
    protected void addParent(final CMSynchDependency theParentDep)
    {
        super.addParent(theParentDep);
        if (theParentDep.getDependType() == 3)
        {
            if ((theParentDep.getDependencyStrength() != null) &&
                theParentDep.getDependencyStrength().equals("REF"))
            {
                m_targetHasRefDependency = true;
            }
        }
    }

    /**
     * Build the "incomplete type creation" for the UDT represented by this
     * worklet.  This involves creating only the "create type full_name"
     * portion of the type at the target
     *
     * @return incomplete DDL string
     */
    String getCreateIncompleteTypeDDL()
    {
        // A bare "CREATE OR REPLACE TYPE name" with no attributes, used to break REF cycles before
        // the full spec exists.
        return "CREATE OR REPLACE TYPE " + getQuotedFullName();
    }

    /**
     * Generate the create ddl for this object.
     *
     * A type body may be part of the DOM structure that represents
     * our type.
     *
     * On the MDAPI based path, the type spec and the type body are
     * split apart at the last "CREATE OR REPLACE"; the body DDL is
     * kept for a separate step.
     *
     * On the DDL generator path, the spec and the body are generated
     * independently.
     *
     * @param side side were we need to grab the XML
     * @return ddl returned from call to generateDDL
     */
    protected String generateCreateDDL( int side )
    {
        String       theDDL = null;
        XMLDocument  theDoc;

        // Falls back to the comparison result's document when this worklet has no document of its
        // own.
        theDoc = (getDocument() == null) ? getCompResult().getDocument() : getDocument();
        final   int transform = 0;
        if ( theDoc != null )
        {
            // In comparison state 4 the DDL comes from the first MDAPIDDL element's text;
            // otherwise it is generated through the transform flags.
            if(getCompState() == 4)
            {
                NodeList  ddls = theDoc.getElementsByTagName("MDAPIDDL");
                if(ddls != null && ddls.getLength() >=1)
                {
                    Node  ddlNode = ddls.item(0);
                    if(ddlNode != null)
                    {
                        // Assumes the MDAPIDDL element's first child is a text node holding the
                        // whole DDL.
                        XMLText  ddlCdata = (XMLText)(ddlNode.getChildNodes().item(0));
                        String allDDL = ddlCdata.getData();
                        if(allDDL != null)
                        {
                            int tPos = allDDL.indexOf("CREATE OR REPLACE");
                            int tbPos = allDDL.lastIndexOf("CREATE OR REPLACE");
                            // Two different positions mean a spec and a body are present. For
                            // example, with "CREATE OR REPLACE TYPE t ...; CREATE OR REPLACE TYPE
                            // BODY t ...", everything from the second match on becomes the body,
                            // and the first part is kept as the spec.
                            if(tbPos != tPos)
                            {
                                m_typeBodyDDL = allDDL.substring(tbPos);
                                // Sets the source flag even when generating for the target side,
                                // because the split DDL is what proves a body exists.
                                m_sourceHasTypeBody = true;
                                allDDL = allDDL.substring(0,tbPos);
                            }
                        }
                        theDDL = allDDL;
                    }
                }
            }
            else
            {
              // Generate the type spec without its body
              //
              int flags = getSynchGen().getTransformParamFlags(20,
                                                               transform);
              // Flag set 20 gives the spec only; flag set 21 below gives the body, so the two can
              // be placed as separate steps.
              theDDL = getSynchGen().generateDDL(transform, getType(), theDoc, flags);

              // Generate the type body separately, if there is one, so it
              // can be placed as its own step.
              // ------------------------------------------------------------
              if ( getHasTypeBody() )
              {
                flags = getSynchGen().getTransformParamFlags(21,
                                                             transform);
                  m_typeBodyDDL =
                      getSynchGen().generateDDL(transform,
                                                getType(),
                                                theDoc,
                                                flags);
              }
            }
        }
        return theDDL;
    }

    /**
     * Generate incomplete type to resolve cyclic dependencies.
     *
     * @throws SQLException thrown when placing the incomplete type DDL
     * step fails.
     */
    void genIncompleteType() throws SQLException
    {
        if(m_genIncompleteTypeDone)
        {
                return;
        }
        // An incomplete type is emitted only in states 2, 4 or 5; in any other state the method
        // does nothing and the done flag stays false.
        if (getState() == 4
            || getState() == 5
            || getState() == 2)
        {
            putStep(getCreateIncompleteTypeDDL());
            m_genIncompleteTypeDone = true;
        }
    }

    /**
     * Generate the left side create DDL for this worklet, but first
     * check for children.  If we find children that have
     * a "glueing dependency", then we will do genLeft for them first.
     *
     * Also check "ourselves" for parents using glueing
     * dependencies.
     *
     */
    public void genLeft() throws SQLException,Exception
    {
        // State 2 items are skipped. The m_genLeftCalled check blocks re-entry through cyclic
        // glueing children before getGenLeftDone becomes true.
        if(!m_genLeftCalled && !getGenLeftDone() && getState() != 2)
        {
            final Vector   children = getChildren();
            // Evaluated before the children are processed, so the decision depends on the parents'
            // states at entry, not on changes made by the recursive calls.
            final boolean  dropSelf = mustGenLeft();
      
            m_genLeftCalled = true;
            if (children != null)
            {
                for (final Iterator childIter = children.iterator();childIter.hasNext();)
                {
                    CMSynchDependency   childDep = (CMSynchDependency)childIter.next();
                    if(childDep.getDependType() == 3)
                    {
                        // Children are processed first so that the items glued to this type are
                        // dropped before the type itself.
                        childDep.getChild().genLeft();
                    }
                }    
            }
            if(dropSelf)
            {
                // The superclass drop is generated only when a glueing parent forced state 4;
                // setGenLeftDone is still set either way.
                super.genLeft();
            }
            setGenLeftDone( true );
        }
    }

    /*
     * Returns true when a glueing parent is in state 4 or 5; the item is
     * then set to state 4 and its create DDL is built if still missing.
     */
    private boolean  mustGenLeft()
        throws SQLException
    {
        boolean   mustDrop = false;
      
        if(!getGenLeftDone() && getState() != 2)
        {
            final Vector   parents = this.getParents();
            if (parents != null)
            {
                for (final Iterator parentIter = parents.iterator(); parentIter.hasNext();) 
                {
                    final CMSynchDependency dep = (CMSynchDependency) parentIter.next();
                    if(dep.getDependType() == 3 &&
                       (dep.getParent().getState() == 4 ||
                        dep.getParent().getState() == 5))
                    {
                        mustDrop = true;
                        // Changing the state to 4 means this item must be recreated, so any
                        // missing create DDL is built right away, while the document is still
                        // available.
                        setState(4);
                        if(getCreateDDL() == null ||
                           getCreateDDL().size() == 0)
                        {
                            this.createDDL();
                        }
                        // A single matching parent is enough to decide, so the loop stops there.
                        break;
                    }
                }
            }
        }
        return mustDrop;
    }

    /*
     * Generate the right side create, and include incomplete type
     * generation for parents when a REF glueing dependency exists.
     */
    public void genRight() throws SQLException,Exception
    {
        // Only parents of type 19 reached through a REF glueing dependency get an incomplete type,
        // and each of those is cast to this class.
        if(m_targetHasRefDependency)
        {
            Vector  parents = this.getParents();

            if(parents != null)
            {
                for (final Iterator parentIter = parents.iterator();parentIter.hasNext();)
                {
                    CMSynchDependency   parentDep = (CMSynchDependency)parentIter.next();
                    if (parentDep.getDependType() == 3 &&
                        parentDep.getParent().getType() == 19 &&
                        parentDep.getDependencyStrength() != null &&
                        parentDep.getDependencyStrength().equals("REF"))
                    {
                        // Generate the incomplete part of the parent type, so that we can
                        // continue creating the full type definition sans error...
                        // -------------------------------------------------------------
                        ((CMSynchUserDefinedTypeWorkItem)parentDep.getParent()).genIncompleteType();
                    }
                }
            }
        }
        genRightDepCheck();
        // Once the full type has been generated, a later genIncompleteType call must not emit the
        // bare incomplete create over it.
        m_genIncompleteTypeDone = true;
    }
  
    /**
     * Place the type body DDL as a step, if there is one.
     */
    void generateTypeBody() throws SQLException
    {
        // Null when no body was found or generated, in which case no step is placed.
        if ( m_typeBodyDDL != null )
        {
            putStep(m_typeBodyDDL);
        }
    }
    
    /**
     * Check whether the DDL declares the type NOT INSTANTIABLE.
     *
     */
    private boolean checkInstantiable(String ddl)
    {
      if(ddl != null)
      {
          StringTokenizer st = new StringTokenizer(ddl);
          String prevToken = null;
          String currentToken = null;
          while(st.hasMoreTokens())
          {
              // Any token containing INSTANTIABLE counts, including forms such as "INSTANTIABLE,"
              // with punctuation attached.
              currentToken = (st.nextToken()).toUpperCase();
              if(currentToken.indexOf("INSTANTIABLE") != -1)
              {
                  // If INSTANTIABLE is the very first token, prevToken is still null here and this
                  // call throws NullPointerException.
                  if(prevToken.equals("NOT"))
                  {
                      return false;
                  }
              }
              prevToken = currentToken;
          }
      }
      // Null DDL, or DDL with no NOT INSTANTIABLE, is treated as instantiable.
      return true;
    }

    protected boolean isInstantiable()
        throws SQLException
    {
        String   ddl = null;
      
        if(this.getCreateDDL() != null && getCreateDDL().size() > 0)
        {
            // The create DDL is the first element
            // ----------------------------------------------------
            ddl = (String) getCreateDDL().elementAt(0);
        }
        else
        {
            // For out-of-scope objects, the target definition is fetched on demand. A failed fetch
            // is only logged, and generation then goes ahead with whatever document is present.
            if(!getSynchGen().inScope(getType(), getSchema(), getName()))
            {
                if(getDocument() == null)
                {
                    try
                    {
                        setDocument(getSynchGen().getTargetDefinitionDoc(getType(),
                                                                         getSchemaOrNull(),
                                                                         getName()));
                    }
                    catch(SQLException se)
                    {
                        errorOutput("Exception while grabbing out of scope target definition" + se);
                    }
                }
                ddl = generateCreateDDL(1);
            }
            else
            {
                ddl = generateCreateDDL(2);
            }
        }
        return checkInstantiable(ddl);
    }
    
    protected void releaseMemoryInitialProcess() throws SQLException
    {
        // Memory is kept when data is being copied or before the create DDL exists, because later
        // steps still need the document.
        if (getSynchGen().getCopyData() || getCreateDDL() == null)
        {
            return;
        }
    
        super.releaseMemoryInitialProcess();
    }
}
