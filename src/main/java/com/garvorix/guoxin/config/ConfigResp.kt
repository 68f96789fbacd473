/*
 * Holds the nullable auditing flag, which ConfigUtilsImpl treats as true when it is 1.
 */
package com.garvorix.guoxin.config

data class ConfigResp(val auditing: Int?)
