package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.bean.HistoryData

interface ReportApi {

    /**
     * Deletes the push registration (the id and the app code).
     */
    suspend fun getCount(registrationID: String, id: String): BaseInfo

    suspend fun getPageInfo(page: Int, pageSize: Int): Result<HistoryData>

    /**
     * Uploads the push registration.
     */
    suspend fun getReport(registrationID: String, id: String): BaseInfo
}
