/*
 * Builds the token stream for clients whose clistacad is 1 or 2 and whose clistaret is not 'A',
 * optionally limited to one CNPJCPF. Each matching row becomes one block that starts with clicab
 * and ends with clifim, and rows are sent in clicnpjcpf order.
 */
package br.com.albelix.transmissao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.R;

public class RemetenteCliente extends JBaseRemetente
{
	private String clicnpjcpf;

	public RemetenteCliente(SQLiteDatabase db, String clicnpjcpf, Context ctx)
	{
		super(db,ctx);
		this.clicnpjcpf= clicnpjcpf;
	}
	

	protected String getSql()
	{
		// aspas simples escapadas para o literal SQL
		String cnpjcpf = clicnpjcpf == null ? null : clicnpjcpf.replace("'", "''");

		// An empty CNPJCPF makes the case take the 1 = 1 branch and selects every pending client;
		// otherwise only the row equal to it is chosen, with quotes doubled first, so a'b is
		// written as a''b.
		return "select " +
			"	(select confrcacod from conf) as rca"+
			"	,clicnpjcpf"+
			"								,clirazao"+
			"								,clifantasia"+
			"								,cliierg"+
			"								,clifoneent"+
			"								,clifaxent"+
			"								,clirua"+
			"								,clibairro"+
			"								,cliloccod"+
			"								,clicep"+
			"								,cliemail"+
			"								,clistacad"+
			"								,cliracod"+
			"								,clipontoreferencia"+
			"						,cliobs"+
			"						 ,cli_plano_pagamento "+
			"						,climuncod"+
			"			 from cliente"+
			"			 where clistacad in (1,2		 ) and "+
			"		clistaret <> 'A' and "+
			"		case when '"+cnpjcpf+"' <> '' then clicnpjcpf='"+cnpjcpf+"' else 1 = 1  end order by clicnpjcpf ";
				
	}

	@Override
	protected void onCursorAndando(Cursor c)
	{
		// Each row yields 21 tokens: clicab, the versao string resource, the 18 selected columns
		// at indices 0 to 17 in select order, then clifim. Reordering the select changes what is
		// sent in each position.
		this.addComando("clicab");
		this.addComando(ctx.getString(R.string.versao));
		this.addComando(c.getString(0));
		this.addComando(c.getString(1));
		this.addComando(c.getString(2));
		this.addComando(c.getString(3));
		this.addComando(c.getString(4));
		this.addComando(c.getString(5));
		this.addComando(c.getString(6));
		this.addComando(c.getString(7));
		this.addComando(c.getString(8));
		this.addComando(c.getString(9));
		this.addComando(c.getString(10));
		this.addComando(c.getString(11));
		this.addComando(c.getString(12));
		this.addComando(c.getString(13));
		this.addComando(c.getString(14));
		this.addComando(c.getString(15));
		this.addComando(c.getString(16));
		this.addComando(c.getString(17));
		this.addComando("clifim");
	}




}
