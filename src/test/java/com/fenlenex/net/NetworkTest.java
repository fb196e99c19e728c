/*
 * Runs the downloader and the image view against a loopback HTTP server that is started fresh for
 * each test. The server answers /missing with 404, any path ending in .png with a 7 by 5 PNG, and
 * everything else with "<r/>", so each test picks its outcome by path alone. request records two
 * entries from the callback, and await pumps the main looper until both are there.
 */
package com.fenlenex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sun.net.httpserver.HttpServer;
import com.sybelia.parser.HlsUrlParser;
import com.sybelia.parser.ParserException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkTest {

    private HttpServer server;
    private String base;
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith(".png") ? png.toByteArray() : "<r/>".getBytes();
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms sleep give about ten seconds; each round idles the main
        // looper so that callbacks posted to it run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails here if the condition never held, rather than letting the following assertion read
        // missing entries.
        assertTrue(done.getAsBoolean());
    }

    private void request(String url) throws InterruptedException {
        FileDownloader downloader = new FileDownloader();
        downloader.fetch(url, new ResultWrapper(new HlsUrlParser(), null, (ok, error, data) -> {
            seen.add(Looper.myLooper() == Looper.getMainLooper());
            // Index 0 records whether the callback ran on the main looper; index 1 holds the data
            // on success or the error otherwise, which is what each test inspects.
            seen.add(ok ? data : error);
        }));
        await(() -> seen.size() >= 2);
    }

    @Test
    public void errorStatusArrivesAsHttpResponseExceptionWithItsCode() throws Exception {
        request(base + "/missing");
        assertEquals(404, ((HttpResponseException) seen.get(1)).getStatusCode());
    }

    @Test
    public void unreachableHostArrivesAsIOException() throws Exception {
        // Stopping the server first leaves base pointing at a closed port, so the connection
        // itself fails.
        server.stop(0);
        request(base + "/streaming/");
        assertTrue(seen.get(1) instanceof IOException);
    }

    @Test
    public void parserFailureArrivesAsParserException() throws Exception {
        // /other gets the "<r/>" body, which this test expects HlsUrlParser to reject.
        request(base + "/other");
        assertTrue(seen.get(1) instanceof ParserException);
    }

    @Test
    public void asyncImageViewShowsFetchedImageWithSpinnerWhileRebound() throws Exception {
        AsyncImageView view = new AsyncImageView(RuntimeEnvironment.getApplication());
        ProgressBar spinner = new ProgressBar(RuntimeEnvironment.getApplication());
        view.setProgressBar(spinner);
        view.setImageUrl(base + "/old.png");
        // Rebinding to a second URL shows the spinner at once. Both paths serve the same
        // 7-pixel-wide PNG, so the width check confirms that a fetched image is shown.
        view.setImageUrl(base + "/image.png");
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(7, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
