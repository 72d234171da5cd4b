// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.WarningMessageUtil (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFilePathProvider;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessageType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessagesType;

public class WarningMessageUtil {

    public static WarningMessageType populateWarningMessage(String targetGUID, String csGUID, String targetType,
                                                            String warnType) {
        WarningMessageType w = new WarningMessageType();
        w.setTargetGUID(targetGUID);
        w.setCSGUID(csGUID);
        w.setTargetType(targetType);
        w.setWarnType(warnType);
        w.setWarnTime(System.currentTimeMillis());
        return w;
    }

    public static WarningMessageType populateWarningMessage(CCCRuleType rule, String warnType, long patternID,
                                                            String patternValue, Long facetID) {
        WarningMessageType w = new WarningMessageType();
        if (rule != null) {
            w.setCCCRULEGUID(rule.getCCCRULEGUID());
            w.setCSGUID(rule.getCSGUID());
        }
        w.setWarnType(warnType);
        w.setPatternID(patternID);
        w.setPatternValue(patternValue);
        w.setFacetID(facetID);
        w.setWarnTime(System.currentTimeMillis());
        return w;
    }

    /** Writes the warnings to the target's warning file (replaced each time). */
    public static void saveWarningMessages(CCCFilePathProvider cccFiles, String xsdDirName, boolean isValidateXmlSchema,
                                           String targetHashKey, String moduleName,
                                           List<WarningMessageType> warningMessages, JAXBContext jaxbContext)
        throws CCCException {
        File file = new File(cccFiles.getWarningMessageXMLFilePath(targetHashKey, moduleName));
        if (warningMessages == null || warningMessages.isEmpty()) {
            file.delete();
            return;
        }
        if (jaxbContext == null) {
            throw new CCCException("No JAXB context for the warning file " + file);
        }
        WarningMessagesType root = new WarningMessagesType();
        root.getWarningMessage().addAll(warningMessages);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            Marshaller m = jaxbContext.createMarshaller();
            m.setSchema(JAXBUtil.getSchema(xsdDirName, "CCCWarningMessage.xsd", isValidateXmlSchema));
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(root, file);
        } catch (JAXBException e) {
            throw new CCCException("Cannot write the warning file " + file, e);
        }
    }
}
