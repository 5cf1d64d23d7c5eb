/*
 * Shows a grid of every asset whose name ends in "jpg" and, when one is tapped, cuts that picture
 * into a 4x4 grid of tiles, shuffles them and lets the player swap pairs until each tile is back
 * in its slot. runApp builds the picker screen and RunPuzzle builds the puzzle screen; each
 * replaces the whole content view, and back or gotomain return by calling runApp again, which
 * rebinds every view. Shared fields carry the state: appstate marks the screen, imageselected and
 * selectedview hold a pending swap, and movecount, timesec and puzzlewin drive the counter, the
 * one-second timer and the end of play. A banner ad is added on each screen, and a Chartboost
 * interstitial is shown on a win.
 */
package com.calvoza.kidspuzzlesprincessdora;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	/**
	 * Created in onCreate before any lifecycle forwarding, so onStart, onStop and onDestroy can
	 * call it without a null check.
	 */
	public Chartboost cb;
	ImageAdapter myImageAdapter;
	PuzzleImageAdapter myPuzzleImageAdapter;
	AdView adView;
	/**
	 * Screen width in pixels, set by runApp; thumbnail sizes, tile cell sizes, grid padding and
	 * logo border are all derived from it.
	 */
	int Measuredwidth=0;
	int Measuredheight=0;
	int CurrentPic=0; 
	float beginx=0;
	float beginy=0;
	Timer myTimer;
	int appstate=0; //0: main ; 1: puzzle
	int movecount=0;
	int timesec=0;
	int paddingspace=0;
	boolean puzzlewin=false;
	/**
	 * -1 means no tile is picked; otherwise it is the itemList index of the first tile of a swap,
	 * and selectedview is the view that is wiggling.
	 */
	int imageselected=-1;
	View selectedview;
	/**
	 * An id of 0 means "not loaded yet"; RunPuzzle and onResume create a pool only while its id is
	 * still 0.
	 */
	private static SoundPool ticksound;
	private static SoundPool winsound;
	private static SoundPool swapsound;
	private static SoundPool swapfalsesound;
	private int ticksound_id=0;
	private int winsound_id=0;
	private int swapsound_id=0;
	private int swapfalsesound_id=0;
	/**
	 * Stream returned when the win jingle starts, kept so leaving the puzzle can pause it.
	 */
	private int winstream_id=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//chartboost----------------------------------------------
		cb=Chartboost.sharedChartboost();
	    String appId = "YOUR_CHARTBOOST_APP_ID";
	    String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	    // Registers with Chartboost before runApp, whose ad code and later onStart both rely on cb
	    // being set up.
	    cb.onCreate(this, appId, appSignature, null);	    
	    //end-----------------------------------------------------
		runApp();
	}
	/**
	 * Adds a new banner to the LinearLayout with id adView in whatever layout is current; any
	 * exception is swallowed, so a failure just leaves no banner.
	 */
	public void putads(){
		try{
		//start adview ------------------------------------------
		 adView = new AdView(this);
		 adView.setAdSize(AdSize.BANNER);
	     adView.setAdUnitId("YOUR_AD_UNIT_ID");
		    LinearLayout layout = (LinearLayout)findViewById(R.id.adView);
		    layout.addView(adView);
		
		    AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("YOUR_TEST_DEVICE_ID")
		    .build();
		    adView.loadAd(adRequest);
		//end----------------------------------------------------
		}catch(Exception e){}
	}
	/**
	 * Any exception from starting the session or showing the interstitial is ignored.
	 */
	public void putadscb(){
		try{
		cb.startSession();
		cb.showInterstitial();
		}catch(Exception e){}
	}
	/**
	 * Called from onCreate and again after setContentView(activity_main) on return from a puzzle,
	 * because the new layout has fresh views whose font, animation, adapter and listener must be
	 * set again.
	 */
	public void runApp(){
		putads();
		Point size = new Point();
		WindowManager w = getWindowManager();
		// Display.getSize needs API 13; older devices fall back to the deprecated getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
		    w.getDefaultDisplay().getSize(size);
		    Measuredwidth = size.x;
		    Measuredheight = size.y;
		} else {
		    Display d = w.getDefaultDisplay();
		    Measuredwidth = d.getWidth();
		    Measuredheight = d.getHeight();
		}
		
		//change font
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/main.ttf");
		
		//add logo
	    Typefacestork label = (Typefacestork) findViewById(R.id.labelView);
	    // Border scales with the screen, using integer division: a 1080 px wide screen gives
	    // 1080/154 = 7.
	    label.BORDER_WIDTH=Measuredwidth/154;
	    label.setTypeface(font);
	    
	    //animator pack
        RotateAnimation animRotate = new RotateAnimation(5.0f, -5.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
 
        // The rotation swings between +5 and -5 degrees around the label's centre, 300 ms each
        // way, reversing forever.
        animRotate.setDuration(300);
        animRotate.setRepeatCount(Animation.INFINITE);
        animRotate.setRepeatMode(Animation.REVERSE);
        label.startAnimation(animRotate);
	    
		// create image grid
		GridView gridview = (GridView) findViewById(R.id.gridView);
		myImageAdapter = new ImageAdapter(this);

		try {
			// Lists the asset root; the thumbnails appear in the order the listing returns. If
			// listing fails, the grid stays empty.
			String[] fileList = getAssets().list("");
			for (String file : fileList) {
				if(file.endsWith("jpg")){
					myImageAdapter.add(file);
				}
			}
		} catch (Exception e) {

		}		
		gridview.setAdapter(myImageAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		       public void onItemClick(AdapterView<?> parent,
		               View v,
		               int position,
		               long id) {
		    	  
		    	   try{
		    		   // appstate is set before RunPuzzle so back returns to the picker; if
		    		   // RunPuzzle throws, the error is swallowed and appstate stays 1.
		    		   appstate=1; 
		    		  RunPuzzle(myImageAdapter.itemList.get(position));
		    	   }catch(Exception e){		    		 
				   }
		       }
		   });
	}
	@Override
	protected void onStart() {
	    super.onStart();

	    //chartboost
	    cb.onStart(this);
	}
	@Override
	protected void onStop() {
	    super.onStop();
	    //chartboost
	    cb.onStop(this);
	   
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        cb.onDestroy(this);
        // Cancelling stops the timer thread from posting ticks after the activity is gone.
        if(myTimer!=null)
        	{myTimer.cancel();}
        // A non-zero win id means RunPuzzle has run, and that first run creates the win, swap and
        // swap-false pools together.
        if(winsound_id!=0)
        	{winsound.release(); swapsound.release(); swapfalsesound.release();}
    }
	//backbutton
	public void onBackPressed() {
		// On the puzzle screen, back rebuilds the picker instead of leaving the activity.
		if (appstate==1){
			appstate=0;
    		if(myTimer!=null)
    			{myTimer.cancel();}
		    setContentView(R.layout.activity_main);
		    runApp();
		    // The jingle is started with loop 2 (three plays), so it may still be sounding when
		    // the player leaves.
		    winsound.pause(winstream_id);
		}
		else
	    // Comment this if u do not want to exit on using back button
	    super.onBackPressed();
		
	}
	//goto main
	public void gotomain(View v)
	{
	   // Same return path as the back button, taking a View so it can serve as a click handler.
	   appstate=0;
	   if(myTimer!=null)
		{myTimer.cancel();}
	   setContentView(R.layout.activity_main);
	   runApp();
	   winsound.pause(winstream_id);
	}
	//scale bitmap to the screen width
	public Bitmap scaleToFill(Bitmap b, int width, int height) {
		// The scale comes from the screen width alone, so the width and height arguments don't
		// change the result: a 540 px wide bitmap on a 1080 px screen gets scale 2.0 on both axes,
		// keeping its aspect ratio.
		float scale = (float) Measuredwidth / b.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap scaledBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
		return scaledBitmap;
	}
	//---------------puzzle -----------------------------
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Holds asset file names; getItem returns null, so the click handler reads this list
		 * directly by position.
		 */
		ArrayList<String> itemList = new ArrayList<String>();
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		void add(String path) {
			itemList.add(path);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {  // if it's not recycled, initialize some attributes
				imageView = new ImageView(mContext);
				// Square cells a third of the screen minus 20: 1080 px gives 340 x 340.
				imageView.setLayoutParams(new GridView.LayoutParams(Measuredwidth/3-20, Measuredwidth/3-20));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(5, 5, 5, 5);
			} else {
				imageView = (ImageView) convertView;
			}
			try {
				// get input stream
				InputStream ims = getAssets().open(itemList.get(position));
				// load image as Drawable
				Drawable d = Drawable.createFromStream(ims, null);
				ims.close();

				Bitmap bm = ((BitmapDrawable) d).getBitmap();
				// Width becomes a third of the screen minus 10 and height keeps the aspect ratio:
				// on 1080 px, iw = 350, and a 700x1050 image gives Scale 2 and ih 525.
				float iw=Measuredwidth/3-10;
				float Scale=bm.getWidth()/iw;
				float ih=bm.getHeight()/Scale;
				//new scale
				Bitmap newbm = Bitmap.createScaledBitmap(bm,(int)iw, (int)ih, false);
				
				// set image to ImageView
				imageView.setImageBitmap(newbm);
			} catch (Exception e) {

			}
			return imageView;
		}
	}
	public class PuzzleImageAdapter extends BaseAdapter {
		/**
		 * itemListOriginal keeps the tiles in cut order, row by row; itemList is the board as
		 * shown. Both lists hold the same Bitmap objects, so a slot is correct when it has the
		 * identical object.
		 */
		ArrayList<Bitmap> itemListOriginal = new ArrayList<Bitmap>();
		ArrayList<Bitmap> itemList = new ArrayList<Bitmap>();
		private Context mContext;

		public PuzzleImageAdapter(Context c) {
			mContext = c;
		}

		void add(Bitmap bm) {
			itemList.add(bm);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Compares by reference, slot by slot, and stops at the first mismatch; with no original
		 * tiles it reports solved.
		 */
		public boolean check(){
			boolean returnvalue=true;
			for(int i=0;i<itemListOriginal.size();i++){
				if(itemList.get(i)!=itemListOriginal.get(i)){
					returnvalue=false;
					break;
				}
			}
			return returnvalue;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {  // if it's not recycled, initialize some attributes
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new GridView.LayoutParams(Measuredwidth/4-10, Measuredwidth/4-10));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(2, 2, 2, 2);
				// View.setAlpha needs API 11, so older devices show all tiles at full opacity;
				// newer ones dim misplaced tiles to half opacity.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
					if(itemList.get(position)==itemListOriginal.get(position)) imageView.setAlpha(1.0f);
					else imageView.setAlpha(0.5f);
				}
			} else {
				imageView = (ImageView) convertView;
			}
			try {
				imageView.setImageBitmap(itemList.get(position));
			} catch (Exception e) {

			}
			return imageView;
		}
	}
	/**
	 * Builds the puzzle screen for one asset: resets counters, loads the sounds, cuts the tiles,
	 * shuffles them, wires tap-to-swap and starts the clock.
	 */
	protected void RunPuzzle(String picturename){
		// Side padding is 1% of the width: 1080 px gives 10.
		paddingspace=Measuredwidth/100;
		myPuzzleImageAdapter= new PuzzleImageAdapter(this);
		setContentView(R.layout.activity_puzzle);
		movecount=0;
		timesec=0;
		puzzlewin=false;
		imageselected=-1;
		// SoundPool.load returns at once and decoding continues in the background; a non-zero id
		// is kept so later puzzles reuse the pool.
		if(winsound_id ==0){
	      winsound=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	      winsound_id = winsound.load(getApplicationContext(), R.raw.win, 1);
		}
		if(swapsound_id ==0){
		      swapsound=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		      swapfalsesound=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		      swapsound_id = swapsound.load(getApplicationContext(), R.raw.swap, 1);
		      swapfalsesound_id = swapfalsesound.load(getApplicationContext(), R.raw.swapfalse, 1);
		}
		if(ticksound_id == 0){
		  ticksound=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		  ticksound_id = ticksound.load(getApplicationContext(), R.raw.clocktick, 1);
		}
		//puzzle here	
		Bitmap bm = null;
		try {
			InputStream ims = getAssets().open(picturename);
			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			bm = ((BitmapDrawable) d).getBitmap();
		} catch (Exception e) {

		}	
		// The whole picture stays hidden here and is revealed on a win.
		ImageView winimage=(ImageView) findViewById(R.id.winImage);
		winimage.setImageBitmap(bm);
		winimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		winimage.setVisibility(View.INVISIBLE);
		
		// Tile size is a quarter of each side using integer division, so leftover pixels at the
		// right and bottom are left out: 802x600 gives 200x150 tiles.
		float tw = bm.getWidth() / 4;
		float th = bm.getHeight()/4;		
		if (bm != null) {
			for (int y = 0; y <= 3; y++)
				for (int x = 0; x <= 3; x++) {
					// The cast binds to tw before the multiply: tile x=2, y=1 with 200x150 tiles
					// starts at (400, 150).
					int startx = (int) tw * x;
					int starty = (int) th * y;
					try {
						Bitmap sb = Bitmap.createBitmap(bm, startx, starty, (int) tw, (int) th);
						myPuzzleImageAdapter.itemList.add(sb);
						
					} catch (Exception e) {
					}

				}
		}
		
		// The cut order is copied before shuffling; it is what check and the alpha marking compare
		// against.
		myPuzzleImageAdapter.itemListOriginal.addAll(myPuzzleImageAdapter.itemList);
		long seed = System.nanoTime();
	    Collections.shuffle(myPuzzleImageAdapter.itemList, new Random(seed));
	    
		GridView table=(GridView) findViewById(R.id.tableView);
		table.setAdapter(myPuzzleImageAdapter);
		table.setPadding(paddingspace, 0, paddingspace, 0);
		//button click
	    table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// After a win, taps are ignored. The first tap selects and wiggles a tile, tapping it
			// again deselects it, and tapping another tile swaps the two.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(puzzlewin==false)
				if(imageselected>-1 && imageselected !=position) //swap
				{
					selectedview.clearAnimation();
					Bitmap a=myPuzzleImageAdapter.itemList.get(imageselected);
					Bitmap b=myPuzzleImageAdapter.itemList.get(position);
					// The "false" sound plays only when neither tile lands in its correct slot; if
					// at least one does, the normal swap sound plays.
					if(a!=myPuzzleImageAdapter.itemListOriginal.get(position) && b!= myPuzzleImageAdapter.itemListOriginal.get(imageselected)){
						swapfalsesound.play(swapfalsesound_id, 1, 1, 0, 0, 1);
						
					}else{
						swapsound.play(swapsound_id, 1, 1, 0, 0, 1);
					}
					myPuzzleImageAdapter.itemList.set(position, a);
					myPuzzleImageAdapter.itemList.set(imageselected, b);
					GridView table=(GridView) findViewById(R.id.tableView);
					// Setting the adapter again makes the grid rebuild its views, so the swapped
					// bitmaps and their alpha are redrawn.
					table.setAdapter(myPuzzleImageAdapter);
					imageselected=-1;
					movecount++;
					TextView mc=(TextView) findViewById(R.id.moveDisplay);
					mc.setText(Integer.toString(movecount));
					//check win
					if(myPuzzleImageAdapter.check()){
					     ImageView winimage=(ImageView) findViewById(R.id.winImage);
					     winimage.setVisibility(View.VISIBLE);
					     // Loop count 2 plays the jingle three times.
					     winstream_id=winsound.play(winsound_id, 1, 1, 0, 2, 1);
					     puzzlewin=true;
					     
					     //animator
					        RotateAnimation animRotate = new RotateAnimation(10.0f, -10.0f,
					                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					                0.5f);
					        animRotate.setDuration(500);
					        animRotate.setRepeatCount(Animation.INFINITE);
					        animRotate.setRepeatMode(Animation.REVERSE);
						    winimage.startAnimation(animRotate);
						    Button continueBtn=(Button) findViewById(R.id.continueBtn);
						    continueBtn.setVisibility(View.VISIBLE);
						    putadscb();
					}
					
				}else if(imageselected ==position){
					// Tapping the selected tile again cancels the selection without counting a
					// move.
					imageselected=-1;
					selectedview.clearAnimation();
				}
				else if(imageselected==-1)
				{
					imageselected=position;
				       RotateAnimation animRotate = new RotateAnimation(10.0f, -10.0f,
				                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				                0.5f);
				        animRotate.setDuration(500);
				        animRotate.setRepeatCount(Animation.INFINITE);
				        animRotate.setRepeatMode(Animation.REVERSE);
					    selectedview=view;
					    view.startAnimation(animRotate);			
					
				}
			}
	    });
	    //change font
	    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/main.ttf");
	    TextView label = (TextView) findViewById(R.id.labelPlay);
	    label.setTypeface(font);

	    //timers:
	    myTimer = new Timer();
	    myTimer.schedule(new TimerTask() {
	    	@Override
	    	public void run() {
	    		timerrun();
	    	}
	    }, 0, 1000);
	    // The puzzle layout gets its own banner, since setContentView dropped the previous one.
	    putads();
	}

	private void timerrun() {
		this.runOnUiThread(Timer_Tick);
	}
	
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
		// The count stops on a win but the timer keeps running until back or gotomain cancels it;
		// a tick already posted then finds appstate 0 and does nothing.
		if(puzzlewin==false && appstate==1)	
		{timesec++;
		// For example, timesec 125 gives 2 minutes 5 seconds, shown as "02:05".
		int mins=timesec/60;
		int secs=timesec %60;		
		ticksound.play(ticksound_id, 1, 1, 0, 0, 1);
		TextView td=(TextView) findViewById(R.id.timeDisplay);
		td.setText(String.format("%02d:%02d",mins, secs));
		}
		}
	};
	/**
	 * Fisher–Yates shuffle in place: each index from the last down to 1 swaps with a random index
	 * from 0 to itself, so every order is equally likely.
	 */
	static void shuffleArray(Bitmap[] ar)
	  {
	    Random rnd = new Random();
	    for (int i = ar.length - 1; i > 0; i--)
	    {
	      int index = rnd.nextInt(i + 1);
	      // Simple swap
	      Bitmap a = ar[index];
	      ar[index] = ar[i];
	      ar[i] = a;
	    }
	  }
	//got focus
    public void onResume() {
        super.onResume();
        //check sound
        if(ticksound_id == 0){
    	  ticksound=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    	  ticksound_id = ticksound.load(getApplicationContext(), R.raw.clocktick, 1);
    	}
    }
    //lost focus
    public void onPause() {
        super.onPause();
        // Releasing the pool and clearing the id makes onResume load the tick sound into a new pool.
        ticksound.release();
        ticksound_id=0;
    }
}
