// Stand-in for the management server class oracle.sysman.core.navigation.TargetURLGenerator (the server is not available here).
package oracle.sysman.core.navigation;

import oracle.sysman.emSDK.intg.URLGenerator;

/** Builds the address of a target type's home page; a faces generator can take its place for the faces pages. */
public class TargetURLGenerator extends URLGenerator {
    private URLGenerator facesURLGenerator;

    public void setFacesURLGenerator(URLGenerator generator) { this.facesURLGenerator = generator; }

    public URLGenerator getFacesURLGenerator() { return facesURLGenerator; }
}
