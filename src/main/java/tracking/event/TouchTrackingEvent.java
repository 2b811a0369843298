/*
 * Event recording a touch gesture: down and up coordinates, their offsets and peak accelerations,
 * which fillMacros adds as placeholders after the base macros, together with the slide type. The
 * public fields can be set after construction; the values present when the URL is built are the
 * ones sent.
 */
package tracking.event;

import tracking.TrackingEvent;

public final class TouchTrackingEvent extends TrackingEvent {
  /**
   * -999 is the default for every coordinate and offset, and is sent as the text -999 when a field
   * is never set.
   */
  public int downX = -999;
  public int downY = -999;
  public int upX = -999;
  public int upY = -999;
  public int downOffsetX = -999;
  public int downOffsetY = -999;
  public int upOffsetX = -999;
  public int upOffsetY = -999;
  public long upTime = 0L;
  /**
   * Acceleration defaults render as -999.0 through String.valueOf.
   */
  public float maxAccX = -999.0F;
  public float maxAccY = -999.0F;
  public float maxAccZ = -999.0F;
  
  public final int sldType;

  public TouchTrackingEvent(int sldType, String requestId) {
    super(requestId);
    this.sldType = sldType;
    addCreativeId();
  }

  @Override
  public final void addCreativeId() {
    super.addCreativeId();
  }

  @Override
  public final void fillMacros() {
	    super.fillMacros();
	    this.macros.put("__SLD__", String.valueOf(this.sldType));
	    // Down coordinates, up coordinates, then their offsets each go to their own fixed
	    // placeholder, and all are added whatever their value.
	    this.macros.put("_ABZMX_", String.valueOf(this.downX));
	    this.macros.put("_ABZMY_", String.valueOf(this.downY));
	    this.macros.put("_ABZCX_", String.valueOf(this.upX));
	    this.macros.put("_ABZCY_", String.valueOf(this.upY));
	    this.macros.put("_SBZMX_", String.valueOf(this.downOffsetX));
	    this.macros.put("_SBZMY_", String.valueOf(this.downOffsetY));
	    this.macros.put("_SBZCX_", String.valueOf(this.upOffsetX));
	    this.macros.put("_SBZCY_", String.valueOf(this.upOffsetY));
	    // Acceleration peaks are only reported for slide type 1.
	    if (this.sldType == 1) {
	      this.macros.put("__X_MAX_ACC__", String.valueOf(this.maxAccX));
	      this.macros.put("__Y_MAX_ACC__", String.valueOf(this.maxAccY));
	      this.macros.put("__Z_MAX_ACC__", String.valueOf(this.maxAccZ));
	    }
	  }

    @Override
    public final String toString() {
      try {
    	    // upTime appears only here; fillMacros never sends it.
    	    return "downX = " + this.downX + " downY = " + this.downY + " upX = " + this.upX + " upY = " + this.upY + " downOffsetX = " + this.downOffsetX + "downOffsetY = " + this.downOffsetY + " upOffsetX = " + this.upOffsetX + " upOffsetY = " + this.upOffsetY + " upTime = " + this.upTime;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return "";
    }
}
