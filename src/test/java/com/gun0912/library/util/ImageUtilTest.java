/*
 * Tests ImageUtil's Glide-based loading against a local HTTP server. The server serves one red 7×5
 * PNG at /image.png and answers any other path with a 404. Native graphics mode gives real pixels
 * to compare. Images load into an ImageView inside a RelativeLayout, and the tests poll the main
 * looper until Glide's result arrives. The checks cover the progress view, the no_image and no_pic
 * fallbacks, bitmap delivery to a listener, and a package's icon.
 */
package com.gun0912.library.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.gun0912.library.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {
    private HttpServer server;
    private String url;
    private Activity activity;
    private ImageView imageView;
    private RelativeLayout parent;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap image = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // PNG is lossless and ignores the quality value, so the served pixels stay exactly red.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new ImageView(activity);
        parent = new RelativeLayout(activity);
        parent.addView(imageView);
        activity.setContentView(parent);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Lets Glide's threads load and hand the result to the main thread. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps, about four seconds in all, running queued
        // main-thread work each round. On timeout it returns quietly and leaves the next assertion
        // to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean shows(int resId) {
        Bitmap expected = ((BitmapDrawable) activity.getDrawable(resId)).getBitmap();
        Drawable shown = imageView.getDrawable();
        // Glide may hand back either a plain BitmapDrawable or its own GlideBitmapDrawable, so
        // both are unwrapped. Anything else counts as not shown.
        Bitmap bitmap = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap()
                : shown instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) shown).getBitmap() : null;
        if (bitmap == null) {
            return false;
        }
        // Glide decodes as RGB_565, so the colours are compared with a margin.
        int a = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int b = expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2);
        // Compares only the centre pixels. A summed channel difference under 24 counts as a match:
        // differences of 4, 8 and 6 sum to 18 and pass, while 10, 10 and 5 sum to 25 and fail.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    @Test
    public void imagesLoadWithTheirFallbacks() throws Exception {
        ImageUtil.loadImageWithProgressBar(imageView, url + "image.png", true, -1);
        // The image is the parent's child 0, so the progress view added by the call is child 1.
        View progress = parent.getChildAt(1);
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // The exact red at the corner, read from a plain BitmapDrawable, shows the served PNG
        // itself is displayed.
        assertEquals(Color.RED, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(0, 0));

        // missing.png gets a 404. loadImage falls back to no_image and loadUserPicture to no_pic.
        ImageUtil.loadImage(imageView, url + "missing.png");
        waitFor(() -> shows(R.drawable.no_image));
        assertTrue(shows(R.drawable.no_image));
        ImageUtil.loadUserPicture(imageView, url + "missing.png");
        waitFor(() -> shows(R.drawable.no_pic));
        assertTrue(shows(R.drawable.no_pic));
        // An empty address and the bare name missing.png, which has no host, both end on no_image.
        // The image is cleared first so a fallback left over from earlier cannot pass the check.
        for (String bad : new String[]{"", "missing.png"}) {
            imageView.setImageDrawable(null);
            ImageUtil.loadImage(imageView, bad);
            waitFor(() -> shows(R.drawable.no_image));
            assertTrue(bad, shows(R.drawable.no_image));
        }
    }
    @Test
    public void bitmapReachesItsListener() throws Exception {
        // A one-slot array lets the anonymous listener hand back either the bitmap or the error.
        Object[] result = new Object[1];
        ImageUtil.getBitmap(activity, url + "image.png", new ImageUtil.BitmapListener() {
            @Override
            public void success(Bitmap resource) {
                result[0] = resource;
            }

            @Override
            public void error(Exception e) {
                result[0] = e;
            }
        });
        waitFor(() -> result[0] != null);
        // Height 5 matches the served 7×5 image.
        assertEquals(5, ((Bitmap) result[0]).getHeight());
    }

    @Test
    public void appIconComesFromItsPackage() {
        Drawable icon = new ColorDrawable(Color.GREEN);
        // Only com.example.app gets an icon. The other package is not installed, so null is
        // expected for it.
        shadowOf(activity.getPackageManager()).setApplicationIcon("com.example.app", icon);
        assertSame(icon, ImageUtil.getDrawableFromPackage(activity, "com.example.app"));
        assertNull(ImageUtil.getDrawableFromPackage(activity, "com.example.missing"));
    }
}
