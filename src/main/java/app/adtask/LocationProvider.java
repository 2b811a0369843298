/*
 * Keeps the latest latitude and longitude as strings in one shared instance. At construction it
 * prefers a location set on AdSettings, otherwise it uses the encoded values saved in preferences.
 * requestLocation refreshes the values from the newest last-known fix, or asks for a single
 * network update that LocationListenerImpl handles. saveLocation persists both coordinates and the
 * geocoded country code.
 */
package app.adtask;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.ValnoLixLocation;

import java.util.Iterator;
import java.util.List;

import app.crypto.StoredValueDecoder;
import app.log.Logger;

public final class LocationProvider {

    public LocationManager locationManager;

    public static volatile LocationProvider instance;

    public String latitude;
    public String longitude;
    /**
     * Registered by requestSingleUpdate; it calls back into this instance and removes itself after
     * the first fix.
     */
    public final LocationListenerImpl locationListener = new LocationListenerImpl(this);

    public LocationProvider(){
        ValnoLixLocation location = AdSettings.location;
        latitude = location == null ? getSavedLatitude():location.getLatitude();
        longitude = location == null ? getSavedLongitude():location.getLongitude();
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create only one
     * provider.
     */
    public static LocationProvider getInstance(){
        if(instance == null){
            synchronized(LocationProvider.class){
                if(instance == null){
                    instance = new LocationProvider();
                }
            }
        }
        return instance;
    }

    public static String getSavedLatitude(){
        String encoded = PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(),"last_latitude_encode");
        return StoredValueDecoder.decode(encoded);
    }

    public static String getSavedLongitude(){
        String encoded = PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(),"last_longitude_encode");
        return StoredValueDecoder.decode(encoded);
    }


    public final void requestLocation(){
        try{
            // Does nothing without an app context, when location use is disabled, or when the host
            // app supplied its own location.
            if(ValnoLixAdSdk.getAppContext() == null || !AdSettings.isCanUseLocation || AdSettings.location != null){
                return;
            }
            Context context = ValnoLixAdSdk.getAppContext();
            // Both the coarse and the fine location permission must be granted before any lookup.
            if(context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED){
                SharedPreferences sp = context.getSharedPreferences("valnolix_sp",Context.MODE_PRIVATE);
                long last_check_location = sp.getLong("last_check_location",0L);
                long now = System.currentTimeMillis();
                // Refreshes when 24 hours (86,400,000 ms) have passed since the last check or when
                // either coordinate is empty; a never-stamped check time of 0 always qualifies.
                if(now-last_check_location>=24*60*60*1000 || TextUtils2.isNullOrEmpty(latitude) || TextUtils2.isNullOrEmpty(longitude)){
                    Logger.debug("start requestUserLocation");
                    if(locationManager == null){
                        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                    }
                    List<String> providers = locationManager.getProviders(true);
                    Location bestLocation = null;
                    Iterator<String> ite = providers.iterator();
                    while(ite.hasNext()){
                        String provider = ite.next();
                        Location location = locationManager.getLastKnownLocation(provider);
                        if(location != null){
                            if(bestLocation == null){
                                bestLocation = location;
                            }else{
                                // A newer fix replaces the current best only when both times are
                                // positive. Example: if the first fix found has time 0, no later
                                // fix replaces it.
                                if(location.getTime() > 0 && bestLocation.getTime() > 0){
                                    if(location.getTime() > bestLocation.getTime()){
                                        bestLocation = location;
                                    }
                                }
                            }
                        }
                    }
                    if(bestLocation != null){
                        latitude = String.valueOf(bestLocation.getLatitude());
                        longitude = String.valueOf(bestLocation.getLongitude());
                        saveLocation(latitude,longitude);
                        Context appContext = ValnoLixAdSdk.getAppContext();
                        long currentTime = System.currentTimeMillis();
                        SharedPreferences.Editor editor = appContext.
                                getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
                        editor.putLong("last_check_location", currentTime);
                        editor.commit();
                    }else{
                        if(DeviceInfo.getSdkVersion() < android.os.Build.VERSION_CODES.M){
                            // The null looper makes the update arrive on the calling thread's
                            // Looper. On a thread without one the call throws, and the catch below
                            // swallows it.
                            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
                        }else{
                            if(context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                                    || context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED){
                                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
                            }
                        }
                    }
                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores both coordinates encoded and committed before geocoding, so they are kept even if the
     * lookup fails.
     */
    public static void saveLocation(String latitude, String longitude){

        Context context = ValnoLixAdSdk.getAppContext();
        String encodedLatitude = StoredValueDecoder.encode(latitude);
        SharedPreferences.Editor latitudeEditor = context.
                getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
        latitudeEditor.putString("last_latitude_encode", encodedLatitude);
        latitudeEditor.commit();
        Context longitudeContext = ValnoLixAdSdk.getAppContext();
        String encodedLongitude = StoredValueDecoder.encode(longitude);
        SharedPreferences.Editor longitudeEditor = longitudeContext.
                getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
        longitudeEditor.putString("last_longitude_encode", encodedLongitude);
        longitudeEditor.commit();

        try{
            Geocoder gc = new Geocoder(ValnoLixAdSdk.getAppContext());
            // Geocoder may perform network I/O, so this call blocks. Coordinates that cannot be
            // parsed, such as null or empty ones, throw here and are silently ignored.
            List<Address> addresses = gc.getFromLocation(Double.parseDouble(latitude),Double.parseDouble(longitude), 1);
            String countryCodeStr = "";
            // The country code is saved only when at least one address comes back.
            if(addresses.size() > 0){
                countryCodeStr = addresses.get(0).getCountryCode();
                SharedPreferences.Editor countryCodeEditor = ValnoLixAdSdk.getAppContext().
                        getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE).edit();
                countryCodeEditor.putString("last_country_code", countryCodeStr);
                countryCodeEditor.commit();
            }
            Logger.debug(" onLocationChanged latitude="+latitude+"&longitude="+longitude+"&countryCode="+countryCodeStr);
        }catch(Exception e){

        }
    }
}
