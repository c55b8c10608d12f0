/*
 * Decodes the photo once in onCreate and sends every touch on the image to a ScaleGestureDetector.
 * Its onScale multiplies the running escala by the gesture's factor and hands the result to
 * setEscala, which clamps it and applies it to both axes, so escala is the state shared between
 * the listener and the view.
 */
package br.com.albelix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Full-screen product photo read from the file in the "dir_arquivo" extra. Pinching scales the
 * image between 1x and 5x; a missing or unreadable file shows the sem_imagem placeholder.
 */
public class FotoProdutoZoom extends Activity {

	private static final float ESCALA_MAXIMA = 5f;

	private ImageView imagem;
	private float escala = 1f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foto_produto_zoom);

		imagem = (ImageView) findViewById(R.id.imgZoom);

		String arquivo = null;
		if (getIntent().getExtras() != null)
			arquivo = getIntent().getExtras().getString("dir_arquivo");

		// A null or empty path is not decoded and gets the placeholder, as a failed decode does.
		Bitmap bitmap = (arquivo == null || arquivo.length() == 0) ? null : BitmapFactory.decodeFile(arquivo);
		if (bitmap != null)
			imagem.setImageBitmap(bitmap);
		else
			imagem.setImageResource(R.drawable.sem_imagem);

		final ScaleGestureDetector detector = new ScaleGestureDetector(this,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						// Scaling builds on the clamped value: at 4x, a factor of 1.5 gives 6,
						// which is clamped to 5.
						setEscala(escala * d.getScaleFactor());
						return true;
					}
				});

		imagem.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector's result decides whether the view consumes the event.
				return detector.onTouchEvent(event);
			}
		});
	}

	/**
	 * Kept between 1x (the whole photo) and ESCALA_MAXIMA.
	 */
	private void setEscala(float novaEscala) {
		escala = Math.max(1f, Math.min(novaEscala, ESCALA_MAXIMA));
		imagem.setScaleX(escala);
		imagem.setScaleY(escala);
	}

	@Override
	public void onBackPressed() {
		// The transition is set right after finish, so the back slide replaces the default
		// animation.
		finish();
		overridePendingTransition(R.anim.slide_voltar_in, R.anim.slide_voltar_out);
	}
}
