/*
 * Resolves the https upload URL for analytics from the "utanalytics_https_host" setting and keeps
 * it current. One lazily created instance reads app config, stored config and the config manager
 * at creation, then listens for config manager changes; reload rereads stored config.
 */
package com.alibaba.analytics.core.host.config;

import android.text.TextUtils;

import com.alibaba.analytics.utils.AppConfig;
import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.StoredConfig;
import com.alibaba.analytics.core.config.ConfigManager;
import com.alibaba.analytics.core.AnalyticsCore;

class HttpsHostPort implements ConfigManager.ConfigChangeListener
{
  private static HttpsHostPort instance;
  private String url = "";
  
  private HttpsHostPort()
  {
    // Later non-empty sources override earlier ones; an exception skips the remaining sources but
    // registration below still runs.
    try
    {
      setHost(AppConfig.getString(AnalyticsCore.getInstance().getContext(), "utanalytics_https_host"));
      setHost(StoredConfig.getString(AnalyticsCore.getInstance().getContext(), "utanalytics_https_host"));
      setHost(ConfigManager.getInstance().get("utanalytics_https_host"));
    }
    catch (Throwable localThrowable) {}
    ConfigManager.getInstance().register("utanalytics_https_host", this);
  }
  
  synchronized void reload()
  {
    try
    {
      String host = StoredConfig.getString(AnalyticsCore.getInstance().getContext(), "utanalytics_https_host");
      Logger.debug("HttpsHostPort", new Object[] { "changeHost", host });
      setHost(host);
      return;
    }
    catch (Throwable localThrowable) {}
  }
  
  static synchronized HttpsHostPort getInstance()
  {
    if (instance == null) {
      instance = new HttpsHostPort();
    }
    return instance;
  }
  
  @Override
  public synchronized void onValueChanged(String key, String value)
  {
    setHost(value);
  }
  
  synchronized String getUrl()
  {
    Logger.log("HttpsHostPort", new Object[] { "HttpsUrl", this.url });
    return this.url;
  }
  
  // A full URL is used as is; a bare host becomes its https upload URL.
  private void setHost(String host)
  {
    // Null or empty values leave the current URL unchanged, so it stays empty only if no source
    // supplied a host.
    if (!TextUtils.isEmpty(host)) {
      if (host.startsWith("http")) {
        this.url = host;
      } else {
        this.url = "https://".concat(String.valueOf(host)).concat("/upload");
      }
    }
  }
}
