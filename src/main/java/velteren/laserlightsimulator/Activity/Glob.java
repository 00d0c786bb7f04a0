/*
 * Static app-wide constants: a numeric app ID, the app name, and web addresses for a store page, a
 * developer page, a service and a privacy page.
 */
package velteren.laserlightsimulator.Activity;

public class Glob {
    public static int appID = 0;
    public static String app_name = "Laser Light Simulator";
    public static String GSM_link = "http://api.example/service/storeGCM/sample";
    public static String app_link = "https://play.google.com/store/apps/details?id=velteren.laserlightsimulator&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacy_link = "http://privacy.example";
}
