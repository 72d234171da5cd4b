/*
 * Validates a reference node, which must name its target by name or meId, and builds a Reference
 * from name, version, meId and resolvedVersion. Every check runs and their errors are collected
 * together, and localParseLogic passes null for each absent field.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.Reference;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.ReferenceImpl;

import org.codehaus.jackson.JsonNode;

public class ReferenceParser extends AbstractParser<Reference> {
    private final JsonNode referenceNode;

    public ReferenceParser(final JsonNode referenceNode) {
        this.referenceNode = Objects.requireNonNull(referenceNode);
    }

    @Override
    public List<String> getParseErrors() {
        List<String> parseErrors = new ArrayList<>();
        if (!this.referenceNode.has("name") && !this.referenceNode.has("meId")) {
            parseErrors.add("name or meId not found in the reference definition.");
        } else if (this.referenceNode.has("name")) {
            String referenceName = this.referenceNode.get("name").asText();
            if (!referenceName.matches("[\\s]*[\\S]+[\\s\\S]*")) {
                parseErrors.add(referenceName + " is not a valid Reference Name. Allowed characters " + "are "
                    + "alphabets(a-z, A-Z), numbers(0-9), _, -");
            }
        } else if (this.referenceNode.has("meId")) {
            String referenceMeId = this.referenceNode.get("meId").asText();
        }
        // The whole value must be digit groups joined by single dots with at least one dot: "1.2"
        // and "10.0.3" pass, while "1", "1.2." and ".1.2" fail. resolvedVersion follows the same
        // rule below.
        if ((this.referenceNode.has("version")) && (!this.referenceNode.get("version").asText().matches("(?!\\.)(\\d+(\\.\\d+)+)(?![\\d\\.])$"))) {
            parseErrors.add("version is invalid. Allowed pattern is xx.xx.xx");
        }

        if ((this.referenceNode.has("resolvedVersion")) && (!this.referenceNode.get("resolvedVersion").asText().matches("(?!\\.)(\\d+(\\.\\d+)+)(?![\\d\\.])$"))) {
            parseErrors.add("resolvedVersion is invalid. Allowed pattern is xx.xx.xx");
        }


        if (!parseErrors.isEmpty()) {
            return parseErrors;
        }


        return parseErrors;
    }

    @Override
    protected Reference localParseLogic() throws Exception {
        String referenceName = this.referenceNode.get("name") == null ? null : this.referenceNode.get("name").asText();

        String referenceVersion = this.referenceNode.get("version") == null ? null : this.referenceNode.get("version").asText();

        String referenceMeId = this.referenceNode.get("meId") == null ? null : this.referenceNode.get("meId").asText();
        String referenceResolvedVersion = this.referenceNode.has("resolvedVersion")?this.referenceNode.get("resolvedVersion").asText():null;

        // The fourth constructor argument is always null from this parser.
        return new ReferenceImpl(referenceName, referenceVersion, referenceMeId, null, referenceResolvedVersion);
    }
}
