// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.CSRuleParser (the agent is not available here): reads a target's change-monitoring rule file.
package oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFilePathProvider;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRulesType;

public abstract class CSRuleParser {
    protected CCCRulesType cccRules;
    protected final String targetType;
    protected final String targetHashKey;
    private final String targetGUID;

    public CSRuleParser(CCCFilePathProvider cccFiles, String xsdDirName, String targetType, String targetHashKey,
                        boolean isValidateXmlSchema, JAXBContext jaxbContext) throws CCCException {
        this.targetType = targetType;
        this.targetHashKey = targetHashKey;
        File file = new File(cccFiles.getJavaModuleCSRuleXMlFilePath(targetType, targetHashKey));
        if (jaxbContext == null) {
            throw new CCCException("No JAXB context for the rule file " + file);
        }
        try {
            Unmarshaller u = jaxbContext.createUnmarshaller();
            u.setSchema(JAXBUtil.getSchema(xsdDirName, "CCCTargetRuleAssoc.xsd", isValidateXmlSchema));
            Object o = u.unmarshal(file);
            if (o instanceof JAXBElement) {
                o = ((JAXBElement<?>) o).getValue();
            }
            if (!(o instanceof CCCRulesType)) {
                throw new CCCException("Not a rule file: " + file);
            }
            cccRules = (CCCRulesType) o;
        } catch (JAXBException e) {
            throw new CCCException("Cannot read the rule file " + file, e);
        }
        targetGUID = cccRules.getTargetGUID();
    }

    public String fetchTargetGUID() throws CCCException {
        return targetGUID;
    }

    public abstract void parse() throws CCCException;
}
