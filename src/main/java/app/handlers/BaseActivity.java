/*
 * Activity base that adds no behavior; creation goes straight to CompatActivity.
 */
package app.handlers;

import android.os.Bundle;

import app.base.CompatActivity;

public class BaseActivity extends CompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
