/*
 * Captures a location once, at construction. If the secure location-providers setting is
 * non-empty, it picks the best enabled provider with default Criteria and caches that provider's
 * last known fix, which getLocation returns afterwards. When the setting is empty, or the provider
 * has no fix, getLocation returns null. The LocationListener callbacks only print provider events
 * and locations to standard output and never update the cached location.
 */
package br.com.albelix.localizacao;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

public class Localizacao implements LocationListener {

	private LocationManager locationManager;
	private String bestProvider;
	private Location location;
	
	private Activity ctx;

	/**
	 * Indexed by the status value of onStatusChanged, matching LocationProvider's OUT_OF_SERVICE
	 * (0), TEMPORARILY_UNAVAILABLE (1) and AVAILABLE (2); any other value would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] STATUS = { "Out of Service",
		"Temporarily Unavailable", "Available" };

	public Localizacao(Activity ctx) {
		this.ctx = ctx;
		
		if(isGpsAtivo()){
			locationManager = (LocationManager) this.ctx.getSystemService(Context.LOCATION_SERVICE);
			
			Criteria criteria = new Criteria();
			bestProvider = locationManager.getBestProvider(criteria, true);
			Log.i("albelix", " O BestProvider: "+ bestProvider);
			location = locationManager.getLastKnownLocation(bestProvider);

			if (location != null) {
				Log.i("albelix", "O Location: "+ location.toString());
			} else {
				Log.i("albelix", "O Location é null "); 
			}			
		}
	}
 
	@Override
	public void onLocationChanged(Location location) {
		printLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		System.out.println("\n\nProvider Disabled: " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		System.out.println("\n\nProvider Enabled: " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		System.out.println("\n\nProvider Status Changed: " + provider
				+ ", Status=" + STATUS[status] + ", Extras=" + extras);
	}

	private void printLocation(Location location) {
		if (location == null)
			System.out.println("\nLocation[unknown]\n\n");
		else
			System.out.println("\n\n" + location.toString());
	}
	
	public boolean isGpsAtivo() {
		String provider = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		// True for any allowed provider, not only GPS: a value of "network" alone also counts,
		// while null and "" both give false.
		if(provider != null && provider.length() > 0){
			return true;
		}
		
		return false;
	}
	
	public Location getLocation() {
		return location;
	}
}
