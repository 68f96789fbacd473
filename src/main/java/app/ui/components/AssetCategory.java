/*
 * Fixed set of five asset categories, each pairing a drawable id with a Chinese display label. The
 * entries list is built once from values() and keeps declaration order: Farm, Gas, Gold, Rate,
 * Mine.
 */
package app.ui.components;

import app.elranix.DrawableIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AssetCategory {
    Farm(DrawableIds.farm, "农产品"),
    Gas(DrawableIds.gas, "汽油"),
    Gold(DrawableIds.gold, "黄金"),
    Rate(DrawableIds.rate, "汇率"),
    Mine(DrawableIds.mine, "我的");
    
    private static final EnumEntries<AssetCategory> $entries = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String label;

    private AssetCategory(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static EnumEntries<AssetCategory> getEntries() {
        return $entries;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }
}
