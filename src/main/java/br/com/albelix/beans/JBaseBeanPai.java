/*
 * A JBaseBean that also carries a list of child beans; the list is stored by reference and stays
 * null until set.
 */
package br.com.albelix.beans;

import java.util.ArrayList;

public class JBaseBeanPai extends JBaseBean {
    private ArrayList<JBaseBean> mFilhos;

    public ArrayList<JBaseBean> getArrayFilhos() { return mFilhos; }

    public void setArrayFilhos(ArrayList<JBaseBean> value) { mFilhos = value; }
}
