package oracle.wlm.schemas.classifierset;

/**
 * Java content interface for WLMClassifierSet element decl.
 * 
 */
public interface WLMClassifierSet extends WLMClassifierSetType, javax.xml.bind.Element
{
}
