package api

import com.garvorix.guoxin.app.android.bean.UpdateVersion

interface SummaryApi {

    /**
     * The newest version the server knows of; null when it names none.
     */
    suspend fun getSummary(): Result<UpdateVersion?>
}
