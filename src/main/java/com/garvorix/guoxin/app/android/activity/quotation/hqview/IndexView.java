/*
 * Builds the two radio groups of a K-line index picker, one for the adjust types in
 * IndexModel.ADJUSTTYPES and one for the index types in IndexModel.INDEXTYPES. Each group gets one
 * inflated button per type, tagged with an IndexModel, and the button's view id is kept in
 * adjustIds or ids by position. Callers select a button by type string through changeAdjust or
 * changeIndex. The check change then comes back through onCheckedChanged, which updates the
 * current model and calls the OnIndexSelected listener.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import java.util.Arrays;

/**
 * KLine指数View
 */
public class IndexView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRgAdjustType;
    private RadioGroup mRgIndexType;
    private OnIndexSelected mOnIndexSelected;
    private IndexModel adjustModel;
    private IndexModel indexModel;
    private int[] ids;
    /**
     * Position in ids of the index button last chosen through changeIndex; the no-argument form
     * cycles it forward from here.
     */
    private int selectIndex;
    private int[] adjustIds;

    public IndexView(Context context) {
        super(context);
        init(context);
    }
    public void changeIndex() {
        // Wraps around the list: with three index types, position 2 advances to (2+1)%3 = 0.
        selectIndex++;
        selectIndex=selectIndex%ids.length;
        mRgIndexType.check(ids[selectIndex]);
    }
    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public void changeIndex(String type) {
        // A type not found in INDEXTYPES maps to position 0, so the first index button is checked.
        selectIndex=getIndexId(type);
        mRgIndexType.check(ids[selectIndex]);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private int getAdjustId(String type) {
        // indexOf gives -1 for a type not in the list, and Math.max lifts that to 0, so unknown
        // strings select the first entry instead of indexing out of range.
        return Math.max(Arrays.asList(IndexModel.ADJUSTTYPES).indexOf(type), 0);
    }
    private int getIndexId(String type) {
        return Math.max(Arrays.asList(IndexModel.INDEXTYPES).indexOf(type), 0);
    }

    private void init(Context context) {
        View.inflate(context, LayoutRes.indexview, this);
        mRgAdjustType = (RadioGroup) this.findViewById(ResourceIds.rgAdujstType);
        mRgIndexType = (RadioGroup) this.findViewById(ResourceIds.rgIndexType);
        initAdjustType();
        initIndexListType();
        // Listeners are attached only after both groups are filled, so adding the buttons does not
        // pass through onCheckedChanged.
        mRgAdjustType.setOnCheckedChangeListener(this);
        mRgIndexType.setOnCheckedChangeListener(this);
    }

    private void initAdjustType() {

        adjustIds=new int[IndexModel.ADJUSTTYPES.length];
        for (int i = 0; i < IndexModel.ADJUSTTYPES.length; i++) {
            // Inflated without a parent and then added with MATCH_PARENT (-1) width, WRAP_CONTENT
            // (-2) height and weight 1.0, so the buttons share the group's free space equally.
            RadioButton mRb = (RadioButton) inflate(getContext(), LayoutRes.indexitem, null);
            // The true flag marks this as an adjust model; onCheckedChanged reads it as reset to
            // route the selection to onAdjustSelected.
            IndexModel indexModel = new IndexModel(IndexModel.ADJUSTTYPES[i], true);
            mRb.setText(indexModel.name);
            mRb.setTag(indexModel);
            mRgAdjustType.addView(mRb, new LinearLayout.LayoutParams(-1, -2, 1.0F));
            // The second adjust type becomes the starting adjustModel, although no button is
            // checked here.
            if (i == 1) {
                adjustModel = indexModel;
            }
            // The id is read after addView, so it is the id the button holds once it is inside the
            // group; changeAdjust later checks it by position.
            adjustIds[i]=mRb.getId();
        }

    }
    private void initIndexListType() {
        ids=new int[IndexModel.INDEXTYPES.length];
        for (int i = 0; i < IndexModel.INDEXTYPES.length; i++) {
            RadioButton mRb = (RadioButton) inflate(getContext(), LayoutRes.indexitem, null);
            IndexModel indexModel = new IndexModel(IndexModel.INDEXTYPES[i], false);
            mRb.setText(indexModel.name);
            mRb.setTag(indexModel);
            mRgIndexType.addView(mRb, new LinearLayout.LayoutParams(-1, -2, 1.0F));
            // The first index type is the starting indexModel.
            if (i == 0) {
                mRb.getId();
                this.indexModel = indexModel;
            }
            ids[i]=mRb.getId();
        }
    }
    public void changeAdjust(String type){
        mRgAdjustType.check(adjustIds[getAdjustId(type)]);
    }
    public IndexModel getAdjustModel() {
        return adjustModel;
    }

    public IndexModel getIndexModel() {
        return indexModel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tag set in the init loops carries the model, and its reset flag decides which group
        // the change came from. Both model fields are updated only while a listener is set.
        RadioButton radioButton = group.findViewById(checkedId);
        IndexModel mIndexModel = (IndexModel) radioButton.getTag();
        if (mOnIndexSelected != null) {
            if (mIndexModel.reset) {
                adjustModel = (mIndexModel);
                mOnIndexSelected.onAdjustSelected(mIndexModel);
            } else {
                indexModel = (mIndexModel);
                mOnIndexSelected.onIndexSelected(mIndexModel);
            }
        }

    }

    public void setOnIndexSelected(OnIndexSelected onIndexSelected) {
        mOnIndexSelected = onIndexSelected;
    }

    public interface OnIndexSelected {
        void onIndexSelected(IndexModel indexModel);

        void onAdjustSelected(IndexModel indexModel);
    }
}
