package com.belvaren.jwztc.truck;

import android.hardware.display.DisplayManager;
import android.view.Display;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device an activity's context is tied to the screen it shows on; Robolectric's activity
 * contexts are not, and Context.getDisplay() throws for them. This gives them the default display.
 */
@Implements(className = "android.app.ContextImpl")
public class ActivityDisplayShadow {
    @Implementation
    protected Display getDisplay() {
        DisplayManager manager = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DISPLAY_SERVICE);
        return manager.getDisplay(Display.DEFAULT_DISPLAY);
    }
}
