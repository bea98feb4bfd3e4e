/*
 * Reports the Coordinate under which its dynamic resources are looked up.
 */
package com.alibaba.gov.android.api.dynamicres;

public interface ICoordinateProvider {
    Coordinate coordinate();
}
