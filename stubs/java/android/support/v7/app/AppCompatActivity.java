// Stand-in for the support library's AppCompatActivity, which Maven Central does not serve:
// a plain android.app.Activity with no members of its own.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
