/*
 * Template for consuming a server reply given as a sequence of string tokens. processar first
 * calls carregarInformacoes, which reads tokens through lerRetorno and builds an IInfoRetorno. It
 * then calls atualizarBaseDeDados, which writes that result to SQLite. The order matters because
 * the update reads what the load step stored.
 */
package br.com.albelix.transmissao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;

public abstract class JBaseRetornoTransmissao<S>
{
    protected SQLiteDatabase db;

    /**
     * The field is static, so every instance shares one counter and it keeps growing across
     * replies; onLinhaLida receives its value from before the increment.
     */
    protected static int current_lido;
    protected Iterator<String> itret;


    public JBaseRetornoTransmissao(Iterator<String> retornos, SQLiteDatabase db)
    {
        this.itret = retornos;
        this.db = db;
    }


    protected String lerRetorno()
    {

        // Iterator.next throws NoSuchElementException once the tokens run out, so a subclass must
        // not read past the end of its reply.
        String ret = this.itret.next();

        System.out.println(" ret_proc: " + ret);
        Log.d("albelix", "Retorno: " + ret);

        this.onLinhaLida(current_lido);

        current_lido++;

        return ret;
    }

    public boolean processar() throws Exception
    {

        carregarInformacoes();
        return atualizarBaseDeDados();

    }

    public void onLinhaLida(int linha)
    {

    }

    protected abstract void carregarInformacoes();


    public abstract boolean isAceito();

    public abstract IInfoRetorno<S> getInfoRetorno();


    protected abstract boolean atualizarBaseDeDados() throws Exception;


}
