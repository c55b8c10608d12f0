/*
 * Inflates the standard menu into an activity's menu and keeps that menu's overflow submenu, so
 * entries added through add land inside the overflow instead of at the top level.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;

import br.com.albelix.R;

public class MenuPadrao {
		
	private Menu menu;
	private SubMenu subMenu;

	public MenuPadrao(Activity activity, Menu menu) {
		this.menu = menu;
	    MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.menu_padrao, this.menu);
		
		subMenu = this.menu.findItem(R.id.itemmenu_overflow).getSubMenu();
			
	}

	
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
	    return subMenu.add(groupId, itemId, order, title);
	}
	
	
	
}
