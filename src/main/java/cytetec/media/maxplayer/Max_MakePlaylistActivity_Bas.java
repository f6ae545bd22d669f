/*
 * Asks the user for a new playlist name in a window without a title bar, opening the soft keyboard
 * shortly after start. Save returns the typed name to the caller under "EXTRA_ALBUM_TITLE" with
 * RESULT_OK. An empty name shows a toast and keeps the window open. Cancel finishes without
 * setting a result, so the caller receives the default canceled result.
 */
package cytetec.media.maxplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Max_MakePlaylistActivity_Bas extends Activity {
    public static final String Str_TAG = "CreatePlaylistActivity";
    private TextView m_Prompt;
    private EditText m_Playlist;
    private Button m_Savebtn;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // While this window has focus, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.max_activity_make_playlist_bas);
        // Full width, with height fitted to the content so the form sits as a strip rather than
        // filling the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        m_Prompt = (TextView) findViewById(R.id.prompt);
        m_Playlist = (EditText) findViewById(R.id.playlist);
        // Showing the keyboard is deferred by 200 ms, so it runs after onCreate has returned and
        // the view is in place, rather than during setup.
        m_Playlist.postDelayed(new Runnable() {
            @Override 
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(m_Playlist, 0);
            }                                                 
        }, 200);
        
        m_Savebtn = (Button)findViewById(R.id.create);
        m_Savebtn.setOnClickListener(mOpenClicked);
        ((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        String defaultname = "";
        String promptformat = getString(R.string.create_playlist);
        String prompt = String.format(promptformat, defaultname);
        m_Prompt.setText(prompt);
    }
    
    private View.OnClickListener mOpenClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = m_Playlist.getText().toString();
            // getText().toString() yields a string, and the length test rejects only an empty
            // name; a name of spaces is accepted as typed.
            if (name != null && name.length() > 0) {
                setResult(RESULT_OK, (new Intent()).putExtra("EXTRA_ALBUM_TITLE", name));
                finish();
            } else {
                Toast.makeText(Max_MakePlaylistActivity_Bas.this, R.string.empty_field, Toast.LENGTH_LONG).show();
            }
        }
    };
}
