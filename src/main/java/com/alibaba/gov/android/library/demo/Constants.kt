/*
 * Declares the Constants singleton object, which defines no members or values.
 */
package com.alibaba.gov.android.library.demo

object Constants {
}
