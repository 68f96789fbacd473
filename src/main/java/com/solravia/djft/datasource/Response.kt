package com.solravia.djft.datasource

/**
 * Reply of the account endpoints: success is 1 when the call worked; value carries the token on
 * login; code and msg describe a failure.
 */
data class Response(
    val success: Int,
    val value: String? = null,
    val code: String? = null,
    val msg: String? = null,
)
