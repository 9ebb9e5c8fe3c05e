// Stand-in for the Umeng SDK (com.umeng: analytics, update, online config), not served by Maven: written from the app's calls.
// Umeng's servers are not reproduced: analytics are dropped, there is never a newer version, online config holds no values.
package com.umeng.update;

/** A newer version offered by the update check (never made by the stand-in: there is no newer version). */
public class UpdateResponse {
    public String version;
    public String updateLog;
    public boolean delta;
    public String size;
    public String target_size;
}
