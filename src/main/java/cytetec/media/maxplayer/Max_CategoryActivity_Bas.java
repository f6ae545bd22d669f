/*
 * Shows the media of one category. It reads a Track passed under "EXTRA_TRACK", puts the track's
 * name in the title bar, and places a MediaByCategory fragment built from the track's id into the
 * R.id.main container. Tapping the title image closes the screen.
 */
package cytetec.media.maxplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cytetec.media.maxplayer.Model.Track;
import cytetec.media.maxplayer.fragment.MediaByCategory;

public class Max_CategoryActivity_Bas extends BaseActivity implements View.OnClickListener {
    private Intent m_Intent;
    private Track m_Track;
    private TextView m_Title;
    private ImageView m_TitleImage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_activity_new_window_bas);
        
        m_Intent = getIntent();
        // The extra must be present, because m_Track is dereferenced without a check for the title
        // and the fragment id.
        m_Track = m_Intent.getParcelableExtra("EXTRA_TRACK");
        
        m_Title = (TextView) findViewById(R.id.title);
        m_TitleImage = (ImageView) findViewById(R.id.titleImage);
        m_TitleImage.setOnClickListener(this);
        
        m_Title.setText(m_Track.getName());
        
        changePage(MediaByCategory.newInstance(m_Track.getId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleImage:
                this.finish();
                break;
        }
    }

	/**
	 * Replaces whatever fragment occupies R.id.main, and a null fragment leaves the screen
	 * unchanged.
	 */
	@Override
	protected void changePage(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().replace(R.id.main, fragment).commit();
		}
	}
}
