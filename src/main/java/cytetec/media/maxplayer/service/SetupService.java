/*
 * Copies the sleep and portrait settings into the static flags of Max_MainActivity_Bas and then
 * stops itself. The settings are stored as ints, with 1 meaning on.
 */
package cytetec.media.maxplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cytetec.media.maxplayer.Max_MainActivity_Bas;
import cytetec.media.maxplayer.Model.Constant;
import cytetec.media.maxplayer.utils.MyUtils;

/**
 * Puts the saved settings back into the player's static flags, then stops.
 */
public class SetupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any value other than 1, including the default 0 when nothing is saved, turns the mode
        // off.
        Max_MainActivity_Bas.isSleepMode = MyUtils.getGlobalPrefInt(this, Constant.PREF_SLEEP_MODE, 0) == 1;
        Max_MainActivity_Bas.isPortraitMode = MyUtils.getGlobalPrefInt(this, Constant.PREF_PORTRAIT_MODE, 0) == 1;
        stopSelf(startId);
        // All the work is done before returning, so there is nothing for the system to restart.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
