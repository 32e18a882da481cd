/*
 * Image entry that plugs into photo viewers through PhotoViewInterface, where getPicUrl exposes
 * imgurl. testData returns three entries that differ only in imgurl.
 */
package com.lc.linetrip.model;

import com.lc.linetrip.util.PhotoViewInterface;

import java.util.ArrayList;

public class BannerMod implements PhotoViewInterface {
    public String id;//爆点最新公告id
    public String mapid;//广告id
    public String title;//标题
    public String imgurl;//图片
    public int position;

    public int resid;

    public int type; //1 公告 2 其他

    public String url;

    /**
     * Returns a new list of three entries in insertion order. Every other field keeps its default,
     * null strings and 0 ints, so position and type are both 0.
     */
    public static ArrayList<BannerMod> testData() {
        ArrayList<BannerMod> arrayList = new ArrayList<>();

        BannerMod bannerMod = new BannerMod();
        bannerMod.imgurl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1548845545818&di=106412be6a3719d85aa84eb191e3c2f0&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01854759f6c997a801202b0c0a97dc.jpg%401280w_1l_2o_100sh.jpg";


        BannerMod bannerMod1 = new BannerMod();
        bannerMod1.imgurl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1549440321&di=715631a7a4083924d883d0d9236199fe&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01eee056823aad32f8759f04b9bfeb.jpg%401280w_1l_2o_100sh.jpg";


        BannerMod bannerMod2 = new BannerMod();
        bannerMod2.imgurl = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3666243477,1952308579&fm=26&gp=0.jpg";
        arrayList.add(bannerMod);
        arrayList.add(bannerMod1);
        arrayList.add(bannerMod2);

        return arrayList;

    }

    /**
     * Only imgurl reaches viewers; resid and url are ignored here. An entry with no imgurl yields
     * null.
     */
    @Override
    public String getPicUrl() {
        return imgurl;
    }
}
