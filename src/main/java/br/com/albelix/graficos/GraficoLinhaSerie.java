/*
 * Wraps one AChartEngine series renderer, created empty on construction.
 */
package br.com.albelix.graficos;

import org.achartengine.renderer.XYSeriesRenderer;

public class GraficoLinhaSerie{

	XYSeriesRenderer renderer;
	
	public GraficoLinhaSerie(){
		renderer = new XYSeriesRenderer();
	}
	
}
