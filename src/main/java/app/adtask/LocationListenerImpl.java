/*
 * Receives a location fix for LocationProvider and records it. It copies the coordinates into the
 * provider as strings, saves them encoded through saveLocation, stamps last_check_location and
 * unregisters the provider's listener, so each registration yields one handled update. Any
 * exception is printed and the listener stays registered.
 */
package app.adtask;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.valnolix.ads.core.ValnoLixAdSdk;

public final class LocationListenerImpl implements LocationListener {
    public final LocationProvider owner;
    public LocationListenerImpl(LocationProvider owner){
        this.owner = owner;
    }
    @Override
    public final void onLocationChanged(Location location) {
        try{
            owner.latitude = String.valueOf(location.getLatitude());
            owner.longitude = String.valueOf(location.getLongitude());
            // saveLocation also performs a Geocoder lookup, which runs on the thread that delivers
            // this callback.
            LocationProvider.saveLocation(owner.latitude,owner.longitude);
            Context context = ValnoLixAdSdk.getAppContext();
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = context.
                    getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
            editor.putLong("last_check_location", now);
            editor.commit();
            LocationManager locationManager = owner.locationManager;
            if (locationManager != null) {
                // Removes the provider's listener field, which is this same object because
                // LocationProvider creates it with itself as owner.
                locationManager.removeUpdates(owner.locationListener);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
