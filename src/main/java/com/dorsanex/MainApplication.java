package com.dorsanex;

import android.app.Application;

/** The manifest's application. */
public class MainApplication extends Application {
}
