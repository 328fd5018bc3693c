/*
 * Pairs user_name with user_pass; data class equality compares both.
 */
package com.zennolia.asiancrush.model

data class UserDetailsRow8Params(var user_name: String, var user_pass: String)
