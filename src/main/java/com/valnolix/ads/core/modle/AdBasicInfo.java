/*
 * Holds the display and link data of one ad: text, image and video addresses, int type codes, an
 * eCPM value, and deeplink, landing page and download targets. It is a plain bean with one getter
 * and one setter per field and no checks, so any value, including null, is stored exactly as
 * given.
 */
package com.valnolix.ads.core.modle;

public class AdBasicInfo {
   /**
    * category is the only string that starts as an empty string instead of null, so getCategory
    * does not return null until setCategory(null) is called.
    */
   private String category="";
   private String appName;
   private String desc;
   private String title;
   private String logoUrl;
   private String coverUrl;
   private String videoUrl;
   /**
    * interactiontype, adType, materialType, exp and linkopentype are raw int codes; nothing here
    * validates them, and any that are never set read as 0.
    */
   private int interactiontype;
   private int adType;
   private int materialType;
   private String creativeId;

   /**
    * eCPM is a whole number; its accessors are named geteCPM and seteCPM, keeping the field's
    * lowercase first letter.
    */
   private int eCPM;

   /**
    * showPosition starts at -1, unlike the other ints, which start at 0, so until setShowPosition
    * runs it reads as -1 and can be told apart from a set value of 0.
    */
   private int showPosition = -1;

   private int exp;
   private int linkopentype;

   private String deeplinkUrl;
   private String landingPage;
   private String downloadUrl;

   public int getAdType() {
      return adType;
   }

   public String getAppName() {
      return appName;
   }

   public String getCategory() {
      return category;
   }

   public String getCoverUrl() {
      return coverUrl;
   }

   public String getCreativeId() {
      return creativeId;
   }

   public String getDeeplinkUrl() {
      return deeplinkUrl;
   }

   public String getDesc() {
      return desc;
   }

   public String getDownloadUrl() {
      return downloadUrl;
   }

   public int getExp() {
      return exp;
   }

   public int getInteractiontype() {
      return interactiontype;
   }


   public String getLandingPage() {
      return landingPage;
   }

   public int getLinkopentype() {
      return linkopentype;
   }

   public String getLogoUrl() {
      return logoUrl;
   }

   public int getMaterialType() {
      return materialType;
   }

   public int getShowPosition() {
      return showPosition;
   }

   public String getTitle() {
      return title;
   }

   public String getVideoUrl() {
      return videoUrl;
   }

   public int geteCPM() {
      return eCPM;
   }

   public void setAdType(int adType) {
      this.adType = adType;
   }

   public void setAppName(String appName) {
      this.appName = appName;
   }

   public void setCategory(String category) {
      this.category = category;
   }

   public void setCoverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
   }

   public void setCreativeId(String creativeId) {
      this.creativeId = creativeId;
   }

   public void setDeeplinkUrl(String deeplinkUrl) {
      this.deeplinkUrl = deeplinkUrl;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
   }

   public void setExp(int exp) {
      this.exp = exp;
   }

   public void setInteractiontype(int interactiontype) {
      this.interactiontype = interactiontype;
   }

   public void setLandingPage(String landingPage) {
      this.landingPage = landingPage;
   }

   public void setLinkopentype(int linkopentype) {
      this.linkopentype = linkopentype;
   }

   public void setLogoUrl(String logoUrl) {
      this.logoUrl = logoUrl;
   }

   public void setMaterialType(int materialType) {
      this.materialType = materialType;
   }

   public void setShowPosition(int showPosition) {
      this.showPosition = showPosition;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setVideoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
   }

   public void seteCPM(int eCPM) {
      this.eCPM = eCPM;
   }
}
