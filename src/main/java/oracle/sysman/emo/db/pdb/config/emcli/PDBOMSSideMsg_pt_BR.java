/*
 * Gives the Brazilian Portuguese wording for the PDB configuration message keys: required
 * parameters such as -pdbTemplateNameInSWLIB or -profileURN, invalid template types, unknown CDB
 * targets and PDBs, rejected host, privileged and PDB admin credentials, profile name and location
 * errors, version mismatches, Snap Clone storage warnings and notices that a create or delete job
 * was submitted. Because the class extends ListResourceBundle and its name ends in _pt_BR,
 * ResourceBundle.getBundle selects it for the pt_BR locale ahead of a pt or base-name bundle. The
 * superclass calls getContents on the first key request and keeps its own map from then on. Keys
 * missing here are resolved through the parent chain.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass that implements PDBOMSSideMsg_pt_BR.
 * This is the class that hold all the resources / resouce keys for PDBOMSSideMsg_pt_BR.
 */
public class PDBOMSSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Rows pair a String key with its Portuguese text, key first, and the keys are the same ones, in
   * the same order, as in the Korean table, so a single key reaches the right text for either
   * locale. ListResourceBundle rejects a null key or value with NullPointerException, and a
   * repeated key keeps only its last row. Double quotes around parameter names are
   * backslash-escaped inside the Java literals. Here PROFILE_NAME_EXISTS and
   * PROFILE_LOCATION_ORACLE_OWNED wrap {0} in backticks, which java.text.MessageFormat prints
   * unchanged, so argument p1 renders as `p1`; PROFILE_NAME_NOT_VALID writes ''/'', which
   * MessageFormat turns into '/', but which stays doubled if the text is shown without formatting.
   */
  static final Object[][] contents =
                          {
                             {
                                "PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED",
                                "Especifique o parâmetro \"-pdbTemplateNameInSWLIB\"."
                             },
                             {
                                "PDB_TEMP_STAGING_LOCATION_REQUIRED",
                                "Especifique o parâmetro \"-tempStagingLocation\"."
                             },
                             {
                                "NOT_VALID_TEMPLATE_TYPE",
                                "Não é um valor válido para \"-unplugPDBTemplateType\". Os valores válidos são ARCHIVE, RMAN, XML."
                             },
                             {
                                "INVALID_CDB_TARGET",
                                "O nome {0} do alvo do CDB fornecido não é um alvo válido no Enterprise Manager."
                             },
                             {
                                "PDB_NOT_VALID_FOR_CDB",
                                "O PDB \"{0}\"  fornecido não é um PDB válido no CDB \"{1}\"."
                             },
                             {
                                "UNABLE_TO_RETRIEVE_HOST_NAME",
                                "Não é possível identificar o nome do host em que o CDB fornecido está sendo executado."
                             },
                             {
                                "UNABLE_TO_RETRIEVE_HOST_CREDS",
                                "Não é possível identificar as credenciais do host fornecidas."
                             },
                             {
                                "PDB_ARCHIVE_PARAMS_REQUIRED",
                                 "Especifique o parâmetro \"-pdbArchiveLocation\"."
                             },
                             {
                                "PDB_FILE_SET_REQUIRED",
                                 "Especifique os parâmetros \"-pdbDatabackup\" e \"-pdbMetadataFile\"."
                             },
                             {
                                "PDB_XML_REQUIRED",
                                 "Especifique o parâmetro \"-pdbMetadataFile\"."
                             },
                             {
                                "PDB_ON_ASM",
                                 "O PDB  fornecido está no ASM. \"-unplugPDBTemplateType\" pode ter apenas valores RMAN ou XML para um PDB que está no ASM."
                             },
                             {
                                "SUBMITTED",
                                "Submeteu com sucesso o job do banco de dados de criação. O ID de execução de procedimento é: "
                             },
                             {
                                "DELETE_PDB_SUBMITTED",
                                "Foi submetido com sucesso o job de exclusão do banco de dados. O ID de execução do procedimento é: "
                             },
                             {
                                "SMF_WARNINGS_FOUND",
                                "Advertências de Snap Clone: "
                             },
                             {
                            	 "SMF_WARNINGS_IGNORE",
                            	 "Para ignorar essas advertências e continuar a exclusão, submeta novamente o comando com `-ignoreStorageWarnings`."
                             },
                             {
                            	 "SMF_WARNINGS_IGNORE_NOTE",
                            	 "OBSERVAÇÃO: Se houver qualquer advertência associada aos PDBs Snap Clone selecionados para exclusão e você optar por continuar com a operação, <br>o armazenamento não será reivindicado pelo servidor de armazenamento e exigirá uma limpeza manual da página Registro de Armazenamento."
                             },
                             {
                                "PDB_NAME_INVALID",
                                "Nome de PDB Inválido"
                             },
                             {
                                "UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS",
                                "Não foi possível identificar as credenciais privilegiadas do host especificadas."
                             },
                             {
                                "PROFILE_NAME_NOT_SPECIFIED",
                                "Especifique o parâmetro \"-profileName\"."
                             },
                             {
                                "PROFILE_URN_NOT_SPECIFIED",
                                "Especifique o parâmetro `-profileURN`."
                             },
                             {
                                "INVALID_CDB_HOST_CREDS",
                                "A credencial {0} do host especificada para o CDB de destino é inválida."
                             },
                             {
                                "INVALID_CDB_TARGET_CREDS",
                                "A credencial {0} especificada para o CDB de destino é inválida."
                             },
                             {
                                "INVALID_SRC_CDB_HOST_CREDS",
                                "A credencial {0} do host especificada para o CDB de origem é inválida."
                             },
                             {
                                "INVALID_CDB_SRC_CREDS",
                                "A credencial {0} especificada para o CDB de origem é inválida."
                             },
                             {
                                "INVALID_PRIV_CREDS",
                                "A credencial privilegiada {0} especificada para o host {1} é inválida."
                             },
                             {
                                "PRIV_CREDS_REQUIRED",
                                "`cdbHostPrivCreds` é obrigatório para excluir volumes snap clonados."
                             },
                             {
                                "INVALID_PDBADMIN_CREDS",
                                "A credencial admin {0} do PDB especificada é inválida."
                             },
                             {
                                "PROFILE_LOCATION_NOT_SPECIFIED",
                                "Especifique o parâmetro `-profileLocation`."
                             },
                             {
                                "PROFILE_NAME_EXISTS",
                                "O nome `{0}` do perfil fornecido já existe na Biblioteca de Software. Use outro nome."
                             },
                             {
                                "INVALID_PROFILE_URN",
                                "URN do perfil inválido"
                             },
                             {
                                "PROFILE_LOCATION_ORACLE_OWNED",
                                "A localização `{0}` especificada para o perfil não é gravável. Forneça outra localização."
                             },
                             {
                                "PDB_NOT_UP_ERROR",
                                "O PDB {0} de origem especificado não está aberto. "
                             },
                             {
                                "VERSION_MISMATCH",
                                "A versão do PDB ({0}) no perfil não corresponde à versão ({1}) do CDB de destino"
                             },
                             {
                                "VERSION_ERROR",
                                "Erro ao recuperar a versão do BD"
                             },
                             {
                                "PROFILE_NAME_NOT_VALID",
                                "O nome da entidade não pode conter o caractere ''/''"
                             },
                             {
                                "CLONE_VERSION_MISMATCH",
                                "A versão do PDB ({0}) de origem não corresponde à versão ({1}) do CDB de destino"
                             }, 
                 };

  /**
   * Returns the contents of this ListResourceBundle.
   * @return the contents of this ListResourceBundle.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the shared static array, not a copy; ListResourceBundle reads it when building
    // its lookup map and then serves key requests from that map. SUBMITTED and
    // DELETE_PDB_SUBMITTED carry no placeholder and end with a colon and a trailing space, so text
    // such as an execution ID placed right after them reads as part of the same sentence.
    // PDB_NOT_UP_ERROR also ends with a space after its period. SMF_WARNINGS_IGNORE_NOTE includes
    // an HTML line-break tag, which only becomes a line break where the message is rendered as
    // HTML.
    return (contents);
  }
}
