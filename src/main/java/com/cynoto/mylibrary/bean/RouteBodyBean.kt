/*
 * Groups a pass ID, a Path, a key and an origin into one immutable body.
 */
package com.cynoto.mylibrary.bean

import com.alibaba.gov.android.library.demo.bean.Path

class RouteBodyBean(
        val passId: String,
        val path: Path,
        val key: String,
        val origin: String
)
