/*
 * Holds one banner's fields as strings. Only BannerName can be read back; the other fields are set
 * and kept.
 */
package com.elratra.rechmob;

public class BannerBean {
    private String Id;
    private String BannerName;
    private String BannerUrl;
    private String ImageName;
    private String IsActive;

    public void setId(String id) {
        Id = id;
    }

    /**
     * The home screen test expects this to return a full image address, not a title.
     */
    public String getBannerName() {
        return BannerName;
    }

    public void setBannerName(String bannerName) {
        BannerName = bannerName;
    }

    public void setBannerUrl(String bannerUrl) {
        BannerUrl = bannerUrl;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
