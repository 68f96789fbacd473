/*
 * Screen for editing the periods of one chart indicator (MA, KDJ, BOLL, MACD or RSI), chosen by
 * the "titleName" extra that startActivity puts in the intent. initView binds the views and the
 * view model. initData then labels the rows, fills the fields with HqDefaultValue constants and
 * loads an HTML description from the view model into the WebView. initListener wires the buttons:
 * Save clamps the field values, stores them in HqKlineDb, flags the change and closes the screen,
 * while Restore only rewrites the field text. The single Rx subscription is held in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.quotation.viewmodel.IndexDetailViewModel;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.configs.SettingConfig;
import com.garvorix.guoxin.app.android.view.TitleView;

import app.util.NumberInputLimiter;
import app.util.StringResolver;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class IndexDetailActivity extends BaseActivity {

    private IndexDetailViewModel viewModel;
    private TitleView titleView;
    private RelativeLayout lnIndexOne, lnIndexTwo, lnIndexThree;
    private EditText edtOne, edtTwo, edtThree;
    private Button btnRestore, btnSave;
    private TextView rangeOne, rangeTwo, rangeThree;
    private TextView hintOne, hintTwo, hintThree;
    /**
     * Store for the indicator parameters; created in initData and written by the Save and Restore
     * handlers.
     */
    private HqKlineDb klineDb;
    private WebView webView;
    private TextView timeone;
    private TextView timetwo;
    private TextView timethree;

    /**
     * Holds the HTML-loading subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * titleName is the indicator key that selects the branch in initData and in both click
     * handlers; initData turns a missing value into "" before the listeners can fire.
     */
    private String titleName, type;

    /**
     * The titleName passed here should be one of the case labels used below ("MA", "KDJ", "BOLL",
     * "MACD", "RSI"). Any other string only moves the cursor in initData, and Save then stores
     * nothing but still calls changeIndex(true).
     */
    public static void startActivity(Context context, String titleName) {
        context.startActivity(new Intent(context, IndexDetailActivity.class)
                .putExtra("titleName", titleName));
    }

    @Override
    protected int getContentView() {
        return LayoutRes.acitivity_indexdetail;
    }

    @Override
    protected void initData() {
        // Reads the views assigned in initView, so initView must already have run.
        klineDb = new HqKlineDb(this);
        titleName = getIntent().getStringExtra("titleName");

        // Replaces the placeholder title set in initView with the indicator key plus the localized
        // suffix.
        titleView.setTitle(titleName + StringResolver.getLocalizedString("hq_index"));

        if (viewModel != null) {
            // The HTML is fetched on the io scheduler and delivered on the main thread, because
            // the WebView may only be touched from the main thread.
            Disposable d = viewModel.getRawHtml(titleName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(html -> {
                        // swap the stylesheet for the current day/night theme
                        String styledHtml = html.replace("\"css/style.css\"", "\"css/"
                                + (SettingConfig.getInstance().isNight() ? "night" : "day") + "-style.css\"");
                        webView.loadDataWithBaseURL("file:///android_asset/indexintro/", styledHtml, "text/html", "UTF-8", null);
                    });
            // Registered so that disposing in onDestroy stops the callback from reaching the
            // WebView after the screen is gone.
            disposables.add(d);
        }

        // A switch on a null String throws NullPointerException, so a missing extra is turned into
        // "". The click handlers also switch on titleName and rely on this.
        if (TextUtils.isEmpty(titleName)) {
            titleName = "";
        }
        // Each case sets the hint, the default values and the range text for its fields, then puts
        // the cursor at the end of the first field. MA and RSI keep the layout's period labels
        // because they never set timeone..timethree.
        switch (titleName) {
            case "MA":
                hintOne.setText(StringResolver.getLocalizedString("hq_ma_default_value"));
                edtOne.setText(String.valueOf(HqDefaultValue.MA1));
                edtTwo.setText(String.valueOf(HqDefaultValue.MA2));
                edtThree.setText(String.valueOf(HqDefaultValue.MA3));
                rangeOne.setText(getResources().getString(StringIds.hq_range_one));
                rangeTwo.setText(getResources().getString(StringIds.hq_range_one));
                rangeThree.setText(getResources().getString(StringIds.hq_range_one));
                edtOne.setSelection(edtOne.getText().length());
                break;
            case "KDJ":
                timeone.setText(StringResolver.getLocalizedString("hq_k_period"));
                timetwo.setText(StringResolver.getLocalizedString("hq_d_period"));
                timethree.setText(StringResolver.getLocalizedString("hq_j_period"));
                hintOne.setText(StringResolver.getLocalizedString("hq_kdj_value"));
                edtOne.setText(String.valueOf(HqDefaultValue.K));
                edtTwo.setText(String.valueOf(HqDefaultValue.D));
                edtThree.setText(String.valueOf(HqDefaultValue.J));
                rangeOne.setText(getResources().getString(StringIds.hq_range_one));
                rangeTwo.setText(getResources().getString(StringIds.hq_range_six));
                rangeThree.setText(getResources().getString(StringIds.hq_range_six));
                edtOne.setSelection(edtOne.getText().length());
                break;
            // BOLL has only two parameters, so the third row is hidden and edtThree is never
            // filled here.
            case "BOLL":
                timeone.setText(getResources().getString(StringIds.hq_time_period));
                timetwo.setText(StringResolver.getLocalizedString("hq_offset"));
                hintOne.setText(StringResolver.getLocalizedString("hq_boll_default_value"));
                lnIndexThree.setVisibility(View.GONE);
                edtOne.setText(String.valueOf(HqDefaultValue.BOLL1));
                edtTwo.setText(String.valueOf(HqDefaultValue.BOLL2));
                rangeOne.setText(getResources().getString(StringIds.hq_range_one));
                rangeTwo.setText(getResources().getString(StringIds.hq_range_two));
                edtOne.setSelection(edtOne.getText().length());
                break;
            // MACD is the only case that makes hintThree visible, giving it a second hint text.
            case "MACD":
                timeone.setText(StringResolver.getLocalizedString("hq_short_period"));
                timetwo.setText(StringResolver.getLocalizedString("hq_long_period"));
                timethree.setText(StringResolver.getLocalizedString("hq_macd_period"));
                hintOne.setText(StringResolver.getLocalizedString("hq_macd_one_value"));
                hintThree.setVisibility(View.VISIBLE);
                hintThree.setText(StringResolver.getLocalizedString("hq_macd_two_value"));
                edtOne.setText(String.valueOf(HqDefaultValue.MACD1));
                edtTwo.setText(String.valueOf(HqDefaultValue.MACD2));
                edtThree.setText(String.valueOf(HqDefaultValue.MACD3));
                rangeOne.setText(getResources().getString(StringIds.hq_range_three));
                rangeTwo.setText(getResources().getString(StringIds.hq_range_four));
                rangeThree.setText(getResources().getString(StringIds.hq_range_five));
                edtOne.setSelection(edtOne.getText().length());
                break;
            case "RSI":
                hintOne.setText(StringResolver.getLocalizedString("hq_rsi_value"));
                edtOne.setText(String.valueOf(HqDefaultValue.RSI1));
                edtTwo.setText(String.valueOf(HqDefaultValue.RSI2));
                edtThree.setText(String.valueOf(HqDefaultValue.RSI3));
                rangeOne.setText(getResources().getString(StringIds.hq_range_one));
                rangeTwo.setText(getResources().getString(StringIds.hq_range_one));
                rangeThree.setText(getResources().getString(StringIds.hq_range_one));
                edtOne.setSelection(edtOne.getText().length());
                break;
            // An unrecognised key leaves every label and field as initView set it and only moves
            // the cursor.
            default:
                edtOne.setSelection(edtOne.getText().length());
                break;
        }
    }

    @Override
    protected void initListener() {
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klineDb.setAllRestore();
            }
        });

        // Every branch follows the same order: clamp each field, read its text, then store the
        // parsed value. changeIndex(true) and finish() run for every key, including one that
        // matches no case.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (titleName) {
                    case "MA":
                        // The text is read after clampInput returns, so whatever the limiter
                        // leaves in the field is what gets parsed and stored. For MA all three
                        // fields share the bounds 2 and 100.
                        NumberInputLimiter.clampInput(edtOne, 2, 100);
                        NumberInputLimiter.clampInput(edtTwo, 2, 100);
                        NumberInputLimiter.clampInput(edtThree, 2, 100);
                        klineDb.setMA1(StringResolver.parseIntSafe(edtOne.getText().toString()));
                        klineDb.setMA2(StringResolver.parseIntSafe(edtTwo.getText().toString()));
                        klineDb.setMA3(StringResolver.parseIntSafe(edtThree.getText().toString()));
                        break;
                    case "KDJ":
                        NumberInputLimiter.clampInput(edtOne, 2, 100);
                        // KDJ bounds the first field by 2 and 100 and the other two by 2 and 40.
                        NumberInputLimiter.clampInput(edtTwo, 2, 40);
                        NumberInputLimiter.clampInput(edtThree, 2, 40);
                        klineDb.setK(StringResolver.parseIntSafe(edtOne.getText().toString()));
                        klineDb.setD(StringResolver.parseIntSafe(edtTwo.getText().toString()));
                        klineDb.setJ(StringResolver.parseIntSafe(edtThree.getText().toString()));
                        break;
                    case "BOLL":
                        NumberInputLimiter.clampInput(edtOne, 2, 100);
                        // BOLL uses bounds 2 and 100 for the first field and 2 and 10 for the
                        // second; edtThree is neither clamped nor stored.
                        NumberInputLimiter.clampInput(edtTwo, 2, 10);
                        klineDb.setBOLL1(StringResolver.parseIntSafe(edtOne.getText().toString()));
                        klineDb.setBOLL2(StringResolver.parseIntSafe(edtTwo.getText().toString()));
                        break;
                    case "MACD":
                        // MACD bounds differ per field: 5–60, then 10–100, then 2–60.
                        NumberInputLimiter.clampInput(edtOne, 5, 60);
                        NumberInputLimiter.clampInput(edtTwo, 10, 100);
                        NumberInputLimiter.clampInput(edtThree, 2, 60);
                        klineDb.setMACD1(StringResolver.parseIntSafe(edtOne.getText().toString()));
                        klineDb.setMACD2(StringResolver.parseIntSafe(edtTwo.getText().toString()));
                        klineDb.setMACD3(StringResolver.parseIntSafe(edtThree.getText().toString()));
                        break;
                    case "RSI":
                        NumberInputLimiter.clampInput(edtOne, 2, 100);
                        NumberInputLimiter.clampInput(edtTwo, 2, 100);
                        NumberInputLimiter.clampInput(edtThree, 2, 100);
                        klineDb.setRSI1(StringResolver.parseIntSafe(edtOne.getText().toString()));
                        klineDb.setRSI2(StringResolver.parseIntSafe(edtTwo.getText().toString()));
                        klineDb.setRSI3(StringResolver.parseIntSafe(edtThree.getText().toString()));
                        break;
                    default:
                        break;
                }
                // Flags the stored indicator settings as changed, then closes the screen.
                klineDb.changeIndex(true);
                finish();
            }
        });

        // Refills the fields with fixed per-indicator defaults, for example "12", "26" and "9" for
        // MACD. Nothing is written to klineDb here; only Save persists the values. With no default
        // branch, an unknown key leaves the fields untouched.
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                switch (titleName) {
                    case "MA":
                        edtOne.setText("5");
                        edtTwo.setText("10");
                        edtThree.setText("20");
                        break;
                    case "KDJ":
                        edtOne.setText("9");
                        edtTwo.setText("3");
                        edtThree.setText("3");
                        break;
                    // Only two fields are reset for BOLL, matching the hidden third row.
                    case "BOLL":
                        edtOne.setText("20");
                        edtTwo.setText("2");
                        break;
                    case "MACD":
                        edtOne.setText("12");
                        edtTwo.setText("26");
                        edtThree.setText("9");
                        break;
                    case "RSI":
                        edtOne.setText("6");
                        edtTwo.setText("12");
                        edtThree.setText("24");
                        break;
                }

                // The cursor is moved to the end of all three fields, including edtThree while it
                // is hidden under BOLL.
                edtOne.setSelection(edtOne.getText().length());
                edtTwo.setSelection(edtTwo.getText().length());
                edtThree.setSelection(edtThree.getText().length());
            }
        });
    }

    @Override
    protected void initView() {
        // ViewModelProvider scopes the view model to this activity, so the same instance is
        // returned across configuration changes.
        viewModel = new ViewModelProvider(this).get(IndexDetailViewModel.class);
        
        titleView = findViewById(ResourceIds.titleView);
        // Placeholder title, replaced in initData once the indicator key is known.
        titleView.setTitle(StringResolver.getLocalizedString("ma_index"));
        lnIndexOne = findViewById(ResourceIds.lnIndexOne);
        lnIndexTwo = findViewById(ResourceIds.lnIndexTwo);
        lnIndexThree = findViewById(ResourceIds.lnIndexThree);
        edtOne = findViewById(ResourceIds.edtOne);
        edtTwo = findViewById(ResourceIds.edtTwo);
        edtThree = findViewById(ResourceIds.edtThree);
        hintOne = findViewById(ResourceIds.tvHintOne);
        // All three hints get the same generic text. initData overrides hintOne for every known
        // indicator and hintThree for MACD, while hintTwo keeps this text.
        hintOne.setText(StringResolver.getLocalizedString("index_info"));
        hintTwo = findViewById(ResourceIds.tvHintTwo);
        hintTwo.setText(StringResolver.getLocalizedString("index_info"));
        hintThree = findViewById(ResourceIds.tvHintThree);
        hintThree.setText(StringResolver.getLocalizedString("index_info"));
        btnRestore = findViewById(ResourceIds.btnRestore);
        btnSave = findViewById(ResourceIds.btnSave);
        rangeOne = findViewById(ResourceIds.tvRangeOne);
        rangeTwo = findViewById(ResourceIds.tvRangeTwo);
        rangeThree = findViewById(ResourceIds.tvRangeThree);
        webView = findViewById(ResourceIds.webView);

        timeone = findViewById(ResourceIds.timeone);
        timetwo = findViewById(ResourceIds.timetwo);
        timethree = findViewById(ResourceIds.timethree);

        // When isHans is false the WebView is hidden, and onPageFinished only shows it when isHans
        // is true, so in that case the description never appears.
        if (!SettingConfig.getInstance().isHans()) {
            webView.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (SettingConfig.getInstance().isHans()) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels a pending HTML callback that would otherwise
        // touch the WebView of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
