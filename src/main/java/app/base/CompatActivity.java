/*
 * A shared base for screens; setToolbar just forwards to setSupportActionBar, giving subclasses
 * and helpers one public name for it.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The app's AppCompatActivity; setToolbar makes the given toolbar the action bar.
 */
public class CompatActivity extends AppCompatActivity {
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
