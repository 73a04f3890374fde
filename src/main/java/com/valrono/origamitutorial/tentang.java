/*
 * A screen that shows the activity_tentang layout and nothing else, with no logic beyond inflating
 * it.
 */
package com.valrono.origamitutorial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The About screen.
 */
public class tentang extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentang);
    }
}
