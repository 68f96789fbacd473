package app.elranix

import com.solravia.djft.datasource.ApiLogin
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.LoginDataSource
import converter.GsonConverterFactory
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The channel the account API is called with: the vest app's own name, as its preferences file.
 */
private const val CHANNEL = "djft"

/**
 * Koin bindings of the vest app: the account API, on the same server as DataSourceImpl.
 */
val vestModule = module {
    single<LoginDataSource> {
        Retrofit.Builder()
            .baseUrl(DataSourceImpl.baseUrl)
            .addConverterFactory(GsonConverterFactory.createDefault())
            .build()
            .create(LoginDataSource::class.java)
    }
    single { ApiLogin(get(), DataSourceImpl.baseUrl, CHANNEL) }
}
