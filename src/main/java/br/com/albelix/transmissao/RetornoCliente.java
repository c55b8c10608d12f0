/*
 * Reads one client reply and records it locally. carregarInformacoes reads the CNPJCPF token, then
 * the status token, then the reason text up to rclifim. atualizarBaseDeDados writes the status
 * onto the matching cliente row and adds a history row to clir. getInfoRetorno is null until
 * carregarInformacoes has run, so isAceito is only usable after processar.
 */
package br.com.albelix.transmissao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

public class RetornoCliente extends JBaseRetornoTransmissao<StatusRetorno>
{
    private IInfoRetornoCliente infoRetornoCliente;

    public RetornoCliente(Iterator<String> retornos, SQLiteDatabase db)
    {
        super(retornos, db);
    }

    @Override
    protected void carregarInformacoes()
    {
        String cnpjcpf = this.lerRetorno();
        StatusRetorno retorno = StatusRetorno.from(this.lerRetorno());

        String motivo = "";

        // The loop joins reason tokens with no separator and stops once rclifim is read, without
        // adding it: for A, B, rclifim, the first pass adds "" and reads A, the next adds A and
        // reads B, the third adds B and reads rclifim, giving AB.
        for (String aux = ""; !aux.equals("rclifim") && itret.hasNext(); aux = lerRetorno())
        {
            motivo += aux;
        }

       infoRetornoCliente = new InfoRetornoCliente(retorno, motivo, cnpjcpf);
    }



    @Override
    protected boolean atualizarBaseDeDados() throws Exception
    {

        String sta = "";
        // On acceptance clistacad is also set to 0, which takes the client out of
        // RemetenteCliente's clistacad in (1,2) selection.
        if (isAceito())
        {
            sta = ", clistacad = 0";

        }

        // trim on both sides lets a stored value with surrounding spaces still match the returned
        // CNPJCPF.
        db.execSQL("update cliente set " +
                        "	clistaret = ? " + sta +  " " +
                        " where trim(clicnpjcpf)= trim(?)",
                new Object[] { infoRetornoCliente.getStatus().toString(), infoRetornoCliente.getCNPJCPF() }
        );

        // Every reply, accepted or not, adds a history row dated current_date with its status and
        // reason.
        db.execSQL("insert into clir " +
                        "(clircnpjcpf,clirdt,clirsta,clirmens) values " +
                        "		(?,current_date" +
                        "		,?" +
                        "		,?" +
                        "		)",
                new Object[] { infoRetornoCliente.getCNPJCPF(), infoRetornoCliente.getStatus().toString(),
                        infoRetornoCliente.getMensagem() }
        );

        // Always returns true; an SQL failure comes out as an exception from execSQL instead.
        return true;
    }


    @Override
    public boolean isAceito()
    {
        return getInfoRetorno().getStatus() == StatusRetorno.ACEITO;
    }

    @Override
    public IInfoRetorno<StatusRetorno> getInfoRetorno()
    {
        return infoRetornoCliente;
    }
}
