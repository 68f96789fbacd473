package analytics

/**
 * The pages and steps reported as events; the name is the event sent.
 */
enum class AnalyticsPage {
    ACTIVATE,
    CUSTOMER_LOGIN,
    CUSTOMER_REGISTER,
    KYC_PAGE,
    HK_KYC_APPLY,
    CN_KYC_APPLY,
    DEPOSIT_PAGE,
    ACTIVITY_PAGE,
    APP_CONSULT,
}
