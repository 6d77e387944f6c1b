/*
 * Application subclass that starts the OneSignal push SDK when the app process is created, passing
 * it the application context and then the app ID.
 */
package com.bellarex.taylorswift;

import android.app.Application;

import com.onesignal.OneSignal;

public class onesignal extends Application {


        private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

        @Override
        public void onCreate() {
            super.onCreate();

            OneSignal.initWithContext(this);
            // OneSignal Initialization
            OneSignal.setAppId(ONESIGNAL_APP_ID);



        }
    }
