/*
 * Round-trips one promo entry through DBhelper: inserted, read back by retriveEmpDetails with its
 * link and both bitmaps, then cleared by Reset.
 */
package velteren.laserlightsimulator.Extara;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

    @Test
    public void insertedPromoIsRetrievedAndResetEmptiesTheTable() {
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication()).open();
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // The background has height 6 and the photo 3, so the read-back checks would catch the two
        // images being swapped.
        Bitmap bg = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        db.insertEmpDetails(new Employee(photo, bg, "name", "desc", "package", "on", "1 MB"));

        Vector<Employee> promos = db.retriveEmpDetails();
        assertEquals(1, promos.size());
        assertEquals("package", promos.get(0).getLINK());
        assertEquals(3, promos.get(0).getBitmap().getHeight());
        assertEquals(6, promos.get(0).getBg1().getHeight());

        // Reset leaves zero rows; close then releases the database that open() opened.
        db.Reset();
        assertEquals(0, db.retriveEmpDetails().size());
        db.close();
    }
}
