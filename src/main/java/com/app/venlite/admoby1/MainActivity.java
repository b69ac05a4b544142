/*
 * Shows one screen at a time in the content_frame container, starting with live_db, and lets the
 * options menu switch between three fragments. Each menu choice builds a new fragment and passes
 * it to showFragment.
 */
package com.app.venlite.admoby1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Skipped on recreation, so the fragment the manager restores is not replaced by a second
        // live_db.
        if (savedInstanceState == null) {
            showFragment(new live_db());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.live_db:
                showFragment(new live_db());
                return true;
            case R.id.ad_map:
                showFragment(new AD_Map());
                return true;
            case R.id.client_details:
                showFragment(new ClientDetails());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showFragment(Fragment fragment) {
        // replace removes whatever the frame held, and commit runs the change later on the main
        // looper, which is why callers idle the looper after a menu click.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
