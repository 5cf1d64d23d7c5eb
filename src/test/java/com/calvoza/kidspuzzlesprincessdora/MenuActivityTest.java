/*
 * Checks the launcher menu under Robolectric. It tests that the manifest's launcher intent opens
 * the menu, how the title and Start button look, and that the looping background song follows the
 * activity's lifecycle. The launch, field and song helpers are static, so the puzzle tests reuse
 * them to reach the menu and to read private static fields by reflection. The outline test draws
 * the title with native graphics and counts its black pixels to check that the border width has an
 * effect.
 */
package com.calvoza.kidspuzzlesprincessdora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	@Before
	public void mediaDecoder() {
		// Robolectric's MediaPlayer has no decoder of its own: the host gives it one.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Starts the activity that the manifest's launcher entry names, as Android does. */
	static ActivityController<MenuActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// This fails if the manifest's launcher entry names any other activity.
		assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MenuActivity.class, intent).setup();
	}

	static Object field(Object owner, String name) throws Exception {
		// A Class owner reads a static field with a null receiver. Any other owner reads a field
		// declared on its own runtime class, since getDeclaredField does not search superclasses.
		Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner instanceof Class ? null : owner);
	}

	static State song() throws Exception {
		// The menu keeps its song in a static field, and the shadow reports that player's
		// lifecycle state.
		return shadowOf((MediaPlayer) field(MenuActivity.class, "backgroundsong")).getState();
	}

	@Test
	public void startsFromLauncherOnTheMenu() throws Exception {
		MenuActivity menu = launch().get();
		Typefacestork label = menu.findViewById(R.id.labelView);
		Button start = menu.findViewById(R.id.StartBtn);
		assertEquals("Picture Puzzle", label.getText().toString());
		// The border scales with screen width by integer division. A screen 480 pixels wide gives
		// 3, and any screen under 154 pixels gives 0.
		assertEquals(menu.getResources().getDisplayMetrics().widthPixels / 154, label.BORDER_WIDTH);
		assertNotNull(label.getAnimation());
		assertSame(label.getTypeface(), start.getTypeface());
		assertEquals(State.STARTED, song());
		assertTrue(((MediaPlayer) field(MenuActivity.class, "backgroundsong")).isLooping());
		// This only prints a summary to the test output and asserts nothing.
		System.out.println("Menu shown: title \"" + label.getText() + "\", button \"" + start.getText()
				+ "\", song " + song());
	}

	@Test
	public void startOpensTheGridAndTheSongFollowsTheMenu() throws Exception {
		ActivityController<MenuActivity> menu = launch();
		menu.get().findViewById(R.id.StartBtn).performClick();
		Intent next = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Pausing pauses the song and resuming starts it again. Destroying the menu releases the
		// player, which leaves it in the END state.
		menu.pause();
		assertEquals(State.PAUSED, song());
		menu.resume();
		assertEquals(State.STARTED, song());
		menu.pause().stop().destroy();
		assertEquals(State.END, song());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void titleOutlineGrowsWithBorderWidth() {
		Typefacestork label = launch().get().findViewById(R.id.labelView);
		// Idling lets layout give the label its size, which the bitmap below copies.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(outlinePixels(label, 0) * 2 < outlinePixels(label, 4));
	}

	static int outlinePixels(Typefacestork label, int border) {
		// onDraw reads the field on every draw, so setting it here takes effect on the next draw.
		label.BORDER_WIDTH = border;
		Bitmap bitmap = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
		label.draw(new Canvas(bitmap));
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Only exactly opaque black pixels count, so anti-aliased edges of the outline are
				// left out of the tally.
				if (bitmap.getPixel(x, y) == Color.BLACK) count++;
			}
		}
		return count;
	}
}
