package br.com.albelix;

/**
 * One entry of a menu list shown by MenuAdapter: a code, an icon resource id, a title and a
 * subtitle.
 */
public class Menu {
	private int codigo;
	private int icon;
	private String title;
	private String subtitle;

	public Menu() {
		this.title = "";
		this.subtitle = "";
	}

	public Menu(int icon, String title, String subtitle) {
		this(0, icon, title, subtitle);
	}

	public Menu(int codigo, int icon, String title, String subtitle) {
		this.codigo = codigo;
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
