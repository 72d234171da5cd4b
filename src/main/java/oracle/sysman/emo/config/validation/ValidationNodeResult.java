package oracle.sysman.emo.config.validation;

import java.util.ArrayList;

/**
 * Result of one validation task on one cluster node: its status and the messages (Message
 * objects) the node reported.
 */
public class ValidationNodeResult
{
        private String status = null;

        private ArrayList outputMsgs = null;

        public void setStatus(String status)
        {
                this.status = status;
        }

        public String getStatus()
        {
                return status;
        }

        public void setOutputMsgs(ArrayList outputMsgs)
        {
                this.outputMsgs = outputMsgs;
        }

        public ArrayList getOutputMsgs()
        {
                return outputMsgs;
        }
}
