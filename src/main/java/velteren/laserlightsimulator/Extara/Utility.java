package velteren.laserlightsimulator.Extara;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class Utility {

	// convert from bitmap to byte array
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 0 is ignored and the pixels come back unchanged.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		return stream.toByteArray();
	}

	// convert from byte array to bitmap
	public static Bitmap getPhoto(byte[] image) {
		// Gives null when the bytes are not an image; a null array throws.
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
}
