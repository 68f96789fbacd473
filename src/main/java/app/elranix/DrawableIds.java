/*
 * Mirrors entries of R.drawable from the com.garvorix.guoxin.app.android package as static int
 * fields in app.elranix. Each field holds the id of the drawable with the same name and is read
 * once, when this class is initialized. The class is abstract and has only static members, so
 * callers use it by qualified name, such as DrawableIds.gold, rather than creating an instance.
 */
package app.elranix;

import com.garvorix.guoxin.app.android.R;

/**
 * Drawable resource ids.
 */
public abstract class DrawableIds {
    /**
     * Values are resource ids, not images; pass one to Resources or another API that takes a
     * drawable id to get the image. Ids are assigned by the build and can change between builds,
     * so if a choice must persist, store the field name, not the number.
     */
    public static final int about = R.drawable.about;
    public static final int ae = R.drawable.ae;
    public static final int arrow_down = R.drawable.arrow_down;
    public static final int au = R.drawable.au;
    public static final int br = R.drawable.br;
    public static final int ch = R.drawable.ch;
    public static final int checked = R.drawable.checked;
    public static final int cn = R.drawable.cn;
    public static final int contact = R.drawable.contact;
    public static final int dk = R.drawable.dk;
    public static final int eu = R.drawable.eu;
    public static final int farm_top = R.drawable.farm_top;
    public static final int gas_rank = R.drawable.gas_rank;
    public static final int gas_top = R.drawable.gas_top;
    public static final int gold_detail2 = R.drawable.gold_detail2;
    public static final int gold_detail3 = R.drawable.gold_detail3;
    public static final int gold_header = R.drawable.gold_header;
    public static final int gold_top = R.drawable.gold_top;
    public static final int help = R.drawable.help;
    public static final int hk = R.drawable.hk;
    public static final int in = R.drawable.in;
    public static final int monitor = R.drawable.monitor;
    public static final int mo = R.drawable.mo;
    public static final int rate_icon = R.drawable.rate_icon;
    public static final int rate = R.drawable.rate;
    public static final int ru = R.drawable.ru;
    public static final int sa = R.drawable.sa;
    public static final int se = R.drawable.se;
    public static final int sg = R.drawable.sg;
    public static final int tr = R.drawable.tr;
    public static final int tw = R.drawable.tw;
    public static final int uk = R.drawable.uk;
    public static final int us = R.drawable.us;
    public static final int kr = R.drawable.kr;
    public static final int jp = R.drawable.jp;
    public static final int th = R.drawable.th;
    public static final int no = R.drawable.no;
    public static final int nz = R.drawable.nz;
    public static final int id = R.drawable.id;
    public static final int za = R.drawable.za;
    public static final int ca = R.drawable.ca;
    public static final int ph = R.drawable.ph;

    /**
     * Field names must match the R.drawable names exactly; if a drawable file is renamed or
     * removed, its R field disappears and this class no longer compiles.
     */
    public static final int mine = R.drawable.mine;
    public static final int mine_icon = R.drawable.mine_icon;
    public static final int mine_top = R.drawable.mine_top;
    public static final int mine_list_1 = R.drawable.mine_list_1;
    public static final int mine_list_2 = R.drawable.mine_list_2;
    public static final int mine_list_3 = R.drawable.mine_list_3;
    public static final int mine_list_4 = R.drawable.mine_list_4;
    public static final int mine_list_5 = R.drawable.mine_list_5;

    /**
     * Declaration order has no effect, because each field reads only R and never another field of
     * this class, so entries can be added, moved or removed one at a time.
     */
    public static final int farm = R.drawable.farm;
    public static final int farm_all = R.drawable.farm_all;
    public static final int farm_panel = R.drawable.farm_panel;
    public static final int farm_top_icon = R.drawable.farm_top_icon;
    public static final int farm_top_right = R.drawable.farm_top_right;

    public static final int gas = R.drawable.gas;
    public static final int gold = R.drawable.gold;
    public static final int gold_detail = R.drawable.gold_detail;
    public static final int password_hide = R.drawable.password_hide;
    public static final int password_show = R.drawable.password_show;

    /**
     * The remaining entries follow the same rule. When several merged resource sources define the
     * same drawable name, the build keeps one of them, and the id here points at that one; no
     * lookup or fallback happens in this class.
     */
    public static final int ic_call_answer = R.drawable.ic_call_answer;
    public static final int ic_call_answer_low = R.drawable.ic_call_answer_low;
    public static final int ic_call_answer_video = R.drawable.ic_call_answer_video;
    public static final int ic_call_answer_video_low = R.drawable.ic_call_answer_video_low;
    public static final int ic_call_decline = R.drawable.ic_call_decline;
    public static final int ic_call_decline_low = R.drawable.ic_call_decline_low;
    public static final int ic_launcher_background = R.drawable.ic_launcher_background;
    public static final int ic_launcher_foreground = R.drawable.ic_launcher_foreground;
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_oversize_large_icon_bg = R.drawable.notification_oversize_large_icon_bg;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
}
