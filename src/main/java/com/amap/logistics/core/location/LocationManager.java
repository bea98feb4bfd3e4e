/*
 * Lazily creates one process-wide instance that sets up a locator with a 2-second, repeating,
 * high-accuracy option and passes each valid fix to the registered callbacks. The listener drops
 * any fix with a nonzero error code. It also drops a fix whose latitude or longitude is zero, then
 * calls each callback in turn under the list's lock, catching throwables so one failing callback
 * does not stop the rest. addCallback and removeCallback lock the same list. destroy clears and
 * nulls that list and the locator, then resets the singleton, so a later getInstance builds a
 * fresh one.
 */
package com.amap.logistics.core.location;

import android.content.Context;

import com.amap.api.col._3nsl.fh;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.autonavi.amap.mapcore.Inner_3dMap_locationListener;
import com.autonavi.amap.mapcore.Inner_3dMap_locationOption;

import java.util.ArrayList;
import java.util.List;

public class LocationManager
{
  private static LocationManager instance;
  private Inner_3dMap_locationOption locationOption;
  private List<LocationCallback> callbacks = new ArrayList();

  private fh locator;
  private Inner_3dMap_locationListener locationListener = new Inner_3dMap_locationListener()
  {
    public final void onLocationChanged(Inner_3dMap_location aMapLocation)
    {
      if (aMapLocation.getErrorCode() == 0)
      {
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        List<LocationCallback> list = LocationManager.this.callbacks;
        // A coordinate of exactly 0.0 on either axis counts as no fix, and an empty callback list
        // returns before taking the lock.
        if ((latitude == 0.0D) || (longitude == 0.0D) || (list == null) || (list.size() <= 0))
          return;
        synchronized (list)
        {
          for (int i = 0; i < list.size(); i++)
            try
            {
              list.get(i).onLocation(aMapLocation);
            }
            catch (Throwable throwable)
            {
              throwable.printStackTrace();
            }
        }
      }
    }
  };

  private LocationManager(Context context)
  {
    init(context);
  }

  /**
   * Double-checked lazy creation. A null context before the first build returns null; once the
   * instance exists, the context argument is ignored.
   */
  public static LocationManager getInstance(Context context)
  {
    if (instance == null)
      synchronized (LocationManager.class)
      {
        if (instance == null)
        {
          if (context == null)
            return null;
          instance = new LocationManager(context);
        }
      }
    return instance;
  }

  /**
   * Runs only while no locator exists. The 2000 ms interval and setOnceLocation(false) keep fixes
   * arriving repeatedly instead of stopping after one.
   */
  private void init(Context context)
  {
    if (this.locator == null)
    {
      this.locator = new fh(context);
      this.locationOption = new Inner_3dMap_locationOption();
      this.locator.a(this.locationListener);
      this.locationOption.setInterval(2000L);
      this.locationOption.setOnceLocation(false);
      this.locationOption.setLocationMode(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Hight_Accuracy);
      this.locator.a(this.locationOption);
    }
  }

  /**
   * Recreates the list if destroy nulled it. Duplicates are skipped, so a callback registered
   * twice is still notified once per fix.
   */
  public final void addCallback(LocationCallback callback)
  {
    if (this.callbacks == null)
      this.callbacks = new ArrayList();
    synchronized (this.callbacks)
    {
      if (!this.callbacks.contains(callback))
        this.callbacks.add(callback);
      return;
    }
  }

  public final void removeCallback(LocationCallback callback)
  {
    if (this.callbacks == null)
      return;
    synchronized (this.callbacks)
    {
      this.callbacks.remove(callback);
      return;
    }
  }

  public final void start()
  {
    if (this.locator != null)
      this.locator.a();
  }

  public final void stop()
  {
    if (this.locator != null)
      this.locator.b();
  }

  public final void destroy()
  {
    try
    {
      if (this.locator != null)
      {
        this.locator.d();
        this.locator = null;
      }
      List<LocationCallback> list = this.callbacks;
      if (list != null)
      {
        synchronized (list)
        {
          list.clear();
          this.callbacks = null;
        }
      }
      instance = null;
      return;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }

  public static abstract interface LocationCallback
  {
    public abstract void onLocation(Inner_3dMap_location location);
  }
}
