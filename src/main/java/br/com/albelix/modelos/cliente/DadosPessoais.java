/*
 * Identity data for a customer: legal name, trade name, CPF or CNPJ, state registration, phone,
 * fax and e-mail, all empty strings by default. validar checks the document first, then the legal
 * name, then the trade name. The document check strips non-digits and chooses the CPF or CNPJ rule
 * of CnpjCpf by digit count.
 */
package br.com.albelix.modelos.cliente;

import android.util.Log;

import br.com.albelix.LibAuxiliares.CnpjCpf;

public class DadosPessoais {


    private String razao = "";
    private String fantasia = "";
    private String cnpj = "";
    private String ierg = "";
    private String fone = "";
    private String fax = "";
    private String email = "";


    public DadosPessoais() {
    }

    public DadosPessoais(String razao, String fantasia, String cnpj, String ierg, String fone, String fax,
                         String email ) {

        this();

        this.razao = razao;
        this.fantasia = fantasia;
        this.cnpj = cnpj;
        this.ierg = ierg;
        this.fone = fone;
        this.fax = fax;
        this.email = email;

    }


    public String Razao() {
        return razao;
    }

    public String Fantasia() {
        return fantasia;
    }

    public String Cnpj() {
        return cnpj;
    }

    public String Ierg() {
        return ierg;
    }

    public String Fone() {
        return fone;
    }

    public String Fax() {
        return fax;
    }

    public String Email() {
        return email;
    }


    public void validar() throws Exception{


        // The document is checked before the names, so a customer missing several fields sees the
        // document message first.
        if( validaCNPJCPF() != true) throw new Exception("CNPJ/CPF inválido!");

        // Only emptiness is checked; whitespace counts as content.
        if (Razao().length() <= 0) throw new Exception("Informe a Razão Social!");

        if (Fantasia().length() <= 0) throw new Exception("Informe a Fantasia!");


    }


    private boolean validaCNPJCPF() {

        // Null becomes an empty string, which is written back to the field, so the length call in
        // the log line works.
        cnpj =  (cnpj == null)? "" : cnpj;

        Log.i("albelix", "cnpj: " + cnpj + "  tamanho: " + cnpj.length());


        // "123.456.789-09" has 11 digits and takes the CPF path, and "12.345.678/0001-95" has 14
        // and takes the CNPJ path. Any other count, including 0 for an empty document, returns
        // false.
        switch( onlyNumbers(cnpj).length()  ){

            case 11 : {                                          //quer dizer q o doc é CPF!
                Log.i("albelix", "é cpf");
                return CnpjCpf.isValidCPF( onlyNumbers(cnpj) );
            }
            case 14: {
                Log.i("albelix", "é cnpj");                        //é CNPJ!
                return CnpjCpf.isValidCNPJ( onlyNumbers(cnpj) );
            }
            default: return false;                              //se não for nem CPF nem CNPJ então é inválido!


        }


    }

    //retorna uma String só com os digitos numéricos da String informada
    public static String onlyNumbers(String s) {


        // Keeps only the ASCII digits 0 to 9, so "12-3a" gives "123"; null gives "".
        if( s != null)return s.replaceAll("[^0123456789]", "");
        
        return "";
    }



}
