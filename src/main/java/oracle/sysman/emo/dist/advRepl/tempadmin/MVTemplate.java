/*
 * Represents a materialized view template as a DBObject whose state lives in TemplateAttributes,
 * held by the parent as a current and an original attribute set. Every getter and setter casts the
 * current set and forwards to it, so edits touch only the current set while the original set stays
 * as built in the constructor. The SQL generator and the initializer are created lazily and
 * cached. initializeAll loads the current attributes for viewing through the initializer, using
 * the object's EM connection. The locale must be set before the first getInitializer call, because
 * the cached initializer keeps the locale it was built with.
 */
package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Handles the business logic for a materialized view template
 */

public class MVTemplate extends DBObject {


    /*-------------------------------------------*/
	/* Private Final Static Members              */
	/*-------------------------------------------*/
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.advRepl");
	
   
    
    /*-------------------------------------------*/
	/* Private Members                           */
	/*-------------------------------------------*/
	private TemplateInitializer tempInitializer = null;

	/**
	 * Null until getSQLGenerator is first called.
	 */
	private MVTemplateSQLGenerator sqlGenerator = null;


	// Mode
	public static final int MODE_VIEWING 		= 2;

    /*-------------------------------------------*/
	/* Constructors                             */
	/*-------------------------------------------*/

	/**
	 * Constructor 
	 */
	public MVTemplate() {
          
        System.out.println(" inside DBO creation /./././././././././");
		// Both sets start as fresh TemplateAttributes. The casts in every accessor below depend on
		// the current set staying of this type, or they throw ClassCastException.
		setCurrentAttributes( new TemplateAttributes() );
		setOriginalAttributes( new TemplateAttributes() );
	}
    
	
    /*-------------------------------------------*/
	/* Overridden Methods                        */
	/*-------------------------------------------*/
    /**
	 * Returns an instance of the appropriate SQLGenerator
	 */
	public EMObjectSQLGenerator getSQLGenerator() {

		// Built on the first request and reused, so every caller gets the same generator for this
		// template object.
		if (sqlGenerator == null) {
			sqlGenerator = new MVTemplateSQLGenerator();
		}

		return ( sqlGenerator );
	}
	
    
    /**
	 * Initializes DBObject 
	 */
	public void initializeAll() throws AdminObjectException {

		// The cast holds because getInitializer is overridden here to return a
		// TemplateInitializer. The current attribute set itself is passed, not a copy, so whatever
		// initializeForView writes into it is what the getters below return.
		System.out.println(" Inside Initialize All is called ......");
	    ( (TemplateInitializer)this.getInitializer() ).initializeForView( this.getCurrentAttributes(), getEMConnection() );
    
	}
        

    /**
	 * Returns an instance of the appropriate Intializer
	 */
	public EMObjectInitializer getInitializer() {

		if (tempInitializer == null) {
              
            // The locale is read only here, on first creation; a locale set afterwards does not
            // reach the cached initializer.
            tempInitializer = new TemplateInitializer( this.getLocale() );
            
		}
       System.out.println(" Inside get initializer called .......");
		return ( tempInitializer );
	}

    
    /**
     * Calls the Parent DBOBject validate method
     */
    public void validate( Hashtable errors ) {
        // Adds no template-specific checks of its own.
        super.validate( errors );
    }
    
    
    
             
	/**
	 * Returns the int mode flag indicating what page mode the flow
	 * is currently in.
	 *
	 * @return Int representing the current page mode
	 */
	public int getMode() {
		// Delegate to the super class wherein the mode is stored
		return( super.getMode() );
	}


	/**
	 * Sets the page mode.
	 */
	public void setMode(int mode) {
		// Delegate to the super class wherein the mode is stored
		super.setMode( mode );
	}

	/**
	 * Returns whether the flow is currently in viewing mode
	 *
	 * @return True if in viewing mode
	 */
	public boolean isViewing() {
		// MODE_VIEWING is 2, so after setMode(2) this returns true, and for any other mode value
		// it returns false.
		return( getMode() == MODE_VIEWING );
        
	}

    /*-------------------------------------------*/
	/* Public Getters And Setters                */
	/*-------------------------------------------*/
    
	public void setName( String name )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setName(name);
	}
	public String getName()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getName();
	}
	/**
	 * Besides storing the value, prints it to standard output on each call.
	 */
	public void setTemplateName( String templateName )
    {
		System.out.println(" Inside setting of data by the request " + templateName );
		((TemplateAttributes) this.getCurrentAttributes()).setTemplateName(templateName);
		
	}

	public String getTemplateName()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getTemplateName();
	}

	
	public void setTemplateOwner( String templateOwner )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setTemplateOwner(templateOwner);
	}

	public String getTemplateOwner()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getTemplateOwner();
	}
	
	public void setTemplateRefreshGroup( String templateRefreshGroup )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setTemplateRefreshGroup(templateRefreshGroup);
	}

	public String getTemplateRefreshGroup()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getTemplateRefreshGroup();
	}
	
	
	public void setTemplateComment( String templateComment )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setTemplateComment(templateComment);
	}

	public String getTemplateComment()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getTemplateComment();
	}
	/**
	 * Public status is held as a String rather than a boolean, so callers compare text values.
	 */
	public void setTemplateIsPublic( String templateIsPublic )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setTemplateIsPublic(templateIsPublic);
	}

	public String getTemplateIsPublic()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getTemplateIsPublic();
	}
	public void setTemplateUsersList( Vector templateUsersList )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setTemplateUsersList(templateUsersList);
	}

	public Vector getTemplateUsersList()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getTemplateUsersList();
	}
	
    public void setTemplateAvailableUsersList( Vector templateAvailableUsersList )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setTemplateAvailableUsersList(templateAvailableUsersList);
	}

	public Vector getTemplateAvailableUsersList()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getTemplateAvailableUsersList();
	}
	
    
    
        
    /**
     * The object, parameter and user-parameter lists are stored as raw Vectors; their element
     * types are set by whatever fills them and are not checked here.
     */
    public void setObjectList( Vector objectList )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setObjectList(objectList);
	}

	public Vector getObjectList()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getObjectList();
	}
	public void setParameterList( Vector parameterList )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setParameterList(parameterList);
	}

	public Vector getParameterList()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getParameterList();
	}

    
    public void setUserParamList( Vector userParamList )
    {
		((TemplateAttributes) this.getCurrentAttributes()).setUserParamList(userParamList);
	}

	public Vector getUserParamList()
    {
		return ((TemplateAttributes) this.getCurrentAttributes()).getUserParamList();
	}
    
    
    
    
}
