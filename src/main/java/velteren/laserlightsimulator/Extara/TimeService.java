/*
 * Runs a background job that downloads promotional entries and stores them locally. onCreate
 * schedules TimeDisplayTimerTask to run at once and then every 24 hours. Each run checks a remote
 * main switch, and only when it reads "on" does it fetch a JSON list, download two images per
 * entry and insert one Employee row per entry through DBhelper. onDestroy cancels the timer so no
 * further runs happen, and onBind returns null so the service cannot be bound.
 */
package velteren.laserlightsimulator.Extara;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeService extends Service {
		/**
		 * One day, the period between runs.
		 */
		public static final long NOTIFY_INTERVAL =60*60*1000*24;//86400000 ms
		public static final long  NOTIFY_INTERVAL1 = 15 * 1000;
		private Handler mHandler = new Handler();
		private Timer mTimer = null;
		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}
		@Override
		public void onCreate()
		{   if (mTimer != null){
				mTimer.cancel();
			}else{
				 mTimer = new Timer();
			}
			// A delay of 0 runs the first fetch as soon as the service is created. Because the
			// rate is fixed, later runs keep to the original schedule even if one run is slow.
			mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
		}
		@Override
		public void onDestroy()
		{
			// a new service instance starts its own timer in onCreate
			mTimer.cancel();
		}
		class TimeDisplayTimerTask extends TimerTask{
			private DBhelper DbHelper;
			@Override
		          public void run() {

				try{
					String switchmain = ConnectionUtil.getData("http://promo-feed.example/add/mainswitch.php").trim();
						
						// Any reply other than "on", ignoring case, skips the whole run.
						if(switchmain!=null && switchmain.equalsIgnoreCase("on")){
					
						DbHelper = new DBhelper(TimeService.this.getApplicationContext());
						JSONArray jarray = null;
						try {

							// The body is expected to be an object whose "data" array holds
							// entries with "name", "disc", "package" and "size" strings. A missing
							// key throws a JSONException, which only the outer catch handles.
							String dataResponse = ConnectionUtil.getData("http://promo-feed.example/add/details.txt");
							
							if(dataResponse!=null){
								JSONObject dataFetched = new JSONObject(dataResponse.trim());
								jarray = dataFetched.getJSONArray("data");

								String switchresult = ConnectionUtil.getData("http://promo-feed.example/add/switch.php");

								DbHelper.open();

								// Entry i maps to images numbered i+1, so the first entry uses
								// 1.png and 1_bg.png.
								for(int i=0;i<jarray.length();i++)
								{
								    Bitmap b = getImage("http://promo-feed.example/add/"+(i+1)+".png",512,512);
								    Bitmap bg = getImage("http://promo-feed.example/add/"+(i+1)+"_bg.png",800,600);
								    
								    // The same switch text goes into the install field of every
								    // row. A null reply is stored as an empty string because that
								    // column is not null.
								    if (switchresult == null) {
										switchresult = "";
									} 

									DbHelper.insertEmpDetails(new Employee(b,bg, jarray.getJSONObject(i).getString("name"),
											jarray.getJSONObject(i).getString("disc"),jarray.getJSONObject(i).getString("package"),
											switchresult, jarray.getJSONObject(i).getString("size")));
								}


								DbHelper.close();	
							}
						}catch (CustomException e) {
							Log.w("exception", e.getMessage());
						} 
						
						mHandler.post(new Runnable() { 
				                        public void run()  
				                        {   
				                         
				                        }  
				                     });  
						}
				}
				catch (Exception e) {
					Log.w("exception", e.toString());
					// closes the database that a failed entry left open
					if (DbHelper != null) {
						DbHelper.close();
					}
				}
			}
			/**
			 * Reads the image twice: once for its size, and again for pixels only when both
			 * dimensions fit. An 800 by 600 background is decoded, but a 1024 by 768 one is not.
			 * Returns null when the image is too large, because a bounds-only decode yields no
			 * bitmap, and also when any error occurs.
			 */
			private Bitmap getImage(String link, int width, int height){

				Bitmap bitmap= null;
				BitmapFactory.Options opts=new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				opts.inSampleSize = 0;
				InputStream is = null;
				try {
					URL url=new URL(link);
					HttpURLConnection conn=(HttpURLConnection)url.openConnection();
					is=conn.getInputStream(); 

					// First pass only reads the image bounds
					bitmap = BitmapFactory.decodeStream( is, null, opts );
					is.close();
					// Fully decode only when the image fits the requested size
					int image_width = opts.outWidth;
			     	int image_height = opts.outHeight;
			     	if(image_width<=width && image_height<=height){
			     		opts.inJustDecodeBounds = false;
			     		is=url.openConnection().getInputStream();
			     		bitmap=BitmapFactory.decodeStream( is, null, opts );
			     		is.close();
			     	}

				}
				catch(Exception e) { 
					Log.e("getImage",e.toString());
				} 

				return bitmap;
			}

			private String getDateTime() {
				 
		            // get date time in custom format
		            SimpleDateFormat sdf = new SimpleDateFormat("[yyyy/MM/dd - HH:mm:ss]");
		            return sdf.format(new Date());
		        }


		}
	}
