/*
 * Two switches for sleep mode and portrait mode. Each starts from its static flag on
 * Max_MainActivity_Bas and, when toggled, updates that flag for the running app and saves the
 * choice as 1 or 0 under its Constant key.
 */
package cytetec.media.maxplayer.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import cytetec.media.maxplayer.Max_MainActivity_Bas;
import cytetec.media.maxplayer.Model.Constant;
import cytetec.media.maxplayer.R;
import cytetec.media.maxplayer.utils.MyUtils;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Switch m_SleepMode = (Switch) findViewById(R.id.sleepMode);
        // setChecked runs before the listener is attached, so showing the current state writes
        // nothing back.
        m_SleepMode.setChecked(Max_MainActivity_Bas.isSleepMode);
        m_SleepMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Max_MainActivity_Bas.isSleepMode = isChecked;
                // putGlobalPrefInt takes an int, so checked is stored as 1 and unchecked as 0.
                MyUtils.putGlobalPrefInt(SettingsActivity.this, Constant.PREF_SLEEP_MODE, isChecked ? 1 : 0);
            }
        });

        Switch m_PortraitMode = (Switch) findViewById(R.id.portraitMode);
        m_PortraitMode.setChecked(Max_MainActivity_Bas.isPortraitMode);
        m_PortraitMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Max_MainActivity_Bas.isPortraitMode = isChecked;
                // Same pattern as sleep mode: static flag first, then the saved preference.
                MyUtils.putGlobalPrefInt(SettingsActivity.this, Constant.PREF_PORTRAIT_MODE, isChecked ? 1 : 0);
            }
        });
    }
}
