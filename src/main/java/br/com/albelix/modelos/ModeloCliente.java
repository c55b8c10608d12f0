/*
 * Holds one customer record and saves it to the local SQLite database "dbl". It also reads lookup
 * data from the "dbr" database. salvar runs podeSalvar, which checks the CPF/CNPJ and required
 * fields. It then uses isNovo and jaExisteNaBase to choose inserir or atualizar; both, like
 * excluir, find rows by clicnpjcpf. sta_cad holds one of the three status constants, and every
 * save sets staret to "L". The static buscar methods build a WHERE clause and pass it to
 * buscarBase, which copies the first matching row into a new instance. The database methods open a
 * connection per call and close it before they return or rethrow.
 */
package br.com.albelix.modelos;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import br.com.albelix.LibAuxiliares.CnpjCpf;
import br.com.albelix.validadores.ValidadorInscricaoEstadual;

public class ModeloCliente extends JBaseModelo {
	/**
	 * Values of sta_cad and of the clistacad column. salvar writes the literals 1 and 2, which
	 * equal NAO_CADASTRADO_NO_ERP and CADASTRADO_NO_ERP_MAS_ALTERADO.
	 */
	public final static int	CADASTRADO_NO_ERP 			= 0;
	public final static int	NAO_CADASTRADO_NO_ERP 		= 1;
	public final static int	CADASTRADO_NO_ERP_MAS_ALTERADO = 2;
	
	private String 	razao			= "";  	
	private String 	fantasia		= "";  	
	private String 	cnpj			= ""; 	
	private String 	ierg			= "";  	
	private String 	fone			= "";  	
	private String 	fax				= "";	
	private int 	grupo1Cod 		= 0;  
	private int 	loccod 			= 0; 	
	private String 	locdes			= ""; 
	private int		racod				= 0;
	private String 	rades				= "";
	private String 	rua				= "";  	
	private String 	bairro			= "";  	
	private String 	mun				= "";  	
	private String 	uf				= "";  	
	private String 	bloq			= ""; 	
	private String 	bloq_obs		= "";  	
	private String 	cob				= "";  	
	private int 	tccod			= 0; 	
	private String	 pzmax			= "";  
	private String 	rank			= "";  
	private String 	dsv				= "";  
	private String 	contricms		= ""; 
	private String	simplesNacional = "";
	private String	calculaST		= "";
	private int 	cli_plano_pagamento = 0;
	/**
	 * Latitude and longitude stay 0 until set, and isGeolocalizado reads a zero in either field as
	 * no position.
	 */
	private double	latitude		= 0D;
	private double	longitute		= 0D;
	private double	limcred			= 0D;
	private double	limdisp			= 0D;
	private String	cep				= "";
	private String	email			= "";
	private int 	muncod;  
	private String 	staret;  
	/**
	 * Stored as "S" or "N" in clipermitetvbo by inserir and atualizar, and read back by
	 * buscarBase.
	 */
	private boolean permitebonificacao = true;
	private String 	pontoReferencia = "";
	private String 	observacao		= "";
	/**
	 * The -1 is never seen from outside, because the constructor replaces it with
	 * NAO_CADASTRADO_NO_ERP.
	 */
	private int 	sta_cad 		= -1; 
	/**
	 * buscarBase sets this to false when it fills an instance from a stored row.
	 */
	private boolean	registroNovo	= true;
	
	public ModeloCliente(Activity ctx){
		super(ctx);
		// A new instance starts as not yet registered in the ERP, which is half of the isNovo
		// test.
		sta_cad = NAO_CADASTRADO_NO_ERP;
	}
	
	/**
	 * Sets only the code, with no lookup. buscarBase uses this form, so loading a client never
	 * touches "dbr" and keeps the clilocdes value from the row.
	 */
	public void setLoccod(int loccod) {
		this.setLoccod(loccod, false);
	}

	/**
	 * With carregarLocalidade true, looks up the code in table loc of "dbr" and copies locdes,
	 * locmuncod, locmundes and locuf into this client. If several rows match, the last one read
	 * wins. If none match, those fields keep their values. A SQLiteException is logged and
	 * swallowed, so the caller cannot tell a failed lookup from an empty one.
	 */
	public void setLoccod(int loccod, boolean carregarLocalidade) {
		this.loccod = loccod;
		if(carregarLocalidade){
			try{
				db 		= ctx.openOrCreateDatabase("dbr", 0, null);
				String sql = "select * from loc where loccod = " + this.loccod;
				Log.i("albelix", sql);
				cursor 	= db.rawQuery(sql, null);
				if(cursor != null && cursor.moveToFirst()) { 
					do { 
						this.setLocdes(cursor.getString(cursor.getColumnIndex("locdes")));
						this.setMuncod(cursor.getInt(cursor.getColumnIndex("locmuncod")));
						this.setMun(cursor.getString(cursor.getColumnIndex("locmundes")));
						this.setUf(cursor.getString(cursor.getColumnIndex("locuf")));
					} while (cursor.moveToNext());
				}
				if(cursor != null) cursor.close();
			} catch(SQLiteException ex) { 
				Log.e("albelix", "Erro ao executar sql cabeçalho: ");
			} finally {
				if(db != null)
					db.close();
			}
		}
	}
	
	/**
	 * Returns "cobtipo - cobdes" from table cob in "dbr", for the row matching this client's id
	 * and tccod. For cobtipo "B" and cobdes "Boleto" it returns "B - Boleto". It returns "" when
	 * cob is null or empty, when no row matches, or when the query fails; the failure is only
	 * logged.
	 */
	public String getCobDes() {
		String cobranca = "";
		if(cob != null && cob.length() > 0){
			try {
				db = ctx.openOrCreateDatabase("dbr", 0, null);
	
				String sql = "select cobtipo,cobdes from cob " +
									"where 	cobclicod = " + id + 
										"			and cobcod = " + tccod;
	
				Log.i("albelix", "Buscando descrição da cobrança.: " + sql);
	
				cursor = db.rawQuery(sql, null);
				if(cursor != null && cursor.moveToFirst()) {
					cobranca = cursor.getString(cursor.getColumnIndex("cobtipo")) + " - " + cursor.getString(cursor.getColumnIndex("cobdes"));
				}
				if(cursor != null) cursor.close();
			} catch (SQLiteException ex) {
				Log.e("albelix", "Erro ao busca descrição da cobranca do cliente " + ex.getMessage());
				
			} finally {
				if(db != null) db.close();
			}
		}
		
		return cobranca;
	}
	
	public int getLoccod() {
		return loccod;
	} 

	public void setLocdes(String locdes) {
		this.locdes = locdes;
	}

	public String getLocdes() {
		return locdes;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFax() {
		return fax;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getFone() {
		return fone;
	}

	public void setGrupo1Cod(int grupo1Cod) {
		this.grupo1Cod = grupo1Cod;
	}

	public int getGrupo1Cod() {
		return grupo1Cod;
	}

	public void setIerg(String ierg) {
		this.ierg = ierg;
	}

	public String getIerg() {
		return ierg;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBloq(String bloq) {
		this.bloq = bloq;
	}

	public String getBloq() {
		return bloq;
	}

	public void setBloq_obs(String bloq_obs) {
		this.bloq_obs = bloq_obs;
	}

	public String getBloq_obs() {
		return bloq_obs;
	}

	public void setMuncod(int muncod) {
		this.muncod = muncod;
	}

	public int getMuncod() {
		return muncod;
	}

	public void setMun(String mun) {
		this.mun = mun;
	}

	public String getMun() {
		return mun;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getUf() {
		return uf;
	}
	
	/**
	 * The trimmed value is the key that atualizar, excluir, validaInsercao and jaExisteNaBase
	 * match against clicnpjcpf. Punctuation is kept; only surrounding spaces are removed.
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj.trim();
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCob(String cob) {
		this.cob = cob;
	}

	public String getCob() {
		return cob;
	}

	public void setDsv(String dsv) {
		this.dsv = dsv;
	}

	public String getDsv() {
		return dsv;
	}

	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}

	public String getFantasia() {
		return fantasia;
	}

	/**
	 * A null argument is ignored, so the field keeps its previous value, "" on a new instance.
	 */
	public void setPzmax(String pzmax) {
		if(pzmax != null) {
			this.pzmax = pzmax;
		}
	}

	public String getPzmax() {
		return pzmax;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getRank() {
		return rank;
	}

	public void setRazao(String razao) {
		this.razao = razao;
	}

	public String getRazao() {
		return razao;
	}

	public void setRua(String rua) {
		this.rua = rua;
	}

	public String getRua() {
		return rua;
	}

	/**
	 * Private, so the status changes only through salvar and buscarBase.
	 */
	private void setSta_cad(int sta_cad) {
		this.sta_cad = sta_cad;
	}

	public int getSta_cad() {
		return sta_cad;
	}

	public void setStaret(String staret) {
		this.staret = staret;
	}

	public String getStaret() {
		return staret;
	}

	/**
	 * Ignoring null keeps this field non-null, which isContribuinte needs because it calls
	 * equalsIgnoreCase on it. setSimplesNacional and setCalculaST follow the same rule for their
	 * is methods.
	 */
	public void setContricms(String contricms) {
		if(contricms != null) {
			this.contricms = contricms;
		}
	}

	public String getContricms() {
		return contricms;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setSimplesNacional(String simplesNacional) {
		if(simplesNacional != null) {
			this.simplesNacional = simplesNacional;
		}
	}
	
	public void setCalculaST(String calculaST) {
		if(calculaST != null) {
			this.calculaST = calculaST;
		}
	}
	
	/**
	 * True only for "S" or "s"; "", "N" or any other text gives false.
	 */
	public boolean isContribuinte(){
		return this.contricms.equalsIgnoreCase("S");
	}
	
	public boolean isSimplesNacional(){
		return this.simplesNacional.equalsIgnoreCase("S");
	}
	
	public boolean isCalculaST(){
		return this.calculaST.equalsIgnoreCase("S");
	}
		
	/**
	 * Needs both an id of 0 and status 1. inserir always writes clicod 0, so a client saved only
	 * on the device and reloaded by buscarBase still counts as new until its status changes.
	 */
	public boolean isNovo(){
		return (id == 0 && getSta_cad() == NAO_CADASTRADO_NO_ERP);
	}

	public void setCli_plano_pagamento(int cli_plano_pagamento) {
		this.cli_plano_pagamento = cli_plano_pagamento;
	}

	public int getCli_plano_pagamento() {
		return cli_plano_pagamento;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitute() {
		return longitute;
	}

	public void setLongitute(double longitute) {
		this.longitute = longitute;
	}

	public void setLimcred(double limcred) {
		this.limcred = limcred;
	}

	public double getLimcred() {
		return limcred;
	}

	public void setLimdisp(double limdisp) {
		this.limdisp = limdisp;
	}

	public double getLimdisp() {
		return limdisp;
	}
	
	public int getTccod() {
		return tccod;
	}

	public void setTccod(int tccod) {
		this.tccod = tccod;
	}

	public void setPermitebonificacao(boolean permitebonificacao) {
		this.permitebonificacao = permitebonificacao;
	}

	public boolean isPermitebonificacao() {
		return permitebonificacao;
	}
	
	/**
	 * Both coordinates must be non-zero. A point lying exactly on the equator or the prime
	 * meridian therefore reads as not geolocated.
	 */
	public boolean isGeolocalizado(){
		return getLatitude() != 0 && getLongitute() != 0;
	}

	public void setRacod(int racod) {
		this.racod = racod;
	}

	public void setRades(String rades) {
		this.rades = rades;
	}

	public int getRacod() {
		return racod;
	}

	public String getRades() {
		return rades;
	}
	
	public String getPontoReferencia() {
		return pontoReferencia;
	}

	public void setPontoReferencia(String pontoReferencia) {
		this.pontoReferencia = pontoReferencia;
	}
	
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	
	/**
	 * Checks the state registration ierg against the rules of the state in uf.
	 */
	public boolean IEValida(){
		return ValidadorInscricaoEstadual.ieValida(this.ierg, this.uf);
	}
	
	/**
	 * Each save sets staret to "L". getRespostaEnvio shows "L" as not yet sent, and
	 * getCountClientesLiberadas counts the row again while its status is 1 or 2. A new client is
	 * forced to status 1. If a stored row with the same CNPJ string is itself still new, that row
	 * is updated; otherwise validaInsercao rejects a duplicate before inserir. A client that is
	 * not new keeps status 1, and any other status becomes 2. For example, a client loaded with id
	 * 57 and status 0 becomes status 2, passes validaAtualizacao and is updated.
	 */
	@Override
	public boolean salvar() throws Exception {
		if(podeSalvar()) {
			this.staret = "L";
			
			if(isNovo()){
				setSta_cad(1);
				if(jaExisteNaBase()){
					validaAtualizacao();
					return atualizar();
				} else {
					validaInsercao();  
					return inserir();
				}
			} else {
				
				if(getSta_cad() != 1){
					setSta_cad(2);
				}
				
				validaAtualizacao();
				return atualizar();
			}

		} else {
			return false;
		}
		
	}
	
	/**
	 * Keeps only the digits 0 to 9, so "123.456.789-09" becomes "12345678909". A null gives "".
	 */
	private static String onlyNumbers(String valor)
	{
		if(valor != null){
		    return valor.replaceAll("[^0123456789]", "");
		} else {
			return "";
		}
	}
	
	
	/**
	 * The length of the digits alone decides the check: 11 digits is tested as a CPF, 14 as a
	 * CNPJ, and any other length, empty included, fails. The field itself keeps its punctuation;
	 * only the check uses the stripped digits. Replacing a null cnpj with "" lets the log call and
	 * onlyNumbers run without a null.
	 */
	private boolean validaCNPJCPF(){
		this.cnpj = (this.cnpj == null? "": this.cnpj);
		
		Log.i("albelix", "cnpj: " + this.cnpj + "  tamanho: " + this.cnpj.length());
		switch(onlyNumbers(this.cnpj).length()){
			case 11:
				Log.i("albelix", "é cpf");
				return CnpjCpf.isValidCPF(onlyNumbers(this.cnpj));
			case 14:
				Log.i("albelix", "é cnpj");
				return CnpjCpf.isValidCNPJ(onlyNumbers(this.cnpj));
			default: 	
				return false;
		}
	}
	 
	
	/**
	 * Throws on the first failed rule, so the user sees one message at a time. The document is
	 * checked first, then company name, trade name, a locality code above 0 and the CEP. If every
	 * check passes it returns true; the failures leave by exception.
	 */
	private boolean podeSalvar() throws Exception{
		if(!validaCNPJCPF()){
			throw new Exception("CNPJ/CPF inválido!");  
		} else {
			System.out.println("cpf/cnpj é valido");
		}
		
		if(getRazao().length() <= 0){
			throw new Exception("Informe a Razão Social!");
		}

		if(getFantasia().length() <= 0){
			throw new Exception("Informe a Fantasia!");
		}

		if(getLoccod() <= 0){
			throw new Exception("Informe a localidade!");
		}
		
		if(getCep().length() <= 0){
			throw new Exception("Informe o CEP!");
		}
		
		if(getMuncod() <= 0){
			
		}
		
		if(getUf().length() <= 0){
			
		}
		
		return true;
	}

	/**
	* Se o cliente já estiver cadastrado no servidor não pode alterar o CNPJ
	* @throws Exception 
	*/
	private boolean validaAtualizacao() throws Exception{
		// Runs only for status 2 with an id above 0. It reloads the stored row by clicod and
		// compares its CNPJ, ignoring case. Because atualizar finds the row by clicnpjcpf, a
		// changed document would not reach the row loaded here.
		if(getSta_cad() == CADASTRADO_NO_ERP_MAS_ALTERADO && getId() > 0){
			String cnpjAtual = ModeloCliente.buscar(ctx, getId()).getCnpj();
			
			if(!cnpjAtual.equalsIgnoreCase(this.cnpj)){
				throw new Exception("Não é possivel alterar o CNPJ de um cliente que já está cadastrado no sistema!");
			}
		} 
	
		return true;
	}
	
	/**
	* Não pode Inseriri um cliente que tem o CNPJ a ser cadastrado já atribuido a outro cliente
	* @throws Exception 
	*/
	private boolean validaInsercao() throws Exception{
		// Any stored row whose clicnpjcpf has a non-empty value equal to this CNPJ blocks the
		// insert. The match is on the exact stored string, formatting included.
		ModeloCliente clientBusca = buscarByCNPJ(ctx, this.cnpj);
		
		if(clientBusca != null && clientBusca.cnpj != null && clientBusca.cnpj.length() > 0){
			throw new Exception("Não é possivel Inserir esse cliente! " +
								"\nCNPJ: " + this.cnpj  + " já está em uso");
		} 
	
		return true;
	}
	
	/**
	* Verifica se já existe um cliente com o mesmo CNPJ na base de dados
	* @throws Exception 
	*/
	private boolean jaExisteNaBase() throws Exception{
		ModeloCliente clientBusca = buscarByCNPJ(ctx, this.cnpj);
		
		// Used in salvar to choose between update and insert. Only a stored client that is itself
		// new (not yet in the ERP) is updated; any other is left to validaInsercao, which refuses it.
		if(clientBusca != null && clientBusca.isNovo() && clientBusca.cnpj != null && clientBusca.cnpj.length() > 0){
			return true;
		} 
	
		return false;
	}
	
	
	/**
	 * Only clients still at status 1, never registered in the ERP, may be deleted.
	 */
	public boolean podeExcluir(){
		if(getSta_cad() == NAO_CADASTRADO_NO_ERP){
			return true;	
		} else {
			return false;
		}
	}
	
	/**
	 * clicod is always written as 0; isNovo and the buscar methods depend on that value. The 31
	 * placeholders take the array values in order, so a new column needs a name, a placeholder and
	 * a value at the same position. Any failure is rethrown as one Exception whose message starts
	 * with "Erro ao inserir cliente:". The close inside try runs on success, and the finally block
	 * closes again only if the database is still open after an error.
	 */
	@Override
	protected boolean inserir() throws Exception {
		try{
			db = ctx.openOrCreateDatabase("dbl", 0,null);
			db.execSQL("insert into cliente (" +
										"	clicod," +
										"	clicnpjcpf," +
										"	clirazao," +
										"	clifantasia," +
										"	cliierg," +
										"	clifoneent," +
										"	clifaxent, " +
										"							clirua," +
										"							clibairro," +
										"							cliuf," +
										"							climuncod," +
										"							climun," +
										"							cliloccod," +
										"							clilocdes," +
										"									clilatitude," +
										"									clilongitude," +
										"									clilimcred," +
										"									clilimdisp," +
										"									clicep," +
										"									cliemail," +
										"									clisimplesnacional," +
										"									clicalculast," +
										"									clitccod," +
										"																	clistacad," +
										"																	clistaret," +
										"																	clipermitetvbo," +
										"																	cliracod," +
										"																	clirades," +
										"																	clipontoreferencia,"+
										"							cliobs," +
										"							cli_plano_pagamento" +
										") values " +
										"		 (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
					, new Object[]{0,
								   cnpj,
								   razao,
								   fantasia,
								   ierg,
								   fone,
								   fax,
								   rua,
								   bairro,
								   uf,
								   muncod,
								   mun,
								   loccod,
								   locdes,
								   getLatitude(),
								   getLongitute(),
								   getLimcred(),
								   getLimdisp(),
								   cep,
								   email,
								   simplesNacional,
								   calculaST,
								   tccod,
								   getSta_cad(),
								   staret,
								   (permitebonificacao?"S":"N"),
								   racod,
								   rades,
								   pontoReferencia,
								   observacao,
								   cli_plano_pagamento
								}
						   );
			db.close();			
		}catch( Exception e ){
			throw new Exception("Erro ao inserir cliente: " + e.getMessage()); 
		} finally {
			if(db != null && db.isOpen()) db.close();
		}
		
		return true;
	}
	
	/**
	 * Finds rows by clicnpjcpf, given as the last value in the array, so every row with that CNPJ
	 * is updated. clicod and clicnpjcpf are not changed. If no row matches, nothing changes and it
	 * still returns true. The values must stay in the order of the SET list.
	 */
	@Override
	protected boolean atualizar() throws Exception{
		
		try{
			db = ctx.openOrCreateDatabase("dbl", 0,null);
			db.execSQL("update cliente " +
							" set " +
							"	clirazao	= ?, " +
							"	clifantasia	= ?, " +
							"	cliierg		= ?, " +
							"	clifoneent	= ?, " +
							"	clifaxent	= ?, " +
							"	clirua		= ?, " +
							"	clibairro	= ?, " +
							"	cliuf		= ?, " +
							"	climuncod	= ?, " +
							"	climun		= ?, " +
							"	cliloccod	= ?, " +
							"	clilocdes	= ?, " +
							"	clilatitude	= ?, " +
							"	clilongitude= ?, " +
							"	clilimcred	= ?,		" +  
							"	clilimdisp  = ?,		" +
							"	clicep = ?,		" +
							"	cliemail  = ?,		" +
							"	clisimplesnacional = ?,		" +
							"	clicalculast = ?,		" +  
							"	clitccod = ?, " +
							"	clistacad	= ?, " +
							"	clistaret	= ?, " +
							"	clipermitetvbo = ? " +
							"	,cliracod = ? " +
							"	,clirades = ? " +
							"	,clipontoreferencia = ? " +
							"	,cliobs = ? " +
							"	,cli_plano_pagamento = ? " +
							" where clicnpjcpf = ?" +
							"					 "
						, new Object[]  {
											razao,
											fantasia,
											ierg,
											fone,
											fax,
											rua,
											bairro,
											uf,
											muncod,
											mun,
											loccod,
											locdes,
											getLatitude(),
											getLongitute(),
											getLimcred(),
											getLimdisp(),
											cep,
											email,
											simplesNacional,
											calculaST,
											tccod,
											getSta_cad(),
											staret,
											(permitebonificacao?"S":"N"),
											racod,
											rades,
											pontoReferencia,
											observacao,
											cli_plano_pagamento,
											cnpj
										}
						   );
			db.close();				
		}catch(Exception e ){
			throw new Exception("Erro ao atualizar cliente: " + e.getMessage()); 
		} finally {
			if(db != null && db.isOpen()) db.close();
		}
		
		return true;
	}
	

	
	/**
	 * If podeExcluir refuses, it returns false without opening the database. Otherwise it deletes
	 * every row with this CNPJ and wraps any failure in an Exception.
	 */
	@Override
	public boolean excluir() throws Exception{
		if(podeExcluir()){
			try{
				db = ctx.openOrCreateDatabase("dbl", 0,null);
				db.execSQL("delete from cliente where clicnpjcpf = ? ", new Object[]{cnpj});
				db.close();				
			}catch( Exception e ){
				throw new Exception("Erro ao excluir cliente: " + e.getMessage()); 
			} finally {
				if(db != null && db.isOpen()) db.close();
			}
			return true;
    	} else {
    		return false;
    	}
	}
	

	/**
	 * Each single quote is doubled so the value stays one SQL string literal; "12'3" becomes
	 * '12''3'. String.valueOf turns a null into the text "null", so a null CNPJ is searched for as
	 * that word.
	 */
	public static ModeloCliente buscarByCNPJ(Activity ctx, String cnpj){
		String clausuraWhere = " where clicnpjcpf = '" + String.valueOf(cnpj).replace("'", "''") + "'";
		
		return buscarBase(ctx, clausuraWhere);
	}
	
	/**
	 * Matches both the CNPJ string and the clicod value.
	 */
	public static ModeloCliente buscarByCNPJeCod(Activity ctx, String cnpj, int cod){
		String clausuraWhere = " where clicnpjcpf = '" + String.valueOf(cnpj).replace("'", "''") + "' and clicod = " + cod;
		
		return  buscarBase(ctx, clausuraWhere);
	}
	
	/**
	 * Matches by clicod alone. inserir writes clicod 0 for every new row, so id 0 can match
	 * several rows, and buscarBase keeps the first one.
	 */
	public static ModeloCliente buscar(Activity ctx, int id){
		String clausuraWhere = " where clicod = " + id;
		
		return  buscarBase(ctx, clausuraWhere);
	}
	
	
	/**
	 * Returns null when no row matches; otherwise it fills a new instance from the first row only.
	 * The setters read columns by position, so the SELECT list and the indexes 0 to 38 must change
	 * together. The cursor is closed in finally. The database is closed before a RuntimeException
	 * is rethrown, and closed again at the end on the normal path.
	 */
	public static ModeloCliente buscarBase(Activity ctx,String clausuraWhere){
		ModeloCliente cliente = null;
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
	
		String sql =    "select 	" +
				"	clicod," +
				"	clirazao," +
				"	clifantasia," +
				"	clicnpjcpf," +
				"	clirua," +
				"				clibairro," +
				"				climuncod," +
				"				climun," +
				"				cliuf," +
				"				clibloq," +
				"				clibloqobs," +
				"				clicob," +
				"				clipzmax," +
				"				clirank," +
				"				clidsv," +
				"				cliierg," +
				"				clifoneent," +
				"				clifaxent," +
				"				cligrupo1cod," +
				"				cliloccod," +
				" 				clilocdes," +
				"				clicontricms," +
				"				clistacad," +
				"				clistaret," +
				"				cli_plano_pagamento," +
				"				clilatitude," +
				"				clilongitude," +
				"				clicep," +
				"				cliemail," +
				"				clilimcred," +
				"				clilimdisp," +
				"				clisimplesnacional," +
				"				clicalculast," +
				"				clitccod," +
				"				clipermitetvbo " +
				"				,cliracod," +
				"				clirades," +
				"				clipontoreferencia," +
				"				cliobs" +
				" from cliente " + clausuraWhere;

		Cursor cursor = null;
		try {
		cursor = db.rawQuery(sql, null);

		if(cursor != null) {
			if(cursor.moveToFirst()) {
				cliente = new ModeloCliente(ctx);
				cliente.setId(cursor.getInt(0));										//clicod 			
				cliente.setRazao(cursor.getString(1));									// clirazao
				cliente.setFantasia(cursor.getString(2)); 								// clifantasia
				cliente.setCnpj(cursor.getString(3));									// clicnpjcpf
				cliente.setRua(cursor.getString(4));									// clirua
				cliente.setBairro(cursor.getString(5));									// clibairro
				cliente.setMuncod(cursor.getInt(6)); 									// climuncod
				cliente.setMun(cursor.getString(7)); 									// climun
				cliente.setUf(cursor.getString(8)); 									// cliuf
				cliente.setBloq(cursor.getString(9));									// clibloq
				cliente.setBloq_obs(cursor.getString(10)); 								// clibloqobs
				cliente.setCob(cursor.getString(11));									// clicob
				cliente.setPzmax(cursor.getString(12)); 								// clipzmax
				cliente.setRank(cursor.getString(13)); 									// clirank
				cliente.setDsv(cursor.getString(14));									// clidsv
				cliente.setIerg(cursor.getString(15));									// cliierg
				cliente.setFone(cursor.getString(16));									// clifoneent
				cliente.setFax(cursor.getString(17));									// clifaxent
				cliente.setGrupo1Cod(cursor.getInt(18));								// cligrupo1cod
				// The one-argument setter leaves locdes, muncod, mun and uf as the row stored
				// them, with no lookup in "dbr".
				cliente.setLoccod(cursor.getInt(19));									// cliloccod
				cliente.setLocdes(cursor.getString(20));								// clilocdes
				cliente.setContricms(cursor.getString(21));								// clicontricms
				// Restores the stored status, which decides isNovo, podeExcluir and the branch
				// salvar takes.
				cliente.setSta_cad(cursor.getInt(22));									// clistacad
				cliente.setStaret(cursor.getString(23));								// clistaret
				cliente.setCli_plano_pagamento(cursor.getInt(24));						// cli_plano_pagamento
				cliente.setLatitude(cursor.getDouble(25));
				cliente.setLongitute(cursor.getDouble(26));
				cliente.setCep(cursor.getString(27));									// clicep
				cliente.setEmail(cursor.getString(28));									// cliemail
				cliente.setLimcred(cursor.getDouble(29));								// clilimcred
				cliente.setLimdisp(cursor.getDouble(30));								// clilimdisp
				cliente.setSimplesNacional(cursor.getString(31));						// clisimplesnacional
				cliente.setCalculaST(cursor.getString(32));								// clicalculast
				cliente.setTccod(cursor.getInt(33));									// clitccod
				// Unlike isContribuinte, this test is case-sensitive: only "S" gives true.
				cliente.setPermitebonificacao((cursor.getString(34).equals("S")?true:false));//clipermitetvbo
				cliente.setRacod(cursor.getInt(35));									// cliracod
				cliente.setRades(cursor.getString(36));									// clirades
				cliente.setPontoReferencia(cursor.getString(37));						// clipontoreferencia
				cliente.setObservacao(cursor.getString(38));							// cliobs
					
				cliente.registroNovo = false;
			}
			
		}
		} catch (RuntimeException e) {
			db.close();
			throw e;
		} finally {
			if(cursor != null) cursor.close();
		}
		
		db.close();
 
		return cliente;
	}
	
	/**
	 * Counts rows with status 1 or 2 whose clistaret is not 'A'. In SQL a NULL clistaret fails the
	 * <> test, so such rows are not counted. It returns 0 when the query fails or finds nothing,
	 * and a failure is only logged.
	 */
	public static int getCountClientesLiberadas(Activity ctx){
		int 		countClientesNaoEnviadas 	= 0;
		SQLiteDatabase 		db = null;
		Cursor 				cursor;
		
		try {
			db 		= ctx.openOrCreateDatabase("dbl", 0, null);
			cursor 	= db.rawQuery("select count(clicnpjcpf) " +
										"from cliente " +
										"where clistaret <> 'A' and " + 
										"		clistacad in (" + ModeloCliente.NAO_CADASTRADO_NO_ERP + "," + ModeloCliente.CADASTRADO_NO_ERP_MAS_ALTERADO +")"
										, null);
			
			if(cursor != null) {
				if(cursor.moveToFirst() && cursor.getCount() > 0) { 
					countClientesNaoEnviadas = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch(SQLException ex) { 
			Log.e("albelix", "Erro ao buscar clientes liberados: " + ex.toString());
		} finally {
			if(db != null)
				db.close();
		}
		
		return countClientesNaoEnviadas;
	}
	
	/**
	* Lê a resposta do envio do cliente para o servidor
	* @return a situação do envio ou a mensagem do servidor; "" se o cliente não for encontrado
	*/
	public String getRespostaEnvio(){
		String 		descRetorno = "";
		SQLiteDatabase 		db = null;
		Cursor 				cursor;						
		
		try {
			db 		= ctx.openOrCreateDatabase("dbl", 0, null);
			 
			// The left join keeps the client row even when clir has no response for it. Sorting by
			// clir._id descending with limit 1 picks the newest response. Status 'L' or 'P' gives
			// a fixed not-sent text, and 'R' or 'A' gives clirmens or 'Sem mensagem'. Both sides
			// are trimmed, so extra spaces in either table do not stop the match.
			String sql = 
					" 	select" +
					"		case" +
					"			when clistaret='L' then 'Cliente não enviado/Alterado'" +
					"			when clistaret='P' then 'Cliente não enviado/Alterado'" +
					"			when clistaret='R' then coalesce(clirmens,'Sem mensagem')" +
					"			when clistaret='A' then coalesce(clirmens,'Sem mensagem')" +
					"			else 'Sem mensagem'" +
					"		end as mens" +
					"	from cliente" +
					"		left join clir on trim(clicnpjcpf) = trim(clircnpjcpf)" +
					"	where trim(clicnpjcpf)=trim('"+ String.valueOf(getCnpj()).replace("'", "''") +"') " +
					"	order by clir._id desc " +
					"	limit 1 ";
			
			Log.i("albelix", sql);
				
			cursor 	= db.rawQuery(sql, null);
			if(cursor != null) {
				// With limit 1 the loop runs at most once; it leaves the single message in
				// descRetorno.
				if(cursor.moveToFirst()) { 
					do{
						descRetorno = cursor.getString(cursor.getColumnIndex("mens"));
					} while(cursor.moveToNext());
				}
				cursor.close();
			}
			
		} catch(SQLException ex) { 
			Log.e("albelix", "Erro ao buscar: " + ex.toString());
		} finally {
			if(db != null)
				db.close();
		}
		
		return descRetorno;
	}
	
	/**
	 * Reads from "dbr", not "dbl": it joins cliente to cliloc on clicod and returns cliloclpcod
	 * for the first row matching this CNPJ. It returns 0 when no row matches or the query fails.
	 */
	public int getLivroRegiao(){
		int 		livroRegiao = 0;
		SQLiteDatabase 		db = null;
		Cursor 				cursor;						
		
		try {
			db 		= ctx.openOrCreateDatabase("dbr", 0, null);
			 
			String sql = "select cliloclpcod " +
										"from cliente " +
										"join cliloc on clicod=clilocclicod " + 
										" where clicnpjcpf= '" + String.valueOf(getCnpj()).replace("'", "''") + "' " +
										" limit 1" +
										"					";
			Log.i("albelix", sql);
				
			cursor 	= db.rawQuery(sql, null);
			if(cursor != null) {
				if(cursor.moveToFirst()) { 
					do {
						livroRegiao = cursor.getInt(cursor.getColumnIndex("cliloclpcod"));
					} while(cursor.moveToNext());
				}
				cursor.close();
			}
		} catch(SQLException ex) { 
			Log.e("albelix", "Erro ao buscar: " + ex.toString());
		} finally {
			if(db != null)
				db.close();
		}
		
		return livroRegiao;
	}
	
}
