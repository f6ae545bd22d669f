/*
 * Shows the privacy_policy_text string in a TextView built in code, padded 32 pixels on each side,
 * with no layout file.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Privacy_Policy_activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView m_Policy = new TextView(this);
        m_Policy.setPadding(32, 32, 32, 32);
        m_Policy.setText(R.string.privacy_policy_text);
        setContentView(m_Policy);
    }
}
