/* Stand-in for the cross-promotion ad library's ad item. */
package com.example.heliinteradlib;

public class InterItems {
    private String app_img_native;
    private String banner_package;

    public String getApp_img_native() {
        return app_img_native;
    }

    public String getBanner_package() {
        return banner_package;
    }
}
