/*
 * Runs transportable-tablespace checks and lookups against a database through a connection the
 * caller supplies, using SQL text from TTSSQLList. A single lazily created instance is shared
 * through getInstance. checkContainment calls the transport-set check procedure and then reads the
 * violations it produced. populateTablespaces fills a StreamSetupBean with the tablespaces not yet
 * selected, and getDataFiles pairs each given tablespace with its data file names. Each method
 * opens and closes its own statements and leaves the connection open.
 */
package oracle.sysman.emo.dist.streams.tts;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.streams.StreamSetupBean;

public class TTSCommandHandler
{
   /**
    * Used only for debug-level messages when a tablespace or data file query fails.
    */
   private static final Log4jLogger s_log =
      Log4jLogger.getInstance( "emo.streams" );

   /**
    * Created on first use; getInstance is synchronized, so concurrent first calls still produce a
    * single instance.
    */
   private static TTSCommandHandler handler = null;

   /**
    * Private, so getInstance is the only way to obtain an instance.
    */
   private TTSCommandHandler()
   {

   }
   
   public static synchronized TTSCommandHandler getInstance()
   {
      if( handler == null )
         handler = new TTSCommandHandler();
      return handler;
   }

   /**
    * The tablespaces string is bound as one value to the check procedure. The result holds one
    * violation per line, each ending in a newline, or an empty string when there are none. For
    * example, rows "A" and "B" give "A\nB\n".
    */
   public String checkContainment( EMConnection con,
                                   String tablespaces )
   throws AdminObjectException
   {
     PreparedStatement pstmtEx = null;
     PreparedStatement pstmtRs = null;
     ResultSet rset = null;
      
     try
     {
         pstmtEx = con.prepareStatement( TTSSQLList.executeCheckContainment );
         pstmtEx.setString( 1, tablespaces );
         // The procedure call must run first, because it fills the violations view that the next
         // query reads on the same connection.
         pstmtEx.executeUpdate();

         pstmtRs = con.prepareStatement( TTSSQLList.getCheckContainment );
         rset = pstmtRs.executeQuery();
         String voilations = "";
         while( rset.next() )
         {
            voilations = voilations + rset.getString( 1 ) + "\n";
         }
         
         return voilations;
      }
      catch( SQLException ex )
      {
         // Any SQL failure, including one raised while closing in the finally block, reaches the
         // caller as an AdminObjectException.
         throw new AdminObjectException( ex );
      }
      finally
      {
         try
         {
            if (pstmtEx != null) pstmtEx.close();
            if( rset != null ) rset.close();
            if( pstmtRs != null ) pstmtRs.close();
         }
         catch( SQLException ex )
         {
            throw new AdminObjectException( ex );
         }
      }
   }// End checkContainment

   /**
    * Returns nothing and never throws on SQL errors. A failed query is only logged at debug level,
    * and the bean's available list is then left as it was.
    */
   public void populateTablespaces( EMConnection conn, StreamSetupBean bean )
   {
      Statement stmt=null;
      ResultSet rset=null;
     
      try
      {
         stmt = conn.createStatement();
         rset = stmt.executeQuery( TTSSQLList.getTableSpaces );
         Vector data = new Vector();
         Vector selectedTS;
         int iSelected = 0;
         String ts=null;
         boolean bAdd;
         
         // A null selection is treated as empty, so every valid tablespace name is offered.
         selectedTS=bean.getSelectedTS();
         if(selectedTS!=null)
          iSelected=selectedTS.size();
         while( rset.next() )
         {
             ts = rset.getString(1);

            // Make sure its valid string.
            if( ( ts != null ) && !ts.equals( "" ) ) 
            {
                bAdd=true;                
                // A linear scan against the bean's selection. For example, if the selection is
                // [USERS] and the query returns USERS and TOOLS, the available list becomes
                // [TOOLS].
                for(int i=0; i<iSelected; i++)
                 if(ts.equals((String)selectedTS.get(i)))
                   bAdd=false;

                if(bAdd) 
                data.add(ts);   
            }// End if
         }// End while

         rset.close();stmt.close();
         //Set the available TS.
         bean.setAvailableTS( data );
      } 
      catch( SQLException sqe )
      {
         if( s_log.isDebugEnabled() )
             s_log.debug( "SQLException getting tablespaces : "
                          + sqe.toString() );
      }
      finally
      {
         try
         {
            if( rset != null )  rset.close();
            if( stmt != null ) stmt.close();
         } 
         catch( SQLException ignore ) {}
          
      }// End finally
   } //End populateTablespaces

   /**
    * Returns a Vector of String[2] pairs {tablespace, file name}, one pair per data file, in the
    * order the tablespaces are given. A tablespace with two files yields two pairs that share its
    * name. Because the finally block returns, any exception ends the call with the pairs gathered
    * so far.
    */
   public Vector getDataFiles( EMConnection conn, Vector TS )
   {       
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      Vector data = new Vector();
      String[] tblSpc;
      String ts;
     
      try
      {
         // One prepared statement is reused for every tablespace, and only the bind value changes
         // on each pass.
         pstmt = conn.prepareStatement(
                                    TTSSQLList.getDataFiles );

         for(int i=0; i<TS.size(); i++ )
         {
            ts = (String)TS.elementAt(i);           
            pstmt.setString( 1, ts );
            rset = pstmt.executeQuery();

            while( rset.next() ) 
            {
               tblSpc = new String[2];
               tblSpc[0]=ts;
               tblSpc[1]=rset.getString( 1 ); 
               data.addElement( tblSpc );
            }// End while

            // Each result set is closed before the statement runs again for the next tablespace.
            rset.close();            
         }
            if( rset != null )rset.close();
            if( pstmt != null ) pstmt.close();         
      }
      catch( SQLException ex )
      {
         if( s_log.isDebugEnabled() )
            s_log.debug( "Exception getting data file info in src database : "
                         + ex.toString() );
      }
      finally
      {
         try
         {
            if( rset != null )
               rset.close();
            if( pstmt != null )
               pstmt.close();
            return data;
         } 
         catch( SQLException ignore ) {}
               
      }// End finally
      
      // Reached only when closing in the finally block throws a SQLException.
      return data;
   } //End getDataFiles
}
