/*
 * Holds the relative endpoint paths the network layer requests, as compile-time constants. A
 * repository builds a full URL by plain string concatenation, urlConfig.getHost(key) +
 * ApiPaths.NAME. LanguageRepository does this with the APP key and QuotationRepository with the HQ
 * key, so nothing adds or removes a slash between host and path. Most paths start with "/", but
 * the article detail and banner paths do not, so their final URL depends on how the host string
 * ends. PmeUrl_SubmitUserKyc and PmeUrl_Kyc hold the same string, and editing one leaves the other
 * unchanged.
 */
package api

/**
 * Serves only as a namespace: every member lives in the companion object and is read as
 * ApiPaths.NAME, so callers need no instance, and being abstract the class itself cannot be
 * instantiated.
 */
abstract class ApiPaths {
    /**
     * Every value here is const val, so the compiler inlines each string or number into the code
     * that reads it; after changing a value, every module that uses it must be recompiled or it
     * keeps the old literal.
     */
    companion object {
        /**
         * An Int port number rather than a path, and the only non-String member; neither
         * repository here appends it to a host, since both concatenate only getHost(key) with a
         * path.
         */
        const val MARS_PORT = 48533

        /**
         * 釋義=資產：UserInfo，API
         */
        const val PmeUrl_UserInfo = "/tw/user/findUserDetail"

        /**
         * 釋義=檢查版本，API
         */
        const val PmeUrl_Check_Version = "/app/version"

        /**
         * 釋義=資產：找回密碼，API
         */
        const val PmeUrl_ForgetPassword = "/tw/user/resetPassword"

        /**
         * 釋義=資產：更改密碼，API
         */
        const val PmeUrl_UpdatePassword = "/tw/user/setPassword"

        /**
         * 釋義=資產：上傳大頭照，image
         */
        const val PmeUrl_Upload_Avatar = "/tw/user/avatar/upload-full"

        /**
         * 釋義=資產：上傳身份證(正面)，image
         */
        const val PmeUrl_Upload_IDCard_Front = "/tw/user/upload-img/idcard-front/upload-full"

        /**
         * 釋義=資產：上傳身份證(反面)，image
         */
        const val PmeUrl_Upload_IDCard_Behind = "/tw/user/upload-img/idcard-behind/upload-full"

        /**
         * 釋義=資產：上傳銀行卡，image
         */
        const val PmeUrl_Upload_Bank = "/tw/user/upload-img/bankcard-front/upload-full"

        /**
         * 釋義=資產-註冊，API
         */
        const val PmeUrl_Register = "/register"

        /**
         * 釋義=資產-登入，API
         */
        const val PmeUrl_Login = "/login"

        /**
         * 釋義=資產-獲取驗證碼，REST API
         */
        const val PmeUrl_GetSmsVerify = "/sms/verify"

        /**
         * 釋義=資產-短信登入，REST API
         */
        const val PmeUrl_LoginSms = "/login/sms"

        /**
         * 釋義=資產-交易權限:绑定&查询交易帐户，REST API
         */
        const val PmeUrl_PrivilegeTrade = "/user/privilege/trade"

        /**
         * 釋義=資產：绑定入金帐户，REST API
         */
        const val PmeUrl_PrivilegeDeposit = "/user/privilege/deposit"

        /**
         * 釋義=對外入金，REST API
         */
        const val PmeUrl_Deposit_cn = "/depositapp"

        /**
         * 釋義=對內轉帳(建立轉帳單)，REST API
         */
        const val PmeUrl_Deposit = "/transferapp"

        /**
         * 釋義=对外出金(建立出金單)，REST API
         */
        const val PmeUrl_Withdraw = "/withdrawapp"

        /**
         * 釋義=提款权限设置：绑定提款帐户，REST API
         */
        const val PmeUrl_PrivilegeWithdraw = "/user/privilege/withdraw"

        /**
         * 釋義=邀請好友权限：查询邀请好友权限，REST API
         */
        const val PmeUrl_PrivilegeFriendsInvitation = "/user/privilege/friends-invitation"

        /**
         * 釋義=优惠活动权限：查看优惠活动权限，REST API
         */
        const val PmeUrl_PrivilegeActivity = "/user/privilege/activity"

        /**
         * 釋義=查詢交易報價，REST API
         */
        const val PmeUrl_Quotation = "/query/quotation"

        /**
         * 釋義=查詢K線，REST API
         */
        const val PmeUrl_kline = "/query/kline"

        /**
         * 釋義=查詢分時線，REST API
         */
        const val PmeUrl_timeline = "/query/timeline"

        /**
         * 釋義=當前持倉單，REST API
         */
        const val PmeUrl_Position = "/trades/order"

        /**
         * 釋義=當前委託單，REST API
         */
        const val PmeUrl_CurrentPending = "/trades/queryLimitOrder"

        /**
         * 釋義=歷史持倉單，REST API
         */
        const val PmeUrl_HistoryOrder = "/trades/queryHistoryOrder"

        /**
         * Open-order query path, separate from PmeUrl_Position, which points to /trades/order, and
         * from PmeUrl_CurrentPending, which points to /trades/queryLimitOrder; choose by path, not
         * by the similar names.
         */
        const val PmeUrl_CurrentPosition = "/trades/queryOpenOrder"

        /**
         * 釋義=查詢交易帳戶，REST API
         */
        const val PmeUrl_Account = "/trades/queryTradingAccount"

        /**
         * 釋義=持倉統計，REST API
         */
        const val PmeUrl_trades_hold_statistics = "/trades/hold-statistics"

        /**
         * 釋義=當前帳戶分析(當前交易餘額的分析)，REST API
         */
        const val PmeUrl_AccountAnalysis = "/trades/queryAccountDiagnosisV2"

        /**
         * 釋義=查詢獎勵金，REST API
         */
        const val PmeUrl_QueryCredit = "/trades/queryCredit"

        /**
         * 釋義=查詢退佣，REST API
         */
        const val PmeUrl_QueryRefund = "/trades/queryRefund"

        /**
         * 釋義=平倉，REST API
         */
        const val PmeUrl_Close_Position = "/trades/close"

        /**
         * 釋義=設置止損止盈，REST API
         */
        const val PmeUrl_SetStop = "/trades/modify"

        /**
         * 釋義=撤單，REST API
         */
        const val PmeUrl_Revoke = "/trades/cancel"

        /**
         * 釋義=資金流水，REST API
         */
        const val PmeUrl_FinanceHistoryOrder = "/tw/account/offset/cashflow"

        /**
         * 釋義=設備註冊，REST API
         */
        const val PmeUrl_DeviceRegister = "/device/register"

        /**
         * 釋義=咨詢反馈，REST API
         */
        const val PmeUrl_feed_back = "/feedback"

        /**
         * 釋義=提交用户kyc信息，REST API
         */
        const val PmeUrl_SubmitUserKyc = "/user/kyc"

        /**
         * 釋義=KYC认证，REST API
         */
        const val PmeUrl_Kyc = "/user/kyc"

        /**
         * 釋義=身份信息，REST API
         */
        const val PmeUrl_KycId = "/user/kyc/id"

        /**
         * 釋義=用戶交易環境 分享圖片，REST API
         */
        const val PmeUrl_share_img = "/vip/share-image/upload-full"

        /**
         * Like /depositapp, /transferapp and /withdrawapp, this path sits at the root with no /tw,
         * /user or /trades prefix, so it is appended directly after whatever host the caller
         * selects.
         */
        const val PmeUrl_mvip = "/vipapp"

        /**
         * getActivity，REST API
         */
        const val getActivity = "/tw/user/getActivity"

        /**
         * investmentExperience，REST API
         */
        const val investmentExperience = "/tw/user/set-experience"

        /**
         * 釋義=文章列表，REST API
         */
        const val PmeUrl_articleList = "/api/articlelist"

        /**
         * 釋義=動態介紹，REST API
         */
        const val PmeUrl_information_news_detail = "api/articledetail"

        /**
         * 釋義=獲取輪播圖，REST API
         */
        const val PmeUrl_information_news_banner = "api/bannerlist/catid/119/limit/5"

        /**
         * 釋義=獲取輪播圖，REST API
         */
        const val PmeUrl_information_home_banner = "api/bannerlist/"

        /**
         * 釋義=首頁最新信息，REST API
         */
        const val PmeUrl_home_info = "/home/information"

        /**
         * 釋義=账户介绍，REST API
         */
        const val PmeUrl_account_intro = "/zhuanti/app"

        /**
         * 釋義=账户介绍2，REST API
         */
        const val PmeUrl_account_intro2 = "/account_intro/account_intro.html#"
        /* USDT */
        /**
         * 釋義=usdt對外入金，REST API
         */
        const val PmeUrl_USDT_Deposit = "/usdtDeposit"

        /**
         * 釋義=usdt對內轉帳(建立轉帳單)，REST API
         */
        const val PmeUrl_USDT_Transfer = "/usdtTransfer"

        /**
         * 釋義=usdt對外出金(建立出金單)，REST API
         */
        const val PmeUrl_USDT_Withdraw = "/usdtWithdraw"

        /**
         * 釋義=资源翻译，REST API
         */
        const val PmeUrl_ResourceString = "/app/language"
    }
}
