package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;

/**
 * An object of this is used to remember all the Queue actions
 * performed by the user. This is then used by the call back
 * of an action to determine what needs to be done after the 
 * action has completed. 
 *
 */
public class QueueActionObject
{
     private EMConnection   emConnection = null;
     private String         qName = null;
     
     /** The various actions that have been performed on the queue */
     private boolean        startEnqueue = false;
     private boolean        startDequeue = false;
     
     private boolean        stopEnqueue = false;
     private boolean        stopDequeue = false;
     private boolean        noWait  = false;
     
     private String         actionID = null;

     /**
      * @param conn
      * @param qname
      */
     public QueueActionObject(EMConnection conn, String qname)
     {
            emConnection = conn;
            qName = qname;
     }
     
     public boolean performAction() throws SQLException, DBObjectCommandException
     {
        QueueCommandHandler commandHandler = QueueCommandHandler.getInstance();
        
         Hashtable hash = new Hashtable();
         
         
         if(actionID.equals("QUEUE_START"))
         {
             if(isStartEnqueue() || isStartDequeue()) 
             {
                 hash.put("QNAME", qName);
                 hash.put("ENQENABLE", new Boolean(isStartEnqueue()));
                 hash.put("DEQENABLE", new Boolean(isStartDequeue()));
                 commandHandler.handleAction(actionID, emConnection, hash);
                 return true;
             }
         }
         else if(actionID.equals("QUEUE_STOP"))
         {   
             if(isStopEnqueue() || isStopDequeue()) 
             {
                hash.put("QNAME", qName);
                hash.put("ENQENABLE", new Boolean(isStopEnqueue()));
                hash.put("DEQENABLE", new Boolean(isStopDequeue()));
                hash.put("NO_WAIT", new Boolean(isNoWait()));
                
                commandHandler.handleAction(actionID, emConnection, hash);
                return true;
            }
         }
         return false;
     }
     
     
     
     /**
      * @return Returns the startEnqueue.
      */
     public boolean isStartEnqueue()
     {
         return startEnqueue;
     }
     
     
     /**
      * @param startEnqueue The startEnqueue to set.
      */
     public void setStartEnqueue(boolean startEnqueue)
     {
         this.startEnqueue = startEnqueue;
     }
     
     
     /**
      * @return Returns the startDequeue.
      */
     public boolean isStartDequeue()
     {
         return startDequeue;
     }
     
     
     /**
      * @param startDequeue The startDequeue to set.
      */
     public void setStartDequeue(boolean startDequeue)
     {
         this.startDequeue = startDequeue;
     }
     
     
     /**
      * @return Returns the stopEnqueue.
      */
     public boolean isStopEnqueue()
     {
         return stopEnqueue;
     }
     
     
     /**
      * @param stopEnqueue The stopEnqueue to set.
      */
     public void setStopEnqueue(boolean stopEnqueue)
     {
         this.stopEnqueue = stopEnqueue;
     }
     
     
     /**
      * @return Returns the stopDequeue.
      */
     public boolean isStopDequeue()
     {
         return stopDequeue;
     }
     
     
     /**
      * @param stopDequeue The stopDequeue to set.
      */
     public void setStopDequeue(boolean stopDequeue)
     {
         this.stopDequeue = stopDequeue;
     }
     
     /**
      * @return Returns the noWait
      */
     public boolean isNoWait()
     {
         return noWait;
     }
     
     
     /**
      * @param noWait The noWait to set.
      */
     public void setNoWait(boolean noWait)
     {
         this.noWait = noWait;
     }
     
     /**
      * @param actionID The actionID to set.
      */
     public void setActionID(String actionID)
     {
         this.actionID = actionID;
     }
     
     /**
      * @return Returns the actionID.
      */
     public String getActionID()
     {
         return actionID;
     }
     
     /**To check whether a request to start a queue has happened */
     public boolean isStartQueueAction()
     {
         if((actionID != null) && (actionID.equals("QUEUE_START")))
            return true;
         return false;
     }
}
