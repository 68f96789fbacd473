package com.garvorix.guoxin.app.android.bean;

public class InforHourInfo {

    /**
     * "id": null,
     * "title": null,
     * "publish_time": 1546048951,
     * "source_site": "1",
     * "source_id": null,
     * "body": "<p></p>\r\n<div id=\"newsBody_p\">\r\n   <div id=\"TextContent\">\r\n       <p>\r\n           <span style=\"float:\">2018年12月29日06点55分 消息面</span>\r\n<font color=\"\" style=\"float:\"></font>\r\n       </p>\r\n<p>新华社每日电讯报道，国务院副总理刘鹤2日至5日将赴美国华盛
     * 顿参加中美第七轮战略与经济对话。</p>\r\n<p>美股期货齐涨，标普500指数增长0.3%，道指上涨0.3%，纳指上涨0.3%。</p>\r\n<p>据中国证券报，2018年，我国新设外商投资企业6.99万家，同比增长69.8%；实际使用外资8856.1亿元，同比增长2.4%。
     * 3月，“一带一路”沿线国家新设企业4205家，其中投资来自沿线国家的企业2237家，占新设企业总数的53.2%。</p>\r\n<p>热点</p>\r\n<p>2日至5日，国务院副总理刘鹤将赴美国华盛顿，与美国贸易代表莱特希泽、财政部长姆努钦继续在华盛顿共同主持中美第七轮战略与经济对话。</p>\r\n&nbsp;\r\n<p><span
     * style=\"float:\">&nbsp;2018年12月29日06点55分 字体：</span> <img alt=\"\"
     * src=\"/ucms/staticpages/ntreeimages/20110303/font_b.gif\"
     * style=\"width:12px; height:12px; cursor:pointer\" onclick=\"fontZoom(16)\" /> <img alt=\"\"
     * src=\"/ucms/staticpages/ntreeimages/20110303/font_s.gif\"
     * style=\"width:12px; height:12px; cursor:pointer\" onclick=\"fontZoom(12)\" /></p>\r\n</div>\r\n</div>\r\n<p></p>",
     * "created_at": "2018-12-28 11:15:51",
     * "updated_at": "2018-12-28 11:15:51"
     */

    public String id;
    /**
     * Typed Object, so callers must check its runtime type before treating it as text.
     */
    public Object title;
    /**
     * Kept as a String although the sample shows a bare number; parse it before comparing times.
     */
    public String publish_time;
    public String source_site;
    public String source_id;
    /**
     * Raw HTML markup, including relative image paths, as in the sample.
     */
    public String body;
    public String created_at;
    public String updated_at;
}
