/*
 * Declares the top-level policy set: name and version strings, single GeneratedType, UpdatedType
 * and SysStructure parts, and lists for DBTier, ASTier, PerfPolicy and PerfClass entries.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface WLMPolicySetType{
    public void setName( String value );

    public String getName();

    public void setVersion( String value );

    public String getVersion();

    public void setGeneratedType( GeneratedType value );

    public GeneratedType getGeneratedType();

    public void setUpdatedType( UpdatedType value );

    public UpdatedType getUpdatedType();

    public void setSysStructure( SysStructureType value );

    public SysStructureType getSysStructure();

    public List getDBTier();

    public List getASTier();

    public List getPerfPolicy();

    public List getPerfClass();


}
