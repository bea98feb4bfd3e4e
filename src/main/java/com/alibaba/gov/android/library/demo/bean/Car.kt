/*
 * Immutable wrapper around a single non-null licensePlate string.
 */
package com.alibaba.gov.android.library.demo.bean

data class Car(
    val licensePlate: String
)
