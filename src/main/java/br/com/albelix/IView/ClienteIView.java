/*
 * Callback contract through which a client view receives a filtered list of data.
 */
package br.com.albelix.IView;

import java.util.ArrayList;

public interface ClienteIView {
	void filtrar(ArrayList<Object> data);
}
