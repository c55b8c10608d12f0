/*
 * Holds one floating menu entry: an ID that becomes the list activity's result code, a drawable
 * resource ID, and the text shown. The ID has no setter, so it is fixed at construction.
 */
package br.com.albelix.visual.menuflutuante;

public class MenuFlutuanteItem {

    private int ID;
    private int imageResId;
    private String texto;

    public MenuFlutuanteItem(int ID, int imageResId, String texto){
        this.ID = ID;
        this.imageResId = imageResId;
        this.texto = texto;
    }

    public int getID() {
        return ID;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

}
