/*
 * Holds the data for one tracking hit, and fillMacros maps URL placeholders to the values that
 * TrackingDispatcher.buildUrl substitutes. Subclasses call this fillMacros first and then add
 * their own placeholders.
 */
package tracking;

import android.util.Log;

import com.valnolix.ads.core.ValnoLixAdSdk;

import java.util.HashMap;
import java.util.UUID;

import app.adtask.LocationProvider;
import app.adtask.PreferenceStore;
import app.adtask.TextUtils2;
import app.crypto.StoredValueDecoder;

public class TrackingEvent {
	public final String qid;
	public String eventName = "";
	public final String creativeId;
	public int width = 0;
	public int height = 0;
	
	public final long originTime;
	
	public final HashMap params;
	public final HashMap macros;

	public TrackingEvent(String qid) {
		this(qid, 0);
	}

	public TrackingEvent(String qid, int reserved) {
		this(qid, null);
	}

	/**
	 * Every constructor ends here; originTime is fixed once, so retries of the same event report
	 * the same time.
	 */
	public TrackingEvent(String qid, Object extra) {
		this.qid = qid;
		this.creativeId = "";
		this.originTime = System.currentTimeMillis();
		this.params = new HashMap();
		macros = new HashMap();
	}

	 public void addCreativeId() {
	        try {
	            if (!TextUtils2.isNullOrEmpty(creativeId)) {
	                params.put("creative_id", creativeId);
	            }
	        } catch (Exception e) {
	            Log.e("TrackingEvent", "Error adding custom params", e);
	        }
	    }
	 
	// Collects the values substituted for the placeholders in tracking URLs.
	public void fillMacros() {
		// A new UUID is drawn on each call, so every build of the URL, including each retry, gets
		// a different value.
		String uuid = UUID.randomUUID().toString();
		if (!TextUtils2.isNullOrEmpty(uuid))
			macros.put("_UUID_", uuid);
		if (!TextUtils2.isNullOrEmpty(qid))
			macros.put("_QID_", qid);
		macros.put("_ORIGINTIME_", String.valueOf(originTime));
		// Seconds come from integer division: an originTime of 12345 gives 12345 and 12.
		macros.put("_ORIGIN_TIME_S_", String.valueOf(originTime / 1000));
		LocationProvider.getInstance();
		// Latitude and longitude are read from stored preferences and decoded; a null or empty
		// result leaves its macro out, so that placeholder stays in the URL.
		String latitude = StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_latitude_encode"));
		if (!TextUtils2.isNullOrEmpty(latitude))
			macros.put("_LATITUDE_", latitude);
		LocationProvider.getInstance();
		String longitude = StoredValueDecoder.decode(PreferenceStore.getStringPref(ValnoLixAdSdk.getAppContext(), "last_longitude_encode"));
		if (!TextUtils2.isNullOrEmpty(longitude))
			macros.put("_LONGITUDE_", longitude);
		// A width or height of 0 counts as unset and is skipped.
		if (width != 0)
			macros.put("_WIDTH_", String.valueOf(width));
		if (height != 0)
			macros.put("_HEIGHT_", String.valueOf(height));
	}
}
