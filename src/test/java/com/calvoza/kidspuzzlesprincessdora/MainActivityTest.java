/*
 * Drives the puzzle activity under Robolectric and reaches it the way a user does. Each test
 * launches the menu, clicks Start and builds the activity from the intent the menu started.
 * Helpers act for the user, opening a picture from the grid and tapping board tiles. Tests also
 * read and set the activity's fields (the adapter's tile lists, sound pools, move count, win flag,
 * timer and ad object) to arrange positions and check outcomes. The clock runs on a
 * java.util.Timer thread, so tests that watch it sleep and then idle the main looper to run what
 * that thread posted.
 */
package com.calvoza.kidspuzzlesprincessdora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.TimerTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity grid;

	/** The grid, opened from the launcher's menu by its Start button. */
	@Before
	public void openGrid() {
		// The menu prepares its looping song while it launches, and Robolectric's MediaPlayer
		// needs a media info provider to do that.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<MenuActivity> menu = MenuActivityTest.launch();
		menu.get().findViewById(R.id.StartBtn).performClick();
		controller = Robolectric.buildActivity(MainActivity.class,
				shadowOf(menu.get()).getNextStartedActivity()).setup();
		grid = controller.get();
	}

	@After
	public void stopClock() {
		// Tests that never open a picture may leave the timer null. Cancelling it keeps its thread
		// from posting ticks after the test ends.
		if (grid.myTimer != null) grid.myTimer.cancel();
	}

	GridView view(int id) {
		return grid.findViewById(id);
	}

	void openPicture(int position) {
		// The grid's item listener gets only a position, so no view is passed. Idling the looper
		// then runs whatever opening the puzzle posted.
		view(R.id.gridView).performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(int position) {
		GridView table = view(R.id.tableView);
		// Board taps pass a real tile view built by the adapter, because a tap animates the view
		// it is given.
		table.performItemClick(table.getAdapter().getView(position, null, table), position, 0);
	}

	/** Puts the tiles in solved order, then swaps each given pair. */
	ArrayList<Bitmap> order(int... swaps) {
		// This works on the adapter's live list, so the new order reaches both the board and
		// check() without building a new adapter.
		ArrayList<Bitmap> tiles = grid.myPuzzleImageAdapter.itemList;
		tiles.clear();
		tiles.addAll(grid.myPuzzleImageAdapter.itemListOriginal);
		for (int i = 0; i < swaps.length; i += 2) {
			// List.set returns the old element, so one line swaps a pair. For example, (0, 1) and
			// then (1, 2) turn [0, 1, 2, …] into [1, 0, 2] and then [1, 2, 0].
			tiles.set(swaps[i], tiles.set(swaps[i + 1], tiles.get(swaps[i])));
		}
		return tiles;
	}

	int plays(String pool, int sound) throws Exception {
		// The pools are static fields, read by passing the class as owner. The shadow counts the
		// plays recorded for that raw resource.
		return shadowOf((SoundPool) MenuActivityTest.field(MainActivity.class, pool)).getResourcePlaybacks(sound).size();
	}

	String text(int id) {
		return ((TextView) grid.findViewById(id)).getText().toString();
	}

	/** Lets the clock's timer thread tick, then runs what it posted to the main thread. */
	void waitTicks(long millis) throws InterruptedException {
		// The clock ticks on the timer's own thread, so only real time passing makes it fire.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridShowsOneThumbnailPerPictureAndABanner() {
		GridView gridView = view(R.id.gridView);
		int width = grid.getResources().getDisplayMetrics().widthPixels;
		assertEquals(3, gridView.getNumColumns());
		assertEquals(3, gridView.getAdapter().getCount());
		ImageView thumbnail = (ImageView) gridView.getAdapter().getView(0, null, gridView);
		Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
		// With a screen 480 pixels wide, the thumbnail's slot is 140 wide and its bitmap is 150 by
		// 112. The bitmap's 4:3 height is truncated by integer division.
		assertEquals(width / 3 - 20, thumbnail.getLayoutParams().width);
		assertEquals(width / 3 - 10, shown.getWidth());
		assertEquals((width / 3 - 10) * 240 / 320, shown.getHeight());
		assertNotNull(grid.findViewById(R.id.labelView).getAnimation());
		LinearLayout banner = grid.findViewById(R.id.adView);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void pictureOpensTheShuffledPuzzleWithItsClock() throws Exception {
		openPicture(0);
		// Starting at 59 makes the first tick roll over the minute, so one tick shows 01:00.
		grid.timesec = 59;
		int before = plays("ticksound", R.raw.clocktick);
		waitTicks(1300);
		// Ticks are counted from the sound plays instead of assumed, because 1300 ms of sleep may
		// cover one tick or two.
		int ticks = plays("ticksound", R.raw.clocktick) - before;
		assertTrue(ticks >= 1);
		assertEquals(String.format("%02d:%02d", (59 + ticks) / 60, (59 + ticks) % 60), text(R.id.timeDisplay));
		assertEquals(16, view(R.id.tableView).getAdapter().getCount());
		assertEquals(4, view(R.id.tableView).getNumColumns());
		ImageView whole = grid.findViewById(R.id.winImage);
		assertEquals(View.INVISIBLE, whole.getVisibility());
		assertNotNull(whole.getDrawable());
		assertEquals(View.INVISIBLE, grid.findViewById(R.id.continueBtn).getVisibility());
		assertEquals(1, ((LinearLayout) grid.findViewById(R.id.adView)).getChildCount());
	}

	@Test
	public void tileAlphaShowsWhetherItIsInPlace() {
		openPicture(1);
		// Only tiles 0 and 1 are out of place, so tile 0 is dimmed to half alpha and tile 2 stays
		// opaque.
		order(0, 1);
		GridView table = view(R.id.tableView);
		assertEquals(0.5f, table.getAdapter().getView(0, null, table).getAlpha(), 0);
		assertEquals(1.0f, table.getAdapter().getView(2, null, table).getAlpha(), 0);
	}

	@Test
	public void checkTellsTheSolvedOrder() {
		// A new adapter, before any picture has been loaded into it, already reports itself
		// solved.
		assertTrue(grid.new PuzzleImageAdapter(grid).check());
		openPicture(2);
		order();
		assertTrue(grid.myPuzzleImageAdapter.check());
		// Swapping only the last two tiles is enough to fail the check.
		order(14, 15);
		assertFalse(grid.myPuzzleImageAdapter.check());
	}

	@Test
	public void tileTappedTwiceIsPutDownWithoutAMove() {
		openPicture(0);
		GridView table = view(R.id.tableView);
		View tile = table.getAdapter().getView(3, null, table);
		// The first click picks the tile up and starts its animation. The second click on the same
		// tile clears the animation and counts no move.
		table.performItemClick(tile, 3, 0);
		assertNotNull(tile.getAnimation());
		table.performItemClick(tile, 3, 0);
		assertNull(tile.getAnimation());
		assertEquals(0, grid.movecount);
		assertEquals("0", text(R.id.moveDisplay));
	}

	@Test
	public void swapExchangesTilesAndSoundsWhetherOneLands() throws Exception {
		openPicture(0);
		ArrayList<Bitmap> solved = grid.myPuzzleImageAdapter.itemListOriginal;
		ArrayList<Bitmap> tiles = order(0, 1, 1, 2); // tiles 1, 2 and 0 lead: none in place
		// Tap 0 picks up tile 1, and tap 1 swaps it with tile 2. Tile 1 lands in its place and
		// tile 2 moves to slot 0, which plays the swap sound.
		tap(0);
		tap(1); // tile 1 lands in place
		assertEquals(solved.get(1), tiles.get(1));
		assertEquals(solved.get(2), tiles.get(0));
		assertEquals(1, plays("swapsound", R.raw.swap));
		// Tile 2 at slot 0 is swapped with tile 3 at slot 3. Both end up out of place, so the
		// other sound plays and two moves are counted.
		tap(0);
		tap(3); // neither tile 2 nor tile 3 lands in place
		assertEquals(solved.get(3), tiles.get(0));
		assertEquals(1, plays("swapfalsesound", R.raw.swapfalse));
		assertEquals("2", text(R.id.moveDisplay));
		assertFalse(grid.puzzlewin);
	}

	@Test
	public void lastSwapWinsStopsTheClockAndIgnoresTaps() throws Exception {
		int[] interstitials = {0};
		// The anonymous subclass counts interstitial requests instead of showing any. It is set
		// before the picture opens so the win reaches it.
		grid.cb = new Chartboost() {
			@Override
			public void showInterstitial() {
				interstitials[0]++;
			}
		};
		openPicture(1);
		// Only tiles 5 and 9 are exchanged, so one swap solves the puzzle.
		order(5, 9);
		tap(9);
		tap(5);
		ImageView whole = grid.findViewById(R.id.winImage);
		assertEquals(View.VISIBLE, whole.getVisibility());
		assertNotNull(whole.getAnimation());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.continueBtn).getVisibility());
		assertEquals(1, plays("winsound", R.raw.win));
		assertEquals(1, interstitials[0]);
		String clock = text(R.id.timeDisplay);
		// After the win, taps are ignored and the clock stays frozen through a whole tick
		// interval. The move count stays at 1 and the order stays solved.
		tap(0);
		tap(1);
		waitTicks(1200);
		assertEquals(clock, text(R.id.timeDisplay));
		assertEquals("1", text(R.id.moveDisplay));
		assertTrue(grid.myPuzzleImageAdapter.check());
	}

	@Test
	public void continueAndBackReturnToTheGridAndStopTheClock() throws Exception {
		openPicture(0);
		tap(3); // left picked up
		Thread.sleep(1100); // a tick is posted
		// Back on the board returns to the grid. Idling runs the tick that was posted earlier,
		// which must not restart the clock.
		grid.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertClockStoppedOnGrid();
		openPicture(2);
		// One tap only picks up a tile, so Continue leaves with no move counted.
		tap(5);
		assertEquals(0, grid.movecount);
		assertEquals("0", text(R.id.moveDisplay));
		grid.findViewById(R.id.continueBtn).performClick();
		assertClockStoppedOnGrid();
	}

	void assertClockStoppedOnGrid() {
		assertEquals(3, view(R.id.gridView).getAdapter().getCount());
		assertNull(grid.findViewById(R.id.tableView));
		// Timer.schedule throws IllegalStateException on a cancelled timer, so this shows the
		// clock was cancelled and not just left idle.
		assertThrows(IllegalStateException.class, () -> grid.myTimer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void backOnTheGridEndsIt() {
		// On the grid, Back finishes the activity itself.
		grid.onBackPressed();
		assertTrue(grid.isFinishing());
	}

	@Test
	public void tickSoundIsLoadedAgainOnResume() throws Exception {
		openPicture(0);
		SoundPool before = (SoundPool) MenuActivityTest.field(MainActivity.class, "ticksound");
		// After a pause and resume, the tick pool is a new instance and the clock still plays
		// ticks through it.
		controller.pause().resume();
		waitTicks(1100);
		assertNotSame(before, MenuActivityTest.field(MainActivity.class, "ticksound"));
		assertTrue(plays("ticksound", R.raw.clocktick) > 0);
	}
}
