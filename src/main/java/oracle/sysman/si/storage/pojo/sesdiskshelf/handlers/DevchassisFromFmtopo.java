/*
 * Pulls the disk shelf model from an fmtopo tree. The single handler inspects each start element
 * for a devchassis property and keeps itself active until one is found. It then stores the trimmed
 * value and returns null. Reaching the dependents element first raises a fetchlet exception
 * instead.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.handlers;

import java.util.Properties;

import javax.xml.stream.events.StartElement;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.common.LogExcUtil;
import oracle.sysman.si.common.fmtopo.FmtopoHandler;
import oracle.sysman.si.common.fmtopo.FmtopoToMetricsFactory;
import oracle.sysman.si.storage.pojo.sesdiskshelf.SesDiskshelfUtils;

/**
 * Responsible for converting device-chasis (model) from Fmtopo structure.
 */
public class DevchassisFromFmtopo implements FmtopoHandler<String>
{

    private static final LogExcUtil LOG_EXC_UTIL = SesDiskshelfUtils.createLogger(FmtopoToMetricsFactory.class);

    /**
     * The inner handler writes this as a side effect; it stays null until a devchassis value is
     * seen.
     */
    private String result = null;

    public String getResult()
    {
        return result;
    }


    // handler for finding the devchassis property value
    private class FindChassisNameHandler extends BaseElementHandler
    {

        public ElementHandler handleStart(StartElement elem, int depth, Properties requestEnv, LogExcUtil callerLogger) throws FetchletException
        {
            // reaching the dependents element means no model was found
            if (elem.getName().equals(FmtopoToMetricsFactory.DEPENDENTS_TAG))
                throw LOG_EXC_UTIL.createFetchletExc("DISKSHELF_MODEL_NOT_FOUND", requestEnv);

            // This is assigned on every element, so an element without the property leaves it
            // null.
            result = FmtopoToMetricsFactory.findPropval(elem, "devchassis");
            
            if (result != null)
            {
                result = result.trim();
                // Returning null ends the search once the model is known, while returning this
                // keeps checking later elements.
                return null;
            }
            else 
                return this;
        }
    }

    public ElementHandler getFirstHandler(int startDepth)
    {
        // Each call makes a new handler that writes into this instance's result field.
        return new FindChassisNameHandler();
    }
}
