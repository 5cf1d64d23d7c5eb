/*
 * Runs the start menu: it measures the screen, applies the asset font to the start button and the
 * swinging logo, and plays a looping background song. The song pauses in onPause and resumes in
 * onResume, so it stops while MainActivity covers the menu and is released in onDestroy. gotomain
 * opens MainActivity without finishing this activity, so back from the picker returns here.
 */
package com.calvoza.kidspuzzlesprincessdora;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;

public class MenuActivity extends Activity {
	/**
	 * Created in onCreate; onPause, onResume and onDestroy rely on that having run.
	 */
	private static MediaPlayer backgroundsong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		int measuredWidth = 0;
		int measuredHeight = 0;
		Point size = new Point();
		WindowManager w = getWindowManager();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
		    w.getDefaultDisplay().getSize(size);
		    measuredWidth = size.x;
		    measuredHeight = size.y;
		} else {
		    Display d = w.getDefaultDisplay();
		    measuredWidth = d.getWidth();
		    measuredHeight = d.getHeight();
		}
		
		//change font
		Button startbtn=(Button) findViewById(R.id.StartBtn);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/main.ttf");
		startbtn.setTypeface(font);
		
		//add logo
	    Typefacestork label = (Typefacestork) findViewById(R.id.labelView);
	    // The logo border scales with the width by integer division: 720 px gives 4.
	    label.BORDER_WIDTH=measuredWidth/154;
	    label.setTypeface(font);
	    
	    //animator pack
        RotateAnimation animRotate = new RotateAnimation(5.0f, -5.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        
        // MediaPlayer.create returns an already prepared player, so start can follow directly;
        // looping keeps it playing until paused or released.
        backgroundsong = MediaPlayer.create(this, R.raw.backgroundsong);
        backgroundsong.setLooping(true); // Set looping 
        backgroundsong.start();
 
        animRotate.setDuration(300);
        animRotate.setRepeatCount(Animation.INFINITE);
        animRotate.setRepeatMode(Animation.REVERSE);
        label.startAnimation(animRotate);
		
	}
	@Override
    public void onDestroy() {
        // Released before super.onDestroy so the player's native resources are freed when the menu
        // goes away.
        backgroundsong.release();
        super.onDestroy();
    }
	@Override
	public void onPause() {
	        // Paused rather than released, so onResume can continue the same song.
	        backgroundsong.pause();
	        super.onPause();
	}

	@Override
	public void onResume() {
	        backgroundsong.start();
	        super.onResume();
	}
	public void gotomain(View v){
		Intent intent;
		// The menu is not finished, so it stays on the back stack beneath the picker.
		intent = new Intent(this,MainActivity.class);
		startActivity(intent);
	}
	

	
	
}
