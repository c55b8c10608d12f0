/*
 * Draws a circular clickable view whose fill colour and icon are set only through its Builder. The
 * Builder converts dp sizes with the screen density, creates the view, sets its paint and
 * drawable, and adds it to android.R.id.content with FrameLayout params built from size, gravity
 * and margins. Each private setter calls invalidate so that onDraw repaints with the new state.
 */
package br.com.albelix.visual.menuflutuante;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Round button floating over the screen: a filled circle with the drawable centred on it. The
 * Builder places it in the activity's content frame.
 */
public class FloatingActionButton extends android.view.View {

	/**
	 * onDraw uses this paint for the circle. Anti-aliasing smooths its edge, and the shadow layer
	 * set together with the colour is drawn under it.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable drawable;

	public FloatingActionButton(Context context) {
		super(context);
		setClickable(true);
		setContentDescription("Menu");
	}

	private void setFloatingActionButtonColor(int color) {
		paint.setColor(color);
		paint.setShadowLayer(4f, 0f, 2f, 0x55000000);
		invalidate();
	}

	private void setFloatingActionButtonDrawable(Drawable drawable) {
		this.drawable = drawable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is the shorter side divided by 2.6, and the icon is a square whose side is
		// that radius, centred on the view. For example, the default 72 dp at density 2 is 144 px,
		// giving a radius of about 55.4. The icon side is then 55 and its offset is (144-55)/2 =
		// 44 in integer math.
		float raio = Math.min(getWidth(), getHeight()) / 2.6f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, raio, paint);
		if (drawable != null) {
			int lado = (int) raio;
			int x = (getWidth() - lado) / 2;
			int y = (getHeight() - lado) / 2;
			drawable.setBounds(x, y, x + lado, y + lado);
			drawable.draw(canvas);
		}
	}

	public static class Builder {
		private final Activity activity;
		private final float densidade;
		private Drawable drawable;
		/**
		 * The defaults are opaque white, 72 dp (set in the constructor), bottom-right gravity and
		 * zero margins.
		 */
		private int cor = 0xFFFFFFFF;
		private int tamanho;
		private int gravidade = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
		private int margemEsquerda, margemTopo, margemDireita, margemBaixo;

		public Builder(Activity activity) {
			this.activity = activity;
			this.densidade = activity.getResources().getDisplayMetrics().density;
			this.tamanho = (int) (72 * densidade);
		}

		public Builder withDrawable(Drawable drawable) {
			this.drawable = drawable;
			return this;
		}

		public Builder withButtonColor(int cor) {
			this.cor = cor;
			return this;
		}

		/** Size in dp. */
		public Builder withButtonSize(int tamanho) {
			// The size is multiplied by the density and truncated, so 56 dp at density 1.5 becomes
			// 84 px.
			this.tamanho = (int) (tamanho * densidade);
			return this;
		}

		public Builder withGravity(int gravidade) {
			this.gravidade = gravidade;
			return this;
		}

		/** Margins in dp. */
		public Builder withMargins(int esquerda, int topo, int direita, int baixo) {
			this.margemEsquerda = (int) (esquerda * densidade);
			this.margemTopo = (int) (topo * densidade);
			this.margemDireita = (int) (direita * densidade);
			this.margemBaixo = (int) (baixo * densidade);
			return this;
		}

		/** Creates the button and adds it on top of the activity's content. */
		public FloatingActionButton create() {
			FloatingActionButton botao = new FloatingActionButton(activity);
			botao.setFloatingActionButtonColor(cor);
			botao.setFloatingActionButtonDrawable(drawable);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tamanho, tamanho, gravidade);
			params.setMargins(margemEsquerda, margemTopo, margemDireita, margemBaixo);

			ViewGroup raiz = (ViewGroup) activity.findViewById(android.R.id.content);
			raiz.addView(botao, params);
			return botao;
		}
	}

}
