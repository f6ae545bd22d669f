/* Stand-in for the ad page library's screen: it says that the ad page is not available here. */
package gifts.helsy.new_adspage2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AdsMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("The ad page is not available here.");
        setContentView(text);
    }
}
