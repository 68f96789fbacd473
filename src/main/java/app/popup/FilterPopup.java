/*
 * Shows a side filter panel with four tag groups (importance, area, star rating and type) whose
 * selections persist between openings. Selections are saved in SharedPrefs as sets of tag
 * positions and restored both at construction and on every showWithDim, so changes that were never
 * confirmed are dropped. Choosing the importance tag presets the other groups, and tapping a tag
 * in any other group clears importance. Finishing encodes the selection into a country string, a
 * relevance code and a type number, stores them with the raw positions, passes them to the
 * listener and dismisses. The context must be an Activity, because showing and dismissing dim its
 * window.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.ids.StyleRes;

import com.garvorix.guoxin.app.android.view.flowlayout.FlowLayout;
import com.garvorix.guoxin.app.android.view.flowlayout.TagAdapter;
import com.garvorix.guoxin.app.android.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.util.SharedPrefs;
import app.util.StringResolver;

/**
 * 筛选弹窗：重要性、地区、星级和类型
 */

public class FilterPopup extends PopupWindow {
    /**
     * Tag positions in these arrays are what gets stored, so reordering or inserting options
     * changes the meaning of selections that are already saved.
     */
    private final String[] importanceOptions;
    private final String[] areaOptions;
    private final String[] starOptions;
    private final String[] typeOptions;
    /**
     * Must be set through setListener before the finish button is tapped, because onFinishClick
     * calls it without a check.
     */
    FilterListener listener;
    private final Context context;
    private LayoutInflater inflater;
    private TagFlowLayout importanceLayout;
    private TagFlowLayout areaLayout;
    private TagFlowLayout starLayout;
    private TagFlowLayout typeLayout;
    private TextView resetText;
    private TextView finishText;
    private TagAdapter importanceAdapter;
    private TagAdapter areaAdapter;
    private TagAdapter starAdapter;
    private TagAdapter typeAdapter;
    private View contentView;

    public interface FilterListener {
        void onFilterConfirmed(String country, String rele, int type);
    }

    /**
     * The option arrays are filled before initViews because the adapters are built from them, and
     * the adapters must exist before restoreSelection sets their selections.
     */
    public FilterPopup(Context context) {
        super(context);
        this.context = context;
        importanceOptions = new String[]{context.getString(StringIds.only_see_importance)};
        areaOptions = new String[]{StringResolver.getLocalizedString("USA"), StringResolver.getLocalizedString("Europe"), StringResolver.getLocalizedString("England"),
                StringResolver.getLocalizedString("China"), StringResolver.getLocalizedString("Japan"), StringResolver.getLocalizedString("germany"), StringResolver.getLocalizedString("French")};
        starOptions = new String[]{context.getString(StringIds.one_two_star), context.getString(StringIds.three_five_star)};
        typeOptions = new String[]{context.getString(StringIds.data), context.getString(StringIds.event)};
        initViews(context);
        restoreSelection();
        bindListeners();
        setupWindow();
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(LayoutRes.pop_filter, null);
        inflater = LayoutInflater.from(context);
        importanceLayout = contentView.findViewById(ResourceIds.flowlayoutImportance);
        areaLayout = contentView.findViewById(ResourceIds.flowlayoutArea);
        starLayout = contentView.findViewById(ResourceIds.flowlayoutStar);
        typeLayout = contentView.findViewById(ResourceIds.flowlayoutType);
        resetText = contentView.findViewById(ResourceIds.tvReset);
        finishText = contentView.findViewById(ResourceIds.tvFinish);

        // Each adapter inflates the same tag layout against its own flow layout without attaching
        // it, so the flow layout adds the view itself. getView only forwards to createTagView.
        importanceAdapter = new TagAdapter<String>(importanceOptions) {
            public View createTagView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) inflater.inflate(LayoutRes.tv_infor_filter, importanceLayout, false);
                textView.setText(s);
                return textView;
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }
        };

        areaAdapter = new TagAdapter<String>(areaOptions) {
            public View createTagView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) inflater.inflate(LayoutRes.tv_infor_filter, areaLayout, false);
                textView.setText(s);
                return textView;
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }
        };

        starAdapter = new TagAdapter<String>(starOptions) {
            public View createTagView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) inflater.inflate(LayoutRes.tv_infor_filter, starLayout, false);
                textView.setText(s);
                return textView;
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }
        };

        typeAdapter = new TagAdapter<String>(typeOptions) {
            public View createTagView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) inflater.inflate(LayoutRes.tv_infor_filter, typeLayout, false);
                textView.setText(s);
                return textView;
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }
        };

        importanceLayout.setAdapter(importanceAdapter);
        areaLayout.setAdapter(areaAdapter);
        starLayout.setAdapter(starAdapter);
        typeLayout.setAdapter(typeAdapter);
    }

    /**
     * Only area, star and type have saved lists, and the importance group is left as it is.
     */
    private void restoreSelection() {
        areaAdapter.setSelectedList(toIntSet(SharedPrefs.getStringSet(context, "filter_country_list")));
        starAdapter.setSelectedList(toIntSet(SharedPrefs.getStringSet(context, "filter_rele_list")));
        typeAdapter.setSelectedList(toIntSet(SharedPrefs.getStringSet(context, "filter_type_list")));
    }

    private void bindListeners() {
        importanceLayout.setOnSelectListener(this::onImportanceSelected);
        areaLayout.setOnTagClickListener(this::onAreaTagClick);
        starLayout.setOnTagClickListener(this::onStarTagClick);
        typeLayout.setOnTagClickListener(this::onTypeTagClick);
        resetText.setOnClickListener(this::onResetClick);
        finishText.setOnClickListener(this::onFinishClick);
    }

    /**
     * The importance group has a single tag, so its position is 0 when it is on. In that case
     * areas 0 to 4, star index 1 (three to five stars) and both types are selected. An empty set
     * means importance was turned off, and the other three groups are cleared.
     */
    private void onImportanceSelected(Set<Integer> selectedList) {
        // 选中“只看重要”时预设地区、星级和类型；取消时全部清空
        Iterator<Integer> iterator = selectedList.iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == 0) {
                areaAdapter.setSelectedList(0, 1, 2, 3, 4);
                starAdapter.setSelectedList(1);
                typeAdapter.setSelectedList(0, 1);
            }
            return;
        }
        areaAdapter.setSelectedList();
        starAdapter.setSelectedList();
        typeAdapter.setSelectedList();
    }

    /**
     * A manual change in another group breaks the importance preset, so importance is deselected.
     */
    private boolean onAreaTagClick(View view, int position, FlowLayout parent) {
        importanceAdapter.setSelectedList();
        return true;
    }

    private boolean onStarTagClick(View view, int position, FlowLayout parent) {
        importanceAdapter.setSelectedList();
        return true;
    }

    private boolean onTypeTagClick(View view, int position, FlowLayout parent) {
        importanceAdapter.setSelectedList();
        return true;
    }

    private void onResetClick(View v) {
        importanceAdapter.setSelectedList();
        areaAdapter.setSelectedList();
        starAdapter.setSelectedList();
        typeAdapter.setSelectedList();
    }

    /**
     * For example, areas 0 and 3 give those two area names, each followed by a comma (the trailing
     * comma included), in the set's iteration order.
     */
    private void onFinishClick(View v) {
        StringBuilder country = new StringBuilder();
        Set<Integer> areaSet = areaLayout.getSelectedList();
        Set<Integer> rele = starLayout.getSelectedList();
        Set<Integer> type = typeLayout.getSelectedList();
        for (Integer i : areaSet) {
            country.append(areaOptions[i]).append(",");
        }
        String relevance = "";
//        两项都选时取全部星级
        if (rele.size() == 2) {
            relevance = "1,5_3";
        } else {
            // With one star tag selected, index 0 gives the one-to-two code and index 1 the
            // three-to-five code. With none selected, relevance stays an empty string.
            for (Integer i : rele) {
                if (i == 0) {//1-2星
                    relevance = "1,2_3";
                } else if (i == 1) {//3-5星
                    relevance = "3,5_3";
                }
            }
        }
        int filterType = 0;
        // Type 0 stands for both or neither selected. Only data gives 1, and only event gives 2.
        if (type.size() != 2) {
            for (Integer i : type) {
                if (i == 0) {//数据
                    filterType = 1;
                } else if (i == 1) {//事件
                    filterType = 2;
                }
            }
        }
        // The encoded values are saved alongside the position lists, and only the lists are read
        // back by restoreSelection.
        SharedPrefs.putString(context, "filter_country", country.toString());
        SharedPrefs.putString(context, "filter_rele", relevance);
        SharedPrefs.putInt(context, "filter_type", filterType);
        SharedPrefs.putStringSet(context, "filter_country_list", toStringSet(areaSet));
        SharedPrefs.putStringSet(context, "filter_rele_list", toStringSet(rele));
        SharedPrefs.putStringSet(context, "filter_type_list", toStringSet(type));
        listener.onFilterConfirmed(country.toString(), relevance, filterType);
        dismiss();
    }

    /**
     * Turns positions into strings for storage, so {0, 3} becomes {"0", "3"}, and toIntSet
     * reverses it.
     */
    private Set toStringSet(Set<Integer> set) {
        Set<String> result = new HashSet<>();
        for (Integer i : set) {
            result.add(i + "");
        }
        return result;
    }

    private void setupWindow() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //        设置可获取焦点
        this.setFocusable(true);
        //        设置动画
        this.setAnimationStyle(StyleRes.AnimationLeftInRightOut);
        // Semi-transparent dark background behind the panel, with the alpha byte set to 0x88.
        this.setBackgroundDrawable(new ColorDrawable(0x88202020));
        // However the window closes, the dismiss path goes through onDismiss so that the
        // activity's dimming is undone.
        this.setOnDismissListener(this::onDismiss);
    }

    /**
     * 存储的选中下标是String，界面选择用int，做数据转化
     */
    private Set<Integer> toIntSet(Set<String> ss) {
        // Each stored string must parse as an integer, or Integer.parseInt throws
        // NumberFormatException.
        Set<Integer> result = new HashSet<>();
        for (String s : ss) {
            result.add(Integer.parseInt(s));
        }
        return result;
    }

    // 恢复窗口透明度并关闭
    public void onDismiss() {
        // Sets the activity window back to full opacity and removes the dim flag that showWithDim
        // added.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        dismiss();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public void showWithDim(ViewGroup parent) {
        // 重新恢复
        restoreSelection();
        // Re-reading the saved lists first drops any tag changes from a previous opening that
        // closed without finishing. The window is then faded to 70% opacity, and the panel is
        // shown at the top of the parent, offset 100 pixels horizontally.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.7f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAtLocation(parent, Gravity.TOP, 100, 0);
    }
}
