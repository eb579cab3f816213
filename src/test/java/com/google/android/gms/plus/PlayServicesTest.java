/*
 * Checks, under Robolectric, what the app counts on from the Play services classes it carries. The
 * tests fetch tiles through a tile provider delegate, both in process and over a binder. They
 * check the size, state and background of the button in a frame built for each size code, and
 * where a click sends a PlusOneButton's intent.
 */
package com.google.android.gms.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

	/** A tile service as a real one is written: it attaches itself under the delegate's descriptor. */
	static class TileService extends com.google.android.gms.maps.model.a.b_2 {
		TileService() {
			// Binder's attachInterface makes a local lookup under this descriptor return this
			// object, which the assertSame below expects.
			attachInterface(this, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
		}

		@Override
		public Tile a(int x, int y, int zoom) {
			// The zoom comes back as the tile's one data byte, so 3, 5, 7 gives width 3, height 5
			// and data {7}; a negative zoom gives no tile.
			return zoom < 0 ? null : new Tile(x, y, new byte[] {(byte) zoom});
		}
	}

	@Test
	public void tileProxyFetchesTheServiceTileThroughTheBinder() {
		TileService service = new TileService();
		assertNull(com.google.android.gms.maps.model.a.b_2.a(null));
		assertSame(service, com.google.android.gms.maps.model.a.b_2.a(service));
		// A binder of another process holds no local interface.
		com.google.android.gms.maps.model.a.f proxy = com.google.android.gms.maps.model.a.b_2.a(new Binder() {
			@Override
			public IInterface queryLocalInterface(String descriptor) {
				return null;
			}

			@Override
			protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
					throws android.os.RemoteException {
				// Handing the parcels to the service's own transact sends the request and the tile
				// through Parcel marshalling while staying in one process.
				return service.transact(code, data, reply, flags);
			}
		});
		assertNotSame(service, proxy);
		Tile tile = proxy.a(3, 5, 7);
		assertEquals(3, tile.width);
		assertEquals(5, tile.height);
		assertArrayEquals(new byte[] {7}, tile.data);
		assertNull(proxy.a(1, 2, -1));
	}

	@Test
	public void plusOneFrameSizesItsDisabledButtonBySizeCode() {
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		// Width and height in dp for size codes 0 to 4. At density 1.5, code 2 expects (int) (50 ×
		// 1.5 + 0.5) = 75 by (int) (20 × 1.5 + 0.5) = 30 pixels.
		int[][] dp = {{24, 14}, {32, 20}, {50, 20}, {38, 24}, {38, 24}};
		for (int size = 0; size < dp.length; size++) {
			c frame = new c(RuntimeEnvironment.getApplication(), size);
			Button button = (Button) frame.getChildAt(0);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
			assertEquals((int) (dp[size][0] * density + 0.5f), params.width);
			assertEquals((int) (dp[size][1] * density + 0.5f), params.height);
			assertFalse(button.isEnabled());
			// No Play services package here, so the framework's button drawable (source f) is the first usable one.
			assertEquals(new f(RuntimeEnvironment.getApplication(), (byte) 0).a(size).getClass(),
					button.getBackground().getClass());
		}
	}

	@Test
	public void plusOneClickGoesToTheCallbackOrStartsForResult() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Built on the activity, so a start for result is recorded by that activity's shadow.
		PlusOneButton button = new PlusOneButton(activity);
		Intent intent = new Intent("com.google.android.gms.plus.action.PLUS_ONE");
		button.a.setTag(intent);
		button.e = 42;
		Intent[] handed = new Intent[1];
		// The one-element array lets the lambda record the intent it is handed.
		new a_2(button, i -> handed[0] = i).onClick(button.a);
		assertSame(intent, handed[0]);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With no callback, the tag's intent is expected to be started for a result with request
		// code e.
		new a_2(button, null).onClick(button.a);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertSame(intent, started.intent);
		assertEquals(42, started.requestCode);
	}
}
