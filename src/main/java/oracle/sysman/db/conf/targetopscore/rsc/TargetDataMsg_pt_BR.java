/*
 * Provides Brazilian Portuguese text for the same message keys as the other locale tables, and
 * ResourceBundle.getBundle chooses it for the pt_BR locale from the class-name suffix.
 * ListResourceBundle reads the contents table once through getContents and serves getString
 * lookups from it. Any key absent here is looked up in the less specific bundles of the chain.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

public class TargetDataMsg_pt_BR extends ListResourceBundle
{

  /**
   * Rows are key and text pairs, and the key column must stay identical across the locale tables.
   * As a traced example, formatting ADD_TARGET_VERB_FAILURE with MessageFormat and the arguments
   * db1 and host gives Falha ao Adicionar o Alvo "db1, host". with the escaped quotes kept as
   * literal characters. MessageFormat treats a single quote as an escape, so any text added here
   * that contains an apostrophe must double it for the apostrophe to appear.
   */
  static final Object[][] contents = { 
    { 
      "ADD_TARGET_SUCCESS", "O alvo \"{0}\"  foi adicionado com sucesso"
    },
    { 
      "TARGET_EXISTS_ERR", "Erro: O alvo j\u00E1 existe no reposit\u00F3rio" 
    },
    { 
      "CANNOT_SAVE_TO_AGENT_ERR", "Erro: n\u00E3o \u00E9 poss\u00EDvel salvar o alvo no agente" 
    },
    { 
      "TARGET_TYPE_DOES_NOT_EXIST_ERR", "Erro: O tipo de alvo especificado n\u00E3o existe" 
    },
    { 
      "TARGET_TYPE_NOT_APPLICABLE", "Erro: O tipo de alvo selecionado n\u00E3o \u00E9 aplic\u00E1vel" 
    },
    { 
      "SYNTAX_INVALID_PROPERTY_ERR", "Erro de Sintaxe: Propriedades inv\u00E1lidas especificadas" 
    },
    { 
      "INSUFFICIENT_PRIVILEGE_ERR", "Erro: privil\u00E9gio insuficiente para alterar o propriet\u00E1rio do alvo." 
    },
    { 
      "INSUFFICIENT_MNTR_CREDS_ERR", "Erro: o usu\u00E1rio \"{0}\" tem privil\u00E9gios de monitoramento insuficientes" 
    },
    { 
      "ID_ATTRS_MATCH_ERR", "Erro: o alvo \"{0}\" j\u00E1 existe no reposit\u00F3rio com base nas propriedades" 
    },
    { 
      "ASSOC_ALREADY_EXISTS_ERR", "Erro: a associa\u00E7\u00E3o j\u00E1 existe no reposit\u00F3rio" 
    },
    { 
      "ADD_TARGET_VERB_FAILURE", "Falha ao Adicionar o Alvo \"{0}, {1}\"." 
    }, 
    { 
      "MISSING_PROPERTY_ERR", "Erro: Propriedades necess\u00E1rias n\u00E3o encontradas: {0}" 
    }, 
    { 
      "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR", "Erro: O privil\u00E9gio CREATE_TARGET \u00E9 necess\u00E1rio para criar este alvo" 
    }, 
    { 
      "TARGET_TYPE_IS_NOT_MAT_ERR", "Erro: O tipo de alvo especificado n\u00E3o \u00E9 um tipo de alvo de v\u00E1rios agentes" 
    }, 
    { 
      "INSTANCE_TARGET_ERR", "Erro: O alvo \"{0}:{1}\" da inst\u00E2ncia n\u00E3o existe" 
    },
    { 
      "ORACLEHOME_CHK_ERR", "Os alvos do banco de dados da inst\u00E2ncia t\u00EAm Oracle Homes diferentes" 
    },
    { 
      "INVALID_HOST_CLUSTER_ASSOC_ERR", "O Host de Entrada deve corresponder ao alvo do host de quaisquer alvos da Inst\u00E2ncia de entrada especificados, que j\u00E1 foi adicionado." 
    },
    {
      "TIMEZONE_CHK_ERR", "Os alvos do banco de dados da inst\u00E2ncia t\u00EAm regi\u00F5es de fuso hor\u00E1rio diferentes"
    },
    {
      "MULTI_CLUSTER_CHK_ERR", "Alvos do banco de dados da inst\u00E2ncia de diferentes clusters"
    },
    { 
      "CLUSTER_MISMATCH_CHK_ERR", "O host de destino do banco de dados da Inst\u00E2ncia de Entrada n\u00E3o pertence ao nome do cluster de entrada especificado"
    }, 
    { 
      "CLUSTER_INPUT_ERR", "Propriedade de entrada do Nome do Cluster n\u00E3o especificada"
    }, 
    { 
      "HOST_CLUSTER_ASSOC_FAILED", "O alvo do host n\u00E3o faz parte de nenhum cluster dos alvos do banco de dados da Inst\u00E2ncia de Entrada"
    }, 
      { 
      "CLUSTER_NAME_NOT_EXIST_ERR", "Erro: O alvo do cluster com nome do cluster  \"{0}\" n\u00E3o existe"
    }, 
    { 
      "CREDENTIAL_SET_ERR", "Erro: Nenhuma credencial de monitoramento definida do tipo {0} foi encontrada"
    },        
   { 
      "HOST_ALREADY_PART_OF_CLUSTER_ERR", "Erro: o host {0} j\u00E1 faz parte do cluster {1}"
    }, 
   { 
      "WAIT_FOR_PROMOTE_TIME_OUT_ERR", "Houve um timeout ao salvar dados no agente. Verifique o agente ap\u00F3s algum tempo."
    } 

  };

  /**
   * Returns the static table itself. ListResourceBundle copies its pairs into its own lookup map
   * on first use, so changes to the array after that point are not seen by lookups.
   */
  public Object[][] getContents()
  { 
    return contents; 
  }
  
}
