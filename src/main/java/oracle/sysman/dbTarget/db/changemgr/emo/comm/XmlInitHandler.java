/*
 * Builds administration objects for database objects stored in change-management baselines and
 * decides which object type codes may be viewed or compared. getBLObject checks its arguments,
 * then getBLObjectForType maps the type code to an admin class, creates and prepares the object,
 * and feeds it an XML node read from the repository. That node comes from getSXML when CMProcessor
 * reports SXML support for the type, otherwise from getCMXml; both fetch the stored definition
 * through CMCommandHandler and transform it with XSL. isBLObjValid separately checks that a
 * baseline row with a non-empty definition exists. Every method is static; instance only hands out
 * a stateless singleton.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLTransformInfo;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMStylesheetCache;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMXSLParameter;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.dblink.DbLink;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.mview.MView;
import oracle.sysman.emo.adm.schema.mvlog.MViewLog;
import oracle.sysman.emo.adm.schema.sequence.Sequence;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Function;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObject;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Packagebody;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Procedure;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.adm.schema.synonym.Synonym;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.view.View;
import oracle.sysman.emo.adm.security.profiles.ProfileBean;
import oracle.sysman.emo.adm.security.role.Role;
import oracle.sysman.emo.adm.security.user.User;
import oracle.sysman.emo.adm.storage.rbsegment.Rbsegment;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlInitHandler
{
   /**
    * Type codes that count as viewable, checked by a linear scan in isCMViewable. Each of the 18
    * codes has its own branch in getObjectTypeName, so a code added here needs a matching branch
    * there or its object falls back to DBObject.
    */
   public final static int[] S_CM_VIEWABLE_OBJTYPES = {
                            0, 
                            1, 
                            4, 
                            9, 
                            10, 
                            3,
                            7,
                            8,
                            5,
                            6,
                            14,
                            2,
                            16,
                            18,
                            15,
                            17,
                            11,
                            12
                            };

  /**
    * Get a singleton instance of this handler.
    */
   public static XmlInitHandler instance()
   {
      // Created on the first call; later calls return the same object.
      if ( s_instance == null )
         s_instance = new XmlInitHandler();
      return s_instance;
   }

   /**
    * Prevent other classes from constructing
    */
   private XmlInitHandler()
   {
   }

  /**
    * isCMComparable
    *
    * @param otype
    * @return boolean
    */
   public static boolean isCMComparable(int otype)
   {
      // Comparable is a superset of viewable: codes 13 and 19 can be compared but are not
      // viewable, so getBLObject rejects them.
      return ( isCMViewable(otype) ||
               (otype == 13)    ||
               (otype == 19) );
   }

   /**
    * isCMViewable
    *
    * @param otype
    * @return boolean
    */
   public static boolean isCMViewable(int otype)
   {
      // Returns true on the first match and false after a full scan without one; for example 13 is
      // not in the array and gives false.
      int size = S_CM_VIEWABLE_OBJTYPES.length;
      for ( int i = 0; i < size; i++ )
      {
         if ( S_CM_VIEWABLE_OBJTYPES[i] == otype )
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Get CM Object
    *
    * @param  request    - the servlet request
    * @param  context    - the servlet context
    * @param  guid       - guid of object being operated on
    * @param  version    - version of the baseline
    * @param  schemaName - schema of object
    * @param  objectName - name of object
    * @param  objectType - type of object
    * @return adminObject
    * @throws AdminObjectException
    */
   public static AdminObject getBLObject( HttpServletRequest request, ServletContext context, String guid, int version, String schemaName, String objectName, int objectType ) throws AdminObjectException
   {
      // The exception is thrown when any argument is invalid or the type is not viewable.
      if ( !( (request != null) && (context != null) && (guid != null) && (version >= 1) && (version <= 99999) && (objectName != null) && isCMViewable(objectType) ) )
         throw new AdminObjectException( "Invalid init params or un-supported object type., guid="+guid+", version="+version+", schema="+schemaName+", object="+objectName+", type="+objectType );

      // Only viewable types pass the check above, so the null branch below is not normally reached.
      if ( isCMViewable(objectType) )
      {
         // Reached only with a non-null request, context, guid and objectName, a version from 1 to
         // 99999 and a viewable type; schemaName may be null. Version 0 or 100000, for example,
         // throws with every argument in the message.
         return getBLObjectForType( request, context, guid, version, schemaName, objectName, objectType );
      }
      else
      {
         return null;
      }
   }

  /**
    * getCMXml - gets the xml for a baseline object
    *
    * @param rep
    * @param context
    *
    * @return Node
    */
    private static Node getCMXml(Connection rep, ServletContext context, String guid, int version, String schemaName, String objectName, int objectType) throws AdminObjectException
    {  
        Document xml = null;        
                
        // get the xml representation of the object as a document
        Node cmxml = null;
        try
        {
            // The stored definition is returned as a DOM Document and cast to XMLDocument at the
            // processXSL call, so it must be that parser's document type.
            xml = CMCommandHandler.getBaselineObjectDefinition(rep, guid, version, schemaName, objectName, objectType);
           
        // get stylesheet for topmost hierarchy object
            XSLProcessor xslProcessor = new XSLProcessor(); 
            // A new stylesheet cache is made from the servlet context on each call; the stylesheet
            // is picked by object type together with the parameters built for that type.
            CMStylesheetCache cmsstCache = new CMStylesheetCache(context);
            CMXSLParameter[] xslParams = buildAccessorXSLTParameters( objectType );
            XSLStylesheet cmsst = cmsstCache.getCMXSLStylesheet(xslProcessor, xslParams, objectType);  
            
        // Process the xsl on the xml
            cmxml = xslProcessor.processXSL(cmsst, (XMLDocument)xml);
        }
        catch(SQLException e)
        {
            // SQL and XSL failures are both wrapped in AdminObjectException carrying the
            // identifying arguments and the original message.
            throw new AdminObjectException("getCMXml: Error occurred retrieving bl object xml:   guid="+guid+", version="+version+", schema="+schemaName+", object="+objectName+"  >>> " + e.getMessage() );
        }
        catch (XSLException ex)
        {
            throw new AdminObjectException("getCMXml: Error occurred retrieving bl object xsl:   guid="+guid+", version="+version+", schema="+schemaName+", object="+objectName+"  >>> " + ex.getMessage() );
        }        
        return cmxml;
    }
    
    /**
     * getSXML - gets the SXML for a baseline object
     *
     * @param rep
     * @param context
     *
     * @return Node
     */
     private static Node getSXML(Connection rep, ServletContext context, String guid, int version, String schemaName, String objectName, int objectType) throws AdminObjectException
     {  
         XMLDocument xml = null;
         XMLDocument sxml = null;
         
         // get the stored definition of the object as a Document
         try
         {
             // The definition is cast to XMLDocument as soon as it is fetched.
             xml = (XMLDocument)CMCommandHandler.getBaselineObjectDefinition(rep, guid, version, schemaName, objectName, objectType);
              
         // get XSL Stylesheet and Processor via CMXSLTransformInfo      
             CMXSLTransformInfo xInfo = XMLAccessor.createXslTransformInfo( 3,
                                                                            objectType, 
                                                                            null,
                                                                            context );
             
             // Stylesheet and processor are taken as a pair from the transform info built for this
             // object type and context, and are used together below.
             XSLStylesheet ss = xInfo.getStylesheet(); 
             XSLProcessor proc = xInfo.getProcessor();
         
         //set Transform Parameters
             int flags = 0;
             // The two type groups do not overlap, so flags ends as 0, 128 or 33554432; for
             // example type 10 gives 128 and type 1 gives 33554432.
             if ( objectType == 16 || objectType == 10 )
                 flags+=128;
             if ( objectType == 0 || objectType == 1 )
                 flags+=33554432;  
             
             // Parameters are set on the processor before processXSL runs below.
             XMLAccessor.setTransformParams(proc, flags, null);
             
             // Transform to SXML text first; a DOM document is built from that text below.
             ByteArrayOutputStream bos = new ByteArrayOutputStream();
             String sxmlText = null;
             try
             {
                 // Any failure in the transform or the decoding, an XSLException included, is
                 // wrapped here as a plain AdminObjectException, so the outer XSLException catch
                 // never sees it and the wrapped exception propagates out of the method.
                 proc.processXSL(ss, xml, bos);        
                 // Decoding as UTF-8 assumes the transform wrote UTF-8 bytes.
                 sxmlText = bos.toString("UTF-8");        
             } 
             catch (Exception e)
             {
                 throw new AdminObjectException("getSXML: caught Exception: "+e.toString());
             }
             
             // produce the SXML Document from text
             try
             {
                // Parsing the text yields a new document; any Throwable, errors included, becomes
                // an AdminObjectException.
                sxml = (XMLDocument) CMXMLUtils.parseXMLDocument( new StringReader(sxmlText) );
             }
             catch (Throwable t) 
             {
                 throw new AdminObjectException("getSXML: caught Throwable: "+t.toString());
             }
         }
         catch ( SQLException e )
         {
             // SQLException is wrapped with the identifying arguments, whereas an XSLException
             // keeps only its own text.
             throw new AdminObjectException("getSXML: Error occurred retrieving bl object xml:   guid="+guid+", version="+version+", schema="+schemaName+", object="+objectName+"  >>> " + e.getMessage() );
         }
         catch ( XSLException xe )
         {
                 throw new AdminObjectException("getSXML: caught XSLException: "+xe.toString());
         }
         return sxml;
     }
     
    /**
     * buildAccessorXSLTParameters 
     */
    private static CMXSLParameter[] buildAccessorXSLTParameters(int objectType) 
    {
        // The array is sized before filling: USAGE always, plus INCLUDE_STATISTICS and
        // COLUMN_SORTBY for type 0, plus INCLUDE_STATISTICS for type 1. Type 0 gives 3 parameters,
        // type 1 gives 2, and type 7 gives 1.
        int numParams = 1;
        if (0 == objectType)
            numParams += 2;
        if (1 == objectType)
            numParams += 1;
     
        if (numParams > 0)
        {
            int i = 0;
            CMXSLParameter[] params = new CMXSLParameter[numParams];
            
            // The index advances with each parameter, so the fill branches must match the count
            // above or the array is overrun or left with null slots.
            params[i++] = new CMXSLParameter("USAGE", "2"); 
            
            if (0 == objectType)
            {
                params[i++] = new CMXSLParameter("INCLUDE_STATISTICS", "1");
                params[i++] = new CMXSLParameter("COLUMN_SORTBY", "POS_NUM"); 
            }
            if (1 == objectType)
            {
                params[i++] = new CMXSLParameter("INCLUDE_STATISTICS", "1");
            }
            return params;
        }
            
        return null;
    }

   private static String getObjectTypeName( int objectType )
   {
      // Maps each viewable code to its admin class name, for example 0 to Table and 16 to User;
      // any other code yields DBObject. AdminObjectFactory receives this class name.
      if ( objectType == 3 ) return Trigger.class.getName();
      else if ( objectType == 4 ) return Synonym.class.getName();
      else if ( objectType == 9 ) return Sequence.class.getName();
      else if ( objectType == 10 ) return DbLink.class.getName();
      else if ( objectType == 7 ) return Procedure.class.getName();
      else if ( objectType == 8 ) return Function.class.getName();
      else if ( objectType == 0 ) return Table.class.getName();
      else if ( objectType == 16 ) return User.class.getName();
      else if ( objectType == 17 ) return Role.class.getName();
      else if ( objectType == 5 ) return oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package.class.getName();
      else if ( objectType == 6 ) return Packagebody.class.getName();
      else if ( objectType == 1 ) return Index.class.getName();
      else if ( objectType == 14 ) return Tablespace.class.getName();
      else if ( objectType == 11 ) return MView.class.getName();
      else if ( objectType == 2 ) return View.class.getName();
      else if ( objectType == 18 ) return ProfileBean.class.getName();
      else if ( objectType == 15 ) return Rbsegment.class.getName();
      else if ( objectType == 12 ) return MViewLog.class.getName();
      else return DBObject.class.getName();
   }

  /**
    * Get a BL object for the corresponding type
    *
    * @param  request    - the servlet request
    * @param  context    - the servlet context
    * @param  guid       - guid of object being operated on
    * @param  version    - version of the baseline
    * @param  schemaName - schema of object
    * @param  objectName - name of object
    * @param  objectType - type of object
    * @return adminObject
    * @throws AdminObjectException
    */
    private static DBObject getBLObjectForType( HttpServletRequest request, ServletContext context, String guid, int version, String schemaName, String objectName, int objectType ) throws AdminObjectException
    {                
        // A fresh admin context is created for every object.
        AdminObjectContext admContext = new AdminObjectContext();
        // The factory is asked for an object by class name and object name; the cast requires each
        // mapped class to be a DBObject.
        DBObject dbObject = (DBObject) AdminObjectFactory.getExistingObject( getObjectTypeName( objectType ), objectName, admContext, false );
        
        // for schema-level objects
        if ( dbObject instanceof SchemaObject )
        {
            ( (SchemaAttributes)dbObject.getCurrentAttributes() ).setSchemaName(BeanUtils.prepForDisplay(schemaName));
            ( (SchemaObject)dbObject ).setSchemaName(BeanUtils.prepForDisplay(schemaName));
            
            // After the schema name is set on both the attributes and the object, an Index takes
            // the request's event parameter, and PL/SQL objects and sequences are set to mode 2;
            // non-schema objects skip this whole block.
            if ( dbObject instanceof Index )
            {
                ( (Index)dbObject ).setEventType(CMUIUtils.getParameterValue(request, "event"));
            }
            else if ( dbObject instanceof PLSqlObject )
            {
                ( (PLSqlObject)dbObject ).setMode(2);
            }
            else if ( dbObject instanceof Sequence )
            {
               ( (Sequence)dbObject ).setMode(2);
            }
        }

        // set common locale attribute
        dbObject.setLocale( NLSUtil.getClientLocale(request) );

        //get connections
        EMConnection rep = null;
        // Filled by one of two transforms: SXML when the type supports it, otherwise the CM XML
        // form.
        Node node = null;
        try
        {
           // The connection is cast to EMConnection and handed to initializeAll with the guid and
           // version; the finally block closes it right after initializeAll returns or fails.
           rep = (EMConnection)CMDBUtils.getRepConnection( request, context );
   
           // get the XML references from CM
           if (CMProcessor.sxmlSupported(objectType))
               node = getSXML(rep, context, guid, version, schemaName, objectName, objectType);
           
           else
               node = getCMXml(rep, context, guid, version, schemaName, objectName, objectType);
   
           // get XMLAccess for the node
           dbObject.initializeAll( node, rep, guid, version );
        }
        catch(AdminObjectException e)
        {
            // AdminObjectExceptions from the XML helpers pass through unchanged; only SQLException
            // is wrapped, and its message starts with getCMXml whichever path ran.
            throw e;
        }
        catch ( SQLException e){ throw new AdminObjectException("getCMXml: Error occurred retrieving bl object xml:   guid="+guid+", version="+version+", schema="+schemaName+", object="+objectName+"  >>> " + e.getMessage() ); }
        finally 
        {
            // Runs on success and on every exception path, so the repository connection is always
            // released here.
            JDBCUtil.close( rep );
        }
        
        // Returned as DBObject; getBLObject hands it back typed as AdminObject.
        return dbObject;
    }

  /**
    * Returns true if the blObj (baselineObject table row) retrieved by the combination of <guid, version, sname, oname> is valid
    *
    * @param request
    */
   public static boolean isBLObjValid(HttpServletRequest request, ServletContext context, String guid, int version, int typecode, String sname,  String oname)
   {
       // Stays false when no connection is obtained, no row matches, the definition length is zero
       // or null, or any exception occurs.
       boolean valid = false;
       Connection repConn = null;

       PreparedStatement  stmt = null;
       ResultSet rs   = null;

       try {

           repConn = CMDBUtils.getRepConnection(request, context);
           if (repConn == null)
               return valid;
           
           String query = null;
           int i = 1;
           
           // Only a null sname selects the schema-less query, which requires object_schema IS
           // NULL; a blank string is bound as a schema value.
           boolean nonSchm =( sname == null );

           query = (nonSchm)?
                   ("select dbms_lob.getlength(definition) "+
                   "from mgmt_cm_baseline_objects "+  
                   "where baseline_guid = hextoraw(?) "+  
                   "and first_version <= ? "+   
                   "and last_version  >= ? "+ 
                   "and object_name = ? "+  
                   "and object_type = ? "+  
                   "and object_schema  IS NULL"):
                    
                   ("select dbms_lob.getlength(definition) "+
                   "from mgmt_cm_baseline_objects " +  
                   "where baseline_guid = hextoraw(?) "+    
                   "and first_version <= ? "+  
                   "and last_version  >= ? "+  
                   "and object_name = ? "+  
                   "and object_type = ? "+   
                   "and object_schema = ? ");                   
           
           // Binds follow the query text: guid, the version twice for the
           // first_version/last_version range, name, type, and finally the schema only for the
           // schema query, matching object_schema being its last condition.
           stmt = repConn.prepareStatement(query);
           stmt.setString(i++, guid);
           stmt.setInt(i++, version);
           stmt.setInt(i++, version);
           stmt.setString(i++, oname);
           stmt.setInt(i++, typecode);                     
           if( !nonSchm )
           {
              stmt.setString(i++, sname);
           }
           
           rs = stmt.executeQuery();
           if (rs.next())
           {
               // Only the first row is read; a null length reads as 0 through getInt, so only a
               // stored non-empty definition counts. For example a length of 512 gives true and 0
               // gives false.
               return (rs.getInt(1) > 0) ? true : false;
           }
       }
       catch (Exception e)
       {
           // The exception is printed and swallowed, so callers see only a false result.
           System.out.println(">>>>>> ");
           e.printStackTrace();
       }
       finally {
           // Also runs for the returns inside the try block.
           JDBCUtil.close(repConn, stmt, rs);
       }
       return valid;
   }

   /**
    * Holds the singleton created by instance.
    */
   private static XmlInitHandler s_instance = null;
}
