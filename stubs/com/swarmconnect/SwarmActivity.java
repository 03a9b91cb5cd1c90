package com.swarmconnect;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Swarm base activity: a plain activity that tells the Swarm stand-in it is the
 * current screen.
 */
public class SwarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Swarm.setActive(this);
    }
}
