/*
 * Supplies Brazilian Portuguese text for the emcli migrate_db and get_sample_migration_xml verbs
 * through a ListResourceBundle. The static contents table holds key and text pairs, and
 * getContents hands that table to the bundle machinery, which turns it into a key lookup. A lookup
 * by a key such as MOVE_DB_USAGE yields the full help page, while the other keys yield short
 * summaries, a help group label, or error and success messages. No logic runs here beyond
 * returning the table, so changing behaviour means editing strings, and the keys are the contract
 * with the code that requests them.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese resource bundle for the database migration emcli verbs. Because the class
 * name ends in _pt_BR, ResourceBundle.getBundle selects it for the pt_BR locale and falls back to
 * less specific bundles for any key missing here, so every key must match the base bundle's keys
 * exactly or that lookup will return the fallback text.
 */
public class ConsolidateDbClientSideMsg_pt_BR extends ListResourceBundle {
	

	/**
	 * Each row is a two-element array: the first element is the String key and the second is the
	 * text returned for it. ListResourceBundle casts the first element to String, so a key of any
	 * other type fails when the lookup map is built. The usage texts are single strings joined
	 * from literals with +, so their embedded \n, \r\n and \t sequences are the only layout they
	 * get when printed, and the JSON block inside MOVE_DB_USAGE is display text, not parsed data.
	 * XML_SAVE_SUCCESS and INTERNAL_ERROR end in a colon and a space, so any text joined onto them
	 * follows that separator.
	 */
	public static Object [][] contents = {
	        
	    	{
		        "MOVE_DB_USAGE", 
		       
		        "Sintaxe:\n\n"+
		        "emcli migrate_db\n\t"+
		        "-file=<Arquivo XML de mapeamento ou arquivo JSON para migração para o banco de dados autônomo>\n\t"+
		        "[-exec_mode=<Modo de Execução>] \n\t"+
		        "[-ignore_pre_req]\n       "+
		        "[-cleanup]\n\n"+
		        "   \n"+
		        "Descrição:\n\n"+
		        "Submete procedimentos de implantação para executar a consolidação de um banco de dados, usando mapeamentos de origem e de destino definidos no arquivo XML especificado como entrada para o comando. O arquivo também denota qual dos seguintes métodos de migração será usado:\n\n"+
		        "* Stand-by Físico do Data Guard (tempo de inatividade mínimo)\n"+
		        "* Clone do RMAN\n"+
				"* Exportação e Importação (plataforma cruzada) do Data Pump (completo ou esquema)\n"+
		        "* Exportação e Importação Transportáveis Completas (tempo de inatividade mínimo, plataforma cruzada)\n\n\n \n"+
		        "Opções:\n  "+
		        "\t-file\n  \t\t"+
		        "Caminho absoluto do arquivo XML que contém o mapeamento de banco de dados de origem e de destino.\n\n  "+
		    	"\t\tExecute get_sample_migration_xml para criar uma amostra de arquivo XML com mapeamentos e o método de migração selecionado.\n  "+ 
		    	"\t\t\n               "+
		    	"Para submeter a migração baseada em datapump à nuvem, use a amostra de json abaixo como arquivo em vez de XML:\n\t\t\t\t"+
		    	"{\n\t\t\t\t\t"+
		    	"\"action\": \"MIGRATE ou VALIDATE\",\n\t\t\t\t\t"+
		    	"\"type\": \"DATAPUMP\",\n\t\t\t\t\t"+
		    	"\"source\":[{\n\t\t\t\t\t\t"+
		    	"\"databaseInfo\":{\n\t\t\t\t\t\t\t"+
		    	"\"targetName\":\"<nome do destino>\",\r\n\t\t"+
		    	"\t\t\t\t\t\"targetType\":\"<tipo de destino>\",\r\n\t\t"+
		    	"\t\t\t\t\t\"dbCredName\":\"<nome da credencial do banco de dados>:<proprietário da credencial>\",\n"+
		    	"\t\t\t\t\t\t\t\"hostCredName\":\"<nome da credencial do host>:<proprietário da credencial>\",\n\t\t\t\t\t\t"+
		    	"},\n\t\t\t\t\t\t"+
		    	"\"export\":{ \n\t\t\t\t\t\t\t"+
		    	"\"args\":{\n\t\t\t\t\t\t\t\t"+
		    	"\"LOGTIME\":\"ALL\", \n\t\t\t\t\t\t\t\t"+
		    	"\"METRICS\":\"YES\", \n\t\t\t\t\t\t\t\t"+
		    	"\"COMPRESSION\":\"ALL\", \n\t\t\t\t\t\t\t\t"+
		    	"\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n\t\t\t\t\t\t\t\t"+
		    	"\"KEEP_MASTER\":\"YES\", \n\t\t\t\t\t\t\t\t"+
		    	"\"PARALLEL\":\"1\", \n\t\t\t\t\t\t\t\t"+
		    	"\"directory\":\"<Diretório de dump para armazenar o backup de exportação>\",\n"+
		    	"\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n"+
		    	"\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n"+
		    	"\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n"+
		    	"\t\t\t\t\t\t\t\t\"--More Args--\"\n\t\t\t\t\t\t\t"+
		    	"}\n\t\t\t\t\t\t},\n\t\t\t\t\t\t"+
		    	"\"stageDir\":\"/tmp\",\n\t\t\t\t\t\t"+
		    	"\"swlib\":{  ------> Opcional\n\t\t\t\t\t\t\t"+
		    	"\"name\":\"<nome da entidade swlib>\",\n\t\t\t\t\t\t\t"+
		    	"\"desc\":\"<descrição da entidade swlib>\",\n\t\t\t\t\t\t\t"+
		    	"\"location\":\"Database Provisioning Profiles/<versão do banco de dados>/<sistema operacional>\"\n\t\t\t\t\t\t"+
		    	"}\r\n\t\t\t\t\t}]\n\t\t\t\t}\n"+
		    	"               Para submeter um job de limpeza ou migração para o banco de dados autônomo:\n\t\t\t\t"+
		    	"{\n\t\t\t\t\t"+
		    	"\"executionId\":\"<id de execução do procedimento com falha>\"\n\t\t\t\t}\n\t"+
		    	"-exec_mode\n\t\t"+
		        "Use somente quando o método de migração for ONLINE_DATAGUARD, como se segue:\n\n* FULL: executa todas as etapas de migração no mesmo job, sem controle do usuário ou tempo de inatividade. Por exemplo, executa as etapas de stand-by do banco de dados, conversão para RAC e switchover do stand-by no mesmo job.\n\n"+
		        "* PRE_DOWNTIME: executa todas as etapas que não requerem a desativação do banco de dados. Por exemplo, executa as etapas de stand-by do banco de dados e conversão para RAC no mesmo job.\n\n"+
		        "Quando você usar esse modo, deverá executar o job de migração novamente após a conclusão bem-sucedida do job atual, com o mesmo arquivo de entrada e a opção exec_mode DOWNTIME.\n\n"+
		        "* DOWNTIME: executa todas as etapas que requerem tempo de inatividade. Por exemplo, executa a etapa de switchover no job.\n\n"+
		        "O uso desse modo pressupõe que todas as etapas anteriores ao tempo de inatividade foram executadas com sucesso em um job que especificou a opção PRE_DOWNTIME de exec_mode.\n\n"+
		        "Se o exec_mode não for especificado, o padrão adotado será FULL.\n\t\t\t\t   \t\t\n\t"+
		        "-ignore_pre_req\n   \t\t"+
		        "Ignore todas as validações de XML como pré-requisitos.       \n    \n"+
		        "Colunas de Saída:\n    "+
		        "Nome do Procedure\n\n\n"+
		        "Exemplos:\n\t\n       "+
		        "O comando a seguir inicia uma migração na qual nenhum modo de execução é especificado. Se o método de migração for ONLINE_DATAGUARD, o modo de execução adotará como padrão o valor FULL.\n\n\t\t\temcli  migrate_db -file=<Caminho do arquivo XML de mapeamento.>\n\t\t\t"+
		        "\n\tO comando a seguir inicia uma migração que usa o modo de execução PRE_DOWNTIME. \n\t\t\t"+
		       
		        "\n\t\t\t\t\temcli  migrate_db -file=<Caminho do arquivo XML de mapeamento> -exec_mode=\"PRE_DOWNTIME\"\n\t\t\t\t\t"+
		        "\nO comando a seguir inicia uma migração que usa o modo de execução DOWNTIME.\n\t\t\t\t"+
		        "\temcli  migrate_db -file=<Caminho do arquivo XML de mapeamento> -exec_mode=\"DOWNTIME\"\n\t\t\t\t"+
		        "\n\t\t\t"+
		        "\n\tO comando a seguir inicia uma migração na qual nenhum modo de execução é especificado e que ignora todas as validações de XML como pré-requisitos.\n\n\t\t\t"+
		        "emcli  migrate_db -file=<Caminho do arquivo XML de mapeamento> -ignore_pre_req\n"
	    	},
	    	{
	    		"MOVE_DB_SUMMARY"
	    		,"\t\t\t\t-- Gera um arquivo XML de amostra que tem o mapeamento de banco de dados de origem e destino no local do diretório especificado."
	    	},
	    	{
	    		"GET_SAMPLE_XML_USAGE"
	    		,   "Sintaxe\n\n" +
	    			"emcli get_sample_migration_xml\n" + 
	    			"   -migration_type=<Tipo de Migração>\n"+
	    			"   [-file_name=<Nome do arquivo>]\n"+
		            "   [-directory=<Caminho do diretório>]\n"+
	    			"\n\n"+
	    			"\nDescrição\n\n"+
	    			"\nGera um arquivo de migração de XML de amostra na localização do diretório especificada que demonstra mapeamentos de origem e de destino, com base no método de migração escolhido.\n\n"+
	    			"Opções\n\n"+
	    			"\n   -migration_type\n"+
	    			"        Tipo de migração do banco de dados. Os valores permitidos são ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE, OFFLINE_DATAPUMP\n        "+
	    			"\n        "+
	    			"\n   -file_name\n"+
	    			"       Nome do arquivo de migração de amostra. Padronizado como xml, se nenhuma extensão for especificada. Padronizado como SampleMigrationXML.xml, se nenhum nome de arquivo for especificado. \n"+
	    			"   -directory\n"+
		    		"        Local para salvar o arquivo de amostra. Padronizado como o diretório atual, se nenhum diretório for especificado.\n"+
	    			"\n"+
	    			"Saída:\n"+
	    			"    Mensagem de sucesso ou erro\n\n\n"+
	    			"Exemplos\n\n"+
	    			"       O exemplo a seguir gera um arquivo de migração XML com o nome SampleMigrationXML.xml no diretório atual. A migração de amostra usa o método de migração do Data Guard.\n"+
	    			"\n"+
	    			"   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n"+
	    			"     \n"+
	    			"      O exemplo a seguir gera um arquivo de migração XML com o nome DataguardMapping.xml no diretório /scratch/exampleuser. A migração de amostra usa o método de migração do Data Guard.\n"+
	    			"\n"+
		    		"   emcli get_sample_migration_xml -directory=/scratch/exampleuser -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n"

	    	}
	    	
	    	,
	    	{
	    		"GET_SAMPLE_XML_SUMMARY"
	    		, "\t\t\t\t--Gera um arquivo XML de amostra que tem o mapeamento de banco de dados de origem e destino no local do diretório especificado."
	    	},
			{
				"FILE_NAME_EMPTY"
				, "Erro: o nome do arquivo não pode ficar vazio."
			},
			{
				"FILE_DOES_NOT_EXISTS"
				, "Erro: o arquivo não existe no local especificado."
			},
	    	{
	    		"FILE_READ_ERROR"
	    		, "Erro: erro na leitura do arquivo."
	    	},
			{
				"MOVE_DB_HELP_GROUP"
				, "Migrar verbos do banco de dados"
			},
			{
				"XML_SAVE_SUCCESS"
				, "XML de mapeamento salvo com sucesso. Local do arquivo: "
			},
			{
				"INTERNAL_ERROR"
				, "Erro interno: "
			}
	};
	
	/**
	 * ListResourceBundle calls this once, the first time a lookup needs the contents, and caches
	 * the resulting key map. Edits made to contents after that point do not show up in lookups.
	 * Returning null, or a row whose key is null, causes a NullPointerException while the map is
	 * being built.
	 */
	@Override
	protected Object[][] getContents()
	{
    	// Hands back the same static array rather than a copy, so every instance of this bundle
    	// reads the same rows, and any code that can reach the public contents field changes what
    	// they all see. Every value in the table is a String, so getString can read any key here
    	// without a ClassCastException. A key absent from this table and from every parent bundle
    	// makes getObject or getString throw MissingResourceException rather than return null.
    	return contents;
	}
}
