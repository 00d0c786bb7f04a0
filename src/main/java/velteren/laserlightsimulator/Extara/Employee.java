/*
 * Holds one record's two bitmaps and five text fields. DBhelper writes and reads it column for
 * column, and TimeService builds one from each feed entry.
 */
package velteren.laserlightsimulator.Extara;

import android.graphics.Bitmap;

public class Employee {

	private Bitmap bmp;
	private Bitmap bg1;
	private String name;
	private String desc;
	private String LINK;
	private String install;
	private String size;
	
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Argument order is photo, background, name, description, link, install, size. All five text
	 * parameters are Strings, so passing them in another order swaps fields without a compile
	 * error.
	 */
	public Employee(Bitmap photo, Bitmap bg, String name, String desc,
			String lINK, String install, String size) {
		this.bg1=bg;
		this.bmp = photo;
		this.name = name;
		this.desc = desc;
		this.size=size;
		this.LINK = lINK;
		setInstall(install);
	}

	public Bitmap getBg1() {
		return bg1;
	}

	public void setBg1(Bitmap bg1) {
		this.bg1 = bg1;
	}

	public Bitmap getBitmap() {
		return this.bmp;
	}

	public String getName() {
		return this.name;
	}

	public String getDesc() {
		return this.desc;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getInstall() {
		return install;
	}

	public void setInstall(String install) {
		this.install = install;
	}

}
