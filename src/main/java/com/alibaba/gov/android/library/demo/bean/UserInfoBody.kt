/*
 * Five immutable user identity strings; equality and copy cover every field.
 */
package com.alibaba.gov.android.library.demo.bean

data class UserInfoBody(val idType: String,
                        val phone: String,
                        val userId: String,
                        val userName: String,
                        val idNo: String)
