/*
 * Fetches an article's detail and turns it into a full HTML page for the view. The request runs on
 * the IO scheduler and results arrive on the main thread. The subscription is registered through
 * addDisposable. On success, the article's introtext is replaced by the page built from an asset
 * template, which is night or day by setting. A 404 error triggers networkError; any other error
 * is shown as a toast.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import android.text.TextUtils
import api.NewsApi
import api.Result
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.garvorix.guoxin.app.android.activity.home.view.ArticleDetailView
import com.garvorix.guoxin.app.android.bean.InforNewsDetailInfo
import com.garvorix.guoxin.app.android.configs.SettingConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ids.StringIds

class ArticleDetailPresenter(view: ArticleDetailView) : SharePresenter<ArticleDetailView>(view),
    KoinComponent {

  private val apiNews: NewsApi by inject()

  /**
   * Each call starts a new request; earlier subscriptions are only cleared through the registered
   * disposables.
   */
  fun getArticleDetail(articleId: String) {
    val observable = apiNews.getNewsDetail(articleId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    addDisposable(observable.subscribe { result ->
      when (result) {
        is Result.SuccessResult -> {
          // The cast throws ClassCastException if the success value is of another type.
          val inforNewsDetailInfo = result.value as InforNewsDetailInfo
          // parseContent reads the original introtext before this assignment overwrites it with
          // the whole page.
          inforNewsDetailInfo.introtext = parseContent(inforNewsDetailInfo)
          view?.onGetArticleDetail(inforNewsDetailInfo)
        }

        is Result.ErrorResult -> {
          if (result.code == 404)
            view?.networkError()
          else
            view?.onShowToast(result.message)
        }
      }
    })
  }

  // Fills the article HTML template with the article's fields
  private fun parseContent(inforNewsDetailInfo: InforNewsDetailInfo): String {
    // The !! turns a null asset read into an exception.
    var html = ResourceUtils.readAssets2String(
        if (SettingConfig.getInstance().isNight) {
          "article/article_container_night.html"
        } else {
          "article/article_container.html"
        }
    )!!

    // An empty or null image URL gives an empty cover, which removes the placeholder.
    val cover: String = if (TextUtils.isEmpty(inforNewsDetailInfo.imgurl)) {
      ""
    } else {
      String.format("<img src='%s'/>", TextUtils.htmlEncode(inforNewsDetailInfo.imgurl))
    }
    // String.replace swaps every occurrence of each $name$ placeholder.
    html = html.replace("$" + "cover" + "$",cover)
    html = html.replace("$" + "title" + "$",  if (inforNewsDetailInfo.title == null) "" else TextUtils.htmlEncode(inforNewsDetailInfo.title!!))
    html = html.replace("$" + "time" + "$", if (inforNewsDetailInfo.created == null) "" else TextUtils.htmlEncode(inforNewsDetailInfo.created!!))

    var auth = getString(StringIds.author)
    // A null or empty author is replaced by the admin string before formatting into the author
    // pattern.
    auth = String.format(auth, if (inforNewsDetailInfo.author.isNullOrEmpty()) getString(StringIds.admin) else TextUtils.htmlEncode(inforNewsDetailInfo.author))
    html = html.replace("$"  +"auth" + "$", auth)

    var from = getString(StringIds.from)
    // A null reference fills the pattern with an empty string.
    from = String.format(from, inforNewsDetailInfo.xreference?.let { TextUtils.htmlEncode(it) } ?: "")
    html = html.replace("$" + "from" + "$", from)
    // introtext is inserted without encoding, so its own HTML markup renders.
    html = html.replace("$" + "container" + "$", if (inforNewsDetailInfo.introtext == null) "" else inforNewsDetailInfo.introtext!!)
    return html
  }

  /**
   * This uses the application context, so strings resolve without a view context.
   */
  private fun getString(resId: Int): String {
    return Utils.getApp().getString(resId)
  }
}
