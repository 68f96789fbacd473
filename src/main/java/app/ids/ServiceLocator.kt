package app.ids

class ServiceLocator : cg.a_2 {

    /**
     * Resolved on the first getService() call and reused after that.
     */
    private val koinService: Lazy<LifecycleService> = lazy(qg.b_2.b()) {
        getKoin().d().b().b(LifecycleService::class, null, null)
    }

    fun getService(): LifecycleService = koinService.value
}
