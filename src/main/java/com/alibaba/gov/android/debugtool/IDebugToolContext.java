/*
 * Gives debug consumers read access to the page URL the manager last saw.
 */
package com.alibaba.gov.android.debugtool;

public interface IDebugToolContext {
    String getJupiterUrl();
}
