/*
 * Sends one event record; callers treat Result.SuccessResult as accepted.
 */
package api

import app.bean.EventData

interface RequestApi {

    suspend fun postRequest(recordType: String, hms: String): Result<EventData>

}
