/*
 * Returns the last cached fix of the best enabled provider, chosen with default Criteria, without
 * requesting a new one. The result is null when no provider is enabled or when that provider has
 * no cached fix.
 */
package br.com.albelix.localizacao;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

public class GPS {

	private Activity ctx;

	public GPS(Activity ctx) {
		this.ctx = ctx; 
	}

	public Location getLocalizacao() {

		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider == null) {
			return null;
		}
		Location location = locationManager.getLastKnownLocation(provider);

		return location;
	}

}
