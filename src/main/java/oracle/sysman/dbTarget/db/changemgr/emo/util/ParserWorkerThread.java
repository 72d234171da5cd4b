package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class
    ParserWorkerThread
    extends Thread
{
    Work[] workqueue;
    static int threadCount = 1;
    
    public
        ParserWorkerThread(Work[] queue)
    {
        workqueue = queue;
        // The counter is static and is not synchronized, so threads created concurrently may get
        // the same name.
        this.setName(String.valueOf(threadCount++));
    }
    
    public void
        run()
    {
        Work workclob = null;
        
        for(;;)
        {
            // workqueue is a single-slot handoff: the producer fills index 0 and waits, and the
            // worker empties it and notifies.
            synchronized(workqueue)
            {
                // Wait in a loop so that a spurious wakeup or an interrupt never falls through with
                // the slot still null.
                while (workqueue[0] == null)
                {
                    try
                    {
                        workqueue.wait();
                    }
                    catch(InterruptedException ie)
                    {
                        ie.printStackTrace();
                    }
                }
                // Termination condition: the queued work has no clob, so quit.
                if (workqueue[0].clob == null)
                {
                    // Clearing the slot and notifying before returning lets the next worker, or
                    // the producer, see that the termination item was consumed.
                    workqueue[0] = null;
                    workqueue.notifyAll();
                    return;
                }
                
                workclob = workqueue[0];
                workqueue[0] = null;
                workqueue.notifyAll();
            }

            // The result is discarded.
            System.currentTimeMillis();

            int tLength = workclob.clobLength;

            ArrayList xmlArray = null;

            try
            {
                if (workclob.oneType.equals("PACKAGE"))
                {
                    // in case of package, we treat the clob and xmlArray as if there were only a single type in it
                    xmlArray = new ArrayList(1);
                    // The whole CLOB is parsed as one row. Other types are split at each "</ROW>"
                    // and rewrapped with CMProcessor.header and tail.
                    xmlArray.add(workclob.clob.getSubString(1, tLength));
                }
                else
                {
                    xmlArray = CMProcessor.getTokens(workclob.clob.getSubString(1, tLength), "</ROW>");
                }
            }
            catch (SQLException sqle)
            {
                sqle.printStackTrace();
                continue;
            }
            finally
            {
                // The temporary CLOB is freed even if reading fails; the work item is then
                // skipped and the worker keeps running.
                this.freeTempClob(workclob.clob);
            }

            CMDocumentHandler cmdhdler = new CMDocumentHandler();
            cmdhdler.setIsSchemaType(workclob.isSchemaType);
            cmdhdler.setOneType(workclob.oneType);
            cmdhdler.setFlag(workclob.flag);
            cmdhdler.setSourceConnection((EMConnection)workclob.m_srcConn);

            for (int j = 0;j < xmlArray.size();j++)
            {
                SAXParser clobreader = new SAXParser();
                clobreader.setContentHandler(cmdhdler);

                if (workclob.oneType.equals("PACKAGE"))
                {
                    // in case of package, the row xml is already there in the xmlArray element
                    cmdhdler.rowXml = (String)xmlArray.get(j);
                }
                else
                {
                    // in other cases, we need to add the start and end <ROWSET> elements
                    cmdhdler.rowXml = (CMProcessor.header + (String)xmlArray.get(j)+ CMProcessor.tail);
                }

                cmdhdler.registerCMProcessor(workclob.cmp);

                try
                {
                    clobreader.parse(new InputSource(new StringReader(cmdhdler.rowXml)));
                }
                catch (XMLParseException xpe)
                {
                    /*
                     * XMLParseException is ignored
                     */
                }
                catch (SAXParseException spe)
                {
                    spe.printStackTrace();
                }
                catch (SAXException se)
                {
                    // The handler signals a complete document by throwing SAXException("Done
                    // parsing"); only then is the document processed.
                    if ("Done parsing".equals(se.getMessage()))
                    {
                        clobreader = null;
                        cmdhdler.processDocument();

                        if (cmdhdler.failed())
                        {
                            System.out.println("CMDocumentHandler reports: failed.");
                        }
                    }
                    else
                    {
                        se.printStackTrace();
                    }
                }
                catch (IOException ioe)
                {
                    ioe.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private void
        freeTempClob(CLOB tempClob)
    {
        try
        {
            if (tempClob != null)
            {
                // free CLOB
                tempClob.freeTemporary();
            }
        }
        catch(SQLException sqlEx)
        {
            sqlEx.printStackTrace();
        }                    
    }
}
