/*
 * Runs the image loader against local HTTP servers: repeats are served from memory, a fresh loader
 * finds the picture after the server stops, repeated decodes leave no files open, and a download
 * cut short leaves no cache file.
 */
package com.zaltetro.lib.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.branolix.wallet.AppTestBase;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;

public class ImageLoader2Test extends AppTestBase {

    @Test
    public void displayImage_showsTheServedPicture_thenFromMemory() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader2 loader = new ImageLoader2(activity);
        String url = "http://127.0.0.1:" + server.port() + "/img/dot.png";
        final ImageView first = new ImageView(activity);

        loader.displayImage(url, first, false);
        waitUntil(() -> first.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        assertEquals(8, shown.getHeight());

        // the same url again is shown at once from memory
        ImageView second = new ImageView(activity);
        loader.displayImage(url, second, false);
        // No wait here: the same Bitmap object must already be on the second view when
        // displayImage returns.
        assertSame(shown, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    @Test
    public void anotherLoader_takesThePictureFromTheCacheFile_whenTheServerIsGone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.port() + "/img/dot.png";
        final ImageView online = new ImageView(activity);
        new ImageLoader2(activity).displayImage(url, online, false);
        waitUntil(() -> online.getDrawable() != null);
        // With the server stopped, the second loader below can only get the picture from what the
        // first load kept.
        server.stop();

        final ImageView offline = new ImageView(activity);
        new ImageLoader2(activity).displayImage(url, offline, false);
        waitUntil(() -> offline.getDrawable() != null);
        assertEquals(8, ((BitmapDrawable) offline.getDrawable()).getBitmap().getWidth());
    }

    /** The files and sockets this process holds open (Linux). */
    private static int openFiles() {
        // Counts the entries of /proc/self/fd, so it works only where that folder exists.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void decodingTheCacheFile_leavesNoFileOpen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader2 loader = new ImageLoader2(activity);
        String url = "http://127.0.0.1:" + server.port() + "/img/dot.png";
        // A first fetch downloads and caches the picture before the baseline count, so only the
        // later reads are measured.
        loader.getBitmap(url);
        int open = openFiles();
        for (int i = 0; i < 10; i++) {
            assertEquals(8, loader.getBitmap(url).getWidth());
        }
        // Ten leaked streams would add about ten entries; the slack of five leaves room for
        // descriptors opened elsewhere.
        assertTrue(openFiles() < open + 5);
    }

    @Test
    public void aDownloadCutShort_isNotKeptInTheCache() throws Exception {
        final byte[] png = new byte[74];
        try (InputStream in = getClass().getResourceAsStream("/cn/branolix/wallet/standin/data/img/dot.png")) {
            // The whole picture is read in one call, so png holds all 74 bytes that the header
            // below promises.
            assertEquals(74, in.read(png));
        }
        // The answer promises the whole picture and ends after 40 bytes.
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The header promises 74 bytes but only 40 are written before the exchange closes, so the
        // client sees the body end early.
        cut.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png, 0, 40);
            ex.getResponseBody().flush();
            ex.close();
        });
        cut.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + cut.getAddress().getPort() + "/img/dot.png";
        assertNull(new ImageLoader2(activity).getBitmap(url));
        // The cache file for this url must not exist, so a later load would not decode the partial
        // picture.
        assertFalse(new FileCacheImpl(activity).getFile(url).exists());
        cut.stop(0);
    }
}
