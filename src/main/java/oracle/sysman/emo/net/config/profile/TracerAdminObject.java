/*
 * Edits one profile's trace settings through two Tracer beans: the original, loaded from the web
 * context, and the current one that receives edits. initialize loads the original and makes the
 * current bean a clone of it, so checkForModification can compare the two later. The property
 * methods delegate to the current bean. The default getters put a localized "DEFAULTS_TO" text in
 * front of the bean's default. getTraceLevelsInfo builds the level choices, and validate fills a
 * table of errors keyed by field name for each side that applies.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

public class TracerAdminObject extends NetworkObject
                           implements NetObjectInitializer   
{
    private static final Category s_log = Category.getInstance("emo.net");
    /**
     * Keys of each DictionaryData built by getTraceLevelsInfo: the localized label under TEXT_KEY
     * and the raw level under VALUE_KEY.
     */
    public static final String TEXT_KEY  = "textKey";
    public static final String VALUE_KEY = "valueKey";
	
/** Constructor */ 
    public TracerAdminObject() 
    {
        // Both beans start empty, with no context; only initialize loads real values.
        setCurrentAttributes  ( new Tracer() );
        setOriginalAttributes ( new Tracer() );
    }
       
    public NetObjectInitializer getInitializer() 
    {
        return this;
    }
	
    public void initialize(Attributes attributes) 
    throws AdminObjectException 
    {  
        Tracer origBean = (Tracer) getOriginalAttributes();
        Tracer currentBean = (Tracer) attributes;
        // Only the original bean is loaded from the web context.
        origBean.initialize(getWebContext());
        origBean = (Tracer) getOriginalAttributes();
        // The current bean becomes a clone of the loaded original, so both start with the same
        // values until a setter changes the current one.
        setCurrentAttributes((Attributes) origBean.clone());
    
    }

    // Property Getters/Setters
    
    public String getServerConfig() 
    {
        // Reflects the current bean: "true" when that side applies, otherwise "false".
        return ((Tracer)getCurrentAttributes()).getServerConfig();
    }
        
    public String getClientConfig() 
    {
        return ((Tracer)getCurrentAttributes()).getClientConfig();
    }    

    public void   setServerDirName( String dirName ) 
    {
        ((Tracer)getCurrentAttributes()).setServerDirName(dirName); 
    }
        
    public String getServerDirName()    
    {
        return ((Tracer)getCurrentAttributes()).getServerDirName();
    }

    public String getDefaultServerDirName()    
    {
        // The bundle is looked up on each call with the page locale. The result is the localized
        // prefix followed by the bean's path, for example "<DEFAULTS_TO
        // text>/u01/app/network/trace".
        ResourceBundle rb = ResourceBundle.getBundle(
                                ProfileMsg.class.getName(),  getLocale());
        String result = 
            rb.getString("DEFAULTS_TO");        
        return (result + 
               ((Tracer)getCurrentAttributes()).getDefaultServerDirName());
    }

    public String getDefaultClientDirName()    
    {
        ResourceBundle rb = ResourceBundle.getBundle(
                                ProfileMsg.class.getName(),  getLocale());
        String result = 
            rb.getString("DEFAULTS_TO");        
        return (result + 
               ((Tracer)getCurrentAttributes()).getDefaultClientDirName());
    }
    
    public String getDefaultServerFileName() 
    {
        ResourceBundle rb = ResourceBundle.getBundle(
                                ProfileMsg.class.getName(),  getLocale());
        String result = 
            rb.getString("DEFAULTS_TO");        
        return (result + 
                ((Tracer)getCurrentAttributes()).getDefaultServerFileName());        
    }    

    public String getDefaultClientFileName() 
    {
        ResourceBundle rb = ResourceBundle.getBundle(
                                ProfileMsg.class.getName(),  getLocale());
        String result = 
            rb.getString("DEFAULTS_TO");        
        return (result + 
                ((Tracer)getCurrentAttributes()).getDefaultClientFileName());        
    }    

    public void   setServerFileName( String fileName ) 
    {
        ((Tracer)getCurrentAttributes()).setServerFileName(fileName);
    }
        
    public String getServerFileName()    
    {
        return ((Tracer)getCurrentAttributes()).getServerFileName();
    }

    public String getServerTraceLevel() 
    {
        return  ((Tracer)getCurrentAttributes()).getServerTraceLevel();
    }
    
    public void   setServerTraceLevel(String level) 
    {
        ((Tracer)getCurrentAttributes()).setServerTraceLevel(level);
    }
    
    public void   setClientDirName( String dirName ) 
    {
        ((Tracer)getCurrentAttributes()).setClientDirName(dirName);
    }
        
    public String getClientDirName()    
    {
        return ((Tracer)getCurrentAttributes()).getClientDirName();
    }

    public void   setClientFileName( String fileName ) 
    {
        ((Tracer)getCurrentAttributes()).setClientFileName(fileName);
    }
        
    public String getClientFileName()    
    {
        return ((Tracer)getCurrentAttributes()).getClientFileName();
    }

    public String getClientTraceLevel() 
    {
        return  ((Tracer)getCurrentAttributes()).getClientTraceLevel();
    }

    public void   setClientTraceLevel(String level) 
    {
      ((Tracer)getCurrentAttributes()).setClientTraceLevel(level);
    }      

    public void   setUniqueTrcFileName( boolean used) 
    {
        ((Tracer)getCurrentAttributes()).setUniqueTrcFileName(used);
    }

    public boolean   getUniqueTrcFileName() 
    {
      return ((Tracer)getCurrentAttributes()).getUniqueTrcFileName();
    }      


    public ListDataObjectList  getTraceLevelsInfo()
    {

        ListDataObjectList   dataObjList = new ListDataObjectList();
        
        // All supported levels  
        String[]  values= {"OFF", "USER", "ADMIN", "SUPPORT"};        
        // Each level's label is read from the bundle using the level name itself as the key, while
        // the stored value stays the raw name. The list keeps the order of the array.
        ResourceBundle rb = ResourceBundle.getBundle(
                                    ProfileMsg.class.getName(), getLocale());
        
        for( int i=0; i<values.length; i++ )
        {
            DictionaryData data = new DictionaryData();
            data.put(VALUE_KEY, values[i]);                
            data.put(TEXT_KEY,  rb.getString(values[i]));   //Set the display text
            dataObjList.addItem(data);
        }
        return dataObjList;
    }
    

 /*********************************************
  *        Validate method                    *
  ********************************************/

    public void validate(Hashtable errors) {

        if(s_log.isDebugEnabled())
        {
            s_log.debug("TracerAdminObject  :validate IN");
        }

        // Clearing the table first drops errors from an earlier call, so a side that no longer
        // applies reports nothing.
        errors.clear();

        if( getClientConfig().equals("true") )               
        {
            // Validate client trace settings.
            validateClientInfo(errors);
        }

        if( getServerConfig().equals("true") )   
        {         
            // Validate server trace settings.
            validateServerInfo(errors);
        }

         if(s_log.isDebugEnabled())
         {
             s_log.debug("TracerAdminObject  :validate OUT");
         }
    }

    private void validateClientInfo( Hashtable errors )
    {
        String traceDir  = getClientDirName();
        String traceFile = getClientFileName();
        getClientTraceLevel();

        
        // The checks run only when the level is not off; with an OFF or null level, the directory
        // and file are accepted as they are. The error keys match the property names, for example
        // "clientDirName".
        if( !(Tracer.isTraceLevelOff(getClientTraceLevel())) )
        {
            ResourceBundle rb = ResourceBundle.getBundle(
                                    ProfileMsg.class.getName(), getLocale());
            ResourceBundle rbNet =  ResourceBundle.getBundle(
                                    NetMsg.class.getName(), getLocale());
        
            if( invalidSpecialCharsFound(traceDir) )
            {
                errors.put("clientDirName", 
                    rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
            // A blank file name is accepted; only a non-blank one is checked with isValidName.
            if( traceFile.trim().length() > 0 )
            {
                if( !isValidName(traceFile))
                {
                    errors.put("clientFileName", 
                        rb.getString("INVALID_CLIENT_TRC_FILE"));
                }
            }    
        }
    }

    private void validateServerInfo( Hashtable errors )
    {
        String traceDir  = getServerDirName();
        String traceFile = getServerFileName();
        
        // This mirrors the client check, storing errors under "serverDirName" and
        // "serverFileName".
        if( !(Tracer.isTraceLevelOff(getServerTraceLevel())) )
        {
            ResourceBundle rb = ResourceBundle.getBundle(
                                    ProfileMsg.class.getName(), getLocale());
            ResourceBundle rbNet =  ResourceBundle.getBundle(
                                    NetMsg.class.getName(), getLocale());
        
            if( invalidSpecialCharsFound(traceDir) )
            {
                errors.put("serverDirName", 
                    rbNet.getString("INVALID_INPUT_SPECIAL_CHARS_FOUND"));
            }
            if( traceFile.trim().length() > 0 )
            {
                if( !isValidName(traceFile) )
                {
                    errors.put("serverFileName", 
                        rb.getString("INVALID_SERVER_TRC_FILE"));
                }      
            }        
        }
    }   

    /**
     * Prints each key and its value, cast to String, to standard output between frame lines; a
     * null table prints only the frame.
     */
    public void printHashtable(Hashtable table)
    {
        System.out.println("************************************************************");
        System.out.println("                      Hashtable - Errors");
        System.out.println("************************************************************");
        if (table!=null)
        {
            Enumeration e = table.keys();
            while (e.hasMoreElements()){
               String  key   = (String)e.nextElement();
               String  value = (String)table.get(key);
               System.out.println( key + ":" + value);
            }
        }
        System.out.println("************************************************************");
    }    

    /**
     * Returns true at the first difference between the current and original beans, checking the
     * client side before the server side. For each side it compares the level, then the directory
     * and file name, then the client unique flag. When an original value is null, any non-blank
     * current value counts as a change; otherwise the trimmed current value is compared exactly.
     * For example, original null against current "  " is no change, and original "/t" against
     * current "/t " is no change.
     */
    public boolean checkForModification(String pageName)
    {
        Tracer orgBean = (Tracer) getOriginalAttributes();
        Tracer currBean = (Tracer) getCurrentAttributes();
        String isClientConfig = currBean.getClientConfig();
        String isServerConfig = currBean.getServerConfig();

        if (isClientConfig.equals("true"))
        {
            if (!currBean.getClientTraceLevel().
                     equals(orgBean.getClientTraceLevel()))    
            {
                return true;
            }
            else
            {
                if(orgBean.getClientDirName() == null)
                {
                    if (currBean.getClientDirName().trim().length() != 0)
                        return true;
                }
                else if(!currBean.getClientDirName().trim().
                            equals(orgBean.getClientDirName()))
                    return true;

                if(orgBean.getClientFileName() == null)
                {
                    if(currBean.getClientFileName().trim().length() != 0)
                        return true;
                }
                else if (!currBean.getClientFileName().trim().
                        equals(orgBean.getClientFileName()))
                    return true;
                
                //Check for Unique file name flag
                if (currBean.getUniqueTrcFileName() != 
                        orgBean.getUniqueTrcFileName())
                    return true;
            }             
        }
        // The server side repeats the client comparison, without a unique flag.
        if (isServerConfig.equals("true"))
        {
            if (!currBean.getServerTraceLevel().
                        equals(orgBean.getServerTraceLevel()))    
                return true;
            else
            {
                if(orgBean.getServerDirName() == null)
                {
                    if ((currBean.getServerDirName()).trim().length() != 0)
                        return true;
                }
                else if(!currBean.getServerDirName().trim().
                            equals(orgBean.getServerDirName()))
                    return true;

                if(orgBean.getServerFileName() == null)
                {
                    if(currBean.getServerFileName().trim().length() != 0)
                        return true;
                }
                else if (!currBean.getServerFileName().trim().
                        equals(orgBean.getServerFileName()))
                    return true;
            }
        }
        // Reached when nothing differs or when neither side applies.
        return false;
    }    
}
