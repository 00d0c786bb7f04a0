/*
 * Tests the service's feed fetch against PromoFeedServer serving a folder, with the JVM's HTTP
 * proxy properties pointing every request at that server. One test starts the service from the
 * intent MainActivity sends and waits for two stored entries; the other runs TimeDisplayTimerTask
 * directly and checks that nothing is stored when the switch file reads off, when details.txt is
 * absent, or when the server is gone.
 */
package velteren.laserlightsimulator.Extara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import promofeed.PromoFeedServer;
import velteren.laserlightsimulator.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    private HttpServer feed;
    private DBhelper db;

    @Before
    public void setUp() {
        // Made before the service runs, so that the test and the service don't both create it.
        db = new DBhelper(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void tearDown() {
        // Closing the database and stopping the server after each test, and clearing the proxy
        // properties so later code connects directly.
        db.close();
        if (feed != null) {
            feed.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // The stand-in feed server, with the app's requests for promo-feed.example sent to it.
    private void serve(Path folder) throws IOException {
        // Port 0 picks a free port; the proxy properties must name it, as requests go to the proxy
        // rather than to the host in the URL.
        feed = PromoFeedServer.start(0, folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
    }

    @Test
    public void serviceStartedByTheLauncherStoresTheFeed() throws Exception {
        serve(Paths.get("stubs/promo-feed/add"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedService();
        // Creating the service from the very intent MainActivity started checks the launcher's
        // intent too; the loop below then waits up to 10 seconds, 100 rounds of 100 ms, for two
        // rows.
        Robolectric.buildService(TimeService.class, started).create();

        Vector<Employee> promos = db.retriveEmpDetails();
        for (int i = 0; i < 100 && promos.size() < 2; i++) {
            Thread.sleep(100);
            promos = db.retriveEmpDetails();
        }
        // Entries come back in feed order; the first has these fields and bitmaps 64 and 80 pixels
        // wide.
        assertEquals(2, promos.size());
        Employee first = promos.get(0);
        assertEquals("Star Maze", first.getName());
        assertEquals("Find the way through a maze of stars.", first.getDesc());
        assertEquals("example.starmaze", first.getLINK());
        assertEquals("on", first.getInstall());
        assertEquals("4 MB", first.getSize());
        assertEquals(64, first.getBitmap().getWidth());
        assertEquals(80, first.getBg1().getWidth());
        assertEquals("Paper Boats", promos.get(1).getName());
    }

    @Test
    public void nothingIsStoredWhenTheSwitchIsOffOrTheFeedFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only built, not created, so onCreate never runs and no fetch starts by itself; each run
        // of the task below is one fetch.
        TimeService service = Robolectric.buildService(TimeService.class).get();
        Path folder = Files.createTempDirectory("feed");
        serve(folder);

        // With the switch file reading off, the task stores nothing.
        Files.write(folder.resolve("mainswitch.php"), "off".getBytes());
        service.new TimeDisplayTimerTask().run();
        assertEquals(0, db.retriveEmpDetails().size());

        // switched on, but details.txt is missing
        Files.write(folder.resolve("mainswitch.php"), "on".getBytes());
        service.new TimeDisplayTimerTask().run();
        assertEquals(0, db.retriveEmpDetails().size());
        // The failed read of details.txt is logged under the tag "exception" with the file name in
        // the message.
        assertTrue(ShadowLog.getLogsForTag("exception").get(0).msg.contains("details.txt"));

        // the feed unreachable
        feed.stop(0);
        feed = null;
        service.new TimeDisplayTimerTask().run();
        assertEquals(0, db.retriveEmpDetails().size());
    }
}
