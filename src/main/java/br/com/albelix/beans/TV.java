/*
 * Extends JBaseBean with a font colour string and a selectable flag. The flag starts true, so an
 * instance stays selectable unless setSelecionavel(false) is called.
 */
package br.com.albelix.beans;

public class TV extends JBaseBean{

    private String corFonte;
    private boolean selecionavel = true;

    public void setCorFonte(String cor){
        this.corFonte = cor;
    }

    public String getCorFonte(){
        return this.corFonte;
    }

    public void setSelecionavel(boolean selecionavel){
        this.selecionavel = selecionavel;
    }

    public boolean isSelecionavel(){
        return this.selecionavel;
    }
}
