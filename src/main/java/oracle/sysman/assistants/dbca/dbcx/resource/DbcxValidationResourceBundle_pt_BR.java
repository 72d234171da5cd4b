/*
 * Holds the Brazilian Portuguese text for the database-creation validation messages, which
 * ResourceBundle.getBundle picks for the pt_BR locale through the class-name suffix. It carries
 * the same eighteen keys, in the same order, as the Korean and Chinese bundles, so a message found
 * in one of these locales is found in each.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

/**
 * A key missing from these rows is looked up in the parent bundle of the locale chain, and
 * getString throws MissingResourceException when no bundle in that chain has it.
 */
public class DbcxValidationResourceBundle_pt_BR extends ListResourceBundle	
{
	/**
	 * If TEMPLATE_LOADED_ERROR is run through java.text.MessageFormat, its {0} takes the first
	 * argument, so any retranslation must keep that slot or the argument disappears from the text;
	 * a null key or value in these rows makes the bundle fail when its map is built.
	 */
	static final Object[][] contents =
	{
			{ DbcxValidationResourceID.CREATE_DATABASE_ERROR,               "Falha ao criar banco de dados."}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_ERROR,       "Falha nas verificações obrigatórias para a criação do banco de dados."}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_SUCCESS,     "Verificações obrigatórias para a criação do banco de dados bem-sucedidas."},
			{ DbcxValidationResourceID.CREATE_TEMPLATE_ERROR,               "Falha ao criar modelo de banco de dados."},
			{ DbcxValidationResourceID.TEMPLATE_VALIDATION_SHORT,           "Verificação de Modelo de Banco de Dados"}, 
			{ DbcxValidationResourceID.TEMPLATE_LOADED_SUCCESS,             "O modelo de banco de dados existe e foi carregado corretamente."},
			{ DbcxValidationResourceID.TEMPLATE_LOADED_ERROR,               "Erro ao carregar o modelo de Banco de Dados {0}."},
			{ DbcxValidationResourceID.CHECK_NODE_ACCESSIBILITY,            "Verificando Acessibilidade de Nó"},
			{ DbcxValidationResourceID.VALIDATE_VIPS,                       "Validando Vips do Nó"},
			{ DbcxValidationResourceID.VALIDATE_DAEMONS,                    "Verificando a Integridade do CRS"},
			{ DbcxValidationResourceID.CHECK_STORAGE_TYPE,                  "Verificando o Tipo de Armazenamento dos Locais de Arquivos do Banco de Dados"},
			{ DbcxValidationResourceID.CHECK_RAC_LISTENERS,                 "Verificando Listeners Default e de Varredura"},
			{ DbcxValidationResourceID.VALIDATE_SERVER_POOLS,               "Validando Pools de Servidores"},
			{ DbcxValidationResourceID.VALIDATE_FILE_LOCATIONS,             "Validando Localizações de Arquivos"},
			{ DbcxValidationResourceID.VALIDATE_STORAGE_SPACE,              "Validando Espaço de Armazenamento Necessário"},
		    { DbcxValidationResourceID.VALIDATE_CRS_VERSION,                "Validando Versão do Grid Infrastructure"},
			{ DbcxValidationResourceID.VALIDATE_CLONE_TEMPLATE,             "Validando Arquivos de Dados no Modelo"},
			{ DbcxValidationResourceID.VALIDATE_DBIDENTIFICATION,           "Validando Atributos de Identificação do Banco de Dados"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
